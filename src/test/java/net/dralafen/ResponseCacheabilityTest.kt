/*
 * Checks ResponseCacheability.isCacheable on hand-built OkHttp responses: which status codes pass,
 * redirects passing only with an explicit lifetime, and no-store on either side blocking caching.
 */
package net.dralafen

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ResponseCacheabilityTest {
    private val request = Request.Builder().url("http://127.0.0.1/api").build()

    /**
     * Headers are set with header(), so a repeated name keeps only its last value.
     */
    private fun response(code: Int, vararg headers: Pair<String, String>, req: Request = request): Response =
        Response.Builder().request(req).protocol(Protocol.HTTP_1_1).code(code).message("m")
            .apply { headers.forEach { header(it.first, it.second) } }.build()

    @Test
    fun statusCodesAndRedirects() {
        assertTrue(ResponseCacheability.isCacheable(response(200), request))
        // A bare 302 fails, but a 302 with Expires or a 307 with max-age passes.
        assertFalse(ResponseCacheability.isCacheable(response(302), request))
        assertTrue(ResponseCacheability.isCacheable(response(302, "Expires" to "Thu, 01 Jan 2099 00:00:00 GMT"), request))
        assertTrue(ResponseCacheability.isCacheable(response(307, "Cache-Control" to "max-age=60"), request))
        assertFalse(ResponseCacheability.isCacheable(response(500), request))
    }

    @Test
    fun noStoreOnEitherSideForbidsCaching() {
        assertFalse(ResponseCacheability.isCacheable(response(200, "Cache-Control" to "no-store"), request))
        val noStore = request.newBuilder().header("Cache-Control", "no-store").build()
        // The no-store request is both the response's request and the argument, so either one the
        // check reads carries it.
        assertFalse(ResponseCacheability.isCacheable(response(200, req = noStore), noStore))
    }
}
