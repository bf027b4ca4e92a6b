/*
 * Loads map tiles for several map sources and keeps them in a shared in-memory LRU cache, an
 * on-disk cache and a set of static maps and queues keyed by tile key. requestTile merges repeated
 * requests per key, skips keys marked missing or recently failed, and collects waiting callbacks.
 * The load then waits in withMapKey until the map sources are known. processQueue takes normal
 * requests before prefetches, tries the disk cache on a two-thread executor and falls back to a
 * download, and completeTile stores the bitmap and runs the callbacks. Disk results are posted
 * back to the main thread through mainHandler. Apart from memory cache reads, the maps and queues
 * are used without locks.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.HttpClientProvider2;
import app.core.LruSizedCache;
import app.core.NamedThreadFactory;
import app.core.CachedPayload;
import app.core.ScanCache;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import app.core.Action;

public final class MapTileCache {

    /**
     * Built once by getDiskCache. It is volatile so the unlocked first read sees a fully built
     * instance. It stays null if construction throws, so the next call tries again.
     */
    public static volatile ScanCache diskCache;
    /**
     * Loads in flight. processQueue raises it before starting a load and starts none at 6 or more.
     * fallbackDownload lowers it when it cannot even start a download.
     */
    public static int activeLoads;
    /**
     * While false, processQueue completes every request as failed, and withMapKey always waits for
     * the key.
     */
    public static boolean sourcesReady;
    /**
     * elapsedRealtime of the last key load. After KEY_REFRESH_MS, withMapKey asks for the key
     * again.
     */
    public static long keyLoadedAt;
    /**
     * True while a map key request is in flight, so withMapKey only queues further callbacks
     * instead of posting again.
     */
    public static boolean keyLoading;
    /**
     * withMapKey treats 0 as no recorded failure.
     */
    public static long keyFailedAt;

    public static final MapTileCache INSTANCE = new MapTileCache();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ~24MB in-memory tile cache
    public static final LruSizedCache memoryCache = new LruSizedCache(24L * 1024 * 1024, new ClickActionFunction(23), null);

    /**
     * Shared by disk cache setup and disk reads, so at most two of these run at once.
     */
    public static final ExecutorService executor;

    // Callbacks waiting for each tile key that is being loaded
    public static final HashMap pendingCallbacks;
    /**
     * Callbacks beyond eight for one tile are dropped, but the tile is still loaded.
     */
    private static final int MAX_CALLBACKS_PER_TILE = 8;

    // Tile keys with the time of their last failed load
    public static final HashMap failedAt;
    /**
     * requestTile ignores a key for 20 s after its last failed load.
     */
    private static final long RETRY_COOLDOWN_MS = 20_000L;

    // Tile keys marked missing, with the time they were marked
    public static final HashMap missingAt;
    /**
     * isRecentlyMissing drops a mark once it is older than 10 minutes.
     */
    private static final long MISSING_RETRY_MS = 600_000L;

    // Cache times used to expire in-memory tiles
    public static final HashMap fetchedAt;
    /**
     * getMemoryTile drops a tile whose fetchedAt time is older than 60 s. A tile with no fetchedAt
     * entry never expires this way.
     */
    private static final long TILE_MEMORY_TIMEOUT_MS = 60_000L;

    public static final HashMap auxiliaryEntries;

    /**
     * Normal requests go here, and processQueue drains this queue before lowPriorityQueue.
     */
    public static final ArrayDeque fetchQueue;
    public static final ArrayDeque lowPriorityQueue;

    // Map sources loaded together with the map key
    public static List sources;
    /**
     * Loads waiting in withMapKey for the map key. clearPending empties it.
     */
    public static final ArrayList pendingKeyCallbacks;
    /**
     * Within 20 s of a failed key load, withMapKey gives up at once instead of asking again.
     */
    private static final long KEY_FAILED_RETRY_MS = 20_000L;
    /**
     * A key older than this is fetched again even while sourcesReady is true.
     */
    private static final long KEY_REFRESH_MS = 21_600_000L; // 6 hours

    // Cap on queued low-priority (prefetch) requests
    private static final int MAX_LOW_PRIORITY_QUEUE = 48;

    static {
        ExecutorService executorService = Executors.newFixedThreadPool(2, new NamedThreadFactory(4));
        executor = executorService;
        pendingCallbacks = new HashMap();
        failedAt = new HashMap();
        missingAt = new HashMap();
        fetchedAt = new HashMap();
        auxiliaryEntries = new HashMap();
        fetchQueue = new ArrayDeque();
        lowPriorityQueue = new ArrayDeque();
        sources = CollectionsKt.emptyList();
        pendingKeyCallbacks = new ArrayList();
    }

    /**
     * Returns the shared disk cache using a double-checked lock, and builds it on first use in the
     * app cache directory. Each time it has to be built, BackgroundTask2 is also scheduled on the
     * executor. Failures to schedule or to build are swallowed, and a null result makes
     * processQueue download instead.
     */
    public final ScanCache getDiskCache(Context context) {
        ScanCache result = diskCache;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            // Reading it again under the lock makes two threads that both missed the fast path
            // build only one cache.
            result = diskCache;
            if (result == null) {
                try { executor.execute(new BackgroundTask2(context, 14)); } catch (Throwable e) {}
                try {
                    result = new ScanCache(new File(context.getCacheDir(), "ft_map_tiles_v2"));
                    diskCache = result;
                } catch (Throwable e) {
                    result = null;
                }
            }
            return result;
        }
    }

    // Attribution text for a source; the standard source falls back to the OpenStreetMap credit
    public static String getAttribution(String source) {
        MapSource mapSource = findSource(source);
        // For example, an unknown "topo" gives "", an unknown "standard" gives the credit, a known
        // "standard" with a blank attribution gives the credit, and any other known source gives
        // its own attribution even when it is blank.
        if (mapSource == null) {
            if (!source.equals("standard")) {
                return "";
            }
        } else {
            String attribution = mapSource.attribution;
            if (!StringsKt.isBlank(attribution) || !source.equals("standard")) {
                return attribution;
            }
        }
        return "\u00a9 OpenStreetMap";
    }

    // Resolve source by key (returns default if not found or empty)
    public static String resolveSource(String source) {
        if (StringsKt.isBlank(source)) {
            return "standard";
        }
        // While the source list is still empty, any non-blank key is kept as it is.
        if (!sources.isEmpty()) {
            if (findSource(source) == null) {
                return "standard";
            }
        }
        return source;
    }

    // True while the tile key is marked missing; the mark expires after MISSING_RETRY_MS
    public static boolean isRecentlyMissing(String key) {
        Long l = (Long) missingAt.get(key);
        if (l != null) {
            // An expired mark is removed here, so the key can be requested again.
            if (SystemClock.elapsedRealtime() - l > MISSING_RETRY_MS) {
                missingAt.remove(key);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the memory-cached bitmap or null. A tile fetched more than 60 s ago is removed from
     * fetchedAt and from the memory cache and reported as absent.
     */
    public static Bitmap getMemoryTile(int zoom, int x, int y, String source) {
        LruSizedCache cache = memoryCache;
        String key = buildTileKey(zoom, x, y, source);
        Long l = (Long) fetchedAt.get(key);
        if (l == null || SystemClock.elapsedRealtime() - l <= TILE_MEMORY_TIMEOUT_MS) {
            Object tile;
            // Uses the cache's own lock, the same lock requestTile takes for its lookup.
            synchronized (cache) {
                tile = cache.entries.get(key);
            }
            return (Bitmap) tile;
        }
        fetchedAt.remove(key);
        cache.remove(key);
        return null;
    }

    /**
     * Runs on the executor: a tile found in the disk cache is decoded and handed to the waiting
     * callbacks on the main thread, as a downloaded one is; a miss, or a cached file that does not
     * decode, falls back to the download.
     */
    static void loadFromDisk(ScanCache diskCache, RequestParams requestParams, String tileKey, String urlTemplate) {
        Bitmap bitmap = null;
        String label = null;
        try {
            CachedPayload payload = diskCache.get(requestParams.zoom, requestParams.x, requestParams.y, requestParams.source);
            if (payload != null && payload.data != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The same RGB_565 decoding as the download path.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(payload.data, 0, payload.data.length, options);
                label = payload.label;
            }
        } catch (Throwable ignored) {
            bitmap = null;
        }
        if (bitmap == null) {
            // The load stays counted in activeLoads, because fallbackDownload carries on with the
            // same request.
            fallbackDownload(requestParams, urlTemplate);
            return;
        }
        Ref.ObjectRef bitmapRef = new Ref.ObjectRef();
        bitmapRef.element = bitmap;
        Ref.ObjectRef sourceRef = new Ref.ObjectRef();
        sourceRef.element = label;
        // The bitmap and the payload label travel in references to TileResultTask, which runs on
        // the main thread through mainHandler.
        mainHandler.post(new TileResultTask(new Ref.BooleanRef(), bitmapRef, new Ref.BooleanRef(), tileKey, sourceRef));
    }

    // Downloads the tile directly over the network (used when the disk cache is unavailable)
    public static void fallbackDownload(RequestParams requestParams, String urlTemplate) {
        OkHttpClient okHttpClient;
        Request request;
        String tileKey = requestParams.key;
        String replace = "https://app.example".concat(StringsKt.replace(StringsKt.replace(StringsKt.replace(urlTemplate, "", String.valueOf(requestParams.zoom), false), "", String.valueOf(requestParams.x), false), "", String.valueOf(requestParams.y), false));
        try {
            okHttpClient = HttpClientProvider2.getClient(requestParams.context);
        } catch (Throwable th) {
            okHttpClient = null;
        }
        // Without a client, the load is uncounted and the tile is completed as failed, so its
        // callback list does not linger in pendingCallbacks.
        if (okHttpClient == null) {
            activeLoads--;
            completeTile(tileKey, null);
            return;
        }
        try {
            request = new Request.Builder().url(replace).get().build();
        } catch (Throwable th2) {
            request = null;
        }
        if (request == null) {
            activeLoads--;
            completeTile(tileKey, null);
        } else {
            // TaggedCallback gets the key, the request and a value of 600000 for the standard
            // source or 1048576 for any other.
            okHttpClient.newCall(request).enqueue(new TaggedCallback(tileKey, requestParams.source.equals("standard") ? 600000 : 1048576, requestParams, 6));
        }
    }

    /**
     * For standard, the source's maxZoom is clamped to 3..18, or 18 is used when it is unknown or
     * not positive. For other sources it is clamped to 3..19, or 11 is used. For example, standard
     * with maxZoom 20 gives 18, another source with 2 gives 3, and an unlisted non-standard source
     * gives 11.
     */
    public static int getMaxZoom(String source) {
        int i;
        boolean zEquals = source.equals("standard");
        MapSource mapSourceFindSource = findSource(source);
        if (mapSourceFindSource != null) {
            i = mapSourceFindSource.maxZoom;
        } else {
            i = 0;
        }
        if (zEquals) {
            if (i <= 0) {
                return 18;
            }
            return RangesKt.coerceIn(i, 3, 18);
        }
        if (i <= 0) {
            return 11;
        }
        return RangesKt.coerceIn(i, 3, 19);
    }

    // Keeps letters, digits, '_', '.' and '-' of the trimmed key, at most 40 characters
    public static String sanitizeSourceKey(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String trimmed = StringsKt.trim(str).toString();
        int length = trimmed.length();
        for (int i = 0; i < length; i++) {
            char charAt = trimmed.charAt(i);
            // The ranges are ASCII only: '{' follows 'z', '[' follows 'Z' and ':' follows '9'.
            // Accented letters and spaces inside the key are dropped.
            if ('a' <= charAt && charAt < '{' || 'A' <= charAt && charAt < '[' || '0' <= charAt && charAt < ':'
                    || charAt == '_' || charAt == '.' || charAt == '-') {
                sb.append(charAt);
            }
            // The cap counts kept characters, so a 50-letter key gives its first 40.
            if (sb.length() >= 40) {
                break;
            }
        }
        if (sb.length() == 0) {
            return null;
        }
        return sb.toString();
    }

    /**
     * Zoom outside 3..19 is ignored. A tile already in memory runs the callback at once. A tile
     * marked missing, or failed within 20 s, is dropped without calling back. The first request
     * for a key creates its callback list and starts the load through withMapKey. Later requests
     * only add their callback.
     */
    public final void requestTile(Context context, String source, int zoom, int x, int y, Action callback, boolean lowPriority) {
        if (zoom < 3 || zoom > 19) {
            return;
        }
        String tileKey = buildTileKey(zoom, x, y, source);
        Object cached;
        synchronized (memoryCache) {
            cached = memoryCache.entries.get(tileKey);
        }
        if (cached != null) {
            if (callback != null) {
                callback.invoke();
                return;
            }
            return;
        }
        if (isRecentlyMissing(tileKey)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Long l = (Long) failedAt.get(tileKey);
        if (l != null && now - l.longValue() < RETRY_COOLDOWN_MS) {
            return;
        }
        ArrayList callbacks = (ArrayList) pendingCallbacks.get(tileKey);
        if (callbacks == null) {
            // A first prefetch is dropped when 48 prefetches are already queued. Normal first
            // requests are not limited here.
            if (!lowPriority || lowPriorityQueue.size() < MAX_LOW_PRIORITY_QUEUE) {
                ArrayList newCallbacks = new ArrayList();
                if (callback != null) {
                    newCallbacks.add(callback);
                }
                pendingCallbacks.put(tileKey, newCallbacks);
                Context applicationContext = context.getApplicationContext();
                // The application context is passed on so queued loads do not hold the caller's
                // context.
                withMapKey(applicationContext, new TileLoadTask(source, tileKey, lowPriority, applicationContext, zoom, x, y));
                return;
            }
            return;
        }
        // A repeated request without a callback changes nothing, even a normal one for a tile
        // whose prefetch is still queued.
        if (callback != null) {
            if (callbacks.size() < MAX_CALLBACKS_PER_TILE) {
                callbacks.add(callback);
            }
            if (lowPriority) {
                return;
            }
            // Promote a queued prefetch of the same tile to the normal queue
            Iterator it = lowPriorityQueue.iterator();
            while (it.hasNext()) {
                RequestParams requestParams = (RequestParams) it.next();
                if (requestParams.key.equals(tileKey)) {
                    it.remove();
                    fetchQueue.addLast(requestParams);
                    // A queued prefetch of the same tile moves to the end of the normal queue, and
                    // the queue is run again.
                    processQueue();
                    return;
                }
            }
        }
    }

    /**
     * Checks that x and y lie inside the 2^zoom grid, so zoom 3 allows 0..7. It then requests the
     * tile at low priority with no callback.
     */
    public final void prefetchTile(Context context, String source, int zoom, int x, int y) {
        if (zoom < 3 || zoom > 19 || x < 0 || y < 0) {
            return;
        }
        int tileCount = 1 << zoom;
        if (x >= tileCount || y >= tileCount) {
            return;
        }
        requestTile(context, source, zoom, x, y, null, true);
    }

    // Starts queued loads while fewer than 6 are active; prefetches only run while fewer than 2 are active
    public final void processQueue() {
        while (true) {
            int i = activeLoads;
            if (i >= 6) {
                return;
            }
            RequestParams requestParams = (RequestParams) fetchQueue.removeFirstOrNull();
            if (requestParams == null) {
                // Prefetches wait while 2 or more loads are active.
                requestParams = activeLoads < 2 ? (RequestParams) lowPriorityQueue.removeFirstOrNull() : null;
                if (requestParams == null) {
                    return;
                }
            }
            String tileKey = requestParams.key;
            String sourceUrl = null;
            if (sourcesReady) {
                MapSource mapSourceFindSource = findSource(requestParams.source);
                if (mapSourceFindSource != null) {
                    sourceUrl = mapSourceFindSource.urlTemplate;
                }
            }
            // An unknown source, or sources not loaded yet, completes the tile as failed without
            // counting a load.
            if (sourceUrl == null) {
                completeTile(tileKey, null);
            } else {
                // The load is counted before the disk read, which may turn into a download that
                // keeps the same count.
                activeLoads++;
                ScanCache dc = getDiskCache(requestParams.context);
                if (dc == null) {
                    fallbackDownload(requestParams, sourceUrl);
                } else {
                    try {
                        final RequestParams params = requestParams;
                        final String template = sourceUrl;
                        executor.execute(() -> loadFromDisk(dc, params, tileKey, template));
                    } catch (Throwable th) {
                        fallbackDownload(requestParams, sourceUrl);
                    }
                }
            }
        }
    }

    // Drops waiting callbacks and marks every pending tile as failed
    public static void clearPending() {
        pendingKeyCallbacks.clear();
        long now = SystemClock.elapsedRealtime();
        // Iterates over a copy of the keys because entries are removed in the loop. Each pending
        // key gets the current time in failedAt, so requestTile ignores it for 20 s.
        for (Object key : new ArrayList(pendingCallbacks.keySet())) {
            pendingCallbacks.remove(key);
            failedAt.put(key, now);
        }
        fetchQueue.clear();
        lowPriorityQueue.clear();
    }

    /**
     * Linear search of sources by id. Returns null when the list is empty or has no match.
     */
    public static MapSource findSource(String key) {
        for (MapSource mapSource : (List<MapSource>) sources) {
            if (mapSource.id.equals(key)) {
                return mapSource;
            }
        }
        return null;
    }

    /**
     * Removes the key's callbacks. On success it stores the bitmap, clears the key's failure time
     * and runs the callbacks. On failure it records the time and runs the callbacks only for
     * sources other than standard, so a failed standard tile calls no one back. An exception from
     * one callback is swallowed and does not stop the rest.
     */
    public static void completeTile(String key, Bitmap bitmap) {
        ArrayList arrayList = (ArrayList) pendingCallbacks.remove(key);
        if (bitmap != null) {
            memoryCache.put(bitmap, key);
            failedAt.remove(key);
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Object obj = it.next();
                    try {
                        ((Action) obj).invoke();
                    } catch (Throwable th) {
                    }
                }
            }
        } else {
            failedAt.put(key, SystemClock.elapsedRealtime());
            // The map is wiped once it holds more than 400 keys, which also lifts every cooldown.
            if (failedAt.size() > 400) {
                failedAt.clear();
            }
            if (arrayList != null && !StringsKt.startsWith(key, "standard|", false)) {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Object obj2 = it2.next();
                    try {
                        ((Action) obj2).invoke();
                    } catch (Throwable th2) {
                    }
                }
            }
        }
    }

    // Runs onReady once the map key is loaded; a recent key load failure drops the pending callbacks
    public static void withMapKey(Context context, Action onReady) {
        long now = SystemClock.elapsedRealtime();
        if (sourcesReady && now - keyLoadedAt < KEY_REFRESH_MS) {
            onReady.invoke();
            return;
        }
        // The callback is queued before the failure check, so clearPending drops it along with
        // every other waiting load.
        pendingKeyCallbacks.add(onReady);
        if (keyLoading) {
            return;
        }
        if (keyFailedAt != 0 && now - keyFailedAt < KEY_FAILED_RETRY_MS) {
            clearPending();
            return;
        }
        // This method only ever sets keyLoading to true. It stays set until the answer handler
        // changes it.
        keyLoading = true;
        app.core.LiveLocationApi api = app.core.LiveLocationApi.INSTANCE;
        TransformFunction transform = new TransformFunction(11);
        // ApiResponseHandler2 kind 1 reads the map key answer into the list of map sources.
        app.core.ApiResponseHandler2 callback = new app.core.ApiResponseHandler2(1, transform);
        api.post(context, "map_key", app.core.EmptyItems.LIST, "https://mapservice.example/ajax/api_live_location.php", callback);
    }

    /**
     * Builds keys like "standard|5/10/12" for source standard, zoom 5, x 10 and y 12. completeTile
     * relies on the "standard|" prefix.
     */
    public static String buildTileKey(int zoom, int x, int y, String source) {
        return source + '|' + zoom + '/' + x + '/' + y;
    }
}
