package app.core;

public abstract class GifUrlPatterns {
    /**
     * HTTPS only, hosts media, media0 to media9, i or c under tenor.com or giphy.com. The path
     * excludes "?" and "#", so URLs with a query or fragment do not match.
     */
    public static final RegexPattern gifUrlPattern = new RegexPattern("^https://(media\\d?|i|c)\\.(tenor|giphy)\\.com/[A-Za-z0-9._~/%-]+$");
}
