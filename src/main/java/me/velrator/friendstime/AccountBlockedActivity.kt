/*
 * Shows a full-screen notice that the account is banned or disabled, built entirely in code from
 * intent extras rather than from a layout. onCreate reads the ban code, reason, end-time text,
 * permanent and expired flags, appeal address and username. It then stacks a badge, a heading,
 * body text, a card of details and two buttons in a scrolling column. The appeal button opens an
 * email draft, the sign-out button finishes this activity, and back moves the whole task to the
 * background.
 */
package me.velrator.friendstime

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import org.json.JSONObject

import app.core.AuthApi
import app.core.AuthResult
import app.core.ResultCallback2
import app.core.SessionManager
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import ft.DialogHelper
import app.core.Typefaces

import me.velrator.ftui.FtuiPill

class AccountBlockedActivity : AppCompatActivity() {

    companion object {
        @JvmField @Volatile var pendingBanNotice: Boolean = false
        @JvmField @Volatile var lastBanCheckMillis: Long = 0L
        /** Set once the ban notice has been posted in this process. */
        @JvmField @Volatile var noticeShown: Boolean = false

        /** At most one session check per this many ms after rejected requests. */
        private const val BAN_CHECK_INTERVAL_MS = 60_000L

        /**
         * An API request with the session's token was refused (401/403): the session is checked
         * once (api_auth.php?action=check_session, at most once a minute). A ban opens this
         * screen; a session the server no longer knows is cleared and the login opens, as the
         * splash screen does with the same answers.
         */
        @JvmStatic
        fun onSessionRejected(context: Context) {
            val now = System.currentTimeMillis()
            if (pendingBanNotice || now - lastBanCheckMillis < BAN_CHECK_INTERVAL_MS) return
            lastBanCheckMillis = now
            val app = context.applicationContext
            val session = SessionManager(app)
            val token = session.getAuthToken() ?: return
            AuthApi().checkSession(ResultCallback2 { value ->
                val result = value as? AuthResult
                if (result != null && !pendingBanNotice) {
                    if (result.isBanned()) {
                        pendingBanNotice = true
                        val username = session.getUsername()
                        session.clearSession()
                        app.startActivity(createIntent(app, token, username, result.ban))
                    } else if (!result.success && (result.httpCode == 401 || result.httpCode == 403)) {
                        session.clearSession()
                        app.startActivity(Intent(app, LoginActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    }
                }
                Unit
            }, token)
        }

        /**
         * The screen for a ban the server reported: each field of [banInfo] goes into the extra
         * of the same name with the prefix "ban_" (code, reason, until_human, permanent, expired,
         * appeal_email), the username into ban_username. It starts a new task over a cleared one.
         */
        @JvmStatic
        fun createIntent(context: Context, token: String?, username: String?, banInfo: JSONObject?): Intent =
            Intent(context, AccountBlockedActivity::class.java).apply {
                putExtra("ban_code", banInfo?.optString("code"))
                putExtra("ban_reason", banInfo?.optString("reason"))
                putExtra("ban_until_human", banInfo?.optString("until_human"))
                putExtra("ban_permanent", banInfo?.optBoolean("permanent", false) ?: false)
                putExtra("ban_expired", banInfo?.optBoolean("expired", false) ?: false)
                putExtra("ban_appeal_email", banInfo?.optString("appeal_email"))
                putExtra("ban_username", username)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the exact code account_disabled switches the screen to the disabled wording and
        // glyph; any other or missing code is shown as a ban. A missing reason or end time becomes
        // an empty string, which drives the fallbacks below.
        val banCode = intent.getStringExtra("ban_code")
        val reason = intent.getStringExtra("ban_reason")?.trim().orEmpty()
        val untilHuman = intent.getStringExtra("ban_until_human")?.trim().orEmpty()
        val permanent = intent.getBooleanExtra("ban_permanent", false)
        val expired = intent.getBooleanExtra("ban_expired", false)
        // A missing or blank appeal address falls back to the built-in default.
        val appealEmail = intent.getStringExtra("ban_appeal_email")
            .orEmpty().ifBlank { "support@app.example" }
        val username = intent.getStringExtra("ban_username").orEmpty()
        val disabled = banCode == "account_disabled"

        // isFillViewport lets the column fill the screen height even when its content is shorter.
        val root = ScrollView(this).apply {
            isFillViewport = true
            setBackgroundColor(ContextCompat.getColor(context, R.color.ftui_bg_root))
        }
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dpToPx(28), dpToPx(72), dpToPx(28), dpToPx(40))
        }
        root.addView(container, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        // The glyph differs between disabled and banned. It is hidden from screen readers because
        // the heading carries the same meaning.
        val badge = TextView(this).apply {
            text = if (disabled) "\u23f8" else "\u26d4"
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 60f)
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // Keeps the danger colour's RGB and replaces its alpha byte: 0x33 (51 of 255,
                // about 20%) for the fill and 0x66 (102, about 40%) for the ring.
                setColor((ContextCompat.getColor(context, R.color.ftui_danger) and 0x00FFFFFF) or 0x33000000)
                setStroke(dpToPx(2), (ContextCompat.getColor(context, R.color.ftui_danger) and 0x00FFFFFF) or 0x66000000)
            }
        }
        container.addView(
            badge,
            LinearLayout.LayoutParams(dpToPx(128), dpToPx(128))
        )

        val heading = TextView(this).apply {
            text = getString(if (disabled) R.string.account_disabled_heading else R.string.account_banned_heading)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_TitleScreen)
            setTextColor(ContextCompat.getColor(context, R.color.ftui_text_primary))
            setTypeface(Typefaces.boldTypeface)
            gravity = Gravity.CENTER
            setPadding(0, dpToPx(24), 0, 0)
            // Ueberschrift als Screenreader-Heading markieren.
            ViewCompat.setAccessibilityHeading(this, true)
        }
        container.addView(heading)

        // The first match wins: disabled, then permanent, then a timed ban with a known end text
        // (expired or not), else a generic body. For example, a permanent ban that also has an end
        // text still shows the permanent body.
        val bodyText = when {
            disabled -> getString(R.string.account_disabled_body)
            permanent -> getString(R.string.account_banned_body_permanent)
            untilHuman.isNotEmpty() && expired -> getString(R.string.account_banned_body_timed_expired, untilHuman)
            untilHuman.isNotEmpty() -> getString(R.string.account_banned_body_timed, untilHuman)
            else -> getString(R.string.account_banned_body)
        }
        val bodyView = TextView(this).apply {
            text = bodyText
            setTextColor(ContextCompat.getColor(context, R.color.ftui_text_secondary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER
            setLineSpacing(dpToPx(3).toFloat(), 1f)
            setPadding(0, dpToPx(12), 0, dpToPx(22))
        }
        container.addView(bodyView)

        val detailCard = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(18), dpToPx(16), dpToPx(18), dpToPx(16))
            background = DialogHelper.createCardBackground(context, 16, 0, 12)
        }
        if (username.isNotEmpty()) {
            detailCard.addView(createInfoRow(getString(R.string.account_banned_label_username), "@$username"))
        }
        // The status picks disabled, permanent or temporary in the same order as the body text.
        detailCard.addView(
            createInfoRow(
                getString(R.string.account_banned_label_status),
                if (disabled) getString(R.string.account_banned_status_disabled)
                else if (permanent) getString(R.string.account_banned_status_permanent)
                else getString(R.string.account_banned_status_temporary)
            )
        )
        // The end row appears in every non-disabled case with an end text, permanent bans
        // included.
        if (!disabled && untilHuman.isNotEmpty()) {
            detailCard.addView(createInfoRow(getString(R.string.account_banned_label_until), getString(R.string.account_banned_until_prefix, untilHuman)))
        }
        // An empty reason is replaced by a placeholder text.
        detailCard.addView(
            createInfoRow(
                getString(R.string.account_banned_label_reason),
                reason.ifEmpty { getString(R.string.account_banned_reason_unspecified) }
            )
        )
        container.addView(detailCard, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        val appealInfo = TextView(this).apply {
            text = getString(R.string.account_banned_appeal_info)
            setTextColor(ContextCompat.getColor(context, R.color.ftui_text_muted))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f)
            setLineSpacing(dpToPx(3).toFloat(), 1f)
            setPadding(dpToPx(4), dpToPx(18), dpToPx(4), dpToPx(24))
        }
        container.addView(appealInfo)

        val appealBtn = FtuiPill(this).apply {
            text = getString(R.string.account_banned_appeal_button)
            setPillStyle(0)
            setPillSize(2)
            setAccentColor(ContextCompat.getColor(context, R.color.ftui_accent))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setOnClickListener {
                // ACTION_SENDTO with a bare mailto: data URI limits the handlers to email apps.
                // The address, subject and body go in as extras, with the username, or a
                // placeholder when it is blank, in both subject and body.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(appealEmail))
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        "[Example App Appeal] @${username.ifBlank { "unbekannt" }}"
                    )
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "${getString(R.string.account_banned_appeal_body_template)}\n\n@${username.ifBlank { "?"}}"
                    )
                }
                DeviceCompat.startActivityWithToast(this@AccountBlockedActivity, intent, fallbackMailto = true)
            }
        }
        container.addView(appealBtn, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        // Its click handler only calls finish().
        val logoutBtn = FtuiPill(this).apply {
            text = getString(R.string.account_banned_signout)
            setPillStyle(1)
            setPillSize(2)
            setAccentColor(ContextCompat.getColor(context, R.color.ftui_accent))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setOnClickListener { finish() }
        }
        container.addView(logoutBtn, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dpToPx(12) })

        // The appeal address is also printed below the buttons, so it is visible even if no email
        // app opens.
        val emailInfo = TextView(this).apply {
            text = appealEmail
            setTextColor(ContextCompat.getColor(context, R.color.ftui_text_muted))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f)
            gravity = Gravity.CENTER
            setPadding(0, dpToPx(18), 0, 0)
        }
        container.addView(emailInfo)

        setContentView(root)

        // moveTaskToBack(true) sends the whole task to the background instead of finishing, so
        // this notice is still on top when the task is brought back. The callback is tied to this
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Zurueck fuehrt nicht in die App, die ohne Konto nicht nutzbar ist.
                moveTaskToBack(true)
            }
        })
    }

    /**
     * Truncates toward zero: 3 dp at density 2.75 gives 8.25, used as 8 px.
     */
    private fun dpToPx(value: Int): Int {
        val density = resources.displayMetrics.density
        return (value * density).toInt()
    }

    /**
     * Builds a two-line entry: the label uppercased in the muted field-label style with 0.08 em
     * letter spacing, and the value below it in 15.5 sp primary text.
     */
    private fun createInfoRow(label: String, value: String): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(6), 0, dpToPx(6))

            addView(TextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_FieldLabel)
                text = label.uppercase()
                setTextColor(ContextCompat.getColor(context, R.color.ftui_text_muted))
                letterSpacing = 0.08f
            })
            addView(TextView(context).apply {
                text = value
                setTextColor(ContextCompat.getColor(context, R.color.ftui_text_primary))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f)
                setPadding(0, dpToPx(2), 0, 0)
            })
        }
    }
}
