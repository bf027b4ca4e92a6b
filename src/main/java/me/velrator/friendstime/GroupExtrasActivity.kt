/*
 * Hosts one group's extra screens: polls, files, wiki, pins, stats, market, challenges and
 * leaderboard, all drawn into one scrolling content layout. A "chat" mode only forwards to
 * GroupPlainChatActivity. onCreate checks the session token and group id, picks the mode from the
 * intent, builds the API client and the two section controllers, then calls refresh, which sends
 * each mode to its own loader. Every loader increments requestCounter and passes the new value to
 * its callback as a token. The wiki moves between LIST, PAGE and EDIT page modes, and handleBack
 * steps back through them. Results are posted to mainHandler, and onDestroy empties its queue.
 */
package me.velrator.friendstime

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import app.core.Action
import app.core.ActionClickListener13
import app.core.ActionHost
import app.core.ContextSupplier as DispatchCallable
import app.ui.FtUtils
import app.core.GroupExtrasAction
import app.core.GroupExtrasApi
import app.core.ClickHandler4
import app.core.GroupExtrasCallback
import app.core.GroupExtrasCallback2
import app.core.GroupExtrasResultCallback
import app.core.GroupExtrasSection
import app.core.JsonResponseHandler3
import app.core.MessageBanner
import app.core.MultiClickListener2
import app.core.PageDetailCallback2
import app.core.Pair2
import app.core.PinsController
import app.core.PollData2
import app.core.PollOption3
import app.core.ResultCallback4
import app.core.SessionStore
import app.core.SwipeRefreshHelper
import app.core.ViewMode
import app.core.WikiPage

class GroupExtrasActivity : ActionHost() {
    /**
     * Assigned in onCreate only on the non-chat path; the chat path finishes before any loader can
     * use it.
     */
    lateinit var client: GroupExtrasApi
    lateinit var content: LinearLayout
    lateinit var swipe: SwipeRefreshLayout
    lateinit var titleView: TextView
    /**
     * Read from the "group_id" extra; zero or a negative value makes onCreate finish the activity.
     */
    @JvmField var groupId = 0
    @JvmField var groupName = ""
    /**
     * Holds one of the mode strings chosen in onCreate; a missing or unknown extra falls back to
     * "polls".
     */
    @JvmField var mode = "polls"
    /**
     * Source of request tokens: each loader and showWikiEditor pre-increments it, so every new
     * request gets a larger value than the one before.
     */
    @JvmField var requestCounter = 0
    /**
     * Non-null exactly while the new-poll card is attached; toggleNewPollForm checks it to decide
     * whether to open or close the card.
     */
    @JvmField var newPollForm: LinearLayout? = null
    /**
     * Built in onCreate and serves the "pins" and "stats" modes; while it is null, refresh only
     * stops the spinner.
     */
    @JvmField var pinsController: PinsController? = null
    /**
     * Built in onCreate and serves the market, challenges and leaderboard modes.
     */
    @JvmField var listController: GroupExtrasSection? = null
    /**
     * Bound to the main looper, so posted results touch views on the UI thread; onDestroy removes
     * whatever is still queued.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    // Wiki state
    @JvmField var editable = false
    /**
     * The wiki page now shown; refresh in PAGE mode reloads it by id, and loadWiki sets it back to
     * null.
     */
    @JvmField var currentWikiPage: WikiPage? = null
    /**
     * Set only while the wiki editor is on screen; both wiki loaders null it and bodyInput so a
     * later handleBack reads no stale fields.
     */
    @JvmField var titleInput: EditText? = null
    @JvmField var bodyInput: EditText? = null
    /**
     * Snapshot of the text the editor opened with; handleBack compares the current fields against
     * originalTitle and originalBody to decide whether to ask before discarding.
     */
    @JvmField var originalTitle = ""
    @JvmField var originalBody = ""
    /**
     * Wiki sub-screen: LIST on open, PAGE after loadWikiPage, EDIT inside showWikiEditor.
     */
    @JvmField var pageMode = ViewMode.LIST

    // Wiki page state
    @JvmField var pageId = 0
    /**
     * Version of the page being edited, taken from WikiPage.version; it is 0 when the editor opens
     * for a new page.
     */
    @JvmField var pageRevision = 0
    /**
     * Registered as a field initializer because AndroidX needs result launchers registered before
     * the activity starts; the result goes to GroupExtrasResultCallback with index 0.
     */
    @JvmField val filePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> GroupExtrasResultCallback(this, 0).onActivityResult(uri) }
    @JvmField val selectedIds = HashSet<Any>()

    /**
     * Mirrored on submitButton by setSubmitting.
     */
    @JvmField var submitting = false
    /** Wiki editor: a wiki_save request is in flight (set before sending, cleared on its result). */
    @JvmField var saving = false
    /** Files mode: whether the user may upload (can_upload of the last load). */
    @JvmField var canUploadFiles = false
    /**
     * Optional; setSubmitting updates its enabled state and label only when it is set.
     */
    @JvmField var submitButton: MaterialButton? = null
    /**
     * A second GetContent launcher, registered the same way, whose result goes to
     * GroupExtrasResultCallback with index 1.
     */
    @JvmField val secondFilePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> GroupExtrasResultCallback(this, 1).onActivityResult(uri) }

    companion object {
        const val DEFAULT_MODE = 0
        const val NONE = 0
        const val REQUEST_CODE = 0
        const val requestCode = 0
        const val stable = 0
        const val staticState = 0

        /**
         * Static entry point that delegates to the activity's paddedParams, giving full width,
         * wrapped height and the two dp margins.
         */
        @JvmStatic
        fun createLayoutParams(activity: GroupExtrasActivity, topDp: Int, bottomDp: Int): LinearLayout.LayoutParams =
            activity.paddedParams(topDp, bottomDp)

        /** Adds a new option input field to the given layout, up to a maximum of 10. */
        @JvmStatic fun addOptionField(layout: LinearLayout, activity: GroupExtrasActivity) {
            // Caps the option list at 10 fields: with 10 children it shows an info banner and adds
            // nothing.
            if (layout.childCount >= 10) {
                MessageBanner.showInfo(activity, activity.getString(2131965551))
                return
            }
            // The hint carries the next option number, so with 3 fields present the new field's
            // hint is formatted with 4.
            val hint = activity.getString(2131965558, layout.childCount + 1)
            val input = EditText(activity)
            input.hint = hint
            // Gives each option field a minimum height of 48 dp.
            input.minimumHeight = FtUtils.dpToPx(48, activity)
            TextViewCompat.setTextAppearance(input, me.velrator.friendstime.R.style.FriendsTimeBody)
            input.setHintTextColor(ContextCompat.getColor(activity, R.color.ft_text_muted))
            input.background = ContextCompat.getDrawable(activity, R.drawable.ft_edit_text_background)
            input.setPadding(activity.dp(14), activity.dp(10), activity.dp(14), activity.dp(10))
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // Limits each option to 255 characters, single line.
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))
            input.isSingleLine = true
            val param = activity.paddedParams(4, 4)
            layout.addView(input, param)
        }

        /** Join non-blank strings with a middle-dot separator. */
        @JvmStatic fun joinNonEmpty(parts: List<String>): String {
            // Blank means empty or whitespace only, e.g. ["Ann", "  ", "3 votes"] gives "Ann · 3
            // votes"; an empty list gives "".
            val result = parts.filter { part -> !part.isBlank() }
            return result.joinToString(" · ")
        }
    }

    // --- Lifecycle ---

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before the session check, so a missing token finishes an activity that
        // already has its views inflated.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_extras)
        // Without a stored auth token nothing can be requested, so the activity closes before it
        // reads the intent.
        val auth = SessionStore(this).authToken
        if (auth == null) {
            finish()
            return
        }
        // A missing extra reads as 0 and is rejected by the groupId check below.
        groupId = intent.getIntExtra("group_id", 0)
        groupName = intent.getStringExtra("group_name") ?: ""
        // Accepts only the listed names; null or any other string selects polls.
        when (intent.getStringExtra("mode")) {
            "challenges" -> mode = "challenges"
            "leaderboard" -> mode = "leaderboard"
            "market" -> mode = "market"
            "stats" -> mode = "stats"
            "pins" -> mode = "pins"
            "files" -> mode = "files"
            "wiki" -> mode = "wiki"
            "chat" -> mode = "chat"
            else -> mode = "polls"
        }
        if (groupId <= 0) {
            finish()
            return
        }
        // Chat is not rendered here: the plain chat screen is started with the same group extras,
        // and finish runs whether or not startActivity threw.
        if (mode == "chat") {
            try {
                val intent = Intent(this, GroupPlainChatActivity::class.java)
                    .putExtra("group_id", groupId)
                    .putExtra("group_name", groupName)
                startActivity(intent)
            } catch (e: Exception) {
                val error = getString(2131954408)
                MessageBanner.showError(this, error)
            }
            finish()
        } else {
            // Everything from here on runs only for the in-activity modes.
            client = GroupExtrasApi(this, auth)
            titleView = findViewById<TextView>(R.id.group_extras_title)
            content = findViewById<LinearLayout>(R.id.group_extras_content)
            swipe = findViewById<SwipeRefreshLayout>(R.id.group_extras_swipe)
            SwipeRefreshHelper.applyColorScheme(swipe)
            // Pull-to-refresh reruns the same per-mode dispatch as the first load.
            SwipeRefreshHelper.setRefreshCallback(swipe) { refresh() }

            // The toolbar back button finishes directly, while system back goes through handleBack
            // and its wiki steps and unsaved-edit check.
            findViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { handleBack() }
            })

            // Both controllers show the spinner while nothing is on screen yet (GroupExtrasAction 8)
            // and report a failed load through showError with a retry (GroupExtrasCallback2).
            pinsController = PinsController(
                this, auth, groupId, content, swipe,
                GroupExtrasAction(this, 8),
                GroupExtrasCallback2(this, 0)
            )
            // Serves the market, challenges and leaderboard modes. It gets the same loading action
            // as the pins controller plus a GroupExtrasAction with index 6.
            listController = GroupExtrasSection(
                this, auth, groupId, groupName, content, swipe,
                GroupExtrasAction(this, 8),
                GroupExtrasCallback2(this, 1),
                GroupExtrasAction(this, 6)
            )

            // Picks the heading string for the mode; polls and any other value use the final
            // branch.
            var subtitle = when (mode) {
                "leaderboard" -> getString(2131954367)
                "market" -> getString(2131954368)
                "pins" -> getString(2131962160)
                "wiki" -> getString(2131965592)
                "files" -> getString(2131965542)
                "stats" -> getString(2131962195)
                "challenges" -> getString(2131954333)
                else -> getString(2131965567)
            }
            // With a non-blank group name, the heading and the name are combined through one
            // format string; otherwise the plain heading is shown.
            if (!groupName.isBlank()) {
                subtitle = getString(2131965573, subtitle, groupName)
            }
            titleView.text = subtitle
            // First load for the chosen mode.
            refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued result posts so nothing runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        val controller = listController
        if (controller != null) {
            // Moves the list controller's own counter past every token handed out so far, then
            // empties that controller's handler queue too.
            controller.requestCounter++
            controller.mainHandler.removeCallbacksAndMessages(null)
        }
    }

    fun refresh() {
        // Each controller branch stops the pull-to-refresh spinner itself when its controller is
        // null, because no load would ever clear it.
        when (mode) {
            "market" -> {
                val ctrl = listController
                if (ctrl != null) ctrl.loadMarket()
                else swipe.isRefreshing = false
            }
            "challenges" -> {
                val ctrl = listController
                if (ctrl != null) ctrl.loadChallenges()
                else swipe.isRefreshing = false
            }
            "leaderboard" -> {
                val ctrl = listController
                if (ctrl != null) ctrl.loadLeaderboard()
                else swipe.isRefreshing = false
            }
            "pins" -> {
                val ctrl = pinsController
                if (ctrl != null) ctrl.loadPins()
                else swipe.isRefreshing = false
            }
            "files" -> loadFiles()
            "wiki" -> when (pageMode) {
                ViewMode.LIST -> loadWiki()
                ViewMode.PAGE -> {
                    val page = currentWikiPage
                    if (page != null) loadWikiPage(page.id) else loadWiki()
                }

                // EDIT only stops the spinner: both wiki loaders call showLoading, which would
                // remove the editor and the unsaved text.
                ViewMode.EDIT -> swipe.isRefreshing = false
            }
            "stats" -> {
                val ctrl = pinsController
                if (ctrl != null) ctrl.loadStats()
                else swipe.isRefreshing = false
            }
            else -> loadPolls()
        }
    }

    fun loadPolls() {
        // The callback keeps this token, which is later than any earlier poll request's.
        val token = ++requestCounter
        // The spinner replaces the content only when nothing is shown, so a pull-to-refresh keeps
        // the current cards visible while it waits.
        if (content.childCount == 0) showLoading()
        val callback = GroupExtrasCallback(this, token, 1)
        client.sendRequest(client.buildUrl("polls", Pair2("group_id", groupId.toString())), null, false, jsonHandler(JsonResponseHandler3(callback, client, 20)))
    }

    fun loadFiles() {
        // Same token and spinner rule as loadPolls, with callback kind 2 and the "files" endpoint.
        val token = ++requestCounter
        if (content.childCount == 0) showLoading()
        val callback = GroupExtrasCallback(this, token, 2)
        client.sendRequest(client.buildUrl("files", Pair2("group_id", groupId.toString())), null, false, jsonHandler(JsonResponseHandler3(callback, client, 21)))
    }

    fun loadWiki() {
        // Returning to the index resets all page and editor state and turns pull-to-refresh back
        // on, which the editor turned off.
        pageMode = ViewMode.LIST
        currentWikiPage = null
        titleInput = null
        bodyInput = null
        swipe.isEnabled = true
        val token = ++requestCounter
        // Unlike polls and files, the wiki index always clears the content and shows the spinner.
        showLoading()
        val callback = GroupExtrasCallback(this, token, 0)
        client.sendRequest(client.buildUrl("wiki", Pair2("group_id", groupId.toString())), null, false, jsonHandler(JsonResponseHandler3(callback, client, 19)))
    }

    fun loadWikiPage(pageId: Int) {
        // Switches to PAGE before the answer arrives, so a back press while loading already
        // returns to the index.
        pageMode = ViewMode.PAGE
        titleInput = null
        bodyInput = null
        swipe.isEnabled = true
        val token = ++requestCounter
        showLoading()
        val callback = PageDetailCallback2(this, token, pageId)
        // The page request sends both the group id and the page id as query pairs.
        val params = arrayOf<Pair2<*, *>>(
            Pair2("group_id", groupId.toString()),
            Pair2("page_id", pageId.toString())
        )
        client.sendRequest(client.buildUrl("wiki_page", *params), null, false, jsonHandler(JsonResponseHandler3(callback, client, 22)))
    }

    fun showWikiEditor(existingPage: WikiPage?) {
        // Does nothing when editing is not allowed.
        if (!editable) return
        pageMode = ViewMode.EDIT
        // Moves the counter past the token of any wiki load still in flight, even though no
        // request is sent here.
        requestCounter++
        swipe.isRefreshing = false
        // Pull-to-refresh is switched off while editing; loadWiki and loadWikiPage turn it back
        // on.
        swipe.isEnabled = false

        // A null page means a new page: id 0, revision 0 and empty title and body.
        pageId = existingPage?.id ?: 0
        pageRevision = existingPage?.version ?: 0
        originalTitle = existingPage?.title ?: ""
        originalBody = existingPage?.content ?: ""

        content.removeAllViews()

        val titleField = FtUtils.createEditText(this, getString(2131965593)).apply {
            background = ContextCompat.getDrawable(context, R.drawable.ft_edit_text_background)
            setPadding(dp(14), dp(10), dp(14), dp(10))
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // Title is limited to 200 characters on one line.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
            isSingleLine = true
            setText(originalTitle)
        }

        val bodyFieldSync = FtUtils.createEditText(this, getString(2131965576)).apply {
            background = ContextCompat.getDrawable(context, R.drawable.ft_edit_text_background)
            setPadding(dp(14), dp(12), dp(14), dp(12))
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // Body is a multi-line field, top-aligned with at least 10 lines and up to 100,000
            // characters.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100_000))
            gravity = Gravity.TOP or Gravity.START
            minLines = 10
            isSingleLine = false
            setText(originalBody)
        }

        // Stored so handleBack can compare against the originals and so the save handler can read
        // them.
        titleInput = titleField
        bodyInput = bodyFieldSync
        content.addView(titleField, paddedParams(0, 10))
        content.addView(bodyFieldSync, paddedParams(0, 12))

        val actions = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        val cancelButtonSync = FtUtils.createSecondaryButton(this, getString(2131954616)).apply {
            // Cancel runs the same path as back, including the unsaved-change check.
            setOnClickListener { handleBack() }
        }
        val saveButtonSync = FtUtils.createOutlinedButton(this, getString(2131965589))
        // The save handler gets the button itself along with the activity.
        saveButtonSync.setOnClickListener(ClickHandler4(this, saveButtonSync, 28))
        actions.addView(cancelButtonSync, LinearLayout.LayoutParams(-2, -2).apply { marginEnd = dp(8) })
        actions.addView(saveButtonSync, LinearLayout.LayoutParams(-2, -2))
        content.addView(actions, paddedParams())
        titleField.requestFocus()
    }

    fun handleBack() {
        // Back first steps within the wiki (EDIT, then PAGE, then LIST); in LIST mode, and in
        // every other mode, the activity finishes.
        if (mode == "wiki") when (pageMode) {
            ViewMode.EDIT -> {
                val navigateBack = GroupExtrasAction(this, 0)
                val currentTitle = titleInput?.text?.toString() ?: ""
                val currentBody = bodyInput?.text?.toString() ?: ""
                // For an unchanged editor it leaves without asking, e.g. opening a new page and
                // typing nothing leaves both fields equal to "".
                if (currentTitle == originalTitle && currentBody == originalBody) {
                    navigateBack.invoke()
                } else {
                    val title = getString(2131965579)
                    val message = getString(2131965578)
                    val discardLabel = getString(2131965577)
                    // With edits, it asks first; the discard choice runs navigateBack through a
                    // ContextSupplier with index 14.
                    FtUtils.showOptionsDialog(
                        this, title, message, discardLabel, getString(2131965585),
                        null, true, true, null,
                        DispatchCallable(14, navigateBack), 0
                    )
                }
            }
            // From a page, back goes to the index, not out of the activity.
            ViewMode.PAGE -> loadWiki()
            ViewMode.LIST -> finish()
        } else {
            finish()
        }
    }

    fun setSubmitting(submitting: Boolean) {
        // The flag is set even when no submit button exists.
        this.submitting = submitting
        val button = submitButton
        if (button != null) {
            button.isEnabled = !submitting
            // While submitting, the button is disabled and gets the in-progress label; afterwards
            // it is enabled again with the normal label.
            button.text = getString(if (submitting) 2131962104 else 2131962100)
        }
    }

    fun showError(message: String?, retryAction: Action) {
        // Stops the spinner and replaces all content with one error card.
        swipe.isRefreshing = false
        content.removeAllViews()
        val title = getString(2131965544)
        // A null message falls back to the app's generic network error text.
        val errorView = FtUtils.createHeaderLayout(this, title, message ?: getString(R.string.app_network_error))
        val retryButton = FtUtils.createSecondaryButton(this, getString(2131965572))
        // Retry runs the action given by the caller, usually the loader that failed.
        retryButton.setOnClickListener { retryAction.invoke() }
        val params = LinearLayout.LayoutParams(-2, -2)
        params.topMargin = dp(16)
        params.gravity = Gravity.CENTER_HORIZONTAL
        errorView.addView(retryButton, params)
        content.addView(errorView, paddedParams())
    }

    /** Hands the JSON body of a GroupExtrasApi answer to a one-value handler. */
    fun jsonHandler(handler: app.core.ValueTransform): ResultCallback4 = ResultCallback4 { json, _ ->
        handler.invoke(json)
        Unit
    }

    /** Runs a result on the main thread; onDestroy drops what has not run yet. */
    fun runTask(action: Action) {
        // The action runs on a later pass of the main loop, never inline, and only if onDestroy
        // has not cleared the queue first.
        mainHandler.post { action.invoke() }
    }

    fun showLoading() {
        // Every call removes all current content, so anything on screen, including an open editor
        // or form, is lost.
        content.removeAllViews()
        val loadingLayout = LinearLayout(this).apply {
            gravity = Gravity.CENTER
            setPadding(0, dp(48), 0, dp(48))
        }
        val progressBar = android.widget.ProgressBar(this).apply {
            isIndeterminate = true
        }
        loadingLayout.addView(progressBar)
        content.addView(loadingLayout, paddedParams())
    }

    fun runOnMain(action: () -> Unit) {
        // Even when called on the main thread, the lambda waits for the current message to finish.
        mainHandler.post { action() }
    }

    /** [runOnMain] for the Java result tasks, which are Actions. */
    fun runOnMain(action: Action) {
        mainHandler.post { action.invoke() }
    }

    fun addInfoRow(label: String, value: String) {
        val rowView = FtUtils.createHeaderLayout(this, label, value)
        // Each info row is a header layout with 8 dp top margin, appended at the bottom of the
        // content.
        content.addView(rowView, paddedParams(8))
    }

    fun buildPollCard(poll: PollData2): LinearLayout {
        val card = createCard()
        val pollId = poll.id
        val canVote = poll.canVote
        val ended = poll.ended
        var totalVotes = poll.totalVotes
        val creatorName = poll.creatorName
        // Tags the card with its poll id, e.g. poll 42 gets "poll_42", so other code can find the
        // card in the tree.
        card.tag = "poll_$pollId"

        val questionText = poll.question
        card.addView(TextView(this).apply {
            TextViewCompat.setTextAppearance(this@apply, me.velrator.friendstime.R.style.FriendsTimeTitle)
            text = questionText
            setTextColor(ContextCompat.getColor(context, R.color.ft_text_primary))
        })

        val metaParts = mutableListOf<String>()
        if (!creatorName.isBlank()) metaParts.add(getString(2131965531, creatorName))
        // Exactly one vote picks the singular string; any other count, 0 included, is formatted
        // into the plural one.
        val votesText = if (totalVotes == 1) getString(2131965563) else getString(2131965564, totalVotes)
        metaParts.add(votesText)
        if (poll.isMultiple) metaParts.add(getString(2131965554))
        if (ended) metaParts.add(getString(2131965550))
        val metaText = joinNonEmpty(metaParts)
        card.addView(TextView(this).apply {
            TextViewCompat.setTextAppearance(this@apply, me.velrator.friendstime.R.style.FriendsTimeMeta)
            text = metaText
            setTextColor(ContextCompat.getColor(context, R.color.ft_text_muted))
        }, paddedParams(2, 8))

        // Avoid dividing by zero when nobody has voted yet
        if (totalVotes <= 0) totalVotes = 1
        // Entries that are not PollOption3 are left out.
        val optionsList = poll.options.filterIsInstance<PollOption3>()
        val optionCount = optionsList.size

        for (i in 0 until optionCount) {
            val option = optionsList[i]
            val optionVotes = option.votes
            val optionText = option.text
            val voted = option.voted
            // Rounded to the nearest whole percent, e.g. 2 votes of 3 gives 66.67, shown as 67.
            val percentage = Math.round(optionVotes * 100.0f / totalVotes)

            val optionLayout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(8), dp(8), dp(8), dp(8))
                minimumHeight = dp(48)
            }

            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            // The user's own choice gets a check-mark prefix, accent colour and bold text.
            val prefixSync = if (voted) "\u2713 " else ""
            val displayText = prefixSync + optionText

            row.addView(TextView(this).apply {
                TextViewCompat.setTextAppearance(this@apply, me.velrator.friendstime.R.style.FriendsTimeBody)
                text = displayText
                setTextColor(if (voted) ContextCompat.getColor(context, R.color.ft_accent) else ContextCompat.getColor(context, R.color.ft_text_primary))
                if (voted) setTypeface(typeface, Typeface.BOLD)
            }, LinearLayout.LayoutParams(0, -2).apply { weight = 1.0f })

            val percentText = getString(2131965545, percentage)
            row.addView(TextView(this).apply {
                TextViewCompat.setTextAppearance(this@apply, me.velrator.friendstime.R.style.FriendsTimeMeta)
                text = percentText
                setTextColor(ContextCompat.getColor(context, R.color.ft_text_muted))
                setPadding(dp(8), 0, 0, 0)
            })

            optionLayout.addView(row)

            optionLayout.addView(ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                // The bar is clamped to 0..100 even if counts would push the percentage past 100.
                progress = percentage.coerceIn(0, 100)
                isIndeterminate = false
                progressTintList = ColorStateList.valueOf(
                    if (voted) ContextCompat.getColor(context, R.color.ft_accent)
                    else ContextCompat.getColor(context, R.color.ft_text_muted)
                )
                progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ft_bg_panel_alt))
            }, LinearLayout.LayoutParams(-1, dp(8)).apply {
                topMargin = dp(6)
            })

            // Only votable polls make options clickable, with the theme's selectable background as
            // touch feedback and a spoken label that includes the percentage.
            if (canVote) {
                optionLayout.apply {
                    isClickable = true
                    isFocusable = true
                    val resolvedValue = TypedValue()
                    // A background is set only when the theme resolves the attribute to a non-zero
                    // resource.
                    if (theme.resolveAttribute(android.R.attr.selectableItemBackground, resolvedValue, true)) {
                        val selectableItemBackground = resolvedValue.resourceId
                        if (selectableItemBackground != 0) setBackgroundResource(selectableItemBackground)
                    }
                    contentDescription = getString(2131965561, optionText, percentage)
                }
                optionLayout.setOnClickListener(ActionClickListener13(this, poll, option, 14))
            }

            card.addView(optionLayout, paddedParams(2, 2))
        }

        // A poll that is still open but not votable gets one extra muted line at the bottom.
        if (!canVote && !ended) {
            val participateText = getString(2131965552)
            card.addView(TextView(this).apply {
                TextViewCompat.setTextAppearance(this@apply, me.velrator.friendstime.R.style.FriendsTimeMeta)
                text = participateText
                setTextColor(ContextCompat.getColor(context, R.color.ft_text_muted))
            }, paddedParams(6))
        }

        return card
    }

    fun paddedParams(topDp: Int = 0, bottomDp: Int = 0): LinearLayout.LayoutParams {
        // Width is MATCH_PARENT (-1) and height WRAP_CONTENT (-2); only vertical margins are set.
        val paddedParams = LinearLayout.LayoutParams(-1, -2)
        paddedParams.topMargin = dp(topDp)
        paddedParams.bottomMargin = dp(bottomDp)
        return paddedParams
    }

    fun dp(value: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14 dp at density 2.625 is
        // 36.75, which becomes 37.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    fun createCard(): LinearLayout {
        // Every card is a vertical layout with a rounded panel background and 16 dp side and 14 dp
        // vertical padding.
        val card = FtUtils.createVerticalLayout(this)
        card.background = FtUtils.createRoundedBackground(this, 18, ContextCompat.getColor(this, R.color.ft_bg_panel_alt), 0)
        card.setPadding(dp(16), dp(14), dp(16), dp(14))
        return card
    }

    fun toggleNewPollForm() {
        val existingPollForm = newPollForm
        // A second call closes the form: it is detached from whatever parent holds it and the
        // reference is cleared, so the next call builds a fresh, empty form.
        if (existingPollForm != null) {
            val existingParent = existingPollForm.parent
            val existingContentLayout = existingParent as? ViewGroup
            existingContentLayout?.removeView(existingPollForm)
            newPollForm = null
            return
        }
        val newPollFormSync = createCard()
        val formTitleText = getString(2131965557)
        newPollFormSync.addView(TextView(this).apply {
            TextViewCompat.setTextAppearance(this, me.velrator.friendstime.R.style.FriendsTimeTitle)
            text = formTitleText
            setTextColor(ContextCompat.getColor(context, R.color.ft_text_primary))
        })
        val questionHint = getString(2131965559)
        val questionInput = EditText(this).apply {
            hint = questionHint
            // Same 48 dp minimum as dp(48), computed inline.
            minimumHeight = (48.0f * resources.displayMetrics.density + 0.5f).toInt()
            TextViewCompat.setTextAppearance(this, me.velrator.friendstime.R.style.FriendsTimeBody)
            setHintTextColor(ContextCompat.getColor(context, R.color.ft_text_muted))
            background = ContextCompat.getDrawable(context, R.drawable.ft_edit_text_background)
            setPadding(dp(14), dp(10), dp(14), dp(10))
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // The question allows up to 500 characters over several lines.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        }
        newPollFormSync.addView(questionInput, paddedParams(10, 6))
        val optionsLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The form starts with three option fields; the add button can grow it to addOptionField's
        // limit of ten.
        for (i in 0 until 3) {
            addOptionField(optionsLayout, this)
        }
        newPollFormSync.addView(optionsLayout, paddedParams())
        val addOptionText = getString(2131965546)
        val addOptionButton = MaterialButton(this, null, 2130969180)
        addOptionButton.text = addOptionText
        addOptionButton.setOnClickListener {
            addOptionField(optionsLayout, this)
        }
        newPollFormSync.addView(addOptionButton, LinearLayout.LayoutParams(-2, -2))
        val multiChoiceText = getString(2131965553)
        val multipleCheckbox = CheckBox(this).apply {
            text = multiChoiceText
            TextViewCompat.setTextAppearance(this, me.velrator.friendstime.R.style.FriendsTimeBody)
            setTextColor(ContextCompat.getColor(context, R.color.ft_text_primary))
            minHeight = dp(48)
        }
        newPollFormSync.addView(multipleCheckbox, paddedParams(4, 8))
        val formActionsLayout = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        val cancelButtonSync = MaterialButton(this, null, 2130969181).apply {
            text = getString(2131954616)
            // Cancel closes the form through the same toggle.
            setOnClickListener { toggleNewPollForm() }
        }
        val createButton = MaterialButton(this, null, 2130969182).also {
            val buttonTextSync = getString(2131965560)
            it.text = buttonTextSync
            // The create handler gets the question field, the option list, the button and the
            // multi-choice box, so it can read all the inputs when pressed.
            it.setOnClickListener(MultiClickListener2(questionInput, optionsLayout, this, it, multipleCheckbox, 7))
        }
        formActionsLayout.addView(cancelButtonSync, LinearLayout.LayoutParams(-2, -2).apply {
            marginEnd = dp(8)
        })
        formActionsLayout.addView(createButton, LinearLayout.LayoutParams(-2, -2))
        newPollFormSync.addView(formActionsLayout, paddedParams(4))
        newPollForm = newPollFormSync
        // With content present, the form goes in at position 1, below the first child; on an empty
        // screen it goes first.
        val newPollIndex = if (content.childCount > 0) 1 else 0
        content.addView(newPollFormSync, newPollIndex, paddedParams(0, 12))
    }
}
