package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import app.core.AdminSettingsAdapter
import app.core.ApiClient
import app.core.PageScaffold
import app.core.PageScaffold.UI_ACTION_RELOAD
import app.core.SessionManager
import app.core.ThemedActivity
import java.net.URLEncoder

class AdminSettingsActivity : ThemedActivity() {
    companion object {
        @JvmField val SECRET_KEY_PATTERN = "(secret|passw|_pass$|private|_token$|_token_cache$|access_token|refresh_token|api_key|apikey|server_key|client_key|smtp_user|credential|webhook)".toRegex()
        val PUBLIC_KEY_PATTERN = "(expires|expiry|public|publishable)".toRegex()
    }

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    val handler = Handler(Looper.getMainLooper())
    val items = ArrayList<Any>()
    val adapter = AdminSettingsAdapter(this)
    var pending = false
    var query = ""
    var requestCounter = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (ignored: Throwable) {}
        }
        session = SessionManager(this)
        ui = PageScaffold(
            this,
            getString(R.string.admin_settings_title),
            getString(R.string.admin_settings_subtitle),
            manualHref = "system_settings.php",
            manualTitle = getString(R.string.admin_settings_title)
        )
        setContentView(ui.root)
        ui.setAdapter(adapter)
        ui.onAction = { if (it == UI_ACTION_RELOAD) loadSettings() }
        ui.addTextField({ value ->
            query = value
            // Debounce: every keystroke clears all pending callbacks on this handler and schedules
            // one reload. Only the last edit within 350 ms triggers a request.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ loadSettings() }, 350)
        }, getString(R.string.admin_settings_search_hint))
        loadSettings()
    }

    override fun onDestroy() {
        ui.cancelPendingTask()
        super.onDestroy()
    }

    fun loadSettings() {
        val token = session.authToken
        // A blank token counts as missing. The refresh indicator is stopped so it does not keep
        // spinning.
        if (token.isNullOrBlank()) {
            ui.setRefreshing(false); ui.showNoAccess(getString(R.string.error_admin_login_required)); return
        }
        // The placeholder shows only on the first load. Later loads keep the rows and show the
        // refresh indicator.
        if (items.isEmpty()) ui.showLoading(6, false) else ui.setRefreshing(true)
        // The query is URL-encoded so spaces, "&" or "#" cannot break the query string. For
        // example, "a&b" is sent as "a%26b".
        val path = "/ajax/api_admin_ops.php?res=settings&action=list&q=" + URLEncoder.encode(query, "UTF-8")
        val request = ++requestCounter
        ApiClient.enqueueRequest(this, { response, error ->
            pending = false
            // Stale replies are dropped before touching the UI. A finished or destroyed activity
            // also ignores its reply.
            if (request != requestCounter) return@enqueueRequest
            if (isFinishing || isDestroyed) return@enqueueRequest
            ui.setRefreshing(false)
            val parsed = parseAdminListResponse(response, error)
            items.clear(); items.addAll(parsed.rows)
            adapter.submit(parsed.rows)
            ui.showContent(if (parsed.rows.isEmpty()) UI_STATE_EMPTY else UI_STATE_CONTENT)
        }, token, path, null, false)
    }

    fun saveSetting(key: String, value: String) {
        val token = session.authToken ?: return
        // After saving, the list is reloaded so the shown values come from the server.
        ApiClient.postRequest(this, token, "/ajax/api_admin_ops.php?res=settings&action=set", mapOf("key" to key, "value" to value)) { loadSettings() }
    }
}
