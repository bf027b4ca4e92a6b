/*
 * Decides whether a URL points to a GIF: true for a match on the fixed GIF host pattern, or for a
 * .gif URL that matches UgifHelper's pattern and is in its active set; null gives false.
 */
package app.core;

import kotlin.text.StringsKt;

public abstract class UrlUtils {
    /**
     * The file name is 3 to 64 lowercase letters, digits or hyphens, starting with a letter or
     * digit.
     */
    public static final RegexPattern gifUrlPattern = new RegexPattern("^https://turn1\\.social-app\\.example/ft-gif/gif/[a-z0-9][a-z0-9-]{2,63}\\.gif$");

    public static boolean isCachedGif(String url) {
        return StringsKt.endsWith(url, ".gif", false) && UgifHelper.ugifPattern.matches(url) && UgifHelper.activeUrls.contains(url);
    }

    public static boolean isGifUrl(String url) {
        return url != null && (gifUrlPattern.matches(url) || isCachedGif(url));
    }
}
