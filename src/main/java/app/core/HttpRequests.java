package app.core;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp request building shortcuts.
 */
public final class HttpRequests {
    private HttpRequests() {
    }

    public static Request.Builder builder(String url) {
        return new Request.Builder().url(url);
    }

    public static Request.Builder newBuilder(String url) {
        return new Request.Builder().url(url);
    }

    public static Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    /** builder with header name: prefix + token, built. */
    public static Request withHeader(String prefix, String token, Request.Builder builder, String name) {
        return builder.header(name, prefix + token).build();
    }

    /** builder with header name: prefix + token, built. */
    public static Request buildWithHeader(String prefix, String token, Request.Builder builder, String name) {
        return builder.header(name, prefix + token).build();
    }

    /** A request to url with the bearer token and the given method and body. */
    public static Request build(String url, String token, String method, RequestBody body) {
        return new Request.Builder().url(url).header("Authorization", "Bearer " + token).method(method, body).build();
    }

    /** A request to url with the bearer token and the given method and body. */
    public static Request buildRequest(String url, String token, String method, RequestBody body) {
        return build(url, token, method, body);
    }

    /** Sends method + body to url with the session's bearer token on the client; the outcome goes to callback. */
    public static void send(OkHttpClient client, String url, SessionManager session, String method, RequestBody body, Callback callback) {
        client.newCall(build(url, session.getAuthToken(), method, body)).enqueue(callback);
    }

}
