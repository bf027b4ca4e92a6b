package me.velrator.friendstime

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import app.core.ApiResponseHandler
import app.core.BackgroundTask7
import app.core.DownloadState
import app.core.ErrorReason
import app.core.PlatformCompat2
import app.core.UpdateNotifier

import java.io.File

/**
 * Lädt ein verfügbares Update als Vordergrund-Dienst in einem eigenen Faden.
 */
class UpdateLadeDienst : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Missing extras become an empty string or 0 and are passed on unchanged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url") ?: ""
        val name = intent?.getStringExtra("name") ?: ""
        val vc = intent?.getIntExtra("code", 0) ?: 0
        val sha256 = intent?.getStringExtra("sha256") ?: ""
        try {
            val prog = UpdateNotifier.buildProgressNotification(this, -1, name)
            // From API 29 the foreground start goes through PlatformCompat2. Older versions call
            // startForeground with ID 88235.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                PlatformCompat2.startDienstForeground(this, prog)
            else
                @Suppress("DEPRECATION") startForeground(88235, prog)
        } catch (e: Throwable) {
            // If the foreground start fails, the error is reported and the service stops without
            // starting the download thread.
            Log.w("UpdateLadeDienst", "Vordergrund nicht moeglich: ${e.message}")
            UpdateNotifier.postToUpdateHandler(ErrorReason(e.message ?: "start"))
            running = false
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread(BackgroundTask7(this, url, name, vc, sha256, startId), "ft-update-laden").start()
        // START_NOT_STICKY means the system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * These fields are volatile because the download thread writes them and the main thread
         * reads them.
         */
        @JvmField @Volatile var running = false
        @JvmField @Volatile var versionCode = -1
        @JvmField @Volatile var downloadFile: File? = null
        @JvmField @Volatile var downloadName = ""
        @JvmField @Volatile var failed = false
        @JvmField @Volatile var job: ApiResponseHandler? = null
        @JvmField val handler = Handler(Looper.getMainLooper())
        /** Download progress in percent, -1 while the size is unknown. */
        @JvmField @Volatile var progress = 0
        /** Set once the finished download has been offered for installing. */
        @JvmField @Volatile var installHandled = false
        /** The screen that shows the download's states, while it is in front. */
        @JvmField @Volatile var listener: ((DownloadState) -> Unit)? = null

        /** The finished file under the name the download thread uses ([downloadFile]). */
        var downloadedApk: File?
            get() = downloadFile
            set(value) { downloadFile = value }

        /** The finished version under the name the download thread uses ([downloadName]). */
        var downloadedVersion: String
            get() = downloadName
            set(value) { downloadName = value }

        /**
         * Starts the download service for [url] (see UpdateNotifier.startUpdateService); false
         * when the url isn't trusted or a download is already running. [message] is the update's
         * text as the caller showed it; the service needs only the name.
         */
        @JvmStatic
        fun startDownload(context: Context, url: String, name: String, message: String?): Boolean =
            UpdateNotifier.startUpdateService(-1, context, url, name, "")
    }
}
