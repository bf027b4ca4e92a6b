/*
 * A meeting of an organisation (extras meeting_id, optional web_url): a lobby with the meeting's
 * title, state and the microphone/camera choices, then the call with one tile per participant
 * and a row of controls. It builds its view in code. Requests go to api_org_meetings.php through
 * OrgApiClient: the meeting (JsonResponseHandler 8 -> OrgMeetingCallback 3 -> ActionLambda2 19),
 * the join ticket (JsonResponseHandler 7 -> OrgMeetingCallback 0) and the host actions
 * (OrgMeetingCallback 1). The helpers (TaskRunner2, ActionTask4, ScreenActionTask, OrgMeetingAction,
 * MeetingControlAction, StatusUpdateTask ...) fill the lobby and run the call through LiveVideoManager.
 */
package me.velrator.friendstime

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.Action
import app.core.ActionHost
import app.core.JsonResponseHandler
import app.core.LiveVideoManager
import app.core.Meeting
import app.core.OrgApiClient
import app.core.OrgMeetingCallback
import app.core.Pair2
import app.core.ValueTransform
import app.ui.Session
import com.google.android.material.button.MaterialButton

/**
 * State flags (joined, connecting, ended) gate which requests may start, and refreshView pushes
 * them into the views. The lobby and the tile grid swap places: the grid shows only while joined
 * with at least one tile, otherwise the lobby.
 */
class OrgMeetingActivity : ActionHost() {

    companion object {
        const val UNSET_VALUE = 0
        const val REQUEST_CODE = 0
        const val companionMarker = 0

        /** Adds or updates a participant's tile; track is the video track wrapper or null. */
        @JvmStatic
        fun updateParticipant(activity: OrgMeetingActivity, id: String, name: String?, track: Any?, local: Boolean) {
            // A tile is created once per participant id and stored in tiles, so later updates for
            // the same id only change its label. The 120dp minimum is overridden by the 160dp
            // height that updateTiles gives every tile.
            val tile = activity.tiles[id] ?: run {
                val t = TextView(activity)
                t.gravity = Gravity.CENTER
                t.setTextColor(Color.WHITE)
                t.setBackgroundColor(0xFF263238.toInt())
                t.minHeight = activity.dpToPx(120)
                activity.tiles[id] = t
                t
            }
            (tile as? TextView)?.text = (name ?: id) + if (track == null) "" else " 🎥"
            // Each participant update rebuilds the whole grid rather than inserting only the one
            // tile.
            activity.updateTiles()
        }

        /** A meeting event (start, end, reminder) as a dialog. */
        @JvmStatic
        fun showEventDialog(activity: OrgMeetingActivity, roomName: String?, title: String?, event: Any?, cancelable: Boolean) {
            // No dialog is shown on an activity that is already going away. The message joins the
            // non-null parts with a line break, so roomName "A" with a null event gives just "A".
            if (activity.isFinishing) return
            AlertDialog.Builder(activity).setTitle(title).setMessage(listOfNotNull(roomName, event?.toString()).joinToString("\n"))
                .setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show()
        }

        /** The meeting has ended: the lobby shows why and offers to close. */
        @JvmStatic
        fun showEnded(activity: OrgMeetingActivity, message: String?) {
            // Setting ended first makes joinMeeting return early, hides the control row via
            // updateControls and lets back press fall through to the default.
            activity.ended = true
            // This clears joined, so updateTiles in refreshView hides the grid and shows the
            // rebuilt lobby.
            activity.releaseResources()
            activity.lobby.removeAllViews()
            activity.lobby.visibility = View.VISIBLE
            activity.addLobbyText(message, true)
            activity.addLobbyButton(activity.getString(android.R.string.ok), false, Action { activity.finish(); null })
            activity.refreshView()
        }
    }

    // ---- state ------------------------------------------------------------------------------

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Set in onCreate; every request method returns without sending while it is null.
     */
    @JvmField var client: OrgApiClient? = null
    /**
     * Without the extra this stays 0, and "0" is what the requests send as meeting_id.
     */
    @JvmField var meetingId = 0
    @JvmField var webUrl: String? = null
    @JvmField var url: String? = null
    @JvmField var meeting: Meeting? = null
    @JvmField var meetingInfo: Meeting? = null
    @JvmField var roomName: String? = null
    @JvmField var currentRoom: String? = null
    @JvmField var room: LiveVideoManager? = null
    @JvmField var callSession: Any? = null
    /**
     * Insertion-ordered maps, so tiles appear in the grid in the order participants were first
     * added.
     */
    @JvmField val participants = LinkedHashMap<String, Any?>()
    @JvmField val tiles = LinkedHashMap<String, View>()
    /**
     * Any entry here keeps the progress bar visible.
     */
    @JvmField val progressEntries = HashMap<String, Any?>()
    @JvmField var lastStatus: String? = null
    /**
     * Mic starts on and camera off; the mic icon needs both micEnabled and audioEnabled, while the
     * camera icon needs either camEnabled or cameraEnabled.
     */
    @JvmField var micEnabled = true
    @JvmField var audioEnabled = true
    @JvmField var camEnabled = false
    @JvmField var cameraEnabled = false
    @JvmField var savedCam = false
    @JvmField var connecting = false
    @JvmField var joined = false
    @JvmField var ended = false
    @JvmField var ready = false
    @JvmField var leaving = false
    @JvmField var leavingMeeting = false

    // ---- views ------------------------------------------------------------------------------

    @JvmField var status: TextView? = null
    @JvmField var progress: View? = null
    @JvmField var progressView: View? = null
    /**
     * Assigned at the start of onCreate, before any code that adds views to it.
     */
    lateinit var lobby: LinearLayout
    @JvmField var tileGrid: GridLayout? = null
    lateinit var controls: LinearLayout
    @JvmField var controlsScroll: View? = null
    @JvmField var audioButton: MaterialButton? = null
    @JvmField var videoButton: MaterialButton? = null
    @JvmField var cameraButton: MaterialButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both containers are created before anything else because the later layout steps and the
        // builder methods add views to them.
        lobby = LinearLayout(this); controls = LinearLayout(this)
        meetingId = intent.getIntExtra("meeting_id", 0)
        webUrl = intent.getStringExtra("web_url")
        url = webUrl
        // Without a stored session token the client is built with an empty token.
        client = OrgApiClient(Session(this).getSessionToken() ?: "")

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val st = TextView(this)
        st.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(4))
        st.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        st.setTypeface(st.typeface, Typeface.BOLD)
        status = st
        root.addView(st)
        // An indeterminate horizontal bar, 4dp tall; progress and progressView refer to this same
        // view.
        val pb = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        pb.isIndeterminate = true
        progress = pb; progressView = pb
        root.addView(pb, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(4)))

        // The frame stacks the lobby scroller and the grid scroller in the same space; updateTiles
        // keeps exactly one of them visible.
        val content = FrameLayout(this)
        val sc = ScrollView(this)
        lobby.orientation = LinearLayout.VERTICAL
        lobby.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(16))
        sc.addView(lobby)
        content.addView(sc, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val gs = ScrollView(this)
        val grid = GridLayout(this)
        // Two columns, matching the half-screen tile width set in updateTiles.
        grid.columnCount = 2
        gs.addView(grid)
        gs.visibility = View.GONE
        tileGrid = grid
        content.addView(gs, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Height 0 with weight 1 lets the content take all space left between the status bar and
        // the control row.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val cs = HorizontalScrollView(this)
        controls.gravity = Gravity.CENTER
        controls.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
        cs.addView(controls)
        // The controls stay hidden until updateControls sees joined and not ended.
        cs.visibility = View.GONE
        controlsScroll = cs
        root.addView(cs)
        setContentView(root)

        // Loading starts immediately; its callback fills the lobby.
        fetchMeetingInfo()
    }

    override fun onDestroy() {
        releaseResources()
        // Drops runOnUi tasks still queued, so none runs after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // During a live call back leaves the meeting (release, then finish); otherwise it behaves
        // as usual.
        if (joined && !ended) leaveMeeting() else super.onBackPressed()
    }

    // ---- view builders ----------------------------------------------------------------------

    fun dpToPx(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()
    fun dp(v: Int): Int = dpToPx(v)

    /**
     * Full width, wrapped height, with the given top margin in dp: 12 for lobby titles, 6 for
     * plain lines, 10 for buttons.
     */
    fun createParams(topDp: Int): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = dpToPx(topDp)
        return lp
    }

    fun topMarginParams(topDp: Int): LinearLayout.LayoutParams = createParams(topDp)

    /** A lobby line; title lines are bold and larger. */
    fun addLobbyText(text: String?, title: Boolean): TextView {
        val tv = TextView(this)
        tv.text = text ?: ""
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (title) 18f else 14f)
        if (title) tv.setTypeface(tv.typeface, Typeface.BOLD)
        lobby.addView(tv, createParams(if (title) 12 else 6))
        return tv
    }

    fun addText(text: String?, title: Boolean): TextView = addLobbyText(text, title)

    /** A lobby button; primary is filled, else outlined. */
    fun addLobbyButton(label: String?, primary: Boolean, action: Any?): MaterialButton {
        val b = MaterialButton(this)
        b.text = label
        b.isAllCaps = false
        // A secondary button is drawn as an outline: transparent fill plus a 1dp stroke.
        if (!primary) { b.setBackgroundColor(Color.TRANSPARENT); b.strokeWidth = dpToPx(1) }
        b.setOnClickListener { runAction(action) }
        lobby.addView(b, createParams(10))
        return b
    }

    fun addButton(label: String?, primary: Boolean, action: Any?): MaterialButton = addLobbyButton(label, primary, action)

    /**
     * Control buttons sit in a horizontal row inside a scroller, sized to their content with 8dp
     * after each.
     */
    fun addControlButton(label: String?, action: Any?): MaterialButton {
        val b = MaterialButton(this)
        b.text = label
        b.isAllCaps = false
        b.setOnClickListener { runAction(action) }
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.marginEnd = dpToPx(8)
        controls.addView(b, lp)
        return b
    }

    /**
     * Accepts several callback shapes, tested in this order; null or any other type is silently
     * ignored. A View.OnClickListener is called with a null view.
     */
    private fun runAction(action: Any?) {
        when (action) {
            is Action -> action.invoke()
            is Function0<*> -> action.invoke()
            is Runnable -> action.run()
            is View.OnClickListener -> action.onClick(null)
        }
    }

    /**
     * Posts to the main looper and checks finishing or destroyed when the task runs, not when it
     * is posted, so a late network reply does nothing after the screen closes.
     */
    fun runOnUi(task: Any?) { handler.post { if (!isFinishing && !isDestroyed) runAction(task) } }
    fun post(task: Any?) = runOnUi(task)

    // ---- state to views ---------------------------------------------------------------------

    fun setStatusText(text: String?) {
        // Kept so refreshView can fall back to the last shown text when the meeting has no title
        // yet.
        lastStatus = text
        status?.text = text ?: ""
    }

    fun updateProgressViews() {
        // Visible while any progress entry exists or a join is in flight.
        progress?.visibility = if (progressEntries.isNotEmpty() || connecting) View.VISIBLE else View.GONE
    }

    fun updateToggleLabels() {
        audioButton?.text = if (micEnabled && audioEnabled) "🎤" else "🔇"
        (videoButton ?: cameraButton)?.text = if (camEnabled || cameraEnabled) "🎥" else "🚫"
        cameraButton?.text = if (camEnabled || cameraEnabled) "🎥" else "🚫"
    }

    fun updateControls() {
        // The row shows only during a live call that has not ended.
        controlsScroll?.visibility = if (joined && !ended) View.VISIBLE else View.GONE
        updateToggleLabels()
    }

    fun applyFlags() {
        // Copies the user choices into the second pair of flags that the labels also read, then
        // redraws the labels.
        audioEnabled = micEnabled
        cameraEnabled = camEnabled
        updateToggleLabels()
    }

    fun updateTiles() {
        // Nothing to do before onCreate has built the grid.
        val grid = tileGrid ?: return
        grid.removeAllViews()
        // Half the screen width in pixels, e.g. 1080px gives 540px per tile, two per row.
        val w = resources.displayMetrics.widthPixels / 2
        for (v in tiles.values) {
            (v.parent as? ViewGroup)?.removeView(v)
            val lp = GridLayout.LayoutParams()
            lp.width = w
            lp.height = dpToPx(160)
            grid.addView(v, lp)
        }
        (grid.parent as? View)?.visibility = if (joined && tiles.isNotEmpty()) View.VISIBLE else View.GONE
        lobby.visibility = if (joined && tiles.isNotEmpty()) View.GONE else View.VISIBLE
    }

    fun refreshList() = updateTiles()

    fun refreshView() {
        // Through setStatusText this also becomes lastStatus, so a title once loaded remains
        // shown.
        setStatusText(meetingInfo?.title ?: lastStatus)
        updateProgressViews()
        updateControls()
        updateTiles()
    }

    // ---- requests ---------------------------------------------------------------------------

    /** Loads the meeting (title, state, encryption) into the lobby. */
    fun fetchMeetingInfo() {
        val api = client ?: return
        // Shown directly here; it hides again only when updateProgressViews next runs with no
        // entries and no join in flight.
        progress?.visibility = View.VISIBLE
        api.postMeetings(arrayOf(Pair2("action", "get"), Pair2("meeting_id", meetingId.toString())),
            JsonResponseHandler(8, OrgMeetingCallback(this, 3)))
    }

    /** Asks for the join ticket; OrgMeetingCallback 0 connects with it. */
    fun joinMeeting() {
        // Prevents a second join request while one is running, after joining, or once the meeting
        // has ended.
        if (joined || connecting || ended) return
        val api = client ?: return
        // Set before the request so the progress bar shows and repeated taps hit the guard above.
        connecting = true
        updateProgressViews()
        api.postMeetings(arrayOf(Pair2("action", "join"), Pair2("meeting_id", meetingId.toString())),
            JsonResponseHandler(7, OrgMeetingCallback(this, 0)))
    }

    /** A host action (end, lock, admit ...); result goes to callback. */
    fun sendAction(action: String, callback: Any?) {
        // The server response is handed over on the main thread via runOnUi; a ValueTransform
        // callback receives it as its argument.
        val api = client ?: return
        api.postMeetings(arrayOf(Pair2("action", action), Pair2("meeting_id", meetingId.toString())),
            ValueTransform { r -> runOnUi(Runnable { (callback as? ValueTransform)?.invoke(r) ?: runAction(callback) }); null })
    }

    fun leaveMeeting() {
        // Both leaving flags are set before release and finish.
        leaving = true
        leavingMeeting = true
        releaseResources()
        finish()
    }

    /** Ends the call and frees camera, microphone and the connection. */
    fun releaseResources() {
        // A failure while releasing is swallowed so the fields below are always reset.
        try { room?.release() } catch (_: Throwable) {}
        room = null
        callSession = null
        joined = false
        connecting = false
    }

    /** Opens the meeting in the browser (meetings that need the web client). */
    fun openInBrowser() {
        // Does nothing without web_url; if no activity can open the link the error is ignored.
        val u = webUrl ?: return
        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u))) } catch (_: Throwable) {}
    }
}
