/*
 * OkHttp interceptor that adds an X-FT-Dev device-hash header to requests bound for the service's
 * host or its subdomains. Every other request passes unchanged, and so does a request that already
 * carries the header.
 */
package app.core;

import java.io.IOException;
import android.content.Context;

import java.util.Locale;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public final class DevHeaderInterceptor implements Interceptor {
    public final Context context;
    public static volatile String cachedHeader;

    public DevHeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        chain.getClass();
        Request req = chain.request();
        if (req.header("X-FT-Dev") == null) {
            String host = req.url().host();
            // Lowercasing with Locale.ROOT and trimming trailing dots make "Service.Example."
            // match just like "service.example".
            String lowerHost = host.toLowerCase(Locale.ROOT);
            String normalizedHost = StringsKt.trimEnd(lowerHost, '.');
            // The device header is only sent to the service's own hosts
            if (Intrinsics.areEqual(normalizedHost, "service.example") || StringsKt.endsWith(normalizedHost, ".service.example", false)) {
                String devHash = "";
                try {
                    devHash = AppUtils3.getDeviceHash(this.context);
                } catch (Throwable unused) {
                }
                // An empty hash, whether from a failed lookup or an empty result, sends the
                // request without the header rather than with a blank value.
                if (devHash.length() == 0) {
                    return chain.proceed(req);
                }
                return chain.proceed(req.newBuilder().header("X-FT-Dev", devHash).build());
            }
        }
        return chain.proceed(req);
    }
}
