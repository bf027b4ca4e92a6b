/*
 * Shows the password-reset form: a token field filled from the intent when present, plus
 * new-password and confirmation fields. The window is marked secure, and the submit click goes to
 * a MultiClickListener built with all three inputs, the status text, this activity and the button.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import app.core.ActionHost
import app.core.MultiClickListener

class ResetPasswordActivity : ActionHost() {

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Prevent screenshots and screen recording of reset token
        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (_: Throwable) { }

        setContentView(R.layout.activity_reset_password)

        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.reset_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow simply closes the screen.
        toolbar.setNavigationOnClickListener { _ -> finish() }

        val tokenEdit = findViewById<TextInputEditText>(R.id.reset_token_edit)
        val pwEdit = findViewById<TextInputEditText>(R.id.reset_password_edit)
        val confirmEdit = findViewById<TextInputEditText>(R.id.reset_confirm_edit)
        val submitBtn = findViewById<MaterialButton>(R.id.reset_submit_btn)
        val statusText = findViewById<TextView>(R.id.reset_status_text)

        // Pre-fill token from intent
        val token = intent.getStringExtra("token")
            ?.takeUnless { it.isBlank() }
        // A missing or blank extra leaves the token field empty so the user can type it in.
        if (token != null) {
            tokenEdit.setText(token)
        }

        // The listener gets the field views themselves, not their text, so it reads whatever is in
        // them at click time.
        submitBtn.setOnClickListener(
            MultiClickListener(
                tokenEdit,
                pwEdit,
                confirmEdit,
                statusText,
                this,
                submitBtn
            )
        )
    }

}
