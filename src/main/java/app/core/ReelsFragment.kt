/*
 * Runs a full-screen vertical video feed: a ViewPager2 shows the shared `items` list through a
 * ReelsAdapter that owns the players. onViewCreated finds the views, adds a loading message, an
 * empty-state button and an overlay page in code, wires the listeners, reads the start arguments
 * once, then calls loadFeed(reset = true). loadFeed sends an authenticated paged request and hands
 * the result to ReelsCallback, along with a snapshot of requestId and the focus post.
 * insertStartItem puts the opened post at index 0. onResume blackens the system bars after saving
 * their old look, and onPause restores that look and pauses the bound players.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton

import java.util.Collections
import java.util.HashSet

import me.velrator.friendstime.LiveStreamPlayerActivity
import me.velrator.friendstime.R
import me.velrator.friendstime.ReelsActivity

import okhttp3.Request

/** Full-screen vertical video feed with "following" and "for you" tabs. */
class ReelsFragment : Fragment() {

    companion object {
        /** Fade a view out and hide it; with reduced motion it is hidden at once. */
        @JvmStatic
        fun fadeOut(v: View?) {
            // Returns early for a view that is already hidden, so repeated calls neither restart
            // the fade nor queue a second end action.
            if (v == null || v.visibility != View.VISIBLE) return
            // Cancelling a running fadeIn leaves alpha partway; the new fade starts from that
            // value.
            v.animate().cancel()
            if (MotionUtils.isReducedMotion(v.context)) {
                // Restores alpha, which a cancelled fade may have left partway, so a later plain
                // setVisibility(VISIBLE) is not transparent.
                v.visibility = View.GONE; v.alpha = 1f; return
            }
            // The view is left at alpha 0 once hidden; fadeIn resets alpha before fading back.
            v.animate().alpha(0f).setDuration(160).withEndAction { v.visibility = View.GONE }.start()
        }

        /**
         * Shows a view with a 200 ms fade from fully transparent. It skips views that are already
         * visible at full alpha, but a visible view caught mid fade-out restarts from 0.
         */
        @JvmStatic
        fun fadeIn(v: View?) {
            if (v == null || (v.visibility == View.VISIBLE && v.alpha == 1f)) return
            // Cancelling first stops a pending fadeOut, whose end action would otherwise set GONE
            // after this call has shown the view.
            v.animate().cancel(); v.visibility = View.VISIBLE
            if (MotionUtils.isReducedMotion(v.context)) { v.alpha = 1f; return }
            v.alpha = 0f; v.animate().alpha(1f).setDuration(200).start()
        }

        /** Share URL: posts link to their post page, live items to the stream page (streamId or -reelId). */
        @JvmStatic
        fun shareUrlFor(r: Reel): String {
            if (!r.isLive) return ActionHelper.postViewUrl(r.reelId)
            // Live items without a streamId carry the stream as a negative reelId. streamId 7
            // gives 7; streamId 0 with reelId -42 gives 42; both non-positive falls through to the
            // site root.
            val sid = if (r.streamId > 0) r.streamId else -r.reelId
            return if (sid > 0) "https://social.example/live.php?stream_id=$sid" else "https://social.example/"
        }

        /** Opens a live item in LiveStreamPlayerActivity. */
        @JvmStatic
        fun openLiveStream(f: ReelsFragment, r: Reel) {
            // requireContext would throw once the fragment is detached, so nothing is launched
            // then.
            if (!f.isAdded) return
            val sid = if (r.streamId > 0) r.streamId else -r.reelId
            if (sid <= 0) return
            // Any failure to start the activity is swallowed.
            runCatching { f.startActivity(Intent(f.requireContext(), LiveStreamPlayerActivity::class.java).putExtra("stream_id", sid)) }
        }

        /** If the current item is a live stream that was already seen, steps on to the next item. */
        @JvmStatic
        fun autoScrollNext(f: ReelsFragment) {
            // May run before onViewCreated has assigned the lateinit pager.
            if (!f::pager.isInitialized) return
            val list = f.items
            val vp = f.pager
            val i = vp.currentItem
            // seenIds is keyed by videoUrl, not reelId, so live items are matched by URL.
            val seenLive = list.getOrNull(i)?.takeIf { it.isLive && (it.videoUrl in f.seenIds) }
            // Advances only when a next item exists. The page change is posted to the pager's
            // queue rather than run inline.
            if (seenLive != null && i + 1 < list.size) vp.post(PagerSelectRunnable(f, i, i + 1, 0))
        }
    }

    /**
     * Created in onViewCreated; loadFeed reads the auth token from it, so no load can run before
     * the view exists.
     */
    lateinit var session: SessionStore
    lateinit var pager: ViewPager2
    lateinit var loader: ProgressBar
    lateinit var emptyLayout: LinearLayout
    lateinit var tabFollow: TextView
    lateinit var tabFor: TextView
    /**
     * Display order of the pager; the adapter reads it, and insertStartItem may reorder index 0.
     */
    @JvmField val items = ArrayList<Reel>()
    /**
     * Released in onDestroyView so players do not outlive the view.
     */
    val adapter = ReelsAdapter(this)
    /**
     * Only the exact value "trending" is sent as trending; any other value is requested as the
     * following feed.
     */
    @JvmField var mode = "feed" // "feed" (following) or "trending" (for you)
    @JvmField var currentPosition = 0
    var startArgs: Bundle? = null   // arguments are read only once
    var startPostId = 0             // post to open first
    var startVideoUrl: String? = null
    var pendingStart = false        // start post not yet placed at the top of the list
    @JvmField var loadOffset = 0              // next offset for pagination
    var loading = false             // guards against loading the next page twice
    /**
     * Incremented only on reset loads; page loads reuse the current value.
     */
    @JvmField var requestId = 0               // invalidates in-flight loads after a reload
    /**
     * Wrapped with Collections.synchronizedSet, so each single add or contains is synchronized
     * across threads.
     */
    @JvmField val seenIds: MutableSet<String> = Collections.synchronizedSet(HashSet()) // videoUrls of live items already seen
    var volume = 1f // playback volume for the players
    val accentColor = 0xFF1FC8D8.toInt()
    var emptyMessage: TextView? = null
    @JvmField var emptyState: LinearLayout? = null
    /**
     * Registered at construction because result launchers must be registered before the fragment
     * is started. Results go to the same PostCountListener type that handles comment results.
     */
    @JvmField val startActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PostCountListener(this))

    /**
     * null means not captured yet. onResume fills these on first use and onPause writes them back
     * to the window.
     */
    var savedStatusBarColor: Int? = null
    var savedNavBarColor: Int? = null
    /**
     * Read from preferences in onViewCreated, defaulting to true when nothing is stored.
     */
    @JvmField var soundOn = true // sound on by default; persisted in "ft_reels"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_reels, container, false)
    }

    /**
     * runCatching keeps a failing release from skipping super.onDestroyView.
     */
    override fun onDestroyView() { runCatching { adapter.releasePlayers() }; super.onDestroyView() }

    override fun onPause() {
        super.onPause()
        // Pause every bound player inside the pager's RecyclerView.
        val pagerView = pager.getChildAt(0) as? RecyclerView
        if (pagerView != null) {
            for (i in 0 until pagerView.childCount) {
                (pagerView.getChildViewHolder(pagerView.getChildAt(i)) as? PostViewHolder2)?.let { vh ->
                    try { vh.player?.pause() } catch (e: Exception) { }
                    adapter.cancelProgressUpdate(vh)
                }
            }
        }
        // Restores the bar colors and light-appearance flags saved in onResume. The saved values
        // are kept rather than cleared, so later resumes reuse the same originals.
        runCatching {
            activity?.window?.let { window ->
                savedStatusBarColor?.let { window.statusBarColor = it }
                savedNavBarColor?.let { window.navigationBarColor = it }
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                savedLightStatusBars?.let { controller.isAppearanceLightStatusBars = it }
                savedLightNavBars?.let { controller.isAppearanceLightNavigationBars = it }
            }
        }
    }

    /**
     * Light-appearance flags of the host's bars, captured once in onResume and restored in
     * onPause.
     */
    var savedLightStatusBars: Boolean? = null
    var savedLightNavBars: Boolean? = null

    override fun onResume() {
        super.onResume()
        // Resumes playback at the last selected page; skipped while nothing is loaded.
        if (items.isNotEmpty()) { adapter.playAt(currentPosition) }
        runCatching {
            activity?.window?.let { window ->
                if (savedStatusBarColor == null) savedStatusBarColor = window.statusBarColor
                if (savedNavBarColor == null) savedNavBarColor = window.navigationBarColor
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                if (savedLightStatusBars == null) savedLightStatusBars = controller.isAppearanceLightStatusBars
                if (savedLightNavBars == null) savedLightNavBars = controller.isAppearanceLightNavigationBars
                // Black bars with the light flags cleared give light icons over the dark video.
                window.statusBarColor = Color.BLACK
                window.navigationBarColor = Color.BLACK
                val c2 = WindowCompat.getInsetsController(window, window.decorView)
                c2.isAppearanceLightStatusBars = false
                c2.isAppearanceLightNavigationBars = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede loadFeed at the end of this method, which dereferences session.
        session = SessionStore(requireContext())
        soundOn = requireContext().getSharedPreferences("ft_reels", Context.MODE_PRIVATE).getBoolean("sound_on", true)

        pager = view.findViewById(R.id.rp_pager)
        loader = view.findViewById(R.id.rp_loader)
        emptyLayout = view.findViewById(R.id.rp_empty_layout)
        tabFollow = view.findViewById(R.id.rp_tab_following)
        tabFor = view.findViewById(R.id.rp_tab_for_you)

        // Loading text under the spinner, a button in the empty layout and a separate overlay page.
        (view as? FrameLayout)?.let { root ->
            val ctx = root.context
            // A failing tint is ignored; the spinner keeps its default color.
            runCatching { loader.indeterminateTintList = ColorStateList.valueOf(accentColor) }

            // Shown and hidden together with the spinner by setLoaderVisible, and placed 56 dp
            // below the center so it sits under it.
            val msg = TextView(ctx).apply {
                text = ctx.getString(R.string.reels_empty_title)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FT_BodyLarge)
                setTextColor(0xCCFFFFFF.toInt())
                gravity = Gravity.CENTER; visibility = View.GONE
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                (layoutParams as FrameLayout.LayoutParams).topMargin = dp(56)
            }
            // Inserted right after the loader, so it draws above the loader and below any later
            // children.
            root.addView(msg, root.indexOfChild(loader) + 1)
            emptyMessage = msg
            val btn = MaterialButton(ctx).apply {
                text = ctx.getString(R.string.reels_empty_go_post)
                setTextColor(0xFF06202A.toInt())
                setBackgroundColor(accentColor); cornerRadius = dp(24); insetTop = 0; insetBottom = 0
                // 48 dp is rounded to the nearest pixel; at density 2.625 it is 48 × 2.625 + 0.5 =
                // 126.5, which becomes 126.
                minHeight = (ctx.resources.displayMetrics.density * 48f + 0.5f).toInt(); layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(22); gravity = Gravity.CENTER_HORIZONTAL }
                setOnClickListener(ReelsClickListener(this@ReelsFragment, 4))
            }
            emptyLayout.addView(btn)

            // Full-screen page: icon badge, title, subtitle and an action button.
            val safe = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER; visibility = View.GONE
                setPadding(dp(32), dp(32), dp(32), dp(32))
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(FrameLayout(ctx).apply { background = ContextCompat.getDrawable(ctx, R.drawable.ft_bg_safe_badge); layoutParams = LinearLayout.LayoutParams(dp(96), dp(96)) }.also { badge ->
                    badge.addView(ImageView(ctx).apply { setImageResource(R.drawable.ic_film_square); setColorFilter(accentColor); layoutParams = FrameLayout.LayoutParams(dp(42), dp(42), Gravity.CENTER) })
                })
                addView(TextView(ctx).apply { text = ctx.getString(R.string.reels_safe_title); TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FT_Headline); setTextColor(context.getColor(R.color.md_theme_onSurface)); gravity = Gravity.CENTER; layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(16) } })
                addView(TextView(ctx).apply { text = ctx.getString(R.string.reels_safe_subtitle); TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FT_Body); setTextColor(0xFFBBBBBB.toInt()); gravity = Gravity.CENTER; layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(8) } })
                addView(MaterialButton(ctx).apply {
                    text = ctx.getString(R.string.retry)
                    setTextColor(0xFF06202A.toInt())
                    setBackgroundColor(accentColor); cornerRadius = dp(24); insetTop = 0; insetBottom = 0
                    minHeight = (48f * ctx.resources.displayMetrics.density + 0.5f).toInt(); layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(22); gravity = Gravity.CENTER_HORIZONTAL }
                    setOnClickListener(ReelsClickListener(this@ReelsFragment, 5))
                })
            }
            // Stacked just above emptyLayout. Stored in emptyState, which loadFeed fades out on
            // every reset.
            root.addView(safe, root.indexOfChild(emptyLayout) + 1)
            emptyState = safe
        }

        // Inside ReelsActivity the top bar is pushed below the status bar.
        val helper1 = view.findViewById<View?>(R.id.rp_helper_root)
        // Outside ReelsActivity the top bar keeps its layout padding untouched.
        if (helper1 != null && activity is ReelsActivity) {
            // The padding is captured before any inset is added, so every inset or layout pass can
            // compute from this base instead of stacking on top of itself.
            val basePaddingTop = helper1.paddingTop
            ViewCompat.setOnApplyWindowInsetsListener(helper1, CallbackAdapter3(this, basePaddingTop, 0))
            helper1.addOnLayoutChangeListener(ScrollLayoutListener(this, basePaddingTop))
            // Requests a dispatch so the inset listener runs for the current window without
            // waiting for a change.
            ViewCompat.requestApplyInsets(helper1)
        }
        pager.adapter = adapter
        // Bound to viewLifecycleOwner, so the listener is removed when this view is destroyed and
        // re-registered with the next one.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "ft_comment_added", viewLifecycleOwner, PostCountListener(this)
        )
        pager.registerOnPageChangeCallback(VideoFeedPageListener(this))

        tabFollow.setOnClickListener(ReelsClickListener(this, 0))
        tabFor.setOnClickListener(ReelsClickListener(this, 1))

        view.findViewById<ImageButton>(R.id.rp_btn_create).setOnClickListener(ReelsClickListener(this, 2))

        // Start arguments are read once; the start post leads the list.
        if (startArgs == null) arguments?.let { a ->
            startArgs = a
            // The startArgs check keeps a recreated view from re-reading the arguments, which
            // would reset the mode and re-open the start post.
            startPostId = a.getInt("start_post_id", 0)
            startVideoUrl = a.getString("start_video_url")?.takeIf { it.isNotBlank() }
            // "trending" and "foryou" both select trending, and "feed" selects following; a
            // missing or other value keeps the current mode.
            mode = when (a.getString("start_mode")) { "trending", "foryou" -> "trending"; "feed" -> "feed"; else -> mode }
            pendingStart = startPostId > 0 || startVideoUrl != null
        }
        // Runs after the arguments may have changed mode, so the highlighted tab matches the first
        // load.
        updateTabColors()

        view.findViewById<ImageButton?>(R.id.rp_btn_back)?.apply {
            runCatching { TooltipCompat.setTooltipText(this, contentDescription) }
            setOnClickListener(ReelsClickListener(this@ReelsFragment, 3))
        }

        loadFeed(reset = true)
    }

    // Pads targetView so it clears the status bar / display cutout; falls back to the status_bar_height dimen outside multi-window.
    fun applyTopInset(targetView: View, base: Int, insetsCompat: WindowInsetsCompat?) { runCatching { val mask = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout(); var inset = insetsCompat?.getInsets(mask)?.top ?: 0; val root = ViewCompat.getRootWindowInsets(targetView); if (inset <= 0) inset = root?.getInsets(mask)?.top ?: 0; if (inset <= 0) inset = root?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())?.top ?: 0; if (inset <= 0 && activity?.isInMultiWindowMode != true) { runCatching { val res = targetView.resources; val id = res.getIdentifier("status_bar_height", "dimen", "android"); if (id > 0) inset = res.getDimensionPixelSize(id) } }; val loc = intArrayOf(0, 0); targetView.getLocationInWindow(loc); val extra = (inset - loc[1]).coerceAtLeast(0); val target = base + extra; if (targetView.paddingTop != target) targetView.setPadding(targetView.paddingLeft, target, targetView.paddingRight, targetView.paddingBottom) } }

    /**
     * Truncates toward zero; at density 2.625, 56 dp becomes 147 px.
     */
    fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    // Loads one page of the feed; reset starts over from offset 0.
    fun loadFeed(reset: Boolean) {
        // Without a token nothing is requested and the loader stays as it was.
        val token = session.getAuthToken() ?: return
        // A reset shows the loader, hides emptyState, bumps requestId and clears loading so an
        // earlier page load cannot block it. A page load returns if one is running, else marks
        // loading.
        if (reset) { setLoaderVisible(true); fadeOut(emptyState); requestId++; loading = false } else { if (loading) return; loading = true }
        val rid = requestId
        // On a reset the server is asked to put the opened post first.
        val focus = if (reset && pendingStart && startPostId > 0) startPostId else 0
        val http = HttpClientProvider2.INSTANCE.getDefaultClient(requireContext())
        // Page loads continue from loadOffset, which this method only reads.
        val offset = if (reset) 0 else loadOffset
        val handler = ReelsCallback(this, rid, reset, focus)
        // focus_post is added only for offset 0, which every load carrying a non-zero focus has.
        val url = "https://social.example/ajax/api_video_feed.php?action=load&mode=${if (mode == "trending") "trending" else "feed"}&offset=$offset&limit=10${if (focus > 0 && offset == 0) "&focus_post=$focus" else ""}"
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token").build()
        // The call runs asynchronously, and the response reaches ReelsCallback through
        // ResponseCallback3.
        http.newCall(request).enqueue(ResponseCallback3(9, handler))
    }

    // Moves the start post to the top of the list, or builds it from the start arguments if it is missing.
    fun insertStartItem(): Boolean {
        // pendingStart is cleared before matching, so this runs once per set of start arguments
        // even when nothing matches.
        if (!pendingStart) return false
        pendingStart = false
        val targetUrl = startVideoUrl
        fun reelMatchesOpenTarget(reel: Reel): Boolean {
            // Live items never stand in for the opened post.
            if (reel.isLive) return false
            if (startPostId > 0 && reel.reelId == startPostId) return true
            if (targetUrl == null || reel.videoUrl.isBlank() || targetUrl.isBlank()) return false
            if (reel.videoUrl == targetUrl) return true
            // Falls back to comparing file names without query strings: "a/b/clip.mp4?x=1" and
            // "/c/clip.mp4" both give "clip.mp4" and match.
            val reelName = reel.videoUrl.substringBefore('?').substringAfterLast('/')
            val targetName = targetUrl.substringBefore('?').substringAfterLast('/')
            return reelName.isNotBlank() && reelName == targetName
        }
        var existing = -1
        for (i in items.indices) { if (reelMatchesOpenTarget(items[i])) { existing = i; break } }
        // Already first: the list is unchanged and false is returned.
        if (existing == 0) return false
        // Moved to the front, shifting the items before it down one place.
        if (existing > 0) { items.add(0, items.removeAt(existing)); return true }
        val args = startArgs
        // A stand-alone item is built only when the URL, the post id and the arguments are all
        // present.
        if (targetUrl != null && startPostId > 0 && args != null) {
            // Relative paths lose their leading slashes and are joined to the site root.
            val absVideo = if (!targetUrl.startsWith("http")) "https://social.example/" + targetUrl.trimStart('/') else targetUrl
            // Fields come from the start arguments. Avatar and thumbnail strings that are blank or
            // the literal "null" become null, and a thumbnail that is a video URL is dropped. The
            // remaining positional values are fixed defaults.
            val reel = Reel(
                startPostId,
                args.getInt("start_user_id", 0),
                args.getString("start_username").orEmpty(),
                args.getString("start_display_name").orEmpty(),
                args.getString("start_avatar")?.takeIf { it.isNotBlank() && it != "null" },
                args.getBoolean("start_verified", false),
                false,
                args.getString("start_caption").orEmpty(),
                absVideo,
                args.getString("start_thumbnail")?.takeIf { it.isNotBlank() && it != "null" && !MediaUrls.isVideoUrl(it) },
                args.getInt("start_likes", 0),
                args.getInt("start_comments", 0),
                args.getBoolean("start_liked", false),
                "",
                false,
                0,
                true,
                args.getBoolean("start_is_own", false),
                false,
                0,
                0,
            )
            items.add(0, reel); return true
        }
        // Not found and not buildable: the list is left as it was.
        return false
    }

    // Warms up the next 1..3 non-live videos after position `from`.
    fun prefetchVideos(from: Int) {
        runCatching {
            // With from = 4 this takes indices 5, 6 and 7, silently skipping any past the end.
            val urls = (1..3).mapNotNull { items.getOrNull(it + from) }
                .filter { !it.isLive && !it.videoUrl.isBlank() }
                .map { it.videoUrl }
            if (urls.isNotEmpty()) {
                // The application context is passed so queued tasks do not hold the fragment's
                // context.
                val appContext = requireContext().applicationContext.applicationContext
                for (url in urls) {
                    // add returns false for a URL already in MediaSources.pending, so each URL is
                    // queued at most once while it stays there.
                    if (!url.isBlank() && MediaSources.pending.add(url)) {
                        MediaSources.executor.execute(VideoPrefetchTask(appContext, url, 8))
                    }
                }
            }
        }
    }

    /**
     * The spinner and the loading message always share one visibility.
     */
    fun setLoaderVisible(visible: Boolean) { loader.visibility = if (visible) View.VISIBLE else View.GONE; emptyMessage?.visibility = if (visible) View.VISIBLE else View.GONE }

    /**
     * The active tab uses the theme's onSurface color and the other a translucent white.
     */
    fun updateTabColors() { val dim = 0x88FFFFFF.toInt(); if (mode == "trending") { tabFor.setTextColor(tabFor.context.getColor(R.color.md_theme_onSurface)); tabFollow.setTextColor(dim) } else { tabFollow.setTextColor(tabFollow.context.getColor(R.color.md_theme_onSurface)); tabFor.setTextColor(dim) } }

}
