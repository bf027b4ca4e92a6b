/*
 * Runs a screen that moves a user's exported keys from one device to another. In mode "geben",
 * handleOffer checks an HMAC-tagged offer against sessionKey, packs the exported keys as JSON,
 * encrypts them under one of two packet formats and posts them as "deliver". handlePacket decodes
 * a returned packet, picks the format from the length of "ct" and works out a confirmation code.
 * handleOffer and the server helpers block on HTTP, so they must run off the main thread, and UI
 * changes go through uiHandler. The fields channel, mode, sessionKey, peerKey and pendingOffer are
 * shared across these steps, and onDestroy and stopTransfer clear them.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton

import app.core.AppHelpers5
import app.core.DeviceTransferTask
import app.core.E2eePrompts
import app.core.FileTransferUtils
import app.ui.FtUtils
import ft.DialogHelper
import app.core.HttpClientProvider2
import app.core.KeyExchangeSession
import app.core.MlKem
import app.core.PeriodicTask2
import app.core.SessionStore
import app.core.TransferActionClickListener
import app.core.TransferCallback
import app.core.DeviceTransferPoller

import java.net.URLEncoder
import java.security.MessageDigest

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import okhttp3.FormBody
import okhttp3.Request

import org.json.JSONObject

class DeviceTransferActivity : AppCompatActivity() {

    lateinit var chooser: View
    lateinit var panel: View
    private lateinit var title: TextView
    lateinit var status: TextView
    lateinit var hint: TextView
    lateinit var number: TextView
    lateinit var qr: ImageView
    lateinit var btnScan: MaterialButton
    lateinit var btnStimmt: MaterialButton
    lateinit var btnStimmtNicht: MaterialButton
    lateinit var btnAbbrechen: MaterialButton

    /**
     * An empty string means no channel is open; onDestroy and stopTransfer only act on the channel
     * when it is non-empty.
     */
    @JvmField var channel = ""
    /**
     * Holds "geben" or "holen" once a panel is shown, and stays empty while only the chooser is
     * visible.
     */
    @JvmField var mode = ""
    /**
     * HMAC key for offer tags, and an input to both confirmation-code paths; without it
     * handleOffer and handlePacket return at once.
     */
    @JvmField var sessionKey: ByteArray? = null
    @JvmField var peerKey: ByteArray? = null
    @JvmField var pendingOffer: KeyExchangeSession? = null
    @JvmField var useV2 = false
    /**
     * Filled by handlePacket in the order ct, iv, payload, together with useV2, so later steps can
     * open the packet with the matching format.
     */
    @JvmField var receivedPacket: app.core.Triple<ByteArray, ByteArray, ByteArray>? = null
    @JvmField var polling = false
    @JvmField var pollStartTime = 0L
    @JvmField val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Removed from uiHandler in onDestroy and stopTransfer, so no poll that is already scheduled
     * runs after teardown.
     */
    @JvmField val pollRunnable = PeriodicTask2(6, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kein Screenshot/App-Switcher-Leak des Transfer-Codes.
        try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                              WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        setContentView(R.layout.activity_device_transfer)
        chooser = findViewById(R.id.chooserView)
        panel = findViewById(R.id.panelView)
        title = findViewById(R.id.titleView)
        status = findViewById(R.id.statusView)
        hint = findViewById(R.id.hintView)
        number = findViewById(R.id.numberView)
        qr = findViewById(R.id.qrImage)
        btnScan = findViewById(R.id.btnScan)
        btnStimmt = findViewById(R.id.btnConfirm)
        btnStimmtNicht = findViewById(R.id.btnReject)
        btnAbbrechen = findViewById(R.id.btnCancel)

        findViewById<View>(R.id.backBtn).setOnClickListener(TransferActionClickListener(this, 0))
        findViewById<MaterialButton>(R.id.btnSend).setOnClickListener(TransferActionClickListener(this, 1))
        findViewById<MaterialButton>(R.id.btnReceive).setOnClickListener(TransferActionClickListener(this, 2))
        btnAbbrechen.setOnClickListener(TransferActionClickListener(this, 3))
        btnScan.setOnClickListener(TransferActionClickListener(this, 4))
        btnStimmt.setOnClickListener(TransferActionClickListener(this, 5))
        btnStimmtNicht.setOnClickListener(TransferActionClickListener(this, 6))

        // A missing or unknown "modus" extra leaves the chooser layout as inflated, and the user
        // picks a side with btnSend or btnReceive.
        when (intent.getStringExtra("modus")) {
            "holen" -> showReceiving()
            "geben" -> showSending()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Polling is stopped and the runnable unqueued before the key arrays are zeroed, so no
        // queued poll runs with wiped keys.
        polling = false
        uiHandler.removeCallbacks(pollRunnable)
        sessionKey?.fill(0)
        peerKey?.fill(0)
        // For a transfer offer the third and fourth slots hold the KEM private key and the secret.
        pendingOffer?.x25519SecretKey?.fill(0)
        pendingOffer?.x25519PublicKey?.fill(0)
        // Only the "geben" side with a live channel starts the background task here, because a
        // channel is opened only after a transfer has started.
        if (channel.isNotEmpty() && mode == "geben") {
            Thread(DeviceTransferTask(this, 10)).start()
        }
    }

    fun isClosing(): Boolean {
        return isFinishing || isDestroyed
    }

    // === Sender === 

    fun showSending() {
        mode = "geben"
        showPanel(R.string.transfer_label_send)
        // Ohne bereite E2EE-Session zuerst entsperren.
        if (!E2EEManager.isReady()) {
            showStatus(getString(R.string.transfer_status_need_e2ee))
            // The unlock is asynchronous; TransferCallback code 1 re-enters the flow once
            // unlocking finishes, so this call returns without generating anything.
            E2eePrompts.tryAutoUnlock(this, TransferCallback(this, 1), true)
            return
        }
        showStatus(getString(R.string.transfer_status_generating))
        // Key generation runs on a worker thread; showStatus posts to uiHandler, so it may be
        // called from either thread.
        Thread(DeviceTransferTask(this, 0)).start()
    }

    // === Empfänger === 

    fun showReceiving() {
        mode = "holen"
        showPanel(R.string.transfer_label_receive)
        // Sets the text directly rather than through showStatus, so this method must run on the
        // main thread, as it does from onCreate.
        status.text = getString(R.string.transfer_status_waiting_scan)
        btnScan.isVisible = true
    }

    // === Ablauf === 

    fun handleOffer(offer: JSONObject) {
        // Without a session key there is nothing to check the offer against, so the offer is
        // dropped with no message.
        val key = sessionKey ?: return
        // A missing "ek" yields an empty string, which decodes to zero bytes, and malformed Base64
        // is mapped to zero bytes too; either case fails the exact 1184-byte check below.
        val ek = try { Base64.decode(offer.optString("ek"), Base64.NO_WRAP) } catch (e: Exception) { ByteArray(0) }
        val mac = try { hexToBytes(offer.optString("mac")) } catch (e: Exception) { null }
        val offerValid = if (mac != null && ek.size == 1184) {
            val hmac = Mac.getInstance("HmacSHA256")
            hmac.init(SecretKeySpec(key, "HmacSHA256"))
            // The tag covers the label bytes followed directly by ek, with no length prefix, and
            // must equal the 32 bytes from "mac" under MessageDigest.isEqual.
            for (part in arrayOf("ftxfer1-offer".toByteArray(Charsets.UTF_8), ek)) hmac.update(part)
            MessageDigest.isEqual(hmac.doFinal(), mac)
        } else {
            false
        }
        // On a bad tag, polling stops, one task is posted to the UI and another runs on a worker
        // thread, and nothing is exported.
        if (!offerValid) {
            polling = false
            uiHandler.post(DeviceTransferTask(this, 5))
            Thread(DeviceTransferTask(this, 6)).start()
            return
        }
        // ek2 und mac2 nur gemeinsam; v2 nur mit gueltiger MAC.
        val ek2Raw = try { Base64.decode(offer.optString("ek2"), Base64.NO_WRAP) } catch (e: Exception) { ByteArray(0) }
        val mac2 = try { hexToBytes(offer.optString("mac2")) } catch (e: Exception) { null }
        // The second format is wanted only if "v2_senden" is true and "ek2" decodes to at least
        // one byte.
        val wantV2 = offer.optBoolean("v2_senden") && ek2Raw.isNotEmpty()
        // Both fields present or both absent passes; for example "ek2" set with "mac2" empty
        // fails, even when "v2_senden" is false.
        val ek2Paired = offer.optString("ek2").isNotEmpty() == offer.optString("mac2").isNotEmpty()
        // If the second format is not wanted, pairing alone decides; otherwise mac2 must be 32
        // bytes and ek2Raw exactly 1600, tagged over the label, one byte 2, then ek2Raw.
        val ek2Valid = ek2Paired && (!wantV2 || (mac2 != null && mac2.size == 32 &&
                ek2Raw.size == 1600 && run {
                    val hmac = Mac.getInstance("HmacSHA256")
                    hmac.init(SecretKeySpec(key, "HmacSHA256"))
                    for (part in arrayOf("ftxfer2-offer".toByteArray(Charsets.UTF_8), byteArrayOf(2), ek2Raw)) hmac.update(part)
                    MessageDigest.isEqual(hmac.doFinal(), mac2)
                }))
        if (!ek2Valid) {
            polling = false
            uiHandler.post(DeviceTransferTask(this, 7))
            Thread(DeviceTransferTask(this, 8)).start()
            return
        }

        // Export happens only after both offer checks pass, so no key material is produced for a
        // rejected offer.
        val umzug = E2EEManager.exportFuerUmzug(this)
        if (umzug == null) { showMessage(getString(R.string.transfer_export_failed)); return }
        val data = JSONObject()
            .put("v", 1)
            .put("uid", SessionStore(this).getUserId())
            .put("pub_pem", umzug.pubPem)
            .put("rsa_pkcs8", Base64.encodeToString(umzug.rsaPkcs8, Base64.NO_WRAP))
        // Each of the three KEM fields is written only when the export holds it, so the receiver
        // must accept any subset.
        umzug.kem768Priv?.let { data.put("kem768_priv", Base64.encodeToString(it, Base64.NO_WRAP)) }
        umzug.kem1024Priv?.let { data.put("kem1024_priv", Base64.encodeToString(it, Base64.NO_WRAP)) }
        umzug.kem1024Pub?.let { data.put("kem1024_pub", Base64.encodeToString(it, Base64.NO_WRAP)) }

        val payload = data.toString().toByteArray(Charsets.UTF_8)
        try {
            val packet = if (wantV2) {
                DialogHelper.encryptTransfer(key, ek2Raw, channel, payload)
            } else {
                FileTransferUtils.encryptPayload(key, ek, channel, payload)
            }
            // The plaintext JSON bytes are zeroed as soon as the packet is built; the JSONObject
            // and its string are not cleared.
            payload.fill(0)
            val fields = mutableMapOf(
                "channel" to channel,
                "ct" to Base64.encodeToString(packet.kemCt, Base64.NO_WRAP),
                "iv" to Base64.encodeToString(packet.iv, Base64.NO_WRAP),
                "payload" to Base64.encodeToString(packet.wrapped, Base64.NO_WRAP)
            )
            // "ver" is sent only for the second format; otherwise the field is left out.
            if (wantV2) fields["ver"] = "2"
            // A missing or false "success" in the reply, including a "{}" body, counts as failure
            // and stops the flow with a message.
            if (!postAction("deliver", fields).optBoolean("success")) {
                showMessage(getString(R.string.transfer_deliver_failed)); return
            }
            // The packet's own code is handed to the main thread through DeviceTransferPoller mode
            // 3.
            uiHandler.post(DeviceTransferPoller(this, packet.code, 3))
        } catch (e: Exception) {
            Log.w("DeviceTransfer", "deliver: ${e.javaClass.simpleName}")
            showMessage(getString(R.string.transfer_deliver_failed))
        }
    }

    fun handlePacket(packet: JSONObject) {
        // Polling stops before any check, so a malformed packet also ends the wait.
        polling = false
        val key = sessionKey ?: return
        val peer = peerKey ?: return
        val ct: ByteArray
        val iv: ByteArray
        val payload: ByteArray
        val onV2: Boolean
        val kp: KeyExchangeSession?
        try {
            ct = Base64.decode(packet.optString("ct"), Base64.NO_WRAP)
            iv = Base64.decode(packet.optString("iv"), Base64.NO_WRAP)
            payload = Base64.decode(packet.optString("payload"), Base64.NO_WRAP)
            // ct-Format ist die Geschmacks-Ansage (v2 = ct 1600B).
            onV2 = ct.size == 1600
            kp = pendingOffer
            // A 1600-byte ct needs the private values held in pendingOffer; without them the
            // packet is reported as invalid.
            if (onV2 && kp == null) throw IllegalStateException("v2 ohne Angebot")
        } catch (e: Exception) {
            Log.w("DeviceTransfer", "paket: ${e.javaClass.simpleName}")
            showMessage(getString(R.string.transfer_invalid_packet)); return
        }
        // Versions-Rueckversicherung: wollte der Sender v2, haette ein
        // v2-Paket zurueckkommen muessen.
        if (!onV2 && kp != null && packet.optBoolean("v2_senden")) {
            // The packet is dropped, with one task on a worker thread and one on the UI thread,
            // and no code is computed.
            Thread(DeviceTransferTask(this, 1)).start()
            uiHandler.post(DeviceTransferTask(this, 2))
            return
        }
        try {
            val code = if (onV2) {
                // Der Transferschluessel wird nach der Ableitung sofort geloescht.
                val transferKey = FtUtils.deriveTransferKey(kp!!.x25519SecretKey, kp.x25519PublicKey, ct)
                try {
                    FtUtils.deriveConfirmCode(transferKey, key)
                } finally {
                    transferKey.fill(0)
                }
            } else {
                // In the first format the ct is opened with peerKey, and the result and sessionKey
                // give the confirmation code.
                FileTransferUtils.computeConfirmCode(MlKem.decapsulate(peer, ct), key)
            }
            // useV2 and receivedPacket are set only after the code is computed, so a failure in
            // decapsulation or derivation leaves both unchanged.
            useV2 = onV2
            receivedPacket = app.core.Triple(ct, iv, payload)
            uiHandler.post(DeviceTransferPoller(this, code, 2))
        } catch (e: Exception) {
            Log.w("DeviceTransfer", "paket: ${e.javaClass.simpleName}")
            showMessage(getString(R.string.transfer_invalid_packet))
        }
    }

    // === Anzeige / Eingabe === 

    fun showPanel(title: Int) {
        // Each panel starts from the same state, with only the cancel button visible; the callers
        // then show what their mode needs.
        chooser.isVisible = false
        panel.isVisible = true
        this.title.text = getString(title)
        number.isVisible = false
        qr.isVisible = false
        btnScan.isVisible = false
        btnStimmt.isVisible = false
        btnStimmtNicht.isVisible = false
        btnAbbrechen.isVisible = true
        hint.text = ""
    }

    fun showStatus(text: String) {
        uiHandler.post(DeviceTransferPoller(this, text, 4))
    }

    fun showMessage(text: String) {
        uiHandler.post(DeviceTransferPoller(this, text, 1))
    }

    fun stopTransfer(fertig: Boolean) {
        polling = false
        uiHandler.removeCallbacks(pollRunnable)
        // The channel is copied before it is cleared, so the worker thread still gets the old
        // value.
        val current = channel
        if (current.isNotEmpty()) Thread(DeviceTransferPoller(this, current, 0)).start()
        channel = ""
        // With fertig true the channel is closed but the activity stays open, so a result can
        // remain on screen.
        if (fertig) return
        finish()
    }

    fun pollServer(params: Map<String, String>): JSONObject {
        // Only the values are URL-encoded; the keys are inserted as given. An empty map leaves a
        // trailing "&" after the action.
        val qs = params.entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        val request = Request.Builder().url("https://transfer.example/ajax/e2ee_transfer.php?action=poll&$qs")
            .header("Authorization", "Bearer ${getAuthToken()}").get().build()
        // A null body is parsed as "{}", but a body that is not JSON makes JSONObject throw, and
        // the exception goes to the caller.
        return HttpClientProvider2.instance.getDefaultClient(this).newCall(request).execute().use { JSONObject(it.body?.string() ?: "{}") }
    }

    fun postAction(action: String, params: Map<String, String>): JSONObject {
        // "action" is added first, so the form always carries it even when params is empty.
        val body = FormBody.Builder().add("action", action)
        params.forEach { (k, v) -> body.add(k, v) }
        val request = AppHelpers5.newRequestBuilder("https://transfer.example/ajax/e2ee_transfer.php")
            .header("Authorization", "Bearer ${getAuthToken()}").post(body.build()).build()
        return HttpClientProvider2.instance.getDefaultClient(this).newCall(request).execute().use { JSONObject(it.body?.string() ?: "{}") }
    }

    fun getAuthToken(): String {
        // With no stored token this throws before any request is built, so callers see the failure
        // as an exception.
        return SessionStore(this).getAuthToken() ?: throw IllegalStateException("nicht eingeloggt")
    }

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val DEFAULT_FLAG = 0

        // 64 Hex-Zeichen (nur Kleinbuchstaben) -> 32 Byte, sonst null.
        @JvmStatic
        fun hexToBytes(s: String): ByteArray? {
            // The length check runs first, so strings of any other length are rejected before the
            // characters are scanned.
            if (s.length != 64) return null
            for (c in s) {
                // Upper-case letters are rejected, so "AB" repeated 32 times returns null while
                // "ab" repeated 32 times decodes.
                if (c !in '0'..'9' && c !in 'a'..'f') return null
            }
            val bytes = ByteArray(32)
            for (i in 0 until 32) {
                // Each pair is read as base 16 and narrowed to a byte; for example, "ff" gives
                // 255, which is stored as -1.
                bytes[i] = s.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
            return bytes
        }
    }
}
