package app.core;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Replays one captured event to each listener. Kind 0 goes to DefaultAnalyticsCollector.x and
 * every other kind to DefaultAnalyticsCollector.l.
 */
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
                DefaultAnalyticsCollector.x(this.eventTime, this.format, evaluation, (AnalyticsListener) listener);
                return;
            default:
                DecoderReuseEvaluation evaluation2 = this.evaluation;
                DefaultAnalyticsCollector.l(this.eventTime, this.format, evaluation2, (AnalyticsListener) listener);
                return;
        }
    }
}
