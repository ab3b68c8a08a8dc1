package app.manager

import android.app.Application
import kotlinx.coroutines.Job

/** The GPS tracking controller; [job] is the running tracking loop. */
class SessionManager(val app: Application) {
    @Volatile
    var job: Job? = null
}
