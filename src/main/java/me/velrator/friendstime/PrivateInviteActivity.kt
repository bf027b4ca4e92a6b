/*
 * Shows a private friend-invite screen in one of two modes: with no token it requests the user's
 * own invite link, and with a token it checks the token's format and then requests that invite's
 * details. Every request goes through ApiClient.getAsync with a PrivateInviteCallback that carries
 * this activity and a mode number (1 for the own link, 2 for invite info). Only one request is
 * kept in `call`, and it is cancelled before a new one replaces it. `content` and `stateBox` share
 * one FrameLayout: showLoading and showContent make content visible, while showError and
 * showInvalidLink show stateBox instead. renderInvite builds the card from the `invite`, `state`
 * and `sending` fields, so these must be set before it is called.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import app.core.Action
import app.core.ActivityAction5
import app.core.ApiClient
import app.core.ApiResponse
import app.ui.FtUtils
import app.core.HeaderBar
import app.core.InviteClickListener2
import app.core.MessageBanner
import app.core.PrivateInviteCallback
import app.core.ScanCache
import app.core.SessionManager
import app.core.Severity
import app.core.ThemedActivity
import app.core.loadAvatarUrl

import me.velrator.ftui.FtuiAvatarView
import me.velrator.ftui.FtuiBadge
import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiPill

import okhttp3.Call

class PrivateInviteActivity : ThemedActivity() {
    companion object {
        /**
         * Accepts only 16 to 64 hex digits in either case. A 15-character token, or one with any
         * non-hex character, fails and leads straight to the invalid-link view with no request.
         * Because only hex can pass, the token can be put into the query string without escaping.
         */
        @JvmField val tokenPattern = "^[A-Fa-f0-9]{16,64}$".toRegex()
    }

    lateinit var topBar: HeaderBar
    lateinit var content: LinearLayout
    lateinit var stateBox: FrameLayout
    /**
     * Invite data for renderInvite, which draws nothing while this is null.
     */
    @JvmField var invite: ScanCache? = null
    /**
     * While true, the send pill shows the sending label and is disabled.
     */
    @JvmField var sending = false
    /**
     * The single request in flight; it is cancelled before being replaced and in onDestroy.
     */
    @JvmField var call: Call? = null
    /**
     * Empty means own-link mode in refresh.
     */
    @JvmField var inviteToken = ""
    /**
     * Chooses which notice or action block renderInvite shows; an empty or unrecognised value
     * falls through to the send controls.
     */
    @JvmField var state = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = SessionManager(this)
        // Finishing here returns before any view is built, so the lateinit views stay unset and
        // refresh never runs.
        if (session.getAuthToken().isNullOrBlank()) {
            finish()
            return
        }
        // A missing extra becomes an empty string, and surrounding whitespace is removed before
        // the pattern check.
        inviteToken = intent.getStringExtra("invite_token")?.trim().orEmpty()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@PrivateInviteActivity, R.color.ft_bg_base))
            fitsSystemWindows = true
        }
        topBar = HeaderBar(this)
        topBar.setBackAction(getString(R.string.action_back)) { finish() }
        root.addView(topBar, LinearLayout.LayoutParams(-1, -2))
        val body = FrameLayout(this)
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(8), 0, dp(32))
        }
        body.addView(ScrollView(this).apply {
            isFillViewport = true
            addView(content, FrameLayout.LayoutParams(-1, -2))
        }, FrameLayout.LayoutParams(-1, -1))
        // Added after the ScrollView, so it draws on top of it when visible; it stays hidden until
        // an error or invalid-link state.
        stateBox = FrameLayout(this).apply {
            visibility = View.GONE
            setPadding(dp(16), dp(24), dp(16), dp(24))
        }
        body.addView(stateBox, FrameLayout.LayoutParams(-1, -1))
        // A height of 0 with weight 1 makes the body fill all space below the header.
        root.addView(body, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
        refresh()
    }

    override fun onDestroy() {
        call?.cancel()
        call = null
        super.onDestroy()
    }

    fun refresh() {
        if (inviteToken.isEmpty()) {
            topBar.setTitle(getString(R.string.ftui_invite_qr_title))
            topBar.setSubtitle(getString(R.string.ftui_invite_qr_loading))
            showLoading()
            call?.cancel()
            call = ApiClient.getAsync(
                this,
                "/ajax/api_private_invite.php?action=my_link",
                PrivateInviteCallback(this, 1)
            )
            return
        }
        topBar.setTitle(getString(R.string.ftui_invite_title))
        topBar.setSubtitle(getString(R.string.ftui_invite_loading))
        // The invite title is already set, so the invalid-link view still sits under the invite
        // header.
        if (!tokenPattern.matches(inviteToken)) {
            showInvalidLink()
            return
        }
        loadInvite()
    }

    fun loadInvite() {
        showLoading()
        call?.cancel()
        call = ApiClient.getAsync(
            this,
            "/ajax/api_private_invite.php?action=info&token=$inviteToken",
            PrivateInviteCallback(this, 2)
        )
    }

    fun renderInvite() {
        val data = invite ?: return
        // The owner (PrivateInviteCallback): primary is the username, secondary the display name,
        // tertiary the avatar URL ("" when none) and flag whether the owner is a minor.
        val token = data.tertiary as String
        val anchorName = data.secondary as String
        content.removeAllViews()
        val card = FtuiCard(this)
        val stack = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(20), dp(24), dp(20), dp(20))
        }
        card.addView(stack, FrameLayout.LayoutParams(-1, -2))

        val avatar = FtuiAvatarView(this).apply {
            setInitials(anchorName)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        // With an empty URL no image is loaded, and the initials set above remain.
        if (token.isNotEmpty()) avatar.imageView.loadAvatarUrl(token)
        stack.addView(avatar, LinearLayout.LayoutParams(dp(104), dp(104)))

        stack.addView(TextView(this).apply {
            text = anchorName
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FtUi_TitleM)
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setTextColor(ContextCompat.getColor(this@PrivateInviteActivity, R.color.ft_text_primary))
            gravity = Gravity.CENTER
            ViewCompat.setAccessibilityHeading(this, true)
        }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(14) })

        stack.addView(TextView(this).apply {
            // The username fills the placeholder of the caption string.
            text = getString(R.string.ftui_invite_sub, data.primary as String)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FtUi_Caption)
            setTextColor(ContextCompat.getColor(this@PrivateInviteActivity, R.color.ft_text_secondary))
            gravity = Gravity.CENTER
        }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(2) })

        // The closed badge (the owner is a minor) is only informational; the state block below is
        // still chosen by `state`.
        if (data.flag) {
            stack.addView(FtuiBadge(this).apply {
                text = getString(R.string.ftui_invite_closed)
                tone = Severity.GOLD
            }, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(8) })
        }

        stack.addView(TextView(this).apply {
            text = getString(R.string.ftui_invite_next_title)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FtUi_Caption)
            setTextColor(ContextCompat.getColor(this@PrivateInviteActivity, R.color.ft_text_primary))
            gravity = Gravity.CENTER
        }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(14) })

        // Each known state shows a single notice with 16dp top margin; any other value shows the
        // send pill, the reciprocal hint and a QR-profile pill.
        when (state) {
            "request_exists" -> stack.addView(createNotice(Severity.INFO, getString(R.string.ftui_invite_request_exists)), createTopMarginParams(16))
            "friends" -> stack.addView(createNotice(Severity.OK, getString(R.string.ftui_invite_friends)), createTopMarginParams(16))
            "sent" -> stack.addView(createNotice(Severity.OK, getString(R.string.ftui_invite_sent, anchorName)), createTopMarginParams(16))
            "blocked_consent" -> stack.addView(createNotice(Severity.WARN, getString(R.string.ftui_invite_blocked_consent)), createTopMarginParams(16))
            else -> {
                stack.addView(FtuiPill(this).apply {
                    text = if (sending) getString(R.string.ftui_invite_sending) else getString(R.string.ftui_invite_send)
                    setPillStyle(0)
                    setPillSize(2)
                    // Disabling the pill during a send stops repeated taps from firing it again.
                    isEnabled = !sending
                    setOnClickListener(InviteClickListener2(this@PrivateInviteActivity, 1))
                }, createTopMarginParams(18))
                stack.addView(TextView(this).apply {
                    text = getString(R.string.ftui_invite_reciprocal, anchorName)
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FtUi_MonoS)
                    setTextColor(ContextCompat.getColor(this@PrivateInviteActivity, R.color.ft_text_secondary))
                    gravity = Gravity.CENTER
                }, createTopMarginParams(8))
                stack.addView(FtuiPill(this).apply {
                    text = getString(R.string.ftui_invite_qr_profile)
                    setPillStyle(1)
                    setOnClickListener(InviteClickListener2(this@PrivateInviteActivity, 2))
                }, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(12) })
            }
        }
        // After a sent, existing or accepted request, a pill to the friends list is added below
        // the notice.
        if (state == "sent" || state == "friends" || state == "request_exists") {
            stack.addView(FtuiPill(this).apply {
                text = getString(R.string.ftui_invite_search)
                setPillStyle(2)
                setOnClickListener { openFriends() }
            }, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(14) })
        }
        content.addView(card, LinearLayout.LayoutParams(-1, -2).apply { setMargins(dp(16), dp(8), dp(16), dp(8)) })
    }

    fun openFriends() {
        // finish runs only if startActivity did not throw; any failure leaves this screen open and
        // shows a generic error banner.
        runCatching {
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("open_fragment", "friends"))
            finish()
        }.onFailure { MessageBanner.showError(this, getString(R.string.error_generic)) }
    }

    fun showLoading() {
        stateBox.visibility = View.GONE
        content.visibility = View.VISIBLE
        content.removeAllViews()
        // Three placeholder cards stand in for the invite card; the content description lets
        // accessibility services announce loading.
        repeat(3) { content.addView(ft.DialogHelper.createCard(this, 72)) }
        content.contentDescription = getString(R.string.loading)
    }

    fun showError(message: String?, action: Action?) {
        content.removeAllViews()
        content.visibility = View.GONE
        stateBox.visibility = View.VISIBLE
        FtUtils.showNetworkEmptyState(
            stateBox,
            action,
            null,
            message ?: getString(R.string.ftui_invite_error)
        )
        // Also puts a share-icon action in slot 1 of the header bar, handled by ActivityAction5
        // with code 5.
        topBar.setAction(1, R.drawable.ic_share, ActivityAction5(this, 5), getString(R.string.ftui_invite_error_action))
    }

    fun showInvalidLink() {
        content.removeAllViews()
        content.visibility = View.GONE
        stateBox.visibility = View.VISIBLE
        // Empty state with a link icon whose button goes to ActivityAction5 with code 1.
        FtUtils.showConfirmedEmptyState(
            stateBox,
            R.drawable.ic_link,
            getString(R.string.ftui_invite_invalid),
            getString(R.string.ftui_invite_invalid_sub),
            getString(R.string.ftui_invite_search),
            ActivityAction5(this, 1),
        )
    }

    fun showContent() {
        stateBox.visibility = View.GONE
        content.visibility = View.VISIBLE
        // Clears the loading description set by showLoading.
        content.contentDescription = null
    }

    fun createNotice(tone: Severity, message: String) = FtuiNotice(this).apply {
        setTone(tone)
        setText(message)
    }

    fun createTopMarginParams(topMarginDp: Int) =
        LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(topMarginDp) }

    /**
     * HTTP status is checked before the response code, so a 401 carrying code parental_consent
     * gets the auth message.
     */
    fun errorMessageFor(response: ApiResponse): String = when {
        response.statusCode == 401 -> getString(R.string.ftui_invite_auth)
        response.statusCode == 429 -> getString(R.string.ftui_invite_rate)
        response.code == "parental_consent" -> getString(R.string.ftui_invite_blocked_consent)
        response.code == "send_failed" -> getString(R.string.ftui_invite_send_error)
        else -> getString(R.string.ftui_invite_error)
    }

    /**
     * Converts dp to pixels rounded to nearest: 8 at density 2.75 gives 22.0 + 0.5, so 22.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
