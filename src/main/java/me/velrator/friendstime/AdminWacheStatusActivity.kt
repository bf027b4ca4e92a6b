package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ApiRequests
import app.core.CheckLevel
import app.core.ChipGroupBuilder
import app.core.PageScaffold
import app.core.SessionManager
import app.core.ThemedActivity
import ft.DeleteCallback

/**
 * The admin "Wache" (watch) status: last run of the server watch, open and recent alarms, the
 * state of every server. Opened from the admin tiles (AdminKachelnView, WACHE). The answer of
 * api_admin_wache.php goes through DeleteCallback kind 14 to AdminTaskRunnable, which fills
 * [listAdapter] with the rows and uses [formatDate] and [describeStatus].
 */
class AdminWacheStatusActivity : ThemedActivity() {
    companion object {
        const val zeroConstant = 0
    }

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    lateinit var listAdapter: ChipGroupBuilder
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val handler = mainHandler
    @JvmField var requestCounter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the admin data out of screenshots; failures are ignored.
        try { window?.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        session = SessionManager(this)
        ui = PageScaffold(this, getString(R.string.admin_wache_title), getString(R.string.admin_wache_subtitle))
        setContentView(ui.root)
        listAdapter = ChipGroupBuilder(this, ui)
        ui.recycler.layoutManager = LinearLayoutManager(this)
        ui.setAdapter(listAdapter.adapter)
        ui.setOnRefresh { loadStatus() }
        loadStatus()
    }

    override fun onDestroy() {
        try { ui.cancelPendingTask() } catch (_: Throwable) {}
        super.onDestroy()
    }

    /** Asks for the watch status; the reply is matched to the newest request by its number. */
    fun loadStatus() {
        val token = session.getAuthToken()
        if (token == null) {
            ui.showNoAccess(getString(R.string.admin_no_access))
            return
        }
        val requestId = ++requestCounter
        if (listAdapter.chips.isEmpty()) ui.showContent(5, false)
        ApiRequests.enqueueRequest(this, DeleteCallback(this, requestId, 14), token, "/ajax/api_admin_wache.php", null, true)
    }

    /** Server times ("2026-12-16 10:05:00") as German date and time; unreadable values stay as they are. */
    fun formatDate(value: String?): String =
        AdminUserInsightActivity.formatDate(value) ?: value?.takeIf { it.isNotBlank() && it != "null" } ?: "–"

    /** The word for a traffic-light level of the watch. */
    fun describeStatus(level: CheckLevel?): String = app.core.ChecksUtil.describeStatus(this, level)
}
