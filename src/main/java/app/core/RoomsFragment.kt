/*
 * Shows the user's own rooms and discoverable rooms in two lists loaded from the rooms API. A
 * skeleton placeholder appears while loading, and an empty state appears when both lists are
 * empty. onViewCreated binds the adapters over the shared myRooms and discoverRooms lists, inserts
 * the extra views, sets viewReady and starts loadRooms; onResume and swipe-to-refresh load again.
 * The request runs on OkHttp's threads and its reply is applied on the UI thread, replacing both
 * lists in place. Delete and leave requests go through a confirm dialog, are tracked in
 * pendingRoomIds and reload the lists once the server answers.
 */
package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import me.velrator.friendstime.R
import me.velrator.friendstime.RoomDetailActivity
import me.velrator.ftui.FtuiEmptyState
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import org.json.JSONObject
import org.json.JSONArray
import me.velrator.friendstime.RoomCreateActivity

class RoomsFragment : Fragment() {

  lateinit var client: RoomApi
  lateinit var swipe: SwipeRefreshLayout
  lateinit var emptyView: TextView
  lateinit var sectionMyHeader: TextView
  lateinit var sectionMyRecycler: RecyclerView
  lateinit var sectionDiscoverHeader: TextView
  lateinit var sectionDiscoverRecycler: RecyclerView
  lateinit var fabCreate: FloatingActionButton
  lateinit var myAdapter: RoomAdapter
  lateinit var discoverAdapter: RoomAdapter
  /**
   * Set only after every lateinit view and adapter is bound; loadRooms and the delete/leave
   * callback check it, so they never touch unset fields. Without a token it stays false and
   * nothing ever loads.
   */
  var viewReady = false
  @JvmField var emptyState: FtuiEmptyState? = null
  @JvmField var skeletonContainer: LinearLayout? = null
  /**
   * True while a swipe refresh is in flight; loadRooms then leaves the current content on screen
   * and shows only the spinner instead of the skeleton.
   */
  var refreshing = false
  @JvmField var loaded = false

  /**
   * elapsedRealtime of the last accepted room tap, which openRoom uses to drop taps that come
   * within 800 ms of it.
   */
  var lastClickTime = 0L

  @JvmField val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Ids of rooms with a delete or leave request in flight, so a second confirm for the same room
   * sends nothing.
   */
  @JvmField val pendingRoomIds = LinkedHashSet<Int>()

  /**
   * The adapters hold these lists by reference; loadRooms clears and refills them in place, so
   * notifyDataSetChanged is enough to show the new rows.
   */
  @JvmField val myRooms = ArrayList<RoomItem>()
  @JvmField val discoverRooms = ArrayList<RoomItem>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_rooms, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The null token removes every pending post, including delete/leave replies, so none of them
    // runs against the destroyed view.
    mainHandler.removeCallbacksAndMessages(null)
    pendingRoomIds.clear()
    // The inserted views belonged to the old hierarchy. Clearing them and viewReady makes
    // setVisibleAnimated and loadRooms do nothing until onViewCreated runs again.
    emptyState = null
    skeletonContainer = null
    viewReady = false
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val token = SessionManager(requireContext()).getAuthToken()
    if (token == null) {
      MessageBanner.showError(requireContext(), view.context.getString(R.string.error_no_session))
      return
    }

    client = RoomApi(requireContext(), token)

    swipe = view.findViewById(R.id.swipeRefresh)
    emptyView = view.findViewById(R.id.emptyView)
    sectionMyHeader = view.findViewById(R.id.myRoomsHeader)
    sectionMyRecycler = view.findViewById(R.id.recyclerMyRooms)
    sectionDiscoverHeader = view.findViewById(R.id.discoverHeader)
    sectionDiscoverRecycler = view.findViewById(R.id.recyclerDiscover)
    fabCreate = view.findViewById(R.id.fabCreate)

    // Tapping a row opens the room. In this list the second callback asks to delete the room,
    // while the discover list below asks to leave it.
    myAdapter = RoomAdapter(
      myRooms,
      ResultCallback2 { openRoom((it as RoomItem).id) },
      ResultCallback2 { room ->
        confirmDialog(requireContext(), "Delete room", "Delete this room and all its messages?", "Delete", true, room as RoomItem)
      }
    )
    discoverAdapter = RoomAdapter(
      discoverRooms,
      ResultCallback2 { openRoom((it as RoomItem).id) },
      ResultCallback2 { room ->
        confirmDialog(requireContext(), "Leave room", "Remove from rooms list?", "Leave", false, room as RoomItem)
      }
    )

    sectionMyRecycler.layoutManager = LinearLayoutManager(requireContext())
    sectionMyRecycler.adapter = myAdapter
    // Nested scrolling is off, so both lists move with their shared scrolling parent instead of
    // scrolling on their own.
    sectionMyRecycler.isNestedScrollingEnabled = false

    sectionDiscoverRecycler.layoutManager = LinearLayoutManager(requireContext())
    sectionDiscoverRecycler.adapter = discoverAdapter
    sectionDiscoverRecycler.isNestedScrollingEnabled = false

    SwipeRefreshHelper.applyColorScheme(swipe)
    swipe.setOnRefreshListener {
      // Marks the load as a refresh, so loadRooms keeps the lists visible rather than swapping in
      // the skeleton.
      refreshing = true
      loadRooms()
    }

    fabCreate.setOnClickListener {
      startActivity(Intent(requireContext(), RoomCreateActivity::class.java))
    }

    // Rooms empty state CTA
    view.findViewById<MaterialButton>(R.id.emptyCta)?.setOnClickListener {
      startActivity(Intent(requireContext(), RoomCreateActivity::class.java))
    }

    // ── UX: Replace emptyView with a skeleton loader inserted BEFORE the TextView ──
    val parent = emptyView.parent as? LinearLayout
    if (parent != null) {
      emptyView.visibility = View.GONE

      val ctx = requireContext()
      val skeleton = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dpToPx(14), dpToPx(6), dpToPx(14), dpToPx(6))
        // Three placeholder cards, each after the first 10 dp below the one before; at density 3
        // that gap is 30 px.
        repeat(3) { i ->
          val card = ft.DialogHelper.createCard(ctx, 44, 4)
          val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          ).apply { topMargin = if (i == 0) 0 else dpToPx(10) }
          addView(card, lp)
        }
        visibility = View.GONE
      }
      val idx = parent.indexOfChild(emptyView)
      // Adding at the empty text's index pushes the text down one slot, so the skeleton ends up
      // directly above it.
      parent.addView(skeleton, idx)
      skeletonContainer = skeleton

      // Keep FtuiEmptyState as additional view for richer empty
      val ftuiEmpty = FtuiEmptyState(ctx).apply {
        visibility = View.GONE
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      }
      // The index is read again after the skeleton insert, so +1 places the rich empty view
      // directly after the text.
      parent.addView(ftuiEmpty, parent.indexOfChild(emptyView) + 1)
      emptyState = ftuiEmpty
    }

    // ── Staggered layout animation ──
    if (!MotionUtils.isReducedMotion(requireContext())) {
      // If the animation cannot be loaded, the lists simply go without one instead of the screen
      // failing.
      val anim: LayoutAnimationController? = try {
        AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_fall_down)
      } catch (_: Throwable) {
        null
      }
      if (anim != null) {
        sectionMyRecycler.layoutAnimation = anim
        sectionDiscoverRecycler.layoutAnimation = anim
      }
    }

    viewReady = true
    loadRooms()
  }

  /**
   * The result is truncated toward zero: 14 dp at density 2.75 gives 38.5, which becomes 38 px.
   */
  fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

  override fun onResume() {
    super.onResume()
    // Reloads each time the fragment resumes with a bound view, for example after coming back from
    // a room or from the create screen.
    if (viewReady) loadRooms()
  }

  /**
   * Fades a view in over 180 ms or out over 140 ms, or switches it at once under reduced motion.
   * Null views and a fragment with no context are skipped.
   */
  fun setVisibleAnimated(v: View?, visible: Boolean) {
    if (v == null) return
    val ctx = context ?: return
    val reduced = MotionUtils.isReducedMotion(ctx)
    if (visible) {
      // Also restarts a view that is visible but part-way through a fade, beginning again from
      // alpha 0.
      if (v.visibility != View.VISIBLE || v.alpha != 1f) {
        v.animate().cancel()
        v.alpha = if (reduced) 1f else 0f
        v.visibility = View.VISIBLE
        if (!reduced) v.animate().alpha(1f).setDuration(180).start()
      }
    } else {
      if (v.visibility == View.VISIBLE) {
        // Cancelling first stops a running fade-in from competing with the fade-out.
        v.animate().cancel()
        if (reduced) {
          v.visibility = View.GONE
          v.alpha = 1f
        } else {
          // Alpha stays at 0 after this; the next show resets it before fading in.
          v.animate().alpha(0f).setDuration(140).withEndAction {
            v.visibility = View.GONE
          }.start()
        }
      }
    }
  }

  fun loadRooms() {
    if (!viewReady) return
    // A refresh keeps the current content and shows only the spinner. Any other load hides the
    // headers and empty views and shows the skeleton.
    if (refreshing) {
      swipe.isRefreshing = true
    } else {
      sectionMyHeader.visibility = View.GONE
      sectionDiscoverHeader.visibility = View.GONE
      emptyView.visibility = View.GONE
      view?.findViewById<LinearLayout>(R.id.emptyActions)?.visibility = View.GONE
      setVisibleAnimated(emptyState, false)
      setVisibleAnimated(skeletonContainer, true)
    }

    val req = Request.Builder()
      .url("https://rooms.example/ajax/api_rooms.php?action=list")
      .addHeader("Authorization", "Bearer " + client.token)
      .build()
    // The reply reaches onResult as ok, message and the parsed body (empty on failure).
    val onResult: (RoomsReply) -> Unit = { res ->
      if (isAdded && activity?.isFinishing != true) {
        // The first check runs on OkHttp's thread. isAdded is checked again because the fragment
        // may have been detached by the time the UI thread runs this.
        activity?.runOnUiThread {
          if (!isAdded) return@runOnUiThread
          loaded = true
          refreshing = false
          // The spinner and skeleton are both cleared here, whatever the outcome.
          swipe.isRefreshing = false
          setVisibleAnimated(skeletonContainer, false)

          if (!res.ok) {
            // On failure, rows already shown stay. The message fills the empty text only when both
            // lists are empty, and the warning banner shows it either way.
            if (myRooms.isEmpty() && discoverRooms.isEmpty()) {
              emptyView.visibility = View.VISIBLE
              emptyView.text = res.message
              view?.findViewById<LinearLayout>(R.id.emptyActions)?.visibility = View.VISIBLE
            }
            MessageBanner.showWarning(requireContext(), res.message)
            return@runOnUiThread
          }

          // Rooms may sit under a data object or at the top level of the reply; a missing array
          // reads as empty.
          val data = res.json.optJSONObject("data") ?: res.json
          val myArr = data.optJSONArray("my") ?: JSONArray()
          val discArr = data.optJSONArray("discover") ?: JSONArray()

          val newMy = parseRooms(myArr)
          val newDisc = parseRooms(discArr)
          // Only rows from the my array are marked as the user's own.
          newMy.forEach { it.isMine = true }

          myRooms.clear()
          myRooms.addAll(newMy)
          discoverRooms.clear()
          discoverRooms.addAll(newDisc)
          myAdapter.notifyDataSetChanged()
          discoverAdapter.notifyDataSetChanged()

          // Visibility
          sectionMyHeader.visibility = if (myRooms.isEmpty()) View.GONE else View.VISIBLE
          // On success the discover header always shows, even when there are no discover rows.
          sectionDiscoverHeader.visibility = View.VISIBLE
          sectionDiscoverHeader.text = getString(R.string.discover_rooms_header)

          val empty = myRooms.isEmpty() && discoverRooms.isEmpty()
          setVisibleAnimated(emptyState, false)
          if (empty) {
            emptyView.text = getString(R.string.no_rooms)
            emptyView.visibility = View.VISIBLE

            // Show action buttons in empty state
            view?.findViewById<LinearLayout>(R.id.emptyActions)?.visibility = View.VISIBLE

            // Bind rich empty state view if available
            val es = emptyState
            if (es != null) {
              // The rich empty view gets a title, a subtitle and a create-room action.
              es.setTitle("🎤 " + getString(R.string.no_rooms))
              es.setText(getString(R.string.no_rooms_subtitle))
              es.setAction(getString(R.string.create_room), Action {
                startActivity(Intent(requireContext(), RoomCreateActivity::class.java))
                Unit
              })
            }
          } else {
            emptyView.visibility = View.GONE
            setVisibleAnimated(emptyState, false)
            view?.findViewById<LinearLayout>(R.id.emptyActions)?.visibility = View.GONE
          }
        }
      }
    }
    // enqueue runs the call off the main thread, so both callbacks reach the UI only through
    // onResult.
    client.httpClient.newCall(req).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        // A network failure uses the exception's message, or the generic string when there is
        // none; it is empty if the fragment is detached.
        onResult(RoomsReply(false, e.message ?: context?.getString(R.string.error_generic).orEmpty(), JSONObject()))
      }

      override fun onResponse(call: Call, response: Response) {
        // A body that cannot be read or parsed counts as a failed load.
        val json = try {
          // use closes the response even if parsing throws. A missing or empty body fails to parse
          // and ends up in the catch.
          response.use { JSONObject(it.body?.string() ?: "") }
        } catch (_: Throwable) {
          null
        }
        if (json == null) {
          onResult(RoomsReply(false, context?.getString(R.string.error_generic).orEmpty(), JSONObject()))
        } else {
          // A missing success flag counts as false. The message falls back from message to error
          // to the generic string; for example, success false with error "full" gives "full".
          val ok = json.optBoolean("success")
          val message = json.optString("message").ifBlank { json.optString("error") }
            .ifBlank { context?.getString(R.string.error_generic).orEmpty() }
          onResult(RoomsReply(ok, message, json))
        }
      }
    })
  }

  /** The list reply: success flag, the server's (or a generic) message, and the parsed body. */
  class RoomsReply(val ok: Boolean, val message: String, val json: JSONObject)

  /** Rows of one section; a room entry that is not an object is skipped. */
  fun parseRooms(arr: JSONArray): ArrayList<RoomItem> {
    val rows = ArrayList<RoomItem>()
    for (i in 0 until arr.length()) {
      val info = RoomApi.parseRoom(arr.optJSONObject(i) ?: continue)
      // The display title puts the icon emoji and a space before the name, so icon X and name Chat
      // give "X Chat".
      rows.add(
        RoomItem(
          info.roomId, info.name, "${info.iconEmoji} ${info.name}", info.description, info.category,
          info.myRole, info.colorHex, info.memberCount, info.maxMembers, info.voiceCount,
          info.invited, info.isJoined
        )
      )
    }
    return rows
  }

  /**
   * Asks before deleting (own room) or leaving a room; on confirmation the request goes out and
   * the lists are loaded again when it answers.
   */
  fun confirmDialog(ctx: android.content.Context, title: String, message: String, confirm: String, delete: Boolean, room: RoomItem) {
    androidx.appcompat.app.AlertDialog.Builder(ctx)
      .setTitle(title)
      .setMessage(message)
      .setNegativeButton(android.R.string.cancel, null)
      .setPositiveButton(confirm) { _, _ ->
        // A room already being handled is not sent twice.
        if (!pendingRoomIds.add(room.id)) return@setPositiveButton
        // The delete flag picks the action name. The reply is posted to mainHandler, so the set,
        // the banner and the reload run on the main thread.
        client.sendRoomRequest(if (delete) "delete_room" else "leave", room.id, ResultCallback { ok, msg ->
          mainHandler.post {
            // The id is freed whether or not the request succeeded, so the user can try again.
            pendingRoomIds.remove(room.id)
            // Any ok other than true, including null, counts as a failure; a blank or missing
            // message falls back to the generic error.
            if (ok != true) context?.let { c ->
              MessageBanner.showError(c, msg?.toString()?.takeIf { s -> s.isNotBlank() } ?: c.getString(R.string.error_generic))
            }
            // The lists reload after success and failure alike, unless the view has gone.
            if (viewReady) loadRooms()
          }
          Unit
        })
      }
      .show()
  }

  fun openRoom(roomId: Int) {
    val now = SystemClock.elapsedRealtime()
    // A tap less than 800 ms after the last accepted one is dropped: with an accepted tap at 1000
    // ms, a tap at 1500 is ignored and one at 1900 opens the room.
    if (now - lastClickTime < 800) return
    lastClickTime = now
    startActivity(Intent(requireContext(), RoomDetailActivity::class.java).apply {
      // The room id goes to the detail screen under the room_id extra.
      putExtra("room_id", roomId)
    })
  }

}
