/*
 * Shortcuts over OkHttp's FormBody.Builder that add int-valued fields as decimal text, either
 * building the body or handing the builder back, plus a plain four-string join.
 */
package app.core;

import java.nio.charset.Charset;

import okhttp3.FormBody;

/**
 * Form-body steps shared by many requests (OkHttp's FormBody.Builder), and a four-part join.
 */
public final class FormHelpers {
    private FormHelpers() {
    }

    /** A builder holding the first field; mask bit 1 means the default charset. */
    public static FormBody.Builder newBuilder(Charset charset, int mask, Object marker, String key, String value) {
        // If bit 1 of mask is set, the charset is ignored; the marker is never read.
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static FormBody addAndBuild(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody addInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /**
     * Returns the builder unbuilt so callers can add more fields; buildFormBody adds the same two
     * fields and builds.
     */
    public static FormBody.Builder addIdAndValue(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    public static FormBody buildFormBody(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value).build();
    }

    /**
     * Plain concatenation, so a null part appears as the text "null".
     */
    public static String joinFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
