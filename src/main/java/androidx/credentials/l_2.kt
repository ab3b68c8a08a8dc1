package androidx.credentials

import android.os.Bundle

object l_2 {
    /**
     * Creates [Credential] from the provided [Bundle].
     */
    fun createFrom(type: String, data: Bundle): Credential {
        return try {
            when (type) {
                "android.credentials.TYPE_PASSWORD_CREDENTIAL" ->
                    n0_2.createFrom(data)
                else -> throw IllegalArgumentException()
            }
        } catch (e: IllegalArgumentException) {
            // Unknown types, and bundles a typed parser rejects, keep the raw type and data.
            CustomCredential(type, data)
        }
    }
}
