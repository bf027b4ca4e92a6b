/*
 * Shows a single end-to-end encrypted view-once attachment full screen in a window marked
 * FLAG_SECURE. onCreate builds the views, checks the message id, token and user id, and starts
 * ViewOnceE2EELoadTask on the MediaCrypto IO executor with this activity. That task calls
 * loadMedia off the main thread. loadMedia downloads and decrypts the media, marks the message
 * consumed, reports the opening and decodes images, then posts the result back through handler.
 * Failures reach the screen as text through showMessage. onDestroy frees the file, bitmap and key
 * through releaseMedia.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

import app.core.AppException
import app.core.AppHelpers
import app.core.ViewedIds as ChatMediaDownloader
import app.core.DispatchTask
import app.core.HttpClients
import app.core.MediaCrypto
import app.core.DispatchTask10
import app.core.SessionManager
import app.core.DispatchTask9

import me.velrator.ftui.FtuiIconButton

import okhttp3.FormBody
import okhttp3.Request

import org.json.JSONObject

import java.io.File

/**
 * Fullscreen viewer for a view-once E2EE media attachment. The window is
 * FLAG_SECURE; leaving the screen closes the viewer.
 */
class ViewOnceE2EEViewerActivity : AppCompatActivity() {

    lateinit var root: FrameLayout
    lateinit var imageView: ImageView
    lateinit var videoView: VideoView
    lateinit var infoView: TextView
    lateinit var closeBtn: FtuiIconButton

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Stays true until showMessage shows a message. onPause closes the screen only once this is
     * false. It is volatile because loadMedia's thread and the main thread both reach this
     * activity.
     */
    @Volatile var viewing = true
    /**
     * Looks up the decryption key in MediaCrypto.pendingKeys during releaseMedia. While it is
     * blank, no key is removed or wiped.
     */
    @JvmField var cacheKey: String = ""
    var mediaFile: java.io.File? = null
    @JvmField var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        window.statusBarColor = Color.BLACK
        try {
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        } catch (_: Throwable) {
        }

        val dp = resources.displayMetrics.density
        // Converts dp to whole pixels by truncating. For example, 16 at density 2.625 gives 42.
        fun Int.px(): Int = (this * dp).toInt()
        // The info line is styled in light mode whatever the system setting, so its text
        // appearance resolves the light colours.
        val lightCtx = createConfigurationContext(android.content.res.Configuration(resources.configuration).apply {
            uiMode = (uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK.inv()) or android.content.res.Configuration.UI_MODE_NIGHT_NO
        })

        root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        imageView = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            visibility = View.GONE
        }
        videoView = VideoView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER,
            )
            visibility = View.GONE
        }
        infoView = TextView(lightCtx).apply {
            setTextAppearance(R.style.VelraTor_Callout)
            setTextColor(ContextCompat.getColor(context, R.color.ftui_white))
            background = GradientDrawable().apply {
                cornerRadius = 24 * dp
                setColor(ContextCompat.getColor(context, R.color.ftui_dark_neutral_overlay))
            }
            // Vertical padding is a quarter plus a half of 16dp. At density 2 that is 32/4 + 32/2
            // = 24 px.
            setPadding(16.px(), 16.px() / 4 + 16.px() / 2, 16.px(), 16.px() / 4 + 16.px() / 2)
            gravity = Gravity.CENTER
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            text = getString(R.string.chat_view_once_e2ee_loading)
        }
        val infoLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = 28.px()
            marginStart = 24.px()
            marginEnd = 24.px()
        }
        closeBtn = FtuiIconButton(this).apply {
            setImageResource(R.drawable.ic_close_24)
            buttonStyle = 3
            contentDescription = getString(R.string.chat_view_once_close)
            setOnClickListener { finish() }
        }
        val closeBtnLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.END
            topMargin = 32.px()
            marginEnd = 12.px()
        }
        root.addView(imageView)
        root.addView(videoView)
        root.addView(infoView, infoLp)
        root.addView(closeBtn, closeBtnLp)
        setContentView(root)

        val messageId = intent.getIntExtra("message_id", 0)
        val session = SessionManager(this)
        val token = session.getAuthToken().orEmpty()
        val me = session.userId
        // If any input is missing, the error text is shown and no load task starts, so loadMedia
        // is never called.
        if (messageId <= 0 || token.isBlank() || me <= 0) {
            showMessage(getString(R.string.chat_view_once_e2ee_error))
            return
        }
        val appContext = applicationContext
        MediaCrypto.getIoExecutor().execute(DispatchTask9(appContext, token, messageId, this, me))
    }

    /**
     * Runs off the main thread: loads the media, reports it as opened and
     * hands it to the UI.
     */
    fun loadMedia(
        context: Context,
        token: String,
        userId: Int,
        messageId: Int,
        meta: JSONObject,
        keyBytes: ByteArray,
    ) {
        // Maps AppException codes to user text. "no_key" becomes the unavailable text, 403, 404
        // and 410 become the expired text, and every other code becomes the generic error. Any
        // other Throwable is logged by class name only.
        val download = try {
            ChatMediaDownloader.downloadChatMedia(context, token, userId, meta, keyBytes)
        } catch (e: AppException) {
            // The exception's message is its code ("no_key", "http_404", ...).
            val code = e.localizedMessage
            val msg = when {
                code == "no_key" -> R.string.chat_view_once_e2ee_unavailable
                code == "http_403" || code == "http_404" || code == "http_410" -> {
                    // The media is gone on the server: remember the message as consumed.
                    if (messageId > 0) ChatMediaDownloader.consumedMessageIds.add(messageId)
                    R.string.chat_view_once_e2ee_expired
                }
                else -> R.string.chat_view_once_e2ee_error
            }
            val text = getString(msg)
            // The UI is touched only through handler on the main thread, because this method runs
            // on the IO executor.
            handler.post { showMessage(text) }
            return
        } catch (e: Throwable) {
            Log.w("ViewOnceE2EE", "laden: " + e.javaClass.simpleName)
            handler.post { showMessage(getString(R.string.chat_view_once_e2ee_error)) }
            return
        }

        // The id is recorded as consumed only after the download succeeded, before the opening is
        // reported.
        if (messageId > 0) ChatMediaDownloader.consumedMessageIds.add(messageId)

        // Report the opening; failures and server errors (5xx) get a second try.
        for (attempt in 0 until 2) {
            try {
                val request = Request.Builder()
                    .url("https://api.example/ajax/api_messages.php?action=media_e2ee_opened")
                    .header("Authorization", "Bearer $token")
                    .post(FormBody.Builder().add("message_id", messageId.toString()).build())
                    .build()
                // Counts as reported when the server answered below 500, including 4xx answers, so
                // only 5xx replies and exceptions lead to the 2-second wait and the second
                // attempt.
                val reported = HttpClients.forContext(context).newCall(request).execute().use { response ->
                    response.isSuccessful || response.code < 500
                }
                if (reported) break
            } catch (e: Throwable) {
                Log.w("ViewOnceE2EE", "melden: " + e.javaClass.simpleName)
            }
            try {
                Thread.sleep(2000L)
            } catch (_: Throwable) {
            }
        }

        // The download is the decrypted file and the media's inner metadata.
        val file: File = download.first as File
        val resultMeta: JSONObject = download.second as JSONObject
        mediaFile = file
        val kind = meta.optString("kind")
        // Only non-video media is decoded here. Videos pass a null bitmap and go on as a file.
        val decoded = if (kind != "video") {
            try {
                val metrics = resources.displayMetrics
                // The first decode reads only the image size, without allocating pixels.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, bounds)
                val reqW = metrics.widthPixels.coerceAtLeast(720)
                val reqH = metrics.heightPixels.coerceAtLeast(1280)
                var sample = 1
                // Doubles the sample size until both sides are at most twice the screen, with a
                // floor of 720x1280. For example, a 4000x3000 image on a 1080x2340 screen has a
                // limit of 2160 wide, so the sample becomes 2 and the image decodes at 2000x1500.
                while (bounds.outWidth / sample > reqW * 2 || bounds.outHeight / sample > reqH * 2) {
                    sample *= 2
                }
                BitmapFactory.decodeFile(
                    file.absolutePath,
                    BitmapFactory.Options().apply { inSampleSize = sample })
            } catch (_: Throwable) {
                null
            }
        } else null

        handler.post(DispatchTask10(this, kind, file, decoded, resultMeta, 4))
    }

    /** Stops playback, frees the image, deletes the media file and wipes its key. */
    fun releaseMedia() {
        // Each release step has its own try, so a failing step does not skip deleting the file or
        // wiping the key.
        try {
            videoView.stopPlayback()
        } catch (_: Throwable) {
        }
        try { imageView.setImageDrawable(null) } catch (_: Throwable) {}
        try { bitmap?.recycle() } catch (_: Throwable) {}
        bitmap = null
        try { mediaFile?.delete() } catch (_: Throwable) {}
        mediaFile = null
        if (!cacheKey.isBlank()) {
            // The key is removed from the shared map before it is wiped, so no other holder can
            // fetch it from there afterwards.
            val key = MediaCrypto.pendingKeys.remove(cacheKey)
            (key as? ByteArray)?.let { MediaCrypto.wipe(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Configuration changes and an explicit finish are excluded, so only leaving the screen
        // closes it here.
        if (!isFinishing && !viewing && !isChangingConfigurations) {
            finish()
        }
    }

    override fun onDestroy() {
        releaseMedia()
        // The pending cleanup is taken and set to null before posting, so it is dispatched at most
        // once even if another viewer is destroyed.
        val pending = ChatMediaDownloader.pendingCleanup
        if (pending != null) {
            ChatMediaDownloader.pendingCleanup = null
            Handler(Looper.getMainLooper()).post(pending)
        }
        super.onDestroy()
    }

    /** The same as releaseMedia, under the name the media tasks call. */
    fun releaseResources() = releaseMedia()

    /** Shows an error text in place of the media (see showMessage). */
    fun showError(text: String) = showMessage(text)

    companion object {
        /** Kotlin's class-init marker that Java callers read; always 0. */
        @JvmField val ZERO = 0
    }

    fun showMessage(text: String) {
        // Posted messages can arrive after the screen has closed, so they are dropped once the
        // activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        viewing = false
        imageView.visibility = View.GONE
        videoView.visibility = View.GONE
        infoView.text = text
    }
}
