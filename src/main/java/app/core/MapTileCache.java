/*
 * Loads map tiles by style, zoom and position into a shared memory cache, merging repeated
 * requests for one tile and limiting how many downloads run at once. requestTile filters out bad
 * zooms, memory hits and recent failures, records the caller under the tile key and waits through
 * requestLiveLocation for the tile-source list before queueing a TileRequest. processQueue starts
 * queued work up to the limits, through the disk cache on the executor or with downloadTile, and
 * completeLoad caches the bitmap or records the failure and runs the waiting callbacks. All state
 * is static, and a tile only gets a URL once onMapKey has stored the sources.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;

public final class MapTileCache {

    /**
     * requestTile drops a new prefetch when the deferred queue already holds this many requests.
     */
    private static final int MAX_PREFETCH_QUEUE = 48;
    private static final int MIN_ZOOM = 3;
    private static final int MAX_ZOOM = 19;

    public static final MapTileCache INSTANCE = new MapTileCache();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(4));

    /**
     * The cache object is also the lock around reads of its entries map; its first argument is 24
     * * 1024 * 1024 = 25,165,824.
     */
    public static final LruSizedCache memoryCache = new LruSizedCache(24L * 1024 * 1024, new AlgorithmId(22), null);

    /**
     * Set under the INSTANCE lock in getDiskCache; volatile so the unlocked first read sees a
     * fully set reference.
     */
    public static volatile ScanCache diskCache;

    // callbacks queued until the live location request completes
    public static final ArrayList<Action> pendingListeners = new ArrayList<>();

    /**
     * Tile key to the callbacks waiting on it; a key stays from the first request until
     * completeLoad or clearPending removes it, which is how repeat requests merge. At most 8
     * callbacks are kept per key.
     */
    public static final HashMap<String, ArrayList<Action>> pendingCallbacks = new HashMap<>();
    /**
     * Tile key to the time of its last failed load; such a key is skipped for 20 s, and the map is
     * cleared past 400 entries and on each new source list.
     */
    public static final HashMap<String, Long> failedLoadTimes = new HashMap<>();
    /**
     * isRecentlyFailed treats an entry here as blocking its tile for 10 minutes.
     */
    public static final HashMap<String, Long> emptyTileTimes = new HashMap<>();
    /**
     * getCachedBitmap evicts a tile whose entry here is more than 60 s old.
     */
    public static final HashMap<String, Long> cacheTimes = new HashMap<>();
    public static final HashMap keyTimes = new HashMap<>();
    /**
     * Raised in processQueue and lowered on downloadTile's early failures; pending work starts
     * below 6, deferred work below 2.
     */
    public static int activeDownloads = 0;
    // tiles waiting for download; the deferred queue holds prefetches and is only
    // drained while few downloads are running
    public static final BufferPool pendingQueue = new BufferPool();
    public static final BufferPool deferredQueue = new BufferPool();

    public static boolean liveLocationLoaded = false;
    /**
     * True while a source-list request is out, so later callers only queue their listener.
     */
    public static boolean liveLocationRequested = false;
    public static long liveLocationTime = 0L;
    /**
     * Time of the last failed source-list request, or 0 after a success; a new request within 20 s
     * of it is refused.
     */
    public static long lastLiveLocationRequest = 0L;
    public static List tileSources = EmptyItems.LIST;

    public static String getAttribution(String style) {
        app.ui.MapSource src = findSource(style);
        if (src == null) {
            // With no matching source only the standard style gets the fixed attribution; any
            // other style gets an empty string.
            if (!style.equals("standard")) {
                return "";
            }
            return "© OpenStreetMap";
        }
        String attr = src.attribution;
        // A source's own attribution wins; the fixed text only fills a blank one for the standard
        // style.
        if (StringUtils.isNullOrBlank(attr) && style.equals("standard")) {
            return "© OpenStreetMap";
        }
        return attr;
    }

    /**
     * Keeps ASCII letters, digits, '_', '.' and '-' from the trimmed input, at most 40, and gives
     * null for blank input or when nothing is kept; "  my map!.png " becomes "mymap.png".
     */
    public static String sanitizeName(String raw) {
        if (raw == null || StringUtils.isNullOrBlank(raw)) {
            return null;
        }

        char[] sb = new char[40];
        int pos = 0;
        String trimmed = StringsKt.trim(raw).toString();
        int len = trimmed.length();
        for (int i = 0; i < len; ++i) {
            char ch = trimmed.charAt(i);
            if (('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z') || ('0' <= ch && ch < ':')
                    || ch == '_' || ch == '.' || ch == '-') {
                sb[pos++] = ch;
            }

            // Checked after each stored character so the 40-char buffer is never overrun; longer
            // names are cut.
            if (pos >= 40) {
                break;
            }
        }

        if (pos == 0) {
            return null;
        }

        return new String(sb, 0, pos);
    }

    public final void requestTile(Context ctx, String style, int z, int x, int y, Action callback, boolean isPrefetch) {
        if (z < MIN_ZOOM || z > MAX_ZOOM) {
            return;
        }

        String key = tileKey(z, x, y, style);

        Object cached;
        synchronized (memoryCache) {
            cached = memoryCache.entries.get(key);
        }
        // A cached tile is answered at once on the caller's thread, with no queueing.
        if (cached != null) {
            if (callback != null) {
                callback.invoke();
            }
            return;
        }

        if (isRecentlyFailed(key)) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        Long lastFailure;
        // A tile that failed under 20000 ms ago is not retried, and its callback is not run; a
        // failure at 100000 ms blocks requests until 120000 ms.
        if ((lastFailure = failedLoadTimes.get(key)) != null && now - lastFailure < 20000L) {
            return;
        }

        HashMap<String, ArrayList<Action>> pending = pendingCallbacks;

        ArrayList<Action> callbacks;
        // The tile is already loading: join its callback list instead of starting a second load.
        if ((callbacks = pending.get(key)) != null) {
            if (callback != null) {
                if (callbacks.size() < 8) {
                    callbacks.add(callback);
                }
                // promote a prefetched tile to the pending queue once someone waits for it
                if (!isPrefetch) {
                    // Only finds a request once it is queued; while the tile still waits for the
                    // source list nothing moves.
                    Iterator iter = deferredQueue.iterator();
                    while (iter.hasNext()) {
                        TileRequest t = (TileRequest) iter.next();
                        if (t.key.equals(key)) {
                            iter.remove();
                            pendingQueue.addLast(t);
                            processQueue();
                            break;
                        }
                    }
                }
            }
            return;
        }

        BufferPool deferredQ = deferredQueue;
        if (isPrefetch && deferredQ.size() >= MAX_PREFETCH_QUEUE) {
            return;
        }

        // Registering the key before asking for sources makes any request arriving meanwhile merge
        // into this one.
        pending.put(key, callback != null ? CollectionsKt.arrayListOf(new Action[]{callback}) : new ArrayList<>());

        // get live location
        Context appCtx = ctx.getApplicationContext();
        requestLiveLocation(appCtx, () -> {
            // The map key is known now: queue the tile (a prefetch behind the shown tiles) and
            // start loading.
            TileRequest request = new TileRequest(appCtx, style, key, z, x, y);
            if (isPrefetch) {
                deferredQueue.addLast(request);
            } else {
                pendingQueue.addLast(request);
            }
            processQueue();
            return UnitValue.INSTANCE;
        });
    }

    public final void prefetchTile(Context ctx, String style, int z, int x, int y) {
        if (z < MIN_ZOOM || z > MAX_ZOOM) {
            return;
        }

        // n is the tile count per axis at zoom z; z = 3 gives 8, so only x and y in 0..7 are
        // requested.
        int n = 1 << z;
        if (x >= 0 && y >= 0 && x < n && y < n) {
            requestTile(ctx, style, z, x, y, null, true);
        }
    }

    public final ScanCache getDiskCache(Context ctx) {
        // return if present
        ScanCache result = diskCache;
        if (result != null) {
            return result;
        }

        // Double-checked: the unlocked read covers the common case, and this re-read under the
        // lock stops two threads from both creating a cache.
        synchronized (this) {
            if ((result = diskCache) != null) {
                return result;
            }

            try {
                executor.execute(new BackgroundTask2(ctx, 14));
            } catch (Throwable ignored) {}

            try {
                result = new ScanCache(new File(ctx.getCacheDir(), "ft_map_tiles_v2"));
                diskCache = result;
                return result;
            } catch (Throwable ignored) {
                return null;
            }
        }
    }

    public final void processQueue() {
        while (true) {
            BufferPool deferredQ;
            // With 6 loads running nothing more starts in this call.
            if (activeDownloads < 6) {
                TileRequest request;
                if ((request = (TileRequest) pendingQueue.poll()) == null) {
                    deferredQ = deferredQueue;
                    // Deferred prefetches start only with fewer than 2 loads running, so with 3
                    // active only pending requests are taken.
                    if (activeDownloads < 2) {
                        request = (TileRequest) deferredQ.poll();
                    } else {
                        request = null;
                    }

                    if (request == null) {
                        break;
                    }
                }

                String key = request.key;
                app.ui.MapSource source;
                String urlTemplate = null;
                if (liveLocationLoaded && (source = findSource(request.style)) != null) {
                    urlTemplate = source.urlTemplate;
                }

                // No sources loaded or an unknown style: the load fails at once without taking a
                // download slot.
                if (urlTemplate == null) {
                    completeLoad(key, null);
                } else {
                    ++activeDownloads;
                    ScanCache cache = getDiskCache(request.context);
                    if (cache == null) {
                        downloadTile(request, urlTemplate);
                    } else {
                        try {
                            executor.execute(new ft.ErrorTask(cache, request, key, urlTemplate, 9));
                        } catch (Throwable ignored) {
                            downloadTile(request, urlTemplate);
                        }
                    }
                }
            } else {
                break;
            }
        }

    }

    /**
     * Gives up all waiting work: listeners are dropped uncalled and each pending tile is marked
     * failed, so requestTile refuses it for 20 s.
     */
    public static void clearPending() {
        pendingListeners.clear();
        long now = SystemClock.elapsedRealtime();

        // Iterates a copy of the keys because entries are removed in the loop.
        for (String key : new ArrayList<>(pendingCallbacks.keySet())) {
            pendingCallbacks.remove(key);
            failedLoadTimes.put(key, now);
        }

        pendingQueue.clear();
        deferredQueue.clear();
    }

    /**
     * Removing the key first lets a later request for the tile start afresh.
     */
    public static void completeLoad(String key, Bitmap bitmap) {
        // listeners
        ArrayList callbacks = (ArrayList) pendingCallbacks.remove(key);

        HashMap<String, Long> failedSet = failedLoadTimes;
        if (bitmap != null) {
            memoryCache.put(bitmap, key);
            failedSet.remove(key);
            if (callbacks != null) {
                // Each callback is guarded so one that throws does not stop the rest.
                for (Object callback : callbacks) {
                    Action cb = (Action) callback;
                    try {
                        cb.invoke();
                    } catch (Throwable err) {
                    }
                }
            }
        } else {
            failedSet.put(key, SystemClock.elapsedRealtime());
            // The 401st recorded failure clears the whole map, itself included.
            if (failedSet.size() > 400) {
                failedSet.clear();
            }

            // a failed standard tile does not notify its callbacks
            if (callbacks != null && !StringsKt.startsWith(key, "standard|", false)) {
                for (Object callback : callbacks) {
                    Action cb = (Action) callback;
                    try {
                        cb.invoke();
                    } catch (Throwable err) {}
                }
            }
        }

    }

    public static Bitmap getCachedBitmap(int z, int x, int y, String style) {
        LruSizedCache cache = memoryCache;
        String key = tileKey(z, x, y, style);
        HashMap<String, Long> times = cacheTimes;
        Long time;
        // A tile with a time over 60 s old is dropped from the cache and reported missing; tiles
        // with no time never expire here.
        if ((time = times.get(key)) != null && SystemClock.elapsedRealtime() - time > 60000L) {
            times.remove(key);
            cache.remove(key);
            return null;
        } else {
            Object cached;
            synchronized (cache) {
                cached = cache.entries.get(key);
            }
            return (Bitmap) cached;
        }
    }

    public static boolean isRecentlyFailed(String key) {
        Long failTime = emptyTileTimes.get(key);
        if (failTime != null) {
            HashMap<String, Long> times = emptyTileTimes;
            // 600000 ms is 10 minutes; an expired entry is removed on the way.
            if (SystemClock.elapsedRealtime() - (Long) failTime > 600000L) {
                times.remove(key);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static String tileKey(int z, int x, int y, String style) {
        // tileKey(5, 17, 11, "standard") gives "standard|5/17/11"; completeLoad checks the
        // "standard|" prefix.
        return style + "|" + z + "/" + x + "/" + y;
    }

    public static void requestLiveLocation(Context ctx, Action done) {
        long now = SystemClock.elapsedRealtime();
        // 21600000 ms is 6 hours; a source list younger than that runs done at once on the
        // caller's thread.
        if (liveLocationLoaded && now - liveLocationTime < 21600000L) {
            done.invoke();
        } else {
            pendingListeners.add(done);
            // A request is already out; its successful answer runs this listener with the rest.
            if (liveLocationRequested) {
                return;
            }

            // Within 20 s of a failed request all waiting work is dropped, this listener included,
            // instead of asking again.
            if (lastLiveLocationRequest != 0L && now - lastLiveLocationRequest < 20000L) {
                clearPending();
                return;
            }

            liveLocationRequested = true;
            LiveLocationApi api = LiveLocationApi.INSTANCE;
            ValueTransform cb = MapTileCache::onMapKey;
            ApiResponseHandler2 handler = new ApiResponseHandler2(1, cb);
            api.post(ctx, "map_key", EmptyItems.LIST, "https://mapservice.example/ajax/api_live_location.php", handler);
        }

    }

    /**
     * The map key answer: the list of tile sources (null or empty when it failed). On success the
     * sources are stored, earlier tile failures forgotten and the waiting loads run; on failure
     * the time is kept, so a retry within 20 s drops the waiting work instead.
     */
    public static Object onMapKey(Object value) {
        List sources = (List) value;
        liveLocationRequested = false;
        long now = SystemClock.elapsedRealtime();
        if (sources != null && !sources.isEmpty()) {
            tileSources = sources;
            // Failures recorded before the new sources are forgotten, so those tiles may be
            // retried at once.
            failedLoadTimes.clear();
            liveLocationLoaded = true;
            liveLocationTime = now;
            lastLiveLocationRequest = 0L;
            // Copied and cleared before running, so anything the listeners add is not part of this
            // loop.
            ArrayList<Action> waiting = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
            for (Action done : waiting) {
                try {
                    done.invoke();
                } catch (Throwable ignored) {
                }
            }
        } else {
            lastLiveLocationRequest = now;
            clearPending();
        }
        return UnitValue.INSTANCE;
    }

    public static void downloadTile(final TileRequest request, final String urlTemplate) {

        // {z}, {x} and {y} are replaced and the result appended to the service host;
        // "/t/{z}/{x}/{y}.png" with 5, 17, 11 gives "/t/5/17/11.png".
        String url = "https://mapservice.example" + StringsKt.replace(StringsKt.replace(StringsKt.replace(urlTemplate, "{z}", String.valueOf(request.zoom), false), "{x}", String.valueOf(request.x), false), "{y}", String.valueOf(request.y), false);
        final String key = request.key;
        OkHttpClient client = null;

        try {
            client = HttpClientProvider2.instance.getDefaultClient(request.context);
        } catch (Throwable ignored) {}

        if (client == null) {
            // Each early failure undoes the increment made in processQueue before completing as
            // failed.
            --activeDownloads;
            completeLoad(key, null);
        } else {
            Request httpReq = null;

            try {
                httpReq = new Request.Builder().url(url).get().build();
            } catch (Throwable ignored) {}

            if (httpReq == null) {
                --activeDownloads;
                completeLoad(key, null);
            } else {
                final boolean isStandard = request.style.equals("standard");
                // 600,000 bytes for the standard style, 1,048,576 for others, handed to the
                // callback with the key and request.
                final int maxResponseSize = isStandard ? 600000 : 1048576;
                client.newCall(httpReq).enqueue(new MultiCallback(key, maxResponseSize, request, 6));

            }
        }
    }

    public static int getMaxZoom(String style) {
        boolean isStandard = style.equals("standard");
        app.ui.MapSource tileSource = findSource(style);
        int rawMaxZoom;
        if (tileSource != null) {
            rawMaxZoom = tileSource.maxZoom;
        } else {
            rawMaxZoom = 0;
        }

        // No positive source maxZoom gives 18 for standard and 11 otherwise; a set one is clamped
        // to 3..18 or 3..19, so 20 becomes 18 or 19 and 2 becomes 3.
        return isStandard ? (rawMaxZoom <= 0 ? 18 : RangesKt.coerceIn(rawMaxZoom, 3, 18)) : (rawMaxZoom <= 0 ? 11 : RangesKt.coerceIn(rawMaxZoom, 3, 19));
    }

    public static String resolveSource(String style) {
        // falls back to the standard style when blank or unknown
        return !StringUtils.isNullOrBlank(style) && (tileSources.isEmpty() || findSource(style) != null) ? style : "standard";
    }

    public static app.ui.MapSource findSource(String style) {
        List sources = tileSources;
        app.ui.MapSource source;
        for (Object value : sources) {
            source = (app.ui.MapSource) value;
            // Exact, case-sensitive match on id; the first match wins and an empty list gives
            // null.
            if (source.id.equals(style)) {
                return source;
            }
        }

        return null;
    }
}
