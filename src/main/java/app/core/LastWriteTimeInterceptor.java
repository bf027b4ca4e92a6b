/*
 * An OkHttp interceptor that passes each request on unchanged. After a successful response to any
 * method other than GET or HEAD, it stores SystemClock.elapsedRealtime in the shared
 * HttpClientProvider2.cacheTimestamp.
 */
package app.core;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public final class LastWriteTimeInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        chain.getClass();

        // Proceeding first means the timestamp marks completion, and a request that fails or
        // throws never updates it.
        Response response = chain.proceed(chain.request());
        String method = chain.request().method();
        // Remember when the last successful write request finished (OfflineCacheInterceptor reads it).
        if (!Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD") && response.isSuccessful()) {
            HttpClientProvider2.cacheTimestamp = SystemClock.elapsedRealtime();
        }

        return response;
    }
}
