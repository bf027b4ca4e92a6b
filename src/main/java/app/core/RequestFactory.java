package app.core;

import coil.transition.Transition;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A coil transition factory (create hands a result to its target); DEFAULT is coil's
 * shared no-animation factory. The static helpers build the app's OkHttp requests.
 */
public interface RequestFactory extends Transition.Factory {

    public final static Transition.Factory DEFAULT = Transition.Factory.NONE;

    /** A new OkHttp request builder for the url. */
    public static Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    public static Request.Builder builderFor(String url) {
        return new Request.Builder().url(url);
    }

    public static Request.Builder forUrl(String url) {
        return new Request.Builder().url(url);
    }

    /** A POST of body with the header set to prefix + token (e.g. "Authorization: Bearer ..."). */
    public static Request buildAuthorizedPost(String prefix, String token, Request.Builder builder, String header, RequestBody body) {
        return builder.header(header, prefix.concat(String.valueOf(token))).post(body).build();
    }

    /** A GET with the header set to prefix + token. */
    public static Request authorized(String prefix, String token, Request.Builder builder, String header) {
        return builder.header(header, prefix.concat(String.valueOf(token))).build();
    }
}
