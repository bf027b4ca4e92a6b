/*
 * Carries the eleven values of one self-view check, so that a Handler can run it later, and passes
 * them to ImageLoader.checkSelfView in constructor order.
 */
package ft;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

import app.core.Action;
import app.core.FrameSink;
import app.core.RemoteVideoTrack;
import app.core.SerializableInt;

/**
 * The first round of the self-view check that ImageLoader.scheduleSelfViewCheck posts 3 s after
 * attaching its frame sink: runs ImageLoader.checkSelfView as round 0. Later rounds come from
 * RetryRunnable, which passes the round on raised by one.
 */
public final class SelfViewCheckRunnable implements Runnable {
    public final Action isActive;
    public final Action textureProvider;
    /**
     * Being an AtomicInteger, the counter shows the check every increment made from any thread
     * before the check runs.
     */
    public final AtomicInteger frameCounter;
    public final String tag;
    public final Action detailsProvider;
    /**
     * Held by reference, so checkSelfView receives the very SerializableInt instance the scheduler
     * created, not a copy.
     */
    public final SerializableInt heals;
    public final Action rendererBlackCheck;
    public final Action healAction;
    public final Handler handler;
    public final RemoteVideoTrack track;
    public final FrameSink frameSink;

    public SelfViewCheckRunnable(Action isActive, Action textureProvider, AtomicInteger frameCounter, String tag, Action detailsProvider, SerializableInt heals, Action rendererBlackCheck, Action healAction, Handler handler, RemoteVideoTrack track, FrameSink frameSink) {
        this.isActive = isActive;
        this.textureProvider = textureProvider;
        this.frameCounter = frameCounter;
        this.tag = tag;
        this.detailsProvider = detailsProvider;
        this.heals = heals;
        this.rendererBlackCheck = rendererBlackCheck;
        this.healAction = healAction;
        this.handler = handler;
        this.track = track;
        this.frameSink = frameSink;
    }

    @Override
    public void run() {
        // The trailing 0 is the round number, so this runnable always starts the check at round
        // zero, whatever earlier checks did.
        ImageLoader.checkSelfView(this.isActive, this.textureProvider, this.frameCounter, this.tag, this.detailsProvider, this.heals, this.rendererBlackCheck, this.healAction, this.handler, this.track, this.frameSink, 0);
    }
}
