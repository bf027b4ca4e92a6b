/*
 * Applies URL rules to WebView traffic and media playback. shouldOverrideUrl lets the WebView load
 * a main-frame navigation itself only for about and data URLs and for http(s) pages on the fixed
 * domain or its subdomains. Any other navigation goes through a confirmation before it opens
 * outside the WebView. blockedResponse answers http(s) requests to hosts that UrlSafety does not
 * trust with an empty 403, and throwIfBlocked rejects media URLs that UrlSafety disallows. Both
 * blocking paths count the host through recordBlock in UrlSafety's shared concurrent map.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.io.ByteArrayInputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WebSecurity {
    public static volatile boolean enabled;
    public static final SynchronizedLazy lazy;

    public static boolean shouldOverrideUrl(WebView webView, WebResourceRequest request) {
        String str;
        Uri uRI;
        Context context;
        // Returning false lets the WebView load the page itself. Subframe requests and requests
        // without a URL are never intercepted here.
        if (request == null || (uRI = request.getUrl()) == null || !request.isForMainFrame()) {
            return false;
        }
        String scheme = uRI.getScheme();
        Locale locale = Locale.ROOT;
        if (scheme != null) {
            String lowerCase = scheme.toLowerCase(locale);
            lowerCase.getClass();
            str = lowerCase;
        } else {
            str = null;
        }
        if (Intrinsics.areEqual(str, "about") || Intrinsics.areEqual(str, "data")) {
            return false;
        }
        // The dot prefix means a host such as x.service.example passes while evilservice.example
        // does not. A missing host leaves lowerCase2 null, and the request falls through to the
        // confirmation.
        if (Intrinsics.areEqual(str, "http") || Intrinsics.areEqual(str, "https")) {
            String lowerCase2 = UrlSafety.normalizeHost(uRI.getHost());
            if (lowerCase2 != null && lowerCase2.equals("service.example") || lowerCase2 != null && StringsKt.endsWith(lowerCase2, ".service.example", false)) {
                return false;
            }
        }
        // The method returns true even without a view or context, so the navigation is then
        // stopped with nothing opened.
        if (webView != null && (context = webView.getContext()) != null) {
            String urlString = uRI.toString();
            urlString.getClass();
            // context is assigned inside the condition, so it is not effectively final. This copy
            // lets the lambda capture it.
            Context linkContext = context;
            // Once confirmed, the external link opens outside the WebView (a VIEW intent).
            LinkHelper.confirmOpenLink(linkContext, urlString, null, () -> AppUtils3.openExternalLink(linkContext, urlString));
        }
        return true;
    }

    public static DefaultMediaSourceFactory createMediaSourceFactory(Context context) {
        // The application context keeps the factory from holding an Activity. The resolver wrapped
        // around the default source is consulted for each data spec before that spec is opened.
        Context applicationContext = context.getApplicationContext();
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(applicationContext);
        ResolvingDataSource.Factory factory2 = new ResolvingDataSource.Factory(factory, new SharedCallbacks());
        return new DefaultMediaSourceFactory(factory2);
    }

    public static void throwIfBlocked(String url) {
        // url.getClass() rejects null with NullPointerException before any check runs. A
        // disallowed URL is counted under its host and raises BlockedHostException.
        try {
            url.getClass();
            if (!UrlSafety.isAllowedUrl(url)) {
                String hostFromUrl = UrlSafety.extractHost(url);
                recordBlock(hostFromUrl, "media");
                throw new BlockedHostException(hostFromUrl);
            }
        } catch (Throwable error) {
            // Because the helper is declared to return RuntimeException, this throw satisfies the
            // compiler, and the caught throwable is rethrown unchanged.
            throw sneakyThrow(error);
        }
    }

    public static void recordBlock(String host, String context) {
        String strNormalizeHost = UrlSafety.normalizeHost(host);
        if (strNormalizeHost == null) {
            strNormalizeHost = "(leer)";
        }
        // Keys are capped at 120 characters. Once the map holds 200 keys, a host not already in it
        // is counted under the fixed overflow key, which can take the map to 201 keys. Hosts
        // already present keep their own counters.
        if (strNormalizeHost.length() > 120) {
            strNormalizeHost = StringsKt.take(strNormalizeHost, 120);
        }
        ConcurrentHashMap map2 = UrlSafety.cache;
        if (map2.size() >= 200 && !map2.containsKey(strNormalizeHost)) {
            strNormalizeHost = "(weitere)";
        }
        Object value = map2.get(strNormalizeHost);
        // If two threads race on a new key, putIfAbsent hands both of them the winning counter, so
        // neither increment is lost.
        if (value == null) {
            value = new AtomicInteger(0);
            Object prev = map2.putIfAbsent(strNormalizeHost, value);
            if (prev != null) {
                value = prev;
            }
        }
        ((AtomicInteger) value).incrementAndGet();
    }

    public static WebResourceResponse blockedResponse(WebResourceRequest ref, boolean allowSelf) {
        Uri url;
        if (ref == null || (url = ref.getUrl()) == null) {
            return null;
        }
        String scheme = url.getScheme();
        if (scheme == null) {
            return null;
        }
        String lowerCase = scheme.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        // Other schemes and trusted hosts return null, which lets the WebView load the request
        // normally.
        if (lowerCase.equals("http") || lowerCase.equals("https")) {
            String host = url.getHost();
            if (!UrlSafety.isTrustedUrl(host, allowSelf)) {
                recordBlock(host, "");
                try {
                    return new WebResourceResponse("text/plain", "utf-8", 403, "Forbidden", EmptyCollections.EMPTY_MAP, new ByteArrayInputStream(new byte[0]));
                } catch (Throwable error) {
                    // If the constructor that takes a status throws, an empty response without a
                    // status code is returned instead, so the request is still blocked.
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
            }
        }
        return null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast at runtime, and T is inferred as unchecked at the call
        // site, so checked throwables escape without being declared.
        throw (T) thrown;
    }

    static {
        ServiceFactory factory = new ServiceFactory(25);
        lazy = new SynchronizedLazy(factory);
    }
}
