/*
 * Builds a security-report form in code, for signed-in users only. onCreate reads the stored
 * token. Without a non-blank token it shows a warning and closes. Otherwise it creates the HTTP
 * client, builds the notices, chip groups, inputs, opt-in switch and submit button inside a scroll
 * view, and then sends two authenticated GET requests (info and mine). requestApi and sendRequest
 * rely on the http and authToken fields, so both must be set before any request. showResult hides
 * the whole form and puts one mail notice into resultBox.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import app.core.AppHelpers2
import app.ui.AppUtils2
import app.core.ChipModel
import app.core.ClickDispatcher8
import app.core.Fonts
import app.ui.FtUtils
import app.core.HttpClientProvider2
import app.core.KeyCallback
import app.core.MessageBanner
import app.core.MultiTextWatcher
import app.core.RelationshipClickListener
import app.core.ResponseCallback3
import app.core.ResultCallback4
import app.core.SecurityReportAction
import app.core.SecurityReportCallback
import app.core.Severity
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.ViewUtils
import java.util.concurrent.TimeUnit
import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiChipGroup
import me.velrator.ftui.FtuiIconButton
import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiSwitchRow
import okhttp3.OkHttpClient
import okhttp3.Request
import android.view.View
import android.view.Gravity

class SecurityReportActivity : ThemedActivity() {

    companion object {
        const val DEFAULT_INT = 0
        private const val HTTP_TIMEOUT = 15
        private const val HTTP_TIMEOUT_API = 20

        @JvmStatic fun newFullWidthParams(): LinearLayout.LayoutParams {
            return LinearLayout.LayoutParams(-1, -2)
        }
    }

    /**
     * Assigned only in onCreate, after the token has passed the blank check. requestApi passes it
     * into every request it builds.
     */
    @JvmField var authToken: String = ""
    /**
     * Holds either the client from HttpClientProvider2 or, if getting that throws, a local client
     * with 15 s connect and 20 s read timeouts.
     */
    lateinit var http: OkHttpClient
    lateinit var scroll: ScrollView
    /**
     * Starts empty above the scope notices. showResult clears it before adding its notice, so
     * repeated calls leave exactly one notice.
     */
    lateinit var resultBox: LinearLayout
    /**
     * Holds both the form heading and the card, so hiding it in showResult removes the whole form
     * at once.
     */
    lateinit var formWrap: LinearLayout
    lateinit var mineList: LinearLayout
    lateinit var contactNotice: FtuiNotice
    lateinit var areaChips: FtuiChipGroup
    lateinit var explChips: FtuiChipGroup
    lateinit var titleIn: EditText
    lateinit var descIn: EditText
    lateinit var stepsIn: EditText
    lateinit var emailIn: EditText
    lateinit var descCounter: TextView
    lateinit var switchRow: FtuiSwitchRow
    lateinit var submitBtn: MaterialButton

    @JvmField var busy: Boolean = false
    /**
     * Feeds the contact notice text, the result notice text and the mailto target in openMailApp.
     * All three change together with this value.
     */
    @JvmField var supportEmail: String = "support@app.example"

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // This local shadows the authToken field. The field receives the value only after the
        // blank check below passes.
        var authToken = SessionStore(this).getAuthToken()
        if (authToken != null) {
            // A blank token is treated like a missing one, so it falls through to the sign-in
            // warning and finish.
            if (authToken.isNullOrBlank()) {
                authToken = null
            }
            if (authToken != null) {
                this.authToken = authToken
                // If the provider throws anything, a new client is built with the companion
                // timeouts. This guarantees http is initialized before the requests at the end of
                // this method.
                http = try {
                    HttpClientProvider2.INSTANCE.getDefaultClient(this)
                } catch (unused: Throwable) {
                    OkHttpClient.Builder().connectTimeout(HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS).readTimeout(HTTP_TIMEOUT_API.toLong(), TimeUnit.SECONDS).build()
                }
                scroll = ScrollView(this)
                scroll.setBackgroundColor(ContextCompat.getColor(this, R.color.ft_bg))
                // Lets the content stretch to the scroll view's full height when the content is
                // shorter.
                scroll.isFillViewport = true
                val content = LinearLayout(this)
                content.orientation = 1
                content.setPadding(0, dp(8), 0, dp(28))
                val header = LinearLayout(this)
                header.orientation = 0
                header.gravity = Gravity.CENTER_VERTICAL
                header.setPadding(dp(8), 0, dp(16), 0)
                val back = FtuiIconButton(this)
                back.setImageResource(R.drawable.ic_arrow_back)
                back.contentDescription = getString(R.string.common_back)
                back.setOnClickListener(RelationshipClickListener(this, 1))
                header.addView(back)
                val title = TextView(this)
                TextViewCompat.setTextAppearance(title, R.style.TextAppearance_FtuiType_TitleMedium)
                title.text = getString(R.string.security_report_title)
                title.setTextColor(ContextCompat.getColor(this, R.color.ft_text))
                ViewCompat.setAccessibilityHeading(title, true)
                ViewUtils.addWithWeight(0, -2, 1.0f, header, title)
                content.addView(header)
                val intro = TextView(this)
                TextViewCompat.setTextAppearance(intro, R.style.TextAppearance_FtuiType_BodyMedium)
                intro.text = getString(R.string.security_report_intro)
                intro.setTextColor(ContextCompat.getColor(this, R.color.ft_textDim))
                intro.setPadding(dp(20), dp(4), dp(20), dp(8))
                content.addView(intro)
                // Placed before the notices and the form, so a result shown later appears near the
                // top of the screen.
                val resultBox = LinearLayout(this)
                resultBox.orientation = 1
                this.resultBox = resultBox
                content.addView(resultBox, newFullWidthParams())
                val noticeInfo = getString(R.string.security_report_notice_scope)
                val i = Severity.INFO
                content.addView(createNotice(i, "🛡️", noticeInfo, getString(R.string.security_report_notice_scope_text)), noticeParams())
                content.addView(createNotice(Severity.WARN, "⚠️", getString(R.string.security_report_notice_do_not), getString(R.string.security_report_notice_do_not_text)), noticeParams())
                val formBox = LinearLayout(this)
                formBox.orientation = 1
                val formHeading = TextView(this)
                formHeading.text = getString(R.string.security_report_form_heading)
                formHeading.setTextColor(AppUtils2.lastCount ?: ContextCompat.getColor(this, R.color.ft_accent))
                TextViewCompat.setTextAppearance(formHeading, 2132017831)
                ViewCompat.setAccessibilityHeading(formHeading, true)
                formHeading.setPadding(dp(20), dp(12), dp(20), dp(8))
                formBox.addView(formHeading)
                val card = FtuiCard(this)
                card.isFlat = true
                val formInner = LinearLayout(this)
                formInner.orientation = 1
                formInner.setPadding(0, dp(14), 0, dp(16))
                formInner.addView(createLabel(getString(R.string.security_report_field_area)))
                val chipGroup = FtuiChipGroup(this)
                chipGroup.setSelectionMode(0)
                chipGroup.setAllowEmptySelection(true)
                areaChips = chipGroup
                // areaChips must be assigned before this call, because loadAreaChips reads the
                // lateinit field and would throw otherwise.
                loadAreaChips()
                val params = newFullWidthParams()
                params.setMargins(0, dp(6), 0, 0)
                formInner.addView(areaChips, params)
                formInner.addView(createLabel(getString(R.string.security_report_field_exploitation)).apply { setPadding(dp(16), dp(14), dp(16), 0) })
                val explChipGroup = FtuiChipGroup(this)
                explChipGroup.setSelectionMode(0)
                // Unlike the area group, this group may not end up empty. loadExplChips preselects
                // "unknown", so there is always a valid answer.
                explChipGroup.setAllowEmptySelection(false)
                explChips = explChipGroup
                loadExplChips()
                val params2 = newFullWidthParams()
                params2.setMargins(0, dp(6), 0, 0)
                formInner.addView(explChips, params2)
                // The limits are 150 for the title, 8000 each for description and steps, and 190
                // for the email. createInput enforces them with a LengthFilter, so extra typed
                // text is cut off rather than rejected.
                titleIn = createInput(150, getString(R.string.security_report_field_title), false)
                descIn = createInput(8000, getString(R.string.security_report_field_description), true)
                stepsIn = createInput(8000, getString(R.string.security_report_field_steps), true)
                emailIn = createInput(190, getString(R.string.security_report_field_email), false).apply {
                    inputType = 33
                }
                formInner.addView(titleIn, fieldParams())
                formInner.addView(descIn, fieldParams())
                descCounter = TextView(this)
                TextViewCompat.setTextAppearance(descCounter, R.style.TextAppearance_FtuiType_LabelMedium)
                descCounter.setTextColor(ContextCompat.getColor(this, R.color.ft_textMuted))
                descCounter.gravity = Gravity.END
                // The counter starts from 0 and 8000, passed as format arguments. If the
                // description limit above changes, the 8000 here must change with it.
                descCounter.text = getString(R.string.security_report_counter, *arrayOf<Any>(Integer.valueOf(0), Integer.valueOf(8000)))
                descIn.addTextChangedListener(MultiTextWatcher(descCounter, this, 6))
                val params3 = newFullWidthParams()
                params3.setMargins(dp(16), dp(4), dp(16), 0)
                formInner.addView(descCounter, params3)
                formInner.addView(stepsIn, fieldParams())
                val emailLabel = TextView(this)
                emailLabel.text = getString(R.string.security_report_email_hint)
                TextViewCompat.setTextAppearance(emailLabel, R.style.TextAppearance_FtuiType_LabelMedium)
                emailLabel.setTextColor(ContextCompat.getColor(this, R.color.ft_textSecond))
                val params4 = newFullWidthParams()
                params4.setMargins(dp(16), dp(6), dp(16), 0)
                formInner.addView(emailLabel, params4)
                formInner.addView(emailIn, fieldParams())
                val switchRow = FtuiSwitchRow(this)
                switchRow.setTitle(getString(R.string.security_report_contact_optin_title))
                switchRow.setSubtitle(getString(R.string.security_report_contact_optin_hint))
                this.switchRow = switchRow
                val params5 = newFullWidthParams()
                params5.setMargins(0, dp(10), 0, 0)
                formInner.addView(switchRow, params5)
                val legal = TextView(this)
                legal.text = getString(R.string.security_report_legal)
                TextViewCompat.setTextAppearance(legal, R.style.TextAppearance_FtuiType_LabelMedium)
                legal.setTextColor(ContextCompat.getColor(this, R.color.ft_textSecond))
                val params6 = newFullWidthParams()
                params6.setMargins(dp(16), dp(10), dp(16), 0)
                formInner.addView(legal, params6)
                val submit = MaterialButton(this, null, R.attr.materialButtonStyle)
                submit.text = getString(R.string.security_report_submit)
                submitBtn = submit
                submit.setOnClickListener(ClickDispatcher8(1, this))
                formInner.addView(submitBtn, newFullWidthParams().apply {
                    setMargins(dp(16), dp(16), dp(16), 0)
                })
                card.addView(formInner, FrameLayout.LayoutParams(-1, -2))
                formBox.addView(card, newFullWidthParams().apply {
                    setMargins(dp(12), 0, dp(12), dp(8))
                })
                // Stored only now that the card is attached, so hiding formWrap covers both the
                // heading and the card.
                formWrap = formBox
                content.addView(formBox, newFullWidthParams())
                val mineBox = LinearLayout(this)
                mineBox.orientation = 1
                mineList = mineBox
                content.addView(mineBox, newFullWidthParams())
                // A null title makes createNotice skip setTitle, so this notice shows only the
                // emoji and the text.
                val noticeContact = createNotice(Severity.NEUTRAL, "✉️", null, getString(R.string.security_report_contact_notice, *arrayOf<Any>(supportEmail)))
                noticeContact.setAction(getString(R.string.in_app_messages_button_mail), SecurityReportAction(this, 0))
                contactNotice = noticeContact
                content.addView(contactNotice, noticeParams())
                scroll.addView(content, FrameLayout.LayoutParams(-1, -2))
                // The content view is set before the requests are sent, so the views exist when
                // the callbacks arrive.
                setContentView(scroll)
                // Both calls are enqueued asynchronously, so their responses may arrive in either
                // order.
                requestApi("/ajax/api_security_report.php?action=info", SecurityReportCallback(this, 1))
                requestApi("/ajax/api_security_report.php?action=mine", SecurityReportCallback(this, 0))
                return
            }
        }
        // Reached when the token is null or blank. The activity finishes right away, so none of
        // the lateinit views or the client are ever set.
        MessageBanner.showWarning(this, getString(R.string.security_report_signin, *arrayOf<Any>("https://app.example/sicherheit-melden.php")))
        finish()
    }

    /**
     * Tone, emoji and text are always applied. The title is applied only when it is non-null.
     */
    fun createNotice(severityTone: Severity, emoji: String, title: String?, text: String): FtuiNotice {
        val notice = FtuiNotice(this)
        notice.setTone(severityTone)
        notice.setEmoji(emoji)
        if (title != null) {
            notice.setTitle(title)
        }
        notice.setText(text)
        return notice
    }

    /**
     * Each call returns a new params object, so views never share one mutable set of margins.
     * Example: at density 2.0 this gives 24 px side margins, 8 px on top and 16 px below.
     */
    fun noticeParams(): LinearLayout.LayoutParams {
        val params = newFullWidthParams()
        params.setMargins(dp(12), dp(4), dp(12), dp(8))
        return params
    }

    fun fieldParams(): LinearLayout.LayoutParams {
        val params = newFullWidthParams()
        params.setMargins(dp(16), dp(12), dp(16), 0)
        return params
    }

    fun createLabel(text: String): TextView {
        val tv = TextView(this)
        tv.text = text
        TextViewCompat.setTextAppearance(tv, 2132017831)
        tv.setTextColor(ContextCompat.getColor(this, R.color.ft_textSecond))
        tv.setPadding(dp(16), 0, dp(16), 0)
        return tv
    }

    /**
     * Builds a text input with a minimum height of 48 dp and a hard length cap. Multiline inputs
     * span 4 to 12 lines; other inputs are single-line.
     */
    fun createInput(maxLength: Int, hint: String, multiline: Boolean): EditText {
        val input = EditText(this)
        input.hint = hint
        input.minimumHeight = FtUtils.dpToPxRounded(48, this)
        TextViewCompat.setTextAppearance(input, 2132017819)
        input.setHintTextColor(ContextCompat.getColor(this, R.color.ft_textDim))
        // Assigning the array replaces any earlier filters, so the length cap is the only filter
        // on the field.
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        if (multiline) {
            input.isSingleLine = false
            input.inputType = 147457
            input.minLines = 4
            input.maxLines = 12
            input.gravity = 8388659
        } else {
            input.isSingleLine = true
            input.inputType = 16385
        }
        input.typeface = Fonts.sansTypeface
        input.setTextColor(ContextCompat.getColor(this, R.color.ft_text))
        return input
    }

    /**
     * Four area chips, each pairing a fixed string with a localized label. None starts selected
     * because the preselection is empty.
     */
    fun loadAreaChips() {
        val areas = arrayListOf(
            ChipModel("website", getString(R.string.security_report_area_website), 0, null),
            ChipModel("app", getString(R.string.security_report_area_app), 0, null),
            ChipModel("server", getString(R.string.security_report_area_server), 0, null),
            ChipModel("other", getString(R.string.security_report_area_other), 0, null)
        )
        areaChips.populateChips(areas, emptyList())
    }

    fun loadExplChips() {
        val chips = arrayListOf(
            ChipModel("unknown", getString(R.string.security_report_expl_unknown), 0, null),
            ChipModel("no", getString(R.string.security_report_expl_no), 0, null),
            ChipModel("yes", getString(R.string.security_report_expl_yes), 0, null)
        )
        // "unknown" must match one of the strings above. Because this group disallows an empty
        // selection, it acts as the default answer.
        explChips.populateChips(chips, setOf("unknown"))
    }

    fun clearErrors() {
        titleIn.error = null
        descIn.error = null
        stepsIn.error = null
        emailIn.error = null
    }

    /**
     * The path is appended directly to the fixed base, so it must begin with "/". The request is
     * built by AppHelpers2.buildGetRequest from the "Bearer " prefix, authToken and the
     * "Authorization" header name.
     */
    fun requestApi(path: String, callback: ResultCallback4) {
        val requestBuilder = Request.Builder().url("https://app.example$path")
        sendRequest(AppHelpers2.buildGetRequest("Bearer ", authToken, requestBuilder, "Authorization"), callback)
    }

    /**
     * Wraps the caller's callback once, so success and the synchronous throw path both report
     * through the same deliver object.
     */
    fun sendRequest(req: Request, callback: ResultCallback4) {
        val deliver = KeyCallback(this, callback, null, 31)
        try {
            http.newCall(req).enqueue(ResponseCallback3(17, deliver))
        } catch (unused: Throwable) {
            // If newCall or enqueue throws, deliver runs at once on the calling thread with 0 and
            // null instead of waiting for a response.
            deliver.invoke(Integer.valueOf((DEFAULT_INT)), (null))
        }
    }

    /**
     * Opens a chooser for a SENDTO mail intent with a fixed subject. Any throwable, for example
     * when no app can handle mailto, is swallowed and nothing happens.
     */
    fun openMailApp() {
        try {
            val email = Intent("android.intent.action.SENDTO", Uri.parse("mailto:$supportEmail"))
            email.putExtra("android.intent.extra.SUBJECT", getString(R.string.security_report_contact_subject))
            startActivity(Intent.createChooser(email, getString(R.string.in_app_messages_button_mail)))
        } catch (unused: Throwable) {
        }
    }

    /**
     * Clearing resultBox first keeps one notice even if this runs twice. The form stays hidden
     * after this point.
     */
    fun showResult() {
        formWrap.visibility = View.GONE
        resultBox.removeAllViews()
        val resultNotice = createNotice(Severity.WARN, "⚠️", null, getString(R.string.security_report_result_hint, *arrayOf<Any>(supportEmail)))
        resultNotice.setAction(getString(R.string.in_app_messages_button_mail), SecurityReportAction(this, 1))
        resultBox.addView(resultNotice, noticeParams())
    }

    /**
     * Converts dp to pixels by adding 0.5 before truncating, which rounds to nearest. Example:
     * dp(3) at density 1.5 gives 4.5 + 0.5 = 5.
     */
    fun dp(dp: Int): Int {
        return (dp.toFloat() * resources.displayMetrics.density + 0.5f).toInt()
    }
}
