package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Delivers one audio analytics event to each listener. Kind 0 forwards to
 * onAudioTrackInitialized and any other kind to onAudioTrackReleased. Every listener passed in must be an
 * AnalyticsListener.
 */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig audioConfig;
    
    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioConfig, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.audioConfig = audioConfig;
    }
    
    @Override
    public final void invoke(Object listener) {
        switch (kind) {
            case 0: {
                AudioSink.AudioTrackConfig audioConfig = this.audioConfig;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onAudioTrackInitialized(eventTime, audioConfig);
                break;
            }
            default: {
                AudioSink.AudioTrackConfig audioConfig = this.audioConfig;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onAudioTrackReleased(eventTime, audioConfig);
                break;
            }
            
        }
    }
}
