package app.batch

import com.dorralin.core.net.model.ProductionBatch

/** Saves one temperature reading of a batch as its safety log. */
class LogTemperatureTask(
    private val viewModel: BatchViewModel,
    private val batch: ProductionBatch,
    private val temperatureC: Double,
    private val safe: Boolean,
    private val note: String?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        viewModel.repo.submitSafetyLog(batch.id, "BATCH", temperatureC, safe, note, null)
}
