/*
 * "Spontan": tell friends you are free right now (a kind such as coffee, for some hours), see who
 * else is, and answer requests. The page is a PageScaffold list whose rows are view factories
 * (entries / viewFactories, Actions that build a row) shown by SpontanAdapter; LocationRunnable
 * (case 23) rebuilds them from the server's answer, StatusMenuTask runs the row actions
 * (status_set, status_clear, send, cancel) through sendAction / post / submit.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ActionHost
import app.core.FailureResult
import coil.load
import app.core.JsonOkResult
import app.core.MessageBanner
import app.core.PageScaffold
import app.core.SessionManager
import app.core.SpontanAdapter
import app.core.StatusMenuTask
import app.core.UserInfo2
import ft.LocationRunnable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class SpontanActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val DEFAULT_STATE = 0
        const val NONE = 0
        const val REQUEST_CODE = 0
        const val STABILITY = 0
        const val stable = 0
        @JvmField var initToken = 0

        private const val API_URL = "https://app.example/ajax/api_spontan.php"

        @JvmStatic
        fun parseUser(json: JSONObject): UserInfo2 = UserInfo2(
            json.optInt("id", json.optInt("user_id")),
            json.optString("display_name", json.optString("username")),
            json.optString("profile_pic", json.optString("avatar"))
        )

        @JvmStatic
        fun parseFriend(json: JSONObject): UserInfo2 = parseUser(json)
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val mainHandler = handler
    private val client = OkHttpClient()
    @JvmField var ui: PageScaffold? = null
    @JvmField var adapter: SpontanAdapter? = null
    /** The rows of the page, each an Action that builds its view. */
    @JvmField val entries = ArrayList<Any?>()
    @JvmField val viewFactories: List<Any?> = entries
    @JvmField val items = ArrayList<Any?>()
    @JvmField var friends: List<Any?> = ArrayList()
    @JvmField var members: List<Any?> = ArrayList()
    @JvmField var kinds: List<Any?> = listOf("coffee", "walk", "food", "sport", "talk", "party")
    @JvmField var hourOptions: List<Any?> = listOf(1, 2, 3, 4, 6, 8)
    @JvmField var labelOptions: List<Any?> = ArrayList()
    @JvmField var valueOptions: List<Any?> = ArrayList()
    @JvmField var selectedKind = "coffee"
    @JvmField var selectedHours = 2
    @JvmField var selectedLabel: String? = null
    @JvmField var selectedValue = 0
    @JvmField var loadCount = 0
    @JvmField var generation = 0
    @JvmField var busy = false
    @JvmField var sending = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val page = PageScaffold(this, getString(R.string.spontan_send), "")
        ui = page
        setContentView(page.root)
        val a = SpontanAdapter(this)
        adapter = a
        page.setAdapter(a)
        page.callback = StatusMenuTask(this, 0)
        reload()
    }

    private fun request(builder: Request.Builder): Request {
        SessionManager(this).getAuthToken()?.let { builder.header("Authorization", "Bearer $it") }
        return builder.build()
    }

    /** Loads the state (own status, friends who are free, requests); LocationRunnable 23 renders it. */
    fun reload() {
        if (busy) return
        busy = true
        ui?.setRefreshing(true)
        client.newCall(request(Request.Builder().url("$API_URL?action=state"))).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { busy = false; LocationRunnable(this@SpontanActivity, FailureResult(e), 23).run() }
            }
            override fun onResponse(call: Call, response: Response) {
                val text = try { response.body?.string() ?: "" } catch (e: IOException) { "" }
                val code = response.code
                response.close()
                val result = try { JsonOkResult(JSONObject(text)) } catch (e: Exception) { null }
                handler.post {
                    busy = false
                    generation++
                    LocationRunnable(this@SpontanActivity, result ?: FailureResult(text, code), 23).run()
                }
            }
        })
    }

    fun refresh() {
        reload()
    }

    /** A pick in a choice dialog changed the form: the rows are built again. */
    fun ensureApi() {
        generation++
        adapter?.notifyDataSetChanged()
    }

    /** Posts an action (status_set, status_clear, send, cancel) and reloads; message on success. */
    fun sendAction(action: String, successMessage: String?, params: Map<*, *>) {
        if (sending) return
        sending = true
        val form = FormBody.Builder().add("action", action)
        for ((k, v) in params) if (k != null && v != null) form.add(k.toString(), v.toString())
        client.newCall(request(Request.Builder().url(API_URL).post(form.build()))).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { sending = false; MessageBanner.showError(this@SpontanActivity, getString(R.string.spontan_send_failed)) }
            }
            override fun onResponse(call: Call, response: Response) {
                val json = try { JSONObject(response.body?.string() ?: "") } catch (e: Exception) { null }
                response.close()
                handler.post {
                    sending = false
                    if (isFinishing || isDestroyed) return@post
                    if (json != null && (json.optBoolean("success") || json.optBoolean("ok"))) {
                        if (!successMessage.isNullOrEmpty()) MessageBanner.showSuccess(this@SpontanActivity, successMessage)
                        reload()
                    } else {
                        MessageBanner.showError(this@SpontanActivity, json?.optString("message")?.takeIf { it.isNotEmpty() }
                            ?: getString(R.string.spontan_send_failed))
                    }
                }
            }
        })
    }

    fun post(action: String, successMessage: String?, params: Map<String, String>) = sendAction(action, successMessage, params)

    fun submit(action: String, successMessage: String?, params: Map<String, String>) = sendAction(action, successMessage, params)

    /** The label of a kind of meeting, as sent by the server ("coffee" -> "Coffee"). */
    fun kindLabel(kind: String?): String = kind?.replaceFirstChar { it.uppercase() } ?: ""

    fun createRow(sizeSp: Float, color: Int, text: String?, bold: Boolean): TextView {
        val tv = TextView(this)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        tv.setTextColor(color)
        tv.text = text ?: ""
        if (bold) tv.setTypeface(tv.typeface, android.graphics.Typeface.BOLD)
        return tv
    }

    fun loadAvatar(url: String?): ImageView {
        val size = ui?.dp(40) ?: 40
        val iv = ImageView(this)
        iv.layoutParams = LinearLayout.LayoutParams(size, size)
        if (!url.isNullOrEmpty()) iv.load(url)
        return iv
    }

    fun makeHeader(text: String): TextView = createRow(17f, ui?.textColor() ?: 0xFF000000.toInt(), text, true)

    fun makeHint(text: String): TextView = createRow(14f, ui?.hintColor() ?: 0xFF808080.toInt(), text, false)

    fun makeButton(label: String, action: StatusMenuTask): TextView =
        ui?.createButton(label, true, action) ?: createRow(15f, 0xFF000000.toInt(), label, true).also { v ->
            v.setOnClickListener { action.invoke() }
        }
}
