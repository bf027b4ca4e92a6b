package app.core;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;
import java.util.List;
import kotlin.collections.CollectionsKt;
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

    /** True when the text is blank (its callers leave when so). */
    public static boolean hasContent(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    // ---- trimming ----

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static String trim(String s, char... chars) {
        return StringsKt.trim(s, chars);
    }

    public static CharSequence trimText(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence trimmed(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence trimSequence(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence trimWhitespace(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence trimString(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence trimmedCharSequence(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence strip(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence stripWhitespace(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence normalize(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence asCharSequence(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static String trimChar(String s, char c) {
        return StringsKt.trim(s, new char[]{c});
    }

    public static String trimChars(String s, char... chars) {
        return StringsKt.trim(s, chars);
    }

    /** Drops the given characters from both ends. */
    public static String replaceChars(String s, char... chars) {
        return StringsKt.trim(s, chars);
    }

    public static String replaceBullets(String s, char... chars) {
        return StringsKt.trimStart(s, chars);
    }

    public static CharSequence trimEnd(CharSequence s) {
        return StringsKt.trimEnd(s);
    }

    public static String trimEnd(String s, char... chars) {
        return StringsKt.trimEnd(s, chars);
    }

    public static String trimEndChars(String s, char... chars) {
        return StringsKt.trimEnd(s, chars);
    }

    public static String trimTrailing(String s, char... chars) {
        return StringsKt.trimEnd(s, chars);
    }

    public static String removeTrailingChar(String s, char... chars) {
        return StringsKt.trimEnd(s, chars);
    }

    public static CharSequence trimStart(CharSequence s) {
        return StringsKt.trimStart(s);
    }

    public static String trimStart(String s, char... chars) {
        return StringsKt.trimStart(s, chars);
    }

    public static String trimStartChar(String s, char... chars) {
        return StringsKt.trimStart(s, chars);
    }

    public static String trimLeading(String s, char... chars) {
        return StringsKt.trimStart(s, chars);
    }

    public static String trimLeadingChar(String s, char... chars) {
        return StringsKt.trimStart(s, chars);
    }

    public static String stripLeading(String s, char... chars) {
        return StringsKt.trimStart(s, chars);
    }

    public static String removeLeading(String s, char... chars) {
        return StringsKt.trimStart(s, chars);
    }

    public static String stripChar(String s, char... chars) {
        return StringsKt.trim(s, chars);
    }

    // ---- contains / search ----

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static boolean contains(CharSequence s, CharSequence other) {
        return StringsKt.contains(s, other, false);
    }

    public static boolean contains(CharSequence s, char c) {
        return StringsKt.contains(s, c, false);
    }

    public static boolean containsChar(CharSequence s, char c) {
        return StringsKt.contains(s, c, false);
    }

    public static boolean containsIgnoreCase(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static boolean containsText(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static int indexOf(CharSequence s, char c, int startIndex, int mask) {
        return StringsKt.indexOf(s, c, startIndex, false);
    }

    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(s, other, startIndex, ignoreCase);
    }

    public static int indexOf(int mask, CharSequence s, String other) {
        return StringsKt.indexOf(s, other, 0, false);
    }

    public static int indexOfFrom(int mask, CharSequence s, String other) {
        return StringsKt.indexOf(s, other, 0, false);
    }

    public static int indexOfChar(CharSequence s, char c, int startIndex, int mask) {
        return StringsKt.indexOf(s, c, startIndex, false);
    }

    public static int indexOfString(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(s, other, startIndex, ignoreCase);
    }

    public static int indexOfIgnoreCase(CharSequence s, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(s, other, startIndex, ignoreCase);
    }

    public static int indexOfAny(CharSequence s, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(s, chars, startIndex, ignoreCase);
    }

    public static int lastIndexOf(CharSequence s, char c, int startIndex, int mask) {
        // mask 6 leaves startIndex at its default, the last index
        return StringsKt.lastIndexOf(s, c, (mask & 2) != 0 ? StringsKt.getLastIndex(s) : startIndex, false);
    }

    public static int lastIndexOfAny(CharSequence s, char[] chars, int startIndex) {
        return StringsKt.lastIndexOfAny(s, chars, startIndex, false);
    }

    public static int getLastIndex(CharSequence s) {
        return StringsKt.getLastIndex(s);
    }

    public static char last(CharSequence s) {
        return StringsKt.last(s);
    }

    public static boolean regionMatches(CharSequence s, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(s, thisOffset, other, otherOffset, length, ignoreCase);
    }

    public static boolean endsWith(String suffix, CharSequence s) {
        return StringsKt.endsWith(s, suffix, false);
    }

    public static boolean endsWith(CharSequence s, char c) {
        return StringsKt.endsWith(s, c, false);
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(s, suffix, ignoreCase);
    }

    public static boolean endsWithIgnoreCase(String s, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(s, suffix, ignoreCase);
    }

    public static boolean endsWithSuffix(String s, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(s, suffix, ignoreCase);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    // ---- take / drop ----

    public static String take(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String truncate(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String truncateText(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String truncateTo(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String takeFirst(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String takePrefix(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String prefix(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String abbreviate(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String ellipsize(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String limitLength(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String initials(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String substring(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String takeLast(int n, String s) {
        return StringsKt.takeLast(s, n);
    }

    public static String keepLast(int n, String s) {
        return StringsKt.takeLast(s, n);
    }

    public static String drop(int n, String s) {
        return StringsKt.drop(s, n);
    }

    public static String dropLast(String s) {
        return StringsKt.dropLast(s, 1);
    }

    public static String dropLastChar(String s) {
        return StringsKt.dropLast(s, 1);
    }

    public static List<String> chunked(int size, CharSequence s) {
        return StringsKt.chunked(s, size);
    }

    public static String zeroPad(int length, String s) {
        return StringsKt.padStart(s, length, '0');
    }

    public static String padLeft(int length, String s) {
        return StringsKt.padStart(s, length, '0');
    }

    public static String padStart(int length, String s) {
        return StringsKt.padStart(s, length, '0');
    }

    public static String padToLength(String s, int length, char padChar) {
        return StringsKt.padStart(s, length, padChar);
    }

    // ---- substrings ----

    public static String substringBefore(String s, char c) {
        return StringsKt.substringBefore(s, c, s);
    }

    public static String substringBefore(String s, String delimiter) {
        return StringsKt.substringBefore(s, delimiter, s);
    }

    public static String substringBefore(String s, String delimiter, String missing) {
        return StringsKt.substringBefore(s, delimiter, missing);
    }

    public static String substringBefore(char c, String s, String missing) {
        return StringsKt.substringBefore(s, c, missing);
    }

    public static String substringBeforeChar(String s, char c) {
        return StringsKt.substringBefore(s, c, s);
    }

    public static String sliceAtChar(String s, char c) {
        return StringsKt.substringBefore(s, c, s);
    }

    public static String joinWithChar(char c, String s, String missing) {
        return StringsKt.substringBefore(s, c, missing);
    }

    public static String joinWith(char c, String s, String missing) {
        return StringsKt.substringBefore(s, c, missing);
    }

    public static String substringBeforeLast(char c, String s, String missing) {
        return StringsKt.substringBeforeLast(s, c, missing);
    }

    public static String replaceChar(char c, String s, String missing) {
        return StringsKt.substringBeforeLast(s, c, missing);
    }

    public static String sanitizeName(char c, String s, String missing) {
        return StringsKt.substringBeforeLast(s, c, missing);
    }

    public static String substringAfter(String s, String delimiter) {
        return StringsKt.substringAfter(s, delimiter, s);
    }

    public static String substringAfter(String s, String delimiter, String missing) {
        return StringsKt.substringAfter(s, delimiter, missing);
    }

    public static String substringAfter(char c, String s, String missing) {
        return StringsKt.substringAfter(s, c, missing);
    }

    public static String afterDelimiter(String s, String delimiter, String missing) {
        return StringsKt.substringAfter(s, delimiter, missing);
    }

    /** The part after the first c (a label's emoji prefix goes). */
    public static String replaceChars(char c, String s, String missing) {
        return StringsKt.substringAfter(s, c, missing);
    }

    public static String substringAfterLast(char c, String s, String missing) {
        return StringsKt.substringAfterLast(s, c, missing);
    }

    public static String substringAfterLast(String s, char c) {
        return StringsKt.substringAfterLast(s, c, s);
    }

    public static String substringAfterLastOr(char c, String s, String missing) {
        return StringsKt.substringAfterLast(s, c, missing);
    }

    public static String substringAfterLastOrElse(char c, String s, String missing) {
        return StringsKt.substringAfterLast(s, c, missing);
    }

    public static String lastSegmentOr(char c, String s, String missing) {
        return StringsKt.substringAfterLast(s, c, missing);
    }

    public static String pathSegment(char c, String s, String missing) {
        return StringsKt.substringAfterLast(s, c, missing);
    }

    public static String lastSegment(char c, String s, String missing) {
        return StringsKt.substringAfterLast(s, c, missing);
    }

    /** The last path segment, after the last '/'. */
    public static String lastSegment(String path) {
        return StringsKt.substringAfterLast(path, '/', path);
    }

    public static String afterLastChar(String s, char c) {
        return StringsKt.substringAfterLast(s, c, s);
    }

    // ---- prefix / suffix ----

    public static String removePrefix(String s, CharSequence prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    public static String removePrefixOrElse(String s, String prefix, String missing) {
        return StringsKt.startsWith(s, prefix, false) ? StringsKt.removePrefix(s, prefix) : missing;
    }

    public static String stripPrefix(String s, CharSequence prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    public static String stripPrefix(String s, char c) {
        return StringsKt.trimStart(s, new char[]{c});
    }

    public static String withPrefix(String s, CharSequence prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    public static String prefixWith(String s, CharSequence prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    public static String prependPrefix(String s, CharSequence prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    public static String removeSuffix(String s, CharSequence suffix) {
        return StringsKt.removeSuffix(s, suffix);
    }

    public static String stripSuffix(String s, CharSequence suffix) {
        return StringsKt.removeSuffix(s, suffix);
    }

    /** Letter, number and separator of a cache key, e.g. "p7_". */
    public static String prefix(int id, String letter, String separator) {
        return letter + id + separator;
    }

    public static String append(String s, char c) {
        return s + c;
    }

    // ---- replace / split ----

    public static String replace(String s, String oldValue, String newValue) {
        return StringsKt.replace(s, oldValue, newValue, false);
    }

    public static String remove(String s, String token) {
        return StringsKt.replace(s, token, "", false);
    }

    public static String removeAll(String s, String token) {
        return StringsKt.replace(s, token, "", false);
    }

    public static String removeToken(String s, String token) {
        return StringsKt.replace(s, token, "", false);
    }

    public static List<String> split(CharSequence s, String[] delimiters, int mask) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> split(CharSequence s, char[] delimiters, int mask) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> split(CharSequence s, char... delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> split(CharSequence s, String... delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> splitString(CharSequence s, String[] delimiters, int mask) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> splitByStrings(CharSequence s, String[] delimiters, int mask) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> splitByChars(CharSequence s, char... delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> splitOnChars(CharSequence s, char... delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> splitOn(CharSequence s, char... delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> lines(CharSequence s) {
        return StringsKt.lines(s);
    }

    // ---- the few that are not plain text calls ----

    /** Hex digits of the mapped bytes, joined without separator. */
    public static String toHexString(int mask, Iterable<?> hexParts) {
        return CollectionsKt.joinToString(hexParts, "", "", "", -1, "...", null);
    }

    public static void showError(Context context, int resId, Context owner) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
    }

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
