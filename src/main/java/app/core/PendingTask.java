package app.core;

import org.webrtc.GlTextureFrameBuffer;

/**
 * One copy slot of a {@link FrameRouter} sink: the RGBA framebuffer a frame is copied into on the
 * router's GL thread, and the state of that slot.
 */
public final class PendingTask {
    /** The texture the frames are copied into; released by the router when the slot goes. */
    public final GlTextureFrameBuffer resource;
    /** True while a copy into this slot runs on the GL thread. */
    public volatile boolean active;
    /** True while the copied frame is still held downstream; the slot is reused only after. */
    public volatile boolean running;
    /** True from handing out the copy until its release callback has run. */
    public volatile boolean pending;

    public PendingTask(GlTextureFrameBuffer resource) {
        this.resource = resource;
    }
}
