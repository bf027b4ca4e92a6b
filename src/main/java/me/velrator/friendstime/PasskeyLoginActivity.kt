/*
 * Shows a passkey sign-in form whose button only checks the email field and answers with status
 * text; it sends no sign-in request.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.core.ActionHost

/**
 * Passkey sign-in screen. The window is marked secure so its content
 * cannot be captured.
 */
class PasskeyLoginActivity : ActionHost() {

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout is inflated; any failure is swallowed so the screen still opens,
        // just without the flag.
        try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (e: Throwable) {}
        setContentView(R.layout.activity_passkey_login)

        val toolbar = findViewById<Toolbar>(R.id.passkeyLoginToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val etEmail = findViewById<TextInputEditText>(R.id.etEmail)
        val btnLogin = findViewById<MaterialButton>(R.id.btnPasskeyLogin)
        val tvStatus = findViewById<TextView>(R.id.tvStatus)

        btnLogin.setOnClickListener {
            val email = etEmail.text?.toString()?.trim().orEmpty()
            // Input is trimmed first, so blank or whitespace-only text shows the email-required
            // message and stops here.
            if (email.isBlank()) {
                tvStatus.setText(R.string.err_email_required)
                return@setOnClickListener
            }

            btnLogin.isEnabled = true
            // Any non-blank email ends with the not-supported message.
            tvStatus.setText(R.string.err_passkey_not_supported)
        }
    }
}
