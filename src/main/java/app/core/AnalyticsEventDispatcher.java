package app.core;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Replays one captured event to each listener. Kind 0 is the audio input format change and
 * every other kind the video one.
 */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
public final class AnalyticsEventDispatcher implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation evaluation;

    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = decoderReuseEvaluation;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (kind) {
            case 0:
                DecoderReuseEvaluation evaluation = this.evaluation;
                ((AnalyticsListener) listener).onAudioInputFormatChanged(this.eventTime, this.format, evaluation);
                return;
            default:
                DecoderReuseEvaluation evaluation2 = this.evaluation;
                ((AnalyticsListener) listener).onVideoInputFormatChanged(this.eventTime, this.format, evaluation2);
                return;
        }
    }
}
