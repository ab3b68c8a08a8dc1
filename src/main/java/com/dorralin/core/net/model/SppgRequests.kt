package com.dorralin.core.net.model

/** A pairing code from the kitchen's dashboard. */
data class TokenRequest(val code: String)

/** A Google ID token; the second field carries the optional pairing code typed beside it. */
data class GoogleAuthRequest(val idToken: String, val accessToken: String?)

data class PatchBatchRequest(val status: String?, val notes: String?, val photoUrl: String?, val distributedQuantity: Int?)

data class OpenRunRequest(
    val token: String?,
    val name: String,
    val manifest: List<ManifestItem>?,
    val startLatitude: Double?,
    val startLongitude: Double?,
)

data class FinishRunRequest(val endLatitude: Double?, val endLongitude: Double?)

data class SafetyLogRequest(val scope: String, val temperatureC: Double?, val safe: Boolean, val note: String?, val photoUrl: String?)

data class SampleRequest(val reason: String?)

/** Proof of delivery for one school: porsi, recipient, trays (ompreng) out and back, and the photo as a data URL. */
data class DeliveryStopRequest(
    val schoolId: String,
    val porsi: Int?,
    val recipientName: String?,
    val notes: String?,
    val trayOut: Int?,
    val trayBack: Int?,
    val photo: String?,
)
