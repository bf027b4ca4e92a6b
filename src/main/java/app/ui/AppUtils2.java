/*
 * Static helpers shared by the UI: string building with fixed argument orders, view and layout
 * creation, OkHttp request and form assembly, toast and log output, byte-size formatting and
 * HKDF-SHA256 key derivation. The methods keep no state of their own; the only shared state is the
 * three volatile fields, which other classes write and read. Many helpers take their pieces in a
 * different order from the one they appear in the output, so the order of a caller's arguments
 * decides the text produced.
 */
package app.ui;

import android.os.SystemClock;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Trace;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.pipe.core.Debug;
import androidx.core.widget.TextViewCompat;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Request;

public abstract class AppUtils2 {
    /**
     * Sets a DecelerateInterpolator and starts the animation in one chained call, so duration and
     * target properties must already be set on receiver.
     */
    public static void startDecelerated(ViewPropertyAnimator receiver) {
        receiver.setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * str is the message prefix and str2 the tag. Only the throwable's simple class name is
     * appended, so its message and stack trace are not logged: ("Load failed: ", "Net", new
     * IOException()) logs "Load failed: IOException".
     */
    public static void logWarning(String str, String str2, Throwable th) {
        Log.w(str2, str.concat(th.getClass().getSimpleName()));
    }

    /**
     * str is the pattern and str2 the input. matches() needs the whole input to match, so ("a+",
     * "aab") is false. The pattern is compiled again on every call.
     */
    public static boolean matchesRegex(String str, String str2) {
        return Pattern.compile(str).matcher(str2).matches();
    }

    /**
     * Only str is lower-cased with the locale and str2 is used as given, so with z false an
     * upper-case query never matches. z is passed to Kotlin's contains as ignoreCase.
     */
    public static boolean containsIgnoreCase(
        String str, String str2, Locale locale, boolean z) {
        String receiver = str.toLowerCase(locale);
        return StringsKt.contains(receiver, str2, z);
    }

    /**
     * Returns (d - d2) * d3 + d4. For example d=5, d2=2, d3=10, d4=1 gives 3 * 10 + 1 = 31.
     */
    public static double lerp(double d, double d2, double d3, double d4) {
        return ((d - d2) * d3) + d4;
    }

    /**
     * Closes the current trace section, which must have been opened on this thread. j must be a
     * SystemClock.elapsedRealtimeNanos() reading (the camera pipe's system time source), because
     * the result is that clock's "now" minus j.
     */
    public static long elapsedMs(Debug debug, long j) {
        Trace.endSection();
        return SystemClock.elapsedRealtimeNanos() - j;
    }

    /**
     * Only the padding (left, top, right, bottom) is applied to receiver. The returned drawable is
     * new and empty, so the caller must set its shape and colour and install it as the background.
     */
    public static GradientDrawable styledBackground(TextView receiver, int i, int i2, int i3, int i4) {
        receiver.setPadding(i, i2, i3, i4);
        return new GradientDrawable();
    }

    /**
     * i is the orientation constant passed straight to setOrientation.
     */
    public static LinearLayout createLinearLayout(int i, Activity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(i);
        return linearLayout;
    }

    public static TextView createTextViewWithAppearance(int i, Context context) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, i);
        return textView;
    }

    /**
     * The appearance is applied before the colour, so i2 overrides any text colour that the style
     * i sets.
     */
    public static TextView createStyledTextView(
        Context activity, String str, int i, int i2) {
        TextView textView = new TextView(activity);
        textView.setText(str);
        TextViewCompat.setTextAppearance(textView, i);
        textView.setTextColor(i2);
        return textView;
    }

    /**
     * Gives str followed by i in decimal: (7, "id=") gives "id=7".
     */
    public static String concatInt(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * The output order is str, str2, str3, i, str4, not the parameter order: (3, "a", "b", "c",
     * "d") gives "abc3d".
     */
    public static String concatFive(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(i).append(str4)
            .toString();
    }

    /**
     * Appends to the caller's builder, which stays changed, and returns a snapshot of all of it.
     * The value comes before str: builder "w=", str "px", 1.5f gives "w=1.5px".
     */
    public static String appendFloat(
        StringBuilder builder, String str, float floatValue) {
        builder.append(floatValue);
        builder.append(str);
        return builder.toString();
    }

    public static String appendInt(StringBuilder builder, String str, int intValue) {
        builder.append(intValue);
        builder.append(str);
        return builder.toString();
    }

    /**
     * str2 is appended after str, and the returned string also holds everything that was already
     * in the builder.
     */
    public static String appendString(
        StringBuilder builder, String str, String str2) {
        builder.append(str);
        builder.append(str2);
        return builder.toString();
    }

    /**
     * The boolean is written as true or false before str.
     */
    public static String appendBoolean(
        StringBuilder builder, boolean booleanValue, String str) {
        builder.append(booleanValue);
        builder.append(str);
        return builder.toString();
    }

    /**
     * receiver is not read; only target decides the lower-casing rules.
     */
    public static String toLowerCaseLocale(
        Locale receiver, String receiver2, Locale target) {
        return receiver2.toLowerCase(target);
    }

    /**
     * Uses the same order as concatFive, but returns the open builder so callers can keep
     * appending.
     */
    public static StringBuilder buildStringBuilder(
        int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(i).append(str4);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The order is str, z, str2, z2, str3: ("a=", ",b=", ")", true, false) gives
     * "a=true,b=false)".
     */
    public static StringBuilder buildFlaggedString(
        String str, String str2, String str3, boolean z, boolean z2) {
        return new StringBuilder(str).append(z).append(str2).append(z2).append(str3);
    }

    /**
     * Adds str = i as decimal text, then str2 = str3, and returns the same builder for chaining.
     */
    public static FormBody.Builder addIntField(
        int i, FormBody.Builder builder, String str, String str2, String str3) {
        return builder.add(str, String.valueOf(i)).add(str2, str3);
    }

    public static FormBody singleFieldForm(
        Charset charset, int i, kotlin.jvm.internal.DefaultConstructorMarker marker, String str, String str2) {
        // When bit 0 of i is set, charset is dropped and null is passed to FormBody.Builder.
        // marker is not read. The form holds the single field str = str2.
        return new FormBody.Builder((i & 1) != 0 ? null : charset).add(str, str2).build();
    }

    /**
     * str3 is the header name and str + str2 its value, as in ("Bearer ", token, builder,
     * "Authorization"). header() replaces any earlier value under that name.
     */
    public static Request.Builder headerWithPrefix(
        String str, String str2, Request.Builder builder, String str3) {
        return builder.header(str3, new StringBuilder(str).append(str2).toString());
    }

    /**
     * Uses the same header rule as headerWithPrefix, then get() resets the method to GET with no
     * body before building.
     */
    public static Request getWithHeader(
        String str, String str2, Request.Builder builder, String str3) {
        return builder.header(str3, str.concat(str2)).get().build();
    }

    /**
     * The cache control replaces any Cache-Control header on builder, and get() resets the method
     * to GET.
     */
    public static Request buildCachedRequest(Request.Builder builder, CacheControl cacheControl) {
        return builder.cacheControl(cacheControl).get().build();
    }

    /**
     * i and i2 are width and height (pixels, or the MATCH_PARENT and WRAP_CONTENT constants), and
     * f is the weight that shares out the leftover space.
     */
    public static void addWeightedView(
        int i, int i2, float f, LinearLayout linearLayout, TextView view) {
        linearLayout.addView(view, new LinearLayout.LayoutParams(i, i2, f));
    }

    /**
     * Appends i, str, i2, str2 in that order to the caller's builder: (3, 4, "x", "y") adds
     * "3x4y". Nothing is returned.
     */
    public static void appendAllParts(
        int i, int i2, String str, String str2, StringBuilder builder) {
        builder.append(i);
        builder.append(str);
        builder.append(i2);
        builder.append(str2);
    }

    /**
     * Logs through the media3 Log wrapper, not android.util.Log. The message is msg followed by
     * intCode.
     */
    public static void logWarningWithCode(
        int intCode, String msg, String tag) {
        androidx.media3.common.util.Log.w(tag, new StringBuilder(msg).append(intCode).toString());
    }

    /**
     * The string is resolved from activity but shown in activity2, so the two can be different
     * activities.
     */
    public static void showResourceMessage(
        Activity activity, int i, Activity activity2) {
        String string = activity.getString(i);
        ToastHelper.showInActivity(activity2, string);
    }

    /**
     * The text is looked up through context and shown through toastBase.
     */
    public static void showResourceToast(
        Context context, int i, Context toastBase) {
        String string = context.getString(i);
        ToastHelper.showToast(toastBase, string);
    }

    // --- members the callers use that are not above ---

    /** The themed accent colour published by ActionHost (null in the default theme). */
    public static volatile Integer lastColor;
    /** Hands out lastColor; installed once by ActionHost. */ public static volatile app.core.ColorHook colorHook;
    /** Accent tint override read by tinted views (null = their default). */
    public static volatile Integer lastCount;

    public static int dpToPx(Context context, float dp) {
        return MediaUtils.dpToPxRounded(context, dp);
    }

    /** Great-circle distance in metres (haversine). */
    public static float haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        return MediaUtils.distanceMeters(lat1, lon1, lat2, lon2);
    }

    /** Size in bytes as B, KB, MB or GB with one decimal. */
    public static String formatFileSize(long bytes) {
        // The thresholds are powers of 1024. Locale.GERMANY uses a comma as the decimal separator,
        // so 1536 gives "1,5 KB" and 1048576 gives "1,0 MB". Negative sizes fall into this first
        // branch, as in "-5 B".
        if (bytes < 1024L) {
            return bytes + " B";
        }
        if (bytes < 1048576L) {
            return String.format(Locale.GERMANY, "%.1f KB", bytes / 1024.0d);
        }
        if (bytes < 1073741824L) {
            return String.format(Locale.GERMANY, "%.1f MB", bytes / 1048576.0d);
        }
        return String.format(Locale.GERMANY, "%.1f GB", bytes / 1073741824.0d);
    }

    /** GET request with the header "header: prefix + token". */
    public static Request buildGetRequest(String prefix, String token, Request.Builder builder, String header) {
        return builder.header(header, prefix + token).build();
    }

    /** Adds key1 = number and key2 = text. */
    public static FormBody.Builder addFormFields(long number, FormBody.Builder builder, String key1, String key2, String text) {
        return builder.add(key1, String.valueOf(number)).add(key2, text);
    }

    public static String withPrefix(long number, String prefix) {
        return prefix + number;
    }

    /** value appended after prefix. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    public static String concat(String first, Object second, String third) {
        return first + second + third;
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Whether text, lower-cased in the locale, contains the (lower-case) query. */
    public static boolean contains(String text, String query, Locale locale, boolean ignoreCase) {
        // A null text gives false instead of throwing. The query itself is not lower-cased.
        return text != null && kotlin.text.StringsKt.contains(text.toLowerCase(locale), query, ignoreCase);
    }

    public static void showToast(Context context, CharSequence text) {
        ToastHelper.show(context, text);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        ToastHelper.showError(context, text);
    }

    /** The next match of the matcher from the index (kotlin.text.Regex.find), or null. */
    public static app.core.RegexMatchResult findMatch(java.util.regex.Matcher matcher, int from, CharSequence input) {
        // find(from) resets the matcher before searching and throws IndexOutOfBoundsException when
        // from lies outside the input.
        return matcher.find(from) ? new app.core.RegexMatchResult(matcher, input) : null;
    }

    /** HKDF (RFC 5869) with HMAC-SHA256: extract with the salt (empty = zeros), expand to length bytes. */
    public static byte[] hkdfSha256(byte[] inputKey, byte[] salt, byte[] info, int length) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            byte[] saltKey = salt == null || salt.length == 0 ? new byte[32] : salt;
            mac.init(new javax.crypto.spec.SecretKeySpec(saltKey, "HmacSHA256"));
            // In the extract step the pseudorandom key is HMAC(salt, inputKey), and that key then
            // keys every expand block.
            byte[] prk = mac.doFinal(inputKey);
            mac.init(new javax.crypto.spec.SecretKeySpec(prk, "HmacSHA256"));
            byte[] out = new byte[length];
            byte[] block = new byte[0];
            int offset = 0;
            // In the expand step, block n = HMAC(prk, block n-1 | info | n), with block 0 empty.
            // Each block is 32 bytes, so a length of 40 takes two blocks: 32 bytes are copied,
            // then 8.
            for (int counter = 1; offset < length; counter++) {
                mac.update(block);
                mac.update(info);
                mac.update((byte) counter);
                block = mac.doFinal();
                // The last block is cut down to the bytes still needed.
                int n = Math.min(block.length, length - offset);
                System.arraycopy(block, 0, out, offset, n);
                offset += n;
            }
            return out;
        } catch (java.security.GeneralSecurityException e) {
            // A missing HmacSHA256 provider or a rejected key is rethrown as an
            // IllegalStateException.
            throw new IllegalStateException("HKDF-SHA256", e);
        }
    }
}
