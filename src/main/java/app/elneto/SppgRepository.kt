/*
 * Turns calls to the ApiService network layer for batches, schools, delivery runs, safety logs,
 * samples and stops into Kotlin Result values. runCatching wraps each call, so an exception thrown
 * by the API call becomes a failure rather than being thrown to the caller. Some methods unwrap
 * one field of the response, some return the whole response, and some return Unit.
 */
package app.elneto

import com.dorralin.core.net.ApiService
import com.dorralin.core.net.model.DeliveryStopRequest
import com.dorralin.core.net.model.FinishRunRequest
import com.dorralin.core.net.model.ManifestItem
import com.dorralin.core.net.model.OpenRunRequest
import com.dorralin.core.net.model.PatchBatchRequest
import com.dorralin.core.net.model.SafetyLogRequest
import com.dorralin.core.net.model.SampleRequest

/**
 * The api reference is the only state, and this class enforces no order of calls.
 */
class SppgRepository(private val api: ApiService) {

    /**
     * On success the Result holds just the batches list from the response wrapper.
     */
    suspend fun loadBatches(branchId: String) = runCatching {
        api.getSppgBatches(branchId).batches
    }

    /**
     * Every field is optional, and nulls go into PatchBatchRequest unchanged; the Result holds the
     * returned batch.
     */
    suspend fun patchBatch(
        id: String,
        status: String? = null,
        notes: String? = null,
        photoUrl: String? = null,
        distributedQuantity: Int? = null,
    ) = runCatching { api.patchSppgBatch(id, PatchBatchRequest(status, notes, photoUrl, distributedQuantity)).batch }

    suspend fun openRun(
        token: String?,
        name: String,
        manifest: List<ManifestItem>?,
        lat: Double?,
        lng: Double?,
    ) = runCatching {
        // Unlike loadBatches, this returns the whole response object without unwrapping a field.
        api.openSppgRun(OpenRunRequest(token, name, manifest, lat, lng))
    }

    suspend fun loadSchools() = runCatching { api.getSppgSchools().schools }

    suspend fun submitSafetyLog(
        batchId: String,
        scope: String,
        temperatureC: Double?,
        safe: Boolean,
        note: String?,
        photoUrl: String?,
    ) = runCatching {
        api.postSppgSafetyLog(
            batchId,
            SafetyLogRequest(scope, temperatureC, safe, note, photoUrl)
        )
        // The response is discarded, so success carries only Unit.
        Unit
    }

    suspend fun submitSample(batchId: String, reason: String?) =
        runCatching {
            api.postSppgSample(batchId, SampleRequest(reason))
            Unit
        }

    suspend fun stopDelivery(
        runId: String,
        schoolId: String,
        deliveredServings: Int?,
        recipientName: String?,
        notes: String?,
        leftoverServings: Int?,
        returnedServings: Int?,
        photo: String?,
    ) = runCatching {
        // The final DeliveryStopRequest argument carries the proof photo as a data URL.
        api.postSppgStop(
            runId,
            DeliveryStopRequest(
                schoolId, deliveredServings, recipientName, notes,
                leftoverServings, returnedServings, photo,
            ),
        )
    }

    /**
     * Either end coordinate may be null, and the response is dropped in favour of Unit.
     */
    suspend fun finishRun(runId: String, endLatitude: Double?, endLongitude: Double?) = runCatching {
        api.finishSppgRun(runId, FinishRunRequest(endLatitude, endLongitude))
        Unit
    }
}
