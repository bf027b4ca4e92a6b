/*
 * Shows one page's detail screen: a header, five tabs (posts, Q&A, reviews, shop, info), a post
 * feed that can be filtered to photos or videos and paged by cursor, and launchers for the
 * composer, marketplace, workspace and image picker. onCreate checks for a token and a positive
 * page_id, wires the views, shows a skeleton and calls loadFirstPage. Network replies come back
 * through callback objects such as ActionDispatcher4, CallbackDispatcher9 and PageDetailCallback,
 * which are handed this activity. renderPosts rebuilds the posts container from a PageBundle, and
 * appendPosts turns each PageFeedItem into a Post for the shared FeedAdapter. Paging state
 * (loadingPage, loadGeneration, autoLoadCount, nextLoadAllowedAt) and the feed state (feedItems,
 * seenKeys) are shared across these methods, so renderPosts always clears the feed state before
 * refilling it.
 */
package me.velrator.friendstime

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import app.core.ActionClickListener
import app.core.AppContextHolder
import app.core.AppHelpers
import app.core.ChannelCallback
import app.core.CopyUriToFileTask
import app.core.DialogFactory
import app.core.FeedAdapter
import app.ui.FtUtils
import app.core.KeyCallback
import app.core.JsonResponseHandler
import app.core.PostItem
import app.core.ResultCallback2
import app.core.LinkHelper
import app.core.ScreenActionTask
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.CallbackDispatcher9
import app.core.PageBundle
import app.core.ActionDispatcher4
import app.core.PageDetailClickListener
import app.core.PageDetailAction
import app.core.PageDetailCallback
import app.core.PageDetailObserver
import app.core.PageExtras
import app.core.PageFeedItem
import app.core.PageLoader
import app.core.PageMenuAction
import app.ui.PageDetailResultHandler
import app.core.PagesClient
import app.core.PokeResponseListener
import app.core.Post
import app.core.PostRepository
import app.core.RowClickListener
import app.core.ScrollListener
import app.core.SessionStore
import app.core.ShareHelper
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.ViewUtils

import java.io.File
import java.util.Locale

import org.json.JSONObject

/**
 * The paging fields below are only ever touched from main-thread code, so they are plain vars with
 * no locking; the one background thread is started in copyImageToCache.
 */
class PageDetailActivity : ThemedActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        fun toDisplayHost(url: String): String {
            val withoutScheme = Regex("^https?://", RegexOption.IGNORE_CASE).replaceFirst(url, "")
            val withoutWww = Regex("^www\\.", RegexOption.IGNORE_CASE).replaceFirst(withoutScheme, "")
            return withoutWww.trimEnd('/')
        }

        /**
         * An imageUrl that ends in a video extension counts as a video and not a photo. An item
         * with a real image and a separate videoUrl passes both this check and hasVideo.
         */
        @JvmStatic fun hasPhoto(item: PageFeedItem): Boolean =
            !item.imageUrl.isNullOrBlank() && !isVideoUrl(item.imageUrl)

        /**
         * True when videoUrl is set, or when imageUrl itself points at a video file (see
         * isVideoUrl).
         */
        @JvmStatic fun hasVideo(item: PageFeedItem): Boolean =
            !item.videoUrl.isNullOrBlank() || isVideoUrl(item.imageUrl)

        /**
         * The extension must be followed by '?' or the end of the string. "clip.MP4?x=1" matches,
         * while "clip.mp4.jpg" and "clip.mp4#t" do not.
         */
        fun isVideoUrl(url: String?): Boolean {
            if (url == null) return false
            return Regex("\\.(mp4|webm|mov|m4v)(\\?|$)", RegexOption.IGNORE_CASE).containsMatchIn(url)
        }

        /**
         * The prefix keeps page posts and other posts with the same numeric id apart: id 7 gives
         * "pp:7" or "p:7". appendPosts uses this key to drop duplicates.
         */
        @JvmStatic fun postKey(post: Post): String =
            if (post.postType == "page_post") "pp:${post.postId}" else "p:${post.postId}"

        /** The drawable for an emoji this screen uses as an icon; 0 for any other. */
        @JvmStatic fun iconResFor(emoji: String): Int = when (emoji.trimEnd('\uFE0F')) {
            "✔" -> R.drawable.ic_check_circle
            "❤" -> R.drawable.ic_favorite
            "🆔" -> R.drawable.ic_person
            "🌐" -> R.drawable.ic_link
            "📁" -> R.drawable.ic_info_outline
            "📍" -> R.drawable.ic_location_pin
            "🛒", "🛍" -> R.drawable.ic_shop_wallet
            "📝" -> R.drawable.ic_edit_outline
            "📡" -> R.drawable.ic_wifi_off
            "❓" -> R.drawable.ic_question_rrect
            else -> 0
        }

        /**
         * Always five symbols. A rating of 3 gives "★★★☆☆"; zero or less gives five hollow stars,
         * and 5 or more gives five filled ones.
         */
        @JvmStatic fun starRating(rating: Int): String =
            buildString {
                for (i in 1..5) {
                    append(if (i <= rating) "★" else "☆")
                }
            }
    }

    /**
     * The four clients below are set in onCreate only after a token and a valid page id are found.
     * When onCreate finishes early they are never set, and reading them would throw.
     */
    lateinit var session: SessionStore
    lateinit var client: PageLoader
    lateinit var pagesClient: PagesClient
    lateinit var feedClient: PostRepository
    /**
     * Filled from the "page_id" extra; onCreate finishes the activity unless it is above 0.
     */
    @JvmField var pageId = 0

    /**
     * The most recently loaded bundle. loadNextPage, maybeLoadMore, openComposer,
     * openMarketplaceCreate and openReviewSubmit all return early while it is null.
     */
    @JvmField var pageData: PageBundle? = null
    /**
     * One of "posts", "qa", "reviews", "shop" or "info". updateComposerVisibility shows the
     * composer only while it is "posts".
     */
    @JvmField var currentTab = "posts"
    /**
     * One of "all", "photos" or "videos". Any value other than "all" turns on automatic loading of
     * more pages in needsAutoLoad.
     */
    @JvmField var currentFilter = "all"
    @JvmField var pageInfo: PageExtras? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Blocks a second next-page request while one is pending. loadNextPage sets it, and
     * loadFirstPage clears it.
     */
    @JvmField var loadingPage = false
    @JvmField var hasPendingUpdate = false
    /** Failed page loads since the last successful one; a loaded page (ActivityTask4 kind 26) resets it. */
    @JvmField var failureCount = 0
    @JvmField var nextLoadAllowedAt = 0L
    /**
     * Bumped on every first-page load. loadNextPage captures the value when a request starts and
     * passes it to CallbackDispatcher9 together with the container and the spinner row.
     */
    @JvmField var loadGeneration = 0
    /**
     * Automatic next-page loads since the last filter change. setFilter resets it, and
     * needsAutoLoad stops at maxAutoLoads.
     */
    @JvmField var autoLoadCount = 0
    /**
     * Set by renderPosts when it puts an empty-state card in place of the feed, and cleared at the
     * start of each render.
     */
    @JvmField var emptyStateShown = false
    /**
     * Stops openReviewSubmit from running twice; onResume clears it.
     */
    @JvmField var submitInFlight = false

    /**
     * Despite its name, this threshold also applies to the videos filter: fewer matching loaded
     * posts than this triggers an automatic load.
     */
    @JvmField val minPhotosPerFilter = 6
    @JvmField val maxAutoLoads = 5

    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var likeBtn: MaterialButton
    lateinit var composerCard: View
    lateinit var composerWrap: LinearLayout

    lateinit var tabPostsBtn: MaterialButton
    lateinit var tabQaBtn: MaterialButton
    lateinit var tabReviewsBtn: MaterialButton
    lateinit var tabShopBtn: MaterialButton
    lateinit var tabInfoBtn: MaterialButton

    lateinit var tabPosts: LinearLayout
    lateinit var tabQa: LinearLayout
    lateinit var tabReviews: LinearLayout
    lateinit var tabShop: LinearLayout
    lateinit var tabInfo: LinearLayout

    /**
     * Created lazily by renderPosts on the first non-empty filtered render, then reused for every
     * later render.
     */
    @JvmField var postsAdapter: FeedAdapter? = null
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * The list the adapter reads directly. appendPosts adds to it and reports the inserted range;
     * renderPosts clears it together with seenKeys.
     */
    @JvmField val feedItems = ArrayList<Post>()
    /**
     * Maps postKey of each shown Post to the PageFeedItem it came from, so a post that shows up in
     * two page loads is added only once.
     */
    @JvmField val seenKeys = HashMap<String, PageFeedItem>()

    lateinit var filterAllBtn: MaterialButton
    lateinit var filterPhotosBtn: MaterialButton
    lateinit var filterVideosBtn: MaterialButton

    /**
     * Holds the target id passed to pickImage, not an image URL. It is saved under
     * "ft_pg_img_target" and restored in onCreate, so it survives the activity being recreated.
     */
    @JvmField var pendingImageUrl: String? = null
    /**
     * Set when a copy thread starts; copyImageToCache ignores new picks while it is true.
     */
    @JvmField var copyInProgress = false
    @JvmField var tempImageFile: File? = null

    /**
     * The launchers are registered as field initializers because registerForActivityResult has to
     * be called before the activity reaches STARTED. Each one forwards its result to
     * PageDetailResultHandler with its own number.
     */
    @JvmField val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> PageDetailResultHandler(this, 0).onActivityResult(result) }

    @JvmField val composerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> PageDetailResultHandler(this, 1).onActivityResult(result) }

    @JvmField val marketplaceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> PageDetailResultHandler(this, 2).onActivityResult(result) }

    /**
     * The only GetContent launcher; it returns a content Uri rather than an ActivityResult.
     * pickImage uses it as a fallback.
     */
    @JvmField val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { result -> PageDetailResultHandler(this, 3).onActivityResult(result) }

    @JvmField val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> PageDetailResultHandler(this, 4).onActivityResult(result) }

    @JvmField val workspaceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> PageDetailResultHandler(this, 5).onActivityResult(result) }

    /**
     * The legacy result path: a successful result for request code 9876 reloads the review list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9876 && resultCode == RESULT_OK) {
            loadReviews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else, so an image-pick result delivered after the activity is
        // recreated still finds its target id.
        savedInstanceState?.getString("ft_pg_img_target")?.let {
            pendingImageUrl = it
        }
        setContentView(R.layout.activity_page_detail)

        session = SessionStore(this)
        val token = session.getAuthToken()
        // Without a token the screen closes before any client or view is set up.
        if (token == null) {
            finish()
            return
        }

        client = PageLoader(this, token)
        pagesClient = PagesClient(token)
        feedClient = PostRepository(token)
        pageId = intent.getIntExtra("page_id", 0)
        // A missing extra defaults to 0, which also closes the screen.
        if (pageId <= 0) {
            finish()
            return
        }

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<ImageButton>(R.id.btnMore).setOnClickListener(PageDetailClickListener(this, 2))

        swipeRefresh = findViewById(R.id.swipeRefresh)
        likeBtn = findViewById(R.id.btnLike)
        composerWrap = findViewById(R.id.pageComposerWrap)
        composerCard = findViewById(R.id.pageComposer)

        tabPostsBtn = findViewById(R.id.tabPostsBtn)
        tabQaBtn = findViewById(R.id.tabQaBtn)
        tabReviewsBtn = findViewById(R.id.tabReviewsBtn)
        tabShopBtn = findViewById(R.id.tabShopBtn)
        tabInfoBtn = findViewById(R.id.tabInfoBtn)

        tabPosts = findViewById(R.id.tabPosts)
        tabQa = findViewById(R.id.tabQa)
        tabReviews = findViewById(R.id.tabReviews)
        tabShop = findViewById(R.id.tabShop)
        tabInfo = findViewById(R.id.tabInfo)

        tabPostsBtn.setOnClickListener { selectTab("posts") }
        tabQaBtn.setOnClickListener { selectTab("qa") }
        tabReviewsBtn.setOnClickListener { selectTab("reviews") }
        tabShopBtn.setOnClickListener { selectTab("shop") }
        tabInfoBtn.setOnClickListener { selectTab("info") }

        filterAllBtn = findViewById(R.id.filterAllBtn)
        filterPhotosBtn = findViewById(R.id.filterPhotosBtn)
        filterVideosBtn = findViewById(R.id.filterVideosBtn)

        filterAllBtn.setOnClickListener { setFilter("all") }
        filterPhotosBtn.setOnClickListener { setFilter("photos") }
        filterVideosBtn.setOnClickListener { setFilter("videos") }

        findViewById<MaterialButton>(R.id.btnManageTeam).setOnClickListener(PageDetailClickListener(this, 16))
        findViewById<MaterialButton>(R.id.btnPageInbox).setOnClickListener(PageDetailClickListener(this, 17))
        findViewById<MaterialButton>(R.id.btnPageOrders).setOnClickListener(PageDetailClickListener(this, 18))
        findViewById<MaterialButton>(R.id.btnPageWorkspace).setOnClickListener(PageDetailClickListener(this, 19))
        findViewById<MaterialButton>(R.id.btnPageShopAdd).setOnClickListener(PageDetailClickListener(this, 20))

        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh, PageDetailAction(this, 9))

        likeBtn.setOnClickListener(PageDetailClickListener(this, 21))

        // Auto-loading is driven by the scroll view that hosts the posts container.
        var node: View? = findViewById(R.id.pagePostsContainer)
        // Walks up the parents of the posts container to its nearest NestedScrollView ancestor. If
        // there is none, scrollView stays null and no scroll listener is added.
        while (node != null && node !is NestedScrollView) {
            node = node.parent as? View
        }
        val scrollView = node as? NestedScrollView
        scrollView?.viewTreeObserver?.addOnScrollChangedListener(ScrollListener(this, scrollView, 2))

        composerCard.setOnClickListener(PageDetailClickListener(this, 0))

        composerCard.findViewById<View>(R.id.btnComposerPhoto)?.setOnClickListener(PageDetailClickListener(this, 1))
        // The video button is hidden on this screen; the other composer buttons each get their own
        // PageDetailClickListener number.
        composerCard.findViewById<View>(R.id.btnComposerVideo)?.visibility = View.GONE
        composerCard.findViewById<View>(R.id.btnComposerEvent)?.setOnClickListener(PageDetailClickListener(this, 3))
        composerCard.findViewById<View>(R.id.btnComposerJob)?.setOnClickListener(PageDetailClickListener(this, 4))
        composerCard.findViewById<View>(R.id.btnComposerPost)?.setOnClickListener(PageDetailClickListener(this, 5))
        composerCard.findViewById<View>(R.id.btnComposerMarketplace)?.setOnClickListener(PageDetailClickListener(this, 6))

        // The skeleton cards stay in place until renderPosts clears the container.
        showSkeleton()
        loadFirstPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on mainHandler, so none of them
        // run after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen for any reason allows openReviewSubmit to run again.
        submitInFlight = false
    }

    fun loadFirstPage() {
        // A new generation is started and the in-flight flag is dropped, so a next-page request
        // started before this call no longer blocks new ones.
        loadGeneration++
        loadingPage = false
        // ActionDispatcher4 5 takes a "not found" reply, 6 the loaded page; mask 2 sends no cursor.
        PageLoader.`loadPage$default`(client, pageId, null, ActionDispatcher4(this, 5), ActionDispatcher4(this, 6), 2)
    }

    /**
     * Appends the next batch after the last loaded post. It stops when there are no more posts, a
     * load is already running, nothing is loaded yet, the throttle time has not passed, or the
     * last post has no createdAt.
     */
    fun loadNextPage(isAutoLoad: Boolean) {
        val data = pageData ?: return
        val posts = data.posts
        if (!data.hasMore || loadingPage || posts.isEmpty()) return
        if (SystemClock.elapsedRealtime() < nextLoadAllowedAt) return

        // The cursor is the createdAt of the last loaded post. If it is blank the method returns
        // before setting loadingPage, so later calls can try again.
        val cursor = (posts.last() as PageFeedItem).createdAt.takeIf { !it.isBlank() } ?: return
        if (isAutoLoad) autoLoadCount++
        loadingPage = true

        // Captured before the request so the callback receives the generation that was current
        // when the request started.
        val generation = loadGeneration
        val container = findViewById<LinearLayout>(R.id.pagePostsContainer)
        val density = resources.displayMetrics.density
        val indicator = LinearLayout(this)
        indicator.gravity = Gravity.CENTER
        // The spinner row is added at the end of the container with 16dp of vertical padding. At
        // density 2.75 that is 44px, because toInt truncates.
        val padding = (16f * density).toInt()
        indicator.setPadding(0, padding, 0, padding)
        val progress = ProgressBar(this)
        progress.isIndeterminate = true
        indicator.addView(progress)
        container.addView(indicator, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))

        // Mask 4: no "not found" callback; the page of posts goes to CallbackDispatcher9 kind 2.
        PageLoader.`loadPage$default`(
            client, pageId, cursor, null,
            CallbackDispatcher9(this, generation, container, indicator, isAutoLoad, 2), 4
        )
    }

    /**
     * Guard for automatic loading: it does nothing for a finishing or destroyed activity or while
     * a load is running, and otherwise defers to needsAutoLoad.
     */
    fun maybeLoadMore() {
        val data = pageData ?: return
        if (isFinishing || isDestroyed || loadingPage) return
        if (needsAutoLoad(data)) loadNextPage(true)
    }

    /**
     * Only the photos and videos filters load more pages automatically. For example, with the
     * photos filter on, 20 loaded posts of which 4 have photos, hasMore true and autoLoadCount 2,
     * the count 4 is below 6, so it returns true; after 5 automatic loads it returns false.
     */
    fun needsAutoLoad(data: PageBundle): Boolean {
        if (currentFilter == "all" || !data.hasMore || autoLoadCount >= maxAutoLoads) return false

        // The count covers every post loaded into the bundle, not only the rows already shown in
        // feedItems.
        val visibleCount = when (currentFilter) {
            "photos" -> data.posts.count { hasPhoto(it as PageFeedItem) }
            "videos" -> data.posts.count { hasVideo(it as PageFeedItem) }
            else -> data.posts.size
        }

        val now = SystemClock.elapsedRealtime()
        // The last two checks match loadNextPage's cursor conditions, so a true result is not
        // later undone by a missing cursor.
        return visibleCount < minPhotosPerFilter && now >= nextLoadAllowedAt && data.posts.isNotEmpty() && !(data.posts.last() as PageFeedItem).createdAt.isBlank()
    }

    /**
     * The verified badge, address and website come only from pageInfo. While pageInfo is null, the
     * badge, address and URL are all hidden.
     */
    fun bindHeader(data: PageBundle) {
        val info = pageInfo
        val nameView = findViewById<TextView>(R.id.pageHeaderName)

        if (info?.verified == true) {
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_verified_badge, 0)
            nameView.compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.ft_blue))
            // Screen readers hear the page name followed by the verified label, since the badge
            // drawable itself has no text.
            nameView.contentDescription = data.page.name + ", " + getString(R.string.page_detail_verified)
        } else {
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            nameView.contentDescription = null
        }

        val handle = findViewById<TextView>(R.id.pageHeaderHandle)
        val address = info?.address
        if (!address.isNullOrBlank()) {
            handle.text = address
            handle.visibility = View.VISIBLE
        } else {
            handle.visibility = View.GONE
        }

        val urlView = findViewById<TextView>(R.id.pageHeaderUrl)
        val websiteUrl = info?.website
        if (!websiteUrl.isNullOrBlank()) {
            // The short host form is shown, but a click opens the full stored URL through
            // openLink.
            urlView.text = toDisplayHost(websiteUrl)
            urlView.contentDescription = getString(R.string.page_info_website) + ": " + toDisplayHost(websiteUrl)
            urlView.visibility = View.VISIBLE
            urlView.setOnClickListener { openLink(websiteUrl) }
        } else {
            urlView.visibility = View.GONE
            // The listener is removed so a hidden view keeps no reference to an old URL.
            urlView.setOnClickListener(null)
        }
    }

    fun updateComposerVisibility() {
        val data = pageData
        // Posting is allowed for the page owner, or when pageInfo grants canPost; either one is
        // enough.
        val canPost = data?.page?.isOwner == true || pageInfo?.canPost == true
        composerWrap.visibility = if (canPost && currentTab == "posts") View.VISIBLE else View.GONE
    }

    /**
     * Every tab button is first set to the inactive style and every pane hidden, and then only the
     * chosen one is shown. Q&A, shop and reviews reload from the network each time they are
     * picked, while posts and info only show what is already there. An unknown tab name leaves
     * every pane hidden.
     */
    fun selectTab(tab: String) {
        currentTab = tab
        tabPostsBtn.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

        listOf(tabPostsBtn, tabQaBtn, tabReviewsBtn, tabShopBtn, tabInfoBtn).forEach { button ->
            styleFilterButton(button, false)
        }

        arrayOf(tabPosts, tabQa, tabReviews, tabShop, tabInfo).forEach {
            it.visibility = View.GONE
        }

        when (tab) {
            "qa" -> {
                fadeInView(tabQa)
                styleFilterButton(tabQaBtn, true)
                loadQaList()
            }
            "info" -> {
                fadeInView(tabInfo)
                styleFilterButton(tabInfoBtn, true)
            }
            "shop" -> {
                fadeInView(tabShop)
                styleFilterButton(tabShopBtn, true)
                loadShop()
            }
            "posts" -> {
                fadeInView(tabPosts)
                styleFilterButton(tabPostsBtn, true)
            }
            "reviews" -> {
                fadeInView(tabReviews)
                styleFilterButton(tabReviewsBtn, true)
                loadReviews()
            }
        }

        // Called last because it reads the currentTab value set above.
        updateComposerVisibility()
    }

    /**
     * Picking the filter that is already on does nothing, so there is no re-render and no haptic
     * feedback.
     */
    fun setFilter(filter: String) {
        if (currentFilter == filter) return
        currentFilter = filter
        // Each new filter gets its own budget of maxAutoLoads automatic loads.
        autoLoadCount = 0

        filterAllBtn.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

        styleFilterButton(filterAllBtn, filter == "all")
        styleFilterButton(filterPhotosBtn, filter == "photos")
        styleFilterButton(filterVideosBtn, filter == "videos")

        // Re-renders from the bundle already in memory. A network request happens only if the new
        // filter triggers needsAutoLoad.
        pageData?.let { renderPosts(it) }
    }

    /**
     * Used for both the filter chips and the tab buttons. The active style has no stroke; the
     * inactive one has a 1dp border.
     */
    fun styleFilterButton(button: MaterialButton, active: Boolean) {
        if (active) {
            button.backgroundTintList = ColorStateList.valueOf(getColor(R.color.ft_blue))
            button.setTextColor(getColor(R.color.ft_on_primary))
            button.iconTint = ColorStateList.valueOf(getColor(R.color.ft_on_primary))
            button.strokeWidth = 0
        } else {
            button.backgroundTintList = ColorStateList.valueOf(getColor(R.color.ft_surface))
            button.setTextColor(getColor(R.color.ft_text))
            button.iconTint = ColorStateList.valueOf(getColor(R.color.ft_text))
            button.strokeWidth = dp(1)
            button.strokeColor = ColorStateList.valueOf(getColor(R.color.ft_border))
        }
    }

    /**
     * Truncates toward zero. For example, 10dp at density 2.625 gives 26px.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * With reduced motion on, the view simply appears at full opacity. Otherwise any running
     * animation is cancelled first, so an earlier fade cannot override this one.
     */
    fun fadeInView(view: View) {
        view.visibility = View.VISIBLE
        if (MotionUtils.isReducedMotion(this)) {
            view.alpha = 1f
            return
        }
        view.animate().cancel()
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(170).start()
    }

    /**
     * Staggers items by 30ms each, with the index capped at 6, so the longest delay is 180ms;
     * index 2 starts after 60ms. With reduced motion on, the view's alpha and position are left as
     * they are.
     */
    fun fadeInItem(view: View, index: Int) {
        if (MotionUtils.isReducedMotion(this)) return
        view.alpha = 0f
        view.translationY = dp(10).toFloat()
        view.animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay((index.coerceAtMost(6) * 30).toLong())
            .setDuration(190)
            .start()
    }

    /**
     * Clears the posts container and fills it with two placeholder cards: an avatar circle, two
     * header lines, two text lines and a 150dp media block.
     */
    fun showSkeleton() {
        val container = findViewById<LinearLayout>(R.id.pagePostsContainer)
        container.removeAllViews()
        repeat(2) {
            val card = LinearLayout(this)
            card.orientation = LinearLayout.VERTICAL
            card.setPadding(
                ViewUtils.dp(card, 16),
                ViewUtils.dp(card, 16),
                ViewUtils.dp(card, 16),
                FtUtils.dpToPx(16, card.context)
            )
            card.background = FtUtils.createCardBackground(card.context, 0, 0, 14)
            card.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = ViewUtils.dp(card, 16)
                rightMargin = ViewUtils.dp(card, 16)
                topMargin = ViewUtils.dp(card, 4)
                bottomMargin = ViewUtils.dp(card, 8)
            }

            val header = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            header.addView(
                SkeletonView(this),
                LinearLayout.LayoutParams(dp(42), dp(42))
            )

            val headerText = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = dp(10)
                }
            }
            headerText.addView(SkeletonView(this), LinearLayout.LayoutParams(dp(140), dp(12)))
            headerText.addView(SkeletonView(this), LinearLayout.LayoutParams(dp(80), dp(10)).apply { topMargin = dp(6) })
            header.addView(headerText)
            card.addView(header)

            card.addView(SkeletonView(this), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(12)).apply { topMargin = dp(14) })
            card.addView(SkeletonView(this), LinearLayout.LayoutParams(dp(220), dp(12)).apply { topMargin = dp(6) })
            card.addView(SkeletonView(this), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(150)).apply { topMargin = dp(12) })

            container.addView(card)
        }
    }

    /**
     * Converts page feed items into Post objects through PostRepository.parsePost and appends them
     * to feedItems. Items that fail to parse, or whose postKey is already in seenKeys, are
     * skipped.
     */
    fun appendPosts(data: PageBundle, posts: List<PageFeedItem>) {
        if (posts.isEmpty()) return

        // Taken before the loop so the insert notice covers only the new rows. For example, 10
        // existing rows plus 3 added gives notifyItemRangeInserted(10, 3).
        val startIndex = feedItems.size
        var added = 0

        for (post in posts) {
            val viewerId = session.getUserId()
            val info = pageInfo
            // pageInfo's verified flag wins when pageInfo is present; otherwise the page's own
            // flag is used.
            val isVerified = info?.verified ?: data.page.isVerified
            val page = data.page
            val pageName = page.name
            val pageSlug = page.slug.takeIf { !it.isBlank() }
            val rawTime = post.createdAt
            var postText = post.content
            val title = post.title
            var displayTime = DialogFactory.formatTime(this, post.createdAt, "")
            // When formatTime gives a blank result, the label reads "public" instead of a time.
            if (displayTime.isBlank()) {
                displayTime = getString(R.string.page_detail_misc_public)
            }
            // Title and content are joined with a blank line between them: title "Sale" and
            // content "Today" give "Sale\n\nToday". A title with no content gives just the title,
            // and content with no title is left unchanged.
            if (!title.isBlank() && !postText.isBlank()) {
                postText = title + "\n\n" + postText
            } else if (!title.isBlank()) {
                postText = title
            }

            val raw = post.rawJson
            // The raw JSON is parsed only to check that it is valid and whether it has a "privacy"
            // key. Malformed JSON gives null, and the post is built from the page item alone.
            val payload = if (raw != null) {
                try {
                    JSONObject(raw)
                } catch (_: Throwable) {
                    null
                }
            } else {
                null
            }

            val byline = getString(R.string.page_detail_post_by, pageName)
            // Page-level fields override whatever the post JSON said (the feed adapter reads the
            // post as PostRepository parses it). A user post keeps the parsed privacy only when
            // the JSON carried a "privacy" key, and its image and video fall back to the parsed
            // values when the item has none.
            val json = payload ?: JSONObject()
            val userPost = post.isUserPost()
            // User posts are identified by userPostId and page posts by id, and that id is written
            // to both "id" and "post_id".
            json.put("id", if (userPost) post.userPostId else post.id)
            json.put("post_id", if (userPost) post.userPostId else post.id)
            json.put("post_type", if (userPost) "user_post" else "page_post")
            json.put("user_id", post.userId)
            // A user post falls back to the page name when the page has no slug; a page post falls
            // back to an empty username.
            json.put("username", if (userPost) (pageSlug ?: pageName) else (pageSlug ?: ""))
            json.put("display_name", pageName)
            json.put("profile_pic", page.profilePic ?: "")
            json.put("is_verified", isVerified)
            json.put("content", postText)
            json.put("created_at", rawTime)
            json.put("time_ago", displayTime)
            if (!(userPost && payload != null && payload.has("privacy"))) json.put("privacy", "")
            if (post.imageUrl != null || !userPost) json.put("image_url", post.imageUrl ?: JSONObject.NULL)
            if (post.videoUrl != null || !userPost) json.put("video_url", post.videoUrl ?: JSONObject.NULL)
            // Page posts drop any "reactions" that came from the raw JSON; user posts keep them.
            if (!userPost) json.remove("reactions")
            json.put("likes_count", post.likesCount)
            json.put("liked_by_me", post.likedByMe)
            json.put("comments_count", post.commentsCount)
            // Kotlin reads the page-post branch as (author is viewer) || page.isOwner. So for the
            // page owner every page post counts as their own, while a user post counts only when
            // the viewer wrote it. A userId of 0 never matches.
            json.put("is_own", if (userPost) post.userId > 0 && post.userId == viewerId else post.userId > 0 && post.userId == viewerId || page.isOwner)
            json.put("page_id", page.id)
            json.put("page_slug", pageSlug ?: "")
            json.put("page_name", pageName)
            json.put("context_label", byline)
            json.put("author_type", "page")
            val decorated = try {
                PostRepository.parsePost(json)
            } catch (_: Throwable) {
                null
            } ?: continue

            // The key is built from the parsed Post, so its post type decides whether the prefix
            // is "pp:" or "p:".
            val key = postKey(decorated)
            if (seenKeys.containsKey(key)) continue

            seenKeys[key] = post
            feedItems.add(decorated)
            added++
        }

        // If no adapter exists yet, the rows stay in feedItems. renderPosts creates the adapter
        // over that same list before calling this method.
        if (added > 0) {
            val adapter = postsAdapter
            if (adapter != null) {
                adapter.notifyItemRangeInserted(startIndex, added)
            }
        }
    }

    /**
     * A full rebuild: it clears the container and the feed state, then shows either an empty-state
     * card or the recycler with the filtered posts, and may start an automatic next-page load.
     */
    fun renderPosts(data: PageBundle) {
        val container = findViewById<LinearLayout>(R.id.pagePostsContainer)
        container.removeAllViews()
        emptyStateShown = false

        feedItems.clear()
        seenKeys.clear()
        // The adapter is told about the cleared list straight away, so it holds no positions that
        // no longer exist before new rows are inserted.
        postsAdapter?.notifyDataSetChanged()

        val filtered = when (currentFilter) {
            "photos" -> data.posts.map { it as PageFeedItem }.filter { hasPhoto(it) }
            "videos" -> data.posts.map { it as PageFeedItem }.filter { hasVideo(it) }
            else -> data.posts.map { it as PageFeedItem }
        }

        // Worked out before any rendering: it decides whether the filter-empty card is shown, and
        // whether a load starts at the end.
        val shouldAutoLoad = needsAutoLoad(data)
        // Here only ownership chooses the owner wording and the action button of the no-posts
        // card.
        val canPost = data.page.isOwner

        // The bundle has no posts at all, whatever the filter. Only owners get an action button,
        // which runs PageDetailAction number 5.
        if (data.posts.isEmpty()) {
            emptyStateShown = true
            val title = if (canPost) {
                getString(R.string.page_detail_posts_empty_title_owner)
            } else {
                getString(R.string.page_detail_posts_empty_title_viewer)
            }
            val subtitle = if (canPost) {
                getString(R.string.page_detail_posts_empty_subtitle_owner)
            } else {
                getString(R.string.page_detail_posts_empty_subtitle_viewer)
            }
            container.addView(
                createEmptyState(
                    container,
                    "📝",
                    title,
                    subtitle,
                    if (canPost) getString(R.string.page_detail_posts_empty_action) else null,
                    { PageDetailAction(this, 5).invoke() }
                )
            )
        } else if (filtered.isEmpty()) {
            // When an automatic load is about to run, the container is left blank rather than
            // showing "no photos" or "no videos". The action label appears only while more pages
            // exist.
            if (!shouldAutoLoad) {
                emptyStateShown = true
                val isVideos = currentFilter == "videos"
                val icon = if (isVideos) "🎬" else "📷"
                val title = if (isVideos) {
                    getString(R.string.page_detail_no_videos)
                } else {
                    getString(R.string.page_detail_no_photos)
                }
                val subtitle = getString(R.string.page_detail_filter_empty_subtitle)
                container.addView(
                    createEmptyState(
                        container,
                        icon,
                        title,
                        subtitle,
                        if (data.hasMore) getString(R.string.autoload_loading_more) else null,
                        { PageDetailAction(this, 6).invoke() }
                    )
                )
            }
        } else {
            // The RecyclerView is built once. removeAllViews above detached it from the container,
            // so it is added back on every render.
            var rv = recyclerView
            if (rv == null) {
                val adapter = FeedAdapter(
                    this,
                    feedItems,
                    feedClient,
                    session,
                    null
                )
                adapter.hasHeader = false
                // The hidden-post list holds user post ids, so it applies to user posts only.
                adapter.visibilityFilter = ResultCallback2 { post -> (post as? PostItem)?.isUserPost() == true }
                adapter.onItemBound = PageDetailCallback(this, 5)
                adapter.onPostSelected = ActionDispatcher4(this, 7)
                adapter.registerAdapterDataObserver(PageDetailObserver(this))
                rv = RecyclerView(this).apply {
                    layoutManager = LinearLayoutManager(this@PageDetailActivity)
                    // Nested scrolling is turned off, so the enclosing NestedScrollView does the
                    // scrolling and drives auto-loading.
                    isNestedScrollingEnabled = false
                    // With no item animator, inserted rows appear without the default change
                    // animations.
                    itemAnimator = null
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    this.adapter = adapter
                }
                postsAdapter = adapter
                recyclerView = rv
            }

            container.addView(rv)
            // The recycler must be attached before the rows are appended, so the insert notice
            // reaches an adapter that is already displayed.
            appendPosts(data, filtered)
        }

        // Runs after the render even when some filtered posts are already shown, as long as fewer
        // than minPhotosPerFilter match.
        if (shouldAutoLoad) {
            loadNextPage(true)
        }
    }

    /**
     * Inflates the shared empty-state layout. An emoji with no mapped drawable shows the
     * placeholder avatar, and the action button is hidden when actionText is null or blank.
     */
    fun createEmptyState(
        container: LinearLayout,
        icon: String,
        title: String,
        subtitle: String,
        actionText: String?,
        action: () -> Unit
    ): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_page_empty_state, container, false)
        view.findViewById<ImageView>(R.id.emptyIcon).setImageResource(
            iconResFor(icon).takeIf { it != 0 } ?: R.drawable.ic_avatar_placeholder
        )
        view.findViewById<TextView>(R.id.emptyTitle).text = title
        view.findViewById<TextView>(R.id.emptySubtitle).text = subtitle
        val actionButton = view.findViewById<MaterialButton>(R.id.btnEmptyAction)
        if (!actionText.isNullOrBlank()) {
            actionButton.visibility = View.VISIBLE
            actionButton.text = actionText
            actionButton.setOnClickListener(ActionClickListener(0, action))
        } else {
            actionButton.visibility = View.GONE
        }
        return view
    }

    /**
     * Does nothing before the first load or for users who may not post. The mode extra is added
     * only when a mode is given.
     */
    fun openComposer(mode: String?) {
        val data = pageData ?: return
        val canPost = data.page.isOwner || pageInfo?.canPost == true
        if (!canPost) return

        val intent = Intent(this, ComposerActivity::class.java).apply {
            putExtra("extra_page_id", data.page.id)
            putExtra("extra_page_name", data.page.name)
            if (mode != null) putExtra("compose_mode", mode)
        }
        composerLauncher.launch(intent)
    }

    /**
     * Launches the marketplace create screen for the loaded page; it does nothing until pageData
     * exists.
     */
    fun openMarketplaceCreate() {
        val data = pageData ?: return
        val intent = Intent(this, MarketplaceCreateActivity::class.java).apply {
            putExtra("page_id", data.page.id)
            putExtra("page_name", data.page.name)
        }
        marketplaceLauncher.launch(intent)
    }

    /**
     * Sends a GET for the Q&A list of pageId. The reply goes through JsonResponseHandler number 25
     * to PageDetailCallback number 4.
     */
    fun loadQaList() {
        val qaHandler = PageDetailCallback(this, 4)
        val qaUrl = "https://social.example/ajax/api_pages.php?action=qa_list&page_id=" + pageId

        pagesClient.request(
            qaUrl,
            "GET",
            null,
            JsonResponseHandler(25, qaHandler)
        )
    }

    /**
     * When the container already has content, only an error banner is shown, so existing entries
     * are kept. Otherwise an empty card is added whose button is labelled with the Q&A tab title
     * and runs retry.
     */
    fun showQaEmpty(container: LinearLayout, retry: () -> Unit) {
        if (container.childCount > 0) {
            MessageBanner.showError(this, getString(R.string.page_detail_load_error))
            return
        }

        container.addView(
            createEmptyState(
                container,
                "📡",
                getString(R.string.page_detail_qa_empty_title),
                getString(R.string.page_detail_qa_empty_subtitle),
                getString(R.string.page_detail_tab_qa),
                retry
            )
        )
    }

    /**
     * Sends a GET for the shop items of pageId, handled by JsonResponseHandler number 28 and
     * ChannelCallback number 19.
     */
    fun loadShop() {
        val shopHandler = ChannelCallback(19, this)
        val shopUrl = "https://social.example/ajax/api_pages.php?action=shop_items&page_id=" + pageId

        pagesClient.request(shopUrl, "GET", null, JsonResponseHandler(28, shopHandler))
    }

    fun loadReviews() {
        pagesClient.loadReviews(pageId, ActionDispatcher4(this, 4))
    }

    /**
     * The local pageId is the loaded page's id and hides the field of the same name. The intent is
     * not started here: it goes to PokeResponseListener along with a reviews request, and
     * submitInFlight blocks repeats until onResume.
     */
    fun openReviewSubmit() {
        val data = pageData ?: return
        val pageId = data.page.id
        if (submitInFlight) return
        submitInFlight = true

        val intent = Intent(this, PageReviewSubmitActivity::class.java).apply {
            putExtra("page_id", pageId)
            putExtra("page_name", data.page.name)
        }

        pagesClient.loadReviews(
            pageId,
            PokeResponseListener(this, intent, 9)
        )
    }

    /**
     * The shared text is the page name on one line and the page link on the next. Any exception
     * from the share helper ends in an error banner instead of a crash.
     */
    fun sharePage(data: PageBundle) {
        if (isFinishing || isDestroyed) return
        val href = "https://social.example/page_view.php?id=" + data.page.id
        try {
            ShareHelper.shareLink(
                this,
                href,
                data.page.name,
                data.page.name + "\n" + href
            )
        } catch (_: Throwable) {
            MessageBanner.showError(this, getString(R.string.page_detail_share_failed))
        }
    }

    /**
     * Appends one icon, title and value row to the container, using the placeholder icon for
     * unmapped emojis.
     */
    fun addInfoRow(container: LinearLayout, icon: String, title: String, value: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_page_info_row, container, false)
        view.findViewById<ImageView>(R.id.iconView).setImageResource(
            iconResFor(icon).takeIf { it != 0 } ?: R.drawable.ic_avatar_placeholder
        )
        view.findViewById<TextView>(R.id.rowTitle).text = title
        view.findViewById<TextView>(R.id.rowValue).text = value
        container.addView(view)
    }

    /**
     * Relies on addInfoRow appending its row as the container's last child, so that child is the
     * row that gets the click and accessibility settings.
     */
    fun addClickableInfoRow(container: LinearLayout, icon: String, title: String, value: String, action: () -> Unit) {
        addInfoRow(container, icon, title, value)
        val row = container.getChildAt(container.childCount - 1)
        if (row != null) {
            row.contentDescription = title + ", " + value
            row.isClickable = true
            row.isFocusable = true
            row.setOnClickListener(RowClickListener(29, action))
        }
    }

    /**
     * Row order: category, likes and shop; then address, website and verified (only when pageInfo
     * is present and each field is set); then the "#id" handle; then the management rows for
     * owners and admins.
     */
    fun bindInfoRows(data: PageBundle) {
        val info = pageInfo
        val category = data.page.category
        findViewById<TextView>(R.id.pageInfoAbout).text =
            if (data.page.description.isBlank()) {
                getString(R.string.page_info_no_description)
            } else {
                data.page.description
            }

        val container = findViewById<LinearLayout>(R.id.pageInfoDetails)
        container.removeAllViews()

        // A blank category shows the "general" label.
        addInfoRow(container, "📁", getString(R.string.page_info_category), category.ifBlank { getString(R.string.page_detail_misc_general) })
        addInfoRow(container, "❤", getString(R.string.page_info_likes), getString(R.string.page_info_likes_count, data.page.likesCount))
        addInfoRow(container, "🛒", getString(R.string.page_info_shop), if (data.page.shopEnabled) {
            getString(R.string.page_info_shop_enabled)
        } else {
            getString(R.string.page_info_shop_disabled)
        })

        if (info != null) {
            val address = info.address
            if (!address.isNullOrBlank()) {
                addInfoRow(
                    container,
                    "📍",
                    getString(R.string.page_config_address_label),
                    address
                )
            }

            val website = info.website
            if (!website.isNullOrBlank()) {
                addInfoRow(container, "🌐", getString(R.string.page_info_website_label), toDisplayHost(website))
                // The website row is made clickable after adding it, in the same last-child way as
                // addClickableInfoRow, and opens the full URL through openLink.
                container.getChildAt(container.childCount - 1)?.let { row ->
                    row.contentDescription = getString(R.string.page_info_website) + ": " + toDisplayHost(website)
                    row.setOnClickListener { openLink(website) }
                }
            }

            if (info.verified) {
                addInfoRow(container, "✔", getString(R.string.page_info_verified), getString(R.string.page_info_verified_value))
            }
        }

        addInfoRow(container, "🆔", getString(R.string.page_info_handle), "#" + data.page.id)

        val isOwner = data.page.isOwner
        // Viewers who are neither owner nor admin see only the public rows.
        if (!isOwner && !isAdmin(data)) return

        // The team row is for owners only; the stats and contact rows are for both owners and
        // admins.
        if (isOwner) {
            addClickableInfoRow(container, "👥", getString(R.string.page_roles_title), getString(R.string.page_info_row_team_hint)) { PageMenuAction(this, data, 0).invoke() }
        }
        addClickableInfoRow(container, "📊", getString(R.string.page_analytics_title), getString(R.string.page_info_row_stats_hint)) { PageMenuAction(this, data, 1).invoke() }
        addClickableInfoRow(container, "✉", getString(R.string.page_message_title), getString(R.string.page_info_row_contact_hint)) { PageMenuAction(this, data, 2).invoke() }
    }

    /**
     * Owners are never admins here. pageInfo's role is used when present, otherwise the page's own
     * role; an owner with role "admin" still gets false.
     */
    fun isAdmin(data: PageBundle): Boolean {
        return !data.page.isOwner && (pageInfo?.role ?: data.page.role) == "admin"
    }

    /**
     * Uses a plain startActivity, so no result comes back from this launch.
     */
    fun openWorkspace(data: PageBundle) {
        startActivity(
            Intent(this, WorkspaceActivity::class.java).apply {
                putExtra("page_id", data.page.id)
                putExtra("page_name", data.page.name)
            }
        )
    }

    /**
     * Only http and https links, with the scheme checked case-insensitively, reach the
     * confirmation dialog. Any other scheme, or a string that fails to parse, is ignored without a
     * message.
     */
    fun openLink(url: String) {
        val uri = try {
            Uri.parse(url)
        } catch (_: Throwable) {
            null
        }
        val scheme = uri?.scheme?.lowercase(Locale.ROOT)
        if (uri != null && (scheme == "http" || scheme == "https")) {
            LinkHelper.confirmOpenLink(this, url, null, ScreenActionTask(this, uri, 9))
        }
    }

    fun pickImage(targetId: String) {
        // The target is stored before launching, so the result handler and onSaveInstanceState can
        // see it.
        pendingImageUrl = targetId
        try {
            imagePickerLauncher.launch(AppHelpers.createGalleryIntent(this, "image", 0, 24, false))
        } catch (_: Exception) {
            try {
                pickImageLauncher.launch("image/*")
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Copies the picked image into a temp file in cacheDir on a background thread. Without a
     * stored target it shows the permission-denied banner, and while a copy is already running it
     * ignores the new pick.
     */
    fun copyImageToCache(uri: Uri) {
        val targetId = pendingImageUrl
        if (targetId == null) {
            MessageBanner.showError(this, getString(R.string.page_permission_denied))
            return
        }
        if (copyInProgress) return

        // If the temp file cannot be created, a banner is shown and the method returns before
        // copyInProgress is set, so another pick can try again.
        val tmp = try {
            File.createTempFile("ft_pgimg_src_", ".jpg", cacheDir)
        } catch (_: Exception) {
            MessageBanner.showError(this, getString(R.string.page_detail_image_error))
            return
        }
        copyInProgress = true

        // The temp file and the target id are bound into the completion callback given to the copy
        // task.
        val onCopied = KeyCallback(this, tmp, targetId, 19)
        val resolver = applicationContext.contentResolver
        // The task receives a Handler bound to the main looper together with onCopied.
        val handler = Handler(Looper.getMainLooper())
        // Copies at most 40 MiB from the picked uri into the temp file.
        val thread = Thread(CopyUriToFileTask(resolver, uri, 41943040L, tmp, handler, onCopied))
        // As a daemon thread, the copy does not keep the process alive on its own.
        thread.isDaemon = true
        thread.name = "Group-UriCopy"
        thread.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a pending target is saved; onCreate reads it back under the same key.
        val target = pendingImageUrl
        if (target != null) {
            outState.putString("ft_pg_img_target", target)
        }
    }
}
