/*
 * Shows one group: it loads the group by id, plus an optional join token taken from the intent or
 * its link, and fills the header, join and invite buttons, section chips, a post kind filter bar
 * and the post list. It also lets members post, react, comment, moderate members and change the
 * group picture. onCreate must run first: it builds every API client from the session token, binds
 * the views and then calls loadGroup. Answers come back through the numbered dispatcher, callback
 * and listener helpers, which call back into the public methods and fields here, so group state,
 * paging fields and reaction maps are shared with them. Work posted to mainHandler is dropped in
 * onDestroy.
 */
package me.velrator.friendstime
import app.ui.FriendItem

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

import app.core.ApiDispatcher
import app.core.Action
import app.core.GroupDetailResultHandler
import app.core.AnimationEndAction
import app.core.ApiResponseHandler
import app.core.AppColors
import app.core.ActivityCallback
import app.core.GroupDetailCallback2
import app.core.ContextNamePair
import app.core.DispatchCallback
import app.core.CopyUriToFileTask
import app.core.TaggedHolder
import app.core.DialogFactory
import app.core.DispatchingLongClickListener
import app.core.EmojiUtils
import app.core.FeedAdapter
import app.core.FeedItemViewHolder
import app.core.ViewClickRouter
import app.ui.FtUtils
import app.core.AdminClient
import app.core.GroupApi
import app.core.ResultCallback4
import app.core.GroupBundle
import app.core.GroupCommentsSheet
import app.core.GroupDetailAction
import app.core.GroupDetailDispatcher
import app.core.GroupDetailClickListener2
import app.core.GxOverview
import app.core.GroupExtrasApi
import app.core.GroupMember
import app.core.GroupPost
import app.core.HttpClients
import app.core.ApiHelpers
import app.core.GroupDetailHandler
import app.core.ActionLambda4
import app.core.JsonResponseHandler3
import app.core.DispatchLambda
import app.core.GroupDetailAction2
import app.core.GroupMemberClickHandler
import app.core.AppHelpers
import app.core.GfPoly
import app.core.MemberCallback
import app.core.MessageBanner
import app.core.ModerationResultCallback
import app.core.MotionUtils
import app.core.PostRepository
import app.core.Pair2
import app.core.PollClient
import app.core.PostItem
import app.core.GroupDetailCallback
import app.core.GroupDetailProvider
import app.core.ReactionRowBinder
import app.core.ReactionSummary
import app.core.ReactionsCallback
import app.core.ScrollListener
import app.core.GroupDetailClickListener
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity

import java.io.File
import java.util.Locale

import okhttp3.FormBody
import okhttp3.Request

import org.json.JSONArray

/**
 * Group detail screen: header, membership actions, section chips and group posts.
 */
class GroupDetailActivity : ThemedActivity() {

    // ── Intent / state ─────────────────────────────────────────────────────────
    @JvmField var groupId = 0
    /**
     * Loaded group, null until the first answer arrives. loadGroup shows skeleton posts only while
     * it is null, and onRestart, onJoinClicked, respondToInvite, openComposer, onCropResult and
     * showComments all return early while it is null.
     */
    @JvmField var groupState: GroupBundle? = null
    /**
     * Once set, updateJoinButtons shows the requested state instead of the request button, and
     * onJoinClicked only shows a banner instead of sending another join.
     */
    @JvmField var joinRequested = false
    /**
     * Holds a value only if it passes isValidToken, so a malformed token from the intent or link
     * is stored as null. loadGroup adds it to the show request, and onJoinClicked sends it to join
     * by link.
     */
    @JvmField var joinToken: String? = null

    // ── API clients ────────────────────────────────────────────────────────────
    lateinit var session: SessionManager
    /**
     * All five clients are built in onCreate from the same auth token, after the null-token check,
     * so they are set before loadGroup or any click can use them.
     */
    lateinit var client: GroupApi
    lateinit var reactionClient: ContextNamePair
    lateinit var extrasClient: PollClient
    lateinit var adminClient: AdminClient
    lateinit var feedClient: PostRepository

    // ── Threading helpers ──────────────────────────────────────────────────────
    @JvmField val throttler = lazy(GroupDetailAction2(this, 0)::invoke)
    /**
     * Main-looper handler used to bring network results back to the UI thread; onDestroy removes
     * all of its pending messages so no queued work runs on a destroyed screen.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    // ── Header views ───────────────────────────────────────────────────────────
    lateinit var titleView: TextView
    lateinit var privacyView: TextView
    lateinit var membersCountView: TextView
    lateinit var postsCountView: TextView
    lateinit var ownerView: TextView
    lateinit var groupAvatar: ShapeableImageView
    /**
     * Bound in onCreate, separately from groupAvatar, which is the picture inside the cover card.
     */
    lateinit var avatarView: ImageView
    // Name and description (with rules) text, filled by the group-loaded handler (UiTaskRunnable4 13).
    lateinit var nameView: TextView
    lateinit var descView: TextView

    // ── Composer row (shown only when the user may post) ───────────────────────
    lateinit var composerWrap: LinearLayout
    lateinit var composerAvatar: ShapeableImageView
    /**
     * Gets the same click listener case (GroupDetailClickListener2 case 3) as the composer row and
     * the three cover views in onCreate.
     */
    lateinit var voiceBtn: ImageButton

    // ── Action buttons ─────────────────────────────────────────────────────────
    lateinit var joinBtn: MaterialButton
    lateinit var inviteBtn: MaterialButton
    lateinit var commentsBtn: MaterialButton
    /**
     * Pill shown under the header for invites and join requests. updateJoinButtons creates it the
     * first time it is needed and reuses it afterwards, so null only means it was never shown yet.
     */
    @JvmField var hintView: TextView? = null

    // ── Containers ─────────────────────────────────────────────────────────────
    lateinit var membersWrap: LinearLayout
    // Member chips inside membersWrap
    lateinit var membersContainer: LinearLayout
    lateinit var sectionsWrap: LinearLayout
    lateinit var postsContainer: LinearLayout
    lateinit var headerContainer: LinearLayout
    /**
     * Scroll row holding the section chips. buildSectionChips creates it once and inserts it above
     * membersWrap, then only refills or hides it.
     */
    var filterBarScroll: HorizontalScrollView? = null
    /**
     * Cached post kind filter bar from buildFilterBar. It is reset to null when no post in
     * filterChips has a kind.
     */
    @JvmField var filterBar: HorizontalScrollView? = null

    // ── Pull-to-refresh ────────────────────────────────────────────────────────
    lateinit var swipeRefresh: SwipeRefreshLayout

    // ── Feed state ─────────────────────────────────────────────────────────────
    @JvmField var loadedCount = 0
    @JvmField var loadingMore = false
    @JvmField var hasMore = false
    var scrollPosition = 0
    var lastLoadTime = 0L
    /**
     * loadReactions reads this once per call and passes it to every reactions callback of that
     * call.
     */
    @JvmField var pageOffset = 0
    // Paging cursor of the post list; a fresh group load starts again from the first page.
    @JvmField var pageCursor: String? = null
    /** Paging of the post list by scrolling (ScrollListener): more posts on the server, a page
     *  request running, the elapsedRealtime before which no next page is asked for, and the serial
     *  of the current load (a page answer of an older load is dropped). */
    @JvmField var hasMorePosts = false
    @JvmField var loadingPosts = false
    @JvmField var nextLoadTime = 0L
    @JvmField var loadSerial = 0
    /**
     * Gates reaction loading, reaction binding in bindPostView and the overview refresh in
     * onRestart; when false, posts show a reaction row with no summary.
     */
    @JvmField var hasExtras = false
    /**
     * When false, reactions are read-only: reactToPost returns at once and bindPostView sets up no
     * long-press on the reaction button.
     */
    @JvmField var hasAccess = false
    var headerCollapsed = false
    /**
     * Feed items in adapter order; refreshPost uses an item's index here as its adapter position.
     */
    @JvmField val posts = ArrayList<PostItem>()
    @JvmField val postCache = HashMap<Int, GroupPost>()
    /**
     * Reaction summaries that bindPostView looks up by post id.
     */
    @JvmField val itemsByPosition = HashMap<Int, ReactionSummary>()
    /**
     * reactToPost adds the id before sending and stops if it was already present, so a repeated
     * tap on the same post sends no second request while the id stays in the set.
     */
    @JvmField val reactedPostIds = HashSet<Int>()
    @JvmField val loadedPostIds = HashSet<Int>()
    // Ids of the posts of the current load; when the last one is deleted the group is reloaded.
    @JvmField val visiblePostIds = HashSet<Int>()
    @JvmField val pendingUploads = HashSet<Any>()

    /**
     * Set only by applyGroupFlags. canModerate and canInvite each also require canManage, so both
     * are false whenever canManage is false.
     */
    @JvmField var canManage = false
    @JvmField var canModerate = false
    @JvmField var canInvite = false
    @JvmField var adapter: FeedAdapter? = null
    @JvmField var recyclerView: RecyclerView? = null

    @JvmField var pendingReview = false

    // ── Activity result launchers ──────────────────────────────────────────────
    val createPostLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), { GroupDetailResultHandler(this, 0).onActivityResult(it) }
    )

    /**
     * Like the other launchers, it is registered as a field so registration happens before the
     * activity starts, as the Activity Result API requires. pickImage uses it as the fallback
     * picker, and its Uri goes to GroupDetailResultHandler case 1.
     */
    val pickImageLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(), { GroupDetailResultHandler(this, 1).onActivityResult(it) }
    )

    /**
     * The first picker pickImage tries; its result goes to GroupDetailResultHandler case 2.
     */
    val mediaPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), { GroupDetailResultHandler(this, 2).onActivityResult(it) }
    )

    /**
     * Its result goes to GroupDetailResultHandler case 3.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), { GroupDetailResultHandler(this, 3).onActivityResult(it) }
    )

    /**
     * The crop screen (opened by DispatchCallback 27 after the picked file is copied) returns
     * RESULT_OK with extra_output_path; the cropped picture becomes the group image, or the cover
     * in cover mode.
     */
    @JvmField val cropLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), { onCropResult(it) }
    )

    /**
     * copyUriToCache sets this just before starting the copy thread; while it is true, a further
     * copy request is ignored.
     */
    @JvmField var pickingImage = false
    /**
     * pickImage sets this just before launching a picker, and onCropResult reads it to send the
     * cropped file as the cover or as the group image.
     */
    @JvmField var coverMode = false
    /**
     * The empty value shows every post. "open" shows posts that have a kind and are not done; any
     * other value must equal postKind exactly (see matchesFilter).
     */
    @JvmField var activeFilter = ""
    /**
     * Posts examined by buildFilterBar; the bar is built only while at least one of them has a
     * non-empty postKind.
     */
    @JvmField val filterChips = ArrayList<GroupPost>()

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_detail)

        session = SessionManager(this)
        // Without a token the screen closes before any client or view is set up, and loadGroup is
        // never called.
        val token = session.getAuthToken()
        if (token == null) { finish(); return }

        client         = GroupApi(this, token)
        reactionClient = ContextNamePair(this, token)
        feedClient     = PostRepository(token)
        extrasClient   = PollClient(this, token)
        adminClient    = AdminClient(this, token)

        // A missing extra reads as 0, so an absent id or one of zero or less closes the screen.
        groupId = intent.getIntExtra("group_id", 0)
        if (groupId <= 0) { finish(); return }

        // The explicit extra wins. The join query parameter of the intent data is read only when
        // the extra is absent, and any exception while reading that Uri counts as no token.
        var tokenExtra = intent.getStringExtra("join_token")
        if (tokenExtra == null) {
            tokenExtra = try {
                intent.data?.getQueryParameter("join")
            } catch (e: Throwable) {
                null
            }
        }
        // Example: a 20-character alphanumeric value is kept, while a 10-character value or one
        // containing a dash becomes null.
        joinToken = tokenExtra.takeIf { it.isValidToken() }

        findViewById<ImageButton>(2131363107).setOnClickListener(GroupDetailClickListener2(this, 0))
        findViewById<ImageButton>(2131363116).setOnClickListener(GroupDetailClickListener2(this, 1))

        titleView        = findViewById(2131363123)
        avatarView       = findViewById(2131363109)
        privacyView      = findViewById(2131363117)
        membersCountView = findViewById(2131363114)
        postsCountView   = findViewById(2131363119)
        ownerView        = findViewById(2131363110)
        joinBtn          = findViewById(2131363112)
        inviteBtn        = findViewById(2131363111)
        commentsBtn      = findViewById(2131363124)
        // The comments button is the only header view wired between the lookups; the remaining
        // listeners are attached at the end of onCreate.
        commentsBtn.setOnClickListener(GroupDetailClickListener2(this, 2))
        membersWrap      = findViewById(2131363115)
        sectionsWrap     = findViewById(2131363113)
        postsContainer   = findViewById(2131363118)
        headerContainer  = findViewById(2131363108)
        nameView         = findViewById(R.id.group_name_view)
        descView         = findViewById(R.id.group_desc_view)
        membersContainer = findViewById(R.id.group_members_container)
        composerWrap     = findViewById(R.id.group_composer_wrap)
        composerAvatar   = findViewById(R.id.group_composer_avatar)
        voiceBtn         = findViewById(R.id.group_voice_btn)
        // The composer row, the voice button and all three cover views below share click case 3.
        composerWrap.setOnClickListener(GroupDetailClickListener2(this, 3))
        voiceBtn.setOnClickListener(GroupDetailClickListener2(this, 3))

        groupAvatar      = findViewById(2131363062)
        val coverCard = findViewById<MaterialCardView>(2131363063)
        val changeCover = findViewById<TextView>(2131363064)
        val editCover = findViewById<ImageButton>(2131363065)
        val coverClick = GroupDetailClickListener2(this, 3)
        coverCard.setOnClickListener(coverClick)
        changeCover.setOnClickListener(coverClick)
        editCover.setOnClickListener(coverClick)

        swipeRefresh = findViewById(2131363122)
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        // A pull to refresh runs GroupDetailAction2 case 9.
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh, GroupDetailAction2(this, 9))

        // If the layout has no such scroll view, no scroll listener is added and paging by
        // scrolling does not start.
        findViewById<NestedScrollView>(2131363120)?.let { scrollView ->
            scrollView.viewTreeObserver.addOnScrollChangedListener(ScrollListener(this, scrollView, 1))
        }

        joinBtn.setOnClickListener(GroupDetailClickListener2(this, 4))
        inviteBtn.setOnClickListener(GroupDetailClickListener2(this, 5))
        findViewById<MaterialButton>(2131363121).setOnClickListener(GroupDetailClickListener2(this, 6))
        membersCountView.setOnClickListener(GroupDetailClickListener2(this, 7))

        // Runs last, after every client and view is set, because the answer handlers write into
        // those views.
        loadGroup()
    }

    /**
     * A null overview, or postEditAvailable not true, clears all three flags. Example:
     * postEditAvailable true, canEditOwnPost true and canEditOthersPost false give canManage and
     * canModerate true and canInvite false.
     */
    fun applyGroupFlags(ua: GxOverview?) {
        val allowPosting    = ua?.postEditAvailable == true
        val allowOwnEdit    = allowPosting && ua?.canEditOwnPost  == true
        val allowOthersEdit = allowPosting && ua?.canEditOthersPost == true
        canManage   = allowPosting
        canModerate = allowOwnEdit
        canInvite   = allowOthersEdit
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to the screen refreshes only the extras overview, through
        // GroupDetailDispatcher case 0. This happens only when a group is loaded and it has
        // extras; the group itself is not reloaded here.
        val state = groupState
        if (state == null || !hasExtras) return
        extrasClient.loadOverview(groupId, GroupDetailDispatcher(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Group load
    // ─────────────────────────────────────────────────────────────────────────

    fun loadGroup() {
        // Skeleton posts appear only on the first load. A refresh leaves the current content in
        // place while the request runs.
        if (groupState == null) {
            postsContainer.removeAllViews()
            val inflater = LayoutInflater.from(this)
            repeat(2) {
                postsContainer.addView(
                    inflater.inflate(R.layout.item_skeleton_post, postsContainer, false)
                )
            }
        }

        val api = client
        val id = groupId
        // The token is checked again here, so a joinToken value set by any other path is sent only
        // if it is valid.
        val token = joinToken.takeIf { it.isValidToken() }
        val onSuccess = GroupDetailDispatcher(this, 3)
        val onError = GroupDetailDispatcher(this, 2)
        // Example: a valid token appends a join_token query parameter to the show request; without
        // one, the URL carries only the group id.
        val suffix = if (token != null) "&join_token=$token" else ""
        // Failures go to GroupDetailDispatcher case 2 and success to case 3, both wrapped by
        // ActionLambda4 case 28. The request has no body, so it is sent without a form.
        ApiHelpers.sendRequestWithDefaults(
            api.client,
            "https://social.example/ajax/api_group.php?action=show&group_id=$id$suffix",
            api.endpoint,
            null,
            ActionLambda4(onError, onSuccess, api, 28),
            8
        )
    }

    fun animateIn(view: View, delay: Long) {
        // With reduced motion, the view is put straight into its final state and no animation
        // runs.
        if (MotionUtils.isReducedMotion(this)) {
            view.alpha = 1.0f
            view.translationY = 0.0f
            return
        }
        // Cancelling first stops an earlier fade on the same view from competing with this one
        // when a view is animated again.
        view.animate().cancel()
        view.alpha = 0.0f
        // The view starts transparent and 10 dp low (30 px at density 3), then rises to 0 and
        // fades in over 200 ms after the given delay.
        view.translationY = resources.displayMetrics.density * 10.0f
        view.animate().alpha(1.0f).translationY(0.0f).setStartDelay(delay).setDuration(200L)
            .setInterpolator(DecelerateInterpolator()).withEndAction(AnimationEndAction(view, 15)).start()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Post filter bar
    // ─────────────────────────────────────────────────────────────────────────

    fun buildFilterBar(): View? {
        // The bar exists only while some post has a kind. Otherwise the cache is cleared and null
        // is returned, so the caller shows no bar.
        if (filterChips.any { it.postKind.isNotEmpty() }) {
            // Later calls return the cached view, so the chips are built once per bar and their
            // alpha and selection are set only here.
            filterBar?.let { return it }

            val density = resources.displayMetrics.density
            val row = LinearLayout(this)
            row.orientation = LinearLayout.HORIZONTAL
            val side = (16.0f * density).toInt()
            val gap = (8.0f * density).toInt()
            row.setPadding(side, (4.0f * density).toInt(), side, gap)
            row.contentDescription = getString(2131964400)

            val scroll = HorizontalScrollView(this)
            scroll.isHorizontalScrollBarEnabled = false
            scroll.addView(row, ViewGroup.LayoutParams(-2, -2))

            // Each option pairs the value stored in activeFilter with its label; the empty value
            // is the show-all chip.
            val options = listOf(
                "" to getString(2131964399),
                "found" to "\uD83D\uDD0E " + getString(2131964403),
                "lost" to "\u2753 " + getString(2131964407),
                "open" to getString(2131964402)
            )
            val chips = ArrayList<TextView>()
            for ((kind, label) in options) {
                val chip = TextView(this, null, 0, 2132018382)
                chip.text = label
                chip.minHeight = (36.0f * density).toInt()
                chip.gravity = Gravity.CENTER
                // The chip matching activeFilter is selected and fully opaque; the others are
                // dimmed to 60%.
                chip.isSelected = kind == activeFilter
                chip.alpha = if (chip.isSelected) 1.0f else 0.6f
                val params = LinearLayout.LayoutParams(-2, -2)
                params.marginEnd = gap
                chip.layoutParams = params
                // Every router receives the same chips list, which holds all four chips once the
                // loop ends, together with its own kind and chip.
                chip.setOnClickListener(ViewClickRouter(this, kind, chips, chip, 15))
                chips.add(chip)
                row.addView(chip)
            }
            filterBar = scroll
            return scroll
        }
        filterBar = null
        return null
    }

    fun matchesFilter(post: GroupPost): Boolean {
        val filter = activeFilter
        if (filter == "") return true
        // Example: a post of kind "lost" with kindDone false matches "open" and "lost"; with
        // kindDone true it matches only "lost". A post with no kind matches only the empty filter.
        if (filter == "open") return post.postKind.length > 0 && !post.kindDone
        return post.postKind == activeFilter
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Member listing
    // ─────────────────────────────────────────────────────────────────────────

    fun loadMembers() {
        // Without a token nothing is shown and no request is made.
        val token = session.getAuthToken() ?: return
        val loading = LinearLayout(this)
        loading.orientation = LinearLayout.VERTICAL
        val context: Context = loading.context
        // Paddings are rounded by adding 0.5 before truncating. For example, 10 dp at density
        // 2.625 gives 26.25, then 26.75, and so 26 px.
        val side = (context.resources.displayMetrics.density * 10.0f + 0.5f).toInt()
        val top = (6.0f * loading.context.resources.displayMetrics.density + 0.5f).toInt()
        loading.setPadding(side, top, (10.0f * loading.context.resources.displayMetrics.density + 0.5f).toInt(), 0)
        loading.removeAllViews()
        // Four 56 dp placeholder rows with rounded corners fill the sheet while members load; they
        // are hidden from accessibility services.
        repeat(4) {
            val density = resources.displayMetrics.density
            val row = View(this)
            val params = LinearLayout.LayoutParams(-1, (56.0f * density).toInt())
            val horizontal = (16.0f * density).toInt()
            val vertical = (4.0f * density).toInt()
            params.setMargins(horizontal, vertical, horizontal, vertical)
            row.layoutParams = params
            val rowDensity = row.resources.displayMetrics.density
            val background = GradientDrawable()
            background.cornerRadius = 14.0f * rowDensity
            background.setColor(0x1A22D3EE)
            background.setStroke(maxOf(1, rowDensity.toInt()), 0x3322D3EE)
            row.background = background
            row.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            loading.addView(row)
        }
        val role = groupState?.group?.role
        // Only the owner, admin and moderator roles get the sheet's second text; for every other
        // role, including no loaded group, it is null.
        val canManageMembers = role == "owner" || role == "admin" || role == "moderator"
        val sheet = DialogFactory.createDialog(
            this,
            getString(2131954699),
            if (canManageMembers) getString(2131953632) else null,
            false
        )
        // The placeholder layout becomes the sheet content. The same layout, the sheet and the
        // token are then handed to the request callback.
        TaggedHolder.setContentView(sheet, loading, 0, 0, 6)
        sheet.showDialog()

        val request = Request.Builder()
            .url("https://social.example/ajax/api_group.php?action=members&group_id=$groupId")
            .header("Authorization", "Bearer $token")
            .build()

        // OkHttp's enqueue runs the call on its own threads, so the sheet is already showing when
        // the answer reaches TaggedHolder case 6.
        HttpClients.instance.getDefaultClient(this).newCall(request).enqueue(TaggedHolder(this, loading, sheet, token, 6))
    }

    fun moderateMember(dialog: TaggedHolder, gid: Int, uid: Int, action: String, reason: String) {
        val api = client
        val done = ModerationResultCallback(this, action, dialog, 14)
        // Only mute, unmute and warn are accepted. Any other action reports failure to the
        // callback at once, with a null message, and sends nothing.
        if (action != "mod_mute" && action != "mod_unmute" && action != "mod_warn") {
            done.invoke(false, null)
            return
        }
        val body = FormBody.Builder()
            .add("group_id", gid.toString())
            .add("target_user_id", uid.toString())
            .add("reason", reason)
            .build()
        // The action name goes into the URL query, while the group id, target user and reason
        // travel as form fields.
        ApiHelpers.sendRequestWithDefaults(
            api.client,
            "https://social.example/ajax/api_group.php?action=$action",
            api.endpoint,
            body,
            DispatchLambda(18, done),
            0
        )
    }

    fun refreshPost(pid: Int) {
        // Adapter positions follow the posts list, so the index found here is used as the
        // position. A post that is not in the list is ignored.
        val position = posts.indexOfFirst { p -> p.postId == pid }
        if (position >= 0) {
            val vh = recyclerView?.findViewHolderForAdapterPosition(position)
            // If a view holder is bound, bindPostView rebinds its reaction row in place. Otherwise
            // the adapter is told the item changed, so it is rebound when next shown.
            if (vh is FeedItemViewHolder) {
                bindPostView(vh.itemView, pid)
                return
            }
            adapter?.notifyItemChanged(position)
        }
    }

    fun approvePost(post: GroupPost, approve: Boolean) {
        val api = client
        val id = post.id
        // The approve flag selects both the endpoint and the value passed to ActivityCallback case
        // 3.
        val done = ActivityCallback(3, this, approve)
        val body = FormBody.Builder().add("post_id", id.toString()).build()
        ApiHelpers.sendRequestWithDefaults(
            api.client,
            "https://social.example/ajax/api_group.php?action=" + (if (approve) "approve_post" else "reject_post"),
            api.endpoint,
            body,
            DispatchLambda(21, done),
            0
        )
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Section chips
    // ─────────────────────────────────────────────────────────────────────────

    fun buildSectionChips(ua: GxOverview?) {
        val chips = ArrayList<Pair<String, String>>()

        // A null overview yields no chips, which hides the row below.
        if (ua != null) {
            // Polls, files and wiki appear only when they hold items or the user may add one.
            // Chat, challenges, market, leaderboard and reading lists appear whenever they are
            // available.
            if (ua.pollsAvailable) {
                val count = ua.pollsCount
                if (count > 0 || ua.canCreatePoll) {
                    // Example: three polls give the counted label with 3, while zero polls plus
                    // canCreatePoll give the plain label.
                    chips.add((if (count > 0) getString(2131965534, count) else getString(2131965533)) to "polls")
                }
            }
            if (ua.filesAvailable) {
                val count = ua.filesCount
                if (count > 0 || ua.canUploadFile) {
                    chips.add((if (count > 0) getString(2131965532, count) else getString(2131962094)) to "files")
                }
            }
            if (ua.wikiAvailable) {
                val count = ua.wikiCount
                if (count > 0 || ua.canEditWiki) {
                    chips.add((if (count > 0) getString(2131965536, count) else getString(2131965535)) to "wiki")
                }
            }
            if (ua.chatAvailable) {
                chips.add(getString(2131954353) to "chat")
            }
            if (ua.challengesAvailable) {
                val count = ua.challengesCount
                chips.add((if (count > 0) getString(2131954352, count) else getString(2131954351)) to "challenges")
            }
            if (ua.marketAvailable) {
                val count = ua.marketCount
                chips.add((if (count > 0) getString(2131954356, count) else getString(2131954355)) to "market")
            }
            if (ua.leaderboardAvailable) {
                chips.add(getString(2131954354) to "leaderboard")
            }
            if (ua.readingListsAvailable) {
                chips.add(getString(2131964602) to "reading")
            }
        }

        var scroll = filterBarScroll
        // The row is hidden rather than removed, so a later call with sections can show it again.
        if (chips.isEmpty()) {
            scroll?.visibility = View.GONE
            return
        }

        // The row is built once and inserted at membersWrap's index in the same parent, so it sits
        // just above it. If membersWrap has no ViewGroup parent, nothing is shown.
        if (scroll == null) {
            val parent = membersWrap.parent as? ViewGroup ?: return
            val scrollDp = (16.0f * resources.displayMetrics.density + 0.5f).toInt()

            scroll = HorizontalScrollView(this)
            scroll.isHorizontalScrollBarEnabled = false
            scroll.overScrollMode = View.OVER_SCROLL_NEVER
            scroll.clipToPadding = false
            scroll.setPadding(scrollDp, (12.0f * resources.displayMetrics.density + 0.5f).toInt(), scrollDp, 0)

            val row = LinearLayout(this)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            scroll.addView(row)

            parent.addView(scroll, parent.indexOfChild(membersWrap), LinearLayout.LayoutParams(-1, -2))
            filterBarScroll = scroll
        }

        // The LinearLayout is the scroll view's only child. It is cleared so that every call
        // rebuilds the chips from the latest overview.
        val inner = scroll.getChildAt(0) as? LinearLayout ?: return
        inner.removeAllViews()

        for ((label, section) in chips) {
            val chip = TextView(this)
            chip.text = label
            TextViewCompat.setTextAppearance(chip, 2132017823)
            chip.setTextColor(ContextCompat.getColor(this, 2131099697))
            chip.gravity = Gravity.CENTER
            chip.minHeight = FtUtils.dpToPx(44, this)
            chip.setPadding(FtUtils.dpToPx(16, this), 0, FtUtils.dpToPx(16, this), 0)
            chip.background = FtUtils.createPillBackground(
                this, ContextCompat.getColor(this, 2131099692), ContextCompat.getColor(this, 2131099719)
            )
            chip.isClickable = true
            chip.isFocusable = true
            // Each chip hands its section key, such as "polls" or "wiki", to
            // GroupDetailClickListener.
            chip.setOnClickListener(GroupDetailClickListener(section, this))
            val params = LinearLayout.LayoutParams(-2, -2)
            params.marginEnd = FtUtils.dpToPx(8, this)
            inner.addView(chip, params)
        }

        scroll.visibility = View.VISIBLE
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Join / invite actions
    // ─────────────────────────────────────────────────────────────────────────

    fun updateJoinButtons(state: GroupBundle) {
        val g = state.group
        // The when below checks member, invited, may request, already requested, then anything
        // else, in that order. Example: a non-member who is not invited, with canRequestJoin true
        // and joinRequested false, gets the request branch; once joinRequested is set, that user
        // falls through to the requested branch.
        val isM     = g.isMember
        val invite  = !isM && g.isInvited
        val reqJoin = !isM && !invite && g.canRequestJoin && !joinRequested

        when {
            isM      -> { joinBtn.text = getString(2131954615); joinBtn.setIconResource(2131231257)
                          joinBtn.backgroundTintList = ColorStateList.valueOf(getColor(2131099692)) }
            invite   -> { joinBtn.text = getString(2131953619); joinBtn.setIconResource(2131231257)
                          joinBtn.backgroundTintList = ColorStateList.valueOf(getColor(2131099694)) }
            // The label depends on whether the server already reports a pending request.
            reqJoin  -> { joinBtn.text = getString(if (g.requestPending) 2131965647 else 2131965646)
                          joinBtn.setIconResource(2131231371)
                          joinBtn.backgroundTintList = ColorStateList.valueOf(getColor(2131099694)) }
            joinRequested -> { joinBtn.text = getString(2131953629); joinBtn.setIconResource(2131231255)
                               joinBtn.backgroundTintList = ColorStateList.valueOf(getColor(2131099692)) }
            else     -> { joinBtn.text = getString(2131954614); joinBtn.setIconResource(2131231371)
                          joinBtn.backgroundTintList = ColorStateList.valueOf(getColor(2131099694)) }
        }

        // Invited users and non-members who have not asked to join get the AppColors colour.
        // Members, and non-invited users who already asked, get the other colour.
        val textColor = ColorStateList.valueOf(
            if (!isM && (invite || !joinRequested)) AppColors.get(2131100983) else getColor(2131099697)
        )
        joinBtn.setTextColor(textColor)
        // A failure while setting iconTint is caught, so the rest of the button update still runs.
        try { joinBtn.iconTint = textColor } catch (_: Throwable) {}

        // Invite button
        when {
            // The invite button is visible only for members and for invited users, each with its
            // own icon and description.
            isM    -> { inviteBtn.visibility = View.VISIBLE; inviteBtn.setIconResource(2131231371)
                        inviteBtn.contentDescription = getString(2131954698) }
            invite -> { inviteBtn.visibility = View.VISIBLE; inviteBtn.setIconResource(2131231264)
                        inviteBtn.contentDescription = getString(2131953623) }
            else   -> inviteBtn.visibility = View.GONE
        }

        // Request status hint
        val pending = invite || reqJoin
        val pendingText = if (reqJoin) {
            getString(if (g.requestPending) 2131965645 else 2131965644)
        } else null
        var hint = hintView
        if (!pending) {
            hint?.visibility = View.GONE
        } else {
            if (hint == null) {
                // The hint goes into the join button's grandparent, just before the row that holds
                // the button. If either parent is not a ViewGroup, the method stops and no hint
                // appears.
                val root = joinBtn.parent as? ViewGroup ?: return
                val header = root.parent as? ViewGroup ?: return
                val density = resources.displayMetrics.density
                hint = TextView(this)
                TextViewCompat.setTextAppearance(hint, 2132017819)
                hint.setTextColor(getColor(2131099697))
                val fill = ContextCompat.getColor(this, 2131099692)
                val stroke = ContextCompat.getColor(this, 2131099719)
                val background = GradientDrawable()
                background.shape = GradientDrawable.RECTANGLE
                background.cornerRadius = resources.displayMetrics.density * 14.0f
                background.setColor(fill)
                background.setStroke((1.0f * resources.displayMetrics.density + 0.5f).toInt(), stroke)
                hint.background = background
                val pillPad = (14.0f * density).toInt()
                val pillVPad = (10.0f * density).toInt()
                hint.setPadding(pillPad, pillVPad, pillPad, pillVPad)
                val lp = LinearLayout.LayoutParams(-1, -2)
                // The top margin reuses the 14 dp side padding value.
                lp.topMargin = pillPad
                header.addView(hint, header.indexOfChild(root), lp)
                hintView = hint
            }
            hint.text = pendingText ?: getString(2131953621)
            hint.visibility = View.VISIBLE
        }
    }

    fun onJoinClicked() {
        val state = groupState ?: return
        val g = state.group

        // Members get a confirmation dialog whose confirm action is GroupDetailAction case 13.
        if (g.isMember) {
            FtUtils.showOptionsDialog(
                this,
                getString(2131954646),
                getString(2131954645, g.name),
                getString(2131954644),
                getString(2131954616),
                "\uD83D\uDC4B",
                true,
                false, null, GroupDetailAction(this, state, 13), 416
            )
            return
        }

        // The button is disabled so a second tap cannot send the accept again while the request
        // runs.
        if (g.isInvited) {
            joinBtn.isEnabled = false
            client.postAction(g.id, g.inviteId, GroupDetailHandler(this, 2), "accept_invite")
            return
        }

        // A group that takes no join requests gets a direct join here, answered by
        // GroupDetailDispatcher case 4. If a join was already requested, only a banner is shown.
        if (!g.canRequestJoin || joinRequested) {
            if (joinRequested) {
                MessageBanner.show(this, getString(2131953628))
                return
            }
            joinBtn.isEnabled = false
            val api = client
            val callback = GroupDetailDispatcher(this, 4)
            val body = FormBody.Builder().add("group_id", groupId.toString()).build()
            ApiHelpers.sendRequestWithDefaults(
                api.client,
                "https://social.example/ajax/api_group.php?action=join",
                api.endpoint,
                body,
                DispatchLambda(25, callback),
                0
            )
            return
        }

        // This is reached only when requests are allowed and none was sent yet. A request goes out
        // only with a kept join token, through the admin client's join_via_link action; without a
        // token the tap does nothing.
        val tk = joinToken
        if (tk != null) {
            joinBtn.isEnabled = false
            val admin = adminClient
            val callback = GroupDetailDispatcher(this, 5)
            val body = FormBody.Builder().add("token", tk).build()
            admin.sendRequest(AdminClient.buildUrl("join_via_link"), body, JsonResponseHandler3(admin, callback, 4))
        }
    }

    // Answers a pending invite: accepting goes the same way as the join button, declining
    // through the decline action (code 14).
    fun respondToInvite(accept: Boolean) {
        val state = groupState ?: return
        val g = state.group
        if (!g.isInvited) return
        if (accept) {
            // The button is disabled here too, because accepting uses the same request and handler
            // as the join button.
            joinBtn.isEnabled = false
            client.postAction(g.id, g.inviteId, GroupDetailHandler(this, 2), "accept_invite")
        } else {
            GroupDetailAction(this, state, 14).invoke()
        }
    }

    fun sendGroupAction(gid: Int, uid: Int, act: String, role: String?, cb: Action) {
        val token = session.getAuthToken() ?: return
        val b = FormBody.Builder().add("target_user_id", uid.toString())
        // role is added only when given, so the same call serves actions with and without a role.
        if (role != null) b.add("role", role)
        val request = Request.Builder()
            .url("https://social.example/ajax/api_group.php?action=$act&group_id=$gid")
            .header("Authorization", "Bearer $token")
            .post(b.build())
            .build()
        // The answer goes to GfPoly case 10 along with the caller's Action.
        HttpClients.instance.getDefaultClient(this).newCall(request).enqueue(GfPoly(this, cb, 10))
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Posts
    // ─────────────────────────────────────────────────────────────────────────

    fun bindPostView(view: View, postId: Int) {
        // With extras, the row shows the summary for this post id and is interactive only with
        // access. Without extras, it is bound with no summary and no access.
        if (hasExtras) {
            ReactionRowBinder.bindReactionRow(
                view, itemsByPosition[postId], hasAccess, GroupDetailCallback(this, view, postId, 0)
            )
            if (hasAccess) {
                // A long-press on the reaction button goes through DispatchingLongClickListener
                // with GroupDetailProvider case 0 and the reacting GroupDetailCallback case 1. The
                // accessibility long-click action gets its own label.
                val picker = GroupDetailProvider(this, postId, 0)
                val react = GroupDetailCallback(this, view, postId, 1)
                val button = view.findViewById<View>(2131364652)
                if (button != null) {
                    button.isLongClickable = true
                    ViewCompat.replaceAccessibilityAction(
                        button,
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                        button.context.getString(2131952994),
                        ApiDispatcher(23)
                    )
                    button.setOnLongClickListener(DispatchingLongClickListener(picker, react, 10))
                }
            }
            return
        }
        ReactionRowBinder.bindReactionRow(view, null, false, GroupDetailCallback(this, view, postId, 0))
    }

    fun toFeedPost(post: GroupPost, bundle: GroupBundle?): PostItem {
        var text = post.title
        val videoUrl = post.videoUrl
        val imageUrl = post.imageUrl
        var displayName = post.displayName
        val username = post.username
        val body = post.content
        // Example: title "Lost keys" and content "Near gate" give "Lost keys\n\nNear gate". A
        // blank title gives the content alone, and a blank content keeps the title alone.
        if (!text.isBlank() && !body.isBlank()) {
            text = text + "\n\n" + body
        } else if (text.isBlank()) {
            text = body
        }

        // A post counts as the user's own when the server says so, or when its author id is
        // positive and equals the session user id.
        val isOwn = if (!post.isOwn) {
            val author = post.userId
            author > 0 && author == session.getUserId()
        } else {
            true
        }

        val json = post.rawJson
        // If rawJson fails to parse, it is treated the same as having no JSON, and the fallback
        // item below is built.
        var item: PostItem? = if (json != null) {
            try {
                PostRepository.parsePostJson(json)
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        val media = emptyList<String>()
        if (item == null) {
            // PostItem is Java, so its arguments are positional. The masks select the defaults for
            // everything a group post does not carry (fact check, ads, products, events, listings).
            item = PostItem(
                post.id, "group_post", post.userId, username, displayName, post.profilePic, false, post.isPremium,
                text, null, post.createdAt, post.timeAgo, false, null, null, null,
                "", null, imageUrl, videoUrl, media, 0, post.likesCount, post.likedByMe,
                post.commentsCount, "unchecked", null, "", isOwn, 0, 0, 0,
                null, emptyMap(), null, 0, null, null, null,
                null, null, null, null, false, groupId, null, 0,
                null, null, null, null, null, null, 0, null, null,
                0, null, null, null, null, 0, post.avatarFrame ?: "",
                post.nameStyle ?: "", "", null, 0, null, 0.0, null, null,
                null, 0L, 0, videoUrl != null, post.videoPoster, false, false, false, null,
                0x40000000, 0, 0
            )
        }

        // The username fallback is applied after the fallback item was built, so only the returned
        // copy gets it.
        if (displayName.isBlank()) displayName = username
        // The group name comes from the given bundle, or from the current state when no bundle is
        // given; with neither, it is null.
        val target = bundle ?: groupState
        val base: PostItem = item
        // The copy writes the group post's values over anything parsed from feedJson. It also
        // forces empty images.
        return PostItem(
            post.id, "group_post", post.userId, username, displayName, post.profilePic, base.isVerified, base.isPremium,
            text, base.e2ee, post.createdAt, base.timeAgo, base.isEdited, base.feeling, base.location, base.link,
            base.privacy, base.youtubeId, imageUrl, videoUrl, media, 0, post.likesCount, post.likedByMe,
            post.commentsCount, base.factCheckStatus, base.factCorrection, base.aiFlag, isOwn, base.authorTrustScore,
            base.votesTrue, base.votesFalse, base.myFactVote, base.reactions, base.myReaction, base.reactionsTotal,
            base.poll, base.repostedPostId, base.repostedPost, base.adTitle, base.adTargetUrl, base.adAdvertiser,
            base.adClickUrl, base.isSponsored, groupId, target?.group?.name, base.pageId, base.pageSlug,
            base.contextLabel, base.contextIcon, base.productName, base.productPrice, base.productCategory,
            base.productStock, base.productPaymentLink, base.productPageName, base.eventId, base.eventTitle,
            base.eventDate, base.eventLocation, base.eventImageUrl, base.eventInterestCount, base.avatarFrame,
            base.nameStyle, base.authorType, base.pageName, base.listingId, base.listingTitle, base.listingPrice,
            base.listingCurrency, base.listingPriceFormatted, base.eventStart, base.eventStartTs,
            base.eventAttendeesCount, base.hasVideo, base.videoPoster, base.videoPosterKnown, base.teamEdited,
            base.spoiler, base.contentWarning, 0, 0, 0
        )
    }

    fun reactToPost(postId: Int, reaction: String) {
        if (!hasAccess || !reactedPostIds.add(postId)) return

        // A new GroupExtrasApi is built on every call from the extras client's token.
        val api = GroupExtrasApi(this, extrasClient.token)
        val callback = ReactionsCallback(this, postId, 0)
        // A reaction that is not in PollClient.REACTIONS must at least be a valid emoji. Otherwise
        // the callback gets nulls and no request is sent.
        if (!PollClient.REACTIONS.contains(reaction) && !EmojiUtils.isValidEmoji(reaction)) {
            callback.invoke(null, null)
            return
        }
        val body = FormBody.Builder()
            .add("post_id", postId.toString())
            .add("reaction", reaction)
            .build()
        ApiHelpers.sendRequestWithDefaults(this, api.buildUrl("react"), api.authToken, body, JsonResponseHandler3(callback, api, 18), 0)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Media upload
    // ─────────────────────────────────────────────────────────────────────────

    fun copyUriToCache(uri: Uri) {
        // Ignored before the group loads or while an earlier copy is still marked in progress.
        if (groupState == null || pickingImage) return

        // If the temp file cannot be created, the error text is shown and pickingImage stays
        // false, so the user can pick again.
        val srcTmp = try {
            File.createTempFile("ft_grp_src_", ".jpg", cacheDir)
        } catch (e: Exception) {
            showToast(getString(2131954634, e.message))
            return
        }

        pickingImage = true
        // The task copies into srcTmp and reports through the main-looper handler to
        // DispatchCallback case 27, which starts the crop step described at cropLauncher.
        val onCopied = DispatchCallback(this, srcTmp, 27)
        val resolver: ContentResolver = applicationContext.contentResolver
        val handler = Handler(Looper.getMainLooper())
        // Copy runs on a daemon thread, capped at 12 MiB.
        val thread = Thread(CopyUriToFileTask(resolver, uri, 12582912L, srcTmp, handler, onCopied))
        thread.isDaemon = true
        thread.name = "Group-UriCopy"
        thread.start()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Composer (opens as a full-screen activity pre-filled with group context)
    // ─────────────────────────────────────────────────────────────────────────

    fun openComposer() {
        val state = groupState ?: return
        val g     = state.group
        if (!g.isMember) {
            MessageBanner.showWarning(this, getString(2131954672))
            return
        }
        // Only members reach the composer, which gets the group id and name; its result returns
        // through createPostLauncher.
        createPostLauncher.launch(
            Intent(this, GroupPostComposerActivity::class.java)
                .putExtra("group_id",   groupId)
                .putExtra("group_name", g.name)
        )
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Utils
    // ─────────────────────────────────────────────────────────────────────────

    fun onCropResult(result: ActivityResult) {
        val path = result.data?.getStringExtra("extra_output_path")
        // A cancelled crop, a missing or blank path, no loaded group, or a file that no longer
        // exists all end here without a request.
        if (result.resultCode != RESULT_OK || path.isNullOrBlank()) return
        val g = groupState?.group ?: return
        val file = File(path)
        if (!file.exists()) return
        // coverMode is read once, so the file goes into exactly one slot, either the group image
        // or the cover.
        val cover = coverMode
        // Name, description, privacy and rules are sent unchanged; category and welcome message
        // are left out of the form (mask 128 | 256).
        GroupApi.`updateGroup$default`(
            client, g.id, g.name, g.description, g.privacy,
            if (cover) null else file, g.rules, if (cover) file else null, null, null,
            ResultCallback4 { ok, message ->
                mainHandler.post {
                    // The result is posted to mainHandler and ignored if the screen is finishing
                    // or destroyed. Success reloads the group, while failure shows the server
                    // message, or a default text when the message is not a String.
                    if (!isFinishing && !isDestroyed) {
                        if (ok == true) loadGroup()
                        else showError((message as? String) ?: getString(2131962245))
                    }
                }
            },
            128 or 256
        )
    }

    fun pickImage(avatar: Boolean) {
        // coverMode is set before either picker opens, so the later crop result knows which
        // picture it replaces.
        coverMode = !avatar
        try {
            // If the gallery intent cannot be launched, the plain image content picker is tried.
            // If that also throws, the pick is dropped without a message.
            mediaPickerLauncher.launch(AppHelpers.createGalleryIntent(this, "image", 0, 24, false))
        } catch (e: Exception) {
            try {
                pickImageLauncher.launch("image/*")
            } catch (_: Exception) {}
        }
    }

    fun showToast(message: String) {
        MessageBanner.show(this, message)
    }

    // Names under which the Java helpers reach the same actions.
    fun showMessage(message: String) = showToast(message)

    fun showError(message: String) = showToast(message)

    fun refreshGroup() = loadGroup()

    fun reload() = loadGroup()

    fun openMembers() = loadMembers()

    fun animateFadeIn(view: View, delay: Long) = animateIn(view, delay)

    // ─────────────────────────────────────────────────────────────────────────
    // Comments sheet
    // ─────────────────────────────────────────────────────────────────────────

    fun showComments(postId: Int) {
        // Returns early once the activity is finishing or destroyed, before any fragment
        // transaction is attempted.
        if (isFinishing || isDestroyed) return
        val state = groupState ?: return
        // Owner, admin and moderator all count as admin for the sheet, matching the roles checked
        // in loadMembers.
        val isAdmin = state.group.role in listOf("owner", "admin", "moderator")
        val isMem   = state.group.isMember
        val sheet = GroupCommentsSheet()
        sheet.arguments = Bundle().apply {
            putInt("post_id", postId)
            putBoolean("is_member", isMem)
            putBoolean("is_admin", isAdmin)
        }
        sheet.adapterHolder = GroupDetailCallback2(this, postId, 0)
        // The fragment tag includes the post id, so each post's sheet is added under its own tag.
        sheet.show(supportFragmentManager, "comments_$postId")
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Reactions
    // ─────────────────────────────────────────────────────────────────────────

    fun loadReactions(postIds: ArrayList<Int>) {
        // Nothing is requested without extras or without any ids.
        if (!hasExtras || postIds.isEmpty()) return
        // The offset is read once before the loop, so every batch of one call reports the same
        // value even if paging moves on meanwhile.
        val currentOffset = pageOffset
        // Reactions are requested in batches of at most 60 post ids.
        for (batch in postIds.chunked(60)) {
            val api = GroupExtrasApi(this, extrasClient.token)
            val gid = groupId
            val callback = ReactionsCallback(this, currentOffset, 1)
            // Ids of zero or less, and repeats within the batch, are dropped. A batch left empty
            // reports an empty map without a request. Example: 130 ids give batches of 60, 60 and
            // 10.
            val ids = batch.filter { it > 0 }.distinct().take(60)
            if (ids.isEmpty()) {
                callback.invoke(emptyMap<Any, Any>(), false)
                continue
            }
            val url = api.buildUrl(
                "reactions",
                Pair2("group_id", gid.toString()),
                Pair2("post_ids", ids.joinToString(","))
            )
            ApiHelpers.sendRequestWithDefaults(this, url, api.authToken, null, JsonResponseHandler3(callback, api, 23), 8)
        }
    }

    /**
     * A join token is accepted only when it has 16 to 64 characters, all ASCII letters or digits.
     */
    private fun String?.isValidToken(): Boolean {
        val value = this ?: return false
        // Example: "abcDEF1234567890" (16 characters) passes. Accented letters pass
        // isLetterOrDigit but fail the ASCII bound, so they are rejected.
        return value.length in 16..64 && value.all { it.isLetterOrDigit() && it < '\u0080' }
    }

    companion object {
        const val NO_VALUE = 0
        const val REQUEST_CODE = 0
        const val STABILITY = 0
        const val STABLE = 0
        const val initMarker = 0
        const val groupCode = 0

        @JvmStatic
        fun filterMembers(query: String, members: List<FriendItem>): ArrayList<FriendItem> {
            // Matches a case-insensitive substring of the display name or username, using the root
            // locale. An empty query keeps every member, and the input order is preserved.
            val needle = query.lowercase(Locale.ROOT)
            val result = ArrayList<FriendItem>()
            for (member in members) {
                if (!member.displayName.lowercase(Locale.ROOT).contains(needle) &&
                    !member.username.lowercase(Locale.ROOT).contains(needle)
                ) {
                    continue
                }
                result.add(member)
            }
            return result
        }

        @JvmStatic
        fun showEmptyMessage(
            container: LinearLayout,
            context: GroupDetailActivity,
            density: Float,
            activity: GroupDetailActivity,
            message: String
        ) {
            // Replaces whatever the container held with a single centred message, which fades in
            // without delay.
            container.removeAllViews()
            val view = TextView(context)
            view.text = message
            TextViewCompat.setTextAppearance(view, 2132017820)
            view.setTextColor(-7620924)
            view.gravity = Gravity.CENTER
            val pad = (18.0f * density).toInt()
            view.setPadding(0, pad, 0, pad)
            container.addView(view)
            activity.animateIn(view, 0L)
        }

        @JvmStatic
        fun addLoadMoreButton(
            activity: GroupDetailActivity,
            container: LinearLayout,
            query: String,
            offset: Int,
            seenIds: HashSet<Int>,
            renderer: MemberCallback
        ) {
            val label = activity.getString(2131952143)
            // A full-width button with a 48 dp minimum height. Its click handler receives the
            // offset, query, container, renderer and seen ids for the next request.
            val button = MaterialButton(activity, null, 2130969180)
            button.text = label
            val params = LinearLayout.LayoutParams(-1, -2)
            params.topMargin = (4.0f * activity.resources.displayMetrics.density + 0.5f).toInt()
            button.layoutParams = params
            button.minimumHeight = (48.0f * activity.resources.displayMetrics.density + 0.5f).toInt()
            container.addView(button)
            button.setOnClickListener(
                GroupMemberClickHandler(button, activity, activity, offset, query, container, renderer, seenIds)
            )
        }

        @JvmStatic
        fun parseMembers(activity: GroupDetailActivity, array: JSONArray?): ArrayList<GroupMember> {
            val list = ArrayList<GroupMember>()
            if (array != null) {
                val length = array.length()
                for (i in 0 until length) {
                    // getJSONObject throws if an element is not an object, which ends the whole
                    // parse with no partial list.
                    val obj = array.getJSONObject(i)
                    val userId = obj.optInt("user_id")
                    // A blank display name falls back to the username.
                    var name = obj.optString("display_name")
                    if (name.isBlank()) {
                        name = obj.optString("username")
                    }
                    var pic: String? = obj.optString("profile_pic")
                    // A missing, blank or literal "null" picture becomes null.
                    if (pic == null || pic.isBlank() || pic == "null") {
                        pic = null
                    }
                    var role = "member"
                    // The role defaults to "member" when missing or blank and is lowercased, so
                    // "Admin" becomes "admin"; muted defaults to false.
                    val rawRole = obj.optString("role", "member")
                    if (!rawRole.isBlank()) {
                        role = rawRole
                    }
                    val normalizedRole = role.lowercase(Locale.ROOT)
                    val muted = obj.optBoolean("muted", false)
                    list.add(GroupMember(userId, name, pic, normalizedRole, muted))
                }
            }
            return list
        }
    }
}
