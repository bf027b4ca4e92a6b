/*
 * Shows pages in three tabs: own pages, search and followed pages. Tab changes, search edits,
 * pull-to-refresh and resumes go through reload. Own pages arrive in one response; the other tabs
 * page through the list endpoint with fetchPage, adding more on scroll. Every network callback is
 * posted to the main handler and dropped unless its serial still equals requestId and the tab
 * hasn't changed, so late responses never overwrite newer ones. applyPage replaces or appends to
 * items while keeping pageIds unique. knownIds and requestedIds track per-item detail fetches
 * started by loadDetails.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import java.net.URLEncoder
import me.velrator.friendstime.PageCreateActivity
import me.velrator.friendstime.R

class PagesFragment : Fragment() {

    lateinit var session: SessionStore
    lateinit var recycler: RecyclerView
    lateinit var swipe: SwipeRefreshLayout
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var emptyTitle: TextView
    lateinit var emptySub: TextView
    lateinit var emptyEmoji: TextView
    lateinit var searchContainer: LinearLayout
    lateinit var searchInput: EditText
    lateinit var tabs: TabLayout

    /**
     * Backing list for the adapter; changed only on the main thread, followed by a notify call.
     */
    val items = mutableListOf<Page>()
    /**
     * Page ids with loaded details, either from list results or from a successful loadDetails.
     */
    val knownIds = mutableSetOf<Int>()
    val extraIds = mutableSetOf<Int>()
    /**
     * Ids with a detail fetch in flight, so one page is never fetched twice at the same time.
     */
    val requestedIds = mutableSetOf<Int>()
    /**
     * Holds the selected tab position, which must line up with MODE_MY, MODE_SEARCH and
     * MODE_FOLLOWING.
     */
    var mode = MODE_MY
    @JvmField var hasMore = false
    var loading = false
    /**
     * Increased by every fresh load; each callback compares its captured serial against this and
     * discards itself on mismatch.
     */
    @JvmField var requestId = 0
    /**
     * Counts resumes so the first one, which follows onViewCreated's own load, is skipped.
     */
    var resumeCount = 0

    val handler = Handler(Looper.getMainLooper())
    @JvmField var pendingCallback: Runnable? = null

    val adapter = PagesAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pages_tabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        session = SessionStore(requireContext())
        recycler = view.findViewById(R.id.pagesRecycler)
        swipe = view.findViewById(R.id.pagesSwipe)
        loader = view.findViewById(R.id.pagesLoader)
        empty = view.findViewById(R.id.pagesEmpty)
        emptyTitle = view.findViewById(R.id.pagesEmptyTitle)
        emptySub = view.findViewById(R.id.pagesEmptySub)
        emptyEmoji = view.findViewById(R.id.pagesEmptyEmoji)
        searchContainer = view.findViewById(R.id.pagesSearchContainer)
        searchInput = view.findViewById(R.id.pagesSearchInput)
        tabs = view.findViewById(R.id.pagesTabs)

        view.findViewById<MaterialButton>(R.id.pagesCreateButton).setOnClickListener { openCreatePage() }

        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        recycler.layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_fall_stagger)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list is at its bottom, so more is
                // requested only when the end is reached and no load is running.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    fetchPage(fromStart = false, showEmptyOnError = false)
                }
            }
        })

        SwipeRefreshHelper.applyColorScheme(swipe)
        // A failed refresh over existing rows shows a toast instead of replacing them with the
        // error panel.
        SwipeRefreshHelper.setRefreshCallback(swipe) { reload(showEmptyOnError = items.isEmpty()) }

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mode = tab.position
                searchContainer.visibility = if (mode == MODE_SEARCH) View.VISIBLE else View.GONE
                if (mode == MODE_SEARCH) {
                    searchInput.requestFocus()
                }
                // A tab switch always starts from offset 0 and invalidates responses for the
                // previous tab.
                reload(showEmptyOnError = true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The pending task is removed before the mode check, so an edit outside search
                // still cancels a queued search.
                pendingCallback?.let(handler::removeCallbacks)
                if (mode != MODE_SEARCH) return
                // Coalesce quick edits into a single reload
                val task = Runnable { reload(showEmptyOnError = true) }
                pendingCallback = task
                handler.post(task)
            }
        })

        searchInput.setOnEditorActionListener { _, _, _ ->
            if (mode == MODE_SEARCH) reload(showEmptyOnError = true)
            // Returning true consumes the editor action in every tab.
            true
        }

        reload(showEmptyOnError = true)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on later resumes, but only while the list holds at most 20 items, about one
        // page, so a list that was scrolled further keeps its loaded rows.
        if (resumeCount++ > 0 && view != null && ::recycler.isInitialized && items.size <= 20) {
            reload(showEmptyOnError = false)
        }
    }

    override fun onDestroyView() {
        // Only the search task is removed here; network callbacks still run later but return early
        // because isAdded is false.
        pendingCallback?.let(handler::removeCallbacks)
        super.onDestroyView()
    }

    fun reload(showEmptyOnError: Boolean) {
        if (mode == MODE_MY) {
            // Without a token, nothing is shown or changed.
            val token = session.getAuthToken() ?: return
            // Increasing the serial also invalidates paging requests still in flight for other
            // tabs.
            val serial = ++requestId
            loading = true
            showLoader()

            PagesClient(token).request(
                "https://app.example/ajax/api_pages.php?action=mine",
                "GET",
                null,
                object : PagesClient.Callback {
                    override fun onSuccess(page: PageResult2) {
                        handler.post {
                            if (!isAdded || serial != requestId || mode != MODE_MY) return@post

                            loading = false
                            // Own pages always replace the whole list; fetchPage returns early for
                            // this tab, so scrolling never appends.
                            applyPage(page, replace = true, scrollToTop = true)
                            updateEmptyState()
                        }
                    }

                    override fun onError(message: String) {
                        handler.post {
                            if (!isAdded || serial != requestId || mode != MODE_MY) return@post

                            loading = false
                            showError(showEmptyOnError)
                        }
                    }
                }
            )
            return
        }
        fetchPage(fromStart = true, showEmptyOnError = showEmptyOnError)
    }

    fun fetchPage(fromStart: Boolean, showEmptyOnError: Boolean) {
        val token = session.getAuthToken() ?: return
        // An append is refused while a load runs or when the last result said nothing more exists;
        // a fresh load always proceeds.
        if (!fromStart && (loading || !hasMore)) return

        val currentMode = mode
        if (currentMode == MODE_MY) return

        val query = if (currentMode == MODE_SEARCH) searchInput.text?.toString()?.trim().orEmpty() else ""
        val offset = if (fromStart) 0 else items.size
        // Appends reuse the current serial, so a later fresh load discards them; only fresh loads
        // claim a new serial.
        val serial = if (fromStart) ++requestId else requestId
        loading = true
        if (fromStart) {
            showLoader()
        }

        val client = PagesClient(token)
        val followingOnly = currentMode == MODE_FOLLOWING
        val callback = object : PagesClient.Callback {
            override fun onSuccess(pageResult: PageResult2) {
                handler.post {
                    if (!isAdded || serial != requestId || mode != currentMode) return@post

                    loading = false
                    applyPage(pageResult, replace = fromStart, scrollToTop = fromStart)
                    updateEmptyState()
                }
            }

            override fun onError(message: String) {
                handler.post {
                    if (!isAdded || serial != requestId || mode != currentMode) return@post

                    loading = false
                    // A failed append keeps the loaded rows and only hides the loader; loading is
                    // cleared, so scrolling to the end retries.
                    if (!fromStart && items.isNotEmpty()) {
                        loader.visibility = View.GONE
                    } else {
                        showError(showEmptyOnError)
                    }
                }
            }
        }
        // With 20 items loaded, an append requests offset=20&limit=20; the limit is always 20
        // after coercing into 1..50.
        val url = StringBuilder("https://app.example/ajax/api_pages.php?action=list&offset=")
        url.append(offset.coerceAtLeast(0))
        url.append("&limit=")
        url.append(20.coerceIn(1, 50))
        if (!query.isBlank()) {
            url.append("&q=")
            // The trimmed query is form-encoded as UTF-8, so "cafe bar" is sent as q=cafe+bar; a
            // blank query sends no q at all.
            url.append(URLEncoder.encode(query.trim(), "UTF-8"))
        }
        if (followingOnly) {
            url.append("&following=1")
        }
        client.request(url.toString(), "GET", null, callback)
    }

    fun applyPage(
        result: PageResult2,
        replace: Boolean,
        scrollToTop: Boolean
    ) {
        if (replace) {
            // If a fresh result equals the current contents under equals, only hasMore is updated
            // and no notify or animation runs, so identical refreshes don't flash the list.
            if (items == result.items &&
                knownIds == result.knownIds &&
                extraIds == result.extraIds
            ) {
                hasMore = result.hasMore
                return
            }

            val wasEmpty = items.isEmpty()
            items.clear()
            knownIds.clear()
            extraIds.clear()
            items.addAll(result.items)
            knownIds.addAll(result.knownIds)
            extraIds.addAll(result.extraIds)
            hasMore = result.hasMore
            adapter.notifyDataSetChanged()

            if (scrollToTop) {
                recycler.scrollToPosition(0)
            }
            // The entry animation runs for a scroll-to-top load or when the list fills from empty.
            if (items.isNotEmpty() && (scrollToTop || wasEmpty)) {
                recycler.scheduleLayoutAnimation()
            }
            return
        }

        val existingIds = items.mapTo(hashSetOf(), Page::pageId)
        val appended = mutableListOf<Page>()
        for (item in result.items) {
            // add returns false for an id already present, so duplicates are dropped both against
            // loaded rows and within the result. With rows 1,2,3 and result 3,4,4,5, ids 4 and 5
            // are inserted at position 3.
            if (existingIds.add(item.pageId)) {
                appended += item
            }
        }

        val insertedAt = items.size
        items.addAll(appended)
        knownIds.addAll(result.knownIds)
        extraIds.addAll(result.extraIds)
        // If a page brings nothing new, hasMore becomes false, so paging stops instead of
        // refetching the same offset.
        hasMore = result.hasMore && appended.isNotEmpty()
        if (appended.isNotEmpty()) {
            adapter.notifyItemRangeInserted(insertedAt, appended.size)
        }
    }

    fun loadDetails(page: Page) {
        // Skips pages whose details are loaded or already being fetched.
        if (page.pageId in knownIds || page.pageId in requestedIds) return

        val token = session.getAuthToken() ?: return
        requestedIds += page.pageId
        // The row is redrawn once the id is in requestedIds, and again when the fetch ends.
        refreshItem(page.pageId)

        // The callback checks no serial, so a result that arrives after a reload still updates the
        // row if the page is still listed.
        PagesClient(token).fetchDetails(page.pageId) { success ->
            handler.post {
                if (!isAdded) return@post

                requestedIds -= page.pageId
                // A failed fetch only clears requestedIds, so a later call tries again.
                if (success) {
                    knownIds += page.pageId
                }
                refreshItem(page.pageId)
            }
        }
    }

    fun updateEmptyState() {
        if (!isAdded || context == null) return

        loader.visibility = View.GONE
        swipe.isRefreshing = false
        // The panel shows only for an empty list, but its texts are always set to match the
        // current tab.
        empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE

        when (mode) {
            MODE_MY -> {
                emptyEmoji.text = "📄"
                emptyTitle.text = getString(R.string.pages_empty_title_mine)
                emptySub.text = getString(R.string.pages_empty_subtitle_mine)
            }

            MODE_SEARCH -> {
                emptyEmoji.text = "🔍"
                emptyTitle.text = getString(R.string.pages_search_empty_title)
                emptySub.text = getString(R.string.pages_search_empty_subtitle)
            }

            else -> {
                // MODE_FOLLOWING, and any other position, uses the following texts.
                emptyEmoji.text = "\u2764"
                emptyTitle.text = getString(R.string.pages_empty_title_following)
                emptySub.text = getString(R.string.pages_empty_subtitle_following)
            }
        }
    }

    fun showLoader() {
        empty.visibility = View.GONE
        // The center spinner appears only for an empty list while the swipe indicator isn't
        // already showing.
        if (items.isEmpty() && !swipe.isRefreshing) {
            loader.visibility = View.VISIBLE
        }
    }

    fun showError(showEmptyOnError: Boolean) {
        // Returns early when detached, leaving every view unchanged.
        val context = context ?: return
        loader.visibility = View.GONE
        swipe.isRefreshing = false

        // True swaps in the error panel; false keeps the current rows visible and shows a toast.
        if (showEmptyOnError) {
            empty.visibility = View.VISIBLE
            emptyEmoji.text = "📡"
            emptyTitle.text = context.getString(R.string.feature_unavailable_title)
            emptySub.text = context.getString(R.string.feature_unavailable_message)
        } else {
            ViewUtils.showToast(context, R.string.feature_unavailable_title, context)
        }
    }

    fun refreshItem(pageId: Int) {
        // A linear search that does nothing when the id isn't listed, such as after a reload
        // removed it.
        val position = items.indexOfFirst { it.pageId == pageId }
        if (position >= 0) {
            adapter.notifyItemChanged(position)
        }
    }

    private fun openCreatePage() {
        startActivity(Intent(requireContext(), PageCreateActivity::class.java))
    }

    private companion object {
        const val MODE_MY = 0
        const val MODE_SEARCH = 1
        const val MODE_FOLLOWING = 2
    }
}
