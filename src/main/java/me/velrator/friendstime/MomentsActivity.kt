/*
 * Friendship moments: anniversaries and milestones with friends (today, upcoming, and how long
 * you have been friends). loadMoments asks api_friend_moments.php; ResponseHandler 9 hands the
 * answer to MomentsResultRunnable / ActivityTask4 2, which fills moments (MRow: header rows and
 * friend rows) and the header line. Built in code: header subtitle, the list, an empty view.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.MRow
import app.core.SessionManager
import app.ui.ResponseHandler
import okhttp3.OkHttpClient
import okhttp3.Request

class MomentsActivity : ActionHost() {

    companion object {
        const val NONE = 0
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    /** The rows shown (MRow: a header when header is set, else a friend). */
    @JvmField val moments = ArrayList<Any?>()
    @JvmField val entries = moments
    /** Friends whose appreciation is being sent. */
    @JvmField val pendingIds: MutableSet<Int> = HashSet()
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var headerSubtitle: TextView? = null
    private var emptyView: TextView? = null
    private var loading = false

    private class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val sub = TextView(this)
        sub.setPadding(pad, pad, pad, pad / 2)
        headerSubtitle = sub
        column.addView(sub)
        val frame = FrameLayout(this)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        val a = object : RecyclerView.Adapter<Holder>() {
            override fun getItemCount(): Int = moments.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
                val tv = TextView(parent.context)
                tv.layoutParams = RecyclerView.LayoutParams(-1, -2)
                tv.setPadding(pad, pad / 2, pad, pad / 2)
                return Holder(tv)
            }
            override fun onBindViewHolder(holder: Holder, position: Int) {
                val row = moments[position] as? MRow
                if (row == null) { holder.text.text = ""; return }
                if (row.header != null) {
                    holder.text.text = row.header
                    holder.text.setTypeface(null, android.graphics.Typeface.BOLD)
                    holder.text.alpha = 1f
                    holder.text.setOnClickListener(null)
                } else {
                    holder.text.setTypeface(null, android.graphics.Typeface.NORMAL)
                    holder.text.text = listOfNotNull((if (row.celebrate) "🎉 " else "") + (row.name ?: ""), row.line2, row.meta)
                        .filter { it.isNotBlank() }.joinToString("\n")
                    holder.text.alpha = if (pendingIds.contains(row.friendId)) 0.5f else 1f
                    holder.text.setOnClickListener {
                        startActivity(Intent(this@MomentsActivity, ProfileActivity::class.java).putExtra("user_id", row.friendId))
                    }
                }
            }
        }
        rv.adapter = a
        adapter = a
        frame.addView(rv, FrameLayout.LayoutParams(-1, -1))
        val empty = TextView(this)
        empty.gravity = Gravity.CENTER
        empty.visibility = View.GONE
        emptyView = empty
        frame.addView(empty, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        column.addView(frame, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(column)
        loadMoments()
    }

    fun loadMoments() = loadMoments(true)

    /** The moments from api_friend_moments.php; ResponseHandler 9 takes the answer. */
    fun loadMoments(showLoading: Boolean) {
        if (loading) return
        loading = true
        if (showLoading && moments.isEmpty()) headerSubtitle?.text = "…"
        val builder = Request.Builder().url("https://app.example/ajax/api_friend_moments.php?action=list")
        SessionManager(this).getAuthToken()?.let { builder.header("Authorization", "Bearer $it") }
        client.newCall(builder.build()).enqueue(ResponseHandler(9, this))
        handler.postDelayed({ loading = false }, 500L)
    }

    fun reload() = loadMoments(false)

    /** A friend's row changed (appreciation sent): it is drawn again. */
    fun notifyMomentChanged(friendId: Int) {
        val index = moments.indexOfFirst { (it as? MRow)?.friendId == friendId && it.header == null }
        if (index >= 0) adapter?.notifyItemChanged(index)
    }

    /** The list could not be loaded and nothing is shown yet. */
    fun setupEmptyView() {
        emptyView?.text = getString(R.string.voice_meeting_network_error)
        emptyView?.setOnClickListener { loadMoments(true) }
        emptyView?.visibility = View.VISIBLE
    }

    fun showEmptyState() = showEmptyState(moments.isEmpty())

    fun showEmptyState(empty: Boolean) {
        emptyView?.setOnClickListener(null)
        emptyView?.text = "—"
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
