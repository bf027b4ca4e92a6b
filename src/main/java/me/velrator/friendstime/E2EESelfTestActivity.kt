/*
 * E2EE self test: runs E2eeDiagnostics' probes (device keys, own key set, unlock, encrypt and
 * decrypt round trip ...) and shows a summary and one card per step (UiActionRunnable 27 renders
 * the results). Buttons (E2EEDiagnosticClickListener): 0 run again, 1 open the web test, 2 copy
 * the sealed diagnostics.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.E2EEDiagnosticClickListener
import app.core.E2eeDiagnostics
import app.core.UiActionRunnable
import app.core.ValueTransform

class E2EESelfTestActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers.
        const val DEFAULT_FLAGS = 0
        const val REQUEST_CODE = 0
        const val initMarker = 0
        const val stableFlags = 0
    }

    @JvmField var loader: View? = null
    @JvmField var rerunBtn: View? = null
    @JvmField var resultSummary: TextView? = null
    @JvmField var stepsContainer: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = dp(16)
        val scroll = ScrollView(this)
        val col = LinearLayout(this)
        col.orientation = LinearLayout.VERTICAL
        col.setPadding(pad, pad, pad, pad)
        scroll.addView(col)

        val title = TextView(this)
        title.text = "E2EE-Selbsttest"
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        col.addView(title)
        val summary = TextView(this)
        summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        summary.setPadding(0, dp(8), 0, dp(8))
        resultSummary = summary
        col.addView(summary)
        val pb = ProgressBar(this)
        loader = pb
        col.addView(pb)
        val steps = LinearLayout(this)
        steps.orientation = LinearLayout.VERTICAL
        stepsContainer = steps
        col.addView(steps)

        val rerun = Button(this)
        rerun.text = "Erneut pruefen"
        rerun.isAllCaps = false
        rerun.setOnClickListener(E2EEDiagnosticClickListener(this, 0))
        rerunBtn = rerun
        col.addView(rerun)
        val web = Button(this)
        web.text = "Web-Test oeffnen"
        web.isAllCaps = false
        web.setOnClickListener(E2EEDiagnosticClickListener(this, 1))
        col.addView(web)
        val copy = Button(this)
        copy.text = "Diagnose kopieren"
        copy.isAllCaps = false
        copy.setOnClickListener(E2EEDiagnosticClickListener(this, 2))
        col.addView(copy)
        setContentView(scroll)

        runChecks()
    }

    private fun dp(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    /** Runs the probes off the main thread; UiActionRunnable 27 shows their results. */
    fun runChecks() {
        loader?.visibility = View.VISIBLE
        rerunBtn?.isEnabled = false
        resultSummary?.text = ""
        stepsContainer?.removeAllViews()
        val app = applicationContext
        Thread {
            E2eeDiagnostics.runDiagnostics(app, ValueTransform { results ->
                runOnUiThread(UiActionRunnable(this, results, 27))
                null
            })
        }.start()
    }
}
