package app.tracking

import app.manager.SessionManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile

/** Passes each position to [callback] as a LocationFix while [provider] still names an active run. */
suspend fun SessionManager.TrackingLoopCoroutine(provider: () -> Any?, callback: (Any?) -> Unit) {
    tracker.updates().takeWhile { provider() != null }.collect { location ->
        callback(LocationFix(location.latitude, location.longitude, if (location.hasAccuracy()) location.accuracy else null, location.isMock))
    }
}
