/*
 * Adds an Accept-Language header to OkHttp requests for service.example or any of its subdomains,
 * using BaseOptions.getLanguageTag(). Requests that already carry the header, requests to other
 * hosts, and cases where the tag is empty or its lookup throws go through unchanged.
 */
package app.core;

import java.io.IOException;
import java.util.Locale;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AcceptLanguageInterceptor implements Interceptor {
    public static volatile Pair2 languageProvider;

    @Override
    public final Response intercept(final Chain chain) throws IOException {
        chain.getClass();
        final Request request = chain.request();
        if (request.header("Accept-Language") == null) {
            String host = request.url().host();
            host.getClass();
            String lowerCase = host.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            // The host is lowercased with Locale.ROOT and its trailing dots are stripped, so
            // "API.Service.Example." still matches.
            final String trimmedHost = StringsKt.trimEnd(lowerCase, '.');
            if (Intrinsics.areEqual(trimmedHost, "service.example") || StringsKt.endsWith(trimmedHost, ".service.example", false)) {

                String tag;
                try { tag = BaseOptions.getLanguageTag(); }
                catch (final Throwable trap) { tag = ""; }
                if (tag.length() == 0) return chain.proceed(request);
                final Request withLanguage = request.newBuilder()
                        .header("Accept-Language", tag).build();
                return chain.proceed(withLanguage);
            }
        }
        return chain.proceed(request);
    }
}
