/*
 * A full-screen emergency broadcast of the staff. While it is open it polls
 * ajax/api_header_counts.php?action=counts every 30 s (RefreshTask2 7 -> LambdaDispatcher2 21 ->
 * UiTask4 8): a new broadcast is shown (showBroadcast), an ended one or one already acknowledged
 * (ft_prefs last_emergency_ack_id, unless always shown) closes the screen. "Understood" stores the
 * acknowledgement and closes (ClickDispatcher4 7). isShowing tells the app that it is on screen.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ActionHost
import app.core.ClickDispatcher4
import app.core.RefreshTask2
import com.google.android.material.button.MaterialButton

class EmergencyBroadcastActivity : ActionHost() {

    companion object {
        /** True while the screen is on display. */
        @JvmField @Volatile var isShowing = false
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /** The broadcast to acknowledge; 0 while none is shown. */
    @JvmField var emergencyId = 0
    /** The broadcast on screen. */
    @JvmField var shownId = 0
    @JvmField var titleView: TextView? = null
    @JvmField var messageView: TextView? = null
    @JvmField var senderView: TextView? = null
    @JvmField var ackButton: MaterialButton? = null
    private val poller = RefreshTask2(7, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isShowing = true
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.setPadding(dp(24), dp(24), dp(24), dp(24))
        val icon = TextView(this)
        icon.text = "🚨"
        icon.gravity = Gravity.CENTER
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56f)
        root.addView(icon)
        val title = TextView(this)
        title.gravity = Gravity.CENTER
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        title.setTypeface(title.typeface, Typeface.BOLD)
        titleView = title
        root.addView(title)
        val message = TextView(this)
        message.gravity = Gravity.CENTER
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        message.setPadding(0, dp(12), 0, dp(12))
        messageView = message
        root.addView(message)
        val sender = TextView(this)
        sender.gravity = Gravity.CENTER
        senderView = sender
        root.addView(sender)
        val ack = MaterialButton(this)
        ack.text = "✔"
        ack.setOnClickListener(ClickDispatcher4(7, this))
        ackButton = ack
        root.addView(ack)
        setContentView(root)
        mainHandler.post(poller)
    }

    override fun onDestroy() {
        mainHandler.removeCallbacks(poller)
        isShowing = false
        super.onDestroy()
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    /** Shows the broadcast id (alwaysShow: it shows again even after an acknowledgement). */
    fun showBroadcast(id: Int, title: String?, message: String?, sender: String?, alwaysShow: Boolean) {
        shownId = id
        emergencyId = id
        titleView?.text = title ?: ""
        messageView?.text = message ?: ""
        senderView?.text = sender ?: ""
        isShowing = true
    }
}
