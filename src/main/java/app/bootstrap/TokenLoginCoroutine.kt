/*
 * Signs in with an access code. It sets a loading state, calls the token auth API, and maps a 503
 * to a busy message, a connection failure to a network message and anything else to an
 * invalid-code message. On an ok response with a non-empty token, it saves branch, business and
 * outlet, stores the token, emits a login event and returns to idle.
 */
package app.bootstrap

import app.events.LoginSucceeded
import app.net.ApiException
import com.dorralin.core.net.model.TokenRequest
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class TokenLoginCoroutine(
    private val viewModel: AuthViewModel,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {
    private val stateFlow = viewModel.mutableState
    private val api = viewModel.api
    private val appPrefs = viewModel.appPrefs
    private val secureStore = viewModel.secureStore
    private val modeState = viewModel.stateHolder

  override suspend fun invoke(scope: CoroutineScope): Unit {
    stateFlow.value = LoadingState.INSTANCE
    // runCatching turns any thrown exception into a failure result, so the exception reaches the
    // message mapping below.
    val res = runCatching { api.authToken(TokenRequest(code)) }
    res.onFailure {
        val msg = when {
            it is ApiException && it.code == 503 -> "Server sedang sibuk. Coba lagi."
            it is IOException && it !is ApiException -> "Tidak bisa terhubung. Periksa koneksi."
            else -> "Kode tidak valid atau kedaluwarsa."
        }
        stateFlow.value = ErrorState(msg)
        return
    }
    val response = res.getOrThrow()
    val sessionToken = response.sessionToken
    // A rejected response shows the same message as a failed call, and nothing is stored.
    if (!response.ok || sessionToken.isNullOrEmpty()) {
        stateFlow.value = ErrorState("Kode tidak valid atau kedaluwarsa.")
        return
    }
    // Store branch, business and outlet before the session token is saved.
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
