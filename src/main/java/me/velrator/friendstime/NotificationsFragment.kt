/*
 * Shows the signed-in user's notifications as a list with date sections, category tabs, swipe
 * actions and a deferred, undoable delete. Loads go through NotificationApi into `notifications`.
 * refreshList then filters that list by the selected tab, sorts it into date sections and groups
 * matching reactions or comments, and diffs the result into `shownItems`, which the adapter reads.
 * While the fragment is resumed, the list reloads from the top on a timer and on real-time
 * "notification" signals. Removed items wait in `hiddenIds` until their snackbar closes or the
 * fragment pauses. Nothing loads unless onViewCreated found an auth token and set `viewReady`.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import app.core.AdapterCallback
import app.core.Action
import app.core.ResultCallback4
import app.core.AppNotification
import app.core.DispatchingLongClickListener
import app.core.FilterChangeListener
import app.core.Fonts
import app.core.SignalCallback
import app.core.UiActionTask2
import app.core.UnitValue
import app.ui.ActionDispatcher
import app.core.FragmentClickListener
import app.ui.FtUtils
import app.core.InfiniteScrollListener
import app.core.ItemDiffCallback
import app.core.JsonResponseCallback4
import app.core.JsonResponseCallback6
import app.core.CallbackDispatcher6
import app.core.MessageBanner
import app.core.NotifGroup
import app.core.NotificationAdapter
import app.core.NotificationApi
import app.core.NotificationCategories
import app.core.NotificationCategory
import app.core.PostingCallback
import app.core.RecyclerFragmentTask
import app.core.RequestUtils
import app.core.SessionStore
import app.core.StickyHeaderDecoration
import app.core.SwipeActionCallback
import app.core.SwipeRefreshHelper
import app.core.fadeIn
import app.core.fadeOut
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * `notifications` holds the loaded items minus those removed with undo, and refreshList rebuilds
 * everything shown from it; `shownItems` is the same list object the adapter holds, so it is only
 * changed in place.
 */
class NotificationsFragment : Fragment() {

    lateinit var recycler: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var loader: ProgressBar
    lateinit var emptyView: LinearLayout

    lateinit var tabs: TabLayout
    lateinit var session: SessionStore
    lateinit var client: NotificationApi
    @JvmField val notifications = ArrayList<AppNotification>()
    /**
     * Mixed list: section label strings, single AppNotification items and NotifGroup entries, in
     * display order.
     */
    @JvmField val shownItems = ArrayList<Any>()
    lateinit var adapter: NotificationAdapter
    /**
     * Makes the layout animation in refreshList run once; onPause resets it, so the animation
     * plays again after the screen comes back.
     */
    @JvmField var didAutoScroll = false

    @JvmField var snackbar: Snackbar? = null
    /**
     * Set only at the end of onViewCreated, after every lateinit field is assigned; the loaders,
     * the refresh task and the signal listener check it so they never touch unset views.
     */
    @JvmField var viewReady = false
    /**
     * Blocks a second loadMore while one is in flight; onDestroyView clears it so a new view can
     * page again.
     */
    @JvmField var loadingMore = false
    @JvmField var endReached = false
    @JvmField var page = 0
    @JvmField var nextPage = 0
    @JvmField var filter: NotificationCategory = NotificationCategory.ALL
    /**
     * 30 seconds between automatic reloads.
     */
    @JvmField val refreshIntervalMs = 30_000L
    @JvmField var selectedIndex: Int = -1

    /**
     * Both the page size for loadMore and the lower bound of the limit in loadPage.
     */
    @JvmField val pageSize = 30
    /**
     * Every delayed UI job goes through this main-thread handler, so the single
     * removeCallbacksAndMessages(null) in onDestroyView cancels the refresh loop, posted signal
     * reloads and the collapse task together.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Ids already taken out of the list whose delete is not yet sent; loadPage and loadMore count
     * them so the server's offsets still line up.
     */
    @JvmField val hiddenIds = mutableSetOf<Int>()
    /**
     * Ids whose delete request has been enqueued; deleteNotification checks it so an id is sent at
     * most once even when both the snackbar callback and onPause try.
     */
    @JvmField val deletingIds = mutableSetOf<Int>()

    // ── Echtzeit-Signale ─────
    @JvmField val signalEnabled = lazy { ActionDispatcher(this, 7).invoke() as Boolean }
    // A "notification" signal reloads the list from the top on the main thread (like the
    // periodic refresh), as long as the view is set up.
    @JvmField val signalListener: (SignalSocket.Signal) -> Unit = { signal ->
        if (signal.kind == "notification") handler.post { if (viewReady) loadPage(true) }
    }

    // Reloads the list every refreshIntervalMs while the fragment is resumed; onPause removes it.
    @JvmField val refreshTask: Runnable = object : Runnable {
        override fun run() {
            // Returning here also ends the loop, because the task only re-posts itself on the line
            // below.
            if (!viewReady) return
            loadPage(true)
            // Re-posting itself keeps the loop going; onResume schedules the first run one
            // interval later, not at once.
            handler.postDelayed(this, refreshIntervalMs)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onDestroyView() {
        // Passing null removes every pending post on this handler, not just refreshTask.
        handler.removeCallbacksAndMessages(null)
        // A manual dismiss is not the undo action, so the snackbar callback still sends the
        // pending delete.
        snackbar?.dismiss()
        snackbar = null
        loadingMore = false
        // Cleared so a later view can delete the same ids again.
        deletingIds.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshTask)
        // Unregistering errors are ignored, so a broken socket cannot stop the pause.
        if (signalEnabled.value as Boolean) {
            try { SignalSocket.signalAbmelden(signalListener) } catch (_: Throwable) { }
        }
        // Lets the entry animation play again on the next fill.
        didAutoScroll = false
        // Dismissing here already triggers the delete for the snackbar's item; deletingIds keeps
        // the loop below from sending it a second time.
        snackbar?.dismiss()
        snackbar = null

        // Zurückgestellte Löschungen festschreiben
        if (hiddenIds.isNotEmpty()) {
            // Iterates a snapshot, so changes to hiddenIds during the loop cannot disturb the
            // iteration.
            val toDelete = hiddenIds.toList()
            for (id in toDelete) deleteNotification(id)
        }
    }

    override fun onResume() {
        super.onResume()
        // When onViewCreated bailed out for lack of a token, neither the socket nor the timer
        // starts.
        if (!viewReady) return

        // Echtzeit: bei offenem Screen verbinden
        if (signalEnabled.value as Boolean) {
            try {
                SignalSocket.start(requireContext())
                SignalSocket.beiSignal(signalListener)
            } catch (_: Throwable) { }
        }

        // The first automatic reload comes one interval after resuming; onViewCreated handles the
        // initial load.
        handler.postDelayed(refreshTask, refreshIntervalMs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        session = SessionStore(requireContext())
        // Without a token the method stops here: views, adapter and listeners stay unset and
        // `viewReady` stays false, so every guarded method does nothing.
        val token = session.authToken ?: return
        client = NotificationApi(token)

        recycler = view.findViewById(R.id.notifRecycler)
        swipeRefresh = view.findViewById(R.id.notifSwipeRefresh)
        loader = view.findViewById(R.id.notifLoader)
        emptyView = view.findViewById(R.id.notifEmpty)
        tabs = view.findViewById(R.id.notifTabs)

        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.setHasFixedSize(true)
        // With no item animator, diff updates appear instantly instead of animating.
        recycler.itemAnimator = null

        // The adapter receives `shownItems` itself, not a copy. Its first callback hands a
        // notification id and adapter position to removeWithUndo, and its second reloads the list.
        adapter = NotificationAdapter(
            shownItems,
            client,
            ResultCallback4 { id, position -> removeWithUndo(id as Int, position as Int) },
            Action { reload() }
        )
        recycler.adapter = adapter

        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        // Pull-to-refresh does a full reload, including the badge counts.
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh) { reload() }

        tabs.removeAllTabs()
        val tAll = tabs.newTab(); tAll.text = getString(R.string.notifications_filter_all); tAll.tag = NotificationCategory.ALL; tabs.addTab(tAll)
        val tUnread = tabs.newTab(); tUnread.text = getString(R.string.notifications_filter_unread); tUnread.tag = NotificationCategory.UNREAD; tabs.addTab(tUnread)
        val tMentions = tabs.newTab(); tMentions.text = getString(R.string.notifications_cat_mentions); tMentions.tag = NotificationCategory.MENTIONS; tabs.addTab(tMentions)
        val tReactions = tabs.newTab(); tReactions.text = getString(R.string.notifications_cat_reactions); tReactions.tag = NotificationCategory.REACTIONS; tabs.addTab(tReactions)
        val tFriends = tabs.newTab(); tFriends.text = getString(R.string.notifications_cat_friends); tFriends.tag = NotificationCategory.FRIENDS; tabs.addTab(tFriends)
        val tGroups = tabs.newTab(); tGroups.text = getString(R.string.notifications_cat_groups); tGroups.tag = NotificationCategory.GROUPS; tabs.addTab(tGroups)
        val tSystem = tabs.newTab(); tSystem.text = getString(R.string.notifications_cat_system); tSystem.tag = NotificationCategory.SYSTEM; tabs.addTab(tSystem)

        // 1. Zuletzt gewählte Kategorie wiederherstellen
        val prefs = requireContext().getSharedPreferences("ft_notif_filter_v1", Context.MODE_PRIVATE)
        // A missing preference falls back to "ALL".
        val savedKey = prefs.getString("last", "ALL") ?: "ALL"
        // A stored name that is no longer a valid category falls back to ALL instead of throwing.
        filter = try { NotificationCategory.valueOf(savedKey) } catch (_: Exception) { NotificationCategory.ALL }
        // Tab entsprechend auswählen
        val selIdx = filter.code
        // getTabAt returns null for an index out of range, and then no tab is selected here.
        tabs.getTabAt(selIdx)?.select()

        // 2. Auf Filter-Änderungen reagieren
        tabs.addOnTabSelectedListener(FilterChangeListener(this, prefs))

        // 3. Long-Press auf Tabs
        for (i in 0 until tabs.tabCount) {
            // Tabs without a view or a category tag are skipped.
            val tab = tabs.getTabAt(i) ?: continue
            val tabView = tab.view ?: continue
            val cat = tabs.getTabAt(i)?.tag as? NotificationCategory ?: continue
            // Gives screen-reader users a described long-click action that triggers the same
            // long-click listener as a touch long-press.
            ViewCompat.replaceAccessibilityAction(
                tabView,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                tabView.context.getString(R.string.notifications_tab_long_press_hint),
                AccessibilityViewCommand { v, _ -> v.performLongClick() }
            )
            tabView.setOnLongClickListener(DispatchingLongClickListener(this, cat, 22))
        }

        val slideLeft = ContextCompat.getColor(requireContext(), R.color.ftBlue)
        val slideRight = ContextCompat.getColor(requireContext(), R.color.ftPink)
        // Paint for the label text drawn under a swiped row.
        val slideText = Paint().apply {
            color = ContextCompat.getColor(requireContext(), R.color.ftWhite)
            isAntiAlias = true
            // Converts 13sp to pixels for the current display density and font scale.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 13f, resources.displayMetrics
            )
            typeface = Fonts.boldTypeface
        }
        // Passes the blue colour with the mark-as-read label and the pink colour with the delete
        // label, each pair together.
        val swipeCallback = SwipeActionCallback(
            this,
            slideLeft, slideText, getString(R.string.swipe_mark_read),
            slideRight, getString(R.string.slide_delete)
        )
        ItemTouchHelper(swipeCallback).attachToRecyclerView(recycler)

        // The decoration reads the adapter to draw section headers.
        recycler.addItemDecoration(StickyHeaderDecoration(adapter))

        // Infinite scroll
        recycler.addOnScrollListener(
            InfiniteScrollListener(this)
        )

        view.findViewById<View>(R.id.fabMarkAllRead)?.let { fab ->
            try {
                // Uses the button's content description as its tooltip; any error here is ignored.
                TooltipCompat.setTooltipText(fab, fab.contentDescription)
            } catch (_: Throwable) { }
        }
        view.findViewById<MaterialButton>(R.id.fabMarkAllRead)?.setOnClickListener(FragmentClickListener(this, 0))

        view.findViewById<ImageButton>(R.id.notifBackBtn)?.setOnClickListener(FragmentClickListener(this, 1))

        // Set only after all fields are ready; the first loadPage(false) shows the skeleton while
        // the list is empty.
        viewReady = true
        loadPage(false)
    }

    // ── Laden ────────────────────────────────────────────────────────

    fun reload() {
        // Resets `page`, then loads from the top without the refresh flag.
        page = 0
        loadPage(refresh = false)
        // Zähler ebenfalls auffrischen
        fetchBadgeCounts()
    }

    // ── Header-Zähler ──────────────────────────
    fun fetchBadgeCounts() {
        // Skipped before setup and when the session has lost its token.
        if (!viewReady) return
        val token = session.authToken ?: return
        val httpClient by lazy { OkHttpClient() }
        // Authenticates with the session token as a bearer header.
        val request = Request.Builder()
            .url("https://social.example/ajax/api_header_counts.php?action=counts")
            .header("Authorization", "Bearer $token")
            .build()
        // The asynchronous response goes to JsonResponseCallback4, which is bound to this fragment
        // through SignalCallback.
        httpClient.newCall(request).enqueue(JsonResponseCallback4(27, SignalCallback(this, 0)))
    }

    fun loadPage(refresh: Boolean) {
        if (!viewReady) return
        // The skeleton only shows on a first, non-refresh load, so timed and signal reloads keep
        // the current list visible.
        if (!refresh && notifications.isEmpty()) {
            view?.findViewById<View>(R.id.notifSkeleton)?.visibility = View.VISIBLE
            loader.visibility = View.GONE
        }

        // Reloads everything seen so far in one request. With 12 loaded and 3 hidden the sum is
        // 15, raised to 30; with 80 and 40 the sum is 120, capped at 100.
        val limit = (hiddenIds.size + notifications.size).coerceIn(pageSize, 100)

        // Only non-refresh loads advance `nextPage`, which loadMore passes on to its callback.
        if (!refresh) nextPage++

        client.loadNotifications(
            0,
            limit,
            CallbackDispatcher6(this, refresh, limit, 4)
        )
    }

    fun loadMore() {
        // An empty list blocks paging, so a first load must come before any further pages.
        if (!viewReady || loadingMore || endReached || notifications.isEmpty()) return
        // Set before the request so repeated scroll events cannot start a second page.
        loadingMore = true
        // Captures the current value for the callback before anything else can change the field.
        val nextPage = nextPage
        // Offset = geladene plus zum Löschen zurückgestellte Benachrichtigungen
        client.loadNotifications(
            notifications.size + hiddenIds.size,
            pageSize,
            PostingCallback(this, nextPage, 1)
        )
    }

    // ── Löschen (mit Undo) ──────────────────────────────────────────

    fun removeWithUndo(id: Int, position: Int) {
        val idx = notifications.indexOfFirst { it.id == id }
        // The id is already gone, so the row at that position is only rebound and no second
        // snackbar appears.
        if (idx < 0) { adapter.notifyItemChanged(position); return }

        // `idx` is remembered so undo can put the item back in the same slot.
        val item = notifications.removeAt(idx)
        hiddenIds.add(id)
        refreshList()

        // Without a view there is nowhere to show an undo, so the delete is sent at once.
        val rootView = view
        if (rootView == null) {
            deleteNotification(id)
            return
        }

        val sb = Snackbar.make(rootView, getString(R.string.deleted), Snackbar.LENGTH_LONG)
        sb.setAction(getString(R.string.undo)) { _ ->
            notifications.add(idx, item)
            hiddenIds.remove(id)
            refreshList()
        }
        // Dismissed any way but by "undo": the deferred delete is sent now.
        sb.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (event != DISMISS_EVENT_ACTION) deleteNotification(id)
            }
        })
        val accentColor = ContextCompat.getColor(requireContext(), R.color.ftBlue)
        sb.setActionTextColor(accentColor)
        // Only the newest snackbar is kept. Showing a new one dismisses the old one as not undone,
        // so that earlier item's delete is sent.
        snackbar = sb
        sb.show()
    }

    fun deleteNotification(id: Int) {
        // add returns false for an id already present, so a repeat call returns without a second
        // request.
        if (!deletingIds.add(id)) return

        // The callback gets the id, so the response can be matched to this notification.
        val callback = PostingCallback(this, id, 0)
        val body = FormBody.Builder().add("notif_id", id.toString()).build()
        // A form POST carrying `notif_id`, authenticated with the API client's token.
        RequestUtils.enqueue(
            RequestUtils.buildRequest(
                "https://social.example/ajax/api_notifications.php?action=delete",
                client.authToken,
                "POST",
                body
            ),
            JsonResponseCallback6(4, callback)
        )
    }


    /**
     * The button of an empty list: 0 loads again; 1 (reactions) opens the feed, 2 (friends) the
     * friend search and 3 (groups) the groups, through MainActivity's routes.
     */
    fun emptyAction(kind: Int): Action = Action {
        // Kind 0 is the retry button of the ALL tab.
        if (kind == 0) {
            reload()
        } else {
            // Any kind other than 1 or 2 opens the groups route; nothing happens if the host is
            // not a MainActivity.
            val route = when (kind) { 1 -> "home"; 2 -> "find_friends"; else -> "groups" }
            (activity as? MainActivity)?.openTarget(route, null)
        }
        // The action's return value is the Unit instance.
        UnitValue.INSTANCE
    }

    companion object {
        /**
         * Types in these two sets are the only ones that can be merged into a group.
         */
        @JvmField val LIKE_TYPES = setOf("like", "post_like", "reaction", "comment_reaction", "story_reaction")
        val COMMENT_TYPES = setOf("comment", "post_comment", "comment_reply")

        /** Fügt eine Sektion zur Liste hinzu, gruppiert gleichartige Reaktions-Benachrichtigungen. */
        fun addSection(out: ArrayList<Any>, ctx: NotificationsFragment, label: String, items: ArrayList<AppNotification>) {
            // An empty bucket adds neither a header nor items.
            if (items.isEmpty()) return
            // The label string becomes the section header row.
            out.add(label)
            // A single item cannot form a group.
            if (items.size < 2) { out.addAll(items); return }

            // Nur gruppieren wenn 2+ Likes/Kommentare auf denselben Beitrag
            val grouped = ArrayList<Any>()
            // Keyed by category and referenceId; the linked map keeps the order in which keys were
            // first seen.
            val groupMap = LinkedHashMap<Pair<String, Int>, ArrayList<AppNotification>>()

            // First pass: collects grouping candidates and skips items with another type or no
            // referenceId.
            for (item in items) {
                val category = when {
                    item.type in LIKE_TYPES -> "likes"
                    item.type in COMMENT_TYPES -> "comments"
                    else -> null
                } ?: continue
                val refId = item.referenceId ?: continue
                groupMap.getOrPut(Pair(category, refId)) { ArrayList() }.add(item)
            }

            // IDs die bereits in einer Gruppe gelandet sind
            val usedIds = groupMap.values.filter { it.size >= 2 }.flatten().map { it.id }.toSet()

            // Second pass: each group is emitted once, at the place of its first member, and its
            // other members are dropped. For [like on post 5, comment on 9, like on post 5,
            // follow], the output is [group of two likes on 5, comment on 9, follow].
            val seen = mutableSetOf<Pair<String, Int>>()
            for (item in items) {
                val category = when {
                    item.type in LIKE_TYPES -> "likes"
                    item.type in COMMENT_TYPES -> "comments"
                    else -> null
                }
                val refId = item.referenceId
                // A key with only one member does not group, so that item stays on its own.
                if (category != null && refId != null && groupMap[Pair(category, refId)].orEmpty().size >= 2) {
                    val key = Pair(category, refId)
                    if (key !in seen) {
                        seen.add(key)
                        val group = groupMap[key]!!
                        // The preview image comes from the first member that has a non-blank one.
                        // Icon, subtitle and link come from the first member, with a bell icon and
                        // an empty subtitle as defaults.
                        grouped.add(NotifGroup(
                            category,
                            refId,
                            group,
                            group.firstOrNull { !it.previewImage.isNullOrBlank() }?.previewImage,
                            group.firstOrNull()?.icon ?: "🔔",
                            group.firstOrNull()?.subtitle ?: "",
                            group.firstOrNull()?.linkUrl
                        ))
                    }
                } else {
                    grouped.add(item)
                }
            }
            out.addAll(grouped)
        }
    }

    fun refreshList() {
        val allItems = notifications

        // Erst nach Kategorie filtern
        val filtered = when (filter) {
            // ALL uses the loaded list as is, UNREAD keeps unread items, and every other tab keeps
            // items whose type maps to the category's key.
            NotificationCategory.ALL -> allItems
            NotificationCategory.UNREAD -> allItems.filter { !it.isRead }
            else -> {
                val cat = filter.key
                allItems.filter { NotificationCategories.categoryFor(it.type) == cat }
            }
        }

        // Dann nach Datum gruppieren - alles in einem Durchlauf
        val sections = if (filtered.isEmpty()) emptyList() else {
            // Timestamps are parsed in this fixed pattern as device-local time.
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.GERMANY)
                .apply { timeZone = java.util.TimeZone.getDefault() }
            // Truncates the current time to local midnight, the start of today.
            val cal = java.util.Calendar.getInstance()
            cal.set(java.util.Calendar.HOUR_OF_DAY, 0); cal.set(java.util.Calendar.MINUTE, 0)
            cal.set(java.util.Calendar.SECOND, 0); cal.set(java.util.Calendar.MILLISECOND, 0)
            val todayStart = cal.timeInMillis
            // 86,400,000 ms is 24 hours, so this is yesterday's midnight.
            val yesterdayStart = todayStart - 86_400_000L
            // 604,800,000 ms is 7 days before today's midnight.
            val weekStart = todayStart - 604_800_000L

            val today = ArrayList<AppNotification>()
            val yesterday = ArrayList<AppNotification>()
            val thisWeek = ArrayList<AppNotification>()
            val older = ArrayList<AppNotification>()

            for (item in filtered) {
                // A missing or unparsable timestamp becomes -1 and lands in "older".
                val time = try { sdf.parse(item.createdAt ?: "")?.time ?: -1L } catch (_: Exception) { -1L }
                when {
                    time < 0 -> older.add(item)
                    time >= todayStart -> today.add(item)
                    time >= yesterdayStart -> yesterday.add(item)
                    time >= weekStart -> thisWeek.add(item)
                    else -> older.add(item)
                }
            }

            // Sections always come in the order today, yesterday, this week, older, and empty ones
            // are left out.
            val out = ArrayList<Any>()
            addSection(out, this, getString(R.string.notifications_section_today), today)
            addSection(out, this, getString(R.string.notifications_section_yesterday), yesterday)
            addSection(out, this, getString(R.string.notifications_section_this_week), thisWeek)
            addSection(out, this, getString(R.string.notifications_section_older), older)
            out
        }

        // The diff callback gets its own copy of the old items, because `shownItems` is refilled
        // before the result is dispatched.
        val oldItems = ArrayList(shownItems)
        val result = DiffUtil.calculateDiff(
            ItemDiffCallback(oldItems, sections)
        )
        // Refilled in place, since the adapter reads this same list object.
        shownItems.clear()
        shownItems.addAll(sections)
        result.dispatchUpdatesTo(adapter)

        if (shownItems.isEmpty()) {
            val context = requireContext()
            // The display name fills the mentions text and its button action; when the session has
            // none, a fallback string is used.
            val uName = session.username ?: getString(R.string.profile_fallback_username)
            when (filter) {
                // Each tab has its own empty state. UNREAD and SYSTEM show no button; the others
                // reload or open a related screen.
                NotificationCategory.ALL -> FtUtils.showEmptyState(
                    emptyView,
                    R.drawable.ic_menu_bell_outline, getString(R.string.empty_no_notifications), getString(R.string.empty_notifications_desc),
                    getString(R.string.btn_try_again),
                    emptyAction(0)
                )
                NotificationCategory.UNREAD -> FtUtils.showEmptyState(
                    emptyView,
                    R.drawable.ic_menu_notifications_outline, getString(R.string.notifications_empty_unread), getString(R.string.empty_no_notifications),
                    null,
                    null
                )
                NotificationCategory.MENTIONS -> FtUtils.showEmptyState(
                    emptyView,
                    R.drawable.ic_menu_notifications_outline, getString(R.string.notifications_empty_mentions), getString(R.string.empty_notifications_mentions_desc, uName),
                    getString(R.string.empty_notifications_mention_btn),
                    UiActionTask2(uName, this, 27)
                )
                NotificationCategory.REACTIONS -> FtUtils.showEmptyState(
                    emptyView,
                    R.drawable.ic_notif_reaction_outline, getString(R.string.notifications_empty_reactions), getString(R.string.empty_notifications_reactions_desc),
                    getString(R.string.empty_notifications_reactions_btn),
                    emptyAction(1)
                )
                NotificationCategory.FRIENDS -> FtUtils.showEmptyState(
                    emptyView,
                    R.drawable.ic_friends_alt_outline, getString(R.string.notifications_empty_friends), getString(R.string.empty_notifications_friends_desc),
                    getString(R.string.empty_notifications_friends_btn),
                    emptyAction(2)
                )
                NotificationCategory.GROUPS -> FtUtils.showEmptyState(
                    emptyView,
                    R.drawable.ic_menu_notifications_outline, getString(R.string.notifications_empty_groups), getString(R.string.empty_notifications_groups_desc),
                    getString(R.string.empty_notifications_groups_btn),
                    emptyAction(3)
                )
                NotificationCategory.SYSTEM -> FtUtils.showEmptyState(
                    emptyView,
                    R.drawable.ic_menu_notifications_outline, getString(R.string.notifications_empty_system), getString(R.string.empty_notifications_system_desc),
                    null,
                    null
                )
            }
            emptyView.fadeIn()
        } else {
            emptyView.fadeOut()
        }

        // Liste beim ersten Befüllen animiert einblenden
        if (!didAutoScroll && shownItems.isNotEmpty()) {
            didAutoScroll = true
            // Skipped when the reduced-motion accessibility preference is on.
            if (!requireContext().applicationContext.getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE).getBoolean("reduced_motion", false)) {
                try {
                    recycler.layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.ftui_layout_anim_fade_up)
                    recycler.scheduleLayoutAnimation()
                } catch (_: Exception) { }
            }
        }

        // Posted 300 ms after every rebuild on the shared handler, so onDestroyView cancels it
        // along with everything else.
        val collapseTask = RecyclerFragmentTask(this, 0)
        handler.postDelayed(collapseTask, 300L)

    }

    // ── Benachrichtigungsanzahl anzeigen ─────────────────────────────
    fun showCount(count: Int) {
        // Shows the total count, formatted into a localized string, as a success banner.
        MessageBanner.showSuccess(requireContext(), getString(R.string.fmt_notifications_total, count))
    }
}
