/*
 * Declares the kitchen server's endpoints for Retrofit, all as suspend functions under api/sppg.
 * The two auth calls return an AuthResponse with an optional session token, branch and business.
 * The run endpoints take the run id as a path segment. Functions with no return type only report
 * success by returning, and any response body is discarded.
 */
package com.dorralin.core.net

import com.dorralin.core.net.model.AuthResponse
import com.dorralin.core.net.model.BatchResponse
import com.dorralin.core.net.model.BatchesResponse
import com.dorralin.core.net.model.DeliveryStopRequest
import com.dorralin.core.net.model.FinishRunRequest
import com.dorralin.core.net.model.FixUploadRequest
import com.dorralin.core.net.model.GoogleAuthRequest
import com.dorralin.core.net.model.OpenRunRequest
import com.dorralin.core.net.model.OpenRunResponse
import com.dorralin.core.net.model.PatchBatchRequest
import com.dorralin.core.net.model.SafetyLogRequest
import com.dorralin.core.net.model.SampleRequest
import com.dorralin.core.net.model.SchoolsResponse
import com.dorralin.core.net.model.TokenRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The kitchen server's ("dashboard") API; the session token travels in AuthInterceptor's header. */
interface ApiService {
    /**
     * Pairing: sends the dashboard code and gets back ok and, when given, the session token.
     */
    @POST("api/sppg/auth/token")
    suspend fun authToken(@Body body: TokenRequest): AuthResponse

    @POST("api/sppg/auth/google")
    suspend fun authGoogle(@Body body: GoogleAuthRequest): AuthResponse

    /**
     * Unlike the run endpoints, the run id travels here as a query parameter.
     */
    @GET("api/sppg/batches")
    suspend fun getSppgBatches(@Query("runId") runId: String): BatchesResponse

    @PATCH("api/sppg/batches/{id}")
    suspend fun patchSppgBatch(@Path("id") id: String, @Body body: PatchBatchRequest): BatchResponse

    /**
     * Opens a run with its name, optional manifest and optional start position.
     */
    @POST("api/sppg/runs")
    suspend fun openSppgRun(@Body body: OpenRunRequest): OpenRunResponse

    @GET("api/sppg/schools")
    suspend fun getSppgSchools(): SchoolsResponse

    @POST("api/sppg/runs/{runId}/safety-logs")
    suspend fun postSppgSafetyLog(@Path("runId") runId: String, @Body body: SafetyLogRequest)

    @POST("api/sppg/runs/{runId}/samples")
    suspend fun postSppgSample(@Path("runId") runId: String, @Body body: SampleRequest)

    /**
     * Sends the proof of delivery for one school on the run.
     */
    @POST("api/sppg/runs/{id}/stops")
    suspend fun postSppgStop(@Path("id") id: String, @Body body: DeliveryStopRequest)

    @POST("api/sppg/runs/{runId}/finish")
    suspend fun finishSppgRun(@Path("runId") runId: String, @Body body: FinishRunRequest)

    /**
     * SyncRepository.flush calls this once per run, with all of that run's queued fixes in one
     * request.
     */
    @POST("api/sppg/runs/{runId}/fixes")
    suspend fun postSppgFixes(@Path("runId") runId: String, @Body body: FixUploadRequest)
}
