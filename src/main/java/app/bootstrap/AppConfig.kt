package app.bootstrap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Settings AppContainerBuilder builds with; prefsKey names the saved base URL preference. */
class AppConfig(val ioDispatcher: CoroutineDispatcher, val prefsKey: String) {
    val fallbackBaseUrl: String?
        get() = ServerConfig.baseUrl

    companion object {
        @JvmStatic
        val defaults = AppConfig(Dispatchers.IO, "baseUrl")
    }
}
