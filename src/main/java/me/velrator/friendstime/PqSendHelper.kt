package me.velrator.friendstime

import android.content.Context
import android.util.Log

import app.core.DispatchTask
import app.core.IndexedFunction
import app.core.CryptoUtils
import app.core.MessageApi
import app.core.ResultHandler2
import app.core.ParticipantKind
import app.core.QuotaResultHandler
import app.core.ReplyOptions
import app.core.ResultCallback4
import app.core.BaseMessageState
import app.core.ErrorInfo2
import app.core.SessionStore
import app.core.ValueTransform

import java.util.concurrent.atomic.AtomicBoolean

/** Senden von Nachrichten mit Post-Quanten-Verschlüsselung und Klartext-Regeln. */
object PqSendHelper {

    /**
     * Ermittelt, warum die Hybrid-Pflicht das Senden verhindert.
     *
     * @return nicht gesendet-Ergebnis mit passender Meldung.
     */
    @JvmStatic
    fun checkHybridRequirement(context: Context, myUserId: Int, username: String?): BaseMessageState {
        val absage = NativePQ.holePflichtAbsage(myUserId)
        // An unparsable key mode is treated as FEHLER.
        val vf = CryptoUtils.parseKeyMode(username, absage.second, absage.third) ?: ParticipantKind.FEHLER
        // Only a PEER refusal is remembered for this user; FEHLER and SELBST are not.
        if (vf == ParticipantKind.PEER) NativePQ.merkeHybridAbgelehnt(myUserId)
        return hybridRefusalResult(context, vf)
    }

    @JvmStatic
    fun hybridRefusalResult(context: Context, vf: ParticipantKind): BaseMessageState {
        // SELBST triggers nachholenX25519 before the refusal is returned.
        if (vf == ParticipantKind.SELBST) NativePQ.nachholenX25519(context)
        val resId = when (vf) {
            ParticipantKind.PEER -> R.string.e2ee_pair_hybrid_refused
            ParticipantKind.FEHLER -> R.string.e2ee_pair_hybrid_unknown
            ParticipantKind.SELBST -> R.string.e2ee_pair_hybrid_announced
        }
        Log.w("E2EESend", "Hybrid-Pflicht: nicht gesendet ($vf)")
        // Level and stage 0 mark "not sent", with the hybrid requirement set (mask 6). Only a PEER
        // refusal is retryable once the peer updates (peerUpdate).
        return ErrorInfo2(0, 0, 6, context.getString(resId), vf == ParticipantKind.PEER)
    }

    /**
     * Sendet im Hintergrund-Thread; das Ergebnis wird nur einmal gemeldet.
     */
    @JvmStatic
    fun sendInBackground(
        context: Context,
        api: MessageApi,
        receiverId: Int,
        text: String,
        options: ReplyOptions?,
        storyId: Int?,
        callback: ValueTransform?,
    ) {
        // The application context keeps the worker thread from holding an Activity.
        val appContext = context.applicationContext
        val done = AtomicBoolean(false)
        // The shared done flag lets the callback receive at most one result.
        val finish = ResultHandler2(done, callback, 12)
        // A bad receiver or empty text is reported at once on the caller's thread, and no thread
        // starts.
        if (receiverId <= 0 || text.isEmpty()) { finish.invoke(ErrorInfo2(0, 0, 30, null, false)); return }
        Thread(DispatchTask(storyId, appContext, receiverId, finish, api, text, options)).apply {
            name = "e2ee-send"
            start()
        }
    }

    /**
     * Sendet unverschlüsselt, sofern erlaubt.
     *
     * @param state 0 = Empfänger hat keinen Schlüssel.
     * @param uiFlag Anfrage kommt aus der Oberfläche.
     * @param confirmed User hat Klartext explizit bestaetigt.
     */
    @JvmStatic
    fun sendPlaintext(
        api: MessageApi,
        receiverId: Int,
        text: String,
        options: ReplyOptions,
        state: Int,
        uiFlag: Boolean,
        confirmed: Boolean,
        callback: ResultCallback4,
    ) {
        // Truth table for plaintext. With state 0 (receiver has no key), plaintext is allowed
        // unless the request comes from the UI unconfirmed. With any other state, it is allowed
        // only from the UI and only when confirmed. For example, state 2 with no UI flag is
        // refused.
        val klartextErlaubt = if (state == 0) !uiFlag || confirmed else uiFlag && confirmed
        if (!klartextErlaubt) {
            Log.w("E2EESend", "Klartext verweigert (zustand=$state, oberflaeche=$uiFlag, ja=$confirmed)")
            // A refusal is reported as code 0 with a null body, and nothing is sent.
            callback.invoke(0, null)
            return
        }
        // The reason tag prefers peer_keyless over user_confirmed when both apply.
        // Key mode 0 (plaintext) goes in the sixth argument; with 0 there the message is sent to
        // receiverId with the plain_reason below.
        api.sendMessage(
            receiverId, text,
            options.replyToId, options.disappearSeconds,
            options.storyId,
            0,
            options.identifier,
            if (state == 0) "peer_keyless"
                else if (confirmed) "user_confirmed" else "other",
            callback,
        )
    }

    // ── Verschlüsselter Pfad ────────────────────────────────────────────

    /**
     * Sendet verschlüsselt: bei Hybrid-Pflicht nur als Hybrid-Paket,
     * sonst als K1024-Paket oder V2-Bundle mit Klartext-Ersatzweg.
     */
    @JvmStatic
    fun sendEncrypted(
        context: Context,
        api: MessageApi,
        receiverId: Int,
        text: String,
        options: ReplyOptions,
        state: Int,
        resultHandler: ResultHandler2,
    ) {
        // If reading the target's capabilities throws, only pflichtZuletzt decides the
        // requirement.
        val zielCaps: NativePQ.PqZiel? = try { NativePQ.zielFaehigkeit(context, receiverId) } catch (_: Throwable) { null }
        val pflicht = zielCaps?.pflicht == true || NativePQ.pflichtZuletzt

        // Hybrid-Pflicht: Paket oder nicht gesendet.
        if (pflicht) {
            when (val bau = NativePQ.baueHybridPflicht(context, receiverId, text)) {
                is NativePQ.HybridBau.Absage -> {
                    resultHandler.invoke(hybridRefusalResult(context, bau.grund))
                    return
                }
                is NativePQ.HybridBau.Paket -> {
                    api.sendPqxdhMessage(receiverId, options.replyToId, options.disappearSeconds, options.storyId,
                        QuotaResultHandler(context, receiverId, options, resultHandler, 0),
                        bau.json, options.identifier)
                    return
                }
            }
        }

        // Gemerkte Mindeststufe für diesen Empfänger (0..3).
        var pinStufe = 0
        if (receiverId > 0) {
            try {
                // Key is "<own userId>:<receiverId>" and the value is clamped to 0..3. A read
                // failure leaves 0.
                pinStufe = context.getSharedPreferences("ft_pq_pin_w5092", 0)
                    .getInt("${SessionStore(context).userId}:$receiverId", 0)
                    .coerceIn(0, 3)
            } catch (_: Throwable) {
            }
        }
        // A sent message reports its id and pins the level it went out with (branch 1).
        val onSent = QuotaResultHandler(context, receiverId, options, resultHandler, 1)
        // The level of a V2 bundle: 3 for a hybrid packet, else 2.
        val stufeAusBundle = IndexedFunction(21)
        // A level below the one pinned for this receiver is refused, so a conversation never
        // falls back to weaker encryption; the refusal is reported as not sent.
        val stufeErlaubt: (Int) -> Boolean = { stufe ->
            val ok = stufe >= pinStufe
            if (!ok) {
                Log.w("E2EESend", "Stufe $stufe unter gemerkter Stufe $pinStufe -> nicht gesendet")
                resultHandler.invoke(ErrorInfo2(0, 0, 30, null, false))
            }
            ok
        }
        // Without any encrypted packet the plaintext rules decide (receiver without key: state 0).
        val klartextFallback: () -> Unit = {
            sendPlaintext(api, receiverId, text, options, state, false, false, QuotaResultHandler(context, receiverId, options, resultHandler, 0))
        }
        // Any other server error is reported as not sent, with the server's code.
        val onError: (String?) -> Unit = { code -> resultHandler.invoke(ErrorInfo2(0, 0, 30, code, false)) }

        // The server's answer to an encrypted send, (Integer message id, String error code): a
        // positive id is success; "hybrid_not_allowed" under the PQ requirement is a refusal,
        // otherwise the refusal is remembered and the message goes again as a plain V2 bundle;
        // "k1024_required" sends it again as a K1024 packet. Each resend happens at most once.
        lateinit var reply: (Int, Boolean) -> ResultCallback4
        fun resend(mode: Int) {
            val packet = try {
                if (mode == 2) NativePQ.baueK1024Paket(context, receiverId, text) else NativePQ.baueV2Bundle(context, receiverId, text)
            } catch (_: Throwable) {
                null
            }
            if (packet == null) {
                klartextFallback()
                return
            }
            val stufe = if (mode == 2) 2 else (stufeAusBundle.invoke(packet) as Number).toInt()
            if (!stufeErlaubt(stufe)) return
            api.sendPqxdhMessage(receiverId, options.replyToId, options.disappearSeconds, options.storyId,
                reply(stufe, false), packet, options.identifier)
        }
        reply = { stufe, mayResend ->
            ResultCallback4 { count, code ->
                val id = (count as? Number)?.toInt() ?: 0
                val error = code as? String
                when {
                    id > 0 -> onSent.invoke(id, stufe)
                    error == "hybrid_not_allowed" && NativePQ.pflichtZuletzt ->
                        resultHandler.invoke(checkHybridRequirement(context, receiverId, error))
                    error == "hybrid_not_allowed" && mayResend -> {
                        Log.w("E2EESend", "Hybrid abgelehnt -> sende v2 ohne Hybrid")
                        NativePQ.merkeHybridAbgelehnt(receiverId)
                        Thread { resend(1) }.start()
                    }
                    error == "k1024_required" && mayResend -> {
                        Log.w("E2EESend", "768 abgelehnt ($error) -> sende 1024")
                        Thread { resend(2) }.start()
                    }
                    else -> onError(error)
                }
                Unit
            }
        }

        // K1024-Paket nur, wenn kein Hybrid möglich ist.
        var k1024Paket: String? = null
        // K1024 is built only when hybrid is not possible. A build failure leaves null and falls
        // to the V2 path.
        if (!NativePQ.hybridMoeglich(context, receiverId)) {
            try {
                k1024Paket = NativePQ.baueK1024Paket(context, receiverId, text)
            } catch (_: Throwable) {
            }
        }
        if (k1024Paket != null) {
            // A K1024 packet counts as level 2 and is sent only if that level is allowed.
            if (stufeErlaubt(2)) {
                api.sendPqxdhMessage(receiverId, options.replyToId, options.disappearSeconds, options.storyId,
                    reply(2, true), k1024Paket, options.identifier)
            }
        } else {
            var bundleText: String? = null
            try {
                bundleText = NativePQ.baueV2Bundle(context, receiverId, text)
            } catch (_: Throwable) {
            }
            // No V2 bundle either, so the plaintext fallback decides whether anything is sent.
            if (bundleText == null) {
                klartextFallback()
                return
            }
            // The bundle's level is derived from its text by stufeAusBundle.
            val stufe = (stufeAusBundle.invoke(bundleText) as Number).toInt()
            if (stufeErlaubt(stufe)) {
                api.sendPqxdhMessage(receiverId, options.replyToId, options.disappearSeconds, options.storyId,
                    reply(stufe, true), bundleText, options.identifier)
            }
        }
    }

}
