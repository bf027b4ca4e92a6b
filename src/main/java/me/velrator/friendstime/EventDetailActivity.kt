/*
 * One event: opened with event_id (and ev_open_invite to open the invite sheet once the event has
 * loaded). The view is the activity_event_detail layout inside a pull-to-refresh; the helpers in
 * app.core fill it: UiTask4 (case 8) renders an EventDetailPayload, builds the header image, the
 * RSVP buttons (styleRsvpButton), the invite card, the comment section and the error overlay;
 * ActivityTask (case 13) answers an RSVP; EventDetailCallback reloads; InviteCandidatesPicker is the
 * invite sheet. The fields below are the ones those helpers read and write.
 */
package me.velrator.friendstime

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.ApiRequestHelper
import app.core.CategoryCache
import app.core.CommentsSection
import app.core.EventDetailCallback
import app.core.EventDetailContext
import app.core.EventDetailPayload
import app.core.LambdaDispatcher2
import app.core.ListItemView
import app.core.ResultCallback
import app.core.RoutePlanner
import app.core.SessionManager
import app.core.SessionStore
import app.core.InviteCandidatesPicker
import com.google.android.material.button.MaterialButton
import me.velrator.ftui.FtuiCard

class EventDetailActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val STATE_IDLE = 0
        const val FLAGS = 0
        const val STABLE = 0
        const val `$stable` = 0
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var session: SessionStore? = null
    @JvmField var apiClient: EventDetailContext? = null
    @JvmField var eventId = 0
    @JvmField var detail: EventDetailPayload? = null
    @JvmField var screen: CommentsSection? = null
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    @JvmField var headerImage: ImageView? = null
    @JvmField var statusText: TextView? = null
    @JvmField var notice: View? = null
    @JvmField var card: FtuiCard? = null
    @JvmField var bottomSheet: ListItemView? = null
    @JvmField var frame: FrameLayout? = null
    @JvmField var loadingOverlay: View? = null
    @JvmField var transportSpinner: RoutePlanner? = null
    @JvmField var attendingButton: MaterialButton? = null
    @JvmField var maybeButton: MaterialButton? = null
    @JvmField var declinedButton: MaterialButton? = null
    @JvmField var btnAttending: MaterialButton? = null
    @JvmField var btnMaybe: MaterialButton? = null
    @JvmField var btnDeclined: MaterialButton? = null
    /** Set once a payload has been applied: later failures only show a banner. */
    @JvmField var busy = false
    /** Set once the ev_open_invite extra has opened the invite sheet. */
    @JvmField var refreshing = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        eventId = intent.getIntExtra("event_id", 0)
        session = SessionStore(this)
        apiClient = EventDetailContext(this, SessionManager(this).getAuthToken() ?: "")
        val content = layoutInflater.inflate(R.layout.activity_event_detail, null)
        val swipe = SwipeRefreshLayout(this)
        swipe.addView(content, ViewGroup.LayoutParams(-1, -1))
        swipe.setOnRefreshListener { reloadEvent() }
        swipeRefresh = swipe
        setContentView(swipe)
        val attending = MaterialButton(this)
        val maybe = MaterialButton(this)
        val declined = MaterialButton(this)
        attendingButton = attending; btnAttending = attending
        maybeButton = maybe; btnMaybe = maybe
        declinedButton = declined; btnDeclined = declined
        if (eventId <= 0) {
            finish()
            return
        }
        loadEvent()
    }

    /**
     * Loads the event from api_event.php by its event_id (the code names no action for the detail:
     * "get" stands in); LambdaDispatcher2 22 parses the answer into an EventDetailPayload, or null on
     * a failure, and EventDetailCallback (its result body) hands it to UiTask4.
     */
    fun loadEvent() {
        swipeRefresh?.isRefreshing = true
        val token = SessionManager(this).getAuthToken() ?: run {
            swipeRefresh?.isRefreshing = false
            return
        }
        val done = EventDetailCallback(this, 3)
        ApiRequestHelper.sendAuthenticated(this, LambdaDispatcher2(22, ResultCallback { payload, _ -> done.invoke(payload) }),
            "https://app.example/ajax/api_event.php?action=get&event_id=$eventId", token, null, false)
    }

    fun reloadEvent() {
        loadEvent()
    }

    fun showInviteSheet() {
        val payload = detail ?: return
        val event = payload.event
        InviteCandidatesPicker(this, eventId, event.title, event.startTime, CategoryCache(this, SessionManager(this).getAuthToken() ?: ""), null)
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /** Colours an RSVP button: filled in its colour when it is the chosen answer, outlined otherwise. */
    fun styleRsvpButton(button: MaterialButton, selected: Boolean, colorRes: Int) {
        val color = ContextCompat.getColor(this, colorRes)
        if (selected) {
            button.backgroundTintList = ColorStateList.valueOf(color)
            button.setTextColor(0xFFFFFFFF.toInt())
            button.strokeWidth = 0
        } else {
            button.backgroundTintList = ColorStateList.valueOf(0)
            button.setTextColor(color)
            button.strokeColor = ColorStateList.valueOf(color)
            button.strokeWidth = dpToPx(1)
        }
    }

    /** Lays an overlay (loading or error) over the whole screen. */
    fun attachOverlay(overlay: FrameLayout) {
        (window.decorView as? ViewGroup)?.addView(overlay, ViewGroup.LayoutParams(-1, -1))
    }

    /** Fades a view out and takes it off its parent. */
    fun fadeOutAndRemove(view: View?) {
        if (view == null) return
        view.animate().alpha(0f).setDuration(200L).withEndAction {
            (view.parent as? ViewGroup)?.removeView(view)
        }.start()
    }
}
