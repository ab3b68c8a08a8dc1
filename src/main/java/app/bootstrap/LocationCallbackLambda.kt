/*
 * Handles callback values by mode. Mode 0 takes a location fix and launches its upload in the
 * activity's lifecycle scope. Any other mode takes a run ID and records it as the active run. It
 * then requests fine location if needed, starts the foreground service and restarts the tracking
 * loop. The loop is given mode-0 instances of this class and of TrackingStateLambda, so each fix
 * it produces comes back into the first branch.
 */
package app.bootstrap

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.gps.LocationForegroundService
import app.tracking.LocationFix
import app.tracking.TrackingLoopCoroutine
import kotlinx.coroutines.launch

class LocationCallbackLambda(private val activity: MainActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val fix = value as LocationFix
                activity.lifecycleScope.launch { activity.LocationFixUploadCoroutine(fix) }
            }
            else -> {
                val runId: String = value as String
                activity.activeRunId = runId
                // Ask for fine location if it is missing, then start the foreground
                // location service and the fix loop for this run.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    activity.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                LocationForegroundService.start(activity)
                val controller = activity.services.sessionManager
                val callback = LocationCallbackLambda(activity, 0)
                val provider = TrackingStateLambda(activity, 0)
                val scope = activity.lifecycleScope

                // Cancelling the previous job first leaves at most one tracking loop on the
                // controller.
                controller.job?.cancel(null)
                controller.job = null
                // The loop starts only when the provider returns a non-null active run ID.
                if (provider.invoke() != null) {
                    controller.job = scope.launch { controller.TrackingLoopCoroutine(provider, callback) }
                }
            }
        }
    }
}
