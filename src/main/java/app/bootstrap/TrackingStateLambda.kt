package app.bootstrap

import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.gps.LocationForegroundService

/**
 * Mode 0 returns activeRunId; any other mode clears it and stops tracking.
 */
class TrackingStateLambda(private val activity: MainActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> activity.activeRunId
        else -> {
            // Cleared first, so a fix upload still in flight finds null and records nothing.
            activity.activeRunId = null
            // Cancel the running tracking loop, then stop the foreground location service.
            val controller = activity.services.sessionManager
            controller.job?.cancel(null)
            controller.job = null
            LocationForegroundService.stop(activity)
            Unit
        }
    }
}
