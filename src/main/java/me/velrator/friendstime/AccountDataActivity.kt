/*
 * Runs an account data screen. onCreate binds the views and wires the back, export, request-delete
 * and cancel-delete buttons to AccountDataClick, each with its own integer code, then at once asks
 * the server for the current deletion status. Requests share one OkHttpClient and are enqueued
 * asynchronously, with AccountDataCallback receiving the results. showExportResult and
 * showStatusError update views that only exist after onCreate has bound them. The deletion
 * confirmation dialog builds its input fields in code and passes them to DialogActionHandler.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import app.core.AccountDataAction
import app.core.AccountDataCallback
import app.core.AccountDataClick
import app.core.DialogActionHandler
import app.core.DialogFactory
import app.core.SessionStore
import app.core.Severity
import app.core.ThemedActivity

import java.util.concurrent.TimeUnit

import me.velrator.ftui.FtuiNotice

import okhttp3.OkHttpClient
import okhttp3.Request

class AccountDataActivity : ThemedActivity() {
    lateinit var session: SessionStore
    lateinit var btnExport: MaterialButton
    lateinit var btnRequestDelete: MaterialButton
    lateinit var btnCancelDelete: MaterialButton
    lateinit var loadingView: View
    lateinit var statusError: FtuiNotice
    lateinit var textRequestStatus: TextView
    lateinit var textExportStatus: TextView
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, where views
     * may be touched.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * A call may wait up to 15 seconds to connect and up to 120 seconds between reads.
     */
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_data)

        // Must be set before requestDeleteStatus, which reads the auth token from it.
        session = SessionStore(this)

        // Set up the top bar
        val topBar = findViewById<View>(R.id.topBar)
        // The integer tells the shared AccountDataClick which control fired: 0 back, 1 export, 2
        // request delete, 3 cancel delete.
        topBar.findViewById<ImageButton>(R.id.backBtn).setOnClickListener(AccountDataClick(this, 0))
        topBar.findViewById<TextView>(R.id.labelTextView).text = getString(R.string.account_data_title)
        topBar.findViewById<TextView>(R.id.emojiTextView).text = getString(R.string.acct_emoji_database)
        topBar.findViewById<TextView>(R.id.emoji2TextView).text = getString(R.string.acct_emoji_danger)

        btnExport = findViewById(R.id.btnExport)
        btnRequestDelete = findViewById(R.id.btnRequestDelete)
        btnCancelDelete = findViewById(R.id.btnCancelDelete)
        loadingView = findViewById(R.id.loadingOverlay)
        textRequestStatus = findViewById(R.id.textRequestStatus)
        textExportStatus = findViewById(R.id.textExportStatus)
        statusError = findViewById(R.id.statusNotice)
        statusError.setTone(Severity.WARN)

        // Anti-clickjacking for destructive button
        btnRequestDelete.filterTouchesWhenObscured = true

        btnExport.setOnClickListener(AccountDataClick(this, 1))

        btnRequestDelete.setOnClickListener(AccountDataClick(this, 2))

        btnCancelDelete.setOnClickListener(AccountDataClick(this, 3))

        // Check current deletion status
        requestDeleteStatus()
    }

    /**
     * Returns null when no token is stored; a stored token "abc" yields "Bearer abc".
     */
    fun getAuthHeader(): String? {
        val t = session.getAuthToken() ?: return null
        return "Bearer $t"
    }

    fun requestDeleteStatus() {
        // Without a token nothing is sent, and the status views stay as the layout left them.
        val auth = getAuthHeader() ?: return

        val req = Request.Builder()
            .url("https://service.example/ajax/api_user_delete.php?action=status")
            .header("Authorization", auth)
            .get()
            .build()

        // enqueue returns immediately; OkHttp delivers the response to AccountDataCallback (code
        // 0) on a background thread.
        httpClient.newCall(req).enqueue(AccountDataCallback(this, 0))
    }

    /**
     * Re-enables the export button, restores its label, then shows the url inside the formatted
     * ready string.
     */
    fun showExportResult(url: String) {
        btnExport.isEnabled = true
        btnExport.text = getString(R.string.account_data_export_btn)

        textExportStatus.text = getString(R.string.acct_data_ready, url)
    }

    fun showStatusError(msg: String) {
        // Does nothing while the activity is finishing or destroyed, so no view is changed on a
        // dying screen.
        if (isFinishing || isDestroyed) return
        statusError.setText(msg)
        // The retry action uses code 1 to identify itself to AccountDataAction.
        statusError.setAction(getString(R.string.update_retry), AccountDataAction(this, 1))
        statusError.visibility = View.VISIBLE
    }

    // Asks for the password and, when requireCode is set, a six-digit code
    fun showConfirmDialog(
        password: String,
        requireCode: Boolean
    ) {
        if (isFinishing || isDestroyed) return

        val density = resources.displayMetrics.density
        // Converts dp to pixels, truncating: at density 2.0, dp(16) is 32 and dp(10) is 20.
        fun dp(v: Int) = (v * density).toInt()

        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(10), dp(16), dp(4))
        }

        val passwordField = EditText(this).apply {
            hint = getString(R.string.account_data_email_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            isSingleLine = true
        }
        // Prefills the field with the password passed in, which may be empty.
        passwordField.setText(password)

        val codeField = EditText(this).apply {
            hint = getString(R.string.acct_code_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
            // Input is numeric only and is capped at six characters.
            filters = arrayOf(InputFilter.LengthFilter(6))
            isSingleLine = true
            visibility = if (requireCode) View.VISIBLE else View.GONE
        }
        container.addView(passwordField)
        container.addView(codeField)

        val dialogTitle = getString(R.string.acct_delete_confirm_title)
        // The explanatory message appears only when a code is required; otherwise none is passed.
        val message = if (requireCode) getString(R.string.acct_delete_confirm_message) else null

        // DialogActionHandler gets both fields and requireCode, so it can read what the user
        // typed; the trailing 0 is passed as the last argument.
        DialogFactory.show(
            this,
            dialogTitle,
            container,
            message,
            getString(R.string.acct_delete_confirm_btn),
            getString(R.string.acct_delete_confirm_dismiss),
            null,
            true,
            null,
            DialogActionHandler(passwordField, codeField, this, requireCode, 0),
            0
        )
        // Moves focus to the code field only when a code is needed and the password is already
        // filled in.
        if (requireCode && password.isNotEmpty()) codeField.requestFocus()
    }
}
