/*
 * Runs the sign-in screen: an existing session is forwarded at once; otherwise onCreate may set an
 * app locale, asks for cookie consent when it is missing or its stored version is below 1, wires
 * the login form, and adds a self-test link and a language chip to the layout at runtime.
 * attemptLogin checks the fields, switches to the loading state and posts the credentials through
 * AuthApi with a MultiLambda callback. handleLoginResponse stores the session, starts E2EE setup
 * and device registration, then shows an email-verification dialog or calls navigateAfterLogin.
 * navigateAfterLogin sends the user to the language picker until app_lang_picked is set, else to
 * MainActivity, and finishes this activity either way.
 */
package me.velrator.friendstime

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText

import okhttp3.FormBody

import app.core.AuthApi
import app.core.AuthHelper
import app.core.AuthResult
import app.core.ClientFactory2
import app.core.CookieChoiceListener
import app.core.DeviceRegistry
import app.core.EditorActionListener
import app.ui.FtUtils
import app.core.LambdaDispatcher
import app.core.LanguageManager
import app.core.LegalDocLauncher
import app.core.LegalLinkClickListener
import app.core.LegalLinkClickListener2
import app.core.ListenerRouter
import app.core.LoginClickListener
import app.core.LongClickDispatcher
import app.core.MultiClickListener
import app.core.MultiLambda
import app.core.SelfTestRunnable
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.UiActionTask2

class LoginActivity : ThemedActivity() {

    /**
     * Assigned in onCreate before any other use; the view fields below are assigned only on the
     * logged-out path, so attemptLogin, setLoading and showError must not run on the
     * already-logged-in path.
     */
    lateinit var session: SessionManager
    lateinit var etUsername: TextInputEditText
    lateinit var etPassword: TextInputEditText
    lateinit var btnLogin: MaterialButton
    lateinit var btnGoRegister: MaterialButton
    lateinit var tvError: TextView
    lateinit var loader: ProgressBar
    @JvmField var pendingMessage: String? = null
    /**
     * One AuthApi per activity instance, shared by every login attempt from this screen.
     */
    val networkClient = AuthApi()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Language picker; pendingMessage holds the language before it opened, and the screen is
     * recreated when the picker changed it.
     */
    @JvmField val languageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> ListenerRouter(13, this).onActivityResult(result) }

    /**
     * Only RESULT_OK moves on; any other result leaves the login screen as it is.
     */
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) navigateAfterLogin()
    }

    /**
     * Weiterleitung nach dem Login: ohne gewaehlte App-Sprache (app_lang_picked) zuerst zur Sprachauswahl,
     * sonst direkt zur MainActivity.
     */
    fun navigateAfterLogin() {
        // The flag defaults to false, so a user who has never confirmed a language goes to the
        // picker first, marked with POST_LOGIN so the picker can tell it was opened after login.
        if (!session.prefs.getBoolean("app_lang_picked", false)) {
            val intent = Intent(this, LanguagePickerActivity::class.java)
            intent.putExtra("POST_LOGIN", true)
            startActivity(intent)
            // Finishing here keeps Back from returning to the login screen.
            finish()
            return
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun attemptLogin() {
        // The username is trimmed but the password is not, so spaces inside or around a password
        // are sent as typed; "  bob " becomes "bob".
        val username = etUsername.text?.toString()?.trim().orEmpty()
        val password = etPassword.text?.toString().orEmpty()

        // Checked before setLoading, so a blank field only shows the error and leaves the inputs
        // enabled.
        if (username.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.error_enter_credentials))
            return
        }

        // Hides the button and locks the inputs while the request runs; they stay that way until
        // setLoading(false) is called.
        setLoading(true)

        // MultiLambda receives both the username and the raw password alongside the activity, so
        // the response handler can use the password without reading the field again.
        networkClient.postForm("https://app.example/ajax/api_auth.php?action=login",
            FormBody.Builder()
                .add("username_or_email", username)
                .add("password", password)
                .add("platform", "android")
                .add("app_version", "5.57.831")
                .add("device_info", "${Build.MANUFACTURER} ${Build.MODEL}")
                .build(),
            MultiLambda(this, password, username, 18))
    }

    /**
     * The login button is swapped for the spinner rather than disabled, so it cannot be pressed
     * twice; the register button and both inputs are disabled for the same span.
     */
    fun setLoading(loading: Boolean) {
        btnLogin.visibility = if (loading) View.GONE else View.VISIBLE
        loader.visibility = if (loading) View.VISIBLE else View.GONE
        btnGoRegister.isEnabled = !loading
        etUsername.isEnabled = !loading
        etPassword.isEnabled = !loading
        // An old error is cleared when loading starts; ending the loading state does not bring it
        // back.
        if (loading) tvError.visibility = View.GONE
    }

    fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps this window out of screenshots and screen capture; any failure is
        // ignored so the screen still opens.
        try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        session = SessionManager(this)
        // A stored session skips consent, locale and form setup; the layout is set only so the
        // activity has content while it forwards.
        if (session.isLoggedIn()) {
            setContentView(R.layout.activity_login)
            // Bereits eingeloggt: direkt weiterleiten
            navigateAfterLogin()
            return
        }

        // Noch keine App-Sprache gewaehlt oder gespeichert: aktuelle Sprache als App-Locale setzen
        try {
            // Only acts when no language has been picked and neither a stored app_language nor
            // AppCompat application locales exist; then the current language is pinned as the app
            // locale, so later changes have a starting value.
            if (!session.prefs.getBoolean("app_lang_picked", false)) {
                val hasStored = session.prefs.getString("app_language", null) != null
                val hasAppLocales = !AppCompatDelegate.getApplicationLocales().isEmpty
                if (!hasStored && !hasAppLocales) {
                    val cur = LanguageManager.getCurrentLanguage(this)
                    AppCompatDelegate.setApplicationLocales(
                        LocaleListCompat.forLanguageTags(cur.code))
                }
            }
        } catch (_: Throwable) {  }

        setContentView(R.layout.activity_login)

        val cookieClient = ClientFactory2(27)
        val cookiePrefs = getSharedPreferences("cookie_prefs", MODE_PRIVATE)

        // Consent lives in its own cookie_prefs file; the defaults false and 0 mean a first launch
        // always sees the dialog, and accepted=true with version 0 is asked again.
        val cookieConsented = cookiePrefs.getBoolean("accepted", false)
        val cookieVersion = cookiePrefs.getInt("version", 0)

        // Cookie-Einwilligung abfragen, solange sie fehlt oder veraltet ist
        if (!cookieConsented || cookieVersion < 1) {
            val dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_cookie_consent, null)

            val switchNecessary = dialogView.findViewById<MaterialSwitch>(R.id.switch_necessary)
            val switchPerformance = dialogView.findViewById<MaterialSwitch>(R.id.switch_performance)
            val switchFunctional = dialogView.findViewById<MaterialSwitch>(R.id.switch_functional)

            // Not cancelable, so Back and outside taps cannot close the dialog; only its buttons'
            // listeners can.
            val dialog = AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create()

            // Nur notwendige Cookies annehmen
            dialogView.findViewById<MaterialButton>(R.id.btn_necessary_only)
                .setOnClickListener(CookieChoiceListener(this, dialog, cookieClient, 0))

            // Auswahl speichern
            dialogView.findViewById<MaterialButton>(R.id.btn_save_selection).setOnClickListener(
                MultiClickListener(this, switchNecessary, switchPerformance, switchFunctional, dialog, cookieClient, 5)
            )

            // Alle Cookies annehmen
            dialogView.findViewById<MaterialButton>(R.id.btn_accept_all)
                .setOnClickListener(CookieChoiceListener(this, dialog, cookieClient, 1))

            // Links zu den rechtlichen Seiten
            val pages = LegalDocLauncher(this, 0)
            // The three links share one LegalDocLauncher and differ only by the index passed to
            // each listener.
            dialogView.findViewById<TextView>(R.id.link_impressum).setOnClickListener(LegalLinkClickListener(pages, this, 0))
            dialogView.findViewById<TextView>(R.id.link_datenschutz).setOnClickListener(LegalLinkClickListener(pages, this, 1))
            dialogView.findViewById<TextView>(R.id.link_cookie).setOnClickListener(LegalLinkClickListener(pages, this, 2))

            dialog.show()
            // The window size is set after show(), as the dialog window is applied then; this
            // makes the dialog span the full width.
            dialog.window?.setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        // The form is wired even while the consent dialog is open, since show() does not block
        // onCreate.
        etUsername = findViewById(R.id.input_username)
        etPassword = findViewById(R.id.input_password)
        btnLogin = findViewById(R.id.btn_login)
        btnGoRegister = findViewById(R.id.btn_register)
        tvError = findViewById(R.id.text_error)
        loader = findViewById(R.id.progress_login)

        btnLogin.setOnClickListener { attemptLogin() }
        etPassword.setOnEditorActionListener(EditorActionListener(10, this))
        btnGoRegister.setOnClickListener(LoginClickListener(this, 4))

        // Looked up as nullable so a layout without this view is simply skipped.
        findViewById<View?>(R.id.show_login_tracker_info)?.setOnClickListener(LoginClickListener(this, 5))
        AuthHelper.addAuthLinks(this, btnGoRegister, true)

        btnLogin.setOnLongClickListener(LongClickDispatcher(4, this))

        // Datenschutz-, AGB- und Info-Links
        val docsLauncher = LegalDocLauncher(this, 1)
        // The indexes run 2, 0, 1 in view order; each listener gets the index for its own link, so
        // changing one means checking the launcher's mapping.
        findViewById<TextView>(R.id.login_datenschutz_link).setOnClickListener(LegalLinkClickListener2(docsLauncher, this, 2))
        findViewById<TextView>(R.id.login_agb_link).setOnClickListener(LegalLinkClickListener2(docsLauncher, this, 0))
        findViewById<TextView>(R.id.login_info_link).setOnClickListener(LegalLinkClickListener2(docsLauncher, this, 1))

        findViewById<TextView>(R.id.login_privacy_info_link).setOnClickListener(LoginClickListener(this, 1))

        // Selbsttest-Link einmalig direkt unter der Zeile des Datenschutz-Links einfuegen
        run { try {
            val privacyLink = findViewById<TextView>(R.id.login_privacy_info_link)
            // Walks two parents up from the privacy link to reach the row; if either parent has
            // another type, run is left and nothing is added.
            val seitTile = privacyLink?.parent as? ViewGroup ?: return@run
            val linkRow = seitTile.parent as? LinearLayout ?: return@run
            // The tag makes the insertion happen once per view tree, even if this block runs
            // again.
            if (linkRow.findViewWithTag<View?>("loginSelfTest") != null) return@run
            val dp = resources.displayMetrics.density
            val battery = TextView(this).apply {
                tag = "loginSelfTest"
                text = getString(R.string.login_selftest_link)
                TextViewCompat.setTextAppearance(this, com.google.android.material.R.style.TextAppearance_Material3_LabelLarge)
                setTextColor(getColor(R.color.key_primary))
                gravity = Gravity.CENTER_VERTICAL
                // 48 dp rounded to the nearest pixel; at density 1.5 that is 72 + 0.5, truncated
                // to 72 px.
                minimumHeight = (48 * dp + 0.5f).toInt()
                val ph = (12 * dp).toInt(); val pv = (10 * dp).toInt()
                setPadding(ph, pv, ph, pv)
                isClickable = true; isFocusable = true
                setOnClickListener(LoginClickListener(this@LoginActivity, 2))
            }
            // Inserted directly after the tile that holds the privacy link, not at the end of the
            // row.
            val insertIdx = linkRow.indexOfChild(seitTile) + 1
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL; topMargin = (4 * dp).toInt()
            }
            linkRow.addView(battery, insertIdx, lp)
        } catch (_: Throwable) { } }

        // Sprachauswahl-Chip ueber dem Login-Button
        try {
            // The chip is added only when the login button sits directly in a LinearLayout.
            val cardColumn = btnLogin.parent as? LinearLayout ?: null
            if (cardColumn != null) {
                val currentLanguage = LanguageManager.getCurrentLanguage(this)
                val row = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dpToPx(this@LoginActivity, 14), dpToPx(this@LoginActivity, 8), dpToPx(this@LoginActivity, 14), dpToPx(this@LoginActivity, 8))
                    minimumHeight = (48 * resources.displayMetrics.density + 0.5f).toInt()
                    isClickable = true; isFocusable = true
                    // The native language name is the content description, so screen readers
                    // announce the language instead of the separate text pieces.
                    contentDescription = currentLanguage.nativeName

                    // Pillenform mit Flaechenfarbe und duennem Rahmen
                    val baseSurface = ContextCompat.getColor(this@LoginActivity, R.color.key_surface)
                    val strokeColor = ContextCompat.getColor(this@LoginActivity, R.color.key_primary_2)
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        // A radius of 999 dp exceeds half of any realistic chip height, so both
                        // ends round fully into a pill.
                        cornerRadius = 999f * resources.displayMetrics.density
                        setColor(baseSurface)
                        setStroke((1 * resources.displayMetrics.density + 0.5f).toInt(), strokeColor)
                    }
                }
                val globe = TextView(this).apply {
                    text = "\uD83C\uDF0D"
                    TextViewCompat.setTextAppearance(this, com.google.android.material.R.style.TextAppearance_Material3_LabelMedium)
                }
                row.addView(globe)
                val name = TextView(this).apply {
                    text = "${currentLanguage.flag}  ${currentLanguage.nativeName}"
                    TextViewCompat.setTextAppearance(this, com.google.android.material.R.style.TextAppearance_Material3_BodyLarge)
                    setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.key_on_surface))
                    setPadding(dpToPx(this@LoginActivity, 8), 0, dpToPx(this@LoginActivity, 6), 0)
                }
                row.addView(name)
                val caret = TextView(this).apply {
                    text = "\u25BE"
                    TextViewCompat.setTextAppearance(this, com.google.android.material.R.style.TextAppearance_Material3_LabelLarge)
                    setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.key_on_surface_variant))
                }
                row.addView(caret)
                row.setOnClickListener(LoginClickListener(this, 0))
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPx(this@LoginActivity, 8)
                    bottomMargin = dpToPx(this@LoginActivity, 4)
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                // An erster Stelle der Spalte einfuegen
                cardColumn.addView(row, 0, lp)
            }
        } catch (_: Throwable) { }
    }

    companion object {
        // dp-Wert in Pixel umrechnen
        @JvmStatic
        fun dpToPx(activity: LoginActivity, value: Int): Int = (value * activity.resources.displayMetrics.density).toInt()
    }

    fun handleLoginResponse(response: AuthResult, password: String) {
        // Both token and user must be present; otherwise the method returns without showing an
        // error or ending the loading state.
        if (response.token != null && response.user != null) {
            val token = response.token
            val user = response.user
            val userId = user.optInt("id")
            val username = user.optString("username")
            val email = user.optString("email", "")
            val firstName = user.optString("firstname", "")
            val role = user.optString("role", "user")
            // A blank profile picture or the literal text "null" is stored as null, so later code
            // sees no picture rather than a bogus path.
            val profilePic = user.optString("profile_pic", "").let { if (it.isBlank() || it == "null") null else it }

            session.saveLogin(userId, token, username, email, firstName, role, profilePic)
            session.setPasswordCodeFlag(false)
            session.saveE2eePassword(AuthHelper.formatCodeIfEnabled(this, password))
            session.updateAgeFlags(user)
            DeviceRegistry.INSTANCE.ensureRegistered(applicationContext, token)

            // Any failure in the E2EE post-login step is ignored so the login still completes.
            try { E2EEManager.nachLogin(applicationContext) } catch (_: Throwable) {}

            // Verzoegerte Aufgabe, solange "e2ee_selftest_v1_done" nicht gesetzt ist
            if (!session.prefs.getBoolean("e2ee_selftest_v1_done", false)) {
                // Runs 3.5 s later on the main thread, and only while e2ee_selftest_v1_done is
                // unset in the session prefs.
                mainHandler.postDelayed(SelfTestRunnable(this, 0), 3500L)
            }

            // Unbestaetigte E-Mail-Adresse: Hinweisdialog statt direkter Weiterleitung
            val emailAddr = user.optString("email", "")
            // A missing is_verified counts as verified (1); only an explicit 0 counts as
            // unverified.
            val verified = if (user.has("is_verified")) user.optInt("is_verified", 1) else 1
            // The dialog needs a non-empty address other than "null", a 0 flag and a live
            // activity; this avoids showing it on a window that is closing.
            if (emailAddr.isNotBlank() && emailAddr != "null" && verified == 0 && !isFinishing && !isDestroyed) {
                val title = getString(R.string.email_verify_dlg_title)
                val message = getString(R.string.email_verify_dlg_message, emailAddr)
                val resendLabel = getString(R.string.email_verify_dlg_resend)
                val cancelLabel = getString(R.string.email_verify_dlg_cancel)
                FtUtils.showOptionsDialog(
                    this, title, message, resendLabel, cancelLabel, "\u2709\uFE0F",
                    false, false,
                    LambdaDispatcher(13, this),
                    UiActionTask2(this, token, 12),
                    64
                )
                // Returning here skips navigateAfterLogin; what happens next is left to the
                // dialog's two actions.
                return
            }

            navigateAfterLogin()
        }
    }
}
