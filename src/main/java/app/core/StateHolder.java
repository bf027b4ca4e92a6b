/*
 * Mutable container for an optional fixed value, plus primary and secondary audio, video and
 * channel-target slots that callers assign directly.
 */
package app.core;

public final class StateHolder {
    public LocalAudioTrackOptions primary;
    public AudioTrackPublishDefaults secondary;
    public LocalVideoTrackOptions primarySink;
    public ChannelTarget primaryTarget;
    public LocalVideoTrackOptions secondarySink;
    public ChannelTarget secondaryTarget;

    public final Object value;

    /**
     * The no-argument form leaves value null.
     */
    public StateHolder() {
        this.value = null;
    }

    public StateHolder(Object state) {
        this.value = state;
    }
}
