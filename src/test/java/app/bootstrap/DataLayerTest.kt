package app.bootstrap

import android.content.Context
import android.net.ConnectivityManager
import androidx.datastore.preferences.core.edit
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    // Stand-in for the kitchen server's two endpoints the sync uses (fix upload, school list).
    private val fixPosts = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            if (ex.requestMethod == "POST" && ex.requestURI.path.endsWith("/fixes")) {
                fixPosts += "${ex.requestURI.path} ${ex.requestHeaders.getFirst("Authorization")} $body"
            }
            val out = if (ex.requestURI.path == "/api/sppg/schools") """{"schools":[{"id":"s1","name":"SD 1"}]}""" else "{}"
            ex.sendResponseHeaders(200, out.length.toLong())
            ex.responseBody.use { it.write(out.toByteArray()) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun services(): AppDependencies {
        ServerConfig.baseUrl = "http://127.0.0.1:${server.address.port}"
        return AppDependencies.build(RuntimeEnvironment.getApplication(), CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    @Test
    fun fixQueuedOfflineIsUploadedWhenTheNetworkReturns() = runBlocking {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).clearAllNetworks()
        val s = services()
        s.secureStore.prefs.value.edit().putString(s.secureStore.key, "tok-1").apply()
        withContext(Dispatchers.IO) {
            s.syncRepository.recordFix(branchId = "run-7", lat = -6.2, lng = 106.8, clientTs = "2025-01-06T01:00:00Z", accuracyM = 4.5f, isMocked = false)
        }
        assertTrue(fixPosts.isEmpty())
        assertEquals(1, withContext(Dispatchers.IO) { s.syncRepository.queueDao.all() }.size)

        val network = ShadowNetwork.newInstance(1)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        withTimeout(10_000) {
            while (s.prefs.syncState() == null || withContext(Dispatchers.IO) { s.syncRepository.queueDao.all() }.isNotEmpty()) delay(20)
        }
        assertEquals(1, fixPosts.size)
        assertTrue(fixPosts[0], fixPosts[0].startsWith("/api/sppg/runs/run-7/fixes Bearer tok-1 "))
        assertTrue(fixPosts[0], fixPosts[0].contains("\"lat\":-6.2") && fixPosts[0].contains("\"clientTs\":\"2025-01-06T01:00:00Z\""))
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
