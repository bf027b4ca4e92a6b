/*
 * The permissions cockpit: the state of the app's runtime permissions (camera, microphone,
 * location, notifications, contacts) with a tap to the system's app settings, and the switch
 * "show the device location in the list" (ft_prefs device_location_in_list, ActionHandler 1,
 * which also updates locationStatusView and flushes the location queue). Opened from the
 * settings, the search index (permissions) and the web links /berechtigungen, /permissions,
 * /cockpit.
 */
package me.velrator.friendstime

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.core.ActionHandler
import app.core.ActionHost

class PermissionsCockpitActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val DEFAULT_INDEX = 0
    }

    @JvmField var locationStatusView: TextView? = null
    @JvmField var list: LinearLayout? = null

    private val permissions: List<Pair<String, String>>
        get() {
            val l = mutableListOf(
                "📷" to Manifest.permission.CAMERA,
                "🎙" to Manifest.permission.RECORD_AUDIO,
                "📍" to Manifest.permission.ACCESS_FINE_LOCATION,
                "👥" to Manifest.permission.READ_CONTACTS,
            )
            if (Build.VERSION.SDK_INT >= 33) l.add("🔔" to Manifest.permission.POST_NOTIFICATIONS)
            return l
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scroll = ScrollView(this)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(16), dp(12), dp(16), dp(24))
        val back = TextView(this)
        back.text = "←"
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        back.setOnClickListener { finish() }
        root.addView(back)
        val rows = LinearLayout(this)
        rows.orientation = LinearLayout.VERTICAL
        list = rows
        root.addView(rows)
        val deviceOn = getSharedPreferences("ft_prefs", 0).getBoolean("device_location_in_list", false)
        val sw = SwitchCompat(this)
        sw.text = "📍"
        sw.isChecked = deviceOn
        sw.setOnCheckedChangeListener { _, checked -> ActionHandler(1, this).invoke(checked) }
        root.addView(sw)
        val status = TextView(this)
        status.text = getString(if (deviceOn) 2131965321 else 2131956975)
        locationStatusView = status
        root.addView(status)
        scroll.addView(root)
        setContentView(scroll)
    }

    override fun onResume() {
        super.onResume()
        refreshRows()
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    /** One row per permission: granted ✅ or not ⛔; a tap opens the app's system settings. */
    private fun refreshRows() {
        val rows = list ?: return
        rows.removeAllViews()
        for ((icon, permission) in permissions) {
            val granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
            val row = TextView(this)
            row.text = icon + "  " + permission.substringAfterLast('.') + "  " + (if (granted) "✅" else "⛔")
            row.minHeight = dp(48)
            row.setOnClickListener {
                runCatching {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
                }
            }
            rows.addView(row)
        }
    }
}
