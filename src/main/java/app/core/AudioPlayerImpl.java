/*
 * Player that exposes playing and paused state as two state flows, which start as not playing and
 * paused. The constructor launches a background task bound to this player through
 * DefaultPreset.launch. start, stop, pause and resume each write only one of the two flows and
 * never touch the audio track themselves.
 */
package app.core;

import android.content.Context;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioPlayerImpl implements AudioPlayer {
    public final Context context;
    public final CoroutineHolder scope;
    public final FlowSource isPlaying;
    public final FlowSource isPaused;
    public final AtomicBoolean released;
    public AudioTrack audioTrack;

    public AudioPlayerImpl(Context context, CachePolicy coroutineScope) {
        this.context = context;
        this.scope = new CoroutineHolder(coroutineScope);

        this.isPlaying = DefaultPreset.stateFlowOf(Boolean.FALSE);
        this.isPaused = DefaultPreset.stateFlowOf(Boolean.TRUE);
        this.released = new AtomicBoolean(false);

        // This launch is the last constructor step, so the scope, both flows and the released flag
        // are all assigned before the task receives this player.
        DefaultPreset.launch(scope, null, null, new SuspendTask(this, null, 0), 3);
    }

    @Override
    public void start() {
        Boolean bool = Boolean.TRUE;
        FlowSource mutableStateFlow = this.isPlaying;
        mutableStateFlow.getClass();
        mutableStateFlow.updateState(null, bool);
    }

    @Override
    public void stop() {
        Boolean bool = Boolean.FALSE;
        FlowSource mutableStateFlow = this.isPlaying;
        mutableStateFlow.getClass();
        mutableStateFlow.updateState(null, bool);
    }

    @Override
    public void pause() {
        Boolean bool = Boolean.TRUE;
        FlowSource mutableStateFlow = this.isPaused;
        mutableStateFlow.getClass();
        mutableStateFlow.updateState(null, bool);
    }

    @Override
    public void resume() {
        Boolean bool = Boolean.FALSE;
        FlowSource mutableStateFlow = this.isPaused;
        mutableStateFlow.getClass();
        mutableStateFlow.updateState(null, bool);
    }
}
