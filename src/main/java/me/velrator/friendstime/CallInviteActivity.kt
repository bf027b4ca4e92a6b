/*
 * Lets the user invite friends into a call room. onCreate closes the screen when there is no auth
 * token or the room_id is blank; otherwise it reads the room, call id and call type from the
 * launching intent, wires the header, list and search box, and requests the friend list over HTTP
 * with a bearer token. The response is handed to a CallbackDispatcher13. allFriends holds the full
 * list and filteredFriends the rows shown, and filterFriends rebuilds filteredFriends on every
 * search edit. sendInvite posts one invite per tapped friend, refusing ids already in invitedIds,
 * and passes the outcome to a CallInviteCallback.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import app.core.CallInviteAdapter
import app.core.CallInviteCallback
import app.core.DrawableFactory
import app.core.Friend
import app.core.CallbackDispatcher13
import app.core.MessageBanner
import app.core.RequestUtils
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.ViewUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import java.util.Locale

class CallInviteActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: View
    lateinit var search: TextInputEditText

    var roomId: String = ""
    /**
     * Zero when the intent has no call_id extra, and it is still sent as "0" in every invite.
     */
    var callId: Int = 0
    /**
     * Any value other than "audio" gets the video header icon, and the raw string is forwarded
     * unchanged in invites.
     */
    var callType: String = "video"

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built on first use with the builder's defaults, and loadFriends and sendInvite share this
     * one client.
     */
    val httpClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    @JvmField val allFriends = ArrayList<Friend>()
    @JvmField val filteredFriends = ArrayList<Friend>()
    /**
     * Friend user ids that sendInvite refuses to invite again; sendInvite only reads this set.
     */
    @JvmField val invitedIds = mutableSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_invite)

        session = SessionManager(this)
        // Without a token neither request can be authorized, so the screen closes before any view
        // is wired.
        if (session.getAuthToken().isNullOrBlank()) {
            finish(); return
        }

        roomId = intent.getStringExtra("room_id") ?: ""
        callId = intent.getIntExtra("call_id", 0)
        callType = intent.getStringExtra("call_type") ?: "video"

        // A blank room_id (missing extra or empty string) can't be sent with an invite, so the
        // user sees an error and the screen closes.
        if (roomId.isBlank()) {
            MessageBanner.showError(this, getString(R.string.call_invite_error))
            finish(); return
        }

        val header = findViewById<View>(R.id.inviteHeader)
        header.findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }
        val callIcon = header.findViewById<TextView>(R.id.headerCallIcon)
        callIcon.text = if (callType == "audio") "\uD83D\uDCDE" else "\uD83D\uDCF9"
        header.findViewById<TextView>(R.id.headerTitle).text = getString(R.string.call_invite_title)
        header.findViewById<TextView>(R.id.headerSubtitle).text = getString(R.string.call_invite_subtitle)

        recycler = findViewById(R.id.invitesRecycler)
        loader = findViewById(R.id.invitesLoading)
        empty = findViewById(R.id.invitesEmpty)
        search = findViewById(R.id.invitesSearchInput)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = CallInviteAdapter(this)

        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs after every edit, including deleting back to empty, so clearing the box
            // restores the full list.
            override fun afterTextChanged(s: Editable?) {
                filterFriends(this@CallInviteActivity, s?.toString().orEmpty())
            }
        })

        // Called last so that loader, recycler and empty are already assigned when the request
        // starts.
        loadFriends()
    }

    private fun loadFriends() {
        loader.visibility = View.VISIBLE
        val token = session.getAuthToken() ?: return
        val req = ViewUtils.buildGetRequest(
            "Bearer ",
            token,
            RequestUtils.builderFor("https://app.example/ajax/api_friends.php?action=list"),
            "Authorization"
        )
        // The call runs off the main thread, and its response goes to CallbackDispatcher13 along
        // with this activity and the code 24.
        httpClient.newCall(req).enqueue(CallbackDispatcher13(24, this))
    }

    companion object {
        @JvmStatic
        fun filterFriends(activity: CallInviteActivity, query: String) {
            // Trimmed and lowercased with Locale.ROOT so matching doesn't depend on the device
            // locale; for example, "  ANN " becomes "ann".
            val q = query.trim().lowercase(Locale.ROOT)
            val filtered = activity.filteredFriends
            filtered.clear()
            filtered.addAll(
                if (q.isEmpty()) {
                    // An empty query copies every friend, so the list shows in full.
                    activity.allFriends
                } else {
                    val matches = ArrayList<Friend>()
                    for (f in activity.allFriends) {
                        // A friend is kept when either the display name or the username passes
                        // ViewUtils.containsIgnoreCase for the query.
                        if (ViewUtils.containsIgnoreCase(f.displayName, q, Locale.ROOT, false)
                            || ViewUtils.containsIgnoreCase(f.username, q, Locale.ROOT, false)
                        ) {
                            matches.add(f)
                        }
                    }
                    matches
                }
            )
            // The whole list was replaced, so the adapter is told to rebind everything rather than
            // individual rows.
            activity.recycler.adapter?.notifyDataSetChanged()
            // The empty view appears both when there are no friends at all and when the query
            // matches none.
            activity.empty.visibility = if (filtered.isNotEmpty()) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun sendInvite(activity: CallInviteActivity, friend: Friend) {
            val calleeId = friend.userId
            val token = activity.session.getAuthToken() ?: return
            // Checked before the request is built, so a friend already in invitedIds gets only a
            // warning and no second POST.
            if (calleeId in activity.invitedIds) {
                MessageBanner.showWarning(
                    activity,
                    activity.getString(R.string.call_invite_already_invited)
                )
                return
            }
            // The form carries the room, the call id, the friend's userId as target and the call
            // type taken from the intent.
            val body = FormBody.Builder()
                .add("room_id", activity.roomId)
                .add("call_id", activity.callId.toString())
                .add("target_user_id", calleeId.toString())
                .add("call_type", activity.callType)
                .build()
            val req = DrawableFactory.buildPostRequest(
                "Bearer ",
                token,
                RequestUtils.builderFor("https://app.example/ajax/api_call_caption.php?action=invite"),
                "Authorization",
                body
            )
            // Sent asynchronously; CallInviteCallback receives both the activity and the friend so
            // it can act on the outcome.
            activity.httpClient.newCall(req).enqueue(CallInviteCallback(activity, friend))
        }
    }
}
