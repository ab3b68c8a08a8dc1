/*
 * Runs Google sign-in as a suspend function: it fetches an ID token for webClientId and passes it
 * with code to the activity's auth view model. A user cancellation ends quietly. A missing device
 * account and any other failure, including one thrown by loginWithGoogle, each send a different
 * message through emitError.
 */
package app.bootstrap

import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import app.signin.GoogleTokenFetcher
import com.dorralin.dapur.MainActivity
import kotlinx.coroutines.CoroutineScope

class GoogleSignInCoroutine(
    private val activity: MainActivity,
    private val webClientId: String,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val googleTokenFetcher = GoogleTokenFetcher(activity)
            val idToken = googleTokenFetcher.fetch(activity, webClientId)
            activity.authViewModel.loginWithGoogle(idToken, code)
        } catch (e: GetCredentialCancellationException) {
            // This failure is ignored without a message.
        } catch (e: NoCredentialException) {
            // This catch must stay above the general Exception catch, or it would never be
            // reached.
            activity.authViewModel.emitError("Tidak ada akun Google di perangkat ini. Tambah akun atau pakai kode.")
        } catch (e: Exception) {
            activity.authViewModel.emitError("Gagal masuk dengan Google. Coba lagi atau pakai kode.")
        }
    }
}
