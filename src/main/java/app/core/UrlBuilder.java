package app.core;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Request and string building steps: a POST with an Authorization header, and toString() parts.
 */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** The header value is scheme followed by token, under headerName. */
    public static Request authorizedPost(String scheme, String token, Request.Builder builder, String headerName, FormBody body) {
        return builder.header(headerName, scheme + token).post(body).build();
    }

    public static StringBuilder buildSequence(String first, int firstValue, String second, int secondValue, String third) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    /** prefix, the value, middle, then tail: ("...&id=", "&lang=", "de", 7) gives "...&id=7&lang=de". */
    public static String build(String prefix, String middle, String tail, int value) {
        return prefix + value + middle + tail;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
