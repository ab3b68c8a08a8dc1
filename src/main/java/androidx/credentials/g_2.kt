package androidx.credentials

import android.os.Bundle

object g_2 {
    /**
     * Wraps the bundle as is, with no keys checked.
     */
    internal fun createFrom(data: Bundle): h_2 {
        return h_2(data)
    }
}
