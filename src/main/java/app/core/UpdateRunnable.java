package app.core;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The update that VideoTrackSinkManager.updateVisibility launches in the track's scope: posts the
 * collected changes (SelectableListItem, SizeChange) to the track's events flow, in order.
 */
public final class UpdateRunnable implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final VideoTrackSinkManager track;
    public final List actions;

    public UpdateRunnable(VideoTrackSinkManager track, List actions) {
        this.track = track;
        this.actions = actions;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        return FlowKt.emitAll(track.events, FlowKt.asFlow(actions), continuation);
    }
}
