/*
 * Checks on URLs the app loads or opens. isBlockedUrl rejects a URL without a plain scheme, with a
 * listed scheme, or with control characters, backslashes or user info. Otherwise it asks
 * isTrustedUrl about the host taken by extractHost. isTrustedUrl accepts the app's own domain and
 * local hosts, and video hosts only when its flag is set. normalizeHost trims, lower-cases and
 * drops trailing dots and brackets, so comparisons see one form.
 */
package app.core;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UrlSafety {
    /**
     * Schemes refused whatever the host. They are compared after lower-casing, so an upper-case
     * JavaScript scheme is caught too.
     */
    public static final Set blockedSchemes = ArraysKt.toSet(new String[]{"file", "content", "android.resource", "data", "blob", "about", "asset", "javascript", "intent"});
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static boolean isTrustedUrl(String str, boolean z) {
        String host = normalizeHost(str);
        if (host != null) {
            String normalizeHost = normalizeHost(host);
            if (normalizeHost == null || !normalizeHost.equals("app.example") && !StringsKt.endsWith(normalizeHost, ".app.example", false)) {
                String normalizeHost2 = normalizeHost(host);
                if (normalizeHost2 == null || !normalizeHost2.equals("localhost") && !normalizeHost2.equals("") && !normalizeHost2.equals("::1")) {
                    if (!z) {
                        return false;
                    }
                    String normalizeHost3 = normalizeHost(host);
                    if (normalizeHost3 == null || !normalizeHost3.equals("youtube-nocookie.com")
                            && !StringsKt.endsWith(normalizeHost3, ".youtube-nocookie.com", false)
                            && !StringsKt.endsWith(normalizeHost3, ".youtube.com", false)
                            && !StringsKt.endsWith(normalizeHost3, ".googlevideo.com", false)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /** Media and web loads: http(s) only, to a host that isTrustedUrl accepts. */ public static boolean isAllowedUrl(String url) { String u = url == null ? "" : url.trim().toLowerCase(Locale.ROOT); return (u.startsWith("https://") || u.startsWith("http://")) && isTrustedUrl(extractHost(url), false); }
    /**
     * Returns true for blocked. A null or blank URL is blocked, and so is one with no scheme
     * before the first colon, whether there is no colon or the colon comes first.
     */
    public static boolean isBlockedUrl(String str) {
        if (str != null && !StringUtils.isBlank(str)) {
            String trimmed = StringsKt.trim(str).toString();
            int colon = StringsKt.indexOf(trimmed, ':', 0, false);
            String scheme;
            if (colon > 0) {
                scheme = trimmed.substring(0, colon).toLowerCase(Locale.ROOT);
                scheme.getClass();
            } else {
                scheme = "";
            }
            if (scheme.length() != 0) {
                for (int i = 0; i < scheme.length(); i++) {
                    char charAt = scheme.charAt(i);
                    // A scheme with characters other than letters, digits, +, - and . is malformed
                    // and blocked.
                    if (!Character.isLetterOrDigit(charAt) && charAt != '+' && charAt != '-' && charAt != '.') {
                        return true;
                    }
                }
                if (blockedSchemes.contains(scheme)) {
                    return true;
                }
                int length = trimmed.length();
                for (int i = 0; i < length; i++) {
                    char charAt = trimmed.charAt(i);
                    if (charAt == '\\' || Intrinsics.compare(charAt, 32) < 0 || charAt == '\u007f') {
                        return true;
                    }
                }
                // Reject URLs carrying user info before the host
                if (!StringsKt.contains(StringUtils.substringBefore(StringUtils.substringBefore(StringUtils.substringBefore(StringsKt.substringAfter(trimmed, "://", ""), '/'), '?'), '#'), '@', false)) {
                    // What remains is allowed only when its host is trusted without the video
                    // hosts, so a plain link on host app.example passes.
                    return !isTrustedUrl(extractHost(trimmed), false);
                }
                return true;
            }
        }
        return true;
    }

    /**
     * The host is the authority before /, ? or #, after the last @, with the port removed; a
     * bracketed IPv6 literal keeps its colons. User@[::1]:8080 gives ::1, and App.Example.:443
     * gives app.example. A string without :// gives null, and a null argument throws from
     * getClass().
     */
    public static String extractHost(String str) {
        str.getClass();
        String afterScheme = StringsKt.substringAfter(StringsKt.trim(str).toString(), "://", "");
        if (afterScheme.length() == 0) {
            return null;
        }
        String authority = StringUtils.substringBefore(StringUtils.substringBefore(StringsKt.substringBefore(afterScheme, '/', afterScheme), '?'), '#');
        String hostPort = StringsKt.substringAfterLast(authority, '@', authority);
        return normalizeHost(StringsKt.startsWith(hostPort, "[", false)
                ? StringsKt.removePrefix(StringsKt.substringBefore(hostPort, ']', hostPort), "[")
                : StringsKt.substringBefore(hostPort, ':', hostPort));
    }

    /**
     * Trailing dots are removed before the brackets; a result with nothing left becomes null.
     */
    public static String normalizeHost(String str) {
        if (str == null) {
            return null;
        }
        String trimmed = StringsKt.trim(str).toString();
        if (trimmed == null) {
            return null;
        }
        String lower = trimmed.toLowerCase(Locale.ROOT);
        String withoutDot = StringsKt.trimEnd(lower, '.');
        if (withoutDot == null) {
            return null;
        }
        String host = StringsKt.removeSuffix(StringsKt.removePrefix(withoutDot, "["), "]");
        if (host.length() == 0) {
            return null;
        }
        return host;
    }
}
