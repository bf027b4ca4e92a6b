/*
 * Wraps UrlRequest.Builder calls from android.net.http as static helpers for the method, headers,
 * upload body and direct-executor setting.
 */
package app.ui;

import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class UrlRequestHelpers {
    public static void setHttpMethod(UrlRequest.Builder builder, String method) {
        builder.setHttpMethod(method);
    }

    /**
     * The caller supplies the whole Range header value, such as bytes=0-1023.
     */
    public static void addRangeHeader(UrlRequest.Builder builder, String str) {
        builder.addHeader("Range", str);
    }

    public static void addHeader(UrlRequest.Builder builder, String str, String str2) {
        builder.addHeader(str, str2);
    }

    public static void addUserAgent(UrlRequest.Builder builder, String str) {
        builder.addHeader("User-Agent", str);
    }

    public static void setUploadProvider(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }

    public static UrlRequest.Builder allowDirectExecutor(UrlRequest.Builder builder) {
        // Marks the request's executor as allowed to run callbacks directly, and returns the same
        // builder for chaining.
        return builder.setDirectExecutorAllowed(true);
    }
}
