/*
 * Signs in with a Google ID token and an optional code. It sets a loading state and calls the
 * Google auth API, then maps any failure to a user-facing error message. When the response is ok
 * and has a token, it saves branch, business and outlet, stores the session token, emits a login
 * event and returns to idle.
 */
package app.bootstrap

import app.events.LoginSucceeded
import app.net.ApiException
import com.dorralin.core.net.model.GoogleAuthRequest
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class GoogleLoginCoroutine(
    private val viewModel: AuthViewModel,
    private val idToken: String,
    private val code: String?,
) : suspend (CoroutineScope) -> Unit {
    private val stateFlow = viewModel.mutableState
    private val api = viewModel.api
    private val appPrefs = viewModel.appPrefs
    private val secureStore = viewModel.secureStore
    private val modeState = viewModel.stateHolder

  override suspend fun invoke(scope: CoroutineScope): Unit {
    stateFlow.value = LoadingState.INSTANCE
    // runCatching turns any thrown exception into a failure result, so the exception reaches the
    // message mapping below instead of escaping.
    val res = runCatching { api.authGoogle(GoogleAuthRequest(idToken, code)) }
    res.onFailure {
        val msg = when {
            it is ApiException && it.code == 503 -> "Server sedang sibuk. Coba lagi."
            // An ApiException with any code other than 503 falls through to the generic Google
            // sign-in message.
            it is IOException && it !is ApiException -> "Tidak bisa terhubung. Periksa koneksi."
            else -> "Gagal masuk dengan Google. Coba lagi atau pakai kode."
        }
        stateFlow.value = ErrorState(msg)
        return
    }
    // Same capture and store path as the code login.
    val response = res.getOrThrow()
    val sessionToken = response.sessionToken
    if (!response.ok || sessionToken.isNullOrEmpty()) {
        stateFlow.value = ErrorState("Akun Google ditolak. Coba lagi atau masuk dengan kode.")
        return
    }
    response.branch?.id?.takeIf { it.isNotEmpty() }?.let { appPrefs.setBranch(it) }
    response.business?.id?.takeIf { it.isNotEmpty() }?.let { appPrefs.setBusiness(it) }
    response.business?.name?.let { biz ->
        appPrefs.setOutlet("{\"business\":\"${biz.replace("\\", "\\\\").replace("\"", "\\\"")}\"}")
    }
    secureStore.prefs.value.edit().putString(secureStore.key, sessionToken).apply()
    modeState.tryEmit(LoginSucceeded)
    stateFlow.value = IdleState.INSTANCE
}
}
