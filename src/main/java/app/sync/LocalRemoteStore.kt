package app.sync

import app.bootstrap.AppConfig
import com.dorralin.core.data.CacheDao
import com.dorralin.core.data.CacheEntry
import com.dorralin.core.net.ApiService
import com.dorralin.core.net.model.SchoolsResponse
import com.squareup.moshi.Moshi
import kotlinx.coroutines.withContext

/** Keeps a local copy of the server's data and stamps the time of the last refresh. */
class LocalRemoteStore(
    private val cacheDao: CacheDao,
    private val api: ApiService,
    private val config: AppConfig,
    private val moshi: Moshi,
    private val authSession: () -> String?,
    private val shouldRefreshCache: () -> Boolean,
    private val refreshSession: suspend () -> Any?,
    private val writeLastSync: suspend (Long) -> Unit,
) {
    /** Fetches the schools into the cache, then records the sync time; needs a session and a cache that wants refreshing. */
    suspend fun refresh() {
        if (authSession() == null || !shouldRefreshCache()) return
        refreshSession()
        val schools = api.getSppgSchools()
        val now = System.currentTimeMillis()
        val entry = CacheEntry().apply {
            name = "schools"
            json = moshi.adapter(SchoolsResponse::class.java).toJson(schools)
            fetchedAt = now
        }
        withContext(config.ioDispatcher) { cacheDao.put(entry) }
        writeLastSync(now)
    }
}
