/*
 * Handles the hang-up action from the call notification. When a call screen has registered
 * pendingHangupAction, that action alone runs. Otherwise the receiver falls back to the saved
 * session: it clears the stored call keys and asks the server to decline the call and leave the
 * room. In both cases the call notification (id 88000) is then cancelled.
 */
package me.velrator.friendstime

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.core.CallRequests
import ft.ImageLoader
import app.core.SessionManager

class CallHangupReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored and the notification stays.
        if (intent.action != "me.velrator.friendstime.action.CALL_HANGUP") return
        // 1) Ist eine Auflege-Aktion registriert, diese direkt ausführen.
        val warm = pendingHangupAction
        if (warm != null) {
            // A failing action is swallowed; the notification is still cancelled below.
            try { warm.invoke() } catch (ignored: Throwable) {}
        } else {
            // 2) Sonst lokal alles verwerfen und den Server benachrichtigen;
            //    goAsync hält den Empfänger dafür am Leben.
            val pending = try { goAsync() } catch (ignored: Throwable) { null }
            // The saved session fills in room and call id when the intent lacks them.
            val s = try { ImageLoader.getCallSession(context) } catch (ignored: Throwable) { null }
            try {
                var room = intent.getStringExtra("room_id") ?: ""
                if (room.isBlank()) room = s?.roomId ?: ""
                // The call id comes from the extra if it is positive, else from the session, else
                // 0.
                val cid = intent.getIntExtra("call_id", 0)
                    .let { if (it > 0) it else null } ?: s?.callId ?: 0
                // lokal zurücksetzen
                try {
                    // Removes every stored key of the ongoing call from this preferences file.
                    val sp = context.applicationContext
                        .getSharedPreferences("ft_laufende_sitzung", Context.MODE_PRIVATE)
                    sp.edit()
                        .remove("anruf_raum")
                        .remove("anruf_id")
                        .remove("anruf_gruppe")
                        .remove("anruf_art")
                        .remove("anruf_name")
                        .remove("anruf_bild")
                        .remove("anruf_beginn")
                        .remove("anruf_puls")
                        .apply()
                } catch (ignored: Throwable) {}
                // Server benachrichtigen
                val token = SessionManager(context).getAuthToken()
                // Both server requests are skipped when there is no token.
                if (!token.isNullOrBlank()) {
                    CallRequests.declineCall(context, cid, token)
                    CallRequests.leaveGroupCall(context, token, room)
                }
            } catch (ignored: Throwable) {}
            // The async result is finished 4 seconds later on the main looper; if goAsync failed,
            // there is nothing to finish.
            if (pending != null) {
                Handler(Looper.getMainLooper())
                    .postDelayed({ try { pending.finish() } catch (ignored: Throwable) {} }, 4000)
            }
        }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(88000)
    }

    companion object {
        /**
         * Volatile because it is set from the call screen and read here on the broadcast thread;
         * while it is non-null, the local cleanup and server calls are skipped.
         */
        @Volatile var pendingHangupAction: (() -> Unit)? = null

        /** [pendingHangupAction] under the name the call screen sets it. */
        var hangupListener: (() -> Unit)?
            get() = pendingHangupAction
            set(value) { pendingHangupAction = value }
    }
}
