/*
 * Shows a view-once image for a limited time in a window marked FLAG_SECURE, keeping its state in
 * ViewerViewModel so it survives recreation. On the first creation markSeen sends the mark-seen
 * request. Its callback gets the ViewModel, and vm.listener routes changes to updateUi. updateUi
 * picks one state in a fixed order: loading, image with countdown, expired, or error. While
 * loading, the screen cannot be closed by tap, close button or leaving.
 */
package me.velrator.friendstime

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.core.HttpClient
import app.core.FormBodies
import app.core.RequestUtils
import app.core.SessionManager
import app.core.Severity
import app.core.ViewOnceCountdownTimer
import app.core.ValueTransform
import ft.AlertDialogHelper
import org.json.JSONObject

import me.velrator.ftui.FtuiEmptyState
import me.velrator.ftui.FtuiIconButton

import okhttp3.FormBody

class ViewOnceViewerActivity : AppCompatActivity() {

    lateinit var vm: ViewerViewModel
    lateinit var root: FrameLayout
    lateinit var img: ImageView
    lateinit var info: TextView
    lateinit var closeBtn: FtuiIconButton

    var emptyState: FtuiEmptyState? = null
    var countDownTimer: CountDownTimer? = null
    /**
     * Replaced in onCreate by the intent value clamped to 3..60. For example, 90 becomes 60, 1
     * becomes 3, and a missing extra gives 10.
     */
    var durationSec: Int = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        window.statusBarColor = Color.BLACK
        try {
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.isAppearanceLightStatusBars = false
            controller.isAppearanceLightNavigationBars = false
        } catch (_: Throwable) {
        }

        vm = ViewModelProvider(this)[ViewerViewModel::class.java]

        val dp = resources.displayMetrics.density
        fun Int.px(): Int = (this * dp).toInt()
        val lightCtx = AlertDialogHelper.withLightUiMode(this)

        root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        img = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            importantForAccessibility = android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        info = TextView(lightCtx).apply {
            setTextAppearance(R.style.VelraTor_Callout)
            setTextColor(ContextCompat.getColor(context, R.color.ftui_white))
            background = GradientDrawable().apply {
                cornerRadius = 24 * dp
                setColor(ContextCompat.getColor(context, R.color.ftui_dark_neutral_overlay))
            }
            setPadding(16.px(), 16.px() / 4 + 16.px() / 2, 16.px(), 16.px() / 4 + 16.px() / 2)
            gravity = Gravity.CENTER
            accessibilityLiveRegion = android.view.View.ACCESSIBILITY_LIVE_REGION_POLITE
            text = getString(R.string.chat_view_once_loading)
        }
        val infoLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = 44.px()
            marginStart = 64.px()
            marginEnd = 64.px()
        }
        closeBtn = FtuiIconButton(this).apply {
            setImageResource(R.drawable.ic_close_24)
            buttonStyle = 3
            contentDescription = getString(R.string.chat_view_once_close)
            setOnClickListener { finish() }
        }
        val closeLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            topMargin = 32.px()
            marginEnd = 12.px()
        }
        root.addView(img)
        root.addView(info, infoLp)
        root.addView(closeBtn, closeLp)
        setContentView(root)

        // Tapping anywhere closes the viewer, except during the request.
        root.setOnClickListener {
            if (vm.loading) return@setOnClickListener
            finish()
        }

        durationSec = intent.getIntExtra("duration_sec", 10).coerceIn(3, 60)
        // The listener is bound again on each creation, because the ViewModel outlives the
        // activity that set it before.
        vm.listener = { updateUi() }

        // started keeps a recreated activity from sending the mark-seen request a second time.
        if (!vm.started) {
            markSeen()
        }
        updateUi()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes it, unless the request is still running or the activity is
        // only being recreated.
        if (!isFinishing && !isLoading() && !isChangingConfigurations) {
            finish()
        }
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        // Unhooked so the ViewModel does not call updateUi on a destroyed activity.
        if (::vm.isInitialized) vm.listener = null
        super.onDestroy()
    }

    /**
     * Guarded because onPause can run before vm is assigned.
     */
    fun isLoading(): Boolean = ::vm.isInitialized && vm.loading

    fun markSeen() {
        val messageId = intent.getIntExtra("message_id", 0)
        val token = SessionManager(this).getAuthToken()
        vm.started = true
        vm.errorMessage = null
        vm.expired = false
        // Without an id or token this only sets the error and returns with loading false. The
        // following updateUi call in onCreate then shows it.
        if (messageId <= 0 || token == null) {
            vm.errorMessage = getString(R.string.chat_view_once_unavailable)
            return
        }

        val errorText = getString(R.string.chat_view_once_error)
        val handler = Handler(Looper.getMainLooper())
        val model = vm

        vm.loading = true
        val request = RequestUtils.buildRequest(
            "https://api.example/ajax/api_messages.php?action=mark_view_once_seen",
            token,
            "POST",
            FormBodies.intField(messageId, FormBody.Builder(), "message_id")
        )
        // The answer (null on a network failure) carries the image once, base64-encoded. It is
        // decoded on OkHttp's thread; the view model is updated on the main thread.
        HttpClient.enqueueRequest(request, ValueTransform { result ->
            val json = result as? JSONObject
            val success = json != null && json.optBoolean("success")
            val image = if (success) json?.optString("image_base64")?.takeIf { it.isNotBlank() } else null
            val bitmap = image?.let {
                runCatching {
                    val bytes = Base64.decode(it, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }.getOrNull()
            }
            handler.post {
                model.loading = false
                when {
                    // A refused or failed request means the image is gone: it was seen already or
                    // has expired.
                    !success -> {
                        model.expired = true
                        model.errorMessage = null
                    }
                    bitmap != null -> model.bitmap = bitmap
                    // No image, or one that does not decode.
                    else -> model.errorMessage = errorText
                }
                model.listener?.invoke()
            }
        })
    }

    fun updateUi() {
        if (isFinishing || isDestroyed) return
        // The close button is dimmed to 45% and disabled while loading.
        closeBtn.isEnabled = !vm.loading
        closeBtn.alpha = if (vm.loading) 0.45f else 1f

        val bitmap = vm.bitmap
        // Order matters: loading wins over an existing bitmap, and a bitmap wins over expired or
        // error. If no branch matches, the screen is left unchanged.
        when {
            vm.loading -> {
                emptyState?.visibility = android.view.View.GONE
                info.visibility = android.view.View.VISIBLE
                info.text = getString(R.string.chat_view_once_loading)
            }
            bitmap != null -> {
                emptyState?.visibility = android.view.View.GONE
                info.visibility = android.view.View.VISIBLE
                try {
                    img.setImageBitmap(bitmap)
                    // The deadline survives configuration changes in the ViewModel.
                    if (vm.deadlineMillis == 0L) {
                        val now = SystemClock.elapsedRealtime()
                        // The deadline uses elapsedRealtime, so wall-clock changes do not stretch
                        // it. For example, with 10 s and a first show at 5000 ms, the deadline is
                        // 15000. A recreation at 12000 starts a timer for the remaining 3000 ms.
                        vm.deadlineMillis = now + durationSec.toLong() * 1_000L
                    }
                    val remaining = vm.deadlineMillis - SystemClock.elapsedRealtime()
                    countDownTimer?.cancel()
                    if (remaining > 0L) {
                        countDownTimer = ViewOnceCountdownTimer(remaining, this).start()
                    } else {
                        // A recreation after the deadline closes the viewer right away instead of
                        // showing the image again.
                        finish()
                    }
                } catch (_: Throwable) {
                    showError(getString(R.string.chat_view_once_error), false)
                }
            }
            vm.expired -> showError(null, true)
            vm.errorMessage != null -> showError(vm.errorMessage!!, false)
        }
    }

    fun showError(message: String?, expired: Boolean) {
        info.visibility = android.view.View.GONE
        countDownTimer?.cancel()
        // The empty state is created once and reused. It is added after the close button, so the
        // button is brought to the front to stay on top and clickable.
        val v = emptyState ?: FtuiEmptyState(AlertDialogHelper.withLightUiMode(this)).also { state ->
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            root.addView(state, lp)
            closeBtn.bringToFront()
            emptyState = state
        }
        v.visibility = android.view.View.VISIBLE
        // Expired shows a warning with a lock icon and its own texts. Other errors show a neutral
        // image icon with the given message as configured by EmptyStates, and the body text is
        // cleared.
        if (expired) {
            v.setTone(Severity.WARN)
            v.setIconResource(R.drawable.ic_lock_24)
            v.setTitle(getString(R.string.chat_view_once_expired_title))
            v.setText(getString(R.string.chat_view_once_expired_text))
            v.setAction(getString(R.string.chat_view_once_expired_action)) { finish() }
        } else {
            v.setTone(Severity.NEUTRAL)
            v.setIconResource(R.drawable.ic_image_24)
            v.setTitle(message)
            v.setText(null)
            v.setAction(getString(R.string.chat_view_once_close)) { finish() }
        }
    }

    /**
     * Holds the viewer state across configuration changes. deadlineMillis stays 0 until the image
     * is first shown.
     */
    class ViewerViewModel : ViewModel() {
        var started: Boolean = false
        var loading: Boolean = false
        var bitmap: Bitmap? = null
        var errorMessage: String? = null
        var expired: Boolean = false
        @JvmField var deadlineMillis: Long = 0L
        var listener: (() -> Unit)? = null

        /**
         * Drops the listener and the bitmap reference when the activity is finished for good.
         */
        override fun onCleared() {
            listener = null
            bitmap = null
        }
    }
}
