/*
 * Shows a full-screen story highlight whose items are played one at a time: a video item gets a
 * fresh ExoPlayer, and an image item is loaded into the image view and given a fixed-length
 * progress animator. onCreate checks the session token and the highlight id, wires the views and
 * tap handlers, then calls loadHighlight, which sends an authorized request whose response goes to
 * a RequestCallback bound to this activity. Stepping goes through showItem and showNext, and the
 * activity finishes past the last item. showPrompt lays a single card over the media, and the
 * pause and resume hooks hold or restore both the animator and the player.
 */
package me.velrator.friendstime

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.core.ActionClickListener
import app.core.ActionHost
import app.core.AnimatorCallback
import app.core.DrawableFactory
import app.core.Fonts
import app.core.HighlightDetail
import app.core.LongClickHandler
import app.core.MediaSources
import app.core.MotionUtils
import app.core.Action
import app.core.MultiActionCallback2
import app.core.ApiResponse2
import app.core.SessionStore
import app.core.HighlightItem
import app.core.StoryPlaybackListener
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import coil.load
import me.velrator.ftui.FtuiPill
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Each item opened by showItem owns the current player and progress animator, and showItem
 * releases both before it builds the next ones.
 */
class StoryHighlightDetailActivity : ActionHost() {

    lateinit var imageView: ImageView
    lateinit var playerView: PlayerView
    lateinit var titleView: TextView
    lateinit var captionView: TextView
    lateinit var container: LinearLayout
    lateinit var loader: ProgressBar

    /**
     * Stays null until a detail has been set; showItem and showNext do nothing while it is null.
     */
    @JvmField var highlightDetail: HighlightDetail? = null
    /**
     * Position of the item on screen; showItem only changes it after the bounds check passes.
     */
    @JvmField var index: Int = 0
    @JvmField var progressAnimator: ValueAnimator? = null
    @JvmField var player: ExoPlayer? = null

    /**
     * Read from the "is_owner" extra; only when it is true do the media views get the custom
     * long-click accessibility action.
     */
    @JvmField var isOwner: Boolean = false
    /**
     * Only created when the image view's parent is a FrameLayout, so it can stay null.
     */
    var statusView: TextView? = null
    /**
     * At most one prompt card at a time; showPrompt and loadHighlight remove the previous one
     * before going on.
     */
    var promptView: LinearLayout? = null

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Length of an image slide's progress animation, 5000 ms; video items do not start this
     * animator.
     */
    val slideDurationMs = 5000L

    // Whether playback should resume after the activity comes back from pause
    var resumeOnStart = false

    /**
     * Moves one item forward, or finishes the activity once the last item is reached. With 3 items
     * and index 2, the check 2 < 2 fails and finish runs.
     */
    fun showNext() {
        // Cancelled first so the animator of the current slide cannot end again after the next
        // item has started.
        progressAnimator?.cancel()
        val detail = highlightDetail ?: return
        if (index < detail.items.size - 1) {
            showItem(index + 1)
            return
        }
        finish()
    }

    fun showItem(position: Int) {
        val detail = highlightDetail ?: return
        val items = detail.items
        // A position outside the list, such as -1 or items.size, leads to finish below instead of
        // a crash.
        if (position >= 0 && position < items.size) {
            index = position
            val item = items[position] as HighlightItem
            progressAnimator?.cancel()
            // The old player is stopped, released and detached before a new one is built, so two
            // players never play at once.
            player?.stop()
            player?.release()
            player = null
            // Checked because this method can run while onCreate has not yet assigned the view.
            if (::playerView.isInitialized) {
                playerView.player = null
            }
            val videoUrl = item.videoUrl
            val caption = item.content ?: ""
            val imageUrl = item.imageUrl
            // A video URL wins over an image URL when an item has both.
            if (!videoUrl.isNullOrBlank()) {
                imageView.visibility = View.GONE
                playerView.visibility = View.VISIBLE
                val exoPlayer = ExoPlayer.Builder(this)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(MediaSources.INSTANCE.createCacheDataSourceFactory(applicationContext)))
                    .build()
                exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
                exoPlayer.playWhenReady = true
                // Repeat is off so a video plays once and does not loop.
                exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
                exoPlayer.prepare()
                player = exoPlayer
                playerView.player = exoPlayer
                // The listener gets both the player and this activity. Video items do not call
                // startProgress here.
                exoPlayer.addListener(StoryPlaybackListener(exoPlayer, this))
            } else {
                // An item that has neither a video nor an image is skipped through showNext.
                // Several empty items in a row are skipped one after another, and an empty last
                // item ends the activity.
                if (imageUrl.isNullOrBlank()) {
                    showNext()
                    return
                }
                playerView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                imageView.load(imageUrl) { crossfade(true) }
                // Only image slides start the timed animator here, at slideDurationMs.
                startProgress(slideDurationMs)
            }
            // The caption is hidden when it is blank, so a caption left from an earlier item is
            // not shown.
            if (!caption.isBlank()) {
                captionView.visibility = View.VISIBLE
                captionView.text = caption
                return
            }
            captionView.visibility = View.GONE
            return
        }
        finish()
    }

    /**
     * The card needs the image view's parent to be a FrameLayout to lay over the media; if the
     * parent is anything else, the activity finishes instead of showing the prompt.
     */
    fun showPrompt(iconRes: Int, title: String, message: String, actionLabel: String?, action: Action?) {
        val host = imageView.parent as? FrameLayout
        if (host == null) {
            finish()
            return
        }
        // Detaches any earlier card from its parent so repeated prompts do not stack.
        promptView?.let { existing ->
            (existing.parent as? ViewGroup)?.removeView(existing)
            promptView = null
        }

        val card = LinearLayout(this)
        card.orientation = LinearLayout.VERTICAL
        card.gravity = Gravity.CENTER
        // Sizes come from dp, which truncates: dp(26) at density 2.625 gives 68.25 and then 68 px.
        val background = DrawableFactory.withPadding(card, dp(26), dp(28), dp(26), dp(22))
        background.setColor(0xF20B1220.toInt())
        background.cornerRadius = dp(22).toFloat()
        background.setStroke(dp(1), 0x3322D3EE)
        card.background = background
        val cardParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        cardParams.leftMargin = dp(26)
        cardParams.rightMargin = dp(26)
        card.layoutParams = cardParams

        val icon = ImageView(this)
        icon.setImageResource(iconRes)
        icon.setColorFilter(0xFF1FC8D8.toInt())
        val iconParams = LinearLayout.LayoutParams(dp(44), dp(44))
        iconParams.bottomMargin = dp(14)
        icon.layoutParams = iconParams
        card.addView(icon)

        val titleLabel = TextView(this)
        titleLabel.text = title
        TextViewCompat.setTextAppearance(titleLabel, R.style.TextAppearance_App_Headline)
        titleLabel.setTextColor(0xFFE6FBFF.toInt())
        titleLabel.typeface = Fonts.boldTypeface
        titleLabel.gravity = Gravity.CENTER
        card.addView(titleLabel)

        val messageLabel = TextView(this)
        messageLabel.text = message
        TextViewCompat.setTextAppearance(messageLabel, R.style.TextAppearance_App_Caption)
        messageLabel.setTextColor(0xFF8BB6C4.toInt())
        messageLabel.gravity = Gravity.CENTER
        val messageParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        messageParams.topMargin = dp(6)
        messageLabel.layoutParams = messageParams
        card.addView(messageLabel)

        val label = actionLabel ?: ""
        // The action pill is added only when the label is non-blank and an action is given. A null
        // label becomes an empty string and so hides the pill.
        if (!label.isBlank() && action != null) {
            val pill = FtuiPill(this)
            pill.setText(label)
            pill.setPillStyle(0)
            pill.setPillSize(2)
            val pillParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            pillParams.topMargin = dp(18)
            pill.layoutParams = pillParams
            pill.setOnClickListener(ActionClickListener(17, action))
            card.addView(pill)
        }

        val closeLabel = TextView(this)
        closeLabel.text = getString(R.string.interactive_story_close)
        TextViewCompat.setTextAppearance(closeLabel, R.style.TextAppearance_App_Caption)
        closeLabel.setTextColor(0xFF8BB6C4.toInt())
        closeLabel.gravity = Gravity.CENTER
        val context = closeLabel.context
        // 48dp minimum touch target
        closeLabel.minHeight = (48.0f * context.resources.displayMetrics.density + 0.5f).toInt()
        closeLabel.setPadding(dp(16), dp(14), dp(16), dp(6))
        closeLabel.isClickable = true
        closeLabel.isFocusable = true
        closeLabel.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        closeLabel.setOnClickListener { finish() }
        card.addView(closeLabel)

        // Added last, so the card is drawn above the host's earlier children.
        host.addView(card)
        promptView = card
        // With reduced motion the card keeps its default alpha and position and appears at once;
        // otherwise it fades in from 10dp lower over 200 ms.
        if (!MotionUtils.isReducedMotion(this)) {
            card.alpha = 0.0f
            card.translationY = dp(10).toFloat()
            card.animate().alpha(1.0f).translationY(0.0f).setDuration(200L).start()
        }
    }

    /**
     * Runs the animator from 0 to 100 over durationMs, cancelling any earlier one first so only
     * one animator stays referenced. The update and end callbacks go to dispatchers that receive
     * this activity.
     */
    fun startProgress(durationMs: Long) {
        progressAnimator?.cancel()
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = durationMs
        // Fills the segment of the current item; the segments are the container's children.
        animator.addUpdateListener {
            (container.getChildAt(index) as? ProgressBar)?.progress = it.animatedValue as Int
        }
        animator.addListener(AnimatorCallback(5, this))
        animator.start()
        progressAnimator = animator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Make it look immersive
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        
        // Pure black status bar
        window.statusBarColor = android.graphics.Color.BLACK
        
        setContentView(R.layout.activity_story_highlight_detail)

        // A missing token ends the activity before any view is looked up, so the lateinit views
        // stay unassigned on that path.
        val session = SessionStore(this)
        val token = session.authToken
        if (token == null) {
            finish()
            return
        }

        // A missing extra gives 0, which the check below turns away along with negative ids.
        val highlightId = intent.getIntExtra("highlight_id", 0)
        isOwner = intent.getBooleanExtra("is_owner", false)
        if (highlightId <= 0) {
            finish()
            return
        }

        imageView = findViewById(R.id.highlight_image_full)
        playerView = findViewById(R.id.highlight_player_full)
        titleView = findViewById(R.id.highlight_title_full)
        captionView = findViewById(R.id.highlight_caption_full)
        container = findViewById(R.id.highlight_progress_container)
        loader = findViewById(R.id.highlight_loader)

        // Tint the loader
        try {
            // Any failure from tinting is swallowed, so the loader keeps its default tint.
            loader.indeterminateTintList = android.content.res.ColorStateList.valueOf(0xFF1FC8D8.toInt())
        } catch (e: Throwable) {}

        val statusContainer = imageView.parent as? android.widget.FrameLayout
        if (statusContainer != null) {
            val statusLabel = TextView(this).apply {
                text = getString(R.string.interactive_story_loading)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_CaptionSmall)
                setTextColor(0xCCFFFFFF.toInt())
                gravity = android.view.Gravity.CENTER
                visibility = android.view.View.GONE
                layoutParams = android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER
                ).apply {
                    // With center gravity this margin pushes the status label 52dp below the
                    // middle of the container.
                    topMargin = dp(52)
                }
            }
            statusContainer.addView(statusLabel)
            statusView = statusLabel
        }

        findViewById<ImageButton>(R.id.highlight_close).setOnClickListener { finish() }

        // Gesture Handlers
        // Back one item (the first one starts again), forward one item (past the last one ends).
        findViewById<View>(R.id.highlight_prev).setOnClickListener {
            progressAnimator?.cancel()
            if (highlightDetail != null) showItem(if (index > 0) index - 1 else 0)
        }
        findViewById<View>(R.id.highlight_next).setOnClickListener { showNext() }

        // One listener serves both media views, so a long press acts the same on an image or a
        // video.
        val longPressListener = LongClickHandler(this, token, highlightId, 1)
        // Non-owners keep the default long-click accessibility action; owners get it labelled with
        // the delete string.
        if (isOwner) {
            androidx.core.view.ViewCompat.replaceAccessibilityAction(
                imageView,
                androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                getString(R.string.interactive_highlight_long_press_delete),
                { v, _ -> v.performLongClick() }
            )
            androidx.core.view.ViewCompat.replaceAccessibilityAction(
                playerView,
                androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                getString(R.string.interactive_highlight_long_press_delete),
                { v, _ -> v.performLongClick() }
            )
        }
        imageView.setOnLongClickListener(longPressListener)
        playerView.setOnLongClickListener(longPressListener)

        // Called last, after every view it touches has been assigned.
        loadHighlight(highlightId, token)
    }

    /**
     * Releases the player and animator. The isInitialized check covers onCreate having finished
     * early before the player view was found.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.cancel()
        player?.stop()
        player?.release()
        player = null
        if (::playerView.isInitialized) {
            playerView.player = null
        }
    }

    override fun onPause() {
        super.onPause()
        progressAnimator?.pause()
        // Records whether the player was set to play, so onResume restarts only video that was
        // playing. Setting playWhenReady to false holds playback without releasing the player.
        resumeOnStart = player?.playWhenReady == true
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // Resuming an animator that was never paused is expected to have no effect, so image
        // slides and video items can share this path.
        progressAnimator?.resume()
        // The flag is cleared once it is used, so a later resume does not restart a video the user
        // left stopped.
        if (resumeOnStart) {
            resumeOnStart = false
            player?.playWhenReady = true
        }
    }

    /**
     * Truncates toward zero: dp(6) at density 1.5 gives 9, and at 2.625 gives 15.75, which becomes
     * 15.
     */
    fun dp(value: Int): Int {
        val density = resources.displayMetrics.density
        return (value * density).toInt()
    }

    fun loadHighlight(highlightId: Int, token: String) {
        // Clears any prompt left from a failed earlier load before the loader and status label are
        // shown again.
        promptView?.let { it.parent?.let { p -> (p as? ViewGroup)?.removeView(it) } }
        promptView = null
        loader.visibility = android.view.View.VISIBLE
        statusView?.visibility = android.view.View.VISIBLE

        val client by lazy { OkHttpClient() }
        // The callback holds this activity, the token and the id; the ResponseHandler below passes
        // the network result to it.
        val currentCallback = MultiActionCallback2(this, token, highlightId, 15)
        val req = Request.Builder()
            .url("https://social-app.example/ajax/api_story_highlights.php?action=detail&highlight_id=$highlightId")
            .header("Authorization", "Bearer $token")
            .build()

        // The call is enqueued off the main thread, so this method returns at once while the
        // loader stays visible.
        client.newCall(req).enqueue(
            ApiResponse2(currentCallback, highlightId, 14)
        )
    }

    companion object {
        // Class-init markers: the dispatchers read these (as int 0) under these names and discard them.
        const val initMarker = 0
        const val REQUEST = 0
        const val UNUSED_ZERO = 0
    }
}
