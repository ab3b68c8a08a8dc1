/*
 * Loads stored preferences through the services container, reached by casting the activity's
 * application.
 */
package app.bootstrap

import com.dorralin.dapur.DapurApplication
import com.dorralin.dapur.MainActivity

suspend fun MainActivity.ServicesFetchCoroutine(): Any? {
    val services = (application as DapurApplication).services
    return services.prefs.load()
}
