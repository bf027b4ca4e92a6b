package me.velrator.friendstime

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.core.AppHelpers2
import ft.DialogHelper
import app.core.MarketplaceFilters as FilterSheet
import app.core.MarketListingAdapter
import app.core.FormSubmitCallback
import app.core.MarketplaceListPage
import app.core.UnitValue
import app.core.ValueTransform
import app.core.MarketplaceApi
import app.core.Filters as MarketplaceFilters
import app.core.MotionUtils
import app.core.SessionManager
import app.core.Severity
import app.core.SheetDialog
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.Typefaces
import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiChipGroup
import me.velrator.ftui.FtuiEmptyState
import me.velrator.ftui.FtuiPill
import org.json.JSONObject

/**
 * Marketplace listing feed.
 *
 * mode = "browse":
 *   - Paged feed with search, filter dialog, filter chips and the FAB.
 *
 * mode = "mine" / "favorites":
 *   - The signed-in user's own or favorited listings, loaded as a single page.
 *   - Hides the FAB and the chip group.
 *
 * Loading, error and empty states are overlays in a wrapper above the list;
 * all transitions go through showState().
 */
class MarketplaceListActivity : ThemedActivity() {

    companion object {
        /** Epoch-ms of the last listing change; newer than loadStartTime forces a reload on resume. */
        @JvmField @Volatile var lastListingChange: Long = 0L

        /** [lastListingChange] under the name the create screen sets it. */
        var listingsChangedAt: Long
            get() = lastListingChange
            set(value) { lastListingChange = value }
    
        /** Epoch-ms of the last favorite change; reloads the favorites feed on resume. */
        @JvmField @Volatile var lastFavoriteChange: Long = 0L

        private const val STATE_LOADING = 0
        private const val STATE_CONTENT = 1
        private const val STATE_ERROR = 2
        private const val STATE_EMPTY = 3
        
        fun setupEmptyState(emptyState: FtuiEmptyState, activity: MarketplaceListActivity, titleRes: Int, bodyRes: Int, buttonRes: Int, retryListener: () -> Unit) {
            val title      = activity.getString(titleRes)
            val body       = activity.getString(bodyRes)
            val buttonText = activity.getString(buttonRes)
        
            // Live region 1 is the platform's polite mode, so content changes are announced. A
            // failure to set it is ignored.
            try { emptyState.setAccessibilityLiveRegion(1) } catch (_: Throwable) { }
        
            AppHelpers2.configureEmptyState(
                emptyState,
                Severity.NEUTRAL,
                emptyState,
                R.drawable.ftui_illustration_empty,
                title
            )
        
            emptyState.setText(body)
            emptyState.setAction(buttonText, retryListener)
        }
    }

    private lateinit var session: SessionManager
    lateinit var recycler: androidx.recyclerview.widget.RecyclerView
    lateinit var swipeRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout

    /** Empty-state TextView from the layout; always hidden, the state overlays replace it. */
    private lateinit var emptyView: TextView

    /** Error overlay with a retry action. */
    private var errorState: FtuiEmptyState? = null

    /** Empty state shown when a load returns no listings. */
    @JvmField var emptyState: FtuiEmptyState? = null

    /** Wrapper holding the skeleton, error and empty overlays. */
    private var stateContainer: android.widget.FrameLayout? = null

    /** Skeleton placeholder shown while the list is still empty. */
    private var skeletonContainer: LinearLayout? = null

    /** Floating pill shown while further pages load. */
    @JvmField var filterPill: TextView? = null

    /** Filter chip group, only shown in browse mode. */
    lateinit var chipGroup: FtuiChipGroup

    lateinit var adapter: MarketListingAdapter
    private lateinit var client: MarketplaceApi

    /** Menu item of the filter dialog; its title shows the active filter count. */
    @JvmField var sortItem: MenuItem? = null

    /** Current feed mode: "browse", "mine" or "favorites" */
    @JvmField var mode = "browse"

    /** Current search query (submit-on-enter only). */
    @JvmField var query = ""

    /** Current filters of the browse feed. */
    @JvmField var filters = MarketplaceFilters()

    @JvmField val listings = ArrayList<Any>()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var offset = 0
    @JvmField val pageSize = 20
    @JvmField var keyword = ""
    @JvmField var hasMore = true
    @JvmField var generation = 0
    @JvmField var loading = false

    // Epoch-ms of the last first-page load; onResume compares it with the
    // change timestamps to decide whether the list is stale.
    private var loadStartTime = 0L


    fun filterLabel(): String {
        val count = filters.countActiveFilters()
        return if (count > 0) getString(R.string.filter_label_active, count)
               else getString(R.string.filter_label_default)
    }

    private fun loadListings() {
        // This guard keeps scroll events and the retry action from starting a second request while
        // one is running, or once the last page has arrived.
        if (loading || !hasMore) return
        loading = true

        // Only a first-page load stamps loadStartTime. Paging further does not make onResume treat
        // the list as fresh.
        if (offset == 0) loadStartTime = System.currentTimeMillis()

        // Show the skeleton only while the list is empty; for later pages the
        // floating pill provides feedback instead.
        if (listings.isEmpty()) {
            showState(STATE_LOADING)
        } else {
            animateVisibility(filterPill, true)
        }

        // Results of a load that reload() has since superseded are dropped.
        val loadGeneration = generation
        // Callbacks are posted to the main looper, so listings, offset and hasMore are only
        // changed on the main thread.
        // The listings arrive as a MarketplaceListPage (browse) or a list (mine, favorites); null
        // means the load failed.
        val callback = ValueTransform { result ->
            val items: List<Any>? = when (result) {
                is MarketplaceListPage -> result.items.filterNotNull()
                is List<*> -> result.filterNotNull()
                else -> null
            }
            handler.post {
                // Drops the result of a load that reload() has superseded. A stale callback also
                // leaves loading, the refresh spinner and the pill alone, because reload() has
                // already reset them for the newer load.
                if (loadGeneration != generation) return@post
                loading = false
                // Every current callback, success or failure, ends the pull-to-refresh indicator
                // and hides the paging pill.
                swipeRefresh.isRefreshing = false
                animateVisibility(filterPill, false)
                if (items == null) {
                    // A failed load shows the error overlay only when nothing is listed yet. After
                    // a failed later page the rows stay, and hasMore is unchanged.
                    if (listings.isEmpty()) showState(STATE_ERROR)
                    return@post
                }
                // With pageSize 20, a page of 13 items ends paging. A last page of exactly 20
                // leaves hasMore true, so one more request runs and returns fewer than 20.
                if (items.size < pageSize) hasMore = false
                // The offset advances by the items actually received. Two pages of 20 put the next
                // request at offset 40.
                offset += items.size
                listings.addAll(items)
                adapter.notifyDataSetChanged()
                showState(if (listings.isEmpty()) STATE_EMPTY else STATE_CONTENT)
            }
        }
        when (mode) {
            "mine" -> {
                // The mine and favorites feeds are one request. hasMore is cleared before fetching
                // so scrolling never asks for a second page.
                hasMore = false
                client.fetchAction("my_listings", callback)
            }
            "favorites" -> {
                hasMore = false
                client.fetchAction("favorites", callback)
            }
            else -> {
                client.fetchListings(
                    offset, pageSize,
                    keyword.takeIf { !it.isBlank() },
                    query.takeIf { !it.isBlank() },
                    filters.sort.takeIf { it.isNotBlank() },
                    filters.condition.takeIf { it.isNotBlank() },
                    filters.shipping.takeIf { it.isNotBlank() },
                    filters.location.takeIf { it.isNotBlank() },
                    filters.minPrice.takeIf { it.isNotBlank() },
                    filters.maxPrice.takeIf { it.isNotBlank() },
                    filters.kind.takeIf { it.isNotBlank() },
                    callback
                )
            }
        }
    }

    /**
     * Restart from offset=0. Increments generation so any in-flight callback
     * from the previous load is silently ignored when it arrives.
     */
    fun reload() {
        // Bumping generation first makes any callback still in flight fail its generation check.
        // Clearing loading lets loadListings() start at once.
        generation++
        loading = false
        offset = 0
        hasMore = true
        listings.clear()
        adapter.notifyDataSetChanged()
        loadListings()
    }

    // ── State switcher ───────────────────────────────────────────────
    // All transitions go through showState() so loading / error / empty /
    // content are mutually exclusive and consistently animated.

    fun showState(state: Int) {
        // The overlays exist only when swipeRefresh sits in a CoordinatorLayout. Otherwise every
        // state change is a no-op.
        val container = stateContainer ?: return
        if (state == STATE_CONTENT) {
            animateVisibility(container, false); return
        }
        animateVisibility(container, true)
        // Bind the empty-state copy and action each time it is shown.
        if (state == STATE_EMPTY) {
            // The empty state's action is a full reload(), not loadListings().
            emptyState?.let { es ->
                DialogHelper.bindNetworkErrorState(
                    es,
                    { reload() },
                    getString(R.string.marketplace_listing_no_network_title),
                    getString(R.string.marketplace_listing_no_network_body)
                )
            }
        }
        animateVisibility(skeletonContainer, state == STATE_LOADING)
        animateVisibility(errorState, state == STATE_ERROR)
        animateVisibility(emptyState, state == STATE_EMPTY)
    }

    /**
     * The result is truncated. At density 2.75, dp(10) gives 27 px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    fun animateVisibility(view: View?, show: Boolean) {
        val target = view ?: return
        val reducedMotion = MotionUtils.isReducedMotion(this)
        if (show) {
            // An already visible, fully opaque view is left untouched. Cancelling first stops a
            // running fade-out whose end action would otherwise hide the view again.
            if (target.visibility != View.VISIBLE || target.alpha != 1f) {
                target.animate().cancel()
                target.visibility = View.VISIBLE
                if (reducedMotion) {
                    target.alpha = 1f
                    target.translationY = 0f
                    return
                }
                target.alpha = 0f
                target.translationY = dp(10).toFloat()
                target.animate().alpha(1f).translationY(0f).setDuration(200).start()
            }
        } else if (target.visibility == View.VISIBLE) {
            // Cancelling here stops a fade-in still in progress before the fade-out starts.
            target.animate().cancel()
            if (reducedMotion) {
                target.visibility = View.GONE
                target.alpha = 1f
                target.translationY = 0f
                return
            }
            // The view becomes GONE only when the fade ends, and alpha stays at 0. The next show
            // resets alpha before fading in.
            target.animate().alpha(0f).setDuration(150).withEndAction {
                target.visibility = View.GONE
            }.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketplace_list)

        session = SessionManager(this)
        val token = session.authToken
        // Without a token the activity finishes before any lateinit field is assigned.
        if (token == null) { finish(); return }
        client = MarketplaceApi(this, token)

        val toolbar = findViewById<Toolbar>(R.id.marketplaceToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        recycler        = findViewById(R.id.recyclerView)
        swipeRefresh    = findViewById(R.id.swipeRefresh)
        emptyView       = findViewById(R.id.emptyView)
        chipGroup       = findViewById(R.id.marketplaceFilterChips)

        // Any mode other than "mine" or "favorites" loads the browse feed in loadListings().
        // Chips, the FAB and the menu items check for "browse" exactly.
        mode = intent.getStringExtra("mode") ?: "browse"
        supportActionBar?.title = when (mode) {
            "mine"      -> getString(R.string.marketplace_mine_title)
            "favorites" -> getString(R.string.marketplace_favorites_title)
            else        -> getString(R.string.marketplace_title)
        }

        // The chip group only applies to the browse feed.
        if (mode != "browse") chipGroup.visibility = View.GONE

        adapter = MarketListingAdapter(
            listings,
            // A listing is a marketplace item: its detail screen loads it by the numeric id.
            FormSubmitCallback(this, 1),
            // A changed favourite makes the favorites feed reload on return.
            FormSubmitCallback(this, 2),
            // The list has no primary action, so that button stays hidden.
            FormSubmitCallback(this, 3)
        )

        val linearLayout = LinearLayoutManager(this)
        recycler.layoutManager = linearLayout
        recycler.adapter = adapter
        recycler.setHasFixedSize(true)

        // Themed refresh colours; pulling reloads from the first page.
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh) { reload() }
        // The layout's emptyView is never shown; the overlays below replace it.
        emptyView.visibility = View.GONE

        // ── State overlays (skeleton / error / empty) and the floating pill ───
        val parent = swipeRefresh.parent as? CoordinatorLayout
        if (parent != null) {
            // Wrapper FrameLayout placed above the list; showState() fades it as one view.
            val wrapper = android.widget.FrameLayout(this).apply {
                visibility = View.GONE
                // ScrollingViewBehavior lays the wrapper out below the app bar, like the list.
                layoutParams = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                ).also { it.behavior = AppBarLayout.ScrollingViewBehavior() }
            }
            // Inserting just after swipeRefresh draws the wrapper above the list but below views
            // added later.
            parent.addView(wrapper, parent.indexOfChild(swipeRefresh) + 1)
            stateContainer = wrapper

            // Skeleton: 4 card placeholders shaped like a listing row,
            // [thumb 96x96] | [title, subtitle, body, button row].
            skeletonContainer = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(0, dp(14), 0, 0)
                visibility = View.GONE
                // Four placeholder cards fill the first screen while the list is empty.
                repeat(4) {
                    addView(FtuiCard(this@MarketplaceListActivity).apply {
                        isFlat = true
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply { leftMargin = dp(14); rightMargin = dp(14); bottomMargin = dp(12) }
    
                        addView(LinearLayout(this@MarketplaceListActivity).apply {
                            orientation = LinearLayout.HORIZONTAL
                            setPadding(dp(12), dp(12), dp(12), dp(12))
    
                            // Thumbnail placeholder
                            addView(DialogHelper.createSizedView(this@MarketplaceListActivity, 96, 96))
    
                            // Text lines (title + 3 body lines)
                            addView(LinearLayout(this@MarketplaceListActivity).apply {
                                orientation = LinearLayout.VERTICAL
                                layoutParams = LinearLayout.LayoutParams(
                                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                                ).also { it.leftMargin = dp(14) }
    
                                addView(DialogHelper.createSizedView(this@MarketplaceListActivity, 78, 18)) // title
                                addView(DialogHelper.createSizedView(this@MarketplaceListActivity, 0, 14, 10)) // subtitle
                                addView(DialogHelper.createSizedView(this@MarketplaceListActivity, 120, 12, 8)) // price body
                                addView(DialogHelper.createSizedView(this@MarketplaceListActivity, 0, 30, 16)) // button row
                            })
                        })
                    })
                }
            }
            wrapper.addView(skeletonContainer, android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP
            ))

            // Offline / Error State
            errorState = FtuiEmptyState(this).apply {
                visibility = View.GONE
                // Retry calls reload(), so it keeps the current filters and starts again from the
                // first page.
                setupEmptyState(this, this@MarketplaceListActivity, R.string.marketplace_no_connection_title, R.string.marketplace_no_connection_body, R.string.marketplace_retry) { reload() }
            }
            wrapper.addView(errorState, android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))

            // Empty State; its copy is bound in showState().
            emptyState = FtuiEmptyState(this).apply {
                visibility = View.GONE
            }
            wrapper.addView(emptyState, android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))

            // Floating pill at the bottom, shown while further pages load.
            filterPill = TextView(this).apply {
                text = getString(R.string.filter_pill_label)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_LabelLarge)
                setTextColor(ContextCompat.getColor(this@MarketplaceListActivity, R.color.ftui_pill_text))
                setPadding(dp(16), dp(9), dp(16), dp(9))
                background = GradientDrawable().apply {
                    setColor(ContextCompat.getColor(this@MarketplaceListActivity, R.color.ftui_pill_background))
                    cornerRadius = dp(22).toFloat()
                    setStroke(dp(1), ContextCompat.getColor(this@MarketplaceListActivity, R.color.ftui_pill_stroke))
                }
                elevation = dp(6).toFloat()
                visibility = View.GONE
                layoutParams = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    bottomMargin = dp(26)
                }
                // The pill goes straight into the coordinator, not the wrapper, so it stays
                // visible while the wrapper is hidden during paging.
                parent.addView(this)
            }
        }

        recycler.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                val lastVisible = linearLayout.findLastVisibleItemPosition()
                // This prefetches when the last visible row is within 3 of the end. With 20 rows,
                // position 17 triggers the next page.
                if (lastVisible >= listings.size - 3 && hasMore && !loading) loadListings()
            }
        })

        // FAB only on the public board.
        findViewById<FloatingActionButton>(R.id.fabNewListing)?.apply {
            if (mode != "browse") visibility = View.GONE
            setOnClickListener {
                startActivity(Intent(this@MarketplaceListActivity, MarketplaceCreateActivity::class.java))
            }
        }

        // Card stagger on first layout, skipped under reduced motion.
        if (!MotionUtils.isReducedMotion(this)) { recycler.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.ftui_layout_card_stagger) }

        loadListings()
    }

    // ── Menu ──────────────────────────────────────────────────────────

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        if (mode == "browse") {
            // Search, filter, mine and favorites entries exist only in browse mode. Item ids 101
            // to 103 are handled in onOptionsItemSelected.
            menu.add(0, 100, 0, getString(R.string.marketplace_search)).apply {
                setIcon(android.R.drawable.ic_menu_search)
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                val search = androidx.appcompat.widget.SearchView(this@MarketplaceListActivity).apply {
                    queryHint = getString(R.string.marketplace_search_hint)
                    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(q: String?): Boolean {
                            // A submitted query is trimmed. Submitting whitespace clears the
                            // search, and it still reloads.
                            this@MarketplaceListActivity.query = q?.trim().orEmpty()
                            reload(); return true
                        }
                        override fun onQueryTextChange(p0: String?) = false
                    })
                }
                actionView = search
            }
            sortItem = menu.add(0, 103, 1, filterLabel()).apply {
                setIcon(android.R.drawable.ic_menu_sort_by_size)
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
            menu.add(0, 101, 2, getString(R.string.marketplace_mine_title)).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
            menu.add(0, 102, 3, getString(R.string.marketplace_favorites_title)).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending load callbacks so none runs against views after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        103 -> {
            // Filter sheet: sort, condition, delivery, type, price range and location.
            val prev = filters

            // A reload happens only when the new filters are not equal to prev. The menu label is
            // refreshed either way.
            val onApply: (MarketplaceFilters) -> Unit = { newFilters ->
                val changed = newFilters != prev
                filters = newFilters
                sortItem?.title = filterLabel()
                if (changed) reload()
            }

            // The sheet is not built for an activity that is finishing or destroyed.
            if (!isFinishing && !isDestroyed) {
                val density = resources.displayMetrics.density
                val content = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    val pad = (20f * density).toInt()
                    setPadding(pad, (16f * density).toInt(), pad, pad)
                }
                content.addView(TextView(this).apply {
                    text = getString(R.string.filter_title)
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_TitleMedium)
                    typeface = Typefaces.bold
                })

                content.addView(FilterSheet.createHeader(this, density, getString(R.string.filter_sort)))
                // A blank sort preselects "newest" in the chip group.
                val sortGroup = FilterSheet.createChipGroup(this, FilterSheet.sortOptions, prev.sort.ifBlank { "newest" })
                content.addView(sortGroup)

                content.addView(FilterSheet.createHeader(this, density, getString(R.string.filter_condition)))
                val conditionGroup = FilterSheet.createChipGroup(this, FilterSheet.conditionOptions, prev.condition)
                content.addView(conditionGroup)

                content.addView(FilterSheet.createHeader(this, density, getString(R.string.filter_shipping)))
                val deliveryGroup = FilterSheet.createChipGroup(this, FilterSheet.deliveryOptions, prev.shipping)
                content.addView(deliveryGroup)

                content.addView(FilterSheet.createHeader(this, density, getString(R.string.filter_type)))
                val typeGroup = FilterSheet.createChipGroup(this, FilterSheet.typeOptions, prev.kind)
                content.addView(typeGroup)

                content.addView(FilterSheet.createHeader(this, density, getString(R.string.filter_price)))
                val priceRow = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                }
                val minPriceInput = EditText(this).apply {
                    hint = getString(R.string.filter_price_min)
                    setText(prev.minPrice)
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    maxLines = 1
                }
                val maxPriceInput = EditText(this).apply {
                    hint = getString(R.string.filter_price_max)
                    setText(prev.maxPrice)
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    maxLines = 1
                }
                priceRow.addView(minPriceInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginEnd = (8f * density).toInt()
                })
                priceRow.addView(maxPriceInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                content.addView(priceRow)

                content.addView(FilterSheet.createHeader(this, density, getString(R.string.filter_location)))
                val locationInput = EditText(this).apply {
                    hint = getString(R.string.filter_location_hint)
                    setText(prev.location)
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    maxLines = 1
                }
                content.addView(locationInput)

                val buttonRow = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(0, (22f * density).toInt(), 0, 0)
                }
                val resetPill = FtuiPill(this).apply {
                    text = getString(R.string.filter_reset)
                    pillStyle = 1
                    pillSize  = 2
                }
                val applyPill = FtuiPill(this).apply {
                    text = getString(R.string.filter_apply)
                    pillStyle = 0
                    pillSize  = 2
                }
                buttonRow.addView(resetPill, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginEnd = (10f * density).toInt()
                })
                buttonRow.addView(applyPill, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                content.addView(buttonRow)

                val dialog = SheetDialog(this, 0)
                dialog.setContentView(ScrollView(this).apply { addView(content) })
                resetPill.setOnClickListener {
                    // Reset applies default filters and reloads only if the current filters were
                    // not already equal to them.
                    onApply(MarketplaceFilters())
                    dialog.dismiss()
                }
                applyPill.setOnClickListener {
                    // Text fields are trimmed and prices are kept as entered strings. An empty
                    // field means the filter is off.
                    onApply(MarketplaceFilters(
                        FilterSheet.selectedKey(sortGroup).orEmpty(),
                        FilterSheet.selectedKey(conditionGroup).orEmpty(),
                        FilterSheet.selectedKey(deliveryGroup).orEmpty(),
                        locationInput.text.toString().trim(),
                        minPriceInput.text.toString().trim(),
                        maxPriceInput.text.toString().trim(),
                        FilterSheet.selectedKey(typeGroup).orEmpty()
                    ))
                    dialog.dismiss()
                }
                // Any exception from showing the sheet is swallowed, and the filters stay as they
                // were.
                try { dialog.show() } catch (_: Throwable) { }
            }
            true
        }
        101 -> {
            // Opens a new instance of this activity over the current one. This feed stays on the
            // back stack.
            startActivity(
                Intent(this, MarketplaceListActivity::class.java)
                    .putExtra("mode", "mine")
            )
            true
        }
        102 -> {
            startActivity(
                Intent(this, MarketplaceListActivity::class.java)
                    .putExtra("mode", "favorites")
            )
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Only wipe the list if a listing (or, in favorites mode, a favorite)
        // changed since this activity last started loading.
        if (!::adapter.isInitialized || loadStartTime <= 0) return
        // For example, loadStartTime 1000 and lastListingChange 1500 is stale and reloads. A
        // change stamped at 1000 or earlier does not.
        val changed = lastListingChange > loadStartTime
                   || (mode == "favorites" && lastFavoriteChange > loadStartTime)
        if (!changed) return
        // reload() is the canonical reset path: it bumps generation (drops any
        // in-flight callback), resets hasMore + offset, wipes the list and
        // calls loadListings().
        reload()
    }
}
