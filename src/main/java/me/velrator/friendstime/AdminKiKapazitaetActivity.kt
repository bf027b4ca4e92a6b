/*
 * Shows the AI capacity status as a list built by a ChipGroupBuilder inside a PageScaffold page.
 * onCreate secures the window, builds the page, attaches the builder's adapter and callback, and
 * starts loading. loadCapacity needs a token, shows a loading state only while no chips exist, and
 * queues the request with a DeleteCallback that carries a fresh id. capacityLabel turns a
 * CapacityStatus into display text, and formatCount rounds numbers for display.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ApiRequests
import app.core.CapacityStatus
import app.core.ChipGroupBuilder
import app.core.KiKapazitaetAction
import app.core.PageScaffold
import app.core.SessionManager
import ft.DeleteCallback
import app.core.ThemedActivity
import app.core.ChecksUtil

class AdminKiKapazitaetActivity : ThemedActivity() {
    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    lateinit var liste: ChipGroupBuilder
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is incremented before each request, so each callback gets a larger id than the one
     * before it.
     */
    var requestCounter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try { window?.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        session = SessionManager(this)
        ui = PageScaffold(
            this,
            getString(R.string.admin_ki_kapazitaet_title),
            getString(R.string.admin_ki_kapazitaet_subtitle)
        )
        setContentView(ui.root)
        liste = ChipGroupBuilder(this, ui)
        ui.recycler.layoutManager = LinearLayoutManager(this)
        ui.setAdapter(liste.adapter)
        ui.callback = KiKapazitaetAction(this, 0)
        loadCapacity()
    }

    override fun onDestroy() {
        // If onCreate failed before ui was assigned, reading the lateinit would throw. The try
        // block swallows that so onDestroy still finishes.
        try { ui.cancelPendingTask() } catch (_: Throwable) {}
        super.onDestroy()
    }

    fun loadCapacity() {
        val token = session.getAuthToken()
        // Without a token, the page shows the no-access message and no request is sent.
        if (token == null) {
            ui.showNoAccess(getString(R.string.admin_no_access))
            return
        }
        val requestId = ++requestCounter
        // A refresh that happens while chips are already listed does not switch the page to the
        // loading state.
        if (liste.chips.isEmpty()) ui.showContent(5, false)
        ApiRequests.enqueueRequest(this, DeleteCallback(this, requestId, 6), token, "/ajax/api_admin_ki_kapazitaet.php", null, true)
    }

    /**
     * Any status other than these three gets the generic "other" label.
     */
    fun capacityLabel(status: CapacityStatus): String = when (status) {
        CapacityStatus.allow -> getString(R.string.admin_kachel_allow)
        CapacityStatus.throttle -> getString(R.string.admin_kachel_throttle)
        CapacityStatus.deny -> getString(R.string.admin_ki_denied)
        else -> getString(R.string.admin_ki_status_other)
    }

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val defaultCode = 0
        /**
         * Math.round returns a Long and rounds halves up, so 2.5 gives 3, 2.4 gives 2 and -2.5
         * gives -2.
         */
        fun formatCount(value: Double): String =
            ChecksUtil.formatInteger(Math.round(value))
    }
}
