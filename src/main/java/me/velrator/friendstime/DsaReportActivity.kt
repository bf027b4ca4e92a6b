/*
 * Builds a report form in code for a signed-in session. The screen has a header bar, two notices,
 * and a card holding a URL field, a category row, a legal-name field, a details field, a
 * declaration switch and a submit button, with a take-part row below the card. The optional intent
 * extras "type", "id" and "url" pre-fill the form, and a valid type together with a positive id
 * locks the URL field. Clicks go to DsaReportAction and DsaReportClickListener, each built from
 * the activity and a numeric mode. The layout helpers share one margin scheme built on dpToPx, and
 * onDestroy cancels whatever call activeCall holds.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import app.core.DsaReportAction
import app.core.DsaReportClickListener
import app.ui.FtUtils
import app.core.HeaderBar
import app.core.ReportReason
import app.core.SessionManager
import app.core.Severity
import app.core.ThemedActivity
import app.core.Typefaces
import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiListRow
import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiSwitchRow
import okhttp3.Call
import java.util.Locale

/**
 * DSA report form: URL, category, legal name, details and a declaration switch.
 */
class DsaReportActivity : ThemedActivity() {

    /**
     * TYPE_PATTERN is anchored at both ends, so the whole type must be 2 to 24 lowercase letters
     * or underscores: "user_post" passes, while "post1" and "p" fail. Of the twelve REPORT_REASONS
     * entries, only "rules" passes false as its third argument.
     */
    companion object {
        // Accepted values of the "type" extra.
        @JvmField val TYPE_PATTERN = Regex("^[a-z_]{2,24}$")

        /**
         * Report categories.
         */
        @JvmField val REPORT_REASONS: List<ReportReason> = listOf(
            ReportReason("illegal_hate", R.string.report_flag_illegal_hate, true),
            ReportReason("illegal_threat", R.string.report_flag_illegal_threat, true),
            ReportReason("illegal_insult", R.string.report_flag_illegal_insult, true),
            ReportReason("illegal_csam", R.string.report_flag_illegal_csam, true),
            ReportReason("illegal_terror", R.string.report_flag_illegal_terror, true),
            ReportReason("illegal_privacy", R.string.report_flag_illegal_privacy, true),
            ReportReason("illegal_ip", R.string.report_flag_illegal_ip, true),
            ReportReason("illegal_fraud", R.string.report_flag_illegal_fraud, true),
            ReportReason("product_safety", R.string.report_flag_product_safety, true),
            ReportReason("political_ad", R.string.report_flag_political_ad, true),
            ReportReason("illegal_other", R.string.report_flag_illegal_other, true),
            ReportReason("rules", R.string.report_flag_rules, false),
        )

        /**
         * Each call returns a new params object, so callers can add margins with apply without
         * affecting other views.
         */
        fun createFullWidthParams(): LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * These views are assigned only in onCreate after the token check. If the activity finishes
     * early they stay unset, and reading them, for example from clearErrors, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scrollView: ScrollView
    lateinit var listContainer: LinearLayout
    lateinit var cardContainer: LinearLayout
    lateinit var urlInput: EditText
    lateinit var legalInput: EditText
    lateinit var detailsInput: EditText
    lateinit var categoryRow: FtuiListRow
    lateinit var categoryError: TextView
    lateinit var switchRow: FtuiSwitchRow
    lateinit var submitButton: MaterialButton
    /**
     * A null selectedReason means no category has been chosen. An empty reportType together with a
     * reportId of 0 means no report target.
     */
    @JvmField var selectedReason: ReportReason? = null
    @JvmField var reportType: String = ""
    @JvmField var reportId: Int = 0
    /**
     * activeCall is cancelled and cleared in onDestroy.
     */
    @JvmField var activeCall: Call? = null
    @JvmField var submitting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = SessionManager(this)
        // Without a token the activity finishes before any view is built, so setContentView is
        // never reached.
        if (session.authToken.isNullOrBlank()) {
            finish(); return
        }

        // Optional report target; an unknown type or a non-positive id drops both.
        reportType = intent.getStringExtra("type")?.trim()?.lowercase(Locale.ROOT) ?: ""
        val rawReportId: Int = intent.getIntExtra("id", 0)
        // A missing "id" extra yields the default 0, and negative values are clamped to 0.
        reportId = if (rawReportId < 0) 0 else rawReportId
        // Trace: a type of " Post " becomes "post" and matches, but an id of -5 is clamped to 0,
        // so both are cleared; "post" with id 42 is kept. Type and id are always reset together,
        // so a target is never half set.
        if (!TYPE_PATTERN.matches(reportType) || reportId <= 0) {
            reportType = ""; reportId = 0
        }
        // The URL is trimmed and cut to 500 characters, the same limit as urlInput's LengthFilter.
        val preUrl: String = (intent.getStringExtra("url")?.trim() ?: "").take(500)

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.surface))
            fitsSystemWindows = true
        }

        val headerBar = HeaderBar(this)
        // The back button and header action slot 1 each get their own DsaReportAction, with modes
        // 0 and 1.
        headerBar.setBackAction(getString(R.string.page_back), DsaReportAction(this, 0))
        headerBar.setTitle(getString(R.string.report_europe_title))
        headerBar.setSubtitle(getString(R.string.show_report_page_headline))
        headerBar.setAction(1, R.drawable.ic_send, DsaReportAction(this, 1), getString(R.string.topbar_take_part))
        root.addView(headerBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        // isFillViewport stretches the content to at least the viewport height, so a short form
        // still fills the scroll area.
        scrollView = ScrollView(this).apply { isFillViewport = true; clipToPadding = false }
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // The 32dp bottom padding keeps the last row clear of the bottom edge.
            setPadding(0, dpToPx(4), 0, dpToPx(32))
        }
        listContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(listContainer, createFullWidthParams())

        content.addView(
            createNotice(Severity.INFO, "\uD83D\uDEA9", null, getString(R.string.dsa_report_intro)),
            createNoticeParams()
        )

        content.addView(
            createNotice(Severity.WARN, "⚠️", null, getString(R.string.dsa_report_impersonate_warning)),
            createNoticeParams()
        )

        cardContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }

        val formCard = FtuiCard(this).apply { isFlat = true }
        val formLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(14), 0, dpToPx(16))
        }

        formLayout.addView(createHeading(getString(R.string.dsa_url_field_label)))
        urlInput = createInputField(500, getString(R.string.dsa_url_field_placeholder), false)
        // This replaces the input type set by createInputField with the URI variation, which drops
        // sentence capitalisation for the address.
        urlInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        // The text is set after the filters are installed, so the 500-character LengthFilter also
        // applies to the pre-filled value.
        urlInput.setText(preUrl)
        // The URL is fixed when a valid report target was passed.
        if (reportType.isNotEmpty()) {
            // When a target was passed, the field is disabled and dimmed to 70% opacity, so the
            // URL stays visible but cannot be edited.
            urlInput.isEnabled = false
            urlInput.alpha = 0.7f
        }
        formLayout.addView(urlInput, createFieldParams())
        formLayout.addView(createBodyText(getString(R.string.dsa_url_field_placeholder)), createBodyParams())

        formLayout.addView(createHeading(getString(R.string.dsa_reason_field_label)).apply {
            setPadding(dpToPx(16), dpToPx(14), dpToPx(16), 0)
        })
        // The category row starts with the placeholder as its title and is wired to
        // DsaReportClickListener mode 1.
        categoryRow = FtuiListRow(this).apply {
            setEmoji("\uD83D\uDCCB")
            setTone(Severity.INFO)
            setTitle(getString(R.string.dsa_reason_field_placeholder))
            setChevron(true)
            setOnClickListener(DsaReportClickListener(this@DsaReportActivity, 1))
        }
        formLayout.addView(categoryRow, createFullWidthParams().apply { setMargins(0, dpToPx(4), 0, 0) })
        // The category error starts empty and GONE. It needs its own TextView because the category
        // is a row, not an EditText with an error property.
        categoryError = createBodyText("").apply {
            setTextColor(ContextCompat.getColor(context, R.color.accent_red))
            visibility = View.GONE
        }
        formLayout.addView(categoryError, createBodyParams())

        formLayout.addView(createHeading(getString(R.string.dsa_legal_name_field_label)).apply {
            setPadding(dpToPx(16), dpToPx(14), dpToPx(16), 0)
        })
        // The legal name is capped at 190 characters on one line, and the details field below at
        // 3500 characters across several lines.
        legalInput = createInputField(190, getString(R.string.dsa_legal_name_field_placeholder), false)
        formLayout.addView(legalInput, createFieldParams())

        formLayout.addView(createHeading(getString(R.string.dsa_details_field_label)).apply {
            setPadding(dpToPx(16), dpToPx(14), dpToPx(16), 0)
        })
        detailsInput = createInputField(3500, getString(R.string.dsa_details_field_placeholder), true)
        formLayout.addView(detailsInput, createFieldParams())
        formLayout.addView(createBodyText(getString(R.string.dsa_details_field_hint)), createBodyParams())

        switchRow = FtuiSwitchRow(this).apply { setTitle(getString(R.string.dsa_declaration_switch)) }
        formLayout.addView(switchRow, createFullWidthParams().apply { setMargins(0, dpToPx(10), 0, 0) })

        // R.attr.ftuiButtonStyle is passed as the default style attribute, so the button takes its
        // look from the theme.
        submitButton = MaterialButton(this, null, R.attr.ftuiButtonStyle).apply {
            text = getString(R.string.dsa_submit_button)
        }
        // The three click listeners differ only by mode: take-part uses 0, category uses 1 and
        // submit uses 2.
        submitButton.setOnClickListener(DsaReportClickListener(this, 2))
        formLayout.addView(submitButton, createFullWidthParams().apply { setMargins(dpToPx(16), dpToPx(16), dpToPx(16), 0) })

        formLayout.addView(
            createBodyText(getString(R.string.dsa_cooldown_notice)),
            createFullWidthParams().apply { setMargins(dpToPx(16), dpToPx(10), dpToPx(16), 0) }
        )

        formCard.addView(formLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        cardContainer.addView(formCard, createFullWidthParams().apply { setMargins(dpToPx(12), dpToPx(4), dpToPx(12), dpToPx(8)) })
        content.addView(cardContainer, createFullWidthParams())

        val takePartRow = FtuiListRow(this).apply {
            setEmoji("🧭")
            setTone(Severity.NEUTRAL)
            setTitle(getString(R.string.report_europe_take_part))
            setChevron(true)
            setOnClickListener(DsaReportClickListener(this@DsaReportActivity, 0))
        }
        content.addView(takePartRow, createFullWidthParams().apply { setMargins(dpToPx(12), dpToPx(8), dpToPx(12), 0) })

        scrollView.addView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        // A height of 0 with a weight of 1 lets the scroll view take all the height left below the
        // header.
        root.addView(scrollView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
    }

    // ── Actions ────────────────────────────────────────────────────────────────

    fun clearErrors() {
        // Setting error to null removes each EditText's error icon and popup, while the category
        // message is hidden instead.
        urlInput.error = null
        legalInput.error = null
        detailsInput.error = null
        categoryError.visibility = View.GONE
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 4dp at density 2.625
     * gives 10.5 + 0.5 = 11px.
     */
    fun dpToPx(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()

    fun createFieldParams(): LinearLayout.LayoutParams =
        createFullWidthParams().apply { setMargins(dpToPx(16), dpToPx(8), dpToPx(16), 0) }

    fun createInputField(maxLength: Int, hint: String, multiline: Boolean): EditText {
        return EditText(this).apply {
            this.hint = hint
            // A 48dp minimum height keeps every field a usable touch target even when it is empty.
            minimumHeight = FtUtils.dpToPxRounded(48, this@DsaReportActivity)
            // The text appearance is applied before the explicit colours and typeface, because
            // applying it afterwards would overwrite them.
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_Body)
            setHintTextColor(ContextCompat.getColor(context, R.color.white_60))
            // Assigning filters replaces any existing filters with the single length limit.
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            if (multiline) {
                isSingleLine = false
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // The multiline field shows 4 lines at first and grows to 12 before it scrolls
                // inside itself.
                minLines = 4
                maxLines = 12
                gravity = Gravity.TOP or Gravity.START
            } else {
                isSingleLine = true
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            typeface = Typefaces.sansTypeface
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    fun createHeading(label: String): TextView {
        return TextView(this).apply {
            text = label
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_Label)
            setTextColor(ContextCompat.getColor(context, R.color.white_90))
            // Marking the label as a heading lets screen readers jump between form sections.
            ViewCompat.setAccessibilityHeading(this, true)
            // This padding is the default; call sites in onCreate replace it with setPadding to
            // add 14dp on top.
            setPadding(dpToPx(16), 0, dpToPx(16), 0)
        }
    }

    fun createNotice(tone: Severity, icon: String, title: String?, bodyText: String): FtuiNotice {
        return FtuiNotice(this).apply {
            setTone(tone)
            setEmoji(icon)
            // A null title leaves the notice without one, as in both notices in onCreate.
            if (title != null) setTitle(title)
            setText(bodyText)
        }
    }

    fun createNoticeParams(): LinearLayout.LayoutParams =
        createFullWidthParams().apply { setMargins(dpToPx(12), dpToPx(4), dpToPx(12), dpToPx(8)) }

    fun createBodyText(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            // As in createInputField, the appearance is applied first so the colour set after it
            // wins.
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_Caption)
            setTextColor(ContextCompat.getColor(context, R.color.white_90))
        }
    }

    fun createBodyParams(): LinearLayout.LayoutParams =
        createFullWidthParams().apply { setMargins(dpToPx(16), dpToPx(6), dpToPx(16), 0) }

    override fun onDestroy() {
        // The safe call covers a session that never started a request, including an early finish,
        // and the call is cancelled before the superclass teardown.
        activeCall?.cancel(); activeCall = null
        super.onDestroy()
    }

}
