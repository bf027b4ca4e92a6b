/*
 * Provides shared media playback setup: a load control with fixed buffer limits and a cache-backed
 * data source factory. The cache is a single SimpleCache held in a static field. It is created
 * lazily in the app cache directory under reels-media-cache with least-recently-used eviction, and
 * every factory built reuses it. Reads the cache cannot serve go through a ResolvingDataSource
 * over the default data source with a fixed user agent, using SharedCallbacks as the resolver.
 */
package app.core;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultLoadControl;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaSources {
    
    public static final Set pending = Collections.synchronizedSet(new HashSet());
    
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(10));
    public static final MediaSources INSTANCE = new MediaSources();
    /**
     * Volatile so the double-checked lock in getSimpleCache publishes a fully built cache to other
     * threads.
     */
    public static volatile SimpleCache cache = null;

    public static DefaultLoadControl createLoadControl() {
        // Buffer durations in ms: 2000 minimum, 20000 maximum, 1000 before playback starts and
        // 2000 before resuming after a rebuffer. With time not prioritised over size, reaching the
        // 20 MiB byte target stops buffering even below the 2000 ms minimum.
        return new DefaultLoadControl.Builder()
            .setBufferDurationsMs(2000, 20000, 1000, 2000)
            .setTargetBufferBytes(20 * 1024 * 1024)
            .setPrioritizeTimeOverSizeThresholds(false)
            .build();
    }
    
    public final CacheDataSource.Factory createCacheDataSourceFactory(Context context) {
        SharedCallbacks resolver = new SharedCallbacks();
        
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent("AppClient-Android");
        DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(context, httpDataSourceFactory);
        
        // Flag 2: fall back to the upstream source when the cache fails
        CacheDataSource.Factory factory = new CacheDataSource.Factory().setCache(getSimpleCache(context))
            .setUpstreamDataSourceFactory(new ResolvingDataSource.Factory(upstreamFactory, resolver))
            .setFlags(2);
        return factory;
    }
    
    private final SimpleCache getSimpleCache(Context context) {
        SimpleCache simpleCache = cache;
        if (simpleCache == null) {
            synchronized (this) {
                // The second read inside the lock keeps two threads that both saw null from each
                // building a SimpleCache over the same directory.
                simpleCache = cache;
                if (simpleCache == null) {
                    File cacheDir = new File(context.getCacheDir(), "reels-media-cache");
                    // 256 * 1024 * 1024 = 268435456 bytes. Least recently used entries are removed
                    // once the cache grows past that.
                    LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(256 * 1024 * 1024);
                    StandaloneDatabaseProvider dbProvider = new StandaloneDatabaseProvider(context);
                    SimpleCache newCache = new SimpleCache(cacheDir, evictor, dbProvider);
                    cache = newCache;
                    simpleCache = newCache;
                }
            }
        }
        return simpleCache;
    }
}
