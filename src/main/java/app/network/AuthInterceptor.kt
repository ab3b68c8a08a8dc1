package app.network

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the stored session token to each request that has one. */
class AuthInterceptor(private val session: () -> String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = session()
        val request = chain.request()
        if (token.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
