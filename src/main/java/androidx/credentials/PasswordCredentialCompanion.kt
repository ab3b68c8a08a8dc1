package androidx.credentials

import android.os.Bundle

object PasswordCredentialCompanion {
    /**
     * Creates [PasswordCredential] from the given [Bundle].
     */
    @Throws(IllegalArgumentException::class)
    internal fun createFrom(data: Bundle): PasswordCredential {
        return try {
            val id = data.getString("androidx.credentials.BUNDLE_KEY_ID")
            val password = data.getString("androidx.credentials.BUNDLE_KEY_PASSWORD")
            // Id and password must both be present; a missing one fails !! and becomes IllegalArgumentException.
            PasswordCredential(id!!, password!!)
        } catch (e: Exception) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Converts the [PasswordCredential] to the corresponding [Bundle].
     */
    internal fun toBundle(id: String, password: String): Bundle {
        val bundle = Bundle()
        // Keys match the ones createFrom reads.
        bundle.putString("androidx.credentials.BUNDLE_KEY_ID", id)
        bundle.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password)
        return bundle
    }
}
