package app.core;

import okhttp3.Request;

/**
 * The bearer header step of a request.
 */
public final class CoreHelpers {
    private CoreHelpers() {
    }

    /** The request with the header set to scheme + token. */
    public static Request buildWithHeader(String scheme, String token, Request.Builder builder, String header) {
        return builder.header(header, scheme + token).build();
    }
}
