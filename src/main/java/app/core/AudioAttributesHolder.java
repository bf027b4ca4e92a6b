package app.core;

import android.media.AudioAttributes;

/**
 * Adds no behaviour and only passes its three arguments to CharCursor.
 */
public final class AudioAttributesHolder extends CharCursor {
    public AudioAttributesHolder(int usage, AudioAttributes audioAttributes, int i) {
        super(usage, audioAttributes, i);
    }
}
