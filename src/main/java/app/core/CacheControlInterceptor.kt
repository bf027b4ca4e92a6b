/*
 * Adjusts the caching of successful responses that pass through the OkHttp chain. After a
 * successful request that is not a GET, it evicts matching entries from the shared
 * HttpClientProvider2.httpCache, and records the elapsed-realtime moment in
 * HttpClientProvider2.cacheTimestamp unless the method is HEAD. Successful GET responses get their
 * Cache-Control replaced: admin-like paths get no-store, api_feed.php gets no-cache, and
 * everything else gets fifteen public seconds. Responses the server flags with X-FT-Sensitive 1
 * keep their own headers.
 */
package app.core

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())

        if (chain.request().method != "GET" && originalResponse.isSuccessful) {
            if (chain.request().method != "HEAD") {
                HttpClientProvider2.cacheTimestamp = SystemClock.elapsedRealtime()
            }
            try {
                val path = chain.request().url.encodedPath
                HttpClientProvider2.httpCache?.urls()?.let { iter ->
                    while (iter.hasNext()) {
                        val cachedUrl = iter.next()
                        val cachedPath = cachedUrl.substringBefore('?')
                        if (cachedPath.endsWith(path)) {
                            iter.remove()
                        }
                    }
                }
            } catch (e: Throwable) {}
        }
        if (chain.request().method == "GET" && originalResponse.isSuccessful) {
            if (originalResponse.header("X-FT-Sensitive") == "1") {
                return originalResponse
            }
            val path = chain.request().url.encodedPath.lowercase()
            val fileName = path.substringAfterLast('/')
            // Matching runs on the lowercased path, so "/x/Admin_Tools.php" counts as sensitive.
            val isSensitive = path.contains("/admin/") || 
                (fileName.endsWith(".php") && (fileName.contains("admin") || fileName == "api_guardian.php" || fileName.startsWith("claude_chat") || fileName == "heartbeat_status.php"))

            if (isSensitive) {
                return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "no-store")
                    .build()
            }

            val url = chain.request().url.toString()
            // The check covers the whole URL, query included.
            val cacheControl = if (url.contains("api_feed.php")) "no-cache" else "public, max-age=15"

            return originalResponse.newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control", cacheControl)
                .build()
        }

        return originalResponse
    }
}
