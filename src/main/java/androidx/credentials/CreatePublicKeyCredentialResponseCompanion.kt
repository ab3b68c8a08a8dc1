package androidx.credentials

import android.os.Bundle

object CreatePublicKeyCredentialResponseCompanion {
    /**
     * Creates [CreatePublicKeyCredentialResponse] from the given [Bundle].
     */
    @Throws(IllegalArgumentException::class)
    internal fun createFrom(data: Bundle): CreatePublicKeyCredentialResponse {
        // A missing JSON string fails the !!; that and any other exception come out as IllegalArgumentException.
        try {
            val json = data.getString(
                "androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON"
            )
            return CreatePublicKeyCredentialResponse(json!!)
        } catch (e: Exception) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Converts the [CreatePublicKeyCredentialResponse] to the corresponding [Bundle].
     */
    internal fun toBundle(registrationResponseJson: String): Bundle {
        // Uses the same key createFrom reads back.
        val bundle = Bundle()
        bundle.putString(
            "androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON",
            registrationResponseJson
        )
        return bundle
    }
}
