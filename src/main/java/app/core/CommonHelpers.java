/*
 * Static helpers for the networking and data-class code: okhttp form bodies and requests are built
 * in one call, StringBuilder sequences are appended in a fixed order, hashCode steps fold in one
 * value each, JSON string reads go through Kotlin null checks, and Android log lines are written.
 * No helper holds state, so call sites can chain them freely.
 */
package app.core;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Outlined pieces of data-class code (toString builders, hashCode steps), form bodies, bearer requests and field reads, shared by many call sites.
 */
public final class CommonHelpers {
    /**
     * Only static members, so the class is never instantiated.
     */
    private CommonHelpers() {
    }

    /**
     * The builder is finished here, so the int must be the last field. For example, value 30 and
     * key "n" add n=30 and return the body.
     */
    public static FormBody addIntField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /**
     * One hashCode step, where null counts as 0: hash 7, a value hashing to 3 and multiplier 31
     * give (7+3)*31 = 310.
     */
    public static int addMapHash(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * Appends in the order value, label, number, nextLabel, which is not the parameter order.
     */
    public static void appendStringAndInt(int number, String value, String label, String nextLabel, StringBuilder sb) {
        sb.append(value);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    public static void appendTwoStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * The header value is scheme and token joined with no separator, so the scheme carries its own
     * space: "Bearer " and "abc" give "Bearer abc".
     */
    public static Request authorizedPost(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    public static StringBuilder builderStartingWith(int number, String start, String nextLabel) {
        StringBuilder sb = new StringBuilder(start);
        sb.append(number);
        sb.append(nextLabel);
        return sb;
    }

    public static StringBuilder builderWithInt(int number, String start, String label, String value, String nextLabel) {
        StringBuilder sb = new StringBuilder(start);
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
        return sb;
    }

    public static String getTextOrEmpty(EditText editText) {
        return String.valueOf(editText.getText());
    }

    /**
     * Same step as addMapHash: (hash + value hash, or 0 for null) * multiplier.
     */
    public static int hashObject(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static StringBuilder newBuilderFive(int number, String start, String label, String value, String nextLabel) {
        StringBuilder sb = new StringBuilder(start);
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
        return sb;
    }

    /**
     * If bit 1 of mask is set, the default-charset builder is used and charset is ignored; mask 0
     * uses the given charset.
     */
    public static FormBody.Builder newFormBuilder(Charset charset, int mask, Object marker, String key, String value) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    /**
     * The earlier read is only checked for null, so a null previous fails here. optString returns
     * "" for a missing key.
     */
    public static String nextOptString(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    /**
     * Same check, but a missing key yields fallback instead of "".
     */
    public static String nextOptStringOrDefault(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static Request.Builder resolveApiUrl(String url) {
        return new Request.Builder().url(url);
    }

    public static String textOf(EditText editText) {
        return String.valueOf(editText.getText());
    }
    public static String append(String first, String second) {
        return first + second;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Logged at error level with no throwable.
     */
    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    /**
     * Logged at warning level; the throwable's stack trace goes to the log with its message.
     */
    public static void logFailure(String prefix, String tag, Throwable error) {
        Log.w(tag, prefix + error.getMessage(), error);
    }
}
