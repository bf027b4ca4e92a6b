/*
 * Post-quantum keys of this device and the packets built with them (PQXDH). The device holds an
 * ML-KEM-768 pair (ft.KemCodec), an ML-KEM-1024 pair (app.core.MlKemCore) and an X25519 pair
 * (DialogFactory / Curve25519Ops), kept in the encrypted store of TransferKeyStore under
 * "k768_", "k768p_", "k1024_", "k1024p_", "x25519_" + user id (the names the device transfer
 * uses). The public halves, with the private halves wrapped for the own RSA key
 * ("rsa_oaep_self_pub", the legacy wrap that KeyHullSync rewraps), go to e2ee_pq_bootstrap.php.
 * Peer keys come from api_e2ee_keys.php?action=peer. Packets: hybrid (v2-pqxdh "v":2,
 * X25519 + ML-KEM-768, PqxdhCrypto2), K1024 (v2-pqxdh "kem":"ML-KEM-1024") and the v1 bundle.
 * Java callers reach it as NativePQ.INSTANCE.
 */
package me.velrator.friendstime

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import app.core.DialogFactory
import app.core.MlKemCore
import app.core.ParticipantKind
import app.core.PqxdhCrypto
import app.core.PqxdhCrypto2
import app.core.PqxdhEnvelope
import app.core.SessionStore
import app.core.ValueTransform
import app.ui.TwoArgCallback
import ft.KemCodec
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import java.security.PrivateKey
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

object NativePQ {

    private const val TAG = "NativePQ"
    private const val KEYS_URL = "https://app.example/ajax/api_e2ee_keys.php"
    private const val PQ_URL = "https://app.example/ajax/e2ee_pq_bootstrap.php"
    private const val WRAP_METHOD = "rsa_oaep_self_pub"

    /** Peer capabilities are asked again after this many milliseconds. */
    private const val ZIEL_TTL_MS = 10 * 60 * 1000L

    /** Set when the server last demanded hybrid packets ("hybrid_required"). */
    @Volatile
    var pflichtZuletzt: Boolean = false

    /** What the receiver can take, from api_e2ee_keys.php?action=peer. */
    class PqZiel(
        val userId: Int,
        val kem768: ByteArray?,
        val kem1024: ByteArray?,
        val x25519: ByteArray?,
        /** The receiver (or the server for this pair) accepts hybrid packets only. */
        val pflicht: Boolean,
        val geholtAm: Long,
    )

    /** The outcome of building a packet under the hybrid requirement. */
    sealed class HybridBau {
        class Paket(val json: String) : HybridBau()
        class Absage(val grund: ParticipantKind) : HybridBau()
    }

    private val random = SecureRandom()
    private val ziele = ConcurrentHashMap<Int, PqZiel>()
    private val pflichtAbsagen = ConcurrentHashMap<Int, Triple<Long, Boolean, Boolean>>()
    private val hybridAbgelehnt = ConcurrentHashMap<Int, Long>()
    private val v2Abgelehnt = ConcurrentHashMap<Int, String>()
    private val k1024Abgelehnt = ConcurrentHashMap<Int, String>()
    private val keyLock = Any()

    // ---- storage ----------------------------------------------------------------------------

    private fun uid(context: Context): Int = try { SessionStore(context).getUserId() } catch (_: Throwable) { 0 }

    private fun store(context: Context): SharedPreferences? = TransferKeyStore.openSecurePrefs(context)

    private fun b64d(s: String): ByteArray = Base64.decode(s, Base64.NO_WRAP)

    private fun b64e(b: ByteArray): String = Base64.encodeToString(b, Base64.NO_WRAP)

    private fun lies(context: Context, prefix: String): ByteArray? {
        val u = uid(context)
        if (u <= 0) return null
        return try { store(context)?.getString(prefix + u, null)?.let { b64d(it) } } catch (_: Throwable) { null }
    }

    private fun schreibe(context: Context, werte: Map<String, ByteArray>) {
        val u = uid(context)
        if (u <= 0 || werte.isEmpty()) return
        val e = store(context)?.edit() ?: throw IllegalStateException("Schluesselspeicher nicht verfuegbar")
        for ((prefix, v) in werte) e.putString(prefix + u, b64e(v))
        if (!e.commit()) throw IllegalStateException("Schluesselspeicher: Schreiben fehlgeschlagen")
    }

    private fun x25519Pub(priv: ByteArray): ByteArray = DialogFactory.x25519Base(priv, DialogFactory.zeroSalt)

    // ---- network ----------------------------------------------------------------------------

    private fun token(context: Context): String? =
        try { SessionStore(context.applicationContext ?: context).getAuthToken() } catch (_: Throwable) { null }

    private fun holeJson(context: Context, url: String): JSONObject? {
        val t = token(context)
        if (t.isNullOrBlank()) return null
        val req = Request.Builder().url(url).header("Authorization", "Bearer $t").get().build()
        return E2EEManager.httpClient.newCall(req).execute().use { r ->
            val body = r.body?.string() ?: ""
            if (!r.isSuccessful && body.isBlank()) null else try { JSONObject(body) } catch (_: Exception) { null }
        }
    }

    private fun sendeJson(context: Context, action: String, felder: Map<String, String>): JSONObject {
        val t = token(context)
        if (t.isNullOrBlank()) throw IllegalStateException("nicht eingeloggt")
        val form = FormBody.Builder().add("action", action)
        for ((k, v) in felder) form.add(k, v)
        val req = Request.Builder().url(PQ_URL).header("Authorization", "Bearer $t").post(form.build()).build()
        return E2EEManager.httpClient.newCall(req).execute().use { r ->
            val body = r.body?.string() ?: ""
            try { JSONObject(body) } catch (_: Exception) { JSONObject().put("success", false) }
        }
    }

    private fun feld(o: JSONObject, name: String): String =
        if (o.isNull(name)) "" else o.optString(name, "").trim().takeIf { it != "null" } ?: ""

    // ---- own keys ---------------------------------------------------------------------------

    /**
     * Makes sure this device has its three key pairs: a pair the server already holds is taken
     * from the server (unwrapped with the own RSA key when it is unlocked), a kind the server
     * lacks is generated and published with its private half wrapped for pubPem. Throws when the
     * user is not signed in, the store is unavailable or the server refuses the keys.
     */
    @JvmStatic
    fun ensureKeys(context: Context, pubPem: String) {
        val app = context.applicationContext ?: context
        if (uid(app) <= 0) throw IllegalStateException("nicht eingeloggt")
        synchronized(keyLock) {
            val info = holeJson(app, PQ_URL) ?: throw IllegalStateException("PQ-Status nicht lesbar")
            val rsa = E2EEManager.privateKeyOrNull()
            val neu = HashMap<String, ByteArray>()
            val upload = HashMap<String, String>()
            // kind: (public field, wrap field, private prefix, public prefix, key generator)
            val arten = listOf(
                Triple("kem_public_key", "kem_private_key_legacy_rsa", "k768") to { KemCodec.generateKeyPair(null).let { it.first to it.second } },
                Triple("kem1024_public_key", "kem1024_private_key_legacy_rsa", "k1024") to { MlKemCore.generateKeyPair(null).let { it.first to it.second } },
                Triple("x25519_public_key", "x25519_private_key_legacy_rsa", "x25519") to {
                    val p = ByteArray(32).also { random.nextBytes(it) }
                    x25519Pub(p) to p
                },
            )
            for ((felder, erzeuge) in arten) {
                val (pubFeld, wrapFeld, prefix) = felder
                if (lies(app, prefix + "_") != null) continue
                val serverPub = feld(info, pubFeld)
                val serverWrap = feld(info, wrapFeld)
                if (serverPub.isNotEmpty()) {
                    // The server holds this kind already: take it over when the RSA key is there.
                    if (rsa != null && serverWrap.isNotEmpty()) {
                        val priv = unwrapKemPriv(serverWrap, rsa)
                        if (priv != null) {
                            neu[prefix + "_"] = priv
                            neu[prefix + "p_"] = b64d(serverPub)
                        }
                    }
                    continue
                }
                if (pubPem.isBlank()) throw IllegalArgumentException("kein oeffentlicher RSA-Schluessel")
                val (pub, priv) = erzeuge()
                neu[prefix + "_"] = priv
                neu[prefix + "p_"] = pub
                upload[pubFeld] = b64e(pub)
                upload[wrapFeld] = wrapFuerRsa(priv, pubPem)
            }
            if (upload.isNotEmpty()) {
                val antwort = sendeJson(app, "publish", upload)
                if (!antwort.optBoolean("success")) {
                    throw IllegalStateException("PQ-Schluessel abgelehnt: " + antwort.optString("error", "server"))
                }
            }
            schreibe(app, neu)
        }
    }

    /** ensureKeys on a worker thread; label and message say why (they are logged). */
    @JvmStatic
    fun ensureKeysAsync(context: Context, label: String?, message: String?) {
        val app = context.applicationContext ?: context
        Thread {
            try {
                ensureKeys(app, E2EEManager.myPubKeyPem ?: "")
            } catch (e: Throwable) {
                Log.w(TAG, "PQ-Schluessel (" + (label ?: "") + ": " + (message ?: "") + "): " + e.javaClass.simpleName)
            }
        }.apply { name = "pq-keys" }.start()
    }

    /** Hands a user-facing PQ message to the log (title, body). */
    @JvmStatic
    fun report(context: Context, title: String?, body: String?) {
        Log.w(TAG, (title ?: "") + ": " + (body ?: "") + " (" + context.javaClass.simpleName + ")")
    }

    /** Logs the outcome of a PQ operation of service svc. */
    @JvmStatic
    fun report(svc: String?, detail: String?, measured: Boolean) {
        Log.i(TAG, (svc ?: "?") + ": " + (detail ?: "") + if (measured) " (gemessen)" else "")
    }

    /**
     * The own X25519 private key. When this device has none and the RSA key is given (or
     * unlocked), the one the server keeps wrapped for it is taken over.
     */
    @JvmStatic
    @JvmOverloads
    fun eigenerX25519Priv(context: Context, rsaPriv: PrivateKey? = null): ByteArray? {
        lies(context, "x25519_")?.let { return it }
        val rsa = rsaPriv ?: E2EEManager.privateKeyOrNull() ?: return null
        val info = try { holeJson(context, PQ_URL) } catch (_: Throwable) { null } ?: return null
        val wrap = feld(info, "x25519_private_key_legacy_rsa")
        if (wrap.isEmpty()) return null
        val priv = unwrapKemPriv(wrap, rsa) ?: return null
        if (priv.size != 32) return null
        try {
            schreibe(context, mapOf("x25519_" to priv, "x25519p_" to x25519Pub(priv)))
        } catch (_: Throwable) {
        }
        return priv
    }

    /** The own X25519 public key, or null when this device has no X25519 key. */
    @JvmStatic
    fun eigenerX25519Pub(context: Context): ByteArray? =
        lies(context, "x25519p_") ?: lies(context, "x25519_")?.let { x25519Pub(it) }

    /** Catches up the own X25519 key (take over or create and publish) in the background. */
    @JvmStatic
    fun nachholenX25519(context: Context) {
        val app = context.applicationContext ?: context
        if (lies(app, "x25519_") != null) return
        Thread {
            try {
                if (eigenerX25519Priv(app) == null) ensureKeys(app, E2EEManager.myPubKeyPem ?: "")
            } catch (e: Throwable) {
                Log.w(TAG, "X25519 nachholen: " + e.javaClass.simpleName)
            }
        }.apply { name = "pq-x25519" }.start()
    }

    // ---- RSA self wrap ----------------------------------------------------------------------

    /** {"wrap_method":"rsa_oaep_self_pub","ek":RSA-OAEP(aes key),"iv","ct":AES-GCM(private key)}. */
    private fun wrapFuerRsa(priv: ByteArray, pubPem: String): String {
        val aes = ByteArray(32).also { random.nextBytes(it) }
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val pub = NativeE2EE.importPublicKeyFromPem(pubPem)
        return JSONObject()
            .put("wrap_method", WRAP_METHOD)
            .put("ek", b64e(NativeE2EE.rsaOaepEncrypt(aes, pub)))
            .put("iv", b64e(iv))
            .put("ct", b64e(NativeE2EE.aesGcmEncrypt(priv, aes, iv)))
            .toString()
    }

    /**
     * Opens a private key wrapped for the own RSA key: the JSON self wrap, or plain Base64 of an
     * RSA-OAEP ciphertext (short keys). Null when it does not open.
     */
    @JvmStatic
    fun unwrapKemPriv(wrap: String, rsaPriv: PrivateKey): ByteArray? = try {
        val s = wrap.trim()
        if (s.startsWith("{")) {
            val o = JSONObject(s)
            val m = o.optString("wrap_method", WRAP_METHOD)
            if (m != WRAP_METHOD) null else {
                val aes = NativeE2EE.rsaOaepDecrypt(b64d(o.getString("ek")), rsaPriv)
                NativeE2EE.aesGcmDecrypt(b64d(o.getString("ct")), aes, b64d(o.getString("iv")))
            }
        } else {
            NativeE2EE.rsaOaepDecrypt(b64d(s), rsaPriv)
        }
    } catch (e: Exception) {
        Log.w(TAG, "unwrap: " + e.javaClass.simpleName)
        null
    }

    /** Wraps the private key keyB64 of kind for the RSA key pubPem; callback (wrap json, error). */
    @JvmStatic
    fun runWithPublicKey(kind: String, keyB64: String, pubPem: String, callback: TwoArgCallback) {
        try {
            callback.invoke(wrapFuerRsa(b64d(keyB64), pubPem), null)
        } catch (e: Exception) {
            callback.invoke(null, kind + ": " + (e.message ?: e.javaClass.simpleName))
        }
    }

    /** Opens the wrap of kind with the RSA key; the callback gets the private key or null. */
    @JvmStatic
    fun runWithPrivateKey(kind: String, wrap: String, rsaPriv: PrivateKey, callback: ValueTransform) {
        val key = unwrapKemPriv(wrap, rsaPriv)
        if (key == null) Log.w(TAG, "$kind: Wrap nicht lesbar")
        callback.invoke(key)
    }

    // ---- peers ------------------------------------------------------------------------------

    /** The receiver's PQ keys (cached for ten minutes); null when the server gives none. */
    @JvmStatic
    fun zielFaehigkeit(context: Context, receiverId: Int): PqZiel? {
        if (receiverId <= 0) return null
        ziele[receiverId]?.let { if (System.currentTimeMillis() - it.geholtAm < ZIEL_TTL_MS) return it }
        val json = holeJson(context, "$KEYS_URL?action=peer&user_id=$receiverId") ?: return null
        if (!json.optBoolean("success")) return null
        fun schluessel(name: String, laenge: Int): ByteArray? =
            feld(json, name).takeIf { it.isNotEmpty() }?.let { try { b64d(it) } catch (_: Exception) { null } }
                ?.takeIf { it.size == laenge }
        val kem768 = schluessel("kem_public_key", 1184)?.takeIf { KemCodec.isValidEncapsKey(it) }
        val x = if (json.has("hybrid_capable") && !json.optBoolean("hybrid_capable")) null
            else schluessel("x25519_public_key", 32)
        val ziel = PqZiel(
            receiverId, kem768, schluessel("kem1024_public_key", 1568), x,
            json.optBoolean("hybrid_pflicht", false) || json.optBoolean("hybrid_required", false),
            System.currentTimeMillis(),
        )
        ziele[receiverId] = ziel
        return ziel
    }

    /** Whether a hybrid packet can be built for receiverId (both sides have X25519 and ML-KEM-768). */
    @JvmStatic
    fun hybridMoeglich(context: Context, receiverId: Int): Boolean {
        if (hybridAbgelehnt.containsKey(receiverId) || v2Abgelehnt.containsKey(receiverId)) return false
        val ziel = try { zielFaehigkeit(context, receiverId) } catch (_: Throwable) { null } ?: return false
        return ziel.x25519 != null && ziel.kem768 != null &&
            eigenerX25519Pub(context) != null && lies(context, "k768p_") != null
    }

    /**
     * The hybrid packet for receiverId, or why there is none: SELBST when this device lacks its
     * X25519 / ML-KEM-768 key, PEER when the receiver lacks them, FEHLER when its keys could not
     * be read.
     */
    @JvmStatic
    fun baueHybridPflicht(context: Context, receiverId: Int, text: String): HybridBau {
        val ziel = try { zielFaehigkeit(context, receiverId) } catch (_: Throwable) { null }
            ?: return HybridBau.Absage(ParticipantKind.FEHLER)
        val eigenX = eigenerX25519Pub(context)
        val eigenKem = lies(context, "k768p_")
        if (eigenX == null || eigenKem == null) return HybridBau.Absage(ParticipantKind.SELBST)
        val peerX = ziel.x25519
        val peerKem = ziel.kem768
        if (peerX == null || peerKem == null || hybridAbgelehnt.containsKey(receiverId)) {
            return HybridBau.Absage(ParticipantKind.PEER)
        }
        return try {
            HybridBau.Paket(PqxdhCrypto2.encryptHybridMessage(peerX, peerKem, eigenX, eigenKem, text, 2))
        } catch (e: Exception) {
            Log.w(TAG, "Hybrid-Paket: " + e.javaClass.simpleName)
            HybridBau.Absage(ParticipantKind.FEHLER)
        }
    }

    /**
     * Opens a v2-pqxdh packet (baueV2Bundle, baueHybridPflicht) with this device's X25519 and
     * ML-KEM-768 keys, as its receiver or, by the self entry, as its sender.
     */
    @JvmStatic
    fun oeffnePaket(context: Context, paket: String): String {
        val x = eigenerX25519Priv(context) ?: throw IllegalStateException("kein X25519-Schluessel")
        val kem = lies(context, "k768_") ?: throw IllegalStateException("kein ML-KEM-768-Schluessel")
        val envelope = PqxdhEnvelope.fromJson(JSONObject(paket))
        return PqxdhCrypto2.decryptHybridMessage(envelope, x, kem, listOf("peer", "self")).first as String
    }

    /** A v2-pqxdh packet in hybrid mode ("v":2, "mode":"hybrid-..."). */
    @JvmStatic
    fun istHybridPaket(paket: String): Boolean = try {
        val o = JSONObject(paket)
        o.optString("algo") == "v2-pqxdh" && o.optInt("v", 1) == 2 && o.optString("mode").startsWith("hybrid")
    } catch (_: Exception) {
        false
    }

    /**
     * An ML-KEM-1024 packet (v2-pqxdh, "kem":"ML-KEM-1024") with the message key wrapped for the
     * own 1024 key as well; null when either side lacks a 1024 key or the receiver refused it.
     */
    @JvmStatic
    fun baueK1024Paket(context: Context, receiverId: Int, text: String): String? {
        if (k1024Abgelehnt.containsKey(receiverId)) return null
        val ziel = zielFaehigkeit(context, receiverId) ?: return null
        val peerKem = ziel.kem1024 ?: return null
        val eigenKem = lies(context, "k1024p_") ?: return null
        val an = MlKemCore.encapsulateRandom(peerKem)
        val selbst = MlKemCore.encapsulateRandom(eigenKem)
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val ivSelbst = ByteArray(12).also { random.nextBytes(it) }
        val key = PqxdhCrypto.deriveKey("friendstime-pqxdh-v1|ML-KEM-1024", an.second)
        val payload = PqxdhCrypto.aesGcmEncrypt(text.toByteArray(Charsets.UTF_8), key, iv)
        val keySelbst = PqxdhCrypto.aesGcmEncrypt(key, PqxdhCrypto.deriveKey("friendstime-pqxdh-v1|ML-KEM-1024|self", selbst.second), ivSelbst)
        return "{\"algo\":\"v2-pqxdh\",\"v\":1,\"x25519_pub\":\"" + b64e(ByteArray(32)) +
            "\",\"kem\":\"ML-KEM-1024\",\"kem_ciphertext\":\"" + b64e(an.first) +
            "\",\"iv\":\"" + b64e(iv) +
            "\",\"payload\":\"" + b64e(payload) +
            "\",\"kem_ciphertext_self\":\"" + b64e(selbst.first) +
            "\",\"iv_self\":\"" + b64e(ivSelbst) +
            "\",\"key_self\":\"" + b64e(keySelbst) +
            "\",\"crypto_version\":\"v2-pqxdh\"}"
    }

    /**
     * The v2-pqxdh bundle over ML-KEM-768 and X25519: hybrid ("v":2) unless the receiver refused
     * v2, else v1. Null when either side lacks the keys.
     */
    @JvmStatic
    fun baueV2Bundle(context: Context, receiverId: Int, text: String): String? {
        val ziel = zielFaehigkeit(context, receiverId) ?: return null
        val peerKem = ziel.kem768 ?: return null
        val peerX = ziel.x25519 ?: return null
        val eigenKem = lies(context, "k768p_") ?: return null
        val eigenX = eigenerX25519Pub(context) ?: return null
        val version = if (v2Abgelehnt.containsKey(receiverId) || hybridAbgelehnt.containsKey(receiverId)) 1 else 2
        return PqxdhCrypto2.encryptHybridMessage(peerX, peerKem, eigenX, eigenKem, text, version)
    }

    // ---- refusals ---------------------------------------------------------------------------

    /** Remembers a "hybrid_required" refusal for id with the server's update flags. */
    @JvmStatic
    fun merkePflichtAbsage(id: Int, peerUpdate: Boolean, selfSetup: Boolean) {
        pflichtAbsagen[id] = Triple(System.currentTimeMillis(), peerUpdate, selfSetup)
        pflichtZuletzt = true
    }

    /** The last refusal for id: (time, peer must update, own setup missing); time 0 when none. */
    @JvmStatic
    fun holePflichtAbsage(id: Int): Triple<Long, Boolean, Boolean> = pflichtAbsagen[id] ?: Triple(0L, false, false)

    @JvmStatic
    fun merkeHybridAbgelehnt(userId: Int) {
        hybridAbgelehnt[userId] = System.currentTimeMillis()
    }

    @JvmStatic
    fun merkeV2Abgelehnt(peerId: Int, quelle: String) {
        v2Abgelehnt[peerId] = quelle
    }

    @JvmStatic
    fun merkeK1024Abgelehnt(peerId: Int, grund: String) {
        k1024Abgelehnt[peerId] = grund
    }

    /** The server's PQ readiness of this account (e2ee_pq_bootstrap.php?action=check). */
    @JvmStatic
    fun holeHybridStand(context: Context): JSONObject? {
        val json = holeJson(context, "$PQ_URL?action=check") ?: return null
        if (json.has("hybrid_pflicht")) pflichtZuletzt = json.optBoolean("hybrid_pflicht")
        return json
    }
}
