/*
 * The FriendsBot waitlist (ki_warteliste.php): the packages on offer as cards, the user's own
 * entries, and a form (package chips, name, e-mail, company, use case, consent) to sign up.
 * Built in code as a scroll column of boxes the helpers fill: WaitlistCallback handles the
 * answers (0: packages and notes, 1: leaving, 2: signing up, else: own entries),
 * WaitlistClickHandler the form (0: privacy document, else: submit), ScrollToFormTask scrolls to
 * the form.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.ConsentField
import app.core.SessionManager
import app.core.Severity
import app.core.WaitlistCallback
import app.core.WaitlistClickHandler
import me.velrator.ftui.FtuiChipGroup
import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiPill
import me.velrator.ftui.FtuiSwitchRow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class FriendsBotWartelisteActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val DEFAULT_STATE = 0
        const val FIRST_INDEX = 0
        const val stable = 0

        private const val BASE_URL = "https://app.example"

        /** Server text without control characters, trimmed; null/"null" becomes "". */
        @JvmStatic
        fun sanitizeText(text: String?): String {
            if (text == null || text == "null") return ""
            return text.filter { it == '\n' || !it.isISOControl() }.trim()
        }

        @JvmStatic
        fun matchParentWrapParams(): LinearLayout.LayoutParams = LinearLayout.LayoutParams(-1, -2)

        /** The emoji of a package category. */
        @JvmStatic
        fun emojiForCategory(category: String?): String = when (category?.lowercase()) {
            "business" -> "💼"
            "forschung", "research" -> "🔬"
            "api" -> "🔌"
            "privat", "private" -> "🏠"
            else -> "🤖"
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    @JvmField var token: String? = null
    @JvmField var loaded = false
    @JvmField var submitting = false
    @JvmField var removing = false
    @JvmField var packageName: String? = null
    /** The packages on offer (raw list: the helpers read it with their own element type). */
    @Suppress("UNCHECKED_CAST")
    @JvmField var packages: List<Nothing> = ArrayList<Any?>() as List<Nothing>
    @JvmField var scrollView: ScrollView? = null
    @JvmField var scroll: ScrollView? = null
    @JvmField var introTv: TextView? = null
    @JvmField var hinweisBox: LinearLayout? = null
    @JvmField var kartenBox: LinearLayout? = null
    @JvmField var mineBox: LinearLayout? = null
    @JvmField var ergebnisBox: LinearLayout? = null
    @JvmField var formWrap: View? = null
    @JvmField var chipGroup: FtuiChipGroup? = null
    @JvmField var paketChips: FtuiChipGroup? = null
    @JvmField var nameInput: EditText? = null
    @JvmField var nameIn: EditText? = null
    @JvmField var emailInput: EditText? = null
    @JvmField var emailIn: EditText? = null
    @JvmField var firmaInput: EditText? = null
    @JvmField var usecaseInput: EditText? = null
    @JvmField var usecaseIn: EditText? = null
    @JvmField var switchRow: FtuiSwitchRow? = null
    @JvmField var consentRow: FtuiSwitchRow? = null
    @JvmField var submitButton: TextView? = null
    @JvmField var submitBtn: TextView? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        token = SessionManager(this).getAuthToken()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(dp(12), dp(12), dp(12), dp(24))
        val intro = TextView(this)
        intro.setPadding(dp(4), dp(4), dp(4), dp(8))
        introTv = intro
        column.addView(intro)
        hinweisBox = box(column)
        kartenBox = box(column)
        mineBox = box(column)
        val form = LinearLayout(this)
        form.orientation = LinearLayout.VERTICAL
        val chips = FtuiChipGroup(this)
        chipGroup = chips; paketChips = chips
        form.addView(chips, matchParentWrapParams())
        val name = field(form, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        nameInput = name; nameIn = name
        val email = field(form, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        emailInput = email; emailIn = email
        firmaInput = field(form, InputType.TYPE_CLASS_TEXT)
        val usecase = field(form, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        usecaseInput = usecase; usecaseIn = usecase
        val consent = FtuiSwitchRow(this)
        switchRow = consent; consentRow = consent
        form.addView(consent, matchParentWrapParams())
        val privacy = TextView(this)
        privacy.text = "Datenschutz"
        privacy.setPadding(dp(4), dp(4), dp(4), dp(8))
        privacy.setOnClickListener(WaitlistClickHandler(this, 0))
        form.addView(privacy)
        val submit = FtuiPill(this)
        submit.text = getString(2131963545)
        submit.setOnClickListener(WaitlistClickHandler(this, 1))
        submitButton = submit; submitBtn = submit
        form.addView(submit, matchParentWrapParams())
        formWrap = form
        column.addView(form, matchParentWrapParams())
        ergebnisBox = box(column)
        val sv = ScrollView(this)
        sv.addView(column)
        scrollView = sv; scroll = sv
        setContentView(sv)
        loadData()
    }

    private fun box(parent: LinearLayout): LinearLayout {
        val b = LinearLayout(this)
        b.orientation = LinearLayout.VERTICAL
        parent.addView(b, matchParentWrapParams())
        return b
    }

    private fun field(parent: LinearLayout, type: Int): EditText {
        val e = EditText(this)
        e.inputType = type
        parent.addView(e, matchParentWrapParams())
        return e
    }

    /** The packages and notes (WaitlistCallback 0); then the user's own entries. */
    fun loadData() {
        get("/ajax/ki_warteliste.php?action=pakete", WaitlistCallback(this, 0))
    }

    /** The user's own entries (needs a session). */
    fun loadStatus() {
        if (token.isNullOrBlank()) return
        get("/ajax/ki_warteliste.php?action=status", WaitlistCallback(this, 3))
    }

    private fun get(path: String, callback: WaitlistCallback) {
        enqueue(Request.Builder().url(BASE_URL + path), callback)
    }

    /** Posts a form (eintragen / austragen); the callback gets (HTTP status or 0, JSON body). */
    fun post(path: String, body: FormBody, callback: WaitlistCallback) {
        enqueue(Request.Builder().url(BASE_URL + path).post(body), callback)
    }

    fun sendRequest(path: String, body: FormBody, callback: WaitlistCallback) = post(path, body, callback)

    private fun enqueue(builder: Request.Builder, callback: WaitlistCallback) {
        token?.takeIf { it.isNotBlank() }?.let { builder.header("Authorization", "Bearer $it") }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { if (!isFinishing && !isDestroyed) callback.invoke(0, null) }
            }
            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val json = try { JSONObject(response.body?.string() ?: "") } catch (e: Exception) { null }
                response.close()
                handler.post { if (!isFinishing && !isDestroyed) callback.invoke(code, json) }
            }
        })
    }

    fun showError(message: String?) {
        val box = hinweisBox ?: return
        box.removeAllViews()
        box.addView(createNotice(Severity.BAD, "", null, message ?: ""), noticeParams())
    }

    /** Marks each field with its error text; the first one gets the focus. */
    fun showFieldErrors(errors: Map<*, *>) {
        var first: View? = null
        for ((key, value) in errors) {
            val text = value?.toString()
            val view: View? = when (key as? ConsentField) {
                ConsentField.NAME -> nameInput?.also { it.error = text }
                ConsentField.EMAIL -> emailInput?.also { it.error = text }
                ConsentField.FIRMA -> firmaInput?.also { it.error = text }
                ConsentField.ANWENDUNGSFALL -> usecaseInput?.also { it.error = text }
                ConsentField.PAKET, ConsentField.EINWILLIGUNG, null -> {
                    ergebnisBox?.addView(createNotice(Severity.WARN, "", null, text ?: ""), noticeParams())
                    null
                }
            }
            if (first == null && view != null) first = view
        }
        first?.requestFocus()
    }

    fun fieldErrorText(field: ConsentField): String = getString(2131963513)

    fun createNotice(tone: Severity, emoji: String, title: String?, text: String): FtuiNotice {
        val notice = FtuiNotice(this)
        notice.setTone(tone)
        if (emoji.isNotEmpty()) notice.setEmoji(emoji)
        if (!title.isNullOrEmpty()) notice.setTitle(title)
        notice.setText(text)
        return notice
    }

    fun noticeParams(): LinearLayout.LayoutParams {
        val p = matchParentWrapParams()
        p.setMargins(dp(4), dp(4), dp(4), dp(8))
        return p
    }

    fun createSectionTitle(text: String): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        tv.setTypeface(tv.typeface, android.graphics.Typeface.BOLD)
        tv.setPadding(dp(4), dp(12), dp(4), dp(6))
        return tv
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
