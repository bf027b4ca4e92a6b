/*
 * Plans a multi-stop tour. The stop names and travel mode live in fields and are shown as a flat
 * list of row builders in pendingActions, drawn by the adapter. rebuildItems must be called after
 * every state change. Planning is an asynchronous chain with four steps, each writing statusText
 * and rebuilding the list: an optional location fix (with a permission round trip), place
 * resolution one stop at a time through placeCache, route fetching one leg at a time, and a map
 * render. The `planning` flag disables the buttons and blocks re-entry while the chain runs.
 * Initial stops come from a shared link extra, or else from the plan that startPlanning saves in
 * "ft_tour".
 */
package me.velrator.friendstime

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.core.widget.doAfterTextChanged
import app.core.Action
import app.core.AndroidPlatformHelper
import app.core.AppExecutors
import app.core.GeoArea
import app.core.LinkTask
import app.core.GeoPoint
import app.core.MessageBanner
import app.core.PageScaffold
import app.core.PagedQuery
import app.core.RouteLoader
import app.core.ScanCache
import app.core.ThemedActivity
import app.core.TitledList
import app.core.TourAdapter
import app.core.ShareUtils
import app.core.TourUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.function.Consumer
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tour planner.
 *
 * Resolves the typed stops to places, fetches the route between each pair
 * of consecutive stops and lists every leg, the totals and a map of the
 * whole trip. A plan can also arrive as a shared link.
 */
class TourActivity : ThemedActivity() {

    /**
     * Assigned at the start of onCreate, which is why onDestroy checks isInitialized before using
     * it.
     */
    lateinit var ui: PageScaffold

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    var refreshCount = 0

    /**
     * Holds the raw text of each stop field, blanks included. onCreate pads it to at least two
     * entries, and it is only cleaned with TourUtils.sanitizeList when planning starts.
     */
    @JvmField var stops = arrayListOf("", "")
    /**
     * Holds "foot", "bike" or "car". Values from links or saved plans are checked against
     * TourUtils.travelModes, and unknown ones fall back to "foot".
     */
    var travelMode = "foot"
    var useLocation = false
    /**
     * True while the lookup and route chain runs. It disables every action button and makes
     * startPlanning return immediately.
     */
    @JvmField var planning = false
    @JvmField var statusText = ""
    @JvmField var statusError = false
    /**
     * Set only after every leg succeeds. It is cleared when planning starts and when the travel
     * mode changes.
     */
    var routeResult: ScanCache? = null
    var mapBitmap: Bitmap? = null

    /**
     * Resolved places per stop name, so re-planning a tour reuses the
     * earlier result instead of looking the name up again.
     */
    @JvmField val placeCache = HashMap<String, GeoPoint>()

    /** A runtime-permission round trip is in flight. */
    var awaitingPermission = false

    val adapter = TourAdapter(this)

    /** Row builders rendered by [adapter]. */
    val pendingActions = ArrayList<() -> View>()

    // ── Lifecycle ───────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = PageScaffold(
            this,
            getString(R.string.action_tour),
            getString(R.string.tour_subtitle)
        )
        setContentView(ui.root)
        ui.setAdapter(adapter)
        // The header's back button closes the screen (StatusView).

        // A shared link carries the mode in `m` and a base64url JSON array of stops in `s`.
        val link = intent?.getStringExtra("link")
        val shared: TitledList? = if (link != null && !link.isBlank() && link.length <= 4000) {
            try {
                var encodedStops: String? = null
                var sharedMode: String? = null
                // A link without '?' is scanned whole, because substringAfter falls back to the
                // full string, and anything after '#' is dropped. A part without '=' gets an empty
                // key and is ignored. When a key repeats, the last value wins.
                for (part in link.substringAfter('?', link).substringBefore('#').split('&')) {
                    val key = part.substringBefore('=', "")
                    val value = part.substringAfter('=', "")
                    if (key == "m") {
                        sharedMode = URLDecoder.decode(value, "UTF-8")
                    }
                    if (key == "s") {
                        encodedStops = value
                    }
                }
                val encoded = encodedStops
                if (encoded != null && encoded.length != 0 && encoded.length <= 2000) {
                    val json = String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8)
                    val array = JSONArray(json)
                    val names = ArrayList<String>()
                    for (i in 0 until array.length()) {
                        // Only string elements are kept. Numbers, objects and nulls in the array
                        // are skipped.
                        val item = array.opt(i)
                        if (item is String) {
                            names.add(item)
                        }
                    }
                    // If nothing survives sanitizeList, the link is treated as absent and the
                    // saved plan is used.
                    val cleaned = TourUtils.sanitizeList(names)
                    if (cleaned.isNotEmpty()) {
                        val mode = sharedMode
                        TitledList(if (mode == null || !TourUtils.travelModes.contains(mode)) "foot" else mode, cleaned)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        if (shared != null) {
            // The list is copied so that later edits to stops do not touch the parsed result.
            stops = ArrayList(shared.items.filterIsInstance<String>())
            travelMode = shared.title
        } else {
            // Restore the last saved plan (stops + mode).
            try {
                // Reads the same shape that startPlanning writes: {"m": mode, "s": [stops]}. At
                // most the first six stops are loaded. Each entry goes through sanitizeText alone,
                // so blank fields survive. Any parse error leaves the defaults in place.
                val raw = getSharedPreferences("ft_tour", MODE_PRIVATE).getString("plan", null)
                if (raw != null) {
                    val json = JSONObject(raw)
                    val array = json.optJSONArray("s")
                    if (array != null) {
                        val loaded = ArrayList<String>()
                        for (i in 0 until minOf(array.length(), 6)) {
                            loaded += TourUtils.sanitizeText(array.optString(i))
                        }
                        if (loaded.isNotEmpty()) {
                            stops = loaded
                            val mode = json.optString("m")
                            travelMode = if (mode != null && TourUtils.travelModes.contains(mode)) mode else "foot"
                        }
                    }
                }
            } catch (_: Throwable) {}
        }
        // Pads the list so there are always at least two stop fields. For example, a link with one
        // stop gets one extra empty field.
        while (stops.size < 2) {
            stops.add("")
        }
        rebuildItems()
        ui.showList()
    }

    override fun onDestroy() {
        // onCreate may have thrown before ui was assigned, and touching an unset lateinit would
        // throw here.
        if (::ui.isInitialized) {
            ui.cancelPendingTask()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This code must match the request code used in startPlanning.
        if (requestCode == 5072) {
            // The request asks for fine and coarse location, and a grant of either one counts.
            val granted = grantResults.any {
                it == android.content.pm.PackageManager.PERMISSION_GRANTED
            }
            // Only answer a request this screen is still waiting for.
            if (!awaitingPermission) return
            awaitingPermission = false
            // On a grant, planning restarts from the beginning, checks the permission again and
            // goes on to the location fix.
            if (granted) startPlanning() else {
                useLocation = false
                statusText = getString(R.string.flow_perm_location_denied)
                statusError = true
                rebuildItems()
            }
        }
    }

    // Guard list and route callbacks after the activity has left the screen.
    fun isActive(): Boolean =
        !isFinishing && !isDestroyed

    // Rounded to whole minutes, at least one.
    fun formatDuration(durationSeconds: Int): String {
        // Seconds are rounded to the nearest minute, with a minimum of one. For example, 20 s
        // gives 1 min, 89 s gives 1 min, and 3750 s rounds from 62.5 to 63 minutes, which is
        // formatted with tour_hr_min as 1 and 3.
        val minutes = Math.max(1, Math.round(durationSeconds / 60.0).toInt())
        return if (minutes < 60) getString(R.string.tour_min, minutes)
        else getString(R.string.tour_hr_min, minutes / 60, minutes % 60)
    }

    // ── Render ──────────────────────────────────────────────

    /** Disabled buttons are dimmed to 40% opacity. Every button keeps a 48 dp minimum height. */
    fun createActionButton(text: String, description: String, enabled: Boolean, onClick: Action): TextView {
        val view = ui.createButton(text, false, onClick)
        view.contentDescription = description
        view.isEnabled = enabled
        view.alpha = if (enabled) 1.0f else 0.4f
        view.minimumHeight = ui.dp(48)
        return view
    }

    /**
     * Rebuild the flat row list the adapter renders: the location and status
     * rows, one row per stop, the add / mode / plan buttons and, once a route
     * exists, one row per leg, the totals, the map and a share button.
     */
    fun rebuildItems() {
        // Counts rebuilds and clears the old builders, because the list is always rebuilt in full.
        refreshCount++
        pendingActions.clear()

        fun actionButton(text: String, description: String, enabled: Boolean, onClick: () -> Unit): TextView =
            createActionButton(text, description, enabled, Action { onClick() })

        pendingActions.add {
            val label = getString(R.string.tour_use_location)
            // Only flips useLocation and redraws. Planning starts from the plan button.
            actionButton(label, label, !planning) {
                useLocation = !useLocation
                rebuildItems()
            }
        }
        pendingActions.add {
            createLabel(
                12f,
                ContextCompat.getColor(this, if (statusError) R.color.error_red else R.color.friendstime_desc),
                statusText,
                false
            )
        }
        // Each field's listener writes its text back into stops[index] without calling
        // rebuildItems, so typing never recreates the rows.
        stops.forEachIndexed { index, _ ->
            pendingActions.add {
                EditText(this).apply {
                    setText(stops[index])
                    doAfterTextChanged { stops[index] = it?.toString() ?: "" }
                }
            }
        }
        pendingActions.add {
            val label = getString(R.string.tour_add_stop)
            // Stops can be added here without a limit, but reloading a saved plan keeps only the
            // first six.
            actionButton(label, label, !planning) {
                stops.add("")
                rebuildItems()
            }
        }
        pendingActions.add {
            val label = modeLabel(travelMode)
            actionButton(label, label, !planning) {
                // Cycle foot → bike → car and drop results of the previous mode.
                travelMode = when (travelMode) {
                    "foot" -> "bike"
                    "bike" -> "car"
                    else -> "foot"
                }
                // Any route and map belong to the previous mode, so they are dropped rather than
                // shown for the new one.
                routeResult = null
                mapBitmap = null
                rebuildItems()
            }
        }
        pendingActions.add {
            val label = getString(R.string.tour_plan)
            actionButton(label, label, !planning) { startPlanning() }
        }

        val result = routeResult
        if (result != null) {
            // Points are read from secondary and legs from tertiary. Leg i joins points[i] to points[i +
            // 1], so there is always one more point than there are legs. When planning started
            // from the location, points[0] is the origin.
            val points = result.secondary as ArrayList<GeoPoint>
            pendingActions.add {
                createLabel(
                    14f,
                    ContextCompat.getColor(this, R.color.atp_text_primary),
                    getString(R.string.tour_result_title),
                    true
                )
            }
            val legs = result.tertiary as ArrayList<PagedQuery>
            var totalDuration = 0
            var totalDistance = 0
            legs.forEachIndexed { i, leg ->
                val from = points[i].label
                val to = points[i + 1].label
                // The leg's limit is treated as a distance and its offset as a duration in
                // seconds. Both are summed into the totals row.
                totalDistance += leg.limit
                totalDuration += leg.offset
                val text = getString(
                    R.string.tour_leg, from, to, formatDuration(leg.offset), TourUtils.formatDistance(leg.limit)
                )
                pendingActions.add {
                    createLabel(13f, ContextCompat.getColor(this, R.color.atp_text_primary), text, false)
                }
            }
            val totals = getString(R.string.tour_totals, formatDuration(totalDuration), TourUtils.formatDistance(totalDistance))
            pendingActions.add {
                createLabel(13f, ContextCompat.getColor(this, R.color.atp_text_primary), totals, true)
            }
            // The map row appears only if rendering produced a bitmap. A failed render still shows
            // the legs and totals.
            mapBitmap?.let { bitmap ->
                pendingActions.add {
                    ImageView(this).apply {
                        setImageBitmap(bitmap)
                        adjustViewBounds = true
                        contentDescription = getString(R.string.tour_map_title)
                    }
                }
            }
            // The shared text is only the formatted totals string.
            pendingActions.add {
                val label = getString(R.string.tour_share)
                actionButton(label, label, true) {
                    val send = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, totals)
                    startActivity(Intent.createChooser(send, label))
                }
            }
        }

        adapter.notifyDataSetChanged()
    }

    // Localised label for a travel mode.
    fun modeLabel(mode: String): String = getString(
        when (mode) {
            "bike" -> R.string.tour_mode_bike
            "car" -> R.string.tour_mode_car
            else -> R.string.tour_mode_foot
        }
    )

    // Text appearance follows the requested size: small, body, or bold title.
    fun createLabel(textSize: Float, color: Int, text: String, bold: Boolean): TextView {
        val view = TextView(this)
        view.text = text
        TextViewCompat.setTextAppearance(
            view,
            if (textSize <= 12f) R.style.Friendstime_TextStyle_Secondary
            else if (textSize <= 13f) R.style.Friendstime_TextStyle_Body
            else R.style.Friendstime_TextStyle_Bold
        )
        view.setTextColor(color)
        if (bold) {
            view.setTypeface(view.typeface, Typeface.BOLD)
        }
        return view
    }

    companion object {
        // Class-init marker: dispatchers read it (as int 0) and discard it.
        const val initialFlag = 0

        /** The leg chain of [computeLegs] for callers outside the activity: leg index on. */
        @JvmStatic
        fun computeRouteStep(index: Int, points: ArrayList<GeoPoint>, legs: ArrayList<PagedQuery>, activity: TourActivity, fromLocation: Boolean) =
            activity.computeLegs(index, points, legs, fromLocation)
        /** The stop chain of [resolveStops] for callers outside the activity: stop index on. */
        @JvmStatic
        fun resolveStops(activity: TourActivity, names: List<String>, resolved: ArrayList<GeoPoint>, origin: GeoPoint?, index: Int) =
            activity.resolveStops(names, resolved, origin, index)
        /** A row button of [createActionButton] for the stop cards built outside the activity. */
        @JvmStatic
        fun createActionButton(activity: TourActivity, text: String, description: String, enabled: Boolean, onClick: Action): TextView =
            activity.createActionButton(text, description, enabled, onClick)
    }

    // Fetch the leg from points[index] to points[index + 1], then the next one.
    fun computeLegs(index: Int, points: ArrayList<GeoPoint>, legs: ArrayList<PagedQuery>, fromLocation: Boolean) {
        if (!isActive()) return
        val next = index + 1
        // For example, with three points, index 0 fetches 0→1, index 1 fetches 1→2, and index
        // 2 finishes with two legs.
        if (next >= points.size) {
            val result = ScanCache(travelMode, points, legs, fromLocation)
            planning = false
            routeResult = result
            var bitmap: Bitmap? = null
            try {
                val title = getString(R.string.tour_map_title)
                val paths = ArrayList(legs.map { it.items as List<DoubleArray> })
                val flag = result.flag
                val originLabel = getString(R.string.tour_map_origin)
                // The map is rendered 900 wide with the leg paths and the origin label. If it
                // throws, the bitmap stays null.
                bitmap = ShareUtils.drawRouteMap(900, title, points, paths, flag, originLabel)
            } catch (_: Throwable) {}
            mapBitmap = bitmap
            statusText = ""
            statusError = false
            rebuildItems()
            return
        }
        // The progress text gets the number of the leg being fetched and the total number of
        // legs.
        statusText = getString(R.string.tour_progress_leg, next, points.size - 1)
        statusError = false
        rebuildItems()
        RouteLoader.fetchRoute(
            this,
            points[index].latitude, points[index].longitude,
            points[next].latitude, points[next].longitude,
            null, travelMode, false
        ) { legResult ->
            val leg = legResult as PagedQuery?
            if (leg == null) {
                planning = false
                statusText = getString(R.string.tour_error_route)
                statusError = true
                rebuildItems()
            } else {
                legs.add(leg)
                computeLegs(next, points, legs, fromLocation)
            }
        }
    }

    // Resolve names[index] (cached or looked up), then the next one.
    fun resolveStops(names: List<String>, resolved: ArrayList<GeoPoint>, origin: GeoPoint?, index: Int) {
        // Names are resolved strictly in order, so resolved keeps the same order as the stops,
        // after the origin when there is one. Once every name is resolved, legs are computed
        // starting from point 0.
        if (!isActive()) return
        if (index >= names.size) {
            computeLegs(0, resolved, ArrayList(), origin != null)
            return
        }
        val name = names[index]
        // A cached name continues straight to the next one without changing the status text.
        val cached = placeCache[name]
        if (cached != null) {
            resolved.add(cached)
            resolveStops(names, resolved, origin, index + 1)
            return
        }
        statusText = getString(R.string.tour_progress_place)
        statusError = false
        rebuildItems()
        val context = applicationContext
        // The first hit either stops the chain with an error or is cached and the chain
        // continues with the next index.
        val onPlaceFound: (GeoPoint?) -> Unit = { place: GeoPoint? ->
            if (place == null) {
                planning = false
                statusText = getString(R.string.tour_error_place)
                statusError = true
                rebuildItems()
            } else {
                placeCache[name] = place
                resolved.add(place)
                resolveStops(names, resolved, origin, index + 1)
            }
        }
        // The lookup (the geocode search, LinkTask kind 8) runs in the background; its result
        // is handled on the main thread.
        AppExecutors.background().execute {
            val place = try {
                (LinkTask(context, name, 8).invoke() as? List<*>)?.firstOrNull()?.let { hit ->
                    val area = hit as GeoArea
                    GeoPoint(area.latitude, area.longitude, area.name ?: name)
                }
            } catch (_: Throwable) {
                null
            }
            AppExecutors.main { onPlaceFound(place) }
        }
    }

    /**
     * Plan the tour: resolve every stop (optionally starting from the current
     * location), then fetch the legs one after another and render the map.
     */
    fun startPlanning() {
        // Blocks a second chain while one is running. The permission path resets planning, so a
        // retry is possible after the permission answer.
        if (planning) return

        // Blank and invalid entries are dropped here. With the location option, one stop is
        // enough, because the current position becomes the first point.
        val ready = TourUtils.sanitizeList(stops).filterIsInstance<String>()
        val minStops = if (useLocation) 1 else 2
        if (ready.size < minStops) {
            MessageBanner.showWarning(this, getString(R.string.tour_error_too_few))
            return
        }

        // Persist the current plan (stops + mode) as JSON. Best effort.
        try {
            val json = JSONObject()
            json.put("m", travelMode)
            json.put("s", JSONArray(stops.map { TourUtils.sanitizeText(it) }))
            getSharedPreferences("ft_tour", MODE_PRIVATE).edit().putString("plan", json.toString()).apply()
        } catch (_: Throwable) {}

        planning = true
        routeResult = null
        mapBitmap = null
        if (useLocation) {
            statusText = getString(R.string.tour_locating)
            statusError = false
            rebuildItems()
            val next: (Location?) -> Unit = { location ->
                if (location == null) {
                    planning = false
                    statusText = getString(R.string.tour_location_failed)
                    statusError = true
                    rebuildItems()
                } else {
                    val origin = GeoPoint(location.latitude, location.longitude, getString(R.string.tour_map_origin))
                    // The origin is both the first resolved point and the flag telling computeLegs
                    // that the tour starts at the user's position.
                    resolveStops(ready, arrayListOf(origin), origin, 0)
                }
            }

            // Permission before fix: a live request has nowhere to deliver once denied.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                awaitingPermission = true
                // planning is reset so the buttons work again while the permission dialog is open.
                planning = false // unlock the UI until the OS answers
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    5072
                )
                return
            }

            // A recent cached fix wins; anything older means ask the hardware.
            val lm = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (lm == null) { next(null); return }

            val freshProviders = listOf(
                LocationManager.NETWORK_PROVIDER,
                LocationManager.GPS_PROVIDER
            )
            // The passive provider is checked first, then network, then GPS. A fix is kept only if
            // it came from GPS, network or "ft". Each provider is wrapped in its own try so one
            // failing provider does not stop the rest.
            val candidates = listOf(LocationManager.PASSIVE_PROVIDER) + freshProviders
            var best: Location? = null
            for (p in candidates) {
                try {
                    if (!lm.isProviderEnabled(p)) continue
                    val loc = lm.getLastKnownLocation(p) ?: continue
                    val src = loc.provider
                    if (src != LocationManager.GPS_PROVIDER &&
                        src != LocationManager.NETWORK_PROVIDER &&
                        src != "ft") continue
                    // The age of each fix is computed on the elapsed-realtime clock and converted
                    // to milliseconds. Fixes older than five minutes are skipped; for example, a
                    // 4-minute-old fix is kept and a 6-minute-old one is not. Among the rest, the
                    // one with the latest wall-clock time wins.
                    val ageMs = (SystemClock.elapsedRealtimeNanos() - loc.elapsedRealtimeNanos) / 1_000_000L
                    if (ageMs > 5 * 60 * 1000L) continue
                    if (best == null || loc.time > best.time) best = loc
                } catch (_: Throwable) {}
            }
            if (best != null) { next(best); return }

            // Without a usable cached fix, a live request goes to the first enabled provider,
            // network before GPS, and only on API level R (30) or later.
            val freshProvider = freshProviders.firstOrNull {
                try { lm.isProviderEnabled(it) } catch (_: Throwable) { false }
            }
            if (freshProvider != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    lm.getCurrentLocation(freshProvider, null, mainExecutor, Consumer<Location?> { location -> next(location) })
                    return
                } catch (_: Throwable) { }
            }
            // Reached when there is no cached fix and no live request could be made, so the
            // location step reports failure.
            next(null)
            return
        }

        // Without the location option, resolution starts from an empty list and no origin.
        resolveStops(ready, ArrayList(), null, 0)
    }
}
