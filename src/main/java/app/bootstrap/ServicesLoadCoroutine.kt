/*
 * Loads stored preferences from the application's own services container.
 */
package app.bootstrap

import com.dorralin.dapur.DapurApplication

suspend fun DapurApplication.ServicesLoadCoroutine(): Any? {
    return services.prefs.load()
}
