/*
 * "Freunde werben": the user's referral code and link, how many joined through it, the bonus
 * earned and the list of referred users. Built in code; InviteCallback (mode 0) reads the stats
 * and posts FriendInviteUpdater, which fills the views; the share button asks for the share
 * text (InviteCallback mode 1 -> UiTask4 17 opens the chooser); FriendInviteClickListener runs
 * the buttons (0 close, 1 copy the link, 2 share).
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.FriendInviteClickListener
import app.core.InviteCallback
import app.core.ReferralAdapter
import app.core.ReferralItem
import app.core.SessionManager
import me.velrator.ftui.FtuiPill
import okhttp3.OkHttpClient
import okhttp3.Request

class FriendInviteActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val ZERO = 0

        private const val API_URL = "https://app.example/ajax/api_referral.php"

        /** Shows a message (e.g. the server's refusal) where the code would stand. */
        @JvmStatic
        fun showCode(activity: FriendInviteActivity, text: String) {
            if (activity.isFinishing || activity.isDestroyed) return
            activity.codeView?.text = text
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    @JvmField var shareLink: String = ""
    @JvmField var referralCode: String = ""
    @JvmField var loading = false
    /** The referred users (raw list: InviteCallback and the adapter use their own item type). */
    @Suppress("UNCHECKED_CAST")
    @JvmField val referrals: ArrayList<Nothing> = ArrayList<Any?>() as ArrayList<Nothing>
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var recycler: RecyclerView? = null
    @JvmField var emptyBox: LinearLayout? = null
    @JvmField var codeView: TextView? = null
    @JvmField var countView: TextView? = null
    @JvmField var bonusView: TextView? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val code = TextView(this)
        code.textSize = 18f
        code.setTextIsSelectable(true)
        codeView = code
        column.addView(code)
        val count = TextView(this)
        countView = count
        column.addView(count)
        val bonus = TextView(this)
        bonusView = bonus
        column.addView(bonus)
        val copy = FtuiPill(this)
        copy.text = "⧉"
        copy.setOnClickListener(FriendInviteClickListener(this, 1))
        column.addView(copy, LinearLayout.LayoutParams(-1, -2))
        val share = FtuiPill(this)
        share.text = "➦"
        share.setOnClickListener(FriendInviteClickListener(this, 2))
        column.addView(share, LinearLayout.LayoutParams(-1, -2))
        val empty = LinearLayout(this)
        empty.orientation = LinearLayout.VERTICAL
        empty.visibility = View.GONE
        emptyBox = empty
        column.addView(empty, LinearLayout.LayoutParams(-1, -2))
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        @Suppress("UNCHECKED_CAST")
        val a = ReferralAdapter(referrals as ArrayList<ReferralItem>)
        rv.adapter = a
        adapter = a
        recycler = rv
        column.addView(rv, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(column)
        loadStats()
    }

    private fun request(url: String): Request {
        val builder = Request.Builder().url(url)
        SessionManager(this).getAuthToken()?.let { builder.header("Authorization", "Bearer $it") }
        return builder.build()
    }

    /** Code, link, count, bonus and the referred users. */
    fun loadStats() {
        client.newCall(request("$API_URL?action=stats")).enqueue(InviteCallback(this, 0))
    }

    /** Asks for the share text and opens the share chooser with it. */
    fun fetchShareLink() {
        if (loading) return
        loading = true
        client.newCall(request("$API_URL?action=share_text")).enqueue(InviteCallback(this, 1))
    }
}
