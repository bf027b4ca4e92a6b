/*
 * Shows a full-screen lock page while a family lock is active and keeps its icon and status line
 * in step with lock data that arrives as JSON. onCreate builds the whole view tree in code inside
 * a ScrollView, parses the family_lock_json extra and binds it through bindLockInfo. onNewIntent
 * rebinds the running instance when a new payload arrives. onResume and onPause set the shared
 * static resumed flag and schedule or cancel refreshRunnable on the main-thread handler.
 * requestLockState sends one lock_state action at a time.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.core.ActionHost
import app.core.BackPressedHandler
import app.core.ChatModeCallback
import app.core.ClickHandler4
import app.core.FamilyApiClient
import app.core.FamilyPauseClickListener
import app.core.RefreshTask2
import app.core.SessionStore
import me.velrator.ftui.FtuiPill
import org.json.JSONObject

/**
 * Sperrbildschirm bei Familien-Sperre: Icon, Titel, Status, Aktions-Pillen,
 * Krisen-Hotlines.
 */
class FamilyPauseActivity : ActionHost() {

    companion object {
        @JvmField
        @Volatile
        var resumed = false

        /**
         * Maps a lock reason to the emoji shown above the title. Any other value falls through to
         * the moon, including "quiet" and the empty string that optString returns for a missing
         * key.
         */
        @JvmStatic
        fun reasonIcon(reason: String): String {
            return when (reason) {
                "schedule" -> "\uD83D\uDD52"   // 🕒
                "limit" -> "\u23F3"            // ⏳
                "pause" -> "\u23F8\uFE0F"      // ⏸
                else -> "\uD83C\uDF19"         // 🌙
            }
        }
    }

    lateinit var textView: TextView
    var reasonView: TextView? = null
    var actionPill: FtuiPill? = null
    /**
     * Bound to the main looper, so refreshRunnable always runs on the UI thread, and onPause and
     * onResume can remove it from the same queue.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    val refreshRunnable = RefreshTask2(8, this)
    /**
     * While set, requestLockState sends nothing more. The lock_state callback (ChatModeCallback)
     * resets it when the answer arrives, so at most one request is in flight.
     */
    var lockRequested = false

    // ── Helpers ────────────────────────────────────────────

    fun toPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Returns without sending when a request is already pending or when no auth token is stored.
     * In the second case lockRequested stays false, so a later call can try again. forced is only
     * passed on to the callback.
     */
    fun requestLockState(forced: Boolean) {
        if (lockRequested) return
        val token = SessionStore(this).authToken ?: return
        lockRequested = true
        FamilyApiClient(token).sendAction("lock_state", ChatModeCallback(0, this, forced))
    }

    // Öffnet den Chat mit dem übergebenen Kontakt; Fehler werden ignoriert
    fun openChat(user: JSONObject) {
        // Maps the contact's JSON keys id, username, name and pic to the extras that start
        // ChatActivity. Missing keys become 0 or an empty string because of optInt and optString.
        try {
            startActivity(
                Intent(this, ChatActivity::class.java).putExtra("user_id", user.optInt("id"))
                    .putExtra("username", user.optString("username"))
                    .putExtra("display_name", user.optString("name"))
                    .putExtra("profile_pic", user.optString("pic"))
            )
        } catch (_: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isFillViewport stretches the column to screen height when the content is shorter, and
        // fitsSystemWindows keeps it clear of the system bars.
        val scroll = ScrollView(this).apply {
            isFillViewport = true
            setBackgroundColor(ContextCompat.getColor(this@FamilyPauseActivity, 2131100064))
            fitsSystemWindows = true
        }

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(toPx(28), toPx(72), toPx(28), toPx(40))
        }
        scroll.addView(layout, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        // A missing extra becomes an empty string, which JSONObject rejects with an exception. The
        // empty fallback object then yields reason "", so the moon icon and the default status are
        // shown.
        val initialLock = try {
            JSONObject(intent.getStringExtra("family_lock_json") ?: "")
        } catch (_: Throwable) {
            JSONObject()
        }

        // Icon
        layout.addView(TextView(this).apply {
            text = reasonIcon(initialLock.optString("reason"))
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 64f)
            gravity = Gravity.CENTER
            // Kept so bindLockInfo can swap the icon when a new lock arrives through onNewIntent.
            reasonView = this
        })

        // Titel
        layout.addView(TextView(this).apply {
            text = getString(2131963029)
            TextViewCompat.setTextAppearance(this, 2132017821)
            gravity = Gravity.CENTER
            setPadding(0, toPx(16), 0, 0)
            ViewCompat.setAccessibilityHeading(this, true)
        })

        // Statuszeile
        textView = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, 2132017826)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(this@FamilyPauseActivity, 2131099697))
            setPadding(0, toPx(14), 0, toPx(8))
        }
        // textView must be assigned before bindLockInfo runs, because bindLockInfo writes its text
        // and reading an unset lateinit field throws.
        layout.addView(textView)
        bindLockInfo(initialLock)

        // Hinweis
        layout.addView(TextView(this).apply {
            text = getString(2131963025)
            TextViewCompat.setTextAppearance(this, 2132017819)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(this@FamilyPauseActivity, 2131099699))
            setPadding(0, toPx(4), 0, toPx(24))
        })

        // Aktions-Pillen (FTUI)
        FtuiPill(this).apply {
            text = getString(2131963028)
            pillStyle = 0
            pillSize = 2
            // The three pills share one listener class and are told apart by the index 0, 1 or 2
            // passed here.
            setOnClickListener(FamilyPauseClickListener(this@FamilyPauseActivity, 0))
            layout.addView(this, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }
        FtuiPill(this).apply {
            text = getString(2131963024)
            pillStyle = 1
            pillSize = 2
            setOnClickListener(FamilyPauseClickListener(this@FamilyPauseActivity, 1))
            layout.addView(this, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = toPx(12) })
        }
        // Only the third pill is kept in a field, so it is the only one reachable after onCreate.
        actionPill = FtuiPill(this).apply {
            text = getString(2131962825)
            pillStyle = 1
            pillSize = 2
            setOnClickListener(FamilyPauseClickListener(this@FamilyPauseActivity, 2))
            layout.addView(this, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = toPx(12) })
        }

        // Krisen-Hotlines
        layout.addView(TextView(this).apply {
            text = getString(2131962813)
            TextViewCompat.setTextAppearance(this, 2132017819)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(this@FamilyPauseActivity, 2131099697))
            setPadding(0, toPx(28), 0, toPx(6))
            ViewCompat.setAccessibilityHeading(this, true)
        })
        // Each entry pairs a localized label with a URI. The TextView is made clickable and
        // focusable so it reacts to taps and keyboard focus, and ClickHandler4 receives the URI.
        for ((label, url) in listOf(
            Pair(getString(2131962812), "tel:116111"),
            Pair(getString(2131962814), "https://www.nummergegenkummer.de/"),
            Pair(getString(2131962811), "tel:112")
        )) {
            layout.addView(TextView(this).apply {
                text = label
                TextViewCompat.setTextAppearance(this, 2132017819)
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(this@FamilyPauseActivity, 2131099694))
                setPadding(toPx(8), toPx(8), toPx(8), toPx(8))
                isClickable = true
                isFocusable = true
                setOnClickListener(ClickHandler4(url, this@FamilyPauseActivity, 1))
            })
        }

        setContentView(scroll)

        // With this activity as lifecycle owner, the callback is active only while the activity is
        // at least started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(5, this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent see the new payload instead of
        // the one from onCreate.
        setIntent(intent)
        // Unlike onCreate, a missing or malformed payload gives null here, and the screen keeps
        // its current content.
        val lockInfo = try {
            JSONObject(intent.getStringExtra("family_lock_json") ?: "")
        } catch (_: Throwable) {
            null
        }
        // The isInitialized check skips binding while textView has not been assigned.
        if (lockInfo != null && ::textView.isInitialized) {
            bindLockInfo(lockInfo)
        }
    }

    override fun onPause() {
        resumed = false
        // Cancels the pending refresh so it does not fire while the screen is in the background.
        handler.removeCallbacks(refreshRunnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Removing first keeps at most one refresh queued, and the next one runs 60 seconds after
        // resuming.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, 60_000L)
    }

    fun bindLockInfo(lock: JSONObject) {
        // optString returns an empty string for missing keys, so a lock without until formats an
        // empty value into the quiet text.
        val reason = lock.optString("reason")
        val until = lock.optString("until")

        reasonView?.text = reasonIcon(reason)

        val serverMessage = lock.optString("message")

        // schedule and pause prefer the server message and fall back to fixed text. limit always
        // uses fixed text and ignores the message. quiet always formats until. Any other reason
        // uses the message, or else the until text. Example: reason limit with a message shows the
        // fixed string, and reason pause with a blank message shows its fallback.
        val status = when (reason) {
            "schedule" -> serverMessage.ifBlank { getString(2131962838) }
            "limit" -> getString(2131963026)
            "pause" -> serverMessage.ifBlank { getString(2131962837) }
            "quiet" -> getString(2131963027, until)
            else -> serverMessage.ifBlank { getString(2131963027, until) }
        }
        textView.text = status
    }

}
