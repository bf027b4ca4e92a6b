/*
 * Shows one place moment: onCreate builds a header bar over a scrolling column of rows, and
 * loadDetail fills that column from an asynchronous load keyed by the moment id taken from the
 * intent. While no result is held yet, loadDetail shows three placeholder cards. Later resumes
 * load again. moveStop sets actionPending so that onResume skips reloading while that request
 * runs. onActionFinished clears the flag, reports the outcome and reloads on success. The add and
 * build helpers append buttons, participant rows, photo strips and pills to the content column.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import app.core.Action
import app.core.ApiResponseHandler2
import app.core.BitmapLoader
import app.core.ClickDispatcher5
import app.core.ClickRouter2
import app.core.DispatchLambda5
import app.core.DispatchLambda7
import ft.DialogHelper
import app.core.FriendsUi
import app.core.HeaderBar
import app.core.LabelInfo
import app.core.MessageBanner
import app.core.PlaceCache
import app.core.PlaceMomentActionLambda
import app.core.PlaceMomentClickListener3
import app.core.PlaceMomentDetailCallback
import app.core.PlaceMoments
import app.core.RouteSummary
import app.core.ScreenActionTask
import app.core.SessionManager
import app.core.StopEntry
import app.core.StringTriple
import app.core.SwapMailItemsTask
import app.core.ThemedActivity
import me.velrator.ftui.FtuiPill
import me.velrator.ftui.FtuiSectionHeader

class PlaceMomentDetailActivity : ThemedActivity() {

    lateinit var topBar    : HeaderBar
    lateinit var content   : LinearLayout
    lateinit var stateBox  : FrameLayout

    var missionId      = 0
    @JvmField var detail: RouteSummary? = null
    // Incremented on each load and handed to the load callback.
    @JvmField var loadGeneration = 0
    var resumedOnce    = false
    // True while an action request is in flight; onResume then skips the reload.
    @JvmField var actionPending  = false
    /**
     * Resolved on first use and then reused, so currentPersonId computes the id at most once per
     * activity instance.
     */
    val currentPersonIdLazy = lazy { PlaceMomentActionLambda(this, 2).invoke() }

    // ── buttons ──────────────────────────────────────────────────────────────

    fun addSecondaryButton(r: RouteSummary) {
        val label = getString(2131962559)
        val button = MaterialButton(this, null, 2130969180)
        button.text = label
        button.setTextColor(ContextCompat.getColor(this, 2131099696))
        // The two buttons share one listener class and differ only in their label and this last
        // argument, 0 here and 1 in addPrimaryButton.
        button.setOnClickListener(PlaceMomentClickListener3(this, r, 0))
        // Full width with 16dp side margins, 8dp above and 4dp below.
        content.addView(button, buildButtonParams(8, 4))
    }

    fun addPrimaryButton(r: RouteSummary) {
        val label = getString(2131962519)
        val button = MaterialButton(this, null, 2130969180)
        button.text = label
        button.setTextColor(ContextCompat.getColor(this, 2131099696))
        button.setOnClickListener(PlaceMomentClickListener3(this, r, 1))
        content.addView(button, buildButtonParams(8, 4))
    }

    fun addParticipantSection(r: RouteSummary) {
        val section = FtuiSectionHeader(this)
        section.setTitle(getString(2131962619))
        content.addView(section, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        // The owner row comes from the route's primary stop, while the loop below skips people
        // whose id matches place.ownerId.
        val m = r.getPrimaryStop()
        val place = r.route
        var ownerName = m.name
        val ownerLabel = when {
            // The current user gets a fixed label instead of a name, and a nameless owner falls
            // back to '#' plus the id, for example '#42'.
            m.id == currentPersonId() -> getString(2131962684)
            ownerName.isBlank()       -> "#${m.id}"
            else                      -> ownerName
        }
        // No tap action is attached for the current user or for an id of zero or less.
        content.addView(FriendsUi.buildPersonRow(this,
            ownerLabel,
            m.avatar,
            getString(2131962653),
            if (m.id != currentPersonId() && m.id > 0) ScreenActionTask(this, m, 16) else null))
        // ownerLabel was already chosen above, so this fallback only feeds the role text that is
        // formatted with the owner's name below.
        if (ownerName.isBlank()) ownerName = "#${m.id}"
        for (p in place.people) {
            if (p.userId == place.ownerId) continue
            val name = if (p.userId == currentPersonId()) {
                getString(2131962684)
            } else {
                p.name.ifBlank { "#${p.userId}" }
            }
            // Pending participants (whose copy of the moment key must be wrapped again) get their
            // own role label. The others get a label formatted with the owner's name.
            val role = if (p.wrapOk) getString(2131962571, ownerName) else getString(2131962654)
            content.addView(FriendsUi.buildPersonRow(this,
                name,
                p.avatar,
                role,
                if (p.userId != currentPersonId()) ScreenActionTask(this, p, 17) else null))
        }
        // The hint below is added only when no one other than the owner is listed, which includes
        // an empty people list.
        if (place.people.any { it.userId != place.ownerId }) return
        TextView(this).apply {
            TextViewCompat.setTextAppearance(this, 2132017820)
            text = getString(2131962615)
            setPadding(dpToPx(16), 0, dpToPx(16), dpToPx(4))
            setTextColor(ContextCompat.getColor(this@PlaceMomentDetailActivity, 2131099698))
            content.addView(this)
        }
    }

    // ── actions ───────────────────────────────────────────────────────────────

    fun onActionFinished(error: LabelInfo?, messageRes: Int) {
        // Cleared before the liveness check, so the flag never stays set even when the activity is
        // finishing.
        actionPending = false
        if (!isAlive()) return
        if (error == null) {
            // On success the cached entry for this moment is dropped before reloading. On failure
            // the current rows stay and only an error banner appears.
            PlaceCache.cache.remove(missionId)
            MessageBanner.showSuccess(this, getString(messageRes))
            loadDetail()
            return
        }
        MessageBanner.showError(this, FriendsUi.describeError(this, error))
    }

    /** Moves the stop at index by offset (-1 up, +1 down) and saves the new order. */
    fun moveStop(r: RouteSummary, index: Int, offset: Int) {
        actionPending = true
        MessageBanner.showWithDefaults(this, getString(2131962651), null, 0L, 12)
        val routeId = r.route.id
        val callback = PlaceMomentDetailCallback(this, 1)
        // index and offset are passed on unchanged: index 2 with offset -1 asks to move the third
        // stop up one place.
        val task = SwapMailItemsTask(applicationContext, routeId, index, offset)
        PlaceMoments.runInBackground(task, ApiResponseHandler2(15, callback))
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 gives 4.5 +
     * 0.5 = 5px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The lazy value is cast through Number, so whatever numeric type it yields becomes an Int.
     */
    fun currentPersonId(): Int = (currentPersonIdLazy.value as Number).toInt()

    fun buildButtonParams(marginTop: Int, marginBottom: Int) =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(dpToPx(16), dpToPx(marginTop), dpToPx(16), dpToPx(marginBottom))
        }

    fun buildPhotoStrip(r: RouteSummary, photos: List<StringTriple>, heightDp: Int, widthDp: Int): HorizontalScrollView {
        val scroll = HorizontalScrollView(this)
        scroll.isHorizontalScrollBarEnabled = false
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.setPadding(dpToPx(16), dpToPx(8), dpToPx(8), dpToPx(8))
        // Incremented before use, so the content descriptions get 1-based positions, for example
        // index 2 and size 3 for the second of three photos.
        var index = 0
        for (photo in photos) {
            index++
            val image = ImageView(this)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.background = DialogHelper.createCardBackground(this, 16, 0, 12)
            image.contentDescription = getString(2131962623, index, photos.size)
            image.isClickable = true
            image.isFocusable = true
            FriendsUi.clipRounded(image, 16.0f)
            // A single tall photo spans the screen width.
            val params = LinearLayout.LayoutParams(
                if (photos.size == 1 && heightDp >= 200) resources.displayMetrics.widthPixels - dpToPx(32)
                else dpToPx(widthDp),
                dpToPx(heightDp))
            params.marginEnd = dpToPx(8)
            row.addView(image, params)
            // The thumbnail is requested at the same pixel width the layout uses for widthDp.
            BitmapLoader.displayThumbnail(image, r.route.uuid, photo, dpToPx(widthDp),
                DispatchLambda7(widthDp, 7, this, r, photo, image))
            image.setOnClickListener(ClickDispatcher5(this, r, photo, 11))
        }
        scroll.addView(row)
        return scroll
    }

    fun resolveTitle(info: StopEntry, defaultIndex: Int): String {
        // A stop that could not be decrypted (nothing to show, but a stop uuid) gets a fixed
        // title.
        if (!info.hasContent() && info.stopUuid.isNotEmpty()) {
            return getString(2131963959)
        }
        val name = info.placeName
        if (name.isBlank()) {
            // defaultIndex is zero-based, so index 2 is passed to the string as 3.
            return getString(2131963960, defaultIndex + 1)
        }
        return name
    }

    fun buildPill(text: String, description: String, action: Action): FtuiPill {
        val pill = FtuiPill(this)
        pill.setText(text)
        pill.contentDescription = description
        pill.setPillStyle(1)
        pill.setPillSize(0)
        pill.setOnClickListener(ClickRouter2(this, action, 17))
        return pill
    }

    // ── core loading ─────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val token = SessionManager(this).getAuthToken()
        // Without a session token the screen closes before any view is built.
        if (token.isNullOrBlank()) { finish(); return }

        missionId = intent.getIntExtra("place_moment_id", 0)

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@PlaceMomentDetailActivity, 2131100064))
            fitsSystemWindows = true
        }

        topBar = HeaderBar(this).apply {
            setBackAction(getString(2131953486), PlaceMomentActionLambda(this@PlaceMomentDetailActivity, 1))
            setTitle(getString(2131962524))
        }
        root.addView(topBar, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val wrapper = FrameLayout(this)

        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(4), 0, dpToPx(32))
        }

        // The scroll view and stateBox sit in the same wrapper and both fill it. showEmptyState
        // clears content and makes stateBox visible, so that only stateBox shows.
        ScrollView(this).apply {
            isFillViewport = true
            addView(content, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            wrapper.addView(this, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        stateBox = FrameLayout(this).apply {
            visibility = View.GONE
            setPadding(dpToPx(16), dpToPx(24), dpToPx(16), dpToPx(24))
        }
        wrapper.addView(stateBox, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // Height 0 with weight 1 lets wrapper take all the space below the header bar.
        root.addView(wrapper, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        setContentView(root)

        // An absent or non-positive id never starts a load; the empty state is shown instead.
        if (missionId <= 0) {
            showEmptyState()
            return
        }

        loadDetail()
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate, which has already loaded, so it only sets
        // resumedOnce. Later resumes reload unless the id is invalid or an action request is in
        // flight.
        if (resumedOnce && missionId > 0 && !actionPending) loadDetail()
        else resumedOnce = true
    }

    // ── data ──────────────────────────────────────────────────────────────────

    fun loadDetail() {
        // Each call takes a fresh generation number and passes it to the load callback along with
        // the result.
        val gen = ++loadGeneration
        // Placeholders appear only while detail is null; once detail is held, a reload leaves the
        // current rows on screen until the result arrives.
        if (detail == null) {
            // Placeholder rows until the first result arrives.
            stateBox.visibility = View.GONE
            content.removeAllViews()
            repeat(3) {
                content.addView(DialogHelper.cardFactory.createListCard(this, 72, false))
            }
            content.contentDescription = getString(2131962565)
        }
        PlaceMoments.loadMomentAsync(this, missionId, DispatchLambda5(gen, this, 9))
    }

    fun showEmptyState() {
        // Both containers are cleared so that no placeholder or earlier state remains underneath.
        content.removeAllViews()
        stateBox.removeAllViews()
        stateBox.visibility = View.VISIBLE
        DialogHelper.showConfirmedEmptyState(stateBox,
            2131231107,
            getString(2131962677),
            getString(2131962678),
            getString(2131962676),
            PlaceMomentActionLambda(this, 0))
    }
}
