package androidx.credentials

import android.os.Bundle

object n0_2 {
    /**
     * Creates [o0_2] from the given [Bundle].
     */
    @Throws(r0.a_2::class)
    internal fun createFrom(data: Bundle): o0_2 {
        return try {
            val id = data.getString("androidx.credentials.BUNDLE_KEY_ID")
            val password = data.getString("androidx.credentials.BUNDLE_KEY_PASSWORD")
            // Id and password must both be present; a missing one fails !! and becomes r0.a_2.
            // Only the password goes to o0_2.
            id!!
            o0_2(password!!, data)
        } catch (e: Exception) {
            throw r0.a_2()
        }
    }

    /**
     * Converts the [o0_2] to the corresponding [Bundle].
     */
    internal fun toBundle(id: String, password: String): Bundle {
        val bundle = Bundle()
        // Keys match the ones createFrom reads.
        bundle.putString("androidx.credentials.BUNDLE_KEY_ID", id)
        bundle.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password)
        return bundle
    }
}
