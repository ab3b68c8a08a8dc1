package app.manager

import android.app.Application
import android.location.Location
import app.gps.GpsEngine
import app.location.LocationTracker
import kotlinx.coroutines.Job

/** The GPS tracking controller; [job] is the running tracking loop. It also gives one-shot fixes. */
class SessionManager(val app: Application) : GpsEngine {
    @Volatile
    var job: Job? = null

    val tracker = LocationTracker(app)

    override suspend fun currentLocation(): Result<Location> = runCatching { tracker.current() }
}
