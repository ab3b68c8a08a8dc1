package androidx.credentials

import android.os.Bundle

object CreatePasswordResponseCompanion {
    /**
     * No keys are checked; the response carries its own empty data.
     */
    internal fun createFrom(data: Bundle): CreatePasswordResponse {
        return CreatePasswordResponse()
    }
}
