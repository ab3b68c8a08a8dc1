// Stand-in for Google Play services' location entry point: a Robolectric shadow that hands out
// PlatformFusedLocationClient instead of the Play services client (see that file).
package stubs.gps

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = PlatformFusedLocationClient.create(context)
    }
}
