package net.dralafen

import okhttp3.a1_2
import okhttp3.e_2
import okhttp3.g1_2

object ResponseCacheability {
    fun isCacheable(response: g1_2, request: a1_2): Boolean {
        // Status codes not listed are never cached; 302 and 307 pass only with an Expires header
        // or one of the checked response cache-control values.
        when (response.h) {
            200, 410, 414, 501, 203, 204 -> {
            }
            302, 307 -> if (g1_2.b(response, "Expires") == null &&
                response.a().c == -1 &&
                !response.a().f &&
                !response.a().e
            ) {
                return false
            }
            300, 301, 308, 404, 405 -> {
            }
            else -> return false
        }
        // This response flag rules out caching whatever the code.
        if (response.a().b) {
            return false
        }
        // the request's cache control is parsed from its headers once and then kept on the request
        var cacheControl = request.f
        if (cacheControl == null) {
            cacheControl = e_2.n.parse(request.c)
            request.f = cacheControl
        }
        return !cacheControl.b
    }
}
