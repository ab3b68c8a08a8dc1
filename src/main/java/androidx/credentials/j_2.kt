package androidx.credentials

import android.os.Bundle

object j_2 {
    /**
     * Creates [k_2] from the given [Bundle].
     */
    @Throws(r0.a_2::class)
    internal fun createFrom(data: Bundle): k_2 {
        // A missing JSON string fails the !!; that and any other exception come out as r0.a_2.
        try {
            val json = data.getString(
                "androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON"
            )
            return k_2(json!!, data)
        } catch (e: Exception) {
            throw r0.a_2()
        }
    }

    /**
     * Converts the [k_2] to the corresponding [Bundle].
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
