/*
 * Shows and manages the account's two-factor state behind a window that blocks capture, using an
 * AuthenticatedClient built from the stored session token. onCreate runs in a fixed order: it
 * checks the token, inflates the layout, binds every view field, routes the buttons to
 * TwoFactorClickListener instances told apart by an integer, and only then calls ladeStatus.
 * ladeStatus needs both the client and the loader, so it must not run before they are set. The
 * status answer is handed to TwoFactorCallback through ResponseHandler3.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import app.core.ActionHost
import app.core.AuthenticatedClient
import app.core.ResponseHandler3
import app.core.SessionStore
import app.core.TwoFactorCallback
import app.core.TwoFactorClickListener

/** Zwei-Faktor-Verwaltung. */
class TwoFactorActivity : ActionHost() {

    lateinit var client: AuthenticatedClient
    lateinit var statusTitle: TextView
    lateinit var liste: TextView
    lateinit var hinweis: TextView
    /** Shows the secret and its QR code after a setup request. */
    lateinit var setupCard: MaterialCardView
    /** Holds the code input and the verify button that turns 2FA on. */
    lateinit var verifyCard: MaterialCardView
    /** An emoji: ✅ on, 🔓 off, ⚠️ unknown. */
    lateinit var statusIcon: TextView
    lateinit var statusSub: TextView
    lateinit var secretText: TextView
    lateinit var qrImage: ImageView
    lateinit var code: EditText
    lateinit var setupBtn: MaterialButton
    lateinit var disableBtn: MaterialButton
    lateinit var verifyBtn: MaterialButton
    lateinit var loader: ProgressBar
    /** The secret of the last setup answer (set by UiTaskRunnable2); the copy button copies it. */
    @JvmField var lastValue: String? = null
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // Bildschirmfotos und Vorschau in der App-Uebersicht sperren
        try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        setContentView(R.layout.activity_two_factor)

        val token = SessionStore(this).authToken
        // Without a token the activity closes before any view or the client is assigned. The
        // lateinit fields then stay unset, and reading one would throw.
        if (token == null) { finish(); return }
        client = AuthenticatedClient(token)

        findViewById<ImageButton>(R.id.two_factor_back)
            .setOnClickListener(TwoFactorClickListener(this, 0))

        statusTitle = findViewById(R.id.two_factor_title)
        liste = findViewById(R.id.two_factor_list)
        hinweis = findViewById(R.id.two_factor_hint)
        setupCard = findViewById(R.id.two_factor_setup_card)
        verifyCard = findViewById(R.id.two_factor_verify_card)
        statusIcon = findViewById(R.id.two_factor_status_icon)
        statusSub = findViewById(R.id.two_factor_status_text)
        secretText = findViewById(R.id.two_factor_secret)
        qrImage = findViewById(R.id.two_factor_qr)
        code = findViewById(R.id.two_factor_code)
        setupBtn = findViewById(R.id.two_factor_setup)
        disableBtn = findViewById(R.id.two_factor_disable)
        verifyBtn = findViewById(R.id.two_factor_enable)
        loader = findViewById(R.id.two_factor_progress)

        // The three action buttons drop taps that arrive while another visible window covers them.
        for (b2 in listOf(setupBtn, disableBtn, verifyBtn)) b2.filterTouchesWhenObscured = true
        setupBtn.setOnClickListener(TwoFactorClickListener(this, 3))
        disableBtn.setOnClickListener(TwoFactorClickListener(this, 4))
        verifyBtn.setOnClickListener(TwoFactorClickListener(this, 5))
        findViewById<MaterialButton>(R.id.two_factor_backup).setOnClickListener(TwoFactorClickListener(this, 6))

        ladeStatus()
    }

    fun ladeStatus() {
        // The spinner is shown before the request, so it stays visible while the status loads.
        loader.visibility = View.VISIBLE
        // A plain GET with no body. Its answer goes through ResponseHandler3 to TwoFactorCallback,
        // which holds this activity.
        client.sendRequest("https://app.example/ajax/api_2fa.php?action=status", "GET", null,
            ResponseHandler3(0, TwoFactorCallback(this, 2)))
    }
}
