/*
 * Shows an ideas board as a tabbed list of ideas. The selected tab picks a status, and loadIdeas
 * fetches that status's ideas over HTTP using the session's bearer token. It hands a
 * NetworkCallback the request id, the status and whether this was a first load. Rows live in the
 * shared items list that IdeasAdapter renders. While that list is empty, a state container laid
 * over the list area shows shimmer placeholders, and showEmptyState or showErrorState swap them
 * for an info or warning panel; each is created on first use and reused, and hideContainer brings
 * the list back. Creating and deleting ideas post forms through postIdeaAction, whose success
 * starts a fresh load.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout

import app.core.ActionHost
import app.core.DialogFactory
import ft.DialogHelper
import app.core.HttpClients
import app.core.IdeasActionHandler
import app.core.IdeaRow
import app.core.IdeasAdapter
import app.core.IdeasClickListener
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.NetworkCallback
import app.core.SessionManager
import app.core.Severity
import app.core.ShimmerView
import app.core.StringBuilders
import app.core.SwipeRefreshHelper
import app.core.ValueTransform

import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiEmptyState

import java.io.IOException

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Response

import org.json.JSONObject

class IdeasActivity : ActionHost() {

    lateinit var session: SessionManager
    lateinit var tabs: TabLayout
    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var emptyView: TextView
    lateinit var fab: ExtendedFloatingActionButton
    /**
     * Created on first need by ensureContainer and reused after that; it stays null when the swipe
     * layout's parent isn't a ConstraintLayout.
     */
    @JvmField var stateContainer: LinearLayout? = null
    /**
     * Built once, on the first load that finds no items; later first loads only make the same
     * placeholder visible again.
     */
    @JvmField var skeletonLayout: LinearLayout? = null
    /**
     * Info and warning panels, each created on first use inside the state container; showing one
     * hides the other, so at most one of them is visible.
     */
    @JvmField var infoState: FtuiEmptyState? = null
    @JvmField var warnState: FtuiEmptyState? = null

    /**
     * Each tab position maps to the entry at the same index; a position outside the list, such as
     * -1 when no tab is selected, falls back to pending.
     */
    @JvmField val statuses = listOf("pending", "approved", "done", "my")
    /**
     * Increased on every loadIdeas call that has a token; the new value goes to that load's
     * callback, so a later load always carries a higher id.
     */
    @JvmField var requestCounter = 0
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The same list instance is given to the adapter; whether it is empty decides if a load shows
     * placeholders or only the refresh spinner.
     */
    @JvmField val items = ArrayList<IdeaRow>()
    lateinit var adapter: IdeasAdapter
    @JvmField var active = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ideas)
        session = SessionManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        tabs = findViewById(R.id.tabIdeas)
        swipe = findViewById(R.id.swipeIdeas)
        recycler = findViewById(R.id.recyclerIdeas)
        emptyView = findViewById(R.id.textIdeasEmpty)
        fab = findViewById(R.id.fabIdeas)

        emptyView.visibility = View.GONE

        adapter = IdeasAdapter(items, IdeasActionHandler(this, 0), IdeasActionHandler(this, 1))
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // The RecyclerView's own size does not depend on its adapter's contents, so row changes
        // don't trigger a relayout of the list view itself.
        recycler.setHasFixedSize(true)
        SwipeRefreshHelper.applyColorScheme(swipe)
        // Pull-to-refresh, selecting a tab and reselecting the current tab each reload the ideas
        // of the selected tab.
        SwipeRefreshHelper.setRefreshCallback(swipe) { loadIdeas() }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = loadIdeas()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = loadIdeas()
        })
        fab.setOnClickListener(IdeasClickListener(this, 1))
        // Initial load; items is still empty here, so the placeholder cards are shown.
        loadIdeas()
    }

    fun loadIdeas() {
        // Without a token nothing is requested: the refresh spinner stops and a warning appears,
        // and the current list stays as it is.
        val token = session.getAuthToken()
        if (token == null) {
            swipe.isRefreshing = false
            MessageBanner.showWarning(this, getString(R.string.native_not_loggedin))
            return
        }
        // Captured before the request and passed to the callback with it.
        val firstLoad = items.isEmpty()
        if (firstLoad) {
            // When no container can be made, no placeholder appears and the list keeps its
            // visibility.
            val container = ensureContainer()
            if (container != null) {
                // Top gravity keeps the placeholder cards at the top, while the info and error
                // panels use centre gravity.
                container.gravity = Gravity.TOP
                infoState?.visibility = View.GONE
                warnState?.visibility = View.GONE
                var skeleton = skeletonLayout
                // Built only once; later first loads reuse this skeleton and just reset its alpha
                // and visibility below.
                if (skeleton == null) {
                    skeleton = LinearLayout(this)
                    skeleton.orientation = LinearLayout.VERTICAL
                    skeleton.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10))
                    // Placeholder cards shown while the first page is loading
                    for (index in 0 until 4) {
                        val card = FtuiCard(this)
                        card.setCardRadius(resources.displayMetrics.density * 18f)
                        card.setFlat(true)
                        val body = LinearLayout(this)
                        body.orientation = LinearLayout.VERTICAL
                        body.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14))
                        card.addView(body)
                        val header = LinearLayout(this)
                        header.orientation = LinearLayout.HORIZONTAL
                        header.gravity = Gravity.CENTER_VERTICAL
                        header.addView(ShimmerView(this), LinearLayout.LayoutParams(dpToPx(72), dpToPx(18)))
                        val badgeParams = LinearLayout.LayoutParams(dpToPx(58), dpToPx(12))
                        badgeParams.marginStart = dpToPx(8)
                        header.addView(ShimmerView(this), badgeParams)
                        body.addView(
                            header,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                        addSkeletonLine(body, 0, 16, 12)
                        addSkeletonLine(body, 0, 11, 10)
                        // The last line alternates width: cards 0 and 2 get 210dp and cards 1 and
                        // 3 get 160dp. The two lines above pass 0, which addSkeletonLine treats as
                        // full width.
                        addSkeletonLine(body, if (index % 2 == 0) 210 else 160, 11, 8)
                        val cardParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        cardParams.topMargin = dpToPx(6)
                        cardParams.bottomMargin = dpToPx(6)
                        skeleton.addView(card, cardParams)
                    }
                    skeleton.contentDescription = getString(2131965822)
                    skeleton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    skeletonLayout = skeleton
                    // Inserted at index 0, so it sits above any panels already in the container.
                    container.addView(
                        skeleton,
                        0,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                skeleton.alpha = 1f
                skeleton.visibility = View.VISIBLE
                fadeInLayout(container)
                // INVISIBLE rather than GONE keeps the list's space in the layout while the
                // placeholders cover it.
                recycler.visibility = View.INVISIBLE
            }
        } else {
            // With rows already on screen, only the refresh spinner signals the reload.
            swipe.isRefreshing = true
        }
        val status = statuses.getOrNull(tabs.selectedTabPosition) ?: "pending"
        val myRequestId = ++requestCounter
        // The my tab uses its own action, with no status or limit; every other tab passes its
        // status and a limit of 80. FORCE_NETWORK makes OkHttp skip its cache.
        val request = StringBuilders.newRequestBuilder(
            if (status == "my") "https://ideas-board.example/ajax/api_ideas.php?action=my"
            else "https://ideas-board.example/ajax/api_ideas.php?action=list&status=$status&limit=80"
        ).header("Authorization", "Bearer $token")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()

        HttpClients.getDefaultClient(this).newCall(request)
            .enqueue(NetworkCallback(this, myRequestId, status, firstLoad))
    }

    /**
     * Hides the placeholders and the warning panel and shows the info panel, centred. Its title
     * and text depend on the selected tab, and an unknown tab is treated as pending.
     */
    fun showEmptyState() {
        val container = ensureContainer() ?: return
        container.gravity = Gravity.CENTER
        skeletonLayout?.visibility = View.GONE
        warnState?.visibility = View.GONE
        recycler.visibility = View.INVISIBLE
        var state = infoState
        if (state == null) {
            state = FtuiEmptyState(this)
            infoState = state
            container.addView(
                state,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        state.setIcon(ContextCompat.getDrawable(this, 2131231135))
        state.setTone(Severity.INFO)
        when (statuses.getOrNull(tabs.selectedTabPosition) ?: "pending") {
            "approved" -> {
                state.setTitle(getString(2131955066))
                state.setText(getString(2131955065))
            }
            "done" -> {
                state.setTitle(getString(2131955068))
                state.setText(getString(2131955067))
            }
            "my" -> {
                state.setTitle(getString(2131955070))
                state.setText(getString(2131955069))
            }
            else -> {
                state.setTitle(getString(2131955072))
                state.setText(getString(2131955071))
            }
        }
        // The action button opens the create dialog, whichever tab is shown.
        state.setAction(getString(2131955077)) { showCreateDialog() }
        fadeInLayout(container)
        fadeInState(state)
    }

    /**
     * Works like showEmptyState, but with the warning panel and the caller's title and message;
     * its button retries loadIdeas.
     */
    fun showErrorState(title: String, message: String) {
        val container = ensureContainer() ?: return
        container.gravity = Gravity.CENTER
        skeletonLayout?.visibility = View.GONE
        infoState?.visibility = View.GONE
        recycler.visibility = View.INVISIBLE
        var state = warnState
        if (state == null) {
            state = FtuiEmptyState(this)
            warnState = state
            container.addView(
                state,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        state.setIcon(ContextCompat.getDrawable(this, 2131231150))
        state.setTone(Severity.WARN)
        state.setTitle(title)
        state.setText(message)
        state.setAction(getString(2131955073)) { loadIdeas() }
        fadeInLayout(container)
        fadeInState(state)
    }

    /** One idea in full (picked from a list): its text, with the team's note when there is one. */
    fun showIdea(idea: IdeaRow) {
        // No dialog is built once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        // The note is appended after a blank line only when it has non-whitespace content; a blank
        // note shows the body alone.
        val text = if (idea.adminNote.isBlank()) idea.body else idea.body + "\n\n" + idea.adminNote
        android.app.AlertDialog.Builder(this)
            .setTitle(idea.title)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun confirmDelete(idea: IdeaRow) {
        if (isFinishing || isDestroyed) return
        // On confirm, the Action passed here calls deleteIdea for this idea.
        DialogFactory.showForm(
            this,
            "\ud83d\uddd1\ufe0f " + getString(2131965819),
            null,
            idea.title,
            getString(2131955085),
            getString(2131955049),
            null,
            true,
            null,
            app.core.Action { deleteIdea(idea); Unit },
            0
        )
    }

    fun showCreateDialog() {
        val form = LinearLayout(this)
        form.orientation = LinearLayout.VERTICAL
        form.setPadding(dpToPx(20), dpToPx(14), dpToPx(20), dpToPx(4))
        val intro = TextView(this)
        intro.text = getString(2131955095)
        intro.setTextColor(ContextCompat.getColor(this, 2131099698))
        val titleInput = EditText(this)
        titleInput.hint = getString(2131955097)
        titleInput.setSingleLine()
        titleInput.setTextColor(ContextCompat.getColor(this, 2131099697))
        titleInput.setHintTextColor(ContextCompat.getColor(this, 2131099698))
        val descriptionInput = EditText(this)
        descriptionInput.hint = getString(2131955053)
        descriptionInput.setLines(5)
        descriptionInput.gravity = Gravity.TOP or Gravity.START
        descriptionInput.setTextColor(ContextCompat.getColor(this, 2131099697))
        descriptionInput.setHintTextColor(ContextCompat.getColor(this, 2131099698))
        val spinner = Spinner(this)
        // Category keys sent to the server, paired with their display labels
        val categories = listOf(
            "feature" to getString(2131955057),
            "bug" to getString(2131955055),
            "design" to getString(2131955056),
            "perf" to getString(2131955058),
            "sicherheit" to getString(2131955059),
            "sonstiges" to getString(2131955060)
        )
        // The spinner shows only the labels; its selected position indexes back into categories to
        // find the key that is sent.
        spinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            categories.map { it.second }
        )
        form.addView(intro)
        form.addView(titleInput)
        form.addView(descriptionInput)
        form.addView(spinner)
        DialogFactory.showForm(
            this,
            getString(2131955063),
            form,
            null,
            getString(2131955064),
            getString(2131955049),
            null,
            true,
            null,
            ValueTransform { dialog ->
                if (submitIdea(titleInput, descriptionInput, categories, spinner)) (dialog as android.app.Dialog).dismiss()
                Unit
            },
            0
        )
    }

    /**
     * Checks the form (title at least 3, text at least 10 characters) and sends the new idea.
     * Returns false when the input is rejected, so the dialog stays open.
     */
    fun submitIdea(titleInput: EditText, bodyInput: EditText, categories: List<Pair<String, String>>, spinner: Spinner): Boolean {
        val title = titleInput.text.toString().trim()
        val body = bodyInput.text.toString().trim()
        // Falls back to sonstiges when the spinner's position has no matching entry.
        val category = categories.getOrNull(spinner.selectedItemPosition)?.first ?: "sonstiges"
        // Lengths are counted after trimming; for example, "  ab  " has length 2 and is rejected.
        if (title.length < 3) {
            MessageBanner.showWarning(this, getString(R.string.idea_betreff_kurz))
            return false
        }
        if (body.length < 10) {
            MessageBanner.showWarning(this, getString(R.string.idea_text_kurz))
            return false
        }
        val token = session.getAuthToken() ?: return true
        val form = FormBody.Builder().add("title", title).add("body", body).add("category", category).build()
        postIdeaAction("https://ideas-board.example/ajax/api_ideas.php?action=submit", token, form)
        return true
    }

    /** Deletes an idea of the signed-in user, then reloads the list. */
    fun deleteIdea(idea: IdeaRow) {
        // Without a token nothing is sent and the list is left unchanged.
        val token = session.getAuthToken() ?: return
        val form = FormBody.Builder().add("idea_id", idea.ideaId.toString()).build()
        postIdeaAction("https://ideas-board.example/ajax/api_ideas.php?action=delete", token, form)
    }

    /** Posts a form; success reloads the list, a failure shows the server message. */
    fun postIdeaAction(url: String, token: String, form: FormBody) {
        val request = StringBuilders.newRequestBuilder(url)
            .header("Authorization", "Bearer $token")
            .post(form)
            .build()
        HttpClients.getDefaultClient(this).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // OkHttp runs enqueue callbacks off the main thread, so UI work is posted to
                // mainHandler and skipped if the activity is finishing or destroyed.
                mainHandler.post {
                    // Shows the exception's message, or a fallback string when it has none.
                    if (!isFinishing && !isDestroyed) MessageBanner.showError(this@IdeasActivity, e.message ?: getString(2131960197))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read and parsed on the network thread, and the response is closed in
                // finally whether parsing succeeds or not. An empty or non-JSON body gives null.
                val json = try {
                    JSONObject(response.body?.string() ?: "")
                } catch (_: Throwable) {
                    null
                } finally {
                    response.close()
                }
                mainHandler.post {
                    if (isFinishing || isDestroyed) return@post
                    // Success needs a JSON body whose success field is true. Anything else shows
                    // the server's error text, or a fallback when that text is missing or blank.
                    if (json != null && json.optBoolean("success")) {
                        loadIdeas()
                    } else {
                        MessageBanner.showError(this@IdeasActivity, json?.optString("error")?.takeIf { it.isNotBlank() } ?: getString(2131960197))
                    }
                }
            }
        })
    }

    /**
     * Truncates toward zero; for example, 10dp at density 2.625 is 26.25, which gives 26px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Created once as a sibling of the swipe layout, stretched from below the tab bar to the
     * parent's bottom so it covers the list area. It starts GONE and is returned on every later
     * call. Returns null when the swipe layout's parent isn't a ConstraintLayout.
     */
    fun ensureContainer(): LinearLayout? {
        stateContainer?.let { return it }
        val parentCandidate = swipe.parent
        val parent = parentCandidate as? ConstraintLayout ?: return null
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToBottom = R.id.tabIdeas
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        // Added as the last child, so it draws over the swipe layout.
        parent.addView(container)
        stateContainer = container
        return container
    }

    /**
     * Shows the list and hides every panel at once, then fades the container out over 150 ms; with
     * reduced motion it is hidden straight away.
     */
    fun hideContainer() {
        recycler.visibility = View.VISIBLE
        val c = stateContainer ?: return
        skeletonLayout?.visibility = View.GONE
        infoState?.visibility = View.GONE
        warnState?.visibility = View.GONE
        // Cancelling first stops a running fade-in. If the container isn't visible, there is
        // nothing to fade.
        c.animate().cancel()
        if (c.visibility != View.VISIBLE) return
        // Resets alpha to 1 after hiding, so the hidden container keeps no leftover transparency.
        val cleanup = Runnable {
            c.visibility = View.GONE
            c.alpha = 1f
        }
        if (MotionUtils.isReducedMotion(this)) {
            cleanup.run()
        } else {
            c.animate().alpha(0f).setDuration(150).withEndAction(cleanup).start()
        }
    }

    /**
     * Fades the panel in over 180 ms, or shows it at full opacity when reduced motion is on.
     */
    fun fadeInState(v: FtuiEmptyState) {
        v.animate().cancel()
        v.visibility = View.VISIBLE
        if (MotionUtils.isReducedMotion(this)) {
            v.alpha = 1f
        } else {
            v.alpha = 0f
            v.animate().alpha(1f).setDuration(180).start()
        }
    }

    fun fadeInLayout(v: LinearLayout) {
        v.animate().cancel()
        // Returns early only when the container is fully shown; one that is still fading in or out
        // (alpha below 1) fades in again from 0.
        if (v.visibility == View.VISIBLE && v.alpha == 1f) return
        v.visibility = View.VISIBLE
        if (MotionUtils.isReducedMotion(this)) {
            v.alpha = 1f
        } else {
            v.alpha = 0f
            v.animate().alpha(1f).setDuration(180).start()
        }
    }

    /**
     * A width of 0 or less makes the line full width; height and top margin are converted from dp.
     */
    fun addSkeletonLine(parent: LinearLayout, widthDp: Int, heightDp: Int, topDp: Int) {
        parent.addView(
            ShimmerView(this),
            LinearLayout.LayoutParams(
                if (widthDp > 0) dpToPx(widthDp) else LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(heightDp)
            ).apply { topMargin = dpToPx(topDp) }
        )
    }

    companion object {
        const val baseValue = 0
        const val stable = 0

        /**
         * Static wrappers that forward to the instance methods for callers holding the activity.
         */
        @JvmStatic
        fun showInfoState(activity: IdeasActivity) = activity.showEmptyState()

        @JvmStatic
        fun showWarnState(activity: IdeasActivity, title: String, message: String) = activity.showErrorState(title, message)

        @JvmStatic
        fun hideContainer(activity: IdeasActivity) = activity.hideContainer()

        /** Static form of [showErrorState], as the loaders call it with the screen first. */
        @JvmStatic
        fun showErrorState(activity: IdeasActivity, title: String, message: String) =
            activity.showErrorState(title, message)
    }
}
