/*
 * Signs the user out. It clears the active run, cancels the tracking job and stops the location
 * service. Then it removes the stored session token, clears legacy preference keys and emits a
 * mode-cleared event.
 */
package app.bootstrap

import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.gps.LocationForegroundService
import app.events.ModeCleared
import kotlinx.coroutines.CoroutineScope

class TrackingStopCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit = with(activity) {
    // Stop any running tracking before the session is wiped.
    activeRunId = null
    val controller = services.sessionManager
    controller.job?.cancel(null)
    controller.job = null
    LocationForegroundService.stop(this)
    // Drop the stored session token.
    val secureStore = services.secureStore
    secureStore.prefs.value.edit().remove(secureStore.key).apply()
    services.prefs.clearLegacyKeys()
    modeState.tryEmit(ModeCleared)
    Unit
  }
}
