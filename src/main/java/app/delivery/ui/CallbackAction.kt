/*
 * One callable whose behaviour depends on the action code. Code 0 takes a photo path, stores it on
 * DistribusiFragment and shows its status in a TextView. Any other code treats the argument as a
 * Throwable and passes it to the second invoke.
 */
package app.delivery.ui

import android.widget.TextView
import app.location.LocationTracker
import app.location.LocationUpdateCallback

class CallbackAction(
  private val owner: Any?,
  private val action: Int,
  private val extra: Any?,
) : kotlin.jvm.internal.Lambda<Any>(1), (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when (action) {
      0 -> {
        // A null path means no photo was produced, so the label shows the failure text.
        val photo = p1 as String?
        (owner as DistribusiFragment).photoPath = photo
        (extra as TextView).text =
          if (photo != null) "Foto bukti: siap" else "Foto bukti: gagal"
      }
      else -> invoke(p1 as Throwable?)
    }
    return Unit
  }

  /**
   * Code 1 stops location updates for the given callback. Every other code unlocks the Mutex,
   * using extra as the lock owner.
   */
  fun invoke(cause: Throwable?) {
    when (action) {
      1 -> {
        val client = (owner as LocationTracker).locationClient.value
        client.removeLocationUpdates(extra as LocationUpdateCallback)
      }
      else -> (owner as kotlinx.coroutines.sync.Mutex).unlock(extra)
    }
  }
}
