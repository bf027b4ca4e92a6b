/*
 * Shows the user's groups in three tabs: their own groups, a search over groups with category and
 * sort filters, and a list of group categories. loadGroups picks the request by mode (the selected
 * tab position) and swaps the RecyclerView's adapter. When the callback returns, it refills the
 * shared groupList on the main thread. Each request takes a fresh requestId, and a response is
 * applied only while its id is still the newest. The categories loaded by the third tab feed the
 * category sheet of the search tab, whose chosen id and sort key go into the next search request.
 * onViewCreated must run before any load, because it binds the views and builds the invite row and
 * filter row in code.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

import java.io.IOException
import java.util.Locale
import java.util.Objects

import me.velrator.friendstime.R

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import me.velrator.friendstime.GroupInvitesActivity
import app.ui.ResponseParser

class GroupsTabsFragment : Fragment() {

    /**
     * Set in onViewCreated. Each branch of loadGroups reads the auth token from it and returns
     * without loading anything when the token is null.
     */
    private lateinit var session: SessionStore
    /**
     * Network callbacks post through this handler, so the lists, adapters and views are only
     * changed on the main thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /** The pending debounced reload of the search tab (TextChangeDispatcher 15). */
    @JvmField var filterState: Runnable? = null

    lateinit var recycler: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var loader: ProgressBar
    private lateinit var emptyView: LinearLayout
    private lateinit var emptyTitle: TextView
    private lateinit var emptySub: TextView
    private lateinit var emptyEmoji: TextView
    lateinit var searchWrap: LinearLayout
    private lateinit var searchInput: EditText
    lateinit var tabs: TabLayout

    /**
     * Equals the selected tab position. loadGroups branches on it, and any other value loads
     * nothing.
     */
    @JvmField var mode = 0 // 0=mine,1=search,2=discover
    /**
     * The rows currently on screen, shared by all three tabs. Each load clears and refills it, so
     * it holds GroupItem, GroupDiscoverItem or category objects depending on mode.
     */
    @JvmField val groupList = ArrayList<Any>()
    /**
     * Filled only when the categories tab loads. The filter sheet reads it, so until that tab has
     * loaded, the sheet offers just the "pick" entry.
     */
    @JvmField val categoryList = ArrayList<Any>()
    @JvmField var pendingToken: String? = null
    /**
     * Each load increments this and captures the new value. Example: load A takes 5 and load B
     * takes 6; when A's response arrives later it sees 5 != 6 and is dropped.
     */
    @JvmField var requestId = 0
    /**
     * Holds the chosen category id, not a count. 0 means no category. It is sent as the category
     * of the search request, and updateHeader checks it against 0.
     */
    @JvmField var groupCount = 0
    /**
     * Name of the chosen category, shown on the category chip while groupCount is above 0.
     */
    @JvmField var groupName = ""
    /**
     * One of the keys offered by the sort sheet. sortLabel labels any unknown key the same as
     * "members".
     */
    @JvmField var sortKey = "members"
    /**
     * Paging state of the search tab. The first-page response sets it from the returned page.
     */
    @JvmField var loadingMore = false
    @JvmField var loadedCount = 0
    @JvmField var searchEndReached = false
    @JvmField var lastLoadAt = 0L
    /**
     * Holds the requestKey (query, category and sort) of the last applied search page, not just
     * the typed text.
     */
    @JvmField var searchQuery = ""
    private var countText: TextView? = null
    private var sortText: TextView? = null
    @JvmField var searchRow: LinearLayout? = null
    /**
     * Unfiltered own groups from the last successful load. groupList is derived from it by
     * filteredMyGroups.
     */
    @JvmField val myGroupList = ArrayList<GroupItem>()
    @JvmField val searchList = ArrayList<Any>()

    /**
     * The three adapters are created once with this fragment, and loadGroups switches the recycler
     * between them.
     */
    @JvmField val groupAdapter = BrowseCardAdapter2(this)
    @JvmField val myGroupsAdapter = MyGroupsAdapter(this)
    @JvmField val searchAdapter = BrowseCardAdapter3(this)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_groups_tabs, container, false)
    }

    override fun onResume() {
        super.onResume()
        // loadGroups touches late-initialized views, so it runs only after onViewCreated has set
        // them. On the first resume this starts a second load right after the one at the end of
        // onViewCreated, and requestId lets only the later response apply.
        if (this::recycler.isInitialized) loadGroups()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        session = SessionStore(Objects.requireNonNull(requireContext()))
        recycler = view.findViewById(R.id.groupsRecycler)
        swipeRefresh = view.findViewById(R.id.groupsSwipeRefresh)
        loader = view.findViewById(R.id.groupsLoader)
        emptyView = view.findViewById(R.id.groupsEmpty)
        emptyTitle = view.findViewById(R.id.groupsEmptyTitle)
        emptySub = view.findViewById(R.id.groupsEmptySub)
        emptyEmoji = view.findViewById(R.id.groupsEmptyEmoji)
        searchWrap = view.findViewById(R.id.groupsSearchWrap)
        searchInput = view.findViewById(R.id.groupsSearchInput)
        tabs = view.findViewById(R.id.groupsTabs)

        // Opens the group creation screen.
        view.findViewById<MaterialButton>(R.id.btnCreateGroup).setOnClickListener {
            startActivity(Intent(requireContext(), me.velrator.friendstime.GroupCreateActivity::class.java))
        }

        // Invites button, built in code and added in a row below the header.
        run {
            // Each lookup leaves run and skips the invite row unless the tree has the expected
            // shape: the create button sits in a header row whose parent is a LinearLayout.
            val ctx = context ?: return@run
            val createBtn = view.findViewById<View>(R.id.btnCreateGroup) ?: return@run
            val headerRow = createBtn.parent as? View ?: return@run
            val headerContainer = headerRow.parent as? LinearLayout ?: return@run
            // Sizes below are dp values multiplied by density. Example: at density 2.0, the 14dp
            // padding becomes 28 px and the 40dp height becomes 80 px.
            val dp = ctx.resources.displayMetrics.density
            val inviteBtn = TextView(ctx).apply {
                text = "✉️  " + getString(R.string.group_invites_title)
                setTextColor(ContextCompat.getColor(ctx, R.color.ft_text_inverse))
                TextViewCompat.setTextAppearance(this, androidx.appcompat.R.style.TextAppearance_AppCompat_Body2)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                gravity = android.view.Gravity.CENTER
                val padH = (14 * dp).toInt()
                setPadding(padH, 0, padH, 0)
                setBackgroundResource(R.drawable.bg_action_btn)
                isClickable = true
                isFocusable = true
                setOnClickListener {
                    startActivity(Intent(ctx, GroupInvitesActivity::class.java))
                }
            }
            val inviteRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                val pad = (16 * dp).toInt()
                setPadding(pad, 0, pad, (8 * dp).toInt())
                addView(
                    inviteBtn,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (40 * dp).toInt()
                    )
                )
            }
            // Inserting at idx + 1 places the invite row directly below the header row.
            val idx = headerContainer.indexOfChild(headerRow)
            headerContainer.addView(inviteRow, idx + 1,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // Add the discover tab when the layout only defines two tabs
        if (tabs.tabCount == 2) {
            // Added unselected, so mode stays as it was. The new tab's position 2 is the
            // categories branch of loadGroups.
            tabs.addTab(tabs.newTab().setText(R.string.groups_discover), false)
        }

        // Insert Groups filter row (category chip + sort chip) below searchWrap.
        run {
            val ctx = context ?: return@run
            // The filter row is only built when the search box sits in a LinearLayout, so
            // searchRow, countText and sortText can stay null; later code uses them with ?.
            val wrapParent = searchWrap.parent as? LinearLayout ?: return@run
            val dp = ctx.resources.displayMetrics.density
            // The chip texts start empty and are set by updateHeader below.
            val cText = createChip(ctx) { showGroupsFilterSheet() }
            val sText = createChip(ctx) { showSortPickerSheet() }
            val row = AppHelpers5.createLinearLayout(LinearLayout.HORIZONTAL, ctx).apply {
                val padH = (16 * dp).toInt()
                val padV = (8 * dp).toInt()
                setPadding(padH, padV, padH, 0)
                // Hidden at first; onTabSelected and the end of onViewCreated show it only in mode
                // 1.
                visibility = View.GONE
                // Width 0 with weight 1 on both chips splits the row in half. The sort chip gets
                // an 8dp start margin as the gap between them.
                addView(
                    cText,
                    LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    )
                )
                addView(
                    sText,
                    LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    ).apply { marginStart = padV }
                )
            }
            val idx2 = wrapParent.indexOfChild(searchWrap)
            wrapParent.addView(row, idx2 + 1,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // Kept so updateHeader can relabel the chips after a pick. The call right after gives
            // them their first labels.
            countText = cText
            sortText = sText
            searchRow = row
            updateHeader()
        }

        recycler.setLayoutManager(LinearLayoutManager(requireContext()))
        recycler.addOnScrollListener(FeedScrollListener(this))
        // This animation is replayed with scheduleLayoutAnimation only in branches that swapped
        // the adapter.
        recycler.setLayoutAnimation(
            AnimationUtils.loadLayoutAnimation(
                requireContext(), R.anim.layout_anim_fade
            )
        )
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        // Pull to refresh reloads whatever tab is current.
        SwipeRefreshHelper.setRefreshCallback(
            swipeRefresh
        ) { loadGroups() }

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mode = tab.position
                // The search box shows on the own-groups and search tabs; the category and sort
                // row shows only on the search tab.
                searchWrap.setVisibility(
                    if (mode == 0 || mode == 1) View.VISIBLE else View.GONE
                )
                searchRow?.setVisibility(
                    if (mode == 1) View.VISIBLE else View.GONE
                )
                loadGroups()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            // On the search tab every text change starts a new request, and older responses are
            // dropped by requestId. On the own-groups tab filtering is local, with no request. The
            // categories tab ignores typing.
            override fun afterTextChanged(s: android.text.Editable?) {
                if (mode == 1) loadGroups()
                else if (mode == 0) {
                    groupList.clear(); groupList.addAll(filteredMyGroups())
                    myGroupsAdapter.notifyDataSetChanged()
                    // While a load is running, its own response decides the empty state, so it is
                    // left alone here.
                    if (loader.visibility != View.VISIBLE) {
                        showEmptyState(if (myGroupList.isEmpty()) "mine" else "mine_search", groupList.isEmpty())
                    }
                }
            }
        })

        // Applies the visibility rules of onTabSelected to the initial mode, since the listener
        // only fires on later selections.
        searchWrap.setVisibility(if (mode != 0 && mode != 1) View.GONE else View.VISIBLE)
        searchRow?.setVisibility(if (mode != 1) View.GONE else View.VISIBLE)
        loadGroups()
    }

    /**
     * Case-insensitive substring match on the name, lowercasing both sides with Locale.ROOT.
     * Example: "Run" matches "Trail Running". Before searchInput is bound the query is empty, so
     * all own groups are returned.
     */
    fun filteredMyGroups(): List<GroupItem> {
        val query = if (this::searchInput.isInitialized) {
            DrawableFactory.textOf(searchInput).lowercase(Locale.ROOT)
        } else {
            ""
        }
        if (query.isEmpty()) return myGroupList.toList()
        return myGroupList.filter { it.name.lowercase(Locale.ROOT).contains(query) }
    }

    /**
     * Always hides the loader and the refresh spinner, and shows emptyView only when isEmpty is
     * true. The texts are set even while the view stays hidden. A type not listed keeps the
     * previous texts.
     */
    fun showEmptyState(type: String, isEmpty: Boolean) {
        loader.setVisibility(View.GONE)
        swipeRefresh.setRefreshing(false)
        emptyView.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
        when (type) {
            "mine" -> {
                emptyEmoji.text = "👥"
                emptyTitle.text = getString(R.string.groups_empty_mine)
                emptySub.text = getString(R.string.groups_empty_mine_desc)
            }

            "mine_search" -> {
                emptyEmoji.text = "🔍"
                emptyTitle.text = getString(R.string.groups_empty_mine_search)
                emptySub.text = getString(R.string.groups_empty_mine_search_sub)
            }

            "categories" -> {
                emptyEmoji.text = "🗂️"
                emptyTitle.text = getString(R.string.groups_empty_categories)
                emptySub.text = getString(R.string.groups_empty_categories_sub)
            }

            "discover" -> {
                emptyEmoji.text = "🔍"
                emptyTitle.text = getString(R.string.groups_empty_discover)
                emptySub.text = getString(R.string.groups_empty_discover_sub)
            }
        }
    }

    /**
     * Case-insensitive. "closed" and "private" share one label, and any other value, including
     * empty, counts as open.
     */
    fun privacyLabel(priv: String): String = when (priv.lowercase()) {
        "closed", "private" -> getString(R.string.group_privacy_closed)
        "secret" -> getString(R.string.group_privacy_secret)
        else -> getString(R.string.group_privacy_open)
    }

    /**
     * With nothing listed, the error is shown in the empty view so the screen is not blank.
     * Otherwise the old rows stay and a banner reports the error.
     */
    fun showError(isEmpty: Boolean) {
        loader.setVisibility(View.GONE)
        swipeRefresh.setRefreshing(false)
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE)
            emptyTitle.text = getString(R.string.groups_error)
            emptySub.text = getString(R.string.commerce_error_retry)
        } else {
            MessageBanner.showError(
                requireContext(),
                getString(R.string.groups_error)
            )
        }
    }

    /**
     * Every branch returns silently without an auth token. Otherwise it shows the loader, hides
     * the empty view, sets the tab's adapter, and applies the response only if it is still the
     * newest and the fragment is attached.
     */
    fun loadGroups() {
        when (mode) {
            0 -> {
                val token = session.getAuthToken() ?: return
                loader.setVisibility(View.VISIBLE); emptyView.setVisibility(View.GONE)
                // Captured before the swap, so the posted block knows whether to replay the layout
                // animation.
                val adapterChanged = recycler.getAdapter() !== myGroupsAdapter
                if (adapterChanged) recycler.setAdapter(myGroupsAdapter)
                // Checked again inside the posted block, because another load can start between
                // the post and its execution.
                val id = ++requestId
                val context = requireContext()
                // ApiResponseParser kind 18 hands over the parsed groups, or null on failure.
                val callback = ValueTransform { result ->
                    val parsed = (result as? List<*>)?.filterIsInstance<GroupItem>()
                    mainHandler.post {
                        if (id != requestId || !isAdded()) return@post
                        if (parsed == null) {
                            // The own groups already shown stay. The error goes into the empty
                            // view only when no groups were loaded before.
                            showError(myGroupList.isEmpty())
                            return@post
                        }
                        // The full list is replaced first and then filtered by the current search
                        // text, so text typed while the request ran still applies.
                        myGroupList.clear(); myGroupList.addAll(parsed)
                        // The rows (MyGroupsAdapter) show groupList: the own groups as the search filters them.
                        groupList.clear(); groupList.addAll(filteredMyGroups())
                        loader.setVisibility(View.GONE); swipeRefresh.setRefreshing(false)
                        if (adapterChanged) recycler.scheduleLayoutAnimation()
                        myGroupsAdapter.notifyDataSetChanged()
                        // "mine" means the user has no groups at all. "mine_search" means they
                        // have groups but the filter matched none.
                        showEmptyState(if (myGroupList.isEmpty()) "mine" else "mine_search", groupList.isEmpty())
                    }
                }
                ApiHelpers.sendRequestWithDefaults(
                    context,
                    "https://groups.example/ajax/api_group_posts.php?action=my_groups&limit=100",
                    token,
                    null,
                    ApiResponseParser(18, callback),
                    56
                )
            }

            1 -> {
                val token = session.getAuthToken() ?: return
                loader.setVisibility(View.VISIBLE); emptyView.setVisibility(View.GONE)
                val needsRebuild = recycler.getAdapter() !== searchAdapter
                if (needsRebuild) recycler.setAdapter(searchAdapter)
                // Query, category and sort are read at request time, so later picks do not change
                // what this response is recorded under.
                val query = DrawableFactory.textOf(searchInput)
                val id = ++requestId
                val categoryId = groupCount
                val sort = sortKey
                // Identifies the query, category and sort this request was made for
                val requestKey = query + "\u0001" + categoryId + "\u0001" + sort
                // Cleared before the page arrives, and set again from page.hasMore.
                searchEndReached = false
                val context = requireContext()
                // The first page of the discover list (GroupListPage), or null on failure.
                val callback = ValueTransform { result ->
                    val page = result as? GroupListPage
                    mainHandler.post {
                        if (id != requestId || !isAdded()) return@post
                        if (page == null) {
                            // Passes true, so a failed search shows the error in the empty view
                            // rather than a banner, even when earlier rows are still listed.
                            showError(true)
                            return@post
                        }
                        searchQuery = requestKey
                        searchEndReached = !page.hasMore
                        // The next page (FeedScrollListener) continues from here.
                        loadedCount = page.nextOffset
                        loadingMore = false
                        // The search rows (BrowseCardAdapter3, ClickListener 2) read GroupDiscoverItem, as ActionContinuation maps a page.
                        groupList.clear(); groupList.addAll(page.items.filterNotNull().map { (it as GroupListItem).let { g -> GroupDiscoverItem(g.id, g.membersCount, g.name, g.description, g.image, g.privacy, g.imMember) } })
                        loader.setVisibility(View.GONE); swipeRefresh.setRefreshing(false)
                        if (needsRebuild) recycler.scheduleLayoutAnimation()
                        searchAdapter.notifyDataSetChanged()
                        // The search tab always uses the "mine_search" texts for its empty state.
                        showEmptyState(
                            "mine_search",
                            groupList.isEmpty()
                        )
                    }
                }
                // Offset 0 asks for the first page.
                AdminClient.loadList(AdminClient(context, token), query, categoryId, sort, 0, callback)
            }

            2 -> {
                val token = session.getAuthToken() ?: return
                loader.setVisibility(View.VISIBLE); emptyView.setVisibility(View.GONE)
                // No swap flag is kept here, so this tab does not replay the layout animation.
                if (recycler.getAdapter() !== groupAdapter) recycler.setAdapter(groupAdapter)
                val id = ++requestId
                val helper = AdminClient(Objects.requireNonNull(requireContext()), token)
                // The group categories (GroupCategory), or null on failure; they also feed the
                // category choice of the filter sheet.
                helper.loadCategories(ValueTransform { result ->
                    val cats = (result as? List<*>)?.filterNotNull()
                    mainHandler.post {
                        if (id != requestId || !isAdded()) return@post
                        if (cats == null) {
                            showError(true)
                            return@post
                        }
                        // Both lists get the categories. categoryList survives tab switches, while
                        // groupList is replaced by the next load of another tab.
                        categoryList.clear(); categoryList.addAll(cats)
                        groupList.clear(); groupList.addAll(cats)
                        loader.setVisibility(View.GONE); swipeRefresh.setRefreshing(false)
                        groupAdapter.notifyDataSetChanged()
                        showEmptyState("categories", groupList.isEmpty())
                    }
                })
            }
        }
    }

    private fun sortLabel(key: String) = when (key) {
        "active" -> getString(R.string.groups_filter_most_active)
        "name" -> getString(R.string.groups_sort_name)
        "new" -> getString(R.string.groups_sort_new)
        else -> getString(R.string.groups_sort_members)
    }

    fun updateHeader() {
        // Without a category the chip shows the pick label. Otherwise the chosen name is formatted
        // into the count string.
        countText?.text =
            if (groupCount > 0) getString(R.string.groups_filter_count, groupName)
            else getString(R.string.groups_filter_pick)
        sortText?.text = getString(R.string.groups_filter_sort, sortLabel(sortKey))
    }

    /**
     * The category filter: "all" plus the categories of the discover tab (loaded there). The
     * chosen category id is stored in groupCount and later sent as the category of the search
     * request.
     */
    private fun showGroupsFilterSheet() {
        // A detached fragment has no activity to show the sheet on.
        if (!isAdded() || activity == null) return
        val options = ArrayList<SortOption>()
        // The "0" entry stands for no category and matches the default groupCount of 0, so it is
        // preselected until a category is chosen.
        options.add(SortOption("0", getString(R.string.groups_filter_pick)))
        for (item in categoryList) {
            val category = item as? GroupCategory ?: continue
            options.add(SortOption(category.id.toString(), category.name))
        }
        SortPickerSheet.show(
            requireActivity(),
            getString(R.string.groups_filter_pick),
            options,
            groupCount.toString()
        ) { chosen ->
            if (!isAdded()) return@show
            // When the chosen id matches no loaded category, groupCount falls back to 0 and
            // groupName to empty, which updateHeader shows as the pick label.
            val category = categoryList.firstOrNull { (it as? GroupCategory)?.id?.toString() == chosen } as? GroupCategory
            groupCount = category?.id ?: 0
            groupName = category?.name ?: ""
            updateHeader()
            // Reloads the current tab with the new category.
            loadGroups()
        }
    }

    private fun showSortPickerSheet() {
        if (!isAdded() || activity == null) return
        // Four fixed sort keys, with the current sortKey preselected.
        SortPickerSheet.show(
            requireActivity(),
            getString(R.string.groups_sort_label),
            listOf(
                SortOption("members", getString(R.string.groups_sort_members)),
                SortOption("active", getString(R.string.groups_filter_most_active)),
                SortOption("new", getString(R.string.groups_sort_new)),
                SortOption("name", getString(R.string.groups_sort_name))
            ),
            sortKey
        ) { chosen ->
            if (!isAdded()) return@show
            // Stored before the reload so loadGroups sends the new key and the chip shows its
            // label.
            sortKey = chosen
            updateHeader()
            loadGroups()
        }
    }

    companion object {
        /**
         * Shared chip style for the filter row. Sizes are dp multiplied by density: a 48dp minimum
         * height, and 12dp by 3dp padding. Long labels wrap to two lines, end in an ellipsis, and
         * are never hyphenated.
         */
        fun createChip(context: Context, onClick: () -> Unit): TextView {
            val r = context.resources.displayMetrics.density
            return TextView(context).apply {
                setTextColor(ContextCompat.getColor(context, R.color.ft_text_inverse))
                TextViewCompat.setTextAppearance(this, androidx.appcompat.R.style.TextAppearance_AppCompat_Body2)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                gravity = android.view.Gravity.CENTER
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                hyphenationFrequency = android.text.Layout.HYPHENATION_FREQUENCY_NONE
                minHeight = (48 * r).toInt()
                val hPad = (12 * r).toInt()
                val vPad = (3 * r).toInt()
                setPadding(hPad, vPad, hPad, vPad)
                setBackgroundResource(R.drawable.bg_action_btn)
                isClickable = true
                isFocusable = true
                setOnClickListener { onClick() }
            }
        }
    }
}
