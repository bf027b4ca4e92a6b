/*
 * Builds a notification settings screen: push and email master switches, a delivery group with a
 * connection status row, a battery row, a UnifiedPush reminder and a text preview switch, a
 * birthday card switch, and per-area service status subscription switches. loadPreferences fetches
 * the per-type list; jsonCallback parses the body, parsePrefs turns it into NotificationPref
 * entries and master flags on client, and showPreferences fills items and adapterItems on the UI
 * thread. Master toggles go through saveMasterSwitch, which locks the switch with isBlocked or
 * isLimited until SettingsUpdateTask gets the answer. Area rows stay disabled until a status fetch
 * answers; each toggle posts both flags of its area through postAreaSettings and applyPrefs
 * applies the returned state. onResume refreshes the status rows through updateStatusViews.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.core.ActionHost
import app.core.ActivityClickListener
import app.ui.AppUtils
import app.core.UiActionTask2
import app.core.BooleanHolder
import app.core.HttpClientProvider
import app.core.ListItemView
import app.core.MessageBanner
import app.core.NotificationAreasParser
import app.core.NotificationCache
import app.core.NotificationPref
import app.core.NotificationPrefAdapter
import app.core.NotificationPrefsClient
import app.core.NotificationSettingsAction2
import app.core.SessionStore
import app.core.SvsArea
import app.core.SvsState
import app.core.UnifiedPushHelper
import app.core.ViewEffects

import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiStateHost
import me.velrator.ftui.FtuiSwitchRow

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class NotificationSettingsActivity : ActionHost() {

    /**
     * Push master row, assigned in onCreate and read by showPreferences and updateSwitchStates;
     * fallbackSwitch is the email master row.
     */
    @JvmField var mainSwitch: FtuiSwitchRow? = null
    @JvmField var fallbackSwitch: FtuiSwitchRow? = null
    /**
     * Becomes true only in showPreferences after a successful parse; until then both master
     * switches stay disabled and saveMasterSwitch ignores toggles.
     */
    @JvmField var isLoaded = false
    /** True while a push master change is being saved. */
    @JvmField var isBlocked = false
    /** True while an email master change is being saved. */
    @JvmField var isLimited = false
    /** True while the email_no_content setting is being saved (NotificationSettingsHandler). */
    @JvmField var savingEmailNoContent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
        session = SessionStore(this)
        // Without an auth token the activity finishes before any view is built, so every later
        // step can rely on session and client.
        val token = session.getAuthToken() ?: run { finish(); return }
        client = NotificationPrefsClient(token)
        // Toolbar
        val ntb = findViewById<View>(R.id.ft_toolbar)
        ntb.findViewById<android.widget.ImageButton>(R.id.ft_toolbar_back_button).apply {
            setImageResource(R.drawable.ft_toolbar_back)
            setOnClickListener(ActivityClickListener(5, this@NotificationSettingsActivity))
        }
        ntb.findViewById<TextView>(R.id.ft_toolbar_brand_emoji).text = "🔔"
        ntb.findViewById<TextView>(R.id.ft_toolbar_brand_title).text = getString(R.string.notifications)
        ntb.findViewById<TextView>(R.id.ft_toolbar_brand_subtitle).text = getString(R.string.notifications_settings_description)
        recycler = findViewById(R.id.recycler_notifications)
        loader = findViewById(R.id.progress_notifications)
        loader.visibility = View.GONE
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.isNestedScrollingEnabled = false
        (recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recycler.adapter = NotificationPrefAdapter(this)
        // Skeleton-Wächter: bis die API-Antwort da ist
        val sh = findViewById<FtuiStateHost>(R.id.ft_state_host)
        // The state host may be absent, so every later use of stateHost is null-safe.
        sh?.setLoadingDescription(getString(R.string.notifications_loading))
        stateHost = sh

        val mainGroup = FtuiListGroup(this).apply { title = getString(R.string.notifications_channels_title) }
        val pushRow = FtuiSwitchRow(this).apply {
            title = getString(R.string.notifications_push_title)
            subtitle = getString(R.string.notifications_push_desc)
            // Both master rows start disabled. The push row shows on and the email row shows off
            // until showPreferences sets the server values quietly and updateSwitchStates enables
            // them.
            isChecked = true
            isEnabled = false
            onCheckedChange = { checked -> saveMasterSwitch(push = true, checked = checked) }
        }
        val emailRow = FtuiSwitchRow(this).apply {
            title = getString(R.string.notifications_email_title)
            subtitle = getString(R.string.notifications_email_desc)
            isChecked = false
            isEnabled = false
            onCheckedChange = { checked -> saveMasterSwitch(push = false, checked = checked) }
        }
        mainGroup.addRow(pushRow); mainGroup.addRow(emailRow)
        mainSwitch = pushRow; fallbackSwitch = emailRow
        addGroup(mainGroup)

        // Verbindung
        val connGroup = FtuiListGroup(this).apply { title = getString(R.string.notifications_push_category) }
        val connection = ListItemView(this).apply {
            setEmoji("📡")
            setTitle(getString(R.string.notifications_connection_title))
            // Computed once here; updateStatusViews recomputes it on every resume.
            setSubtitle(pushStatusText())
            ListItemView.showEmojiAction(this, getString(R.string.notifications_connection_action), NotificationSettingsAction2(this@NotificationSettingsActivity, 1))
        }
        val battery = ListItemView(this).apply {
            setEmoji("🔋")
            setTitle(getString(R.string.notifications_battery_row))
            setSubtitle(getString(R.string.notifications_battery_exempt_desc))
            ListItemView.showEmojiAction(this, getString(R.string.notifications_battery_exempt_btn), UiActionTask2(this@NotificationSettingsActivity, this@NotificationSettingsActivity, 25))
            // Visibility is set once at build time, and updateStatusViews re-evaluates it on
            // resume.
            visibility = if (isBatteryWarningNeeded()) View.VISIBLE else View.GONE
        }
        val pushWahl = ListItemView(this).apply {
            setEmoji("🔔")
            setTitle(getString(R.string.notifications_pushwahl_reminder_title))
            setSubtitle(getString(R.string.notifications_pushwahl_reminder_desc))
            ListItemView.showEmojiAction(this, getString(R.string.notifications_pushwahl_setup), NotificationSettingsAction2(this@NotificationSettingsActivity, 3))
            visibility = if (isPushWahlActive()) View.VISIBLE else View.GONE
        }
        connGroup.addRow(connection); connGroup.addRow(battery); connGroup.addRow(pushWahl)
        connectionRow = connection; batteryRow = battery; pushWahlRow = pushWahl
        // Texte auf dem Gerät anzeigen
        val preview = FtuiSwitchRow(this).apply {
            title = getString(R.string.notifications_body_preview_title)
            subtitle = getString(R.string.notifications_body_preview_desc)
            isChecked = NotificationCache.isTextNotificationEnabled(this@NotificationSettingsActivity)
            onCheckedChange = { checked ->
                // Read by NotificationCache.isTextNotificationEnabled.
                applicationContext.getSharedPreferences("ft_notif_text", MODE_PRIVATE).edit().putBoolean("zeige_text", checked).apply()
            }
        }
        connGroup.addRow(preview)
        addGroup(connGroup)

        // Frohe Wünsche / Geburtstagskarte — Einstellung für den Popup-Schalter.
        val cardGroup = FtuiListGroup(this).apply { title = getString(R.string.notifications_events_category) }
        val birthdayCardPrefs = getSharedPreferences("birthday_card_prefs", MODE_PRIVATE)
        val birthdayCardRow = FtuiSwitchRow(this).apply {
            title = getString(R.string.notifications_birthday_card_title)
            subtitle = getString(R.string.notifications_birthday_card_desc)
            // Defaults to true, so the card popup stays on until the user turns it off; each
            // toggle writes the new value asynchronously.
            isChecked = birthdayCardPrefs.getBoolean("in_app_enabled", true)
            onCheckedChange = { checked -> birthdayCardPrefs.edit().putBoolean("in_app_enabled", checked).apply() }
        }
        cardGroup.addRow(birthdayCardRow)
        addGroup(cardGroup)

        // Service-Status-Abos: Push/E-Mail je Bereich
        val agToken = session.getAuthToken()
        // The area group is built only when a token exists; otherwise only loadPreferences runs
        // below.
        if (agToken != null) {
            val agParser = NotificationAreasParser(this, agToken)
            // mapOf keeps insertion order, so the rows appear as live, calls, chat, search,
            // routes, each with a push row then an email row.
            val areaLabels = mapOf(
                "live"   to getString(R.string.svc_area_live),
                "calls"  to getString(R.string.svc_area_calls),
                "chat"   to getString(R.string.svc_area_chat),
                "search" to getString(R.string.svc_area_search),
                "routes" to getString(R.string.svc_area_routes),
            )
            val agGroup  = FtuiListGroup(this).apply { title = getString(R.string.svc_title) }
            val pushAll  = HashMap<String, FtuiSwitchRow>()
            val emailAll = HashMap<String, FtuiSwitchRow>()
            // Holds whether email subscriptions are allowed. It starts true, applyPrefs replaces
            // it with the server's emailOk, and every area row and callback shares it.
            val agGuard  = BooleanHolder(); agGuard.value = true
            var first = true
            areaLabels.forEach { (area, label) ->
                val areaPushRow  = FtuiSwitchRow(this).apply {
                    title = getString(R.string.svc_area_push, label)
                    // Only the first push row gets the shared description as subtitle.
                    if (first) { subtitle = getString(R.string.svc_areas_push_desc); first = false }
                    isChecked = false; isEnabled = false
                    // Both rows of an area call the same function with that area. It reads the
                    // current state of both switches, so one POST carries both flags.
                    onCheckedChange = { checked -> postAreaSettings(pushAll, emailAll, agParser, this@NotificationSettingsActivity, agGuard, area, this, checked) }
                }
                val areaEmailRow = FtuiSwitchRow(this).apply {
                    title = getString(R.string.svc_area_email, label)
                    isChecked = false; isEnabled = false
                    onCheckedChange = { checked -> postAreaSettings(pushAll, emailAll, agParser, this@NotificationSettingsActivity, agGuard, area, this, checked) }
                }
                pushAll[area] = areaPushRow; emailAll[area] = areaEmailRow
                agGroup.addRow(areaPushRow); agGroup.addRow(areaEmailRow)
            }
            addGroup(agGroup)
            // The server status enables the area rows; without one they stay disabled.
            val statusCallback: (JSONObject?) -> Unit = { json ->
                val state = NotificationAreasParser.parseAreas(json)
                runOnUiThread {
                    // The answer can arrive after the screen closed, so nothing is applied then;
                    // with no parsable state the area rows stay disabled.
                    if (state != null && !isFinishing && !isDestroyed) applyPrefs(agGuard, pushAll, emailAll, state)
                }
            }
            val request = try {
                Request.Builder().url("https://app.example/ajax/service_status_sub.php?action=get").header("Authorization", "Bearer ${agParser.tag}").build()
            } catch (_: Exception) {
                // On a build failure the null callback changes nothing, loadPreferences still
                // runs, and the return skips the call at the end so the list loads exactly once.
                statusCallback.invoke(null)
                loadPreferences()
                return
            }
            // The status fetch runs in parallel with loadPreferences; the callback comes on
            // OkHttp's thread and moves its work to the UI thread.
            HttpClientProvider.getDefaultClient(agParser.activity).newCall(request).enqueue(jsonCallback(statusCallback))
        }

        loadPreferences()
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first show. With animate true, a reminder still visible from before can
        // trigger distributor registration.
        updateStatusViews(animate = true)
    }

    fun isPushWahlActive(): Boolean {
        val choice = try {
            applicationContext.getSharedPreferences("ft_push_wahl", MODE_PRIVATE).getString("weg_wahl", "") ?: ""
        } catch (_: Throwable) { "" }
        // A failed preference read yields "", so the result is false. Example: weg_wahl "up" with
        // no distributor found gives true and the reminder is shown.
        return choice == "up" && UnifiedPushHelper.pickDistributor(this) == null
    }

    /** The name the setup action calls. */
    fun openFdroid() = openNtfyOnFdroid()

    /** Öffnet die ntfy-Seite in F-Droid, sonst im Browser; klappt beides nicht, wird der Link angezeigt. */
    fun openNtfyOnFdroid() {
        val uri = Uri.parse(svcFdroidUrl)
        // Restricting the intent to the F-Droid package makes startActivity throw when that app is
        // missing. That falls through to any viewer, and if none exists, the URL is shown as a
        // banner.
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage("org.fdroid.fdroid")
        try {
            startActivity(intent)
        } catch (_: Throwable) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (_: Throwable) {
                MessageBanner.show(this, svcFdroidUrl)
            }
        }
    }

    fun updateStatusViews(animate: Boolean) {
        // Without the reminder row this returns before touching the battery and connection rows
        // too.
        val reminderRow = pushWahlRow ?: return
        val reminderNeeded = isPushWahlActive()
        // Reminder noch sichtbar, aber inzwischen ein Verteiler vorhanden → Hintergrund-Task starten
        if (animate && reminderRow.visibility == View.VISIBLE) {
            if (UnifiedPushHelper.pickDistributor(this) != null) {
                val appContext = applicationContext
                try {
                    // The background task runs on its own thread. A failure to start it is
                    // ignored, and the reminder is still hidden below.
                    // Registers with the distributor that is now installed.
                    Thread({
                        // The distributor is picked again on the worker thread with the
                        // application context, so the thread doesn't hold the activity.
                        val dist = UnifiedPushHelper.pickDistributor(appContext)
                        if (dist != null) UnifiedPushHelper.register(appContext, dist)
                    }, "ft-pushwahl").start()
                } catch (_: Throwable) {}
            }
        }
        // reminderNeeded was read before the thread started; with a distributor present it is
        // false, so the row hides right away.
        reminderRow.visibility = if (reminderNeeded) View.VISIBLE else View.GONE
        batteryRow?.visibility = if (isBatteryWarningNeeded()) View.VISIBLE else View.GONE
        connectionRow?.setSubtitle(pushStatusText())
    }

    /** Akku-Zeile nur zeigen, wenn Wecken aktiv ist UND die App noch ausgenommen werden muss. */
    fun isBatteryWarningNeeded(): Boolean {
        val wecken = try {
            // A failed read counts as off, which hides the battery row.
            applicationContext.getSharedPreferences("ft_push_wahl", MODE_PRIVATE).getBoolean("sofort_an", false)
        } catch (_: Throwable) { false }
        if (!wecken) return false
        val exempt = try {
            (getSystemService(android.content.Context.POWER_SERVICE) as android.os.PowerManager)
                .isIgnoringBatteryOptimizations(packageName)
        } catch (_: Throwable) { true }
        return !exempt
    }

    fun updateSwitchStates() {
        // Push needs a finished load, no block and isReady. Email needs only a finished load
        // and no limit, so the two can differ.
        mainSwitch?.isEnabled = isLoaded && !isBlocked && isReady
        fallbackSwitch?.isEnabled = isLoaded && !isLimited
    }

    fun addGroup(group: FtuiListGroup) {
        val container = findViewById<LinearLayout>(R.id.settings_container) ?: return
        // Gruppen vor dem State-Host einfügen
        val anchor = findViewById<View>(R.id.ft_state_host)
        // indexOfChild gives -1 when the anchor is not a direct child; coerceAtLeast(0) then
        // inserts at the top. Example: children [header, stateHost] give index 1. Each later group
        // also goes just before the anchor, so groups keep their call order.
        val index = if (anchor != null) container.indexOfChild(anchor).coerceAtLeast(0) else container.childCount
        container.addView(group, index, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        ViewEffects.fadeInSlide(group, 1f)
    }

    /** Lädt die Benachrichtigungs-Einstellungen vom Server. */
    fun loadPreferences() {
        loader.visibility = View.GONE
        // The skeleton is shown only while nothing is listed, so a reload keeps existing rows
        // visible.
        if (items.isEmpty()) stateHost?.showSkeleton(lines = 5, animated = true)
        val prefs = client
        val request = Request.Builder()
            .url("https://app.example/ajax/api_notification_prefs.php?action=list")
            .header("Authorization", "Bearer ${prefs.token}")
            .build()
        ((prefs.client as Lazy<*>).value as okhttp3.OkHttpClient).newCall(request).enqueue(jsonCallback { json ->
            val prefs = parsePrefs(json)
            // The answer may come after the screen closed, and then it is dropped.
            runOnUiThread { if (!isFinishing && !isDestroyed) showPreferences(prefs, json) }
        })
    }

    /** Hands the JSON body of a response to onResult, or null on a network error or bad body. */
    fun jsonCallback(onResult: (JSONObject?) -> Unit): Callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) = onResult(null)

        override fun onResponse(call: Call, response: Response) {
            val json = try {
                // A missing body becomes "", which JSONObject rejects, so an empty or malformed
                // body yields null. The finally block closes the response in every case.
                JSONObject(response.body?.string() ?: "")
            } catch (_: Throwable) {
                null
            } finally {
                response.close()
            }
            // Called on OkHttp's thread, so callers must move UI work to the main thread
            // themselves.
            onResult(json)
        }
    }

    /**
     * The "prefs" of the list answer, in server order; null unless success is true. The master
     * flags push_enabled and email_enabled go to client.
     */
    fun parsePrefs(json: JSONObject?): List<NotificationPref>? {
        // A null return makes showPreferences show an error; the master flags on client stay
        // unchanged then.
        if (json == null || !json.optBoolean("success")) return null
        // Missing master keys count as enabled.
        client.pushEnabled = json.optBoolean("push_enabled", true)
        client.emailEnabled = json.optBoolean("email_enabled", true)
        // A missing prefs array is a success with no entries, which leads to the empty state.
        val arr = json.optJSONArray("prefs") ?: return emptyList()
        val out = ArrayList<NotificationPref>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val type = o.optString("type")
            // Non-object entries and blank types are dropped. Example: {"type":"x"} becomes label
            // "x", push true, push_locked false, email false, email_locked false, with empty
            // section and section label.
            if (type.isBlank()) continue
            out.add(NotificationPref(
                type, o.optString("label", type),
                o.optBoolean("push", true), o.optBoolean("push_locked", false),
                o.optBoolean("email", false), o.optBoolean("email_locked", false),
                o.optString("section"), o.optString("section_label"),
            ))
        }
        return out
    }

    /**
     * Shows a loaded list: a section header before each new section, the master switches from the
     * server (unless a change of them is being saved), and the empty state for no entries. A failed
     * load keeps rows already shown and reports the error, or shows the error state with a retry.
     */
    fun showPreferences(prefs: List<NotificationPref>?, json: JSONObject?) {
        if (prefs == null) {
            val error = json?.optString("message")?.takeIf { it.isNotBlank() }
            // Rows already listed stay and only a banner appears; with nothing listed, the error
            // state offers a retry that calls loadPreferences again.
            if (items.isNotEmpty()) {
                MessageBanner.showError(this, error ?: getString(2131960239))
            } else {
                val message = if (error != null) getString(2131960244, error) else getString(2131960243)
                stateHost?.showError(getString(2131960249), message, getString(2131960241)) { loadPreferences() }
            }
            return
        }
        items.clear()
        items.addAll(prefs)
        adapterItems.clear()
        var previousSection: String? = null
        for (pref in prefs) {
            // A header string is added only for a non-blank label whose section differs from the
            // last header's. Example: sections a, a, b with labels A, A, B give [A, p1, p2, B,
            // p3].
            if (pref.sectionLabel.isNotBlank() && pref.section != previousSection) {
                adapterItems.add(pref.sectionLabel)
                previousSection = pref.section
            }
            adapterItems.add(pref)
        }
        autoRefresh = client.pushEnabled
        isLoaded = true
        // A master switch with a pending save keeps the user's new position instead of being reset
        // to the server value.
        if (!isBlocked) setSwitchQuietly(mainSwitch, client.pushEnabled)
        if (!isLimited) setSwitchQuietly(fallbackSwitch, client.emailEnabled)
        updateSwitchStates()
        lastIndex = -1
        // The whole list was replaced, so the adapter is told that everything changed.
        recycler.adapter?.notifyDataSetChanged()
        if (items.isEmpty()) {
            stateHost?.showEmpty(2131231063, getString(2131960252), getString(2131960251), getString(2131960240)) { loadPreferences() }
        } else {
            stateHost?.showContent()
        }
    }

    /** Sets a switch without reporting the change as a user toggle. */
    fun setSwitchQuietly(row: FtuiSwitchRow?, checked: Boolean) {
        if (row == null) return
        val listener = row.onCheckedChange
        // Removing the listener first keeps saveMasterSwitch from firing; it is restored after the
        // change.
        row.onCheckedChange = null
        row.isChecked = checked
        row.onCheckedChange = listener
    }

    /**
     * Saves the push (push = true) or email master switch. The switch is locked until the answer,
     * which SettingsUpdateTask applies (mode 0 email, 1 push).
     */
    fun saveMasterSwitch(push: Boolean, checked: Boolean) {
        if (!isLoaded) return
        // Locks only the switch being saved, and updateSwitchStates disables it right away.
        if (push) isBlocked = true else isLimited = true
        updateSwitchStates()
        // Example: push true with checked false sends push_enabled=0.
        val form = FormBody.Builder().add(if (push) "push_enabled" else "email_enabled", if (checked) "1" else "0")
        client.savePrefs(form) { success, message ->
            if (success == true) {
                // The flag on client changes only on success, on the callback's thread, before the
                // UI post.
                if (push) client.pushEnabled = checked else client.emailEnabled = checked
            }
            // A null success counts as a failure; mode 1 marks push and mode 0 marks email.
            runOnUiThread(app.core.SettingsUpdateTask(this, success == true, checked, message as String?, if (push) 1 else 0))
            Unit
        }
    }

    /**
     * How push messages reach the device: through the UnifiedPush distributor when that way is
     * chosen and one is installed, else by the app's own background connection.
     */
    fun pushStatusText(): String {
        val choice = try {
            applicationContext.getSharedPreferences("ft_push_wahl", MODE_PRIVATE).getString("weg_wahl", "") ?: ""
        } catch (_: Throwable) { "" }
        // A distributor is looked up only when the UnifiedPush way is chosen.
        val dist = if (choice == "up") UnifiedPushHelper.pickDistributor(this) else null
        return if (dist != null) getString(R.string.notifications_push_via_up, dist)
        else getString(R.string.notifications_push_via_app)
    }

    companion object {
        const val DEFAULT_STATE = 0

        /** Übernimmt den Server-Status in die Schalter-Zeilen und merkt sich, ob E-Mail freigeschaltet ist. */
        fun applyPrefs(guard: BooleanHolder, pushAll: HashMap<String, FtuiSwitchRow>, emailAll: HashMap<String, FtuiSwitchRow>, settings: SvsState) {
            // The guard is set first so the email rows below use the new value. Areas absent from
            // the answer keep their previous state.
            guard.value = settings.emailOk
            for (a in settings.areas.filterIsInstance<SvsArea>()) {
                pushAll[a.area]?.apply { isChecked = a.push; isEnabled = true }
                // Example: emailOk false with a.email true leaves the email row unchecked and
                // disabled.
                emailAll[a.area]?.apply { isChecked = a.email && guard.value; isEnabled = guard.value }
            }
        }

        /** Push-/E-Mail-Abo eines Bereichs per POST speichern; das Ergebnis geht an den Callback. */
        @JvmStatic fun postAreaSettings(pushAll: HashMap<String, FtuiSwitchRow>, emailAll: HashMap<String, FtuiSwitchRow>, parser: NotificationAreasParser, activity: NotificationSettingsActivity, guard: BooleanHolder, area: String, row: FtuiSwitchRow, checked: Boolean) {
            // An unknown area returns without locking anything.
            val push = pushAll[area] ?: return
            val email = emailAll[area] ?: return
            // Both rows of the area stay disabled until the answer, so no second POST for the area
            // can start meanwhile.
            push.isEnabled = false; email.isEnabled = false
            // Read after the toggle, so the body holds the new value of the toggled row. Example:
            // chat push turned on with email off sends areas[chat][push]=1 and
            // areas[chat][email]=0.
            val p = push.isChecked; val e = email.isChecked
            // On success the server's state is applied (or the rows are just unlocked); on failure
            // the toggled row is set back and an error is shown.
            val callback: (JSONObject?) -> Unit = { json ->
                activity.runOnUiThread {
                    val ok = json != null && json.optBoolean("success")
                    val state = NotificationAreasParser.parseAreas(json)
                    if (state != null) {
                        applyPrefs(guard, pushAll, emailAll, state)
                    } else {
                        // A success without a parsable state keeps the local values and only
                        // unlocks the rows.
                        if (!ok) {
                            row.onCheckedChange.let { listener ->
                                row.onCheckedChange = null
                                // Sets the toggled row back without its listener, so the revert
                                // posts nothing.
                                row.isChecked = !checked
                                row.onCheckedChange = listener
                            }
                            MessageBanner.showError(activity, json?.optString("message")?.takeIf { it.isNotBlank() } ?: activity.getString(2131960250))
                        }
                        push.isEnabled = true
                        // The email row unlocks only if email is allowed.
                        email.isEnabled = guard.value
                    }
                }
            }
            val action = "set"
            val bodyBuilder = FormBody.Builder().add("action", action)
            val idx = "areas[$area]"
            bodyBuilder.add("$idx[push]", if (p) "1" else "0")
            bodyBuilder.add("$idx[email]", if (e) "1" else "0")
            val formBody = bodyBuilder.build()
            val req = try {
                val token = parser.tag
                Request.Builder().url("https://app.example/ajax/service_status_sub.php").header("Authorization", "Bearer $token").post(formBody).build()
            } catch (_: Exception) {
                // A build failure goes through the callback with null, so the toggle is reverted
                // and an error banner is shown.
                callback.invoke(null)
                return
            }
            HttpClientProvider.getDefaultClient(parser.activity).newCall(req).enqueue(activity.jsonCallback(callback))
        }

        @JvmStatic fun refreshItem(activity: NotificationSettingsActivity, pref: NotificationPref) {
            // Searches adapterItems, where header strings shift positions. Example: [A, p1, p2]
            // gives index 2 for p2; with no match nothing is notified.
            val idx = activity.adapterItems.indexOfFirst { it is NotificationPref && it.type == pref.type }
            if (idx >= 0) activity.recycler.adapter?.notifyItemChanged(idx)
        }
    }
    lateinit var session: SessionStore
    lateinit var client: NotificationPrefsClient
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    @JvmField var stateHost: me.velrator.ftui.FtuiStateHost? = null
    /**
     * Only the entries, in server order; adapterItems holds the same entries with section label
     * strings between them.
     */
    @JvmField val items = ArrayList<NotificationPref>()
    @JvmField val adapterItems = ArrayList<Any>()
    @JvmField var connectionRow: ListItemView? = null
    @JvmField var batteryRow: ListItemView? = null
    @JvmField var pushWahlRow: ListItemView? = null
    @JvmField var lastIndex = -1
    @JvmField var autoRefresh = true
    @JvmField var isReady = true
    @JvmField val pendingPushTypes = java.util.HashSet<String>()
    @JvmField val pendingEmailTypes = java.util.HashSet<String>()
    /**
     * Opened by openNtfyOnFdroid and shown as banner text when no app can open it.
     */
    @JvmField val svcFdroidUrl = "https://f-droid.org/packages/io.heckel.ntfy/"

}
