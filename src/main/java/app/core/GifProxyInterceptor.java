/*
 * Rewrites GET and HEAD requests to hosts containing "tenor.com" or "giphy.com" so they go through
 * the image proxy. Any other request is passed on unchanged.
 */
package app.core;

import java.io.IOException;

import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;
import kotlin.jvm.internal.Intrinsics;

// Sends Tenor and Giphy GET/HEAD requests through the image proxy, without credentials.
public final class GifProxyInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String strConcat;
        Request requestRequest = chain.request();
        String host = requestRequest.url().host();
        boolean zAreEqual = Intrinsics.areEqual(requestRequest.method(), "GET");
        boolean zAreEqual2 = Intrinsics.areEqual(requestRequest.method(), "HEAD");
        if ((zAreEqual || zAreEqual2) && (StringsKt.contains(host, "tenor.com", false) || StringsKt.contains(host, "giphy.com", false))) {
            String urlString = requestRequest.url().toString();
            // A blank URL, one over 500 characters, or one not matching the GIF pattern leaves
            // `strConcat` null, so the original request is sent.
            if (urlString == null || StringsKt.isBlank(urlString) || urlString.length() > 500 || !GifUrlPatterns.gifUrlPattern.matches(urlString)) {
                strConcat = null;
            } else {
                // The full original URL is encoded as UTF-8 Base64 with trailing '=' padding
                // removed, then placed in the proxy's `u` parameter.
                String strRemoveTrailingChar = StringsKt.trimEnd(ByteString.encodeUtf8(urlString).base64(), '=');
                strConcat = HashUtils.concat3("https://img-proxy.example/ajax/img_proxy.php?u=", strRemoveTrailingChar, "&s=gif");
            }
            // If the built URL does not parse, this is null and the request goes out unchanged.
            HttpUrl httpUrlParse = strConcat != null ? HttpUrl.parse(strConcat) : null;
            if (httpUrlParse != null) {
                // Removing `Authorization` and `Cookie` keeps the original request's credentials
                // out of the proxied call.
                return chain.proceed(requestRequest.newBuilder().url(httpUrlParse).removeHeader("Authorization").removeHeader("Cookie").build());
            }
        }
        return chain.proceed(requestRequest);
    }
}
