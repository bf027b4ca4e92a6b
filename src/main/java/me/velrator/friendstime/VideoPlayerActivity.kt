/*
 * Plays the video named by the "video_url" extra full screen in an ExoPlayer, with an optional
 * save button and an error overlay that offers a retry. onCreate builds the player and restores
 * the position and play state written by onSaveInstanceState. onPause remembers whether playback
 * was on and pauses, and onResume restarts only in that case. showError builds the overlay lazily
 * and hides the controls, and retryPlayback reverses both and prepares the player again.
 * updateLayout recomputes the top margin and save-button visibility from showBanner,
 * overlayVisible and orientation.
 */
package me.velrator.friendstime

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.WindowCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.core.ClickDispatcher8
import app.core.Action
import app.core.MapGestureListener
import app.core.MediaSaver
import app.core.MessageBanner
import app.core.Severity
import app.core.ThemedActivity
import app.core.TouchRouter
import app.core.VideoPlayerListener
import app.core.WebSecurity
import ft.AlertDialogHelper
import me.velrator.ftui.FtuiEmptyState

class VideoPlayerActivity : ThemedActivity() {
	lateinit var playerView: PlayerView
	lateinit var progressBar: ProgressBar
	@JvmField var player: ExoPlayer? = null
	var saveButton: ImageButton? = null
	@JvmField var emptyState: FtuiEmptyState? = null
	@JvmField var showBanner = false
	var overlayVisible = false
	/** When the replay url was last fetched anew (VideoPlayerListener, ms). */
	@JvmField var savedPosition = 0L
	/**
	 * Starts true so a fresh launch plays at once; onPause overwrites it with the player's real
	 * state.
	 */
	var wasPlaying = true
	@JvmField var retryCount = 0
	/** How often the replay url was fetched anew after it expired (VideoPlayerListener, at most 5). */
	@JvmField var unusedCounter = 0
	var errorCount = 0
	@JvmField var replayId = 0
	@JvmField val maxRetries = 3
	@JvmField val mainHandler = Handler(Looper.getMainLooper())

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.setStatusBarColor(Color.BLACK)
		val currentWindow: Window? = window
		if (currentWindow != null) {
			try {
				val controller = WindowCompat.getInsetsController(currentWindow, currentWindow.decorView)
				controller.isAppearanceLightStatusBars = false
				controller.isAppearanceLightNavigationBars = false
			} catch (ignored: Throwable) {}
		}
		setContentView(R.layout.activity_video_player)
		playerView = findViewById(R.id.video_player_view)
		progressBar = findViewById(R.id.progress_bar_loading)
		val closeButton = findViewById<ImageButton>(R.id.btn_close)
		closeButton.setOnClickListener(ClickDispatcher8(17, this))
		val url = intent.getStringExtra("video_url")
		// A missing or blank url ends the screen before any player is built, so player stays null.
		if (url == null || url.isBlank()) {
			MessageBanner.showError(this, getString(R.string.ab_video_invalid_url))
			finish()
			return
		}
		if (intent.getBooleanExtra("allow_save", false)) {
			// The save button is added only when the player view sits in a RelativeLayout.
			val container = playerView.parent as? RelativeLayout
			if (container != null) MediaSaver.addSaveButton(this, container, Action { saveVideo(url) })
		}
		// Passing true to setAudioAttributes lets the player manage audio focus, and
		// setHandleAudioBecomingNoisy pauses playback when audio output is disconnected, such as
		// when headphones are unplugged.
		player = ExoPlayer.Builder(this).setMediaSourceFactory(WebSecurity.createMediaSourceFactory(this)).setAudioAttributes(AudioAttributes.DEFAULT, true).setHandleAudioBecomingNoisy(true).build()
		playerView.player = player
		playerView.useController = true
		val position = savedInstanceState?.getLong("w97_vp_pos", 0L) ?: 0L
		wasPlaying = savedInstanceState?.getBoolean("w97_vp_play", true) ?: true
		replayId = intent.getIntExtra("replay_id", 0)
		playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
		updateLayout()
		player?.setMediaItem(MediaItem.fromUri(url))
		// The seek is set before prepare so playback starts at the restored point; a position of 0
		// means a fresh start.
		if (position > 0) player?.seekTo(position)
		player?.prepare()
		player?.playWhenReady = wasPlaying
		playerView.keepScreenOn = true
		val gestureDetector = GestureDetector(this, MapGestureListener(this, 4))
		playerView.setOnTouchListener(TouchRouter(gestureDetector, 6))
		player?.addListener(VideoPlayerListener(this))
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		updateLayout()
	}

	fun updateLayout() {
		val dp = resources.displayMetrics.density
		val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
		// The 72 dp gap applies only in portrait with the banner shown: at density 3.0 that is 216
		// pixels, and landscape always gets 0.
		val topMargin = if (!isLandscape && showBanner) (72 * dp).toInt() else 0
		val params = playerView.layoutParams as? RelativeLayout.LayoutParams
		// Layout params are reassigned only when the margin changes, avoiding a relayout on every
		// call.
		if (params != null && params.topMargin != topMargin) {
			params.topMargin = topMargin
			playerView.layoutParams = params
		}
		saveButton?.let {
			it.visibility = if (showBanner || overlayVisible) View.VISIBLE else View.GONE
			// Brought to the front so it draws above the player view.
			it.bringToFront()
		}
	}

	/** Saves the video to the gallery (MediaSaver checks the address and shows the outcome). */
	fun saveVideo(url: String) {
		MediaSaver.startSave(this, url, intent.getStringExtra("name") ?: "", "video")
	}

	/** The error view's retry: hides it, gives the controls back and prepares the player again. */
	fun retryPlayback() {
		emptyState?.visibility = View.GONE
		playerView.useController = true
		try {
			player?.let {
				it.prepare()
				it.playWhenReady = true
			}
		} catch (ignored: Throwable) {}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// A negative position is stored as 0, which onCreate treats as no seek.
		player?.let { p -> val pos = p.currentPosition; outState.putLong("w97_vp_pos", if (pos < 0L) 0L else pos) }
		outState.putBoolean("w97_vp_play", wasPlaying)
	}

	override fun onPause() {
		super.onPause()
		// The state is captured before pausing, since afterwards playWhenReady would always read
		// false.
		wasPlaying = player?.playWhenReady ?: false
		player?.playWhenReady = false
	}

	override fun onResume() {
		super.onResume()
		// Playback resumes only if it was on when the activity paused, so a pause by the user is
		// kept.
		if (wasPlaying) player?.playWhenReady = true
	}

	override fun onDestroy() {
		// Pending handler posts are dropped before the activity goes away, so none run against a
		// destroyed screen.
		mainHandler.removeCallbacksAndMessages(null)
		super.onDestroy()
		// Failures during release are ignored.
		try { player?.release(); player = null } catch (ignored: Throwable) {}
	}

	companion object {
		/** Read by the shared callbacks (ClickDispatcher8 17). */
		const val DEFAULT_VALUE = 0

		@JvmStatic
		fun showError(activity: VideoPlayerActivity) {
			// Does nothing for a closing or destroyed activity, and nothing either if the player
			// view's parent is not a RelativeLayout.
			if (activity.isFinishing || activity.isDestroyed) return
			var empty = activity.emptyState
			if (empty == null) {
				val container = activity.playerView.parent as? RelativeLayout ?: return
				empty = FtuiEmptyState(AlertDialogHelper.withLightUiMode(activity))
				val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				params.addRule(RelativeLayout.CENTER_IN_PARENT)
				// Insert below the close button so it stays tappable.
				val closeBtn = activity.findViewById<View>(R.id.btn_close)
				val idx = container.indexOfChild(closeBtn)
				// If the close button is not found, index 0 puts the overlay beneath every other
				// child.
				container.addView(empty, if (idx >= 0) idx else 0, params)
				activity.emptyState = empty
			}
			// An existing overlay is reused, with its texts and retry action set again on each
			// call.
			empty.setTone(Severity.WARN)
			empty.setIconResource(R.drawable.ic_lock)
			empty.setTitle(activity.getString(R.string.empty_chat_title))
			empty.setText(activity.getString(R.string.ab_image_open_failed))
			empty.setAction(activity.getString(R.string.retry), Action { activity.retryPlayback() })
			empty.visibility = View.VISIBLE
			// Controls are turned off so they cannot appear over the error; retryPlayback turns
			// them back on.
			activity.playerView.useController = false
		}
	}
}
