/*
 * Fetches the user's own public PEM and passes it to NativePQ.ensureKeys; no result is reported,
 * and every error is dropped. myPubKeyPem is set only while no private key is loaded, so it does
 * not overwrite the PEM of an unlocked session.
 */
package me.velrator.friendstime

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class PqKeyFetchCallback(
    private val context: Context
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // Netzfehler werden hier ignoriert
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val body = response.body?.string() ?: ""
            response.close()
            val js = JSONObject(body)
            // If success or has_keys is missing, optBoolean reads it as false and the reply is
            // ignored.
            if (!js.optBoolean("success") || !js.optBoolean("has_keys")) return
            val pem = js.optString("public_key_pem")
            if (pem.isBlank()) return
            if (E2EEManager.myPrivKey == null) E2EEManager.myPubKeyPem = pem
            NativePQ.ensureKeys(context, pem)
        } catch (ex: Exception) {
            // Antwortfehler werden hier ignoriert
        }
    }
}
