package app.core;

import androidx.arch.core.util.Function;
import androidx.camera.camera2.pipe.FrameReference;
import androidx.camera.camera2.pipe.internal.FrameDistributor;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import java.util.UUID;

import org.webrtc.EglThread;

/**
 * Merged library lambdas (R8-renamed media3 DRM provider, DownloadHelper and DrmSessionReference
 * callbacks, CameraX surface processor factory and frame listener, WebRTC EGL release monitors)
 * that stood in MultiHandler. Left out of the build: nothing constructs them (MultiHandler is
 * only used for its throw helpers and as an accessibility action); the app uses the libraries
 * themselves.
 */
public final class MultiHandlerCallbacks implements ExoMediaDrm.Provider, Function, TrackSelector.InvalidationListener, DrmSessionManager.DrmSessionReference, livekit.org.webrtc.EglThread.ReleaseMonitor, org.webrtc.EglThread.ReleaseMonitor, FrameDistributor.FrameStartedListener {
    public final int mode;

    public MultiHandlerCallbacks(int mode) {
        this.mode = mode;
    }

    @Override // androidx.media3.exoplayer.drm.ExoMediaDrm.Provider
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        ExoMediaDrm exoMediaDrmB;
        exoMediaDrmB = FrameworkMediaDrm.b(uuid);
        return exoMediaDrmB;
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        return new DefaultSurfaceProcessor((DynamicRange) obj);
    }

    @Override // androidx.camera.camera2.pipe.internal.FrameDistributor.FrameStartedListener
    public void onFrameStarted(FrameReference frameReference) {
        FrameDistributor.a(frameReference);
    }

    @Override // livekit.org.webrtc.EglThread.ReleaseMonitor
    public boolean onRelease(livekit.org.webrtc.EglThread eglThread) {
        return livekit.org.webrtc.EglThread.a(eglThread);
    }

    @Override // org.webrtc.EglThread.ReleaseMonitor
    public boolean onRelease(EglThread eglThread) {
        boolean zC;
        zC = EglThread.c(eglThread);
        return zC;
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.a();
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public void release() {
        DrmSessionManager.DrmSessionReference.b();
    }
}
