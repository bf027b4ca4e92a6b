package app.ui;

/** Limits for a picked media file that MediaLoader copies: the largest size in bytes. */
public final class MediaConfig {
    public final int maxBytes;

    public MediaConfig(int maxBytes) {
        this.maxBytes = maxBytes;
    }
}
