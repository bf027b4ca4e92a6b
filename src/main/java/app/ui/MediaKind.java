/*
 * Tells apart the two media types, audio and video.
 */
package app.ui;

public enum MediaKind {
    AUDIO, VIDEO
}
