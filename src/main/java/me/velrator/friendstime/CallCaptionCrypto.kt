/*
 * Encrypts outgoing call captions and decrypts incoming ones with AES-GCM under one key per
 * direction. setzeAnrufschluessel must succeed first: it derives both keys from a Base64 32-byte
 * call key and resets the counters. verpacke then turns text into a JSON packet numbered by a send
 * counter, and entpacke checks type, version and order before decrypting with the peer's key and
 * uid. Keys, counters and the peer uid are shared state guarded by one lock, and loesche wipes
 * them.
 */
package me.velrator.friendstime

import android.util.Base64
import android.util.Log
import app.core.CryptoUtils
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * Verschluesselte Untertitel eines Anrufs.
 *
 * - Schluessel je Richtung `HKDF(anrufSchluessel, salt=leer,
 *   info=INFO_CC|callTag|s<uid>)` -> eigener Senden-/Empfangsschluessel.
 * - AES-256-GCM mit Zwoelfbyte-Nonce = Sendenummer (big-endian in den
 *   letzten acht Bytes), Nebendaten `ftcc1|callTag|sender|n`,
 *   Paket {t, v, n, c}.
 * - Empfang monoton (n <= letztem -> verwerfen); andere Fassungen werden abgelehnt.
 */
internal class CallCaptionCrypto(private val callTag: String, private val myUserId: Int) {

    /**
     * Outcome of entpacke: Text is a new caption, Fremd is dropped silently, and Fehler carries a
     * message that can be shown to the user.
     */
    sealed class Ergebnis {
        data class Text(val text: String) : Ergebnis()
        /** Kein neuer Untertitel (fremdes Paket, Wiederholung oder leerer Text), leise ignorieren. */
        object Fremd : Ergebnis()
        /** Untertitel-Paket, das nicht verarbeitet werden konnte; [grund] nennt den Anlass. */
        data class Fehler(val grund: String) : Ergebnis()
    }

    /**
     * Guards every mutable field below; cipher work runs outside the lock on a key reference taken
     * inside it.
     */
    private val sperre = Any()
    private var sendeSchluessel: ByteArray? = null
    private var empfangsSchluessel: ByteArray? = null
    private var sendeZaehler: Long = 0L
    /**
     * Starting at -1 lets the first packet, n = 0, pass the n <= letzterEmpfang check.
     */
    private var letzterEmpfang: Long = -1L
    /**
     * Used as the sender uid in the associated data of received packets, so it must match the
     * peer's own myUserId.
     */
    private var peerUid: Int = 0

    fun aktiv(): Boolean = synchronized(sperre) {
        sendeSchluessel != null && empfangsSchluessel != null
    }

    /** Aus dem Anrufschluessel einen Senden- und einen Empfangsschluessel ableiten.
     * Das HKDF-Label enthaelt die uid des jeweiligen Absenders: gesendet wird mit
     * der eigenen uid, empfangen mit der uid der Gegenstelle. */
    fun setzeAnrufschluessel(anrufSchluesselB64: String, peerUserId: Int): Boolean {
        // Equal uids would give identical labels in ableite and therefore the same send and
        // receive key.
        if (peerUserId <= 0 || myUserId <= 0 || peerUserId == myUserId) {
            Log.w(TAG, "Untertitel-Schluessel abgelehnt: Kennungen unbrauchbar")
            return false
        }
        val anruf = try {
            Base64.decode(anrufSchluesselB64.trim(), Base64.DEFAULT)
        } catch (t: Throwable) {
            Log.w(TAG, "Anrufschluessel nicht dekodierbar: ${t.message}", t)
            return false
        }
        // The derived keys are only built from a 32-byte call key; a rejected buffer is zeroed
        // before returning.
        if (anruf.size != 32) {
            Log.w(TAG, "Anrufschluessel hat ${anruf.size} B, erwartet 32")
            anruf.fill(0)
            return false
        }
        return try {
            val senden = ableite(anruf, myUserId)
            val empfangen = ableite(anruf, peerUserId)
            anruf.fill(0)
            // Installs both new keys together, zeroes the old ones and restarts numbering, since
            // each new key starts a fresh nonce sequence.
            synchronized(sperre) {
                sendeSchluessel?.fill(0)
                empfangsSchluessel?.fill(0)
                sendeSchluessel = senden
                empfangsSchluessel = empfangen
                sendeZaehler = 0L
                letzterEmpfang = -1L
                peerUid = peerUserId
            }
            true
        } catch (t: Throwable) {
            anruf.fill(0)
            Log.w(TAG, "Ableitung fehlgeschlagen: ${t.message}", t)
            false
        }
    }

    private fun ableite(anruf: ByteArray, senderUid: Int): ByteArray {
        // Example: callTag "abc" and uid 7 give the info "friendstime-call-cc-v1|abc|s7"; the salt
        // is empty and the output is 32 bytes.
        val info = "$INFO_CC|$callTag|s$senderUid".toByteArray(Charsets.UTF_8)
        return app.ui.AppUtils2.hkdfSha256(anruf, ByteArray(0), info, 32)
    }

    /** Nonce = Sendenummer, Zwoelfbyte, big-endian in den letzten acht Bytes. */
    private fun nonce(n: Long): ByteArray {
        val out = ByteArray(NONCE_LEN)
        for (i in 0 until 8) {
            // Example: n = 258 sets byte 10 to 0x01 and byte 11 to 0x02, and the first four bytes
            // stay zero.
            out[NONCE_LEN - 1 - i] = ((n shr (i * 8)) and 0xFF).toByte()
        }
        return out
    }

    /**
     * Binds each ciphertext to the call, its sender and its number, e.g. "ftcc1|abc|7|3", so a
     * packet moved to another call, direction or position fails authentication.
     */
    private fun aad(senderUid: Int, n: Long): ByteArray =
        ("ftcc1|" + callTag + "|" + senderUid + "|" + n).toByteArray(Charsets.UTF_8)

    /** Eigenen Klartext in ein Textpaket verpacken. */
    fun verpacke(text: String): String? {
        val bereinigt = text.trim()
        if (bereinigt.isEmpty()) return null
        val kurz = if (bereinigt.length > MAX_ZEICHEN) bereinigt.substring(0, MAX_ZEICHEN) else bereinigt
        val key: ByteArray
        val n: Long
        synchronized(sperre) {
            // Without a send key, the return leaves verpacke with null.
            key = sendeSchluessel ?: return null
            n = sendeZaehler
            // Zaehler nach oben begrenzt, kein stiller Uebertrag.
            if (n < 0L || n >= 9007199254740991L) return null
            // The counter advances before encryption, so a failed encryption still uses up n and a
            // nonce is never used twice with one key.
            sendeZaehler = n + 1L
        }
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, nonce(n)))
            cipher.updateAAD(aad(myUserId, n))
            val ciphertext = cipher.doFinal(kurz.toByteArray(Charsets.UTF_8))
            JSONObject().apply {
                put("t", TYP_TEXT)
                put("v", FASSUNG)
                put("n", n)
                put("c", Base64.encodeToString(ciphertext, Base64.NO_WRAP))
            }.toString()
        } catch (t: Throwable) {
            Log.w(TAG, "Verschluesseln fehlgeschlagen: ${t.message}", t)
            null
        }
    }

    /** Ein empfangenes Paket aufloesen. */
    fun entpacke(d: JSONObject): Ergebnis {
        if (d.optString("t") != TYP_TEXT) return Ergebnis.Fremd
        // A missing "v" reads as 0 and is reported as a version mismatch.
        if (d.optInt("v", 0) != FASSUNG) return Ergebnis.Fehler("Die Gegenstelle nutzt eine andere Fassung der Untertitel.")
        val key: ByteArray
        val senderUid: Int
        synchronized(sperre) {
            key = empfangsSchluessel ?: return Ergebnis.Fehler("Untertitel empfangen, aber es gibt keinen gemeinsamen Schluessel.")
            senderUid = peerUid
        }
        // A missing or negative "n" reads as invalid.
        val n = d.optLong("n", -1L)
        if (n < 0) return Ergebnis.Fehler("Untertitel ohne gueltige Reihenfolge verworfen.")
        // Doppelte oder aeltere Pakete verwerfen, bevor entschluesselt wird.
        synchronized(sperre) { if (n <= letzterEmpfang) return Ergebnis.Fremd }
        val ciphertext = try {
            Base64.decode(d.optString("c"), Base64.DEFAULT)
        } catch (t: Throwable) {
            return Ergebnis.Fehler("Untertitel-Paket war nicht lesbar.")
        }
        // With TAG_BITS = 128 the last 16 bytes are the GCM tag, so a valid packet needs at least
        // one byte more.
        if (ciphertext.size <= 16) return Ergebnis.Fehler("Untertitel-Paket war zu kurz.")
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, nonce(n)))
            cipher.updateAAD(aad(senderUid, n))
            // A wrong tag throws here and ends in Fehler without touching letzterEmpfang, so a
            // forged packet cannot block later genuine ones.
            val klar = cipher.doFinal(ciphertext).toString(Charsets.UTF_8)
            // Nur nach erfolgreicher Entschluesselung vorruecken.
            synchronized(sperre) { if (n > letzterEmpfang) letzterEmpfang = n }
            // A blank caption still advanced the counter above but yields no text.
            if (klar.isBlank()) Ergebnis.Fremd
            else Ergebnis.Text(if (klar.length > MAX_ZEICHEN) klar.substring(0, MAX_ZEICHEN) else klar)
        } catch (t: Throwable) {
            Ergebnis.Fehler("Ein Untertitel der Gegenseite liess sich nicht entschluesseln.")
        }
    }

    /**
     * Afterwards aktiv is false, verpacke returns null and entpacke reports a missing key until a
     * new call key is set.
     */
    fun loesche() {
        synchronized(sperre) {
            sendeSchluessel?.fill(0); sendeSchluessel = null
            empfangsSchluessel?.fill(0); empfangsSchluessel = null
            sendeZaehler = 0L
            letzterEmpfang = -1L
            peerUid = 0
        }
    }

    companion object {
        private const val TAG = "FT_CALL_CC"
        const val FASSUNG = 1
        const val TYP_TEXT = "cc"
        const val TYP_STATUS = "ccs"
        const val MAX_ZEICHEN = 400
        private const val NONCE_LEN = 12
        private const val TAG_BITS = 128
        private const val INFO_CC = "friendstime-call-cc-v1"
    }
}
