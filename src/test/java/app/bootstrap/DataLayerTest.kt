/*
 * Tests the sync layer that carries GPS fixes to the server, plus the preference keys written at
 * pairing. Fixes recorded through syncRepository are sent at once while a network with internet is
 * up; otherwise they wait in queueDao until a flush or a returning network sends them.
 * Connectivity changes are simulated by calling every registered NetworkCallback through
 * Robolectric's ConnectivityManager shadow. paired() gets a session token from the server and
 * writes it into secureStore, so the API calls that follow are authorized.
 */
package app.bootstrap

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.edit
import com.dorralin.core.net.model.OpenRunRequest
import com.dorralin.core.net.model.TokenRequest
import com.dorralin.dapur.DapurApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val server = AppHarness.startServer()

    @After
    fun stop() = server.stop()

    private fun services() = (RuntimeEnvironment.getApplication() as DapurApplication).services

    /**
     * Callbacks that the app registers on this manager show up in shadowOf(cm).networkCallbacks,
     * which network() drives.
     */
    private val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!

    /**
     * Delivers the same event to every registered callback, the way a real connectivity change
     * would.
     */
    private fun network(event: (ConnectivityManager.NetworkCallback) -> Unit) = shadowOf(cm).networkCallbacks.forEach(event)

    /**
     * Database reads run on Dispatchers.IO rather than on the test's calling thread.
     */
    private suspend fun queued() = withContext(Dispatchers.IO) { services().syncRepository.queueDao.all() }

    /**
     * Only runId and latitude vary between calls, so the assertions tell fixes apart by lat.
     */
    private suspend fun record(runId: String, lat: Double) = withContext(Dispatchers.IO) {
        services().syncRepository.recordFix(runId = runId, lat = lat, lng = 106.8, clientTs = "2025-01-06T01:00:00Z", accuracyM = 4.5f, isMocked = false)
    }

    /**
     * The token is written straight into secureStore's preferences under its key, so later API
     * calls carry it without going through the setup screen.
     */
    private suspend fun paired() = services().also { s ->
        s.secureStore.prefs.value.edit().putString(s.secureStore.key, s.api.authToken(TokenRequest("DPR7K2QX")).sessionToken).apply()
    }

    @Test
    fun fixesGoOutWhileAnyNetworkHasInternetAndQueuedOnesFollowWhenOneReturns() = runBlocking {
        val s = paired()
        // A run has to exist on the server before fixes can be recorded against it.
        val runId = s.api.openSppgRun(OpenRunRequest(null, "Rute", null, null, null)).session!!.id!!
        val mobile = cm.activeNetwork!!
        // With the default network inactive and mobile reported lost, the next fix cannot be sent:
        // the server gets nothing and the queue holds one entry.
        shadowOf(cm).setDefaultNetworkActive(false)
        network { it.onLost(mobile) }
        record(runId, -6.1)
        assertTrue(server.runs[runId]!!.fixes.isEmpty())
        assertEquals(1, queued().size)

        // Mobile data comes back with internet: the queued fix follows.
        shadowOf(cm).setDefaultNetworkActive(true)
        // The restored network must report the INTERNET capability, or onAvailable alone does not
        // bring the app back online.
        shadowOf(cm).setNetworkCapabilities(mobile, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        network { it.onAvailable(mobile) }
        withTimeout(10_000) {
            // Polls every 20 ms until a sync state has been saved and the queue has drained; after
            // 10 s withTimeout fails the test.
            while (s.prefs.syncState() == null || queued().isNotEmpty()) delay(20)
        }
        assertEquals(listOf(-6.1), server.runs[runId]!!.fixes.map { it["lat"] })

        // Losing the kitchen's Wi-Fi leaves the app online on mobile data.
        network { it.onLost(ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI)) }
        record(runId, -6.2)
        withTimeout(10_000) { while (server.runs[runId]!!.fixes.size < 2) delay(20) }
    }

    @Test
    fun aRunTheServerRefusesForGoodDropsItsFixesWhileABusyServerKeepsThem() = runBlocking {
        val s = paired()
        // Two runs: one is closed on the server afterwards and the other stays open, so each fix
        // meets a different server response.
        val (closed, open) = List(2) { s.api.openSppgRun(OpenRunRequest(null, "Rute", null, null, null)).session!!.id!! }
        record(closed, -6.1)
        record(open, -6.2)
        server.runs[closed]!!.closed = true
        // While the server is busy a flush sends nothing and both fixes stay queued.
        server.busy = true
        s.syncRepository.flush()
        assertEquals(2, queued().size)
        server.busy = false
        // Once the server answers again, the queue empties completely, yet only the open run
        // receives its fix; the closed run's fix is dropped, not kept.
        s.syncRepository.flush()
        assertTrue(queued().isEmpty())
        assertTrue(server.runs[closed]!!.fixes.isEmpty())
        assertEquals(listOf(-6.2), server.runs[open]!!.fixes.map { it["lat"] })
    }

    @Test
    fun pairingWritesItsKeysAndSignOutClearsTheLegacyOnes() = runBlocking {
        val repo = services().prefs
        // Each setter stores its value under the keyFor name that load() is then read with.
        repo.setBranch("br-1")
        repo.setBusiness("biz-1")
        repo.setOutlet("{\"business\":\"Dapur 1\"}")
        var p = repo.load()
        assertEquals("br-1", p[repo.keyFor("branch")])
        assertEquals("biz-1", p[repo.keyFor("business")])
        assertEquals("{\"business\":\"Dapur 1\"}", p[repo.keyFor("outlet")])

        // Branch and outlet are on this list too, so after clearLegacyKeys they are gone as well,
        // while the business key survives.
        val legacy = listOf("legacyPaired", "outlet", "cashier", "branch", "vendor", "lastSyncAt")
        repo.dataStore.edit { prefs -> legacy.forEach { prefs[repo.keyFor(it)] = "x" } }
        repo.clearLegacyKeys()
        p = repo.load()
        legacy.forEach { assertNull(it, p[repo.keyFor(it)]) }
        assertEquals("biz-1", p[repo.keyFor("business")])
    }
}
