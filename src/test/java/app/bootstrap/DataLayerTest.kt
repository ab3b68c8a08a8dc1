package app.bootstrap

import android.content.Context
import android.net.ConnectivityManager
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
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val server = AppHarness.startServer()

    @After
    fun stop() = server.stop()

    private fun services() = (RuntimeEnvironment.getApplication() as DapurApplication).services

    @Test
    fun fixQueuedOfflineIsUploadedWhenTheNetworkReturns() = runBlocking {
        val s = services()
        s.secureStore.prefs.value.edit().putString(s.secureStore.key, s.api.authToken(TokenRequest("DPR7K2QX")).sessionToken).apply()
        val runId = s.api.openSppgRun(OpenRunRequest(null, "Rute", null, null, null)).session!!.id!!
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = ShadowNetwork.newInstance(1)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        withContext(Dispatchers.IO) {
            s.syncRepository.recordFix(branchId = runId, lat = -6.2, lng = 106.8, clientTs = "2025-01-06T01:00:00Z", accuracyM = 4.5f, isMocked = false)
        }
        assertTrue(server.runs[runId]!!.fixes.isEmpty())
        assertEquals(1, withContext(Dispatchers.IO) { s.syncRepository.queueDao.all() }.size)

        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        withTimeout(10_000) {
            while (s.prefs.syncState() == null || withContext(Dispatchers.IO) { s.syncRepository.queueDao.all() }.isNotEmpty()) delay(20)
        }
        assertEquals(1, server.runs[runId]!!.fixes.size)
    }

    @Test
    fun pairingWritesItsKeysAndSignOutClearsTheLegacyOnes() = runBlocking {
        val repo = services().prefs
        repo.setBranch("br-1")
        repo.setBusiness("biz-1")
        repo.setOutlet("{\"business\":\"Dapur 1\"}")
        var p = repo.load()
        assertEquals("br-1", p[repo.keyFor("branch")])
        assertEquals("biz-1", p[repo.keyFor("business")])
        assertEquals("{\"business\":\"Dapur 1\"}", p[repo.keyFor("outlet")])

        val legacy = listOf("legacyPaired", "outlet", "cashier", "branch", "vendor", "lastSyncAt")
        repo.dataStore.edit { prefs -> legacy.forEach { prefs[repo.keyFor(it)] = "x" } }
        repo.clearLegacyKeys()
        p = repo.load()
        legacy.forEach { assertNull(it, p[repo.keyFor(it)]) }
        assertEquals("biz-1", p[repo.keyFor("business")])
    }
}
