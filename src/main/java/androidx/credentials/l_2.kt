/*
 * Builds a Credential from a type and a Bundle. A password type is parsed, while any other type,
 * or a password bundle missing its id or password, becomes a CustomCredential with the same type
 * and data.
 */
package androidx.credentials

import android.os.Bundle

object CredentialCompanion {
    /**
     * Creates [Credential] from the provided [Bundle].
     */
    fun createFrom(type: String, data: Bundle): Credential {
        return try {
            when (type) {
                "android.credentials.TYPE_PASSWORD_CREDENTIAL" ->
                    PasswordCredentialCompanion.createFrom(data)
                else -> throw IllegalArgumentException()
            }
        } catch (e: IllegalArgumentException) {
            CustomCredential(type, data)
        }
    }
}
