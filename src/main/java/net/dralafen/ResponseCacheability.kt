/*
 * Decides whether an HTTP response may be stored in a cache, using its status code and the
 * no-store directives on both the response and the request.
 */
package net.dralafen

import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response

object ResponseCacheability {
    fun isCacheable(response: Response, request: Request): Boolean {
        when (response.code) {
            200, 410, 414, 501, 203, 204 -> {
            }
            // Temporary redirects count as cacheable only with explicit freshness: an Expires
            // header, a max-age (where -1 means absent), or public or private.
            302, 307 -> if (response.header("Expires") == null &&
                response.cacheControl.maxAgeSeconds == -1 &&
                !response.cacheControl.isPublic &&
                !response.cacheControl.isPrivate
            ) {
                return false
            }
            300, 301, 308, 404, 405 -> {
            }
            else -> return false
        }
        // A no-store directive on either the response or the request rules out caching, and it is
        // checked only after the status passes.
        if (response.cacheControl.noStore) {
            return false
        }
        // the request's cache control is parsed from its headers once and then kept on the request
        var cacheControl: CacheControl? = request.cacheControl
        if (cacheControl == null) {
            cacheControl = CacheControl.parse(request.headers)
        }
        return !cacheControl.noStore
    }
}
