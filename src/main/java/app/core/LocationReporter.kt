/*
 * Gathers nearby Wi-Fi access points and mobile cells, replaces each identifier with a keyed HMAC
 * hash, and sends data to a location service as HMAC-signed JSON. reportLocation filters GPS
 * fixes, checks the stored consent flag and allows one contribution per minute before queuing work
 * on a single background executor. collectScans builds the filtered, sorted and capped scan lists,
 * and the first collectScansAsync runs it on that executor and posts the result to the main
 * thread. Nothing is collected or sent until both signingKey and hashKey are set. cellToEntry and
 * mccMnc turn each radio type into a hash input, while postSigned and the JSON helpers serialize
 * and send.
 */
package app.core

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.CellInfo
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthNr
import android.telephony.TelephonyManager
import me.velrator.friendstime.LiveLocationService
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Beitrag zur Ortung: WLAN- und Mobilfunk-Scans gehasht erfassen und signiert senden
 * (nur mit Einwilligung).
 */

object LocationReporter {

    /**
     * One worker thread runs every submitted task in submission order, so scans, contributions and
     * lookups never overlap each other.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(5))
    /**
     * Delivers the results of the first collectScansAsync on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /** HMAC-Schlüssel: Signatur der Anfragen bzw. Hashen von BSSIDs und Zell-IDs. */
    @Volatile var signingKey: ByteArray? = null
    /**
     * Both keys start as null and must be assigned from outside before hasKeys returns true.
     */
    @Volatile var hashKey: ByteArray? = null

    /**
     * Elapsed-realtime millis of the last accepted fix; starting at 0, the first fix passes once
     * the device has been up for a minute.
     */
    var lastReportTime = 0L

    @Volatile var sessionId = ""
    /**
     * reportLocation clears this list under its own lock whenever consent is missing.
     */
    val pendingLocations = ArrayList<Any?>()
    val cachedLocations = ArrayList<Any?>()
    /**
     * Elapsed-realtime millis of the last requested Wi-Fi scan, allowed every 35 s; the cell
     * timestamp below allows a refresh every 30 s.
     */
    var lastWifiScanTime: Long = 0L
    var lastCellScanTime: Long = 0L
    @Volatile var state: Int = 0
    var lastRequestTime = 0L


    /**
     * collectScans itself needs only hashKey, and postSigned needs only signingKey.
     */
    fun hasKeys(): Boolean = signingKey != null && hashKey != null

    // ── helpers ──────────────────────────────────────────────────────────────

    fun reportLocation(ctx: LiveLocationService, location: Location) {
        if (!hasKeys()) return
        // Only GPS fixes that report an accuracy of at most 25 m pass; a fix with accuracy 30f, or
        // any fix from the network provider, returns here.
        if (location.provider != LocationManager.GPS_PROVIDER || !location.hasAccuracy() || location.accuracy > 25f) return
        // isMock is only available from API 31, so on older devices mock fixes are not filtered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && location.isMock) return
        val appCtx = ctx.applicationContext
        // A failure to read the preference counts as no consent.
        val consent = try {
            appCtx.applicationContext.getSharedPreferences("ft_ortung", Context.MODE_PRIVATE)
                .getBoolean("beitrag_einwilligung", false)
        } catch (_: Throwable) { false }
        if (!consent) {
            synchronized(pendingLocations) { pendingLocations.clear() }
            return
        }
        val nowMs = SystemClock.elapsedRealtime()
        // Uses monotonic time, so wall-clock changes do not matter: a fix at 150 000 ms after one
        // at 100 000 ms gives 50 000 < 60 000 and is dropped.
        if (nowMs - lastReportTime < 60_000) return
        lastReportTime = nowMs
        // The timestamp is set before the task runs, so even a failing task blocks the next 60 s.
        executor.execute(ContributionTask(appCtx, location, nowMs, 2))
    }

    /**
     * Telephony reports unavailable values as Int.MAX_VALUE; Int.MIN_VALUE is rejected as well.
     */
    fun isValidValue(v: Int): Boolean = v != Int.MAX_VALUE && v != Int.MIN_VALUE

    /** 32 Hex-Zeichen von HMAC-SHA256. */
    fun hmacHex(str: String, key: ByteArray): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // A full SHA-256 MAC is 64 hex characters, so this keeps the first 16 bytes.
        return toHex(mac.doFinal(str.toByteArray(charset("UTF-8")))).substring(0, 32)
    }

    fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        // Masking turns signed bytes into 0..255, so -1 becomes "ff".
        for (b in bytes) sb.append("%02x".format(b.toInt() and 0xff))
        return sb.toString()
    }

    fun fromHex(s: String): ByteArray? {
        val t = s.trim()
        // After trimming, an empty or odd-length string yields null; "0aFf" yields the bytes 0x0a
        // and 0xff.
        if (t.length % 2 != 0 || t.isEmpty()) return null
        if (!t.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }) return null
        return ByteArray(t.length / 2) { t.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    /**
     * -85 is kept, while -10 and Int.MAX_VALUE become null.
     */
    fun validDbm(dbm: Int): Int? =
        if (isValidValue(dbm) && dbm in -130..-20) dbm else null

    val jsonType: MediaType = "application/json".toMediaType()

    fun collectScans(ctx: Context, scanWifi: Boolean, scanCell: Boolean): ScanSnapshot {
        // With no hash key or no location permission, the result is an empty snapshot rather than
        // null.
        val hk = hashKey ?: return ScanSnapshot(emptyList<Any?>(), emptyList<Any?>(), 6)
        if (!LocationPermissions.hasLocationPermission(ctx)) return ScanSnapshot(emptyList<Any?>(), emptyList<Any?>(), 6)
        val appCtx = ctx.applicationContext

        // ── WLAN ────────────────────────────────────────────────────
        val wifi = mutableListOf<Pair<String, Int>>()
        try {
            val wm = appCtx.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (wm != null) {
                val nowEl = SystemClock.elapsedRealtime()
                // New scans are only requested every 35 s; results from the most recent available
                // scan are read either way.
                if (scanWifi && nowEl - lastWifiScanTime >= 35_000) {
                    lastWifiScanTime = nowEl
                    try { @Suppress("DEPRECATION") wm.startScan() } catch (_: Throwable) {}
                }
                // ScanResult.timestamp is in microseconds since boot, so entries older than 30 s
                // are dropped.
                val nowUs = SystemClock.elapsedRealtimeNanos() / 1000
                for (r in wm.scanResults ?: emptyList()) {
                    val bssid = r.BSSID ?: continue
                    if (nowUs - r.timestamp > 30_000_000L) continue
                    // Opt-out-Netze (_nomap) und lokal verwaltete MAC-Adressen überspringen
                    if ((r.SSID ?: "").endsWith("_nomap")) continue
                    val firstOct = bssid.split(':').firstOrNull()?.toIntOrNull(16) ?: continue
                    // Bit 0x02 of the first octet marks a locally administered address; for
                    // example "da:…" (0xda & 0x02 = 2) is skipped.
                    if (firstOct and 0x02 != 0) continue
                    if (bssid == "00:00:00:00:00:00" || bssid == "02:00:00:00:00:00") continue
                    // Lowercasing makes the same BSSID hash identically in any case.
                    wifi.add(hmacHex(bssid.lowercase(Locale.ROOT), hk) to r.level)
                }
            }
        } catch (_: Throwable) {}
        // Strongest signal first, so take(100) keeps the 100 strongest; -40 sorts before -70.
        wifi.sortWith(compareByDescending { it.second })

        // ── Mobilfunk ───────────────────────────────────────────────
        val cells = mutableListOf<CellEntry>()
        try {
            val tm = appCtx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (tm != null && scanCell && Build.VERSION.SDK_INT >= 29) {
                val nowEl = SystemClock.elapsedRealtime()
                if (nowEl - lastCellScanTime >= 30_000L) {
                    lastCellScanTime = nowEl
                    try {
                      // The callback ignores its result, so this call only prompts a refresh; the
                      // loop below reads whatever allCellInfo holds now.
                      tm.requestCellInfoUpdate(appCtx.mainExecutor, object : TelephonyManager.CellInfoCallback() {
                        override fun onCellInfo(cellInfo: MutableList<CellInfo>) {}
                      })
                    } catch (_: Throwable) {}
                }
            }
            // Read even when scanCell is false or below API 29; cells that cellToEntry rejects are
            // skipped.
            for (info in tm?.allCellInfo ?: emptyList()) {
                cells.add(cellToEntry(hk, info) ?: continue)
            }
        } catch (_: Throwable) {}
        cells.sortByDescending(CellEntry::sortKey)
        val seen = HashSet<String>()
        // After the descending sort, dedup keeps the strongest copy of each hash: of -80 and -95
        // with the same hash, -80 stays. At most 12 cells are kept.
        val cell = cells.filter { seen.add(it.cellHash) }.take(12)

        return ScanSnapshot(wifi.take(100), cell, 6)
    }

    fun collectScansAsync(ctx: Context, scanWifi: Boolean, scanCell: Boolean, cb: (ScanSnapshot?) -> Unit) {
        // Without keys, cb gets null at once on the caller's thread; otherwise it gets a non-null
        // snapshot on the main thread.
        if (!hasKeys()) { cb(null); return }
        val appCtx = ctx.applicationContext
        executor.execute {
            val stat = collectScans(appCtx, scanWifi, scanCell)
            mainHandler.post { cb(stat) }
        }
    }

    /**
     * Position from WLAN and cell scans, resolved by the server (UiTask kind 2) on the executor
     * thread; cb gets the Location, or null without an answer, on the main thread. scanWifi also
     * scans WLAN; keepUnresolved keeps a scan the server did not answer for a later upload.
     */
    fun collectScansAsync(ctx: Context, scanWifi: Boolean, keepUnresolved: Boolean, cb: ValueTransform) {
        // Passing only the application context keeps the task from holding the caller.
        executor.execute(UiTask(ctx.applicationContext, scanWifi, keepUnresolved, cb, 2))
    }

    /** Zellinfo (LTE, GSM, UMTS, NR) in einen gehashten Eintrag wandeln; null, wenn unbrauchbar. */
    fun cellToEntry(hk: ByteArray, info: CellInfo): CellEntry? {
        // Timing advance is read only for the registered cell on API 26+ and must lie in 0 until
        // maxV: 0..1282 for LTE, 0..63 for GSM.
        fun validTiming(registered: Boolean, maxV: Int, read: () -> Int): Int? {
            if (Build.VERSION.SDK_INT < 26 || !registered) return null
            val v = read()
            return if (isValidValue(v) && v in 0 until maxV) v else null
        }
        if (info is CellInfoLte) {
            val id = info.cellIdentity
            val sig = info.cellSignalStrength
            val rsrp = if (Build.VERSION.SDK_INT >= 26 && isValidValue(sig.rsrp) && sig.rsrp in -140..-30)
                sig.rsrp else null
            val rssi = validDbm(sig.dbm)
            if (rsrp == null && rssi == null) return null
            val ta = validTiming(info.isRegistered, 1283) { sig.timingAdvance }
            val (mcc, mnc) = mccMnc(id) ?: return null
            // Prefers TAC plus CI and falls back to EARFCN plus PCI, giving for example
            // "L-123-45-6789-101".
            val tokeys = when {
                isValidId(id.tac) && isValidId(id.ci) -> "L-$mcc-$mnc-${id.tac}-${id.ci}"
                isValidId(id.earfcn) && isValidId(id.pci) -> "L-$mcc-$mnc-${id.earfcn}-${id.pci}"
                else -> return null
            }
            // RSSI is sent only without RSRP: with rsrp -95 and rssi -70, the entry sends rsrp
            // -95, no rssi, and sorts by -95. The assertion holds because the earlier check
            // returns when both are null.
            return CellEntry(hmacHex(tokeys, hk), "lte", rsrp, if (rsrp == null) rssi else null, ta, rsrp ?: rssi!!)
        } else if (info is CellInfoGsm) {
            val id = info.cellIdentity
            val (mcc, mnc) = mccMnc(id) ?: return null
            // GSM needs a valid LAC, a valid CID and an in-range signal.
            if (!isValidId(id.lac) || !isValidId(id.cid)) return null
            val sig = info.cellSignalStrength
            val rssi = validDbm(sig.dbm) ?: return null
            val ta = validTiming(info.isRegistered, 64) { sig.timingAdvance }
            val tokeys = "G-$mcc-$mnc-${id.lac}-${id.cid}"
            return CellEntry(hmacHex(tokeys, hk), "gsm", null, rssi, ta, rssi)
        } else if (info is CellInfoWcdma) {
            val id = info.cellIdentity
            val (mcc, mnc) = mccMnc(id) ?: return null
            if (!isValidId(id.lac) || !isValidId(id.cid)) return null
            val rssi = validDbm(info.cellSignalStrength.dbm) ?: return null
            val tokeys = "W-$mcc-$mnc-${id.lac}-${id.cid}"
            return CellEntry(hmacHex(tokeys, hk), "umts", null, rssi, null, rssi)
        } else if (Build.VERSION.SDK_INT >= 29 && info is CellInfoNr) {
            val id = info.cellIdentity
            if (id !is CellIdentityNr) return null
            val sig = info.cellSignalStrength
            if (sig !is CellSignalStrengthNr) return null
            val (mcc, mnc) = id.mccString?.let { m -> id.mncString?.let { n -> m to n } } ?: return null
            // NR requires an SS-RSRP between -140 and -30, sent as rsrp.
            if (!isValidValue(sig.ssRsrp) || sig.ssRsrp !in -140..-30) return null
            val tokeys = when {
                // nci is a Long, so it has its own bounds check.
                isValidId(id.tac) && id.nci != Long.MAX_VALUE && id.nci >= 0 -> "N-$mcc-$mnc-${id.tac}-${id.nci}"
                isValidId(id.nrarfcn) && isValidId(id.pci) -> "N-$mcc-$mnc-${id.nrarfcn}-${id.pci}"
                else -> return null
            }
            return CellEntry(hmacHex(tokeys, hk), "nr", sig.ssRsrp, null, null, sig.ssRsrp)
        }
        // Any other cell type yields null.
        return null
    }

    /**
     * Zero counts as valid; negatives and Int.MAX_VALUE do not.
     */
    fun isValidId(v: Int) = v != Int.MAX_VALUE && v >= 0

    /** MCC/MNC aus einer Mobilfunk-Zellidentität; vor API 28 auf MCC 1-999 und MNC 0-999 prüfen. */
    @Suppress("DEPRECATION")
    fun mccMnc(id: Any): Pair<String, String>? = try {
        // From API 28 the string getters are used, and a missing MCC or MNC gives null; older
        // integer values must pass the range check, so MCC 0 is rejected and MNC 0 accepted. Any
        // exception yields null.
        if (Build.VERSION.SDK_INT >= 28) {
            when (id) {
                is CellIdentityLte -> id.mccString?.let { m -> id.mncString?.let { n -> m to n } }
                is CellIdentityGsm -> id.mccString?.let { m -> id.mncString?.let { n -> m to n } }
                is CellIdentityWcdma -> id.mccString?.let { m -> id.mncString?.let { n -> m to n } }
                else -> null
            }
        } else {
            when (id) {
                is CellIdentityLte -> id.mcc to id.mnc
                is CellIdentityGsm -> id.mcc to id.mnc
                is CellIdentityWcdma -> id.mcc to id.mnc
                else -> null
            }?.takeIf { it.first in 1..999 && it.second in 0..999 }
                ?.let { it.first.toString() to it.second.toString() }
        }
    } catch (_: Throwable) { null }

    /** Signiertes JSON an den Ortungsdienst senden; Antwort als JSONObject bei HTTP 200, sonst null. */
    fun postSigned(body: JSONObject, path: String): JSONObject? {
        // Without a signing key, no request is made.
        val key = signingKey ?: return null
        val raw = body.toString().toByteArray(charset("UTF-8"))
        val ts = (System.currentTimeMillis() / 1000).toString()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // The signature covers the timestamp in seconds, the path and the raw body, each separated
        // by a newline; it uses all 64 hex characters, unlike hmacHex.
        mac.update("$ts\n$path\n".toByteArray(charset("UTF-8")))
        val sig = toHex(mac.doFinal(raw))
        // The path must match the one signed above.
        val req = Request.Builder().url("https://relay.example/ortung$path")
            .header("X-FT-Time", ts).header("X-FT-Sign", sig)
            .post(raw.toRequestBody(jsonType)).build()
        // execute blocks, so call this off the main thread; network errors and JSONException reach
        // the caller.
        httpClient.value.newCall(req).execute().use { resp ->
            if (resp.code != 200) return null
            return JSONObject(resp.body?.string() ?: return null)
        }
    }

    // ── JSON ─────────────────────────────────────────────────────────────────

    fun cellsToJson(list: List<CellEntry>): JSONArray = JSONArray().apply {
        for (c in list) {
            // "h" and "rat" are always present; rsrp, rssi and ta appear only when non-null.
            put(JSONObject().put("h", c.cellHash).put("rat", c.rat).apply {
                c.rsrp?.let { put("rsrp", it) }; c.rssi?.let { put("rssi", it) }; c.ta?.let { put("ta", it) }
            })
        }
    }

    fun wifiToJson(list: List<Pair<String, Int>>): JSONArray = JSONArray().apply {
        // Each pair becomes an object with the hash as "h" and the level as "rssi".
        for ((b, r) in list) put(JSONObject().put("h", b).put("rssi", r))
    }

    /**
     * Created on first use; the default lazy is synchronized, so one client is shared.
     */
    val httpClient: Lazy<OkHttpClient> = lazy { OkHttpClient() }
}
