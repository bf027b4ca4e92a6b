/*
 * End-to-end encryption key management of the signed-in user (RSA-2048 + AES-GCM, see
 * NativeE2EE). The private key lives on the server wrapped with a key derived from the user's
 * E2EE password (api_e2ee_keys.php?action=own, e2ee_bootstrap.php); after the unlock it is kept
 * in memory only. OwnKeysFetchCallback, CreateMasterKeysCallback, PeerKeyFetchCallback,
 * PqKeyFetchCallback and DecryptIncomingCallback are its network callbacks and write the state
 * below. entsperrStatus: 0 not tried, 1 unlocked, 2 running, 3 wrong password, 4 error.
 * Java callers reach it as E2EEManager.INSTANCE; the statics are the bodies its background tasks
 * (app.core / app.ui / ft) run.
 */
package me.velrator.friendstime

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import app.core.ResultCallback2
import app.core.ResultCallback4
import app.core.BiCallback
import app.core.Pair2
import app.core.SessionStore
import app.core.ValueTransform
import app.ui.TwoArgCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object E2EEManager {

    private const val TAG = "E2EEManager"
    private const val KEYS_URL = "https://app.example/ajax/api_e2ee_keys.php"
    private const val BOOTSTRAP_URL = "https://app.example/ajax/e2ee_bootstrap.php"
    private const val MESSAGES_URL = "https://chat.example/ajax/api_messages.php"

    /** The own key pair re-wrapped for a new password; sent to the server on a password change. */
    data class Umschluesselung(
        val publicKeyPem: String,
        val wrappedPrivB64: String,
        val innerSaltB64: String,
        val ivB64: String,
    ) {
        fun toJson(): JSONObject = JSONObject()
            .put("public_key_pem", publicKeyPem)
            .put("wrapped_b64", wrappedPrivB64)
            .put("inner_salt_b64", innerSaltB64)
            .put("iv_b64", ivB64)
    }

    /** The key material handed to a new device in a device transfer. */
    class Umzugsbuendel(
        val pubPem: String,
        val rsaPkcs8: ByteArray,
        val kem768Priv: ByteArray?,
        val kem1024Priv: ByteArray?,
        val kem1024Pub: ByteArray?,
    )

    // ---- state ------------------------------------------------------------------------------

    @JvmField @Volatile var myPrivKey: PrivateKey? = null
    @JvmField @Volatile var myPubKeyPem: String? = null
    @JvmField @Volatile var ownKdfIters: Int = 300_000
    @JvmField @Volatile var initError: String? = null
    @JvmField @Volatile var initStarted: Boolean = false
    @JvmField @Volatile var entsperrStatus: Int = 0
    @JvmField val peerPubCache = ConcurrentHashMap<Int, PublicKey>()
    @JvmField val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()

    private val waiting = CopyOnWriteArrayList<Any>()
    private val main = Handler(Looper.getMainLooper())

    // ---- callbacks of every shape the callers use --------------------------------------------

    private fun call2(cb: Any?, a: Any?, b: Any?) {
        when (cb) {
            null -> {}
            is ResultCallback4 -> cb.invoke(a, b)
            is TwoArgCallback -> cb.invoke(a, b)
            is BiCallback -> cb.invoke(a, b)
            is Function2<*, *, *> -> (cb as Function2<Any?, Any?, Any?>).invoke(a, b)
            is ValueTransform -> cb.invoke(a)
            is ResultCallback2 -> cb.invoke(a)
            is Function1<*, *> -> (cb as Function1<Any?, Any?>).invoke(a)
            is Runnable -> cb.run()
        }
    }

    private fun onMain(r: () -> Unit) { if (Looper.myLooper() == Looper.getMainLooper()) r() else main.post(r) }

    private fun token(context: Context): String? = SessionStore(context.applicationContext ?: context).getAuthToken()

    // ---- status -----------------------------------------------------------------------------

    @JvmStatic fun isReady(): Boolean = myPrivKey != null
    @JvmStatic fun getEntsperrStatus(): Int = if (myPrivKey != null) 1 else entsperrStatus
    @JvmStatic fun privateKeyOrNull(): PrivateKey? = myPrivKey

    @JvmStatic
    fun statusText(): String = when {
        myPrivKey != null -> "bereit"
        initStarted -> "wird entsperrt"
        entsperrStatus == 3 -> "falsches Passwort"
        initError != null -> "Fehler: $initError"
        else -> "nicht eingerichtet"
    }

    /** Forgets the keys in memory (logout, new consent). */
    @JvmStatic
    fun reset() {
        myPrivKey = null
        myPubKeyPem = null
        initError = null
        initStarted = false
        entsperrStatus = 0
        peerPubCache.clear()
        waiting.clear()
    }

    /** reset plus the locally kept transfer key material. */
    @JvmStatic
    fun wipe(context: Context) {
        reset()
        try { TransferKeyStore.openSecurePrefs(context)?.edit()?.clear()?.apply() } catch (_: Throwable) {}
    }

    // ---- unlock -----------------------------------------------------------------------------

    /** Unlocks the own key with the stored E2EE password; callback gets (ok, error). */
    @JvmStatic
    @JvmOverloads
    fun init(context: Context, callback: Any? = null) = start(context, false, callback)

    /** After a login: like init, but creates the key set on the first login. */
    @JvmStatic
    @JvmOverloads
    fun nachLogin(context: Context, callback: Any? = null) = start(context, true, callback)

    @JvmStatic
    fun initMitPasswort(context: Context, password: String, show: Boolean, callback: Any?) {
        val t = token(context)
        if (t.isNullOrBlank()) { call2(callback, false, "nicht eingeloggt"); return }
        reset()
        initStarted = true
        entsperrStatus = 2
        ladeUndEntsperreJetzt(context.applicationContext ?: context, t, password, false) { ok, err ->
            if (ok) SessionStore(context.applicationContext ?: context).saveE2eePassword(password)
            onMain { call2(callback, ok, err) }
        }
    }

    /** Download and unlock with the given token and password; callback (ok, error). */
    @JvmStatic
    fun requestKey(context: Context, token: String, password: String, allowCreate: Boolean, callback: Any?) {
        ladeUndEntsperreJetzt(context, token, password, allowCreate) { ok, err -> onMain { call2(callback, ok, err) } }
    }

    /** Result of checking a candidate private key: a confirmed key becomes the unlocked one. */
    @JvmStatic
    fun onKeyCheckResult(context: Context, priv: PrivateKey?, ok: Boolean?): Any {
        if (ok == true && priv != null) {
            myPrivKey = priv
            entsperrStatus = 1
            initError = null
            initStarted = false
            flush(true, null)
        }
        return Unit
    }

    @JvmStatic fun handleKeyResult(context: Context, priv: PrivateKey?, ok: Boolean?): Any = onKeyCheckResult(context, priv, ok)

    /** End of an unlock started for a chat (sn): hands (ok, error) on. */
    @JvmStatic
    fun unlockCallback(sn: Int, callback: Any?, context: Context, tag: String?, force: Boolean, ok: Boolean, error: String?): Any {
        if (!ok && error != null) Log.w(TAG, "unlock $tag/$sn: $error")
        call2(callback, ok, error)
        return Unit
    }

    private fun start(context: Context, erlaubeNeuerzeugung: Boolean, callback: Any?) {
        if (myPrivKey != null) { onMain { call2(callback, true, null) }; return }
        if (callback != null) waiting.add(callback)
        if (initStarted) return
        val app = context.applicationContext ?: context
        val store = SessionStore(app)
        val t = store.getAuthToken()
        val pw = store.getE2eePassword()
        if (t.isNullOrBlank() || pw.isNullOrBlank()) {
            initError = if (t.isNullOrBlank()) "nicht eingeloggt" else "kein_passwort"
            flush(false, initError)
            return
        }
        initStarted = true
        entsperrStatus = 2
        ladeUndEntsperreJetzt(app, t, pw, erlaubeNeuerzeugung) { ok, err -> flush(ok, err) }
    }

    private fun flush(ok: Boolean, err: String?) {
        val list = ArrayList(waiting)
        waiting.clear()
        onMain { for (cb in list) call2(cb, ok, err) }
    }

    /** Calls back at once when ready, else once the running unlock ends. */
    @JvmStatic
    fun waitForInit(callback: Any?) {
        if (myPrivKey != null || !initStarted) { onMain { call2(callback, myPrivKey != null, initError) }; return }
        if (callback != null) waiting.add(callback)
    }

    /** Downloads the own wrapped key set and unlocks it (OwnKeysFetchCallback). */
    @JvmStatic
    fun ladeUndEntsperreJetzt(context: Context, token: String, password: String, erlaubeNeuerzeugung: Boolean, onReady: ((Boolean, String?) -> Unit)?) {
        val req = Request.Builder().url("$KEYS_URL?action=own").header("Authorization", "Bearer $token").get().build()
        httpClient.newCall(req).enqueue(OwnKeysFetchCallback(onReady, erlaubeNeuerzeugung, context, token, password))
    }

    /** First setup: asks for the salt and creates, wraps and uploads a new key pair. */
    @JvmStatic
    fun createMasterKeys(context: Context, token: String, password: String, onDone: (Boolean, String?) -> Unit) {
        val req = Request.Builder().url(BOOTSTRAP_URL).header("Authorization", "Bearer $token").get().build()
        httpClient.newCall(req).enqueue(CreateMasterKeysCallback(onDone, password, token))
    }

    /** Re-wraps the unlocked key in the current format and uploads it (old-format keys). */
    @JvmStatic
    fun verpackeEigenenSchluesselNeu(context: Context, password: String) {
        val priv = myPrivKey ?: return
        val pem = myPubKeyPem ?: return
        val t = token(context) ?: return
        val salt = fetchSalt(t) ?: return
        val v4 = NativeE2EE.wrapPkcs8V4(priv.encoded, password, salt, ownKdfIters)
        upload(t, Umschluesselung(pem, v4.wrappedPrivB64, v4.innerSaltB64, v4.ivB64), "rewrap")
    }

    private fun fetchSalt(token: String): String? = try {
        val req = Request.Builder().url(BOOTSTRAP_URL).header("Authorization", "Bearer $token").get().build()
        httpClient.newCall(req).execute().use { r -> JSONObject(r.body?.string() ?: "{}").optString("salt_b64").ifBlank { null } }
    } catch (e: Exception) { null }

    private fun upload(token: String, u: Umschluesselung, action: String): Boolean = try {
        val form = okhttp3.FormBody.Builder()
            .add("public_key_pem", u.publicKeyPem).add("wrapped_b64", u.wrappedPrivB64)
            .add("inner_salt_b64", u.innerSaltB64).add("iv_b64", u.ivB64)
            .add("kdf_iters", ownKdfIters.toString()).build()
        val req = Request.Builder().url("$BOOTSTRAP_URL?action=$action").header("Authorization", "Bearer $token").post(form).build()
        httpClient.newCall(req).execute().use { r -> JSONObject(r.body?.string() ?: "{}").optBoolean("success") }
    } catch (e: Exception) { Log.w(TAG, "upload $action failed", e); false }

    /**
     * Prepares a password change: the unlocked key (or the one the old password opens) wrapped
     * for the first password of passwords. Returns (code, Umschluesselung?); code "ok" or
     * "fehler:...". keyInfo is the server's key JSON (e2ee_salt, kdf_iters, private_key_encrypted_json).
     */
    @JvmStatic
    fun bereiteUmschluesselnVor(context: Context, passwords: List<*>, keyInfo: String?): Pair2<String, Umschluesselung?> {
        val newPw = passwords.getOrNull(0) as? String
        if (newPw.isNullOrBlank()) return Pair2("fehler:kein_passwort", null)
        val info = try { JSONObject(keyInfo ?: "{}") } catch (e: Exception) { JSONObject() }
        val salt = info.optString("e2ee_salt").ifBlank { null } ?: token(context)?.let { fetchSalt(it) }
            ?: return Pair2("fehler:kein_salt", null)
        val iters = info.optInt("kdf_iters", ownKdfIters)
        var priv = myPrivKey
        if (priv == null) {
            val enc = info.optString("private_key_encrypted_json")
            for (pw in passwords.drop(1)) {
                if (pw !is String || pw.isBlank() || enc.isBlank()) continue
                priv = try { NativeE2EE.decryptPrivateKey(pw, salt, enc, iters) } catch (e: Exception) { null }
                if (priv != null) break
            }
        }
        if (priv == null) return Pair2("fehler:nicht_entsperrt", null)
        val pem = myPubKeyPem ?: info.optString("public_key_pem").ifBlank { null } ?: return Pair2("fehler:kein_public_key", null)
        // change_password keeps the server's count (iters) and upload declares ownKdfIters.
        ownKdfIters = iters
        val v4 = NativeE2EE.wrapPkcs8V4(priv.encoded, newPw, salt, iters)
        return Pair2("ok", Umschluesselung(pem, v4.wrappedPrivB64, v4.innerSaltB64, v4.ivB64))
    }

    /** Uploads a prepared re-wrap (blocking): 0 when the server took it, -1 to retry. */
    @JvmStatic
    fun ladeUmschluesselungHoch(context: Context, rewrap: Umschluesselung): Int {
        val t = token(context) ?: return -1
        return if (upload(t, rewrap, "rewrap")) 0 else -1
    }

    @JvmStatic
    fun finishPasswordChange(context: Context, userId: Int, callback: Any?, ok: Boolean, newPassword: String?) {
        if (ok && !newPassword.isNullOrBlank()) SessionStore(context.applicationContext ?: context).saveE2eePassword(newPassword)
        call2(callback, ok, if (ok) null else "fehler")
    }

    /** Unlocks with a given password and stores it on success. */
    @JvmStatic
    fun rewrapAndUnlock(context: Context, token: String, password: String, allowCreate: Boolean, callback: ResultCallback4?): Any {
        ladeUndEntsperreJetzt(context, token, password, allowCreate) { ok, err ->
            if (ok) SessionStore(context.applicationContext ?: context).saveE2eePassword(password)
            onMain { callback?.invoke(ok, err) }
        }
        return Unit
    }

    @JvmStatic fun completeSetup(context: Context, callback: ResultCallback4?, ok: Boolean, error: String?): Any {
        entsperrStatus = if (ok) 1 else 4
        initError = error
        callback?.invoke(ok, error)
        return Unit
    }

    // ---- device transfer --------------------------------------------------------------------

    @JvmStatic
    fun exportFuerUmzug(context: Context): Umzugsbuendel? {
        val priv = myPrivKey ?: return null
        val pem = myPubKeyPem ?: return null
        val uid = SessionStore(context).getUserId()
        val p = TransferKeyStore.openSecurePrefs(context)
        fun bytes(prefix: String): ByteArray? = p?.getString(prefix + uid, null)?.let { Base64.decode(it, Base64.NO_WRAP) }
        return Umzugsbuendel(pem, priv.encoded, bytes("k768_"), bytes("k1024_"), bytes("k1024p_"))
    }

    /** Takes over a received key set: checks that it is a pair, keeps it and stores it. */
    @JvmStatic
    fun uebernehmeVonUmzug(context: Context, b: Umzugsbuendel): Boolean = try {
        val priv = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(b.rsaPkcs8))
        val pub = NativeE2EE.importPublicKeyFromPem(b.pubPem)
        if (!TransferKeyStore.verifyKeyPair(priv, pub)) false else {
            myPrivKey = priv
            myPubKeyPem = b.pubPem
            entsperrStatus = 1
            initError = null
            TransferKeyStore.saveTransferBundle(context, SessionStore(context).getUserId(), b)
            true
        }
    } catch (e: Exception) { Log.w(TAG, "Umzug-Uebernahme fehlgeschlagen", e); false }

    // ---- post-quantum key ---------------------------------------------------------------------

    /** The ML-KEM-768 private key of this device (from the key store); callback (key, error). */
    @JvmStatic
    fun kemPrivateKey(context: Context, callback: (ByteArray?, String?) -> Unit) {
        val uid = SessionStore(context).getUserId()
        val key = try { TransferKeyStore.openSecurePrefs(context)?.getString("k768_$uid", null)?.let { Base64.decode(it, Base64.NO_WRAP) } } catch (_: Throwable) { null }
        callback(key, if (key == null) "Kein Post-Quanten-Schluessel" else null)
    }

    @JvmStatic
    fun kemPrivateKey(context: Context, callback: ResultCallback4) = kemPrivateKey(context) { k, e -> callback.invoke(k, e) }

    @JvmStatic
    fun kemPrivateKeyIfReady(context: Context, callback: ResultCallback4, ok: Boolean?, error: String?): Any {
        if (ok == true) kemPrivateKey(context, callback) else callback.invoke(null, error ?: initError)
        return Unit
    }

    /** Keeps the public key PEM on the device when nothing is unlocked (PqKeyFetchCallback). */
    @JvmStatic
    fun ensurePqKeyOhnePasswort(context: Context) {
        val t = token(context) ?: return
        val req = Request.Builder().url("$KEYS_URL?action=own").header("Authorization", "Bearer $t").get().build()
        httpClient.newCall(req).enqueue(PqKeyFetchCallback(context))
    }

    @JvmStatic
    fun sichereKem1024NachEntsperren(context: Context, pubPem: String?, priv: PrivateKey?) {
        if (pubPem.isNullOrBlank() || priv == null) return
        // the unlocked pair is what a later transfer exports; make sure the store has it
        val uid = SessionStore(context).getUserId()
        if (uid <= 0) return
        val p = TransferKeyStore.openSecurePrefs(context) ?: return
        if (p.getString("pem_$uid", null) == null) {
            p.edit().putString("pem_$uid", pubPem).putString("rsa_$uid", Base64.encodeToString(priv.encoded, Base64.NO_WRAP)).apply()
        }
    }

    @JvmStatic fun catchUpKem1024(context: Context, priv: PrivateKey?) = sichereKem1024NachEntsperren(context, myPubKeyPem, priv)
    @JvmStatic fun replenishPqKeys(context: Context) = ensurePqKeyOhnePasswort(context)

    /** Startup check: unlocks in the background when a password is stored. */
    @JvmStatic
    fun startPruefung(context: Context) { if (myPrivKey == null && !initStarted) init(context) }

    // ---- peers ------------------------------------------------------------------------------

    /** The peer's RSA public key (cached); callback (userId, key?, error?). */
    @JvmStatic
    fun peerPublicKey(context: Context, userId: Int, onResult: (Int, PublicKey?, String?) -> Unit) {
        peerPubCache[userId]?.let { onResult(userId, it, null); return }
        val t = token(context)
        if (t.isNullOrBlank()) { onResult(userId, null, "nicht eingeloggt"); return }
        val req = Request.Builder().url("$KEYS_URL?action=peer&user_id=$userId").header("Authorization", "Bearer $t").get().build()
        httpClient.newCall(req).enqueue(PeerKeyFetchCallback(onResult, userId))
    }

    /** Whether the peer has an E2EE key; the callback gets true or false. */
    @JvmStatic
    fun isPeerE2eeCapable(activity: Activity, userId: Int, callback: Any?) {
        peerPublicKey(activity, userId) { _, key, _ -> onMain { call2(callback, key != null, null) } }
    }

    @JvmStatic fun isPeerE(activity: Activity, userId: Int, callback: Any?) = isPeerE2eeCapable(activity, userId, callback)

    /**
     * The peer's key state for the chat's E2EE check, on the main thread: 1 if an RSA or ML-KEM key
     * exists, 0 if the server has none, -1 if unknown (network, server or login error; callers ask again).
     */
    @JvmStatic
    fun peerKeyState(context: Context, userId: Int, callback: ValueTransform) {
        peerPublicKey(context, userId) { code, key, _ -> onMain { callback.invoke(if (key != null) 1 else if (code == 0) 0 else -1) } }
    }

    @JvmStatic
    fun reportPeerE2eeCapable(callback: Any?, key: PublicKey?, error: String?): Any { call2(callback, key != null, error); return Unit }

    @JvmStatic
    fun reportPeerKeyState(callback: Any?, userId: Int?, key: PublicKey?, error: String?): Any { call2(callback, key, error); return Unit }

    /** Key agreement (algorithm alg, e.g. X25519) of the own private and a peer public key; callback (secret, error). */
    @JvmStatic
    fun runKeyAgreement(alg: String?, priv: PrivateKey, peerKey: PublicKey, callback: Any?): Any {
        val r = try {
            val ka = javax.crypto.KeyAgreement.getInstance(alg ?: priv.algorithm)
            ka.init(priv)
            ka.doPhase(peerKey, true)
            ka.generateSecret() to null
        } catch (e: Exception) { null to (e.message ?: "Schluesselvereinbarung fehlgeschlagen") }
        onMain { call2(callback, r.first, r.second) }
        return Unit
    }

    /** A group's public key as fetched: hands (key, error) on. */
    @JvmStatic
    fun handlePublicKey(callback: Any?, groupId: String?, priv: PrivateKey?, key: PublicKey?, error: String?): Any { call2(callback, key, error); return Unit }

    @JvmStatic
    fun handleServerPublicKey(callback: Any?, groupId: String?, serverId: String?, key: PublicKey?, error: String?): Any { call2(callback, key, error); return Unit }

    // The X25519 and ML-KEM key pairs of this device are kept by NativePQ.
    @JvmStatic
    fun x25519PrivateKey(context: Context, callback: Any?) {
        val k = try { NativePQ.eigenerX25519Priv(context) } catch (e: Throwable) { null }
        call2(callback, k, if (k == null) "Kein X25519-Schluessel" else null)
    }

    @JvmStatic
    fun x25519PrivateKeyIfReady(context: Context, callback: ResultCallback4, ok: Boolean?, error: String?): Any {
        if (ok == true) x25519PrivateKey(context, callback) else callback.invoke(null, error ?: initError)
        return Unit
    }

    /** Makes new post-quantum keys for this device and publishes them; callback (ok, error). */
    @JvmStatic
    fun regeneratePqKeysSync(context: Context, callback: Any?, pubPem: String?) {
        val ok = try { NativePQ.ensureKeys(context, pubPem ?: myPubKeyPem ?: ""); true } catch (e: Throwable) { false }
        onMain { call2(callback, ok, if (ok) null else "PQ-Schluessel fehlgeschlagen") }
    }

    @JvmStatic
    fun regenerierePqSchluessel(context: Context, callback: Any?) = Thread { regeneratePqKeysSync(context, callback, myPubKeyPem) }.start()

    @JvmStatic
    fun onPqKeysRegenerated(callback: ResultCallback4, context: Context, result: Any?, error: String?): Any {
        callback.invoke(error == null, error)
        return Unit
    }

    // ---- encrypt ----------------------------------------------------------------------------

    /**
     * Encrypts text for userId: callback gets (Triple(content, key for receiver, key for sender), null)
     * or (null, error).
     */
    @JvmStatic
    fun encryptForSend(activity: Activity, userId: Int, text: String, callback: Any?) {
        val ctx = activity.applicationContext ?: activity
        init(ctx, ResultCallback4 { ok, err ->
            if (ok != true) { call2(callback, null, err as? String ?: initError ?: "E2EE nicht bereit"); return@ResultCallback4 Unit }
            peerPublicKey(ctx, userId) { _, key, kerr ->
                if (key == null) onMain { call2(callback, null, kerr ?: "Kein Schluessel") }
                else Thread { runEncrypt(callback, text, key, null) }.start()
            }
            Unit
        })
    }

    @JvmStatic
    fun encryptForSendIfReady(context: Context, userId: Int, text: String, callback: ResultCallback4, ok: Boolean, error: String?): Any {
        if (!ok) { callback.invoke(null, error ?: initError); return Unit }
        peerPublicKey(context, userId) { _, key, kerr ->
            if (key == null) onMain { callback.invoke(null, kerr) } else Thread { encryptForSendSync(callback, text, key, null) }.start()
        }
        return Unit
    }

    /** The encryption itself; its result goes to the callback on the main thread. */
    @JvmStatic
    fun runEncrypt(callback: Any?, text: String, peerKey: PublicKey, unused: String?): Any {
        val r = try {
            val myPub = NativeE2EE.importPublicKeyFromPem(myPubKeyPem ?: error("kein eigener Schluessel"))
            val t = NativeE2EE.encryptMessage(text, peerKey, myPub)
            Triple(t.first, t.second, t.third) to null
        } catch (e: Exception) { null to (e.message ?: "Verschluesselung fehlgeschlagen") }
        onMain { call2(callback, r.first, r.second) }
        return Unit
    }

    @JvmStatic fun encryptForSendSync(callback: Any?, text: String, peerKey: PublicKey, unused: String?): Any = runEncrypt(callback, text, peerKey, unused)
    @JvmStatic fun encryptForSendWithKey(callback: Any?, text: String, unused: String?, peerKey: PublicKey, unused2: String?): Any = runEncrypt(callback, text, peerKey, unused2)
    @JvmStatic fun sendEncryptedKey(callback: Any?, text: String, peerKey: PublicKey, unused: String?): Any = runEncrypt(callback, text, peerKey, unused)

    // ---- decrypt ----------------------------------------------------------------------------

    /** Decrypts one message from its parts; onResult (text?, error?). */
    @JvmStatic
    fun decryptDirect(context: Context, messageId: Int, content: String, key: String, version: String?, onResult: (String?, String?) -> Unit) {
        val ctx = context.applicationContext ?: context
        init(ctx, ResultCallback4 { ok, err ->
            val priv = myPrivKey
            if (ok != true || priv == null) { onResult(null, err as? String ?: "E2EE nicht bereit"); return@ResultCallback4 Unit }
            Thread { decryptDirectSync(content, key, ctx, priv, messageId, version, onResult) }.start()
            Unit
        })
    }

    @JvmStatic
    fun decryptDirectSync(content: String, key: String, context: Context, priv: PrivateKey, messageId: Int, version: String?, callback: Any?): Any {
        val text = try {
            if (version == "v2-pqxdh") NativePQ.oeffnePaket(context, content) else NativeE2EE.decryptMessage(content, key, priv)
        } catch (e: Exception) { Log.w(TAG, "decrypt $messageId ($version)", e); null }
        onMain { call2(callback, text, if (text == null) "Entschluesselung fehlgeschlagen" else null) }
        return Unit
    }

    @JvmStatic
    fun decryptDirectIfReady(context: Context, messageId: Int, content: String, key: String, version: String?, callback: ResultCallback4, ok: Boolean?, error: String?): Any {
        val priv = myPrivKey
        if (ok != true || priv == null) { callback.invoke(null, error ?: initError); return Unit }
        Thread { decryptDirectSync(content, key, context, priv, messageId, version, callback) }.start()
        return Unit
    }

    @JvmStatic
    fun decryptForReceiveSync(content: String, priv: PrivateKey, peerKey: PublicKey?, callback: Any?): Any {
        val parts = content.split('|', limit = 2)
        val text = try { if (parts.size == 2) NativeE2EE.decryptMessage(parts[0], parts[1], priv) else null } catch (e: Exception) { null }
        onMain { call2(callback, text, if (text == null) "Entschluesselung fehlgeschlagen" else null) }
        return Unit
    }

    /** Loads a message's encrypted parts from the server and decrypts them (DecryptIncomingCallback). */
    @JvmStatic
    fun decryptIncomingMessage(context: Context, messageId: Int, onResult: (String?, String?) -> Unit) {
        val t = token(context)
        if (t.isNullOrBlank()) { onResult(null, "nicht eingeloggt"); return }
        val req = Request.Builder().url("$MESSAGES_URL?action=message&message_id=$messageId").header("Authorization", "Bearer $t").get().build()
        httpClient.newCall(req).enqueue(DecryptIncomingCallback(onResult, context.applicationContext ?: context, messageId))
    }

    @JvmStatic
    fun decryptIncomingMessage(context: Context, messageId: Int, callback: ResultCallback4) =
        decryptIncomingMessage(context, messageId) { text, err -> onMain { callback.invoke(text, err) } }

    @JvmStatic
    fun decryptIncomingIfReady(context: Context, messageId: Int, callback: ResultCallback4, ok: Boolean, error: String?): Any {
        if (!ok) callback.invoke(null, error ?: initError) else decryptIncomingMessage(context, messageId, callback)
        return Unit
    }

    // ---- safety number and self test ----------------------------------------------------------

    @JvmStatic
    fun computeSafetyNumberSync(unused: String?, peerKey: PublicKey, callback: Any?): Any {
        val n = try { NativeE2EE.safetyNumber(NativeE2EE.importPublicKeyFromPem(myPubKeyPem ?: ""), peerKey) } catch (e: Exception) { null }
        onMain { call2(callback, n, if (n == null) "kein Schluessel" else null) }
        return Unit
    }

    @JvmStatic fun computeSafetyNumberAsync(callback: Any?, unused: String?, peerKey: PublicKey, unused2: String?): Any =
        computeSafetyNumberSync(unused, peerKey, callback)

    @JvmStatic
    fun getSafetyNumberIfReady(context: Context, userId: Int, callback: ResultCallback4, ok: Boolean, error: String?): Any {
        if (!ok) { callback.invoke(null, error ?: initError); return Unit }
        peerPublicKey(context, userId) { _, key, kerr ->
            if (key == null) onMain { callback.invoke(null, kerr) } else Thread { computeSafetyNumberSync(null, key, callback) }.start()
        }
        return Unit
    }

    /** Encrypts and decrypts a probe with the own and the peer's key; callback (ok, error). */
    @JvmStatic
    fun runSelfTestAsync(callback: Any?, unused: String?, priv: PrivateKey, peerKey: PublicKey, unused2: String?): Any {
        val ok = try { NativeE2EE.selfTest(priv, NativeE2EE.importPublicKeyFromPem(myPubKeyPem ?: ""), peerKey) } catch (e: Exception) { false }
        onMain { call2(callback, ok, if (ok) null else "Selbsttest fehlgeschlagen") }
        return Unit
    }

    @JvmStatic
    fun runSelfTestIfReady(context: Context, userId: Int, callback: ResultCallback4, ok: Boolean, error: String?): Any {
        val priv = myPrivKey
        if (!ok || priv == null) { callback.invoke(false, error ?: initError); return Unit }
        peerPublicKey(context, userId) { _, key, kerr ->
            if (key == null) onMain { callback.invoke(false, kerr) } else Thread { runSelfTestAsync(callback, null, priv, key, null) }.start()
        }
        return Unit
    }

    /** Self test of the own key against the peer's (userId) once the manager is set up; callback (ok, error). */
    @JvmStatic
    fun runSelfTest(context: Context, userId: Int, callback: ResultCallback4) {
        init(context, ResultCallback4 { ok, err -> runSelfTestIfReady(context, userId, callback, ok == true, err?.toString()) })
    }

    /** Self test with the own key only. */
    @JvmStatic
    fun runSelfTest(context: Context, callback: Any?) {
        init(context, ResultCallback4 { ok, err ->
            val priv = myPrivKey
            if (ok != true || priv == null) { call2(callback, false, err); return@ResultCallback4 Unit }
            Thread {
                val own = try { NativeE2EE.importPublicKeyFromPem(myPubKeyPem ?: "") } catch (e: Exception) { null }
                if (own == null) onMain { call2(callback, false, "kein Schluessel") } else runSelfTestAsync(callback, null, priv, own, null)
            }.start()
            Unit
        })
    }
}
