// Stand-in for the Google sign-in service behind Credential Manager (a sign-in service is not rebuilt here):
// a Robolectric shadow of the platform CredentialManager, installed per test with @Config(shadows = ...).
// With a Google account on the "device" it answers a Google ID option with an unsigned ID token for that
// account, addressed to the option's web client id; otherwise "no credential", or "cancelled" when the
// user backs out.
package stubs.signin

import android.content.Context
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import android.util.Base64
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(value = CredentialManager::class, minSdk = 34)
class ShadowCredentialManager {
    companion object {
        /** The Google account signed in on the device, or null for none. */
        var account: String? = null

        /** The user backs out of the account picker. */
        var cancelled = false
    }

    @Implementation
    fun getCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        val email = account
        val option = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
        executor.execute {
            when {
                cancelled -> callback.onError(GetCredentialException(GetCredentialException.TYPE_USER_CANCELED, null as String?))
                email == null || option == null ->
                    callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No Google account"))
                else -> {
                    val clientId = GetGoogleIdOption.createFrom(option.credentialRetrievalData).serverClientId
                    val data = Bundle()
                    data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", email)
                    data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", idToken(email, clientId))
                    callback.onResult(GetCredentialResponse(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data)))
                }
            }
        }
    }

    private fun idToken(email: String, audience: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("""{"alg":"none"}""") + "." + part("""{"email":"$email","aud":"$audience"}""") + "."
    }
}
