/*
 * Small text helpers for OkHttp requests, logging and staged string building. The string builders
 * interleave labels and values; a builder opened by startBuilder is extended in place by the
 * append methods and turned into a String by a closing method. The request helpers build on one
 * Request.Builder: parseUrl starts it and authorizedRequest adds the header and builds.
 */
package app.core;

import android.util.Log;

import okhttp3.Request;

/**
 * Kotlin String helpers and the StringBuilder steps of generated toString() methods.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    /**
     * The prefix comes first: (7, "id=") gives "id=7".
     */
    public static String joinIntString(int value, String prefix) {
        return prefix + value;
    }

    public static String withSuffix(int value, String suffix) {
        return value + suffix;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * OkHttp's url() throws IllegalArgumentException for text that is not an http or https URL.
     */
    public static Request.Builder parseUrl(String url) {
        return new Request.Builder().url(url);
    }

    /**
     * The tag is the last parameter; the logged text is prefix followed by message with nothing
     * between them.
     */
    public static void logMessage(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static void logWarning(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    /**
     * (2, "R(n=", ", s=", "x", ")") gives "R(n=2, s=x)".
     */
    public static StringBuilder startBuilder(int value, String first, String second, String text, String third) {
        return new StringBuilder(first).append(value).append(second).append(text).append(third);
    }

    public static void appendFields(StringBuilder builder, String value, String label, Object value2, String label2) {
        builder.append(value).append(label).append(value2).append(label2);
    }

    public static void appendBooleanAndString(StringBuilder builder, boolean value, String label, String value2, String label2) {
        builder.append(value).append(label).append(value2).append(label2);
    }

    public static void appendStringAndBoolean(StringBuilder builder, String value, String label, boolean value2, String label2) {
        builder.append(value).append(label).append(value2).append(label2);
    }

    public static String appendAndClose(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * The float is appended before the tail despite the parameter order.
     */
    public static String appendAndClose(StringBuilder builder, String tail, float value) {
        return builder.append(value).append(tail).toString();
    }

    public static String closeWith(StringBuilder builder, String text, char end) {
        return builder.append(text).append(end).toString();
    }

    /**
     * Appends value, label, flag and tail in that order, then returns the finished text.
     */
    public static String finishWithStringAndBoolean(StringBuilder builder, String value, String label, boolean flag, String tail) {
        return builder.append(value).append(label).append(flag).append(tail).toString();
    }

    /** The header value is scheme followed by token, under headerName. */
    public static Request authorizedRequest(String scheme, String token, Request.Builder builder, String headerName) {
        // No separator is inserted, so the scheme carries its own trailing space, as in "Bearer "
        // plus "abc" giving "Bearer abc"; header() replaces any earlier value under the same name.
        return builder.header(headerName, scheme + token).build();
    }
}
