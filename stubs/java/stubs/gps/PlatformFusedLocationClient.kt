// Stand-in for the GPS device behind Google Play services: play-services-location only works with Google
// Play services on the device, which no machine here has. It implements the members of
// FusedLocationProviderClient that the app calls by handing on to the platform LocationManager (fed by
// Robolectric's ShadowLocationManager); any other member throws.
package stubs.gps

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

object PlatformFusedLocationClient {
    private const val PROVIDER = LocationManager.GPS_PROVIDER

    fun create(context: Context): FusedLocationProviderClient {
        val manager = context.getSystemService(LocationManager::class.java)!!
        val listeners = HashMap<LocationCallback, LocationListener>()
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            when (method.name) {
                "getCurrentLocation" -> {
                    val source = TaskCompletionSource<Location?>()
                    manager.getCurrentLocation(PROVIDER, null, context.mainExecutor) { source.setResult(it) }
                    source.task
                }
                "requestLocationUpdates" -> {
                    val callback = args[1] as LocationCallback
                    val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    listeners[callback] = listener
                    manager.requestLocationUpdates(PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f, listener, args[2] as Looper)
                    Tasks.forResult<Void>(null)
                }
                "removeLocationUpdates" -> {
                    listeners.remove(args[0])?.let { manager.removeUpdates(it) }
                    Tasks.forResult<Void>(null)
                }
                "hashCode" -> System.identityHashCode(this)
                "toString" -> "PlatformFusedLocationClient"
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FusedLocationProviderClient
    }
}
