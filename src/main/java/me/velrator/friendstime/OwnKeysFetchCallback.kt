/*
 * Unlocks the user's own key from the server's key-status reply. If keys exist, the wrapped
 * private key is decrypted with the password on a new thread. If none exist, new master keys are
 * created only when erlaubeNeuerzeugung is set; otherwise "keine_schluessel" is reported. State is
 * shared through E2EEManager: each path that reports a result clears initStarted, initError holds
 * the last message, and entsperrStatus becomes 1 after unlock, 3 after a failed private-key
 * decrypt and 4 after most other failures. finishUnlock continues after key creation and turns
 * "conflict" into a new ladeUndEntsperreJetzt run.
 */
package me.velrator.friendstime

import android.content.Context
import android.util.Log
import app.core.KeyHullSyncTask
import app.core.ResultCallback4
import app.core.KeyHullSync
import app.core.SessionManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.security.PrivateKey

class OwnKeysFetchCallback(
    private val onReady: ((Boolean, String?) -> Unit)?,
    private val erlaubeNeuerzeugung: Boolean,
    private val context: Context,
    private val token: String,
    private val password: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        E2EEManager.initStarted = false
        E2EEManager.initError = "Netzwerk-Fehler: ${e.message}"
        E2EEManager.entsperrStatus = 4
        Log.e("E2EEManager", "fetch own keys failed", e)
        onReady?.invoke(false, E2EEManager.initError)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val body = response.body?.string() ?: ""
            response.close()
            val json = JSONObject(body)
            if (!json.optBoolean("success")) {
                E2EEManager.initError = "Server: ${json.optString("message")}"
                E2EEManager.initStarted = false
                E2EEManager.entsperrStatus = 4
                onReady?.invoke(false, E2EEManager.initError); return
            }
            if (!json.optBoolean("has_keys")) {
                if (erlaubeNeuerzeugung) {
                    // Erst-Einrichtung: Master-Keys frisch generieren und Salt vom Server holen
                    E2EEManager.createMasterKeys(context, token, password) { ok, error ->
                        finishUnlock(context, onReady, token, password, erlaubeNeuerzeugung, ok, error)
                    }
                    // The result arrives later through finishUnlock, so nothing more is reported
                    // here.
                    return
                }
                // Unlock-Modus: keine Schlüssel auf dem Server -> kein Keygen, nur Fehlermeldung
                E2EEManager.initStarted = false
                // Unlike the other failures, this path leaves entsperrStatus unchanged.
                E2EEManager.initError = "keine_schluessel"
                onReady?.invoke(false, "keine_schluessel")
                return
            }
            val saltB64 = json.optString("e2ee_salt")
            val encryptedPrivateKeyJson = json.optString("private_key_encrypted_json")
            val pubPem = json.optString("public_key_pem")
            // This is stored before the blank check because decryptOwnPrivateKey reads the
            // iteration count from E2EEManager, not from a parameter.
            E2EEManager.ownKdfIters = json.optInt("kdf_iters", 300_000)
            // Only the salt and the encrypted key are required; a blank pubPem is still stored
            // after a successful decrypt.
            if (saltB64.isBlank() || encryptedPrivateKeyJson.isBlank()) {
                E2EEManager.initError = "Server lieferte unvollständige Schlüsseldaten"
                E2EEManager.initStarted = false
                E2EEManager.entsperrStatus = 4
                onReady?.invoke(false, E2EEManager.initError); return
            }
            // Entschlüsselung im Hintergrund-Thread
            Thread { decryptOwnPrivateKey(password, saltB64, encryptedPrivateKeyJson, pubPem, context, onReady) }.start()
        } catch (ex: Exception) {
            E2EEManager.initStarted = false
            E2EEManager.initError = "Antwort-Fehler: ${ex.message}"
            E2EEManager.entsperrStatus = 4
            onReady?.invoke(false, E2EEManager.initError)
        }
    }

    companion object {
        /**
         * The same continuation for Java callers, whose result callback gets (ok, error). Always
         * returns Unit.
         */
        @JvmStatic
        fun finishUnlock(
            context: Context,
            callback: ResultCallback4?,
            token: String,
            password: String,
            erlaubeNeuerzeugung: Boolean,
            ok: Boolean,
            error: String?
        ): Any {
            // A null callback stays null, so the private overload still updates the state but
            // reports nothing.
            val onReady: ((Boolean, String?) -> Unit)? =
                if (callback == null) null else { r, e -> callback.invoke(r, e) }
            finishUnlock(context, onReady, token, password, erlaubeNeuerzeugung, ok, error)
            return Unit
        }

        private fun finishUnlock(
            context: Context,
            onReady: ((Boolean, String?) -> Unit)?,
            token: String,
            password: String,
            erlaubeNeuerzeugung: Boolean,
            ok: Boolean,
            error: String?
        ): Unit {
            // conflict -> Download/Unlock erneut versuchen statt hart scheitern.
            if (ok) {
                // On success, the PQ steps read myPubKeyPem and myPrivKey from E2EEManager; a null
                // PEM is passed to ensureKeys as an empty string.
                E2EEManager.initStarted = false
                E2EEManager.initError = null
                E2EEManager.entsperrStatus = 1
                // PQ-Schlüssel sicherstellen
                try { NativePQ.ensureKeys(context, E2EEManager.myPubKeyPem ?: "") } catch (_: Exception) {}
                // Errors from both PQ steps are swallowed, so the unlock is still reported as a
                // success.
                try {
                    E2EEManager.sichereKem1024NachEntsperren(context, E2EEManager.myPubKeyPem, E2EEManager.myPrivKey)
                } catch (_: Throwable) {}
                onReady?.invoke(true, null)
            } else if (error == "conflict") {
                // onReady is handed on, so the result for this call comes from the retry and not
                // from here.
                E2EEManager.ladeUndEntsperreJetzt(context, token, password, erlaubeNeuerzeugung, onReady)
            } else {
                // Schluesselerzeugung fehlgeschlagen -> Fehlerstatus setzen
                E2EEManager.initError = error ?: "Master-Key-Erzeugung fehlgeschlagen"
                E2EEManager.initStarted = false
                E2EEManager.entsperrStatus = 4
                onReady?.invoke(false, E2EEManager.initError)
            }
        }

        /**
         * Runs on the thread started in onResponse. A null result from decryptPrivateKey is turned
         * into an exception, so it takes the same path as a thrown decrypt error and ends with
         * entsperrStatus 3.
         */
        private fun decryptOwnPrivateKey(
            password: String, saltB64: String, encryptedJson: String, pubPem: String,
            context: Context, onReady: ((Boolean, String?) -> Unit)?
        ) {
            try {
                val privKey: PrivateKey =
                    NativeE2EE.decryptPrivateKey(password, saltB64, encryptedJson, E2EEManager.ownKdfIters)
                        ?: throw IllegalStateException("Privkey leer")
                // The key and state are set before the follow-up steps, so the re-wrap, PQ and
                // sync steps and onReady all see the session as unlocked.
                E2EEManager.myPrivKey = privKey
                E2EEManager.myPubKeyPem = pubPem
                E2EEManager.initStarted = false
                E2EEManager.initError = null
                E2EEManager.entsperrStatus = 1
                // Hinweiseintrag wegraeumen: Das Passwort ist ja jetzt bewiesen korrekt
                try {
                    // The hint entry is removed only on this success path, never after a failed
                    // decrypt.
                    context.applicationContext
                        .getSharedPreferences("ft_e2ee_hinweis", Context.MODE_PRIVATE)
                        .edit().remove("passwort_geaendert_grund").apply()
                } catch (_: Throwable) {}
                // Altformat? Dann den Schlüssel still im neuen Format nachverpacken.
                if (NativeE2EE.zuletztAltesFormat) {
                    // The application context is captured for the re-wrap thread, which runs
                    // independently and does not delay onReady.
                    val appContext = context.applicationContext
                    Thread {
                        try {
                            E2EEManager.verpackeEigenenSchluesselNeu(appContext, password)
                        } catch (_: Throwable) {}
                    }.start()
                }
                // PQ-Schlüssel sicherstellen
                try { NativePQ.ensureKeys(context, pubPem) } catch (_: Exception) {}
                try {
                    E2EEManager.sichereKem1024NachEntsperren(context, pubPem, privKey)
                } catch (_: Throwable) {}
                // Hintergrund-Abgleich nur mit angemeldetem Nutzer und nur einmal gleichzeitig starten
                try {
                    val userId = SessionManager(context).userId
                    val kdfIters = E2EEManager.ownKdfIters
                    // The sync starts only for a logged-in user with a token. syncing is set before
                    // the thread starts, so a later unlock skips starting a second one.
                    if (userId > 0 && !KeyHullSync.syncing) {
                        val authToken = SessionManager(context).authToken
                        if (authToken != null && !authToken.isBlank()) {
                            KeyHullSync.syncing = true
                            Thread(
                                KeyHullSyncTask(kdfIters, userId, saltB64, authToken, password, privKey)
                            ).start()
                        }
                    }
                } catch (_: Throwable) {}

                // onReady runs right after the sync thread is started, not after it finishes.
                onReady?.invoke(true, null)
            } catch (ex: Exception) {
                Log.e("E2EEManager", "Privkey-Decrypt fehlgeschlagen", ex)
                E2EEManager.initError = "Privkey-Decrypt: ${ex.message}"
                E2EEManager.initStarted = false
                // Status 3 separates a decrypt failure from status 4 in the other failure paths;
                // the server PEM is still offered to the PQ step when it is not blank.
                E2EEManager.entsperrStatus = 3
                try {
                    if (!pubPem.isBlank()) {
                        NativePQ.ensureKeys(context, pubPem)
                    }
                } catch (_: Throwable) {}
                onReady?.invoke(false, E2EEManager.initError)
            }
        }
    }
}
