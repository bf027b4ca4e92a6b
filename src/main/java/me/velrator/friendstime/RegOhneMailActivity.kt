/*
 * Registration and account recovery without e-mail. Opened with the extra modus: "register"
 * (user name, birth date, country, terms; a passkey is made and the server answers with a
 * recovery code), "recover" (user name and recovery phrase) or "code" (sign in with the stored
 * token). After success the recovery kit (code and user name) is shown; it can be shared, saved
 * as a text file (createDocumentLauncher) or confirmed, and back is held until then. The work
 * is done by its helpers: RegOhneMailClickListener (modes 0..7), TaskRunnable3 14 / TaskRunnable9
 * 14 (requests), app.ui.TaskRunnable 25 (countries, api_age_country.php?action=options),
 * DatePickerCallback 6, RegisterRunnable, CallbackDispatcher4 0 (writes the kit file).
 */
package me.velrator.friendstime

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.ActionHost
import app.core.BackPressedHandler
import app.core.CallbackDispatcher4
import app.core.CheckedChangeHandler
import app.core.DatePickerCallback
import app.core.MessageBanner
import app.core.RegOhneMailClickListener
import app.core.SessionStore
import app.ui.MultiActionFunction
import app.ui.Session
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import org.json.JSONObject
import java.util.Calendar

class RegOhneMailActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val classInit = 0
        const val DEFAULT_FLAG = 0
        const val DEFAULT_CODE = 0
        const val REQUEST_CODE = 0
        const val DEFAULT_MODE = 0
        const val DEFAULT_VALUE = 0

        /** Fills the spinner with the countries (code -> label) and selects selected. */
        @JvmStatic
        fun fillCountrySpinner(activity: RegOhneMailActivity, spinner: Spinner, countries: java.util.LinkedHashMap<*, *>, selected: String?) {
            val codes = ArrayList<String>()
            val labels = ArrayList<String>()
            for ((code, label) in countries) {
                codes.add(code.toString())
                labels.add(label.toString())
            }
            activity.countryCodes = codes
            val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, labels)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            val index = codes.indexOf(selected ?: "")
            if (index >= 0) spinner.setSelection(index)
        }

        /** Full years since the birth date yyyy-MM-dd; -1 when it can't be read. */
        @JvmStatic
        fun calculateAge(birthdate: String): Int {
            val parts = birthdate.split("-")
            if (parts.size != 3) return -1
            val year = parts[0].toIntOrNull() ?: return -1
            val month = parts[1].toIntOrNull() ?: return -1
            val day = parts[2].toIntOrNull() ?: return -1
            val now = Calendar.getInstance()
            var age = now.get(Calendar.YEAR) - year
            val m = now.get(Calendar.MONTH) + 1
            if (m < month || (m == month && now.get(Calendar.DAY_OF_MONTH) < day)) age--
            return age
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    private val sessionLazy = lazy { MultiActionFunction(7, this).invoke() as Session }

    @JvmField var modus = "register"
    @JvmField var codeMode = false
    @JvmField var recoverMode = false
    @JvmField var loading = false
    @JvmField var statusEnabled = true
    @JvmField var countryChosen = false
    @JvmField var recoveryKey: String? = null
    @JvmField var recoveryHint: String? = null
    /** Birth date as yyyy-MM-dd (written by DatePickerCallback 6); pendingUser follows it. */
    @JvmField var birthdate = ""
    @JvmField var pendingUser = ""
    @JvmField var countryCodes: List<String> = ArrayList()
    @JvmField var backPressCallback: OnBackPressedCallback? = null
    @JvmField var createDocumentLauncher: ActivityResultLauncher<String>? = null

    @JvmField var userInput: EditText? = null
    @JvmField var passwordInput: EditText? = null
    @JvmField var termsCheckBox: MaterialCheckBox? = null
    @JvmField var countrySpinner: Spinner? = null
    @JvmField var birthdateView: TextView? = null
    @JvmField var tvStatus: TextView? = null
    @JvmField var progress: ProgressBar? = null
    @JvmField var form: LinearLayout? = null
    @JvmField var kitPanel: LinearLayout? = null
    @JvmField var kitText: TextView? = null

    fun session(): Session = sessionLazy.value
    fun getAccountStore(): Session = sessionLazy.value
    fun getSessionStore(): SessionStore = sessionLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modus = intent.getStringExtra("modus") ?: "register"
        recoverMode = modus == "recover"
        codeMode = modus == "code"
        @Suppress("UNCHECKED_CAST")
        val writeKit = CallbackDispatcher4(0, this) as androidx.activity.result.ActivityResultCallback<Any?>
        createDocumentLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
            writeKit.onActivityResult(uri)
        }

        val scroll = ScrollView(this)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(dp(20), dp(16), dp(20), dp(24))
        scroll.addView(column)

        val back = TextView(this)
        back.text = "←"
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        back.setOnClickListener(RegOhneMailClickListener(this, 6))
        column.addView(back)

        val formBox = LinearLayout(this)
        formBox.orientation = LinearLayout.VERTICAL
        form = formBox
        column.addView(formBox)

        val submit = MaterialButton(this)
        if (codeMode) {
            submit.text = getString(R.string.ft_madc_ys93)
            submit.setOnClickListener(RegOhneMailClickListener(this, 7))
        } else {
            val user = EditText(this)
            user.setSingleLine(true)
            user.hint = "@"
            userInput = user
            formBox.addView(user)
            if (recoverMode) {
                val phrase = EditText(this)
                phrase.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                phrase.hint = "🔑"
                passwordInput = phrase
                formBox.addView(phrase)
            } else {
                val date = TextView(this)
                date.text = "📅"
                date.minHeight = dp(48)
                date.gravity = Gravity.CENTER_VERTICAL
                date.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) { pendingUser = birthdate }
                })
                date.setOnClickListener {
                    val c = Calendar.getInstance()
                    DatePickerDialog(this, DatePickerCallback(6, this), c.get(Calendar.YEAR) - 16,
                        c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
                }
                birthdateView = date
                formBox.addView(date)
                val spinner = Spinner(this)
                countrySpinner = spinner
                formBox.addView(spinner)
                val terms = MaterialCheckBox(this)
                terms.text = "§"
                termsCheckBox = terms
                formBox.addView(terms)
                terms.setOnCheckedChangeListener(CheckedChangeHandler(5, submit))
                submit.isEnabled = false
                Thread(app.ui.TaskRunnable(applicationContext, this, "", spinner, 25)).start()
            }
            submit.text = getString(R.string.ft_regomail_anmeld)
            submit.setOnClickListener(RegOhneMailClickListener(this, 5))
        }
        formBox.addView(submit)

        val bar = ProgressBar(this)
        bar.visibility = View.GONE
        progress = bar
        column.addView(bar)
        val status = TextView(this)
        status.visibility = View.GONE
        tvStatus = status
        column.addView(status)

        val kit = LinearLayout(this)
        kit.orientation = LinearLayout.VERTICAL
        kit.visibility = View.GONE
        val code = TextView(this)
        code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        code.setTextIsSelectable(true)
        kitText = code
        kit.addView(code)
        kit.addView(kitButton("📋", 1))
        kit.addView(kitButton("📤", 2))
        kit.addView(kitButton("💾", 3))
        kit.addView(kitButton("✔", 4))
        kitPanel = kit
        column.addView(kit)

        setContentView(scroll)
    }

    private fun kitButton(label: String, mode: Int): MaterialButton {
        val b = MaterialButton(this)
        b.text = label
        b.setOnClickListener(RegOhneMailClickListener(this, mode))
        return b
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    /** loading with text shows the progress and the text; not loading hides both. */
    fun setLoading(text: String?, loading: Boolean) {
        this.loading = loading
        progress?.visibility = if (loading) View.VISIBLE else View.GONE
        val tv = tvStatus ?: return
        if (text.isNullOrEmpty()) {
            tv.visibility = View.GONE
        } else {
            tv.text = text
            tv.visibility = View.VISIBLE
        }
    }

    fun updateProgress(text: String?, loading: Boolean) = setLoading(text, loading)

    fun showProgress(text: String) = setLoading(text, true)

    fun showStatus(text: String) = setLoading(text, loading)

    fun postStatusMessage(text: String) {
        handler.post { if (!isFinishing && !isDestroyed && statusEnabled) showStatus(text) }
    }

    fun showError(message: String) {
        setLoading(null, false)
        MessageBanner.showError(this, message)
    }

    /**
     * The E2EE key backup (e2eeBlob) of a recovered account is unlocked with the recovery code:
     * the code is kept as the E2EE password so that the key unlocks with it. False without a
     * backup.
     */
    fun restoreE2ee(context: Context, email: String?, recoveryCode: String, e2eeBlob: String?): Boolean {
        if (e2eeBlob.isNullOrBlank() || recoveryCode.isBlank()) return false
        val ok = try { JSONObject(e2eeBlob).length() > 0 } catch (e: Exception) { false }
        if (ok) SessionStore(context).saveE2eePassword(recoveryCode)
        return ok
    }

    /**
     * Registration or recovery succeeded: the recovery kit (code, user name, an optional
     * warning) is shown, and back is held until it is confirmed (RegOhneMailClickListener 4).
     */
    fun continueRegistration(code: String, username: String, warning: String?) {
        setLoading(null, false)
        recoveryKey = code
        recoveryHint = username
        form?.visibility = View.GONE
        kitText?.text = "$username\n\n$code"
        kitPanel?.visibility = View.VISIBLE
        if (!warning.isNullOrBlank()) MessageBanner.showWarning(this, warning)
        if (backPressCallback == null) {
            val cb = BackPressedHandler(16, this)
            backPressCallback = cb
            onBackPressedDispatcher.addCallback(this, cb)
        }
    }
}
