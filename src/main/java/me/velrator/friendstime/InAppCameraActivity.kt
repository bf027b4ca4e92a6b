/*
 * The in-app camera (CameraX) for stories and reels. Opened for a result with mode ("photo" or
 * "video") and max_sec (longest video). Built in code: the preview, a close button, torch, mic
 * and lens switches (CameraActionCallback 0..3), a photo/video switch and the shutter
 * (ClickDispatcher kind 5, which takes the picture or starts/stops the recording;
 * InAppCameraSaveCallback and RecordingCallbacks take the results). RefreshTask2 kind 12 ticks the
 * recording timer. The result is RESULT_OK with the file's Uri as data; a video's path is also
 * left in videoPath for ReelComposerActivity.
 */
package me.velrator.friendstime

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.core.ActionHost
import app.core.CameraActionCallback
import app.core.ClickDispatcher
import app.core.MessageBanner
import app.core.RefreshTask2
import java.io.File

class InAppCameraActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val CAMERA_FLAG = 0
        const val CAMERA_SETUP_ID = 0
        const val DEFAULT_FLAG = 0
        const val INITIAL_STATE = 0
        const val INIT_FLAG = 0

        const val CAMERA_PERMISSION_REQUEST = 7311
        const val AUDIO_PERMISSION_REQUEST = 7312

        /** Path of the last recorded video, read (and cleared) by ReelComposerActivity. */
        @JvmField var videoPath: String? = null
        @JvmField var postId: Int? = null
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var mode: String = "photo"
    @JvmField var captureMode: String = "photo"
    @JvmField var maxSeconds = 60
    @JvmField var lensFacing = CameraSelector.LENS_FACING_BACK

    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var camera: Camera? = null
    @JvmField var imageCapture: ImageCapture? = null
    @JvmField var videoCapture: VideoCapture<Recorder>? = null
    @JvmField var recording: Recording? = null
    @JvmField var timerTask: Runnable? = null
    @JvmField var timestamp = 0L

    @JvmField var isRecording = false
    @JvmField var isCapturing = false
    @JvmField var isSwitching = false
    @JvmField var capturing = false
    @JvmField var saving = false
    @JvmField var recordingStarted = false
    @JvmField var stopRequested = false
    @JvmField var torchOn = false
    @JvmField var audioEnabled = true
    @JvmField var modeSwitchEnabled = true

    @JvmField var previewView: PreviewView? = null
    @JvmField var recordInner: View? = null
    @JvmField var shutter: View? = null
    @JvmField var hintText: View? = null
    @JvmField var timerText: TextView? = null
    @JvmField var micBtn: View? = null
    @JvmField var torchBtn: View? = null
    @JvmField var switchCameraBtn: View? = null
    @JvmField var modeSwitch: View? = null

    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mode = if (intent.getStringExtra("mode") == "video") "video" else "photo"
        captureMode = mode
        maxSeconds = intent.getIntExtra("max_sec", 60)
        timerTask = RefreshTask2(12, this)

        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val pv = PreviewView(this)
        root.addView(pv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        previewView = pv

        val top = LinearLayout(this)
        top.orientation = LinearLayout.HORIZONTAL
        top.setPadding(dpToPx(8), dpToPx(16), dpToPx(8), 0)
        fun iconButton(text: String, action: Int): TextView {
            val b = TextView(this)
            b.text = text
            b.setTextColor(Color.WHITE)
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            b.gravity = Gravity.CENTER
            b.minWidth = dpToPx(48)
            b.minHeight = dpToPx(48)
            b.setOnClickListener { CameraActionCallback(this, action).invoke() }
            top.addView(b)
            return b
        }
        iconButton("\u2715", 0).contentDescription = getString(android.R.string.cancel)
        top.addView(View(this), LinearLayout.LayoutParams(0, 1, 1f))
        torchBtn = iconButton("\u26a1", 1)
        micBtn = iconButton("\ud83c\udf99", 2)
        switchCameraBtn = iconButton("\u21c4", 3)
        root.addView(top, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))

        val timer = TextView(this)
        timer.setTextColor(Color.WHITE)
        timer.visibility = View.GONE
        root.addView(timer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = dpToPx(72) })
        timerText = timer

        val bottom = LinearLayout(this)
        bottom.orientation = LinearLayout.VERTICAL
        bottom.gravity = Gravity.CENTER_HORIZONTAL
        bottom.setPadding(0, 0, 0, dpToPx(32))
        val switch = TextView(this)
        switch.setTextColor(Color.WHITE)
        switch.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
        switch.setOnClickListener {
            if (!isRecording && !isCapturing && !isSwitching && modeSwitchEnabled) {
                captureMode = if (captureMode == "photo") "video" else "photo"
                updateModeUi()
                cameraProvider?.let { bindCamera(it) }
            }
        }
        bottom.addView(switch)
        modeSwitch = switch
        val hint = TextView(this)
        hint.setTextColor(Color.WHITE)
        bottom.addView(hint)
        hintText = hint
        val ring = FrameLayout(this)
        val ringBg = GradientDrawable()
        ringBg.shape = GradientDrawable.OVAL
        ringBg.setStroke(dpToPx(4), Color.WHITE)
        ring.background = ringBg
        val inner = View(this)
        ring.addView(inner, FrameLayout.LayoutParams(dpToPx(56), dpToPx(56), Gravity.CENTER))
        ring.setOnClickListener(ClickDispatcher(5, this))
        bottom.addView(ring, LinearLayout.LayoutParams(dpToPx(76), dpToPx(76)).apply { topMargin = dpToPx(12) })
        recordInner = inner
        shutter = ring
        root.addView(bottom, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        setContentView(root)

        updateModeUi()
        updateRecordUi()
        updateMicButton()
        updateTorchButton()

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST -> if (granted) startCamera() else finish()
            AUDIO_PERMISSION_REQUEST -> {
                audioEnabled = granted
                updateMicButton()
            }
        }
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        try { recording?.stop() } catch (e: Throwable) { }
        recording = null
        super.onDestroy()
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            try {
                val provider = future.get()
                cameraProvider = provider
                if (!isFinishing && !isDestroyed) bindCamera(provider)
            } catch (e: Exception) {
                finish()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /** Binds preview plus the photo or video use case of the current mode and lens. */
    fun bindCamera(provider: ProcessCameraProvider) {
        val pv = previewView ?: return
        isSwitching = true
        try {
            provider.unbindAll()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(pv.surfaceProvider)
            val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            if (captureMode == "photo") {
                val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
                imageCapture = capture
                videoCapture = null
                camera = provider.bindToLifecycle(this, selector, preview, capture)
            } else {
                val recorder = Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.HD)).build()
                val vc = VideoCapture.withOutput(recorder)
                videoCapture = vc
                imageCapture = null
                camera = provider.bindToLifecycle(this, selector, preview, vc)
            }
            applyTorch()
        } catch (e: Exception) {
            camera = null
            imageCapture = null
            videoCapture = null
            MessageBanner.showError(this, getString(R.string.camera_bind_failed, e.message))
        } finally {
            isSwitching = false
        }
    }

    fun createOutputFile(extension: String): File =
        File(cacheDir, "ft_camera_" + System.currentTimeMillis() + "." + extension)

    fun hasAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    fun applyTorch() {
        try { camera?.cameraControl?.enableTorch(torchOn) } catch (e: Exception) { }
    }

    fun updateTorchButton() {
        torchBtn?.alpha = if (torchOn) 1f else 0.5f
    }

    fun updateMicButton() {
        micBtn?.alpha = if (audioEnabled && hasAudioPermission()) 1f else 0.5f
        micBtn?.visibility = if (captureMode == "video") View.VISIBLE else View.GONE
    }

    fun updateModeUi() {
        mode = captureMode
        (modeSwitch as? TextView)?.text = if (captureMode == "photo") "\ud83d\udcf7" else "\ud83c\udfa5"
        updateMicButton()
        updateRecordUi()
        updateShutterDescription()
    }

    fun updateRecordUi() {
        val inner = recordInner ?: return
        val bg = GradientDrawable()
        if (isRecording) {
            bg.cornerRadius = dpToPx(8).toFloat()
            bg.setColor(Color.RED)
            inner.layoutParams = inner.layoutParams.apply { width = dpToPx(32); height = dpToPx(32) }
        } else {
            bg.shape = GradientDrawable.OVAL
            bg.setColor(if (captureMode == "video") Color.RED else Color.WHITE)
            inner.layoutParams = inner.layoutParams.apply { width = dpToPx(56); height = dpToPx(56) }
        }
        inner.background = bg
        timerText?.visibility = if (isRecording) View.VISIBLE else View.GONE
        modeSwitch?.visibility = if (isRecording) View.INVISIBLE else View.VISIBLE
        switchCameraBtn?.isEnabled = !isRecording
    }

    fun updateShutterDescription() {
        shutter?.contentDescription = if (captureMode == "photo") "\ud83d\udcf7" else if (isRecording) "\u23f9" else "\u23fa"
    }

    /** Hands the captured file back to the caller and closes. */
    fun returnResult(file: File) {
        if (captureMode == "video" || file.name.endsWith(".mp4")) videoPath = file.absolutePath
        setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)).putExtra("path", file.absolutePath))
        finish()
    }
}
