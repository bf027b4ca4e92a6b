package app.core;

import android.net.Uri;

import java.util.Locale;

/**
 * Whether a URL points at one of the app's own servers: https with a host under ".example",
 * the domain all of the app's endpoints use. Only such URLs get the session token.
 */
public final class UrlValidator {
    private UrlValidator() {
    }

    public static boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null || uri.getUserInfo() != null) {
            return false;
        }
        return scheme.toLowerCase(Locale.ROOT).equals("https") && host.toLowerCase(Locale.ROOT).endsWith(".example");
    }

    public static boolean isTrusted(String url) {
        return isTrustedUrl(url);
    }

    /** An http or https URL with a host. */
    public static boolean isValid(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return scheme != null && uri.getHost() != null
                && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"));
    }
}
