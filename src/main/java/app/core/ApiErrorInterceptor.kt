/*
 * Watches every OkHttp call, except the logging endpoints, the live poll and direct media files,
 * which pass straight through without checks or reports. Rejected bearer calls, 403 bodies naming
 * parental or consent states, and 503 maintenance bodies are handed to other app components. Other
 * 5xx responses and unexpected IOExceptions are reported with a redacted URL. Handler calls sit in
 * runCatching, so their failures never change the response or exception the caller sees. The
 * redacted URL is computed lazily and shared by both report paths, so it is built at most once per
 * call.
 */
package app.core

import android.os.SystemClock
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.regex.Pattern
import me.velrator.friendstime.AccountBlockedActivity
import me.velrator.friendstime.PrivacyConsentActivity
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports failed API calls (network errors, 5xx) and reacts to rejected sessions,
 * parental locks, consent requests and maintenance responses.
 */
class ApiErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The raw URL is used only for the pass-through substring checks below; reports always use
        // the redacted form.
        val full = request.url.toString()
        // Request URL with sensitive query values masked, used in reports
        val fullLazy = lazy {
            val url = request.url
            val redacted = url.newBuilder()
            // Each query parameter whose name contains any word of SENSITIVE_KEY_PATTERN, in any
            // case, keeps its name but gets the value "***", e.g. ?id=7&access_token=abc becomes
            // ?id=7&access_token=***.
            for (name in url.queryParameterNames) {
                if (SENSITIVE_KEY_PATTERN.containsMatchIn(name)) {
                    redacted.setQueryParameter(name, "***")
                }
            }
            redacted.build().toString()
        }
        // Error logging endpoints and the live poll pass through untouched
        if (full.contains("/ajax/app_error_log.php") || full.contains("/ajax/js_error_log.php") ||
            full.contains("/admin/_e2ee_live.php")
        ) return chain.proceed(request)
        // Lowercased so the prefix and extension checks below ignore case; if reading the path
        // fails, the empty string matches none of them.
        val path = runCatching { request.url.encodedPath.lowercase() }.getOrDefault("")
        // Direct media requests pass through untouched
        val isDirectMedia = path.startsWith("/uploads/") ||
            path.endsWith(".jpg") ||
            path.endsWith(".jpeg") ||
            path.endsWith(".png") ||
            path.endsWith(".webp") ||
            path.endsWith(".gif")
        // Because the path is lowercased, "/photo.JPG" also bypasses every check and report.
        if (isDirectMedia) return chain.proceed(request)

        // Only IOException is caught; any other exception from the chain propagates untouched.
        return try {
            val resp = chain.proceed(request)
            // A bearer-authenticated API call was rejected
            if ((resp.code == 401 || resp.code == 403) &&
                path.startsWith("/ajax/") && !path.endsWith("/api_auth.php")
            ) {
                // Reached only for 401/403 on /ajax/ paths other than the auth endpoint, and acted
                // on only when the request carried a "Bearer " Authorization header.
                val authHdr = request.header("Authorization")
                if (authHdr != null && authHdr.startsWith("Bearer ")) {
                    // Any failure here, or no stored context, leaves the response unchanged.
                    runCatching {
                        val p = AppContextHolder.get()
                        if (p != null) {
                            AccountBlockedActivity.onSessionRejected(p)
                        }
                    }
                }
            }
            // Parental restrictions and consent requests arrive as 403 bodies
            if (resp.code == 403 && path.startsWith("/ajax/")) {
                runCatching {
                    // peekBody copies at most 8192 bytes without consuming the body, so the caller
                    // still reads the whole response. Markers past that limit are not seen. A 403
                    // can trigger both this block and the session-rejected block above.
                    val body = resp.peekBody(8192).string()
                    if (body.contains("PARENTAL_LOCK") || body.contains("PARENTAL_FEATURE_OFF")) {
                        AppContextHolder.get()?.let {
                            ParentalLockManager.handleErrorResponse(it, body)
                        }
                    }
                    if (body.contains("POLICY_CONSENT_REQUIRED")) {
                        AppContextHolder.get()?.let {
                            PrivacyConsentActivity.open(it)
                        }
                    }
                }
            }
            // Maintenance: 503 with code=wartung is handed over instead of reported
            if (resp.code == 503 &&
                (path.startsWith("/ajax/") || path.startsWith("/api/"))
            ) {
                // A body that cannot be read counts as not maintenance, so the response falls
                // through to the 5xx report.
                val maintenance = runCatching {
                    val body = resp.peekBody(4096).string()
                    body.contains("\"code\":\"wartung\"")
                }.getOrDefault(false)
                if (maintenance) {
                    runCatching {
                        // The body is peeked again for the tracker; the second argument is true
                        // for every method other than GET.
                        AnalyticsTracker.track(resp.peekBody(4096).string(), request.method != "GET")
                    }
                    // Returning here skips the 5xx report below for maintenance responses.
                    return resp
                }
            }
            // OkHttp leaves networkResponse null when no network response exists, such as the 504
            // it builds for an only-if-cached request with nothing cached; those 504s are not
            // reported.
            val isGatewayTimeout = resp.code == 504 && resp.networkResponse == null
            // The range is inclusive, so 500 through 599 are reported, including a 503 whose body
            // lacked the maintenance marker.
            if (resp.code in 500..599 && !isGatewayTimeout) {
                // Include the body snippet and key headers in the report
                runCatching {
                    // The action parameter extends the tag: a POST with action=save is tagged
                    // "API:POST:save", and without one it is "API:POST".
                    val action = runCatching { request.url.queryParameter("action").orEmpty() }.getOrDefault("")
                    val server = resp.header("Server") ?: "?"
                    val ctype = resp.header("Content-Type") ?: "?"
                    val snippet = runCatching {
                        // Runs of whitespace collapse to one space before trimming and the
                        // 170-character cut, so "<h1>\n  Error</h1>" becomes "<h1> Error</h1>".
                        resp.peekBody(400).string()
                            .replace(Pattern.compile("\\s+").toRegex(), " ").trim()
                            .take(170)
                    }.getOrDefault("(body unlesbar)")
                    // The redacted URL is cut to 120 characters in the detail text and to 200 in
                    // the extra map.
                    ErrorReporter.report(
                        /* tag = */ "API:" + request.method + if (action.isNotEmpty()) ":$action" else "",
                        /* t = */ null,
                        /* shortDetail = */ "HTTP ${resp.code} from ${fullLazy.value.take(120)} :: srv=$server ct=$ctype :: body=$snippet",
                        /* level = */ "error",
                        /* extra = */ mapOf("source" to "android_api", "http_code" to resp.code.toString(), "request_url" to fullLazy.value.take(200))
                    )
                }
            }
            resp
        } catch (e: IOException) {
            // The certificate warning is wrapped in catch(Throwable), so nothing inside it can
            // replace the original exception.
            try {
                // Trimming a trailing dot lets a fully qualified name match. The leading dot in
                // the suffix check admits only real subdomains, not names that merely end in the
                // same letters.
                val host = request.url.host.lowercase().trimEnd('.')
                if ((host == "app.example" || host.endsWith(".app.example")) && ConnectionErrors.isCertificateError(e)) {
                    val now = SystemClock.elapsedRealtime()
                    val lastShown = ConnectionErrors.lastWarningTime
                    // 10 * 60 * 1000 = 600000 ms; elapsedRealtime is monotonic, and a stored time
                    // of 0 is treated as never shown.
                    val shouldShow = (now - lastShown >= 10 * 60 * 1000) || lastShown == 0L
                    if (shouldShow) {
                        ConnectionErrors.warningShown = true
                        // The interceptor can run off the main thread, so the warning is posted to
                        // the main handler.
                        // BackgroundRunner mode 1 shows it on the last resumed activity.
                        ConnectionErrors.mainHandler.post(BackgroundRunner(1))
                    }
                }
            } catch (_: Throwable) {}
            // Skip reporting if the call was canceled
            val isCanceled = try { chain.call().isCanceled() } catch (_: Throwable) { false }
            // A null message becomes "", so none of the message checks match.
            val msg = e.message ?: ""
            val isExpected = isCanceled ||
                e is UnknownHostException ||
                e is SocketTimeoutException ||
                msg.contains("Canceled", ignoreCase = true) ||
                // Connectivity drops are not reported
                msg.contains("Unable to resolve host", ignoreCase = true) ||
                msg.contains("connection abort", ignoreCase = true) ||
                msg.contains("Connection reset", ignoreCase = true) ||
                msg.contains("Failed to connect", ignoreCase = true)
            // Expected failures such as cancellation, DNS, timeouts and connection drops are
            // skipped; anything else is reported at warn level with the exception's simple class
            // name.
            if (!isExpected) runCatching {
                ErrorReporter.report(
                    /* tag = */ "API:" + request.method,
                    /* t = */ null,
                    /* shortDetail = */ "Network: ${e.message ?: "unknown"} to ${fullLazy.value.take(200)}",
                    /* level = */ "warn",
                    /* extra = */ mapOf("source" to "android_api", "request_url" to fullLazy.value.take(200), "exception_class" to e.javaClass.simpleName)
                )
            }
            // The original exception is rethrown, so the call still fails exactly as OkHttp raised
            // it.
            throw e
        }
    }

    companion object {
        /**
         * The pattern is unanchored and matched as a substring, so names like "apikey" or
         * "passcode" are masked, as are unrelated names such as "zipcode".
         */
        @JvmField
        val SENSITIVE_KEY_PATTERN = Regex(
            "(?i)(token|sig|signature|secret|key|pass|pw|auth|session|code|otp|nonce|ticket)"
        )
    }
}
