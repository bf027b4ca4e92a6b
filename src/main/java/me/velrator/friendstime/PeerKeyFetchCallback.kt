/*
 * Handles the server reply carrying a peer's keys and reports (code, key, error) through onResult.
 * Network, parse and server failures give -1 with no key. A usable RSA PEM, or has_pubkey, starts
 * a PEM import on a new thread. A successful import is stored in E2EEManager.peerPubCache under
 * userId before it is reported.
 */
package me.velrator.friendstime

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.security.PublicKey

class PeerKeyFetchCallback(
    private val onResult: (Int, PublicKey?, String?) -> Unit,
    private val userId: Int
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        onResult.invoke(-1, null, "Netz: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val body = response.body?.string() ?: ""
            response.close()
            val json = JSONObject(body)
            val ok = json.optBoolean("success")
            val hasKe = json.optBoolean("has_pubkey")
            // Achtung: org.json optString('x') liefert bei einem JSON-`null` Value
            // den String "null" – NICHT den Default. Daher isNull()-Pruefung.
            val pem = if (json.isNull("public_key_pem")) "" else json.optString("public_key_pem")
            val kem = if (json.isNull("kem_public_key")) "" else json.optString("kem_public_key")
            // code: -1 = Serverfehler, 1 = RSA- oder ML-KEM-Schlüssel vorhanden, 0 = keiner von beiden
            val code = if (!ok) {
                -1
            } else {
                // A PEM equal to "null", ignoring case and surrounding spaces, counts as missing,
                // so " NULL " gives hatRsa false unless has_pubkey is true.
                val hatRsa = hasKe ||
                    !(pem.isNullOrBlank() || pem.trim().equals("null", ignoreCase = true))
                val hatKem = !kem.isNullOrBlank() && !kem.trim().equals("null", ignoreCase = true)
                if (hatRsa || hatKem) 1 else 0
            }
            if (!ok) { onResult.invoke(code, null, "Serverfehler beim Schlüssel für User $userId"); return }
            // has_pubkey or a usable PEM starts the import. Otherwise the else branch runs,
            // and the key is null.
            if (hasKe || !(pem.isNullOrBlank() || pem.trim().equals("null", ignoreCase = true))) {
                // Pubkey-Import im Hintergrund-Thread
                Thread { importPeerPubKey(pem, userId, onResult, code) }.start()
            } else {
                // Here code 1 means only an ML-KEM key exists. For example, has_pubkey false, pem
                // "" and a non-empty kem give code 1 with a null key.
                onResult.invoke(
                    code,
                    null,
                    if (code == 1) "Kein RSA-Pubkey (nur ML-KEM) für User $userId"
                    else "Kein Pubkey für User $userId"
                )
            }
        } catch (ex: Exception) {
            onResult.invoke(-1, null, "Parse: ${ex.message}")
        }
    }

    companion object {
        /**
         * If has_pubkey is true but the PEM is empty, the import is still tried with "", and a
         * failure is reported with the earlier code kept, such as 1.
         */
        private fun importPeerPubKey(
            publicKeyPem: String, userId: Int, onResult: (Int, PublicKey?, String?) -> Unit, code: Int
        ) {
            try {
                val key = NativeE2EE.importPublicKeyFromPem(publicKeyPem)
                // Only a successful import is cached, so a failed one is tried again on the next
                // fetch.
                E2EEManager.peerPubCache.put(userId, key)
                onResult.invoke(code, key, null)
            } catch (ex: Exception) {
                onResult.invoke(code, null, "Pubkey-Import: ${ex.message}")
            }
        }
    }
}
