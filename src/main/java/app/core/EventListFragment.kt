package app.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import me.velrator.friendstime.EventCreateActivity
import me.velrator.friendstime.R
import me.velrator.ftui.FtuiChipGroup

class EventListFragment : BrowseFragment() {
    @JvmField var adapter: EventAdapter? = null
    @JvmField var requestCounter = 0
    /**
     * setupContent sets this, so the onResume right after it returns without reloading; every
     * later resume reloads.
     */
    private var skipNextResume = true

    // Chip filtra (sve / pozvani) iznad liste.
    private var filterGroup: FtuiChipGroup? = null
    /**
     * Restored from STATE_INVITES in onCreate and saved in onSaveInstanceState, so the chosen
     * filter survives recreation.
     */
    private var invitesOnly: Boolean = false
    // Cached count invited pozivnica za chip 2 label; -1 dok nije poznat.
    @JvmField var invitedCount: Int = -1

    override fun getTitle(): String = "📅"
    override fun getHint(): String = if (invitesOnly) "✉️" else "📅"
    override fun getButtonText(): String = getString(R.string.event_create)
    override fun getErrorTitle(): String = getString(if (invitesOnly) R.string.events_invites_empty_title else R.string.events_empty_title)
    override fun getErrorMessage(): String = getString(if (invitesOnly) R.string.events_invites_empty_text else R.string.events_empty_text)
    override fun getEmptyTitle(): String = getString(R.string.events_empty_subtitle)
    override fun getSubtitle(): String = getString(R.string.tab_events)
    override fun getIconResId(): Int = R.drawable.ic_calendar

    /** The header button opens the event creation screen. */
    override fun onHeaderButtonClick() {
        startActivity(Intent(requireContext(), EventCreateActivity::class.java))
    }

    override fun setupContent() {
        skipNextResume = true
        recycler.layoutManager = LinearLayoutManager(requireContext())
        adapter = EventAdapter(
            requireContext(),
            ActionRunner(this, 0),
            ActionRunner(this, 1),
        )
        recycler.adapter = adapter
        recycler.layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_fade_in)

        // Filter chip-group se ubacuje u LinearLayout parent, ispred liste.
        filterGroup = null
        // Any failure while inserting the chip group leaves filterGroup null, and
        // updateFilterChips then returns early.
        runCatching {
            val svr = swipeRefresh
            val parent = svr.parent as? LinearLayout
            if (parent != null) {
                val cg = me.velrator.ftui.FtuiChipGroup(requireContext())
                cg.setSelectionMode(0)
                cg.setAllowEmptySelection(false)
                cg.onSelectionChanged = ValueTransform { ids ->
                    applyInvitesFilter((ids as? Collection<*>)?.contains("invited") == true)
                    Unit
                }
                // Inserting at swipeRefresh's own index pushes it down, so the chips sit directly
                // above the list.
                val swrIdx = parent.indexOfChild(svr)
                parent.addView(cg, swrIdx, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT))
                filterGroup = cg
                updateFilterChips()

                // Sakrij filter bar kad je invites filter aktivan.
                parent.findViewById<View>(R.id.layoutFilterBar)?.visibility =
                    if (invitesOnly) View.GONE else View.VISIBLE
            }
        }.onFailure {
            filterGroup = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { invitesOnly = it.getBoolean(STATE_INVITES, invitesOnly) }
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // A null adapter means setupContent has not run, so there is no list to reload.
        if (adapter != null) {
            loadData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_INVITES, invitesOnly)
    }

    fun updateFilterChips() {
        val cg = filterGroup ?: return
        val ctx = context ?: return
        val chips = mutableListOf<ChipModel>()
        // ChipModel(key, label, icon, content description)
        chips += ChipModel("all", ctx.getString(R.string.events_filter_title_all), 0, null)
        // The count goes into the label only above 0; with 0 or -1 (unknown) the plain label is
        // used.
        val inviteLabel = if (invitedCount > 0)
            ctx.getString(R.string.events_filter_invited_count, invitedCount)
        else
            ctx.getString(R.string.events_filter_invited)
        // The count chip shows from 0 up and is hidden only while the count is -1; with 3 invites
        // both the label and the chip show 3.
        val countLabel = if (invitedCount >= 0) ctx.getString(R.string.events_filter_count_chip, invitedCount) else null
        chips += ChipModel("invited", inviteLabel, R.drawable.ic_invite, countLabel)
        // The selected chip follows invitesOnly, so a restored filter is shown as selected.
        cg.populateChips(chips, setOf(if (invitesOnly) "invited" else "all"))
    }

    override fun loadData() {
        // invites_only: scope=invited u URL-u, inace upcoming.
        val token = session.authToken() ?: run { swipeRefresh.isRefreshing = false; return }
        // Each load gets a fresh id; a reply of an older load is dropped.
        val reqId = ++requestCounter
        val scope = if (invitesOnly) "invited" else "upcoming"
        // Parses the reply's events (ResultCallback4.Dispatch 20): first the open invitations
        // count, then the list (null on failure).
        val baseCb = ResultCallback4.Dispatch(
            ValueTransform { items -> onEventsLoaded(reqId, items as? List<*>); Unit },
            ValueTransform { open -> if (reqId == requestCounter) { invitedCount = open as? Int ?: -1; updateFilterChips() }; Unit },
            20,
        )
        val requestUrl = buildString {
            append("https://app.example/ajax/api_event.php?action=list")
            append("&scope=")
            append(if (scope == "invited") "invited" else "upcoming")
            // A single request asks for at most 50 events.
            append("&limit=50")
        }
        // The reply arrives on the main thread: the JSON answer, or null with an error text.
        ApiClient.enqueueRequest(requireContext(), { json: org.json.JSONObject?, _: String? ->
            if (isAdded) baseCb.invoke(json)
            Unit
        }, token, requestUrl, null, true)
    }

    /** Loads the list again (the adapter's reload action). */
    fun reload() {
        loadData()
    }

    /** Shows the loaded events; null means the load failed. */
    private fun onEventsLoaded(reqId: Int, items: List<*>?) {
        if (!isAdded || reqId != requestCounter) return
        val a = adapter ?: return
        if (items == null) {
            showLoadError(a.itemCount > 0)
            return
        }
        a.events.clear()
        a.events.addAll(items)
        a.notifyDataSetChanged()
        recycler.scheduleLayoutAnimation()
        updateEmptyState(items.isEmpty())
    }

    /**
     * Shows only invitations (true) or all upcoming events. Reloads only when the filter really
     * changes; reselecting the same chip does nothing.
     */
    fun applyInvitesFilter(newInvites: Boolean) {
        if (newInvites != invitesOnly) {
            invitesOnly = newInvites
            loadData()
            updateFilterTexts()
        }
    }

    /** The empty and error texts depend on the filter, so they are set again when it changes. */
    private fun updateFilterTexts() {
        val root = view ?: return
        root.findViewById<android.widget.TextView>(R.id.emptyHint)?.text = getHint()
        root.findViewById<android.widget.TextView>(R.id.errorTitle)?.text = getErrorTitle()
        root.findViewById<android.widget.TextView>(R.id.errorHint)?.text = getErrorMessage()
    }

    companion object {
        private const val STATE_INVITES = "ev_filter_invites_only"
    }
}
