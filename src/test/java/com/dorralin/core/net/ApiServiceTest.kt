/*
 * Tests the Retrofit API client over HTTP against KitchenServer, with the same two interceptors
 * the app uses. AuthInterceptor reads the mutable token through a lambda, so a token set after
 * pairing authorizes the calls that follow. ErrorInterceptor turns error responses into
 * ApiException carrying the HTTP code. The tests cover a single-use pairing code, a revoked
 * session that fails with 401 and emits on SessionEvents.expired, and a busy server that returns
 * 503.
 */
package com.dorralin.core.net

import app.events.SessionEvents
import app.net.ApiException
import app.network.AuthInterceptor
import app.network.ErrorInterceptor
import com.dorralin.core.net.model.TokenRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.KitchenServer

/** ApiService built as AppContainerBuilder builds it, against the kitchen server's stand-in. */
class ApiServiceTest {
    private val server = KitchenServer().start()
    /**
     * Read by the interceptor on every request; it stays null until pairing succeeds.
     */
    private var token: String? = null
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * With retries on connection failure turned off, a failing request surfaces at once instead of
     * being repeated by OkHttp.
     */
    private val api = Retrofit.Builder()
        .client(OkHttpClient.Builder().retryOnConnectionFailure(false)
            .apply { interceptors().add(AuthInterceptor { token }); interceptors().add(ErrorInterceptor(moshi)) }.build())
        .baseUrl(server.baseUrl).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        .create(ApiService::class.java)

    @After fun stop() = server.stop()

    @Test fun pairingRoundTripThenRevokedSessionExpires() = runBlocking {
        val auth = api.authToken(TokenRequest("MBG4821"))
        assertTrue(auth.ok)
        token = auth.sessionToken
        assertEquals(5, api.getSppgBatches(auth.branch!!.id!!).batches.size)
        // The same code used a second time returns ok=false, so pairing codes are single use.
        assertFalse(api.authToken(TokenRequest("MBG4821")).ok)
        server.revoke(token!!)
        // UNDISPATCHED starts collecting at once, so the collector is already waiting when the 401
        // arrives.
        val expired = async(start = CoroutineStart.UNDISPATCHED) { SessionEvents.expired.first() }
        assertEquals(401, (runCatching { api.getSppgSchools() }.exceptionOrNull() as ApiException).code)
        withTimeout(5000) { expired.await() }
    }

    @Test fun busyServerIs503() = runBlocking {
        server.busy = true
        // A busy server fails even the pairing call, with code 503.
        assertEquals(503, (runCatching { api.authToken(TokenRequest("DPR7K2QX")) }.exceptionOrNull() as ApiException).code)
    }
}
