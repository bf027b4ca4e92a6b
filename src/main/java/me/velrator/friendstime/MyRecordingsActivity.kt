/*
 * Builds, entirely in code, a screen that lists the signed-in user's live replays, either their
 * own or those in the trash, and sends changes to them. onCreate reads the session, picks trash
 * mode, stacks a header, a two-segment switch, a notice and a pull-to-refresh list inside a state
 * host, then calls reload. reload resets the paging fields and calls fetchReplays, which sends a
 * GET for one page and hands the captured generation, offset and first-page flag to its callback.
 * Changes go through postAction as form POSTs, and the requesting flag allows only one at a time.
 */
package me.velrator.friendstime

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionRunnable
import app.core.CallbackDispatcher6
import app.core.BooleanCallbackAdapter
import app.core.HeaderBar
import app.core.HttpClientProvider2
import app.core.LiveReplayUtils
import app.core.MultiLambda
import app.core.NetworkTask
import app.core.RecordingsAction
import app.core.RecordingsAdapter
import app.core.RecordingsCallbacks
import app.core.RecordingsScrollListener
import app.core.SegmentedControl
import app.core.SessionStore
import app.core.Severity
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.ValueTransform
import app.core.VideoRecord
import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiStateHost
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.Request
import java.util.Collections

class MyRecordingsActivity : ThemedActivity() {

    companion object {
        /**
         * Intent extra key, read in onCreate only when there is no saved state.
         */
        private const val EXTRA_TRASH     = "papierkorb"
        private const val TAB_USER        = 0
        private const val TAB_TRASH       = 1
        const val DEFAULT_OFFSET  = 0
        /**
         * Bundle key for trashMode; a saved value wins over the intent extra when the activity is
         * recreated.
         */
        private const val STATE_TRASH     = "rc1_trash"

        /** Status text for a replay: deleted, processing, published (with visibility) or unpublished. */
        @JvmStatic
        fun statusLabel(context: Context, replay: VideoRecord): String {
            if (replay.trashed) {
                return context.getString(R.string.recording_status_deleted)
            }
            // Still being processed: neither the source file nor the HLS stream is ready yet.
            if (replay.sourceReady == false && !replay.hlsReady) {
                return context.getString(R.string.recording_status_processing)
            }
            if (replay.published) {
                val visibilityRes = when (replay.visibility) {
                    "public"  -> R.string.recording_visibility_public
                    "friends" -> R.string.recording_visibility_friends
                    else      -> R.string.recording_visibility_private
                }
                return context.getString(R.string.recording_status_published, context.getString(visibilityRes))
            }
            return context.getString(R.string.recording_status_unpublished)
        }
    }

    /**
     * Set from the session before any request is built; if the session has no token, the activity
     * finishes first.
     */
    @JvmField var accessToken:   String = ""
    /**
     * Sent as user_id only when positive, so the default 0 leaves the parameter out.
     */
    @JvmField var userId:        Int    = 0
    @JvmField var trashMode:   Boolean = false
    /**
     * Start position of the next list request; reload resets it to DEFAULT_OFFSET, and a request
     * at that value is flagged as the first page.
     */
    @JvmField var offset:      Int     = DEFAULT_OFFSET
    /**
     * Together with loading, this makes fetchReplays return at once without sending anything.
     */
    var endReached:  Boolean = false
    var loading:     Boolean = false
    /**
     * Set by postAction; while true, further postAction calls report false and send nothing.
     */
    @JvmField var requesting:  Boolean = false
    /**
     * Incremented by every reload; each fetch passes the value it saw to its callback.
     */
    var generation:  Int     = 0

    lateinit var topBar:          HeaderBar
    lateinit var segmentedControl: SegmentedControl
    lateinit var notice:           FtuiNotice
    lateinit var stateHost:        FtuiStateHost
    lateinit var swipeRefresh:     SwipeRefreshLayout
    lateinit var recycler:         RecyclerView

    /**
     * Created at field initialisation, before onCreate runs; the recycler is bound to it in
     * onCreate.
     */
    val adapter = RecordingsAdapter(this)
    @JvmField val items   = ArrayList<VideoRecord>()

    // ───────────────────────────────────────────────────────────────────────
    //  onCreate
    // ───────────────────────────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val session = SessionStore(this)
        val token   = session.authToken
        // Finishing here skips all view setup, so the lateinit views are never assigned on this
        // path.
        if (token == null) { finish(); return }
        accessToken = token
        userId      = session.userId

        trashMode = if (savedInstanceState != null)
            savedInstanceState.getBoolean(STATE_TRASH)
        else
            intent.getBooleanExtra(EXTRA_TRASH, false)

        // ── Root LinearLayout ──
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@MyRecordingsActivity, R.color.ftui_background))
            fitsSystemWindows = true
        }

        // The last constructor argument of the callback classes selects which action they run.

        // ── 1. HeaderBar ──
        topBar = HeaderBar(this).apply {
            setBackAction(getString(R.string.back),
                RecordingsAction(this@MyRecordingsActivity, 0))
            setTitle(getString(R.string.title_recordings))
            setSubtitle(getString(R.string.recordings_subtitle))
            // Lets the subtitle wrap to at most three lines.
            subtitleTextView.maxLines = 3
        }
        root.addView(topBar, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT))

        // ── 2. SegmentedControl ──
        segmentedControl = SegmentedControl(this).apply {
            buildSegments(
                listOf(
                    getString(R.string.recordings_tab_mine),
                    getString(R.string.recordings_tab_trash),
                ),
                if (trashMode) TAB_TRASH else TAB_USER,
                null,
            )
            setOnSelectionChanged(RecordingsCallbacks(this@MyRecordingsActivity, 2))
        }
        root.addView(segmentedControl, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            // Margins are given in dp and converted with dpToPx, so spacing scales with screen
            // density.
            setMargins(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(8))
        })

        // ── 3. FtuiNotice ──
        notice = FtuiNotice(this).apply {
            tone = Severity.INFO
            setText(getString(R.string.recordings_info))
            // The dismiss button is given no extra action.
            setDismissAction(getString(R.string.recordings_info_dismiss), null)
        }
        root.addView(notice, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dpToPx(16), 0, dpToPx(16), dpToPx(8))
        })

        // ── 4. RecyclerView + SwipeRefreshLayout ──
        recycler = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@MyRecordingsActivity)
            adapter       = this@MyRecordingsActivity.adapter
            // With 24dp bottom padding and clipping off, the last row can scroll clear of the
            // bottom edge while rows still draw into the padding.
            clipToPadding = false
            setPadding(0, 0, 0, dpToPx(24))
        }
        recycler.addOnScrollListener(RecordingsScrollListener(this))

        swipeRefresh = SwipeRefreshLayout(this).apply {
            addView(recycler, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        }
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(
            swipeRefresh,
            RecordingsAction(this, 2),
        )

        stateHost = FtuiStateHost(this).apply {
            setLoadingDescription(getString(R.string.recordings_loading))
            setContent(swipeRefresh)
        }
        // A height of 0 with weight 1 makes the state host fill whatever height the header, tabs
        // and notice leave over.
        root.addView(stateHost, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))

        setContentView(root)
        // First load clears the list and shows the loading state.
        reload(showSpinner = true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Any failure while saving is swallowed, so a lost flag only means the intent extra is
        // used again.
        try { outState.putBoolean(STATE_TRASH, trashMode) } catch (_: Throwable) {}
    }

    /**
     * Clearing loading lets the new fetch start even if a request from the previous generation is
     * still in flight. Without showSpinner, the current items stay on screen until the new page
     * arrives.
     */
    fun reload(showSpinner: Boolean) {
        generation++
        offset     = DEFAULT_OFFSET
        endReached = false
        loading    = false
        if (showSpinner) {
            items.clear()
            adapter.notifyDataSetChanged()
            stateHost.showLoading()
        }
        fetchReplays()
    }

    /**
     * Generation, offset and token are copied into locals first, so the callback sees the values
     * from when the request was sent.
     */
    fun fetchReplays() {
        if (loading || endReached) return
        loading = true
        val myGen  = generation
        val myOff  = offset
        // Computed from the raw offset, before the clamp below.
        val first  = (myOff == DEFAULT_OFFSET)
        val token  = accessToken
        val callback = CallbackDispatcher6(this, myGen, first, 3)
        val appContext = applicationContext

        val url = StringBuilder("https://app.example/ajax/api_live_replay.php?action=list&offset=")
        // A negative offset is sent as 0 but still counts as not first; for example, offset -5
        // requests offset=0 with first false.
        url.append(if (myOff < 0) 0 else myOff)
        if (userId > 0) {
            url.append("&user_id=")
            url.append(userId)
        }
        if (trashMode) {
            url.append("&papierkorb=1")
        }
        // If building the request throws, the callback is posted to the main handler through
        // ActionRunnable instead of going to the network.
        val request = try {
            // FORCE_NETWORK makes OkHttp skip its response cache, so a reload always reaches the
            // server.
            Request.Builder().url(url.toString()).header("Authorization", "Bearer " + token)
                .cacheControl(CacheControl.FORCE_NETWORK).get().build()
        } catch (_: Throwable) {
            LiveReplayUtils.mainHandler.post(ActionRunnable(18, callback))
            return
        }
        // enqueue runs the call on OkHttp's dispatcher; the result goes to the same callback
        // through NetworkTask.
        HttpClientProvider2.client(appContext).newCall(request).enqueue(NetworkTask(appContext, callback, 17))
    }

    /**
     * Sends the publish action with the given value under the "sichtbarkeit" field and passes no
     * success callback.
     */
    fun changeVisibility(replay: VideoRecord, sichtbarkeit: String) {
        postAction(
            action = "publish",
            replay = replay,
            extraBody = Collections.singletonMap("sichtbarkeit", sichtbarkeit),
            onSuccess = null,
            failureFormatter = RecordingsCallbacks(this, 3),
        )
    }

    fun postAction(
        action: String,
        replay: VideoRecord,
        extraBody: Map<String, String>,
        onSuccess: BooleanCallbackAdapter?,
        failureFormatter: ValueTransform?,
    ) {
        // While a request is running, a second call reports false to its caller at once and leaves
        // the spinner alone.
        if (requesting) { onSuccess?.invoke(false); return }
        requesting = true
        // The refresh spinner serves as the progress indicator for the POST.
        swipeRefresh.setRefreshing(true)
        // LinkedHashMap keeps replay_id first. An extraBody entry with the key replay_id would
        // overwrite it.
        val fields: MutableMap<String, String> = LinkedHashMap()
        fields["replay_id"] = replay.id.toString()
        fields.putAll(extraBody)
        val token = accessToken
        val callback = MultiLambda(this, onSuccess, failureFormatter, 22)
        val appContext = applicationContext

        val body = FormBody.Builder()
        for ((key, value) in fields) {
            body.add(key, value)
        }
        val request = try {
            // The action string is appended to the query as given.
            Request.Builder().url("https://app.example/ajax/api_live_replay.php?action=" + action)
                .header("Authorization", "Bearer " + token).post(body.build()).build()
        } catch (_: Throwable) {
            // A request build failure is reported through the main handler with the same callback.
            LiveReplayUtils.mainHandler.post(ActionRunnable(19, callback))
            return
        }
        HttpClientProvider2.client(appContext).newCall(request).enqueue(NetworkTask(appContext, callback, 18))
    }

    // ───────────────────────────────────────────────────────────────────────
    //  Helpers: Builder
    // ───────────────────────────────────────────────────────────────────────

    fun createLabel(text: String): TextView =
        TextView(this).apply {
            // Label styled as secondary body text, with 12dp above and 5dp below.
            TextViewCompat.setTextAppearance(this, R.style.FtuiTextAppearance_Body2)
            setText(text)
            setTextColor(ContextCompat.getColor(context, R.color.ftui_text_secondary))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(12); bottomMargin = dpToPx(5) }
        }

    fun createEditText(maxLength: Int, initial: String, multiline: Boolean): EditText =
        EditText(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.FtuiTextAppearance_Body1)
            setText(initial)
            val pad14 = dpToPx(14); val pad12 = dpToPx(12)
            setTextColor(ContextCompat.getColor(context, R.color.ftui_text_primary))
            background    = ContextCompat.getDrawable(context, R.drawable.ftui_input_background)
            // 48dp minimum height, using the same rounding as dpToPx.
            minimumHeight = (48f * context.resources.displayMetrics.density + 0.5f).toInt()
            setPadding(pad14, pad12, pad14, pad12)
            // The length filter cuts typed or pasted text at maxLength characters.
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            if (multiline) {
                inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // Multiline fields grow from 3 to 6 visible lines, and text starts at the
                // top-left.
                isSingleLine = false; minLines = 3; maxLines = 6; gravity = Gravity.TOP or Gravity.START
            } else {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                isSingleLine = true
            }
            // Puts the cursor after the initial text; any failure is ignored.
            try { setSelection(text?.length ?: 0) } catch (_: Throwable) {}
        }

    /**
     * False once the activity is finishing or destroyed.
     */
    fun isActive(): Boolean = !isFinishing && !isDestroyed
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 16dp at density 2.625
     * gives 42 + 0.5 = 42.5, which becomes 42.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
}
