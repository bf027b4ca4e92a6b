/*
 * Shows one room. It needs an auth token and a positive room_id extra and finishes otherwise. Room
 * details are requested on each resume and then repeatedly every 3.5 s while resumed, with each
 * response handed to ActivityCallback kind 7. Messages are requested only for text rooms. At
 * runtime the message list is moved into a FrameLayout so an FtuiEmptyState can overlay it, and
 * updateEmptyState shows or hides that overlay depending on the messages list. Member removal,
 * role changes and the end/delete dialog pass this activity, with an integer kind, to small
 * callback classes.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.core.ActivityCallback
import app.core.ClientHolder
import ft.DialogHelper
import app.core.ScreenCallback
import app.core.ResponseCallback3
import app.core.RoomApi
import app.core.RoomEventPoster
import app.core.RoomDetailAction
import app.core.RoomDetailAction2
import app.core.ActionRunnable4
import app.core.RoomDetailClickListener
import app.core.RoomMember
import app.core.RoomMemberAction
import app.core.RoomMemberAdapter
import app.core.RoomMessageAdapter
import app.core.SessionManager
import app.core.Severity
import app.core.ThemedActivity
import app.core.ClickDispatcher5
import app.core.ViewEffects
import me.velrator.ftui.FtuiEmptyState
import app.ui.RoomInfo
import okhttp3.FormBody
import okhttp3.Request

class RoomDetailActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var client: RoomApi
    /**
     * Runs the delayed task that openVoiceRoom schedules.
     */
    @JvmField val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Read from the room_id extra; onCreate finishes when it is zero or negative.
     */
    @JvmField var roomId: Int = 0
    /**
     * Null until details arrive; openVoiceRoom, loadMessages and updateEmptyState each handle the
     * null case.
     */
    @JvmField var room: RoomInfo? = null

    lateinit var membersAdapter: RoomMemberAdapter
    lateinit var msgAdapter: RoomMessageAdapter
    /**
     * Stays null if the message list's parent is not a LinearLayout or the re-parenting threw, and
     * updateEmptyState then does nothing.
     */
    @JvmField var emptyState: FtuiEmptyState? = null

    @JvmField var members: List<RoomMember> = emptyList()
    /**
     * The same instance is given to RoomMessageAdapter, so its contents are what the adapter
     * displays.
     */
    @JvmField val messages = ArrayList<Any>()

    @JvmField var emptyStateContainer: FrameLayout? = null
    @JvmField var hasMembers: Boolean = false
    @JvmField var hasMessages: Boolean = false

    @JvmField var isSending: Boolean = false

    @JvmField var isJoining: Boolean = false

    /** Set while the voice room is being opened; ActionRunnable4 kind 6 clears it 1.5 s later. */
    @JvmField var actionPending: Boolean = false

    @JvmField var pendingRequests: Int = 0

    @JvmField val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * After a resume the first periodic load comes at 1500 ms, then one every 3500 ms.
     */
    @JvmField val refreshIntervalMs: Long = 3500L
    @JvmField var isResumed: Boolean = false

    val refreshRunnable = object : Runnable {
        override fun run() {
            // Stops the chain without rescheduling once the activity is no longer resumed.
            if (!isResumed) return
            loadRoomDetails(fromRefresh = true)
            // Reposts after each request is enqueued rather than after its response, so responses
            // slower than 3.5 s can overlap.
            refreshHandler.postDelayed(this, refreshIntervalMs)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_detail)

        session = SessionManager(this)
        val token = session.getAuthToken()
        if (token == null) { finish(); return }
        client = RoomApi(this, token)

        // Zero is both the default here and the value rejected below when the extra is missing.
        roomId = intent.getIntExtra("room_id", 0)
        if (roomId <= 0) { finish(); return }

        findViewById<ImageButton>(R.id.btnCloseRoomDetail).setOnClickListener(RoomDetailClickListener(this, 0))
        findViewById<ImageButton>(R.id.btnRoomSettings).setOnClickListener(RoomDetailClickListener(this, 1))
        findViewById<MaterialButton>(R.id.btnJoinVoice).setOnClickListener(RoomDetailClickListener(this, 3))

        val membersList = findViewById<RecyclerView>(R.id.roomMembersList)
        membersAdapter = RoomMemberAdapter(
            ArrayList(),
            RoomDetailAction(this, 3),
            RoomDetailAction(this, 4),
            session.getUserId()
        )
        membersList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        membersList.adapter = membersAdapter

        val msgList = findViewById<RecyclerView>(R.id.roomMessagesList)
        msgAdapter = RoomMessageAdapter(messages, session.getUserId())
        // stackFromEnd fills the list from the bottom, keeping the last items anchored there.
        val lm = LinearLayoutManager(this).apply { stackFromEnd = true }
        msgList.layoutManager = lm
        msgList.adapter = msgAdapter

        val inputName = findViewById<TextInputEditText>(R.id.roomMessageInput)
        val sendBtn = findViewById<MaterialButton>(R.id.btnSendMessage)
        sendBtn.setOnClickListener(ClickDispatcher5(inputName, this, sendBtn, 23))

        // Any exception is swallowed, and emptyState stays null because it is assigned last.
        try {
            val msgParent = msgList.parent as? LinearLayout
            if (msgParent != null) {
                val insertIndex = msgParent.indexOfChild(msgList)
                // The index and layout params are saved before removal, so the container takes the
                // list's exact slot and sizing, such as a weighted height.
                val originalMsgParams = msgList.layoutParams
                msgParent.removeViewAt(insertIndex)

                // Wrap messagesList into a FrameLayout container so we can overlay the empty state.
                val container = FrameLayout(this)
                container.layoutParams = originalMsgParams

                // The list fills the container, which now carries the original sizing.
                msgList.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                container.addView(msgList)

                // At density 3 these are 72 px and 30 px.
                val margin = dpToPx(24)
                val marginSmall = dpToPx(10)

                // Empty State overlay in messages area only (not over the member list).
                val emptyView = FtuiEmptyState(this).apply {
                    visibility = View.GONE
                    setPadding(margin, marginSmall, margin, marginSmall)
                }
                // Added after the list, so it draws above it, centered, with wrapped height.
                container.addView(
                    emptyView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )

                msgParent.addView(container, insertIndex)

                emptyState = emptyView
            }
        } catch (_: Throwable) {}

        // Layout animation for both lists, skipped when reduced motion is on.
        val lists = arrayOf(membersList, msgList)
        // Both lists share one controller; if it fails to load, they get no layout animation.
        if (!ViewEffects.isReducedMotion(this)) {
            var anim: LayoutAnimationController? = null
            try {
                anim = AnimationUtils.loadLayoutAnimation(this, R.anim.ftui_layout_anim_fade_up)
            } catch (_: Throwable) {}
            if (anim != null) {
                for (rv in lists) {
                    rv.layoutAnimation = anim
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The direct load below covers the first fetch, so the periodic chain starts 1.5 s later.
        refreshHandler.postDelayed(refreshRunnable, 1500L)
        loadRoomDetails(fromRefresh = false)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // Dropping queued runs together with clearing the flag leaves no refresh alive while
        // paused.
        refreshHandler.removeCallbacks(refreshRunnable)
    }

    fun updateRoom(name: String? = null, isOpen: Boolean? = null) {
        // The description argument is always null from here; name and isOpen default to null.
        RoomApi.updateRoom(client, roomId, name, null, isOpen, RoomEventPoster(this, 6), 0)
    }

    fun openVoiceRoom() {
        val intent = Intent(this, RoomVoiceActivity::class.java).apply {
            putExtra("room_id", roomId)
            room?.let {
                putExtra("room_name", it.name)
                putExtra("room_color", it.colorHex)
                putExtra("room_emoji", it.iconEmoji)
            }
            // With SINGLE_TOP, an instance of the voice activity already on top of the task is
            // reused instead of a second one being stacked.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        uiHandler.postDelayed(ActionRunnable4(6, this), 1500)

        startActivity(intent)
    }

    /** A room of category "text" carries messages; the other rooms are voice rooms. */
    fun isTextRoom(r: RoomInfo): Boolean = r.category == "text"

    fun loadMessages() {
        // Only load for text rooms
        val r = room
        // A voice room, or a room not loaded yet, skips the request and only updates the empty
        // state.
        if (r != null && isTextRoom(r)) {
            val client = client
            val callback = RoomDetailAction(this, 5)
            val request = Request.Builder()
                .url("https://rooms.example/ajax/api_rooms.php?action=text_messages&room_id=$roomId&limit=50&blk_ph=1")
                .header("Authorization", "Bearer ${client.token}")
                .build()
            // OkHttp runs the enqueued callback off the main thread; the response travels through
            // ResponseCallback3 kind 11 to RoomDetailAction kind 5.
            client.httpClient.newCall(request).enqueue(ResponseCallback3(11, callback))
            return
        }
        updateEmptyState()
    }

    fun confirmRemoveMember(target: RoomMember) {
        // The title embeds the member's display name, and the message body is empty.
        val title = getString(R.string.voice_rooms_kick_confirm_message, target.displayName)
        val positive = getString(R.string.voice_rooms_kick_user)
        val negative = getString(R.string.common_action_close)
        DialogHelper.showOptionsDialog(
            this, title, "", positive, negative,
            null, true, true, null, RoomMemberAction(this, target, 3), 0
        )
    }

    fun setMemberRole(target: RoomMember, role: String) {
        val client = client
        // The callback gets the role and target together with this activity.
        val callback = ScreenCallback(this, role, target, 4)
        val form = FormBody.Builder()
            .add("room_id", roomId.toString())
            .add("user_id", target.userId.toString())
            .add("role", role)
            .build()
        // Posts room_id, user_id and role as a form under the set_role action.
        client.sendRequest("set_role", form, callback)
    }

    fun showEndRoomDialog(isOwner: Boolean) {
        // Owners see delete wording and others see end wording; the confirm action is
        // RoomDetailAction2 kind 3 for owners and kind 1 otherwise.
        val title = getString(if (isOwner) R.string.voice_rooms_menu_delete_title else R.string.voice_rooms_menu_end_title)
        val message = getString(if (isOwner) R.string.voice_rooms_menu_delete_message else R.string.voice_rooms_menu_end_message)
        val positive = getString(if (isOwner) R.string.common_action_delete else R.string.voice_rooms_menu_end_confirm)
        val negative = getString(R.string.common_action_close)
        DialogHelper.showOptionsDialog(
            this, title, message, positive, negative,
            null, false, true, null, if (isOwner) RoomDetailAction2(this, 3) else RoomDetailAction2(this, 1), 0
        )
    }

    fun loadRoomDetails(fromRefresh: Boolean) {
        val client = client
        val handler = ActivityCallback(7, this, fromRefresh)
        val request = Request.Builder()
            .url("https://rooms.example/ajax/api_rooms.php?action=detail&id=$roomId")
            .header("Authorization", "Bearer ${client.token}")
            .build()
        // fromRefresh rides inside ActivityCallback to the handler, letting a periodic load be
        // told apart from the resume load.
        client.httpClient.newCall(request).enqueue(ClientHolder(handler, client, 0))
    }

    fun updateEmptyState() {
        val container = emptyState ?: return
        // Depends only on messages being empty. loadMessages requests nothing for voice rooms, so
        // the voice text below is what they show.
        val shouldShow = messages.isEmpty()
        if (!shouldShow) {
            setViewVisibleAnimated(container, false)
            return
        }

        val r = room
        val states = Severity.NEUTRAL
        val (subtitle, body) = if (r != null && isTextRoom(r)) {
            getString(R.string.voice_rooms_empty_messages_subtitle) to getString(R.string.voice_rooms_empty_messages_body)
        } else {
            // For voice rooms, show the voice rooms empty state.
            getString(R.string.voice_rooms_empty_voices_subtitle) to getString(R.string.voice_rooms_empty_voices_body)
        }

        try {
            // A polite live region lets accessibility services announce text changes; a failure to
            // set it is ignored.
            container.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        } catch (_: Throwable) {}
        container.setTone(states)
        container.setIconRes(R.drawable.ic_forum_24px)
        container.setTitle(subtitle)
        container.setText(body)
        // Clears any action button on the overlay.
        container.setAction(null, null)
        setViewVisibleAnimated(container, true)
    }

    fun setViewVisibleAnimated(view: View?, visible: Boolean) {
        if (view == null) return

        val reducedMotion = ViewEffects.isReducedMotion(this)
        if (visible) {
            // Already fully shown, so the fade is not restarted.
            if (view.visibility == View.VISIBLE && view.alpha == 1f) return
            // Cancelling a running fade-out keeps its end action from setting GONE after this
            // show, since end actions run only when an animation ends normally.
            view.animate().cancel()
            // Avoid post/delayed animations when reduced motion is enabled.
            view.alpha = if (reducedMotion) 1f else 0f
            view.visibility = View.VISIBLE
            if (!reducedMotion) {
                view.animate().alpha(1f).setDuration(180).start()
            }
            return
        }

        // A view that is GONE or INVISIBLE is left as it is.
        if (view.visibility != View.VISIBLE) return
        view.animate().cancel()
        if (reducedMotion) {
            view.visibility = View.GONE
            view.alpha = 1f
            return
        }

        view.animate().alpha(0f).setDuration(140).withEndAction {
            view.visibility = View.GONE
            // Alpha returns to 1 so that a later visible check in the show path sees a clean
            // state.
            view.alpha = 1f
        }.start()
    }

    /**
     * Truncates instead of rounding: 10 dp at density 2.625 is 26.25, giving 26 px.
     */
    fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        // Equals the getIntExtra default and the initial roomId.
        const val NO_ROOM_ID = 0
        // Read by the helpers as a class-init marker; it carries no state.
        const val DEFAULT_VALUE = 0
    }
}
