/*
 * Remote video track that can follow the visibility and size of the views it renders into. When
 * autoManaged is true, each View sink is paired with a visibility observer in sinks2. Each change
 * then calls updateVisibility, which checks whether any sink is visible and takes the largest
 * width and height. It launches a coroutine on its own scope only when either value differs from
 * the last one reported. sinks2 is read and written only while holding its own monitor. stop drops
 * all observers, and dispose cancels the scope.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import livekit.org.webrtc.RtpReceiver;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.VideoTrack;
import ft.DialogHelper;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

public final class VideoTrackSinkManager extends RemoteVideoTrack {

    /**
     * Maps each tracked sink to its observer. It is filled only for auto-managed tracks through
     * addSinkWithObserver.
     */
    public final LinkedHashMap sinks2;
    public final boolean autoManaged;
    public final CoroutineScope scope;
    /**
     * The visibility and size updates (SelectableListItem, SizeChange), as the SDK track's events
     * flow.
     */
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /**
     * visible and lastSize hold the last reported values. Because lastSize starts at 0x0, a first
     * computed size of 0x0 reports no size change.
     */
    public boolean visible;
    public Dimensions lastSize;
    public final RtpReceiver receiver;

    public VideoTrackSinkManager(VideoTrack mediaTrack, boolean autoManage, CoroutineContext context, RtpReceiver rtpReceiver, MuteStateHolder muteState) {
        super("", mediaTrack, muteState);
        context.getClass();
        muteState.getClass();
        this.autoManaged = autoManage;
        // With a SupervisorJob, a failed update coroutine does not cancel the others in the scope.
        this.scope = CoroutineScopeKt.CoroutineScope(context.plus(SupervisorKt.SupervisorJob(null)));
        this.sinks2 = new LinkedHashMap<VideoSink, ObservableSource>();
        this.lastSize = new Dimensions(0, 0);
        this.receiver = rtpReceiver;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // The scope is cancelled after the base dispose, so update coroutines that are still
        // pending are stopped too.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override
    public final void stop() {
        super.stop();
        synchronized (this.sinks2) {
            Iterator iterator = this.sinks2.values().iterator();
            while (iterator.hasNext()) {
                ObservableSource next = (ObservableSource) iterator.next();
                // Observers are cleared before the map is emptied, so no observer calls back into
                // this track afterwards.
                next.clearObservers();
            }
            this.sinks2.clear();
        }
    }

    @Override
    public final void addSink2(VideoSink sink) throws InterruptedException, ExecutionException {
        // Only Views can be observed. Other sinks, or any sink on a track that is not
        // auto-managed, are added without tracking.
        if (autoManaged && sink instanceof View) {
            View view = (View) sink;
            addSinkWithObserver(sink, new ViewVisibilityObserver(view));
            return;
        }
        super.addSink2(sink);
    }

    @Override
    public final void removeSink2(VideoSink videoSink) {
        super.removeSink2(videoSink);
        ObservableSource observer;
        synchronized (sinks2) {
            // The observer is taken out under the lock, but cleared and acted on outside it.
            observer = (ObservableSource) sinks2.remove(videoSink);
        }
        if (observer != null) {
            observer.clearObservers();
        }
        // Visibility is recomputed only when a tracked sink was removed, because only tracked
        // sinks affect the result.
        if (autoManaged && observer != null) {
            updateVisibility();
        }
    }

    public final void addSinkWithObserver(VideoSink sink, ObservableSource observer) throws InterruptedException, ExecutionException {
        // The sink is always attached first. On a track that is not auto-managed the observer is
        // neither stored nor registered, and only a warning is logged when the log level allows
        // it.
        super.addSink2(sink);
        if (autoManaged) {
            synchronized (sinks2) {
                sinks2.put(sink, observer);
            }
            ObserverForwarder2 callback = new ObserverForwarder2(this);
            observer.addObserver(callback);
            // An update runs right away so the new sink's current state counts without waiting for
            // its first change.
            updateVisibility();
            return;
        }
        LogLevel entry = LogLevel.WARN;
        if (entry.compareTo(ThrowableUtils.logLevel) >= 0) {
            String message = "attempted to tracking video sink visibility on an non auto managed video track.";
            DialogHelper.logToLogcat(entry, null, message);
        }
    }

    /**
     * Takes the largest width and the largest height separately, so the result may match no single
     * sink. Example: sinks of 640x360 and 320x720 give 640x720; no sinks give 0x0. It is also
     * called from inside updateVisibility's lock, which works because Java monitors are reentrant.
     */
    public final Dimensions computeMaxSize() {
        int width = 0;
        int height = 0;
        synchronized (sinks2) {
            Iterator iterator = sinks2.values().iterator();
            while (iterator.hasNext()) {
                ObservableSource next = (ObservableSource) iterator.next();
                Dimensions size = next.getDimensions();
                width = Math.max(width, size.width);
                height = Math.max(height, size.height);
            }
        }
        return new Dimensions(width, height);
    }

    public final void updateVisibility() {
        boolean isAnySinkVisible;
        Dimensions size = null;
        synchronized (sinks2) {
            LinkedHashMap sinks = this.sinks2;
            isAnySinkVisible = false;
            Collection values = sinks.values();
            // With no sinks the loop is skipped and the track counts as not visible.
            if (values == null || !values.isEmpty()) {
                Iterator iterator = values.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ObservableSource next = (ObservableSource) iterator.next();
                    boolean it = next.isActive();
                    // The loop stops at the first active sink, since one is enough.
                    if (it) {
                        isAnySinkVisible = true;
                        break;
                    }
                }
            }
            size = computeMaxSize();
        }
        ArrayList actions = new ArrayList<>();
        // Example: going from one visible sink to none sets visible to false and queues one
        // visibility event; if the size also went to 0x0, a size event follows in the same list.
        if (isAnySinkVisible != visible) {
            visible = isAnySinkVisible;
            SelectableListItem action = new SelectableListItem(this, isAnySinkVisible);
            actions.add(action);
        }
        if (!size.equals(lastSize)) {
            lastSize = size;
            SizeChange action = new SizeChange(this, size);
            actions.add(action);
        }
        if (!actions.isEmpty()) {
            // Both events go into one coroutine, so the visibility event is handled before the
            // size event.
            UpdateRunnable continuation = new UpdateRunnable(this, actions);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) continuation);
        }
    }
}
