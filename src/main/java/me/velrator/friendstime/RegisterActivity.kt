/*
 * Runs the sign-up screen: it binds the form from its XML layout and then inserts extra views in
 * code, namely a language chip, a referral field, a newsletter checkbox, a country picker and hint
 * and error captions under the email field. A date-picker activity and a language picker report
 * back through the two result launchers. After sign-up, full-screen cards are stacked over the
 * content view: one asks the user to confirm the email, the other asks for a guardian email. The
 * fields verifyShown, email, mailSent, newsletterPending, refStatus and needsParental drive the
 * email card and are saved across configuration changes. dismissOverlay then routes either to
 * encryption setup or to the guardian card.
 */
package me.velrator.friendstime

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.core.AuthApi
import app.core.AuthHelper
import app.core.BackPressedHandler
import app.core.ClickActionListener
import app.core.TaskRunnable9
import app.core.DrawableFactory
import app.core.LanguageManager
import app.core.MultiClickListener2
import app.core.RegisterClickListener
import app.core.ResendClickListener
import app.core.SessionManager
import app.core.TextLengthWatcher
import app.core.ThemedActivity
import app.core.Typefaces
import app.core.BackPressCallback2

import java.util.Locale

/**
 * Click handling is handed to listener objects built with this activity, so every field and public
 * method here is shared state that those objects can read or change.
 */
class RegisterActivity : ThemedActivity() {

    /**
     * Created early in onCreate, because the language check just after it already reads
     * session.prefs.
     */
    lateinit var session: SessionManager

    /**
     * All lateinit views are bound in onCreate right after setContentView; touching one before
     * that throws.
     */
    lateinit var etName: TextInputEditText
    lateinit var etSurname: TextInputEditText
    lateinit var etUsername: TextInputEditText
    lateinit var etPassword: TextInputEditText
    lateinit var etPasswordConfirm: TextInputEditText
    lateinit var etEmail: TextInputEditText
    lateinit var etBirthdate: TextInputEditText
    lateinit var cbTerms: MaterialCheckBox
    lateinit var btnRegister: MaterialButton
    lateinit var btnBack: ImageButton
    lateinit var tvError: TextView
    lateinit var loader: ProgressBar

    // Views added programmatically on top of the XML layout
    var etReferral: TextInputEditText? = null
    /**
     * Stays null when the newsletter layout's root is not a MaterialCheckBox (`as?`) or when
     * inserting the extra views fails.
     */
    var newsletterCheck: MaterialCheckBox? = null
    var countrySpinner: Spinner? = null
    /**
     * Runs in parallel with the spinner's adapter: position i of countrySpinner corresponds to
     * countryCodes[i]. With the map built in addCountryPicker, position 1 corresponds to "GR".
     */
    @JvmField var countryCodes: List<String> = emptyList()

    @JvmField val authApi = AuthApi()
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Set only by showVerifyScreen. The guardian card's overlay is never stored here, so
     * dismissOverlay removes only the email card.
     */
    var overlayLayout: FrameLayout? = null
    /**
     * Holds at most one back callback; showVerifyScreen removes the previous one before
     * registering a new one.
     */
    var backCallback: BackPressCallback2? = null
    var verifyShown = false
    /**
     * Defaults to true, which selects the "mail sent" wording and the spam hint in
     * showVerifyScreen.
     */
    var mailSent = true
    @JvmField var newsletterPending = false
    /**
     * Any value outside applied, u18 and invalid shows no referral hint on the email card.
     */
    var refStatus = "none" // none | applied | invalid | u18
    var needsParental = false
    var pendingResult: String? = null

    /**
     * Registered as a field initializer because activity-result launchers have to be registered
     * before the activity reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())  { result ->
        val data = result.data
        // -1 is Activity.RESULT_OK. A cancelled picker or a missing "selected_date" extra leaves
        // both birthdate and the field untouched.
        if (result.resultCode == -1 && data != null) {
            val str = data.getStringExtra("selected_date")
            if (str != null) {
                birthdate = str
                etBirthdate.setText(str)
            }
        }
    }
    /**
     * Empty until a date comes back from the picker; it is saved and restored under
     * "w57_birthdate_iso".
     */
    @JvmField var birthdate = ""
    /** Language code read before the language picker opens (null when it could not be read). */
    @JvmField var previousLanguage: String? = null
    /** Language chip: when the picker closes with another language than before, the form is rebuilt in it. */
    @JvmField val languagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        val current = try { LanguageManager.getCurrentLanguage(this).code } catch (_: Throwable) { null }
        if (current != previousLanguage) recreate()
    }

    /**
     * Inserted into the email card's description text and restored together with the other
     * email-card fields.
     */
    var email = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE: block screen capture and recents thumbnails for this activity.
        try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        // The order that follows matters: the locale is set before the layout is inflated, views
        // are bound before listeners attach, and the extra views are inserted before the referral
        // prefill and the overlay restore use them.
        session = SessionManager(this)
        // Apply the detected language when the user has not picked or stored one yet.
        try {
            // All three conditions must hold: no "app_lang_picked" flag, no stored "app_language"
            // and no application locale set yet. Once one call succeeds the locale list is no
            // longer empty, so this never repeats.
            if (!session.prefs.getBoolean("app_lang_picked", false) && session.prefs.getString("app_language", null) == null
                && AppCompatDelegate.getApplicationLocales().isEmpty) {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LanguageManager.getCurrentLanguage(this).code))
            }
        } catch (_: Throwable) {}
        // Must run before any findViewById below; otherwise the lookups find nothing.
        setContentView(R.layout.activity_register)

        etName = findViewById<TextInputEditText>(R.id.et_name)
        etSurname = findViewById<TextInputEditText>(R.id.et_surname)
        etUsername = findViewById<TextInputEditText>(R.id.et_username)
        etPassword = findViewById<TextInputEditText>(R.id.et_password)
        etEmail = findViewById<TextInputEditText>(R.id.et_email)
        etPasswordConfirm = findViewById<TextInputEditText>(R.id.et_password_confirm)
        etBirthdate = findViewById<TextInputEditText>(R.id.et_birthdate)
        cbTerms = findViewById<MaterialCheckBox>(R.id.cb_terms)
        try {
            // 48dp rounded to pixels, for example 48 × 1.33 = 63.84, plus 0.5 gives 64.34, which
            // becomes 64. Both the View floor (minimumHeight) and the TextView floor (minHeight)
            // are set, so neither one stays lower.
            val dpReg = (48.0f * resources.displayMetrics.density + 0.5f).toInt()
            cbTerms.minimumHeight = dpReg
            cbTerms.minHeight = dpReg
        } catch (_: Throwable) {}
        btnRegister = findViewById<MaterialButton>(R.id.btn_register)
        btnBack = findViewById<ImageButton>(R.id.btn_back)
        tvError = findViewById<TextView>(R.id.tv_error)
        loader = findViewById<ProgressBar>(R.id.loader)

        btnBack.setOnClickListener({ view -> finish() })
        // The date itself arrives in resultLauncher, which writes both the field and the birthdate
        // variable.
        etBirthdate.setOnClickListener({ view: android.view.View ->
            resultLauncher.launch(Intent(this, DatePickerActivity::class.java))
        })
        btnRegister.setOnClickListener(RegisterClickListener(this, 2))
        // Restore the ISO birthdate across configuration changes; the field's text
        // restores itself, but the value is read from this variable.
        savedInstanceState?.getString("w57_birthdate_iso")?.let { if (it.isNotEmpty()) birthdate = it }

        // Truncates instead of rounding, for example 14dp at density 1.33 gives 18.62, which
        // becomes 18 px.
        fun dpOf(activity: RegisterActivity, value: Int): Int =
            (value * activity.resources.displayMetrics.density).toInt()

        // Language chip inserted after the back button
        run {
            try {
                // If the register button's parent is not a LinearLayout the chip is skipped; the
                // surrounding try means any failure here also just leaves the form without a chip.
                val root = btnRegister.parent as? LinearLayout ?: return@run
                val language = LanguageManager.getCurrentLanguage(this)
                val row = LinearLayout(this)
                row.setOrientation(LinearLayout.HORIZONTAL)
                row.setGravity(Gravity.CENTER_VERTICAL)
                row.setPadding(dpOf(this, 14), dpOf(this, 8), dpOf(this, 14), dpOf(this, 8))
                row.setClickable(true)
                row.setFocusable(true)
                // The row's text is a flag glyph plus a name, so the native name is set as the
                // description that screen readers announce.
                row.setContentDescription(language.nativeName)
                val dpRow = (48.0f * row.context.resources.displayMetrics.density + 0.5f).toInt()
                row.setMinimumHeight(dpRow)
                row.background = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                    // A radius far larger than half the row's height gives the chip fully rounded
                    // ends whatever its size.
                    cornerRadius = 999.0f * row.context.resources.displayMetrics.density
                    setColor(ContextCompat.getColor(row.context, R.color.rf_pill_fill))
                    setStroke((1.0f * row.context.resources.displayMetrics.density + 0.5f).toInt(), ContextCompat.getColor(row.context, R.color.rf_glass_edge))
                }
                // globe icon as a Unicode character
                val globeLabel = TextView(this)
                globeLabel.setText("\uD83C\uDF0D")
                globeLabel.setTextSize(15f)
                row.addView(globeLabel)
                val label = TextView(this)
                // Reads as the flag, two spaces, then the language's own name for itself.
                label.setText(language.flag + "  " + language.nativeName)
                TextViewCompat.setTextAppearance(label, R.style.TextAppearance_FT_Card1)
                label.setTextColor(ContextCompat.getColor(this, R.color.rf_text_secondary))
                label.setPadding(dpOf(this, 8), 0, dpOf(this, 6), 0)
                row.addView(label)
                val chevron = TextView(this)
                chevron.setText("▾")
                chevron.setTextColor(ContextCompat.getColor(this, R.color.rf_text_tertiary))
                chevron.setTextSize(12f)
                row.addView(chevron)
                row.setOnClickListener(RegisterClickListener(this, 4))
                // indexOfChild returns -1 when btnBack is not a direct child of root, so the chip
                // then goes to position 0. coerceIn keeps the index within 0..childCount.
                val insertAt = (root.indexOfChild(btnBack) + 1).coerceIn(0, root.childCount)
                val rowParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = dpOf(this@RegisterActivity, 12)
                    gravity = Gravity.END
                }
                root.addView(row, insertAt, rowParams)
            } catch (_: Throwable) {}
        }
        try {
            // The referral, newsletter and country views are added only when the terms checkbox
            // sits directly in a LinearLayout; otherwise the three nullable fields stay null.
            val root = cbTerms.parent as? LinearLayout
            if (root != null) {
                // referral row before the terms checkbox
                val referralRow = layoutInflater.inflate(R.layout.w79_reg_referral, root, false)
                val cbIdx = root.indexOfChild(cbTerms)
                // Inserting at the checkbox's own index pushes the checkbox down one place; if it
                // is not found, the row goes to the top.
                root.addView(referralRow, if (cbIdx < 0) 0 else cbIdx)
                // newsletter checkbox after it
                val newsletterRow = layoutInflater.inflate(R.layout.w79_reg_newsletter, root, false)
                // The index is read again because the referral insert shifted the checkbox; the
                // newsletter row lands right after it.
                root.addView(newsletterRow, (root.indexOfChild(cbTerms) + 1).coerceIn(0, root.childCount))
                etReferral = referralRow.findViewById<TextInputEditText>(R.id.et_referral)
                newsletterCheck = newsletterRow as? MaterialCheckBox
                // The country label and spinner also go before the checkbox, which gives the
                // order: referral, country label, spinner, terms, newsletter.
                addCountryPicker(root)
            }
        } catch (_: Throwable) {}
        // Pre-fill the referral code from the "ref" extra or the "ref" query parameter.
        // Skipped when restoring from savedInstanceState so a re-typed code is kept.
        if (savedInstanceState == null) {
            val referral = etReferral
            if (referral != null && referral.text.isNullOrEmpty()) {
                val refFromIntent = intent?.getStringExtra("ref")
                    ?: try { intent?.data?.getQueryParameter("ref") } catch (_: Throwable) { null }
                // Keeps only letters, digits and hyphens, then caps the result at 20 characters,
                // for example "ab_12-XY!" becomes "ab12-XY". An empty result leaves the field
                // blank.
                val cleaned = (refFromIntent ?: "").replace(Regex("[^A-Za-z0-9-]"), "").take(20)
                if (cleaned.isNotEmpty()) referral.setText(cleaned)
            }
        }
        // Hint and error text under the email field's TextInputLayout.
        try {
            // Walks up the view parents from the email field to its first TextInputLayout
            // ancestor; the loop ends once a parent is not a View.
            var current: View? = etEmail
            while (current != null) {
                if (current is TextInputLayout) {
                    val tit = current.parent as? LinearLayout ?: break
                    val hdr = getString(R.string.reg_email_hint)
                    val hintView = android.widget.TextView(this).apply {
                        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FT_Caption)
                        if (hdr != null) text = hdr
                        setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_tertiary))
                    }
                    val mismatch = getString(R.string.reg_email_error)
                    val errorHint = android.widget.TextView(this).apply {
                        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FT_Caption)
                        if (mismatch != null) text = mismatch
                        // 8 is View.GONE, so the error caption starts hidden and is handed to
                        // TextLengthWatcher together with 3.
                        setVisibility(8)
                    }
                    val idx = tit.indexOfChild(current)
                    // The hint goes right under the input layout, then the error caption, then a
                    // 12dp spacer. Each insert uses the next index, so the three keep that order.
                    tit.addView(hintView,  idx + 1, LinearLayout.LayoutParams(-1, -2))
                    tit.addView(errorHint, idx + 2, LinearLayout.LayoutParams(-1, -2))
                    tit.addView(android.view.View(this), idx + 3, LinearLayout.LayoutParams(1, dp(12)))
                    etEmail.addTextChangedListener(TextLengthWatcher(errorHint, 3))
                    break
                }
                current = current.parent as? View
            }
        } catch (_: Throwable) {}
        AuthHelper.addAuthLinks(this, btnRegister, false)

        // Returning users with a stored session go back to the verify screen
        // if it was showing before a configuration change.
        val token = session.getAuthToken()
        // The email card is restored only when a stored token and a positive user id exist and the
        // saved state says the card was showing. The saved fields are read back first because
        // showVerifyScreen reads them.
        if (!token.isNullOrBlank() && session.getUserId() > 0 && savedInstanceState != null
            && savedInstanceState.getBoolean("w79_verify_shown", false)) {
            email = savedInstanceState.getString("w79_email") ?: ""
            mailSent = savedInstanceState.getBoolean("w79_mail_sent", true)
            newsletterPending = savedInstanceState.getBoolean("w79_nl_pending", false)
            refStatus = savedInstanceState.getString("w79_ref_status") ?: "none"
            needsParental = savedInstanceState.getBoolean("w79_needs_parental", false)
            showVerifyScreen(token)
            // Returning here skips the guardian-card check below, so at most one overlay is added
            // in onCreate.
            return
        }
        // Also runs on a fresh start: a stored session that still needs parental consent goes
        // straight to the guardian card.
        if (!token.isNullOrBlank() && session.getUserId() > 0 && session.needsParentalConsent()) {
            showRegisterDone(token)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones onCreate reads back; a renamed key would silently restore
        // default values.
        outState.putString("w57_birthdate_iso", birthdate)
        // persist verify screen state for config-change survival
        outState.putBoolean("w79_verify_shown", verifyShown)
        outState.putString("w79_email", email)
        outState.putBoolean("w79_mail_sent", mailSent)
        outState.putBoolean("w79_nl_pending", newsletterPending)
        outState.putString("w79_ref_status", refStatus)
        outState.putBoolean("w79_needs_parental", needsParental)
    }

    fun goToEncryptionSetup() {
        startActivity(Intent(this, EncryptionSetupActivity::class.java).apply {
            // NEW_TASK plus CLEAR_TOP, followed by finishAffinity, closes this activity and the
            // ones below it in its task, so Back does not return to sign-up.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        finishAffinity()
    }

    fun setLoading(isLoading: Boolean) {
        // 8 and 0 are GONE and VISIBLE: the loader takes the button's place while loading, so the
        // button cannot be tapped again. An earlier error is hidden only when loading starts.
        btnRegister.visibility = if (isLoading) 8 else 0
        loader.visibility = if (isLoading) 0 else 8
        if (isLoading) {
            tvError.visibility = View.GONE
        }
    }

    fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    /** Empties the form after an account was created, so a second one starts from blank fields. */
    fun resetForm() {
        for (field in listOf(etName, etSurname, etUsername, etPassword, etPasswordConfirm, etEmail, etBirthdate)) {
            field.setText("")
        }
        etReferral?.setText("")
        // The variable is cleared along with the field because the birthdate value is read from
        // the variable, not from the field's text.
        birthdate = ""
        cbTerms.isChecked = false
        tvError.visibility = View.GONE
    }

    /**
     * Adds a country label and spinner before the terms checkbox and
     * preselects a country from the device language.
     */
    fun addCountryPicker(root: LinearLayout) {
        val tvLabel = TextView(this).apply { text = getString(R.string.reg_country_label) }
        val spinner = Spinner(this)
        val idx = root.indexOfChild(cbTerms)
        // The label goes just before the terms checkbox; the index is read again so the spinner
        // lands between the label and the checkbox.
        root.addView(tvLabel, if (idx < 0) 0 else idx)
        val idx2 = root.indexOfChild(cbTerms)
        root.addView(spinner, if (idx2 >= 0) idx2 else 0)
        countrySpinner = spinner
        val unspecifiedLabel = getString(R.string.reg_country_unspecified)
        val other = getString(R.string.reg_country_other)
        // linkedMapOf keeps insertion order, so the spinner lists entries exactly in this order,
        // with the "" (unspecified) entry at position 0.
        val all = linkedMapOf(Pair("", unspecifiedLabel), Pair("GR", "Ελλάδα"), Pair("DE", "Deutschland"), Pair("AT", "Österreich"),
            Pair("CH", "Schweiz / Suisse / Svizzera"), Pair("CY", "Κύπρος / Kıbrıs"), Pair("ZZ", other))
        val deviceLang = Locale.getDefault().language
        // Only "el" and "de" map to a country; any other device language gives "", which selects
        // position 0.
        val initial = if (deviceLang == "el") "GR" else if (deviceLang == "de") "DE" else ""
        populateCountrySpinner(this@RegisterActivity, spinner, all, initial)
        Thread(TaskRunnable9(this, initial, spinner, 15)).start()
    }

    /**
     * Fills the country Spinner with the given code-to-label map and selects
     * the initial code if present.
     */
    fun populateCountrySpinner(activity: RegisterActivity, spinner: Spinner, countries: Map<String, String>,
            initialCode: String) {
        // Keys and values come from the same map in the same iteration order, so adapter position
        // i and countryCodes[i] stay aligned.
        activity.countryCodes = countries.keys.toList()
        spinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, countries.values.toList())
        // indexOf gives -1 for a code that is not in the map; the selection is then left at the
        // spinner's default first item.
        val initialIdx = activity.countryCodes.indexOf(initialCode)
        if (initialIdx >= 0) spinner.setSelection(initialIdx)
    }

    // Full-screen card asking for a guardian email address.
    fun showRegisterDone(token: String) {
        // Prevents adding views to an activity that is already going away.
        if (isFinishing || isDestroyed) return
        // Without a content view the card cannot be shown, so the flow moves straight on to
        // encryption setup.
        val content = findViewById<ViewGroup>(android.R.id.content) ?: run { goToEncryptionSetup(); return }
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(17, this))

        // A clickable, focusable full-screen layer takes all touches, so the form underneath
        // cannot be used while the card is up.
        val overlay = FrameLayout(this).apply {
            setBackgroundColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_bg))
            isClickable = true
            isFocusable = true
        }
        // Filling the viewport lets the outer column stretch to screen height, so CENTER_VERTICAL
        // can center a card shorter than the screen.
        val scroll = ScrollView(this).apply { isFillViewport = true }
        val outer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setGravity(Gravity.CENTER_VERTICAL)
            setPadding(dp(18), dp(24), dp(18), dp(24))
        }
        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = DrawableFactory.withPadding(this, dp(22), dp(24), dp(22), dp(20)).apply {
                setColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_glass_fill))
                cornerRadius = dp(22).toFloat()
                setStroke(dp(1), ContextCompat.getColor(this@RegisterActivity, R.color.rf_glass_edge))
            }
        }
        val title = TextView(this).apply {
            text = getString(R.string.reg_parent_consent_title)
            setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_primary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
            typeface = Typefaces.boldTypeface
        }
        card.addView(title)
        val description = TextView(this).apply {
            text = getString(R.string.reg_parent_consent_desc)
            setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_tertiary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setLineSpacing(dp(4).toFloat(), 1f)
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(10) }
        }
        card.addView(description)
        val guardianInput = EditText(this).apply {
            hint = getString(R.string.reg_parent_consent_hint)
            setHintTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_tertiary))
            setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_secondary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setPadding(dp(14), dp(12), dp(14), dp(12))
            minHeight = dp(48)
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_field_fill))
                cornerRadius = dp(14).toFloat()
                setStroke(dp(1), ContextCompat.getColor(this@RegisterActivity, R.color.rf_glass_edge))
            }
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(18) }
        }
        card.addView(guardianInput)
        val guardianNote = TextView(this).apply {
            text = getString(R.string.reg_parent_consent_note)
            setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_tertiary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(6) }
        }
        card.addView(guardianNote)
        val btnSubmit = TextView(this).apply {
            text = getString(R.string.reg_parent_consent_cta)
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.brand_on_dark))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = Typefaces.boldTypeface
            minHeight = dp(48)
            setPadding(dp(18), dp(14), dp(18), dp(14))
            isClickable = true
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(-14494738, -15419226)).apply { cornerRadius = dp(26).toFloat() }
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(18) }
        }
        card.addView(btnSubmit)
        val btnCancel = TextView(this).apply {
            text = getString(R.string.action_cancel)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_tertiary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            minHeight = dp(48)
            setPadding(dp(12), dp(14), dp(12), dp(14))
            isClickable = true
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(4) }
        }
        card.addView(btnCancel)
        // The submit listener receives the guardian input, the note, this activity, the button
        // itself and the session token.
        btnSubmit.setOnClickListener(MultiClickListener2(guardianInput, guardianNote, this, btnSubmit, token))
        btnCancel.setOnClickListener(RegisterClickListener(this, 3))

        outer.addView(card, LinearLayout.LayoutParams(-1, -2))
        scroll.addView(outer, FrameLayout.LayoutParams(-1, -1))
        overlay.addView(scroll, FrameLayout.LayoutParams(-1, -1))
        // Added as the last child of the content view, so it draws above the form. It is not kept
        // in overlayLayout.
        content.addView(overlay, ViewGroup.LayoutParams(-1, -1))
    }

    // Full-screen card asking the user to confirm the email address.
    fun showVerifyScreen(token: String) {
        if (isFinishing || isDestroyed) return
        // Without a content view, dismissOverlay routes onward as if the card had been closed.
        val content = findViewById<ViewGroup>(android.R.id.content) ?: run { dismissOverlay(token); return }
        // Set before the views are built, so a configuration change from this point on saves the
        // card as showing.
        verifyShown = true
        backCallback?.remove()
        val backCb = BackPressCallback2(this, token)
        onBackPressedDispatcher.addCallback(this, backCb)
        backCallback = backCb

        val overlay = FrameLayout(this).apply {
            setBackgroundColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_bg))
            isClickable = true
            isFocusable = true
        }
        val scroll = ScrollView(this).apply { isFillViewport = true }
        val outer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setGravity(Gravity.CENTER_VERTICAL)
            setPadding(dp(18), dp(24), dp(18), dp(24))
        }
        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = DrawableFactory.withPadding(this, dp(22), dp(24), dp(22), dp(20)).apply {
                setColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_glass_fill))
                cornerRadius = dp(22).toFloat()
                setStroke(dp(1), ContextCompat.getColor(this@RegisterActivity, R.color.rf_glass_edge))
            }
        }

        // Each label spans the full width, has 3dp extra line spacing and a top margin of topDp
        // dp.
        fun createLabel(text: String, sp: Float, color: Int, topDp: Int, bold: Boolean = false): TextView {
            return TextView(this).apply {
                this.text = text
                setTextColor(color)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
                if (bold) typeface = Typefaces.boldTypeface
                setLineSpacing(dp(3).toFloat(), 1f)
                layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = dp(topDp)
                }
            }
        }

        card.addView(createLabel(getString(R.string.reg_verify_title), 21f,
            ContextCompat.getColor(this, R.color.rf_text_primary), 0, bold = true))
        // The description depends on whether the confirmation mail was sent.
        val description = if (mailSent)
            getString(R.string.reg_verify_email_desc, email)
        else
            getString(R.string.reg_verify_email_desc_pending, email)
        card.addView(createLabel(description, 15f,
            ContextCompat.getColor(this, R.color.rf_text_secondary), 10))
        // The spam hint appears only when the mail was reported as sent.
        if (mailSent) {
            card.addView(createLabel(getString(R.string.reg_verify_email_spam_hint), 13f,
                ContextCompat.getColor(this, R.color.rf_text_tertiary), 8))
        }
        // newsletter pending hint
        if (newsletterPending) {
            card.addView(createLabel(getString(R.string.reg_verify_newsletter_pending), 13f,
                ContextCompat.getColor(this, R.color.rf_text_tertiary), 8))
        }
        // referral hints
        val refHint = when (refStatus) {
            "applied" -> R.string.reg_verify_referral_applied
            "u18"    -> R.string.reg_verify_referral_u18
            "invalid" -> R.string.reg_verify_referral_invalid
            else      -> 0
        }
        // 0 marks "no hint" for refStatus "none" or any unknown value.
        if (refHint != 0) {
            card.addView(createLabel(getString(refHint), 13f,
                ContextCompat.getColor(this, R.color.rf_text_tertiary), 8))
        }
        card.addView(createLabel(getString(R.string.reg_verify_instructions), 14f,
            ContextCompat.getColor(this, R.color.rf_text_secondary), 18))

        val btnConfirm = TextView(this).apply {
            text = getString(R.string.reg_verify_confirm)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_primary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            typeface = Typefaces.boldTypeface
            minHeight = dp(48)
            setPadding(dp(16), dp(12), dp(16), dp(12))
            isClickable = true
            isFocusable = true
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(this@RegisterActivity, R.color.rf_field_fill))
                cornerRadius = dp(26).toFloat()
                setStroke(dp(1), ContextCompat.getColor(this@RegisterActivity, R.color.rf_text_primary))
            }
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) }
        }
        card.addView(btnConfirm)
        // Starts hidden; the polite live region makes screen readers announce the text once it is
        // set.
        val resultText = createLabel("", 13f, ContextCompat.getColor(this, R.color.rf_text_tertiary), 8).apply {
            visibility = View.GONE
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        }
        card.addView(resultText)
        val btnResend = TextView(this).apply {
            text = getString(R.string.reg_verify_resend)
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.brand_on_dark))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = Typefaces.boldTypeface
            minHeight = dp(48)
            setPadding(dp(18), dp(14), dp(18), dp(14))
            isClickable = true
            isFocusable = true
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(-14494738, -15419226)).apply { cornerRadius = dp(26).toFloat() }
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(20) }
        }
        card.addView(btnResend)
        btnConfirm.setOnClickListener(ClickActionListener(this, token, btnConfirm, resultText, 6))
        btnResend.setOnClickListener(ResendClickListener(this, token, 8))

        outer.addView(card, LinearLayout.LayoutParams(-1, -2))
        scroll.addView(outer, FrameLayout.LayoutParams(-1, -1))
        overlay.addView(scroll, FrameLayout.LayoutParams(-1, -1))
        content.addView(overlay, ViewGroup.LayoutParams(-1, -1))
        // Kept so dismissOverlay can find this overlay and take it out of the content view.
        overlayLayout = overlay
    }

    /**
     * Clears the card state and its back callback, then removes the overlay, so a later save no
     * longer restores the card.
     */
    fun dismissOverlay(token: String) {
        verifyShown = false
        backCallback?.remove()
        backCallback = null
        overlayLayout?.let { ov -> (ov.parent as? ViewGroup)?.removeView(ov) }
        overlayLayout = null
        // Go on to encryption setup unless parental consent is still needed.
        if (!needsParental && session.needsParentalConsent() == false) {
            goToEncryptionSetup()
        } else {
            showRegisterDone(token)
        }
    }

    /**
     * Truncates, for example 22dp at density 2.625 gives 57.75, which becomes 57 px.
     */
    fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
}
