/*
 * Runs the home feed screen. onViewCreated builds the session and post repository from the stored
 * auth token, then wires the greeting, optional header cards, story chip row, live-now section,
 * feed list, swipe refresh and network banner, and starts the first feed load. loadFeed is the
 * central path: it guards against overlapping loads, resets paging state on refresh, shows a
 * shimmer and starts a one-time cache read when the list is empty, then enqueues the feed request
 * and, on refresh, two suggestion requests. onResume compares shared counters, timestamps and the
 * chronological preference with values saved here to decide whether to reload. onStart and onStop
 * register and tear down the network banner's connectivity callback, and onPause cancels the
 * animators collected in a shared list.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView

import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import me.velrator.friendstime.EmptyStateView
import me.velrator.friendstime.R

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Most lateinit fields are assigned only in onViewCreated after an auth token is found. When the
 * token is missing that method returns early, so onResume checks isInitialized before it touches
 * the adapter or the feed client.
 */
class ActivityHost : Fragment() {

    /**
     * Lazy holder whose value loadCheckinCard and loadReconnectCard cast to OkHttpClient, so the
     * value it produces must be that type.
     */
    val httpClient = SynchronizedLazy(FeedRefreshAction(this, 4))
    /**
     * Base endpoint shared by the check-in and reconnect requests; each request appends its own
     * action query.
     */
    val apiBase = "https://social.example/ajax/api_engagement.php"
    var memoriesCard: DensityConverter? = null
    /**
     * Both birthday cards use the same controller type. In onViewCreated they differ only by the
     * last constructor argument: 0 for this card and 1 for the today card.
     */
    var birthdaySoonCard: BirthdayCardController? = null
    var newsCard: WhatsNewTipLoader? = null
    var birthdayTodayCard: BirthdayCardController? = null
    var nearbyCard: NearbyCardController? = null
    lateinit var session: SessionStore
    lateinit var feedClient: PostRepository
    lateinit var recycler: RecyclerView
    lateinit var swipe: SwipeRefreshLayout
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var storiesContainer: LinearLayout
    lateinit var storiesScroll: HorizontalScrollView
    lateinit var liveNowSection: LinearLayout
    lateinit var friendsSection: LinearLayout
    /**
     * updateLiveNowSection shows these two rows when the live row is expanded and the toggle row
     * when it is collapsed.
     */
    var expandedRow: View? = null
    var secondaryRow: View? = null
    var toggleRow: View? = null
    /**
     * Gates the whole live-now section in updateLiveNowSection; when false the section is hidden
     * whatever the collapsed state is.
     */
    var liveRowVisible: Boolean = false
    /**
     * Restored in onViewCreated from the "ft_home_ui" preferences under collapsedPrefKey, and
     * defaults to expanded if reading fails.
     */
    var liveRowCollapsed: Boolean = false
    val collapsedPrefKey = "live_row_collapsed"
    var chipScroll: HorizontalScrollView? = null
    val liveNowEnabled: Boolean = true
    lateinit var liveNowContainer: LinearLayout
    var networkMonitor: NetworkBanner? = null
    /**
     * Passed to FeedAdapter in onViewCreated. On a refresh, an empty list is what triggers the
     * shimmer and the cache read. In onResume, a non-empty list is required for the elapsed-time
     * reload.
     */
    val feedItems = ArrayList<Any>()
    lateinit var adapter: FeedAdapter
    /**
     * Paging state. A refresh resets the offset to 0, the cursor to empty and firstLoad to true
     * before the request is built.
     */
    var feedOffset = 0
    var firstLoad = true
    /**
     * loadFeed sets this flag before enqueuing and returns at once while it is true. No method
     * here clears it, so the code that handles the response must reset it, or every later load is
     * skipped.
     */
    var loadingFeed  = false
    var hasMore = false
    var storiesTour: FeedTour? = null
    var stories: List<StreamItem> = emptyList()
    /**
     * renderStoryChips drops any story whose streamId is in this set.
     */
    val hiddenStoryIds = HashSet<Any>()
    var rootView: View? = null
    /**
     * Sent URL-encoded as the before parameter on paging loads. A refresh always sends it empty.
     */
    var feedCursor: String? = ""
    /**
     * Snapshot of SequencedCache.sequence. onResume hands the previous snapshot to the adapter and
     * then advances it.
     */
    var lastSeenTime = SequencedCache.sequence.get()
    /**
     * Stays null until loadFeed first reads the preference. While it is null, onResume cannot
     * detect a change in feed order.
     */
    var chronologicalFeed: Boolean? = null
    /**
     * All three launchers are registered as field initializers, because registerForActivityResult
     * has to be called before the fragment is created. Each result goes to ActivityResultHandler
     * with its own index.
     */
    val photoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 0)
    )
    val composeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 1)
    )
    val storyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 2)
    )
    /**
     * 5 × 60 × 1000 = 300000 ms. onResume reloads once more than this has passed since the last
     * refresh.
     */
    val refreshIntervalMs = 5 * 60 * 1000L
    /**
     * Stamped only by refresh loads, at request time. A value of 0 means no refresh has been sent
     * yet, which disables the elapsed-time reload and makes any positive invalidation time count
     * as newer.
     */
    var lastLoadTime = 0L
    var pendingRefresh = false
    var lastPullTime = 0L
    /**
     * onPause cancels and clears every animator in this list.
     */
    val animators = ArrayList<Animator>()
    val maxChips = 3
    var checkinCard: View? = null
    var reconnectCard: View? = null
    /**
     * Snapshot of FeedCacheCleaner.version. When onResume sees a different value, it forces a
     * refresh.
     */
    var lastSeenVersion = FeedCacheCleaner.version.get()
    /**
     * Remembers which empty layout is currently bound, so setEmptyState rebinds only when the kind
     * changes. Starting at NONE makes the first FEED request bind.
     */
    var emptyStateKind: FeedMode = FeedMode.NONE

    var mediaCollapsed = false

    /**
     * Ensures the cached-feed thread starts at most once per fragment instance, even across
     * several refreshes on an empty list.
     */
    var feedCacheStarted = false

    /**
     * Only cards that are ViewGroups get the close button. It is added last with top-end gravity
     * and a 48dp touch target, and its click goes to DismissCardClickListener with the given
     * preference key and callback. Any exception is swallowed, leaving the card without a button.
     */
    fun addDismissButton(card: View, prefKey: String, onDismiss: DismissAction) {
        try {
            val group = card as? ViewGroup
            if (group != null) {
                val close = TextView(requireContext())
                close.text = "\u2715"
                TextViewCompat.setTextAppearance(close, R.style.TextAppearance_FriendsTime_LabelLarge)
                close.setTextColor(ContextCompat.getColor(requireContext(), R.color.ft_on_surface_variant))
                close.gravity = Gravity.CENTER
                // 48dp minimum touch target
                close.minWidth = (requireContext().resources.displayMetrics.density * 48f + 0.5f).toInt()
                // Same rounding as the width: at density 2.75, 48 × 2.75 + 0.5 = 132.5, which
                // truncates to 132 px.
                close.minHeight = (48f * requireContext().resources.displayMetrics.density + 0.5f).toInt()
                close.setPadding(dp(12), dp(8), dp(12), dp(8))
                close.isClickable = true
                close.isFocusable = true
                close.contentDescription = getString(R.string.home_card_dismiss)
                close.setOnClickListener(DismissCardClickListener(this, prefKey, onDismiss, 18))
                group.addView(
                    close,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP or Gravity.END
                    )
                )
            }
        } catch (_: Throwable) { }
    }

    /**
     * Fades the card to transparent and lifts it 8dp over 260 ms, then runs FragmentRefreshTask
     * variant 2. fadeOutRow does the same over 240 ms with variant 1.
     */
    fun fadeOutCard(view: View) {
        view.animate().alpha(0f).translationY(-dp(8).toFloat()).setDuration(260L)
            .withEndAction(FragmentRefreshTask(view, this, 2)).start()
    }

    fun fadeOutRow(view: View) {
        view.animate().alpha(0f).translationY(-dp(8).toFloat()).setDuration(240L)
            .withEndAction(FragmentRefreshTask(view, this, 1)).start()
    }

    /**
     * Truncates instead of rounding, unlike the +0.5f conversions elsewhere. For example, dp(3) at
     * density 2.625 gives 7.875, which becomes 7.
     */
    fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * Does nothing under reduced motion. Cancelling first stops a running animation from fighting
     * the reset to alpha 0. The delay is 30 ms per index, capped at index 8: index 3 waits 90 ms,
     * and index 20 waits 240 ms.
     */
    fun animateIn(view: View, index: Int) {
        if (MotionUtils.isReducedMotion(view.context)) return
        view.animate().cancel()
        view.alpha = 0f
        // 8dp rounded to the nearest pixel: at density 3 that is 24.5, which truncates to 24.
        view.translationY = (8f * resources.displayMetrics.density + 0.5f).toInt().toFloat()
        // Staggered entrance, capped after the first few items
        view.animate().alpha(1f).translationY(0f)
            .setStartDelay((index.coerceIn(0, 8) * 30).toLong())
            .setDuration(200L).withEndAction(null).start()
    }

    /**
     * Fetches check-in status unless the card was dismissed today. If reading the preferences
     * fails, the card counts as not dismissed. Without a token it returns silently. The response
     * goes to RewardCheckCallback variant 0.
     */
    fun loadCheckinCard() {
        val dismissedToday = try {
            requireContext().getSharedPreferences("ft_home_cards", Context.MODE_PRIVATE)
                .getString("dismiss_checkin_today", "") == todayKey()
        } catch (_: Throwable) { false }
        // Dismissal is stored as a date string, so the card stays hidden only while that string
        // equals todayKey. The next calendar day it is fetched again.
        if (dismissedToday) { removeCheckinCard(); return }
        val authToken = session.authToken ?: return
        val request = Request.Builder()
            .url("$apiBase?action=checkin_status")
            .header("Authorization", "Bearer $authToken").build()
        ((httpClient as Lazy<*>).value as OkHttpClient).newCall(request).enqueue(RewardCheckCallback(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Releases the tour before the view goes away and drops the reference, so the next
     * onViewCreated builds a fresh one.
     */
    override fun onDestroyView() {
        try { storiesTour?.release() } catch (_: Throwable) {}
        storiesTour = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        animators.forEach { try { it.cancel() } catch (_: Throwable) {} }
        animators.clear()
    }

    override fun onResume() {
        super.onResume()

        // A changed cache version triggers a refresh only once the adapter exists, that is, after
        // onViewCreated got past the token check.
        val latestVersion = FeedCacheCleaner.version.get()
        if (lastSeenVersion != latestVersion) {
            lastSeenVersion = latestVersion
            if (::adapter.isInitialized) {
                try { loadFeed(refresh = true) } catch (_: Throwable) {}
            }
        }

        // Hands the adapter the sequence seen on the previous resume, then stores the current one
        // so the next resume starts from here.
        if (::adapter.isInitialized) {
            val since0 = lastSeenTime
            lastSeenTime = SequencedCache.sequence.get()
            try { adapter.collectVerifiedChanges(since0) } catch (_: Throwable) {}
        }
        // Cards are reloaded on every resume. Any card left null, because its construction failed
        // or no token was found, is skipped by the safe calls.
        memoriesCard?.load(); birthdaySoonCard?.load(); newsCard?.showWhatsNewAndTip()
        try { context?.let { SeasonManager.refresh(it) } } catch (_: Throwable) { }
        birthdayTodayCard?.load()
        nearbyCard?.loadNearbyCards()

        // Both methods re-check the daily dismissal themselves, so a card dismissed earlier today
        // is removed rather than fetched.
        loadCheckinCard()
        loadReconnectCard()

        try {
            val now = System.currentTimeMillis()

            val current = context?.let {
                it.applicationContext
                    .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                    .getBoolean("chronological_feed", false)
            }
            // A change counts only when both values are known. For example, known false and
            // current true reloads, while known null (no load yet) never does.
            val known = chronologicalFeed
            val chronoChanged = known != null && current != null && current != known

            val lastLoad = lastLoadTime
            // Compares the global invalidation time with the last refresh. If loadFeed already ran
            // above for a version change, a second call here returns early because loadingFeed is
            // still set.
            val invalidated = FeedInvalidation.invalidatedAt > lastLoad

            if (::feedClient.isInitialized && (chronoChanged || invalidated)) {
                loadFeed(refresh = true)
                // Stories are reloaded only on invalidation, not when the feed order changes.
                if (invalidated) loadStories()
            } else if (
                lastLoad > 0L &&
                (now - lastLoad) > refreshIntervalMs &&
                feedItems.isNotEmpty()) {
                // Elapsed-time reload. With lastLoad at 10:00:00 and a resume at 10:06:00, 360000
                // > 300000, so the feed refreshes, but only if it already has items.
                loadFeed(refresh = true)
            }
        } catch (_: Throwable) {}
    }

    override fun onStart() {
        super.onStart()
        // The monitor is created in onViewCreated, so this does nothing when onStart runs before
        // the view exists or without a token.
        try { networkMonitor?.registerNetworkCallback() } catch (_: Throwable) { }
    }

    /**
     * Tears down the monitor's state inline. It removes the pending recheck and unregisters the
     * callback only when all three preconditions hold. It then resets the flag and the callback so
     * the next onStart registers a new one.
     */
    override fun onStop() {
        try {
            val monitor = networkMonitor
            if (monitor != null) {
                monitor.handler.removeCallbacks(monitor.recheckRunnable)
                val callback = monitor.networkCallback
                val cm = monitor.connectivityManager
                if (monitor.callbackRegistered && callback != null && cm != null) {
                    try { cm.unregisterNetworkCallback(callback) } catch (_: Throwable) { }
                }
                monitor.callbackRegistered = false
                monitor.networkCallback = null
            }
        } catch (_: Throwable) { }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session is created before the token check, so session is set even when this method
        // returns early.
        session  = SessionStore(requireContext())
        // Without a token, nothing below is set up: no feed client, views, adapter or monitor.
        val authToken = session.authToken ?: return
        feedClient   = PostRepository(authToken)

        rootView = view
        try { PostE2EE.init(requireContext()) } catch (_: Throwable) { }
        view.findViewById<TextView>(R.id.greeting_text)?.let { gt ->
            val h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // Uses the first space-separated word of the display name. A blank name drops the name
            // part of the greeting.
            val n = session.displayName.split(" ").firstOrNull()?.trim() ?: ""
            // Hours 5–11 map to morning, 12–17 to afternoon, 18–21 to evening, and everything else
            // (22–4) to night. For example, h = 22 selects night.
            fun daypartGreeting() = when (h) {
                in 5..11  -> getString(R.string.home_greeting_morning)
                in 12..17 -> getString(R.string.home_greeting_afternoon)
                in 18..21 -> getString(R.string.home_greeting_evening)
                else      -> getString(R.string.home_greeting_night)
            }
            fun dayEmoji() = when (h) {
                in 5..11  -> "\u2600\ufe0f"
                in 12..17 -> "\ud83c\udf24\ufe0f"
                in 18..21 -> "\ud83c\udf05"
                else      -> "\ud83c\udf19"
            }
            val base = daypartGreeting()
            val emoji = dayEmoji()
            // For example, with display name "Ana Lima" at hour 9, this produces the morning
            // emoji, the morning greeting, then ", Ana!".
            gt.text = if (n.isNotBlank()) "$emoji $base, $n!" else "$emoji $base!"
            gt.visibility = View.VISIBLE
            try {
                val set = AnimatorSet()
                val up = ObjectAnimator.ofFloat(gt, "scaleX", 1f, 1.05f).setDuration(260)
                val upY = ObjectAnimator.ofFloat(gt, "scaleY", 1f, 1.05f).setDuration(260)
                val down = ObjectAnimator.ofFloat(gt, "scaleX", 1.05f, 1f).setDuration(260)
                val downY = ObjectAnimator.ofFloat(gt, "scaleY", 1.05f, 1f).setDuration(260)
                // Scales up to 1.05 over 260 ms, then back over 260 ms after the first step ends.
                // With the 200 ms start delay, the pulse finishes 720 ms after start().
                set.play(up).with(upY); set.play(down).with(downY).after(up)
                set.startDelay = 200
                set.start()
            } catch (_: Throwable) { }
        }
        try {
            val root = view as? ViewGroup
            if (root != null) {
                val greeting = root.findViewById<View>(R.id.greeting_text)
                // SeasonManager gets weak references, so it does not keep this view tree reachable
                // after it is destroyed. Its overlay and effect references are cleared before the
                // season is loaded and applied.
                SeasonManager.rootRef = WeakReference(root)
                SeasonManager.greetingRef = WeakReference(greeting)
                SeasonManager.overlayRef = null
                SeasonManager.effectRef = null
                val app = root.context.applicationContext
                SeasonManager.loadSeason(app)
                SeasonManager.applyDecorations(app)
            }
        } catch (_: Throwable) { }

        try {
            // Any previous tour is released before it is replaced. If building the tour fails,
            // storiesTour stays null, and every card below falls back to the fragment root.
            storiesTour?.release()
            val tour = FeedTour(requireActivity(), session.userId, authToken)
            tour.attachHeader()
            storiesTour = tour
        } catch (_: Throwable) { storiesTour = null }
        try {
            val v = view as? ViewGroup
            if (v != null) {
                // Each card is placed in the tour's section for its badge type when that section
                // exists, and otherwise in the root view.
                val section = storiesTour?.let { it.sectionViews[BadgeType.MEMORIES] as ViewGroup? } ?: v
                memoriesCard = DensityConverter(requireContext(), authToken, section, true, null, null)
            }
        } catch (_: Throwable) { }
        try {
            val v2 = view as? ViewGroup
            if (v2 != null) {
                val context1 = requireContext()
                val section = storiesTour?.let { it.sectionViews[BadgeType.BDAY_SOON] as ViewGroup? } ?: v2
                birthdaySoonCard = BirthdayCardController(context1, authToken, section, 0)
            }
        } catch (_: Throwable) { }
        try {
            val v3 = view as? ViewGroup
            if (v3 != null) {
                val context1 = requireContext()
                val section = storiesTour?.let { it.sectionViews[BadgeType.NEWS] as ViewGroup? } ?: v3
                newsCard = WhatsNewTipLoader(
                    context1, authToken,
                    section,
                    if (storiesTour != null) 0 else 1
                )
            }
        } catch (_: Throwable) { }
        // Runs WelcomeTask variant 1 after 350 ms.
        view.postDelayed(WelcomeTask(this, 1), 350)
        try {
            val v5 = view as? ViewGroup
            if (v5 != null) {
                val todaySection = storiesTour?.let { it.sectionViews[BadgeType.BDAY_TODAY] as ViewGroup? } ?: v5
                birthdayTodayCard = BirthdayCardController(requireContext(), authToken, todaySection, 1)
                val context2 = requireContext()
                val nearbySection = storiesTour?.let { it.sectionViews[BadgeType.NEARBY] as ViewGroup? } ?: v5
                nearbyCard = NearbyCardController(
                    context2, authToken,
                    nearbySection,
                    if (storiesTour != null) 0 else 2
                )
            }
        } catch (_: Throwable) { }

        recycler          = view.findViewById(R.id.feed_recycler)
        swipe             = view.findViewById(R.id.feed_swipe)

        loader            = view.findViewById(R.id.feed_loader)
        empty             = view.findViewById(R.id.feed_empty)
        // Binds the feed empty layout right away, because emptyStateKind starts at NONE and FEED
        // differs from it.
        setEmptyState(FeedMode.FEED)
        storiesScroll     = view.findViewById(R.id.live_now_scroll)
        liveNowContainer  = view.findViewById(R.id.live_now_container)
        storiesContainer  = view.findViewById(R.id.stories_container)
        val chips: HorizontalScrollView? = view.findViewById(R.id.stories_scroll)
        chipScroll        = chips

        try {
            val v4 = view as? ViewGroup
            if (v4 != null) {
                val tour = storiesTour
                // Start the first-run tour once the header is ready and no hint is showing
                if (tour != null &&
                    !tour.prefs.getBoolean("tour_done_" + tour.userId, false) &&
                    tour.hintView == null && tour.headerButton != null
                ) {
                    // Completion is stored per user under "tour_done_" plus the user id, so each
                    // account sees the tour once.
                    tour.reportTourState(false, TourStartAction(tour, v4, chips, 21))
                }
            }
        } catch (_: Throwable) { }

        try {
            view.findViewById<TextView>(R.id.greeting_text)?.let { g ->
                TextViewCompat.setTextAppearance(g, R.style.TextAppearance_FriendsTime_TitleSmall)
                g.setTextColor(ContextCompat.getColor(g.context, R.color.ft_on_surface))
                g.setPadding(
                    g.paddingLeft,
                    (8f * g.context.resources.displayMetrics.density + 0.5f).toInt(),
                    g.paddingRight,
                    0
                )
            }
        } catch (_: Throwable) { }
        // Reserve the height of one story chip so the row does not jump when chips arrive
        try {
            val tmp = LayoutInflater.from(requireContext()).inflate(
                R.layout.item_story_chip,
                storiesContainer,
                false
            )
            tmp.findViewById<TextView>(R.id.chip_name)?.text = getString(R.string.home_live_go_live)
            // UNSPECIFIED lets the sample chip take its natural size. Margins are added because
            // measuredHeight excludes them. For example, 92 px plus 4 px top and 4 px bottom gives
            // a minimum of 100.
            val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            tmp.measure(w, h)
            val top = (tmp.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val bottom = (tmp.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            val needed = tmp.measuredHeight + top + bottom
            // If the measurement comes out as zero, the container's minimum height is left
            // untouched.
            if (needed > 0) {
                storiesContainer.minimumHeight = needed
            }
        } catch (_: Throwable) { }

        liveNowSection    = view.findViewById(R.id.live_now_section)
        friendsSection    = view.findViewById(R.id.friends_section)
        expandedRow       = view.findViewById(R.id.live_row_expanded)
        secondaryRow      = view.findViewById(R.id.live_row_secondary)
        toggleRow         = view.findViewById(R.id.go_live_toggle_row)
        val goLiveBtn     = view.findViewById<TextView>(R.id.go_live_btn)
        goLiveBtn?.setOnClickListener(HomeClickListener(this, 0))
        try {
            val prefs = requireContext().getSharedPreferences("ft_home_ui", Context.MODE_PRIVATE)
            // The collapsed choice persists across launches. If reading it fails, the row defaults
            // to expanded.
            liveRowCollapsed = prefs.getBoolean(collapsedPrefKey, false)
        } catch (_: Throwable) { liveRowCollapsed = false }
        view.findViewById<View>(R.id.live_row_collapse_btn)?.setOnClickListener(HomeClickListener(this, 1))
        toggleRow?.setOnClickListener(HomeClickListener(this, 2))
        val layout = LinearLayoutManager(requireContext())
        recycler.layoutManager = layout
        try { chipScroll?.let { val rv = recycler; ExpandableViewHelper(rv, it) } } catch (_: Throwable) { }
        recycler.setHasFixedSize(true)
        // With no item animator, adapter changes show no default change or move animations. The
        // cache then keeps 8 off-screen rows bound.
        recycler.itemAnimator  = null

        recycler.setItemViewCacheSize(8)

        adapter = FeedAdapter(
            requireContext(), feedItems,
            feedClient,
            session,
            ComposeResultHandler(this, 0)
        )

        adapter.onPostSelected = ComposeResultHandler(this, 1)

        // The empty view is detached from the layout because a view can have only one parent.
        // Wrapped in a single-view adapter after the feed in a ConcatAdapter, it becomes the last
        // list row and scrolls with the feed.
        val emptyAdapter = SingleViewAdapter(empty)
        (empty.parent as? ViewGroup)?.removeView(empty)

        recycler.adapter = ConcatAdapter(adapter, emptyAdapter)
        try {
            val fab = view.findViewById<FloatingActionButton>(R.id.go_live_fab)
            if (fab != null) {
                fab.setOnClickListener(ScrollTopClickListener(fab, this, 10))
                recycler.addOnScrollListener(FabScrollListener(layout, fab))
            }
        } catch (_: Throwable) { }
        SwipeRefreshHelper.applyColorScheme(swipe)
        // Pull to refresh is routed through FeedRefreshAction variant 0.
        SwipeRefreshHelper.setRefreshCallback(swipe, FeedRefreshAction(this, 0))
        try {
            val slot = view.findViewById<View>(R.id.network_banner_slot)
            if (slot != null) {
                networkMonitor = NetworkBanner(
                    slot,
                    FontScaleAction(slot, 0),
                    FeedRefreshAction(this, 1)
                )
            }
        } catch (_: Throwable) { }
        try {
            // Treated as offline when there is no active network, no capabilities, or the network
            // lacks INTERNET or VALIDATED. The banner slot is then shown at once, before the
            // monitor reports anything. This code only shows the slot and never hides it.
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                val netRef = cm.activeNetwork
                val caps = netRef?.let { cm.getNetworkCapabilities(it) }
                val isOffline = netRef == null || caps == null ||
                        !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                        !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                if (isOffline) {
                    view.findViewById<View>(R.id.network_banner_slot)?.visibility = View.VISIBLE
                }
            }
        } catch (_: Throwable) { }
        // Paging is driven by three FeedRefreshAction variants, 5 to 7, handed to the scroll
        // listener.
        recycler.addOnScrollListener(LoadMoreScrollListener(
            FeedRefreshAction(this, 5),
            FeedRefreshAction(this, 6),
            FeedRefreshAction(this, 7)
        ))
        recycler.addOnScrollListener(HomeScrollListener())

        view.findViewById<MaterialButton>(R.id.retry_btn)
            ?.setOnClickListener(HomeClickListener(this, 3))
        // The first load is a refresh, so it shows the shimmer and starts the cache read. The
        // posted task runs from the view's message queue after this method returns.
        loadFeed(refresh = true)
        newsCard?.showWhatsNewAndTip()
        view.post(FragmentRefreshTask(this, view, 0))
    }

    /**
     * Builds a new lazily created client on each call. The stories response reaches
     * ComposeResultHandler variant 2 through ResponseCallback4. Without a token it returns
     * silently.
     */
    fun loadStories() {
        val authToken = session.authToken ?: return
        val client = SynchronizedLazy(ServiceFactory2(17))
        val handler = ComposeResultHandler(this, 2)
        val request = Request.Builder()
            .url("https://social.example/ajax/api_stories.php?action=feed")
            .header("Authorization", "Bearer $authToken").build()
        ((client as Lazy<*>).value as OkHttpClient).newCall(request).enqueue(ResponseCallback4(21, handler))
    }

    /**
     * Returns early unless the fragment is attached and the container exists, so late callbacks
     * cannot touch a missing view.
     */
    fun renderStoryChips() {
        if (!isAdded || context == null || !::storiesContainer.isInitialized) return
        val ctx = requireContext()

        try {
            // Removes only chips tagged as live and walks backwards, so each removal leaves the
            // remaining indices valid.
            for (i in storiesContainer.childCount - 1 downTo 0) {
                val child = storiesContainer.getChildAt(i)
                if (child.tag == "liveChip") {
                    storiesContainer.removeViewAt(i)
                }
            }

            // Live chips go right after the "add story" chip when it is shown
            var startIndex = 0
            // Finds the first child whose add badge is visible. Live chips start just after it, or
            // at index 0 when there is none.
            val cnt = storiesContainer.childCount
            for (idx in 0 until cnt) {
                val addBadge = storiesContainer.getChildAt(idx).findViewById<View>(R.id.add_badge)
                val isAddVisible = addBadge != null && addBadge.visibility == View.VISIBLE
                if (isAddVisible) { startIndex = idx + 1; break }
            }

            val visible = stories.filter { it.streamId !in hiddenStoryIds }
            for (s in visible) {
                val inflater = LayoutInflater.from(ctx)
                val chip = inflater.inflate(R.layout.item_story_chip, storiesContainer, false)
                chip.tag = "liveChip"
                val avatarView = chip.findViewById<ShapeableImageView>(R.id.chip_avatar)
                // Falls back to the username when the name is blank. The label shows only the
                // first word, while the content description uses the full name.
                val name = s.streamerName.ifBlank { s.streamerUsername }
                val avatar = s.streamerAvatar
                chip.findViewById<TextView>(R.id.chip_name).text =
                    name.split(" ").firstOrNull() ?: name

                chip.findViewById<View>(R.id.story_ring).setBackgroundResource(R.drawable.bg_story_ring_unseen)

                chip.findViewById<View>(R.id.add_badge)?.let { it.visibility = View.GONE }
                chip.findViewById<TextView>(R.id.live_badge).visibility = View.VISIBLE
                val viewerBadge = chip.findViewById<TextView>(R.id.viewer_badge)
                viewerBadge.visibility = View.VISIBLE
                viewerBadge.text = "\uD83D\uDC41 ${s.viewerCount}"

                // Sets the circle placeholder first, so a missing or blank avatar URL still shows
                // a shape.
                avatarView.setImageResource(R.drawable.bg_avatar_circle)
                if (avatar != null && !avatar.isBlank()) AppUtils6.loadAvatar(avatarView, avatar)

                chip.contentDescription = getString(R.string.home_live_watching_live_desc, name)
                chip.setOnClickListener(LiveChipClickListener(this, ctx, s))

                // Clamped to the child count. startIndex grows with each chip, so chips keep the
                // order of stories: with the add chip at 0, three stories land at 1, 2 and 3.
                var insertAt = startIndex
                val cc = storiesContainer.childCount
                if (insertAt > cc) insertAt = cc
                storiesContainer.addView(chip, insertAt)
                startIndex += 1
            }
        } catch (_: Throwable) {
            // An exception stops the loop partway, and any chips already added stay in place.
            return
        }
    }

    /**
     * NONE is ignored, and rebinding happens only when the kind changes. OFFLINE binds the offline
     * layout with retry action 2; every other kind binds the generic empty layout with action 3.
     */
    fun setEmptyState(kind: FeedMode) {
        if (kind != FeedMode.NONE && emptyStateKind != kind) {
            emptyStateKind = kind
            try {
                if (kind == FeedMode.OFFLINE) {
                    EmptyStateView.bind(
                        empty,
                        R.drawable.ic_offline,
                        getString(R.string.home_internet_title),
                        getString(R.string.home_error_offline_body),
                        getString(R.string.home_retry),
                        FeedRefreshAction(this, 2)
                    )
                    return
                }
                EmptyStateView.bind(
                    empty,
                    R.drawable.bg_empty_feed,
                    getString(R.string.home_empty_title),
                    getString(R.string.home_empty_body),
                    getString(R.string.home_empty_action),
                    FeedRefreshAction(this, 3)
                )
            } catch (_: Throwable) { }
        }
    }

    /**
     * Returns early only when the visibility already matches and the view is fully opaque. A view
     * caught mid-fade, with alpha below 1, animates again.
     */
    fun setEmptyVisible(visible: Boolean, kind: FeedMode) {
        if (visible) setEmptyState(kind)
        val targetVis = if (visible) View.VISIBLE else View.GONE

        if (empty.visibility == targetVis && empty.alpha == 1f) return

        empty.animate().cancel()
        if (MotionUtils.isReducedMotion(empty.context)) {
            empty.alpha = 1f
            empty.translationY = 0f
            empty.visibility = targetVis
            return
        }
        // Shows the view by fading it in from 10dp below over 220 ms. Hiding only fades alpha over
        // 160 ms and then runs WelcomeTask variant 0; visibility is not changed here.
        if (visible) {
            empty.alpha = 0f
            empty.translationY = (10 * resources.displayMetrics.density + 0.5f).toInt().toFloat()
            empty.visibility = View.VISIBLE
            empty.animate().alpha(1f).translationY(0f).setDuration(220).withEndAction(null).start()
        } else {
            empty.animate()
                .alpha(0f)
                .setDuration(160)
                .withEndAction(WelcomeTask(this, 0))
                .start()
        }
    }

    /**
     * Does nothing without a view or without the shimmer container.
     */
    fun toggleShimmer(on: Boolean) {
        val root = view ?: return
        val shimmer = root.findViewById<View>(R.id.feed_shimmer) ?: return
        if (on) {
            shimmer.animate().cancel()
            // Resets to transparent only when the shimmer was hidden, so an already visible
            // shimmer does not flash.
            if (shimmer.visibility != View.VISIBLE) shimmer.alpha = 0f
            shimmer.visibility = View.VISIBLE
            if (MotionUtils.isReducedMotion(shimmer.context)) {
                shimmer.alpha = 1f
                return
            }
            // Releases any overlay left from an earlier call before attaching a new one, so two
            // overlays never sweep at once.
            val prev = shimmer.getTag(R.id.ft_shimmer_overlay) as? ShimmerOverlay
            prev?.release()
            // The moving overlay is added only when animations are enabled. Otherwise the shimmer
            // just fades in as a static view.
            if (AppUtils4.areAnimationsEnabled(shimmer.context)) {
                val cornerRadius = MotionUtils.dpToPx(shimmer.context, 0f)
                val overlay = ShimmerOverlay(shimmer, cornerRadius, 1300L, 450L)
                val target = overlay.targetView
                target.setTag(R.id.ft_shimmer_overlay, overlay)
                target.addOnAttachStateChangeListener(overlay)
                target.addOnLayoutChangeListener(overlay)
                // Bounds are set now only if the target is already laid out. The overlay is also
                // registered above as a layout-change listener.
                if (target.width > 0 && target.height > 0) {
                    overlay.setBounds(0, 0, target.width, target.height)
                }
                target.overlay.add(overlay)
                // One cycle is the sweep plus the pause before the next sweep
                val cycleMs = overlay.periodMs + overlay.gapMs
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.duration = cycleMs
                animator.repeatCount = ValueAnimator.INFINITE
                animator.interpolator = MotionUtils.shimmerInterpolator
                animator.addUpdateListener(ShimmerUpdateListener(cycleMs, overlay))
                overlay.animator = animator
                animator.start()
            }
            // Skips the fade when the shimmer is already fully opaque.
            if (shimmer.alpha >= 1f) return
            shimmer.animate().alpha(1f).setDuration(150).start()
        } else {
            // Turning off an already hidden shimmer does nothing. Otherwise the overlay is
            // released before the 200 ms fade-out.
            if (shimmer.visibility != View.VISIBLE) return
            val prev = shimmer.getTag(R.id.ft_shimmer_overlay) as? ShimmerOverlay
            prev?.release()
            shimmer.animate().cancel()
            if (MotionUtils.isReducedMotion(shimmer.context)) {
                shimmer.visibility = View.GONE
                shimmer.alpha = 1f
                return
            }
            shimmer.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction(AnimationEndAction(shimmer, 19))
                .start()
        }
    }

    /**
     * The section shows only when both flags hold. Then liveRowCollapsed picks between the
     * expanded rows and the toggle row.
     */
    fun updateLiveNowSection() {
        if (liveNowEnabled && liveRowVisible) {
            liveNowSection.visibility = View.VISIBLE
            if (liveRowCollapsed) {
                expandedRow?.visibility = View.GONE
                secondaryRow?.visibility = View.GONE
                toggleRow?.visibility = View.VISIBLE
            } else {
                expandedRow?.visibility = View.VISIBLE
                secondaryRow?.visibility = View.VISIBLE
                toggleRow?.visibility = View.GONE
            }
            return
        }
        liveNowSection.visibility = View.GONE
    }

    /**
     * Refresh and paging loads share this path. While a load is in flight, every call, including
     * pull to refresh and resume checks, returns without effect.
     */
    fun loadFeed(refresh: Boolean) {
        if (loadingFeed) return
        loadingFeed = true

        if (refresh) {
            feedOffset = 0
            feedCursor = ""
            firstLoad  = true
            // The shimmer and the cache read are used only when the list is empty. On refresh,
            // existing items stay visible until the response arrives.
            if (feedItems.isEmpty()) {
                toggleShimmer(true)
                setEmptyVisible(false, FeedMode.FEED)
                loader.visibility = View.GONE
                if (!feedCacheStarted) {
                    feedCacheStarted = true
                    // Show the cached feed while the network request is running
                    context?.let { c ->
                        c.applicationContext?.let { app ->
                            val uid = try { session.userId } catch (_: Throwable) { 0 }
                            // The cache is read on a named background thread, and only for a
                            // positive user id. A failed lookup yields 0, so no thread starts.
                            if (uid > 0) Thread(FeedLoader(app, uid, this, 0), "ft-feed-cache").start()
                        }
                    }
                }
            }
        }

        val mode = run {
            val prefs = requireContext().applicationContext
                .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
            val chrono = prefs.getBoolean("chronological_feed", false)
            // Recording the preference here gives onResume the baseline it compares against.
            chronologicalFeed = chrono
            if (chrono) "auto&sort=chrono" else "auto"
        }
        val offset = feedOffset
        val cursor = if (refresh) "" else feedCursor
        // The previous time is captured before it is overwritten, so the callback still receives
        // the time of the last refresh.
        val previousLoadTime = lastLoadTime
        if (refresh) lastLoadTime = System.currentTimeMillis()

        val client = feedClient
        val callback = FeedResponseCallback(refresh, this, offset, previousLoadTime)
        // For example, a second page at offset 20 with chronological order off asks for offset 20,
        // limit 20 and mode auto, plus the encoded cursor.
        val before = if (cursor != null) "&before=" + URLEncoder.encode(cursor, "UTF-8") else ""
        val request = Request.Builder()
            .url("https://social.example/ajax/api_feed.php?action=feed&offset=" + offset +
                    "&limit=20&mode=" + mode + before + "&cards=mp,ev")
            .header("Authorization", "Bearer " + client.authToken)
            .build()
        // The request goes through the repository's own client, and FeedCallbackAdapter wraps the
        // response callback.
        client.httpClient().newCall(request).enqueue(FeedCallbackAdapter(callback, client, 2))

        // Profile and friend suggestions are requested only on refresh, never while paging.
        if (refresh) {
            val profileToken = session.authToken
            if (profileToken != null) {
                val suggestionClient = SynchronizedLazy(ServiceFactory(12))
                val suggestionCallback = ClickHandler(24, this)
                val suggestionRequest = Request.Builder()
                    .url("https://social.example/ajax/api_profile.php?action=suggestions&limit=10")
                    .header("Authorization", "Bearer $profileToken")
                    .build()
                ((suggestionClient as Lazy<*>).value as OkHttpClient).newCall(suggestionRequest)
                    .enqueue(SuggestionsCallback(22, suggestionCallback))
            }

            val friendsToken = session.authToken
            if (friendsToken != null) {
                val friendsApi = FriendsApi(friendsToken)
                val handler = ComposeResultHandler(this, 4)
                ApiRequests.enqueue(
                    ApiRequests.authorizedGet("https://social.example/ajax/api_friends.php?action=suggestions", friendsToken),
                    FriendSuggestionsCallback(handler, friendsApi, 16)
                )
            }
        }
    }

    /**
     * Same pattern as the check-in card: it looks back 30 days, fetches up to 5 results, and sends
     * the response to RewardCheckCallback variant 1.
     */
    fun loadReconnectCard() {
        val todayKey = todayKey()
        val dismissedToday = try { requireContext().getSharedPreferences("ft_home_cards", Context.MODE_PRIVATE).getString("dismiss_reconnect_today", "") == todayKey } catch (_: Throwable) { false }
        if (dismissedToday) { removeReconnectCard(); return }
        val authToken = session.authToken ?: return
        val request = Request.Builder()
            .url("$apiBase?action=reconnect&days=30&limit=5")
            .header("Authorization", "Bearer $authToken").build()
        ((httpClient as Lazy<*>).value as OkHttpClient).newCall(request).enqueue(RewardCheckCallback(this, 1))
    }

    /**
     * Detaches the card from its parent and clears the reference, so repeated calls do nothing.
     */
    fun removeCheckinCard() {
        checkinCard?.let { (it.parent as? ViewGroup)?.removeView(it) }
        checkinCard = null
    }

    fun removeReconnectCard() {
        reconnectCard?.let { (it.parent as? ViewGroup)?.removeView(it) }
        reconnectCard = null
    }

    companion object {
        @JvmStatic
        fun playBounce(fragment: ActivityHost, view: ImageView) {
            try {
                val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.6f, 1.0f)
                val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.6f, 1.0f)
                val rotation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, -12.0f, 12.0f, 0.0f)
                val set = AnimatorSet()
                set.playTogether(scaleX, scaleY, rotation)
                set.duration = 620L
                set.interpolator = OvershootInterpolator()
                set.start()
            } catch (_: Throwable) { }
        }

        @JvmStatic
        fun todayKey(): String {
            return try {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            } catch (_: Throwable) {
                "x"
            }
        }
    }

}
