/*
 * Shows a full-screen map either for a live-location share, selected by a positive share id in the
 * intent, or for one fixed point given by latitude and longitude extras. The activity finishes
 * when the map view is missing, or when point mode lacks either coordinate. onCreate wires the
 * views, the buttons and a row of transport-mode cells. onResume registers a power-save receiver,
 * optionally subscribes to the signal socket and starts the tick runnables; onPause undoes all of
 * this. refreshMapState is the central redraw: from the current payload it builds the status line,
 * warnings and hints, decides whether a route is shown and requested, smooths the position and
 * moves the map. updateInfoText mirrors that state as text in list mode, and buildMenu rebuilds
 * the options menu from scratch on each call.
 */
package me.velrator.friendstime

import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.core.AccessibilityRoleDelegate
import app.core.Action
import app.core.CallReceiver
import app.core.MapStylePrefs
import app.core.ModeEstimate
import app.core.MultiLambda
import app.core.PagedQuery
import app.core.PositionSmoother
import app.ui.MapSource
import app.core.TrackSegmentBuilder
import app.core.ButtonAction
import app.core.ActivityTracker
import app.core.AppHelpers3
import app.core.AppHelpers4
import app.core.AppUtils6
import app.core.DialogFactory
import app.core.DispatchClickListener
import app.core.GeoMath
import app.core.LiveLocationAction
import app.core.LiveLocationApi
import app.core.LiveLocationCallback2
import app.core.LiveLocationClickListener2
import app.core.LiveLocationManager
import app.core.LiveLocationMapCallback
import app.core.LiveLocationTicker
import app.core.LocationMapHelper as LocationSettingsHelper
import app.core.MapTileCache
import app.core.Pair2
import app.core.PlacesStore
import app.core.RouteLoader
import app.core.LocationState
import ft.ParserConfig as ShareStatusTexts
import app.core.SwitchClickListener
import app.core.SynchronizedLazy
import app.core.ThemedActivity
import app.core.Typefaces
import app.core.UiActionTask
import app.core.ZoomClickListener
import java.util.Locale

// Vollbild-Karte für einen geteilten Live-Standort (Share-ID) oder einen einzelnen Punkt.
class LiveLocationMapActivity : ThemedActivity() {

    /**
     * Route result read in refreshMapState through its headers, keyed by transport mode. While the
     * same route is shown and no error status is set, a non-null value counts as settled and
     * blocks a new request. refreshMapState resets it to null once no route position exists.
     */
    @JvmField var routeData: PagedQuery? = null
    /**
     * Within this class it is only set to true, when a route request starts. While routeStatus is
     * empty it also selects the "computing" text.
     */
    @JvmField var fetchDone = false
    /**
     * Wall-clock time in ms of the last route request. It drives the 20 s request spacing and the
     * 60 s wait after an error. Its initial 0 lets the first check pass at once.
     */
    @JvmField var fetchStart = 0L
    /**
     * Row of transport-mode cells. It is created in onCreate only when the content root's first
     * child is a FrameLayout, and it is visible only while refreshMapState has a route position.
     */
    var routeInfoLayout: LinearLayout? = null
    /**
     * True while signalListener is registered. It keeps onResume from registering twice and
     * onPause from unregistering something that was never added.
     */
    var locationSubscribed = false
    /**
     * Registered in onResume and nulled in onPause, so each resume/pause cycle gets its own
     * receiver.
     */
    var powerSaveReceiver: CallReceiver? = null
    /**
     * Read from the intent. A value above 0 selects share mode; 0 or below selects single-point
     * mode.
     */
    @JvmField var shareId = 0
    /**
     * True only between onResume and onPause.
     */
    var resumedOnce = false
    /**
     * Latest share state. refreshMapState does nothing while it is null, and
     * onRequestPermissionsResult only refreshes when it is set.
     */
    @JvmField var payload: LocationState? = null
    /**
     * Set before the fetch call, so startLocationService issues at most one request per activity.
     */
    @JvmField var locationStarted: Boolean = false
    @JvmField var mapView: FtMapView? = null
    @JvmField var statusText: TextView? = null
    var infoText: TextView? = null
    var followButton: View? = null
    /**
     * Marker image, used by updateMarkerImage only in share mode and only while the avatar_marker
     * preference is on.
     */
    @JvmField var shareAvatar: Bitmap? = null
    // Set once the owner's avatar was requested, so it is loaded at most once per activity.
    @JvmField var avatarRequested = false
    var powerSaving = false
    /**
     * Passed unchanged to fetchLiveLocation together with shareId.
     */
    @JvmField var timestamp = 0L
    /**
     * Main-looper handler for the tick runnables. onPause and onDestroy clear all of its pending
     * callbacks and messages.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Target of point mode. NaN means the extra was missing, and onCreate then finishes point
     * mode.
     */
    @JvmField var targetLat = Double.NaN
    @JvmField var targetLng = Double.NaN
    /**
     * Map style preferences, created on the first getSettings call and reused after that.
     */
    val settingsLazy = SynchronizedLazy(Action { MapStylePrefs(this) })
    /**
     * Cleared together with the trail samples and the map fade points whenever the share is no
     * longer active.
     */
    @JvmField val trailBuffer = ArrayList<Any?>()
    val trailHistory = TrackSegmentBuilder()
    /**
     * Filter state that persists between refreshes: origin, a value and variance per axis, the
     * last fix time and the last projected raw point.
     */
    val smoother = PositionSmoother()
    /**
     * Key of the last fix fed to the smoother, built as "time/lat/lng". A repeated key skips
     * filtering and reuses the smoothed point.
     */
    @JvmField var lastKey = ""
    /**
     * Last smoother output. NaN forces the filter to run even when the key is unchanged.
     */
    var smoothedLat = Double.NaN
    var smoothedLng = Double.NaN
    /**
     * Store read in buildMenu for trailWindowMinutes.
     */
    @JvmField val prefsLazy = SynchronizedLazy(Action { PlacesStore(this) })
    /**
     * Empty means no route error. "no_route" selects the no-road text, and any other non-empty
     * value selects the fallback text. If the route is unchanged and no result exists, a non-empty
     * value draws a straight line instead.
     */
    @JvmField var routeStatus = ""
    /**
     * Endpoints of the last requested route, used to tell whether the current route is the same
     * one. A NaN origin means that no request is remembered.
     */
    @JvmField var routeOriginLat = Double.NaN
    var routeOriginLng = Double.NaN
    var routeTargetLat = Double.NaN
    var routeTargetLng = Double.NaN
    /**
     * Transport mode used for route requests and shown in the mode row. onCreate restores it from
     * preferences.
     */
    @JvmField var routeMode = "car"
    /**
     * Maps each transport mode to its cell, so updateModeHighlights can restyle every cell.
     */
    val routeModes = HashMap<String, TextView>()
    /**
     * Run synchronously on every resume in share mode, after any pending instance has been
     * removed.
     */
    val mapTickRunnable = LiveLocationTicker(this, 1)
    /**
     * Target of signalListener: each signal-socket signal is passed to it.
     */
    val locationUpdateCallback = LiveLocationCallback2(this, 0)
    /** The signal-socket listener: hands each signal to locationUpdateCallback; one instance, so it can be removed again. */
    val signalListener: (SignalSocket.Signal) -> Unit = { signal -> locationUpdateCallback.invoke(signal) }
    /**
     * Last hint that refreshMapState handled. A hint is announced to accessibility services only
     * when it differs from this value.
     */
    var lastScrollHint = ""
    /**
     * Posted 1 s after each resume in share mode.
     */
    val locationServiceTickRunnable = LiveLocationTicker(this, 0)

    /**
     * One-shot request for the live location of shareId at timestamp. The flag is set before the
     * call, so a second call during or after the request returns immediately. Results go to a
     * separate LiveLocationCallback2 instance created with 1.
     */
    fun startLocationService() {
        if (locationStarted) return
        locationStarted = true
        LiveLocationApi.INSTANCE.fetchLiveLocation(
            applicationContext,
            shareId,
            timestamp,
            LiveLocationCallback2(this, 1)
        )
    }

    /**
     * Forces settingsLazy through Kotlin's Lazy interface and casts the value, so the preferences
     * object is created on first use.
     */
    fun getSettings(): MapStylePrefs {
        return (settingsLazy as Lazy<*>).value as MapStylePrefs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_live_location_map)

        // A missing extra or a missing intent gives share id 0, which means point mode. The
        // coordinates fall back to NaN in the same way.
        shareId = this.intent?.getIntExtra("ft_llm_share_id", 0) ?: 0
        targetLat = this.intent?.getDoubleExtra("ft_llm_lat", Double.NaN) ?: Double.NaN
        targetLng = this.intent?.getDoubleExtra("ft_llm_lng", Double.NaN) ?: Double.NaN
        // Trimmed, so a label of only spaces counts as empty and point mode replaces it with the
        // default point title.
        var label = (this.intent?.getStringExtra("ft_llm_label") ?: "").trim()

        val map: FtMapView? = findViewById(R.id.llmMap)
        mapView = map
        statusText = findViewById(R.id.llmStatus)
        val title: TextView? = findViewById(R.id.llmTitle)
        val header: View? = findViewById(R.id.llmHeader)
        val back: View? = findViewById(R.id.llmBack)
        val zoomIn: TextView? = findViewById(R.id.llmZoomIn)
        val zoomOut: TextView? = findViewById(R.id.llmZoomOut)
        val follow: View? = findViewById(R.id.llmFollow)
        val menu: TextView? = findViewById(R.id.llmMenu)
        val infoButton: View? = findViewById(R.id.llmInfoButton)
        followButton = follow

        // Styling sizes scale with screen density. For example, at density 3.0 the header and info
        // panel get a 42 px corner radius, and the menu and the round buttons get 66 px. Null
        // views are skipped.
        run {
            val r = resources.displayMetrics.density
            header?.setBackground(makeRoundedBackground(14f * r))
            menu?.setBackground(makeRoundedBackground(22f * r))
            for (b in arrayOf(zoomIn, zoomOut, follow)) b?.setBackground(makeRoundedBackground(22f * r))
            val info: TextView? = findViewById(R.id.llmInfo)
            infoText = info
            info?.setBackground(makeRoundedBackground(14f * r))
            infoText?.setTextColor(-15788246)
            title?.setTextColor(-15788246)
            statusText?.setTextColor(-12102295)
            menu?.setTextColor(-15788246)
            zoomIn?.setTextColor(-15788246)
            zoomIn?.setText("+")
            zoomOut?.setTextColor(-15788246)
            zoomOut?.setText("\u2212")
            for (b in arrayOf(zoomIn, zoomOut, follow, findViewById<View>(R.id.llmBack))) {
                if (b == null) continue
                ViewCompat.setAccessibilityDelegate(b, AccessibilityRoleDelegate(2))
            }
            (back as? ImageView)?.setColorFilter(-15788246)
            (infoButton as? ImageView)?.setColorFilter(-15788246)
            (follow as? ImageView)?.setColorFilter(ContextCompat.getColor(this, R.color.ft_accent_500))
        }

        // Every step after this one needs the map, so without it the activity ends. The styling
        // above has already run by then.
        if (map == null) { finish(); return }
        map.setInteractive(true)
        // Panning away suspends following, which the follow button shows.
        map.setOnUserMoved(Action { updateFollowButtonAlpha() })

        // The back, menu and info buttons share one listener class, told apart by the 0, 1 and 2
        // arguments.
        back?.setOnClickListener(LiveLocationClickListener2(this, 0))
        zoomIn?.setOnClickListener(ZoomClickListener(map, 0))
        zoomOut?.setOnClickListener(ZoomClickListener(map, 1))
        follow?.contentDescription = this.getString(R.string.live_location_follow)
        follow?.setOnClickListener(DispatchClickListener(this, map, 7))
        menu?.setOnClickListener(LiveLocationClickListener2(this, 1))
        infoButton?.setOnClickListener(LiveLocationClickListener2(this, 2))

        // The stored mode is kept only if RouteLoader.transportModes contains it. A missing or
        // unknown value becomes "car", so after onCreate routeMode is a listed mode or "car".
        routeMode = this.getSharedPreferences("ft_live_location", 0).getString("route_mode", null)
            ?.takeIf { it in RouteLoader.transportModes } ?: "car"
        // The mode row is laid over the first child of the content view, but only when that child
        // is a FrameLayout. Otherwise no row exists, routeModes stays empty and
        // updateModeHighlights changes nothing.
        val routeRoot = this.findViewById<FrameLayout>(android.R.id.content)
            ?.getChildAt(0) as? FrameLayout
        if (routeRoot != null) {
            val density = resources.displayMetrics.density
            val layout = LinearLayout(this)
            layout.orientation = LinearLayout.HORIZONTAL
            layout.visibility = View.GONE
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = android.view.Gravity.END or android.view.Gravity.TOP
            // Positioned 84 dp from the top and 10 dp from the end. At density 2.0 that is 168 px
            // and 20 px.
            params.topMargin = (84f * density).toInt(); params.rightMargin = (10f * density).toInt()
            layout.setLayoutParams(params)
            for (mode in RouteLoader.transportModes) {
                val cell = TextView(this)
                cell.setText(modeEmoji(mode))
                // "bike", "foot" and "train" each get their own description string; every other
                // mode gets the else branch.
                cell.setContentDescription(when (mode) { "bike" -> this.getString(R.string.marketplace_type_offer); "foot" -> this.getString(R.string.marketplace_mode_foot); "train" -> this.getString(R.string.marketplace_mode_train); else -> this.getString(R.string.marketplace_type_request) })
                cell.setTextSize(18f)
                cell.setGravity(android.view.Gravity.CENTER)
                cell.setMinWidth((40f * density).toInt()); cell.setMinHeight((36f * density).toInt())
                val pad = (8f * density).toInt()
                cell.setPadding(pad, 0, pad, 0)
                val cp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                cp.marginStart = (6f * density).toInt()
                cell.setLayoutParams(cp)
                // Each cell's click listener carries its own mode string with dispatch code 6.
                cell.setOnClickListener(DispatchClickListener(this, mode, 6))
                routeModes[mode] = cell
                layout.addView(cell)
            }
            routeRoot.addView(layout)
            routeInfoLayout = layout
            // Marks the mode restored from preferences before the first refresh.
            updateModeHighlights()
        }

        map.setStyle(getSettings().mapStyle)

        // Share mode only prepares the view: accuracy circle and following come from preferences,
        // both defaulting to true. The position appears later through refreshMapState.
        if (shareId > 0) {
            title?.setText(this.getString(R.string.live_location_title))
            statusText?.setText(this.getString(R.string.live_location_status_loading))
            map.setShowAccuracy(getSettings().prefs.getBoolean("accuracy_circle", true))
            map.setFollowPoint(getSettings().prefs.getBoolean("follow", true))
            map.setZoom(16)
        } else {
            // Point mode needs both coordinates. Without them the activity finishes before any map
            // movement.
            if (targetLat.isNaN() || targetLng.isNaN()) { finish(); return }
            if (title != null) {
                if (label.length <= 0) label = this.getString(R.string.map_live_point)
                title.setText(label)
            }
            // Locale.US keeps a decimal point whatever the device locale. Five decimals round, for
            // example, 48.1371234 to "48.13712".
            statusText?.setText(String.format(Locale.US, "%.5f, %.5f", targetLat, targetLng))
            map.setZoom(16)
            // Moves the map to the point with accuracy 0 and no share id.
            map.animateTo(targetLat, targetLng, 0f, null)
            // The background button stays hidden until the tile sources are known.
            infoButton?.visibility = View.GONE
            // Once the map sources are known, the background choice is offered when there is more
            // than one.
            MapTileCache.requestLiveLocation(applicationContext, Action {
                // The callback can arrive after the activity has closed, so it first checks
                // isFinishing and isDestroyed. It shows the button only when more than one tile
                // source exists.
                if (!isFinishing && !isDestroyed && MapTileCache.tileSources.size > 1) infoButton?.visibility = View.VISIBLE
            })
        }

        // Sets the initial follow-button alpha and the list-mode text for both modes.
        updateFollowButtonAlpha()
        updateInfoText()
    }

    /**
     * Builds a new rounded panel background on each call. The stroke width is the density
     * truncated to an int, with at least 1 px. For example, density 2.75 gives 2 px, and density
     * 0.75 truncates to 0 and becomes 1 px.
     */
    fun makeRoundedBackground(radiusPx: Float): GradientDrawable {
        val d = GradientDrawable()
        d.setCornerRadius(radiusPx)
        d.setColor(-218103809)
        val d1 = resources.displayMetrics.density.toInt()
        d.setStroke(if (d1 < 1) 1 else d1, 0x1F000000)
        return d
    }

    /**
     * Gives every mode cell a fresh background. Only the cell equal to routeMode gets the selected
     * fill and a stroke 2 dp wide.
     */
    fun updateModeHighlights() {
        val density = resources.displayMetrics.density
        for ((key, value) in routeModes) {
            val selected = key == routeMode
            val d = GradientDrawable()
            d.setCornerRadius(18f * density)
            d.setColor(if (selected) -14494738 else -335544321)
            if (selected) d.setStroke((2f * density).toInt(), 1931662318)
            value.setBackground(d)
        }
    }

    /**
     * Builds a menu row whose color and on/off subtitle both follow isOn. The trailing 8 is passed
     * through to DialogFactory.menuRow.
     */
    fun buildToggleRow(iconRes: Int, titleRes: Int, isOn: Boolean, action: Action): LinearLayout {
        return DialogFactory.menuRow(
            this,
            iconRes,
            this.getString(titleRes),
            if (isOn) -14494738 else -7620924,
            this.getString(if (isOn) R.string.common_on else R.string.common_off),
            action,
            8
        )
    }

    /**
     * Dims the button to 0.55 only when following is enabled and the user has moved the map;
     * otherwise full alpha. It does nothing before onCreate has set followButton.
     */
    fun updateFollowButtonAlpha() {
        val button = followButton ?: return
        val map = mapView
        button.alpha = if (map != null && map.followEnabled && map.userMoved) 0.55f else 1.0f
    }

    override fun onResume() {
        super.onResume()
        // Asks the manager for an update on every resume.
        LiveLocationManager.postUpdate()
        resumedOnce = true
        // The null check keeps one registration per resume cycle. The receiver is not exported,
        // and any registration failure is swallowed, leaving the activity without power-save
        // updates.
        try {
            if (powerSaveReceiver == null) {
                val receiver = CallReceiver(this, 0)
                powerSaveReceiver = receiver
                ContextCompat.registerReceiver(
                    this, receiver,
                    IntentFilter("android.os.action.POWER_SAVE_MODE_CHANGED"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        } catch (error: Throwable) {
        }
        if (shareId > 0) {
            try {
                // Subscribes only when the app_config flag use_signal_ws is true and no
                // subscription exists. The flag is set after both calls succeed, so a failure
                // leaves it false and the next resume tries again.
                if (!locationSubscribed && getSharedPreferences("app_config", 0).getBoolean("use_signal_ws", false)) {
                    SignalSocket.start(this)
                    SignalSocket.beiSignal(signalListener)
                    locationSubscribed = true
                }
            } catch (error: Throwable) {
            }
            // Removing both runnables first leaves at most one pending instance of each, even
            // after repeated resumes.
            handler.removeCallbacks(mapTickRunnable)
            handler.removeCallbacks(locationServiceTickRunnable)
            mapTickRunnable.run()
            handler.postDelayed(locationServiceTickRunnable, 1000L)
        }
    }

    override fun onPause() {
        try {
            // Unregisters the receiver. A failure is ignored, and the field is nulled in any case
            // so the next onResume registers a new receiver.
            val receiver = powerSaveReceiver
            if (receiver != null) this.unregisterReceiver(receiver)
        } catch (error: Throwable) {
        }
        powerSaveReceiver = null
        if (locationSubscribed) {
            locationSubscribed = false
            // Removes the same listener instance that onResume added. Errors are ignored, because
            // the subscription flag is already cleared.
            try { SignalSocket.signalAbmelden(signalListener) } catch (e: Throwable) {}
        }
        resumedOnce = false
        // Drops every pending tick, so no refresh runs while the activity is paused.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        // Detaches the map's user-moved callback, so the map no longer calls back into a destroyed
        // activity.
        mapView?.setOnUserMoved(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 7412 triggers the manager update, plus a redraw when a payload already
        // exists.
        if (requestCode == 7412) {
            LiveLocationManager.postUpdate()
            if (payload != null) refreshMapState()
        }
    }

    /**
     * Uses the avatar as marker only in share mode with the avatar_marker preference on; otherwise
     * it clears the image. The marker mode is shown only with a fix and an ETA from 0 to 180 s.
     * For example, an ETA of 200 s or -1 gives an empty mode.
     */
    fun updateMarkerImage() {
        mapView?.setMarkerImage(if (shareId > 0 && getSettings().prefs.getBoolean("avatar_marker", true)) shareAvatar else null)
        val s = payload
        val active = if (s != null && s.hasFix) {
            val eta = s.computeEtaSeconds(SystemClock.elapsedRealtime())
            eta in 0L..180L
        } else false
        // active is true only when s is non-null, so the non-null assertion is reached only in
        // that case.
        mapView?.setMarkerMode(if (active) s!!.mode else "")
    }

    fun refreshMapState() {
        val s = payload ?: return
        val map = mapView ?: return
        // A status code is computed only for the sender of an active share. For coarse shares only
        // codes 5 to 8 survive. For example, coarse with code 4 becomes 0, while code 6 stays 6.
        val statusCode =
            if (s.isSender && s.active) {
                val code = LocationSettingsHelper.getLocationStatus(this)
                if (s.coarse && code != 5 && code != 6 &&
                    code != 7 && code != 8
                ) 0
                else code
            } else 0
        val warn = findViewById<TextView>(R.id.llmWarning)
        if (warn != null) {
            // The banner is visible only for a non-zero code. Codes 7 and 8 share the battery
            // text, and any code not listed falls back to the generic error string.
            warn.visibility = if (statusCode != 0) View.VISIBLE else View.GONE
            if (statusCode != 0) {
                warn.setText(
                    when (statusCode) {
                        4 -> R.string.live_location_status_gps_off
                        3 -> R.string.live_location_status_permission
                        6 -> R.string.live_location_status_no_fix
                        7, 8 -> R.string.live_location_status_battery
                        else -> R.string.live_location_status_error
                    }
                )
            }
            // The click listener is replaced on every refresh, so it always holds the current code
            // and payload.
            warn.setOnClickListener(SwitchClickListener(statusCode, this, s, 6))
        }
        val nowMs = SystemClock.elapsedRealtime()
        // describeStatus returns a pair. When the second element is non-null it is joined to the
        // first with " · ".
        val desc = ShareStatusTexts.describeStatus(this, s, nowMs)
        var status = desc.first as String
        val detail = desc.second as String?
        if (detail != null) status = "$status · $detail"
        // The speed label appears only with a fix, while not paused and while the ETA is between 0
        // and 180 s.
        val speed = if (s.hasFix && !s.paused) {
            val etaSec = s.computeEtaSeconds(nowMs)
            if (etaSec in 0L..180L) ShareStatusTexts.transportLabel(this, s.speedKmh, s.mode) else ""
        } else ""
        // Active means the share is flagged active and either has no expiry (expiresTs of 0 or
        // less) or has remaining seconds left. For example, expiresTs 0 makes only the active flag
        // count.
        val shareActive = s.active && (s.expiresTs <= 0L || s.computeRemainingSeconds(nowMs) > 0L)
        // Appended at the very end of the status line; the watching flag picks which of two
        // strings is used.
        val etaText = if (shareActive)
            " · " + getString(if (s.watching) R.string.live_location_status_watching else R.string.live_location_type_car) else ""
        // An arrival takes precedence over the ETA, and a negative etaSec adds nothing.
        var etaTail = if (shareActive && s.hasFix) {
            if (s.arrived)
                " · ✅ " + getString(R.string.live_location_status_arrived)
            else {
                val sec = s.etaSec
                if (sec >= 0L) " · " + getString(R.string.live_location_eta_value, AppHelpers3.formatDuration(sec)) else ""
            }
        } else ""
        // The SOS prefix needs an active share with a fix and the sos flag.
        val sosTail = if (shareActive && s.hasFix && s.sos) "🆘 " + getString(R.string.live_location_sos) + " · " else ""

        // Start, Ziel des Senders bzw. des eigenen Empfänger-Shares
        val routePos: DoubleArray? = if (shareActive && s.hasFix && !s.coarse) {
            // The array order is start latitude, start longitude, target latitude, target
            // longitude. The payload's own destination is used while both of its coordinates are
            // set and the sender has not arrived.
            if (!s.dstLat.isNaN() && !s.dstLng.isNaN() && !s.arrived) {
                doubleArrayOf(s.lat, s.lng, s.dstLat, s.dstLng)
            } else {
                // Otherwise the single outgoing share's target becomes the end. This needs a share
                // id above 0, a callback with valid coordinates that is not finished, and a recent
                // fix.
                val sId = LiveLocationManager.getSingleShareId()
                val cb = if (sId > 0) LiveLocationManager.getCallback(sId) else null
                val pos = LiveLocationManager.getRecentFix()
                if (cb != null && cb.hasValidCoordinates() && !cb.finished && pos != null)
                    // The own recent fix is the start, the return share's target the end.
                    doubleArrayOf(pos.lat, pos.lng, cb.latitude, cb.longitude)
                else null
            }
        } else null

        val routeBox = routeInfoLayout
        if (routePos != null) {
            routeBox?.visibility = View.VISIBLE
            val routeMap = mapView
            if (routeMap != null) {
                // The map receives the route target and redraws, even before any route result
                // arrives.
                routeMap.targetLat = routePos[2]
                routeMap.targetLng = routePos[3]
                routeMap.invalidate()
                val rd = routeData
                val nowRt = System.currentTimeMillis()

                // Gleiche Strecke wie beim letzten Abruf: Start < 50 m verschoben, Ziel unverändert.
                val sameRoute = !routeOriginLat.isNaN() && GeoMath.haversine(
                    routeOriginLat,
                    routeOriginLng,
                    routePos[0],
                    routePos[1]
                ) < 50.0 && routeTargetLat == routePos[2] && routeTargetLng == routePos[3]
                // Different route: nothing counts as pending. Same route with no error: a present
                // result counts as settled. Same route with an error status: a new request waits
                // until 60 s after fetchStart.
                val isFetching = if (sameRoute) {
                    if (routeStatus.isEmpty()) rd != null
                    else nowRt - fetchStart < 60000L
                } else false

                // For an unchanged route that ended with an error and has no result, a straight
                // two-point line from start to target is drawn instead of a road route.
                if (rd == null && routeStatus.isNotEmpty() && sameRoute) {
                    routeMap.setProjectedTrail(listOf(doubleArrayOf(routePos[0], routePos[1]), doubleArrayOf(routePos[2], routePos[3])), true)
                }

                // Neue Route höchstens alle 20 s anfragen.
                if (!fetchDone && !isFetching && (nowRt - fetchStart) >= 20000L) {
                    // Flags and endpoints are stored before the asynchronous request, so the next
                    // refresh treats it as pending and compares against these endpoints. With
                    // fetchStart 100000 and a current time of 115000, the 15000 ms gap is below
                    // 20000 and no request starts.
                    fetchDone = true
                    fetchStart = nowRt
                    routeOriginLat = routePos[0]
                    routeOriginLng = routePos[1]
                    routeTargetLat = routePos[2]
                    routeTargetLng = routePos[3]

                    // The requested mode and the endpoints are handed to the callback object
                    // together with the activity.
                    val mode = routeMode
                    RouteLoader.fetchRoute(
                        applicationContext, routePos[0], routePos[1], routePos[2], routePos[3], null, mode, false,
                        MultiLambda(this, mode, routePos, 13)
                    )
                }
            }
            // Route text priority: an estimate for the current mode; otherwise "computing" while a
            // request has started without an error; otherwise the straight distance with its
            // reason; otherwise nothing.
            val em = modeEmoji(routeMode)
            val result = routeData
            // The result's headers are looked up by the current mode, so switching modes can yield
            // null until a result for that mode exists.
            val modeInfo = if (result != null) result.headers.get(routeMode) as ModeEstimate? else null
            val routeTxt = if (modeInfo != null && modeInfo.durationSeconds >= 0) {
                // Estimated durations get the approximate-time suffix in parentheses.
                val unit = if (modeInfo.estimate) " (" + getString(R.string.encounter_duration_approx) + ")" else ""
                val dur = AppHelpers3.formatDuration(modeInfo.durationSeconds.toLong())
                val dist = AppHelpers4.formatDistance(modeInfo.distanceMeters.toDouble())
                " · $em $dur · $dist$unit"
            } else if (fetchDone && routeStatus.isEmpty()) {
                " · $em " + getString(R.string.live_location_route_computing)
            } else if (routeStatus.isNotEmpty() && !routeOriginLat.isNaN()) {
                // Straight-line haversine distance between the stored origin and target, used when
                // routing ended with an error.
                val fb = AppHelpers4.formatDistance(GeoMath.haversine(routeOriginLat, routeOriginLng, routeTargetLat, routeTargetLng))
                val reason = getString(if (routeStatus == "no_route") R.string.live_location_route_no_road else R.string.live_location_route_fallback)
                " · $em $fb $reason"
            } else ""
            // The route text follows the ETA or arrival text inside the same tail.
            etaTail += routeTxt
        } else {
            // Without a route position the row hides. Result, status and origin are reset only if
            // one of them is set; the projected trail and the map target are cleared each time.
            routeBox?.visibility = View.GONE
            if (routeData != null || routeStatus.isNotEmpty()) {
                routeData = null
                routeStatus = ""
                routeOriginLat = Double.NaN
            }
            mapView?.let {
                it.projectedTrail.clear()
                it.targetLat = Double.NaN
                it.targetLng = Double.NaN
                it.invalidate()
            }
        }

        // Order of the line: SOS prefix, speed joined with " · " before the status, ETA/route
        // tail, then the watching text.
        statusText?.text = sosTail + (if (speed.isNotEmpty()) "$speed · $status" else status) + etaTail + etaText

        // Hints only for viewers of an active, unpaused share, checked in order: waking with
        // saver, waking alone, saver after 20 s, setup after 20 s (needs an owner name), still
        // after 60 s. For example, "still" with a sender age of 45 s gives no hint; 61 s gives
        // one.
        val hint = if (shareActive && !s.isSender && !s.paused) {
            val owner = s.ownerName
            if (s.wakeState == "waking" && s.delayHint == "saver") {
                getString(2131958439)
            } else if (s.wakeState == "waking") {
                getString(2131958443)
            } else if (s.delayHint == "saver" && s.senderAgeS > 20L) {
                if (owner.isNotEmpty()) getString(2131958440, owner) else getString(2131958439)
            } else if (s.delayHint == "setup" && s.senderAgeS > 20L) {
                if (owner.isNotEmpty()) getString(2131958441, owner) else ""
            } else if (s.delayHint == "still" && s.senderAgeS > 60L) {
                getString(2131958442)
            } else ""
        } else ""
        // The hint goes on its own line below the status.
        if (hint.isNotEmpty()) statusText?.let { it.text = "${it.text}\n$hint" }
        // Announcing only on change keeps repeated refreshes silent. An empty hint resets the
        // memory, so a later return of the same hint is announced again.
        if (hint != lastScrollHint) {
            lastScrollHint = hint
            if (hint.isNotEmpty()) {
                try {
                    statusText?.announceForAccessibility(hint)
                } catch (error: Throwable) {}
            }
        }
        // A non-zero status code appends its own line: each code from 1 to 8 maps to a separate
        // string.
        if (statusCode != 0) {
            statusText?.let {
                it.text = "${it.text}\n${getString(when (statusCode) {
                    1 -> 2131958470
                    2 -> 2131958471
                    3 -> 2131958484
                    4 -> 2131958474
                    5 -> 2131958476
                    6 -> 2131958486
                    7 -> 2131958490
                    8 -> 2131958492
                    else -> 0
                })}"
            }
        } else if (shareActive && s.hasFix && !s.coarse && s.accuracyM > 500) {
            // With an active precise fix and accuracy above 500 m, the rough-accuracy note is
            // appended only if the text does not already contain it.
            val current = statusText?.text.toString()
            if (!current.contains(getString(R.string.live_location_accuracy_rough), false)) {
                statusText?.let { it.text = "${it.text} · ${getString(R.string.live_location_accuracy_rough)}" }
            }
        }

        // The map moves only for an active share that has a fix.
        if (shareActive && s.hasFix) {
            if (s.coarse) {
                // Coarse positions bypass the smoother and go to the map directly with their
                // accuracy.
                map.animateTo(s.lat, s.lng, s.accuracyM, shareId)
            } else {
                var updateTime = s.updatedMs
                // When updatedMs is missing, fetchedAtMs becomes the time key and filter
                // timestamp.
                if (updateTime <= 0L) updateTime = s.fetchedAtMs
                // When updatedMs is missing, the fetch time stands in. A refresh with the same
                // time and coordinates skips the filter.
                val k = "$updateTime/${s.lat}/${s.lng}"
                if (k != lastKey || smoothedLat.isNaN()) {
                    lastKey = k
                    // Kalman-Glättung in lokalen Metern relativ zum Ursprung des Filters.
                    val filter = smoother
                    val lat = s.lat
                    val lng = s.lng
                    val acc = s.accuracyM
                    val speedKmh = s.speedKmh
                    // Converts km/h to m/s; a negative speed stays as -1 to mean unknown. For
                    // example, 36 km/h gives 10 m/s.
                    val speedMs = if (speedKmh >= 0) speedKmh / 3.6f else -1.0f
                    val yAxis = filter.yAxis
                    val xAxis = filter.xAxis
                    // A non-positive or NaN accuracy becomes 50 m, and anything below 3 m is
                    // raised to 3 m. For example, 1.5 becomes 3.
                    var accuracy = if (!(acc > 0.0f)) 50.0 else acc.toDouble()
                    if (accuracy < 3.0) accuracy = 3.0
                    val pt: DoubleArray
                    // A negative x-axis variance means the filter has no state yet, so it is
                    // seeded from the raw fix.
                    if (xAxis.variance >= 0.0) {
                        val lastTime = filter.lastTimeMs
                        // A fix older than the last one, or more than 60 s newer, reseeds the
                        // filter instead of updating it.
                        if (updateTime - lastTime <= 60000L && updateTime >= lastTime) {
                            // Local metres from the origin: 111320 m per degree of latitude, with
                            // longitude scaled by the cosine of the origin latitude. At an origin
                            // latitude of 60°, 0.001° of longitude gives 111.32 × 0.5 = 55.66 m.
                            val dLng = (lng - filter.originLng) * 111320.0
                            val px = Math.cos(Math.toRadians(filter.originLat)) * dLng
                            val py = (lat - filter.originLat) * 111320.0
                            val dt = (updateTime - filter.lastTimeMs) / 1000.0
                            val dx = px - xAxis.value
                            val dy = py - yAxis.value
                            val jump = Math.sqrt(dy * dy + dx * dx)
                            // A jump counts as an outlier only when it is above 100 m and above
                            // three times the combined spread. For example, accuracy 20 with
                            // variance 100 gives sqrt(500) ≈ 22.4 and a limit of about 67. A 150 m
                            // jump therefore reseeds, while a 90 m jump does not, being under 100.
                            if (jump > 100.0 && jump > Math.sqrt(accuracy * accuracy + xAxis.variance) * 3.0) {
                                pt = filter.reset(lat, lng, accuracy, updateTime)
                            } else {
                                val velocity: Double
                                // The reported speed is preferred. Without it, speed is the
                                // distance moved since the last raw point minus accuracy, divided
                                // by the elapsed time, floored at 0; zero elapsed time gives 0.
                                if (speedMs >= 0.0f) {
                                    velocity = speedMs.toDouble()
                                } else {
                                    val mx = px - filter.lastX
                                    val my = py - filter.lastY
                                    velocity = if (dt > 0.0) Math.max(0.0, Math.sqrt(my * my + mx * mx) - accuracy) / dt else 0.0
                                }
                                // The process noise is the square of the possible travel distance,
                                // with at least 0.3 m/s assumed. For example, 10 m/s over 5 s
                                // gives 2500, and standing still for 10 s gives 9. The measurement
                                // noise is the squared accuracy.
                                val step = Math.max(velocity, 0.3) * dt
                                val processNoise = step * step
                                val measurementNoise = accuracy * accuracy
                                // Both axes use the same noises. The time and the raw point are
                                // then saved for the next speed estimate.
                                filter.xAxis.update(px, measurementNoise, processNoise)
                                filter.yAxis.update(py, measurementNoise, processNoise)
                                filter.lastTimeMs = updateTime
                                filter.lastX = px
                                filter.lastY = py
                                val originLat = filter.originLat
                                // Inverts the projection to turn the filtered metres back into
                                // degrees around the origin.
                                val smoothLat = yAxis.value / 111320.0 + originLat
                                val originLng = filter.originLng
                                pt = doubleArrayOf(smoothLat, xAxis.value / (Math.cos(Math.toRadians(originLat)) * 111320.0) + originLng)
                            }
                        } else {
                            pt = filter.reset(lat, lng, accuracy, updateTime)
                        }
                    } else {
                        pt = filter.reset(lat, lng, accuracy, updateTime)
                    }
                    // Kept so that refreshes with an unchanged key reuse this point.
                    smoothedLat = pt[0]; smoothedLng = pt[1]
                }
                // The map gets the smoothed point but the raw reported accuracy.
                map.animateTo(smoothedLat, smoothedLng, s.accuracyM, shareId)
            }
            val eta = s.computeEtaSeconds(nowMs)
            // The mode icon shows only while the ETA is between 0 and 180 s.
            val markerMode = if (eta in 0L..180L) s.mode else ""
            map.setMarkerMode(markerMode)
        } else if (!shareActive) {
            // An inactive share clears the shown position only if one is set. It then always
            // empties the trails, fade points and locations and resets the heading to -1. An
            // active share without a fix leaves the map unchanged.
            if (!map.latitude.isNaN()) {
                map.latitude = Double.NaN; map.longitude = Double.NaN; map.accuracy = Double.NaN
                map.shownAccuracy = Double.NaN; map.animation = null; map.invalidate()
            }
            trailBuffer.clear(); trailHistory.samples.clear(); map.fadePoints.clear()
            val loc = map.locations
            if (loc.isEmpty()) { map.invalidate() } else { loc.clear(); map.invalidate() }
            map.setMarkerHeading(-1)
        }
        // Runs last, so list mode copies the status text that was just built.
        updateInfoText()
    }

    /**
     * List mode hides the map with INVISIBLE, which keeps its layout, and shows the text panel;
     * otherwise the panel is gone. The method returns early when the map or the panel is missing.
     */
    fun updateInfoText() {
        val useList = AppUtils6.isListMode(this)
        val map = mapView ?: return
        map.visibility = if (useList) View.INVISIBLE else View.VISIBLE
        val info = infoText ?: return
        if (!useList) { info.visibility = View.GONE; return }
        val sb = StringBuilder()
        // Share text: the title, the owner name for viewers, a distance line when active with a
        // fix, then the current status text.
        if (shareId > 0) {
            val s = payload
            sb.append(getString(R.string.live_location_title))
            if (s != null) {
                val owner = s.ownerName
                if (!s.isSender && !owner.isBlank()) sb.append(" · ").append(owner)
            }
            sb.append('\n')
            if (s != null && s.active && s.hasFix) { sb.append(ShareStatusTexts.describeDistance(this, s)).append('\n') }
            sb.append(statusText?.text ?: "")
        } else {
            sb.append(findViewById<TextView>(R.id.llmTitle)?.text ?: "").append('\n')
            // Point text: the title, the coordinates, and the distance from the last known
            // location when one is available.
            sb.append(AppUtils6.formatCoordinates(this, targetLat, targetLng))
            val origin = AppUtils6.lastKnownLocation(this)
            if (origin != null) {
                sb.append(" · ").append(getString(R.string.live_location_distance_from_you,
                    AppUtils6.formatDistance(
                        GeoMath.haversine(origin[0], origin[1], targetLat, targetLng))))
            }
        }
        // Trimming removes the trailing newline left when the status or title is empty.
        info.text = sb.toString().trim()
        info.visibility = View.VISIBLE
    }

    companion object {
        // Class-init markers: the dispatchers read these (as int 0) under these names and discard them.
        const val requestCode = 0
        const val stableFlag = 0
        const val REQUEST = 0
        const val DEFAULT_VALUE = 0
        const val stability = 0

        const val NONE = 0

        /**
         * Any mode not listed gets the car emoji, which matches routeMode's default.
         */
        @JvmStatic
        fun modeEmoji(mode: String): String = when (mode) {
            "bike" -> "🚲"; "foot" -> "🚶"; "train" -> "🚆"; else -> "🚗"
        }

        /**
         * Empties the menu and rebuilds it. The list toggle is always added, the background
         * section only with more than one tile source, and the share sections only in share mode.
         */
        @JvmStatic
        fun buildMenu(menu: LinearLayout, ctx: LiveLocationMapActivity, view: FtMapView) {
            val accent: Int = -14494738
            menu.removeAllViews()
            val prefsList = ctx.applicationContext.getSharedPreferences("ft_map_list", 0)
            menu.addView(ctx.buildToggleRow(R.drawable.ic_km_more_list, R.string.a11y_toggle_mode, prefsList.getBoolean("list_mode", false),
                LiveLocationMapCallback(ctx, menu, view, 1)))

            val sources = MapTileCache.tileSources
            if (sources.size > 1) {
                val sectionTitle = ctx.getString(R.string.live_location_section_map_background)
                val d = ctx.resources.displayMetrics.density
                val header = TextView(ctx)
                header.setText(sectionTitle)
                TextViewCompat.setTextAppearance(header, R.style.TextAppearance_Ft_LabelSmall)
                header.setTextColor(-7345678)
                header.typeface = Typefaces.boldTypeface
                header.letterSpacing = 0.06f
                val hp = (4f * d).toInt()
                header.setPadding(hp, (6f * d).toInt(), hp, (8f * d).toInt())
                menu.addView(header)

                // The current style is resolved to a source id. Only the matching row gets the
                // check icon and the accent color.
                val current = MapTileCache.resolveSource(ctx.getSettings().mapStyle)
                for (src in sources.filterIsInstance<MapSource>()) {
                    val active = src.id == current
                    val icon = if (active) R.drawable.ic_live_check_badge else R.drawable.ic_live_task
                    // Known name keys get translated labels; any other source shows its id.
                    val label = when (src.nameKey) {
                        "map_style_satellite" -> ctx.getString(R.string.settings_map_style_satellite)
                        "map_style_topo" -> ctx.getString(R.string.settings_map_style_topo_short)
                        "map_style_standard" -> ctx.getString(R.string.settings_map_style_standard)
                        else -> src.id
                    }
                    val action = ButtonAction(ctx, src, view, menu, 25)
                    menu.addView(DialogFactory.menuRow(ctx, icon, label, if (active) accent else null, null, action, 40))
                }
            }

            if (ctx.shareId > 0) {
                menu.addView(DialogFactory.sectionHeader(ctx, ctx.getString(R.string.live_location_section_share)))

                menu.addView(ctx.buildToggleRow(R.drawable.ic_live_avatar, R.string.live_location_avatar_marker, ctx.getSettings().prefs.getBoolean("avatar_marker", true),
                    LiveLocationMapCallback(ctx, menu, view, 2)))
                menu.addView(ctx.buildToggleRow(R.drawable.ic_km_more_list, R.string.se_accuracy_circle, ctx.getSettings().prefs.getBoolean("accuracy_circle", true),
                    LiveLocationMapCallback(ctx, view, menu, 3)))
                menu.addView(ctx.buildToggleRow(R.drawable.ic_unread, R.string.se_heatmap, ctx.getSettings().prefs.getBoolean("trail", false),
                    LiveLocationMapCallback(ctx, view, menu, 4)))

                // Windows of 5 and 60 minutes get their own subtitles; any other value shows the
                // off text. The current value is passed to the row's action.
                val curWindow = ((ctx.prefsLazy as Lazy<*>).value as PlacesStore).trailWindowMinutes
                val title = ctx.getString(R.string.live_location_section_fade)
                val subtitle = ctx.getString(when (curWindow) {
                    5 -> R.string.live_location_fade_5min
                    60 -> R.string.live_location_fade_1h
                    else -> R.string.live_location_fade_off
                })
                val fRow = UiActionTask(curWindow, ctx, view, menu, 18)
                menu.addView(DialogFactory.menuRow(ctx, R.drawable.ic_unread, title, accent, subtitle, fRow, 8))

                // Empfängerseite: eigener Rück-Share zum Absender.
                val state = ctx.payload
                // The return-share rows appear only for a viewer with a precise fix while a single
                // outgoing share exists.
                val singleShareId = LiveLocationManager.getSingleShareId()
                if (singleShareId > 0 && state != null && !state.isSender && state.hasFix && !state.coarse) {
                    val recipient = LiveLocationManager.getCallback(singleShareId)
                    menu.addView(DialogFactory.sectionHeader(ctx, ctx.getString(R.string.menu_karte_live_location_speakers)))

                    // Sharing means a callback exists with useGps false. Its subtitle shows the
                    // distance, plus the remaining time when that is not negative, and falls back
                    // to a fixed string when the distance is negative.
                    val sharing = recipient != null && !recipient.useGps
                    val sharingTitle = ctx.getString(R.string.menu_karte_live_location_speakers)
                    val sharingColor: Int? = if (sharing) -14494738 else -7620924
                    val sharingSubtitle = if (sharing) {
                        if (recipient!!.distanceMeters >= 0.0) {
                            ctx.getString(2131964245, AppHelpers4.formatDistance(recipient.distanceMeters)) +
                                (if (recipient.remainingSeconds >= 0L) " · " + ctx.getString(R.string.live_location_eta_value, AppHelpers3.formatDuration(recipient.remainingSeconds)) else "")
                        } else {
                            ctx.getString(2131964252)
                        }
                    } else {
                        ctx.getString(2131964252)
                    }
                    menu.addView(
                        DialogFactory.menuRow(
                            ctx,
                            R.drawable.ic_live_follow,
                            sharingTitle,
                            sharingColor,
                            sharingSubtitle,
                            LiveLocationAction(singleShareId, sharing, state, menu, ctx, view, 0),
                            8
                        )
                    )

                    // The second row uses the opposite condition, useGps true. With no callback
                    // both flags are false.
                    val hidden = recipient != null && recipient.useGps
                    menu.addView(
                        DialogFactory.menuRow(
                            ctx,
                            R.drawable.ic_live_avatar,
                            ctx.getString(2131964249),
                            if (hidden) -14494738 else -7620924,
                            ctx.getString(if (hidden) 2131964248 else 2131964250),
                            LiveLocationAction(singleShareId, hidden, state, menu, ctx, view, 1),
                            8
                        )
                    )
                }

                // The follow toggle defaults to on, matching the default used in onCreate.
                menu.addView(ctx.buildToggleRow(R.drawable.ic_live_follow, R.string.live_location_follow, ctx.getSettings().prefs.getBoolean("follow", true),
                    LiveLocationMapCallback(ctx, view, menu, 5)))

                val owner = ctx.payload
                // The motion section is only for the sender of the share.
                if (owner != null && owner.isSender) {
                    menu.addView(DialogFactory.sectionHeader(ctx, ctx.getString(R.string.live_location_section_motion)))

                    // A stored override is kept only if ActivityTracker.MOVING_ACTIVITIES contains
                    // it. Otherwise it becomes "", which selects the first, speed-based row.
                    val curMode = ctx.getSettings().prefs.getString("motion_override", null)?.takeIf { it in ActivityTracker.MOVING_ACTIVITIES } ?: ""
                    val props = arrayOf(
                        Pair2("", R.string.live_location_mode_speed),
                        Pair2("walk", R.string.encounter_mode_walk),
                        Pair2("run", R.string.live_location_mode_run),
                        Pair2("bike", R.string.live_location_mode_bike),
                        Pair2("car", R.string.live_location_mode_car),
                        Pair2("train", R.string.live_location_mode_train)
                    )
                    // Each row marks itself with the check icon and accent color only when its
                    // mode equals the current override.
                    for (prop in props) {
                        val m = prop.first as String
                        val resLabel = (prop.second as Number).toInt()
                        val isActive = m == curMode
                        val iconRes = if (isActive) R.drawable.ic_live_check_badge else R.drawable.ic_live_follow
                        val action = ButtonAction(ctx, m, menu, view, 26)
                        menu.addView(DialogFactory.menuRow(ctx, iconRes, ctx.getString(resLabel), if (isActive) accent else null, null, action, 40))
                    }
                }
            }
        }
    }
}
