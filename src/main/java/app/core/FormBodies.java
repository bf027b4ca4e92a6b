/*
 * Helpers that start, extend and finish OkHttp form bodies. The builder step picks the charset.
 * The finishing steps add an int as its decimal text, sometimes followed by a string pair, and
 * then call build. Callers start a builder with newBuilder, or pass their own, and hand it to one
 * finishing step.
 */
package app.core;

import java.nio.charset.Charset;

import okhttp3.FormBody;

/**
 * Form-body steps shared by many requests (OkHttp's FormBody.Builder).
 */
public final class FormBodies {
    private FormBodies() {
    }

    /**
     * When bit 1 of mask is set, the charset argument is ignored and the no-charset builder is
     * used. For example, mask 1 ignores the charset and mask 0 passes it to OkHttp.
     */
    private static FormBody.Builder builder(Charset charset, int mask) {
        return (mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset);
    }

    /** A builder holding the first field; mask bit 1 means the default charset. */
    public static FormBody.Builder newBuilder(Charset charset, int mask, Object marker, String key, String value) {
        // The marker argument is never read; only charset and mask shape the builder.
        return builder(charset, mask).add(key, value);
    }

    /**
     * Does the same steps as newBuilder.
     */
    public static FormBody.Builder newFormBuilder$default(Charset charset, int mask, Object marker, String key, String value) {
        return builder(charset, mask).add(key, value);
    }

    /**
     * Builds a body with no fields, choosing the charset as builder does; empty below does the
     * same.
     */
    public static FormBody emptyBody(Charset charset, int mask, Object marker) {
        return builder(charset, mask).build();
    }

    public static FormBody empty(Charset charset, int mask, Object marker) {
        return builder(charset, mask).build();
    }

    /**
     * The int is added as decimal text, so 42 becomes "42", and the body is built. intField and
     * buildWithInt do the same.
     */
    public static FormBody withIntField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody intField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody buildWithInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /**
     * Adds the int field first and then the string pair, so the fields keep that order.
     * addPairAndBuild does the same.
     */
    public static FormBody buildWithId(int value, FormBody.Builder builder, String key, String key2, String value2) {
        return builder.add(key, String.valueOf(value)).add(key2, value2).build();
    }

    public static FormBody addPairAndBuild(int value, FormBody.Builder builder, String key, String key2, String value2) {
        return builder.add(key, String.valueOf(value)).add(key2, value2).build();
    }

    /**
     * Both pairs are added in argument order before the body is built.
     */
    public static FormBody addAndBuild(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }
}
