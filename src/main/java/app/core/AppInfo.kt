package app.core

import android.content.Context

/** The app's identity, set at start for the crash handler. */
object AppInfo {
    lateinit var context: Context
    var baseUrl: String = ""
    var appName: String = ""
    var appVersion: String = ""
    var handlerInstalled: Boolean = false
}
