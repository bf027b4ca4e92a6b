/*
 * Helpers for user GIF links on app.example: a pattern for full ug- file URLs, a host-and-path
 * test, and an enqueue that adds a bearer header and hands the response to a GifCallback wrapping
 * the caller's callback.
 */
package app.core;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public abstract class UgifHelper {

    /**
     * Matches only https links with ug- followed by 16 lowercase hex characters and a .gif or
     * .webp ending.
     */
    public static final RegexPattern ugifPattern = new RegexPattern("^https://app\\.example/ajax/ugif\\.php/ug-[a-f0-9]{16}\\.(gif|webp)$");

    public static final ConcurrentHashMap.KeySetView activeUrls = ConcurrentHashMap.newKeySet();

    public static void enqueueAuthorized(Context context, Request.Builder builder, ValueTransform callback) {
        String token = DrawableFactory.authToken(context);
        if (token == null) {
            // Without a token the header is still sent, as "Bearer " with nothing after it.
            token = "";
        }
        Request request = builder.header("Authorization", "Bearer ".concat(token)).build();
        Context applicationContext = context.getApplicationContext();
        HttpClientProvider2.INSTANCE.clientFor(applicationContext).newCall(request).enqueue(new GifCallback(callback));
    }

    public static boolean isUgifUrl(String host, String path) {
        // The host comparison ignores case; the path prefix check is case-sensitive, and a null
        // path counts as empty.
        boolean sameHost = Intrinsics.areEqual(host != null ? host.toLowerCase(Locale.ROOT) : null, "app.example");
        if (path == null) {
            path = "";
        }
        return sameHost && StringsKt.startsWith(path, "/ajax/ugif.php/", false);
    }
}
