package me.velrator.friendstime

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import app.core.AppUtils6
import app.core.BackPressedHandler
import app.core.CallbackDispatcher12
import app.core.ChatGroupApi
import app.core.DispatchTask10
import app.core.JsonResponseCallback6
import app.core.MessageBanner
import app.core.PlayIconDrawable
import app.core.RequestUtils
import app.core.ResultHolder2
import app.core.PageResult
import app.core.SerializableInt
import app.core.SessionManager
import app.core.ShareClickAction
import app.core.ShareHelper2
import app.core.ShareTarget
import app.core.ShareTargetAdapter
import app.core.ShareTextWatcher
import app.core.SharedItem
import app.core.TargetItem
import app.core.TaskRunnable3
import app.core.ThemedActivity
import app.core.ThumbnailTask
import app.core.TitleHeader
import app.core.UiUpdateAction
import app.core.ZipRecentsUtil

import java.util.Locale

/**
 * In-app share-target picker: the user picks recent chats, friends, groups or
 * desktop targets for the shared text and media, edits the note pre-filled
 * with the shared text, and then sends or posts to the feed.
 */
class ShareTargetActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var etText: EditText
    lateinit var etSearch: EditText
    lateinit var rv: RecyclerView
    lateinit var tvEmpty: TextView
    lateinit var loading: ProgressBar
    lateinit var btnSend: MaterialButton
    lateinit var btnFeed: MaterialButton
    lateinit var btnClose: ImageButton
    lateinit var mediaLabel: TextView
    /** The progress line shown while a send is in flight. */
    lateinit var tvProgress: TextView
    lateinit var adapter: ShareTargetAdapter

    /** Staged media from the share. Empty for a text-only share. */
    @JvmField var mediaItems: List<SharedItem> = emptyList()

    /**
     * A value of 0 means no user is pre-selected. Only positive ids are looked up.
     */
    @JvmField var preselectUserId: Int = 0

    /** True once the live target lists are in; recents are then taken from them. */
    var loaded = false

    /** True while a send is in flight. */
    @JvmField var isSending = false

    /** True while a send with media is in flight; back then only shows a notice. */
    @JvmField var isBusy = false

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** Every target we know about from the live lists. */
    @JvmField val allItems = ArrayList<ShareTarget>()
    var recentThreads: List<ShareTarget> = emptyList()

    /** Selected targets, keyed by target key, in toggle order. */
    @JvmField val selectedTargets = LinkedHashMap<String, ShareTarget>()

    /** Keys restored from the saved instance state. */
    @JvmField var selectedIds: Set<String> = emptySet()

    /** Rows currently shown: section headers and target items. */
    @JvmField val displayRows = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        session = SessionManager(this)
        val token = session.getAuthToken()
        if (token.isNullOrBlank()) {
            // Without a session there is nothing to send to.
            MessageBanner.showWarning(applicationContext, getString(R.string.w29t_share_no_account))
            finish()
            return
        }

        setContentView(R.layout.activity_w29t_share)

        etText = findViewById(R.id.w29t_share_message_input)
        etSearch = findViewById(R.id.w29t_share_search_input)
        rv = findViewById(R.id.w29t_share_list)
        tvEmpty = findViewById(R.id.w29t_share_empty)
        loading = findViewById(R.id.w29t_share_loading)
        tvProgress = findViewById(R.id.w29t_share_progress)
        btnSend = findViewById(R.id.w29t_share_send_btn)
        btnFeed = findViewById(R.id.w29t_share_feed_btn)
        btnClose = findViewById(R.id.w29t_share_close_btn)
        mediaLabel = findViewById(R.id.w29t_share_media_label)

        // The note field starts with the shared text. Only on a fresh instance:
        // a recreate restores the field from its own saved state.
        if (savedInstanceState == null) {
            // A missing extra leaves the note empty.
            etText.setText(intent.getStringExtra("w29t_text") ?: "")
        }

        // Rebuild the staged media from the parallel extras. Entries with an
        // unknown kind or an unusable URI are silently dropped.
        val uriStrings = intent.getStringArrayListExtra("w29t_uris")
        val parsed = ArrayList<SharedItem>()
        if (uriStrings != null) {
            val kinds = intent.getStringArrayListExtra("w29t_kinds") ?: ArrayList()
            val mimes = intent.getStringArrayListExtra("w29t_mimes") ?: ArrayList()
            for ((index, uriString) in uriStrings.withIndex()) {
                // At most 10 items are staged, and later URIs are ignored. The overflow warning
                // below quotes the same limit of 10.
                if (parsed.size >= 10) break
                // A string that Uri.parse rejects skips that entry only.
                val uri = try {
                    Uri.parse(uriString)
                } catch (e: Throwable) {
                    null
                } ?: continue
                // Only URIs that ShareHelper2 accepts as external content are staged. Anything
                // else is dropped before its kind is checked.
                if (!ShareHelper2.isExternalContentUri(this, uri)) continue
                // The kind list is read by index, parallel to the URIs. A missing entry, or any
                // value other than "image" or "video", drops the item.
                val kind = kinds.getOrNull(index)?.takeIf { it == "image" || it == "video" }
                    ?: continue
                // When the MIME list is shorter than the URI list, the MIME type falls back by
                // kind: image/jpeg for images, video/mp4 for videos.
                val mime = mimes.getOrNull(index) ?: if (kind == "image") "image/jpeg" else "video/mp4"
                parsed.add(SharedItem(uri, kind, mime))
            }
        }
        mediaItems = parsed

        preselectUserId = intent.getIntExtra("w29t_preselect_user", 0)
        // Selection survives a recreate.
        selectedIds = savedInstanceState?.getStringArrayList("w29t_sel")?.toSet() ?: emptySet()

        // Tell the user once, at creation, that the share carried more items
        // than could be staged.
        val overflow = intent.getIntExtra("w29t_overflow", 0)
        // This runs only on a fresh instance, so a recreate does not repeat the warning.
        if (savedInstanceState == null && overflow > 0) {
            MessageBanner.showWarning(
                this,
                getString(R.string.w29t_share_overflow, 10)
            )
        }

        // Media preview row: one fixed-size thumb per staged item.
        val mediaStrip = findViewById<HorizontalScrollView>(R.id.w29t_share_media_strip)
        val mediaRow = findViewById<LinearLayout>(R.id.w29t_share_media_row)
        val mediaHint = findViewById<TextView>(R.id.w29t_share_media_hint)
        // Cleared first so the strip shows exactly one thumb per staged item.
        mediaRow.removeAllViews()
        if (mediaItems.isEmpty()) {
            mediaStrip.visibility = View.GONE
            mediaHint.visibility = View.GONE
        } else {
            mediaStrip.visibility = View.VISIBLE
            val thumbPx = dpToPx(76)
            for (item in mediaItems) {
                val thumb = ImageView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(thumbPx, thumbPx).apply {
                        marginEnd = dpToPx(6)
                    }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundColor(ContextCompat.getColor(this@ShareTargetActivity, R.color.w29t_media_placeholder_bg))
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    if (item.kind == "video") {
                        try {
                            foreground = PlayIconDrawable(resources.displayMetrics.density)
                        } catch (e: Throwable) {
                            // The play marker is decoration only.
                        }
                    }
                }
                mediaRow.addView(thumb)
                // Images on API 29 and above, and all videos, get their thumbnail from a
                // background ThumbnailTask instead.
                if (item.kind == "image" && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Before API 29 images go through the regular image loader.
                    AppUtils6.loadAvatar(thumb, item.uri.toString())
                } else {
                    Thread(ThumbnailTask(this, item, thumbPx, thumb, 20)).apply {
                        isDaemon = true
                        name = "w29t-thumb"
                    }.start()
                }
            }
            val imageCount = mediaItems.count { it.kind == "image" }
            val videoCount = mediaItems.count { it.kind == "video" }
            val parts = ArrayList<String>()
            if (imageCount > 0) parts.add(getString(R.string.w29t_share_media_images, imageCount))
            if (videoCount > 0) parts.add(getString(R.string.w29t_share_media_videos, videoCount))
            mediaHint.text = parts.joinToString(" · ")
            mediaHint.visibility = View.VISIBLE
        }

        btnClose.setOnClickListener(ShareClickAction(this, 0))
        btnFeed.setOnClickListener(ShareClickAction(this, 1))
        btnSend.setOnClickListener(ShareClickAction(this, 2))
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(18, this))

        adapter = ShareTargetAdapter(this)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        etSearch.addTextChangedListener(ShareTextWatcher(this, 0))
        etText.addTextChangedListener(ShareTextWatcher(this, 1))

        // Seed the list with the locally stored recents before the network answers.
        recentThreads = ZipRecentsUtil.loadRecents(this).filterIsInstance<ShareTarget>()
        refreshList()

        // Load threads, groups and friends; each one reports to the shared
        // completion counter.
        loading.visibility = View.VISIBLE
        val threadsResult = ResultHolder2()
        val groupsResult = ResultHolder2()
        val friendsResult = ResultHolder2()
        // There is one count per loader (threads, groups, friends), so three in all. Every path
        // that finishes a loader, including a synchronous throw, has to report back exactly once.
        val remaining = SerializableInt(0)
        remaining.value = 3

        try {
            // A synchronous throw must still count as finished, or the
            // counter never reaches zero.
            RequestUtils.enqueueRequest(
                RequestUtils.buildGetRequest("https://app.example/ajax/api_messages.php?action=threads", token),
                JsonResponseCallback6(
                    0,
                    CallbackDispatcher12(threadsResult, this@ShareTargetActivity, remaining, groupsResult, friendsResult, 15)
                )
            )
        } catch (e: Throwable) { reportFailure(remaining, threadsResult, groupsResult, friendsResult) }
        try {
            ChatGroupApi(this, token).listGroups(
                UiUpdateAction(groupsResult, this@ShareTargetActivity, remaining, threadsResult, friendsResult, 4)
            )
        } catch (e: Throwable) { reportFailure(remaining, threadsResult, groupsResult, friendsResult) }
        // The friend list loads off the main thread.
        Thread(TaskRunnable3(friendsResult, this@ShareTargetActivity, token, remaining, threadsResult, groupsResult, 17)).apply {
            isDaemon = true
            name = "w29t-friends"
            start()
        }
    }

    /**
     * A loader threw synchronously: report it on the main thread as finished
     * without a result.
     */
    fun reportFailure(
        remaining: SerializableInt,
        threadsResult: ResultHolder2,
        groupsResult: ResultHolder2,
        friendsResult: ResultHolder2
    ) {
        // Posted so the failure is handled on the main thread, wherever the throw happened.
        mainHandler.post(
            DispatchTask10(remaining, this@ShareTargetActivity, threadsResult, groupsResult, friendsResult, 1)
        )
    }

    /** True when there is staged media or a non-blank note. */
    fun hasContent(): Boolean {
        if (mediaItems.isNotEmpty()) return true
        // Trimmed so a note of only whitespace does not count as content.
        val text = etText.text?.toString()?.trim() ?: ""
        return text.isNotEmpty()
    }

    fun refreshList() {
        // The query is trimmed and lowercased with Locale.ROOT, and so are the name and username
        // it is matched against. An empty query matches every target.
        val query = etSearch.text?.toString()?.trim()?.lowercase(Locale.ROOT) ?: ""
        displayRows.clear()
        val seen = HashSet<String>()
        val byKey = allItems.associateBy { it.key }

        fun matches(item: ShareTarget): Boolean =
            query.isEmpty() ||
                item.displayName.lowercase(Locale.ROOT).contains(query) ||
                item.username.lowercase(Locale.ROOT).contains(query)

        // Recent: the pre-selected user first, then the stored recents.
        val recentSection = ArrayList<ShareTarget>()
        if (preselectUserId > 0) {
            // This lookup only hits once the live lists are in. Before that, allItems holds
            // nothing, so the pre-selected user does not show yet.
            byKey["u:$preselectUserId"]?.let { recentSection.add(it) }
        }
        for (recent in recentThreads) {
            // Once the live lists are in, a recent is shown only through its live entry.
            val shown = if (loaded) byKey[recent.key] else recent
            // A target already in this section, such as the pre-selected user, is not added twice.
            if (shown != null && recentSection.none { it.key == shown.key }) {
                recentSection.add(shown)
            }
        }
        emitSection(getString(R.string.w29t_share_section_recent), recentSection, ::matches, seen)

        // Friends are targets with type 1 and kind 'u', groups are kind 'g', and the desktop
        // section is type 3. A target that fits more than one of these appears only in the first
        // section that lists it.
        val friends = allItems.filter { it.type == 1 && it.kind == 'u' }
        emitSection(getString(R.string.w29t_share_section_friends), friends, ::matches, seen)

        val groups = allItems.filter { it.kind == 'g' }
        emitSection(getString(R.string.w29t_share_section_groups), groups, ::matches, seen)

        val zips = allItems.filter { it.type == 3 }
        emitSection(getString(R.string.w29t_share_section_desktop), zips, ::matches, seen)

        adapter.notifyDataSetChanged()
        // Only report an empty picker once the lists are loaded or a search is active.
        val emptyPicker = displayRows.isEmpty() && (loaded || query.isNotEmpty())
        tvEmpty.text = getString(R.string.w29t_share_no_targets)
        tvEmpty.visibility = if (emptyPicker) View.VISIBLE else View.GONE
        updateButtons()
    }

    /**
     * Emits one titled section, deduping against earlier sections by key so a
     * target only shows once, in the first section that lists it.
     */
    private fun emitSection(
        title: String,
        items: List<ShareTarget>,
        matches: (ShareTarget) -> Boolean,
        seen: MutableSet<String>
    ) {
        // Because && short-circuits, seen.add runs only for matching items. A target filtered out
        // by the search does not claim its key.
        val filtered = items.filter { matches(it) && seen.add(it.key) }
        if (filtered.isEmpty()) return
        displayRows.add(TitleHeader(title))
        for (item in filtered) displayRows.add(TargetItem(item))
    }

    fun updateButtons() {
        val count = selectedTargets.size
        btnSend.text = if (count > 0) {
            getString(R.string.w29t_share_send_to_many, count)
        } else {
            getString(R.string.w29t_share_send_to)
        }
        // Sending needs at least one selected target, some content, and no send already in flight.
        btnSend.isEnabled = count > 0 && hasContent() && !isSending
        // Posting to the feed needs no selected target.
        btnFeed.isEnabled = !isSending && hasContent()
    }

    /**
     * Concludes a send: reports how many targets got the message, opens the
     * chat when there was a single target, and closes the picker.
     */
    fun finishSend(
        context: Context,
        targets: List<ShareTarget>,
        message: String,
        results: List<PageResult>,
        skipped: Int
    ) {
        // Once this activity is finishing or destroyed, the context passed by the caller is used
        // for banners and for starting the chat.
        val ctx: Context = if (isAlive()) this else context
        // Results are matched to targets by key. A target with no sent result, including one with
        // no result at all, counts as unsent.
        val sentKeys = results.filter { it.ok }.map { it.target.key }.toSet()
        val unsent = targets.filter { it.key !in sentKeys }
        if (skipped > 0) {
            MessageBanner.showWarning(ctx, ctx.getString(R.string.w29t_share_skipped, skipped))
        }
        if (unsent.isEmpty()) {
            MessageBanner.showSuccess(ctx, ctx.getString(R.string.w29t_share_sent_all, targets.size))
        } else {
            MessageBanner.showWarning(
                ctx,
                ctx.getString(
                    R.string.w29t_share_sent_partial,
                    targets.size - unsent.size,
                    targets.size,
                    unsent.joinToString(", ") { it.displayName }.take(200)
                )
            )
        }
        // The chat opens only when exactly one target was chosen.
        if (targets.size == 1) {
            val target = targets[0]
            try {
                val intent = Intent(ctx, ChatActivity::class.java)
                // Group targets are passed as group_id and all others as user_id.
                intent.putExtra(if (target.kind == 'g') "group_id" else "user_id", target.id)
                intent.putExtra("display_name", target.displayName)
                val status = results.firstOrNull { it.target.key == target.key }?.reason
                // A message that did not go out is handed to the chat for another try.
                if ((status == "enc_failed" || status == "plain_needs_confirm") && !message.isBlank()) {
                    intent.putExtra("prefill_text", message)
                }
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (ctx !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ctx.startActivity(intent)
            } catch (e: Throwable) {
                // Opening the chat is best effort.
            }
        }
        // finish() is skipped when the activity is already finishing or destroyed.
        if (isAlive()) finish()
    }

    override fun onDestroy() {
        // Warn when the picker goes away while a send is still in flight.
        if (isSending) {
            MessageBanner.showWithDefaults(
                applicationContext,
                getString(R.string.w29t_share_closed_midsend),
                null, 0L, 12,
            )
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys are saved in toggle order. They are read back as a set, so that order is not kept
        // across a recreate.
        outState.putStringArrayList("w29t_sel", ArrayList(selectedTargets.keys))
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /**
     * The result is truncated, not rounded. For example, 76 dp at density 2.0 gives 152 px, and at
     * density 1.5 it gives 114 px.
     */
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    companion object {
        /** Zero constant that the Java helpers of this screen read. */
        const val ZERO_VALUE = 0

        /** The loaders' report that one of them is done, as the Java callbacks call it. */
        @JvmStatic fun reportFailure(
            activity: ShareTargetActivity,
            remaining: SerializableInt,
            threadsResult: ResultHolder2,
            groupsResult: ResultHolder2,
            friendsResult: ResultHolder2
        ) = activity.reportFailure(remaining, threadsResult, groupsResult, friendsResult)
    }

}
