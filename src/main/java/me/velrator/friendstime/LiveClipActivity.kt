/*
 * Shows short clips full-screen in one of two modes, chosen in onCreate from the clip_id extra. A
 * positive id fetches that one clip's status. Any other value builds a RecyclerView feed that
 * loadClips pages through. Both requests go through LiveClipApi with the saved bearer token, and
 * their answers go to callback objects that are handed this activity. The player and its view sit
 * in nullable fields so that releasePlayer can tear them down before a new status fetch and on
 * destroy. onCreate must run before anything else, because topBar, stateHost and themedContext are
 * lateinit and are first assigned there.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.Action
import app.ui.ActionTask3
import app.ui.FtUtils
import ft.AlertDialogHelper
import ft.ApiState
import app.core.ClickHandler
import app.core.HeaderBar
import app.core.LiveClipActions
import app.core.LiveClipAdapter
import app.core.LiveClipApi
import app.core.LiveClipInfo
import app.core.LiveClipLoadCallback
import app.core.LiveClipScrollListener
import app.core.MessageBanner
import app.core.SessionStore
import app.core.ShareHelper
import app.core.ThemedActivity

import me.velrator.ftui.FtuiPill
import me.velrator.ftui.FtuiStateHost

/**
 * Kurzvideo vollbild. Mit clip_id wird genau dieser Clip angezeigt (kein Feed).
 * Ohne clip_id: Feed zum Durchblättern.
 */
class LiveClipActivity : ThemedActivity() {

    lateinit var themedContext: Context
    lateinit var topBar: HeaderBar
    lateinit var stateHost: FtuiStateHost

    @JvmField var retryCount = 0
    /**
     * While true, confirmClipAction returns at once, so no second confirm dialog opens.
     */
    @JvmField var dialogShown = false
    // Single-Clip
    var clipId = 0
    /**
     * shareClip does nothing while this is null.
     */
    @JvmField var currentClip: LiveClipInfo? = null
    /**
     * Owned by this activity; releasePlayer releases it and sets it to null, so every use goes
     * through a null-safe call.
     */
    @JvmField var player: ExoPlayer? = null
    @JvmField var playerView: PlayerView? = null
    @JvmField var playerHolder: FrameLayout? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var statusBox: LinearLayout? = null
    @JvmField var statusText: TextView? = null
    @JvmField var actionPill: FtuiPill? = null
    // Feed
    @JvmField var token = ""
    @JvmField var userId = 0
    /**
     * Feed rows. updateEmptyState shows the empty screen when the list is empty, and a fresh
     * loadClips shows the loading state only then.
     */
    val items = ArrayList<Any?>()
    val adapter = LiveClipAdapter(this)
    /**
     * Read in onResume: in feed mode a true value triggers one reload from offset 0.
     */
    @JvmField var pendingRefresh = false

    // State
    var listOffset = 0

    @JvmField var hasMore = false
    /**
     * Gate for loadClips: while true, no second list request starts. With hasMore false,
     * loadClips(true) also does nothing.
     */
    @JvmField var loading = false
    /** Set while a delete_own request of an own clip runs (ActionTask3 kind 27, cleared by its answer). */
    @JvmField var isDeleting = false
    /**
     * Starts true; onPause overwrites it with the player's playWhenReady state.
     */
    var resumePlayback = true
    /**
     * Main-thread handler; onDestroy removes every pending callback and message on it.
     */
    val handler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Opens a confirm dialog whose confirm action is an ActionTask3 bound to this clip and action.
     */
    fun confirmClipAction(clip: LiveClipInfo, action: Action) {
        if (dialogShown) return
        val title = getString(2131966283)
        val message = getString(2131966281)
        val confirm = getString(2131966279)
        val cancel = getString(2131966275)
        FtUtils.showActionDialog(this, title, message, confirm, cancel, null, ActionTask3(this, clip, action, 27), 0)
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation, e.g. 4 dp at density 2.625
     * gives 10.5 + 0.5 = 11 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Drops any current player first so no old video keeps playing while the status request for
     * clipId is in flight; stateHost shows loading meanwhile.
     */
    fun fetchClipStatus() {
        releasePlayer()
        stateHost.showLoading(0)
        LiveClipApi.enqueueWithBearer(this, token, "action=status&clip_id=$clipId", ClickHandler(27, ApiState(4, this)))
    }

    /**
     * A fresh load (loadMore false) always requests offset 0 whatever listOffset holds; only
     * load-more uses listOffset.
     */
    fun loadClips(loadMore: Boolean) {
        if (loading || loadMore && !hasMore) return
        loading = true
        val offset = if (loadMore) listOffset else 0
        // The loading state appears only on a first load into an empty list, so a refresh keeps
        // the existing rows on screen.
        if (!loadMore && items.isEmpty()) {
            stateHost.showLoading(6, true)
        }
        // A negative offset is sent as 0, e.g. listOffset -3 requests offset=0.
        val requestOffset = if (offset >= 0) offset else 0
        LiveClipApi.enqueueWithBearer(
            this, token, "action=list&offset=$requestOffset",
            ClickHandler(26, LiveClipLoadCallback(this, loadMore, offset))
        )
    }

    /**
     * Each step has its own catch, so a failing release still ends with both fields null and the
     * view removed from its parent. With no player or view it only clears the fields.
     */
    fun releasePlayer() {
        try {
            player?.release()
        } catch (_: Throwable) {}
        player = null
        val view = playerView
        if (view != null) {
            try {
                view.player = null
            } catch (_: Throwable) {}
            (view.parent as? ViewGroup)?.removeView(view)
        }
        playerView = null
    }

    /**
     * Shares the clip's share URL with the trimmed title as the first line of the text. A blank
     * title falls back to a default string, and any exception from the share call becomes an error
     * banner.
     */
    fun shareClip() {
        val clip = currentClip ?: return
        val url = clip.shareUrl
        var title = clip.title.trim().toString()
        if (title.isBlank()) {
            title = getString(2131966307)
        }
        try {
            ShareHelper.shareText(this, url, getString(2131958325), title + "\n" + url)
        } catch (_: Throwable) {
            MessageBanner.showError(this, getString(2131958321))
        }
    }

    fun updateEmptyState() {
        if (items.isEmpty()) {
            stateHost.showEmpty(2131231148, getString(2131958302), getString(2131966286))
        } else {
            stateHost.showContent()
        }
    }

    /**
     * Replaces the player area with a status message: the progress bar and player view are hidden,
     * and the action pill shows only when showAction is true.
     */
    fun showStatus(message: String, showAction: Boolean) {
        statusText?.text = message
        actionPill?.visibility = if (showAction) View.VISIBLE else View.GONE
        statusBox?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        playerView?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val session = SessionStore(this)
        val savedToken = session.getAuthToken()
        // Without a saved token the activity shows an error and finishes before any view is built.
        if (savedToken.isNullOrBlank()) {
            MessageBanner.showError(this, getString(R.string.live_clip_need_login))
            finish()
            return
        }
        token = savedToken
        userId = session.getUserId()

        val rawClipId = intent.getIntExtra("clip_id", 0)
        // A negative id becomes 0, so it opens the feed just like a missing extra.
        clipId = if (rawClipId < 0) 0 else rawClipId

        // Statusleiste schwarz, helle Symbole in Status- und Navigationsleiste.
        window.statusBarColor = Color.BLACK
        window?.let { win ->
            try {
                val ctrl = WindowCompat.getInsetsController(win, win.decorView)
                ctrl.isAppearanceLightStatusBars = false
                ctrl.isAppearanceLightNavigationBars = false
            } catch (_: Throwable) {}
        }
        // All views below are built with this context rather than the activity itself.
        themedContext = AlertDialogHelper.withLightUiMode(this)

        val root = LinearLayout(themedContext)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(ContextCompat.getColor(themedContext, R.color.bg))
        root.fitsSystemWindows = true

        topBar = HeaderBar(themedContext)
        topBar.setBackAction(getString(R.string.ui_back), LiveClipActions(this, 0))
        if (clipId > 0) {
            topBar.setTitle(getString(R.string.live_clip_title))
        } else {
            topBar.setTitle(getString(R.string.lk_title))
            topBar.setSubtitle(getString(R.string.lc_subtitle))
        }
        root.addView(topBar, LinearLayout.LayoutParams(-1, -2))

        stateHost = FtuiStateHost(themedContext)
        stateHost.setLoadingDescription(getString(R.string.ftui_stage_loading))
        // Height 0 with weight 1 makes stateHost fill all the space below topBar.
        root.addView(stateHost, LinearLayout.LayoutParams(-1, 0, 1f))

        setContentView(root)

        if (clipId > 0) {
            fetchClipStatus()
        } else {
            val list = RecyclerView(themedContext)
            list.layoutManager = LinearLayoutManager(themedContext)
            list.itemAnimator = null
            list.adapter = adapter
            // Innenabstand oben und unten, ohne den Inhalt abzuschneiden.
            list.clipToPadding = false
            // At density 3, the bottom padding is 24 dp = 72 px.
            list.setPadding(0, dpToPx(4), 0, dpToPx(24))
            list.addOnScrollListener(LiveClipScrollListener(this))
            stateHost.setContent(list)
            loadClips(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending callbacks are removed before the player is released, so none of them runs after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // With no player this yields false, so onResume only restarts playback that was on before
        // the pause.
        resumePlayback = player?.playWhenReady == true
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        if (resumePlayback) player?.playWhenReady = true
        // Feed neu laden, wenn eine Aktualisierung vorgemerkt ist.
        if (pendingRefresh && clipId <= 0) {
            pendingRefresh = false
            loadClips(false)
        }
    }

    fun createPill(iconRes: Int, style: Int, action: Action, text: String): FtuiPill {
        val pill = FtuiPill(themedContext)
        pill.setText(text)
        pill.setPillStyle(style)
        pill.setIconRes(iconRes)
        // The click goes through a ClickHandler of kind 8 that wraps the given action.
        pill.setOnClickListener(ClickHandler(8, action))
        return pill
    }

    fun isActive(): Boolean = !isFinishing && !isDestroyed

}
