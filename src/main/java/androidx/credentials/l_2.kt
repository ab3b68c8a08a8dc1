package androidx.credentials

import android.os.Bundle

object l_2 {
    /**
     * Creates [m_2] from the provided [Bundle].
     */
    fun createFrom(type: String, data: Bundle): m_2 {
        return try {
            when (type) {
                "android.credentials.TYPE_PASSWORD_CREDENTIAL" ->
                    o0_2.d.createFrom(data)
                "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL" ->
                    r0_2.d.createFrom(data)
                else -> throw r0.a_2()
            }
        } catch (e: r0.a_2) {
            // Unknown types, and bundles a typed parser rejects, keep the raw type and data.
            e0_2(type, data)
        }
    }
}
