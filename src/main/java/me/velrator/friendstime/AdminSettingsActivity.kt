/*
 * Lists, searches and edits system settings through the admin ops API. Typing in the search field
 * stores query and schedules loadSettings after a 350 ms pause. Reloads and saves also go through
 * loadSettings, and each load takes a new requestCounter value so only the newest reply updates
 * items. saveSetting posts one key/value pair and reloads when its request completes. The two
 * regexes classify setting keys by their names.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import app.core.AdminSettingsAdapter
import app.core.ApiClient
import app.core.ApiRequests
import app.core.PageScaffold
import app.core.PageScaffold.UI_ACTION_RELOAD
import app.core.SessionManager
import app.core.ThemedActivity
import ft.DeleteCallback
import java.net.URLEncoder

class AdminSettingsActivity : ThemedActivity() {
    companion object {
        /**
         * Case-sensitive, and only the alternatives ending in $ are tied to the key's end. For
         * example, 'push_token' can match _token$ while 'token_expiry' cannot, though
         * 'token_expiry' contains 'expiry' from PUBLIC_KEY_PATTERN. 'API_KEY' matches nothing
         * here.
         */
        @JvmField val SECRET_KEY_PATTERN = "(secret|passw|_pass$|private|_token$|_token_cache$|access_token|refresh_token|api_key|apikey|server_key|client_key|smtp_user|credential|webhook)".toRegex()
        val PUBLIC_KEY_PATTERN = "(expires|expiry|public|publishable)".toRegex()
    }

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<Any>()
    @JvmField val adapter = AdminSettingsAdapter(this)
    @JvmField var pending = false
    @JvmField var query = ""
    @JvmField var requestCounter = 0
    /** Set from the list reply's "can_write"; without it the rows show no edit buttons. */
    @JvmField var canWrite = false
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
            "system_settings.php",
            getString(R.string.admin_settings_title)
        )
        setContentView(ui.root)
        ui.setAdapter(adapter)
        ui.onAction = { if (it == UI_ACTION_RELOAD) loadSettings() }
        ui.addTextField({ value ->
            query = value.toString()
            // Clears every pending message on this handler, so only the last keystroke of a burst
            // leads to a load: typing at 0 ms and 200 ms loads once, at 550 ms.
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
        if (token.isNullOrBlank()) {
            ui.setRefreshing(false); ui.showNoAccess(getString(R.string.error_admin_login_required)); return
        }
        // The first load shows the loading state; later loads leave the rows in place and only set
        // the refresh indicator.
        if (items.isEmpty()) ui.showLoading(6, false) else ui.setRefreshing(true)
        // The query is form-encoded, so 'smtp host' is sent as q=smtp+host.
        val path = "/ajax/api_admin_ops.php?res=settings&action=list&q=" + URLEncoder.encode(query, "UTF-8")
        val request = ++requestCounter
        // DeleteCallback kind 9 posts the reply to AdminTaskRunnable, which drops stale replies
        // (request != requestCounter), fills items with category headers and rows and shows them.
        ApiRequests.enqueueRequest(this, DeleteCallback(this, request, 9), token, path, null, false)
    }

    fun saveSetting(key: String, value: String) {
        // Without a token nothing is sent and no reload happens.
        val token = session.authToken ?: return
        ApiClient.postRequest(this, token, "/ajax/api_admin_ops.php?res=settings&action=set", mapOf("key" to key, "value" to value)) { loadSettings() }
    }
}
