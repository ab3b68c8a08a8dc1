package app.sync

import app.net.ApiException
import com.dorralin.core.data.QueueDao
import com.dorralin.core.data.QueuedFix
import com.dorralin.core.net.ApiService
import com.dorralin.core.net.model.FixItem
import com.dorralin.core.net.model.FixUploadRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** The outbox: GPS fixes are queued in the database first and uploaded per run by [flush]. */
class SyncRepository(
    val queueDao: QueueDao,
    private val api: ApiService,
    private val authSession: () -> String?,
    private val syncTrigger: () -> Unit,
) {
    private val flushing = Mutex()

    /** One IO lane for [recordFix], so fixes are queued in the order they were taken. */
    val writes = Dispatchers.IO.limitedParallelism(1)

    /** Queues one fix of run [runId] (call on an IO thread), then asks for a sync. */
    fun recordFix(
        runId: String,
        lat: Double,
        lng: Double,
        clientTs: String,
        accuracyM: Float?,
        onResume: (() -> Unit)? = null,
        isMocked: Boolean,
    ) {
        queueDao.insert(
            QueuedFix().apply {
                this.runId = runId
                this.lat = lat
                this.lng = lng
                this.clientTs = clientTs
                this.accuracyM = accuracyM
                this.isMocked = isMocked
            },
        )
        onResume?.invoke()
        syncTrigger()
    }

    /** Uploads the queued fixes run by run in recorded order; each run's fixes leave the queue once the server has them. */
    suspend fun flush() {
        if (authSession() == null) return
        flushing.withLock {
            val byRun = withContext(Dispatchers.IO) { queueDao.all() }.groupBy { it.runId }
            for ((runId, fixes) in byRun) {
                try {
                    api.postSppgFixes(runId, FixUploadRequest(fixes.map { FixItem(it.lat, it.lng, it.clientTs, it.accuracyM, it.isMocked) }))
                } catch (e: IOException) {
                    // Offline, busy (5xx) or signed out (401): the fixes stay queued for the next sync. A run the
                    // server refuses for good (another 4xx: closed or unknown) drops its fixes and the next run goes on.
                    if (e !is ApiException || e.code == 401 || e.code !in 400..499) return
                }
                withContext(Dispatchers.IO) { queueDao.delete(fixes.map { it.id }) }
            }
        }
    }
}
