/*
 * First-run encryption setup after registration or the first login (from RegisterActivity and
 * the login flow): creates or unlocks the user's E2EE key set (E2EEManager.nachLogin / init),
 * shows the progress, then opens the welcome tour. ClickHandler 17 receives the unlock result
 * (DispatchTask3 7 sets selfTestPassed); EncryptionSetupTask 0 refreshes the progress and
 * EncryptionSetupTask 1 moves on to WelcomeTourActivity.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.core.ActionHost
import app.core.ClickHandler
import app.core.EncryptionSetupTask

class EncryptionSetupActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker.
        const val STATUS_NONE = 0
        private const val POLL_MS = 500L
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    /** null while the setup runs, then whether the key set is ready. */
    @JvmField var selfTestPassed: Boolean? = null
    private var statusView: TextView? = null
    private var progress: ProgressBar? = null
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val col = LinearLayout(this)
        col.orientation = LinearLayout.VERTICAL
        col.gravity = Gravity.CENTER
        val pad = (24 * resources.displayMetrics.density).toInt()
        col.setPadding(pad, pad, pad, pad)
        val pb = ProgressBar(this)
        progress = pb
        col.addView(pb)
        val st = TextView(this)
        st.gravity = Gravity.CENTER
        st.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        st.setPadding(0, pad, 0, 0)
        statusView = st
        col.addView(st)
        setContentView(col)

        E2EEManager.nachLogin(applicationContext, ClickHandler(17, this))
        handler.post(EncryptionSetupTask(this, 0))
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Shows the current E2EE state; once the setup is over, moves on to the welcome tour. */
    fun updateProgress() {
        if (finished || isFinishing) return
        statusView?.text = E2EEManager.statusText()
        val done = selfTestPassed != null || E2EEManager.isReady()
        if (done) {
            finished = true
            handler.postDelayed(EncryptionSetupTask(this, 1), POLL_MS)
        } else {
            handler.postDelayed(EncryptionSetupTask(this, 0), POLL_MS)
        }
    }
}
