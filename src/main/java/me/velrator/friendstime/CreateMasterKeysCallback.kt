/*
 * Handles the server reply that supplies the salt and iteration count for first-time key setup,
 * then generates a master key pair, wraps it with the password and uploads it. onResponse runs on
 * OkHttp's callback thread and only checks the reply. Key generation and the blocking save request
 * run on a new thread in generateAndSaveKeys. Results go to onDone as (true, null) on success,
 * (false, "conflict") when keys already exist on the server, and (false, message) otherwise. On
 * success the private key, public PEM and iteration count are stored in E2EEManager's shared
 * fields.
 */
package me.velrator.friendstime

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Keeps the password and token only so they can be handed to the background key generation step
 * once the salt has arrived.
 */
class CreateMasterKeysCallback(
    private val onDone: (Boolean, String?) -> Unit,
    private val password: String,
    private val token: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        onDone.invoke(false, "Salt-Fetch: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val body = response.body?.string() ?: ""
            // The body is already held as a string, so closing here releases the connection before
            // any parsing can throw.
            response.close()
            val json = JSONObject(body)
            if (!json.optBoolean("success")) {
                onDone.invoke(false, "Salt: ${json.optString("message")}"); return
            }
            // Double-check Konflikt seitens Server-Status
            if (json.optBoolean("has_keys")) {
                // This reports the same "conflict" marker that the save step uses, so a caller can
                // treat both cases alike.
                onDone.invoke(false, "conflict"); return
            }
            val saltB64 = json.optString("salt_b64")
            // When kdf_iters is missing, 300_000 is used, and that value is also stored later as
            // ownKdfIters.
            val kdfIters = json.optInt("kdf_iters", 300_000)
            if (saltB64.isBlank()) {
                onDone.invoke(false, "Kein e2ee_salt vom Server"); return
            }

            // The save request uses the blocking execute(), so it runs off OkHttp's callback
            // thread, and onDone is then called from this new thread.
            Thread { generateAndSaveKeys(password, saltB64, kdfIters, token, onDone) }.start()
        } catch (ex: Exception) {
            onDone.invoke(false, "Salt-Parse: ${ex.message}")
        }
    }

    companion object {
        fun generateAndSaveKeys(
            password: String, saltB64: String, kdfIters: Int, token: String, onDone: (Boolean, String?) -> Unit
        ) {
            try {
                // The result supplies the public PEM, the wrapped private key with its inner salt
                // and IV, and the unwrapped private key, which stays in memory only.
                val res = NativeE2EE.generateAndWrapMasterKey(password, saltB64, kdfIters)
                val form = FormBody.Builder()
                    .add("public_key", res.publicKeyPem)
                    .add("wrapped_private_key", res.wrappedPrivB64)
                    .add("priv_inner_salt", res.innerSaltB64)
                    .add("priv_iv", res.ivB64)
                    .add("expect_new", "1")   // Server meldet "conflict", wenn Keys schon existieren
                    .build()
                val req = Request.Builder()
                    .url("https://chat.example/ajax/e2ee_bootstrap.php?action=save")
                    .header("Authorization", "Bearer $token")
                    .post(form)
                    .build()
                // use closes the response even when reading the body or parsing the JSON throws.
                E2EEManager.httpClient.newCall(req).execute().use { r ->
                    val bodyStr = r.body?.string() ?: ""
                    val js = JSONObject(bodyStr)
                    when {
                        js.optBoolean("success") -> {
                            // direkt entsperren
                            E2EEManager.myPrivKey = res.privateKey
                            E2EEManager.myPubKeyPem = res.publicKeyPem
                            E2EEManager.ownKdfIters = kdfIters
                            // The fields are set before onDone, so a callback that reads
                            // E2EEManager already sees the unlocked key.
                            onDone.invoke(true, null)
                        }
                        js.optBoolean("conflict") -> {
                            // Race: ein anderes Gerät hat inzwischen Keys angelegt.
                            // Der Aufrufer entscheidet, ob erneut mit Download entsperrt wird.
                            onDone.invoke(false, "conflict")
                        }
                        else -> {
                            onDone.invoke(false, "Save: ${js.optString("message")}")
                        }
                    }
                }
            } catch (ex: Exception) {
                // Native, network and JSON errors from this step all end here, with a "Keygen:"
                // prefix.
                Log.e("E2EEManager", "createMasterKeys keygen failed", ex)
                onDone.invoke(false, "Keygen: ${ex.message}")
            }
        }
    }
}
