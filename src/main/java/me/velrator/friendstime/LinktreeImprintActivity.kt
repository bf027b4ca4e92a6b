/*
 * Shows and edits an imprint record: several text fields and three switches that load from and are
 * built into an `Imprint`. `onCreate` binds every view and listener, then shows the loading state
 * and hands the client and an `ApiState` callback to `LinkTreeApi.runInBackground`. `showState`
 * and `setLoading` share the `loading` flag to decide which of the scroll, empty box and loader is
 * visible and whether save is enabled. `buildForm` reads the current switches and normalized text
 * into a new `Imprint`. All view fields are `lateinit`, so nothing may call these methods before
 * `onCreate` has bound them.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.core.BackPressedHandler
import app.core.CallbackDispatcher
import app.core.ActionCallbackHolder
import app.core.ClickDispatcher4
import app.core.ImprintAction
import app.core.ImprintClickListener
import app.core.Imprint
import app.core.LinkTreeApi
import app.core.MessageBanner
import app.core.MutualExclusiveSwitchListener
import app.core.SessionManager
import app.core.TextChangeDispatcher
import app.core.ThemedActivity
import ft.ApiState
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class LinktreeImprintActivity : ThemedActivity() {

    lateinit var client: LinkTreeApi
    lateinit var scroll: View
    lateinit var emptyBox: LinearLayout
    lateinit var loader: ProgressBar
    lateinit var saveBtn: MaterialButton
    lateinit var swEnabled: MaterialSwitch
    lateinit var swVia: MaterialSwitch
    lateinit var swShow: MaterialSwitch
    lateinit var tilName: TextInputLayout
    lateinit var tilEmail: TextInputLayout
    lateinit var etName: TextInputEditText
    lateinit var etEmail: TextInputEditText
    lateinit var etPhone: TextInputEditText
    lateinit var etResponsible: TextInputEditText
    lateinit var etAddress: TextInputEditText
    lateinit var etNote: TextInputEditText

    var loading = false
    var form: Imprint? = null
    var imprintFilled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Sets FLAG_SECURE on the window; any Throwable from the call is swallowed so the
            // screen still opens.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } catch (_: Throwable) {}
        setContentView(R.layout.activity_linktree_imprint)

        val token = SessionManager(this).authToken
        // Without a token the activity finishes before `client` or any view field is assigned, so
        // nothing after this point may run.
        if (token == null) {
            finish()
            return
        }
        client = LinkTreeApi(this, token)
        // Reads back the flag written in `onSaveInstanceState` under the same key; on a fresh
        // launch it is false.
        imprintFilled = savedInstanceState?.getBoolean("lt2b_imprint_filled", false) ?: false

        val header = findViewById<View>(R.id.esDialogHeader)
        val headerIcon = header.findViewById<TextView>(R.id.esDialogIcon)
        headerIcon.text = "📄"
        // The emoji icon is hidden from screen readers, while the title below is marked as a
        // heading.
        headerIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        val headerTitle = header.findViewById<TextView>(R.id.esDialogTitle)
        headerTitle.text = getString(R.string.lt2b_section_imprint)
        ViewCompat.setAccessibilityHeading(headerTitle, true)
        val headerSubtitle = header.findViewById<TextView>(R.id.esDialogSubtitle)
        headerSubtitle.text = getString(R.string.lt2b_imprint_desc)

        scroll = findViewById(R.id.lt2bImprintScroll)
        emptyBox = findViewById(R.id.lt2bImprintEmptyState)
        loader = findViewById(R.id.lt2bImprintLoading)
        loader.contentDescription = getString(R.string.lt2b_loading)
        saveBtn = findViewById(R.id.lt2bImprintSave)
        swEnabled = findViewById(R.id.lt2bImprintEnabled)
        swVia = findViewById(R.id.lt2bImprintAsCompanyName)
        swShow = findViewById(R.id.lt2bImprintShowFullName)
        tilName = findViewById(R.id.lt2bImprintNameLayout)
        tilEmail = findViewById(R.id.lt2bImprintEmailLayout)
        etName = findViewById(R.id.lt2bImprintName)
        etEmail = findViewById(R.id.lt2bImprintEmail)
        etPhone = findViewById(R.id.lt2bImprintPhone)
        etResponsible = findViewById(R.id.lt2bImprintResponsible)
        etAddress = findViewById(R.id.lt2bImprintAddress)
        etNote = findViewById(R.id.lt2bImprintNote)

        swVia.setOnCheckedChangeListener(MutualExclusiveSwitchListener(this, 0))
        swShow.setOnCheckedChangeListener(MutualExclusiveSwitchListener(this, 1))

        etName.addTextChangedListener(TextChangeDispatcher(17, tilName))
        etEmail.addTextChangedListener(TextChangeDispatcher(17, tilEmail))
        saveBtn.setOnClickListener(ImprintClickListener(this, 0))
        findViewById<View?>(R.id.lt2bImprintHelp)?.setOnClickListener(ImprintClickListener(this, 1))

        val closeButton = header.findViewById<View?>(R.id.esDialogClose)
        val closeAction = ImprintAction(this, 0)
        val closeCallback = CallbackDispatcher(this, closeAction, 5)
        closeButton?.setOnClickListener(ClickDispatcher4(4, closeCallback))
        // The close button and the back press share one `closeCallback`, so both take the same
        // path.
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(4, closeCallback))

        // `loading` is still false here, so the loader shows only because state 0 asks for it, and
        // save starts disabled.
        showState(0)
        val loadCallback = ApiState(1, this)
        LinkTreeApi.runInBackground(ActionCallbackHolder(client, loadCallback, 20))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("lt2b_imprint_filled", imprintFilled)
    }

    // Java callers see it as showLoading: the property `loading` already has the JVM setter setLoading.
    @JvmName("showLoading")
    internal fun setLoading(isLoading: Boolean) {
        loading = isLoading
        loader.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Save is enabled only when no work is running and a form has been set; for example,
        // `isLoading` false with `form` null still leaves it disabled.
        saveBtn.isEnabled = !isLoading && form != null
    }

    // state: 0 = loading, 1 = content, 2 = empty
    fun showState(state: Int) {
        scroll.visibility = if (state == 1) View.VISIBLE else View.GONE
        emptyBox.visibility = if (state == 2) View.VISIBLE else View.GONE
        // The loader also stays visible in other states while `loading` is true; state 1 during a
        // running save shows the scroll and the loader with save disabled.
        loader.visibility = if (state == 0 || loading) View.VISIBLE else View.GONE
        // Unlike `setLoading`, this ignores `form`, so state 1 enables save even while `form` is
        // null.
        saveBtn.isEnabled = state == 1 && !loading
    }

    fun showFieldError(
        layout: TextInputLayout,
        input: TextInputEditText,
        messageRes: Int,
    ) {
        // The same message goes both into the field's error slot and into a warning banner, and
        // focus moves to the input.
        val message = getString(messageRes)
        layout.error = message
        input.requestFocus()
        MessageBanner.showWarning(this, message)
    }

    /**
     * Full-name display counts only when the other switch is off: with both switches checked, the
     * first flag is false and the second true. Empty or null fields become "".
     */
    fun buildForm(): Imprint =
        Imprint(
            swEnabled.isChecked,
            etName.text?.toString().normalizeText(),
            etEmail.text?.toString().normalizeText(),
            etPhone.text?.toString().normalizeText(),
            etAddress.text?.toString().normalizeText(),
            swShow.isChecked && !swVia.isChecked,
            swVia.isChecked,
            etResponsible.text?.toString().normalizeText(),
            etNote.text?.toString().normalizeText(),
        )

    companion object {
        internal const val defaultState = 0
        /** Read by the shared callbacks (ApiState 1). */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun String?.normalizeText(): String = (this ?: "")
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .trim()
    }
}
