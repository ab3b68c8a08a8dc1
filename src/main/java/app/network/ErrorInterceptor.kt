package app.network

import app.events.SessionEvents
import app.net.ApiException
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns an error answer into [ApiException] with its HTTP code and the body's "error" text; a 401 also
 * fires [SessionEvents.expired].
 */
class ErrorInterceptor(private val moshi: Moshi) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        val body = response.body?.string().orEmpty()
        response.close()
        val message = runCatching { moshi.adapter(Map::class.java).fromJson(body)?.get("error") as String? }.getOrNull()
        if (response.code == 401) SessionEvents.fireExpired()
        throw ApiException(response.code, message ?: "HTTP ${response.code}")
    }
}
