/*
 * Static helpers that start OkHttp requests with a url, set one header to a prefix joined with a
 * value, attach a POST body or a cache policy, and fill form bodies. Most methods come in groups
 * with identical bodies, so either name gives the same result. The methods that call build() need
 * a url already set on the builder.
 */
package app.core;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** OkHttp request and form one-liners of the API clients. */
public final class RequestHelpers {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private RequestHelpers() {
    }

    public static Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    public static Request.Builder builderFor(String url) {
        return new Request.Builder().url(url);
    }

    /** builder.url(prefix + id). */
    public static Request.Builder withUrl(String prefix, Object id, Request.Builder builder) {
        // String concatenation turns id into text, so a null id gives a url ending in "null".
        return builder.url(prefix + id);
    }

    public static Request.Builder buildUrl(String prefix, Object id, Request.Builder builder) {
        return builder.url(prefix + id);
    }

    public static String withIntSuffix(Object id, String prefix) {
        // Note the argument order: id comes first but is appended after prefix, e.g. (7, "users/")
        // gives "users/7".
        return prefix + id;
    }

    public static Request withBearer(String prefix, String value, Request.Builder builder, String name) {
        // header() replaces any earlier value of that name; e.g. ("Bearer ", "abc", b,
        // "Authorization") sends "Authorization: Bearer abc".
        return builder.header(name, prefix + value).build();
    }

    public static Request addBearerHeader(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value).build();
    }

    public static Request addPrefixedHeader(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value).build();
    }

    public static Request withAuthorization(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value).build();
    }

    public static Request buildWithHeader(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value).build();
    }

    public static Request buildGetRequest(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value).build();
    }

    public static Request authorizedPost(String prefix, String value, Request.Builder builder, String name, RequestBody body) {
        // The header is set before post(), and build() throws IllegalStateException when the
        // builder has no url.
        return builder.header(name, prefix + value).post(body).build();
    }

    public static Request buildPostRequest(String prefix, String value, Request.Builder builder, String name, RequestBody body) {
        return builder.header(name, prefix + value).post(body).build();
    }

    public static Request withCacheControl(Request.Builder builder, CacheControl cacheControl) {
        return builder.cacheControl(cacheControl).build();
    }

    public static FormBody formWithInt(int value, FormBody.Builder builder, String key) {
        // The int is written in decimal, so 42 becomes the field value "42".
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody addField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody.Builder addIdAndValue(int id, FormBody.Builder builder, String idKey, String key, String value) {
        // Returns the builder unbuilt so the caller can add more fields; the id field goes in
        // before the key/value pair.
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    /** A form with one field (okhttp3 FormBody.Builder's default charset). */
    public static FormBody formBodyOf(Object charset, int mask, Object unused, String key, String value) {
        // charset, mask and unused are ignored; only key and value reach the form.
        return new FormBody.Builder().add(key, value).build();
    }
}
