package me.velrator.friendstime

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton

import app.core.ActionHost
import app.core.DispatchClickListener
import app.core.LiveLocationClickListener3
import app.core.PermissionKind

/**
 * Step-by-step setup for continuous live location: one page per setting of [PermissionKind] that
 * this device has and that is still missing (location, background location, activity
 * recognition, battery optimisation, battery saver, maker autostart, notifications). Each page's
 * button runs the step's action ([runStepAction]); once the step is granted the screen moves on
 * by itself. The extra "step" (a PermissionKind name) starts at that step.
 */
class LiveLocationSetupActivity : ActionHost() {

    @JvmField val handler = Handler(Looper.getMainLooper())
    /** Moves on after a granted step has been shown as done for a moment. */
    @JvmField val advanceTask = Runnable {
        celebrating = false
        pendingStep = null
        stepIndex++
        shownStep = null
        showCurrentStep()
    }
    @JvmField var celebrating = false
    @JvmField var pendingStep: PermissionKind? = null
    @JvmField var stepIndex = initialIndex
    @JvmField var shownStep: PermissionKind? = null

    private lateinit var steps: List<PermissionKind>
    private lateinit var titleView: TextView
    private lateinit var counterView: TextView
    private lateinit var statusView: TextView
    private lateinit var actionButton: MaterialButton
    private lateinit var nextButton: MaterialButton
    private lateinit var makerDoneButton: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dp = resources.displayMetrics.density
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding((24 * dp).toInt(), (32 * dp).toInt(), (24 * dp).toInt(), (24 * dp).toInt())
        }
        counterView = TextView(this)
        titleView = TextView(this).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f); gravity = Gravity.CENTER }
        statusView = TextView(this).apply { gravity = Gravity.CENTER }
        actionButton = MaterialButton(this)
        nextButton = MaterialButton(this, null, R.attr.materialButtonOutlinedStyle).apply {
            text = getString(R.string.action_next)
            setOnClickListener(LiveLocationClickListener3(this@LiveLocationSetupActivity, 0))
        }
        makerDoneButton = MaterialButton(this).apply {
            text = getString(R.string.done)
            setOnClickListener(DispatchClickListener(this@LiveLocationSetupActivity, this@LiveLocationSetupActivity, 9))
        }
        val close = MaterialButton(this, null, R.attr.materialButtonOutlinedStyle).apply {
            text = getString(R.string.close)
            setOnClickListener(LiveLocationClickListener3(this@LiveLocationSetupActivity, 1))
        }
        root.addView(counterView)
        root.addView(titleView, LinearLayout.LayoutParams(-1, -2).apply { topMargin = (16 * dp).toInt() })
        root.addView(statusView, LinearLayout.LayoutParams(-1, -2).apply { topMargin = (12 * dp).toInt() })
        root.addView(actionButton, LinearLayout.LayoutParams(-1, -2).apply { topMargin = (24 * dp).toInt() })
        root.addView(makerDoneButton, LinearLayout.LayoutParams(-1, -2).apply { topMargin = (8 * dp).toInt() })
        root.addView(nextButton, LinearLayout.LayoutParams(-1, -2).apply { topMargin = (8 * dp).toInt() })
        root.addView(close, LinearLayout.LayoutParams(-1, -2).apply { topMargin = (8 * dp).toInt() })
        setContentView(root)

        steps = PermissionKind.values().filter { isAvailable(this, it) && !isGranted(this, it) }
        // The extra names the step to start at; an unknown or already granted one starts at 0.
        val start = intent?.getStringExtra("step")
        stepIndex = steps.indexOfFirst { it.name == start }.coerceAtLeast(initialIndex)
        showCurrentStep()
    }

    override fun onResume() {
        super.onResume()
        // Back from a system screen or dialog: a step granted there is shown as done, then left.
        val step = shownStep ?: return
        if (!celebrating && isGranted(this, step)) {
            celebrating = true
            pendingStep = step
            statusView.text = "✓ " + getString(R.string.diag_perm_yes)
            handler.postDelayed(advanceTask, STABILITY.toLong())
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(advanceTask)
        super.onDestroy()
    }

    /** Shows the page of the step at [stepIndex], or closes the screen after the last one. */
    fun showCurrentStep() {
        if (stepIndex >= steps.size) {
            finish()
            return
        }
        val step = steps[stepIndex]
        shownStep = step
        counterView.text = "${stepIndex + 1}/${steps.size}"
        titleView.text = getString(labelRes(step))
        val granted = isGranted(this, step)
        statusView.text = (if (granted) "✓ " else "⚠ ") + getString(if (granted) R.string.diag_perm_yes else R.string.diag_perm_no)
        actionButton.text = getString(R.string.ok)
        actionButton.setOnClickListener(DispatchClickListener(this, step, 8))
        // The maker's autostart page can't be checked: the user confirms it by hand.
        makerDoneButton.visibility = if (step == PermissionKind.MAKER && !granted) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** Runs what the step needs: a permission request or the matching system settings screen. */
    fun runStepAction(step: PermissionKind) {
        when (step) {
            PermissionKind.LOCATION -> ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_CODE)
            PermissionKind.BACKGROUND -> if (Build.VERSION.SDK_INT >= 29)
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), REQUEST_CODE)
            PermissionKind.ACTIVITY -> if (Build.VERSION.SDK_INT >= 29)
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), REQUEST_CODE)
            PermissionKind.NOTIFICATIONS -> if (Build.VERSION.SDK_INT >= 33)
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
            PermissionKind.BATTERY -> startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:$packageName")))
            PermissionKind.SAVER -> startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
            PermissionKind.MAKER -> startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName")))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) onResume()
    }

    companion object {
        /** Index of the first step shown when no "step" extra names one. */
        @JvmField var initialIndex = 0

        /** How long a granted step stays on screen before the next one, in ms. */
        @JvmField var STABILITY = 900

        const val REQUEST_CODE = 7413

        /** Same label order as the setup list of LiveLocationDiagActivity (by ordinal). */
        fun labelRes(step: PermissionKind): Int = when (step.ordinal) {
            0 -> R.string.diag_perm_fine
            1 -> R.string.diag_perm_back
            2 -> R.string.diag_perm_activity
            3 -> R.string.diag_perm_show
            4 -> R.string.diag_perm_saver
            5 -> R.string.diag_perm_battery
            else -> R.string.diag_perm_maps
        }

        /** Whether the step exists on this device (version-dependent permissions). */
        fun isAvailable(ctx: Context, step: PermissionKind): Boolean = when (step) {
            PermissionKind.BACKGROUND, PermissionKind.ACTIVITY -> Build.VERSION.SDK_INT >= 29
            PermissionKind.NOTIFICATIONS -> Build.VERSION.SDK_INT >= 33
            else -> true
        }

        fun isGranted(ctx: Context, step: PermissionKind): Boolean {
            fun has(p: String) = ContextCompat.checkSelfPermission(ctx, p) == PackageManager.PERMISSION_GRANTED
            val pm = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager
            return when (step) {
                PermissionKind.LOCATION -> has(Manifest.permission.ACCESS_FINE_LOCATION)
                PermissionKind.BACKGROUND -> Build.VERSION.SDK_INT < 29 || has(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                PermissionKind.ACTIVITY -> Build.VERSION.SDK_INT < 29 || has(Manifest.permission.ACTIVITY_RECOGNITION)
                PermissionKind.NOTIFICATIONS -> Build.VERSION.SDK_INT < 33 || has(Manifest.permission.POST_NOTIFICATIONS)
                PermissionKind.BATTERY -> pm?.isIgnoringBatteryOptimizations(ctx.packageName) ?: true
                PermissionKind.SAVER -> !(pm?.isPowerSaveMode ?: false)
                PermissionKind.MAKER -> ctx.applicationContext.getSharedPreferences("ft_ll_setup", Context.MODE_PRIVATE)
                    .getBoolean("maker_ok", false)
            }
        }
    }
}
