/*
 * Runs one of many small jobs chosen by taskKind, reading its inputs from three untyped slots that
 * each kind casts to the types it expects, so passing the wrong kind or slot order throws
 * ClassCastException. Most kinds take a network or background result and show it on a screen,
 * first checking whether that screen is finishing or destroyed. Some kinds chain work: kind 3
 * starts a thread that runs kind 2, and kind 15 posts kind 16 to the PDF screen's main handler.
 * Kinds 2, 15 and 23 block on file or network I/O, and kind 26 releases an audio track and reports
 * back through a handler.
 */
package app.core

import ft.ImageLoader

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.pdf.PdfRenderer
import android.media.AudioTrack
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.camera.video.internal.audio.AudioSource
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioOutput
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor

import me.velrator.friendstime.AccountBlockedActivity
import me.velrator.friendstime.AccountDataActivity
import me.velrator.friendstime.AchievementsActivity
import me.velrator.friendstime.AdEditActivity
import me.velrator.friendstime.AdminAgeVerificationActivity
import me.velrator.friendstime.AdminAnnouncementsActivity
import me.velrator.friendstime.AdminDashboardActivity
import me.velrator.friendstime.AdminFirmenAntraegeActivity
import me.velrator.friendstime.AdminGuardianActivity
import me.velrator.friendstime.AdminLiveControlActivity
import me.velrator.friendstime.AdminModerationActivity
import me.velrator.friendstime.AdminModulWartungActivity
import me.velrator.friendstime.AdminPdfActivity
import me.velrator.friendstime.AdminStrikesActivity
import me.velrator.friendstime.AdminSysCheckActivity
import me.velrator.friendstime.AdminTicketsActivity
import me.velrator.friendstime.AdminWebActivity
import me.velrator.friendstime.AdsCreateActivity
import me.velrator.friendstime.AdsListActivity
import me.velrator.friendstime.EmptyStateView
import me.velrator.friendstime.R

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * The key's value as an Int, or null when the object is null, the key is missing or JSON null, or
 * the value is not a number (numeric strings such as "12" count).
 */
private fun JSONObject?.intOrNull(key: String): Int? {
    // isNull is true both for a missing key and for JSON null. For example 7 gives 7, 3.9 is cut
    // to 3 by toInt, " 12 " is trimmed to 12, and "1.5" or true gives null.
    if (this == null || isNull(key)) return null
    return when (val v = opt(key)) {
        is Number -> v.toInt()
        is String -> v.trim().toIntOrNull()
        else -> null
    }
}

/** Runnable that performs one of several small tasks, selected by [taskKind]. */
class ActionTask5(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val taskKind: Int,
) : Runnable {

    /**
     * Reorders the arguments into the primary slots: banInfo goes to second, token to third, and
     * the kind is fixed at 1, which is the order kind 1 casts them in.
     */
    constructor(context: Context, token: String, banInfo: JSONObject) : this(context, banInfo, token, 1)

    /**
     * Each branch reads first, second and third in its own order, so callers must build the task
     * with the slot layout of the kind they pick.
     */
    override fun run() {
        when (taskKind) {
            0 -> {
                // Kind 0 shows the service status on the about screen: fragment, parsed status
                // JSON (may be null), and the status label.
                val fragment = first as AboutFragment
                val data = second as JSONObject?
                val tvStatus = third as TextView
                // Fragment.getString needs an attached context and throws once the fragment is
                // detached, so a late reply is dropped here.
                if (!fragment.isAdded) return
                // A null reply, a missing "ok" or "ok": false all show the off state without
                // looking at areas.
                if (data == null || !data.optBoolean("ok", false)) {
                    tvStatus.setText(R.string.about_status_off)
                    tvStatus.setBackgroundResource(R.drawable.bg_about_status_off)
                    return
                }
                // With no "areas" object the filter matches nothing, so deg is empty and the ok
                // state is shown. mapOf keeps insertion order, so the names are joined in the
                // order live, calls, chat, search, routes.
                val areas = data.optJSONObject("areas")
                val labels = mapOf(
                    "live" to R.string.about_status_area_live,
                    "calls" to R.string.about_status_area_calls,
                    "chat" to R.string.about_status_area_chat,
                    "search" to R.string.about_status_area_search,
                    "routes" to R.string.about_status_area_routes
                )
                // Areas the server reports as "down"
                val deg = labels.filterKeys { areas?.optString(it) == "down" }
                    .map { fragment.getString(it.value) }
                // Both parts are needed: "degraded" with no known area reported down still shows
                // ok. For example state "degraded" with areas {"chat":"down","live":"up"} shows
                // the degraded text naming only the chat label.
                if (data.optString("state") == "degraded" && deg.isNotEmpty()) {
                    tvStatus.text = fragment.getString(R.string.about_status_degraded, deg.joinToString(", "))
                    tvStatus.setBackgroundResource(R.drawable.bg_about_status_warn)
                } else {
                    tvStatus.setText(R.string.about_status_ok)
                    tvStatus.setBackgroundResource(R.drawable.bg_about_status_ok)
                }
            }
            1 -> {
                // Kind 1 handles a ban report: context, ban details and token, usually built by
                // the secondary constructor.
                val context = first as Context
                val banInfo = second as JSONObject
                val token = third as String
                try {
                    val sm = SessionManager(context)
                    // The username is read before clearSession so that it comes from the session
                    // as it was before clearing, and the blocked screen can show it.
                    val username = sm.getUsername()
                    sm.clearSession()
                    context.startActivity(AccountBlockedActivity.createIntent(context, token, username, banInfo))
                } catch (_: Throwable) {
                } finally {
                    // Runs in finally, so the reset is always scheduled five seconds later: the
                    // ban-notice guard set by the poster opens again, so a later ban report can
                    // show the notice. This holds even when clearing the session or starting the
                    // activity threw, and that throwable is swallowed.
                    Handler(Looper.getMainLooper()).postDelayed({ AccountBlockedActivity.noticeShown = false }, 5000L)
                }
            }
            2 -> {
                // Kind 2 runs on the thread started by kind 3 and saves the export text, encoded
                // as UTF-8, to Downloads.
                val jsonText = first as String
                val activity = second as AccountDataActivity
                val filename = third as String
                val jsonBytes = jsonText.toByteArray(Charsets.UTF_8)
                // Write the export to the public Downloads folder
                val savedPath: String? = try {
                    // From Android 10 the file goes through MediaStore. The row is inserted with
                    // IS_PENDING 1, which keeps it hidden while it is written, and the later
                    // update to 0 publishes it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                        val values = ContentValues().apply {
                            put(MediaStore.Downloads.DISPLAY_NAME, filename)
                            put(MediaStore.Downloads.MIME_TYPE, "application/json")
                            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                            put(MediaStore.Downloads.IS_PENDING, 1)
                        }
                        val uri = activity.contentResolver.insert(collection, values)
                        if (uri != null) {
                            try {
                                // use returns the write's Unit, so the throw only fires when
                                // openOutputStream gives null. It lands in the catch below, which
                                // removes the pending row.
                                activity.contentResolver.openOutputStream(uri)?.use { it.write(jsonBytes) }
                                    ?: throw IOException("openOutputStream returned null")
                                val release = ContentValues().apply {
                                    put(MediaStore.Downloads.IS_PENDING, 0)
                                }
                                activity.contentResolver.update(uri, release, null, null)
                                uri.toString()
                            } catch (we: Exception) {
                                // Deleting the half-written row keeps a broken file out of
                                // Downloads. A failure of the delete itself is ignored, and the
                                // result is null either way.
                                try { activity.contentResolver.delete(uri, null, null) } catch (_: Exception) {}
                                null
                            }
                        } else null
                    } else {
                        // Before Android 10 the public Downloads folder is written directly. The
                        // mkdirs result is not checked, and any write failure is caught by the
                        // outer catch, giving null.
                        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        if (!dir.exists()) dir.mkdirs()
                        val target = File(dir, filename)
                        target.outputStream().use { it.write(jsonBytes) }
                        target.absolutePath
                    }
                } catch (_: Exception) { null }
                // A second copy is written to the app's cache only when the public save worked.
                // The fixed name means each export overwrites the previous copy, and a failure
                // here leaves tempFile null without changing the result shown.
                val tempFile: File? = if (savedPath != null) {
                    try {
                        val f = File(activity.cacheDir, "app_export.json")
                        f.outputStream().use { it.write(jsonBytes) }
                        f
                    } catch (_: Exception) { null }
                } else null
                // The result goes through the activity's handler. The screen may have closed while
                // the file was written, so it is checked again before showing anything.
                activity.handler.post {
                    if (activity.isFinishing || activity.isDestroyed) return@post
                    // The saved location is shown as the export result. When the public save
                    // failed, the screen shows that the export could not be stored.
                    activity.showExportResult(savedPath ?: activity.getString(R.string.acct_data_save_failed))
                }
            }
            3 -> {
                // Kind 3 receives the export reply: activity, HTTP response and the body already
                // read as text.
                val activity = first as AccountDataActivity
                val resp = second as Response
                val body = third as String
                if (activity.isFinishing || activity.isDestroyed) return
                if (!resp.isSuccessful) {
                    // The message comes from the body's "message" field when the body is JSON.
                    // Otherwise, or when the field is absent, it is the status code. For example a
                    // 403 with an HTML body shows "HTTP 403".
                    val msg = try { JSONObject(body).optString("message", "HTTP ${resp.code}") } catch (_: Exception) { "HTTP ${resp.code}" }
                    activity.showExportResult(msg)
                    return
                }
                // The current time in milliseconds makes the name differ between exports made at
                // different times.
                val filename = "app_export_" + System.currentTimeMillis() + ".json"
                // Kind 2 does blocking file I/O, so it is started on a new thread rather than run
                // here.
                Thread(ActionTask5(body, activity, filename, 2)).start()
            }
            4 -> {
                // Kind 4 fills the achievements list: activity, catalog (null on failure) and an
                // optional error text.
                val a = first as AchievementsActivity
                val catalog = second as List<AchievementData>?
                val error = third as String?
                if (a.isFinishing || a.isDestroyed) return
                // The list is cleared before refilling, so a failed load leaves it empty with
                // loadFailed set, rather than keeping old entries.
                a.loadFailed = (catalog == null)
                a.allAchievements.clear()
                catalog?.let { a.allAchievements.addAll(it.sortedWith(SortComparator2(0, SortComparator2(1, SortComparator(0))))) }
                // The warning is logged only when the load failed and an error text was given.
                if (error != null && catalog == null) Log.w("Achievements", error)
                a.applyFilter()
                // The counts use the full list, not the filtered view set up by applyFilter. For
                // example 3 unlocked out of 10 fills the total text with 3 and 10, and an empty
                // list shows the empty-stats text.
                val unlocked = a.allAchievements.filter { it.unlocked }.size
                val total = a.allAchievements.size
                val tvTotal = a.findViewById<View>(R.id.stats_strip_total)
                    .findViewById<TextView>(R.id.stat_number)
                tvTotal.text = if (total == 0) a.getString(
                    R.string.achievements_stats_empty
                ) else a.getString(R.string.achievements_stats_total, unlocked, total)
            }
            5 -> {
                // Kind 5 finishes creating an ad: activity, new id (null on failure) and an
                // optional error text.
                val a = first as AdEditActivity
                val newId = second as Int?
                val error = third as String?
                a.setSubmitState(a.getString(R.string.ad_submit_create), false)
                // A non-null id means the ad was created. The screen returns RESULT_OK to its
                // caller and closes.
                if (newId != null) {
                    MessageBanner.showSuccess(a, a.getString(R.string.ads_create_success))
                    a.setResult(Activity.RESULT_OK)
                    a.finish()
                } else {
                    MessageBanner.showError(a, error ?: a.getString(R.string.ads_create_error_generic))
                }
            }
            6 -> {
                // Kind 6 reports an age-verification action. A step that is neither FailureResult
                // nor JsonOkResult matches no branch and shows nothing.
                val step = first as FeedBaseEntity
                val self = second as AdminAgeVerificationActivity
                val successMsg = third as String
                when (step) {
                    is FailureResult ->
                        MessageBanner.showError(
                            self,
                            if (step.message != null) "Fehlgeschlagen: ${step.message}" else "Keine Verbindung"
                        )
                    is JsonOkResult -> {
                        val body = step.json
                        // Either "success" or "ok" set to true counts as accepted, and only then
                        // is the request list reloaded.
                        if (body.optBoolean("success", false) || body.optBoolean("ok", false)) {
                            MessageBanner.showSuccess(self, successMsg)
                            self.loadRequests()
                        } else {
                            // The error text is "message", then "error", then a fixed text. For
                            // example {"ok":false,"error":"x"} shows "x".
                            val serverMsg = body.optString("message", "").ifBlank { body.optString("error", "") }
                            MessageBanner.showError(self, if (serverMsg.isNotBlank()) serverMsg else "Der Server hat die Aktion abgelehnt.")
                        }
                    }
                }
            }
            7 -> {
                // Kind 7 reports an announcement action: the result, the spinner that was started
                // for it, and the activity.
                val step = first as FeedBaseEntity
                val spinner = second as LoadingIndicator
                val self = third as AdminAnnouncementsActivity
                when (step) {
                    is FailureResult -> {
                        // Both failure paths call stopLoading(true), and only an accepted answer
                        // calls done(), so the spinner ends in every branch that is shown.
                        spinner.stopLoading(true)
                        MessageBanner.showError(self, step.message ?: self.getString(R.string.error_network))
                    }
                    is JsonOkResult -> {
                        val body = step.json
                        if (body.optBoolean("success", false) || body.optBoolean("ok", false)) {
                            spinner.done()
                            val msg = body.optString("message").ifBlank { self.getString(R.string.msg_erledigt) }
                            MessageBanner.showSuccess(self, msg)
                            // The list is reloaded only after an accepted answer, with null passed
                            // to loadAnnouncements.
                            self.loadAnnouncements(null)
                        } else {
                            spinner.stopLoading(true)
                            val msg = body.optString("message", "").ifBlank { body.optString("error", "") }
                            MessageBanner.showError(self, msg.ifBlank { "Der Server hat die Aktion abgelehnt." })
                        }
                    }
                }
            }
            8 -> run {
                // Kind 8 builds the admin dashboard tiles from two holders whose values may be
                // null. run lets the guards leave with return@run.
                val activity = first as AdminDashboardActivity
                val statsRef = second as ResultHolder2
                val overviewRef = third as ResultHolder2
                if (activity.isFinishing) return@run
                val kennzahlen = statsRef.value as JSONObject?
                val overview = overviewRef.value as JSONObject?
                val container = activity.statsContainer ?: return@run
                container.removeAllViews()
                // Both replies keep their counts under "kennzahlen". When an object is missing, k
                // or o is null, intOrNull returns null for every key, and those tiles are left
                // out.
                val k = kennzahlen?.optJSONObject("kennzahlen")
                val o = overview?.optJSONObject("kennzahlen")
                val rows = ArrayList<DashboardTile>()
                // Tiles are added in a fixed order, and that order is the row order on screen. An
                // open count above zero turns its tile BAD or WARN, and zero shows OK.
                o.intOrNull("wache_offen")?.let { rows.add(DashboardTile(FeedTab.WACHE, it.toString(), if (it > 0) StatusLevel2.BAD else StatusLevel2.OK)) }
                k.intOrNull("offene_meldungen")?.let { rows.add(DashboardTile(FeedTab.MELDUNGEN, it.toString(), if (it > 0) StatusLevel2.WARN else StatusLevel2.OK)) }
                o.intOrNull("einsprueche_offen")?.let { rows.add(DashboardTile(FeedTab.EINSPRUECHE, it.toString(), if (it > 0) StatusLevel2.WARN else StatusLevel2.OK)) }
                // The server tile reads "turn1" from the top level of the stats reply, not from
                // "kennzahlen". When reachable it shows the time, for example ms 42 gives "42 ms",
                // and otherwise "!" with level BAD.
                kennzahlen?.optJSONObject("turn1")?.let { t ->
                    val ok = t.optBoolean("erreichbar", false)
                    rows.add(DashboardTile(FeedTab.SERVER, if (ok) "${t.optInt("ms", 0)} ms" else "!", if (ok) StatusLevel2.OK else StatusLevel2.BAD))
                }
                // The error tile appears when either count is present, and a missing one is shown
                // as "–".
                val fehler = k.intOrNull("app_fehler_24h")
                val abstuerze = k.intOrNull("app_abstuerze_24h")
                if (fehler != null || abstuerze != null) {
                    // Crashes take precedence over errors. For example errors 60 and crashes 0
                    // give WARN "60 / 0", errors null and crashes 2 give BAD "– / 2", and errors
                    // 50 give OK.
                    val level = when {
                        (abstuerze ?: 0) > 0 -> StatusLevel2.BAD
                        (fehler ?: 0) > 50 -> StatusLevel2.WARN
                        else -> StatusLevel2.OK
                    }
                    rows.add(DashboardTile(FeedTab.FEHLER, "${fehler?.toString() ?: "–"} / ${abstuerze?.toString() ?: "–"}", level))
                }
                // Live and new-user counts are informational, so their level is INFO whatever the
                // value.
                o.intOrNull("live_jetzt")?.let { rows.add(DashboardTile(FeedTab.LIVE, it.toInt().toString(), StatusLevel2.INFO)) }
                k.intOrNull("neue_nutzer_24h")?.let { rows.add(DashboardTile(FeedTab.NEU, it.toInt().toString(), StatusLevel2.INFO)) }
                if (rows.isEmpty()) {
                    // When no tile could be built, an empty state is shown, and its action calls
                    // loadDashboard again.
                    val emptyView = EmptyStateView(activity)
                    emptyView.bind(R.drawable.ic_de_pixel_27, activity.getString(R.string.adm_lage_empty_title), activity.getString(R.string.adm_lage_empty_desc), activity.getString(R.string.adm_lage_empty_action), { activity.loadDashboard() })
                    container.addView(emptyView)
                } else {
                    val inflater = LayoutInflater.from(activity)
                    // A divider goes before each row except the first, so dividers only ever sit
                    // between rows.
                    rows.forEachIndexed { idx, row ->
                        if (idx > 0) {
                            val div = View(activity)
                            // The divider is 1 px high and is inset from the start by 66 dp
                            // converted with the screen density. For example a density of 3 gives
                            // 198 px.
                            div.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                                .apply {
                                    marginStart = (66.0f * activity.resources.displayMetrics.density).toInt()
                                }
                            // One of two fixed translucent colours is picked from the night-mode
                            // bits of uiMode, so the divider matches the theme.
                            div.setBackgroundColor(
                                if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) 0x22FFFFFF else 0x14000000
                            )
                            container.addView(div)
                        }
                        val v = inflater.inflate(R.layout.item_admin_lage_row, container, false)
                        // This when is used as a value, so it has to cover every kind of tile that
                        // can be added.
                        val (icon, label) = when (row.kind) {
                            FeedTab.WACHE -> R.drawable.ic_de_pixel_87 to R.string.adm_lage_wache
                            FeedTab.MELDUNGEN -> R.drawable.ic_de_pixel_33 to R.string.adm_lage_meldungen
                            FeedTab.EINSPRUECHE -> R.drawable.ic_de_pixel_88 to R.string.adm_lage_einsprueche
                            FeedTab.LIVE -> R.drawable.ic_de_pixel_50 to R.string.adm_lage_live
                            FeedTab.FEHLER -> R.drawable.ic_de_pixel_82 to R.string.adm_lage_fehler
                            FeedTab.NEU -> R.drawable.ic_de_pixel_86 to R.string.adm_lage_neu
                            FeedTab.SERVER -> R.drawable.ic_de_pixel_30 to R.string.adm_stat_server
                        }
                        // The level colour tints the icon, its chip background and the value text
                        // alike.
                        val color = ContextCompat.getColor(
                            activity,
                            when (row.level) {
                                StatusLevel2.OK -> R.color.adminLageOk
                                StatusLevel2.WARN -> R.color.adminLageWarn
                                StatusLevel2.BAD -> R.color.adminLageBad
                                StatusLevel2.INFO -> R.color.adminLageInfo
                            }
                        )
                        val chip = v.findViewById<ImageView>(R.id.iconChip)
                        chip.setImageResource(icon)
                        chip.imageTintList = ColorStateList.valueOf(color)
                        chip.backgroundTintList = ColorStateList.valueOf(color)
                        v.findViewById<TextView>(R.id.labelView).setText(label)
                        val value = v.findViewById<TextView>(R.id.valueView)
                        // A server tile with level BAD shows a dedicated text instead of the raw
                        // "!".
                        value.text = if (row.kind == FeedTab.SERVER && row.level == StatusLevel2.BAD) activity.getString(R.string.adm_stat_server_off) else row.value
                        value.setTextColor(color)
                        // The description joins the label and value so that a screen reader
                        // announces both for the row.
                        v.contentDescription = "${activity.getString(label)}: ${value.text}"
                        v.setOnClickListener(TaggedClickListener(activity, row, 9))
                        container.addView(v)
                    }
                }
            }
            9 -> {
                // Kind 9 handles the reply to a decision on a company request: activity, result
                // and the dialog's loading controls.
                val a = first as AdminFirmenAntraegeActivity
                val sp = second as FeedBaseEntity
                val loading = third as LoadingIndicator
                if (!a.isFinishing && !a.isDestroyed) {
                    // The decision's controls are enabled again. Success closes the detail dialog
                    // and reloads the requests; otherwise the server's message is shown.
                    loading.setEnabled(true)
                    if (sp is JsonOkResult) {
                        if (sp.json.optBoolean("success", false) || sp.json.optBoolean("ok", false)) {
                            loading.dialog?.dismiss()
                            MessageBanner.showSuccess(a, "Gespeichert")
                            a.loadRequests()
                        } else {
                            // A rejected JSON answer shows whatever error text
                            // ApiRequests.extractErrorMessage finds in the reply.
                            MessageBanner.showError(a, ApiRequests.extractErrorMessage(sp.json))
                        }
                    } else {
                        // A result that is not JSON shows the FailureResult's message when there
                        // is one, and a fixed text otherwise.
                        MessageBanner.showError(a, (sp as? FailureResult)?.message ?: "Speichern fehlgeschlagen")
                    }
                }
            }
            10 -> {
                // Kind 10 handles the reply to adding a word: activity, raw response text (may be
                // null) and the word that was sent.
                val activity = first as AdminGuardianActivity
                val response = second as String?
                val addedWord = third as String
                // The add button is enabled again before parsing, so it comes back on every path,
                // including invalid replies.
                activity.addButton.isEnabled = true
                // A null response becomes "{}", which has no "success" and so shows the
                // server-error branch with the default "Fehler".
                val r = response ?: "{}"
                try {
                    val o = JSONObject(r)
                    if (o.optBoolean("success")) {
                        // A missing "inserted" counts as inserted. Only an explicit false shows
                        // the already-exists notice, and both cases clear the input and reload the
                        // list.
                        val inserted = o.optBoolean("inserted", true)
                        if (inserted) {
                            MessageBanner.showSuccess(activity, "✓ \"$addedWord\" hinzugefügt")
                        } else {
                            MessageBanner.showToast(activity, "\"$addedWord\" existiert bereits")
                        }
                        activity.noteInput.setText("")
                        activity.loadList()
                    } else {
                        MessageBanner.showError(activity, o.optString("message", "Fehler"))
                    }
                } catch (_: Throwable) {
                    MessageBanner.showError(activity, "Antwort ungültig")
                }
            }
            11 -> {
                // Kind 11 handles a failed request for a word: it drops item.id from the
                // activity's items and shows the exception message.
                val activity = first as AdminGuardianActivity
                val item = second as GuardianWord
                val e = third as IOException
                activity.items.remove(item.id)
                MessageBanner.showError(activity, "Fehler: ${e.message}")
            }
            12 -> {
                // Kind 12 works like the age-verification reply, but refreshes the live-control
                // screen after an accepted answer.
                val step = first as FeedBaseEntity
                val self = second as AdminLiveControlActivity
                val successMsg = third as String
                when (step) {
                    is FailureResult ->
                        MessageBanner.showError(
                            self,
                            if (step.message != null) "Fehlgeschlagen: ${step.message}" else "Keine Verbindung"
                        )
                    is JsonOkResult -> {
                        val body = step.json
                        if (body.optBoolean("success", false) || body.optBoolean("ok", false)) {
                            MessageBanner.showSuccess(self, successMsg)
                            self.refresh()
                        } else {
                            val serverMsg = body.optString("message", "").ifBlank { body.optString("error", "") }
                            MessageBanner.showError(self, if (serverMsg.isNotBlank()) serverMsg else "Der Server hat die Aktion abgelehnt.")
                        }
                    }
                }
            }
            13 -> {
                // Kind 13 handles a failed moderation request: it removes the id from seenIds and
                // shows the exception message.
                val activity = first as AdminModerationActivity
                val id = second as String
                val e = third as IOException
                activity.seenIds.remove(id)
                MessageBanner.showError(activity, "Fehler: ${e.message}")
            }
            14 -> {
                val a = first as AdminModulWartungActivity
                val sp = second as FeedBaseEntity
                val loading = third as LoadingIndicator
                // saveInProgress is cleared before the screen check, so the flag is reset even
                // when the screen has already closed.
                a.saveInProgress = false
                // The maintenance screen's own save reply handles the result: it enables the
                // controls, and on success closes the dialog and reloads the list.
                if (!a.isFinishing && !a.isDestroyed) {
                    SaveResponseCallback(a, loading).invoke(sp)
                }
            }
            15 -> {
                // Kind 15 downloads a PDF with a bearer token and opens it. It blocks on the
                // network and on the file copy.
                val pdfUrl = first as String
                val authToken = second as String
                val self = third as AdminPdfActivity
                try {
                    // FORCE_NETWORK skips any cached copy, so each open fetches the current
                    // document.
                    val request = Request.Builder()
                        .url(pdfUrl)
                        .header("Authorization", "Bearer $authToken")
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build()
                    val response = HttpClientProvider2.instance.getStreamingClient(self.applicationContext)
                        .newCall(request).execute()
                    // Download the document into the cache directory
                    response.use { resp ->
                        val contentType = resp.header("Content-Type") ?: ""
                        // The Content-Type check is case-sensitive and accepts any type containing
                        // "pdf". A failed status or another type shows the error and stops.
                        if (!resp.isSuccessful || !contentType.contains("pdf", false)) {
                            self.showError()
                            // use is inline, so this return leaves run() itself, and the response
                            // is still closed by use.
                            return
                        }
                        // nanoTime gives each download its own cache file name.
                        val tf = File(self.cacheDir, "admin_doc_${System.nanoTime()}.pdf")
                        val input = resp.body?.byteStream() ?: run {
                            self.showError()
                            return
                        }
                        input.use { inp ->
                            FileOutputStream(tf).use { out -> inp.copyTo(out, DEFAULT_BUFFER_SIZE) }
                        }
                        self.pdfFile = tf
                    }
                    val f = self.pdfFile ?: run {
                        self.showError()
                        return
                    }
                    // The renderer reads through this read-only descriptor. If PdfRenderer cannot
                    // be built, the descriptor is closed and the error goes on to the outer catch,
                    // which shows the error.
                    val descriptor = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)
                    val renderer = try {
                        PdfRenderer(descriptor)
                    } catch (t: Throwable) {
                        descriptor.close()
                        throw t
                    }
                    // Views may only be changed on the main thread, so the renderer and descriptor
                    // are passed to kind 16 through the activity's main handler.
                    self.mainHandler.post(
                        ActionTask5(
                            self,
                            renderer,
                            descriptor,
                            16
                        )
                    )
                } catch (_: Throwable) {
                    self.showError()
                }
            }
            16 -> {
                // Kind 16 hands the opened PDF to the screen, which then holds the renderer and
                // descriptor.
                val a = first as AdminPdfActivity
                val renderer = second as PdfRenderer
                val fd = third as ParcelFileDescriptor
                // If the screen has closed, both are closed here, so nothing keeps the file open
                // after the screen is gone.
                if (a.isFinishing || a.isDestroyed) {
                    try { renderer.close(); fd.close() } catch (_: Throwable) {}
                } else {
                    a.pdfFileDescriptor = fd
                    a.pdfRenderer = renderer
                    a.progressBar.visibility = View.GONE
                    // The status starts on page 1 of the renderer's page count, and the scroll
                    // listener gets the same renderer.
                    a.statusText.text = a.getString(R.string.admin_pdf_page_count, 1, renderer.pageCount)
                    a.pageList.adapter = PdfPageAdapter(a, renderer)
                    a.pageList.addOnScrollListener(PdfScrollListener(a, renderer))
                }
            }
            17 -> {
                // Kind 17 delivers a loaded image unless its call was canceled in the meantime.
                val call = first as Call
                val payload = second as ImageResult
                val cb = third as (ImageResult) -> Unit
                if (call.isCanceled()) {
                    // A canceled call's bitmap goes to ImageLoader.recycleBitmap instead of the
                    // callback. A payload that is not a BitmapResult is simply dropped.
                    if (payload is BitmapResult) {
                        ImageLoader.recycleBitmap(payload.bitmap)
                    }
                } else {
                    cb.invoke(payload)
                }
            }
            18 -> run {
                // Kind 18 works like the announcement reply, but reloads the strikes after an
                // accepted answer.
                val step = first as FeedBaseEntity
                val spinner = second as LoadingIndicator
                val self = third as AdminStrikesActivity
                when (step) {
                    is FailureResult -> {
                        spinner.stopLoading(true)
                        MessageBanner.showError(self, step.message ?: self.getString(R.string.error_network))
                    }
                    is JsonOkResult -> {
                        val body = step.json
                        if (body.optBoolean("success", false) || body.optBoolean("ok", false)) {
                            spinner.done()
                            val msg = body.optString("message").ifBlank { self.getString(R.string.msg_erledigt) }
                            MessageBanner.showSuccess(self, msg)
                            self.loadStrikes()
                        } else {
                            spinner.stopLoading(true)
                            val msg = body.optString("message", "").ifBlank { body.optString("error", "") }
                            MessageBanner.showError(self, msg.ifBlank { "Der Server hat die Aktion abgelehnt." })
                        }
                    }
                }
            }
            19 -> run {
                // Kind 19 reports a system-check action and then runs the given callback. Nothing
                // is shown if the screen is closing.
                val a = first as AdminSysCheckActivity
                val sp = second as FeedBaseEntity
                val loading = third as () -> Unit
                if (a.isFinishing || a.isDestroyed) return@run
                when (sp) {
                    is FailureResult -> MessageBanner.showError(a, sp.message ?: "Das hat nicht geklappt.")
                    is JsonOkResult -> {
                        val body = sp.json
                        if (body.optBoolean("success", false) || body.optBoolean("ok", false)) {
                            val message = body.optString("message").ifBlank { "Erledigt" }
                            MessageBanner.showSuccess(a, message)
                        } else {
                            val serverMsg = body.optString("message", "").ifBlank { body.optString("error", "") }
                            MessageBanner.showError(a, serverMsg.ifBlank { "Der Server hat die Aktion abgelehnt." })
                        }
                        // The callback runs after any JSON answer, whether accepted or rejected,
                        // but not after a FailureResult.
                        loading.invoke()
                    }
                }
            }
            20 -> run {
                // Kind 20 works like the age-verification reply, but reloads the tickets after an
                // accepted answer.
                val step = first as FeedBaseEntity
                val self = second as AdminTicketsActivity
                val successText = third as String
                when (step) {
                    is FailureResult ->
                        MessageBanner.showError(self, if (step.message != null) "Fehlgeschlagen: ${step.message}" else "Keine Verbindung")
                    is JsonOkResult -> {
                        val body = step.json
                        if (body.optBoolean("success", false) || body.optBoolean("ok", false)) {
                            MessageBanner.showSuccess(self, successText)
                            self.loadTickets()
                        } else {
                            val serverMsg = body.optString("message", "").ifBlank { body.optString("error", "") }
                            MessageBanner.showError(self, if (serverMsg.isNotBlank()) serverMsg else "Der Server hat die Aktion abgelehnt.")
                        }
                    }
                }
            }
            21 -> {
                // Kind 21 loads an admin page into the screen only while it is still open.
                val a = first as AdminWebActivity
                val url = second as String
                val title = third as String
                if (!a.isFinishing && !a.isDestroyed) {
                    a.loadAdminPage(url, title)
                }
            }
            22 -> run {
                // Kind 22 finishes creating an ad from the create screen. Progress and the submit
                // button are reset first, so they are usable again after a failure.
                val a = first as AdsCreateActivity
                val newId = second as Int?
                val error = third as String?
                a.progressBar.visibility = View.GONE
                a.submitBtn.isEnabled = true
                a.submitBtn.text = a.getString(R.string.ads_create_submit)
                if (newId != null) {
                    MessageBanner.showSuccess(a, a.getString(R.string.ads_create_success))
                    a.setResult(Activity.RESULT_OK)
                    // After a success the list of ads is opened before this screen closes.
                    a.startActivity(Intent(a, AdsListActivity::class.java))
                    a.finish()
                } else {
                    MessageBanner.showError(a, error ?: a.getString(R.string.ads_create_error_generic))
                }
            }
            23 -> {
                // Kind 23 sends the appearance settings form with a bearer token and waits for the
                // reply. The reply is closed unread, and any failure, including an error status,
                // is ignored, so nothing reports the outcome.
                val token = first as String
                val form = second as FormBody
                val ctx = third as Context
                try {
                    val request = Request.Builder()
                        .url("https://app.example/ajax/api_settings.php?action=update_appearance")
                        .header("Authorization", "Bearer $token")
                        .post(form)
                        .build()
                    HttpClientProvider2.instance.getStreamingClient(ctx).newCall(request).execute().use { }
                } catch (_: Throwable) {}
            }
            24 -> {
                // Slots hold the event dispatcher, the new format and the decoder reuse
                // evaluation, in that order.
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val format = second as Format
                val decoderReuseEvaluation = third as DecoderReuseEvaluation
                // The dispatcher's input-format event, through its public entry.
                dispatcher.inputFormatChanged(format, decoderReuseEvaluation)
            }
            25 -> {
                // Slots hold the audio source, the executor the callback runs on, and the
                // callback.
                val source = first as AudioSource
                val executor = second as Executor
                val callback = third as AudioSource.AudioSourceCallback
                // The audio source's callback registration.
                source.setAudioSourceCallback(executor, callback)
            }
            26 -> {
                // Kind 26 releases an audio track: track, the handler of the listeners' thread,
                // and the listener set.
                val audioTrack = first as AudioTrack
                val handler = second as Handler
                @Suppress("UNCHECKED_CAST")
                val listenerSet = third as ListenerSet<AudioOutput.Listener>
                // The asynchronous release of an audio track: flush and release it, then tell the
                // output's listeners on their handler that it is gone.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Through finally, the listeners are told even if flush or release throws. The
                    // post is skipped once the handler's thread has ended.
                    if (handler.looper.thread.isAlive) {
                        handler.post { listenerSet.sendEvent(C.INDEX_UNSET) { it.onReleased() } }
                    }
                }
            }
            else -> {
                // Kinds 27 and up were media3's own BasePreloadManager steps (onMediaSourceUpdated /
                // onCompleted, R8-merged into this runnable). media3 itself now posts and runs them on its
                // application handler; nothing of the app posts these kinds, so there is nothing to do here.
                Log.d("ActionTask5", "taskKind $taskKind is run by media3's BasePreloadManager itself")
            }
        }
    }
}
