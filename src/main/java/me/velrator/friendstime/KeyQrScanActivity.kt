/*
 * Full-screen QR scanner (CameraX preview + analysis). Extra "prefix": the text a valid code
 * must start with ("" accepts any). The caller puts its result handler into scanCallback before
 * starting it; the scanned text goes there and the screen closes. app.ui.DispatchTask 11 binds
 * the camera once the provider is ready, AnalyzerTask/ListenerRouter 6 decode the frames and
 * DispatchTask 12 checks the prefix and hands the result on.
 */
package me.velrator.friendstime

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.core.ActionHost
import app.core.ValueTransform
import app.ui.DispatchTask
import me.velrator.ftui.FtuiNotice
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class KeyQrScanActivity : ActionHost() {

    companion object {
        /** The handler of the scanned text, set by the caller before it starts this screen. */
        @JvmField var scanCallback: ValueTransform? = null
        // The helpers read the handler under these names as well; onCreate fills them from scanCallback.
        @JvmField var resultCallback: ValueTransform? = null
        @JvmField var callback: ValueTransform? = null
    }

    @JvmField val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField val busy = AtomicBoolean(false)
    @JvmField val scanning = AtomicBoolean(false)
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var expectedPrefix: String = ""
    @JvmField var notice: FtuiNotice? = null
    @JvmField var previewView: PreviewView? = null

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        expectedPrefix = intent.getStringExtra("prefix") ?: ""
        val cb = scanCallback ?: resultCallback ?: callback
        scanCallback = cb; resultCallback = cb; callback = cb

        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val pv = PreviewView(this)
        previewView = pv
        root.addView(pv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val hint = TextView(this)
        hint.text = "QR-Code in den Rahmen halten"
        hint.setTextColor(Color.WHITE)
        hint.gravity = Gravity.CENTER
        val pad = (16 * resources.displayMetrics.density).toInt()
        hint.setPadding(pad, pad, pad, pad * 3)
        root.addView(hint, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        setContentView(root)

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) startCamera()
        else cameraPermission.launch(Manifest.permission.CAMERA)
    }

    private fun startCamera() {
        scanning.set(true)
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener(DispatchTask(this, future, 11), ContextCompat.getMainExecutor(this))
    }

    override fun onDestroy() {
        scanning.set(false)
        try { cameraProvider?.unbindAll() } catch (_: Throwable) {}
        analysisExecutor.shutdown()
        if (isFinishing) { scanCallback = null; resultCallback = null; callback = null }
        super.onDestroy()
    }
}
