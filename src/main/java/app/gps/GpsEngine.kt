package app.gps

import android.location.Location

/** One-shot position fix for the start and end of a distribution run. */
interface GpsEngine {
    suspend fun currentLocation(): Result<Location>
}
