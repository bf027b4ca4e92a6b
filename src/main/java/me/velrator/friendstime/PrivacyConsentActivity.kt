/*
 * Shows a privacy-consent gate for the current session and moves between a loading state and a
 * decision state. onCreate builds a fixed layout: a scrolling content column, an actions row
 * pinned beneath it, and a row of link buttons. It then runs loadConsent, which shows a spinner
 * and asks ConsentStatusClient for the status, handing the result to ActionCallback7. showDecision
 * fills the content column with one card per pending document and puts Accept and Decline into the
 * actions row. acceptConsent sends one POST per document and continues through ResultCallback8,
 * which it builds with the current index and all of its arguments.
 */
package me.velrator.friendstime

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.core.AcceptDocsAction
import app.core.ActionCallback7
import app.core.Task2
import app.core.AppHelpers5
import app.core.AuthApi
import app.core.BackPressedHandler
import app.core.CommonUtils
import app.core.ConsentScreenAction
import app.core.ConsentState
import app.core.ConsentStatusClient
import app.core.DeclineAction
import app.core.DrawableFactory
import app.core.LanguageManager
import app.core.LiveLocationManager
import me.velrator.friendstime.AppNetwork
import app.ui.Checks
import app.core.OpenDocumentAction
import app.core.PolicyDoc
import app.core.PolicyStatus
import app.core.RequestHelpers
import app.core.ResponseCallback
import app.core.ResultCallback8
import app.core.SessionManager
import app.core.Severity
import app.core.ThemedActivity
import app.core.BackgroundTask
import app.core.TransformFunction
import app.core.Typefaces
import app.core.ViewUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import me.velrator.ftui.FtuiNotice
import okhttp3.FormBody
import okhttp3.OkHttpClient
import app.core.ApiClient

/**
 * Privacy-consent gate: lists the documents that still need acceptance,
 * with their version stamp and "what's new" bullets, and offers accept,
 * decline and log out.
 */
class PrivacyConsentActivity : ThemedActivity() {

    /**
     * Holds the session's auth token, not a user id. An empty value means there is no session, and
     * onCreate finishes at once.
     */
    var userId = ""
    /**
     * onResume reloads only while this is DECIDE, so the loading state never starts a second
     * fetch.
     */
    @JvmField var state = ConsentState.LOADING
    lateinit var content: LinearLayout
    lateinit var actions: LinearLayout
    lateinit var notice: FtuiNotice

    /** Whether the activity was started with the "gate" extra. */
    @JvmField var launchedFromGate = false
    @JvmField var consentData: PolicyStatus? = null

    /** Suppresses the reload on resume while set. */
    var accepting = false

    /** Guards [logout] against running twice. */
    var exiting = false

    /** Set by the decline button (PrivacyConsentAction2) so the decline is sent only once. */
    @JvmField var resumeBlocked = false

    /** Skips the reload on the first resume, since onCreate already loaded. */
    var skipNextResumeLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set before the token check, so the early exit below has to clear it again.
        gateActive = true
        launchedFromGate = intent.getBooleanExtra("gate", false)
        // A null token becomes "", so the blank check below catches both the null and the blank
        // case.
        userId = SessionManager(this).authToken ?: ""
        if (userId.isNullOrBlank()) {
            gateActive = false
            finish()
            return
        }

        // Back presses go to BackPressedHandler, which is tied to this activity's lifecycle and is
        // removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            BackPressedHandler(15, this),
        )

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(-184218860)
            // The root is clickable and focusable, so taps on its empty areas are consumed here.
            isClickable = true
            isFocusable = true
            setPadding(dp(18), dp(28), dp(18), dp(12))
        }
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // isFillViewport stretches the content to at least the scroller's height, so short content
        // such as the spinner still fills the area.
        val scroll = ScrollView(this).apply {
            isFillViewport = true
            addView(content, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
        }
        // A height of 0 with weight 1 gives the scroller all the space left after the actions row
        // and the link row. Those two rows are added later and keep their wrap heights.
        root.addView(scroll, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f,
        ))

        // The notice is forced to night mode; the device's UI type bits are kept.
        val noticeContext = try {
            // The override uses a blank Configuration, so it carries only the uiMode bits.
            // applyOverrideConfiguration throws if the wrapper's resources are already in use. In
            // that case, or on any other failure, the catch falls back to the activity context and
            // the notice uses the activity's own theme.
            val uiType = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
            ContextThemeWrapper(this, R.style.Theme_GoTracker).apply {
                applyOverrideConfiguration(Configuration().apply {
                    uiMode = uiType or Configuration.UI_MODE_NIGHT_YES
                })
            }
        } catch (e: Throwable) { this }
        // The notice is built here but is not added to the root. Its Retry button uses
        // ConsentScreenAction code 0.
        notice = FtuiNotice(noticeContext).apply {
            setTone(Severity.WARN)
            setText(getString(R.string.cp_error_generic))
            setAction(getString(R.string.fl_retry), ConsentScreenAction(this@PrivacyConsentActivity, 0))
        }

        // Actions row is pinned outside the scroller so Accept/Decline never
        // scroll away under a long document set.
        actions = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(actions, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        root.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(0, dp(10), 0, 0)
            // The three link buttons use ConsentScreenAction codes 1, 2 and 3, which line up with
            // their labels.
            addView(createButton(getString(R.string.cp_btn_privacy_center), ConsentScreenAction(this@PrivacyConsentActivity, 1)))
            addView(createButton(getString(R.string.fl_help), ConsentScreenAction(this@PrivacyConsentActivity, 2)))
            addView(createButton(getString(R.string.cp_btn_logout), ConsentScreenAction(this@PrivacyConsentActivity, 3)))
        })
        setContentView(root)
        // This is the first, non-silent load. skipNextResumeLoad stops the onResume that follows
        // from loading a second time.
        loadConsent(false)
    }

    override fun onDestroy() {
        // The flag is cleared on every destruction path, including finishes that did not go
        // through decline or logout.
        gateActive = false
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The reload is silent and happens only when coming back to a decision already on screen,
        // so the spinner does not replace it. No reload happens while accepting is set.
        if (!skipNextResumeLoad && !accepting && state == ConsentState.DECIDE) {
            loadConsent(true)
        }
        // This is cleared after the first resume, so every later resume is allowed to reload.
        skipNextResumeLoad = false
    }

    /** Fetches the consent status; unless [silent], shows the loading state first. */
    fun loadConsent(silent: Boolean) {
        // A silent load leaves the current views in place until the callback runs. A non-silent
        // load clears both columns and shows the spinner.
        if (!silent) {
            state = ConsentState.LOADING
            content.removeAllViews()
            actions.removeAllViews()
            content.addView(ProgressBar(this).apply { isIndeterminate = true },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = dp(48)
                })
            content.addView(createBodyText(getString(R.string.cp_state_loading),
                14f, -7620924, 10).apply { gravity = Gravity.CENTER })
        }
        // A new client is created for every load, using the session token.
        val client = ConsentStatusClient(userId)
        // If LanguageManager throws, the language stays "de" and the fetch still goes ahead.
        var language = "de"
        try {
            language = LanguageManager.getCurrentLanguage(this).code
        } catch (e: Throwable) {
        }
        // The silent flag is passed on to the callback together with this activity.
        client.fetchStatus(language, true, ActionCallback7(7, this, silent))
    }

    fun showDecision(status: PolicyStatus) {
        state = ConsentState.DECIDE
        content.removeAllViews()
        actions.removeAllViews()
        // Only documents flagged needs are shown and later accepted. For example, if terms needs
        // acceptance and privacy does not, pending is [terms], which gives the terms heading and
        // the updated-terms Accept label.
        val pending = status.docs.filter { it.needs }
        // More than one pending document gives the combined heading. A single terms document gives
        // the terms heading. Everything else gets the privacy heading, including an empty pending
        // list.
        val heading = when {
            pending.size > 1 -> getString(R.string.cp_heading_both)
            pending.firstOrNull()?.doc == "terms" -> getString(R.string.cp_heading_terms)
            else -> getString(R.string.cp_heading_privacy)
        }
        content.addView(createHeading(heading))
        content.addView(createBodyText(getString(R.string.cp_intro),
            14f, -7620924, 10))
        pending.forEach { content.addView(buildDocCard(it)) }

        // The terms label is used whenever any pending document is terms, even if privacy is
        // pending as well.
        val acceptLabel = if (pending.any { it.doc == "terms" })
            getString(R.string.cp_btn_accept_updated_terms)
        else
            getString(R.string.cp_btn_accept_privacy)
        // The same pending list goes to AcceptDocsAction, so only the documents shown are sent for
        // acceptance.
        actions.addView(createPrimaryButton(AcceptDocsAction(this, pending, 27), acceptLabel))
        actions.addView(createSecondaryButton(
            -1639425, DeclineAction(this, 7), getString(R.string.cp_btn_decline)))
    }

    /** A version-document card: title + version/date stamp, then "what's
     *  new" as bullets, or a generic line when there are none. */
    fun buildDocCard(doc: PolicyDoc): LinearLayout {
        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = DrawableFactory.createBackground(this, dp(14), dp(12), dp(14), dp(8)).apply {
                setColor(-16051680)
                cornerRadius = dp(16).toFloat()
                setStroke(dp(1), 857920494)
            }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = dp(14) }
        }
        card.addView(TextView(this).apply {
            text = titleFor(doc)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_ProfileValues)
            setTextColor(-1639425)
            // Heading for TalkBack's heading navigation.
            ViewCompat.setAccessibilityHeading(this, true)
        })
        // The stamp line appears only when currentVersion is set. When updatedAt is missing or
        // cannot be used, the stamp shows the version without a date.
        if (!doc.currentVersion.isNullOrBlank()) {
            val updatedRaw = doc.updatedAt
            // Only the first ten characters are parsed as the date prefix, so a value with a time
            // part after the date still works. A value shorter than ten characters gives "", which
            // leads to the stamp without a date.
            val formatted = if (updatedRaw != null && !updatedRaw.isBlank()
                && updatedRaw.length >= 10
            ) try {
                // Falls back to the raw date prefix when parsing fails.
                val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                    .parse(updatedRaw.substring(0, 10))
                // The date is parsed with Locale.ROOT and then formatted in the device locale's
                // medium style. If parse returns null or throws, the raw ten-character prefix is
                // shown instead.
                parsed?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
                    ?: updatedRaw.substring(0, 10)
            } catch (e: Throwable) {
                updatedRaw.substring(0, 10)
            } else ""
            val stamp = if (!formatted.isNullOrBlank())
                getString(R.string.cp_version_updated_stamp, doc.currentVersion, formatted)
            else
                getString(R.string.cp_version_stamp, doc.currentVersion)
            card.addView(createBodyText(stamp, 12.5f, -7620924, 2))
        }
        card.addView(createBodyText(getString(R.string.cp_whats_new_heading),
            14f, -14494738, 10).apply {
                setTypeface(Typefaces.boldTypeface)
        })
        // Each line is trimmed, passed through trimStart with '-', '*' and '•', then trimmed
        // again. Lines that end up empty are dropped, so a whatsNew made only of blank lines shows
        // the default text.
        val bullets = doc.whatsNew.split('\n')
            .map { it.trim().toString().trimStart('-', '*', '\u2022').trim().toString() }
            .filter { it.isNotEmpty() }
        if (bullets.isEmpty()) {
            card.addView(createBodyText(getString(R.string.cp_whats_new_default),
                13.5f, -7620924, 4))
        } else {
            // Every bullet gets the same "•  " prefix.
            bullets.forEach { bullet ->
                card.addView(createBodyText(CommonUtils.concatTwo("\u2022  ", bullet),
                    14f, -1639425, 4))
            }
        }
        // The "read full" link opens this document through OpenDocumentAction. Its gravity and
        // padding are overridden so it sits at the start of the card.
        card.addView(createButton(CommonUtils.joinStrings(getString(R.string.cp_btn_read_full), "  \u2192"),
            OpenDocumentAction(this, doc, 23)).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setPadding(0, dp(10), 0, dp(6))
        })
        return card
    }

    /**
     * A non-blank server title wins. Otherwise the doc key chooses the local name, and any key
     * other than "terms" is treated as privacy.
     */
    fun titleFor(doc: PolicyDoc): String {
        if (!doc.title.isNullOrBlank()) {
            return doc.title
        }
        if (doc.doc == "terms") {
            return getString(R.string.cp_doc_terms)
        }
        return getString(R.string.cp_doc_privacy)
    }

    /**
     * This truncates rather than rounds. For example, 18 at a density of 2.75 gives 49.5, which
     * becomes 49.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Declining only closes the gate. The session and local data are left as they are.
     */
    fun decline() {
        gateActive = false
        finish()
    }

    fun createPrimaryButton(onClick: (TextView) -> Unit, label: String): TextView =
        TextView(this@PrivacyConsentActivity).apply {
            text = label
            gravity = Gravity.CENTER
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_ButtonLabel)
            setTextColor(context.getColor(R.color.text_on_color))
            setTypeface(Typefaces.boldTypeface)
            isClickable = true
            isFocusable = true
            minHeight = dp(48)
            val drawable = ViewUtils.paddedDrawable(this, dp(16), dp(14), dp(16), dp(14))
            // The two colours are drawn as a left-to-right gradient across the button.
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            drawable.setColors(intArrayOf(-14494738, -15419226))
            drawable.cornerRadius = dp(16).toFloat()
            background = drawable
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = dp(10) }
            // The handler receives the button itself, unlike createButton's handler, which takes
            // no arguments.
            setOnClickListener { onClick(this) }
        }

    fun createSecondaryButton(textColor: Int, onClick: (TextView) -> Unit, label: String): TextView =
        TextView(this@PrivacyConsentActivity).apply {
            text = label
            gravity = Gravity.CENTER
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_ButtonLabel)
            setTextColor(textColor)
            isClickable = true
            isFocusable = true
            minHeight = dp(48)
            background = ViewUtils.paddedDrawable(this, dp(16), dp(13), dp(16), dp(13)).apply {
                setColor(context.getColor(R.color.surface_inset))
                cornerRadius = dp(16).toFloat()
                setStroke(dp(1), context.getColor(R.color.border_muted))
            }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = dp(10) }
            setOnClickListener { onClick(this) }
        }

    fun createButton(label: String, onClick: () -> Unit): TextView =
        TextView(this@PrivacyConsentActivity).apply {
            text = label
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_ButtonLabel)
            setTextColor(-14494738)
            setPadding(dp(12), dp(10), dp(12), dp(10))
            // This rounds to the nearest pixel, unlike dp, which truncates.
            minHeight = (48f * this@PrivacyConsentActivity.resources.displayMetrics.density + 0.5f).toInt()
            gravity = Gravity.CENTER
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }
        }

    fun createHeading(text: String): TextView = TextView(this@PrivacyConsentActivity).apply {
        this.text = text
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_OnboardingTite)
        setTextColor(-14494738)
        // Heading for TalkBack's heading navigation.
        ViewCompat.setAccessibilityHeading(this, true)
    }

    /**
     * exiting makes repeated taps run logout only once.
     */
    fun logout() {
        if (exiting) return
        exiting = true
        val token = userId
        val appContext = applicationContext
        if (!token.isNullOrBlank()) {
            try {
                // The server-side logout runs once LiveLocationManager has stopped the live
                // location shares (their stop requests still need the token). If that throws, a
                // direct AuthApi request is tried, and its failure is ignored, so local cleanup
                // always runs.
                LiveLocationManager.stopAll(appContext, BackgroundTask(token, 3))
            } catch (e: Throwable) {
                try {
                    AuthApi().sendLogout(1, TransformFunction(5), token)
                } catch (e1: Throwable) {
                }
            }
        }
        // Each cleanup step has its own runCatching, so one failure does not skip the steps after
        // it.
        runCatching { SessionManager(this).clearSession() }
        runCatching { E2EEManager.reset() }
        runCatching { AppNetwork.reset(appContext) }
        runCatching { Checks.clearAppData(appContext) }
        runCatching {
            // The null callback means nothing waits for the removal to finish. flush then writes
            // the cookie store to disk.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            WebStorage.getInstance().deleteAllData()
        }
        gateActive = false
        // NEW_TASK with CLEAR_TASK makes LoginActivity the root of a fresh task. finishAffinity
        // also finishes this activity and any below it with the same affinity.
        runCatching { startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) }
        finishAffinity()
    }

    fun createBodyText(text: String, sizeSp: Float, color: Int, topDp: Int): TextView =
        TextView(this@PrivacyConsentActivity).apply {
            this.text = text
            // sizeSp only chooses the style, and no text size is set directly. For example, 12.5f
            // selects SupportingText and 14f selects ButtonLabel.
            TextViewCompat.setTextAppearance(
                this, if (sizeSp < 13f) R.style.TextAppearance_SupportingText
                else R.style.TextAppearance_ButtonLabel,
            )
            setTextColor(color)
            // Every body line gets 3dp of extra spacing on top of the font's normal line height.
            setLineSpacing(dp(3).toFloat(), 1f)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { this.topMargin = dp(topDp) }
        }

    companion object {
        /** True while the consent gate is showing. */
        @JvmField
        @Volatile
        var gateActive = false

        @JvmField
        @Volatile
        var acceptedAtNanos = 0L

        /** The gate's state under the name the navigation code reads: true while it shows. */
        @JvmStatic val consentGiven: Boolean
            get() = gateActive

        /**
         * Opens the consent gate from anywhere (the server asked for consent), unless it is
         * already showing.
         */
        @JvmStatic
        fun open(context: Context) {
            if (gateActive) return
            context.startActivity(Intent(context, PrivacyConsentActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("gate", true))
        }

        /** Accepts the pending documents one POST at a time, starting at [idx]. */
        @JvmStatic
        fun acceptConsent(
            idx: Int,
            view: TextView,
            bs: ConsentStatusClient,
            language: String,
            docs: ArrayList<PolicyDoc>,
            activity: PrivacyConsentActivity,
        ) {
            // Once idx reaches the end of the list, the completion step is posted to the UI
            // thread, whichever thread called this. An empty list completes straight away.
            if (idx >= docs.size) { activity.runOnUiThread(Task2(activity, language, 24)); return }
            val doc = docs[idx]
            val name = doc.doc
            // A blank version is left out of the form, so the POST sends only the action, the doc
            // and the source.
            val version = doc.currentVersion.takeIf { !it.isNullOrBlank() }
            val cb = ResultCallback8(idx, view, bs, language, docs, activity)
            val form = FormBody.Builder().apply {
                add("action", "accept"); add("doc", name)
                if (version != null && !version.isBlank()) add("version", version)
                add("source", "app")
            }.build()
            // The Authorization header is "Bearer " followed by the client's token. The accept
            // action appears both in the query and in the form.
            val request = RequestHelpers.authorizedPost(
                "Bearer ",
                bs.token,
                AppHelpers5.newRequestBuilder("https://app.example/ajax/api_policy_consent.php?action=accept"),
                "Authorization",
                form,
            )
            ((bs.client as Lazy<*>).value as OkHttpClient).newCall(request).enqueue(ResponseCallback(19, cb))
        }
    }
}
