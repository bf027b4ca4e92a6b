/*
 * Every method is a static one-step helper, and the class has no fields, so calls carry no shared
 * state and need no order. Several names are aliases that delegate to one body; for example,
 * begin, startWithInt and withInts all go to newBuilderFive, so changing that body changes them
 * all. The parameter order often differs from the output order, so the body of each method, not
 * its name, decides what is appended and where.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.List;
import kotlin.text.StringsKt;
import okhttp3.Request;

/**
 * The string-building steps the Kotlin compiler emits for string templates and data-class
 * toString()/hashCode(), and a few one-line request/log/toast helpers, each handing on to the
 * StringBuilder / OkHttp / android.util.Log / Toast call it stands for.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    // ---- builders started from a prefix ----

    public static StringBuilder newBuilderFive(Object a, String prefix, String s1, Object b, String s2) {
        // The output order is prefix, a, s1, b, s2, whatever the parameter order. With a 3, prefix
        // "x=", s1 ", y=", b 4 and s2 ";", the builder holds "x=3, y=4;".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(a).append(s1).append(b).append(s2);
        return sb;
    }

    public static StringBuilder begin(Object a, String prefix, String s1, Object b, String s2) {
        return newBuilderFive(a, prefix, s1, b, s2);
    }

    /**
     * Gives the same output as the overload above. Only the positions of prefix and a in the call
     * differ.
     */
    public static StringBuilder begin(String prefix, Object a, String s1, Object b, String s2) {
        return newBuilderFive(a, prefix, s1, b, s2);
    }

    public static StringBuilder startWithInt(Object a, String prefix, String s1, Object b, String s2) {
        return newBuilderFive(a, prefix, s1, b, s2);
    }

    public static StringBuilder startWithInts(String prefix, Object a, String s1, Object b, String s2) {
        return newBuilderFive(a, prefix, s1, b, s2);
    }

    public static StringBuilder withInts(String prefix, Object a, String s1, Object b, String s2) {
        return newBuilderFive(a, prefix, s1, b, s2);
    }

    // ---- appending to a builder ----

    public static void appendAll4(StringBuilder sb, Object a, String s1, Object b, String s2) {
        // Returns nothing. The caller keeps using its own builder, which these three methods
        // change in place.
        sb.append(a).append(s1).append(b).append(s2);
    }

    public static void appendTwo(StringBuilder sb, Object a, String s1, Object b, String s2) {
        sb.append(a).append(s1).append(b).append(s2);
    }

    public static void appendPair(StringBuilder sb, Object a, String s1, Object b, String s2) {
        sb.append(a).append(s1).append(b).append(s2);
    }

    /** Appends a, s1, b and the closing text and gives the whole string. */
    public static String appendFour(StringBuilder sb, Object a, String s1, Object b, String end) {
        // Unlike appendAll4, this also turns the builder into a String after the closing text is
        // added.
        sb.append(a).append(s1).append(b).append(end);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, Object a, String s1, Object b, String end) {
        return appendFour(sb, a, s1, b, end);
    }

    /** Appends b, s1, the number a and s2 (the number comes first in the call). */
    public static void appendMixed(int a, Object b, String s1, String s2, StringBuilder sb) {
        // With a 7, b "n", s1 "=" and s2 ";", the builder gains "n=7;".
        sb.append(b).append(s1).append(a).append(s2);
    }

    public static void appendWithInt(int a, Object b, String s1, String s2, StringBuilder sb) {
        sb.append(b).append(s1).append(a).append(s2);
    }

    public static void appendTwoInts(int a, int b, String s1, String s2, StringBuilder sb) {
        sb.append(a).append(s1).append(b).append(s2);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String end) {
        sb.append(value).append(end);
        return sb.toString();
    }

    public static String finish(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendCharAndString(StringBuilder sb, Object value, char end) {
        sb.append(value).append(end);
        return sb.toString();
    }

    public static String concatChar(StringBuilder sb, Object value, char end) {
        return appendCharAndString(sb, value, end);
    }

    public static String appendClassName(Class<?> cls, StringBuilder sb) {
        // getName gives the binary name, so a nested class reads like "pkg.Outer$Inner".
        sb.append(cls.getName());
        return sb.toString();
    }

    // ---- whole strings ----

    public static String buildString3(Object a, String prefix, String suffix) {
        // String concatenation writes a null a as "null" rather than throwing.
        return prefix + a + suffix;
    }

    public static String between(Object a, String prefix, String suffix) {
        return prefix + a + suffix;
    }

    public static String surroundInt(Object a, String prefix, String suffix) {
        return prefix + a + suffix;
    }

    public static String buildString5(Object a, String prefix, String s1, Object b, String suffix) {
        return prefix + a + s1 + b + suffix;
    }

    public static String concat(String prefix, Object value, char end) {
        // The char end is added as a character, not as its code: prefix "(", value 5 and ')' give
        // "(5)".
        return prefix + value + end;
    }

    public static String concatWithInt(String prefix, Object a, String s1, int n) {
        // n comes last, as decimal text: "id=", 9, "#" and 2 give "id=9#2".
        return prefix + a + s1 + n;
    }

    public static String concatLong(long n, String suffix) {
        return n + suffix;
    }

    public static String prefixedNumber(int n, String prefix) {
        return prefix + n;
    }

    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    public static String join(Object a, String separator, Object b) {
        return a + separator + b;
    }

    public static String trimIndentHelper(String s) {
        // Removes the common leading indentation and a blank first and last line, as Kotlin's
        // trimIndent does.
        return StringsKt.trimIndent(s);
    }

    // ---- data-class hashCode steps: (hash of value + accumulated) * factor ----

    public static int hashLongTimes(long value, int acc, int factor) {
        // With value 5, acc 0 and factor 31, the result is (5 + 0) * 31 = 155. Int overflow wraps
        // around without an error.
        return (Long.hashCode(value) + acc) * factor;
    }

    public static int hashListTimes(List<?> value, int acc, int factor) {
        return (value.hashCode() + acc) * factor;
    }

    public static int hashObject(Object value, int acc, int factor) {
        // A null value counts as 0, so null with acc 2 and factor 31 gives 62.
        return ((value == null ? 0 : value.hashCode()) + acc) * factor;
    }

    // ---- sizes ----

    /** Size of a length-delimited protobuf field: tag, varint length, bytes, added to total. */
    public static int addDelimitedSize(int length, int lengthForVarint, int tagSize, int total) {
        // Counts the bytes lengthForVarint needs as a varint, at seven bits per byte: 100 fits in
        // 0x7F and takes 1 byte, while 300 takes 2. A negative value has high bits set and takes
        // 5. The result is then, for example, 2 + length 300 + tagSize 1 + total 10 = 313.
        int varint = (lengthForVarint & ~0x7F) == 0 ? 1 : (lengthForVarint & ~0x3FFF) == 0 ? 2
                : (lengthForVarint & ~0x1FFFFF) == 0 ? 3 : (lengthForVarint & ~0xFFFFFFF) == 0 ? 4 : 5;
        return varint + length + tagSize + total;
    }

    /** Capacity for n bytes in Base64 (n * mul / div) plus the fixed part. */
    public static int estimateCapacity(int n, int mul, int div, int extra) {
        // Integer division truncates before extra is added: n 10, mul 4, div 3 and extra 2 give 40
        // / 3 = 13, then 15. A large n * mul overflows int.
        return n * mul / div + extra;
    }

    // ---- OkHttp requests ----

    public static Request.Builder newRequestBuilder(String url) {
        // OkHttp's url(String) throws IllegalArgumentException for text that is not an http or
        // https URL. requestFor, builderOf and parseUrl all go through this method.
        return new Request.Builder().url(url);
    }

    public static Request.Builder requestFor(String url) {
        return newRequestBuilder(url);
    }

    public static Request.Builder builderOf(String url) {
        return newRequestBuilder(url);
    }

    public static Request.Builder parseUrl(String url) {
        return newRequestBuilder(url);
    }

    public static Request.Builder addPrefixedHeader(String prefix, String value, Request.Builder builder, String name) {
        // header replaces any value already set under name. The value is prefix and value joined,
        // for example "Bearer " followed by a token.
        return builder.header(name, prefix + value);
    }

    public static Request buildWithHeader(String prefix, String value, Request.Builder builder, String name) {
        // Sets the same header as addPrefixedHeader, then returns the built Request instead of the
        // builder.
        return builder.header(name, prefix + value).build();
    }

    public static Request addHeader(String prefix, String value, Request.Builder builder, String name) {
        return buildWithHeader(prefix, value, builder, name);
    }

    // ---- log ----

    public static void logWarning(String prefix, Object message, String tag) {
        // The five log methods up to log are identical: each writes at warning level, with prefix
        // and message joined into one line.
        Log.w(tag, prefix + message);
    }

    public static void warn(String prefix, Object message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void logMessage(String prefix, Object message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void logWithPrefix(String prefix, Object message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void log(String prefix, Object message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void logError(String prefix, Object message, String tag) {
        // The only helper in this class that logs at error level.
        Log.e(tag, prefix + message);
    }

    // ---- UI one-liners ----

    public static void showStringToast(int resId, Context context, Context owner) {
        // The text is read from resources through context and shown for the short duration.
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showResToast(Context context, int resId, Context owner) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * orientation takes LinearLayout.HORIZONTAL (0) or LinearLayout.VERTICAL (1).
     */
    public static LinearLayout createLinearLayout(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static void startActivityOf(Activity activity, Class<?> cls) {
        // Builds an explicit Intent for cls. The class must be declared in the manifest, or
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(activity, cls));
    }
}
