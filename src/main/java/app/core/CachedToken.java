package app.core;

/**
 * A speaker known to the live captions (LiveCaptionManager, by participant key): the name shown
 * before the caption line, when the speaker was last heard at all and when last with voice.
 * Each field is volatile on its own, but the three are not updated together atomically.
 */
public final class CachedToken {
    public volatile String name;
    public volatile long lastHeardAt;
    public volatile long lastVoicedAt;
}
