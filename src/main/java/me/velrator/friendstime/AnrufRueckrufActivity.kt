/*
 * "Call back" from a missed-call notification (MissedCallNotifier): a screen without a view that
 * starts a call to the caller and hands over to LiveKitCallActivity. Extras: ft_rr_peer (user id),
 * ft_rr_art (call type), ft_rr_name (display name), ft_rr_notif (the notification to remove).
 * callbackStarted keeps a second tap from starting a second call while the first is being set up.
 */
package me.velrator.friendstime

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.core.CallApi
import app.ui.Session

class AnrufRueckrufActivity : app.core.ActionHost() {
    companion object {
        @JvmField var callbackStarted = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val peerId = intent.getIntExtra("ft_rr_peer", 0)
        val callType = intent.getStringExtra("ft_rr_art") ?: "audio"
        val displayName = intent.getStringExtra("ft_rr_name")
        val notifId = intent.getIntExtra("ft_rr_notif", 0)
        if (notifId != 0) {
            runCatching { (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(notifId) }
        }
        val token = Session(this).getToken()
        if (peerId <= 0 || token.isNullOrBlank() || callbackStarted) {
            finish()
            return
        }
        callbackStarted = true
        // ResponseCallback2 kind 1 answers (CallInitResult, null) or (null, message).
        CallApi(applicationContext, token).initiateCall(peerId, { result: Any?, message: Any? ->
            runOnUiThread { onCallStarted(result as? app.core.CallInitResult, message as? String, peerId, callType, displayName) }
            Unit
        }, callType, "")
    }

    /** Opens the call screen as the caller, or says why the call could not be started; closes in both cases. */
    private fun onCallStarted(r: app.core.CallInitResult?, error: String?, peerId: Int, callType: String, displayName: String?) {
        callbackStarted = false
        if (r != null) {
            runCatching {
                startActivity(Intent(this, LiveKitCallActivity::class.java)
                    .putExtra("room_id", r.roomId)
                    .putExtra("call_id", r.callId)
                    .putExtra("call_type", r.callType ?: callType)
                    .putExtra("peer_id", peerId)
                    .putExtra("peer_name", displayName)
                    .putExtra("is_caller", true))
            }
        } else {
            runCatching { Toast.makeText(applicationContext, error ?: getString(2131952689), Toast.LENGTH_LONG).show() }
        }
        finish()
    }
}
