package app.core;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;
import kotlin.text.StringsKt;
import okhttp3.FormBody;
import org.json.JSONObject;

/**
 * Text helpers of the app. Each member stands for a call of Kotlin's standard library
 * (kotlin.text.StringsKt) as the decompiled callers used it; the int "mask" arguments of
 * the callers are the Kotlin $default masks and only tell which defaults apply.
 */
public final class StringUtils {
    private StringUtils() {
    }

    // ---- blank / empty checks ----

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }

    public static boolean isBlank2(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isBlankText(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isBlankString(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isBlankOrNull(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isBlankOrEmpty(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isEmptyOrBlank(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isNullOrBlank(CharSequence s) {
        return isBlank(s);
    }

    /** Kotlin's isBlank under its obfuscated name. */
    public static boolean t0(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    // ---- substrings ----

    public static String substringBefore(String s, char c) {
        return StringsKt.substringBefore(s, c, s);
    }

    public static String substringBefore(String s, String delimiter) {
        return StringsKt.substringBefore(s, delimiter, s);
    }

    public static String substringBeforeChar(String s, char c) {
        return StringsKt.substringBefore(s, c, s);
    }

    public static String substringAfterLast(String s, char c) {
        return StringsKt.substringAfterLast(s, c, s);
    }

    // ---- prefix / suffix ----

    public static String append(String s, char c) {
        return s + c;
    }

    // ---- the few that are not plain text calls ----

    public static void showWithDefaults(Context context, CharSequence text, Object action, long delayMs, int mask) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void setFormattedText(String text, String separator, String emoji, TextView view) {
        view.setText(text + separator + emoji);
    }

    public static FormBody buildIdBody(int id, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(id)).build();
    }

    /** The JSON's display name, or the username where it has none. */
    public static String readDisplayName(String username, String key, JSONObject obj) {
        String name = obj.optString(key, "");
        return isBlank(name) || name.equals("null") ? username : name;
    }
}
