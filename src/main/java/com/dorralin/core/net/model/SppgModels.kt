package com.dorralin.core.net.model

/** A delivery destination; a null kind is shown as "Sekolah". */
data class School(val id: String, val name: String, val kind: String? = null)

/** A cooking batch; tier SD_1_3, SD_4UP, PAUD_TK, BALITA or IBU; status PLANNED, COOKING, DONE or PORTIONED. */
data class ProductionBatch(
    val id: String,
    val tier: String,
    val porsiPlanned: Int = 0,
    val porsiCooked: Int = 0,
    val status: String,
    val zonaAman: ZonaAman? = null,
    val sampleCount: Int = 0,
)

/** Food-safety window: safeUntil is an ISO-8601 instant. */
data class ZonaAman(val safeUntil: String? = null, val expired: Boolean = false)

data class ManifestItem(val schoolId: String, val count: Int)

data class BranchRef(val id: String?)

data class BusinessRef(val id: String?, val name: String?)

data class AuthResponse(
    val ok: Boolean,
    val sessionToken: String? = null,
    val branch: BranchRef? = null,
    val business: BusinessRef? = null,
)

data class BatchesResponse(val batches: List<ProductionBatch>)

data class BatchResponse(val batch: ProductionBatch)

data class SchoolsResponse(val schools: List<School>)

data class RunSession(val id: String?, val location: String?)

data class OpenRunResponse(val session: RunSession?)

/** One queued GPS fix of a run. */
data class FixItem(val lat: Double, val lng: Double, val clientTs: String, val accuracyM: Float?, val isMocked: Boolean)

data class FixUploadRequest(val fixes: List<FixItem>)
