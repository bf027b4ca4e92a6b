/*
 * The launcher screen. It shows a spinner while it decides where the app starts: a deep link of
 * the community host goes to UrlRouter, a click on the update notification (ft_install_update)
 * offers the downloaded update first, and with biometric login on the user must pass the prompt
 * (BiometricAuthCallback). Then, once the app's startup work is done (initDone), a signed-in
 * session is checked with api_auth.php?action=check_session: DispatchLambda6 and DispatchTask10
 * take the answer and move on to MainActivity, to login, or to AccountBlockedActivity. SplashState
 * is the watchdog that goes on as offline when the server does not answer in time.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import app.core.AuthApi
import app.core.BiometricAuthCallback
import app.core.BiometricGate
import app.core.CallbackDispatcher4
import app.core.DispatchLambda6
import app.core.LinkCallback
import app.core.ReadyUpdate
import app.core.SessionManager
import app.core.SplashState
import app.core.UpdateChecker
import app.core.UrlRouter
import app.ui.MultiActionFunction

import com.google.android.material.button.MaterialButton

import java.io.File

class SplashActivity : AppCompatActivity() {

    companion object {
        /** Set when a splash screen has started in this process. */
        @JvmField @Volatile var launched = false

        /** Set when the startup work that proceed() waits for is done. */
        @JvmField @Volatile var initDone = false

        /** How long check_session may take before the app goes on as offline. */
        const val SESSION_CHECK_TIMEOUT_MS = 8000L
    }

    /** Set by the first answer of check_session or by the watchdog; later answers never navigate. */
    @JvmField var initialized = false

    /** The update waiting for the install permission (CallbackDispatcher4 case 2). */
    @JvmField var pendingUpdate: ReadyUpdate? = null

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var ui: LinearLayout
    private lateinit var progress: ProgressBar
    private lateinit var installPermission: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        launched = true
        progress = ProgressBar(this)
        ui = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(progress)
        }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ftui_bg_root))
            addView(ui, FrameLayout.LayoutParams(-1, -1))
        })
        installPermission = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> CallbackDispatcher4(2, this).onActivityResult(result) }
        UrlRouter.routeFromSplash(this, intent?.dataString)
        if (intent?.getBooleanExtra("ft_install_update", false) == true) {
            val update = UpdateChecker.getDownloadedUpdate(this)
            if (update != null) {
                LinkCallback(this, update, 15).invoke()
                return
            }
        }
        if (BiometricGate.isBiometricLoginEnabled(this)) {
            val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.splash_biometric_title))
                .setNegativeButtonText(getString(android.R.string.cancel))
                .build()
            BiometricPrompt(this, ContextCompat.getMainExecutor(this), BiometricAuthCallback(this))
                .authenticate(info)
        } else {
            continueStartup()
        }
    }

    /** Runs after the biometric gate: waits for the startup work, then proceeds. */
    fun continueStartup() {
        setLoading(true)
        val done = MultiActionFunction(21, this)
        if (initDone) {
            proceed()
        } else {
            Thread({ handler.post { done.invoke() } }, "ft-splash-init").start()
        }
    }

    /** Checks the session with the server, or opens login when there is none. */
    fun proceed() {
        val session = SessionManager(this)
        val token = session.getAuthToken()
        if (token.isNullOrEmpty()) {
            goToLogin()
            return
        }
        val watchdog = SplashState(this)
        handler.postDelayed(watchdog, SESSION_CHECK_TIMEOUT_MS)
        AuthApi().checkSession(DispatchLambda6(handler, watchdog, this, session, 8), token)
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Opens the main screen, handing on the shortcut and widget extras and a tapped link. */
    fun navigateNext() {
        if (isFinishing || isDestroyed) return
        val next = Intent(this, MainActivity::class.java)
        intent?.extras?.let { next.putExtras(it) }
        next.data = intent?.data
        next.removeExtra("ft_install_update")
        startActivity(next)
        finish()
    }

    fun goToLogin() {
        openLogin()
    }

    fun openLogin() {
        if (isFinishing || isDestroyed) return
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /** Offers the downloaded update; "later" goes on with the start. */
    fun showUpdate(update: ReadyUpdate) {
        setLoading(false)
        ui.addView(TextView(this).apply {
            text = getString(R.string.splash_update_ready, update.versionName)
            gravity = Gravity.CENTER
        })
        ui.addView(MaterialButton(this).apply {
            text = getString(R.string.splash_update_install)
            setOnClickListener {
                pendingUpdate = update
                if (packageManager.canRequestPackageInstalls()) {
                    pendingUpdate = null
                    installUpdate(update.file)
                } else {
                    requestInstallPermission()
                }
            }
        })
        ui.addView(MaterialButton(this).apply {
            text = getString(R.string.splash_update_later)
            setOnClickListener { continueStartup() }
        })
    }

    fun installUpdate(file: File) {
        UpdateChecker.installDownloadedApk(this, file, true)
    }

    fun requestInstallPermission() {
        installPermission.launch(
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
        )
    }
}
