package me.velrator.friendstime

import android.util.Base64
import app.ui.AppUtils2
import ft.KemCodec
import app.core.KombiCipher

import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

/**
 * Sealed-Sender-Kern (1:1, App-seitig): Inhalt bauen, per KEM an den
 * Empfänger einpacken, wieder öffnen und prüfen.
 */
object SealedSenderKern {

    const val ALGO = "v4-sealed"
    const val ALGO_HYBRID = "v4-sealed-hybrid"

    /** Domäne der Kombi-Blobs. */
    const val FLAECHE_HYBRID = "sealed-v4"

    const val SIGN_PREFIX  = "ft-sealed-v4"
    const val HKDF_INFO    = "friendstime-sealed-v4"
    const val CERT_V       = 2
    const val ZEIT_ABSTAND_S = 300L   // erlaubte Abweichung inner.ts <-> Server-created_ts
    const val MAX_UMSCHLAG_BYTES = 65536
    const val MAX_TEXT_CODEPUNKTE = 5000
    // Slack (s) an den Rändern des Cert-Gültigkeitsfensters.
    private const val ZEITFENSTER_S = 300L
    // Max-Alter (s), bis zu dem ein Inhalt als Wiederholung gilt.
    const val WIEDERHOLUNG_MAX_ALTER_S = 240L

    // X.509-SPKI-Präfix für einen rohen Ed25519-Schlüssel (32 B).
    private val ED25519_SPKI_PREFIX = unhex("302a300506032b6570032100")
    /**
     * One shared generator serves both cids and IVs.
     */
    private val zufall = SecureRandom()
    // Zwischengespeichertes Ergebnis des Ed25519-Selbsttests.
    @Volatile private var ed25519Ok: Boolean? = null

    // ── Inhalt ───────────────────────────────────────────────────────────

    /** Der ausgepackte Inhalt. */
    class Inhalt(
        val from: Int,
        val to: Int,
        val ts: Long,
        val cid: String,
        val text: String,
        val cert: JSONObject,
        val csig: String,
        val spk: String,
        val ssig: String,
        val uak: String?,
        val roh: JSONObject
    )

    class Pruefung(
        /** true = alle Prüfungen bestanden, der Inhalt ist vertrauenswürdig. */
        val ok: Boolean,
        val grund: String,
        /** true = selbst gesendete Nachricht. */
        val eigene: Boolean = false,
        /** Die jeweils andere Partei (sonst 0). */
        val peer: Int = 0
    )

    // ── 1. Bauen ─────────────────────────────────────────────────────────

    /** Zufällige cid (16 B → 32 Hex). */
    fun neueCid(): String {
        val b = ByteArray(16); zufall.nextBytes(b); return hex(b)
    }

    /** Negative Anzeige-ID aus der cid (nicht kryptographisch). Eine 32-hex-cid
     *  liefert ihre ersten 12 Hex-Stellen, sonst der Hash; beides plus [versatz]
     *  modulo 1e9 in das Band unter -1e9 gelegt. */
    fun anzeigeId(cid: String, versatz: Int = 0): Int {
        // 12 hex digits are 48 bits, which fits a Long without overflow.
        val basis = if (Regex("^[a-f0-9]{32}$").matches(cid)) cid.substring(0, 12).toLong(16)
        else cid.hashCode().toLong() and 0xFFFFFFFFL
        // floorMod keeps a negative versatz in 0..999999999, so the result always lies in
        // -1999999999..-1000000000 and fits an Int. Example: basis 1, versatz 0 gives -1000000001.
        return -(Math.floorMod(basis + versatz, 1_000_000_000L).toInt() + 1_000_000_000)
    }

    /** Tagesnummer seit 1970 zu einer Unix-Zeit in Sekunden. */
    fun epochTag(unixSekunden: Long): Long = Math.floorDiv(unixSekunden, 86400L)

    /** Inhalt serialisieren, feste Feldreihenfolge (uak nur wenn gesetzt). */
    fun baueInhalt(
        from: Int, to: Int, ts: Long, cid: String, text: String,
        cert: JSONObject, csig: String, spk: String, ssig: String, uakHex: String?
    ): String {
        // Signatures cover signaturZeile and kanonischesZertifikat, not this JSON text, so its
        // byte form does not affect verification.
        val o = JSONObject()
            .put("v", 1).put("from", from).put("to", to).put("ts", ts).put("cid", cid)
            .put("text", text).put("cert", cert).put("csig", csig).put("spk", spk).put("ssig", ssig)
        // An empty uakHex is left out too, so parseInhalt sees uak as null both for null and for
        // "".
        if (!uakHex.isNullOrEmpty()) o.put("uak", uakHex)
        return o.toString()
    }

    /** Text nicht leer und höchstens MAX_TEXT_CODEPUNKTE Codepunkte lang. */
    fun textPasst(text: String): Boolean =
        text.length > 0 && text.codePointCount(0, text.length) <= MAX_TEXT_CODEPUNKTE

    /** true, wenn alle Surrogate korrekt gepaart sind. */
    fun istWohlgeformt(s: String): Boolean {
        var i = 0
        while (i < s.length) {
            val ch = s[i]
            if (Character.isHighSurrogate(ch)) {
                val next = i + 1
                if (next < s.length && Character.isLowSurrogate(s[next])) {
                    i += 2
                    continue
                }
                return false
            }
            // A low surrogate reached here has no high surrogate before it.
            if (Character.isLowSurrogate(ch)) return false
            i++
        }
        return true
    }

    /** Ersetzt ungepaarte Surrogate durch U+FFFD. */
    fun wohlgeformt(s: String): String {
        // An already well-formed input is returned unchanged.
        if (istWohlgeformt(s)) return s
        val sb = StringBuilder(s.length)
        var i = 0
        while (i < s.length) {
            var ch = s[i]
            if (Character.isHighSurrogate(ch)) {
                val next = i + 1
                if (next < s.length && Character.isLowSurrogate(s[next])) {
                    sb.append(ch)
                    sb.append(s[next])
                    i += 2
                    continue
                }
            }
            // Each unpaired surrogate becomes one U+FFFD, so the char length stays the same.
            if (Character.isSurrogate(ch)) ch = '\uFFFD'
            sb.append(ch)
            i++
        }
        return sb.toString()
    }

    // ── 2. Hülle (KEM) ───────────────────────────────────────────────────

    /**
     * Inhalt an den Empfänger-Schlüssel kapseln → äußeres JSON
     * {algo:v4-sealed, v:1, kem_ciphertext, iv, payload}
     * (payload = AES-GCM(innerJson)). encaps/iv injizierbar.
     */
    fun verpacke(
        peerEk: ByteArray,
        inhaltJson: String,
        encaps: (ByteArray) -> Pair<ByteArray, ByteArray> = { ek ->
            // encapsulateRandom gives (ciphertext, shared secret), or null when ek is not valid.
            val r = KemCodec.encapsulateRandom(ek) ?: throw IllegalArgumentException("ML-KEM-Kapselung fehlgeschlagen")
            r.first to r.second
        },
        iv: ByteArray = ByteArray(12).also { zufall.nextBytes(it) }
    ): String {
        // Any other key length is rejected before encapsulation.
        require(peerEk.size == 1184) { "peerEk" }
        val (ct, ss) = encaps(peerEk)
        // The receiver must derive the same key from the same secret, through leiteSchluesselAb in
        // oeffne.
        val aesKey = leiteSchluesselAb(ss)
        val payload = aesGcmVerschluesseln(aesKey, iv, inhaltJson.toByteArray(Charsets.UTF_8))
        return JSONObject()
            .put("algo", ALGO).put("v", 1).put("kem_ciphertext", b64e(ct)).put("iv", b64e(iv))
            .put("payload", b64e(payload)).toString()
    }

    /**
     * Kombi-Hülle: Blob an den Empfänger-KEM-Schlüssel und einen zweiten
     * 32-B-Schlüssel → {algo:v4-sealed-hybrid, v:1, blob}.
     */
    fun verpackeHybrid(peerEk: ByteArray, peerX: ByteArray, inhaltJson: String, senden: Boolean): String {
        require(peerEk.size == 1184) { "peerEk" }
        require(peerX.size == 32) { "peerX" }
        // FLAECHE_HYBRID must match the domain passed in oeffneHybrid.
        val blob = KombiCipher.seal(1,
            peerEk, peerX, FLAECHE_HYBRID, inhaltJson.toByteArray(Charsets.UTF_8), senden, null, 192)
        return JSONObject().put("algo", ALGO_HYBRID).put("v", 1).put("blob", b64e(blob)).toString()
    }

    fun istHybridUmschlag(umschlagJson: String): Boolean = try {
        // Malformed input yields false instead of throwing.
        JSONObject(umschlagJson).optString("algo") == ALGO_HYBRID
    } catch (e: Throwable) { false }

    /** Umschlag öffnen: KEM + AES-GCM → innerer JSON-Text. Wirft bei Fehler. */
    fun oeffne(
        dk: ByteArray,
        umschlagJson: String,
        decaps: (ByteArray, ByteArray) -> ByteArray = { key, ct -> KemCodec.decapsulate(key, ct) }
    ): String {
        val j = JSONObject(umschlagJson)
        // A missing v reads as 0 and is rejected. Missing fields below make getString throw.
        require(j.optString("algo") == ALGO && j.optInt("v") == 1) { "outer_format" }
        val ss = decaps(dk, b64d(j.getString("kem_ciphertext")))
        val aesKey = leiteSchluesselAb(ss)
        // A tampered payload, iv or ciphertext fails the GCM tag check here and never yields text.
        val payload = aesGcmEntschluesseln(aesKey, b64d(j.getString("iv")), b64d(j.getString("payload")))
        return String(payload, Charsets.UTF_8)
    }

    /** Kombi-Umschlag öffnen. */
    fun oeffneHybrid(dk: ByteArray, skX: ByteArray, umschlagJson: String, pkX: ByteArray? = null): String {
        val j = JSONObject(umschlagJson)
        require(j.optString("algo") == ALGO_HYBRID && j.optInt("v") == 1) { "outer_format" }
        val pt = KombiCipher.openBlob(80,
            FLAECHE_HYBRID, b64d(j.getString("blob")), dk, skX, null, pkX)
        return String(pt, Charsets.UTF_8)
    }

    /** Inneren JSON-Inhalt lesen; null bei falschem Format. */
    fun parseInhalt(json: String): Inhalt? = try {
        val o = JSONObject(json)
        // Missing fields fall back to 0, "" or an empty cert, which pruefeInhalt then rejects. roh
        // keeps the whole parsed object.
        if (o.optInt("v") != 1) null else Inhalt(
            o.optInt("from"), o.optInt("to"), o.optLong("ts"),
            o.optString("cid"), o.optString("text"),
            o.optJSONObject("cert") ?: JSONObject(),
            o.optString("csig"), o.optString("spk"),
            o.optString("ssig"),
            if (o.has("uak")) o.optString("uak") else null, o
        )
    } catch (e: Throwable) { null }

    // ── 3. Prüfen (Empfänger-Seite) ─────────────────────────────────────

    /**
     * Prüft einen entschlüsselten Eingang: Umschlaggröße, Format, Inhalt und
     * Zeit. Liefert die Prüfung und, falls lesbar, den Inhalt.
     *
     * @param serverPubs Ed25519-Server-Schlüssel (Base64); einer davon muss
     *   das Zertifikat signiert haben.
     * @param ownUserId eigene User-ID (für die Richtung / not_for_me).
     */
    fun pruefeEingang(
        innerJson: String?,
        ownUserId: Int,
        createdTs: Long?,
        umschlagLaenge: Int,
        serverPubs: List<String>
    ): Pair<Pruefung, Inhalt?> {
        // The size is checked before any parsing.
        if (umschlagLaenge > MAX_UMSCHLAG_BYTES)
            return Pruefung(false, "envelope_too_large") to null
        val inhalt = innerJson?.let { parseInhalt(it) }
            ?: return Pruefung(false, "bad_inner") to null
        val p = pruefeInhalt(inhalt, ownUserId, serverPubs)
        if (!p.ok) return p to inhalt   // kaputt, aber lesbar
        val z = pruefeZeit(inhalt, createdTs)
        if (!z.ok) return z to inhalt
        // Returns p rather than z because only p carries eigene and peer; z only confirms the time
        // checks.
        return p to inhalt
    }

    /** Prüfung eines Inhalts:
     *  - Felder, cid-Format, wohlgeformter Text, Cert-Nutzer und Cert-Fenster gegen inner ts.
     *  - Server: ed25519(kanonischesZertifikat(cert), csig) gegen einen der [serverPubs].
     *  - Fingerprint-Pin: SHA-256(spk-Base64) == cert.sig_pub_fp.
     *  - Sender: SHA256withRSA(signaturZeile, ssig) gegen spk. */
    fun pruefeInhalt(inhalt: Inhalt, ownUserId: Int, serverPubs: List<String>): Pruefung {
        val c = inhalt.cert
        // Cheap field checks run before any signature work. Defaults from parseInhalt (0, "") fail
        // here or at the cid check.
        if (inhalt.from <= 0 || inhalt.to <= 0 || inhalt.ts <= 0) return Pruefung(false, "bad_fields")
        if (!Regex("^[a-f0-9]{32}$").matches(inhalt.cid)) return Pruefung(false, "bad_cid")
        if (!istWohlgeformt(inhalt.text)) return Pruefung(false, "bad_text")
        if (c.optInt("v") != CERT_V || c.optInt("user_id") != inhalt.from) return Pruefung(false, "cert_user_mismatch")
        // Slack on both edges. With issued_at=1000, ts=700 passes and ts=699 fails.
        if (inhalt.ts + ZEITFENSTER_S < c.optLong("issued_at") || inhalt.ts > c.optLong("expires_at") + ZEITFENSTER_S)
            return Pruefung(false, "cert_window")
        val kanon = try { kanonischesZertifikat(c) } catch (e: Throwable) { return Pruefung(false, "cert_format") }
        // Blank keys are skipped. An empty list, or one with only blank entries, always fails with
        // cert_sig.
        if (serverPubs.none { !it.isBlank() && ed25519Pruefe(it, kanon, inhalt.csig) })
            return Pruefung(false, "cert_sig")
        // The server signature covers sig_pub_fp, so this ties spk to the signed cert before spk
        // is used to check ssig.
        if (pemFingerabdruck(inhalt.spk) != c.optString("sig_pub_fp")) return Pruefung(false, "fp_mismatch")
        if (!rsaPruefe(inhalt.spk, signaturZeile(inhalt.from, inhalt.to, inhalt.ts, inhalt.cid, inhalt.text), inhalt.ssig))
            return Pruefung(false, "sender_sig")
        // from is tested before to, so a message whose from and to both equal ownUserId counts as
        // own, with peer set to the user itself.
        return if (inhalt.from == ownUserId) Pruefung(true, "ok", true, inhalt.to)
        else if (inhalt.to == ownUserId) Pruefung(true, "ok", false, inhalt.from)
        else Pruefung(false, "not_for_me")
    }

    /** Wie oben, mit einem einzelnen Server-Schlüssel. */
    fun pruefeInhalt(inhalt: Inhalt, ownUserId: Int, serverPubB64: String): Pruefung =
        pruefeInhalt(inhalt, ownUserId, listOf(serverPubB64))

    /**
     * Zeit-Plausibilität gegen das Server-created_ts.
     *  - no_created_ts     -> kein (positives) created_ts vorhanden.
     *  - ts_skew           -> inner.ts weicht > ZEIT_ABSTAND_S vom created_ts ab
     *                         (300 s = 5 min).
     *  - cert_window       -> created_ts liegt ausserhalb des Cert-
     *                         Gueltigkeitsfensters (plus Zeitfenster).
     */
    fun pruefeZeit(inhalt: Inhalt, createdTs: Long?): Pruefung {
        if (createdTs == null || createdTs <= 0) return Pruefung(false, "no_created_ts")
        // Example: ts=1000 with createdTs=1301 is a 301 s gap and fails.
        if (Math.abs(inhalt.ts - createdTs) > ZEIT_ABSTAND_S) return Pruefung(false, "ts_skew")
        // The server time must also fall within the cert window, not only the inner ts.
        if (createdTs < inhalt.cert.optLong("issued_at") - ZEITFENSTER_S
            || createdTs > inhalt.cert.optLong("expires_at") + ZEITFENSTER_S) return Pruefung(false, "cert_window")
        return Pruefung(true, "ok")
    }

    /** true, wenn der Inhalt nicht aus der Zukunft stammt und höchstens
     *  WIEDERHOLUNG_MAX_ALTER_S Sekunden alt ist. */
    fun alterInnerWiederholbar(innerTs: Long, jetztServer: Long): Boolean {
        val alter = jetztServer - innerTs
        // The range is inclusive. With jetztServer=1240, innerTs=1000 passes, 999 fails, and a
        // future ts gives a negative age and fails.
        return alter in 0..WIEDERHOLUNG_MAX_ALTER_S
    }

    // ── 4. PoW-only Zugang ──────────────────────────────────────────────

    /** Zugangs-Token: HMAC-SHA256(uak, "receiver|epoch") als Hex. */
    fun zugangsToken(uakRoh: ByteArray, receiver: Int, epoch: Long): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(uakRoh, "HmacSHA256"))
        // Receiver and epoch are written in decimal ASCII, so both sides must format them the same
        // way.
        return hex(mac.doFinal("$receiver|$epoch".toByteArray(Charsets.US_ASCII)))
    }

    /** PoW-Challenge: "receiver|epoch|sha256hex(umschlag)". */
    fun powChallenge(receiver: Int, epoch: Long, umschlag: ByteArray): String =
        "$receiver|$epoch|" + sha256Hex(umschlag)

    /**
     * Kleinste Nonce n (dezimal), deren SHA-256(challenge|n) mindestens [bits]
     * führende Nullbits trägt; null, wenn keine in [maxIter] Versuchen passt.
     */
    fun powNonce(
        receiver: Int, epoch: Long, umschlag: ByteArray, bits: Int,
        maxIter: Long = 67_108_864L
    ): String? {
        // Matches powPruefe, which accepts any nonce when bits <= 0.
        if (bits <= 0) return "0"
        val str = powChallenge(receiver, epoch, umschlag) + "|"
        // Ein MessageDigest für alle Versuche.
        val md = MessageDigest.getInstance("SHA-256")
        // The default maxIter is 2^26 attempts.
        for (n in 0L until maxIter) {
            val kind = ("$str$n").toByteArray(Charsets.UTF_8)
            // digest() resets md, so one instance serves every attempt.
            if (fuehrendeNullBits(md.digest(kind)) >= bits) return n.toString()
        }
        return null
    }

    /** Prüft, ob SHA-256(challenge|nonce) mindestens [bits] führende Nullbits hat. */
    fun powPruefe(receiver: Int, epoch: Long, umschlag: ByteArray, nonce: String, bits: Int): Boolean {
        if (bits <= 0) return true
        // The nonce is hashed as given, so "007" and "7" are different proofs.
        val kind = powChallenge(receiver, epoch, umschlag) + "|" + nonce
        return fuehrendeNullBits(sha256(kind.toByteArray(Charsets.UTF_8))) >= bits
    }

    fun fuehrendeNullBits(h: ByteArray): Int {
        var n = 0
        for (x in h) {
            val v = x.toInt() and 0xff
            // The index of the highest set bit gives the zeros inside this byte. v=1 gives 7 + n,
            // v=0x80 gives 0 + n.
            if (v != 0) return 7 - (31 - Integer.numberOfLeadingZeros(v)) + n
            n += 8
        }
        // Reached only when every byte is zero, for example 256 for a 32-byte digest.
        return n
    }

    // ── Hilfsfunktionen ─────────────────────────────────────────────────

    /** Kanonische Zertifikats-Zeichenkette, über die der Server signiert. */
    fun kanonischesZertifikat(c: JSONObject): String {
        val kemPub = c.optString("kem_pub", "")
        val fp = c.optString("sig_pub_fp", "")
        require(Regex("^[A-Za-z0-9+/=]*$").matches(kemPub)) { "kem_pub" }
        require(Regex("^[a-f0-9]*$").matches(fp)) { "sig_pub_fp" }
        val userId = c.optInt("user_id", 0)
        val issued = c.optLong("issued_at", 0L)
        val expires = c.optLong("expires_at", 0L)
        // The regexes above allow neither quotes nor backslashes, so the interpolated values
        // cannot break out of their JSON strings. Missing numbers print as 0. v is always CERT_V,
        // which pruefeInhalt has already required of the cert.
        return "{\"v\":$CERT_V,\"user_id\":$userId,\"kem_pub\":\"$kemPub\",\"sig_pub_fp\":\"$fp\"," +
            "\"issued_at\":$issued,\"expires_at\":$expires}"
    }

    /** Signatur-Zeile: präfix|from|to|ts|cid|sha256hex(text). */
    fun signaturZeile(from: Int, to: Int, ts: Long, cid: String, text: String): String {
        // The text is hashed, so a '|' inside it cannot shift fields. cid is already restricted to
        // hex.
        val textHash = sha256Hex(text.toByteArray(Charsets.UTF_8))
        return "$SIGN_PREFIX|$from|$to|$ts|$cid|$textHash"
    }

    /** SHA-256-Hex über den Base64-Körper eines PEM-Public-Keys. */
    fun pemFingerabdruck(pem: String): String {
        val b64 = pem.replace(Regex("-----(BEGIN|END) PUBLIC KEY-----"), "").replace(Regex("\\s+"), "")
        // Hashes the Base64 text, not the decoded key. Header and whitespace are stripped first,
        // so line wrapping does not change the result.
        return sha256Hex(b64.toByteArray(Charsets.US_ASCII))
    }

    /** AES-Schlüssel (32 B) per HKDF aus dem KEM-Geheimnis. */
    fun leiteSchluesselAb(ss: ByteArray): ByteArray =
        AppUtils2.hkdfSha256(ss, ByteArray(0), HKDF_INFO.toByteArray(Charsets.US_ASCII), 32)

    fun aesGcmVerschluesseln(key: ByteArray, iv: ByteArray, pt: ByteArray): ByteArray {
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        // With a 128-bit tag the output is 16 bytes longer than pt.
        return c.doFinal(pt)   // Chiffrat || Tag
    }

    fun aesGcmEntschluesseln(key: ByteArray, iv: ByteArray, ct: ByteArray): ByteArray {
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return c.doFinal(ct)   // wirft bei Tag-Fehler
    }

    /**
     * Any error, including a malformed PEM or Base64, counts as a failed check.
     */
    fun rsaPruefe(pem: String, daten: String, sigB64: String): Boolean = try {
        val s = Signature.getInstance("SHA256withRSA")
        s.initVerify(rsaPubAusPem(pem))
        s.update(daten.toByteArray(Charsets.UTF_8))
        s.verify(b64d(sigB64))
    } catch (e: Throwable) { false }

    fun rsaSigniere(priv: PrivateKey, daten: String): String {
        val s = Signature.getInstance("SHA256withRSA"); s.initSign(priv)
        s.update(daten.toByteArray(Charsets.UTF_8)); return b64e(s.sign())
    }

    /** RSA-Public-Key aus einem PEM (X.509/SPKI). */
    private fun rsaPubAusPem(pem: String): PublicKey {
        val kf = KeyFactory.getInstance("RSA")
        val b64 = pem.replace(Regex("-----(BEGIN|END) PUBLIC KEY-----"), "").replace(Regex("\\s+"), "")
        return kf.generatePublic(X509EncodedKeySpec(b64d(b64)))
    }

    /** Ed25519-Prüfung mit rohem 32-B-Schlüssel und 64-B-Signatur (beide Base64). */
    fun ed25519Pruefe(pubB64: String, daten: String, sigB64: String): Boolean = try {
        val pub = b64d(pubB64); val sig = b64d(sigB64)
        // Wrong lengths return false before a key spec is built. prefix + pub gives 44 bytes.
        if (pub.size != 32 || sig.size != 64) false
        else {
            val spec = X509EncodedKeySpec(ED25519_SPKI_PREFIX + pub)
            // Ed25519 unter dem Namen "Ed25519", sonst "EdDSA".
            val (kf, sig2) = try {
                // Both the factory and the signature come from the same name, so the key and
                // verifier match.
                KeyFactory.getInstance("Ed25519") to Signature.getInstance("Ed25519")
            } catch (e: Throwable) {
                KeyFactory.getInstance("EdDSA") to Signature.getInstance("EdDSA")
            }
            sig2.initVerify(kf.generatePublic(spec)); sig2.update(daten.toByteArray(Charsets.UTF_8))
            sig2.verify(sig)
        }
    } catch (e: Throwable) { false }

    /** Prüft einmalig mit einem bekannten Vektor (leere Nachricht), dass Ed25519
     *  echte Signaturen annimmt und eine gekippte ablehnt; das Ergebnis wird gemerkt. */
    fun ed25519Selbsttest(): Boolean {
        // A false result is cached too, so the test never reruns. Concurrent first calls may each
        // run it and store the same value.
        ed25519Ok?.let { return it }
        var ok = false
        try {
            if (ed25519Verfuegbar()) {
                val pub = b64e(unhex("d75a980182b10ab7d54bfed3c964073a0ee172f3daa62325af021a68f707511a"))
                val sig = unhex("e5564300c360ac729086e2cc806e828a84877f1eb8e5d974d873e065224901555fb8821590a33bacc61e39701cf9b46bd25bf5f0595bbe24655141438e7a100b")
                // Flips the lowest bit of the first byte. A working verifier must reject this.
                val flip = sig.copyOf(); flip[0] = (flip[0].toInt() xor 1).toByte()
                if (ed25519Pruefe(pub, "", b64e(sig)) && !ed25519Pruefe(pub, "", b64e(flip))) ok = true
            }
        } catch (e: Throwable) {
            // Fehler gelten als nicht bestanden.
        }
        ed25519Ok = ok
        return ok
    }

    /** Nur die Verfügbarkeit eines Ed25519-Verfahrens, ohne Testvektor. */
    fun ed25519Verfuegbar(): Boolean =
        try { Signature.getInstance("Ed25519"); true }
        catch (e: Throwable) {
            runCatching { Signature.getInstance("EdDSA") }.isSuccess
        }

    fun sha256(b: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(b)

    fun sha256Hex(b: ByteArray): String = hex(sha256(b))

    /**
     * Lowercase output, so cid and fingerprint values match the [a-f0-9] checks elsewhere.
     */
    fun hex(b: ByteArray): String {
        val sb = StringBuilder(b.size * 2)
        for (x in b) {
            val v = x.toInt() and 0xff
            if (v < 16) sb.append('0')
            sb.append(v.toString(16))
        }
        return sb.toString()
    }

    fun unhex(s: String): ByteArray {
        // Odd lengths are rejected. Non-hex pairs throw from toInt(16).
        require(s.length % 2 == 0)
        val n = s.length / 2
        val out = ByteArray(n)
        for (i in 0 until n) {
            val j = i * 2
            out[i] = s.substring(j, j + 2).toInt(16).toByte()
        }
        return out
    }

    fun b64d(s: String): ByteArray = Base64.decode(s, Base64.NO_WRAP)

    fun b64e(b: ByteArray): String = Base64.encodeToString(b, Base64.NO_WRAP)
}
