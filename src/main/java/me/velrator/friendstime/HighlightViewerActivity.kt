/*
 * Shows one highlight's media full screen and steps through its items, starting from an auth token
 * read through SessionManager and an int "highlight_id" extra, and finishing early when either is
 * missing. onCreate binds the views, wires the tap areas and adds a loading spinner and label over
 * the image, then fetchHighlight sends an authorised OkHttp request whose response goes to
 * MultiCallback. showItem reads the shared highlights list at an index: a video item plays in the
 * VideoView, while an image item gets a 5-second ValueAnimator from startProgress. showNext
 * advances or finishes, and the lifecycle callbacks pause, resume and stop the animator and video.
 * showOverlayCard puts a centred card with an icon, text, an optional action and a close label
 * over the same FrameLayout, and popupView tracks it so each new card or fetch first removes the
 * old one.
 */
package me.velrator.friendstime

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.core.widget.TextViewCompat

import app.core.Action
import app.core.ActionClickListener
import app.core.AlphaUpdateListener
import app.core.AnimatorCallback
import app.core.CompletionHandler
import app.core.DrawableFactory
import app.core.HighlightClickListener
import app.core.HighlightMediaItem
import app.core.MediaErrorHandler
import app.core.MediaPreparedListener
import app.core.MotionUtils
import app.core.MultiCallback
import app.core.RequestUtils
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.ViewEffects
import app.core.ViewUtils

import me.velrator.ftui.FtuiPill

import okhttp3.OkHttpClient
import okhttp3.Request

class HighlightViewerActivity : ThemedActivity() {

    lateinit var imageView: ImageView
    lateinit var videoView: VideoView
    lateinit var titleView: TextView
    lateinit var captionView: TextView
    lateinit var footerLayout: LinearLayout

    /**
     * Index into highlights of the item on screen; onResume reads it with getOrNull, so an
     * out-of-range value there just skips restarting video.
     */
    @JvmField var currentIndex = 0
    /**
     * Holds at most one live timer: startProgress and showItem cancel the old one before a new one
     * starts, and the lifecycle methods pause, resume or cancel it.
     */
    @JvmField var progressAnimator: ValueAnimator? = null
    /**
     * Overlay card currently attached; fetchHighlight and showOverlayCard detach it and reset this
     * to null before doing anything else.
     */
    var popupView: LinearLayout? = null

    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var highlights: List<HighlightMediaItem> = emptyList()
    /**
     * Run time of the progress animator for an image item; video items don't call startProgress
     * from showItem.
     */
    val imageDurationMs = 5000L

    /**
     * Created on the first fetch, then reused for later calls from this activity.
     */
    val httpClient by lazy { OkHttpClient() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = android.graphics.Color.BLACK
        setContentView(R.layout.activity_highlight_viewer)

        val sessionManager = SessionManager(this)
        val token = sessionManager.getAuthToken()

        // Returning here leaves the lateinit views unbound, and onPause and onDestroy still run,
        // so they check videoView.isInitialized.
        if (token == null) {
            finish()
            return
        }

        // The default of 0 means a missing extra and a non-positive id both end the activity.
        val highlightId = intent.getIntExtra("highlight_id", 0)
        if (highlightId <= 0) {
            finish()
            return
        }

        imageView = findViewById(R.id.imageView)
        videoView = findViewById(R.id.videoView)
        titleView = findViewById(R.id.titleView)
        captionView = findViewById(R.id.captionView)
        footerLayout = findViewById(R.id.footerLayout)

        findViewById<ImageButton>(R.id.closeButton).setOnClickListener(HighlightClickListener(this, 0))
        findViewById<View>(R.id.tapRight).setOnClickListener(HighlightClickListener(this, 1))
        findViewById<View>(R.id.tapLeft).setOnClickListener(HighlightClickListener(this, 2))

        // The loading views are added only when the image sits in a FrameLayout; otherwise
        // loadingBar and loadingLabel stay null and setLoading changes nothing.
        val parent = imageView.parent
        if (parent is FrameLayout) {
            val pb = ProgressBar(this)
            pb.visibility = View.GONE
            // Any Throwable from setting the tint is swallowed, so the spinner keeps its default
            // tint.
            try {
                pb.indeterminateTintList = ColorStateList.valueOf(0xFF1FC8D8.toInt())
            } catch (_: Throwable) {
            }
            pb.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            parent.addView(pb)
            loadingBar = pb

            val loadingText = TextView(this)
            loadingText.text = getString(R.string.discovered_loading)
            TextViewCompat.setTextAppearance(loadingText, R.style.TextAppearance_Velrator_BodySm)
            loadingText.setTextColor(0xCCFFFFFF.toInt())
            loadingText.gravity = Gravity.CENTER
            loadingText.visibility = View.GONE
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            // Both views are centred, so the margin pushes the label below the spinner: 52dp at
            // density 2.0 is 104 px.
            params.topMargin = dpToPx(52)
            loadingText.layoutParams = params
            parent.addView(loadingText)
            loadingLabel = loadingText
        }

        fetchHighlight(highlightId, token)
    }

    fun fetchHighlight(highlightId: Int, token: String) {
        setLoading(true)
        // Clears a card from an earlier attempt so it doesn't stay over the spinner during a
        // retry.
        popupView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            popupView = null
        }

        // The token goes in with the "Bearer " prefix under the "Authorization" header name, and
        // the highlight id is passed with the query string ending in highlight_id=.
        val request = RequestUtils.buildAuthRequest(
            "Bearer ",
            token,
            ViewEffects.withUrl(
                "https://app.example/ajax/api_stories.php?action=highlight_view&highlight_id=",
                highlightId,
                Request.Builder()
            ),
            "Authorization"
        )

        // enqueue returns at once and OkHttp delivers the response on its own threads to
        // MultiCallback, which gets this activity, the token, the id and 7.
        httpClient.newCall(request).enqueue(MultiCallback(this, token, highlightId, 7))
    }

    var loadingBar: ProgressBar? = null
    var loadingLabel: TextView? = null

    /**
     * The safe calls make this do nothing when onCreate did not create the loading views.
     */
    fun setLoading(loading: Boolean) {
        loadingBar?.visibility = if (loading) View.VISIBLE else View.GONE
        loadingLabel?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showItem(index: Int) {
        // Any index outside the list ends the viewer; with an empty list even showItem(0)
        // finishes.
        if (index < 0 || index >= highlights.size) {
            finish()
            return
        }
        currentIndex = index
        val nd = highlights[index]

        // Stops the previous item's timer before the new item is set up.
        progressAnimator?.cancel()

        // Stops the previous clip so it can't keep playing under an image item or a new video.
        videoView.stopPlayback()

        val videoUrl = nd.videoUrl
        val caption = nd.caption
        val imageUrl = nd.imageUrl
        // A non-blank video URL wins over an image URL. If both are null or blank, neither branch
        // runs: the views keep their previous visibility and no timer starts.
        if (videoUrl != null && !videoUrl.isBlank()) {
            imageView.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            videoView.setVideoURI(Uri.parse(nd.videoUrl))
            // Prepared, completion and error events go to these listener objects, each given this
            // activity.
            videoView.setOnPreparedListener(MediaPreparedListener(this, 0))
            videoView.setOnCompletionListener(CompletionHandler(1, this))
            videoView.setOnErrorListener(MediaErrorHandler(0, this))
            videoView.start()
        } else if (imageUrl != null && !imageUrl.isBlank()) {
            videoView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            ViewUtils.loadAvatar(imageView, imageUrl)
            startProgress(imageDurationMs)
        }

        // A null or blank caption hides the caption view instead of showing empty text.
        if (!caption.isNullOrBlank()) {
            captionView.visibility = View.VISIBLE
            captionView.text = caption
        } else {
            captionView.visibility = View.GONE
        }
    }

    fun showNext() {
        progressAnimator?.cancel()
        // With 3 items and currentIndex 2, the test 2 < 2 fails and the activity finishes.
        if (currentIndex < highlights.size - 1) {
            showItem(currentIndex + 1)
        } else {
            finish()
        }
    }

    /**
     * Animates an int from 0 to 100 over durationMs, so 5000 ms gives one step per 50 ms on
     * average; the update and end listeners both receive this activity.
     */
    fun startProgress(durationMs: Long) {
        progressAnimator?.cancel()

        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = durationMs
        animator.addUpdateListener(AlphaUpdateListener(12, this))
        animator.addListener(AnimatorCallback(4, this))
        animator.start()
        progressAnimator = animator
    }

    override fun onPause() {
        super.onPause()
        // pause keeps the animator's current fraction, so resume continues from the same point.
        progressAnimator?.pause()
        if (::videoView.isInitialized) {
            videoView.pause()
        }
    }

    /**
     * This also runs right after onCreate, when there is no animator yet and no item at
     * currentIndex, so nothing restarts then.
     */
    override fun onResume() {
        super.onResume()
        progressAnimator?.resume()
        if (::videoView.isInitialized) {
            val nd = highlights.getOrNull(currentIndex)
            val videoUrl = nd?.videoUrl
            // Only video items are restarted here; image items resume through the animator alone.
            if (videoUrl != null && !videoUrl.isBlank()) videoView.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.cancel()
        if (::videoView.isInitialized) {
            videoView.stopPlayback()
        }
    }

    /**
     * Truncates rather than rounds: 26dp at density 2.75 gives 71.5, stored as 71.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    companion object {
        const val INITIAL_INDEX = 0

        /** The empty-state card, under the name the story loader calls it: [showOverlayCard]. */
        @JvmStatic
        fun showEmpty(activity: HighlightViewerActivity, iconRes: Int, title: String, message: String,
                      actionLabel: String?, action: Action?) =
            showOverlayCard(activity, iconRes, title, message, actionLabel, action)

        /**
         * Builds the card inside the FrameLayout that holds the image view and records it in
         * popupView.
         */
        @JvmStatic
        fun showOverlayCard(
            activity: HighlightViewerActivity,
            iconRes: Int,
            title: String,
            message: String,
            actionLabel: String?,
            action: Action?
        ) {
            // An activity that is finishing or destroyed gets no card.
            if (activity.isFinishing || activity.isDestroyed) return
            // Without a FrameLayout to add the card to, the viewer closes instead.
            val root = activity.imageView.parent as? FrameLayout ?: run {
                activity.finish()
                return
            }
            // Removing the previous card first keeps at most one card tracked in popupView.
            activity.popupView?.let { old ->
                (old.parent as? ViewGroup)?.removeView(old)
                activity.popupView = null
            }

            val card = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }
            // The four dp values go to DrawableFactory with the card; the fill, corner radius and
            // stroke are then set on the drawable it returns.
            card.background = DrawableFactory.createPaddedDrawable(
                card,
                activity.dpToPx(26),
                activity.dpToPx(28),
                activity.dpToPx(26),
                activity.dpToPx(22)
            ).apply {
                setColor(0xF20B1220.toInt())
                cornerRadius = activity.dpToPx(22).toFloat()
                setStroke(activity.dpToPx(1), 0x3322D3EE)
            }
            // The card spans the width less 26dp on each side and is centred vertically.
            card.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
                leftMargin = activity.dpToPx(26)
                rightMargin = activity.dpToPx(26)
            }

            val icon = ImageView(activity).apply {
                setImageResource(iconRes)
                setColorFilter(0xFF1FC8D8.toInt())
                layoutParams = LinearLayout.LayoutParams(activity.dpToPx(44), activity.dpToPx(44)).apply { bottomMargin = activity.dpToPx(14) }
            }
            card.addView(icon)

            val titleView = TextView(activity)
            ViewEffects.styleText(titleView, title, titleView, R.style.TextAppearance_Velrator_SectionTitle, 0xFFE6FBFF.toInt())
            titleView.gravity = Gravity.CENTER
            card.addView(titleView)

            val bodyView = TextView(activity)
            ViewEffects.styleText(bodyView, message, bodyView, R.style.TextAppearance_Velrator_Body, 0xFF8BB6C4.toInt())
            bodyView.gravity = Gravity.CENTER
            bodyView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = activity.dpToPx(6)
            }
            card.addView(bodyView)

            // The button is added only when the label is non-blank and an action was given; a null
            // label becomes "" and so adds no button.
            val label = actionLabel ?: ""
            if (!label.isNullOrBlank() && action != null) {
                val btn = FtuiPill(activity).apply {
                    text = label
                    pillStyle = 0
                    pillSize = 2
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = activity.dpToPx(18)
                    }
                    setOnClickListener(ActionClickListener(26, action))
                }
                card.addView(btn)
            }

            val closeLabel = TextView(activity).apply {
                text = activity.getString(R.string.close)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Velrator_Body)
                setTextColor(0xFF8BB6C4.toInt())
                gravity = Gravity.CENTER
                setPadding(activity.dpToPx(16), activity.dpToPx(10), activity.dpToPx(16), activity.dpToPx(10))
                // 48dp minimum touch target, rounded to the nearest pixel
                minimumHeight = (context.resources.displayMetrics.density * 48f + 0.5f).toInt()
                minimumWidth = (48f * context.resources.displayMetrics.density + 0.5f).toInt()
                isClickable = true
                isFocusable = true
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Uses the same click listener class as the buttons in onCreate, with 3 where
                // those use 0, 1 and 2.
                setOnClickListener(HighlightClickListener(activity, 3))
            }
            card.addView(closeLabel)

            root.addView(card)
            activity.popupView = card
            // When reduced motion is on, the card appears at once; otherwise it fades in from 0
            // and rises 10dp into place over 200 ms.
            if (!MotionUtils.isReducedMotion(activity)) {
                card.alpha = 0f
                card.translationY = activity.dpToPx(10).toFloat()
                card.animate().alpha(1f).translationY(0f).setDuration(200).start()
            }
        }
    }
}
