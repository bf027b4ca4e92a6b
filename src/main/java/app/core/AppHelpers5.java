/*
 * Static helpers used across the app: small integer sums and hash steps built on WireFormatSizer
 * and hashCode, string and StringBuilder concatenation in fixed argument orders, error and warning
 * logging, null checks through getClass, factories for a LinearLayout and a request builder, and a
 * few activity shortcuts that resolve a string resource and show it or start another screen. The
 * methods keep no state of their own, so each call stands alone.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.SteuerzentraleActivity;

import okhttp3.Request;
import app.ui.FtUtils;

public abstract class AppHelpers5 {

    /**
     * Only the first argument goes through WireFormatSizer.tagSize; the other three are added
     * unchanged.
     */
    public static int sumHashes4(int first, int second, int third, int fourth) {
        return WireFormatSizer.tagSize(first) + second + third + fourth;
    }

    /**
     * Prefix and suffix are joined with no separator and logged at error level under tag;
     * logWarning does the same at warning level.
     */
    public static void logError(String prefix, String suffix, String tag) {
        StringBuilder message = new StringBuilder(prefix);
        message.append(suffix);
        Log.e(tag, message.toString());
    }

    /**
     * Multiplies before dividing, so the integer division truncates the scaled value: 7, 3, 2, 1
     * gives 21 / 2 = 10, plus 1 = 11. A zero divisor throws ArithmeticException, and a large
     * product can overflow int before the division.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return (value * multiplier) / divisor + offset;
    }

    /**
     * Each getClass call throws NullPointerException if that argument is null, checking the three
     * in order; nothing is returned.
     */
    public static void requireNonNull3(String first, String second, String third) {
        first.getClass();
        second.getClass();
        third.getClass();
    }

    /**
     * Same shape as sumHashes4, but the first argument goes through WireFormatSizer.varintSize and
     * there are only two plain addends.
     */
    public static int sumHashes3(int first, int second, int third) {
        return WireFormatSizer.varintSize(first) + second + third;
    }

    /**
     * Same as sumHashes4 except that the first argument is sized with
     * WireFormatSizer.computeTagSize.
     */
    public static int sumHashesAlt4(int first, int second, int third, int fourth) {
        return WireFormatSizer.computeTagSize(first) + second + third + fourth;
    }

    /**
     * Adds base to the long's hash and multiplies the sum: value 5, base 1, multiplier 31 gives (5
     * + 1) * 31 = 186.
     */
    public static int hashLongTimes(long value, int base, int multiplier) {
        return (Long.hashCode(value) + base) * multiplier;
    }

    /**
     * Reads the context from the layout, fails with NullPointerException if it is null, and passes
     * dimenRes with that context to FtUtils.dpToPxRounded.
     */
    public static int dimenFromLayout(LinearLayout layout, int dimenRes) {
        Context context = layout.getContext();
        context.getClass();
        return FtUtils.dpToPxRounded(dimenRes, context);
    }

    /**
     * Like hashLongTimes but starts from the list's hashCode, which depends on the elements and
     * their order.
     */
    public static int hashListTimes(ArrayList list, int base, int multiplier) {
        return (list.hashCode() + base) * multiplier;
    }

    /**
     * Returns a new, empty layout with only its orientation set.
     */
    public static LinearLayout createLinearLayout(int orientation, Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(orientation);
        return linearLayout;
    }

    public static IllegalArgumentException failMissingKey(String key) {
        // The exception is returned, not thrown, so callers must throw it themselves. The text is
        // the one androidx.savedstate gives for a missing key.
        return new IllegalArgumentException("No valid saved state was found for the key '" + key
                + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved"
                + " with a different type or if the saved state was modified unexpectedly.");
    }

    /**
     * The number comes first, then str: 3 and "px" give "3px".
     */
    public static String concatIntString(int d, String str) {
        return d + str;
    }

    /**
     * Order is first, then d, then second: 5, "a", "b" give "a5b".
     */
    public static String buildString3(int d, String first, String second) {
        return new StringBuilder(first).append(d).append(second).toString();
    }

    /**
     * Produces a + d + b + c + e, so the int lands after the first string, not at the front.
     */
    public static String buildString5(int d, String a, String b, String c, String e) {
        return new StringBuilder(a).append(d).append(b).append(c).append(e).toString();
    }

    /**
     * Yields the decimal digits followed by tail: 12 and "ms" give "12ms".
     */
    public static String concatLongString(long value, String tail) {
        return "" + value + tail;
    }

    public static String appendExceptionLabel(RecyclerView boundView, StringBuilder builder) {
        // RecyclerView's own exceptionLabel() is package-private; this is the same text.
        builder.append(" ").append(String.valueOf(boundView)).append(", adapter:").append(boundView.getAdapter())
                .append(", layout:").append(boundView.getLayoutManager()).append(", context:").append(boundView.getContext());
        return builder.toString();
    }

    /**
     * getCanonicalName returns null for local and anonymous classes, and the builder then appends
     * the text "null".
     */
    public static String appendCanonicalName(Class clazz, StringBuilder builder) {
        builder.append(clazz.getCanonicalName());
        return builder.toString();
    }

    /**
     * Here the int goes last: a + b + c + d.
     */
    public static String concatWithInt(String a, String b, String c, int d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    /**
     * Appends s before c, whatever the parameter order, and returns the builder's whole content,
     * not just the appended part.
     */
    public static String appendCharAndString(StringBuilder builder, String s, char c) {
        builder.append(s);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Returns the full builder text after appending; appendAll4 below does the same appends but
     * returns nothing.
     */
    public static String appendFour(StringBuilder builder, String a, String b, String c, String e) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(e);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending.
     */
    public static StringBuilder newBuilderInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Puts a after b, giving b + a + c + d + e; ProductDetail.toString depends on this order to
     * write "Detail(id=" before the id.
     */
    public static StringBuilder newBuilderFive(int a, String b, String c, String d, String e) {
        return new StringBuilder(b).append(a).append(c).append(d).append(e);
    }

    /**
     * Only the URL is set; Request.Builder.url throws IllegalArgumentException for a string it
     * cannot parse as an HTTP or HTTPS URL.
     */
    public static Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    /**
     * Writes a, b, then the int, then c into builder, and returns nothing.
     */
    public static void appendMixed(int d, String a, String b, String c, StringBuilder builder) {
        builder.append(a);
        builder.append(b);
        builder.append(d);
        builder.append(c);
    }

    /**
     * Looks the text up on resource but shows it on host; getClass fails fast on a null string
     * before MessageBanner.showError runs.
     */
    public static void showStringToast(int stringRes, LiveStreamPlayerActivity resource, LiveStreamPlayerActivity host) {
        String str = resource.getString(stringRes);
        str.getClass();
        MessageBanner.showError(host, str);
    }

    public static void logWarning(String prefix, String suffix, String tag) {
        StringBuilder message = new StringBuilder(prefix);
        message.append(suffix);
        Log.w(tag, message.toString());
    }

    public static void appendAll4(StringBuilder builder, String a, String b, String c, String e) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(e);
    }

    /**
     * Same flow as showStringToast, with the resource id as the middle argument.
     */
    public static void showResToast(LiveCameraActivity resource, int stringRes, LiveCameraActivity host) {
        String str = resource.getString(stringRes);
        str.getClass();
        MessageBanner.showError(host, str);
    }

    /**
     * Resolves resId on the activity and adds one result row from the label, level, resolved
     * message and color; nothing is launched.
     */
    public static void startSelfTest(SelfTestActivity activity, int resId, String logLabel, LogLevel status, int colorRes) {
        String message = activity.getString(resId);
        message.getClass();
        activity.addResultRow(logLabel, status, message, colorRes);
    }

    /**
     * Builds an explicit Intent for destination from starter's context and launches it.
     */
    public static void startActivityOf(SteuerzentraleActivity starter, Class destination) {
        starter.startActivity(new Intent(starter, destination));
    }
}
