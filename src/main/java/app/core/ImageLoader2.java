/*
 * Loads small bitmaps for upload URLs on the app's own server and keeps the decoded results in a
 * shared cache. loadBitmap first trims and vets the URL and rebuilds it on a fixed host, then
 * answers from the cache. Off the main thread it runs a LinkTask on the executor and waits with a
 * timeout. On the main thread it only starts a background loadNotificationBitmap, one at a time
 * per URL through pendingUrls, and returns null, so a later call can find the cached bitmap. load
 * is a separate asynchronous helper for ImageViews.
 */
package app.core;


import app.ui.Outcome;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import kotlin.text.StringsKt;

public abstract class ImageLoader2 {
    /**
     * Keyed by the vetted absolute URL; each read and write in this class locks on the cache
     * object itself.
     */
    public static final BoundedLinkedCache bitmapCache = new BoundedLinkedCache(16, 0.75f, true, 0);
    /**
     * URLs that have a background fetch in flight, started from main-thread calls; guarded by
     * locking on the set.
     */
    public static final HashSet pendingUrls = new HashSet();
    /**
     * Cached pool: it makes threads as needed and reuses idle ones. Both the blocking waits and
     * the background fetches use it.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory(0));
    /**
     * A path is accepted only under /uploads/profile_pics or /uploads/group_pics, with a file name
     * that starts with a letter or digit, has 1 to 151 characters before the dot, and ends in jpg,
     * jpeg, png, webp or gif. E.g. /uploads/group_pics/a_1.png matches, /uploads/other/a.png does
     * not.
     */
    public static final RegexPattern uploadPathPattern = new RegexPattern(
            "^/uploads/(profile_pics|group_pics)/[A-Za-z0-9][A-Za-z0-9._-]{0,150}\\.(jpe?g|png|webp|gif)$",
            0);

    public static Bitmap loadBitmap(Context context, long maxWaitMs, String url) {
        String validUrl = null;
        Bitmap challenge = null;

        if (url == null) {
            validUrl = null;
        } else {

            String candidate =
                    StringsKt.trim(url).toString();

            // Empty values, values over 300 characters, and any value containing "..", a
            // backslash, '?' or '#' are dropped, so traversal segments, query strings and
            // fragments never reach the path check.
            if (candidate == null || candidate.length() == 0
                    || candidate.length() > 300
                    || StringsKt.contains(candidate, "..", false)
                    || StringsKt.contains(candidate, '\\', false)
                    || StringsKt.contains(candidate, '?', false)
                    || StringsKt.contains(candidate, '#', false)) {
                validUrl = null;
            } else {
                String path = null;
                // Absolute form: the scheme matches in any case, and the host is the text up to
                // the first slash, lowercased and compared with the two accepted hosts.
                if (StringsKt.startsWith(candidate, "https://", true)) {
                    String remainder = candidate.substring(8);
                    int slashIndex =
                            StringsKt.indexOf(remainder, '/', 0, false);
                    // -1 means there is no path and 0 means an empty host; both are rejected.
                    if (slashIndex <= 0) {
                        validUrl = null;
                    } else {
                        String host =
                                remainder.substring(0, slashIndex)
                                        .toLowerCase(Locale.ROOT);
                        if (!host.equals("app.example")
                                && !host.equals(
                                        "www.app.example")) {
                            validUrl = null;
                        } else {
                            path = remainder.substring(slashIndex);
                        }
                    }
                } else {
                    // Relative form must be a root path; a protocol-relative "//" start is
                    // rejected.
                    if (!StringsKt.startsWith(candidate, "/", false)
                            || StringsKt.startsWith(
                                    candidate, "//", false)) {
                        validUrl = null;

                    } else {
                        path = candidate;
                    }
                }
                // A URL results only from a matching path, and it is always rebuilt on one host.
                // So relative, upper-case or www spellings of a path such as
                // /uploads/profile_pics/x.jpg share one cache key.
                if (path != null && uploadPathPattern.matches(path)) {
                    validUrl = "https://app.example".concat(path);
                }
            }
        }
        if (validUrl == null) {
            return null;
        }

        BoundedLinkedCache cache = bitmapCache;

        synchronized (cache) {
            challenge = (Bitmap) cache.get(validUrl);
        }

        if (challenge != null) {
            return challenge;
        }

        Context appContext = context.getApplicationContext();
        boolean isMainThread;

        // Any failure here counts as not the main thread, which takes the blocking path.
        try {
            isMainThread = CoreUtils.areEqual(Looper.myLooper(),
                    Looper.getMainLooper());
        } catch (Throwable ignored) {
            isMainThread = false;
        }

        if (!isMainThread) {
            // The wait is maxWaitMs passed through coerceIn with 1 and 3000 as limits; the check
            // below still keeps it at least 1 ms.
            long timeoutMs = AppUtils6.coerceIn(maxWaitMs, 1L, 3000L);
            LinkTask callable =
                    new LinkTask(appContext, validUrl, 0);
            Future future;

            try {
                future =
                        executor.submit(new CallableAdapter(0, callable));
            } catch (Throwable ignored) {
                return null;
            }

            try {
                long timeout = timeoutMs < 1L ? 1L : timeoutMs;

                // A timeout, an interrupt or a task failure cancels the task with interruption and
                // returns null; there is no retry.
                return (Bitmap) future.get(timeout, TimeUnit.MILLISECONDS);
            } catch (Throwable ignored) {
                future.cancel(true);
                return null;
            }
        }

        // Main thread must not block. Set.add is true only for a URL not yet pending, so only one
        // fetch per URL runs at a time, and this call returns null.
        HashSet pending = pendingUrls;
        boolean startedFetch;

        synchronized (pending) {
            startedFetch =
                    pendingUrls.add(validUrl);
        }

        if (startedFetch) {

            try {
                final String fetchUrl = validUrl;
                // The fetch caches the bitmap itself; the URL is released when it ends.
                executor.execute(() -> {
                    try {
                        loadNotificationBitmap(appContext, fetchUrl);
                    } finally {
                        synchronized (pendingUrls) {
                            pendingUrls.remove(fetchUrl);
                        }
                    }
                });
            } catch (Throwable ignored) {
                // If the executor refuses the task, the URL is released so that a later call can
                // try again.
                HashSet pendingErr = pendingUrls;
                synchronized (pendingErr) {
                    pendingUrls.remove(validUrl);
                }
            }
        }
        return null;
    }

    /**
     * executeBlocking holds the calling thread until Coil finishes, which is why loadBitmap calls
     * this only from the executor. Any exception is logged and gives null; a non-success result
     * gives null and caches nothing.
     */
    public static Bitmap loadNotificationBitmap(Context context, String url) {
        Bitmap result = null;

        try {
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(context);
            builder.data(url);
            builder.size(128, 128);
            // A hardware bitmap can't be drawn into a software Canvas, so it is turned off for the
            // fallback below and for callers.
            builder.allowHardware(false);
            builder.transformations(new coil.transform.CircleCropTransformation());
            coil.request.ImageRequest request = builder.build();
            coil.request.ImageResult outcome = coil.ImageLoaders.executeBlocking(coil.Coil.imageLoader(context), request);
            coil.request.SuccessResult badgeItem = outcome instanceof coil.request.SuccessResult item ? item : null;

            if (badgeItem != null) {
                Drawable drawable = badgeItem.getDrawable();
                if (drawable != null) {
                    BitmapDrawable bitmapDrawable =
                            drawable instanceof BitmapDrawable bd ? bd : null;
                    Bitmap bitmap;
                    // A drawable that is not a BitmapDrawable, or has no bitmap, is drawn into a
                    // new 128x128 ARGB_8888 bitmap.
                    if (bitmapDrawable == null || (bitmap = bitmapDrawable.getBitmap()) == null) {
                        bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);

                        drawable.setBounds(0, 0, 128, 128);
                        drawable.draw(canvas);
                    }
                    HashMap cache = bitmapCache;

                    synchronized (cache) {
                        // Stored under url exactly as passed; loadBitmap passes the vetted URL,
                        // which lets its cache lookup hit.
                        cache.put(url, bitmap);
                    }
                    result = bitmap;
                }
            }
        } catch (Throwable t) {
            Strings.logError("Bild nicht geladen: ", "FtNotifBild", t);
        }
        return result;
    }

    /** Loads the image at url into the view (coil's ImageView.load with the default image loader). */
    public static coil.request.Disposable load(android.widget.ImageView view, String url) {
        android.content.Context context = view.getContext();
        // The URL is not vetted here; the Disposable that is returned can cancel the queued
        // request.
        return coil.Coil.imageLoader(context).enqueue(new coil.request.ImageRequest.Builder(context).data(url).target(view).build());
    }
}
