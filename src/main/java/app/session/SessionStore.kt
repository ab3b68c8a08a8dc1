package app.session

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher

/** The session token the server gave at pairing, kept under [key] in the app's SharedPreferences. */
class SessionStore(context: Context, val ioDispatcher: CoroutineDispatcher) {
    val prefs: Lazy<SharedPreferences> = lazy { context.getSharedPreferences("dapur_session", Context.MODE_PRIVATE) }
    val key: String = "sessionToken"

    val token: String?
        get() = prefs.value.getString(key, null)
}
