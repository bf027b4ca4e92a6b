/*
 * Choreographer frame callback that hands each frame time, in nanoseconds, to one of two
 * RenderSynchronizer classes chosen by id: 0 goes to org.webrtc, any other id to the
 * livekit.org.webrtc class. The target must be an instance of the matching class, or the cast
 * throws on the first frame.
 */
package app.core;

import android.view.Choreographer;

import org.webrtc.RenderSynchronizer;

public final class FrameSyncCallback implements Choreographer.FrameCallback {

    public final int id;
    public final Object target;

    public FrameSyncCallback(int id, Object obj) {
        this.id = id;
        this.target = obj;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        switch (this.id) {
            case 0:
                RenderSynchronizer.b((RenderSynchronizer) this.target, frameTimeNanos);
                return;
            default:
                livekit.org.webrtc.RenderSynchronizer.a((livekit.org.webrtc.RenderSynchronizer) this.target, frameTimeNanos);
                return;
        }
    }
}
