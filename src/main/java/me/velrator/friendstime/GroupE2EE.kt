/*
 * Implements end-to-end encryption for group chats. Each epoch has a random 32-byte group key,
 * wrapped once per member with ML-KEM alone or with a combined ML-KEM/X25519 encapsulation,
 * published to the server, then fetched back, unwrapped and cached in memory. zustandSync returns
 * the server state that drives the write paths: epocheErzeugenSync publishes new shares when the
 * server asks for them, gskSync reads the caller's own share, and verschluesseln and
 * entschluesseln combine both on worker threads after a KEM private-key lookup. Two volatile flags
 * record capability announcements, and a concurrent cache keyed "gid:epoch" holds group keys until
 * vergessen overwrites them.
 */
package me.velrator.friendstime

import android.content.Context
import android.util.Base64
import android.util.Log
import app.core.ChatGroup
import app.core.ChatGroupApi
import app.core.CryptoUtils
import app.core.DialogFactory
import app.core.EncapsResult
import app.core.HttpClientProvider
import ft.KemCodec
import app.core.KombiCipher
import app.core.RandomInput
import app.core.SessionManager

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

/**
 * Gruppen-E2EE (v3-group-mlkem768).
 *
 * Aufbau pro Nachricht:
 *  - Gruppenschluessel (GSK) = 32 Zufallsbytes je Epoche.
 *  - Der GSK wird fuer jedes Mitglied an DESSEN ML-KEM-Schluessel gekapselt
 *    (Anteil = kem_ct + wrap_iv + gcm(gsk)); im Modus hybrid zusaetzlich ueber X25519.
 *  - Jede Nachricht traegt ihren eigenen 16-Byte-Salt; messageKey =
 *    HKDF(GSK, salt, "friendstime-group-v3|<gid>|<epoch>|<sender>"); AES-GCM,
 *    AAD "g:<gid>|e:<epoch>|s:<sender>".
 */
object GroupE2EE {

    private const val TAG = "GroupE2EE"
    /**
     * Written as "algo" into every bundle; entschluesseln rejects bundles without it and istBundle
     * uses it to recognise bundles.
     */
    const val ALGO = "v3-group-mlkem768"
    const val CRYPTO_VERSION = "v3-group-pq"
    const val HYBRID_ALGO = "v3-group-hybrid"
    /**
     * HYBRID_FLAECHE and HYBRID_PARAM go into every KombiCipher call, so encapsulation and
     * decapsulation only produce the same secret while both sides use the same pair.
     */
    const val HYBRID_FLAECHE = "group-wrap-v3"
    const val HYBRID_PARAM = 1

    /**
     * BASE and PFAD are joined for every request, and the action query parameter selects state,
     * my_share, publish_epoch or announce_capability.
     */
    private const val BASE = "https://messenger.example"
    private const val PFAD = "/ajax/api_group_e2ee.php"

    /** Interner Status: v3-Capability wurde bereits gemeldet. */
    @Volatile
    private var faehigkeitGemeldet = false

    /**
     * The *Sync methods call execute() and block until the server answers or a timeout hits, so
     * they must not run on the Android main thread.
     */
    private val http: OkHttpClient = OkHttpClient.Builder()
        .connectionPool(HttpClientProvider.connectionPool())
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .build()

    /**
     * One group member as reported by the state call. Key fields hold Base64 text and are null
     * when the server sends blank or the text "null".
     */
    data class Mitglied(
        val userId: Int,
        val anzeigeName: String,
        val kemPublicKeyB64: String?,
        val fingerabdruck: String?,
        /** X25519-Schluessel (Hybrid). */
        val x25519PublicKeyB64: String? = null
    )

    /**
     * Snapshot of the server's view of a group. brauchtEpoche and zielEpoche decide whether an
     * epoch is published, and hybridModus is already reduced to one of three values.
     */
    data class Zustand(
        val gruppeId: Int,
        val schemaOk: Boolean,
        val sendenErlaubt: Boolean,
        val faehig: Boolean,
        val bereit: Boolean,
        val brauchtEpoche: Boolean,
        val zielEpoche: Int,
        val veroeffentlichteEpoche: Int,
        val meineBeitrittsEpoche: Int,
        val grund: String,
        val hinweis: String,
        val mitglieder: List<Mitglied>,
        val fehlende: List<String>,
        /** 'pq_only' | 'hybrid' | 'blocked'. */
        val hybridModus: String = "pq_only",
        /** Mitglieder ohne X25519-Schluessel (hybrid.missing). */
        val hybridFehlende: List<String> = emptyList()
    )

    /**
     * Result of verschluesseln: the bundle JSON text and the epoch whose group key encrypted it.
     */
    data class Paket(
        val bundle: String,
        val epoche: Int
    )

    // ---- Faehigkeit ----

    /** v3-Faehigkeit (und ggf. Hybrid-Lesefaehigkeit) beim Server melden;
     *  nur nach bestandenem ML-KEM-Selbsttest. */
    fun faehigkeitMeldenSync(context: Context): Boolean {
        // Only returns early when both flags are set. After a PQ-only announcement hybridGemeldet
        // stays false, so later calls repeat the self-test and the POST.
        if (faehigkeitGemeldet && hybridGemeldet) return true
        // Without an auth token it returns false before any network call or self-test.
        val token = token(context) ?: return false
        // ML-KEM-Rundlauf mit festen Seeds: Encap-Output muss im Decap wieder
        // dasselbe Geheimnis ergeben. Sonst wird keine Faehigkeit gemeldet.
        try {
            // Fixed seeds make the round trip deterministic. The secret returned by encapsulation
            // must equal the one recovered by decapsulation, and any exception also counts as
            // failure.
            val rnd = ByteArray(32).also { java.util.Arrays.fill(it, 0x11) }
            val d = ByteArray(32).also { java.util.Arrays.fill(it, 0x22) }
            val schluessel = KemCodec.generateKeyPairFromSeed(rnd, d)
            val zSelbst = ByteArray(32).also { java.util.Arrays.fill(it, 0x33) }
            val gekapselt = KemCodec.encapsulateWithSeed(schluessel.first, zSelbst)
            val entkapselt = KemCodec.decapsulate(schluessel.second, gekapselt.first)
            // contentEquals compares the bytes; == on arrays would only compare references.
            if (!entkapselt.contentEquals(gekapselt.second)) {
                Log.w(TAG, "v3-Faehigkeit NICHT gemeldet: ML-KEM-Rundlauf fehlgeschlagen")
                return false
            }
        } catch (t: Throwable) {
            Log.w(TAG, "v3-Faehigkeit NICHT gemeldet: ${t.message}")
            return false
        }
        try {
            // Hybrid nur melden, wenn dieses Geraet hybride Anteile oeffnen kann.
            val hybridFaehig = !hybridGemeldet && hybridLesenKannSync(context)
            val builder = FormBody.Builder().add("client", "app-1338").add("able", "1")
            if (hybridFaehig) builder.add("hybrid", "1")
            val body = builder.build()
            val req = Request.Builder().url("$BASE$PFAD?action=announce_capability")
                .header("Authorization", "Bearer $token").post(body).build()
            // An empty body becomes "{}", which makes success false; a body that is not JSON
            // throws and is caught below, also returning false.
            val o = http.newCall(req).execute().use { JSONObject(it.body?.string() ?: "{}") }
            val ok = o.optBoolean("success")
            if (ok) faehigkeitGemeldet = true
            // Nur markieren, wenn der Server das Hybrid-Schema akzeptiert hat.
            if (ok && hybridFaehig && o.optBoolean("schema", true)) hybridGemeldet = true
            // schema defaults to true when absent. When the server sends schema=false the method
            // still returns success, but clears faehigkeitGemeldet so the next call announces
            // again.
            if (ok && !o.optBoolean("schema", true)) {
                faehigkeitGemeldet = false
            }
            return ok
        } catch (t: Throwable) {
            return false
        }
    }

    /** Hybrid-Faehigkeit wurde bereits gemeldet. */
    @Volatile
    private var hybridGemeldet = false

    /** Kann dieses Geraet hybride Anteile oeffnen (Rundlauf-Selbsttest und
     *  eigener X25519-Schluessel vorhanden)? */
    internal fun hybridLesenKannSync(context: Context): Boolean {
        return try {
            // Hybrid self-test with fixed inputs: a KEM key pair from seeds and an X25519 public
            // key from a fixed seed via DialogFactory.scalarMult. It then encapsulates to both and
            // checks that opening yields the same key.
            val rho = ByteArray(32) { 0x55 }
            val d = ByteArray(32) { 0x66 }
            val kem = KemCodec.generateKeyPairFromSeed(rho, d)
            val xSeed = ByteArray(32) { (it * 7 + 1).toByte() }
            val xPub = DialogFactory.scalarMult(xSeed, DialogFactory.defaultSalt)
            // Round-Trip ueber die echten Primitive.
            val probe = kombiKapseln(kem.first, xPub)
            // The probe passes the public key as pkX, while gskSync opens real shares with pkX =
            // null.
            val oeffnet = kombiOeffnen(kem.second, xSeed, xPub, probe.ctM, probe.ctX)
            val rundlaufOk = oeffnet.contentEquals(probe.key)
            // eigener X25519-Schluessel muss vorhanden sein
            rundlaufOk && E2EEManager.privateKeyOrNull()
                ?.let { NativePQ.eigenerX25519Priv(context, it) != null } == true
        } catch (t: Throwable) {
            false
        }
    }

    // ---- Zustand ----

    fun zustandSync(context: Context, gid: Int): Zustand {
        // Unlike faehigkeitMeldenSync, missing login or a failed request throws here instead of
        // returning false.
        val token = token(context)
            ?: throw IllegalStateException("Nicht angemeldet")
        val req = Request.Builder()
            .url("$BASE$PFAD?action=state&group_id=$gid")
            .header("Authorization", "Bearer $token")
            .build()
        // A body that is not JSON throws JSONException to the caller.
        val o = http.newCall(req).execute().use { JSONObject(it.body?.string() ?: "{}") }
        if (!o.optBoolean("success")) {
            throw IllegalStateException(o.optString("message", "Zustand nicht abrufbar"))
        }
        val mitglieder = mutableListOf<Mitglied>()
        val ma = o.optJSONArray("members")
        if (ma != null) {
            for (i in 0 until ma.length()) {
                // Array entries that are not objects are skipped. optString yields "" for a
                // missing key and "null" for a JSON null, so both map to a null key below.
                val m = ma.optJSONObject(i) ?: continue
                mitglieder += Mitglied(
                    userId = m.optInt("user_id"),
                    anzeigeName = m.optString("display_name"),
                    kemPublicKeyB64 = m.optString("kem_public_key").takeIf { !it.isBlank() && it != "null" },
                    fingerabdruck = m.optString("fingerprint").takeIf { !it.isBlank() && it != "null" },
                    // null, wenn das Mitglied keinen X25519-Schluessel hat
                    x25519PublicKeyB64 = m.optString("x25519_public_key").takeIf { !it.isBlank() && it != "null" }
                )
            }
        }
        // Only display names are kept for members the server lists as missing.
        val fehlende = mutableListOf<String>()
        val fa = o.optJSONArray("missing")
        if (fa != null) {
            for (i in 0 until fa.length()) {
                fa.optJSONObject(i)?.let { fehlende += it.optString("display_name") }
            }
        }
        // Hybrid-Zustand; unbekannter mode → pq_only.
        val hy = o.optJSONObject("hybrid")
        // Stays empty when the server sends no "hybrid" object.
        val hybridFehlende = mutableListOf<String>()
        val hf = hy?.optJSONArray("missing")
        if (hf != null) {
            for (i in 0 until hf.length()) {
                hf.optJSONObject(i)?.let { hybridFehlende += it.optString("display_name") }
            }
        }
        // Absent fields fall back to false or 0, except send_enabled, which defaults to true. The
        // mode match is exact and case-sensitive, so "HYBRID", an unknown value or a missing
        // hybrid object all become "pq_only".
        return Zustand(
            gruppeId = gid,
            schemaOk = o.optBoolean("schema_ok"),
            sendenErlaubt = o.optBoolean("send_enabled", true),
            faehig = o.optBoolean("capable"),
            bereit = o.optBoolean("ready"),
            brauchtEpoche = o.optBoolean("needs_publish"),
            zielEpoche = o.optInt("target_epoch"),
            veroeffentlichteEpoche = o.optInt("published_epoch"),
            meineBeitrittsEpoche = o.optInt("my_join_epoch"),
            grund = o.optString("reason"),
            hinweis = o.optString("hinweis"),
            mitglieder = mitglieder,
            fehlende = fehlende,
            hybridModus = hy?.optString("mode", "pq_only")
                ?.takeIf { it == "hybrid" || it == "blocked" } ?: "pq_only",
            hybridFehlende = hybridFehlende
        )
    }

    /**
     * Runs zustandSync on a new thread, and the callback is invoked on that thread. A message-less
     * exception is reported by its class name.
     */
    fun zustand(context: Context, gid: Int, onResult: (Zustand?, String?) -> Unit) {
        Thread {
            try {
                onResult(zustandSync(context, gid), null)
            } catch (t: Throwable) {
                onResult(null, t.message ?: t::class.java.simpleName)
            }
        }.start()
    }

    // ---- GSK ----

    /** GSK lesen: eigenen Anteil abrufen und mit dem eigenen ML-KEM-Schluessel
     *  entkapseln. Gecached je Epoche (nur im Speicher). Der Fingerabdruck der
     *  GSK wird gegen key_fingerprint des Anteils geprueft. */
    fun gskSync(context: Context, gid: Int, epoch: Int, kemPriv: ByteArray): ByteArray {
        // For example, group 7 in epoch 3 uses key "7:3"; vergessen relies on the "gid:" prefix.
        val cacheKey = "$gid:$epoch"
        // A cache hit needs no token and makes no request. The copy keeps callers from changing
        // the cached array.
        gskCache[cacheKey]?.let { return it.copyOf() }
        val token = token(context)
            ?: throw IllegalStateException("Nicht angemeldet")
        // Own user id, used as member id in the wrap info or AAD. It must equal the user_id the
        // publisher used for this share, or unwrapping fails.
        val myUid = SessionManager(context).getUserId()
        val req = Request.Builder()
            .url("$BASE$PFAD?action=my_share&group_id=$gid&epoch=$epoch")
            .header("Authorization", "Bearer $token")
            .build()
        val o = http.newCall(req).execute().use { JSONObject(it.body?.string() ?: "{}") }
        if (!o.optBoolean("success")) {
            throw IllegalStateException(o.optString("message", "Anteil nicht abrufbar"))
        }
        val anteile = o.optJSONArray("shares")
        if (anteile == null || anteile.length() == 0) {
            throw IllegalStateException("Kein Schluessel-Anteil fuer Epoche $epoch")
        }
        // Only the first share in the array is opened.
        val a = anteile.getJSONObject(0)
        // Hybrider Anteil → mit X25519 + ML-KEM oeffnen; unbekanntes Format → ablehnen.
        val shareAlgo = a.optString("share_algo")
        // This string matches the share_algo that epocheErzeugenSync writes for hybrid shares. An
        // empty share_algo means the ML-KEM-only format, and any other value is rejected below.
        val gsk = if (shareAlgo == "v3-group-hybrid") {
            val priv = E2EEManager.privateKeyOrNull()
                ?: throw IllegalStateException("E2EE nicht bereit")
            val xPriv = NativePQ.eigenerX25519Priv(context, priv)
                ?: throw IllegalStateException("Kein X25519-Schluessel auf diesem Konto (Hybrid-Anteil nicht lesbar)")
            hybridOeffnen(
                wrapped = b64d(a.getString("wrapped_key_b64")),
                iv = b64d(a.getString("wrap_iv_b64")),
                ctM = b64d(a.getString("kem_ciphertext_b64")),
                ctX = b64d(a.getString("x25519_eph_b64")),
                gid = gid,
                epoch = epoch,
                memberId = myUid,
                dkM = kemPriv,
                skX = xPriv,
                pkX = null
            )
        } else {
            if (shareAlgo.isNotEmpty()) {
                throw IllegalStateException("Unbekanntes Anteil-Format ($shareAlgo) - bitte App aktualisieren")
            }
            // ML-KEM-only path, the mirror of the publishing branch: decapsulate, derive the wrap
            // key with HKDF (empty salt, infoWrap label), then open with AES-GCM without AAD.
            val shared = KemCodec.decapsulate(kemPriv, b64d(a.getString("kem_ciphertext_b64")))
            val ikm = app.ui.AppUtils2.hkdfSha256(shared, ByteArray(0), infoWrap(gid, epoch, myUid), 32)
            gcmDec(
                ct = b64d(a.getString("wrapped_key_b64")),
                key = ikm,
                iv = b64d(a.getString("wrap_iv_b64")),
                aad = null
            )
        }
        // A wrong length throws before the key is cached or compared.
        if (gsk.size != 32) throw IllegalStateException("Gruppenschluessel hat unerwartete Laenge ${gsk.size}")
        // The fingerprint is the lowercase hex SHA-256 that epocheErzeugenSync published. A blank
        // value skips the comparison, and a mismatch throws before caching.
        val fpGeliefert = a.optString("key_fingerprint")
        if (!fpGeliefert.isBlank() && fpGeliefert != hexSha256(gsk)) {
            throw IllegalStateException("Gruppenschluessel passt nicht zum Fingerabdruck der Epoche")
        }
        // Callers receive a copy of the cached array. vergessen overwrites only the cached
        // instance with zeros.
        gskCache[cacheKey] = gsk
        return gsk.copyOf()
    }

    // ---- Hybrid-Gruppen-Anteil ----
    // Anteil = AES-GCM(gsk, key = kombiniertes Geheimnis, iv,
    // aad = "friendstime-group-wrap-v3h|gid|epoch|empfaenger|" + ctX).
    // Die AAD bindet ctX und Empfaenger an den Anteil.

    /**
     * Hybrid-Anteil erzeugen.
     * @param ekM ML-KEM-Public-Schluessel des Empfaengers
     * @param pkX X25519-Public des Empfaengers
     * @param iv fester IV (sonst zufaellig)
     */
    internal fun hybridVerpacken(
        gsk: ByteArray, gid: Int, epoch: Int, memberId: Int,
        ekM: ByteArray, pkX: ByteArray,
        iv: ByteArray? = null, fest: RandomInput? = null
    ): HybridAnteil {
        // The combined encapsulation yields ctM, ctX and the shared key. The finally block
        // overwrites that key even when gcmEnc throws.
        val enc = kombiKapseln(ekM, pkX, fest)
        try {
            // Passing both iv and fest makes the output deterministic; otherwise each share gets a
            // fresh random 12-byte IV.
            val realIv = iv ?: ByteArray(12).also { SecureRandom().nextBytes(it) }
            val wrapped = gcmEnc(
                pt = gsk,
                key = enc.key,
                iv = realIv,
                aad = aadWrapHybrid(gid, epoch, memberId, enc.ctX)
            )
            return HybridAnteil(
                ctM = enc.ctM, ctX = enc.ctX, iv = realIv, wrapped = wrapped
            )
        } finally {
            enc.key.fill(0)
        }
    }

    /** Hybrid-Anteil oeffnen. Manipuliertes ctX/ctM oder falscher Adressat:
     *  anderer Schluessel → GCM-Pruefung schlaegt fehl. */
    internal fun hybridOeffnen(
        wrapped: ByteArray, iv: ByteArray, ctM: ByteArray, ctX: ByteArray,
        gid: Int, epoch: Int, memberId: Int,
        dkM: ByteArray, skX: ByteArray, pkX: ByteArray?
    ): ByteArray {
        // The combined secret is overwritten in finally, also when the GCM tag check fails and
        // gcmDec throws.
        val secret = kombiOeffnen(dkM, skX, pkX, ctM, ctX)
        try {
            return gcmDec(
                ct = wrapped,
                key = secret,
                iv = iv,
                aad = aadWrapHybrid(gid, epoch, memberId, ctX)
            )
        } finally {
            secret.fill(0)
        }
    }

    /**
     * epocheErzeugenSync serialises these as kem_ciphertext_b64, x25519_eph_b64, wrap_iv_b64 and
     * wrapped_key_b64, and gskSync reads the same names back.
     */
    internal class HybridAnteil(
        val ctM: ByteArray, val ctX: ByteArray, val iv: ByteArray, val wrapped: ByteArray
    )

    /**
     * Thin wrapper that fixes the parameter set and label shared with kombiOeffnen.
     */
    internal fun kombiKapseln(ekM: ByteArray, pkX: ByteArray, fest: RandomInput? = null): EncapsResult =
        KombiCipher.INSTANCE.encapsulate(HYBRID_PARAM, ekM, pkX, HYBRID_FLAECHE, fest)

    internal fun kombiOeffnen(
        dkM: ByteArray, skX: ByteArray, pkX: ByteArray?, ctM: ByteArray, ctX: ByteArray
    ): ByteArray = KombiCipher.INSTANCE.decapsulate(
        HYBRID_PARAM, HYBRID_FLAECHE, dkM, skX, ctM, ctX, pkX
    )

    /**
     * For gid 7, epoch 3 and member 42, the AAD is the label followed by "|7|3|42|" and then the
     * raw ctX bytes.
     */
    internal fun aadWrapHybrid(gid: Int, epoch: Int, memberId: Int, ctX: ByteArray): ByteArray =
        ("friendstime-group-wrap-v3h|$gid|$epoch|$memberId|").toByteArray() + ctX

    // ---- Verschluesseln ----

    /** Epoche erzeugen (neuer GSK, Anteile an alle Mitglieder). */
    fun epocheErzeugenSync(context: Context, gid: Int, grund: String = "manual"): Int {
        val token = token(context)
            ?: throw IllegalStateException("Nicht angemeldet")
        // The state is read first. When no epoch is needed, the current target epoch is returned
        // and nothing is published.
        val zustand = zustandSync(context, gid)
        if (!zustand.faehig) {
            throw IllegalStateException(zustand.hinweis.takeIf { !it.isBlank() }
                ?: "Gruppe ist nicht schluesselfaehig")
        }
        if (!zustand.brauchtEpoche) return zustand.zielEpoche
        val mitglieder = zustand.mitglieder
        // With no members there is nobody to wrap a key for, so it throws.
        if (mitglieder.isEmpty()) throw IllegalStateException("Gruppe hat keine Mitglieder")
        val epoch = zustand.zielEpoche

        // Im Modus blocked wird keine Epoche erzeugt.
        if (zustand.hybridModus == "blocked") {
            throw IllegalStateException(zustand.hinweis.takeIf { !it.isBlank() }
                ?: "Gruppe ist wegen Hybrid-Pflicht gesperrt")
        }
        // Shares are hybrid only when the mode is exactly "hybrid"; in "pq_only" they use ML-KEM
        // alone, even for members that have X25519 keys.
        val hybrid = zustand.hybridModus == "hybrid"

        // Each published epoch gets a fresh group key. Its fingerprint is sent as key_fingerprint,
        // and gskSync checks it when reading.
        val gsk = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val fingerabdruck = hexSha256(gsk)

        val anteile = JSONArray()
        for (m in mitglieder) {
            // A single member without a KEM key aborts the whole epoch before anything is sent.
            val emHex = m.kemPublicKeyB64 ?: throw IllegalStateException(
                "Mitglied ohne Schluessel: ${m.anzeigeName}")
            val empfKem = b64d(emHex)
            if (hybrid) {
                // Hybrid: Anteil ueber ML-KEM und X25519 gekapselt.
                val xHex = m.x25519PublicKeyB64 ?: throw IllegalStateException(
                    "Mitglied ohne X25519-Schluessel: ${m.anzeigeName}")
                val empfX = b64d(xHex)
                val h = hybridVerpacken(gsk, gid, epoch, m.userId, empfKem, empfX)
                anteile.put(JSONObject().apply {
                    put("user_id", m.userId)
                    put("kem_ciphertext_b64", b64(h.ctM))
                    put("wrap_iv_b64", b64(h.iv))
                    put("wrapped_key_b64", b64(h.wrapped))
                    // Hex SHA-256 of the decoded recipient key bytes, not of the Base64 text.
                    put("recipient_kem_fingerprint", hexSha256(empfKem))
                    put("share_algo", "v3-group-hybrid")
                    put("x25519_eph_b64", b64(h.ctX))
                    put("recipient_x25519_fingerprint", hexSha256(empfX))
                })
            } else {
                // The first value is used as the KEM ciphertext and the second as the shared
                // secret fed into HKDF, matching the decapsulate step in gskSync.
                val k = KemCodec.encapsulateRandom(empfKem)
                val ikm = app.ui.AppUtils2.hkdfSha256(k.second, ByteArray(0), infoWrap(gid, epoch, m.userId), 32)
                val wrapIv = ByteArray(12).also { SecureRandom().nextBytes(it) }
                val wrapped = gcmEnc(pt = gsk, key = ikm, iv = wrapIv, aad = null)
                anteile.put(JSONObject().apply {
                    put("user_id", m.userId)
                    put("kem_ciphertext_b64", b64(k.first))
                    put("wrap_iv_b64", b64(wrapIv))
                    put("wrapped_key_b64", b64(wrapped))
                    put("recipient_kem_fingerprint", hexSha256(empfKem))
                })
            }
        }
        val body = FormBody.Builder()
            .add("group_id", gid.toString())
            .add("epoch", epoch.toString())
            .add("key_fingerprint", fingerabdruck)
            .add("reason", grund)
            .add("shares_json", anteile.toString())
            .build()
        val req = Request.Builder()
            .url("$BASE$PFAD?action=publish_epoch")
            .header("Authorization", "Bearer $token")
            .post(body).build()
        val o = http.newCall(req).execute().use { JSONObject(it.body?.string() ?: "{}") }
        // On success the new key is cached directly, so the creator's next gskSync for this epoch
        // makes no request. On failure it is not cached and the server message is thrown.
        if (o.optBoolean("success")) {
            gskCache["$gid:$epoch"] = gsk
            return epoch
        }
        throw IllegalStateException(o.optString("message", "Epoche konnte nicht veroeffentlicht werden"))
    }

    /**
     * Alle Gruppen durchgehen und dort, wo der Server eine neue Epoche verlangt,
     * eine erzeugen (Grund "repair"). Fehler je Gruppe werden geschluckt.
     * Gibt die Zahl erzeugter Epochen zurueck.
     */
    fun nachverpackenAlleSync(context: Context): Int {
        // Without a token nothing is attempted and 0 is returned.
        val token = token(context)
        var repacked = 0
        if (token != null) {
            // listGroups answers through a callback, and the latch waits up to 20 seconds for it.
            // If it times out, gruppen stays null and no group is processed.
            val latch = CountDownLatch(1)
            var gruppen: List<ChatGroup>? = null
            try {
                ChatGroupApi(context, token).listGroups { list, _ ->
                    gruppen = list as List<ChatGroup>?
                    latch.countDown()
                }
                latch.await(20, TimeUnit.SECONDS)
            } catch (t: Throwable) {
                return repacked
            }
            val liste = gruppen
            if (liste != null) {
                // Capability is announced before any epoch is created; its result is ignored.
                faehigkeitMeldenSync(context)
                for (g in liste) {
                    // je Gruppe gekapselt: eine kaputte darf die uebrigen nicht stoppen
                    try {
                        // This group's cached keys are dropped before its state is checked.
                        vergessen(g.id) // gecachte Schluessel der Gruppe verwerfen
                        if (zustandSync(context, g.id).brauchtEpoche) {
                            epocheErzeugenSync(context, g.id, "repair")
                            repacked += 1
                        }
                    } catch (t: Throwable) {
                    }
                }
            }
        }
        return repacked
    }

    /**
     * Announces capability, fetches state, publishes an epoch if needed and fetches state again.
     * Any failure delivers null, and the callback runs on the worker thread.
     */
    fun vorbereiten(context: Context, gid: Int, onFertig: ((Zustand?) -> Unit)? = null) {
        Thread {
            val zustand: Zustand? = try {
                faehigkeitMeldenSync(context)
                var z = zustandSync(context, gid)
                if (z.brauchtEpoche) {
                    epocheErzeugenSync(context, gid, "manual")
                    z = zustandSync(context, gid)
                }
                z
            } catch (t: Throwable) {
                null
            }
            onFertig?.invoke(zustand)
        }.start()
    }

    fun verschluesseln(context: Context, gid: Int, text: String, onResult: (Paket?, String?) -> Unit) {
        // The KEM key lookup comes first; the server calls and encryption then run on a new
        // thread.
        E2EEManager.kemPrivateKey(context) { priv, keyErr ->
            if (priv == null) {
                onResult(null, keyErr ?: "Kein Post-Quanten-Schluessel")
            } else {
                Thread {
                    try {
                        val z = zustandSync(context, gid)
                        if (!z.sendenErlaubt) {
                            throw IllegalStateException("Gruppen-Verschluesselung ist abgeschaltet")
                        }
                        if (!z.faehig) {
                            throw IllegalStateException(z.hinweis.takeIf { !it.isBlank() }
                                ?: "Gruppe ist nicht schluesselfaehig")
                        }
                        // blocked bleibt gesperrt.
                        if (z.grund == "hybrid_blockiert" || z.hybridModus == "blocked") {
                            throw IllegalStateException(z.hinweis.takeIf { !it.isBlank() }
                                ?: "Gruppe ist wegen Hybrid-Pflicht gesperrt")
                        }
                        // When an epoch must be published first, the target epoch is read again
                        // from fresh state before it is used.
                        var epoch = z.zielEpoche
                        if (z.brauchtEpoche) {
                            epocheErzeugenSync(context, gid, "manual")
                            epoch = zustandSync(context, gid).zielEpoche
                        }
                        // The sender id goes into both the HKDF info and the AAD. Receivers take
                        // it from the bundle's sender field, so any mismatch fails the GCM check.
                        val me = SessionManager(context).getUserId()
                        val gsk = gskSync(context, gid, epoch, priv)

                        // A fresh 16-byte salt gives each message its own key within one epoch,
                        // and each message also gets a fresh 12-byte IV.
                        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
                        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
                        val configKey = app.ui.AppUtils2.hkdfSha256(gsk, salt, infoNachricht(gid, epoch, me), 32)
                        // For gid 7, epoch 3 and sender 42, the AAD is "g:7|e:3|s:42".
                        val ct = gcmEnc(text.toByteArray(Charsets.UTF_8), configKey, iv, aadNachricht(gid, epoch, me))

                        // entschluesseln reads algo, gid, epoch, sender, salt, iv and payload by
                        // these names; "v" is written but not read there.
                        val o = JSONObject().apply {
                            put("algo", ALGO)
                            put("v", 3)
                            put("gid", gid)
                            put("epoch", epoch)
                            put("sender", me)
                            put("salt", b64(salt))
                            put("iv", b64(iv))
                            put("payload", b64(ct))
                        }
                        val bundle = o.toString()
                        onResult(Paket(bundle = bundle, epoche = epoch), null)
                    } catch (t: Throwable) {
                        Log.w(TAG, "Gruppen-Verschluesselung fehlgeschlagen: ${t.message}")
                        onResult(null, t.message ?: t::class.java.simpleName)
                    }
                }.start()
            }
        }
    }

    /** Continues verschluesseln once the KEM key lookup has answered (priv or keyErr); callback (Paket?, error?). */
    @JvmStatic
    fun startGroupEncrypt(callback: app.core.ResultCallback4, context: Context, gid: Int, text: String, priv: ByteArray?, keyErr: String?): Any {
        // Only reports the error when priv is null. Otherwise verschluesseln performs its own key
        // lookup, and the priv passed here is not forwarded.
        if (priv == null) callback.invoke(null, keyErr ?: "Kein Post-Quanten-Schluessel")
        else verschluesseln(context, gid, text) { paket, err -> callback.invoke(paket, err) }
        return Unit
    }

    /** Continues entschluesseln once the KEM key lookup has answered (priv or keyErr); callback (plaintext?, error?). */
    @JvmStatic
    fun startGroupDecrypt(callback: app.core.ResultCallback4, bundleJson: String, context: Context, priv: ByteArray?, keyErr: String?): Any {
        // Same pattern as startGroupEncrypt: only reports when priv is null, otherwise hands the
        // bundle to entschluesseln.
        if (priv == null) callback.invoke(null, keyErr ?: "Kein Post-Quanten-Schluessel")
        else entschluesseln(context, bundleJson) { text, err -> callback.invoke(text, err) }
        return Unit
    }

    fun entschluesseln(context: Context, bundleJson: String, onResult: (String?, String?) -> Unit) {
        E2EEManager.kemPrivateKey(context) { priv, keyErr ->
            if (priv == null) {
                onResult(null, keyErr ?: "Kein Post-Quanten-Schluessel")
            } else {
                Thread {
                    try {
                        val j = JSONObject(bundleJson)
                        // Only bundles tagged with ALGO are accepted. gid, epoch and sender come
                        // from the bundle itself, so the reader needs its own share for that
                        // epoch.
                        if (j.optString("algo") != ALGO) throw IllegalStateException("Kein v3-Gruppen-Bundle")
                        val gid = j.getInt("gid")
                        val epoch = j.getInt("epoch")
                        val sender = j.getInt("sender")
                        val gsk = gskSync(context, gid, epoch, priv)

                        val salt = b64d(j.getString("salt"))
                        val configKey = app.ui.AppUtils2.hkdfSha256(gsk, salt, infoNachricht(gid, epoch, sender), 32)
                        val ct = b64d(j.getString("payload"))
                        val iv = b64d(j.getString("iv"))
                        // A changed payload, or a bundle with altered gid, epoch or sender,
                        // derives a different key or AAD. The tag check then throws and the error
                        // goes to onResult.
                        val pt = gcmDec(ct, configKey, iv, aadNachricht(gid, epoch, sender))
                        onResult(String(pt, Charsets.UTF_8), null)
                    } catch (t: Throwable) {
                        onResult(null, t.message ?: t::class.java.simpleName)
                    }
                }.start()
            }
        }
    }

    /** Sieht der Inhalt wie ein v3-Gruppen-Bundle aus? */
    fun istBundle(inhalt: String?): Boolean {
        // Null, or text that does not start with "{" after trimming, returns false without
        // parsing; a parse error also returns false.
        val s = inhalt?.trim() ?: return false
        if (!s.startsWith("{")) return false
        return try {
            JSONObject(s).optString("algo") == ALGO
        } catch (t: Throwable) {
            false
        }
    }

    // ---- Hilfen ----

    private fun token(context: Context): String? =
        app.core.SessionStore.getAuthToken(context)

    /**
     * NO_WRAP encodes without line breaks, while decoding with DEFAULT accepts them.
     */
    private fun b64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun b64d(s: String): ByteArray = Base64.decode(s, Base64.DEFAULT)

    /**
     * Lowercase hex, 64 characters for the 32-byte digest.
     */
    private fun hexSha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") {
            "%02x".format(it)
        }

    /**
     * Changing this string or the one in infoWrap makes existing messages or ML-KEM-only shares
     * undecryptable.
     */
    private fun infoNachricht(gid: Int, epoch: Int, senderId: Int): ByteArray =
        ("friendstime-group-v3|$gid|$epoch|$senderId").toByteArray(Charsets.UTF_8)

    private fun infoWrap(gid: Int, epoch: Int, empfaenger: Int): ByteArray =
        ("friendstime-group-wrap-v1|$gid|$epoch|$empfaenger").toByteArray(Charsets.UTF_8)

    private fun aadNachricht(gid: Int, epoch: Int, senderId: Int): ByteArray =
        ("g:$gid|e:$epoch|s:$senderId").toByteArray(Charsets.UTF_8)

    /**
     * doFinal appends the 128-bit tag to the ciphertext. A null aad skips updateAAD, which the
     * ML-KEM-only wrap relies on.
     */
    private fun gcmEnc(pt: ByteArray, key: ByteArray, iv: ByteArray, aad: ByteArray?): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        if (aad != null) cipher.updateAAD(aad)
        return cipher.doFinal(pt)
    }

    /**
     * doFinal throws AEADBadTagException when key, IV, AAD or ciphertext do not match.
     */
    private fun gcmDec(ct: ByteArray, key: ByteArray, iv: ByteArray, aad: ByteArray?): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        if (aad != null) cipher.updateAAD(aad)
        return cipher.doFinal(ct)
    }

    /**
     * Shared by all worker threads, hence the concurrent map. Keys are "gid:epoch" and values are
     * the stored arrays themselves.
     */
    private val gskCache = ConcurrentHashMap<String, ByteArray>()

    /** Gecachte Gruppenschluessel verwerfen und ueberschreiben (alle oder nur die einer Gruppe). */
    @JvmStatic fun vergessen(gid: Int? = null) {
        // With null, every cached key is overwritten with zeros and then the map is cleared.
        if (gid == null) {
            gskCache.values.forEach { it.fill(0) }
            gskCache.clear()
        } else {
            // The colon keeps gid 1 from matching keys of group 12, since "12:3" does not start
            // with "1:".
            val prefix = "$gid:"
            val keys = gskCache.keys.filter { it.startsWith(prefix) }
            // remove returns the stored array, which is zeroed; copies already handed to callers
            // are untouched.
            for (k in keys) gskCache.remove(k)?.let { it.fill(0) }
        }
    }
}
