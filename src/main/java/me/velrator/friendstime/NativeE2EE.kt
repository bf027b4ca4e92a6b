package me.velrator.friendstime

import android.util.Base64
import android.util.Log
import org.json.JSONObject
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

object NativeE2EE {

    private const val TAG = "NativeE2EE"

    /**
     * Set in [decryptPrivateKey] when the private key was successfully decrypted with the
     * legacy v1 scheme (saltB64 / ivB64 / encryptedKeyB64). Reset to false at the start of
     * every decryptPrivateKey call.
     */
    @Volatile
    var zuletztAltesFormat: Boolean = false

    // ── Utils ────────────────────────────────────────────────────────────────

    private fun b64d(s: String): ByteArray =
        Base64.decode(s.trim(), Base64.DEFAULT)

    /**
     * NO_WRAP keeps the output free of newlines, which matters because values are joined with ':'
     * and stored in JSON.
     */
    private fun b64e(b: ByteArray): String =
        Base64.encodeToString(b, Base64.NO_WRAP)

    /** Convert a base64url-encoded (no padding) string to BigInteger */
    private fun b64urlToBigInt(s: String): BigInteger {
        val normalized = s.replace('-', '+').replace('_', '/')
        // This restores the stripped padding. For example, a length of 22 gets 2 '=' characters,
        // and a length of 24 gets none.
        val padded = normalized + "=".repeat((4 - normalized.length % 4) % 4)
        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a set top bit does not
        // make the value negative.
        return BigInteger(1, Base64.decode(padded, Base64.DEFAULT))
    }

    // ── Private key decryption ───────────────────────────────────────────────

    /**
     * Decrypts the RSA private key from a [encrypted JSON blob](privateKeyEncryptedJson).
     * The format is detected from the JSON fields: v4 (wrapped_b64 / iv_b64 / inner_salt_b64)
     * or legacy v1 (saltB64 / ivB64 / encryptedKeyB64). If the detected path fails, the other
     * one is tried; throws [IllegalStateException] when both fail.
     */
    fun decryptPrivateKey(
        password: String,
        e2eeSaltB64: String,
        privateKeyEncryptedJson: String,
        kdfIters: Int = 300_000,
    ): PrivateKey? {
        val pwBytes = password.toByteArray(Charsets.UTF_8)
        val root = JSONObject(privateKeyEncryptedJson)
        // The flag is reset before either path runs. It ends up true only if the v1 path succeeds,
        // whether as the primary path or as the fallback.
        zuletztAltesFormat = false

        // Detect format: v4 (version >= 4) or explicit wrapped_b64/inner_salt_b64.
        // Absent "v" means v1 legacy (PBKDF2 → AES-GCM(encryptedKeyB64)), not v4.
        val isV4 = root.optInt("v", 0) >= 4 ||
            (root.has("wrapped_b64") && root.has("inner_salt_b64"))

        return try {
            if (isV4) decryptPrivateKeyV4(pwBytes, e2eeSaltB64, root, kdfIters)
            else decryptPrivateKeyV1(pwBytes, root)
        } catch (primaryEx: Exception) {
            // Only the exception message is logged, never the password.
            Log.w(TAG, "Primary path failed (${primaryEx.message}), trying fallback…")
            // Fallback: try the other path
            try {
                if (isV4) decryptPrivateKeyV1(pwBytes, root)
                else decryptPrivateKeyV4(pwBytes, e2eeSaltB64, root, kdfIters)
            } catch (fallbackEx: Exception) {
                // Only the primary exception is kept as the cause; the fallback failure survives
                // only in the message text.
                throw IllegalStateException(
                    "Privkey-Decrypt fehlgeschlagen (v1+v4 probiert): ${primaryEx.message} / ${fallbackEx.message}",
                    primaryEx,
                )
            }
        }
    }

    /**
     * Legacy v1 Pfad: PBKDF2(pw, saltB64, iters) → AES-GCM(encryptedKeyB64, ivB64) →
     * RSA privkey.
     *
     * Iter-Counts: 300k, 100k und 200k werden nacheinander probiert.
     */
    private fun decryptPrivateKeyV1(
        pwBytes: ByteArray,
        root: JSONObject,
    ): PrivateKey {
        val salt = root.getString("saltB64").let(::b64d)
        val iv = root.getString("ivB64").let(::b64d)
        val encKey = root.getString("encryptedKeyB64").let(::b64d)

        // Each candidate runs a full PBKDF2, so a wrong password costs 600k iterations before the
        // last error is rethrown. A wrong key shows up as a GCM tag failure inside aesGcmDecrypt.
        val iterCandidates = intArrayOf(300_000, 100_000, 200_000)
        var lastErr: Exception? = null
        for (iters in iterCandidates) {
            try {
                val derived = pbkdf2(pwBytes, salt, iters, 256)
                val plainBytes = aesGcmDecrypt(encKey, derived, iv)
                // Plaintext is either JWK JSON (first byte ASCII '{') or PKCS#8 DER.
                val priv = if (plainBytes.isNotEmpty() && plainBytes[0] == '{'.code.toByte()) {
                    val jwkJson = String(plainBytes, Charsets.UTF_8).trim()
                    jwkToRsaPrivateKey(JSONObject(jwkJson))
                } else {
                    KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(plainBytes))
                }
                // This is only reached after a key was built, so a failed v1 attempt leaves the
                // flag false.
                zuletztAltesFormat = true
                return priv
            } catch (e: Exception) {
                lastErr = e
            }
        }
        throw lastErr ?: IllegalStateException("v1: kein passendes Format")
    }

    /**
     * v4 path: PBKDF2(pw, e2eeSalt, kdfIters, 512 bit) → hex-encoded → PBKDF2 again with
     * inner_salt_b64 (100_000 iters, 256 bit) → AES-GCM-decrypt wrapped_b64 → PKCS#8.
     */
    private fun decryptPrivateKeyV4(
        pwBytes: ByteArray,
        e2eeSalt: String,
        root: JSONObject,
        kdfIters: Int,
    ): PrivateKey {
        val masterBytes = pbkdf2(pwBytes, b64d(e2eeSalt), kdfIters, /*lenBits*/ 512)
        val masterHex = bytesToHex(masterBytes)

        val innerSalt = root.getString("inner_salt_b64").let(::b64d)
        val iv = root.getString("iv_b64").let(::b64d)
        val wrapped = root.getString("wrapped_b64").let(::b64d)

        // The inner password is the UTF-8 of the lowercase hex string (128 chars for 64 bytes),
        // not the raw master bytes. wrapPkcs8V4 must derive the key exactly the same way, or
        // existing wrapped keys stop opening.
        val innerKey = pbkdf2(masterHex.toByteArray(Charsets.UTF_8), innerSalt, /*iters*/ 100_000, /*lenBits*/ 256)
        val plainPkcs8 = aesGcmDecrypt(wrapped, innerKey, iv)
        return KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(plainPkcs8))
    }

    /** Outer v4 derivation: PBKDF2(pw, e2eeSaltB64, kdfIters, 512 bit). */
    fun derivedV4(password: String, e2eeSaltB64: String, kdfIters: Int): ByteArray =
        pbkdf2(password.toByteArray(Charsets.UTF_8), b64d(e2eeSaltB64), kdfIters, 512)

    // ── Key generation ──────────────────────────────────────────────────────

    /** Wrapping via PBKDF2(pwHex, innerSalt, 100k, AES-256-GCM) nach v4-Format. */
    data class V4Verpackung(
        val wrappedPrivB64: String,
        val innerSaltB64: String,
        val ivB64: String,
    )

    /** Frisches RSA-2048-Master-Keypair mit allen Feldern zum Speichern. */
    data class WrappedMasterKey(
        val publicKeyPem: String,
        val wrappedPrivB64: String,
        val innerSaltB64: String,
        val ivB64: String,
        val privateKey: PrivateKey,
        val publicKey: PublicKey,
    )

    /**
     * Generiert ein neues RSA-2048-Keypair und verschlüsselt den privaten Schlüssel im
     * v4-Format, derivierbar allein aus Passwort + e2eeSaltB64.
     *
     * Kein Speichern/Upload in dieser Methode — das macht der Caller.
     */
    fun generateAndWrapMasterKey(
        password: String,
        e2eeSaltB64: String,
        kdfIters: Int = 300_000,
    ): WrappedMasterKey {
        val kpGen = KeyPairGenerator.getInstance("RSA").apply {
            initialize(2048)
        }
        val kp = kpGen.generateKeyPair()

        // The unwrapped PKCS#8 stays in memory only; only the wrapped form is returned for
        // storage.
        val pkcs8 = kp.private.encoded      // PKCS#8 DER, plaintext, in-memory only
        val spki  = kp.public.encoded       // SPKI DER für PEM-Export

        val wrapped = wrapPkcs8V4(pkcs8, password, e2eeSaltB64, kdfIters)
        val pem = spkiToPem(spki)

        return WrappedMasterKey(
            publicKeyPem     = pem,
            wrappedPrivB64   = wrapped.wrappedPrivB64,
            innerSaltB64     = wrapped.innerSaltB64,
            ivB64            = wrapped.ivB64,
            privateKey       = kp.private,
            publicKey        = kp.public,
        )
    }

    // ── v4 inner wrapping (PBKDF2 → hex → PBKDF2 → AES-GCM) ─────────────────

    /**
     * v4 wrap: PBKDF2(pw, e2eeSaltB64, [kdfIters], 512bit) → hex-String → PBKDF2(hex, inner_salt,
     * 100k) → AES-GCM encrypt pkcs8.
     */
    fun wrapPkcs8V4(
        pkcs8: ByteArray,
        password: String,
        e2eeSaltB64: String,
        kdfIters: Int = 300_000,
    ): V4Verpackung {
        val pwBytes = password.toByteArray(Charsets.UTF_8)
        val masterBytes = pbkdf2(pwBytes, b64d(e2eeSaltB64), kdfIters, /*lenBits*/ 512)
        val masterHex = bytesToHex(masterBytes)

        // A new salt and IV are drawn on every wrap, so re-wrapping the same key never reuses a
        // GCM key/IV pair.
        val innerSalt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }

        val innerKey = pbkdf2(masterHex.toByteArray(Charsets.UTF_8), innerSalt, 100_000, /*lenBits*/ 256)
        val wrapped = aesGcmEncrypt(pkcs8, innerKey, iv)

        return V4Verpackung(
            wrappedPrivB64 = b64e(wrapped),
            innerSaltB64   = b64e(innerSalt),
            ivB64          = b64e(iv),
        )
    }

    // ── Message encrypt / decrypt ────────────────────────────────────────────

    /**
     * Ciphertext combined as `base64(ct)` + ":" + `base64(iv)`; the 16-byte GCM tag is already
     * appended to ct. Returns (content, key wrapped for receiver, key wrapped for sender).
     */
    fun encryptMessage(
        plaintext: String,
        receiverPub: PublicKey,
        senderPub: PublicKey,
    ): Triple<String, String, String> {
        // A fresh AES key is made for every message and wrapped twice, so the sender can also read
        // its own sent copy.
        val aesKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }

        val ciphertext = aesGcmEncrypt(plaintext.toByteArray(Charsets.UTF_8), aesKey, iv)

        val aesKeyForReceiver = rsaOaepEncrypt(aesKey, receiverPub)
        val aesKeyForSender   = rsaOaepEncrypt(aesKey, senderPub)

        val content = buildString {
            append(b64e(ciphertext))
            append(':')
            append(b64e(iv))
        }
        // The order is (content, receiver copy, sender copy); selfTest relies on the third
        // element.
        return Triple(content, b64e(aesKeyForReceiver), b64e(aesKeyForSender))
    }

    fun decryptMessage(
        contentCombined: String,
        wrappedKeyB64: String,
        myPriv: PrivateKey,
    ): String? {
        val stripped = contentCombined.trim()
        var aesKeyB64 = wrappedKeyB64.trim()

        // Detect format: raw ct:iv vs legacy JSON {msg,iv}.
        val (ctB64, ivB64) = if (stripped.startsWith("{")) {
            // JSON format — {msg, iv}
            val json = JSONObject(stripped)
            var msg = json.optString("msg", "")
            var iv  = json.optString("iv", "")
            if (msg.isEmpty() || iv.isEmpty()) {
                require(false) { "Legacy JSON: msg/iv missing" }
            }
            // The wrapped key may itself be legacy JSON {key, msg, iv}
            if (aesKeyB64.startsWith("{")) {
                try {
                    val keyJson = JSONObject(aesKeyB64)
                    val k = keyJson.optString("key", "")
                    val m = keyJson.optString("msg", "")
                    val i = keyJson.optString("iv", "")
                    if (k.isNotEmpty() && m.isNotEmpty() && i.isNotEmpty()) {
                        msg = m; iv = i; aesKeyB64 = k
                    }
                } catch (_: Exception) {}
            }
            Pair(msg, iv)
        } else {
            // Any fields after the second ':' are ignored, because the GCM tag inside ct already
            // authenticates the message.
            val parts = stripped.split(":")
            if (parts.size < 2) {
                require(false) { "Invalid content format (expected ct:iv[:mac] or {msg,iv}-JSON)" }
            }
            Pair(parts[0], parts[1])
        }

        val ct  = ctB64.let(::b64d)
        val iv  = ivB64.let(::b64d)
        val key = aesKeyB64.let(::b64d)

        val aesKey = rsaOaepDecrypt(key, myPriv)
        val plainBytes = aesGcmDecrypt(ct, aesKey, iv)
        return String(plainBytes, Charsets.UTF_8)
    }

    // ── Safety Number (client-side verify) ───────────────────────────────────

    /**
     * SHA-256 over both SPKI encodings concatenated in lexicographic order → 24 two-digit
     * numbers (0-99), each from two consecutive digest bytes → 48 digits in groups of 5,
     * joined by ' '. Symmetric: same result on both sides.
     */
    fun safetyNumber(myPub: PublicKey, peerPub: PublicKey): String {
        val mine = myPub.encoded
        val peer = peerPub.encoded
        // Sorting the two encodings makes the digest independent of which key is passed as myPub,
        // so both devices show the same number.
        val (lo, hi) = orderLexicographic(mine, peer)
        val combined = lo + hi

        val digest = MessageDigest.getInstance("SHA-256").digest(combined)
        val sb = StringBuilder()
        for (i in 0 until 24) {
            // Bytes i and i+1 overlap between rounds, and i only reaches 23, so only digest bytes
            // 0..24 are read and the % 32 never wraps. For example, bytes 0x12 and 0x34 give
            // (18*256 + 52) % 100 = 4660 % 100 = 60, which is appended as "60".
            val a = digest[i % 32].toInt() and 0xFF
            val b = digest[(i + 1) % 32].toInt() and 0xFF
            val pair = ((a * 256) + b) % 100
            sb.append("%02d".format(pair))
        }
        val digits = sb.toString()
        // chunk by 5
        val groups = buildList {
            var idx = 0
            while (idx < digits.length) {
                // 24 two-digit values make 48 digits, so there are nine groups of 5 and a last
                // group of 3.
                add(digits.substring(idx, minOf(idx + 5, digits.length)))
                idx += 5
            }
        }
        return groups.joinToString(" ")
    }

    /**
     * Compares two byte arrays lexicographically (unsigned). Returns (smaller, larger) so the
     * caller can concatenate in stable order regardless of which side is "mine" vs "peer".
     */
    private fun orderLexicographic(a: ByteArray, b: ByteArray): Pair<ByteArray, ByteArray> {
        val n = minOf(a.size, b.size)
        for (i in 0 until n) {
            val ai = a[i].toInt() and 0xFF
            val bi = b[i].toInt() and 0xFF
            if (ai < bi) return Pair(a, b)
            if (ai > bi) return Pair(b, a)
        }
        // All common bytes equal — shorter is "less"
        return if (a.size <= b.size) Pair(a, b) else Pair(b, a)
    }

    // ── Selftest (encrypt → decrypt roundtrip) ───────────────────────────────

    /**
     * Encrypts a test message to the peer (with a copy wrapped for the own public key) and
     * decrypts the own copy with the own private key. Any mismatch → key pair is broken.
     */
    fun selfTest(myPriv: PrivateKey, myPub: PublicKey, peerPub: PublicKey): Boolean {
        return try {
            // The timestamp makes each test plaintext unique.
            val plaintext = "friendstime-e2ee-test-${System.currentTimeMillis()}"
            // The receiver copy for peerPub is thrown away; only the own copy is checked, so the
            // result says nothing about the peer's key.
            val (ct, _, wrappedForSender) = encryptMessage(plaintext, peerPub, myPub)
            val decrypted = decryptMessage(ct, wrappedForSender, myPriv)
            decrypted == plaintext
        } catch (e: Exception) {
            Log.e(TAG, "selfTest failed", e)
            false
        }
    }

    // ── Raw crypto primitives ────────────────────────────────────────────────

    fun aesGcmDecrypt(ciphertextWithTag: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A 128-bit tag means 16 tag bytes are appended to the ciphertext.
        val gcmSpec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), gcmSpec)
        // The 16-byte tag is appended to the ciphertext; doFinal() splits and verifies it.
        return cipher.doFinal(ciphertextWithTag)
    }

    fun aesGcmEncrypt(plaintext: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmSpec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), gcmSpec)
        return cipher.doFinal(plaintext)
    }

    fun rsaOaepDecrypt(ciphertext: ByteArray, privKey: PrivateKey): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
        cipher.init(Cipher.DECRYPT_MODE, privKey, oaepSpec())
        return cipher.doFinal(ciphertext)
    }

    fun rsaOaepEncrypt(plaintext: ByteArray, pubKey: PublicKey): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pubKey, oaepSpec())
        return cipher.doFinal(plaintext)
    }

    /**
     * Passing an explicit spec pins MGF1 to SHA-256 instead of leaving it to the provider default.
     * Both rsaOaep functions share this spec, so encryption and decryption always agree.
     */
    private fun oaepSpec(): OAEPParameterSpec = OAEPParameterSpec(
        "SHA-256",
        "MGF1",
        MGF1ParameterSpec.SHA256,
        PSource.PSpecified.DEFAULT,
    )

    private fun pbkdf2(passwordBytes: ByteArray, salt: ByteArray, iters: Int, outBits: Int): ByteArray {
        // PBKDF2-HMAC-SHA256 over the raw bytes: each byte becomes one char (0..255).
        return try {
            val spec = PBEKeySpec(
                CharArray(passwordBytes.size) { passwordBytes[it].toInt().and(0xFF).toChar() },
                salt,
                iters,
                outBits,
            )
            val skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            val secret = skf.generateSecret(spec)
            // This zeroes the spec's internal char copy once the secret has been derived.
            spec.clearPassword()
            secret.encoded
        } catch (_: NoSuchAlgorithmException) {
            // Manual HMAC-SHA256 PBKDF2 as fallback when PBKDF2WithHmacSHA256 is not available
            pbkdf2Manual(passwordBytes, salt, iters, outBits)
        }
    }

    private fun pbkdf2Manual(
        passwordBytes: ByteArray,
        salt: ByteArray,
        iters: Int,
        outBits: Int,
    ): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(passwordBytes, "HmacSHA256"))
        val outLen = outBits / 8
        // The block count rounds up to 32-byte HMAC outputs. For example, 512 bits gives 64 bytes
        // and 2 blocks, and 256 bits gives 1 block.
        val blocks = (outLen + 31) / 32
        val result = ByteArray(blocks * 32)
        for (i in 1..blocks) {
            // The block index is a 4-byte big-endian counter that starts at 1.
            val intBlock = byteArrayOf(
                (i ushr 24).toByte(),
                (i ushr 16).toByte(),
                (i ushr 8).toByte(),
                i.toByte(),
            )
            // The HMAC key set by init persists across reset, so each block starts fresh from the
            // salt.
            mac.reset()
            mac.update(salt)
            var u = mac.doFinal(intBlock)
            val t = u.copyOf()
            // With iters = 1 this loop is empty and T stays U1.
            for (j in 2..iters) {
                u = mac.doFinal(u)
                for (k in t.indices) t[k] = (t[k].toInt() xor u[k].toInt()).toByte()
            }
            System.arraycopy(t, 0, result, (i - 1) * 32, 32)
        }
        // This trims the whole-block buffer down to the requested length.
        return result.copyOf(outLen)
    }

    // ── SPKI PEM helpers ─────────────────────────────────────────────────────

    private fun spkiToPem(spki: ByteArray): String {
        val b64 = Base64.encodeToString(spki, Base64.NO_WRAP)
        val sb = StringBuilder("-----BEGIN PUBLIC KEY-----\n")
        var i = 0
        while (i < b64.length) {
            val end = minOf(i + 64, b64.length)
            // This wraps at 64 chars per line. A 2048-bit SPKI is 294 bytes, which is 392 base64
            // chars, giving six full lines and one of 8 chars.
            sb.append(b64, i, end).append('\n')
            i = end
        }
        sb.append("-----END PUBLIC KEY-----")
        return sb.toString()
    }

    fun importPublicKeyFromPem(pem: String): PublicKey {
        val b64 = pem
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("\\s+".toRegex(), "")
        val der = Base64.decode(b64, Base64.DEFAULT)
        val spec = X509EncodedKeySpec(der)
        return KeyFactory.getInstance("RSA").generatePublic(spec)
    }

    /**
     * Converts a JWK-format RSA private key (JSON object with n/e/d/p/q/dp/dq/qi fields in
     * base64url) to a java.security.PrivateKey.
     */
    private fun jwkToRsaPrivateKey(jwk: JSONObject): PrivateKey {
        val n  = b64urlToBigInt(jwk.getString("n"))
        val e  = b64urlToBigInt(jwk.getString("e"))
        val d  = b64urlToBigInt(jwk.getString("d"))
        val p  = b64urlToBigInt(jwk.getString("p"))
        val q  = b64urlToBigInt(jwk.getString("q"))
        val dp = b64urlToBigInt(jwk.getString("dp"))
        val dq = b64urlToBigInt(jwk.getString("dq"))
        val qi = b64urlToBigInt(jwk.getString("qi"))
        // All eight CRT fields are required. A missing one throws a JSONException, which the v1
        // loop catches before it tries the next iteration count.
        val spec = RSAPrivateCrtKeySpec(n, e, d, p, q, dp, dq, qi)
        return KeyFactory.getInstance("RSA").generatePrivate(spec)
    }

    // ── Utils ────────────────────────────────────────────────────────────────

    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) sb.append("%02x".format(b.toInt() and 0xFF))
        return sb.toString()
    }
}
