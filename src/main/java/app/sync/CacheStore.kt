package app.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Follows connectivity; back online with a session it flushes the outbox and refreshes the cache. */
class CacheStore(
    context: Context,
    private val appScope: CoroutineScope,
    private val localRemoteStore: LocalRemoteStore,
    private val syncRepository: SyncRepository,
    private val authSession: () -> String?,
) {
    val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Volatile
    var isOnline: Boolean = false

    /** Uploads go straight out only while online. */
    val enabled: Boolean
        get() = isOnline

    val shouldRefresh: Boolean
        get() = isOnline

    val networkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isOnline = true
                triggerSync()
            }

            override fun onLost(network: Network) {
                // Still online while the active network is another one with internet (mobile data after the Wi-Fi).
                val active = connectivityManager.activeNetwork
                isOnline = active != null && active != network &&
                    connectivityManager.getNetworkCapabilities(active)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
        }

    fun triggerSync() {
        if (!isOnline || authSession() == null) return
        appScope.launch {
            // A failed upload or refresh waits for the next trigger.
            runCatching { syncRepository.flush() }
            runCatching { localRemoteStore.refresh() }
        }
    }
}
