/*
 * Immutable buffering settings: three microsecond durations, a playback speed, two booleans and a
 * target offset, all set once in the constructor.
 */
package app.core;

public final class BufferConfig {
    public final long minBufferUs;
    public final long maxBufferUs;
    public final long bufferForPlaybackUs;
    public final float playbackSpeed;
    public final boolean prioritizeTime;
    public final boolean fallbackEnabled;
    public final long targetOffset;

    /**
     * Shorter form: fallbackEnabled copies prioritizeTime only when bit 32 of flags is set, and is
     * false otherwise, while targetOffset takes minBufferUs. With prioritizeTime true, flags 33
     * gives fallbackEnabled true and flags 1 gives false.
     */
    public BufferConfig(long minBufferUs, long maxBufferUs, long bufferForPlaybackUs, float playbackSpeed, boolean prioritizeTime, int flags) {
        this(minBufferUs, maxBufferUs, bufferForPlaybackUs, playbackSpeed, prioritizeTime, (flags & 32) != 0 ? prioritizeTime : false, minBufferUs);
    }

    public BufferConfig(long minBufferUs, long maxBufferUs, long bufferForPlaybackUs, float playbackSpeed, boolean prioritizeTime, boolean fallbackEnabled, long targetOffset) {
        this.minBufferUs = minBufferUs;
        this.maxBufferUs = maxBufferUs;
        this.bufferForPlaybackUs = bufferForPlaybackUs;
        this.playbackSpeed = playbackSpeed;
        this.prioritizeTime = prioritizeTime;
        this.fallbackEnabled = fallbackEnabled;
        this.targetOffset = targetOffset;
    }
}
