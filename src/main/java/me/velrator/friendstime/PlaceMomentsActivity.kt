/*
 * Shows place moments on a map, or as an accessible list, either for the signed-in user or
 * together with one chosen person. onCreate builds the whole screen once, and every later change
 * goes through syncState. syncState redraws the person section and calls loadPlaces, which
 * rebuilds the action buttons and starts a background fetch tagged with a generation number. The
 * fields mode, withPerson, places and people are the state that these rebuild methods share.
 * onCreate must assign every lateinit view before its final syncState call, because that call
 * touches nearly all of them.
 */
package me.velrator.friendstime

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton

import app.core.ApiClient
import app.core.LabelInfo
import app.core.MomentOpener
import app.core.MomentTask
import app.core.PlaceMoments
import app.core.ResultCallback2
import app.core.ResultCallback4
import ft.DialogHelper
import app.core.FriendEntry
import app.core.FriendsUi
import app.core.GeoMath
import app.core.HeaderBar
import ft.ImageLoader
import app.core.ListWithFlag
import app.core.MapController
import app.core.PersonRef
import app.core.PlaceMomentsCallback
import app.core.RouteSummary
import app.core.SegmentedControl
import app.core.ValueTransform
import app.core.SessionManager
import app.core.Severity
import app.core.ThemedActivity

import java.text.DateFormat
import java.util.ArrayList

import me.velrator.ftui.FtuiAvatarView
import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiPill
import me.velrator.ftui.FtuiSectionHeader

/** Place moments on a map, for me or together with a person. */
class PlaceMomentsActivity : ThemedActivity() {

    /**
     * Resolved on first use from the stored session, falling back to 0 when there is no user;
     * onCreate uses it to refuse a person entry that points at the signed-in user.
     */
    @JvmField val selfUserId: Lazy<Int> = lazy {
        SessionManager(this).getUserId()
    }

    /**
     * Assigned only in onCreate, after the token check passes; any method reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var topBar: HeaderBar
    lateinit var segment: SegmentedControl
    lateinit var keyNotice: FtuiNotice
    lateinit var personBox: LinearLayout
    lateinit var mapFrame: FrameLayout
    lateinit var map: MapController
    lateinit var mapListBox: LinearLayout
    lateinit var actionsBox: LinearLayout
    lateinit var nudgesBox: LinearLayout
    lateinit var listHeader: FtuiSectionHeader
    lateinit var listBox: LinearLayout
    lateinit var stateBox: FrameLayout

    // 0: for me, 1: with a person
    @JvmField var mode = 0
    /**
     * Set only in onCreate from the saved bundle or the launching intent; tapping a friend in the
     * picker opens the create screen and never assigns it.
     */
    @JvmField var withPerson: PersonRef? = null
    /**
     * Read by rebuildMapList to build the accessible list; loadPlaces resets it to empty when mode
     * is 1 and no person is set.
     */
    @JvmField var places: List<RouteSummary> = emptyList()
    /**
     * Null means the friend list has not loaded yet, so rebuildPersonSection shows a placeholder
     * and fetches it; an empty list means it loaded with no friends.
     */
    @JvmField var people: List<FriendEntry>? = null
    @JvmField var pendingRequest: ListWithFlag? = null
    /**
     * Bumped on every loadPlaces call and handed to the background callback, so each request
     * carries the number current when it started.
     */
    @JvmField var loadGeneration = 0
    /**
     * Lets onResume skip the first resume, which follows onCreate whose syncState has already
     * started a load.
     */
    @JvmField var resumedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an auth token the screen closes before any view is built, so no lateinit field
        // is ever touched.
        val token = SessionManager(this).getAuthToken()
        if (token.isNullOrBlank()) {
            finish()
            return
        }
        // A restored bundle wins over the intent; when a bundle exists but lacks the key, getInt
        // returns 0 and the intent value is not consulted.
        val startWith = savedInstanceState?.getInt("with_user_id", 0)
            ?: intent.getIntExtra("with_user_id", 0)
        // Ids of zero or below, and the signed-in user's own id, leave withPerson null and mode at
        // 0.
        if (startWith > 0 && startWith != selfUserId.value) {
            withPerson = PersonRef(
                startWith,
                savedInstanceState?.getString("with_name")
                    ?: intent.getStringExtra("with_name").orEmpty(),
                savedInstanceState?.getString("with_avatar")
                    ?: intent.getStringExtra("with_avatar").orEmpty()
            )
            mode = 1
        }
        // A saved mode overrides the one just derived, so a user who switched to the self tab
        // while a person was set stays on it after recreation.
        savedInstanceState?.let { mode = it.getInt("w28p_mode", mode) }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@PlaceMomentsActivity, R.color.ftui_bg))
            fitsSystemWindows = true
        }
        topBar = HeaderBar(this)
        topBar.setBackAction(getString(R.string.common_back)) { finish() }
        topBar.setTitle(getString(R.string.w28p_header))
        topBar.setSubtitle(getString(R.string.w28p_subtitle_self))
        // Passes preset id 0 and, through openCreateActivity, an empty name to the create screen.
        topBar.setAction(0, R.drawable.ic_plus, { openCreateActivity(0, null) },
            getString(R.string.w28p_create_for_self))
        root.addView(topBar, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val inner = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(8), 0, dpToPx(32))
        }
        val scroll = ScrollView(this).apply {
            isFillViewport = true
            addView(inner, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Zero height with weight 1 makes the scroll area fill whatever space the header leaves.
        root.addView(scroll, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        segment = SegmentedControl(this).apply {
            buildSegments(
                listOf(getString(R.string.w28p_mode_self), getString(R.string.w28p_mode_with)),
                mode,
                null
            )
            setRoleDescription(getString(R.string.w28p_mode_label))
            // Every tab change re-renders and reloads through syncState, which also starts a fresh
            // fetch for the new mode.
            onSelectionChanged = ValueTransform { index ->
                mode = index as Int
                syncState()
            }
        }
        inner.addView(segment, paramsWithMargins(4, 8))

        val thoughtNotice = FtuiNotice(this).apply {
            tone = Severity.INFO
            setEmoji("🔐")
            setText(getString(R.string.w28p_key_thought))
        }
        inner.addView(thoughtNotice, paramsWithMargins(4, 8))

        keyNotice = FtuiNotice(this).apply {
            tone = Severity.WARN
            setTitle(getString(R.string.w28p_key_missing_title))
            setText(getString(R.string.w28p_key_missing_body))
            setAction(getString(R.string.w28p_key_back), { finish() })
            visibility = View.GONE
        }
        inner.addView(keyNotice, paramsWithMargins(4, 8))

        personBox = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        inner.addView(personBox, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        mapFrame = FrameLayout(this)
        map = MapController(this).apply {
            interactive = true
            setCornerRadiusDp(20f)
            // Marker taps open the tapped route through FriendsUi.
            // The tap hands over the markers under the finger (the places set as markers); the
            // first moment among them opens.
            onMarkersTap = ResultCallback2 { tapped ->
                (tapped as? List<*>)?.firstNotNullOfOrNull { it as? RouteSummary }
                    ?.let { MomentOpener(this@PlaceMomentsActivity, it, 0).invoke() }
                Unit
            }
        }
        mapFrame.addView(map, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // Zoom and recenter buttons in the map's top-end corner.
        val controls = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        controls.addView(
            createMapButton("+", getString(R.string.w28p_map_zoom_in)) { map.zoomBy(map.width / 2f, map.height / 2f, 1) })
        controls.addView(
            createMapButton("−", getString(R.string.w28p_map_zoom_out)) { map.zoomBy(map.width / 2f, map.height / 2f, -1) })
        controls.addView(
            createMapButton("⌖", getString(R.string.w28p_map_recenter)) { map.fitToMarkers() })
        val controlParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.END)
        controlParams.setMargins(0, dpToPx(8), dpToPx(8), 0)
        mapFrame.addView(controls, controlParams)

        // View toggle row: switches the map area between the visual map and
        // an accessible list view.
        val mapToggleRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        // The button label is chosen from the list mode read here at creation; the click handler
        // flips the mode, updates the label and re-applies visibility.
        val listMode = ImageLoader.isListMode(this)
        val toggleLabel = ImageLoader.muteLabel(this, listMode)
        mapToggleRow.addView(MaterialButton(this, null, R.attr.materialButtonOutlinedStyle).apply {
            text = toggleLabel
            ImageLoader.setModeLabel(this, listMode)
            setOnClickListener {
                // The handler reads the current mode again at click time, so each press inverts
                // whatever is stored at that moment.
                val newListMode = !ImageLoader.isListMode(this@PlaceMomentsActivity)
                ImageLoader.setListMode(this@PlaceMomentsActivity, newListMode)
                ImageLoader.setModeLabel(this, newListMode)
                applyMapListMode()
            }
        })
        inner.addView(mapToggleRow, paramsWithMargins(0, 4))

        // The map gets a fixed 300 dp height inside the scrolling column.
        inner.addView(mapFrame, paramsWithMargins(4, 8).apply { height = dpToPx(300) })

        mapListBox = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            contentDescription = getString(R.string.w28p_map_list)
        }
        inner.addView(mapListBox, paramsWithMargins(4, 8))
        // Must run after both mapFrame and mapListBox are assigned because it sets both
        // visibilities; at this point places is still empty, so list mode shows only the empty
        // caption.
        applyMapListMode()

        actionsBox = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        inner.addView(actionsBox, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        nudgesBox = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        inner.addView(nudgesBox, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        listHeader = FtuiSectionHeader(this).apply { setTitle(getString(R.string.w28p_list_title)) }
        inner.addView(listHeader, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        listBox = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        inner.addView(listBox, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        stateBox = FrameLayout(this).apply {
            visibility = View.GONE
            setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))
        }
        inner.addView(stateBox, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val refreshButton = MaterialButton(this, null, R.attr.materialButtonStyle).apply {
            text = getString(R.string.w28p_refresh)
            // A manual refresh starts a new generation, so a slower request still in flight
            // carries an older number.
            setOnClickListener { loadPlaces() }
        }
        inner.addView(refreshButton, paramsWithMargins(16, 8))

        // Runs last because it reaches segment, topBar, personBox, actionsBox, listHeader,
        // listBox, stateBox, nudgesBox and map.
        syncState()
    }

    override fun onResume() {
        super.onResume()
        // Later resumes, such as returning from the create or share screen, reload the places.
        if (!resumedOnce) {
            resumedOnce = true
            return
        }
        loadPlaces()
    }

    /**
     * The person fields are written only when a person is set, which matches the keys onCreate
     * reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("w28p_mode", mode)
        withPerson?.let {
            outState.putInt("with_user_id", it.userId)
            outState.putString("with_name", it.name)
            outState.putString("with_avatar", it.avatar)
        }
    }

    fun syncState() {
        // Only moves the segment when it disagrees with mode, such as after restoring a saved
        // mode; a tap that already set mode through onSelectionChanged skips this.
        if (segment.selectedIndex != mode) {
            segment.selectIndex(mode, false, false)
        }
        topBar.setSubtitle(getString(
            if (mode == 1) R.string.w28p_subtitle_with else R.string.w28p_subtitle_self))
        // The person section is rebuilt before loadPlaces, which in turn rebuilds the action
        // buttons for the same mode and person.
        rebuildPersonSection()
        loadPlaces()
    }

    fun rebuildPersonSection() {
        // Mode 0 leaves the section empty; mode 1 shows either the chosen person's header row or a
        // picker of friends.
        personBox.removeAllViews()
        if (mode != 1) return
        val person = withPerson
        if (person != null) {
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(8))
            }
            // Initials come from the person's name, and the photo is loaded on top only when an
            // avatar URL is present.
            val avatarView = FtuiAvatarView(this).apply {
                // The name is read from the title next to the avatar.
                setInitials(person.name)
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            }
            if (person.avatar.isNotBlank()) {
                ImageLoader.loadAvatar(avatarView.imageView, person.avatar)
            }
            row.addView(avatarView, LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)))
            row.addView(TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.ftui_title_5)
                text = getString(R.string.w28p_title,
                    if (person.name.isBlank()) "#${person.userId}" else person.name)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setPadding(dpToPx(12), 0, dpToPx(8), 0)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(FtuiPill(this).apply {
                setText(getString(R.string.moments_status_encrypted))
                setPillStyle(2)
                setPillSize(0)
                // Tapping the pill opens a dialog explaining how moments are encrypted.
                setOnClickListener { showMomentCryptoInfo() }
            })
            personBox.addView(row)
            return
        }
        // No person selected via deep link - show picker.
        val header = FtuiSectionHeader(this).apply { setTitle(getString(R.string.w28p_person_section)) }
        personBox.addView(header, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val cached = people
        // First pass shows a placeholder card and fetches friends; on success the list is cached
        // and this method runs again, taking the cached branch.
        if (cached == null) {
            personBox.addView(DialogHelper.createCard(this, 48))
            PlaceMoments.loadFriends(this, ResultCallback4 { list, error ->
                if (isAlive && error == null && list is List<*>) {
                    people = list.filterIsInstance<FriendEntry>()
                    rebuildPersonSection()
                }
                Unit
            })
            return
        }
        if (cached.isEmpty()) {
            personBox.addView(TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.ftui_caption)
                setTextColor(ContextCompat.getColor(this@PlaceMomentsActivity, R.color.ftui_fg_secondary))
                text = getString(R.string.w28p_person_empty)
                setPadding(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(8))
            })
            return
        }
        for (friend in cached) {
            val count = friend.momentsCount
            // The caption starts with the relation, partner or friend, and gains a plural count
            // only when there are moments; for example, a partner with 3 moments shows the partner
            // label, " · ", then the count text for 3.
            var caption = getString(
                if (friend.relation == "partner") R.string.w28p_relation_partner
                else R.string.w28p_relation_friend)
            if (count > 0) {
                caption = caption + " · " +
                    resources.getQuantityString(R.plurals.w28p_moments_count, count, count)
            }
            val name = if (friend.name.isBlank()) "#${friend.userId}" else friend.name
            personBox.addView(FriendsUi.buildPersonRow(
                this, name, friend.avatar, caption) {
                // A tap opens the create screen preset to that friend rather than selecting them
                // on this screen.
                openCreateActivity(friend.userId, friend.name)
            })
        }
    }

    /** Buttons for creating or offering a place moment with the chosen person. */
    fun rebuildActions() {
        actionsBox.removeAllViews()
        // Buttons appear only in mode 1 with a person set; the method is called from every
        // loadPlaces run, so they follow mode changes.
        if (mode != 1) return
        val person = withPerson ?: return
        val createButton = MaterialButton(this, null, R.attr.materialButtonOutlinedStyle).apply {
            text = getString(R.string.w28p_create_for,
                if (person.name.isBlank()) "#${person.userId}" else person.name)
            setOnClickListener { openCreateActivity(person.userId, person.name) }
        }
        actionsBox.addView(createButton, paramsWithMargins(0, 4))
        val shareOfferButton = MaterialButton(this, null, R.attr.materialButtonOutlinedStyle).apply {
            text = getString(R.string.w28p_share_offer)
            setOnClickListener {
                // The share screen receives the same preset id and name keys as the create screen.
                startActivity(Intent(this@PlaceMomentsActivity, PlaceShareActivity::class.java)
                    .putExtra("preset_user_id", person.userId)
                    .putExtra("preset_name", person.name))
            }
        }
        actionsBox.addView(shareOfferButton, paramsWithMargins(0, 8))
    }

    /**
     * Full width with 16 dp side margins; top and bottom margins come from the arguments, in dp.
     */
    fun paramsWithMargins(topDp: Int, bottomDp: Int): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(dpToPx(16), dpToPx(topDp), dpToPx(16), dpToPx(bottomDp)) }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 1 dp at density 1.5
     * is 1.5 + 0.5 = 2.0, giving 2 px.
     */
    fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Loads the visible places for me or for the chosen person. Only the
     * newest request's result is applied.
     */
    fun loadPlaces() {
        // The number is bumped before the early return below, so even a request cancelled by
        // switching to an empty "with" tab no longer matches the current generation.
        val generation = ++loadGeneration
        rebuildActions()
        val person = withPerson
        // User id 0 is sent when mode is 0; in mode 1 it is the chosen person's id.
        val userIdToLoad = if (mode == 1 && person != null) person.userId else 0
        // Mode 1 with no person clears markers, list, state panel and nudges and hides the list
        // header, leaving only the picker visible.
        if (mode == 1 && userIdToLoad <= 0) {
            // No person yet: only the picker above is shown.
            places = emptyList()
            MapController.setMarkers(map, places)
            listHeader.visibility = View.GONE
            listBox.removeAllViews()
            stateBox.visibility = View.GONE
            nudgesBox.removeAllViews()
            return
        }
        listHeader.visibility = View.VISIBLE
        stateBox.visibility = View.GONE
        listBox.removeAllViews()
        var skeletonIndex = 0
        // Three skeleton cards fill the list until the callback replaces them, and the loading
        // text is set as the list's content description.
        while (skeletonIndex < 3) {
            listBox.addView(DialogHelper.cardFactory.createListCard(this, 56, false))
            skeletonIndex++
        }
        listBox.contentDescription = getString(R.string.w28p_loading)
        // The task gets the application context, while the callback receives the generation and
        // this activity.
        PlaceMoments.runInBackground(
            MomentTask(applicationContext, userIdToLoad, 3),
            PlaceMomentsCallback(generation, this, 0)
        )
    }

    fun rebuildMapList() {
        mapListBox.removeAllViews()
        // Only places with coordinates are listed, matching what can be shown as markers.
        val placed = places.filter { it.hasCoordinates() }
        if (placed.isEmpty()) {
            mapListBox.addView(TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.ftui_caption)
                text = getString(R.string.w28p_map_list_empty)
                setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
            })
            return
        }
        // With a known location, each row shows its distance from the user; otherwise it shows
        // formatted coordinates. The location's first two values are passed as the origin's
        // latitude and longitude.
        val origin = ImageLoader.lastKnownLocation(this)
        for (route in placed) {
            val lines = ArrayList<String>()
            val source = route.region
            if (!route.label.isBlank()) lines.add(route.label)
            if (origin != null) {
                val meters = GeoMath.haversine(
                    origin[0], origin[1], route.latitude, route.longitude)
                lines.add(
                    getString(R.string.w28p_place_distance, ImageLoader.formatDistance(meters)))
            } else {
                lines.add(ImageLoader.formatCoordinates(this, route.latitude, route.longitude))
            }
            // A date that parses is reformatted in the medium style for the device locale; a date
            // that does not parse is shown as the raw string.
            var when_ = route.route.dateText
            val calendar = FriendsUi.parseDate(when_)
            if (calendar != null) {
                when_ = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.time)
            }
            if (!when_.isBlank()) {
                // The region is appended after the date with a space and is shown only when the
                // date is not blank.
                if (!source.isBlank()) {
                    when_ = "$when_ $source"
                }
                lines.add(when_)
            }
            var name = FriendsUi.describeTitle(this, route)
            // Label, distance or coordinates, and date are joined with " · " into one caption
            // line.
            val details = lines.joinToString(" · ")
            val onClick = { MomentOpener(this, route, 0).invoke(); Unit }
            fun px(value: Int): Int = dpToPx(value)

            val row = LinearLayout(this)
            row.orientation = LinearLayout.VERTICAL
            row.setPadding(px(12), px(8), px(12), px(8))
            row.minimumHeight = px(48)
            val titleView = TextView(this)
            TextViewCompat.setTextAppearance(titleView, R.style.ftui_body)
            titleView.text = name
            titleView.setTypeface(titleView.typeface, Typeface.BOLD)
            row.addView(titleView)
            if (!details.isBlank()) {
                val detailsView = TextView(this)
                TextViewCompat.setTextAppearance(detailsView, R.style.ftui_caption)
                detailsView.text = details
                row.addView(detailsView)
            }
            row.isClickable = true
            row.isFocusable = true
            val value = TypedValue()
            // Resolves the theme's selectable background so the row shows touch feedback.
            theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            row.setBackgroundResource(value.resourceId)
            row.setOnClickListener { onClick() }
            if (!details.isBlank()) {
                // The title and details are merged into the content description so a screen reader
                // announces the whole row at once.
                name = "$name. $details"
            }
            row.contentDescription = name
            mapListBox.addView(row)

            val divider = View(this)
            divider.setBackgroundColor(ContextCompat.getColor(this, R.color.ftui_divider))
            val dividerParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1))
            // A 1 dp divider, inset 18 dp from the start edge, follows every row, including the
            // last.
            dividerParams.marginStart = dpToPx(18)
            divider.layoutParams = dividerParams
            mapListBox.addView(divider)
        }
    }

    fun openCreateActivity(presetUserId: Int, presetName: String?) {
        // A null name is sent as an empty string, so the extra is always present.
        startActivity(Intent(this, PlaceMomentCreateActivity::class.java)
            .putExtra("preset_user_id", presetUserId)
            .putExtra("preset_name", presetName ?: ""))
    }

    /**
     * Guards async callbacks such as the friend load from touching views of an activity that is
     * finishing or destroyed.
     */
    /** Explains in a dialog how place moments are protected (end-to-end encrypted per person). */
    private fun showMomentCryptoInfo() {
        if (!isAlive) return
        com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
            .setTitle(R.string.place_moments_crypto_info_title)
            .setMessage(R.string.place_moments_crypto_info_body)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    val isAlive: Boolean
        get() = !isFinishing && !isDestroyed

    /**
     * Applies the current map-vs-list preference to the view's visibility.
     * Rebuilds the accessible list view whenever it becomes visible, so the
     * list always reflects the current `places` state.
     */
    fun applyMapListMode() {
        // Reads the flag directly from the "ft_map_list" shared preferences, defaulting to false
        // so the visual map shows first.
        val listModeEnabled = applicationContext
            .getSharedPreferences("ft_map_list", Context.MODE_PRIVATE)
            .getBoolean("list_mode", false)
        mapFrame.visibility = if (listModeEnabled) View.GONE else View.VISIBLE
        mapListBox.visibility = if (listModeEnabled) View.VISIBLE else View.GONE
        // The list is rebuilt only when it is shown, from whatever places holds at that moment.
        if (listModeEnabled) rebuildMapList()
    }

    /** A 48 dp circular map control button with a text glyph. */
    private fun createMapButton(
        glyph: String,
        contentDescriptionText: String,
        onClick: () -> Unit
    ): TextView {
        // Each button is a 48 dp square drawn as an oval, big enough to be an accessible touch
        // target.
        val side = dpToPx(48)
        return TextView(this).apply {
            text = glyph
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(0xFF0F172A.toInt())
            // The glyph alone is not readable aloud, so the passed description is what a screen
            // reader announces.
            contentDescription = contentDescriptionText
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xF2FFFFFF.toInt())
                setStroke(dpToPx(1), 0x33000000)
            }
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }
            // LinearLayout params fit the vertical controls column that holds these buttons; the 6
            // dp bottom margin spaces them apart.
            layoutParams = LinearLayout.LayoutParams(side, side).apply {
                bottomMargin = dpToPx(6)
            }
        }
    }
}
