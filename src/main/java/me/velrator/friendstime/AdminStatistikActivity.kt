/*
 * Shows a read-only admin statistics list from the app admin API. onCreate builds the
 * PageScaffold, attaches the StatusChipRow adapter to its RecyclerView and triggers the first
 * load. Reload and manual actions both call loadStatistics again. Each call takes a new
 * requestCounter value so the reply handler can ignore answers to earlier calls.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ApiRequests
import app.core.PageScaffold
import app.core.PageScaffold.UI_ACTION_RELOAD
import app.core.PageScaffold.UI_ACTION_MANUAL
import app.core.SessionManager
import app.core.StatusChipRow
import app.core.ThemedActivity
import ft.DeleteCallback

class AdminStatistikActivity : ThemedActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    lateinit var list: StatusChipRow
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var requestCounter = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE hides the screen from screenshots and recent-app previews; errors from
        // setFlags are swallowed.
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
        ui.onAction = { if (it == UI_ACTION_RELOAD || it == UI_ACTION_MANUAL) loadStatistics() }
        loadStatistics()
    }

    override fun onDestroy() {
        // runCatching keeps a failing or uninitialized ui from stopping super.onDestroy.
        runCatching { ui.cancelPendingTask() }
        super.onDestroy()
    }

    fun loadStatistics() {
        val token = session.authToken
        // Only null counts as logged out; a blank token is still sent.
        if (token == null) { ui.showNoAccess(getString(R.string.admin_api_login_required)); return }
        val request = ++requestCounter
        // The loading state appears only while no rows exist, so a reload keeps the current rows
        // visible.
        if (list.rows.isEmpty()) ui.showLoading(5, false)
        // DeleteCallback kind 10 posts the reply to AdminTaskRunnable, which drops superseded
        // replies (request != requestCounter), fills list.rows and sets the empty text.
        ApiRequests.enqueueRequest(this, DeleteCallback(this, request, 10), token, "/ajax/api_app_admin.php?action=statistik", null, true)
    }
}
