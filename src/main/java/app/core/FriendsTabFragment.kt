/*
 * Drives a two-tab friends screen: one tab lists friends with a local search filter and the other
 * shows an activity feed. onViewCreated builds the API clients from the session token, wires the
 * tabs, adapters and search box, and then calls loadFriends. loadFriends starts two parallel
 * fetches, for requests and for friends, whose callbacks share one lock and several BooleanHolder
 * and ResultHolder2 objects, so the follow-up task is posted on the main thread once, after both
 * have answered. applyFilter rebuilds displayItems, the list the friends adapter reads, from
 * friends, allFriends and searchKey. onResume and onPause start and stop a delayed refresh on
 * mainHandler.
 */
package app.core
import app.ui.FriendItem

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import me.velrator.friendstime.R
import java.util.Locale

/** Tabbed screen with the friends list and the friend-activity feed. */
class FriendsTabFragment : Fragment() {
    lateinit var session: SessionManager
    lateinit var client: FriendsApiClient
    lateinit var activityClient: ActivityClient
    lateinit var tabs: TabLayout
    lateinit var recycler: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var loader: ProgressBar
    lateinit var emptyView: LinearLayout
    @JvmField var contentContainer: LinearLayout? = null
    lateinit var friendsAdapter: FriendsAdapter2
    @JvmField var activityAdapter: FriendActivityAdapter? = null
    @JvmField var searchInput: EditText? = null
    @JvmField var noResultsView: TextView? = null
    @JvmField var currentTab = ListMode.FRIENDS
    /**
     * Passed by reference to FriendsAdapter2 in onViewCreated, so it is cleared and refilled in
     * place and never reassigned.
     */
    @JvmField val displayItems = ArrayList<Any>()
    @JvmField var friends: List<FriendItem> = emptyList()
    /**
     * Starts as the same empty list as friends; matchesQuery searches it and it supplies the
     * second section of displayItems.
     */
    @JvmField var allFriends: List<FriendItem> = friends
    @JvmField var query = ""
    /**
     * Below this many entries in allFriends the search field is hidden and searchKey stays empty,
     * so no filtering happens.
     */
    @JvmField val minSearchCount = 5

    /** Activity-feed items as served. */
    @JvmField val activityItems = ArrayList<ActivityItem2>()

    /** Autoupdate runs on the UI thread. */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted in onResume and removed in onPause, so it is only pending while the fragment is
     * resumed.
     */
    @JvmField val refreshTask = RefreshTask2(10, this)

    /** Trimmed, lower-cased search text without a leading "@"; empty while the list is too short to search. */
    val searchKey: String
        get() = if (allFriends.size >= minSearchCount) {
            // For example, with five or more friends, a query of " @Anna " gives "anna".
            query.trim().removePrefix("@").lowercase(Locale.ROOT)
        } else {
            ""
        }

    fun loadFriends() {
        // The isInitialized check covers onViewCreated returning early without a token, which
        // leaves client unset. Calls made while the activity tab is showing, or after the view is
        // gone, do nothing.
        if (currentTab != ListMode.FRIENDS || !isAdded || view == null || !::client.isInitialized) return

        val ctx = requireContext()
        // The spinner only replaces the list when there is nothing to show yet. A refresh with
        // data already on screen keeps the list visible.
        updateLoadingState(friends.isEmpty() && allFriends.isEmpty())
        // Birthdays and badges are only requested when a token is present. Their results go to the
        // handlers built here and are not coordinated with the two fetches below.
        session.authToken?.let { authToken ->
            BirthdayApi.fetchBirthdays(authToken, MainNavigationAction(this, 0))

            val badgesHandler = DispatchLambda(7, this)
            val request = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_friend_badges.php?action=list")
                .header("Authorization", "Bearer $authToken")
                .build()
            HttpClientProvider.getDefaultClient(ctx).newCall(request).enqueue(JsonResponseCallback4(16, ResultCallback2 { badgesHandler.invoke(it) }))
        }

        // Each fetch result holder stays null until its callback fires, and postWhenReady waits
        // for both. releaseLock is the one-shot "posted" flag. notifyRequests and notifyFriends
        // are set when the matching fetch returns null. notifyReady is passed through as the done
        // state.
        val requestsResult = ResultHolder2()
        val friendsResult = ResultHolder2()
        val notifyReady = BooleanHolder()
        val notifyRequests = BooleanHolder()
        val notifyFriends = BooleanHolder()
        val releaseLock = BooleanHolder()
        val lock = Any()
        val handler = Handler(Looper.getMainLooper())

        // The two callbacks get mirrored arguments: each has its own result and failure flag as
        // source and flagB, and the other's as other and state. Either callback can therefore
        // complete the pair, whichever order the responses arrive in.
        client.fetchByAction(FriendsFetchCallback(
            lock = lock,
            flagA = notifyReady,
            flagB = notifyRequests,
            source = requestsResult,
            handler = handler,
            other = friendsResult,
            flagD = releaseLock,
            fragment = this,
            state = notifyFriends,
            ctx = ctx,
            0
        ), "requests")

        client.fetchFriends(FriendsFetchCallback(
            lock = lock,
            flagA = notifyReady,
            flagB = notifyFriends,
            source = friendsResult,
            handler = handler,
            other = requestsResult,
            flagD = releaseLock,
            fragment = this,
            state = notifyRequests,
            ctx = ctx,
            1
        ))
    }

    fun reloadCurrentTab() {
        when (currentTab) {
            ListMode.FRIENDS -> loadFriends()
            ListMode.ACTIVITY -> loadActivity()
        }
    }

    /**
     * Unlike loadFriends, this does not check currentTab, so a call from any tab reloads the first
     * page of 50 entries from offset 0.
     */
    fun loadActivity() {
        if (!isAdded || view == null || !::activityClient.isInitialized) return

        val ctx = requireContext()
        updateLoadingState(activityItems.isEmpty())
        activityClient.loadPage(offset = 0, limit = 50, CallbackDispatcher7(this, ctx, 7))
    }

    /** Applies the current [query] to [allFriends] and refreshes the adapter + no-results hint. */
    fun applyFilter() {
        val ctx = context ?: return
        val key = searchKey
        // An empty key keeps every entry of allFriends, so the second section always holds the
        // full list when no search is active.
        val filtered = if (key.isEmpty()) allFriends else allFriends.filter {
            matchesQuery(it, key)
        }
        displayItems.clear()
        // The first section only appears while not searching. For example, with 3 entries in
        // friends and 8 in allFriends and an empty key, displayItems holds header(3), 3 items,
        // header(8), 8 items. With the key "an", it holds only one header and the matching
        // entries.
        if (key.isEmpty() && friends.isNotEmpty()) {
            displayItems.add(SectionHeader(ctx.getString(2131954052), friends.size))
            displayItems.addAll(friends)
        }
        if (filtered.isNotEmpty()) {
            displayItems.add(SectionHeader(ctx.getString(2131954043), filtered.size))
            displayItems.addAll(filtered)
        }
        // The whole list is replaced, so item-level change notifications cannot be used here.
        friendsAdapter.notifyDataSetChanged()
        updateNoResults()
    }

    fun showNoFriends() {
        FileTransferUtils.showInfoEmptyState(emptyView, 2131231088, getString(2131954036), getString(2131954035), null, null)
    }

    fun showActionEmptyState() {
        FileTransferUtils.showInfoEmptyState(
            emptyView, 2131231092, getString(2131954039), getString(2131954038), getString(2131954037),
            MainNavigationAction(this, 4)
        )
    }

    fun showErrorState(message: String) {
        val retry = MainNavigationAction(this, 1)
        val ctx = emptyView.context
        FileTransferUtils.showWarningEmptyState(emptyView, ctx.getString(2131954047), message, ctx.getString(2131954050), retry)
    }

    fun setEmptyVisible(z: Boolean) {
        emptyView.visibility = if (z) View.VISIBLE else View.GONE
    }

    /** While loading, the spinner stands in for the list. */
    fun updateLoadingState(loading: Boolean) {
        recycler.visibility = if (loading) View.GONE else View.VISIBLE
        loader.visibility = if (loading) View.VISIBLE else View.GONE
        // Finishing a load does not bring the empty view back; the show* methods and
        // setEmptyVisible decide that.
        if (loading) setEmptyVisible(false)
    }

    /** Selects the inner tab at index (0 friends, 1 activity) when there is one. */
    fun openTab(index: Int) {
        // tabs is unset when onViewCreated returned early without a token, hence the check.
        if (::tabs.isInitialized) tabs.getTabAt(index)?.select()
    }

    /** A tapped activity entry opens its post, or else the profile of its user. */
    fun onActivityItemClick(item: ActivityItem2) {
        val context = context ?: return
        val postId = item.postId
        // A positive post id takes precedence. An entry with neither a positive post id nor a
        // positive user id does nothing when tapped.
        if (postId != null && postId > 0) {
            context.startActivity(android.content.Intent(context, me.velrator.friendstime.PostDetailActivity::class.java).putExtra("post_id", postId))
        } else if (item.userId > 0) {
            context.startActivity(android.content.Intent(context, me.velrator.friendstime.ProfileActivity::class.java).putExtra("user_id", item.userId))
        }
    }

    /** Shows the "no hits" hint only while actively searching and nothing matches. */
    fun updateNoResults() {
        val isFriendsTab = currentTab == ListMode.FRIENDS
        val key = searchKey
        searchInput?.visibility = if (isFriendsTab && allFriends.size >= minSearchCount) View.VISIBLE else View.GONE
        // The hint can only appear on the friends tab with a non-empty key. For example, the key
        // "zz" with no name or username containing it shows the hint; the activity tab always
        // hides it.
        val anyMatch = !isFriendsTab || key.isEmpty() || allFriends.any {
            matchesQuery(it, key)
        }
        noResultsView?.visibility = if (!anyMatch) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_friends_tabbed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        session = SessionManager(ctx)
        // Without a token, none of the clients, views or listeners below are set up and no load
        // starts.
        val token = session.authToken ?: return
        client = FriendsApiClient(token)
        activityClient = ActivityClient(token)

        tabs = view.findViewById(2131363025)
        recycler = view.findViewById(2131363786)
        swipeRefresh = view.findViewById(2131363788)
        loader = view.findViewById(2131363784)
        emptyView = view.findViewById(2131363780)

        tabs.removeAllTabs()
        // Each tab's tag holds its ListMode, which identifies the tab independently of its
        // position.
        tabs.newTab().apply {
            text = getString(2131954043)
            tag = ListMode.FRIENDS
            tabs.addTab(this)
        }
        tabs.newTab().apply {
            text = getString(2131954053)
            tag = ListMode.ACTIVITY
            tabs.addTab(this)
        }
        tabs.addOnTabSelectedListener(EmissionHandler(3, this))

        view.findViewById<View>(R.id.modern_title_search)?.setOnClickListener(FragmentClickListener3(this, 0))

        loader.setVisibility(View.GONE)
        contentContainer = recycler.parent as? LinearLayout

        // The friends adapter is installed first. activityAdapter is only created here and is not
        // attached to the recycler in this method.
        val gridAdapter = FriendsAdapter2(displayItems, client, MainNavigationAction(this, 2))
        friendsAdapter = gridAdapter
        activityAdapter = FriendActivityAdapter(activityItems, ValueTransform { onActivityItemClick(it as ActivityItem2); UnitValue.INSTANCE })

        recycler.layoutManager = LinearLayoutManager(ctx)
        recycler.adapter = gridAdapter
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh, MainNavigationAction(this, 3))

        // Reset so that a recreated view does not keep filtering with a query whose text is no
        // longer in the field.
        query = ""
        searchInput = view.findViewById(2131363022)
        noResultsView = view.findViewById(2131363023)
        view.findViewById<View>(R.id.modern_list_back)?.setOnClickListener(FragmentClickListener3(this, 1))

        searchInput?.addTextChangedListener(TextChangeDispatcher(10, this))

        // Runs last, because loadFriends needs the views, the adapter and client set above.
        loadFriends()
    }

    override fun onDestroyView() {
        // Only the nullable view references are cleared; the lateinit views keep their last
        // values.
        searchInput = null
        noResultsView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The first refresh runs 60 seconds after each resume.
        mainHandler.postDelayed(refreshTask, 60_000L)
    }

    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(refreshTask)
    }

    companion object {
        @JvmStatic
        fun matchesQuery(member: FriendItem, key: String): Boolean {
            // Null names or usernames count as empty strings. The key must already be lower-cased
            // (as searchKey is), and an empty key matches every entry.
            return (member.name ?: "").lowercase(Locale.ROOT).contains(key) ||
                (member.username ?: "").lowercase(Locale.ROOT).contains(key)
        }

        /** Posts the follow-up task once both results are present, at most once per lock. */
        @JvmStatic
        fun postWhenReady(
            lock: Any,
            handler: Handler,
            firstResult: ResultHolder2,
            secondResult: ResultHolder2,
            posted: BooleanHolder,
            fragment: FriendsTabFragment,
            firstState: BooleanHolder,
            secondState: BooleanHolder,
            doneState: BooleanHolder,
            context: Context
        ) {
            // The check and the set happen under one lock, so when both callbacks arrive together
            // only one of them sees posted as false. The post itself happens outside the lock.
            synchronized(lock) {
                // For example, if the requests result arrives first, the friends holder is still
                // null and this returns; the friends callback then finds both values set and
                // posts.
                if (firstResult.value == null || secondResult.value == null || posted.value) return
                posted.value = true
            }
            // Runs TaskRunnable5 on the handler's thread, which is the main looper in loadFriends.
            handler.post(TaskRunnable5(fragment, firstState, firstResult, secondState, secondResult, doneState, context, 3))
        }
    }
}

/**
 * The result of one of the two loads of [FriendsTabFragment.loadFriends] (kind 0 the friend
 * requests, kind 1 the friends). A failed load (null) sets its own flag ([flagB]) and an empty
 * result, so the pair still completes; whichever of the two arrives last posts the follow-up
 * through [FriendsTabFragment.postWhenReady], with the requests first and the friends second.
 */
class FriendsFetchCallback(
    val lock: Any,
    val flagA: BooleanHolder,
    val flagB: BooleanHolder,
    val source: ResultHolder2,
    val handler: Handler,
    val other: ResultHolder2,
    val flagD: BooleanHolder,
    val fragment: FriendsTabFragment,
    val state: BooleanHolder,
    val ctx: Context,
    val kind: Int
) : ValueTransform {
    override fun invoke(value: Any?): Any {
        synchronized(lock) {
            // Set inside the same lock as the stored value, so the follow-up sees a consistent
            // flag and result.
            if (value == null) flagB.value = true
            // A null result is stored as an empty list, because postWhenReady only continues once
            // both holders are non-null.
            source.value = value ?: emptyList<Any>()
        }
        // This maps its own and the partner holders into requests/friends order. For kind 1, the
        // friends result is source, the requests result is other, the requests failure flag is
        // state and the friends failure flag is flagB.
        val requestsResult = if (kind == 0) source else other
        val friendsResult = if (kind == 0) other else source
        val requestsFailed = if (kind == 0) flagB else state
        val friendsFailed = if (kind == 0) state else flagB
        FriendsTabFragment.postWhenReady(lock, handler, requestsResult, friendsResult, flagD, fragment,
            requestsFailed, friendsFailed, flagA, ctx)
        return UnitValue.INSTANCE
    }
}
