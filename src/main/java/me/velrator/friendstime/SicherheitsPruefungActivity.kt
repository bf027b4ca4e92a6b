/*
 * Builds a security check screen that rates encryption, account, device and server items as green,
 * yellow, red or grey rows and shows an overall verdict above them. onCreate builds a scroll view
 * with a header and an empty list container and renders placeholder rows. It then starts a
 * background signature check and the server reads in loadSecurityStatus, plus an admin lookup for
 * admins or team members. Fields such as sessionCount, userId, pqCheckStatus, overviewJson and the
 * E2EE and hybrid flags hold the results, with -1 or null meaning still being checked.
 * renderSecurityList throws away every row and rebuilds the whole list from these fields, so a
 * changed field shows up only after another render.
 */
package me.velrator.friendstime

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton

import app.core.Action
import app.core.ActionClickListener
import app.core.AdminAccess
import app.core.ClickDispatcher8
import app.core.ResultCallback4
import app.core.SecurityCheckCallback
import ft.LocationRunnable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import app.core.Authenticity
import app.core.Finding
import app.core.HttpClientProvider
import app.core.PowerState
import app.core.SecurityCheckAction
import app.core.SecurityState
import app.core.SecurityStatusCallback
import app.core.SessionManager
import app.core.Severity
import app.core.StatusFactory
import app.core.ThemedActivity
import app.core.TrafficColor
import app.core.ViewUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import me.velrator.ftui.FtuiIconButton
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow
import me.velrator.ftui.FtuiNotice

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

/**
 * Sicherheits-Check: zeigt E2EE-, Konto-, Geraete- und Server-Status als Ampelliste
 * samt Gesamtlage.
 */
class SicherheitsPruefungActivity : ThemedActivity() {

    /**
     * Holds the summary card and all groups. It is set once in onCreate and emptied on every
     * render, so renderSecurityList must not run before onCreate assigns it.
     */
    lateinit var listBox: LinearLayout
    /**
     * The one client used by every request in fetchSecurityData.
     */
    lateinit var http: OkHttpClient
    /**
     * Bearer token from the session, or empty when none is stored. A blank value makes
     * loadSecurityStatus skip every request.
     */
    @JvmField var accessToken: String = ""
    /**
     * Besides marking pending, -1 keeps the overall verdict grey and turns the server row into a
     * placeholder. loadSecurityStatus sets 0 when nothing will be fetched.
     */
    var sessionCount: Int = -1              // -1 = wird geprueft
    /**
     * Raised by one at the start of each loadSecurityStatus, and the new value is handed to that
     * reload's callbacks.
     */
    var refreshCounter: Int = 0

    // E2EE-Status. Erst nach dem Abruf befuellt; bis dahin rendert die Liste "Wird geprueft".
    @JvmField var userId: Int = -1                    // -1 = wird geprueft
    /**
     * Only false forces the E2EE row red, and only true leads to the grey not-yet-unlocked state.
     * Null leaves the row to the local unlock status.
     */
    var e2eeKeysPresent: Boolean? = null    // null = wird geprueft
    var pqAvailable: Boolean? = null
    var pq1024Available: Boolean? = null
    /**
     * The PQ, hybrid and group rows show the checking text only while this is -1. It is also one
     * of the three values the overall verdict waits for.
     */
    var pqCheckStatus: Int = -1             // -1 = wird geprueft

    // Persoenliche Sicherheitsuebersicht (GET ajax/api_settings.php?action=security_overview).
    // Erst nach dem Abruf befuellt; bis dahin rendert die Liste "Wird geprueft".
    var overviewJson: JSONObject? = null

    // Hybrid-Schutz. null = noch nicht abgerufen (Info-Status).
    var hybridEnabled: Boolean? = null
    /**
     * Together with hybridEcActive this decides the hybrid power state. When true, it also appends
     * the RSA coverage sentence to the hybrid row detail.
     */
    var hybridRsaActive: Boolean = false
    var hybridEcActive: Boolean = false

    /** Zertifikatspinning-Status fuer die Server-Zeilen; wird bei jedem Neuladen zurueckgesetzt. */
    var pinningEnabled: Boolean = false

    /** Ob die Admin-Zeile angezeigt wird. */
    @JvmField var showAdminRow: Boolean = false

    /** Ueberspringt das erste onResume: loadSecurityStatus() laeuft dann ohnehin einmal aus onCreate. */
    var skipNextResume: Boolean = true

    /**
     * While it stays UNBEKANNT the signature row gets the grey default status. onCreate starts the
     * background read of the signature and installer source.
     */
    @JvmField var signatureSource: Authenticity = Authenticity.UNBEKANNT

    /**
     * Order matters here: listBox must exist before the first renderSecurityList, and the first
     * render runs before any fetch so placeholder rows appear at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accessToken = SessionManager(this).token?.takeUnless { it.isBlank() } ?: ""
        // If the shared provider throws for any reason, a local client with a 15 s connect and 20
        // s read timeout is built instead.
        http = try {
            HttpClientProvider.getInstance(this)
        } catch (_: Throwable) {
            OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .build()
        }
        // View tree: the scroll view holds one vertical column with the header, an intro text and
        // listBox. fillViewport lets the column stretch to screen height when its content is
        // short.
        val scroll = ScrollView(this)
        scroll.setBackgroundColor(ContextCompat.getColor(this, 2131099691))
        scroll.isFillViewport = true
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        // dpToPx rounds to the nearest pixel. For example, 28 dp at density 2.625 is 73.5 + 0.5 =
        // 74.0, which gives 74 px.
        content.setPadding(0, dpToPx(8), 0, dpToPx(28))

        // Kopfzeile mit Zurueck-Knopf und Titel
        val header = LinearLayout(this)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        header.setPadding(dpToPx(8), 0, dpToPx(16), 0)
        val backButton = FtuiIconButton(this)
        backButton.setImageResource(2131231062)
        backButton.contentDescription = getString(2131953486)
        // The back button simply closes the screen.
        backButton.setOnClickListener { finish() }
        header.addView(backButton)
        val titleText = getString(2131963675)
        val titleView = TextView(this)
        TextViewCompat.setTextAppearance(titleView, 2132017822)
        titleView.text = titleText
        titleView.setTextColor(ContextCompat.getColor(this, 2131099697))
        // Marks the title as a heading for screen readers.
        ViewCompat.setAccessibilityHeading(titleView, true)
        // Zero width with weight 1 lets the title take all the space left beside the back button.
        header.addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f))
        content.addView(header)

        val introText = getString(2131963626)
        val introView = TextView(this)
        TextViewCompat.setTextAppearance(introView, 2132017819)
        introView.text = introText
        introView.setTextColor(ContextCompat.getColor(this, 2131099698))
        introView.setPadding(dpToPx(20), dpToPx(4), dpToPx(20), dpToPx(8))
        content.addView(introView)

        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        listBox = list
        content.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        scroll.addView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        setContentView(scroll)
        // Every pending value is still -1 or null here, so this first render shows checking rows.
        renderSecurityList()
        // App signature and installer source, read off the main thread (LocationRunnable 13 -> 14).
        Thread(LocationRunnable(applicationContext, this, 13)).start()
        // The server reads run once here. onResume skips its first call so they are not started
        // twice.
        loadSecurityStatus()
        // The admin lookup starts only for admins or team members. Any throw is swallowed so the
        // screen still opens.
        if (SessionManager(this).isAdmin || AdminAccess.isTeamMember(this)) {
            try {
                // The admin row shows when the team standing allows the "security_lage" screen.
                AdminAccess.fetchAdminMe(this, listOf("security_lage"), SecurityCheckCallback(this, 0))
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Every resume after the first one reloads all statuses.
     */
    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // Reached only from the second resume on, because the flag is cleared on the first.
        loadSecurityStatus()
    }

    // --- Aktionen -----------------------------------------------------------------------

    fun openNotificationSettings() {
        // Opens the app's notification settings. If that intent fails it falls back to the app
        // details screen, and a second failure is ignored.
        try {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        } catch (_: Throwable) {
            runCatching {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
            }
        }
    }

    /**
     * Passes extras asking for the devices part, scrolled to security. A failed start is ignored.
     */
    fun openDeviceSettings() {
        // Eigene Geraeteverwaltung in den Kontoeinstellungen.
        val intent = Intent(this, AccountSettingsActivity::class.java)
            .putExtra("open", "devices")
            .putExtra("scroll_to", "security")
        runCatching { startActivity(intent) }
    }

    /**
     * Starts a screen for the given action string. If that fails, the general settings screen is
     * tried, and a failure there is ignored too.
     */
    fun startActivitySafely(action: String) {
        try {
            startActivity(Intent(action))
        } catch (_: Throwable) {
            runCatching { startActivity(Intent(Settings.ACTION_SETTINGS)) }
        }
    }

    // --- Server-Beobachtung --------------------------------------------------------------

    /** GET-Abruf fuer einen Sicherheits-Endpunkt mit Bearer-Authentifizierung. */
    fun fetchSecurityData(path: String, callback: ResultCallback4) {
        // callback gets (HTTP status, JSON body or null) on the main thread while the screen is
        // alive; a request that fails before an answer gives (0, null).
        val deliver = { code: Int, json: JSONObject? ->
            runOnUiThread { if (!isFinishing && !isDestroyed) callback.invoke(code, json) }
        }
        // A throw while building or enqueuing the request also ends in (0, null), so a failure
        // still reaches the callback while the screen is alive.
        try {
            val request = Request.Builder()
                .url("https://api.example$path")
                .header("Authorization", "Bearer $accessToken")
                .get()
                .build()
            http.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) { deliver(0, null) }
                override fun onResponse(call: Call, response: Response) {
                    // Every status code is passed on, not only success codes, so the callback must
                    // judge error codes itself.
                    val code = response.code
                    // A failed body read or JSON parse, including an empty or non-object body,
                    // gives null while the status code is still delivered. finally closes the
                    // response in every case.
                    val json = try { JSONObject(response.body?.string() ?: "") } catch (_: Exception) { null } finally { response.close() }
                    deliver(code, json)
                }
            })
        } catch (_: Throwable) {
            deliver(0, null)
        }
    }

    fun loadSecurityStatus() {
        // Pre-increment, so this reload's id equals refreshCounter right after the call.
        val requestId = ++refreshCounter
        // Pinning state is reset before each reload.
        pinningEnabled = false
        // Without a token nothing is fetched. Setting 0 instead of -1 marks the three values as
        // settled, so rows show the other-value text and the overall verdict can leave grey.
        if (accessToken.isBlank()) {
            sessionCount = 0
            userId = 0
            pqCheckStatus = 0
            renderSecurityList()
            return
        }
        // Back to pending before the requests start, so a reload shows checking rows again and the
        // verdict turns grey until all three values are settled.
        sessionCount = -1
        userId = -1
        pqCheckStatus = -1
        renderSecurityList()
        // Persoenliche Sicherheitsuebersicht (GET ajax/api_settings.php?action=security_overview).
        fetchSecurityData("/ajax/api_settings.php?action=security_overview", SecurityStatusCallback(requestId, this, 0))
        // E2EE-Peer-Status fuer den eigenen Benutzer, ueber denselben Bearer authentifiziert.
        val myId = SessionManager(this).userId
        // The peer key lookup needs a positive user id. Otherwise userId is set to 0 so the E2EE
        // row stops showing the checking text.
        if (myId > 0) {
            fetchSecurityData("/ajax/api_e2ee_keys.php?action=peer&user_id=$myId", SecurityStatusCallback(requestId, this, 1))
        } else {
            userId = 0
            e2eeKeysPresent = null
        }
        // PQ-Bereitschaft (GET /ajax/e2ee_pq_bootstrap.php?action=check).
        fetchSecurityData("/ajax/e2ee_pq_bootstrap.php?action=check", SecurityStatusCallback(requestId, this, 2))
    }

    // --- Darstellung --------------------------------------------------------------------

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Only creates a titled group. renderSecurityList adds it to listBox after the summary card.
     */
    fun addGroupHeader(titleRes: Int): FtuiListGroup {
        val group = FtuiListGroup(this)
        group.setTitle(getString(titleRes))
        return group
    }

    /**
     * Each row's color is collected into checklist, and the summary card counts those colors.
     * Groups are filled before the summary exists but are added to listBox after it, so the
     * summary sits on top.
     */
    fun renderSecurityList() {
        // Callbacks may arrive after the screen has started closing, and no views are touched
        // then.
        if (isFinishing || isDestroyed) return
        listBox.removeAllViews()
        val green = TrafficColor.GRUEN
        val yellow = TrafficColor.GELB
        val red = TrafficColor.ROT
        val grey = TrafficColor.GRAU
        val checklist = ArrayList<TrafficColor>()
        // Both fallback texts are loaded once per render and reused by every row.
        val wirdGeprueft = getString(R.string.fm_stufe5_sicherheit_wird_geprueft)
        val andererWert = getString(R.string.fm_stufe5_sicherheit_anderer_wert)
        // Whole days since the epoch in UTC, rounded down by floorDiv. Used for the patch age and
        // the pinning status.
        val nowDays = java.lang.Math.floorDiv(System.currentTimeMillis(), 86400000L)

        // --- E2EE ---
        val e2eeGroup = addGroupHeader(R.string.fm_stufe5_sicherheit_grp_e2ee)
        // A throw from the manager counts as status 0 and not ready, which leaves the row to the
        // server-side key flag.
        val unlock = try { E2EEManager.getEntsperrStatus() } catch (_: Throwable) { 0 }
        val ready = try { E2EEManager.isReady() } catch (_: Throwable) { false }
        val keysPresent = e2eeKeysPresent
        // Order decides the result: being ready wins over everything, and a missing key on the
        // server beats any unlock status. Example: not ready, keys true and unlock 2 gives yellow
        // password-needed, not grey.
        val e2ee = when {
            ready -> Finding(green, SecurityState.E2EE_ENTSPERRT)
            keysPresent == false -> Finding(red, SecurityState.E2EE_KEIN_SCHLUESSEL)
            unlock == 2 || unlock == 3 -> Finding(yellow, SecurityState.E2EE_PASSWORT_NOETIG)
            unlock == 4 -> Finding(yellow, SecurityState.E2EE_FEHLER)
            keysPresent == true -> Finding(grey, SecurityState.E2EE_NOCH_NICHT_ENTSPERRT)
            else -> StatusFactory.defaultStatus
        }
        // Only statuses 2 or 3 offer the unlock action, both on this row and on the group row.
        val needUnlock = unlock == 2 || unlock == 3
        // For the default status, the detail shows the checking text only while userId is -1 and
        // the other-value text after that.
        val e2eeDetail = when (e2ee.reason) {
            SecurityState.E2EE_ENTSPERRT -> getString(R.string.fm_stufe5_sicherheit_e2ee_det_ready)
            SecurityState.E2EE_PASSWORT_NOETIG -> getString(R.string.fm_stufe5_sicherheit_e2ee_det_unlock)
            SecurityState.E2EE_FEHLER -> getString(R.string.fm_stufe5_sicherheit_e2ee_det_error)
            SecurityState.E2EE_KEIN_SCHLUESSEL -> getString(R.string.fm_stufe5_sicherheit_e2ee_det_nokey)
            SecurityState.E2EE_NOCH_NICHT_ENTSPERRT -> getString(R.string.fm_stufe5_sicherheit_e2ee_det_locked)
            else -> if (userId == -1) wirdGeprueft else andererWert
        }
        checklist.add(
            addRow(
                e2eeGroup, "", getString(R.string.fm_stufe5_sicherheit_e2ee_label), e2ee, e2eeDetail,
                if (needUnlock) SecurityCheckAction(this, 9) else null
            )
        )

        // --- PQ-Bereitschaft ---
        val pq = when (pqAvailable) {
            null -> StatusFactory.defaultStatus
            // The 1024 variant needs pq1024Available to be exactly true. Null or false gives the
            // plain present state.
            true -> if (pq1024Available == true) {
                Finding(green, SecurityState.PQ_VORHANDEN_1024)
            } else {
                Finding(green, SecurityState.PQ_VORHANDEN)
            }
            false -> Finding(yellow, SecurityState.PQ_FEHLT)
        }
        val pqDetail = when (pq.reason) {
            SecurityState.PQ_VORHANDEN -> getString(R.string.fm_stufe5_sicherheit_pq_det_present)
            SecurityState.PQ_VORHANDEN_1024 -> getString(R.string.fm_stufe5_sicherheit_pq_det_1024)
            SecurityState.PQ_FEHLT -> getString(R.string.fm_stufe5_sicherheit_pq_det_missing)
            else -> if (pqCheckStatus == -1) wirdGeprueft else andererWert
        }
        checklist.add(addRow(e2eeGroup, "", getString(R.string.fm_stufe5_sicherheit_pq_label), pq, pqDetail))

        // --- Hybrid-Schutz ---
        val enabled = hybridEnabled
        val rsaActive = hybridRsaActive
        val ecActive = hybridEcActive
        // Examples: enabled false with RSA active gives EINRICHTUNG; enabled true or false with
        // neither key active gives AUS. Only enabled with at least one active key gives AKTIV.
        val hybridPower = when {
            enabled == null -> PowerState.UNBEKANNT
            enabled && (rsaActive || ecActive) -> PowerState.AKTIV
            !rsaActive && !ecActive -> PowerState.AUS
            else -> PowerState.EINRICHTUNG
        }
        val hybrid = when (hybridPower) {
            PowerState.AKTIV -> Finding(green, SecurityState.HYBRID_AKTIV)
            PowerState.EINRICHTUNG -> Finding(grey, SecurityState.HYBRID_EINRICHTUNG)
            PowerState.AUS -> Finding(grey, SecurityState.HYBRID_AUS)
            PowerState.UNBEKANNT -> StatusFactory.defaultStatus
        }
        val hybridDetail = when (hybrid.reason) {
            SecurityState.HYBRID_AKTIV -> getString(R.string.fm_stufe5_sicherheit_hybrid_det_active)
            SecurityState.HYBRID_EINRICHTUNG -> getString(R.string.fm_stufe5_sicherheit_hybrid_det_setup)
            SecurityState.HYBRID_AUS -> getString(2131964841)
            else -> if (pqCheckStatus == -1) wirdGeprueft else andererWert
        }
        // The RSA coverage sentence is appended with no separator whenever RSA is active, whatever
        // the hybrid state is.
        val hybridBody = hybridDetail +
            if (hybridRsaActive) "" + getString(R.string.fm_stufe5_sicherheit_hybrid_det_rsa_coverage) else ""
        checklist.add(addRow(e2eeGroup, "", getString(R.string.fm_stufe5_sicherheit_hybrid_label), hybrid, hybridBody))

        // --- Eigene E2EE-Gruppen ---
        val pqPresent = pqAvailable
        // Builds on the E2EE and PQ results above. A missing E2EE key wins even while PQ is
        // unknown, then missing PQ, then the E2EE light decides. Example: PQ true with a yellow
        // E2EE row gives locked.
        val groupCheck = when {
            e2ee.reason == SecurityState.E2EE_KEIN_SCHLUESSEL -> Finding(yellow, SecurityState.GRUPPE_KEIN_SCHLUESSEL)
            pqPresent == null -> StatusFactory.defaultStatus
            !pqPresent -> Finding(yellow, SecurityState.GRUPPE_KEIN_PQ)
            e2ee.light == green -> Finding(green, SecurityState.GRUPPE_BEREIT)
            e2ee.light == yellow || e2ee.light == red -> Finding(yellow, SecurityState.GRUPPE_GESPERRT)
            else -> Finding(grey, SecurityState.GRUPPE_NOCH_OFFEN)
        }
        val groupDetail = when (groupCheck.reason) {
            SecurityState.GRUPPE_BEREIT -> getString(R.string.fm_stufe5_sicherheit_grp_det_ready)
            SecurityState.GRUPPE_GESPERRT -> getString(R.string.fm_stufe5_sicherheit_grp_det_locked)
            SecurityState.GRUPPE_KEIN_SCHLUESSEL -> getString(R.string.fm_stufe5_sicherheit_grp_det_nokey)
            SecurityState.GRUPPE_KEIN_PQ -> getString(R.string.fm_stufe5_sicherheit_grp_det_nopq)
            SecurityState.GRUPPE_NOCH_OFFEN -> getString(R.string.fm_stufe5_sicherheit_grp_det_unknown)
            else -> if (pqCheckStatus == -1) wirdGeprueft else andererWert
        }
        // The unlock action is offered only when the group is locked and E2EE is in the
        // password-needed state, not for an E2EE error.
        val groupAction = if (groupCheck.reason == SecurityState.GRUPPE_GESPERRT && needUnlock) SecurityCheckAction(this, 0) else null
        checklist.add(addRow(e2eeGroup, "", getString(R.string.fm_stufe5_sicherheit_grp_label), groupCheck, groupDetail, groupAction))

        // --- Konto und Anmeldung (persoenliche Sicherheitsuebersicht) ---
        val accountGroup = addGroupHeader(R.string.fm_stufe5_sicherheit_grp_account)
        val ov = overviewJson
        // The account rows show the checking text while sessionCount is -1, not while the overview
        // is missing.
        val wirdGeprueftOr = if (sessionCount == -1) wirdGeprueft else andererWert

        // has() is checked first because optBoolean would turn a missing key into false. A missing
        // key stays null and gives the default status instead of a red row.
        val twofa: Boolean? = if (ov == null || !ov.has("twofa")) null else ov.optBoolean("twofa")
        val passkeys: Int? = if (ov == null || !ov.has("passkeys")) null else ov.optInt("passkeys")
        // Example: twofa false with 2 passkeys gives yellow; twofa false with 0 passkeys or no
        // passkey count gives red.
        val tf = when {
            twofa == null -> StatusFactory.defaultStatus
            twofa -> Finding(green, SecurityState.ZWEI_FAKTOR_AN)
            (passkeys ?: 0) > 0 -> Finding(yellow, SecurityState.ZWEI_FAKTOR_AUS_MIT_PASSKEY)
            else -> Finding(red, SecurityState.ZWEI_FAKTOR_AUS)
        }
        val tfDetail = when (tf.reason) {
            SecurityState.ZWEI_FAKTOR_AN -> getString(R.string.fm_stufe5_sicherheit_2fa_det_on)
            SecurityState.ZWEI_FAKTOR_AUS_MIT_PASSKEY -> getString(R.string.fm_stufe5_sicherheit_2fa_det_off_passkey)
            SecurityState.ZWEI_FAKTOR_AUS -> getString(R.string.fm_stufe5_sicherheit_2fa_det_off)
            else -> wirdGeprueftOr
        }
        checklist.add(addRow(accountGroup, "", getString(R.string.fm_stufe5_sicherheit_2fa_label), tf, tfDetail, SecurityCheckAction(this, 1)))

        // A negative count is treated like a missing one, and 0 passkeys is yellow.
        val passkeyStatus = if (passkeys != null && passkeys >= 0) {
            if (passkeys > 0) Finding(green, SecurityState.PASSKEY_DA) else Finding(yellow, SecurityState.PASSKEY_FEHLT)
        } else {
            StatusFactory.defaultStatus
        }
        val passkeyDetail = when (passkeyStatus.reason) {
            // getQuantityString picks the plural form by count and also fills the count into the
            // text.
            SecurityState.PASSKEY_DA -> resources.getQuantityString(R.plurals.fm_stufe5_sicherheit_passkey_det_yes, passkeys ?: 0, passkeys ?: 0)
            SecurityState.PASSKEY_FEHLT -> getString(R.string.fm_stufe5_sicherheit_passkey_det_no)
            else -> wirdGeprueftOr
        }
        checklist.add(addRow(accountGroup, "", getString(R.string.fm_stufe5_sicherheit_passkey_label), passkeyStatus, passkeyDetail, SecurityCheckAction(this, 2)))

        val emailVerified: Boolean? = if (ov == null || !ov.has("email_verified")) null else ov.optBoolean("email_verified")
        val email = when (emailVerified) {
            null -> StatusFactory.defaultStatus
            true -> Finding(green, SecurityState.EMAIL_BESTAETIGT)
            false -> Finding(yellow, SecurityState.EMAIL_OFFEN)
        }
        val emailDetail = when (email.reason) {
            SecurityState.EMAIL_BESTAETIGT -> getString(R.string.fm_stufe5_sicherheit_email_det_yes)
            SecurityState.EMAIL_OFFEN -> getString(R.string.fm_stufe5_sicherheit_email_det_no)
            else -> wirdGeprueftOr
        }
        checklist.add(addRow(accountGroup, "", getString(R.string.fm_stufe5_sicherheit_email_label), email, emailDetail, SecurityCheckAction(this, 3)))

        val devices: Int? = if (ov == null || !ov.has("devices")) null else ov.optInt("devices")
        val otherDevs: Int? = if (ov == null || !ov.has("other_devices")) null else ov.optInt("other_devices")
        // A missing key counts as 0, so only a present positive value can make the row yellow. The
        // value is null only when there is no overview.
        val outdated: Int? = ov?.optInt("outdated_devices", 0)
        // Outdated devices are checked first. Example: other_devices 3 with outdated 0 means too
        // many sessions; other_devices 3 with outdated 1 means outdated.
        val ses = if (otherDevs != null && otherDevs >= 0) {
            when {
                (outdated ?: 0) > 0 -> Finding(yellow, SecurityState.SITZUNGEN_VERALTET)
                otherDevs > 2 -> Finding(yellow, SecurityState.SITZUNGEN_VIELE)
                else -> Finding(green, SecurityState.SITZUNGEN_OK)
            }
        } else {
            StatusFactory.defaultStatus
        }
        val sesDetail = when (ses.reason) {
            SecurityState.SITZUNGEN_OK -> getString(R.string.fm_stufe5_sicherheit_ses_det_ok, devices ?: 0, otherDevs ?: 0)
            SecurityState.SITZUNGEN_VIELE -> getString(R.string.fm_stufe5_sicherheit_ses_det_many, devices ?: 0, otherDevs ?: 0)
            SecurityState.SITZUNGEN_VERALTET -> getString(R.string.fm_stufe5_sicherheit_ses_det_outdated, outdated ?: 0)
            else -> wirdGeprueftOr
        }
        // The fix button appears only when the row is yellow, and the row itself is clickable only
        // once an overview exists.
        checklist.add(
            addRow(
                accountGroup, "", getString(R.string.fm_stufe5_sicherheit_ses_label), ses, sesDetail,
                fixAction = SecurityCheckAction(this, 4),
                onClick = if (ov != null) SecurityCheckAction(this, 5) else null
            )
        )

        // optInt gives -1 for a missing key, and any negative value becomes null, meaning no
        // count.
        val failedRaw: Int? = if (ov == null) null else ov.optInt("failed_logins_7d", -1)
        val failed: Int? = if (failedRaw == null || failedRaw < 0) null else failedRaw
        // Letzte fremde Anmeldung bevorzugt; sonst die aktuelle Sitzung.
        val recentDetail: String? = run {
            // Returns the first entry not flagged current right away. Otherwise the first current
            // entry is kept and used after the loop. The result is null when the array is missing
            // or empty.
            val recentLogins = ov?.optJSONArray("recent_logins")
            if (recentLogins == null || recentLogins.length() == 0) return@run null
            var currentEntry: JSONObject? = null
            for (i in 0 until recentLogins.length()) {
                val entry = recentLogins.optJSONObject(i) ?: continue
                if (!entry.optBoolean("current")) {
                    // The platform is upper-cased with the root locale so the result does not
                    // depend on the device language. Blank parts and the literal text null are
                    // dropped before joining.
                    val device = listOf(entry.optString("platform").uppercase(Locale.ROOT), entry.optString("device"))
                        .filter { !it.isBlank() && it != "NULL" && it != "null" }
                        .joinToString("")
                    val deviceText = if (device.isBlank()) "" else device
                    return@run getString(2131963633, formatDateTime(entry.optString("")), deviceText)
                }
                if (currentEntry == null) currentEntry = entry
            }
            currentEntry?.let { getString(2131963632, formatDateTime(it.optString(""))) }
        }
        // Five or more failed logins make the row yellow even without a recent login. Otherwise a
        // known recent login gives green.
        val lf = when {
            failed != null && failed >= 5 -> Finding(yellow, SecurityState.ANMELDUNG_FEHLVERSUCHE)
            recentDetail != null -> Finding(green, SecurityState.ANMELDUNG_OK)
            else -> StatusFactory.defaultStatus
        }
        // Example: 3 failures and a recent login give a green row with the recent text and a
        // second line about the failures. With 6 failures the row is yellow and the failure line
        // comes last.
        val lfDetail = when {
            lf.reason == SecurityState.ANMELDUNG_FEHLVERSUCHE -> {
                val tail = getString(R.string.fm_stufe5_sicherheit_login_det_fails, (failed ?: 0))
                listOfNotNull(recentDetail, tail).joinToString("\n")
            }
            recentDetail != null ->
                if ((failed ?: 0) <= 0) recentDetail
                else recentDetail + "\n" + getString(R.string.fm_stufe5_sicherheit_login_det_stale_fails, (failed ?: 0))
            else -> wirdGeprueftOr
        }
        checklist.add(
            addRow(
                accountGroup, "", getString(R.string.fm_stufe5_sicherheit_login_label), lf, lfDetail,
                fixAction = SecurityCheckAction(this, 6),
                onClick = if (ov != null) SecurityCheckAction(this, 7) else null
            )
        )

        // --- Geraet und App ---
        val deviceGroup = addGroupHeader(R.string.fm_stufe5_sicherheit_grp_device)
        // Null when the keyguard service is missing or the call throws. That gives the default
        // status and the other-value text.
        val lockActive: Boolean? = try {
            (getSystemService(KEYGUARD_SERVICE) as? KeyguardManager)?.isDeviceSecure
        } catch (_: Throwable) {
            null
        }
        val lock = when (lockActive) {
            null -> StatusFactory.defaultStatus
            true -> Finding(green, SecurityState.SPERRE_AN)
            false -> Finding(red, SecurityState.SPERRE_AUS)
        }
        val lockDetail = when (lock.reason) {
            SecurityState.SPERRE_AN -> getString(R.string.fm_stufe5_sicherheit_lock_det_yes)
            SecurityState.SPERRE_AUS -> getString(R.string.fm_stufe5_sicherheit_lock_det_no)
            else -> andererWert
        }
        checklist.add(addRow(deviceGroup, "", getString(R.string.fm_stufe5_sicherheit_lock_label), lock, lockDetail, SecurityCheckAction(this, 8)))
        // App-Sperre mit Biometrie.
        val appLockEnabled = try {
            // Any failure reading the biometric login flag counts as off, so the row turns yellow.
            getSharedPreferences("fts_biometric", 0).getBoolean("biometric_login_enabled", false)
        } catch (_: Throwable) { false }
        val appLock = if (appLockEnabled) Finding(green, SecurityState.APPSPERRE_AN) else Finding(yellow, SecurityState.APPSPERRE_AUS)
        checklist.add(
            addRow(
                deviceGroup, "", getString(R.string.fm_stufe5_sicherheit_appsperre_label), appLock,
                getString(if (appLockEnabled) R.string.fm_stufe5_sicherheit_appsperre_det_yes else R.string.fm_stufe5_sicherheit_appsperre_det_no),
                SecurityCheckAction(this, 12)
            )
        )

        // A throw gives null, which leaves the patch row at its default status.
        val securityPatch: String? = try { Build.VERSION.SECURITY_PATCH } catch (_: Throwable) { null }
        val patchDays = StatusFactory.parseDate(securityPatch)
        // A difference above 90 from nowDays is yellow; exactly 90 is still green.
        val pat = if (patchDays != null) {
            if (nowDays - patchDays > 90L) Finding(yellow, SecurityState.PATCH_ALT) else Finding(green, SecurityState.PATCH_AKTUELL)
        } else {
            StatusFactory.defaultStatus
        }
        // Shows the localized date when the patch string parses as yyyy-MM-dd, otherwise the raw
        // string, otherwise an empty string.
        val displayDate = formatDate(securityPatch) ?: securityPatch ?: ""
        val patDetail = when (pat.reason) {
            SecurityState.PATCH_AKTUELL -> getString(R.string.fm_stufe5_sicherheit_patch_det_current, displayDate)
            SecurityState.PATCH_ALT -> getString(R.string.fm_stufe5_sicherheit_patch_det_old, displayDate)
            else -> getString(R.string.fm_stufe5_sicherheit_patch_det_unknown)
        }
        checklist.add(addRow(deviceGroup, "", getString(R.string.fm_stufe5_sicherheit_patch_label), pat, patDetail, SecurityCheckAction(this, 13)))

        // Only a foreign signature is red. A developer signature is grey and so never pushes the
        // verdict toward red.
        val sig = when (signatureSource) {
            Authenticity.OFFIZIELL -> Finding(green, SecurityState.SIGNATUR_OFFIZIELL)
            Authenticity.PLAY -> Finding(green, SecurityState.SIGNATUR_PLAY)
            Authenticity.FREMD -> Finding(red, SecurityState.SIGNATUR_FREMD)
            Authenticity.ENTWICKLER -> Finding(grey, SecurityState.SIGNATUR_ENTWICKLER)
            Authenticity.UNBEKANNT -> StatusFactory.defaultStatus
        }
        val sigDetail = when (sig.reason) {
            SecurityState.SIGNATUR_OFFIZIELL -> getString(R.string.fm_stufe5_signature_det_official)
            SecurityState.SIGNATUR_PLAY -> getString(R.string.fm_stufe5_signature_det_play)
            SecurityState.SIGNATUR_FREMD -> getString(R.string.fm_stufe5_signature_det_foreign)
            SecurityState.SIGNATUR_ENTWICKLER -> getString(R.string.fm_stufe5_signature_det_dev)
            else -> getString(R.string.fm_stufe5_signature_det_unknown)
        }
        checklist.add(addRow(deviceGroup, "", getString(R.string.fm_stufe5_signature_label), sig, sigDetail))

        // Blank values and the literal text null count as absent and give the default status.
        val latestApp: String? = ov?.optString("latest_app")?.takeIf { !it.isBlank() && it != "null" }
        // The latest version must match the shared pattern before any comparison is tried.
        val appVersion = if (latestApp != null && StatusFactory.versionPattern.matches(latestApp)) {
            // Versionsteile nacheinander vergleichen; fehlende Teile zaehlen als 0.
            val outdated = run {
                val current = "".trim().split(*charArrayOf()).map { part ->
                    part.takeWhile { it.isDigit() }.toIntOrNull(10) ?: return@run false
                }
                val latest = latestApp.trim().split(*charArrayOf()).map { it.toIntOrNull() ?: return@run false }
                for (i in 0 until maxOf(current.size, latest.size)) {
                    val ours = current.getOrElse(i) { 0 }
                    val theirs = latest.getOrElse(i) { 0 }
                    if (ours != theirs) return@run ours < theirs
                }
                false
            }
            if (outdated) Finding(yellow, SecurityState.APP_VERALTET) else Finding(green, SecurityState.APP_AKTUELL)
        } else {
            StatusFactory.defaultStatus
        }
        val appVerDetail = when (appVersion.reason) {
            SecurityState.APP_AKTUELL -> getString(R.string.fm_stufe5_sicherheit_appver_det_current, "")
            SecurityState.APP_VERALTET -> getString(R.string.fm_stufe5_sicherheit_appver_det_outdated, "", latestApp ?: "")
            else -> getString(R.string.fm_stufe5_sicherheit_appver_det_unknown, "")
        }
        checklist.add(addRow(deviceGroup, "", getString(R.string.fm_stufe5_sicherheit_appver_label), appVersion, appVerDetail, SecurityCheckAction(this, 14)))

        // If the check throws, notifications are assumed to be on.
        val notifOn = try { NotificationManagerCompat.from(this).areNotificationsEnabled() } catch (_: Throwable) { true }
        val notif = StatusFactory.notificationStatus(notifOn)
        val notifDetail = getString(if (notifOn) R.string.fm_stufe5_sicherheit_notif_det_on else R.string.fm_stufe5_sicherheit_notif_det_off)
        checklist.add(addRow(deviceGroup, "", getString(R.string.fm_stufe5_sicherheit_notif_label), notif, notifDetail, SecurityCheckAction(this, 15)))

        // Anrufe im Vollbild (canUseFullScreenIntent ab API 34).
        val fullscreen = StatusFactory.fullscreenStatus(
            Build.VERSION.SDK_INT,
            if (Build.VERSION.SDK_INT >= 34) {
                // Asked only on API 34 and up, where a throw gives null, which is passed on as
                // unknown. Older versions pass true.
                runCatching { (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent() }.getOrNull()
            } else {
                true
            }
        )
        val fullscreenDetail = when (fullscreen.reason) {
            SecurityState.VOLLBILD_AN -> getString(R.string.fm_stufe5_sicherheit_fullscreen_det_on)
            SecurityState.VOLLBILD_AUS -> getString(R.string.fm_stufe5_sicherheit_fullscreen_det_off)
            SecurityState.VOLLBILD_AUTOMATISCH -> getString(2131963612)
            else -> andererWert
        }
        checklist.add(addRow(deviceGroup, "", getString(R.string.fm_stufe5_sicherheit_fullscreen_label), fullscreen, fullscreenDetail, SecurityCheckAction(this, 16)))

        // --- Server ---
        val serverGroup = addGroupHeader(R.string.fm_stufe5_sicherheit_grp_server)
        // pinningEnabled is reset to false at the start of each reload.
        val pin = StatusFactory.pinningStatus(nowDays, pinningEnabled)
        val pinDetail = when (pin.reason) {
            SecurityState.PINNING_AKTIV -> getString(R.string.fm_stufe5_sicherheit_pinning_det_active, formatDate("") ?: "")
            SecurityState.PINNING_ABGELAUFEN -> getString(R.string.fm_stufe5_sicherheit_pinning_det_expired)
            SecurityState.PINNING_ABGEFANGEN -> getString(R.string.fm_stufe5_sicherheit_pinning_det_off)
            else -> andererWert
        }
        // Nur beim abgelaufenen Pin eine Aktion anbieten.
        val pinAction = if (pin.reason == SecurityState.PINNING_ABGELAUFEN) SecurityCheckAction(this, 17) else null
        // The pinning action is offered only for an expired pin.
        checklist.add(addRow(serverGroup, "", getString(R.string.fm_stufe5_sicherheit_pinning_label), pin, pinDetail, pinAction))
        // While logged in and sessionCount is still -1, the server row is only a grey placeholder.
        // Without a token the real status is computed with a count of 0.
        if (sessionCount == -1 && !accessToken.isBlank()) {
            checklist.add(
                addRow(
                    serverGroup, "", getString(R.string.fm_stufe5_sicherheit_server_label),
                    Finding(grey, SecurityState.UNBEKANNT), wirdGeprueft
                )
            )
        } else {
            // Netz gilt als verfuegbar, wenn es Internet hat und validiert ist; ohne ConnectivityManager als erreichbar.
            val online = try {
                // With no connectivity service the device counts as online, and so does a throw
                // below. No active network means offline.
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (cm == null) {
                    true
                } else {
                    val net = cm.activeNetwork
                    if (net == null) {
                        false
                    } else {
                        val capabilities = cm.getNetworkCapabilities(net)
                        // Both INTERNET and VALIDATED are required, so a network that has not
                        // passed validation counts as offline.
                        capabilities != null &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    }
                }
            } catch (_: Throwable) {
                true
            }
            // A negative session count is passed as 0.
            val server = StatusFactory.serverStatus(if (sessionCount < 0) 0 else sessionCount, online, pinningEnabled)
            val serverDetail = when (server.reason) {
                SecurityState.SERVER_FEHLER, SecurityState.SERVER_ANMELDUNG -> getString(R.string.fm_stufe5_sicherheit_server_det_unknown)
                SecurityState.SERVER_KEIN_INTERNET -> getString(R.string.fm_stufe5_sicherheit_server_det_offline)
                SecurityState.SERVER_NICHT_ERREICHBAR -> getString(R.string.fm_stufe5_sicherheit_server_det_reachable)
                SecurityState.SERVER_ABGEFANGEN -> getString(2131963664)
                else -> getString(R.string.fm_stufe5_sicherheit_server_det_ok, sessionCount)
            }
            // actionFor adds a fix button only for the no-internet, error and unreachable states.
            checklist.add(addRow(serverGroup, "", getString(R.string.fm_stufe5_sicherheit_server_label), server, serverDetail, actionFor(server.reason)))
        }

        // Gesamtlage: erst wenn alle Abrufe fertig sind oder eine rote Zeile vorliegt.
        val checkCounts = StatusFactory.countStatuses(checklist)
        val redCount = checkCounts.redCount
        // && binds tighter than ||. The verdict is computed once all three pending values are
        // settled, or right away when any row is red; otherwise it stays grey.
        val overall = if (sessionCount != -1 && userId != -1 && pqCheckStatus != -1 || redCount != 0) {
            checkCounts.dominantColor()
        } else {
            TrafficColor.GRAU
        }

        // --- Kopfzeile ---
        val emoji = when (overall) {
            TrafficColor.GRUEN -> ""
            TrafficColor.GELB -> ""
            TrafficColor.ROT -> ""
            TrafficColor.GRAU -> ""
        }
        // A grey verdict reuses the checking text as its title.
        val title = when (overall) {
            TrafficColor.GRUEN -> R.string.fm_stufe5_sicherheit_sum_green
            TrafficColor.GELB -> R.string.fm_stufe5_sicherheit_sum_yellow
            TrafficColor.ROT -> R.string.fm_stufe5_sicherheit_sum_red
            TrafficColor.GRAU -> R.string.fm_stufe5_sicherheit_wird_geprueft
        }
        // Built after all rows so its counts cover every row, yet added to listBox before the
        // groups.
        val summary = FtuiNotice(this)
        summary.setTone(toAlertTone(overall))
        summary.setEmoji(emoji)
        summary.setTitle(getString(title))
        // The four counts come from the same checklist, so they always add up to the number of
        // colored rows.
        summary.setText(getString(R.string.fm_stufe5_sicherheit_desc, checkCounts.greenCount, checkCounts.yellowCount, redCount, checkCounts.greyCount))
        summary.setAction(getString(R.string.fm_stufe5_sicherheit_recheck), SecurityCheckAction(this, 18))
        listBox.addView(summary, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dpToPx(12), dpToPx(4), dpToPx(12), dpToPx(8))
        })

        // --- Gruppen ---
        for (group in listOf(e2eeGroup, accountGroup, deviceGroup, serverGroup)) {
            // Groups are added in a fixed order below the summary.
            listBox.addView(group, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, dpToPx(4), 0, dpToPx(4))
            })
        }

        // Optionale Admin-Zeile (einziger nicht farbige Eintrag der Liste).
        if (showAdminRow) {
            // The admin group comes last and is not in checklist, so it never affects the counts
            // or the verdict.
            val adminGroup = addGroupHeader(2131963618)
            val adminRow = FtuiListRow(this)
            ViewUtils.tagView(adminRow, "")
            adminRow.setTone(Severity.INFO)
            adminRow.setTitle(getString(2131963585))
            adminRow.setSubtitle(getString(2131963584))
            adminRow.setChevron(true)
            adminRow.setOnClickListener(ClickDispatcher8(6, this))
            adminGroup.addRow(adminRow)
            listBox.addView(adminGroup, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, dpToPx(4), 0, dpToPx(4))
            })
        }
    }

    /** Aktion fuer die Server-Zeile je nach Netz-Zustand. */
    fun actionFor(state: SecurityState): Action? = when (state) {
        // Only the no-internet, error and unreachable states get an action. Every other server
        // state gets none.
        SecurityState.SERVER_KEIN_INTERNET -> SecurityCheckAction(this, 10)
        SecurityState.SERVER_FEHLER, SecurityState.SERVER_NICHT_ERREICHBAR -> SecurityCheckAction(this, 11)
        else -> null
    }

    /**
     * Fuegt eine Statuszeile in [group] ein. Gelbe und rote Zeilen mit [fixAction] bekommen
     * darunter einen Beheben-Knopf; [onClick] macht die Zeile selbst anklickbar.
     */
    fun addRow(
        group: FtuiListGroup,
        tag: String,
        title: String,
        finding: Finding,
        detail: String,
        fixAction: Action? = null,
        onClick: Action? = null
    ): TrafficColor {
        // The finding's color drives the row tone, the badge text and the returned color alike.
        val color = finding.light
        val tone = toAlertTone(color)
        val item = FtuiListRow(this).apply {
            ViewUtils.tagView(this, tag)
            setTone(tone)
            setTitle(title)
            setSubtitle(detail)
            setBadgeWithTone(
                getString(
                    when (color) {
                        TrafficColor.GRUEN -> R.string.fm_stufe5_sicherheit_badge_green
                        TrafficColor.GELB -> R.string.fm_stufe5_sicherheit_badge_yellow
                        TrafficColor.ROT -> R.string.fm_stufe5_sicherheit_badge_red
                        TrafficColor.GRAU -> R.string.fm_stufe5_sicherheit_badge_grey
                    }
                ),
                tone
            )
            // The chevron and click listener are set only when onClick is given.
            if (onClick != null) {
                setChevron(true)
                setOnClickListener(ActionClickListener(13, onClick))
            }
        }
        // Green and grey rows never get a fix button, even when fixAction is set.
        if (fixAction != null && (color == TrafficColor.GELB || color == TrafficColor.ROT)) {
            // The row and button are wrapped in a vertical container, which goes into the group
            // instead of the bare row.
            val container = LinearLayout(this@SicherheitsPruefungActivity).apply {
                orientation = LinearLayout.VERTICAL
                addView(item, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                val fixButton = MaterialButton(this@SicherheitsPruefungActivity, null, 2130969181).apply {
                    text = getString(R.string.fm_stufe5_sicherheit_fix)
                    contentDescription = getString(R.string.fm_stufe5_sicherheit_fix_cd, title)
                    setOnClickListener(ActionClickListener(14, fixAction))
                }
                val buttonParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    // A 70 dp start margin indents the button from the start edge.
                    marginStart = dpToPx(70)
                    marginEnd = dpToPx(16)
                    bottomMargin = dpToPx(12)
                }
                addView(fixButton, buttonParams)
            }
            group.addRow(container)
            return color
        }
        group.addRow(item)
        return color
    }

    companion object {
        // Class-init markers: the dispatchers read these (as int 0) under these names and discard them.
        const val STATE_NONE = 0
        const val INITIAL_STEP = 0
        const val COMPANION = 0

        /**
         * Maps the traffic colors one to one onto severities, which are used for rows, badges and
         * the summary.
         */
        fun toAlertTone(color: TrafficColor): Severity = when (color) {
            TrafficColor.GRUEN -> Severity.OK
            TrafficColor.GELB -> Severity.WARN
            TrafficColor.ROT -> Severity.BAD
            TrafficColor.GRAU -> Severity.NEUTRAL
        }

        // Datum mit Uhrzeit; nicht parsbare Werte werden auf 16 Zeichen gekuerzt.
        fun formatDateTime(dbDate: String?): String {
            // Null, blank and the literal text null all give an empty string.
            if (dbDate.isNullOrBlank() || dbDate == "null") return ""
            return try {
                // Parses in the US locale and prints in the default locale with a medium date and
                // short time. parse reads from the start and ignores trailing characters.
                val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dbDate)
                if (parsed != null) DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(parsed) else dbDate.take(16)
            } catch (_: Throwable) {
                // On a parse failure the raw text is cut to its first 16 characters; shorter text
                // is kept whole.
                dbDate.take(16)
            }
        }

        // Datum ohne Uhrzeit; liefert null, wenn der String nicht als yyyy-MM-dd parsbar ist.
        fun formatDate(dbDate: String?): String? {
            if (dbDate.isNullOrBlank()) return null
            return try {
                // Parses in the US locale and prints as a medium localized date. A null from parse
                // and a throw both give null.
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dbDate)?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
            } catch (_: Throwable) {
                null
            }
        }
    }
}
