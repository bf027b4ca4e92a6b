/*
 * Rewrites outgoing OkHttp GET requests based on connectivity and a shared timestamp. A GET made
 * while no usable network is found is sent as cache-only, accepting responses up to seven days
 * stale. A GET made within 20 seconds of HttpClientProvider2.cacheTimestamp is forced to the
 * network. Every other request passes through unchanged.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineCacheInterceptor implements Interceptor {
    public final Context context;

    public OfflineCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        boolean z;
        Request requestRequest = chain.request();

        // Only GET requests get the connectivity check; every other method is treated as
        // connected.
        if (Intrinsics.areEqual(requestRequest.method(), "GET")) {
            Context context = this.context;
            boolean zIsConnected = false;
            try {
                Object systemService = context.getSystemService("connectivity");
                ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                if (connectivityManager == null) {
                    // Without connectivity info the request goes to the network as usual.
                    zIsConnected = true;
                } else {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null && networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)) {
                            zIsConnected = true;
                        }
                    }
                }
            } catch (Throwable unused) {
                // Errors during the check also count as connected, so the cache-only path is taken
                // only when the check positively finds no usable network.
                zIsConnected = true;
            }
            z = zIsConnected;
        } else {
            z = true;
        }
        if (!z) {
            // With onlyIfCached OkHttp answers from its cache alone and fails the call instead of
            // using the network when nothing suitable is cached.
            requestRequest = requestRequest.newBuilder().cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(7, TimeUnit.DAYS).build()).build();
            return chain.proceed(requestRequest);
        }
        if (Intrinsics.areEqual(requestRequest.method(), "GET")) {
            long j = HttpClientProvider2.cacheTimestamp;
            // A negative timestamp turns forcing off; a timestamp 5000 ms ago forces the network,
            // one 25000 ms ago does not, and requests already marked cache-only are left alone.
            if (j >= 0 && SystemClock.elapsedRealtime() - j < 20000 && !requestRequest.cacheControl().onlyIfCached()) {
                requestRequest = requestRequest.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
            }
        }
        return chain.proceed(requestRequest);
    }
}
