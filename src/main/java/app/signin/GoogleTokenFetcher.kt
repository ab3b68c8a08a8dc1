/*
 * Gets a Google ID token through Credential Manager. fetch builds a Google ID option for the
 * server client id, shows the account picker over the given activity, and returns the token string
 * taken from the resulting credential.
 */
package app.signin

import android.app.Activity
import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

/**
 * Asks Credential Manager for a Google ID token for the given web client id. Cancellation and "no
 * account" come out as GetCredentialCancellationException and NoCredentialException.
 */
class GoogleTokenFetcher(context: Context) {
    private val credentialManager = CredentialManager.create(context)

    suspend fun fetch(activity: Activity, serverClientId: String): String {
        // Every Google account on the device is offered, not only accounts that signed in before.
        val option = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(serverClientId)
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        // Suspends while the picker is on screen. A failure comes out as an exception.
        val credential = credentialManager.getCredential(activity, request).credential
        // Any other credential type fails here with IllegalStateException.
        check(credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            "Unexpected credential type ${credential.type}"
        }
        return GoogleIdTokenCredential.createFrom(credential.data).idToken
    }
}
