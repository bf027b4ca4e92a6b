package app.core;

import okhttp3.Request;

/** A new OkHttp request builder for the url. */
public final class RequestBuilders {
    private RequestBuilders() {
    }

    public static Request.Builder forUrl(String url) {
        return new Request.Builder().url(url);
    }

    public static Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }
}
