/*
 * Builds and runs the screen that creates a place moment, edits one (edit_id), or adds a stop to
 * one (stop_of), all laid out in code. onCreate checks the session, reads the intent extras,
 * builds every view, then starts background loads of places, friends, and the moment being edited
 * or extended. While those loads or a save run, setSaving hides the save button and turns on the
 * back callback. Clicks, picker and permission results, and load results go to helper objects
 * built from this activity and a numeric code. The draft lives in the public fields, and the
 * update and rebuild methods redraw their views from it. The companion formats rounded
 * coordinates, maps a location mode to a segment index, and looks up the device location, blocking
 * for a while.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton

import app.core.Action
import app.core.ActionClickListener8
import app.core.ApiResponseHandler2
import app.core.BackPressedHandler
import app.core.CallbackRouter
import app.core.ClickRouter2
import app.core.BitmapLoader
import app.core.ContextTask
import ft.DialogHelper
import app.core.EditorActionListener
import app.core.FlowLayout2
import app.core.FriendEntry
import app.core.FriendsUi
import app.core.HeaderBar
import app.core.LinkTask
import app.core.LocationCapture
import app.core.LocationPermissions
import app.core.MapController
import app.core.MessageBanner
import app.core.PlaceCrypto
import app.core.PlaceMomentCallback
import app.core.PlaceMomentClickListener2
import app.core.PlaceMomentCreateActions
import app.core.PlaceMomentCreateHandler
import app.core.PlaceMomentResultCallback
import app.core.PlaceMoments
import app.core.PokeResponseListener
import app.core.RouteSummary
import app.core.SegmentedControl
import app.core.SessionManager
import app.core.Severity
import app.core.SynchronizedLazy
import app.core.Task2
import app.core.ThemedActivity
import app.core.UploadProgress
import app.core.UriPair
import app.core.ViewUtils
import me.velrator.ftui.FtuiNotice
import me.velrator.ftui.FtuiPill
import me.velrator.ftui.FtuiSectionHeader

import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Every view reference is lateinit and is assigned only in onCreate, so the update and rebuild
 * methods must not run before their views are built.
 */
class PlaceMomentCreateActivity : ThemedActivity() {

    // --- UI references --------------------------------------------------

    lateinit var topBar: HeaderBar
    lateinit var content: LinearLayout
    lateinit var readyNotice: FtuiNotice
    lateinit var photoStrip: LinearLayout
    lateinit var photoCount: TextView
    lateinit var exifNotice: FtuiNotice
    lateinit var titleField: EditText
    lateinit var descField: EditText
    lateinit var dateBtn: FtuiPill
    lateinit var timeBtn: FtuiPill
    /**
     * Shown only while a time is chosen; updateTimeLabel switches it on and off from timeText.
     */
    lateinit var timeClear: FtuiPill
    lateinit var map: MapController
    lateinit var pointLabel: TextView
    /**
     * Enabled only while a point is set, so the address action never runs without coordinates.
     */
    lateinit var reverseBtn: FtuiPill
    lateinit var searchField: EditText
    /**
     * Holds the current search status or results; onSearchQueryReady clears it before each query.
     */
    lateinit var geoBox: LinearLayout
    lateinit var noteField: EditText
    /**
     * Assigned only when the moment is not from a preset, so touching it in preset mode throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modeSeg: SegmentedControl
    lateinit var visibilitySeg: SegmentedControl
    /**
     * Holds one chip per person; rebuildPeople replaces all of them, and updatePeopleEnabled dims
     * and disables them.
     */
    lateinit var peopleFlow: FlowLayout2
    lateinit var peopleInfo: TextView
    /**
     * Hidden unless setSaving turns it on; onUploadProgress rewrites its bar and text per stage.
     */
    lateinit var progressBox: LinearLayout
    lateinit var progressBar: ProgressBar
    lateinit var progressText: TextView
    lateinit var saveBtn: MaterialButton

    // --- State ----------------------------------------------------------

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Read only through currentUserId, which casts its value to Number.
     */
    val userIdLazy = SynchronizedLazy(PlaceMomentCreateActions(this, 2))
    /**
     * Read only through userFromPresetValue, which casts its value to Boolean; it picks city mode
     * and hides the radius selector.
     */
    val fromPresetLazy = SynchronizedLazy(PlaceMomentCreateActions(this, 3))

    // edit_id: > 0 when editing an existing moment; 0 (default) for new moments.
    @JvmField var editId: Int = 0

    // stop_of: > 0 when adding a stop to an existing moment; 0 otherwise.
    @JvmField var stopId: Int = 0

    // stop_index: position of the stop being added; -1 when not given.
    @JvmField var stopIndex: Int = -1

    /**
     * When non-null, stored photos in the strip load their thumbnails using its route uuid; when
     * null, only photos with a local uri show an image.
     */
    @JvmField var uploader: RouteSummary? = null

    /**
     * Empty means no time of day is chosen: the time pill shows its default text and the clear
     * pill is hidden.
     */
    @JvmField var timeText: String = ""
    /**
     * Draft photos in display order. An entry with settings is a stored photo, and an entry with
     * only a uri is a newly picked local file.
     */
    @JvmField val photos = ArrayList<UriPair>()
    /** Ids of stored photos taken out of the draft (their settings' first value); a save deletes them on the server. */
    @JvmField val photoQueue = ArrayList<String>()
    @JvmField val photoReadiness = ArrayList<Any?>()
    /**
     * Holds the chosen date. onCreate sets its hour to 12 and keeps the current minutes and
     * seconds.
     */
    @JvmField val calendar: Calendar = Calendar.getInstance()

    /**
     * NaN means no point is chosen yet, and setLocation replaces both coordinates together.
     */
    @JvmField var lat: Double = Double.NaN
    @JvmField var lon: Double = Double.NaN
    /**
     * One of "exact", "area" or "city". It drives the map radius, the zoom, the coordinate digits
     * and the selected segment, and any other string is treated like "area".
     */
    @JvmField var locationMode: String = "area"
    /**
     * Either "people" or "private"; "private" dims and disables every person chip in
     * updatePeopleEnabled.
     */
    @JvmField var visibility: String = "people"
    @JvmField val selectedUserIds = LinkedHashSet<Int>()  // insertion-ordered
    /**
     * Display names for preselected ids, used by rebuildPeople when such an id is absent from the
     * loaded friend list.
     */
    @JvmField val presetNames = HashMap<Int, String>()
    /**
     * Last loaded friend list; rebuildPeople shows these in this order before any extra selected
     * ids.
     */
    @JvmField var people: List<FriendEntry> = emptyList()
    @JvmField var uploadFailed: Boolean = false
    /**
     * Set only by setSaving; mirrors the locked state of the save button and back callback.
     */
    @JvmField var isSaving: Boolean = false

    /**
     * Registered as a property initializer so it exists before the activity starts. Its limit of
     * 10 matches the cap at which rebuildPhotoStrip stops offering the add tile.
     */
    val pickPhotosLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { result -> PlaceMomentResultCallback(this, 0).onActivityResult(result) }
    val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result -> PlaceMomentResultCallback(this, 1).onActivityResult(result) }
    @JvmField var places: List<Any?> = emptyList()
    val mediaLocationLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result -> PlaceMomentResultCallback(this, 2).onActivityResult(result) }
    /**
     * Runtime permission that gives access to location metadata stored in picked media.
     */
    @JvmField val mediaLocationPermission: String = "android.permission.ACCESS_MEDIA_LOCATION"
    /**
     * Added to the back dispatcher in onCreate; setSaving enables it only while saving or loading,
     * so only then do back presses reach it.
     */
    val backCallback = BackPressedHandler(14, this)

    /**
     * Order matters: extras first, then the views, then preselection, and the async loads last, so
     * their callbacks find every view assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val authToken = SessionManager(this).authToken
        // With no token the activity finishes before any view exists, and the return keeps the
        // lateinit fields from being touched.
        if (authToken.isNullOrBlank()) {
            finish()
            return
        }

        // Missing extras fall back to 0 or -1, which read as a new moment, not a stop, and no stop
        // position.
        editId = intent.getIntExtra("edit_id", 0)
        stopId = intent.getIntExtra("stop_of", 0)
        stopIndex = intent.getIntExtra("stop_index", -1)
        if (isStopMoment) editId = 0  // a stop is never an edit-in-place replacement

        // Registered disabled in effect until setSaving(…, true) enables the callback.
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Preset moments always use city precision, and the mode selector further down is not
        // built for them.
        if (isFromPreset) locationMode = "city"

        // default time 12:00
        calendar.set(Calendar.HOUR_OF_DAY, 12)

        // --- Build UI programmatically ---
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@PlaceMomentCreateActivity, R.color.ftui_surface))
            fitsSystemWindows = true
        }

        // Title choice: a stop with a known index shows a 1-based number, so stop_index 0 shows 1.
        // A stop without one gets the generic stop title, an edit gets the edit title, and
        // anything else gets the create title.
        topBar = HeaderBar(this).apply {
            setBackAction(context.getString(R.string.cancel), PlaceMomentCreateActions(this@PlaceMomentCreateActivity, 5))
            setTitle(when {
                isStopMoment && stopIndex >= 0 -> getString(R.string.place_moment_add_stop_title_n, stopIndex + 1)
                isStopMoment -> getString(R.string.place_moment_add_stop_title)
                editId > 0 -> getString(R.string.place_moment_edit_title)
                else -> getString(R.string.place_moment_create_title)
            })
        }
        root.addView(topBar, LinearLayout.LayoutParams(-1, -2))

        // Content column that most sections are appended to; it is swapped out for a while around
        // the visibility section.
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(4), 0, dp(32))
        }
        // A height of 0 with weight 1 makes the scroller take all space under the header, and
        // isFillViewport stretches short content to that height.
        root.addView(ScrollView(this).apply {
            isFillViewport = true
            addView(content, FrameLayout.LayoutParams(-1, -2))
        }, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)

        // ===== Photos =====
        readyNotice = FtuiNotice(this).apply {
            tone = Severity.WARN
            this.visibility = View.GONE
        }
        // Warning notice, hidden at first; other code decides when to show it.
        content.addView(readyNotice, sectionParams(8, 4))

        content.addView(createSectionHeader(getString(R.string.place_moment_section_photos)))
        photoStrip = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(dp(16), 0, dp(8), 0)
        }
        content.addView(HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            addView(photoStrip)
        }, LinearLayout.LayoutParams(-1, -2))
        // Starts empty; rebuildPhotoStrip writes the count into it, so it must exist before the
        // first rebuild.
        photoCount = createSectionText("")
        content.addView(photoCount)
        content.addView(createSectionText(getString(R.string.place_moment_photo_privacy)))

        exifNotice = FtuiNotice(this).apply {
            tone = Severity.INFO
            setEmoji("\uD83D\uDCF7")
            this.visibility = View.GONE
        }
        content.addView(exifNotice, sectionParams(6, 4))
        // Called only after photoStrip and photoCount exist, since it writes both; with no photos
        // it shows just the add tile and a zero count.
        rebuildPhotoStrip()

        // ===== Content =====
        content.addView(createSectionHeader(getString(R.string.place_moment_section_content)))
        // Input limits: title 80 characters, description 1000, search 100, note 120, each applied
        // with a LengthFilter in createEditText.
        titleField = createEditText(80, getString(R.string.place_moment_title_hint), false)
        content.addView(titleField, sectionParams(0, 8))
        descField = createEditText(1000, getString(R.string.place_moment_desc_hint), true)
        content.addView(descField, sectionParams(0, 8))

        // Date picker (hidden for stops)
        val dateRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(dp(16), dp(4), dp(16), dp(4))
        }
        dateRow.addView(TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_Body)
            text = getString(R.string.place_moment_date_label)
            setPadding(0, 0, dp(12), 0)
        })
        dateBtn = FtuiPill(this).apply {
            pillStyle = 1
            pillSize = 2
            setOnClickListener(PlaceMomentClickListener2(this@PlaceMomentCreateActivity, 6))
        }
        dateRow.addView(dateBtn)
        content.addView(dateRow)
        // Fills the pill from calendar, which already holds today's date with the hour set to 12.
        updateDateLabel()
        // Stops take no own title or date, so both are hidden and only their contents stay
        // editable.
        if (isStopMoment) { titleField.visibility = View.GONE; dateRow.visibility = View.GONE }

        // Time picker row
        val timeRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(dp(16), dp(4), dp(16), dp(4))
        }
        timeRow.addView(TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_Body)
            text = getString(R.string.place_moment_time_label)
            setPadding(0, 0, dp(12), 0)
        })
        timeBtn = FtuiPill(this).apply {
            pillStyle = 1
            pillSize = 2
            setOnClickListener(PlaceMomentClickListener2(this@PlaceMomentCreateActivity, 7))
        }
        timeRow.addView(timeBtn)
        timeClear = FtuiPill(this).apply {
            text = "\u2715"
            contentDescription = getString(R.string.place_moment_time_clear)
            pillStyle = 2
            pillSize = 2
            setOnClickListener(PlaceMomentClickListener2(this@PlaceMomentCreateActivity, 0))
        }
        timeRow.addView(timeClear, LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(8) })
        content.addView(timeRow)
        // Runs after timeBtn and timeClear are assigned; with an empty timeText it shows the
        // default label and hides the clear pill.
        updateTimeLabel()

        // ===== Location =====
        content.addView(createSectionHeader(getString(R.string.place_moment_section_location)))
        val mapBox = FrameLayout(this)
        map = MapController(this).apply {
            interactive = true; setCornerRadiusDp(20f)
            onMapTap = PlaceMomentCallback(this@PlaceMomentCreateActivity, 0)
            contentDescription = getString(R.string.place_moment_map_desc)
        }
        mapBox.addView(map, FrameLayout.LayoutParams(-1, -1))
        mapBox.addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(createMapButton("+", getString(R.string.place_moment_zoom_in), PlaceMomentCreateActions(this@PlaceMomentCreateActivity, 0)))
            addView(createMapButton("\u2212", getString(R.string.place_moment_zoom_out), PlaceMomentCreateActions(this@PlaceMomentCreateActivity, 1)))
        }, FrameLayout.LayoutParams(-2, -2, android.view.Gravity.END or android.view.Gravity.TOP).apply { setMargins(0, dp(8), dp(8), 0) })
        // The map box is fixed at 240dp high inside full-width section margins; the zoom buttons
        // overlay its top-end corner.
        content.addView(mapBox, sectionParams(0, 4).apply { height = dp(240) })

        content.addView(createSectionText(getString(R.string.place_moment_location_instructions)))
        pointLabel = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_Body)
            text = getString(R.string.place_moment_no_point)
            setPadding(dp(16), dp(2), dp(16), dp(6))
        }
        content.addView(pointLabel)

        // Locate row
        val locateRow = FlowLayout2(this).apply { setPadding(dp(16), dp(2), dp(16), dp(4)) }
        locateRow.addView(FtuiPill(this).apply {
            text = getString(R.string.place_moment_locate)
            pillStyle = 1
            pillSize = 2
            setIconRes(R.drawable.ic_place_moment_locate)
            setOnClickListener(PlaceMomentClickListener2(this@PlaceMomentCreateActivity, 1))
        })
        reverseBtn = FtuiPill(this).apply {
            text = getString(R.string.place_moment_add_address)
            pillStyle = 2
            pillSize = 2
            // Starts disabled because lat is NaN; updateMapPoint enables it once a point exists.
            isEnabled = false
            setOnClickListener(PlaceMomentClickListener2(this@PlaceMomentCreateActivity, 2))
        }
        locateRow.addView(reverseBtn)
        content.addView(locateRow, LinearLayout.LayoutParams(-1, -2))

        // Search row
        val searchRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(dp(16), dp(6), dp(16), dp(2))
        }
        // The keyboard's search action goes to an EditorActionListener, in parallel with the
        // search pill below.
        searchField = createEditText(100, getString(R.string.place_moment_search_hint), false).apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener(EditorActionListener(12, this@PlaceMomentCreateActivity))
        }
        searchRow.addView(searchField, LinearLayout.LayoutParams(0, -2, 1f))
        searchRow.addView(FtuiPill(this).apply {
            text = getString(R.string.place_moment_search_btn)
            pillStyle = 0
            pillSize = 2
            setOnClickListener(PlaceMomentClickListener2(this@PlaceMomentCreateActivity, 4))
        }, LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(8) })
        content.addView(searchRow, LinearLayout.LayoutParams(-1, -2))

        geoBox = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(geoBox, LinearLayout.LayoutParams(-1, -2))

        content.addView(createSectionText(getString(R.string.place_moment_note_label)))
        noteField = createEditText(120, getString(R.string.place_moment_note_hint), false)
        content.addView(noteField, sectionParams(6, 4))

        // Location mode
        content.addView(createSectionHeader(getString(R.string.place_moment_radius)))
        // In preset mode a fixed explanation replaces the segmented control, and modeSeg stays
        // unassigned.
        if (isFromPreset) {
            content.addView(createSectionText(getString(R.string.place_moment_city_preset_radius)))
        } else {
            modeSeg = SegmentedControl(this).apply {
                buildSegments(listOf(
                    getString(R.string.place_moment_radius_exact_title),
                    getString(R.string.place_moment_radius_area_title),
                    getString(R.string.place_moment_radius_city_title),
                ), modeToIndex(locationMode),
                    listOf(
                        getString(R.string.place_moment_radius_exact_hint),
                        getString(R.string.place_moment_radius_area_hint),
                        getString(R.string.place_moment_radius_city_hint),
                    ))
                onSelectionChanged = PlaceMomentCreateHandler(this@PlaceMomentCreateActivity, 4)
            }
            content.addView(modeSeg, sectionParams(0, 4))
            content.addView(createSectionText(getString(R.string.place_moment_mode_help)))
        }

        // ===== Visibility =====
        val visContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            if (isStopMoment) this.visibility = View.GONE
        }
        content.addView(visContainer, LinearLayout.LayoutParams(-1, -2))
        // content is pointed at visContainer for a while, so the helpers below add into the
        // container that is hidden for stops. It must be restored before the notice, progress and
        // save views are added.
        val origContent = content
        content = visContainer

        content.addView(createSectionHeader(getString(R.string.place_moment_placed_by)))
        visibilitySeg = SegmentedControl(this).apply {
            buildSegments(listOf(
                getString(R.string.place_moment_vis_people),
                getString(R.string.place_moment_vis_private),
            ), 0, null)
            onSelectionChanged = PlaceMomentCreateHandler(this@PlaceMomentCreateActivity, 5)
        }
        content.addView(visibilitySeg, sectionParams(0, 6))

        peopleFlow = FlowLayout2(this).apply { setPadding(dp(16), dp(4), dp(16), dp(4)) }
        content.addView(peopleFlow, LinearLayout.LayoutParams(-1, -2))
        peopleInfo = createSectionText(getString(R.string.place_moment_loading_people))
        content.addView(peopleInfo)

        // Edits show a note about the people section; the notice is inside visContainer, so stops
        // never see it.
        if (editId > 0) {
            content.addView(createSectionText(getString(R.string.place_moment_people_frozen)))
        }

        // Restores the main column; later views would otherwise land in the hidden-for-stops
        // container.
        content = origContent
        content.addView(FtuiNotice(this).apply {
            tone = Severity.INFO
            setEmoji("\uD83D\uDD10")
            setText(getString(R.string.place_moment_local_note))
        }, sectionParams(16, 8))

        // ===== Progress =====
        progressBox = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            this.visibility = View.GONE
            setPadding(dp(16), dp(4), dp(16), dp(4))
        }
        // Starts indeterminate; only onUploadProgress switches it to a determinate percent.
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100; isIndeterminate = true
        }
        progressBox.addView(progressBar, LinearLayout.LayoutParams(-1, -2))
        progressText = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_Small)
            text = ""
            setTextColor(ContextCompat.getColor(this@PlaceMomentCreateActivity, R.color.ftui_on_surface_variant))
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        }
        progressBox.addView(progressText)
        content.addView(progressBox, LinearLayout.LayoutParams(-1, -2))

        // ===== Save =====
        saveBtn = MaterialButton(this, null, R.attr.materialButtonStyle).apply {
            text = getString(R.string.place_moment_save)
            setOnClickListener(PlaceMomentClickListener2(this@PlaceMomentCreateActivity, 5))
        }
        content.addView(saveBtn, sectionParams(8, 8))

        // Preseed
        val preselectedId = intent.getIntExtra("preset_user_id", 0)
        // Preselection applies only to new moments and never to the signed-in user's own id. A
        // blank preset_name is dropped, so rebuildPeople falls back to the id label.
        if (editId <= 0 && preselectedId > 0 && preselectedId != currentUserId()) {
            selectedUserIds.add(preselectedId)
            intent.getStringExtra("preset_name")?.takeIf { !it.isBlank() }?.let {
                presetNames[preselectedId] = it
            }
        }

        // Places load for every mode, including stops and edits.
        loadPlaces()

        // A stop loads only its parent moment, with no friend list. A new moment or an edit loads
        // friends, and an edit also loads the moment, with the screen locked until the load
        // completes.
        if (isStopMoment) {
            setSaving(getString(R.string.place_moment_loading_people), true)
            PlaceMoments.loadMomentAsync(this, stopId, PlaceMomentCallback(this, 1))
        } else {
            PlaceMoments.loadFriends(this, PlaceMomentCallback(this, 2))
            if (editId > 0) {
                setSaving(getString(R.string.place_moment_loading_people), true)
                PlaceMoments.loadMomentAsync(this, editId, PlaceMomentCallback(this, 3))
            }
        }
    }

    // ===== Load places =====

    fun loadPlaces() {
        // Runs a ContextTask on the application context in the background and hands its response
        // to handler code 1 through ApiResponseHandler2.
        val onLoaded = PlaceMomentCreateHandler(this, 1)
        PlaceMoments.runInBackground(ContextTask(applicationContext, 12), ApiResponseHandler2(20, onLoaded))
    }

    /**
     * Called from the search pill and the keyboard search action.
     */
    fun onSearchQueryReady() {
        val query = searchField.text?.toString()?.trim() ?: ""
        // Length is taken after trimming, so "  a  " counts as one character and only shows the
        // too-short banner.
        if (query.length < 2) {
            MessageBanner.show(this, getString(R.string.place_moment_search_too_short))
            return
        }
        // Old results are dropped and a searching line is shown before the background lookup
        // starts.
        geoBox.removeAllViews()
        geoBox.addView(createSectionText(getString(R.string.place_moment_searching)))
        PlaceMoments.runInBackground(LinkTask(this.applicationContext, query, 8), PlaceMomentCallback(this, 6))
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 5dp is 13.75 + 0.5 = 14.25, which gives 14px.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Shows a 1200 ms saving banner, then starts a new thread running a Task2 with the application
     * context.
     */
    fun showSavingToast() {
        MessageBanner.showWithDefaults(this, getString(R.string.place_moment_saving), null, 1200L, 4)
        val appContext = applicationContext
        Thread(Task2(this, appContext, 5)).start()
    }

    /**
     * Shared field factory. The hint doubles as the content description, the minimum height is
     * 48dp, and the multiline flag picks between a 3 to 8 line top-aligned box and a single line.
     */
    fun createEditText(maxLen: Int, hint: String, multiline: Boolean): EditText = EditText(this).apply {
        setHint(hint)
        minimumHeight = DialogHelper.dpToPxRounded(48, this@PlaceMomentCreateActivity)
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_Body)
        setHintTextColor(ContextCompat.getColor(this@PlaceMomentCreateActivity, R.color.ftui_on_surface_hint))
        background = ContextCompat.getDrawable(this@PlaceMomentCreateActivity, R.drawable.place_moment_field)
        setPadding(dp(14), dp(10), dp(14), dp(10))
        // Typed or pasted text beyond maxLen is cut off by the filter, not rejected afterwards.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen))
        contentDescription = hint
        if (multiline) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            minLines = 3; maxLines = 8; gravity = android.view.Gravity.TOP or android.view.Gravity.START
        } else {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            setSingleLine(true)
        }
    }

    /**
     * The signed-in user's id. The lazy value is read as a Number and narrowed to Int. (Not named
     * getUserId, which would override Context.getUserId.)
     */
    fun currentUserId(): Int = ((userIdLazy as Lazy<*>).value as Number).toInt()
    /**
     * True for any stop_of above zero; onCreate forces editId to 0 when it holds.
     */
    val isStopMoment: Boolean get() = stopId > 0
    /**
     * Read each time from fromPresetLazy through userFromPresetValue.
     */
    val isFromPreset: Boolean get() = userFromPresetValue()

    private fun userFromPresetValue(): Boolean = (fromPresetLazy as Lazy<*>).value as Boolean

    fun createSectionHeader(title: String): FtuiSectionHeader =
        FtuiSectionHeader(this).apply { setTitle(title) }

    /**
     * Full-width, wrap-height params with 16dp side margins and the given top and bottom margins
     * in dp.
     */
    fun sectionParams(top: Int, bottom: Int): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(-1, -2).apply {
            setMargins(dp(16), dp(top), dp(16), dp(bottom))
        }

    /**
     * Builds a 48dp round overlay button with a 6dp gap below it. A click goes through
     * ActionClickListener8 to the given action.
     */
    fun createMapButton(text: String, desc: String, action: Action): TextView =
        TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(0xFF0F172A.toInt())
            contentDescription = desc
            background = GradientDrawable().apply {
                setShape(GradientDrawable.OVAL)
                setColor(0xF2FFFFFF.toInt())
                setStroke(dp(1), 0x33000000)
            }
            isClickable = true; isFocusable = true
            setOnClickListener(ActionClickListener8(2, action))
            layoutParams = LinearLayout.LayoutParams(dp(48), dp(48)).apply { bottomMargin = dp(6) }
        }

    fun updateDateLabel() {
        // Shows only the date part of calendar, in the device locale's medium style; the time of
        // day is labelled separately.
        dateBtn.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.time)
        dateBtn.contentDescription = getString(R.string.place_moment_date_cd, dateBtn.text)
    }

    fun updatePeopleEnabled() {
        // Chips stay in place when private but become dimmed and unclickable, so the selection
        // survives switching back to people.
        val disabled = visibility == "private"
        peopleFlow.alpha = if (disabled) 0.4f else 1f
        for (i in 0 until peopleFlow.childCount) peopleFlow.getChildAt(i).isEnabled = !disabled
    }

    fun updateMapPoint() {
        // NaN latitude means no point is chosen. Longitude is not checked because setLocation always
        // sets both together.
        if (lat.isNaN()) {
            map.userLat = Double.NaN
            map.userLon = Double.NaN
            map.invalidate()
            pointLabel.text = getString(R.string.place_moment_no_point)
            reverseBtn.isEnabled = false
            return
        }
        // The drawn radius and the label both follow locationMode, so changing the mode alone
        // needs only another call here.
        map.showUserLocation(lat, lon, FriendsUi.precisionRadius(locationMode))
        val coordLabel = formatCoords(lat, lon, locationMode)
        pointLabel.text = getString(R.string.place_moment_point_label, coordLabel, FriendsUi.precisionLabel(this, locationMode))
        reverseBtn.isEnabled = true
    }

    fun updateTimeLabel() {
        // Returns silently if the time row is not built yet.
        if (!::timeBtn.isInitialized) return
        timeBtn.text = if (timeText.isEmpty()) getString(R.string.place_moment_time_default) else timeText
        timeBtn.contentDescription = "${getString(R.string.place_moment_time_label)}: ${timeBtn.text}"
        timeClear.visibility = if (timeText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun rebuildPeople() {
        // Rebuilds every chip from people and selectedUserIds; nothing is kept from the previous
        // chips.
        peopleFlow.removeAllViews()
        val seen = LinkedHashMap<Int, FriendEntry>()
        // Keyed by id, so a repeated id keeps its first position but takes the later entry's data.
        for (p in people) seen[p.id] = p
        // Selected ids missing from the friend list get placeholder entries with the preset name
        // or an empty name. They are listed after the friends, in selection order.
        for (id in selectedUserIds) {
            if (id !in seen) {
                val nickname = presetNames[id].orEmpty()
                seen[id] = FriendEntry(id, nickname, "", "friend", 0, "", true, false)
            }
        }

        for (person in seen.values) {
            val pid = person.id
            var label = person.name
            // Entries without a name are labelled by ViewUtils.prefixedId with "#".
            if (label.isBlank()) label = ViewUtils.prefixedId(pid, "#")
            val chip = FtuiPill(this).apply {
                pillStyle = 1
                pillSize = 2
                text = if (person.relation == "partner") "$label \u2764" else label
                // A chip is checkable when the person is selectable or already selected, so a
                // placeholder for a preset id can still be unchecked. Any other person gets a
                // dimmed chip whose click goes to ClickRouter2.
                if (person.selectable || pid in selectedUserIds) {
                    checkable = true
                    isChecked = pid in selectedUserIds
                    contentDescription = getString(R.string.place_moment_select_person_cd, label)
                    onCheckedChangeListener = CallbackRouter(
                        this@PlaceMomentCreateActivity, person, 22
                    )
                } else {
                    alpha = 0.5f
                    contentDescription = getString(R.string.place_moment_person_not_in_chain_cd, label)
                    setOnClickListener(
                        ClickRouter2(
                            this@PlaceMomentCreateActivity,
                            label,
                            15
                        )
                    )
                }
            }
            peopleFlow.addView(chip)
        }

        // The hint text depends on whether any chip was built, counting placeholders.
        peopleInfo.text = if (seen.isEmpty()) {
            getString(R.string.place_moment_no_people)
        } else {
            getString(R.string.place_moment_people_hint)
        }
        // Reapplies the private-mode dimming to the new chips, which start enabled.
        updatePeopleEnabled()
    }

    fun rebuildPhotoStrip() {
        photoStrip.removeAllViews()
        // Tiles are 88dp square. Local images are decoded at twice that pixel size and stored ones
        // at the tile size.
        val size = dp(88)
        var index = 0
        for (photo in photos) {
            // index is 1-based for the accessibility text, so the first of three photos reads as 1
            // of 3.
            index++
            val cell = FrameLayout(this)
            cell.background = DialogHelper.createCardBackground(this, 16, 0, 12)
            FriendsUi.clipRounded(cell, 14f)
            val image = ImageView(this)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.contentDescription = getString(R.string.place_moment_photo_cd, index, photos.size)
            cell.addView(image, FrameLayout.LayoutParams(-1, -1))
            val stored = photo.settings
            val uri = photo.uri
            val summary = uploader
            // Stored photos need both settings and an uploader; a local uri is the fallback, and
            // an entry with neither gets an empty tile.
            if (stored != null && summary != null) {
                BitmapLoader.displayThumbnail(image, summary.route.uuid, stored, size, null)
            } else if (uri != null) {
                image.tag = uri.toString()
                val callback = PokeResponseListener(image, uri, 19)
                val appContext = applicationContext
                // Decoding runs on the BitmapLoader executor, and the result is posted to the main
                // handler before it reaches the callback.
                BitmapLoader.executor.execute {
                    val bitmap = BitmapLoader.decodeSampled(appContext, uri, size * 2)
                    handler.post(Task2(callback, bitmap, 8))
                }
            }

            // Remove button: round scrim inset into the top-end corner of the tile
            val remove = TextView(this)
            remove.text = "\u2715"
            remove.gravity = Gravity.CENTER
            remove.setTextColor(remove.context.getColor(R.color.place_moment_remove_icon))
            remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            val circle = GradientDrawable()
            circle.setShape(GradientDrawable.OVAL)
            circle.setColor(0xB3000000.toInt())
            // The touch target is 48dp, but insets of 16dp start and bottom and 4dp top and end
            // shrink the visible circle to 28dp (48 - 16 - 4) in the top-end corner. The same
            // padding centers the glyph in that circle.
            remove.background = InsetDrawable(circle, dp(16), dp(4), dp(4), dp(16))
            remove.setPadding(dp(16), dp(4), dp(4), dp(16))
            remove.contentDescription = getString(R.string.place_moment_remove_photo_cd, index)
            remove.isClickable = true
            remove.isFocusable = true
            remove.setOnClickListener(ClickRouter2(this, photo, 16))
            cell.addView(
                remove,
                FrameLayout.LayoutParams(
                    DialogHelper.dpToPxRounded(48, this),
                    DialogHelper.dpToPxRounded(48, this),
                    Gravity.END or Gravity.TOP
                )
            )
            photoStrip.addView(cell, LinearLayout.LayoutParams(size, size).apply { marginEnd = dp(8) })
        }
        // The add tile appears only under 10 photos, the same limit as the picker, so a full draft
        // shows no way to add more.
        if (photos.size < 10) {
            val add = TextView(this)
            add.text = "+"
            add.gravity = Gravity.CENTER
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            add.setTextColor(ContextCompat.getColor(this, R.color.ftui_primary))
            add.background = DialogHelper.createCardBackground(this, 14, 0, 12)
            add.contentDescription = getString(R.string.place_moment_add_photo_cd)
            add.isClickable = true
            add.isFocusable = true
            add.setOnClickListener(PlaceMomentClickListener2(this, 3))
            photoStrip.addView(add, LinearLayout.LayoutParams(size, size))
        }
        // Shows the current count against the fixed maximum of 10.
        photoCount.text = getString(R.string.place_moment_photo_count, photos.size, 10)
    }

    fun setLocation(newLat: Double, newLon: Double, recenter: Boolean) {
        // Rejects NaN and points outside latitude ±85 or longitude ±180 without changing state.
        // For example, latitude 86.0 keeps the previous point.
        if (newLat.isNaN() || newLon.isNaN() || newLat < -85.0 || newLat > 85.0 || newLon < -180.0 || newLon > 180.0) {
            return
        }
        lat = newLat
        lon = newLon
        // Hides the photo location notice on every accepted point.
        exifNotice.visibility = View.GONE
        if (recenter) {
            // Zoom comes from the precision mode, so a city point is shown wider than an exact
            // one.
            map.centerOn(FriendsUi.precisionZoom(locationMode), newLat, newLon)
        }
        // Redraws the marker and label and enables the address button.
        updateMapPoint()
    }

    fun setSaving(message: String?, saving: Boolean) {
        isSaving = saving
        // The back callback is active exactly while saving, so back presses are handled by it and
        // not by the default finish.
        backCallback.isEnabled = saving
        saveBtn.isEnabled = !saving
        progressBox.visibility = if (saving) View.VISIBLE else View.GONE
        // Each call resets the bar to indeterminate and drops any percent shown by
        // onUploadProgress.
        progressBar.isIndeterminate = true
        // A null message clears the status text.
        progressText.text = message ?: ""
    }

    fun onUploadProgress(progress: UploadProgress) {
        val percent = progress.percent
        // Stage 0 is preparing and stage 1 is saving, both with an indeterminate bar. Any other
        // stage shows a percent and a 1-based file number: index 0, total 3 and percent 40 show
        // file 1 of 3 at 40.
        when (progress.stage) {
            0 -> {
                progressBar.isIndeterminate = true
                progressText.text = getString(R.string.place_moment_upload_preparing)
            }
            1 -> {
                progressBar.isIndeterminate = true
                progressText.text = getString(R.string.place_moment_upload_saving)
            }
            else -> {
                progressBar.isIndeterminate = false
                progressBar.progress = percent
                progressText.text = getString(R.string.place_moment_upload_progress, progress.index + 1, progress.total, percent)
            }
        }
    }

    /**
     * False once the activity is finishing or destroyed, so callers can skip view updates after
     * async work.
     */
    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    fun createSectionText(text: String): TextView = TextView(this).apply {
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_Small)
        this.text = text
        setTextColor(ContextCompat.getColor(this@PlaceMomentCreateActivity, R.color.ftui_on_surface_hint))
        setPadding(dp(16), dp(2), dp(16), dp(4))
    }

    companion object {

        @JvmStatic
        fun formatCoords(lat: Double, lon: Double, mode: String): String {
            // Digits per mode: exact 5, city 1, anything else including area 2. Each coordinate is
            // rounded by PlaceCrypto.roundCoordinate for the same mode before formatting.
            val digits = when (mode) {
                "exact" -> 5
                "city" -> 1
                else -> 2
            }
            // Builds a pattern like "%.2f, %.2f" for the area mode.
            val pattern = "%.${digits}f, %.${digits}f"
            // Locale.US keeps the decimal separator a period, so the ", " between the two numbers
            // stays clear in every locale.
            return String.format(
                Locale.US, pattern,
                PlaceCrypto.roundCoordinate(mode, lat), PlaceCrypto.roundCoordinate(mode, lon)
            )
        }

        /**
         * Maps to the segment order exact, area, city; null or unknown modes pick index 1, the
         * area segment.
         */
        @JvmStatic
        fun modeToIndex(mode: String?): Int = when (mode) {
            "exact" -> 0
            "city" -> 2
            else -> 1
        }

        @JvmStatic
        fun currentLocation(context: Context): Location? {
            // Returns null without permission, without a location service, or when no fresh or
            // recent fix is found.
            if (!LocationPermissions.isGranted(context)) return null
            val manager = context.getSystemService("location") as? LocationManager ?: return null
            // network is tried before gps, and the first enabled provider is used for the fresh
            // request; a provider whose check throws counts as disabled.
            val providers = arrayListOf("network", "gps")
            val provider = providers.firstOrNull {
                try {
                    manager.isProviderEnabled(it)
                } catch (e: Throwable) {
                    false
                }
            }
            // The fresh request runs only on API 30 and up, since getCurrentLocation exists only
            // there.
            if (provider != null && Build.VERSION.SDK_INT >= 30) {
                // Ask for a fresh fix, waiting at most 8 seconds
                val latch = CountDownLatch(1)
                val result = arrayOfNulls<Location>(1)
                val signal = CancellationSignal()
                var fresh: Location? = null
                try {
                    // The callback runs on the main executor and fills result[0] before counting
                    // down the latch.
                    manager.getCurrentLocation(
                        provider, signal, ContextCompat.getMainExecutor(context),
                        { location -> LocationCapture(result, latch, 1).accept(location) }
                    )
                    // Blocks the calling thread up to 8 seconds; on timeout or error fresh stays
                    // null.
                    latch.await(8L, TimeUnit.SECONDS)
                    fresh = result[0]
                } catch (e: Throwable) {
                }
                // A fresh fix returns at once. Otherwise the request is cancelled, ignoring
                // errors, and the cached fixes are tried.
                if (fresh != null) {
                    signal.cancel()
                    return fresh
                }
                // Cancels the pending request before the fallback, so a late result cannot arrive
                // after the method has returned.
                try {
                    signal.cancel()
                } catch (e: Throwable) {
                }
            }
            // Fall back to the newest cached fix that is at most five minutes old
            var best: Location? = null
            // Cached fixes are checked from network, gps and passive; a provider that throws is
            // skipped.
            for (name in providers + "passive") {
                try {
                    if (manager.isProviderEnabled(name)) {
                        val last = manager.getLastKnownLocation(name) ?: continue
                        val source = last.provider
                        // Keeps only fixes reported by gps, network or ft and at most 300000 ms
                        // old, by elapsed realtime; a fix 6 minutes (360000 ms) old is skipped.
                        if (source != "gps" && source != "network" && source != "ft" ||
                            (SystemClock.elapsedRealtimeNanos() - last.elapsedRealtimeNanos) / 1000000L > 300000L
                        ) {
                            continue
                        }
                        // Keeps the fix with the latest wall-clock time; on a tie the earlier
                        // provider's fix stays.
                        if (best != null && last.time <= best.time) continue
                        best = last
                    }
                } catch (e: Throwable) {
                }
            }
            // Null when no provider had an acceptable cached fix.
            return best
        }
    }
}
