/*
 * Captures a dispatcher, load-event info and media-load data so they can later be applied to each
 * MediaSourceEventListener passed to accept. Cohort 0 routes through EventDispatcher.f and any
 * other cohort through EventDispatcher.g, with the same arguments in both cases.
 */
package app.core;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

/** Leitet ein Ladeereignis je nach Kohorte an einen MediaSourceEventListener weiter. */
public final class LoadEventConsumer implements Consumer {

    public final int cohort;
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final LoadEventInfo info;
    public final MediaLoadData data;

    public LoadEventConsumer(
            final MediaSourceEventListener.EventDispatcher dispatcher,
            final LoadEventInfo info,
            final MediaLoadData data,
            final int cohort) {
        this.cohort = cohort;
        this.dispatcher = dispatcher;
        this.info = info;
        this.data = data;
    }

    @Override
    public void accept(final Object listener) {
        // The listener is cast to MediaSourceEventListener without a check, so accept must only
        // receive such listeners or it throws ClassCastException.
        switch (cohort) {
            case 0: {
                MediaSourceEventListener.EventDispatcher.f(dispatcher, info, data, (MediaSourceEventListener) listener);
                break;
            }
            default: {
                MediaSourceEventListener.EventDispatcher.g(dispatcher, info, data, (MediaSourceEventListener) listener);
                break;
            }
        }
    }
}
