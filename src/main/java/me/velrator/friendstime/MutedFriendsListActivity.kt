/*
 * The friends the user has muted on this device (ids kept in the preferences
 * "friendstime_muted_friends" / "ft_muted_friends_v1"). Built in code: a hero line with the count,
 * the list (MutedFriendsAdapter; unmuting runs UiActionTask2 19) and an empty view.
 * loadMutedFriends reads the friends list and hands it with the muted ids to CallbackHandler 13,
 * which posts BackgroundTask5 18 to show the muted ones.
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
import app.core.MutedFriendsAdapter
import app.core.SessionManager
import app.ui.CallbackHandler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class MutedFriendsListActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val zeroValue = 0
        const val DEFAULT_VALUE = 0
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    @JvmField val items = ArrayList<Any?>()
    @JvmField val mutedFriends = ArrayList<Any?>()
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var heroSubtitle: TextView? = null
    @JvmField var content: View? = null
    @JvmField var contentLayout: View? = null
    @JvmField var empty: LinearLayout? = null
    @JvmField var emptyView: LinearLayout? = null
    /** The highest position bound so far (rows below it animate in). */
    @JvmField var selectedIndex = -1
    @JvmField var expandedPosition = -1

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val hero = TextView(this)
        hero.setPadding(pad, pad, pad, pad)
        heroSubtitle = hero
        column.addView(hero)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        val a = MutedFriendsAdapter(this)
        rv.adapter = a
        adapter = a
        content = rv; contentLayout = rv
        column.addView(rv, LinearLayout.LayoutParams(-1, 0, 1f))
        val emptyBox = LinearLayout(this)
        emptyBox.orientation = LinearLayout.VERTICAL
        emptyBox.visibility = View.GONE
        empty = emptyBox; emptyView = emptyBox
        column.addView(emptyBox, LinearLayout.LayoutParams(-1, -2))
        setContentView(column)
        loadMutedFriends()
    }

    private fun mutedIds(): Set<String> =
        applicationContext.getSharedPreferences("friendstime_muted_friends", 0)
            .getStringSet("ft_muted_friends_v1", null)?.toSet() ?: emptySet()

    /** The friends list, then CallbackHandler 13 keeps the muted ones. */
    fun loadMutedFriends() {
        val muted = mutedIds()
        val builder = Request.Builder().url("https://app.example/ajax/api_friends.php?action=list")
        SessionManager(this).getAuthToken()?.let { builder.header("Authorization", "Bearer $it") }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                CallbackHandler(this@MutedFriendsListActivity, muted, 13).invoke(null)
            }
            override fun onResponse(call: Call, response: Response) {
                val json = try { JSONObject(response.body?.string() ?: "") } catch (e: Exception) { null }
                response.close()
                val arr = json?.optJSONArray("friends")
                val list: ArrayList<Any?>? = if (arr == null) null else ArrayList<Any?>().also { l ->
                    for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { l.add(it) }
                }
                CallbackHandler(this@MutedFriendsListActivity, muted, 13).invoke(list)
            }
        })
    }

    fun reload() = loadMutedFriends()

    fun refresh() = loadMutedFriends()

    fun updateCount(count: Int) {
        heroSubtitle?.text = count.toString()
    }

    /** Marks a row as the selected one and redraws the list. */
    fun updateSelection(position: Int) {
        selectedIndex = position - 1
        expandedPosition = -1
        adapter?.notifyDataSetChanged()
    }
}
