package app.bootstrap

import com.dorralin.dapur.MainActivity
import app.tracking.LocationFix
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.LocationFixUploadCoroutine(fix: LocationFix): Unit {
    // Nothing to record while no run is active.
    val runId = activeRunId ?: return
    val repo = services.syncRepository
    // Taken before the IO hop, as an ISO-8601 UTC string from Instant.toString().
    val clientTs = Instant.now().toString()
    // Only recordFix runs on the IO dispatcher; the flush check runs back on the caller's context.
    withContext(repo.writes) {
        repo.recordFix(
            runId = runId,
            lat = fix.latitude, lng = fix.longitude,
            clientTs = clientTs, accuracyM = fix.accuracy,
            onResume = null, isMocked = fix.isMock,
        )
    }
    // Flush only when the cache store is enabled.
    if (services.cacheStore.enabled) repo.flush()
}
