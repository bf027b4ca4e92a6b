/*
 * QR scanning screen that shows a camera preview. It asks for the camera permission when it is
 * missing and starts the camera once the permission is granted. If the user denies it, the screen
 * shows a warning and closes. startCamera requests the ProcessCameraProvider and hands the future
 * to ShowRouteMessage kind 10, which runs on the main executor when the provider is ready. The
 * single-thread executor, the handled flag and the provider field hold the state that this flow
 * shares, and the executor is shut down in onDestroy.
 */
package me.velrator.friendstime

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.ActivityClickListener
import app.core.MessageBanner
import ft.ShowRouteMessage
import me.velrator.ftui.FtuiNotice
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class QrScanActivity : AppCompatActivity() {

    lateinit var previewView: PreviewView
    // Einzel-Thread-Executor, wird in onDestroy beendet
    @JvmField val cameraExecutor = Executors.newSingleThreadExecutor()
    @JvmField val handled = AtomicBoolean(false)
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    var notice: FtuiNotice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan)
        previewView = findViewById(R.id.pvScan)
        val btnBack = findViewById<View>(R.id.abzScan)
        btnBack?.setOnClickListener(ActivityClickListener(24, this))
        // A result of 0 equals PackageManager.PERMISSION_GRANTED, so the camera starts right away
        // when the permission is already held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0) {
            startCamera()
        } else {
            // Ohne Kamera-Erlaubnis erst nachfragen; Ergebnis in onRequestPermissionsResult
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA_PERM
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown() lets already queued tasks finish and rejects new ones. Any exception it
        // throws is ignored.
        try { cameraExecutor.shutdown() } catch (e: Exception) {}
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored here.
        if (requestCode == REQUEST_CAMERA_PERM) {
            // An empty result array, which is what a cancelled request delivers, counts as a
            // denial. The user sees the warning and the screen closes.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                MessageBanner.showWarning(this, getString(R.string.qr_scan_permission_hint))
                finish()
            }
        }
    }

    fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(this)
            // The listener is tied to the main executor, so it runs on the UI thread once the
            // provider future completes.
            providerFuture.addListener(
            ShowRouteMessage(this, providerFuture, 10),
            ContextCompat.getMainExecutor(this)
            )
    }

    companion object {
        /**
         * This code only has to match between requestPermissions and onRequestPermissionsResult.
         */
        private const val REQUEST_CAMERA_PERM = 7311
    }
}
