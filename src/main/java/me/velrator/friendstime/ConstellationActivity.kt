/*
 * Builds a full-screen star map of the user's friends entirely in code, without a layout file. A
 * dark FrameLayout stacks a ConstellationView, a header row with an info button and title/hint,
 * and a centered status text with a retry pill that starts hidden. Once the view is set, the
 * window bars are darkened, and loadFriends queues an authorized GET for the friend list on a
 * lazily built client, handing the response to CallbackHandler2 kind 9. onResume and onPause
 * resume and pause the sky view's animator. Star taps go to LambdaDispatcher2 kind 14, and the
 * retry pill goes to ClickDispatcher4 kind 2.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.widget.TextViewCompat
import app.core.ActionThunk
import app.core.CallbackHandler2
import app.core.ClickDispatcher4
import app.core.ConstellationView
import app.core.LambdaDispatcher2
import app.core.RelationshipClickListener
import app.core.SessionStore
import app.core.ThemedActivity
import java.text.SimpleDateFormat
import java.util.Locale
import me.velrator.ftui.FtuiIconButton
import me.velrator.ftui.FtuiPill
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Sternbild-Ansicht der Freunde (lädt die Freundesliste).
 */
class ConstellationActivity : ThemedActivity() {

	lateinit var session: SessionStore
	val mainHandler = Handler(Looper.getMainLooper())
	/**
	 * Built on first access, which is the first loadFriends call. Kotlin's default lazy is
	 * synchronized, so it is built once. If ActionThunk kind 13 returns anything other than an
	 * OkHttpClient, the cast throws.
	 */
	val httpClient by lazy { ActionThunk(13, this).invoke() as okhttp3.OkHttpClient }

	/**
	 * The three views below are assigned in onCreate before loadFriends runs, so loadFriends must
	 * not be called earlier.
	 */
	lateinit var skyView: ConstellationView
	lateinit var statusText: TextView
	lateinit var retryButton: FtuiPill
	val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY)
	var startTime = 0L
	/** When a star last opened a profile (SystemClock.elapsedRealtime); LambdaDispatcher2 kind 14 ignores taps within a second of it. */
	@JvmField var lastOpenAt = 0L

	companion object {
		const val DEFAULT_VALUE = 0
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		session = SessionStore(this)

		// The same ARGB value is set as the status bar color further down, so the bar blends into
		// this background.
		val root = FrameLayout(this).apply { setBackgroundColor(0xFF070B18.toInt()) }

		// FrameLayout draws children in the order they are added, so the sky view added first sits
		// beneath the header and status column.
		skyView = ConstellationView(this, this, LambdaDispatcher2(14, this))
		root.addView(skyView, FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
		))

		// Header: button + title/subtitle column
		val headerBar = LinearLayout(this).apply {
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
			setPadding(dp(6), dp(10), dp(14), dp(10))
		}
		val tintColor = ContextCompat.getColor(this, R.color.friendstime_white)
		val moreButton = FtuiIconButton(this).apply {
			setImageResource(R.drawable.ic_info_24px)
			contentDescription = getString(R.string.action_details)
			iconTint = tintColor
			setOnClickListener(RelationshipClickListener(this@ConstellationActivity, 1))
		}
		headerBar.addView(moreButton)
		val headerTextCol = LinearLayout(this).apply {
			orientation = LinearLayout.VERTICAL
			// A zero width with weight 1 makes the text column take all the width the icon button
			// leaves free.
			layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
		}
		val titleView = TextView(this).apply {
			text = getString(R.string.constellation_title)
			TextViewCompat.setTextAppearance(this, R.style.FtuiText_Title)
			setTextColor(ContextCompat.getColor(context, R.color.friendstime_white))
		}
		headerTextCol.addView(titleView)
		val subtitleView = TextView(this).apply {
			text = getString(R.string.constellation_hint)
			TextViewCompat.setTextAppearance(this, R.style.FtuiText_Caption)
			setTextColor(ContextCompat.getColor(context, R.color.constellation_subtitle))
		}
		headerTextCol.addView(subtitleView)
		headerBar.addView(headerTextCol)
		// Gravity.TOP pins the header to the top edge, where it overlays the sky view rather than
		// pushing it down.
		root.addView(headerBar, FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
		))

		// Status label (loading / no session)
		statusText = TextView(this).apply {
			TextViewCompat.setTextAppearance(this, R.style.FtuiText_Caption)
			setTextColor(ContextCompat.getColor(context, R.color.constellation_subtitle))
			gravity = Gravity.CENTER
			setPadding(dp(32), 0, dp(32), 0)
			text = getString(R.string.constellation_loading)
		}
		retryButton = FtuiPill(this).apply {
			text = getString(R.string.common_retry)
			pillStyle = 0
			pillSize = 2
			visibility = View.GONE
			// Starts GONE, and loadFriends hides it again at the start of every attempt.
			setOnClickListener(ClickDispatcher4(2, this@ConstellationActivity))
		}
		// Centered column so the retry button sits under the hint text.
		val centerCol = LinearLayout(this).apply {
			orientation = LinearLayout.VERTICAL
			gravity = Gravity.CENTER_HORIZONTAL
			addView(statusText, LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
			))
			val retryParams = LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
			).apply { topMargin = dp(16) }
			addView(retryButton, retryParams)
		}
		// Gravity.CENTER keeps the status text and retry pill in the middle of the screen above
		// the sky view.
		root.addView(centerCol, FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
		))

		setContentView(root)
		// Any failure while styling the bars is swallowed so that it cannot abort onCreate before
		// loadFriends runs.
		try { window.statusBarColor = 0xFF070B18.toInt() } catch (ignored: Throwable) {}
		window?.let {
			try {
				val ic = WindowCompat.getInsetsController(it, it.decorView)
				// false asks for light bar icons, which suit the dark background.
				ic.isAppearanceLightStatusBars = false
				ic.isAppearanceLightNavigationBars = false
			} catch (ignored: Throwable) {}
		}
		loadFriends()
	}

	override fun onResume() {
		super.onResume()
		// The animator may be null, in which case the safe call skips it. Exceptions are ignored
		// so that resuming never fails.
		try { skyView.animator?.resume() } catch (ignored: Throwable) {}
	}

	override fun onPause() {
		// Pausing before super.onPause stops the animation while the activity is still fully in
		// the resumed state.
		try { skyView.animator?.pause() } catch (ignored: Throwable) {}
		super.onPause()
	}

	/**
	 * Converts dp to pixels and truncates toward zero. For example, at density 2.75, dp(6) = 16.5,
	 * which becomes 16.
	 */
	fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

	fun loadFriends() {
		// A throw while reading the session is treated the same as a missing token.
		val token = try { session.authToken } catch (ignored: Throwable) { null }
		if (token == null || token.isBlank()) {
			// Without a token, only the no-friends text appears; no request is made and the retry
			// pill is not touched.
			statusText.text = getString(R.string.constellation_no_friends)
			return
		}
		retryButton.visibility = View.GONE
		// The loading text is restored for each new attempt, replacing whatever text an earlier
		// attempt left.
		statusText.text = getString(R.string.constellation_loading)
		val req = Request.Builder()
			.url("https://app.example/ajax/api_friends.php?action=list")
			.header("Authorization", "Bearer $token")
			.build()
		(httpClient as OkHttpClient).newCall(req).enqueue(CallbackHandler2(9, this))
	}
}
