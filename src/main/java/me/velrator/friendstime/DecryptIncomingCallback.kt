/*
 * Handles the server reply for one encrypted message. It checks that cipher data is present,
 * chooses a crypto version and hands decryption to E2EEManager.decryptDirect with the same
 * onResult. Errors found here are reported as (null, message).
 */
package me.velrator.friendstime

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class DecryptIncomingCallback(
    private val onResult: (String?, String?) -> Unit,
    private val context: Context,
    private val messageId: Int
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        onResult.invoke(null, "Netz: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val body = response.body?.string() ?: ""
            response.close()
            val json = JSONObject(body)
            if (!json.optBoolean("success")) {
                onResult.invoke(null, json.optString("message")); return
            }
            val contentB64 = json.optString("content_b64")
            val keyB64 = json.optString("my_encrypted_key_b64")
            val cryptoVer = json.optString("crypto_version")
            // Cipher data counts as present only when content_b64 is set and there is either a
            // wrapped key or version "v2-pqxdh". For example, content with an empty key under
            // version v1 is rejected.
            val hatCipher = !contentB64.isBlank() && (!keyB64.isBlank() || cryptoVer == "v2-pqxdh")
            if (!hatCipher) {
                onResult.invoke(null, "Cipher-Daten fehlen"); return
            }
            // Ohne Versionsangabe gilt das v1-Format
            val ver = json.optString("crypto_version").takeIf { !it.isBlank() } ?: "v1-rsa2048-aesgcm256"
            // keyB64 may be empty for v2-pqxdh and is passed on as it is, together with messageId
            // and context.
            E2EEManager.decryptDirect(context, messageId, contentB64, keyB64, ver, onResult)
        } catch (ex: Exception) {
            onResult.invoke(null, "Parse: ${ex.message}")
        }
    }
}
