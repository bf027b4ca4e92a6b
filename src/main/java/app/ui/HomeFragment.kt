/*
 * Builds and runs the home screen. onViewCreated reads the session token and sets up the greeting,
 * seasonal decorations, the home card controllers, the stories row with an injected filter bar and
 * collapsed label, a trending row, the Live Now section and a recycler that shows the feed adapter
 * followed by the empty-state view; it then calls loadFeed(true). loadFeed pages the feed through
 * offset and cursor fields that it shares with the page callbacks. On reset it also shows the
 * shimmer skeleton, starts a one-time cache read and requests friend suggestions. onResume
 * compares saved markers with current values to decide whether to reload, and most steps swallow
 * any Throwable so the steps after them still run.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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

import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

import me.velrator.friendstime.EmptyStateView
import me.velrator.friendstime.R

import okhttp3.OkHttpClient
import okhttp3.Request
import app.core.Action
import app.core.ActivityResultHandler
import app.core.AnimationEndAction
import app.core.BirthdayCardController
import app.core.ClickHandler
import app.core.ComposeResultHandler
import app.core.DensityConverter
import app.core.FeedAdapter
import app.core.FeedLoader
import app.core.FeedMode
import app.core.FeedPageCallback
import app.core.FeedRefreshAction
import app.core.HeaderParallaxListener
import app.core.FontScaleAction
import app.core.FragmentRefreshTask
import app.core.FriendsApi
import app.core.HomeClickListener
import app.core.LoadMoreScrollListener
import app.core.NearbyCardController
import app.core.SecureRandomHolder
import app.core.PostRepository
import app.core.ProgressUpdater
import app.core.RequestUtils
import app.core.ResponseCallback4
import app.core.RewardCheckCallback
import app.core.SeasonManager
import app.core.SequencedCache
import app.core.ServiceFactory
import app.core.ShimmerOverlay
import app.core.SingleViewAdapter
import app.core.SwipeRefreshHelper
import app.core.SynchronizedLazy
import app.core.WelcomeTask
import ft.ClickListenerAdapter

/** Home feed */
class HomeFragment : Fragment() {
    /**
     * Created in onViewCreated around the root container. onResume calls load() on it only when it
     * exists.
     */
    @JvmField var memoriesCard: DensityConverter? = null
    /**
     * Built with last argument 0, while birthdayTodayCard uses 1. It stays null if construction
     * throws, and onResume skips it in that case.
     */
    @JvmField var birthdaySoonCard: BirthdayCardController? = null
    /**
     * Its constructor is given position 1 in the root container. showWhatsNewAndTip runs at the
     * end of onViewCreated and again on every resume.
     */
    var popupManager: app.core.WhatsNewTipLoader? = null
    /**
     * Built with last argument 2. onResume calls loadNearbyCards() on it when it is non-null.
     */
    @JvmField var nearbyCard: NearbyCardController? = null
    @JvmField var birthdayTodayCard: BirthdayCardController? = null
    /**
     * Set only after a session token is found, so it stays null when onViewCreated returns early.
     */
    @JvmField var rootView: View? = null

    // Offline monitor
    var networkMonitor: AnimatedView? = null

    /**
     * Like the other lateinit views, this is assigned only after the token check in onViewCreated.
     * Without a token these stay uninitialized, which is why onResume checks isInitialized before
     * it touches the adapter or client.
     */
    lateinit var recycler: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var loader: ProgressBar
    lateinit var emptyState: LinearLayout
    /**
     * Assigned first in onViewCreated, before the token check, so loadCheckinCard and
     * loadReconnectCard can use it on any resume once the view exists.
     */
    lateinit var session: Session
    /**
     * Holds the bearer token and supplies the OkHttp client that loadFeed sends feed requests
     * through.
     */
    lateinit var feedClient: PostRepository
    /**
     * The same list instance is handed to FeedAdapter. When it is empty, a reset shows the
     * shimmer, and onResume also skips its stale-feed reload.
     */
    @JvmField val feedItems = ArrayList<Any>()
    /**
     * Also used by onResume as a sign that setup finished, through its isInitialized check.
     */
    lateinit var feedAdapter: FeedAdapter
    @JvmField var hasStories: Boolean = false
    /** Whether the server reported more feed pages; the page callbacks set it. */
    @JvmField var hasMore: Boolean = false
    /** Set once the muted-media notice has been collapsed for this feed. */
    @JvmField var mediaCollapsed: Boolean = false

    /**
     * Set to the current time on every reset load. onResume compares it against
     * ContentChanges.lastChangeMillis and against cacheMaxAgeMillis.
     */
    @JvmField var lastLoadTime: Long = 0L
    /**
     * 5 × 60 × 1000 = 300000 ms. For example, a feed last reset 301000 ms before a resume is
     * reloaded, as long as it has items.
     */
    val cacheMaxAgeMillis = 5 * 60 * 1000L
    @JvmField var lastPullTime: Long = 0L
    /**
     * Stays null until the first loadFeed. While it is null, onResume never counts a preference
     * change.
     */
    var chronologicalFeedPref: Boolean? = null
    lateinit var storiesScroll: HorizontalScrollView
    lateinit var storiesHeader: LinearLayout
    /** Trending hashtags row below the stories; ListPostTask (mode 1) fills and shows it. */
    lateinit var trendingScroll: View
    /**
     * The horizontal row inside trendingScroll, built in code in onViewCreated, that holds the
     * hashtag chips.
     */
    lateinit var trendingContainer: ViewGroup
    /**
     * Its minimum height is set from a measured dummy chip so the row does not change height when
     * chips arrive.
     */
    lateinit var storiesContainer: LinearLayout
    /**
     * A snapshot of SequencedCache.sequence. onResume passes the previous snapshot to
     * syncLikeStates and then stores the current one.
     */
    var lastSeenTime: Long = SequencedCache.sequence.get()
    /**
     * The check-in card view while it is shown. removeCheckinCard detaches it and sets this back
     * to null.
     */
    @JvmField var checkinCard: View? = null
    /**
     * The reconnect card view while it is shown. removeReconnectCard detaches it and sets this
     * back to null.
     */
    @JvmField var reconnectCard: View? = null
    /** The feed tour whose sections hold the home cards (the reconnect card goes in its RECONNECT section); null: cards go in the root view. */
    @JvmField var storiesTour: ft.FallListOwner? = null
    /**
     * Base endpoint for the checkin_status and reconnect actions. Each request adds its own action
     * query to it.
     */
    @JvmField val apiBase = "https://app.example/ajax/api_engagement.php"
    @JvmField var pendingRefresh: Boolean = false
    var loadingMore: Boolean = false
    /** Extra cycles of the pulse animations on the home cards and story chips. */
    @JvmField val pulseRepeatCount = 3
    /**
     * Set back to true on each reset load.
     */
    @JvmField var firstLoad: Boolean = true
    /**
     * All three launchers use ActivityResultHandler and differ only by index (0, 1, 2). They are
     * registered as field initializers because registerForActivityResult has to run before the
     * fragment is created.
     */
    @JvmField val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0)::onActivityResult)
    @JvmField val reloadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1)::onActivityResult)
    @JvmField val storyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2)::onActivityResult)
    /**
     * The ResumeCounter value seen last. onResume reloads the feed once each time the counter
     * moves. For example, with 3 stored and a current value of 4, it reloads and stores 4.
     */
    var refreshToken = ResumeCounter.counter.get()
    /**
     * The empty-state mode that was bound last. showEmptyState skips rebinding when asked for this
     * same mode.
     */
    var feedState: FeedMode = FeedMode.NONE
    /**
     * This and the next three fields are built in onViewCreated only when the filter scroll view
     * exists. updateStoriesVisibility returns at once if filterScroll is null.
     */
    var filterScroll: HorizontalScrollView? = null
    var filterBar: LinearLayout? = null
    var collapseLabel: TextView? = null
    var collapseToggle: ImageView? = null
    /**
     * Saved under "stories_collapsed" in the user prefs and restored in onViewCreated, expanded by
     * default.
     */
    var storiesCollapsed: Boolean = false
    /**
     * Makes sure the background cache read starts at most once for each fragment instance.
     */
    var cacheLoadStarted: Boolean = false
    /**
     * Read through Lazy.value and cast to OkHttpClient for the check-in and reconnect card
     * requests.
     */
    @JvmField val httpClient = SynchronizedLazy(FeedRefreshAction(this, 4))
    lateinit var liveNowSection: LinearLayout
    lateinit var liveNowContainer: LinearLayout
    var liveNowExpanded: View? = null
    var liveNowFooter: View? = null
    var liveNowCollapsedView: View? = null
    /**
     * When false, updateLiveNowSection hides the whole section whatever liveRowCollapsed says.
     */
    @JvmField var liveNowShown: Boolean = false
    /** Ids of the live streams shown as chips in the stories row, rebuilt with the row. */
    @JvmField val liveStreamIds = HashSet<Int>()
    /** When true, live streams are shown in the stories row instead of the Live Now section. */
    @JvmField var liveInStories: Boolean = false
    /** Live streams handed to the stories row while liveInStories is set (at most 12). */
    @JvmField var liveStreams: List<Any?> = emptyList()
    /**
     * Restored from the "ft_home_ui" prefs under collapsedPrefKey. It falls back to false if
     * reading the prefs throws.
     */
    @JvmField var liveRowCollapsed: Boolean = false
    @JvmField val collapsedPrefKey = "live_row_collapsed"
    /**
     * Sent as the offset query parameter. Reset to 0 on reset loads, and the page callback
     * receives the offset that was used.
     */
    @JvmField var feedOffset = 0
    /**
     * Sent as the before parameter on loads that are not resets. When null, the parameter is left
     * out entirely.
     */
    @JvmField var feedCursor: String? = ""
    /**
     * Set at the start of each loadFeed. While it is true, any further loadFeed call returns
     * without doing anything.
     */
    @JvmField var loadingFeed = false

    /**
     * onPause cancels everything in this list and then clears it.
     */
    @JvmField val runningAnimators = mutableListOf<Animator>()
    /**
     * Inflates with attachToRoot false; the fragment manager adds the view to its container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Stops every tracked animator so none keeps running while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        // Cancel all running animators
        for (a in runningAnimators) {
            // Each cancel has its own try block, so one animator that throws does not stop the
            // others from being cancelled.
            try {
                a.cancel()
            } catch (_: Throwable) {
            }
        }
        // Emptied so a later pause does not try to cancel animators that have already ended.
        runningAnimators.clear()
    }

    /**
     * Runs in a fixed order: a reload if the resume counter changed, the last-seen sync, the card
     * reloads, then the preference, content-change and staleness checks. Because of the
     * loadingFeed guard, a second loadFeed in the same resume does nothing while the first is
     * still pending.
     */
    override fun onResume() {
        super.onResume()
        try {
            // Compares the stored counter with the current one, so a reload happens only after
            // something else has moved the counter.
            if (refreshToken != ResumeCounter.counter.get()) {
                refreshToken = ResumeCounter.counter.get()
                // False when onViewCreated returned early for lack of a token, and the reload is
                // skipped in that case.
                if (this::feedAdapter.isInitialized) {
                    try {
                        loadFeed(true)
                    } catch (_: Throwable) {
                    }
                }
            }
        } catch (_: Throwable) {
        }
        // Update the adapter's last-seen time without a full feed reload
        try {
            if (this::feedAdapter.isInitialized) {
                // The old value is kept so the adapter can reconcile like states against the point
                // that was last seen. This happens even when no reload runs.
                val previousLastSeen = lastSeenTime
                lastSeenTime = SequencedCache.sequence.get()
                try {
                    feedAdapter.syncLikeStates(previousLastSeen)
                } catch (_: Throwable) {
                }
            }
        } catch (_: Throwable) {
        }
        // Refresh live-now controller
        memoriesCard?.load()

        birthdaySoonCard?.load()

        // Popup banners
        popupManager?.showWhatsNewAndTip()

        // Challenge tracker cards
        try {
            // Runs only while a context is attached.
            context?.let { SeasonManager.refresh(it) }
        } catch (_: Throwable) {
        }

        // Refresh home cards (check-in / reconnect)
        birthdayTodayCard?.load()
        nearbyCard?.loadNearbyCards()

        // Both methods check today's dismissal first. A card dismissed today is removed instead of
        // being fetched again.
        loadCheckinCard()
        loadReconnectCard()

        try {
            val now = System.currentTimeMillis()
            // Refresh feed if the chronological-order preference changed
            var prefsChanged = false
            // This is null when the fragment has no context, and a null value never counts as a
            // change.
            val storedPref = context?.applicationContext
                ?.getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                ?.getBoolean("chronological_feed", false)
            // Counts as a change only when both values are known and they differ. For example,
            // stored true against a last-used false triggers a reset load.
            if (chronologicalFeedPref != null && storedPref != null && storedPref != chronologicalFeedPref) {
                prefsChanged = true
            }

            // True when content changed after the last reset load. Since every reset updates
            // lastLoadTime, this fires once for each change.
            val cardsChanged = ContentChanges.lastChangeMillis > lastLoadTime
            // feedClient is uninitialized without a token, so the reload is skipped then.
            if (this::feedClient.isInitialized && (prefsChanged || cardsChanged)) {
                loadFeed(true)
                // Stories are refetched only for content changes, not for a change in sort order.
                if (cardsChanged) {
                    loadStories()
                }
            } else if (lastLoadTime > 0 && now - lastLoadTime > cacheMaxAgeMillis) {
                // An empty feed is not reloaded on staleness alone.
                if (!feedItems.isEmpty()) {
                    loadFeed(true)
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Starts the connectivity monitor if onViewCreated created one.
     */
    override fun onStart() {
        super.onStart()
        // Start monitoring connectivity while the fragment is visible.
        try {
            networkMonitor?.start()
        } catch (_: Throwable) {
        }
    }

    /**
     * Tears the monitor down field by field before calling super.onStop.
     */
    override fun onStop() {
        // Stop connectivity monitoring when the fragment is no longer visible
        try {
            val monitor = networkMonitor
            if (monitor != null) {
                // Drops any check still queued on the monitor's handler, so none runs after the
                // fragment stops.
                monitor.handler.removeCallbacks(monitor.pendingCheck)
                val callback = monitor.networkCallback
                val cm = monitor.connectivityManager
                // Unregisters only if a callback was registered and both the callback and the
                // ConnectivityManager are present. Any failure is swallowed.
                if (monitor.callbackRegistered && callback != null && cm != null) {
                    try {
                        cm.unregisterNetworkCallback(callback)
                    } catch (_: Throwable) {
                    }
                }
                // Resets the flags so the monitor reads as unregistered with no callback.
                monitor.callbackRegistered = false
                monitor.networkCallback = null
            }
        } catch (_: Throwable) {
        }
        super.onStop()
    }

    /**
     * Sets up every view and controller, then starts the first feed load. It returns right after
     * creating the session if there is no access token, and then nothing below runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        session = Session(Objects.requireNonNull(requireContext()))
        val token = session.accessToken()
        // Everything below depends on the token, so the lateinit fields after this point stay
        // unassigned when it is missing.
        if (token == null) return

        // Feed client
        feedClient = PostRepository(token)
        // Assigned only once a token has been confirmed.
        rootView = view

        try {
            SecureRandomHolder.init(requireContext())
        } catch (_: Throwable) {
        }

        // Greeting TextView
        run {
            // Skipped quietly if the layout has no greeting view.
            val greetingTv = view.findViewById<TextView?>(2131363298)
            if (greetingTv != null) {
                val cal = Calendar.getInstance()
                // The hour of day from 0 to 23 in the device's time zone.
                val hour = cal[Calendar.HOUR_OF_DAY]
                // Uses the first space-separated part of the display name. With an empty name the
                // greeting has no name.
                val firstName = session.displayName().split(" ").firstOrNull()?.trim() ?: ""

                // Hours 5–11, 12–17 and 18–21 each choose their own string, and 22–4 chooses the
                // last one. For example, hour 14 picks the second string.
                val greeting = if (hour in 5..11) getString(2131954780)
                    else if (hour in 12..17) getString(2131954778)
                    else if (hour in 18..21) getString(2131954779)
                    else getString(2131954781)

                // Uses the same hour ranges as the greeting, so the emoji and the text always
                // agree.
                val emoji = if (hour in 5..11) "☀️"
                    else if (hour in 12..17) "🌤️"
                    else if (hour in 18..21) "🌅"
                    else "🌙"

                // A blank first name leaves out the comma and the name.
                if (!firstName.isBlank()) {
                    greetingTv.text = "$emoji $greeting, $firstName!"
                } else {
                    greetingTv.text = "$emoji $greeting!"
                }

                greetingTv.visibility = View.VISIBLE
                try {
                    // The pop grows the text to 105% over 260 ms and then shrinks it back over
                    // another 260 ms.
                    val growX = ObjectAnimator.ofFloat(greetingTv, "scaleX", 1f, 1.05f).setDuration(260)
                    val growY = ObjectAnimator.ofFloat(greetingTv, "scaleY", 1f, 1.05f).setDuration(260)
                    val shrinkX = ObjectAnimator.ofFloat(greetingTv, "scaleX", 1.05f, 1f).setDuration(260)
                    val shrinkY = ObjectAnimator.ofFloat(greetingTv, "scaleY", 1.05f, 1f).setDuration(260)
                    val playGreetingPop = AnimatorSet().apply {
                        play(growX).with(growY)
                        // after(growX) starts the shrink once the grow has finished. With the 200
                        // ms start delay, the pop ends about 720 ms after start().
                        play(shrinkX).with(shrinkY).after(growX)
                        this.startDelay = 200L
                    }
                    playGreetingPop.start()
                } catch (_: Throwable) {
                }
            }
        }

        // Challenge engagement tracker; SessionTracker holds only weak references to the views.
        try {
            // The later steps need a ViewGroup root. If the root is not one, they are skipped.
            val container = view as? ViewGroup
            if (container != null) {
                val greetingView = container.findViewById<View?>(2131363298)
                SeasonManager.rootRef = WeakReference(container)
                SeasonManager.greetingRef = WeakReference(greetingView)
                // Drops the overlay and effect references from any earlier view before the season
                // is loaded and decorations are applied.
                SeasonManager.overlayRef = null
                SeasonManager.effectRef = null
                val appCtx = container.context.applicationContext
                // The season is loaded before applyDecorations, which runs next with the same
                // application context.
                SeasonManager.loadSeason(appCtx)
                SeasonManager.applyDecorations(appCtx)
            }
        } catch (_: Throwable) {
        }

        // Live Now section
        run {
            try {
                val container = view as? ViewGroup
                if (container != null) {
                    // Built with the root container and the token. A failure here leaves the field
                    // null, and onResume's null-safe calls then skip it.
                    memoriesCard = DensityConverter(requireContext(), token, container, true, null, null)
                }
            } catch (_: Throwable) {
            }
        }

        // Onboarding card
        try {
            val container = view as? ViewGroup
            if (container != null) {
                // Mode 0 of the same controller class that birthdayTodayCard uses with mode 1.
                birthdaySoonCard = BirthdayCardController(Objects.requireNonNull<Context?>(requireContext()), token, container, 0)
            }
        } catch (_: Throwable) {
        }

        // Popup banner manager
        try {
            val container = view as? ViewGroup
            if (container != null) {
                // The what's-new card and the daily tip go in after the container's first child.
                popupManager = app.core.WhatsNewTipLoader(requireContext(), token, container, 1)
            }
        } catch (_: Throwable) {
        }

        // Posted on the view so it runs on the main thread 350 ms later.
        view.postDelayed(WelcomeTask(this, 1), 350L)

        // Home cards (check-in + reconnect)
        try {
            val container = view as? ViewGroup
            if (container != null) {
                // Both controllers are created in one try block. If the first throws, the second
                // is never created.
                birthdayTodayCard = BirthdayCardController(Objects.requireNonNull<Context?>(requireContext()), token, container, 1)
                nearbyCard = NearbyCardController(Objects.requireNonNull<Context?>(requireContext()), token, container, 2)
            }
        } catch (_: Throwable) {
        }

        // Recycler + pull-to-refresh
        recycler = view.findViewById(2131363300)
        // These finds are not null-checked, so the layout has to contain these ids.
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        loader = view.findViewById(R.id.progressLoader)
        emptyState = view.findViewById(R.id.emptyContainer)
        // Initialize empty state UI
        feedState = FeedMode.NONE
        // feedState is reset to NONE just before this call, so the FEED content is always bound
        // for a newly created view.
        showEmptyState(FeedMode.FEED)

        // Stories elements
        storiesScroll = view.findViewById(2131365688)
        storiesHeader = view.findViewById(2131365686)
        storiesContainer = view.findViewById(R.id.storiesContainer)

        // Trending hashtags row, placed right below the stories row and hidden until the trending
        // request of FragmentRefreshTask answers with at least one hashtag.
        val trendingRow = LinearLayout(requireContext())
        // Built in code, not inflated. It stays hidden until the trending request fills it.
        trendingRow.orientation = LinearLayout.HORIZONTAL
        trendingRow.setPadding(dpToPx(10), 0, dpToPx(10), 0)
        val trendingRowScroll = HorizontalScrollView(requireContext())
        trendingRowScroll.isHorizontalScrollBarEnabled = false
        trendingRowScroll.visibility = View.GONE
        trendingRowScroll.addView(trendingRow)
        trendingContainer = trendingRow
        trendingScroll = trendingRowScroll
        try {
            // Inserting at the stories row's index + 1 puts the trending row right after it. If
            // the stories row has no parent, the trending row is never attached.
            val storiesParent = storiesScroll.parent as? ViewGroup
            storiesParent?.addView(trendingRowScroll, storiesParent.indexOfChild(storiesScroll) + 1)
        } catch (_: Throwable) {
        }

        // Filter bar (label + collapse toggle), injected above the stories
        // scroll. The static collapsed label is separate from the avatar row.
        filterScroll = view.findViewById<HorizontalScrollView?>(2131365436)
        // Skipped when the layout has no filter scroll, and then filterBar and the other filter
        // fields stay null.
        filterScroll?.let { scroll ->
            val parentGroup = scroll.parent as? ViewGroup
            // The filterBar check keeps this view from getting the bar and label more than once.
            if (parentGroup != null && (filterBar == null || filterBar?.parent !== parentGroup)) {
                // Everything created below depends on the parent group found above.
                val ctx = requireContext()

                // A full-width horizontal bar, vertically centered, that holds the title and two
                // 48 dp buttons.
                val bar = LinearLayout(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dpToPx(14), dpToPx(8), dpToPx(6), 0)
                }

                // The title gets weight 1 with width 0, so it takes up the remaining width and
                // pushes the two buttons to the end.
                val title = AppUtils2.createTextViewWithAppearance(
                    2132017823,
                    ctx,
                ).apply {
                    text = getString(2131954802)
                    setTextColor(ctx.getColor(2131099697))
                    setTypeface(typeface, Typeface.BOLD)
                    letterSpacing = 0.04f
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                }

                // Its icon and description are swapped by updateStoriesVisibility to match the
                // collapsed state. Clicks go to CardClick with index 3.
                val toggle = ImageView(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(dpToPx(48), dpToPx(48))
                    setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))
                    setImageResource(2131231259)
                    imageTintList = ColorStateList.valueOf(ctx.getColor(2131099698))
                    background = ContextCompat.getDrawable(ctx, R.drawable.bg_chip_action)
                    contentDescription = getString(2131954798)
                    isClickable = true
                    isFocusable = true
                    minimumWidth = dpToPx(48)
                    minimumHeight = dpToPx(48)
                    setOnClickListener(CardClick(this@HomeFragment, 3))
                }
                collapseToggle = toggle

                // A second 48 dp action button styled like the toggle. Clicks go to CardClick with
                // index 4.
                val materializeBtn = ImageView(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(dpToPx(48), dpToPx(48))
                    setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))
                    setImageResource(R.drawable.ic_add_story)
                    imageTintList = ColorStateList.valueOf(ctx.getColor(2131099698))
                    background = ContextCompat.getDrawable(ctx, R.drawable.bg_chip_action)
                    contentDescription = getString(2131954800)
                    isClickable = true
                    isFocusable = true
                    minimumWidth = dpToPx(48)
                    minimumHeight = dpToPx(48)
                    setOnClickListener(CardClick(this@HomeFragment, 4))
                }

                bar.addView(title)
                bar.addView(toggle)
                bar.addView(materializeBtn)

                // The label shown in place of the stories row while it is collapsed. It starts out
                // GONE, and clicks go to CardClick with index 5.
                val collapseTv = AppUtils2.createTextViewWithAppearance(
                    2132017823,
                    ctx,
                ).apply {
                    text = getString(2131954801)
                    setTextColor(ctx.getColor(2131099694))
                    setTypeface(typeface, Typeface.BOLD)
                    gravity = Gravity.CENTER_VERTICAL
                    background = ContextCompat.getDrawable(ctx, R.drawable.bg_ia_composer_time_chip)
                    setPadding(dpToPx(16), dpToPx(9), dpToPx(16), dpToPx(9))
                    setCompoundDrawablesWithIntrinsicBounds(2131231257, 0, 0, 0)
                    compoundDrawablePadding = dpToPx(6)
                    compoundDrawableTintList = ColorStateList.valueOf(ctx.getColor(2131099694))
                    contentDescription = getString(2131954801)
                    isClickable = true
                    isFocusable = true
                    minWidth = dpToPx(48)
                    minHeight = dpToPx(48)
                    visibility = View.GONE
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        setMargins(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8))
                    }
                    setOnClickListener(CardClick(this@HomeFragment, 5))
                }

                // Insert the bar above the scroll and the collapsed label below it
                val scrollIndex = parentGroup.indexOfChild(scroll)
                // Adding the bar at the scroll's index pushes the scroll down by one. For example,
                // with the scroll at index 3, the bar takes 3, the scroll moves to 4, and
                // scrollIndex + 2 = 5 puts the label right after the scroll.
                parentGroup.addView(bar, scrollIndex)
                parentGroup.addView(collapseTv, scrollIndex + 2)
                // These are stored so the duplicate check above and updateStoriesVisibility can
                // find the injected views.
                filterBar = bar
                collapseLabel = collapseTv
                // Init restored state (default: expanded)
                storiesCollapsed = ctx.getApplicationContext()
                    .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
                    .getBoolean("stories_collapsed", false)
                // Applies the restored state without animation, since the view is only just being
                // built.
                updateStoriesVisibility(false)
            }
        }

        // Reserve stable skeleton height for stories to avoid layout shift
        try {
            // The chip is inflated with storiesContainer as the parent so it gets layout params,
            // but it is not attached.
            val inflater = LayoutInflater.from(requireContext())
            val dummy = inflater.inflate(R.layout.item_story_chip, storiesContainer, false)
            // A label is set so the measured height includes a line of text.
            val tvLabel = dummy.findViewById<TextView?>(2131365442)
            if (tvLabel != null) tvLabel.setText(getString(2131954790))
            // Measuring with UNSPECIFIED in both directions gives the chip its natural size.
            dummy.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val lp = dummy.layoutParams as? ViewGroup.MarginLayoutParams
            // The measured height plus the vertical margins. For example, 80 + 4 + 4 = 88 px.
            val height =
                dummy.getMeasuredHeight() + (if (lp != null) lp.topMargin else 0) + (if (lp != null) lp.bottomMargin else 0)
            // A zero or negative result leaves the container's minimum height unchanged.
            if (height > 0) storiesContainer.minimumHeight = height
        } catch (_: Throwable) {
        }

        // Live Now
        liveNowSection = view.findViewById<LinearLayout?>(R.id.liveNowSection)!!
        // Both Live Now containers are required, and !! throws if either is missing from the
        // layout.
        liveNowContainer = view.findViewById<LinearLayout?>(R.id.liveNowRow)!!
        liveNowExpanded = view.findViewById<View?>(R.id.liveNowExpanded)
        liveNowFooter = view.findViewById<View?>(R.id.liveNowFooter)
        liveNowCollapsedView = view.findViewById<View?>(R.id.liveNowCollapsedView)
        val liveNowToggle = view.findViewById<TextView?>(R.id.liveNowToggle)
        // The toggle, the action view and the collapsed strip all use HomeClickListener, with
        // indices 0, 1 and 2.
        liveNowToggle?.setOnClickListener(HomeClickListener(this, 0))
        liveRowCollapsed = try {
            requireContext().getSharedPreferences("ft_home_ui", Context.MODE_PRIVATE)
                .getBoolean(collapsedPrefKey, false)
        } catch (_: Throwable) {
            false
        }
        val liveNowAction = view.findViewById<View?>(R.id.liveNowAction)
        liveNowAction?.setOnClickListener(HomeClickListener(this, 1))
        // Collapsed strip also reacts to taps
        liveNowCollapsedView?.setOnClickListener(HomeClickListener(this, 2))

        // Recycler setup
        val ctx = requireContext()
        // Shared with FabScrollListener, which receives the same manager.
        val layoutManager = LinearLayoutManager(ctx)
        recycler.setLayoutManager(layoutManager)
        // Declares that item changes do not change the recycler's own size.
        recycler.setHasFixedSize(true)
        // With no item animator, item changes are shown at once and are not animated.
        recycler.setItemAnimator(null)
        // Keeps up to 8 off-screen item views before they go back to the shared pool.
        recycler.setItemViewCacheSize(8)
        // Gets the same feedItems list, the feed client and the session, along with
        // ComposeResultHandler index 0.
        val adapter = FeedAdapter(requireContext(), feedItems, feedClient, session, ComposeResultHandler(this, 0))
        feedAdapter = adapter
        // Post selection goes to ComposeResultHandler index 1.
        adapter.onPostSelected = ComposeResultHandler(this, 1)
        // Empty-state view as single-item adapter
        val ee = SingleViewAdapter(emptyState)
        // Ensure emptyState is not parented elsewhere to avoid IllegalStateException
        (emptyState.getParent() as? ViewGroup)?.removeView(emptyState)
        // The feed adapter comes first and the empty-state view last, so the empty state scrolls
        // as the final item.
        val concat = ConcatAdapter(feedAdapter, ee)
        recycler.setAdapter(concat)

        // FAB for new post
        try {
            // When the FAB is missing, both its click handler and its scroll listener are skipped.
            val fab = view.findViewById<FloatingActionButton?>(R.id.fabNewPost)
            if (fab != null) {
                fab.setOnClickListener(ClickRouter(fab, this, 9))
                recycler.addOnScrollListener(FabScrollListener(layoutManager, fab))
            }
        } catch (_: Throwable) {
        }

        // SwipeRefresh setup
        val swipeRefresh = swipeRefresh
        // The refresh gesture goes to FeedRefreshAction index 0.
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh, FeedRefreshAction(this, 0))

        // Network state monitoring. The monitor is started in onStart and
        // stopped in onStop.
        try {
            val offlineV = view.findViewById<View?>(R.id.offlineBanner)
            if (offlineV != null) {
                // Created only when the layout has an offline banner. It wraps the banner with
                // FontScaleAction index 0 and FeedRefreshAction index 1.
                networkMonitor = AnimatedView(
                    offlineV,
                    FontScaleAction(offlineV, 0),
                    FeedRefreshAction(this, 1)
                )
            }
        } catch (_: Throwable) {
        }

        // Show the banner immediately if there is no validated internet connection.
        try {
            val cm = requireContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                val activeNetwork = cm.activeNetwork
                val caps = if (activeNetwork != null) cm.getNetworkCapabilities(activeNetwork) else null
                // Counts as offline when there is no active network, no capabilities, or the
                // network lacks either INTERNET or VALIDATED. For example, a network with INTERNET
                // but without VALIDATED still shows the banner.
                val noInt = activeNetwork == null || caps == null ||
                        !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                        !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                if (noInt) {
                    val offlineV = view.findViewById<View?>(R.id.offlineBanner)
                    // This step only ever shows the banner; it never hides it.
                    if (offlineV != null) offlineV.setVisibility(View.VISIBLE)
                }
            }
        } catch (_: Throwable) {
        }

        // Scroll tracking
        recycler.addOnScrollListener(
            LoadMoreScrollListener(
                FeedRefreshAction(this, 5),
                FeedRefreshAction(this, 6),
                FeedRefreshAction(this, 7)
            )
        )

        // Added after the load-more listener, so each scroll event reaches that listener first.
        recycler.addOnScrollListener(HeaderParallaxListener())

        // Empty CTA
        val emptyFindFriendsBtn = view.findViewById<MaterialButton?>(R.id.emptyFindFriends)
        // The empty-state find-friends button goes to CardClick with index 6.
        emptyFindFriendsBtn?.setOnClickListener(CardClick(this, 6))

        // Load feed
        loadFeed(true)

        // Shown here and again on every resume, through the same manager.
        popupManager?.showWhatsNewAndTip()

        // Posted so it runs after the view is attached. Index 0 is the mode that makes the
        // trending request.
        view.post(FragmentRefreshTask(this, view, 0))
    }

    /**
     * Requests one feed page of 20. With reset it starts over from offset 0 and also refreshes the
     * two suggestion lists. The response goes through FeedPageCallback, which gets the reset flag,
     * the offset and the previous load time.
     */
    fun loadFeed(reset: Boolean) {
        // A call made while a load is still pending is dropped, not queued.
        if (loadingFeed) return
        loadingFeed = true

        if (reset) {
            // Pull-to-refresh / explicit reset: start from the beginning.
            feedOffset = 0
            feedCursor = ""
            firstLoad = true
            // The skeleton is shown only on a cold start. A reset with items already on screen
            // keeps them visible until new data arrives.
            if (feedItems.isEmpty()) {
                // Cold start with nothing to show yet: show shimmer skeleton.
                toggleShimmer(true)
                setEmptyVisible(false, FeedMode.FEED)
                // The plain loader is hidden while the shimmer stands in for it.
                loader.visibility = View.GONE
                // One-shot feed cache load on a background thread.
                if (!cacheLoadStarted) {
                    // The flag is set before the thread starts, so even a failed read is never
                    // retried by this fragment instance.
                    cacheLoadStarted = true
                    context?.applicationContext
                        ?.let { appCtx ->
                            var uid = 0
                            try {
                                // A failing lookup leaves uid at 0, and then no cache thread is
                                // started.
                                uid = session.userId()
                            } catch (_: Throwable) {
                            }
                            if (uid > 0) Thread(FeedLoader(appCtx, uid, this, 0), "ft-feed-cache").start()
                        }
                }
            }
        }

        // Determine if chronological order is enabled
        val prefs = requireContext().applicationContext
            .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
        // Read on every call, so a changed preference takes effect on the next load.
        val chronological = prefs.getBoolean("chronological_feed", false)
        // Stored so onResume can spot a later change to the preference.
        chronologicalFeedPref = chronological
        // Default text mode and add chronological mode when set
        val modeParam = if (chronological) "auto&sort=chrono" else "auto"

        // Cursor/offset paging
        val offset = feedOffset
        // A reset always starts with a fresh cursor, whatever feedCursor holds.
        val effectiveCursor: String? = if (reset) "" else feedCursor

        // Captured before the reset overwrites lastLoadTime, so the callback sees the time of the
        // previous load.
        val prevLastFetch = lastLoadTime
        if (reset) lastLoadTime = System.currentTimeMillis()

        val callback = FeedPageCallback(reset, this, offset, prevLastFetch)
        // A null cursor leaves out the before parameter. Any other cursor is URL-encoded as UTF-8.
        val beforeParam = if (effectiveCursor != null) "&before=" + URLEncoder.encode(effectiveCursor, "UTF-8") else ""
        val builder = Request.Builder()
            .url("https://app.example/ajax/api_feed.php?action=feed&offset=" + offset + "&limit=20&mode=" + modeParam + beforeParam + "&cards=mp,ev")
        // Adds an Authorization header of "Bearer " followed by the feed client's token.
        val request = AppUtils2.buildGetRequest("Bearer ", feedClient.token, builder, "Authorization")
        // Enqueued asynchronously, so the response arrives on an OkHttp thread, not the main
        // thread.
        feedClient.getClient().newCall(request).enqueue(FeedResponseCallback(callback, feedClient, 2))

        // Refresh the suggestion lists when resetting.
        if (reset) {
            // Suggestions via GET /ajax/api_profile.php?action=suggestions
            val authToken = session.accessToken()
            // The token is read again here. If it is null, the profile suggestions are skipped.
            if (authToken != null) {
                // A new SynchronizedLazy is created on every reset, so the client it holds is not
                // shared between loads.
                val profileClient = SynchronizedLazy(ServiceFactory(12))
                // ClickHandler index 24 receives the profile suggestions through the callback
                // below.
                val onSuggestions = ClickHandler(24, this)
                ((profileClient as Lazy<*>).value as OkHttpClient).newCall(
                    AppUtils2.buildGetRequest(
                        "Bearer ",
                        authToken,
                        HttpUrls.requestBuilder("https://app.example/ajax/api_profile.php?action=suggestions&limit=10"),
                        "Authorization"
                    )
                ).enqueue(FriendsSuggestionsCallback(22, onSuggestions))
            }
            // Read separately from the token above. If it is null, only the friend suggestions are
            // skipped.
            val followToken = session.accessToken()
            if (followToken != null) {
                val client = FriendsApi(followToken)
                val onFollowSuggestions = ComposeResultHandler(this, 4)
                // Sent through RequestUtils rather than an explicit client. The results go to
                // ComposeResultHandler index 4.
                RequestUtils.enqueueRequest(
                    RequestUtils.buildGetRequest("https://app.example/ajax/api_friends.php?action=suggestions", followToken),
                    FriendsSuggestionsCallback(onFollowSuggestions, client, 16)
                )
            }
        }
    }

    /**
     * Fetches the stories feed with the session token and hands the result to ComposeResultHandler
     * index 2. It does nothing without a token.
     */
    fun loadStories() {
        val token = session.accessToken()
        if (token == null) return
        // Creates a new client holder on each call, just as loadFeed does for suggestions.
        val client = SynchronizedLazy(ServiceFactory(14))
        val request: Request = AppUtils2.buildGetRequest(
            "Bearer ", token,
            HttpUrls.requestBuilder("https://app.example/ajax/api_stories.php?action=feed"),
            "Authorization"
        )
        ((client as Lazy<*>).value as OkHttpClient).newCall(request).enqueue(ResponseCallback4(21, ComposeResultHandler(this, 2)))
    }

    /**
     * Removes the check-in card if it was dismissed today. Otherwise it asks for the check-in
     * status, and RewardCheckCallback index 0 handles the answer.
     */
    fun loadCheckinCard() {
        // Check if today's check-in card was dismissed
        val dismissedToday = try {
            val prefs = requireContext()
                .getSharedPreferences("ft_home_cards", Context.MODE_PRIVATE)
            // Dismissals are stored as a day string, so they only match on the day they were made.
            val lastDismissDate = prefs.getString("dismiss_checkin_today", "")
            lastDismissDate == todayDate()
        } catch (_: Throwable) {
            // If reading the prefs throws, the card counts as not dismissed and is fetched.
            false
        }
        if (dismissedToday) {
            // Removes any card left over from before the dismissal.
            removeCheckinCard()
            return
        }

        val token = session.accessToken()
        if (token == null) return
        ((httpClient as Lazy<*>).value as OkHttpClient).newCall(
            AppUtils2.buildGetRequest(
                "Bearer ",
                token,
                Request.Builder().url("$apiBase?action=checkin_status"),
                "Authorization"
            )
        )
            .enqueue(RewardCheckCallback(this, 0))
    }

    /**
     * Handles the reconnect card just as loadCheckinCard handles the check-in card, with its own
     * preference key. It asks for up to 5 people over 30 days, and RewardCheckCallback index 1
     * handles the answer.
     */
    fun loadReconnectCard() {
        // Check if today's reconnect card was dismissed
        val dismissedToday = try {
            val prefs = requireContext()
                .getSharedPreferences("ft_home_cards", Context.MODE_PRIVATE)
            val lastDismissDate =
                prefs.getString("dismiss_reconnect_today", "")
            lastDismissDate == todayDate()
        } catch (_: Throwable) {
            false
        }
        // A card dismissed today is removed and no request is made.
        if (dismissedToday) {
            removeReconnectCard()
            return
        }

        val token = session.accessToken()
        if (token == null) return
        val limit = 5
        val days = 30
        ((httpClient as Lazy<*>).value as OkHttpClient).newCall(
            AppUtils2.buildGetRequest(
                "Bearer ",
                token,
                Request.Builder().url("$apiBase?action=reconnect&days=$days&limit=$limit"),
                "Authorization"
            )
        )
            .enqueue(RewardCheckCallback(this, 1))
    }

    /** Hide the shimmer skeleton with a fade, or reveal it (instantly + fade). */
    fun toggleShimmer(visible: Boolean) {
        // Does nothing while the fragment has no view or the layout has no shimmer overlay.
        val fragView = getView()
        if (fragView == null) return
        val overlay = fragView.findViewById<View?>(R.id.shimmerOverlay)
        if (overlay == null) return
        if (visible) {
            overlay.animate().cancel()
            // Starts from alpha 0 only when the overlay was not already visible, so an overlay
            // already on screen does not flicker.
            if (overlay.getVisibility() != View.VISIBLE) overlay.alpha = 0f
            overlay.visibility = View.VISIBLE
            // Reduced motion: static skeleton, no sweep (instant, no fade).
            if (ViewAnimator.isReducedMotion(overlay.context)) {
                overlay.alpha = 1f
                return
            }
            // Releases any earlier shimmer first so effects do not pile up on the same overlay.
            val fx = overlay.getTag(2131363030) as? ShimmerOverlay
            fx?.release()
            val ctx = overlay.context
            // When animation is turned off, the overlay is still shown and faded in, just without
            // the sweep.
            if (ResourceUtils.shouldAnimate(ctx)) {
                val inset = ViewAnimator.resolveInset(ctx, 0f)
                val shimmer = ShimmerOverlay(overlay, inset, 1300L, 450L)
                overlay.setTag(2131363030, shimmer)
                overlay.addOnAttachStateChangeListener(shimmer)
                overlay.addOnLayoutChangeListener(shimmer)
                // Sets the bounds right away only if the overlay has already been laid out.
                if (overlay.width > 0 && overlay.height > 0) {
                    shimmer.setBounds(0, 0, overlay.width, overlay.height)
                }
                // Draws the shimmer in the view's overlay layer, above its content.
                overlay.overlay.add(shimmer)
                // If these fields hold the constructor's 1300 and 450, each driver cycle lasts
                // 1750 ms.
                val cycle = shimmer.durationMs + shimmer.delayMs
                // Single perpetual driver.
                val driver = ValueAnimator.ofFloat(0f, 1f)
                driver.duration = cycle
                // The driver never ends by itself.
                driver.repeatCount = ValueAnimator.INFINITE
                driver.interpolator = ViewAnimator.shimmerInterpolator
                driver.addUpdateListener(ProgressUpdater(cycle, shimmer))
                shimmer.animator = driver
                driver.start()
            }
            // Skips the fade when the overlay is already fully opaque.
            if (overlay.alpha >= 1f) return
            overlay.animate().alpha(1f).setDuration(150).start()
            return
        }
        // Hiding is a no-op unless the overlay is currently VISIBLE.
        val visibility = overlay.visibility
        if (visibility != View.VISIBLE) return
        val fx = overlay.getTag(2131363030) as? ShimmerOverlay
        fx?.release()
        overlay.animate().cancel()
        // Reduced motion: hide instantly.
        if (ViewAnimator.isReducedMotion(overlay.context)) {
            overlay.visibility = View.GONE
            // Alpha is put back to 1 after an instant hide.
            overlay.alpha = 1f
            return
        }
        // Fades out over 200 ms, then AnimationEndAction index 19 runs.
        overlay.animate().alpha(0f).setDuration(200).withEndAction(AnimationEndAction(overlay, 19)).start()
    }

    /**
     * Shows or hides the empty-state container with a fade. When showing, it first binds the
     * content for the given mode.
     */
    fun setEmptyVisible(visible: Boolean, state: FeedMode) {
        // Update the empty-state content before showing it
        if (visible) showEmptyState(state)

        val target = if (visible) View.VISIBLE else View.GONE
        // Fade in/out the empty container
        if (emptyState.getVisibility() == target && emptyState.alpha == 1f) return
        // Cancels any fade in progress so the two fades do not fight each other.
        emptyState.animate().cancel()
        // Reduced motion: hide/show instantly.
        if (ViewAnimator.isReducedMotion(emptyState.context)) {
            emptyState.alpha = 1f
            emptyState.translationY = 0f
            emptyState.visibility = target
            return
        }
        if (visible) {
            // Starts transparent and 10 dp lower, then rises into place over 220 ms.
            emptyState.alpha = 0f
            emptyState.translationY = dpToPx(10).toFloat()
            emptyState.visibility = View.VISIBLE
            AppUtils2.startDecelerated(emptyState.animate().alpha(1f).translationY(0f).setDuration(220))
        } else {
            // Fades out over 160 ms, then WelcomeTask index 0 runs.
            emptyState.animate().alpha(0f).setDuration(160).withEndAction(WelcomeTask(this, 0)).start()
        }
    }

    /**
     * NONE is never bound. Asking again for the mode already bound skips the work.
     */
    fun showEmptyState(target: FeedMode) {
        // Only update content when the state actually changes
        if (target == FeedMode.NONE || feedState == target) return
        feedState = target

        try {
            // OFFLINE gets its own icon, texts and retry action (index 2). Every other mode shares
            // the general content with action index 3.
            if (target == FeedMode.OFFLINE) {
                EmptyStateView.bind(
                    emptyState,
                    R.drawable.ic_wifi_off,
                    getString(2131954788),
                    getString(2131954773),
                    getString(2131954797),
                    FeedRefreshAction(this, 2)
                )

            } else {
                EmptyStateView.bind(
                    emptyState,
                    2131230855,
                    getString(2131954772),
                    getString(2131954771),
                    getString(2131954770),
                    FeedRefreshAction(this, 3)
                )

            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Flips the collapsed flag, saves it with apply(), which writes in the background, and then
     * animates the row to match.
     */
    fun toggleStoriesCollapsed() {
        storiesCollapsed = !storiesCollapsed
        requireContext().applicationContext
            .getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("stories_collapsed", storiesCollapsed).apply()
        updateStoriesVisibility(true)
    }

    /** Apply collapsed/expanded state to the stories row; animate when requested. */
    fun updateStoriesVisibility(animate: Boolean) {
        // Nothing can be shown or hidden without the filter scroll.
        val scroll = filterScroll ?: return
        val bar = filterBar
        val collapsedTitle = collapseLabel
        val toggle = collapseToggle
        toggle?.let {
            // The icon and description always match the current state, with or without animation.
            it.setImageResource(if (storiesCollapsed) 2131231257 else 2131231259)
            it.contentDescription = getString(
                if (storiesCollapsed) {
                    2131954799
                } else {
                    2131954798
                }
            )
        }
        // Without animation, the visibilities are set directly.
        if (!animate) {
            scroll.visibility = if (storiesCollapsed) View.GONE else View.VISIBLE
            if (bar != null) bar.visibility = if (storiesCollapsed) View.GONE else View.VISIBLE
            if (collapsedTitle != null) collapsedTitle.visibility = if (storiesCollapsed) View.VISIBLE else View.GONE
            // Restores alpha in case an earlier collapse fade left the views transparent.
            if (!storiesCollapsed) {
                scroll.alpha = 1f
                bar?.alpha = 1f
            }
            return
        }
        if (storiesCollapsed) {
            // Collapse: stories fade out, collapsed label fades in.
            scroll.animate().alpha(0f).setDuration(160).withEndAction(HideAction(scroll, 0)).start()
            bar?.animate()?.alpha(0f)?.setDuration(160)?.withEndAction(HideAction(bar, 20))?.start()
            if (collapsedTitle != null) {
                collapsedTitle.alpha = 0f
                collapsedTitle.visibility = View.VISIBLE
                // The label starts 6 dp higher and slides down into place as it fades in.
                collapsedTitle.translationY = dpToPx(-6).toFloat()
                collapsedTitle.animate().alpha(1f).translationY(0f).setDuration(220).start()
            }
        } else {
            // Expand: collapsed label fades out, stories + filter bar fade in.
            if (collapsedTitle != null) {
                // The label fades out over 140 ms, then HideAction index 21 hides it.
                collapsedTitle.animate()?.alpha(0f)?.setDuration(140)
                    ?.withEndAction(HideAction(collapsedTitle, 21))?.start()
            }
            bar?.let {
                it.alpha = 0f
                it.visibility = View.VISIBLE
                it.animate().alpha(1f).setDuration(220).start()
            }
            // The stories row starts transparent and 6 dp higher, then fades and slides in over
            // 220 ms.
            scroll.alpha = 0f
            scroll.visibility = View.VISIBLE
            scroll.translationY = dpToPx(-6).toFloat()
            scroll.animate().alpha(1f).translationY(0f).setDuration(220).start()
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /** dp to px without rounding. */
    fun dpToPxTruncated(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /** Scale-and-wiggle pop on an icon. */
    fun popIcon(view: ImageView) {
        // Over 620 ms the icon scales to 160% and back while it rotates −12° then 12° then back to
        // 0°. The overshoot interpolator goes slightly past each target before settling.
        try {
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.6f, 1f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.6f, 1f)
            val rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, -12f, 12f, 0f)
            val set = AnimatorSet()
            set.playTogether(scaleX, scaleY, rotation)
            set.duration = 620L
            set.interpolator = OvershootInterpolator()
            set.start()
        } catch (_: Throwable) {
        }
    }


    /** Adds a top-end close button to a card. */
    fun addDismissButton(card: View, key: String, onDismiss: Action) {
        // Only a ViewGroup card gets a button. The top-end gravity takes effect when the card
        // places its children the way a FrameLayout does.
        try {
            val group = card as? ViewGroup
            if (group != null) {
                val close = TextView(requireContext())
                close.text = "\u2715"
                TextViewCompat.setTextAppearance(close, 2132017819)
                close.setTextColor(ContextCompat.getColor(requireContext(), 2131099698))
                close.gravity = Gravity.CENTER
                // The 48 dp minimum size is rounded, while the padding uses truncation.
                close.setMinWidth((requireContext().resources.displayMetrics.density * 48f + 0.5f).toInt())
                close.setMinHeight((48f * requireContext().resources.displayMetrics.density + 0.5f).toInt())
                close.setPadding(dpToPxTruncated(12), dpToPxTruncated(8), dpToPxTruncated(12), dpToPxTruncated(8))
                close.isClickable = true
                close.isFocusable = true
                close.contentDescription = getString(2131954760)
                // ClickListenerAdapter receives the fragment, the key and onDismiss, with index
                // 14.
                close.setOnClickListener(ClickListenerAdapter(this, key, onDismiss, 14))
                group.addView(
                    close,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP or Gravity.END
                    )
                )
            }
        } catch (_: Throwable) {
        }
    }

    fun fadeOutCard(view: View) {
        // Moves the card up 8 dp while it fades out over 260 ms, then FragmentRefreshTask index 2
        // runs.
        view.animate().alpha(0f).translationY(-dpToPxTruncated(8).toFloat()).setDuration(260)
            .withEndAction(FragmentRefreshTask(view, this, 2)).start()
    }

    fun fadeOutRow(view: View) {
        // Works like fadeOutCard but over 240 ms, then FragmentRefreshTask index 1 runs.
        view.animate().alpha(0f).translationY(-dpToPxTruncated(8).toFloat()).setDuration(240)
            .withEndAction(FragmentRefreshTask(view, this, 1)).start()
    }

    /** Shows or hides the Live Now section and switches between expanded and collapsed rows. */
    fun updateLiveNowSection() {
        // A section that is not shown is hidden whatever its collapsed state.
        if (!liveNowShown) {
            liveNowSection.visibility = View.GONE
            return
        }
        liveNowSection.visibility = View.VISIBLE
        // The collapsed strip and the expanded parts (row and footer) are never visible at the
        // same time.
        if (liveRowCollapsed) {
            liveNowExpanded?.visibility = View.GONE
            liveNowFooter?.visibility = View.GONE
            liveNowCollapsedView?.visibility = View.VISIBLE
        } else {
            liveNowExpanded?.visibility = View.VISIBLE
            liveNowFooter?.visibility = View.VISIBLE
            liveNowCollapsedView?.visibility = View.GONE
        }
    }

    /** Staggered fade/slide-in, delay capped at index 8. */
    fun animateChipIn(view: View, index: Int) {
        // With reduced motion the view keeps its current alpha and position.
        if (ViewAnimator.isReducedMotion(view.context)) return
        // Cancels any earlier fade on this view before restarting it from alpha 0.
        view.animate().cancel()
        view.alpha = 0f
        view.translationY = dpToPx(8).toFloat()
        // Delay is index × 30 ms with the index clamped to 0–8. For example, index 5 waits 150 ms,
        // and index 20 is capped at 8 and waits 240 ms.
        AppUtils2.startDecelerated(
            view.animate().alpha(1f).translationY(0f).setStartDelay((index.coerceIn(0, 8) * 30).toLong()).setDuration(200)
        )
    }

    /**
     * Detaches the card if it has a parent and always clears the field.
     */
    fun removeCheckinCard() {
        val card = checkinCard
        if (card != null) {
            (card.parent as? ViewGroup)?.removeView(card)
        }
        checkinCard = null
    }

    /**
     * Detaches the card if it has a parent and always clears the field.
     */
    fun removeReconnectCard() {
        val card = reconnectCard
        if (card != null) {
            (card.parent as? ViewGroup)?.removeView(card)
        }
        reconnectCard = null
    }


    /**
     * Holds the shared day-string helper used by both dismissal checks.
     */
    companion object {
        /** Today's date as yyyy-MM-dd, used for the daily card dismissals. */
        @JvmStatic
        fun todayDate(): String {
            return try {
                // Locale.US keeps the digits ASCII whatever the device locale. If formatting
                // fails, the string "x" is returned instead.
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            } catch (_: Throwable) {
                "x"
            }
        }
    }
}
