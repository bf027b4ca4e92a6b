package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ApiClient
import app.core.PageScaffold
import app.core.PageScaffold.UI_ACTION_RELOAD
import app.core.PageScaffold.UI_ACTION_MANUAL
import app.core.SessionManager
import app.core.StatusChipRow
import app.core.ThemedActivity

class AdminStatistikActivity : ThemedActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    lateinit var list: StatusChipRow
    val handler = Handler(Looper.getMainLooper())
    var requestCounter = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (ignored: Throwable) {}
        }
        session = SessionManager(this)
        ui = PageScaffold(
            this,
            getString(R.string.admin_statistics_title),
            getString(R.string.admin_statistics_subtitle)
        )
        setContentView(ui.root)
        list = StatusChipRow(this, ui)
        ui.recyclerView.layoutManager = LinearLayoutManager(this)
        ui.setAdapter(list.adapter)
        // Both the reload and the manual action refetch the statistics.
        ui.onAction = { if (it == UI_ACTION_RELOAD || it == UI_ACTION_MANUAL) loadStatistics() }
        loadStatistics()
    }

    override fun onDestroy() {
        runCatching { ui.cancelPendingTask() }
        super.onDestroy()
    }

    fun loadStatistics() {
        val token = session.authToken
        if (token == null) { ui.showNoAccess(getString(R.string.admin_api_login_required)); return }
        // The counter lets the callback ignore replies from earlier, superseded requests.
        val request = ++requestCounter
        // The loading placeholder appears only before any rows exist, so reloads keep the old
        // figures visible.
        if (list.rows.isEmpty()) ui.showLoading(5, false)
        ApiClient.enqueueRequest(this, { response, error ->
            if (request != requestCounter) return@enqueueRequest
            val rows = parseStatisticsResponse(response, error)
            list.rows.apply { clear(); addAll(rows) }
            ui.scrollToTopAndRefreshHeader()
            // The action button is shown after every reply, including failed ones.
            ui.setActionButtonVisible(true)
            // The same empty text is used for an empty result and for a failed request.
            ui.setEmptyText(getString(R.string.admin_statistics_empty))
            ui.showContent(if (list.rows.isEmpty()) UI_STATE_EMPTY else UI_STATE_CONTENT)
        }, token, "/ajax/api_app_admin.php?action=statistik", null, true)
    }
}
