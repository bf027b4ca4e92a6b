/*
 * Derives a header-based value from a cached response when invoked, so it can serve as a deferred
 * initializer. Mode 0 yields the response's CacheControl, and any other mode yields its
 * Content-Type as a MediaType.
 */
package app.core;

import okhttp3.CacheControl;
import okhttp3.MediaType;

public final class ResponseHeaderParser implements Action {
    public final int mode;
    public final CacheEntry response;

    public ResponseHeaderParser(CacheEntry okHttpResponse, int mode) {
        this.mode = mode;
        this.response = okHttpResponse;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        CacheEntry okHttpResponse = this.response;
        switch (mode) {
            case 0:
                return CacheControl.Companion.parse(okHttpResponse.responseHeaders);
            default:
                // OkHttp header lookup ignores case; a missing Content-Type gives null instead of
                // an exception.
                String header = okHttpResponse.responseHeaders.get("Content-Type");
                if (header != null) {
                    return MediaType.Companion.parse(header);
                }
                return null;
        }
    }
}
