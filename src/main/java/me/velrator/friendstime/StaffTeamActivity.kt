/*
 * The staff ("team") start screen: the own staff profile (ajax/api_staff.php?action=me: role,
 * level, permissions), answered through JsonCallback 22 into showTeam, and the entries to the
 * admin pages, the admin dashboard and the guardian (StaffNavCallback 0..2). Reached from the
 * search index (staff_team) for team members.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.JsonCallback
import app.core.SessionManager
import app.core.StaffNavCallback
import com.google.android.material.button.MaterialButton
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class StaffTeamActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val INITIAL = 0
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var infoBox: LinearLayout? = null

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
        val info = LinearLayout(this)
        info.orientation = LinearLayout.VERTICAL
        infoBox = info
        root.addView(info)
        root.addView(navButton("🗂", 0))
        root.addView(navButton("📊", 1))
        root.addView(navButton("🛡", 2))
        scroll.addView(root)
        setContentView(scroll)
        loadTeam()
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    private fun navButton(label: String, kind: Int): MaterialButton {
        val b = MaterialButton(this)
        b.text = label
        b.setOnClickListener { StaffNavCallback(this, kind).invoke() }
        return b
    }

    /** GET api_staff.php?action=me with the session token; the reply goes to showTeam. */
    fun loadTeam() {
        val token = SessionManager(this).getAuthToken() ?: return
        val request = Request.Builder().url("https://app.example/ajax/api_staff.php?action=me")
            .header("Authorization", "Bearer $token").build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { JsonCallback(22, this@StaffTeamActivity).invoke(JSONObject()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    JSONObject(response.body?.string() ?: "")
                } catch (e: Exception) {
                    JSONObject()
                } finally {
                    response.close()
                }
                handler.post { JsonCallback(22, this@StaffTeamActivity).invoke(json) }
            }
        })
    }

    /** Shows role, level and permissions of the staff profile (or the server's message). */
    fun showTeam(json: JSONObject) {
        val box = infoBox ?: return
        box.removeAllViews()
        val staff = json.optJSONObject("staff") ?: json
        if (!json.optBoolean("success", false)) {
            box.addView(line(json.optString("message", "—"), false))
            return
        }
        box.addView(line(staff.optString("role", ""), true))
        if (staff.has("level")) box.addView(line("Level " + staff.optInt("level"), false))
        val perms = staff.optJSONArray("perms") ?: staff.optJSONArray("permissions")
        if (perms != null) {
            for (i in 0 until perms.length()) box.addView(line("• " + perms.optString(i), false))
        }
    }

    private fun line(text: String, bold: Boolean): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.setPadding(0, dp(4), 0, dp(4))
        if (bold) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            tv.setTypeface(tv.typeface, Typeface.BOLD)
        }
        return tv
    }
}
