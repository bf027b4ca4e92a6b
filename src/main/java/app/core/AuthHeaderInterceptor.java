package app.core;

import java.io.IOException;
import java.util.Locale;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drops Authorization and Cookie headers unless the host is service.example or one of its
 * subdomains, or the request goes to the app's own web API (its /ajax/ endpoints, on whichever
 * of the app's hosts under ".example" the caller names).
 */
public final class AuthHeaderInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        boolean endsWithDomain;
        Request req = chain.request();
        // Requests with neither header pass through untouched.
        if (req.header("Authorization") == null && req.header("Cookie") == null) {
            return chain.proceed(req);
        }
        String host = req.url().host();
        Locale locale = Locale.ROOT;
        // The host is lowercased with Locale.ROOT and trailing dots are removed, so
        // "Service.Example." is treated as service.example.
        String hostLower = host.toLowerCase(locale);
        String hostNoDot = StringsKt.trimEnd(hostLower, '.');
        if (Intrinsics.areEqual(hostNoDot, "service.example")
                || (req.url().encodedPath().startsWith("/ajax/") && StringsKt.endsWith(hostNoDot, ".example", false))) {
            return chain.proceed(req);
        }
        // The leading dot stops "badservice.example" from matching.
        endsWithDomain = StringsKt.endsWith(hostNoDot, ".service.example", false);
        return endsWithDomain ? chain.proceed(req) : chain.proceed(req.newBuilder().removeHeader("Authorization").removeHeader("Cookie").build());
    }
}
