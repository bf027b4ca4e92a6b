package app.core;

import java.nio.charset.Charset;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp request and form building shortcuts.
 */
public final class HttpHelpers {
    private HttpHelpers() {
    }

    /** The request with header name: prefix + token, posting body. */
    public static Request buildAuthPost(String prefix, String token, Request.Builder builder, String name, RequestBody body) {
        return builder.header(name, prefix + token).post(body).build();
    }

    /** The request with header name: prefix + token, posting body. */
    public static Request authorizedPost(String prefix, String token, Request.Builder builder, String name, RequestBody body) {
        return builder.header(name, prefix + token).post(body).build();
    }

    /** The request with header name: prefix + token, posting body. */
    public static Request buildAuthRequest(String prefix, String token, Request.Builder builder, String name, RequestBody body) {
        return builder.header(name, prefix + token).post(body).build();
    }

    /** The request with header name: prefix + token, built. */
    public static Request buildWithHeader(String prefix, String token, Request.Builder builder, String name) {
        return builder.header(name, prefix + token).build();
    }

    /** Adds two fields to the form and builds it. */
    public static FormBody addPairsAndBuild(FormBody.Builder form, String name1, String value1, String name2, String value2) {
        return form.add(name1, value1).add(name2, value2).build();
    }

    /** Adds name1 = value (as text) and name2 = value2 to the form and builds it. */
    public static FormBody buildForm(int value, FormBody.Builder form, String name1, String name2, String value2) {
        return form.add(name1, String.valueOf(value)).add(name2, value2).build();
    }

    /** new FormBody.Builder() (default charset) with one field. */
    public static FormBody.Builder formBuilder(Charset charset, int defaults, Object marker, String name, String value) {
        return new FormBody.Builder().add(name, value);
    }

}
