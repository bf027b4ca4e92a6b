/*
 * A new group chat: a name and the friends to add. Built in code: the name field, the friend
 * list with check boxes (MemberPickerAdapter2 over friends, selection in selectedIds), an
 * empty/error box (contentView) and the create button (ClickHandler4 19 creates the group
 * through ChatGroupApi). The friends come from api_friends.php?action=list and go through
 * JsonResponseHandler3 10 to TaskRunnable13 21; its retry (CallbackDispatcher 29) calls
 * onOptionSelected with the token.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ClickHandler4
import app.core.JsonResponseHandler3
import app.core.MemberPickerAdapter2
import app.core.SessionManager
import app.ui.FriendItem
import me.velrator.ftui.FtuiPill
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class GroupChatCreateActivity : ActionHost() {

    companion object {
        const val REQUEST_CODE = 0
        // Read by the helpers as a class-init marker; it carries no state.
        const val NONE = 0

        /** The create button is usable with a name and at least one chosen friend. */
        @JvmStatic
        fun refreshCreateButton(activity: GroupChatCreateActivity) {
            val name = activity.nameInput?.text?.toString()?.trim().orEmpty()
            activity.createBtn?.isEnabled = name.isNotEmpty() && activity.selectedIds.isNotEmpty()
        }

        /** The selection changed (a row was ticked). */
        @JvmStatic
        fun refreshSelection(activity: GroupChatCreateActivity) {
            refreshCreateButton(activity)
        }
    }

    private val client = OkHttpClient()
    /** The friends to choose from (FriendItem rows). */
    @JvmField val friends = ArrayList<Any?>()
    @JvmField val selectedIds: MutableSet<Int> = LinkedHashSet()
    @JvmField val members: MutableSet<Int> = selectedIds
    @JvmField var nameInput: AppCompatEditText? = null
    @JvmField var recycler: RecyclerView? = null
    @JvmField var contentView: LinearLayout? = null
    @JvmField var loader: View? = null
    @JvmField var createBtn: View? = null
    @JvmField var createButton: View? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val token = SessionManager(this).getAuthToken() ?: ""
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val name = AppCompatEditText(this)
        name.setSingleLine()
        name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refreshCreateButton(this@GroupChatCreateActivity) }
        })
        nameInput = name
        column.addView(name, LinearLayout.LayoutParams(-1, -2))
        val frame = FrameLayout(this)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = MemberPickerAdapter2(this)
        recycler = rv
        frame.addView(rv, FrameLayout.LayoutParams(-1, -1))
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.visibility = View.GONE
        contentView = box
        frame.addView(box, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        val progress = ProgressBar(this)
        loader = progress
        frame.addView(progress, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        column.addView(frame, LinearLayout.LayoutParams(-1, 0, 1f))
        val create = FtuiPill(this)
        create.text = "✓"
        create.isEnabled = false
        create.setOnClickListener(ClickHandler4(this, token, 19))
        createBtn = create; createButton = create
        column.addView(create, LinearLayout.LayoutParams(-1, -2))
        setContentView(column)
        loadFriends(token)
    }

    /** Retry after a failed load (CallbackDispatcher 29 hands the token back). */
    fun onOptionSelected(token: String) {
        loadFriends(token)
    }

    /** The user's friends; JsonResponseHandler3 10 hands them (or null on failure) to the list. */
    fun loadFriends(token: String) {
        loader?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
        val handler = JsonResponseHandler3(this, token, 10)
        val builder = Request.Builder().url("https://app.example/ajax/api_friends.php?action=list")
        if (token.isNotBlank()) builder.header("Authorization", "Bearer $token")
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.invoke(null)
            }
            override fun onResponse(call: Call, response: Response) {
                val json = try { JSONObject(response.body?.string() ?: "") } catch (e: Exception) { null }
                response.close()
                val arr = json?.optJSONArray("friends")
                if (json == null || arr == null) { handler.invoke(null); return }
                val list = ArrayList<FriendItem>()
                for (i in 0 until arr.length()) {
                    val f = arr.optJSONObject(i) ?: continue
                    list.add(FriendItem(f.optInt("id", f.optInt("user_id")), f.optString("username"),
                        f.optString("display_name", f.optString("username")), f.optString("profile_pic"),
                        f.optBoolean("is_verified"), f.optBoolean("is_online"), f.optInt("friendship_id"),
                        f.optBoolean("is_premium"), f.optString("avatar_frame"), f.optString("name_style"), 0))
                }
                handler.invoke(list)
            }
        })
    }
}
