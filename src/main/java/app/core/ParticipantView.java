package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.CountDownLatch;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.GlRectDrawer;
import livekit.org.webrtc.RendererCommon;
import livekit.org.webrtc.SurfaceEglRenderer;
import livekit.org.webrtc.ThreadUtils;
import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;

/**
 * The video tile of one call or stream participant: a TextureView that renders the frames of the
 * video track it is attached to as a sink (LiveVideoManager.attachTrack), drawn with WebRTC's
 * EglRenderer on the shared EGL context it is initialised with (LiveKit's TextureViewRenderer).
 * {@link #first} and {@link #second} hold the rotated size of the latest frame; the layout keeps
 * its aspect ratio. A {@link ViewVisibilityObserver} watching the view is told when its
 * visibility changes.
 */
public class ParticipantView extends TextureView
        implements TextureView.SurfaceTextureListener, VideoSink, RendererCommon.RendererEvents, VisibilityAwareView {
    private static final String TAG = "ParticipantView";

    private final String resourceName;
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
    private final SurfaceEglRenderer eglRenderer;
    private RendererCommon.RendererEvents rendererEvents;
    private ViewVisibilityObserver viewVisibility;
    private boolean initialized;

    /** Rotated width of the latest frame (set on the main thread by TaskRunnable's default kind). */
    public int first;
    /** Rotated height of the latest frame. */
    public int second;

    private boolean enableFixedSize;
    private int surfaceWidth;
    private int surfaceHeight;

    public ParticipantView(Context context) {
        this(context, null);
    }

    public ParticipantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.resourceName = resourceName();
        this.eglRenderer = new SurfaceEglRenderer(this.resourceName);
        setSurfaceTextureListener(this);
    }

    /** Initialises the renderer on the shared EGL context; events may be null. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        init(sharedContext, events, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events, int[] configAttributes,
                     RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = events;
        this.first = 0;
        this.second = 0;
        this.eglRenderer.init(sharedContext, this, configAttributes, drawer);
        this.initialized = true;
        // The surface may already exist when the view was attached before init.
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null) {
            this.eglRenderer.createEglSurface(texture);
        }
    }

    /** Releases the EGL resources; the view can be initialised again afterwards. */
    public void release() {
        this.initialized = false;
        this.eglRenderer.release();
    }

    /** Tears the tile down (same as {@link #release()}). */
    public void close() {
        release();
    }

    public void setMirror(boolean mirror) {
        this.eglRenderer.setMirror(mirror);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingType);
        requestLayout();
    }

    /** With a fixed size the surface buffer matches the frame's aspect ratio (hardware scaling). */
    public void setEnableHardwareScaler(boolean enabled) {
        ThreadUtils.checkIsOnMainThread();
        this.enableFixedSize = enabled;
        applyDimensions();
    }

    public void setFpsReduction(float fps) {
        this.eglRenderer.setFpsReduction(fps);
    }

    public void pauseVideo() {
        this.eglRenderer.pauseVideo();
    }

    public void clearImage() {
        this.eglRenderer.clearImage();
    }

    // VideoSink
    @Override
    public void onFrame(VideoFrame frame) {
        this.eglRenderer.onFrame(frame);
    }

    // RendererEvents, called by the renderer on its render thread.
    @Override
    public void onFirstFrameRendered() {
        RendererCommon.RendererEvents events = this.rendererEvents;
        if (events != null) {
            events.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        RendererCommon.RendererEvents events = this.rendererEvents;
        if (events != null) {
            events.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        int rotatedWidth = (rotation == 0 || rotation == 180) ? videoWidth : videoHeight;
        int rotatedHeight = (rotation == 0 || rotation == 180) ? videoHeight : videoWidth;
        // Stores the size and relayouts on the main thread (TaskRunnable's ParticipantView kind).
        TaskRunnable update = new TaskRunnable(this, rotatedWidth, rotatedHeight, 16);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            update.run();
        } else {
            post(update);
        }
    }

    /** Sizes the surface buffer for the frame size in {@link #first} x {@link #second}. */
    public void applyDimensions() {
        ThreadUtils.checkIsOnMainThread();
        SurfaceTexture texture = getSurfaceTexture();
        if (this.enableFixedSize && this.first != 0 && this.second != 0 && getWidth() != 0 && getHeight() != 0) {
            float layoutAspectRatio = getWidth() / (float) getHeight();
            float frameAspectRatio = this.first / (float) this.second;
            int drawnFrameWidth;
            int drawnFrameHeight;
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (int) (this.second * layoutAspectRatio);
                drawnFrameHeight = this.second;
            } else {
                drawnFrameWidth = this.first;
                drawnFrameHeight = (int) (this.first / layoutAspectRatio);
            }
            // Aspect ratio of the drawn frame and the view is the same.
            int width = Math.min(getWidth(), drawnFrameWidth);
            int height = Math.min(getHeight(), drawnFrameHeight);
            if (texture != null && (width != this.surfaceWidth || height != this.surfaceHeight)) {
                this.surfaceWidth = width;
                this.surfaceHeight = height;
                texture.setDefaultBufferSize(width, height);
            }
        } else {
            this.surfaceWidth = 0;
            this.surfaceHeight = 0;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.checkIsOnMainThread();
        Point size = this.videoLayoutMeasure.measure(widthSpec, heightSpec, this.first, this.second);
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ThreadUtils.checkIsOnMainThread();
        if (bottom != top) {
            this.eglRenderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));
        }
        applyDimensions();
    }

    // SurfaceTextureListener
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
        this.surfaceWidth = 0;
        this.surfaceHeight = 0;
        applyDimensions();
        if (this.initialized) {
            this.eglRenderer.createEglSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ThreadUtils.checkIsOnMainThread();
        // The EGL surface is released on the render thread before the texture goes away.
        CountDownLatch completionLatch = new CountDownLatch(1);
        this.eglRenderer.releaseEglSurface(completionLatch::countDown);
        ThreadUtils.awaitUninterruptibly(completionLatch);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // Visibility
    @Override
    public ViewVisibilityObserver getViewVisibility() {
        return this.viewVisibility;
    }

    @Override
    public void setViewVisibility(ViewVisibilityObserver observer) {
        this.viewVisibility = observer;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        ViewVisibilityObserver observer = this.viewVisibility;
        if (observer != null) {
            observer.notifyIfChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewVisibilityObserver observer = this.viewVisibility;
        if (observer != null) {
            observer.notifyIfChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewVisibilityObserver observer = this.viewVisibility;
        if (observer != null) {
            observer.notifyIfChanged();
        }
    }

    private String resourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return TAG + "(" + this.resourceName + ", " + this.first + "x" + this.second + ")";
    }
}
