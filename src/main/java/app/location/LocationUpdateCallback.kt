package app.location

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.SendChannel

/** Hands each delivered position on to the tracker's flow. */
class LocationUpdateCallback(private val channel: SendChannel<Location>) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        result.locations.forEach { channel.trySend(it) }
    }
}
