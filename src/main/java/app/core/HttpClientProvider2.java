/*
 * Lazily creates and shares process-wide OkHttp objects: one connection pool, one 20 MiB disk
 * cache, a default client and a streaming client. Each getter reads a volatile static field first
 * and builds the object inside synchronized(this) only after checking the field again, so
 * concurrent first calls build it once. Both clients share the pool, but only the default client
 * uses the cache. Certificate pinning is added to either client only when a shared preference
 * turns it on. The static helpers at the end forward to instance.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class HttpClientProvider2 {
    /**
     * Volatile, so a client published by one thread is fully visible to another thread reading
     * without the lock.
     */
    public static volatile OkHttpClient defaultClient = null;
    public static volatile OkHttpClient streamingClient = null;
    public static volatile OkHttpClient fallbackClient = null;
    public static volatile ConnectionPool connectionPool = null;
    public static volatile Cache httpCache = null;
    public static volatile long cacheTimestamp = -1L;
    /**
     * Both names refer to one object, whose monitor guards every lazy build.
     */
    public static final HttpClientProvider2 instance = new HttpClientProvider2();
    public static final HttpClientProvider2 INSTANCE = instance;

    /**
     * Returns null, meaning no pinning, when the flag is false, when reading preferences throws,
     * or when building the pinner throws; callers then skip certificatePinner.
     */
    public static CertificatePinner buildCertificatePinner(Context cxtArg) {
        boolean enabled = false;
        try {
            // Mode 0 is MODE_PRIVATE, and the flag defaults to false when it is absent.
            SharedPreferences prefs = cxtArg.getSharedPreferences("app_config", 0);
            enabled = prefs.getBoolean("cert_pinning_enabled", false);
        } catch (Throwable ignored) {
        }

        if (!enabled) {
            return null;
        }

        try {
            // The same pin set covers the bare host and its subdomains. OkHttp accepts a
            // connection when any one pin matches the certificate chain.
            return new CertificatePinner.Builder()
                    .add("social.example",
                            "sha256/fk6IOKit1ild5647BH06ujSIq5XbCgqlbYl6ANhhi88=",
                            "sha256/sCkq5UWXjg+7mKu9lMhhYF5bGLsy7VI/UNW3tccdR7w=",
                            "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=",
                            "sha256/diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=")
                    .add("*.social.example",
                            "sha256/fk6IOKit1ild5647BH06ujSIq5XbCgqlbYl6ANhhi88=",
                            "sha256/sCkq5UWXjg+7mKu9lMhhYF5bGLsy7VI/UNW3tccdR7w=",
                            "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=",
                            "sha256/diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=")
                    .build();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Cache getCache(Context cxt) {
        Cache current = httpCache;
        if (current != null) {
            return current;
        }

        Cache created = null;
        synchronized (this) {
            current = httpCache;
            if (current != null) {
                return current;
            }

            // The cache directory sits under the app's cache directory and is created if missing.
            File dir = new File(cxt.getCacheDir(), "okhttp-cache");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 20 × 1024 × 1024 = 20,971,520 bytes as the cache's maximum size.
            created = new Cache(dir, 20L * 1024L * 1024L);
            httpCache = created;
        }

        return created;
    }

    public final OkHttpClient getDefaultClient(Context cxt) {
        OkHttpClient cached = defaultClient;
        if (cached != null) {
            return cached;
        }
        OkHttpClient instance = null;
        synchronized (this) {
            cached = defaultClient;
            if (cached != null) {
                return cached;
            }
            // 15 s to connect, 30 s per read or write, and 120 s for the whole call, including
            // retries and redirects.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.callTimeout(120, TimeUnit.SECONDS);
            builder.connectionPool(HttpClientProvider2.instance.getConnectionPool());
            builder.cache(HttpClientProvider2.instance.getCache(cxt));
            // As a network interceptor it runs between the cache and the server, unlike the
            // application interceptors added below.
            builder.addNetworkInterceptor(new CacheControlInterceptor());
            // Application interceptors wrap each other in the order added, so the first one added
            // is outermost and RetryInterceptor, added last, sits closest to the network.
            builder.addInterceptor(new GifProxyInterceptor());
            builder.addInterceptor(new HeaderInterceptor());
            // The application context is passed so the long-lived client does not reference a
            // shorter-lived context; requireNonNull fails at once if there is none.
            builder.addInterceptor(new AuthHeaderInterceptor2((Context) Objects.requireNonNull(cxt.getApplicationContext())));
            builder.addInterceptor(new AuthHeaderInterceptor());
            builder.addInterceptor(new AcceptLanguageInterceptor());
            builder.addInterceptor(new DevHeaderInterceptor((Context) Objects.requireNonNull(cxt.getApplicationContext())));
            builder.addInterceptor(new OfflineCacheInterceptor((Context) Objects.requireNonNull(cxt.getApplicationContext())));
            builder.addInterceptor(new ApiErrorInterceptor());
            builder.addInterceptor(new RetryInterceptor());
            builder.retryOnConnectionFailure(true);

            CertificatePinner pinner = buildCertificatePinner(cxt);
            if (pinner != null) {
                builder.certificatePinner(pinner);
            }

            instance = builder.build();
            // Published only after build completes, so lock-free readers never see a half-built
            // client.
            defaultClient = instance;
            return instance;
        }
    }

    public final OkHttpClient getStreamingClient(Context cxt) {
        OkHttpClient cached = streamingClient;
        if (cached != null) {
            return cached;
        }
        OkHttpClient instance = null;
        synchronized (this) {
            cached = streamingClient;
            if (cached != null) {
                return cached;
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(15, TimeUnit.SECONDS);
            // No call timeout is set here, so a transfer is bounded only by the 60 s read and 120
            // s write limits per operation. This client also has no cache.
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(120, TimeUnit.SECONDS);
            // Sharing the pool lets both clients reuse the same idle connections.
            builder.connectionPool(HttpClientProvider2.instance.getConnectionPool());
            builder.addInterceptor(new GifProxyInterceptor());
            builder.addInterceptor(new HeaderInterceptor());
            builder.addInterceptor(new AuthHeaderInterceptor());
            builder.addInterceptor(new AcceptLanguageInterceptor());
            builder.addInterceptor(new DevHeaderInterceptor((Context) Objects.requireNonNull(cxt.getApplicationContext())));
            builder.addInterceptor(new LastWriteTimeInterceptor());
            builder.addInterceptor(new ApiErrorInterceptor());
            builder.retryOnConnectionFailure(true);

            CertificatePinner pinner = buildCertificatePinner(cxt);
            if (pinner != null) {
                builder.certificatePinner(pinner);
            }

            instance = builder.build();
            streamingClient = instance;
            return instance;
        }
    }

    public final ConnectionPool getConnectionPool() {
        ConnectionPool cached = connectionPool;
        if (cached != null) {
            return cached;
        }
        ConnectionPool instance = null;
        synchronized (this) {
            cached = connectionPool;
            if (cached != null) {
                return cached;
            }
            // Keeps up to 10 idle connections and evicts each one after 5 minutes unused.
            instance = new ConnectionPool(10, 5L, TimeUnit.MINUTES);
            connectionPool = instance;
            return instance;
        }
    }

    /** The default client (same as getDefaultClient). */
    public static OkHttpClient client(Context cxt) {
        return instance.getDefaultClient(cxt);
    }

    /** The default client (same as getDefaultClient). */
    public static OkHttpClient getClient(Context cxt) {
        return instance.getDefaultClient(cxt);
    }

    /** The default client (same as getDefaultClient). */
    public static OkHttpClient clientFor(Context cxt) {
        return instance.getDefaultClient(cxt);
    }

    /** The default client (same as getDefaultClient). */
    public static OkHttpClient forContext(Context cxt) {
        return instance.getDefaultClient(cxt);
    }

    /** The default client (same as getDefaultClient). */
    public static OkHttpClient get(Context cxt) {
        return instance.getDefaultClient(cxt);
    }

    /** The client for uploads (same as getStreamingClient). */
    public static OkHttpClient uploadClient(Context cxt) {
        return instance.getStreamingClient(cxt);
    }

    /** The default client (same as getDefaultClient). */
    public static OkHttpClient defaultClient(Context cxt) {
        return instance.getDefaultClient(cxt);
    }

    /** The default client (same as getDefaultClient). */
    public static OkHttpClient obtain(Context cxt) {
        return instance.getDefaultClient(cxt);
    }
}
