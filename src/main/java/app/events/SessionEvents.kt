package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Session-wide events; [expired] fires when the server rejects the session token (HTTP 401). */
object SessionEvents {
    private val expiredEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val expired: SharedFlow<Unit> = expiredEvents

    fun fireExpired() {
        expiredEvents.tryEmit(Unit)
    }
}
