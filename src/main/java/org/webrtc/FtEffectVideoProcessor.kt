package org.webrtc

import android.graphics.Matrix
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import app.core.LiveUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Same processor as livekit.org.webrtc.FtEffectVideoProcessor, built against the plain org.webrtc
 * SDK that the guest mesh (app.core.CallRoom) uses.
 *
 * A WebRTC [VideoProcessor] that draws each captured frame through an OpenGL shader applying
 *   1. a color-adjust stage — uniform 3×3 color matrix + RGB offset
 *   2. a blur whose strength is scaled from [LiveUtils.getVolume]
 *
 * The effect params live in static fields of [LiveUtils] and the fragment shader receives them
 * as uniforms.
 *
 * While no filter is active (or after a GL failure) frames are passed to the sink unchanged.
 */
class FtEffectVideoProcessor : VideoProcessor {

    companion object {
        /** Maximum concurrent output slots in the pool. */
        private const val OUT_POOL_MAX = 3

        private val IDENTITY_MAT9 = floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f)
        private val ZERO3 = floatArrayOf(0f, 0f, 0f)

        private val FRAGMENT_SOURCE: String =
            "uniform mat3 uColorMat;\n" +
            "uniform vec3 uColorOff;\n" +
            "uniform vec2 uTexel;\n" +
            "uniform float uBlur;\n" +
            // ftSample forwards to the caller-provided sample(vec2).
            "vec4 ftSample(vec2 p) { return sample(p); }\n" +
            LiveUtils.buildBlurShader("tc")
    }

    private var drawer: GlGenericDrawer? = null
    private var frameDrawer: VideoFrameDrawer? = null
    private var yuvConverter: YuvConverter? = null
    private var fbo: GlTextureFrameBuffer? = null
    // Pool of output FBOs that downstream consumers may still be reading while the next
    // frame is drawn. A slot is only reused once its buffer has been released.
    private val outPool = ArrayList<OutSlot>()

    private var uColorMat = -1
    private var uColorOff = -1
    private var uTexel = -1
    private var uBlur = -1

    private var glInit = false
    private var sink: VideoSink? = null
    private var handler: Handler? = null
    @Volatile private var glBroken = false

    private fun ensureGl() {
        if (glInit) return
        yuvConverter = YuvConverter()
        frameDrawer = VideoFrameDrawer()
        fbo = GlTextureFrameBuffer(GLES20.GL_RGBA)
        drawer = GlGenericDrawer(FRAGMENT_SOURCE, object : GlGenericDrawer.ShaderCallbacks {
            override fun onNewShader(shader: GlShader) {
                uColorMat = shader.getUniformLocation("uColorMat")
                uColorOff = shader.getUniformLocation("uColorOff")
                uTexel = shader.getUniformLocation("uTexel")
                uBlur = shader.getUniformLocation("uBlur")
            }
            override fun onPrepareShader(
                shader: GlShader,
                texMatrix: FloatArray?,
                frameWidth: Int,
                frameHeight: Int,
                viewportWidth: Int,
                viewportHeight: Int
            ) {
                val active = LiveUtils.isFilterActive()
                // The filter can switch off between the check in onFrameCaptured and this draw.
                // Identity and zero keep the colors unchanged then.
                val mat = if (active) LiveUtils.colorMatrix else IDENTITY_MAT9
                val off = if (active) LiveUtils.colorOffset else ZERO3
                // Prefer the output viewport size, falling back to the frame size.
                val texelH = if (viewportHeight > 0) viewportHeight else frameHeight
                val texelW = if (viewportWidth > 0) viewportWidth else frameWidth
                // Blur strength scales with output height relative to 720; zero while no filter is active.
                val sigma = if (active) LiveUtils.volume * (if (texelH > 0) texelH / 720f else 1f) else 0f
                // A location of -1 means the compiled shader has no such uniform, so it is
                // skipped.
                if (uColorMat >= 0) GLES20.glUniformMatrix3fv(uColorMat, 1, false, mat, 0)
                if (uColorOff >= 0) GLES20.glUniform3f(uColorOff, off[0], off[1], off[2])
                // Example: 1280×720 gives (1/1280, 1/720). A zero size yields 0 instead of
                // dividing by zero.
                if (uTexel >= 0) GLES20.glUniform2f(uTexel, if (texelW > 0) 1f / texelW else 0f, if (texelH > 0) 1f / texelH else 0f)
                if (uBlur >= 0) GLES20.glUniform1f(uBlur, sigma)
            }
        })
        glInit = true
    }

    /** Grab a free output slot, growing the pool up to OUT_POOL_MAX. Caller owns it until
     *  the returned TextureBuffer's release callback runs (via `slot.busy.set(false)`). Returns null
     *  only if pool is full and all slots are busy — caller handles that edge. */
    private fun freeOutSlot(w: Int, h: Int): OutSlot? {
        for (s in outPool) {
            // The atomic claim races safely with release callbacks that clear the flag on another
            // thread. A claimed slot is resized when the frame size changed.
            if (s.busy.compareAndSet(false, true)) {
                if (s.fbo.width != w || s.fbo.height != h) s.fbo.setSize(w, h)
                return s
            }
        }
        // With all three slots busy, null sends the frame to the synchronous fallback path.
        if (outPool.size < OUT_POOL_MAX) {
            val newFbo = GlTextureFrameBuffer(GLES20.GL_RGBA)
            newFbo.setSize(w, h)
            val s = OutSlot(newFbo)
            s.busy.set(true)
            outPool.add(s)
            return s
        }
        return null
    }

    /** Slot in the output pool: one GL FBO + a busy flag that the buffer's release callback
     *  flips back to false. */
    class OutSlot(val fbo: GlTextureFrameBuffer) {
        val busy = AtomicBoolean(false)
    }

    /** Release GL resources, on the processor's handler when one exists, otherwise on the
     *  calling thread. */
    fun dispose() {
        val h = handler
        val task = Runnable {
            try { drawer?.release() } catch (_: Throwable) {}
            try { frameDrawer?.release() } catch (_: Throwable) {}
            try { fbo?.release() } catch (_: Throwable) {}
            try { yuvConverter?.release() } catch (_: Throwable) {}
            for (slot in outPool) {
                try { slot.fbo.release() } catch (_: Throwable) {}
            }
            outPool.clear()
            drawer = null
            frameDrawer = null
            fbo = null
            yuvConverter = null
            // The next filtered frame recreates all GL objects.
            glInit = false
        }
        // A null handler means ensureGl never ran from onFrameCaptured, because the handler is set
        // first, so running inline is enough.
        if (h != null) h.post(task) else task.run()
    }

    override fun setSink(sink: VideoSink?) { this.sink = sink }

    override fun onCapturerStarted(success: Boolean) {}
    override fun onCapturerStopped() {}

    override fun onFrameCaptured(frame: VideoFrame) {
        val s = sink ?: return
        if (glBroken || !LiveUtils.isFilterActive()) { s.onFrame(frame); return }
        try {
            // Use the calling thread's looper for the processor's handler, or the main looper.
            if (handler == null) handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            ensureGl()
            // Output matches the rotated frame size.
            val w = frame.rotatedWidth
            val h = frame.rotatedHeight
            // Preferred: pool path — draw into a slot FBO and wrap it as an RGB TextureBuffer;
            // the slot becomes free again once that buffer is released.
            val slot = freeOutSlot(w, h)
            if (slot != null) {
                try {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, slot.fbo.frameBufferId)
                    GLES20.glViewport(0, 0, w, h)
                    frameDrawer!!.drawFrame(frame, drawer!!, null, 0, 0, w, h)
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                    // Waits for the draw to finish before the texture is handed to consumers that
                    // may sample it on other threads.
                    GLES20.glFinish()
                } catch (t: Throwable) {
                    // Free the slot so a failed draw does not leave it permanently busy.
                    slot.busy.set(false)
                    throw t
                }
                val textureBuffer = TextureBufferImpl(
                    w, h,
                    VideoFrame.TextureBuffer.Type.RGB,
                    slot.fbo.textureId,
                    Matrix(),
                    handler!!,
                    yuvConverter!!,
                    Runnable { slot.busy.set(false) }
                )
                // Rotation is 0 because the drawer already wrote the rotated image at rotatedWidth
                // × rotatedHeight.
                val newFrame = VideoFrame(textureBuffer, 0, frame.timestampNs)
                s.onFrame(newFrame)
                // Drops only this processor's reference. The slot's busy flag clears once every
                // holder that retained the frame has released it, so the FBO is not redrawn while
                // a consumer still reads it.
                newFrame.release()
                return
            }

            // Fallback: slot pool full (all slots busy). Use the single-buffer
            // synchronous YUV convert path.
            var fboLocal = fbo!!
            fboLocal.setSize(w, h)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboLocal.frameBufferId)
            GLES20.glViewport(0, 0, w, h)
            frameDrawer!!.drawFrame(frame, drawer!!, null, 0, 0, w, h)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            val textureBuffer = TextureBufferImpl(
                w, h,
                VideoFrame.TextureBuffer.Type.RGB,
                fboLocal.textureId,
                Matrix(),
                handler!!,
                yuvConverter!!,
                Runnable { }
            )
            // Copies the pixels into I420 so the single shared FBO can be redrawn next frame
            // without changing this output.
            val i420 = yuvConverter!!.convert(textureBuffer)
            // The texture is no longer referenced after the copy. Its release callback does
            // nothing because this FBO is not pooled.
            textureBuffer.release()
            val newFrame = VideoFrame(i420, 0, frame.timestampNs)
            s.onFrame(newFrame)
            newFrame.release()
        } catch (t: Throwable) {
            // Latch so GL is not retried on every frame. Pass-through keeps frames flowing.
            glBroken = true
            // An exception thrown by the sink is swallowed so it does not leave this method.
            try { s.onFrame(frame) } catch (_: Throwable) {}
        }
    }
}
