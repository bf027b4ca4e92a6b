package app.core;

import okhttp3.Request;

/**
 * URL building for requests: an id appended to a base URL, set on an OkHttp request builder.
 */
public final class UrlHelpers {
    private UrlHelpers() {
    }

    /** base + suffix + id, for example (5, ".../bot.php", "?action=poll&msg_id=") gives "...?action=poll&msg_id=5". */
    public static String withId(int id, String base, String suffix) {
        return base + suffix + id;
    }

    public static Request.Builder builderWithId(String url, int id, Request.Builder builder) {
        return builder.url(url + id);
    }

    public static Request.Builder appendId(String url, int id, Request.Builder builder) {
        return builder.url(url + id);
    }

    public static Request.Builder parseUrl(String url) {
        return new Request.Builder().url(url);
    }
}
