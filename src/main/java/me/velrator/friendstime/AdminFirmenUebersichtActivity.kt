/*
 * Shows staff a searchable list of companies. Each change of the search text stores the query and
 * reloads, and the scaffold's callback reloads as well. searchListener opens
 * AdminFirmenAntraegeActivity with the company id as org_id; that screen then switches to the
 * "alle" filter and loads the request detail. Every list request is tagged with an increasing
 * counter and handled by DeleteCallback.
 */
package me.velrator.friendstime

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import app.core.ApiRequests
import app.core.AdminCompanyOverviewAdapter
import app.core.PageScaffold
import app.core.SessionManager
import ft.DeleteCallback
import app.core.ThemedActivity
import java.net.URLEncoder

/**
 * Staff-only searchable overview of companies. The list is loaded with the
 * current search text as `q`.
 */
class AdminFirmenUebersichtActivity : ThemedActivity() {
    // ---------- UI ----------
    lateinit var ui: PageScaffold

    // ---------- Data ----------
    @JvmField val items = ArrayList<Any>()

    // ---------- State ----------
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    lateinit var session: SessionManager
    /**
     * Incremented before each request, so every search or reload gets a new, higher id.
     */
    @JvmField var requestCounter = 0
    /**
     * Starts empty, so the first load sends an empty q parameter.
     */
    @JvmField var query: String = ""

    // ---------- Networking ----------
    /** The company list; a tapped row opens AdminFirmenAntraegeActivity with its org_id. */
    @JvmField val searchListener = AdminCompanyOverviewAdapter(this)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (_: Throwable) {
        }

        session = SessionManager(this)

        ui = PageScaffold(
            this,
            getString(R.string.admin_firmen_title),
            getString(R.string.admin_firmen_hint),
            "firma_antraege.php?f=alle",
            getString(R.string.admin_firmen_title)
        )
        setContentView(ui.root)

        ui.setAdapter(searchListener)

        ui.callback = app.core.Action { loadFirms() }

        val searchHint = getString(R.string.admin_firmen_search_hint)
        // Each text change stores the query and fires a new request at once.
        ui.addTextField({ text: Any? ->
            query = text?.toString().orEmpty()
            loadFirms()
        }, searchHint)

        loadFirms()
    }

    override fun onDestroy() {
        ui.cancelPendingTask()
        super.onDestroy()
    }

    companion object {
        const val zeroValue = 0
    }

    // ---------- Load list ----------

    fun loadFirms() {
        // Without a usable token, refreshing stops and a no-access state is shown. An empty list
        // shows the content loading state, and a filled list shows the refresh indicator.
        val tok = session.getAuthToken()
        if (tok.isNullOrBlank()) {
            ui.setRefreshing(false)
            ui.showNoAccess(getString(R.string.no_access))
            return
        }
        if (items.isEmpty()) {
            ui.showContent(5, false)
        } else {
            ui.setRefreshing(true)
        }
        val currentReqId = ++requestCounter
        // The query is encoded as UTF-8 form data. For example, "Müller & Co" becomes
        // "M%C3%BCller+%26+Co".
        val encodedQuery = URLEncoder.encode(query, "UTF-8")
        val url = "/ajax/api_admin_firma.php?res=firmen&action=list&q=$encodedQuery"
        ApiRequests.enqueueRequest(this, DeleteCallback(this, currentReqId, 4), tok, url, null, true)
    }

}
