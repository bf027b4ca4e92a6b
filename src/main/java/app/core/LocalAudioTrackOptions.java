/*
 * Represents one fixed audio configuration whose five options are all true. It has no fields, so
 * any two instances are equal and hashCode always yields the same value built from five true
 * flags.
 */
package app.core;

public final class LocalAudioTrackOptions {
    public LocalAudioTrackOptions() {
    }

    @Override
    public final boolean equals(final Object obj) {
        return this == obj || obj instanceof
                   LocalAudioTrackOptions;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true) +
                   HashUtils.mixBoolean(
                       HashUtils.mixBoolean(
                           HashUtils.mixBoolean(Boolean.hashCode(true) * 31, 31, true), 31, true), 31, true);
    }

    @Override
    public final String toString() {
        return "LocalAudioTrackOptions(noiseSuppression=true, echoCancellation=true, autoGainControl=true, highPassFilter=true, typingNoiseDetection=true)";
    }
}
