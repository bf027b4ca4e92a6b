package me.velrator.friendstime

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import app.core.DialogFactory
import ft.KemCodec
import app.core.SessionStore
import app.core.ResultCallback4
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * E2EE fuer 1:1-Anrufe - ausgehandelt ueber den Signal-Kanal des Anrufs.
 *
 * Verfahren (Fassung 2): ML-KEM-768 + X25519, Ableitung ueber CallE2EEAbleitung.
 *   Jede Seite holt den KEM-Schluessel der Gegenstelle, kapselt ein und schickt (phase "ct")
 *   ihr Chiffrat samt frischem X25519-Anteil. Das Chiffrat der Gegenstelle wird mit dem eigenen
 *   KEM-Privatschluessel dekapselt. Aus beiden Geheimnissen und dem X25519-Geheimnis entstehen
 *   Anrufschluessel und Bestaetigungswert; die Bestaetigung wird beidseitig ausgetauscht
 *   (phase "kv") und in konstanter Zeit verglichen.
 *   Bei jedem Fehler: Rueckfall auf Transportverschluesselung (sichtbarer Grund).
 */
class CallE2EE(
    private val appCtx: Context,
    private val callTag: String,
    private val myUserId: Int
) {
    enum class Zustand { NEU, LAEUFT, AKTIV, RUECKFALL }

    /** Erhaelt den ausgehandelten Anrufschluessel (Base64). */
    var beiSchluessel: ((String) -> Unit)? = null
    /** Rueckfall auf transportverschluesselt (sichtbarer Grund). */
    var beiRueckfall: ((String) -> Unit)? = null
    /** Sendet eine Aushandlungsnachricht (JSON-Text) ueber die Verbindung dieses Anrufs. */
    var beiSenden: ((String) -> Unit)? = null

    @Volatile
    var zustand = Zustand.NEU
        private set
    @Volatile
    var rueckfallGrund: String = ""
        private set

    private val haupt = Handler(Looper.getMainLooper())
    private val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS).readTimeout(12, TimeUnit.SECONDS).build()

    private val sperre = Any()
    private var kemPriv: ByteArray? = null
    private var ekPeerRoh: ByteArray? = null
    private var ctIch: ByteArray? = null
    private var ssIch: ByteArray? = null
    private var ctPeerWartend: ByteArray? = null
    private var xPeerWartend: ByteArray? = null
    private var ctPeerRoh: ByteArray? = null
    private var ssPeer: ByteArray? = null
    private var xIchPriv: ByteArray? = null
    private var xIchPub: ByteArray? = null
    private var xPeer: ByteArray? = null
    private var peerUid: Int = 0
    private var meineBestaetigung: ByteArray? = null
    private var peerBestaetigung: ByteArray? = null
    private var schluesselGemeldet = false
    // Nach beende() gesetzt; danach findet kein weiterer Aushandlungsschritt mehr statt.
    private var beendet = false

    /** Startet die Aushandlung. peerUserId aus dem Anruf-Kontext. Wiederholt ohne Wirkung. */
    fun starte(peerUserId: Int) {
        synchronized(sperre) {
            if (beendet || zustand != Zustand.NEU) return
            // Setting zustand away from NEU makes any later starte call do nothing after this
            // failure.
            if (peerUserId <= 0 || peerUserId == myUserId) { zustand = Zustand.LAEUFT; fallZurueck("Die Gegenstelle liess sich nicht eindeutig zuordnen."); return }
            if (myUserId <= 0) { zustand = Zustand.LAEUFT; fallZurueck("Eigenes Konto nicht bestimmbar."); return }
            peerUid = peerUserId
            zustand = Zustand.LAEUFT
        }
        // Fires after 10 s unless fallZurueck, beende or a reported key removes it first.
        haupt.postDelayed(fristRunnable, FRIST_MS)
        E2EEManager.kemPrivateKey(appCtx) { priv, fehler -> onPayload(this, peerUserId, priv, fehler) }
    }

    private val fristRunnable = Runnable { onDeadline(this) }

    /** Eingehende ft_call_e2ee-Nachricht verarbeiten. @return true, wenn es eine ft_call_e2ee-Nachricht war. */
    fun verarbeite(data: JSONObject): Boolean {
        // False only when the type differs. Every ft_call_e2ee message returns true, even if it
        // led to fallback or its phase is unknown.
        if (data.optString("type") != DATENTYP) return false
        try {
            val v = data.optInt("v", 0)
            // Checked before the version, so an abort from the peer is honoured whatever its v.
            if (data.optString("phase") == "aus") {
                val grund = data.optString("grund").takeIf { it.isNotBlank() }
                fallZurueck("Die Gegenstelle hat abgebrochen${if (grund != null) ": $grund" else "."}")
                return true
            }
            // Any v other than FASSUNG, including a missing v (read as 0), ends in fallback.
            if (v != FASSUNG) { fallZurueck("Die Gegenstelle nutzt eine andere Fassung der Anruf-Verschluesselung."); return true }
            when (data.optString("phase")) {
                "ct" -> {
                    val ct = runCatching { b64d(data.optString("ct")) }.getOrNull()
                    if (ct == null || ct.size != CT_LEN) { fallZurueck("Ungueltiges Schluesselchiffrat der Gegenstelle."); return true }
                    val x = runCatching { b64d(data.optString("x")) }.getOrNull()
                    if (x == null || x.size != 32) { fallZurueck("Klassischer Schluesselanteil der Gegenstelle fehlt oder ist ungueltig."); return true }
                    // Decapsulation runs on its own thread so the caller's thread is not held up;
                    // the ct and x lengths are already checked here.
                    Thread { acceptPeerCt(this, ct, x) }.start()
                    return true
                }
                "kv" -> {
                    val kv = runCatching { b64d(data.optString("kv")) }.getOrNull()
                    if (kv == null || kv.isEmpty()) { fallZurueck("Ungueltige Bestaetigung der Gegenstelle."); return true }
                    synchronized(sperre) { peerBestaetigung = kv }
                    // The peer's confirmation may come before our own exists. The comparison then
                    // happens when pruefeVollstaendig finishes.
                    pruefeBestaetigung()
                    return true
                }
            }
        } catch (t: Throwable) { fallZurueck("Aushandlung fehlgeschlagen: ${t.message ?: t.javaClass.simpleName}") }
        return true
    }

    private fun holePeerEk(peerUserId: Int, fertig: (ByteArray?, String?) -> Unit) {
        val t = SessionStore(appCtx).getAuthToken()
        if (t.isNullOrBlank()) { fertig(null, "nicht eingeloggt"); return }
        Thread { holePeerEkJetzt(peerUserId, t, fertig) }.start()
    }

    /** The blocking part of holePeerEk (api_e2ee_keys.php peer): runs on its own thread. */
    private fun holePeerEkJetzt(peerUserId: Int, t: String, fertig: (ByteArray?, String?) -> Unit) {
        try {
            val request = Request.Builder()
                .url("https://app.example/ajax/api_e2ee_keys.php?action=peer&user_id=$peerUserId")
                .header("Authorization", "Bearer $t").get().build()
            http.newCall(request).execute().use { response ->
                val r = JSONObject(response.body?.string() ?: "{}")
                if (!r.optBoolean("success", false)) {
                    fertig(null, r.optString("message"))
                } else {
                    val s = r.optString("kem_public_key")
                    // optString never returns null, so only the blank check matters.
                    if (s.isNullOrBlank()) fertig(null, "kein Post-Quanten-Schluessel hinterlegt")
                    else fertig(b64d(s), null)
                }
            }
        } catch (e: Throwable) {
            fertig(null, e.message ?: e.javaClass.simpleName)
        }
    }

    private fun kapselEinUndSende(ekPeer: ByteArray) {
        Thread { encapsulateWorker(ekPeer, this) }.start()
    }

    /** Encapsulates our share for the peer's key and sends it (runs on its own thread). */
    private fun kapselEin(ekPeer: ByteArray) {
        try {
            // The length is checked first, so the codec check only sees keys of the ML-KEM-768
            // size.
            if (ekPeer.size != EK_LEN) { fallZurueck("Schluessel der Gegenstelle hat eine unerwartete Laenge (${ekPeer.size} B)."); return }
            if (!KemCodec.isValidEncapsKey(ekPeer)) { fallZurueck("Schluessel der Gegenstelle ist nicht normgerecht kodiert."); return }
            val ct_ss = KemCodec.encapsulateRandom(ekPeer)
            val ctBytes = ct_ss.first; val ss = ct_ss.second
            if (ctBytes.size != CT_LEN || ss.size != 32) { fallZurueck("Einkapselung lieferte unerwartete Groessen."); return }
            val dhKp = DialogFactory.generateX25519KeyPair()
            val priv = dhKp.first as ByteArray; val pub = dhKp.second as ByteArray
            synchronized(sperre) {
                // If the call ended or fell back meanwhile, the fresh X25519 private key is
                // wiped and nothing is sent.
                if (beendet || zustand != Zustand.LAEUFT) { java.util.Arrays.fill(priv, 0, 32, 0.toByte()); return }
                ssIch = ss; ctIch = ctBytes; ekPeerRoh = ekPeer; xIchPriv = priv; xIchPub = pub
            }
            val msg = JSONObject().apply {
                put("type", DATENTYP); put("v", FASSUNG); put("algo", VERFAHREN)
                put("phase", "ct"); put("ct", b64e(ctBytes)); put("x", b64e(pub))
            }
            // Our ct goes out first, before any parked peer ct is handled.
            sende(msg)
            // Peer-CT evtl. schon da -> jetzt verarbeiten
            val wp: ByteArray?
            val xp: ByteArray?
            synchronized(sperre) {
                wp = ctPeerWartend; xp = xPeerWartend
                ctPeerWartend = null; xPeerWartend = null
            }
            // If no ct was parked, the peer's ct may already have been taken in, so
            // completeness is checked here as well. Otherwise the key would never be derived.
            if (wp != null && xp != null) nimmPeerCt(wp, xp) else pruefeVollstaendig()
        } catch (t: Throwable) {
            fallZurueck("Einkapselung fehlgeschlagen: ${t.message ?: t.javaClass.simpleName}")
        }
    }

    private fun nimmPeerCt(ct: ByteArray, x: ByteArray) {
        try {
            val priv: ByteArray
            synchronized(sperre) {
                // Only the first accepted ct counts. Once ssPeer is set, later ct messages are
                // ignored.
                if (beendet || zustand != Zustand.LAEUFT || ssPeer != null) return
                val k = kemPriv
                // The peer's ct can arrive before our own key or encapsulation is ready. It is
                // parked here and picked up by kapselEinUndSende once ctIch is set.
                if (k == null || ctIch == null) {
                    // Eigener Schluessel oder eigene Einkapselung fehlt noch; Peer-CT fuer spaeter vormerken
                    ctPeerWartend = ct; xPeerWartend = x
                    return
                }
                priv = k
            }
            // Runs outside the lock because it is slow. The state is checked again before the
            // result is stored.
            val gs = KemCodec.decapsulate(priv, ct)
            if (gs.size != 32) { fallZurueck("Dekapselung lieferte eine unerwartete Groesse (${gs.size} B)."); return }
            synchronized(sperre) {
                if (beendet || zustand != Zustand.LAEUFT) return
                ssPeer = gs; ctPeerRoh = ct; xPeer = x
            }
            pruefeVollstaendig()
        } catch (t: Throwable) {
            fallZurueck("Dekapselung fehlgeschlagen: ${t.message ?: t.javaClass.simpleName}")
        }
    }

    private fun pruefeVollstaendig() {
        // Alle Teile unter einer Sperre lesen; der Schluessel wird nur einmal gemeldet.
        val snap: Array<ByteArray>
        synchronized(sperre) {
            if (beendet || zustand != Zustand.LAEUFT || schluesselGemeldet) return
            snap = arrayOf(
                ssIch ?: return, ssPeer ?: return, xIchPriv ?: return, xIchPub ?: return,
                xPeer ?: return, ekPeerRoh ?: return, ctIch ?: return, ctPeerRoh ?: return,
                kemPriv ?: return
            )
            // Set under the lock before deriving, so that when kapselEinUndSende and nimmPeerCt
            // both reach this point, only one derives and reports the key. If any part is still
            // null, the method returns without setting it, and the later caller finishes.
            schluesselGemeldet = true
        }
        val ssI = snap[0]; val ssP = snap[1]; val xProt = snap[2]; val pkA = snap[3]
        val pkB = snap[4]; val pkT = snap[5]; val ctA = snap[6]; val ctP = snap[7]; val dkT = snap[8]
        try {
        val ssD = DialogFactory.x25519Agree(xProt, pkB)
        val paar = CallE2EEAbleitung.leite(myUserId, peerUid, callTag, ssI, ssP, ssD, CallE2EEAbleitung.ekAusDk(dkT), pkT, ctA, ctP, pkA, pkB)
        val key = paar.first
        val conf = paar.second
        // X25519-Geheimnis und eigenen X25519-Privatschluessel verschrotten
        java.util.Arrays.fill(ssD, 0, 32, 0.toByte())
        synchronized(sperre) {
            xIchPriv?.let { java.util.Arrays.fill(it, 0.toByte()) }
            xIchPriv = null
        }
        val b64 = b64e(key)
        key.fill(0)
        // The confirmation is stored only now, so a peer kv that arrived earlier waits in
        // peerBestaetigung until the call at the end of this method. If beende() ran during
        // derivation, no key is reported.
        synchronized(sperre) { if (beendet || zustand != Zustand.LAEUFT) return; meineBestaetigung = conf; zustand = Zustand.AKTIV }
        haupt.removeCallbacks(fristRunnable)
        haupt.post {
            try {
                beiSchluessel?.invoke(b64)
            } catch (t: Throwable) {
                Log.e(TAG, "beiSchluessel fehlgeschlagen", t)
            }
        }
        sende(JSONObject().apply { put("type", DATENTYP); put("v", FASSUNG); put("phase", "kv"); put("kv", b64e(conf)) })
        pruefeBestaetigung()
        } catch (t: Throwable) { fallZurueck("Ableitung des Anrufschluessels fehlgeschlagen: ${t.message ?: t.javaClass.simpleName}") }
    }

    private fun pruefeBestaetigung() {
        val snap: Pair<ByteArray, ByteArray>
        synchronized(sperre) {
            if (beendet) return
            val m = meineBestaetigung ?: return
            val p = peerBestaetigung ?: return
            snap = m to p
        }
        val (mine, peer) = snap
        // Vergleich in konstanter Zeit
        var diff = 0
        // OR of all byte XORs with no early exit, so the time taken does not depend on where the
        // values differ. A length mismatch always counts as a difference.
        if (mine.size == peer.size) { for (i in mine.indices) diff = diff or (mine[i].toInt() xor peer[i].toInt()) } else diff = 1
        // At this point the key has already been handed to beiSchluessel. A mismatch moves AKTIV
        // to RUECKFALL and reports it through beiRueckfall.
        if (diff != 0) { fallZurueck("Beide Seiten haben unterschiedliche Schluessel abgeleitet. Der Anruf laeuft weiter, aber ohne Ende-zu-Ende-Verschluesselung."); return }
        // Bestaetigt: diese Gegenstelle merken (ohne Geheimnis, nur Konto-IDs + Flag)
        runCatching {
            // Written only after a matching confirmation. It stores a flag per pair of account
            // IDs, for example "7:12", and no key material.
            appCtx.getSharedPreferences(PREFS_PIN, Context.MODE_PRIVATE)
                .edit().putBoolean("$myUserId:$peerUid", true).apply()
        }
    }

    /** Haben wir mit dieser Gegenstelle schon einmal beiderseits E2EE bestaetigt? */
    fun hatteSchonE2ee(): Boolean = runCatching {
        // Before starte sets peerUid, this always returns false.
        peerUid > 0 && appCtx.getSharedPreferences(PREFS_PIN, Context.MODE_PRIVATE)
            .getBoolean("$myUserId:$peerUid", false)
    }.getOrDefault(false)

    /** Teilt der Gegenstelle den Abbruch der Aushandlung mit und faellt auf Transportverschluesselung zurueck. */
    fun sperreDauerhaft(grund: String) {
        // Sends "aus" only while the negotiation has not ended or fallen back. The local fallback
        // happens either way.
        val laeuft = synchronized(sperre) { !beendet && zustand != Zustand.RUECKFALL }
        if (laeuft) sende(JSONObject().apply { put("type", DATENTYP); put("v", FASSUNG); put("phase", "aus"); put("grund", grund) })
        fallZurueck(grund)
    }

    /** Beendet die Aushandlung, verschrottet die Geheimnisse und loest alle Rueckrufe. */
    fun beende() {
        haupt.removeCallbacks(fristRunnable)
        synchronized(sperre) {
            beendet = true
            ssIch?.let { java.util.Arrays.fill(it, 0.toByte()) }; ssIch = null
            ssPeer?.let { java.util.Arrays.fill(it, 0.toByte()) }; ssPeer = null
            ctPeerWartend = null
            xIchPriv?.let { java.util.Arrays.fill(it, 0.toByte()) }; xIchPriv = null
            meineBestaetigung = null
            peerBestaetigung = null
            kemPriv = null
        }
        // sende captures the callback before posting, so sends already queued still run.
        // beiSchluessel and beiRueckfall are read when their post runs, so after this point they
        // do nothing.
        beiSenden = null
        beiSchluessel = null
        beiRueckfall = null
    }

    private fun fallZurueck(grund: String) {
        val neu = synchronized(sperre) {
            // Only the first reason is kept and reported. Later calls only remove the timer.
            if (zustand == Zustand.RUECKFALL) {
                false
            } else {
                // Resetting the flag does not allow a new derivation, because pruefeVollstaendig
                // requires LAEUFT.
                zustand = Zustand.RUECKFALL; rueckfallGrund = grund; schluesselGemeldet = false
                ssIch?.let { runCatching { java.util.Arrays.fill(it, 0.toByte()) } }; ssIch = null
                ssPeer?.let { runCatching { java.util.Arrays.fill(it, 0.toByte()) } }; ssPeer = null
                ctPeerWartend = null; xIchPriv?.let { runCatching { java.util.Arrays.fill(it, 0.toByte()) } }; xIchPriv = null
                true
            }
        }
        haupt.removeCallbacks(fristRunnable)
        if (!neu) return
        Log.w(TAG, "Rueckfall auf Transportverschluesselung: $grund")
        haupt.post {
            try {
                beiRueckfall?.invoke(grund)
            } catch (t: Throwable) {
                Log.e(TAG, "beiRueckfall fehlgeschlagen", t)
            }
        }
    }

    /** Uebergibt die Nachricht als JSON-Text auf dem Hauptthread an beiSenden. */
    private fun sende(payload: JSONObject) {
        val s = beiSenden ?: return
        val text = payload.toString()
        haupt.post {
            try {
                s(text)
            } catch (t: Throwable) {
                Log.e(TAG, "Senden fehlgeschlagen", t)
            }
        }
    }

    companion object {
        private const val TAG = "FT_CALL_E2EE"

        /**
         * Hands one message to the send callback on the caller's thread (StringCallbackTask kind
         * 1); a callback that throws is logged, as in sende, and does not end the call.
         */
        @JvmStatic
        fun sendSafely(callback: app.core.ValueTransform, text: String?) {
            try {
                callback.invoke(text)
            } catch (t: Throwable) {
                Log.e(TAG, "Senden fehlgeschlagen", t)
            }
        }
        private const val PREFS_PIN = "ft_call_e2ee_w5092"
        const val DATENTYP = "ft_call_e2ee"
        private const val FASSUNG = 2
        private const val VERFAHREN = "mlkem768+x25519-hkdf-sha256-th"
        /**
         * Encapsulation key and ciphertext sizes of ML-KEM-768 (1184 and 1088 bytes).
         */
        private const val EK_LEN = 1184
        private const val CT_LEN = 1088
        private const val FRIST_MS = 10_000L

        private fun b64e(b: ByteArray): String = Base64.encodeToString(b, Base64.NO_WRAP)
        /**
         * Whitespace is trimmed, and DEFAULT also accepts line breaks. Malformed input throws, and
         * callers turn that into null through runCatching.
         */
        private fun b64d(s: String): ByteArray = Base64.decode(s.trim(), Base64.DEFAULT)

        /**
         * Own ML-KEM private key for the negotiation with peerUserId (E2EEManager.kemPrivateKey):
         * without one the call falls back; otherwise it is kept (unless the call ended meanwhile)
         * and the peer's encapsulation key is fetched, its answer going to handlePeerKey.
         */
        @JvmStatic
        fun onPayload(call: CallE2EE, peerUserId: Int, priv: ByteArray?, fehler: String?): Any {
            if (priv == null) {
                call.fallZurueck("Post-Quanten-Schluessel dieses Geraets nicht verfuegbar" + (if (!fehler.isNullOrBlank()) ": $fehler" else "."))
                return Unit
            }
            synchronized(call.sperre) {
                if (call.beendet) return Unit
                call.kemPriv = priv
            }
            call.holePeerEk(peerUserId) { ek, ekFehler -> handlePeerKey(call, ek, ekFehler) }
            return Unit
        }

        /**
         * Answer of the peer key lookup (holePeerEk): without a key the negotiation falls back to
         * the classic call, with one our share is encapsulated for the peer and sent.
         */
        @JvmStatic
        fun handlePeerKey(call: CallE2EE, ek: ByteArray?, ekFehler: String?): Any {
            if (ek == null) {
                call.fallZurueck("Die Gegenstelle hat keinen Post-Quanten-Schluessel${if (!ekFehler.isNullOrBlank()) ": $ekFehler" else "."}")
            } else {
                call.kapselEinUndSende(ek)
            }
            return Unit
        }

        /**
         * The negotiation deadline (FRIST_MS after the start). Reads the volatile state without the
         * lock and only acts while the negotiation is still running.
         */
        @JvmStatic
        fun onDeadline(call: CallE2EE) {
            if (call.zustand == Zustand.LAEUFT) call.fallZurueck("Die Gegenstelle hat sich nicht an der Aushandlung beteiligt (Zeit abgelaufen).")
        }

        /** The worker of kapselEinUndSende: encapsulates our share for ekPeer and sends it. */
        @JvmStatic
        fun encapsulateWorker(ekPeer: ByteArray, call: CallE2EE) {
            call.kapselEin(ekPeer)
        }

        /**
         * The worker of the peer key lookup: fetches peerUserId's ML-KEM key with token and hands
         * (key, null) or (null, error) to callback.
         */
        @JvmStatic
        fun fetchPeerEkWorker(peerUserId: Int, token: String, call: CallE2EE, callback: ResultCallback4) {
            call.holePeerEkJetzt(peerUserId, token) { ek, fehler -> callback.invoke(ek, fehler) }
        }

        /** Takes in the peer's ciphertext and X25519 share (run off the caller's thread). */
        @JvmStatic
        fun acceptPeerCt(call: CallE2EE, ct: ByteArray, x: ByteArray) {
            call.nimmPeerCt(ct, x)
        }
    }
}
