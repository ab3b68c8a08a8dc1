/*
 * Reads device positions from the fused location provider. current() gives one high-accuracy fix,
 * and updates() gives a stream of fixes requested every 5 seconds. Both use the same lazily built
 * client.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.credentials.MergedSupplierLambda
import app.delivery.ui.CallbackAction
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** Positions from the fused location provider: one current fix, or a flow of updates. */
@SuppressLint("MissingPermission")
class LocationTracker(val context: Context) {
    /**
     * The client is built on the first read of value, not when the tracker is constructed.
     * current() and updates() share it.
     */
    val locationClient: Lazy<FusedLocationProviderClient> = lazy { MergedSupplierLambda(8, this).invoke() as FusedLocationProviderClient }

    /**
     * Bridges the Task listeners to a suspend call. A null location (no fix available) resumes
     * with IllegalStateException, and a failed task rethrows its own exception to the caller.
     */
    suspend fun current(): Location = suspendCancellableCoroutine { cont ->
        locationClient.value.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location ->
                if (location != null) cont.resume(location) else cont.resumeWithException(IllegalStateException("Lokasi tidak tersedia."))
            }
            .addOnFailureListener { cont.resumeWithException(it) }
    }

    fun updates(): Flow<Location> = callbackFlow {
        val callback = LocationUpdateCallback(channel)
        // 5_000L is the requested update interval in milliseconds.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5_000L).build()
        // Results arrive on the main looper, and LocationUpdateCallback pushes each one into this
        // flow's channel.
        locationClient.value.requestLocationUpdates(request, callback, Looper.getMainLooper())
        // awaitClose keeps the flow open until the collector stops or is cancelled. It then runs
        // the block with the same callback object that was registered.
        awaitClose { CallbackAction(this@LocationTracker, 1, callback).invoke(null) }
    }
}
