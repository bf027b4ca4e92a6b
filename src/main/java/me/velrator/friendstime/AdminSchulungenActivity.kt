/*
 * Shows a read-only admin list of trainings fetched from the app admin API. onCreate builds the
 * PageScaffold, puts the StatusChipRow adapter into its RecyclerView and starts the first load.
 * Reload and manual actions both call loadTrainings again. Every load takes a new requestCounter
 * value, so only the newest reply fills list.rows.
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

class AdminSchulungenActivity : ThemedActivity() {
    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_VALUE = 0
    }

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    lateinit var list: StatusChipRow
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var requestCounter = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and recent-app previews. Any Throwable
        // from setFlags is swallowed, so the screen still opens.
        window?.let { window ->
            try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (ignored: Throwable) {}
        }
        session = SessionManager(this)
        ui = PageScaffold(
            this,
            getString(R.string.admin_schulungen_title),
            getString(R.string.admin_schulungen_subtitle)
        )
        setContentView(ui.root)
        list = StatusChipRow(this, ui)
        ui.recyclerView.layoutManager = LinearLayoutManager(this)
        ui.setAdapter(list.adapter)
        ui.onAction = { if (it == UI_ACTION_RELOAD || it == UI_ACTION_MANUAL) loadTrainings() }
        loadTrainings()
    }

    override fun onDestroy() {
        // runCatching also absorbs the exception from reading ui if onCreate ended before ui was
        // assigned.
        runCatching { ui.cancelPendingTask() }
        super.onDestroy()
    }

    fun loadTrainings() {
        val token = session.authToken
        // Only a null token counts as logged out here; a blank token is still sent.
        if (token == null) { ui.showNoAccess(getString(R.string.admin_api_login_required)); return }
        val request = ++requestCounter
        if (list.rows.isEmpty()) ui.showLoading(5, false)
        // DeleteCallback kind 8 posts the reply to AdminTaskRunnable, which drops superseded
        // replies (request != requestCounter), fills list.rows and sets the empty text.
        ApiRequests.enqueueRequest(this, DeleteCallback(this, request, 8), token, "/ajax/api_app_admin.php?action=schulungen", null, true)
    }
}
