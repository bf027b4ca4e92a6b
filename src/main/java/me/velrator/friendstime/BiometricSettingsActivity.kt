/*
 * Shows a settings screen with a biometric-login switch and buttons for disabling biometrics, TOTP
 * setup and passkeys. The switch starts from the "biometric_login_enabled" flag in the
 * "fts_biometric" preferences, but only counts as on when the device reports a usable weak
 * biometric. Its changes and the three buttons are handed to listener objects that call back into
 * this activity. showBiometricPrompt runs a plain presence check and reports the result through
 * the two callbacks.
 */
package me.velrator.friendstime

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import app.core.Action
import app.core.ApiResponseHandler
import app.core.ActionHost
import app.core.BiometricAuthCallback2
import app.core.BiometricClickListener
import me.velrator.ftui.FtuiSwitchRow

/**
 * Settings screen for logging in with biometrics.
 */
class BiometricSettingsActivity : ActionHost() {

    lateinit var prefs: SharedPreferences
    lateinit var swBiometric: FtuiSwitchRow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biometric_settings)

        prefs = getSharedPreferences("fts_biometric", MODE_PRIVATE)

        val toolbar = findViewById<Toolbar>(R.id.biometricToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        swBiometric = findViewById(R.id.switchBiometricLogin)

        swBiometric.title = getString(R.string.settings_biometric_toggle_label)
        swBiometric.accentColor = ContextCompat.getColor(
            this, R.color.shared_brand_teal_core
        )
        // The capability is checked once here and reused for both the switch state and the
        // subtitle.
        val canUseBiometric = canUseBiometric()
        // The switch is only on when the device can actually authenticate
        swBiometric.isChecked = prefs.getBoolean("biometric_login_enabled", false)
            && canUseBiometric
        // This has to run after isChecked is set, because the subtitle is chosen from the switch's
        // checked state.
        updateSubtitle(canUseBiometric)

        // The change handler is attached only after the switch has been given its starting value.
        swBiometric.setOnCheckedChange { ApiResponseHandler(22, this).invoke(it) }

        findViewById<MaterialButton>(R.id.btnDisableBiometric).setOnClickListener(BiometricClickListener(this, 1))

        findViewById<MaterialButton>(R.id.btnTotpSetup).setOnClickListener(BiometricClickListener(this, 2))

        findViewById<MaterialButton>(R.id.btnPasskeys).setOnClickListener(BiometricClickListener(this, 3))
    }

    /** Whether the device can authenticate with a weak or stronger biometric. */
    fun canUseBiometric(): Boolean =
        BiometricManager.from(this).canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    fun updateSubtitle(canUseBiometric: Boolean) {
        // No hardware takes priority: the no-hardware text is shown even when the switch is
        // checked.
        swBiometric.setSubtitle(when {
            !canUseBiometric -> getString(R.string.settings_biometric_no_hardware)
            swBiometric.isChecked -> getString(R.string.settings_biometric_on)
            else -> getString(R.string.settings_biometric_off)
        })
    }

    /**
     * Launch a BiometricPrompt and invoke the callback(s) on result.
     * Presence-check only — no Cipher or Keystore involved.
     */
    fun showBiometricPrompt(
        title: String,
        subtitle: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The main executor delivers the authentication callbacks on the UI thread.
        val executor = ContextCompat.getMainExecutor(this)
        val prompt = BiometricPrompt(this, executor, BiometricAuthCallback2(this, onSuccess, onFailure))

        // BiometricPrompt requires negative button text whenever device credentials are not among
        // the allowed authenticators; build() fails without it.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setNegativeButtonText(getString(R.string.cancel))
            .setAllowedAuthenticators(BIOMETRIC_WEAK)
            .build()

        prompt.authenticate(promptInfo)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
