/*
 * OkHttp interceptor that attaches a bearer token read from SessionManager to HTTPS requests whose
 * host and path pass UgifHelper.isUgifUrl.
 */
package app.core;

import android.content.Context;

import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor2 implements Interceptor {

    public final Context context;

    public AuthHeaderInterceptor2(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        chain.getClass();
        Request request = chain.request();
        // An Authorization header already on the request is never replaced, and plain HTTP
        // requests are passed on untouched.
        if (request.header("Authorization") == null && request.isHttps()) {
            RegexPattern regexPattern = UgifHelper.ugifPattern;
            String host = request.url().host();
            String encodedPath = request.url().encodedPath();
            if (UgifHelper.isUgifUrl(host, encodedPath)) {
                String token = null;
                // Any failure while reading the session counts as having no token, so the request
                // still proceeds.
                try {
                    SessionManager session = new SessionManager(this.context);
                    token = session.getAuthToken();
                } catch (Throwable ignored) {
                    token = null;
                }
                // A null or whitespace-only token sends the original request without the header.
                if (token != null && !StringsKt.isBlank(token)) {
                    Request authorized = request.newBuilder().header("Authorization", "Bearer ".concat(token)).build();
                    return chain.proceed(authorized);
                }
                return chain.proceed(request);
            }
        }
        return chain.proceed(request);
    }
}
