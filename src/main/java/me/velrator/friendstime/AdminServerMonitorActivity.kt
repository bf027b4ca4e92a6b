/*
 * Shows a live server-monitoring page for admin and staff users. Access is checked from the
 * session and AdminAccess. The status JSON is fetched over OkHttp with a bearer token, and from it
 * a flat item list is rebuilt (status card, servers, outages, web server, database, queues) that
 * ServerMonitorAdapter shows inside a PageScaffold. Refreshes start when onResume posts
 * refreshTask on the main handler, and they stop on pause and destroy. requestSeq is bumped on
 * every new request and every cancel, so a StatusCallback holding an older number no longer
 * matches. cachedStatus, cachedTime and lastUpdatedText are shared state read when rendering, and
 * onRequestFailed falls back to them.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager
import app.core.ActionItem
import app.core.AdminAccess
import app.core.AdminMonitorTask
import app.core.AppHelpers5
import app.core.EmptyItem
import app.core.RetryItem
import app.core.HttpClientProvider2
import app.core.MessageBanner
import app.core.NoOpState
import app.core.NoteItem
import app.core.PageScaffold
import app.core.RefreshTask2
import app.core.RouteStatus
import app.core.Row2
import app.core.SectionHeaderItem
import app.core.ServerMonitorAdapter
import app.core.SessionStore
import app.core.StatusCallback
import app.core.ThemedActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import okhttp3.CacheControl
import okhttp3.Call
import org.json.JSONObject

/** Live Server-Monitoring für Admins und Staff. */
class AdminServerMonitorActivity : ThemedActivity() {
    lateinit var session: SessionStore
    /**
     * The single in-flight request; it is cancelled before a new one starts, and in cancelRefresh
     * and showError.
     */
    var pendingCall: Call? = null
    /**
     * Incremented per request and per cancel, so only the newest sequence number equals the
     * current value.
     */
    var requestSeq = 0
    lateinit var ui: PageScaffold
    /**
     * Gate for refresh(): showError clears it, and only the access check in onCreate or onResume
     * sets it again.
     */
    var hasAccess = false
    /**
     * Last status JSON, read by refresh() to choose between the full loading row and the pull
     * spinner, and by onRequestFailed to re-render; showError nulls it.
     */
    var cachedStatus: JSONObject? = null
    var cachedTime = 0L
    /**
     * Shown both in the status card and in the page subtitle after rendering.
     */
    var lastUpdatedText = ""

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Mixed row objects (EmptyItem, RetryItem, Row2, NoteItem and so on) that the adapter reads;
     * every render clears and refills it, then notifies the adapter.
     */
    @JvmField val items = ArrayList<Any>()
    @JvmField val adapter = ServerMonitorAdapter(this)
    /**
     * Posted in onResume and removed in cancelRefresh and showError, so at most one copy waits in
     * the handler queue.
     */
    val refreshTask = RefreshTask2(0, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sensible Seite: kein App-Switcher-Vorschaubild.
        window?.let {
            // Any Throwable from setFlags is swallowed, so the page still opens without the flag.
            try {
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            } catch (e: Throwable) {
                // Ohne Flag weiter.
            }
        }

        session = SessionStore(this)
        // The scaffold must exist before setContentView and before any showLoading or showError
        // call, since both use ui.
        ui = PageScaffold(
            this,
            getString(R.string.admin_server_monitor_title),
            getString(R.string.admin_server_monitor_updated_unknown),
            "server_monitoring.php",
            getString(R.string.admin_server_monitor_title)
        )
        setContentView(ui.root)
        ui.setAdapter(adapter)
        ui.callback = AdminMonitorTask(this, 0)
        // onCreate only checks access and shows the loading or no-access row; the first fetch is
        // triggered from onResume.
        hasAccess = canViewMonitor()
        if (hasAccess) {
            showLoading()
        } else {
            showError(getString(R.string.admin_server_monitor_no_access))
        }
    }

    override fun onResume() {
        super.onResume()
        // Access is re-evaluated on every resume, so rights lost between visits lead to the
        // no-access row instead of a request.
        hasAccess = canViewMonitor()
        if (hasAccess) {
            mainHandler.run {
                // Removing first keeps the queue to one pending refreshTask even if onResume runs
                // repeatedly.
                removeCallbacks(refreshTask)
                post(refreshTask)
            }
        } else {
            showError(getString(R.string.admin_server_monitor_no_access))
        }
    }

    override fun onPause() {
        // Stops the scheduled task and the running call while the page is not visible;
        // cancelRefresh also bumps requestSeq.
        cancelRefresh()
        super.onPause()
    }

    override fun onDestroy() {
        cancelRefresh()
        // ui can be uninitialized if onCreate failed before the scaffold was assigned.
        if (::ui.isInitialized) {
            ui.cancelPendingTask()
        }
        super.onDestroy()
    }

    /**
     * Two gates: the session must be admin or have staff_level of at least 50. Then, if
     * AdminAccess has no state yet, access is granted; otherwise the user must be team and either
     * superAdmin or hold "manage_servers". Example: non-admin with staff_level 40 gives false;
     * staff_level 60 with null adminState gives true.
     */
    fun canViewMonitor(): Boolean {
        if (!session.isAdmin() && session.prefs.getInt("staff_level", 0) < 50) return false
        val state = AdminAccess.adminState
        return state == null || (state.team && (state.superAdmin || state.rechte.contains("manage_servers")))
    }

    fun cancelRefresh() {
        mainHandler.removeCallbacks(refreshTask)
        pendingCall?.cancel()
        pendingCall = null
        // Bumping the counter makes the sequence number already handed to a StatusCallback stale,
        // even if its call was not cancelled in time.
        requestSeq++
        if (::ui.isInitialized) {
            ui.setRefreshing(false)
        }
    }

    /**
     * manual marks a user-started pull; it decides whether the spinner shows and is passed on to
     * the callback.
     */
    fun refresh(manual: Boolean) {
        if (!hasAccess) {
            ui.setRefreshing(false)
            return
        }
        val token = session.getAuthToken()
        // A missing token ends in showError, which also clears hasAccess, so refreshes stay off
        // until the next resume.
        if (token.isNullOrBlank()) {
            ui.setRefreshing(false)
            showError(getString(R.string.web_session_broken))
            return
        }
        // Only the newest request is kept; the older call is cancelled before the counter moves
        // on.
        pendingCall?.cancel()
        val seq = ++requestSeq
        // Without cached data the loading row is shown unless it is already the last item. With
        // data, only a manual pull shows the spinner, and automatic refreshes update silently.
        if (cachedStatus == null) {
            if (items.lastOrNull() !is EmptyItem) {
                showLoading()
            }
        } else if (manual) {
            ui.setRefreshing(true)
        }
        // FORCE_NETWORK skips any HTTP cache, so every refresh reaches the server.
        val request = AppHelpers5.newRequestBuilder("https://portal.example/ajax/api_admin_server_monitor.php")
            .header("Authorization", "Bearer $token")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        // elapsedRealtime is monotonic, so the start time handed to the callback is not affected
        // by wall-clock changes.
        val started = SystemClock.elapsedRealtime()
        val call = HttpClientProvider2.client(applicationContext)
            .newCall(request)
        pendingCall = call
        // The callback receives the sequence number, the manual flag and the start time; enqueue
        // runs the request asynchronously.
        call.enqueue(StatusCallback(this, seq, manual, started))
    }

    fun notAvailable(): String = getString(R.string.admin_server_monitor_na)

    fun renderStatus(json: JSONObject, checkedAt: Long, staleText: String) {
        // The list is rebuilt from scratch on each render, so rows from the previous status never
        // remain.
        items.clear()

        // Ampel-Karte.
        val ov = json.optJSONObject("overall")
        // A missing or blank overall colour becomes "grey", which the headline treats as unknown
        // state.
        val color = ov?.optString("color").orEmpty().takeUnless { it.isBlank() } ?: "grey"
        val reasonTexts = ArrayList<String>()
        val reasons = ov?.optJSONArray("reasons")
        if (reasons != null) {
            for (i in 0 until reasons.length()) {
                val reason = reasons.optJSONObject(i) ?: continue
                // Only the six known reason codes produce text; unknown codes yield null and are
                // skipped.
                val target = when (reason.optString("code")) {
                    "disk" -> getString(R.string.admin_server_monitor_reason_disk)
                    "cpu" -> getString(R.string.admin_server_monitor_reason_cpu)
                    "mem" -> getString(R.string.admin_server_monitor_reason_mem)
                    "svc" -> getString(R.string.admin_server_monitor_reason_svc, reason.optString("host"))
                    "hb" -> getString(R.string.admin_server_monitor_reason_hb, reason.optString("host"))
                    "db" -> getString(R.string.admin_server_monitor_reason_db)
                    else -> null
                }
                if (target != null) {
                    val state = reason.optString("state")
                    // Only state "bad" uses the bad template; every other state, including a
                    // missing one, uses the warning template.
                    reasonTexts.add(
                        getString(
                            if (state == "bad") R.string.admin_server_monitor_reason_bad
                            else R.string.admin_server_monitor_reason_warn,
                            target
                        )
                    )
                }
            }
        }
        // Example: reasons cpu/warn and an unknown code give one text, and that becomes the
        // headline alone. With no usable reasons, grey gives "unknown" and any other colour gives
        // "OK".
        val headline = when {
            reasonTexts.isNotEmpty() -> reasonTexts.joinToString(" \u00b7 ")
            color == "grey" -> getString(R.string.admin_server_monitor_state_unknown)
            else -> getString(R.string.admin_server_monitor_ok)
        }
        // server_ms defaults to 0 when absent; staleText comes from the caller, so onRequestFailed
        // can re-render with the previous update text.
        items.add(
            RouteStatus(
                color,
                headline,
                lastUpdatedText,
                checkedAt,
                json.optInt("server_ms", 0),
                staleText
            )
        )

        // Registrierte Server.
        items.add(SectionHeaderItem(getString(R.string.admin_server_monitor_section_servers)))
        var shown = 0
        val servers = json.optJSONArray("servers")
        if (servers != null) {
            for (i in 0 until servers.length()) {
                val server = servers.optJSONObject(i) ?: continue
                items.add(buildServerRow(server))
                shown++
            }
        }
        // With no server entries, the top-level heartbeat object is used as a single server row,
        // but only when it carries a non-null age_sec.
        if (shown == 0) {
            val heartbeat = json.optJSONObject("heartbeat")
            if (heartbeat == null || heartbeat.isNull("age_sec")) {
                items.add(NoteItem(getString(R.string.admin_server_monitor_no_server)))
            } else {
                items.add(buildServerRow(heartbeat))
            }
        }
        items.add(NoteItem(getString(R.string.admin_server_monitor_legacy_note)))

        // Ausfälle.
        items.add(SectionHeaderItem(getString(R.string.admin_server_monitor_section_outages)))
        var outageShown = 0
        val outages = json.optJSONObject("outages")
        val list = outages?.optJSONArray("items")
        if (list != null) {
            for (i in 0 until list.length()) {
                val outage = list.optJSONObject(i) ?: continue
                // JSONObject.isNull is also true for a missing key, so an outage without "to"
                // counts as ongoing.
                val ongoing = outage.optBoolean("ongoing") || outage.isNull("to")
                val kind = outage.optString("kind")

                val title: String
                // Every kind other than "service" is titled as a heartbeat outage.
                if (kind != "service") {
                    title = getString(R.string.admin_server_monitor_outage_heartbeat)
                } else {
                    val serviceKey = outage.optString("service")
                    // Unknown service keys are shown with their raw key as the label.
                    val label = serviceNames.firstOrNull { it.first == serviceKey }?.second ?: serviceKey
                    title = getString(R.string.admin_server_monitor_outage_service, label)
                }
                val from = outage.optString("from")
                val duration = formatDuration(outage.optLong("duration_sec"))
                val text = if (ongoing) {
                    getString(R.string.admin_server_monitor_outage_ongoing, formatDateTime(from), duration)
                } else {
                    val to = outage.optString("to")
                    // The first ten characters are compared as the date part. For a same-day range
                    // only the end time is shown in the short local format, and if parsing fails
                    // the raw end string is used.
                    val toText = if (
                        from.length >= 10 && to.length >= 10 &&
                        from.substring(0, 10) == to.substring(0, 10)
                    ) {
                        // Gleicher Tag: kein doppeltes Datum.
                        val parsed = runCatching {
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).apply {
                                timeZone = berlinTimeZone
                            }.parse(to)
                        }.getOrNull()
                        if (parsed != null) {
                            DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(parsed)
                        } else to
                    } else formatDateTime(to)
                    getString(R.string.admin_server_monitor_outage_range, formatDateTime(from), toText, duration)
                }
                // The hostname badge is empty when absent or blank.
                val badge = optTrimmedString(outage, "hostname").orEmpty()
                items.add(
                    Row2(
                        title,
                        text,
                        if (ongoing) "bad" else "past",
                        badge,
                        getString(
                            if (ongoing) R.string.admin_server_monitor_outage_open
                            else R.string.admin_server_monitor_outage_closed
                        )
                    )
                )
                outageShown++
            }
        }
        if (outageShown == 0) {
            items.add(NoteItem(getString(R.string.admin_server_monitor_outages_empty)))
        }
        // Example: total 25 with 10 items shown gives a note with 15. A missing total counts as 0,
        // which makes the difference zero or negative, so no note appears.
        val more = (outages?.optInt("total") ?: 0) - outageShown
        if (more > 0) {
            items.add(
                NoteItem(
                    getString(R.string.admin_server_monitor_outages_more, more)
                )
            )
        }

        // Web-Server.
        val web = json.optJSONObject("web")
        // The whole web-server section is omitted when the JSON has no "web" object.
        if (web != null) {
            items.add(SectionHeaderItem(getString(R.string.admin_server_monitor_section_web)))

            val loadParts = ArrayList<String>()
            val load5 = optDoubleOrNull(web, "cpu_load5")
            val load15 = optDoubleOrNull(web, "cpu_load15")
            // The load line needs both the 5- and 15-minute values; one alone is not shown.
            if (load5 != null && load15 != null) {
                loadParts.add(getString(R.string.admin_server_monitor_load5_15, formatDecimal(load5, 2), formatDecimal(load15, 2)))
            }
            val cores = optLongOrNull(web, "cpu_cores")
            if (cores != null) {
                loadParts.add(getString(R.string.admin_server_monitor_cores, cores.toInt()))
            }
            // A state missing from the JSON becomes "na" for the row colour.
            val cpuValue = optDoubleOrNull(web, "cpu_load")?.let { formatDecimal(it, 2) } ?: notAvailable()
            items.add(
                Row2(
                    getString(R.string.admin_server_monitor_cpu),
                    cpuValue,
                    web.optString("cpu_state", "na"),
                    loadParts.joinToString(" \u00b7 "),
                    null
                )
            )

            val used = optLongOrNull(web, "mem_used_mb")
            val total = optLongOrNull(web, "mem_total_mb")
            val memPct = optDoubleOrNull(web, "mem_pct")?.let {
                getString(R.string.admin_server_monitor_pct, formatDecimal(it, 1))
            } ?: notAvailable()
            // The used/total detail appears only when both numbers are present; otherwise the side
            // text is empty.
            val memRange = if (used != null && total != null) {
                getString(R.string.admin_server_monitor_used_of, formatSize(used), formatSize(total))
            } else ""
            items.add(
                Row2(
                    getString(R.string.admin_server_monitor_mem),
                    memPct,
                    web.optString("mem_state", "na"),
                    memRange,
                    null
                )
            )

            // Disk detail shows free space of total, unlike memory, which shows used of total.
            val free = optLongOrNull(web, "disk_free_mb")
            val diskTotal = optLongOrNull(web, "disk_total_mb")
            val diskPct = optDoubleOrNull(web, "disk_pct")?.let {
                getString(R.string.admin_server_monitor_pct, formatDecimal(it, 1))
            } ?: notAvailable()
            val diskRange = if (free != null && diskTotal != null) {
                getString(R.string.admin_server_monitor_free_of, formatSize(free), formatSize(diskTotal))
            } else ""
            items.add(
                Row2(
                    getString(R.string.admin_server_monitor_disk),
                    diskPct,
                    web.optString("disk_state", "na"),
                    diskRange,
                    null
                )
            )

            // Uptime and PHP version rows appear only when the server sends them.
            optLongOrNull(web, "uptime_sec")?.let {
                items.add(Row2(getString(R.string.admin_server_monitor_uptime), formatDuration(it), "info", "", null))
            }
            optTrimmedString(web, "php_version")?.let {
                items.add(Row2(getString(R.string.admin_server_monitor_php), it, "info", "", null))
            }
        }

        // Datenbank.
        val db = json.optJSONObject("db")
        if (db != null) {
            items.add(SectionHeaderItem(getString(R.string.admin_server_monitor_section_db)))

            // A missing "ok" field counts as unreachable, which turns the ping row red.
            val reachable = db.optBoolean("ok", false)
            val ping = optDoubleOrNull(db, "ping_ms")
            val pingText = when {
                !reachable -> getString(R.string.admin_server_monitor_db_unreachable)
                ping != null -> getString(R.string.admin_server_monitor_ping, formatDecimal(ping, 1))
                else -> notAvailable()
            }
            items.add(
                Row2(
                    getString(R.string.admin_server_monitor_db_ping),
                    pingText,
                    if (reachable) "ok" else "bad",
                    "",
                    null
                )
            )

            // Verbindungen nur anzeigen, wenn der Wert geliefert wird.
            val connections = optLongOrNull(db, "threads_connected")
            val maxConnections = optLongOrNull(db, "max_connections")
            if (connections != null) {
                // The connection colour is "na" when the database is unreachable, "warn" only when
                // the db state says so, and "ok" otherwise.
                val connState = when {
                    !reachable -> "na"
                    db.optString("state") == "warn" -> "warn"
                    else -> "ok"
                }
                // A max of 0 or below would make no sense as a limit, so only the raw count is
                // shown then.
                val connText = if (maxConnections != null && maxConnections > 0L) {
                    getString(R.string.admin_server_monitor_of, connections.toInt(), maxConnections.toInt())
                } else connections.toString()
                items.add(
                    Row2(
                        getString(R.string.admin_server_monitor_db_conns),
                        connText,
                        connState,
                        getString(R.string.admin_server_monitor_db_conns_note),
                        null
                    )
                )
            }
            // The size arrives as a double and is truncated to whole megabytes before formatting.
            optDoubleOrNull(db, "size_mb")?.let {
                items.add(
                    Row2(getString(R.string.admin_server_monitor_db_size), formatSize(it.toLong()), "info", "", null)
                )
            }
        }

        // Aktivität und Warteschlangen.
        val activity = json.optJSONObject("activity")
        val queues = json.optJSONObject("queues")
        val activeUsers = activity?.let { optLongOrNull(it, "active_users_5min") }
        val mailQueued = queues?.let { optLongOrNull(it, "mail_queued") }
        val jobState = queues?.optString("job_state", "na") ?: "na"
        // The section header appears only if at least one of the three values exists, so an empty
        // section is never added.
        if (activeUsers != null || mailQueued != null || jobState != "na") {
            items.add(
                SectionHeaderItem(getString(R.string.admin_server_monitor_section_queues))
            )
            if (activeUsers != null) {
                items.add(
                    Row2(
                        getString(R.string.admin_server_monitor_active),
                        activeUsers.toString(),
                        "info",
                        getString(R.string.admin_server_monitor_active_note),
                        null
                    )
                )
            }
            if (queues != null && mailQueued != null) {
                val detail = ArrayList<String>()
                detail.add(getString(R.string.admin_server_monitor_mail_queued, mailQueued.toInt()))
                // The oldest-mail age is shown only while the queue is non-empty.
                if (mailQueued > 0L) {
                    optLongOrNull(queues, "mail_oldest_sec")?.let {
                        detail.add(getString(R.string.admin_server_monitor_mail_oldest, formatDuration(it)))
                    }
                }
                val failed = optLongOrNull(queues, "mail_failed_24h")
                items.add(
                    Row2(
                        getString(R.string.admin_server_monitor_mail),
                        detail.joinToString(" \u00b7 "),
                        queues.optString("mail_state", "na"),
                        if (failed != null) {
                            // The 24-hour failure count goes into the side text; when absent the
                            // side text stays empty.
                            getString(R.string.admin_server_monitor_mail_failed, failed.toInt())
                        } else {
                            ""
                        },
                        null
                    )
                )
            }
            // jobState is "na" both when queues is missing and when job_state is missing, so
            // either case hides the job row.
            if (queues != null && jobState != "na") {
                val jobAge = optLongOrNull(queues, "job_tick_age_sec")
                items.add(
                    Row2(
                        getString(R.string.admin_server_monitor_jobs),
                        jobAge?.let {
                            getString(R.string.admin_server_monitor_ago, formatDuration(it))
                        } ?: getString(R.string.admin_server_monitor_jobs_unknown),
                        jobState,
                        getString(R.string.admin_server_monitor_jobs_note),
                        null
                    )
                )
            }
        }

        items.add(NoteItem(getString(R.string.admin_server_monitor_sampler_note)))
        // RetryItem (with its refresh button) closes the list. showLoading uses EmptyItem instead, and refresh() checks for
        // that.
        items.add(RetryItem)
        adapter.notifyDataSetChanged()
        // The subtitle is updated only here and in showError.
        ui.showList()
        ui.setSubtitle(getString(R.string.admin_server_monitor_updated, lastUpdatedText))
    }

    /**
     * Turns one server object into a row: the colour sets the state, age and load form the
     * heading, and services, resources, uptime, workers and last-seen form the detail lines.
     */
    fun buildServerRow(server: JSONObject): Row2 {
        // Colours other than green, yellow and red, including a missing one, map to "na".
        val color = server.optString("color", "grey")
        var state = when (color) {
            "green" -> "ok"
            "yellow" -> "warn"
            "red" -> "bad"
            else -> "na"
        }

        val headings = ArrayList<String>()
        val age = optLongOrNull(server, "age_sec")
        // Age always comes first in the heading, with the not-available text when missing.
        headings.add(age?.let { getString(R.string.admin_server_monitor_ago, formatDuration(it)) } ?: notAvailable())
        optDoubleOrNull(server, "load")?.let {
            headings.add(getString(R.string.admin_server_monitor_load, formatDecimal(it, 2)))
        }

        val lines = ArrayList<String>()

        // Dienste nur klar als aktiv oder nicht aktiv zeigen.
        val services = server.optJSONObject("services")
        if (services != null) {
            val serviceParts = ArrayList<String>()
            // Services are listed in the fixed order of serviceNames; keys the server sends beyond
            // that list are ignored.
            for ((key, label) in serviceNames) {
                if (!services.has(key) || services.isNull(key)) continue
                val active = services.optBoolean(key)
                serviceParts.add(
                    getString(
                        if (active) R.string.admin_server_monitor_sym_ok else R.string.admin_server_monitor_sym_bad,
                        label
                    )
                )
            }
            if (serviceParts.isNotEmpty()) {
                lines.add(
                    getString(
                        R.string.admin_server_monitor_services,
                        serviceParts.joinToString(" \u00b7 ")
                    )
                )
            }
        }

        // Roter Dienst schlägt Grün durch, kein Override von Gelb/Rot.
        if (services != null && state == "ok") {
            // Example: colour green with services {nginx: true, minio: false} becomes "warn";
            // yellow or red are left as they are.
            for ((key, _) in serviceNames) {
                if (services.has(key) && !services.isNull(key) && !services.optBoolean(key)) {
                    state = "warn"
                    break
                }
            }
        }

        // Speicher/Platte nur, wenn mindestens ein Wert vorhanden ist.
        val memFree = optLongOrNull(server, "mem_free_mb")
        val diskFree = optLongOrNull(server, "disk_free_mb")
        // One missing value is shown as not-available as long as the other is present.
        if (memFree != null || diskFree != null) {
            lines.add(
                getString(
                    R.string.admin_server_monitor_resources,
                    memFree?.let { formatSize(it) } ?: notAvailable(),
                    diskFree?.let { formatSize(it) } ?: notAvailable()
                )
            )
        }

        optLongOrNull(server, "uptime_sec")?.let {
            lines.add(getString(R.string.admin_server_monitor_uptime_value, formatDuration(it)))
        }

        server.optJSONArray("workers")?.let { workers ->
            if (workers.length() != 0) {
                val parts = ArrayList<String>()
                // At most six workers are looked at. Entries without a service name are skipped
                // but still count toward the six.
                for (i in 0 until minOf(workers.length(), 6)) {
                    val worker = workers.optJSONObject(i) ?: continue
                    val service = optTrimmedString(worker, "service") ?: continue
                    parts.add(
                        getString(
                            R.string.admin_server_monitor_worker_one,
                            service,
                            optTrimmedString(worker, "status") ?: notAvailable()
                        )
                    )
                }
                if (parts.isNotEmpty()) {
                    lines.add(
                        getString(
                            R.string.admin_server_monitor_workers,
                            parts.joinToString(", ")
                        )
                    )
                }
            }
        }

        optTrimmedString(server, "last_seen")?.let {
            lines.add(getString(R.string.admin_server_monitor_seen, formatDateTime(it)))
        }

        // The hostname becomes the row title, with the not-available text as fallback.
        val host = optTrimmedString(server, "hostname") ?: notAvailable()
        return Row2(
            host,
            headings.joinToString(" \u00b7 "),
            state,
            lines.joinToString("\n"),
            null
        )
    }

    /**
     * A single EmptyItem replaces the list; refresh() checks for it so it does not reset the list
     * twice.
     */
    fun showLoading() {
        items.clear()
        items.add(EmptyItem)
        adapter.notifyDataSetChanged()
        ui.showList()
    }

    /**
     * Puts the page into a stopped state: no access flag, no queued task, no call and no cache.
     * Only a successful access check in onResume allows refreshing again.
     */
    fun showError(message: String) {
        hasAccess = false
        mainHandler.removeCallbacks(refreshTask)
        pendingCall?.cancel()
        pendingCall = null
        // Clearing the cache stops onRequestFailed from showing older data after an error.
        cachedStatus = null
        ui.setRefreshing(false)
        ui.setSubtitle(getString(R.string.admin_server_monitor_updated_unknown))
        items.clear()
        items.add(ActionItem(message))
        adapter.notifyDataSetChanged()
        ui.showList()
    }

    /** Megabyte als MB bzw. GB mit einer Nachkommastelle. */
    fun formatSize(mb: Long): String {
        // Example: 1536 MB gives 1.5 GB; 1023 stays in MB.
        if (mb >= 1024L) {
            return getString(R.string.admin_server_monitor_gb, formatDecimal(mb / 1024.0, 1))
        }
        return getString(R.string.admin_server_monitor_mb, mb.toString())
    }

    /** Dauer grob lesbar in Sekunden, Minuten, Stunden oder Tagen. */
    fun formatDuration(seconds: Long): String {
        // Negative input is clamped to 0. Each unit is used up to 90 seconds, 90 minutes or 48
        // hours, then rounded to the nearest next unit. Example: 100 s gives (100+30)/60 = 2
        // minutes; 5400 s gives 2 hours; 172800 s gives 2 days.
        val s = if (seconds < 0) 0 else seconds
        return when {
            s < 90L -> getString(R.string.admin_server_monitor_duration_seconds, s.toInt())
            s < 60L * 90L -> getString(R.string.admin_server_monitor_duration_minutes, ((s + 30L) / 60L).toInt())
            s < 60L * 60L * 48L -> getString(R.string.admin_server_monitor_duration_hours, ((s + 1800L) / 3600L).toInt())
            else -> getString(R.string.admin_server_monitor_duration_days, ((s + 43200L) / 86400L).toInt())
        }
    }

    companion object {
        /**
         * Server timestamps have no zone of their own; they are read as times in this zone before
         * being shown in the device zone.
         */
        @JvmField
        val berlinTimeZone: TimeZone = TimeZone.getTimeZone("Europe/Berlin")

        /** Geprüfte Dienste: Schlüssel und Anzeigename. */
        @JvmField
        val serviceNames = listOf(
            "nginx" to "nginx",
            "minio" to "MinIO",
            "coturn" to "coturn",
            "fail2ban" to "fail2ban"
        )

        /** Anfrage beendet ohne neue Daten: letzten Stand zeigen oder Fehlerzeile. */
        @JvmStatic
        fun onRequestFailed(activity: AdminServerMonitorActivity, showToast: Boolean) {
            activity.pendingCall = null
            activity.ui.setRefreshing(false)
            val cached = activity.cachedStatus
            if (cached != null) {
                activity.renderStatus(cached, activity.cachedTime, activity.lastUpdatedText)
                if (showToast) {
                    MessageBanner.show(activity, activity.getString(R.string.admin_server_monitor_refresh_failed))
                }
                return
            }
            activity.items.clear()
            activity.items.add(NoOpState)
            activity.adapter.notifyDataSetChanged()
            activity.ui.showList()
        }

        /**
         * Uses the device locale, so the decimal separator follows the device setting, for example
         * a point or a comma.
         */
        @JvmStatic
        fun formatDecimal(value: Double, digits: Int): String =
            String.format(Locale.getDefault(), "%.${digits}f", value)

        @JvmStatic
        fun optLongOrNull(json: JSONObject, key: String): Long? {
            // Missing keys and JSON null give null; optLong turns a value it cannot read as a
            // number into 0 rather than null.
            if (!json.has(key) || json.isNull(key)) return null
            return json.optLong(key)
        }

        @JvmStatic
        fun optDoubleOrNull(json: JSONObject, key: String): Double? {
            if (!json.has(key) || json.isNull(key)) return null
            // optDouble returns NaN for values it cannot read as numbers, and those count as
            // absent.
            val value = json.optDouble(key)
            return if (value.isNaN()) null else value
        }

        @JvmStatic
        fun optTrimmedString(json: JSONObject, key: String): String? {
            if (!json.has(key) || json.isNull(key)) return null
            // Whitespace-only text and the literal text "null" are treated as absent, the same as
            // a missing key.
            val value = json.optString(key).trim()
            return value.takeUnless { it.isEmpty() || it == "null" }
        }

        /** Zeitstempel "yyyy-MM-dd HH:mm:ss" (Berliner Zeit) als lokale Zeit anzeigen. */
        @JvmStatic
        fun formatDateTime(raw: String): String {
            // Text that does not parse is returned unchanged, so odd formats still appear as raw
            // text.
            val parsed = runCatching {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).apply {
                    timeZone = berlinTimeZone
                }.parse(raw)
            }.getOrNull() ?: return raw
            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
                .format(parsed)
        }
    }
}
