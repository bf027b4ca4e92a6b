package app.core;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveCameraActivity;

import org.webrtc.EglBase;

/**
 * Composes the host picture and the guest tiles of a live stream into the encoder's input
 * surface. All GL work runs on its own thread ({@link #glHandler}); {@link #lock} guards the
 * source maps that other threads change.
 */
public final class LiveCompositor {
    private static final String TAG = "LiveCompositor";

    public final LiveCameraActivity activity;
    /** Thermal state; it caps the frame rate and the tile scale. */
    public final ThermalStatusMonitor overlayRenderer;
    public final long startTime;
    /** Receives each finished MP4 segment: (File, segment number). */
    public final ResultCallback4 settings;
    public final EglBase.Context eglContext;
    public final HandlerThread glThread;
    /** The GL thread's handler; null once released. */
    public volatile Handler glHandler;
    /** The same handler under the name the source callbacks use. */
    public volatile Handler handler;
    public final Object lock = new Object();

    public volatile boolean stopped;
    public volatile boolean released;
    public volatile boolean surfaceReady;
    public volatile EncSurfaceManager eglState;
    public volatile SurfaceTexture surfaceTexture;
    /** The encoder whose input surface the frames are drawn into; set once the GL setup has started it. */
    public volatile CompositorEncoderThread encoder;
    /** The GL programs that draw the tiles; set once they are initialised on the GL thread. */
    public volatile GlCompositor renderer;
    public final float[] textureMatrix = new float[16];
    public final int outputWidth;
    public final int outputHeight;
    public long frameCount;
    public int targetFps = 30;
    public float zoomScale = 1.0f;
    public boolean overlayEnabled;
    public int toI420Budget = 2;
    public ValueTransform errorCallback;

    /** The host's own frames when they come as a tile instead of the external texture. */
    public volatile VideoFrameHolder latestGuestTile;
    public final Map<Integer, VideoFrameHolder> guestTiles = new ConcurrentHashMap<>();
    public final Map<Integer, VideoFrameHolder> guestSinks = new ConcurrentHashMap<>();
    public final Map<Integer, VideoFrameHolder> guestFrames = new ConcurrentHashMap<>();
    public final Map<Integer, Long> frameCounters = new ConcurrentHashMap<>();
    public final ArrayList<Integer> guestOrder = new ArrayList<>();
    public volatile Map<Integer, String> guestNames = Collections.emptyMap();
    public volatile Set awayGuestIds = Collections.emptySet();

    /** Overlay (name badge) textures and bitmaps, keyed by the guest's name. */
    public final Map<String, Integer> overlayTextures = new HashMap<>();
    public final Map<String, Bitmap> overlayBitmaps = new ConcurrentHashMap<>();
    public final Set<String> pendingDownloads = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public final Map<String, Long> failedDownloads = new ConcurrentHashMap<>();

    public LiveCompositor(LiveCameraActivity activity, ThermalStatusMonitor thermal, long startTime, ResultCallback4 settings,
                          EglBase.Context eglContext, int outputWidth, int outputHeight, ValueTransform errorCallback) {
        this.activity = activity;
        this.overlayRenderer = thermal;
        this.startTime = startTime;
        this.settings = settings;
        this.eglContext = eglContext;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.errorCallback = errorCallback;
        this.glThread = new HandlerThread("ft-compositor");
        this.glThread.start();
        this.glHandler = new Handler(glThread.getLooper());
        this.handler = glHandler;
    }

    /** Lowers the frame rate and shrinks the guest tiles while the device runs hot. */
    public final void applyThermal() {
        ThermalStatusMonitor monitor = overlayRenderer;
        if (monitor == null) return;
        boolean throttled = monitor.isThrottled();
        targetFps = throttled ? 15 : 30;
        float scale = monitor.getQualityScale();
        zoomScale = scale >= 1.0f ? 1.0f : Math.max(0.5f, scale);
    }

    /** The guests' WebRTC audio tracks by guest id; they play with the call audio while kept. */
    public final Map<Integer, org.webrtc.AudioTrack> guestAudio = new ConcurrentHashMap<>();

    /** Takes a guest's audio track: enables it so it plays, replacing an older track of that guest. */
    public final void addGuestAudio(int guestId, org.webrtc.AudioTrack track) {
        org.webrtc.AudioTrack previous = guestAudio.put(guestId, track);
        if (previous != null && previous != track) {
            try { previous.setEnabled(false); } catch (Throwable alreadyDisposed) { }
        }
        track.setEnabled(true);
    }

    /** Drops a guest's audio track and mutes it, so it no longer plays with the call audio. */
    public final void removeGuestAudio(int guestId) {
        org.webrtc.AudioTrack track = guestAudio.remove(guestId);
        if (track != null) {
            try { track.setEnabled(false); } catch (Throwable alreadyDisposed) { }
        }
    }

    /** Drops a guest's video source. Called with {@link #lock} held. */
    public final void removeSource(int guestId) {
        Integer key = guestId;
        VideoFrameHolder sink = guestSinks.remove(key);
        if (sink != null) sink.releaseAll();
        VideoFrameHolder frames = guestFrames.remove(key);
        if (frames != null) frames.releaseAll();
        guestOrder.remove(key);
    }

    /** Frees the GL objects; runs on the GL thread. */
    public final void teardownGl() {
        surfaceReady = false;
        for (Integer texture : overlayTextures.values()) {
            try {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            } catch (Throwable ignored) {
            }
        }
        overlayTextures.clear();
        SurfaceTexture texture = surfaceTexture;
        surfaceTexture = null;
        if (texture != null) {
            try {
                texture.release();
            } catch (Throwable ignored) {
            }
        }
        EncSurfaceManager state = eglState;
        eglState = null;
        if (state != null) {
            try {
                if (state.textureId != 0) GLES20.glDeleteTextures(1, new int[]{state.textureId}, 0);
            } catch (Throwable ignored) {
            }
            EglBase base = state.eglBase;
            state.eglBase = null;
            if (base != null) {
                try {
                    base.release();
                } catch (Throwable t) {
                    Log.w(TAG, "teardownGl: " + t.getMessage());
                }
            }
        }
    }

    /** Stops composing: frees every frame holder and bitmap, tears down GL and ends the GL thread. */
    public final void release() {
        if (released) return;
        stopped = true;
        released = true;
        synchronized (lock) {
            for (Map<Integer, VideoFrameHolder> map : java.util.Arrays.asList(guestTiles, guestSinks, guestFrames)) {
                for (VideoFrameHolder holder : map.values()) {
                    try {
                        holder.releaseAll();
                    } catch (Throwable ignored) {
                    }
                }
                map.clear();
            }
            guestOrder.clear();
        }
        for (Bitmap bitmap : overlayBitmaps.values()) {
            try {
                bitmap.recycle();
            } catch (Throwable ignored) {
            }
        }
        overlayBitmaps.clear();
        Handler gl = glHandler;
        glHandler = null;
        handler = null;
        if (gl != null) {
            gl.post(new Runnable() {
                @Override
                public void run() {
                    teardownGl();
                }
            });
        }
        glThread.quitSafely();
    }
}
