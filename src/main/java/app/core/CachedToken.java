package app.core;

/**
 * Each field is volatile on its own, but the three are not updated together atomically.
 */
public final class CachedToken {
    public volatile long expiresAt;
    public volatile long savedAt;
    public volatile String token;
}
