/*
 * Shows the user's received pokes in a PageScaffold list and sends poke actions back. onCreate
 * builds the scaffold, attaches the adapter and refresh action, then calls loadPokes. loadPokes
 * enqueues the list request with ActionHandler as its callback. sendPoke posts one action per poke
 * id and records each id in handledIds before the request goes out.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.core.ActionHandler
import app.core.ApiRequests
import app.core.MultiLambda
import app.core.PageScaffold
import app.core.Poke
import app.core.PokesAdapter
import app.core.PokesRefreshAction
import app.core.SessionManager
import app.core.ThemedActivity

/**
 * “Pokes” — received pokes (API: /ajax/api_poke.php?action=list) and poke actions.
 */
class PokesActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val pokes = ArrayList<Poke>()
    @JvmField val callback = PokesAdapter(this)
    // Ids a poke action was already sent for; each id is sent once.
    val handledIds = LinkedHashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionManager(this)
        ui = PageScaffold(24, this, getString(2131960777), getString(2131960776))
        setContentView(ui.root)
        ui.setAdapter(callback)
        ui.reloadAction = PokesRefreshAction(this, 0)

        loadPokes()
    }

    override fun onDestroy() {
        // ui is a lateinit assigned in onCreate, so it is checked before any pending task is
        // cancelled.
        if (::ui.isInitialized) ui.cancelPendingTask()
        super.onDestroy()
    }

    // ── data load ─────────────────────────────────────────────────────────────

    fun loadPokes() {
        val authenticationToken = session.getAuthToken()
        if (authenticationToken.isNullOrBlank()) {
            ui.showNoAccess(getString(2131960773))
            return
        }

        // An empty list gets the full loading state; when pokes are already shown, only the
        // refresh indicator runs over them.
        if (pokes.isEmpty()) {
            ui.showContent(3, true)
        } else {
            ui.setRefreshing(true)
        }

        ApiRequests.enqueueRequest(this, ActionHandler(5, this), authenticationToken,
            "/ajax/api_poke.php?action=list", null, false)
    }

    // ── poke send ─────────────────────────────────────────────────────────────

    companion object {
        /** Read by the shared callbacks (ActionHandler 5). */
        const val DEFAULT_VALUE = 0

        // Sends the given poke action for a poke, at most once per poke id.
        @JvmStatic
        fun sendPoke(activity: PokesActivity, poke: Poke, action: String) {
            val id   = poke.id
            // A null token returns before the id is recorded, so that poke can still be sent on a
            // later attempt.
            val authenticationToken = activity.session.getAuthToken() ?: return
            // add returns false for an id already present, which drops repeat taps even while the
            // first request is still running.
            if (!activity.handledIds.add(id)) return

            val params = mapOf("action" to action, "id" to id.toString())
            ApiRequests.postRequest(activity, authenticationToken, "/ajax/api_poke.php", params,
                MultiLambda(activity, poke, action, 25))
        }
    }
}
