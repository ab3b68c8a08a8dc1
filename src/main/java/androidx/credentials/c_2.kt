package androidx.credentials

import android.os.Bundle

object c_2 {
    /**
     * Create a [d_2] from the give [type] and [data].
     */
    fun createFrom(type: String, data: Bundle): d_2 {
        return try {
            when (type) {
                "android.credentials.TYPE_PASSWORD_CREDENTIAL" ->
                    h_2.a.createFrom(data)
                "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL" ->
                    k_2.a.createFrom(data)
                else -> throw r0.a_2()
            }
        } catch (e: r0.a_2) {
            // Unknown types and typed parse failures fall back here; an empty type throws only
            // after the fallback is built.
            val response = e_2(type, data)
            require(type.length > 0) { "type should not be empty" }
            response
        }
    }
}
