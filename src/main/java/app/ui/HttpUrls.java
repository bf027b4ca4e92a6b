/*
 * Many methods here are aliases with a single target: requestBuilder, linearLayout, builderOf or
 * appendStrings. Most behaviour therefore lives in those few methods. The toString pieces fit
 * together in sequence. builderOf starts the text with its first fields, appendStrings or
 * appendIntField adds pairs to the same StringBuilder, and finishToString appends the last pair
 * and returns the whole string. combine is one step of a multiply-and-add hash fold.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Outlined helpers of the app.ui code: OkHttp request builders for a url, log lines with a
 * prefix, toasts of a string resource, vertical LinearLayouts and the StringBuilder pieces of
 * data-class toString methods. Each hands on to the OkHttp, android.util.Log, Toast or
 * java.lang call it stands for.
 */
public final class HttpUrls {
    /**
     * Only static methods; never instantiated.
     */
    private HttpUrls() {
    }

    // --- requests ---
    public static Request.Builder requestBuilder(String url) {
        // OkHttp's url(String) throws IllegalArgumentException for text that is not an http or
        // https URL. The builder is returned unbuilt, so the caller adds method and headers and
        // then calls build().
        return new Request.Builder().url(url);
    }

    public static Request.Builder requestFor(String url) {
        // This alias and the others down to toUrl all return requestBuilder(url).
        return requestBuilder(url);
    }

    public static Request.Builder newRequest(String url) {
        return requestBuilder(url);
    }

    public static Request.Builder builderFor(String url) {
        return requestBuilder(url);
    }

    public static Request.Builder builder(String url) {
        return requestBuilder(url);
    }

    public static Request.Builder request(String url) {
        return requestBuilder(url);
    }

    public static Request.Builder newRequestBuilder(String url) {
        return requestBuilder(url);
    }

    public static Request.Builder newBuilder(String url) {
        return requestBuilder(url);
    }

    /**
     * Despite its name, this returns a Request.Builder; toHttpUrl gives a parsed HttpUrl.
     */
    public static Request.Builder parse(String url) {
        return requestBuilder(url);
    }

    public static Request.Builder buildUrl(String url) {
        return requestBuilder(url);
    }

    public static Request.Builder toUrl(String url) {
        return requestBuilder(url);
    }

    public static HttpUrl toHttpUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException on an invalid URL, where HttpUrl.parse would
        // return null.
        return HttpUrl.get(url);
    }

    // --- log ---
    public static void log(String prefix, String message, String tag) {
        // Prefix and message are joined with no separator, so "load: " and "done" log "load: done"
        // at debug level under tag.
        Log.d(tag, prefix + message);
    }

    public static void logWarning(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void logError(String prefix, Object message, String tag) {
        // message is an Object, so a null message logs as prefix followed by "null".
        Log.e(tag, prefix + message);
    }

    // --- toasts of a string resource ---
    public static void toast(Context context, int resId, Context resources) {
        // The text is looked up on resources, and the toast is shown on context. getString throws
        // Resources.NotFoundException for an unknown id.
        ToastHelper.show(context, resources.getString(resId));
    }

    public static void showToast(Context context, int resId, Context resources) {
        ToastHelper.show(context, resources.getString(resId));
    }

    public static void toastError(Context context, int resId, Context resources) {
        ToastHelper.showError(context, resources.getString(resId));
    }

    public static void showErrorRes(Context context, int resId, Context resources) {
        ToastHelper.showError(context, resources.getString(resId));
    }

    /**
     * resId comes first here, unlike in toastError and showErrorRes.
     */
    public static void showError(int resId, Context context, Context resources) {
        ToastHelper.showError(context, resources.getString(resId));
    }

    public static void showToastRes(int resId, Context context, Context resources) {
        ToastHelper.show(context, resources.getString(resId));
    }

    // --- layouts ---
    public static LinearLayout linearLayout(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        // setOrientation takes LinearLayout.HORIZONTAL (0) or VERTICAL (1); the layout is vertical
        // only when the caller passes 1.
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createVerticalLayout(int orientation, Context context) {
        // The orientation comes from the argument, whatever the method name says.
        return linearLayout(orientation, context);
    }

    public static LinearLayout createLayout(int orientation, Context context) {
        return linearLayout(orientation, context);
    }

    // --- checks and strings ---
    public static void requireAll(Object first, Object second, Object third) {
        // Throws NullPointerException at the first null argument, so the later ones are not
        // checked.
        Intrinsics.checkNotNull(first);
        Intrinsics.checkNotNull(second);
        Intrinsics.checkNotNull(third);
    }

    public static String concat(Object value, String suffix) {
        // Java string concatenation turns null into "null", so concat(null, "!") gives "null!".
        return value + suffix;
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String withSuffix(long value, String suffix) {
        // withSuffix(5, " min") gives "5 min".
        return value + suffix;
    }

    public static String appendSuffix(Object value, String suffix) {
        return value + suffix;
    }

    public static String wrapNumber(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrap(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String surround(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + number + middle + text + suffix */
    public static String joinWithInt(Object number, String prefix, String middle, Object text, String suffix) {
        // joinWithInt(3, "(", " of ", "x", ")") gives "(3 of x)".
        return prefix + number + middle + text + suffix;
    }

    public static String format(Object number, String prefix, String middle, Object text, String suffix) {
        return prefix + number + middle + text + suffix;
    }

    // --- toString / hashCode pieces of data classes ---
    /** new StringBuilder(start).append(number).append(label).append(text).append(nextLabel) */
    public static StringBuilder builderOf(Object number, String start, String label, Object text, String nextLabel) {
        // builderOf(7, "Gifter(id=", ", name=", "x", ", avatarUrl=") holds "Gifter(id=7, name=x,
        // avatarUrl=", ready for the next value.
        return new StringBuilder(start).append(number).append(label).append(text).append(nextLabel);
    }

    public static StringBuilder newBuilder(Object number, String start, String label, Object text, String nextLabel) {
        return builderOf(number, start, label, text, nextLabel);
    }

    public static StringBuilder startToString(Object number, String start, String label, Object text, String nextLabel) {
        return builderOf(number, start, label, text, nextLabel);
    }

    public static StringBuilder startBuilder(Object number, String start, String label, Object text, String nextLabel) {
        return builderOf(number, start, label, text, nextLabel);
    }

    public static StringBuilder builderWithInt(Object number, String start, String label, Object text, String nextLabel) {
        return builderOf(number, start, label, text, nextLabel);
    }

    public static StringBuilder beginToString(Object number, String start, String label, Object text, String nextLabel) {
        return builderOf(number, start, label, text, nextLabel);
    }

    /** Appends first, label, second, nextLabel. */
    public static void appendStrings(StringBuilder builder, Object first, String label, Object second, String nextLabel) {
        // The caller's builder is changed in place and nothing is returned, so the caller keeps
        // chaining through its own reference.
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    public static void appendPair(StringBuilder builder, Object first, String label, Object second, String nextLabel) {
        appendStrings(builder, first, label, second, nextLabel);
    }

    public static void appendFields(StringBuilder builder, Object first, String label, Object second, String nextLabel) {
        appendStrings(builder, first, label, second, nextLabel);
    }

    public static void appendAll(StringBuilder builder, Object first, String label, Object second, String nextLabel) {
        appendStrings(builder, first, label, second, nextLabel);
    }

    /** Appends previous, label, number, nextLabel. */
    public static void appendIntField(int number, Object previous, String label, String nextLabel, StringBuilder builder) {
        // The int comes first in the argument list but is appended third, as decimal digits.
        builder.append(previous).append(label).append(number).append(nextLabel);
    }

    /** Appends previous, label, last, end and returns the text. */
    public static String finishToString(StringBuilder builder, Object previous, String label, Object last, String end) {
        builder.append(previous).append(label).append(last).append(end);
        // The builder keeps its contents, so a later append adds to the same text.
        return builder.toString();
    }

    public static int combine(Object value, int hash, int multiplier) {
        // One step of a hash fold: the value's hash (0 for null) is added to the running hash,
        // then the sum is multiplied. Hash 1, a value hash of 5 and multiplier 31 give (1+5)*31 =
        // 186. int overflow wraps silently.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
