/*
 * Stateless helpers for text checks, ordered concatenation, StringBuilder assembly, okhttp form
 * bodies, short toasts and error logging. The builder methods return an open StringBuilder that
 * finish or one of its aliases completes and turns into a String. Many members just forward to
 * showToast or finish, some with their arguments reordered.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import okhttp3.FormBody;

/**
 * Small helpers as the decompiled callers use them: kotlin.text calls, string-template and
 * data-class toString() steps, form/request one-liners and toasts.
 */
public final class Strings {
    private Strings() {
    }

    // ---- text ----

    public static boolean isBlank(CharSequence s) {
        // Null counts as blank; otherwise Kotlin's isBlank decides, so "" and " \t" are blank.
        return s == null || StringsKt.isBlank(s);
    }

    public static boolean isBlankString(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }

    public static boolean matches(String regex, CharSequence input) {
        // Pattern.matches requires the whole input to match, not just a part of it. A null input
        // gives false without reaching the regex, and the regex is compiled again on each call.
        return input != null && Pattern.matches(regex, input);
    }

    public static String toLowerCase(Locale locale, String s, Locale unused) {
        // Only the first locale is used; the third parameter is ignored.
        return s.toLowerCase(locale);
    }

    // ---- concatenation (number first in the call, placed after its prefix) ----

    public static String concat(String a, Object b) {
        return a + b;
    }

    /** name + number, e.g. "cornerSizeAtIndex2", or url + id. */
    public static String concat(int n, String s) {
        // The number is appended after the string: (2, "item") gives "item2".
        return s + n;
    }

    public static String prefixedKey(long id, String prefix) {
        return prefix + id;
    }

    public static String formatId(long id, String prefix) {
        return prefix + id;
    }

    public static String appendInt(long n, String prefix) {
        return prefix + n;
    }

    public static String appendValue(long n, String prefix) {
        return prefix + n;
    }

    public static String tagWithHash(int hash, String prefix) {
        // Hex digits are lowercase with no leading zeros, and negative values print as unsigned:
        // 255 gives "ff", -1 gives "ffffffff".
        return prefix + Integer.toHexString(hash);
    }

    public static StringBuilder builderOf(Object n, String prefix, Object a, String s1, String s2) {
        StringBuilder sb = new StringBuilder(prefix);
        // Here a goes before n: (3, "[", "x", "=", "]") holds "[x=3]".
        sb.append(a).append(s1).append(n).append(s2);
        return sb;
    }

    public static StringBuilder builderWithInt(Object n, String prefix, Object a, String s1, String s2) {
        return builderOf(n, prefix, a, s1, s2);
    }

    public static StringBuilder newBuilder(Object n, String prefix, Object a, String s1, String s2) {
        StringBuilder sb = new StringBuilder(prefix);
        // Here n goes before a, the reverse of builderOf: the same arguments hold "[3=x]".
        sb.append(n).append(s1).append(a).append(s2);
        return sb;
    }

    public static void appendTwoInts(int a, int b, String s1, String s2, StringBuilder sb) {
        // Appends into the caller's builder and returns nothing: (1, 2, "/", " ", sb) appends "1/2
        // ".
        sb.append(a).append(s1).append(b).append(s2);
    }

    public static void appendPair(int a, int b, String s1, String s2, StringBuilder sb) {
        sb.append(a).append(s1).append(b).append(s2);
    }

    public static String finish(StringBuilder sb, Object value, String end) {
        // The builder is changed in place and still holds this text after the String is taken.
        sb.append(value).append(end);
        return sb.toString();
    }

    public static String finishBool(StringBuilder sb, boolean value, String end) {
        // The boolean is boxed and appends as "true" or "false".
        return finish(sb, value, end);
    }

    public static String finishWithBoolean(StringBuilder sb, boolean value, String end) {
        return finish(sb, value, end);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String end) {
        return finish(sb, value, end);
    }

    public static String appendSuffixString(StringBuilder sb, Object value, String end) {
        return finish(sb, value, end);
    }

    public static String closeWith(StringBuilder sb, Object value, String end) {
        return finish(sb, value, end);
    }

    public static String appendSuffixInt(StringBuilder sb, String end, Object value) {
        // These take end before value and reorder them for finish.
        return finish(sb, value, end);
    }

    public static String appendWithSuffix(StringBuilder sb, String end, Object value) {
        return finish(sb, value, end);
    }

    public static String finishWithInt(StringBuilder sb, String end, Object value) {
        return finish(sb, value, end);
    }

    // ---- forms and requests ----

    /** A form with one field (okhttp3 FormBody.Builder's default charset). */
    public static FormBody buildForm(Object charset, int mask, Object unused, String key, String value) {
        // charset, mask and the unused argument are ignored. Each call starts a fresh builder, so
        // the form holds only this one field.
        return new FormBody.Builder().add(key, value).build();
    }

    public static FormBody.Builder putId(int id, FormBody.Builder builder, String idKey, String key, String value) {
        // The id is written in decimal before the key/value pair. The builder comes back unbuilt
        // so more fields can follow; addIdAndText does the same and then builds.
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    public static FormBody.Builder addIdAndField(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    public static FormBody.Builder addFields(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    public static FormBody addIdAndText(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value).build();
    }

    // ---- UI, log ----

    public static void showToast(Context context, int resId, Context owner) {
        // owner is ignored; the resource text is resolved through context and shown for the short
        // duration.
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId, Context owner) {
        showToast(context, resId, owner);
    }

    public static void showResourceToast(Context context, int resId, Context owner) {
        showToast(context, resId, owner);
    }

    public static void showResourceMessage(Activity activity, int resId, Activity owner) {
        showToast(activity, resId, owner);
    }

    public static void showMessage(Context context, int resId, Context owner) {
        showToast(context, resId, owner);
    }

    public static void showMessage(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void startAnimator(ViewPropertyAnimator animator) {
        animator.start();
    }

    public static void logError(String prefix, String tag, Throwable t) {
        // The message is prefix followed by the throwable's message, which prints as "null" when
        // there is none. t must not be null; it is passed on so that its stack trace is logged.
        Log.e(tag, prefix + t.getMessage(), t);
    }
}
