/*
 * Admin: the running live streams (admin page "live_control.php"), opened from the admin
 * dashboard and the search. Lists them with LiveControlAdapter (rows filled by AdminUiTask 19
 * from the list answer, ApiResponseHandler 15), and runs the admin actions on a stream
 * (StreamActionCallback: end_stream, warn_host), whose answers CallbackDispatcher14 6 hands to
 * ActionTask5 12 (message, then refresh).
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ApiRequests
import app.core.ApiResponseHandler
import app.core.CallbackDispatcher14
import app.core.LiveControlAdapter
import app.core.PageScaffold
import app.core.SessionStore

class AdminLiveControlActivity : app.core.ActionHost() {
    companion object {
        const val NONE = 0
        const val LIST_PATH = "/ajax/api_admin_live.php?action=list"
        const val ACTION_PATH = "/ajax/api_admin_live.php?action="
    }

    lateinit var ui: PageScaffold
    lateinit var adapter: LiveControlAdapter
    @JvmField val rows = ArrayList<Any?>()
    @JvmField var items: ArrayList<Any?> = rows
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var token: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = PageScaffold(this, getString(R.string.string_7f130834), null, "live_control.php")
        setContentView(ui.root)
        adapter = LiveControlAdapter(this)
        ui.recyclerView.layoutManager = LinearLayoutManager(this)
        ui.recyclerView.adapter = adapter
        ui.callback = app.core.Action { refresh(); Unit }
        token = SessionStore(this).getAuthToken().orEmpty()
        if (token.isBlank()) { finish(); return }
        ui.showLoading(3, false)
        refresh()
    }

    /** Loads the running streams. */
    fun refresh() {
        ui.setRefreshing(true)
        ApiRequests.getRequest(this, token, LIST_PATH, ApiResponseHandler(15, this))
    }

    /** Posts an admin action on a stream; the answer shows successMsg and reloads the list. */
    fun performAction(action: String, successMsg: String, fields: Map<Any?, Any?>) {
        val form = LinkedHashMap<String, String>()
        for ((k, v) in fields) if (k != null && v != null) form[k.toString()] = v.toString()
        ApiRequests.postRequest(this, token, ACTION_PATH + action, form, CallbackDispatcher14(this, successMsg, 6))
    }

    fun runAdminAction(action: String, successMsg: String, fields: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        performAction(action, successMsg, fields as Map<Any?, Any?>)
    }
}
