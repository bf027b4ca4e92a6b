/*
 * Bundles many unrelated callbacks into one class whose behaviour is chosen by the integer kind,
 * which the constructor sets once. The three mutable slots target, extra and durationMillis carry
 * whatever each kind needs, such as an activity, a context, a request object or an id, and each
 * handler casts them back to the type it expects. OkHttp replies go through onFailure and
 * onResponse by kind; most branches parse JSON on the calling thread and then post the outcome to
 * a main-thread handler or callback. Call-screen events are forwarded through runOnUiThread, the
 * Coil methods handle an avatar load and a crossfade, and the WebRTC methods apply a created
 * offer.
 */
package app.core


import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.target.Target
import coil.transition.Transition
import coil.transition.TransitionTarget
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import me.velrator.friendstime.AdminUsersActivity
import me.velrator.friendstime.GroupE2EE
import me.velrator.friendstime.HighlightViewerActivity
import me.velrator.friendstime.LiveKitCallActivity
import me.velrator.friendstime.MainActivity
import me.velrator.friendstime.R
import me.velrator.friendstime.StoriesViewerActivity
import me.velrator.friendstime.WikiActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import java.io.IOException
import java.util.Objects

class MultiCallback : Callback, Target, app.ui.d93, Transition, SdpObserver {

    /**
     * Selects which branch of onFailure, onResponse and toString runs. It is fixed at
     * construction, and the no-argument constructor sets it to 8.
     */
    val kind: Int
    /**
     * Generic slot whose type depends on kind: an activity, a context, a callback, a tile key
     * string or a descriptor array. Each handler casts it, so pairing a kind with the wrong value
     * fails with ClassCastException.
     */
    @JvmField var target: Any? = null
    @JvmField var extra: Any? = null
    /**
     * Despite its name, it holds the kind-specific number: a duration for the transition, a
     * connect attempt or request counter, a user, story or page id, a byte limit for map tiles, or
     * the last depth index for path().
     */
    @JvmField var durationMillis: Int = 0

    /**
     * Kind 4 is used by transition, and size is the transition duration. A non-positive
     * duration aborts construction with an exception.
     */
    constructor(target: TransitionTarget, extra: ImageResult, size: Int) {
        this.kind = 4
        this.target = target
        this.extra = extra
        this.durationMillis = size
        // The fields are already assigned when this check throws, but the exception means the
        // object is never handed to a caller.
        require(size > 0) { "durationMillis must be > 0." }
    }

    /**
     * Hands the set of active speakers to a task that runOnUiThread executes on the UI thread of
     * the activity held in target.
     */
    override fun onSpeakersChanged(activeSpeakers: Set<String>) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(TaskRunnable11(activity, activeSpeakers, 1))
    }

    /**
     * Coil target for the profile avatar. When the activity is alive and the drawable is a
     * BitmapDrawable, the profile tab icon becomes a RoundedAvatarDrawable using the accent colour
     * and 2dp converted to pixels (6 at density 3). durationMillis is passed through as its second
     * argument.
     */
    override fun onSuccess(result: Drawable) {
        val activity = target as MainActivity
        // A finished or destroyed activity gets no icon update, so no views are touched while they
        // are being torn down.
        if (activity.isFinishing || activity.isDestroyed) return
        // Any other drawable type leaves bitmap null, and nothing changes.
        val item = result as? BitmapDrawable
        val bitmap = item?.bitmap
        val menuItem = activity.bottomNav.menu.findItem(R.id.menu_tab_profile)
        if (bitmap != null && menuItem != null) {
            menuItem.icon = RoundedAvatarDrawable(
                bitmap, durationMillis,
                activity.getColor(R.color.app_accent),
                activity.resources.displayMetrics.density * 2f
            )
            // avatarUrl is updated only when the icon was actually replaced, so a failed load
            // keeps the previous URL.
            activity.avatarUrl = extra as String?
        }
    }

    /**
     * Load errors leave the current tab icon unchanged.
     */
    override fun onError(error: Drawable?) {}

    /**
     * Builds a crossfade from the target's current drawable to the result's drawable over
     * durationMillis milliseconds and delivers it to the target.
     */
    override fun transition() {
        val owner = target as TransitionTarget
        val result = extra as ImageResult
        // The fifth argument is true for error results and for successes whose placeholder was not
        // cached; it is false only for a success with a cached placeholder.
        val crossfade = CrossfadeDrawable(
            owner.drawable,
            result.drawable,
            result.request.scale,
            durationMillis,
            result !is SuccessResult || !result.isPlaceholderCached
        )
        // A success result goes to onSuccess and an error result to onError.
        when (result) {
            is SuccessResult -> owner.onSuccess(crossfade)
            is ErrorResult -> owner.onError(crossfade)
        }
    }

    override fun onConnectionState(newState: String) {
        val activity2 = target as LiveKitCallActivity
        // durationMillis is the connect attempt this listener was created for. Events from any
        // other attempt are ignored, so a replaced connection cannot change the current call screen.
        if (durationMillis == activity2.connectAttempt) {
            activity2.runOnUiThread(CallStatusRunnable(activity2, newState, 0))
            // The end-of-call action 16 and the connected action 17 are queued after the status
            // task, so the status text is applied before either action runs.
            if (newState == "disconnected" || newState == "failed") {
                activity2.runOnUiThread(CallActionTask(activity2, 16))
            }
            if (newState == "connected" || newState == "reconnected") {
                activity2.runOnUiThread(CallActionTask(activity2, 17))
            }
        }
    }

    /**
     * Passes the subscribed track and its peer id to the attach task on the UI thread.
     */
    override fun onTrackSubscribed(peerId: String, track: CallParticipant) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(app.ui.TrackAttachTask(activity, peerId, track, 0))
    }

    /**
     * The status values are passed to the UI task together with durationMillis.
     */
    override fun onParticipantStatus(scale: Int, muted: String, active: Boolean) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(MultiActionRunnable(durationMillis, activity, muted, active, scale))
    }

    override fun onStreamAvailability(peerId: String, joined: Boolean) {
        val activity4 = target as LiveKitCallActivity
        activity4.runOnUiThread(CallStateTask(joined, activity4, peerId))
    }

    override fun onNotice(targetHz: Int, peerId: String) {
        // Non-positive values are dropped before anything is queued; for example, 0 or -1 queues
        // no notice.
        if (targetHz <= 0) return
        val owner3 = target as LiveKitCallActivity
        owner3.runOnUiThread(app.ui.CallNoticeTask(owner3, peerId, targetHz))
    }

    /**
     * Forwards the room state to SessionStateTask mode 1 on the UI thread.
     */
    override fun onSessionState(track: io.livekit.android.room.Room.State) {
        val activity6 = target as LiveKitCallActivity
        activity6.runOnUiThread(app.ui.SessionStateTask(activity6, track, 1))
    }

    override fun onConnectionError(newPeerId: String) {
        val activity7 = target as LiveKitCallActivity
        // Uses the CallNoticeTask overload that takes durationMillis first; onStreamEnded uses the
        // one that takes the activity first.
        activity7.runOnUiThread(app.ui.CallNoticeTask(durationMillis, activity7, newPeerId))
    }

    override fun onStart(placeholder: Drawable?) {}

    /**
     * Builds a JSON-path style location from parallel stacks, covering depths 0 through
     * durationMillis inclusive. target holds descriptors or map keys, and extra holds element
     * indices. For example, target [class descriptor, list descriptor] with extra [0, 2], where
     * element 0 is named tags, gives $.tags[2].
     */
    fun path(): String {
        val sb = StringBuilder("$")
        for (i in 0..durationMillis) {
            val type = (target as Array<Any?>)[i]
            if (type is SerialDescriptor) {
                // List levels print their index in brackets. An index of -1 means no element has
                // been entered yet, and the level prints nothing.
                if (type.kind == StructureKind.LIST) {
                    if ((extra as IntArray)[i] != -1) {
                        sb.append("[")
                        sb.append((extra as IntArray)[i])
                        sb.append("]")
                    }
                } else {
                    // Other descriptor levels print the element name. A negative index means no
                    // element has been chosen yet.
                    val index = (extra as IntArray)[i]
                    if (index >= 0) {
                        sb.append(".")
                        sb.append(type.getElementName(index))
                    }
                }
            } else if (type !== TOMBSTONE) {
                sb.append("['")
                sb.append(type)
                sb.append("']")
            }
        }
        return sb.toString()
    }

    /**
     * Forwards a published track to ErrorTask mode 24 on the UI thread.
     */
    override fun onTrackPublished(from: String, sid: String, track: CallParticipant) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(ft.ErrorTask(activity, from, sid, track, 24))
    }

    /**
     * Forwards the removal to TrackRemovalTask mode 2; onTrackRemoved uses mode 1.
     */
    override fun onTrackUnsubscribed(from: String, sid: String) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(app.ui.TrackRemovalTask(from, activity, sid, 2))
    }

    override fun onConnected() {
        val activity5 = target as LiveKitCallActivity
        // extra is the connection's handle; UiDispatchTask kind 3 cancels it when the attempt is stale.
        activity5.runOnUiThread(UiDispatchTask(activity5, durationMillis, extra, 3))
    }

    override fun onCreateFailure(error: String) {
        // Only logs the failure, tagged with the peer index from durationMillis.
        Log.e("VoiceMesh", "offer fail $durationMillis: $error")
    }

    override fun onCreateSuccess(desc: SessionDescription) {
        val manager = target as VoiceMeshManager
        val size = durationMillis
        val connection = extra as PeerConnection
        // The offer is applied locally on the mesh's handler thread and then sent to the peer; a
        // connection replaced in the meantime is left alone.
        manager.mainHandler.post {
            if (manager.connections[size] !== connection) return@post
            try {
                connection.setLocalDescription(object : SdpObserver {
                    override fun onCreateSuccess(p0: SessionDescription?) {}
                    override fun onCreateFailure(p0: String?) {}
                    override fun onSetSuccess() {
                        // The offer is sent only after the local description was set successfully.
                        // The send is posted to the mesh handler again, so it runs on that
                        // handler's thread.
                        manager.mainHandler.post { manager.sendDescription(size, "offer", desc, connection) }
                    }
                    override fun onSetFailure(p0: String?) {
                        Log.e("VoiceMesh", "setLocal fail $size: $p0")
                    }
                }, desc)
            } catch (t: Throwable) {
                // Anything setLocalDescription throws is logged and swallowed, so the posted task
                // cannot crash the handler thread.
                Log.w("VoiceMesh", "setLocal($size): ${t.message}")
            }
        }
    }

    /**
     * Handles calls that got no HTTP response, dispatched by kind. Kinds 0 and 13 ignore the
     * failure, and kinds with no case of their own fall into the wiki branch.
     */
    override fun onFailure(call: Call, e: IOException) {
        when(kind) {
            0 -> {}
            // Both group-key kinds report false with the exception message to the two-argument
            // callback.
            2 -> (target as app.ui.TwoArgCallback).invoke(false, e.message)
            3 -> (target as app.ui.TwoArgCallback).invoke(false, e.message)
            // A story link that could not be resolved opens the fallback string kept in extra.
            5 -> UrlRouter.openFallback(target as Context, extra as String)
            6 -> MapTileCache.mainHandler.post {
                // The download slot counted when it started is freed, the tile is recorded as
                // failed and the next queued tile may start.
                MapTileCache.activeDownloads--
                MapTileCache.completeLoad(target as String, null)
                MapTileCache.INSTANCE.processQueue()
            }
            7 -> {
                val sp = target as HighlightViewerActivity
                val str7 = extra as String
                // Posts HighlightActionRunnable mode 1 for a network failure; onResponse uses mode
                // 0 when a reply cannot be parsed.
                sp.mainHandler.post(
                    HighlightActionRunnable(sp, str7, durationMillis, 1)
                )
            }
            11 -> {
                val callback = target as TripleParamFunction
                val context = extra as Context
                // Questions stay available, the list is empty and the error text is shown.
                LiveChatHelper.mainHandler.post {
                    callback.invoke(true, emptyList<Any?>(), context.getString(R.string.stories_qna_error))
                }
            }
            15 -> {
                // The pending marker for this user id is removed, so the id is no longer listed as
                // pending.
                PeerNameCache.pendingLookups.remove(durationMillis)
                Log.w("PeerNameCache", "Name $durationMillis nicht geladen: ${e.message}")
            }
            13 -> {}
            // Read-receipt sync reports null, the same value onResponse gives when the account
            // setting stays unknown.
            17 -> (target as ResultCallback2).invoke(null)
            else -> {
                val type3 = target as WikiActivity
                // WikiPageTask mode 3 signals a network failure for the page id in durationMillis.
                type3.mainHandler.post(
                    WikiPageTask(durationMillis, type3, 3)
                )
            }
        }
    }

    /**
     * Handles an HTTP reply by kind. Each branch reads and closes the response itself. Most
     * branches parse the body as JSON and then switch to a main-thread handler or callback.
     */
    override fun onResponse(call: Call, response: Response) {
        when(kind) {
            0 -> {
                // Stays null when the reply failed, was blank or could not be parsed, and in those
                // cases no UI update is posted.
                var messageDetail: HashMap<*, *>? = null
                val activity10 = target as AdminUsersActivity
                try {
                    val ok = response.isSuccessful
                    val body = response.body
                    // string() reads the whole body. A missing body becomes an empty string and is
                    // treated as no data.
                    val string = body?.string() ?: ""
                    if (ok && !string.isNullOrBlank()) {
                        val root = JSONObject(string)
                        messageDetail = AdminUsersActivity.parseUserMap(activity10, root)
                    }
                } catch (ignored: Exception) {
                } finally {
                    try {
                        response.close()
                    } catch (ignored: Exception) {
                    }
                }
                if (messageDetail != null) {
                    val h5 = activity10.handler
                    // viewId is the request counter at the time the list was requested, for
                    // example 3. If the activity has moved on to 4 by the time the block runs,
                    // this map is dropped.
                    val viewId = durationMillis
                    val insights = messageDetail as Map<Int, UserInsight>
                    h5.post {
                        // A reply that belongs to an older list request is dropped.
                        if (viewId == activity10.requestCounter) {
                            activity10.usersById.putAll(insights)
                            activity10.adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            // Kinds 2 and 3 run the same steps. On a success reply, GroupE2EE calls vergessen and
            // then vorbereiten for the group id in durationMillis, and the callback gets true.
            // Otherwise the server message is passed on with false.
            2 -> {
                val type = target as app.ui.TwoArgCallback
                try {
                    val body = response.body
                    val str = body?.string() ?: ""
                    val json = JSONObject(str)
                    response.close()
                    if (json.optBoolean("success")) {
                        val holder2 = extra as ContextHolder
                        val dialog2 = durationMillis
                        try {
                            val obj = GroupE2EE
                            obj.vergessen(dialog2)
                            obj.vorbereiten(holder2.context, dialog2, null)
                        } catch (ignored: Throwable) {}
                        type.invoke(true, null)
                    } else {
                        // optString returns an empty string when the reply has no message field.
                        type.invoke(false, json.optString("message"))
                    }
                } catch (e3: Exception) {
                    (target as app.ui.TwoArgCallback).invoke(false, e3.message)
                    return
                }
            }
            3 -> {
                val type2 = target as app.ui.TwoArgCallback
                try {
                    val body2 = response.body
                    val str = body2?.string() ?: ""
                    val json2 = JSONObject(str)
                    response.close()
                    if (json2.optBoolean("success")) {
                        val holder3 = extra as ContextHolder
                        val dialog3 = durationMillis
                        try {
                            val obj2 = GroupE2EE
                            obj2.vergessen(dialog3)
                            obj2.vorbereiten(holder3.context, dialog3, null)
                        } catch (ignored: Throwable) {}
                        type2.invoke(true, null)
                    } else {
                        type2.invoke(false, json2.optString("message"))
                    }
                } catch (e4: Exception) {
                    type2.invoke(false, e4.message)
                    return
                }
            }
            // Opens a story from a link. The story viewer starts, focused on the story id in
            // durationMillis, only when the reply has success, found and in_feed set and a
            // positive user id. Every other outcome, including a parse error or a failed activity
            // start, opens the fallback string.
            5 -> {
                val fallback = extra as String
                val context = target as Context
                var found = false
                var userId = 0
                var isSelf = false
                var username = ""
                var displayName = ""
                var profilePic = ""
                try {
                    val body3 = response.body
                    val str = body3?.string() ?: ""
                    response.close()
                    val json6 = JSONObject(str)
                    if (json6.optBoolean("success") && json6.optBoolean("found") && json6.optBoolean("in_feed")) {
                        userId = json6.optInt("user_id", 0)
                        isSelf = json6.optBoolean("is_self", false)
                        username = json6.optString("username", "")
                        displayName = json6.optString("display_name", "")
                        profilePic = json6.optString("profile_pic", "")
                        found = true
                    }
                } catch (ignored: Throwable) {
                }
                if (found && userId > 0) {
                    try {
                        val intent = Intent(context, StoriesViewerActivity::class.java)
                        intent.putExtra("user_id", userId)
                        intent.putExtra("focus_story_id", durationMillis)
                        intent.putExtra("is_self", isSelf)
                        intent.putExtra("username", username)
                        intent.putExtra("display_name", displayName)
                        intent.putExtra("profile_pic", profilePic)
                        // FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when an
                        // activity is started from a context that may not be an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } catch (ignored: Throwable) {
                        UrlRouter.openFallback(context, fallback)
                    }
                } else {
                    UrlRouter.openFallback(context, fallback)
                }
            }
            // Map tile download. The 403 flag, the 404/400 flag, the source name and the decoded
            // bitmap are collected in holders. The post after the try runs in every case, so each
            // reply ends in exactly one TileRunnable for the tile key in target.
            6 -> {
                val bitmapHolder = StringHolder()
                val forbidden = Flag()
                val notFound = Flag()
                val sourceHolder = StringHolder()
                try {
                    val maxBytes = durationMillis
                    val request = extra as TileRequest
                    // use closes the response on every exit, including the early return@use paths.
                    response.use {
                        if (response.code == 403) {
                            forbidden.value = true
                        }
                        if (response.code == 404 || response.code == 400) {
                            notFound.value = true
                        }
                        // Non-success codes stop here, with only the status flags set.
                        if (!response.isSuccessful) return@use
                        sourceHolder.value = MapTileCache.sanitizeName(response.header("X-FT-Quelle"))
                        val bytes = response.body?.bytes() ?: return@use
                        // Bodies under 61 bytes or over the limit in durationMillis are rejected
                        // without decoding. For example, with a limit of 262144, a 300000-byte
                        // body yields no bitmap.
                        if (bytes.size < 61 || bytes.size > maxBytes) return@use
                        val options6 = BitmapFactory.Options()
                        // RGB_565 stores two bytes per pixel, half of ARGB_8888, and has no alpha
                        // channel.
                        options6.inPreferredConfig = Bitmap.Config.RGB_565
                        bitmapHolder.value = BitmapFactory.decodeByteArray(
                            bytes, 0, bytes.size, options6
                        )
                        // A tile is written to disk only when it decoded and its source differs
                        // from the value tested here. The bitmap itself is posted either way.
                        if (bitmapHolder.value == null || sourceHolder.value == "basis-vergroessert") return@use
                        val source = sourceHolder.value as String?
                        val diskCache = MapTileCache.INSTANCE.getDiskCache(request.context) ?: return@use
                        try {
                            // The disk write runs on the cache executor rather than the network
                            // thread, and a submission that throws is ignored.
                            MapTileCache.executor.execute(
                                ft.ErrorTask(
                                    diskCache, request, bytes, source, 10
                                )
                            )
                        } catch (ignored: Throwable) {
                        }
                    }
                } catch (ignored: Throwable) {
                    // Any failure, including running out of memory while decoding, clears the
                    // bitmap, so a null bitmap is posted.
                    bitmapHolder.value = null
                }
                MapTileCache.mainHandler.post(
                    TileRunnable(
                        forbidden,
                        bitmapHolder,
                        notFound,
                        target as String,
                        sourceHolder,
                        9
                    )
                )
            }
            // Highlight viewer. A reply with success false shows the empty state. A successful
            // reply turns each items entry into a HighlightMediaItem and posts the list together
            // with the title, which falls back to a string resource when blank.
            7 -> {
                val sp2 = target as HighlightViewerActivity
                val handler5 = sp2.mainHandler
                try {
                    val body5 = response.body
                    val str = body5?.string() ?: ""
                    val json7 = JSONObject(str)
                    response.close()
                    if (!json7.optBoolean("success")) {
                        handler5.post {
                            // An unknown or hidden highlight shows the empty card without retry.
                            sp2.setLoading(false)
                            HighlightViewerActivity.showEmpty(
                                sp2, 2131231315, sp2.getString(2131956692), sp2.getString(2131956693), null, null
                            )
                        }
                    } else {
                        val highlight = json7.optJSONObject("highlight")
                        var handle2 = highlight?.optString("title")

                        if (handle2 == null || handle2.isBlank()) {
                            handle2 = sp2.getString(R.string.stories_viewer_highlight_fallback)
                        }
                        val arr2 = json7.optJSONArray("items")
                        val item4 = ArrayList<Any>()
                        if (arr2 != null) {
                            var index7 = 0
                            val n6 = arr2.length()
                            while (index7 < n6) {
                                val obj3 = arr2.getJSONObject(index7)
                                var optString = obj3.optString("image_url")
                                // optString returns the text "null" for a JSON null, so that
                                // literal is treated as absent, like a blank value.
                                if (optString == null || StringUtils.isBlank(
                                        optString
                                    ) || optString == "null"
                                ) {
                                    optString = null
                                }
                                val jsonValue = obj3.optString("video_url")
                                var displayText2: String? = jsonValue
                                if (jsonValue == null || StringUtils.isBlank(
                                        jsonValue
                                    ) || jsonValue == "null"
                                ) {
                                    displayText2 = null
                                }
                                // The video URL is the first constructor argument and the image
                                // URL the second; either can be null.
                                val ref3 = HighlightMediaItem(displayText2, optString, obj3.optString("caption"))

                                item4.add(ref3)

                                index7++
                            }
                        }
                        handler5.post(
                            app.ui.UiActionTask(sp2, item4, handle2, 8)
                        )
                    }
                } catch (ignored: Exception) {
                    // Parse or JSON errors post mode 0 with the highlight id from extra and
                    // durationMillis; network failures use mode 1 in onFailure.
                    handler5.post(
                        HighlightActionRunnable(sp2, extra as String, durationMillis, 0)
                    )
                }
            }
            // Story question list. The body is read and the response closed before any parsing, so
            // the response is closed even if parsing fails.
            11 -> {
                val response11 = extra as Context
                var str = ""
                try {
                    val body6 = response.body
                    str = body6?.string() ?: ""
                } catch (ignored: Throwable) {
                }
                try {
                    response.close()
                } catch (ignored: Throwable) {
                }
                val arrayList2 = mutableListOf<Any?>()
                var available = true
                var optString3: String? = null
                try {
                    val json8 = JSONObject(str)
                    // A reply with success false keeps available true and the list empty, and sets
                    // the server message, or the load-error string when the message is blank.
                    if (!json8.optBoolean("success", false)) {
                        val ref4 = json8.optString("message")
                        val handle3 = ref4
                        if (!ref4.isNullOrBlank()) {
                            optString3 = handle3
                        }
                        if (optString3 == null) {
                            optString3 = response11.getString(R.string.stories_controls_load_error)
                        }
                    } else {
                        // available defaults to true when the field is missing. Entries that are
                        // not objects are skipped, and the rest are parsed together with
                        // durationMillis.
                        available = json8.optBoolean("available", true)
                        val arr3 = json8.optJSONArray("questions")
                        if (arr3 != null) {
                            var index8 = 0
                            val n7 = arr3.length()
                            while (index8 < n7) {
                                val obj4 = arr3.optJSONObject(index8)
                                if (obj4 != null) {
                                    val ref5 = LiveChatHelper.parseQuestion(durationMillis, obj4)
                                    arrayList2.add(ref5)
                                }
                                index8++
                            }
                        }
                    }
                } catch (ignored: Throwable) {
                    // A thrown error keeps any questions already parsed but replaces the error
                    // text with the generic question error string.
                    optString3 = response11.getString(R.string.stories_qna_error)
                }
                val callback = target as TripleParamFunction
                // The callback runs on the main thread with (available, questions, error text).
                LiveChatHelper.mainHandler.post {
                    callback.invoke(available, arrayList2, optString3)
                }
            }
            // Name style lookup for the user in durationMillis. On success, the server style is
            // saved, unless it parses to no colour list while a local style exists, in which case
            // syncNameStyle gets the local one. The callback then receives whatever is stored
            // afterwards.
            13 -> {
                val userId = durationMillis
                val activity = target as Context
                try {
                    val body7 = response.body
                    val str = body7?.string() ?: ""
                    val json9 = JSONObject(str)
                    if (json9.optBoolean("success")) {
                        var style = ""
                        val optString4 = json9.optString("style", "")
                        // A literal "null" from optString counts as an empty style.
                        if (optString4 != "null") style = optString4
                        val key2 = NameStyleStore.loadNameStyle(userId, activity)
                        if (ColorPalettes.parseColorList(style) == null && key2.length > 0) {
                            NameStyleStore.syncNameStyle(activity, key2, null)
                        } else {
                            NameStyleStore.saveNameStyle(activity, userId, style)
                        }
                        (extra as NameplateCallback)
                            .invoke(NameStyleStore.loadNameStyle(userId, activity))
                    }
                } catch (ignored: Throwable) {
                }
                response.close()
            }
            15 -> {
                // The pending marker is cleared before parsing, so it is gone whether or not a
                // name is found.
                PeerNameCache.pendingLookups.remove(durationMillis)
                try {
                    val body8 = response.body
                    val str = body8?.string() ?: ""
                    response.close()
                    val json10 = JSONObject(str)
                    if (json10.optBoolean("success")) {
                        val optString5 = json10.optString("display_name")
                        var handle4: String? = optString5
                        // display_name takes priority and username is the fallback; blank or
                        // "null" values count as missing. For example,
                        // {"display_name":"","username":"u42"} stores u42.
                        if (optString5 == null || optString5.isBlank() || optString5 == "null") {
                            handle4 = null
                        }
                        if (handle4 == null) {
                            val ref6 = json10.optString("username")
                            if (!ref6.isNullOrBlank() && ref6 != "null") {
                                handle4 = ref6
                            } else {
                                handle4 = null
                            }
                        }
                        // With neither name present, the cache and the listener are both skipped.
                        val handle5 = handle4 ?: return
                        PeerNameCache.storeName(target as Context, durationMillis, handle5)
                        (extra as NameListener).invoke(handle5)
                    }
                } catch (e17: Throwable) {
                    Log.w(
                        "PeerNameCache",
                        "Name $durationMillis nicht lesbar: ${e17.message}"
                    )
                }
            }
            // Read-receipt setting. The sync time is stored whatever the outcome. The value itself
            // is stored and reported only when durationMillis still equals
            // ReadReceiptSync.version.
            17 -> {
                var readReceipts: Boolean? = null
                try {
                    val body9 = response.body
                    val str = body9?.string() ?: ""
                    val json11 = JSONObject(str)
                    val obj5 =  if (json11.optBoolean("success")) json11.optJSONObject("privacy") else null
                    // readReceipts stays null unless privacy contains send_read_receipts, so a
                    // missing field never overwrites the local setting.
                    if (obj5 != null && obj5.has("send_read_receipts")) {
                        readReceipts = obj5.optBoolean("send_read_receipts", true)
                    }
                } catch (ignored: Exception) {
                } finally {
                    response.close()
                }
                val context = extra as Context
                context.applicationContext.getSharedPreferences("friendstime_user_prefs", 0)
                    .edit()
                    .putLong("read_receipts_account_sync_at", System.currentTimeMillis())
                    .apply()
                // A stale request, for example version 5 when the sync has moved on to 6, writes
                // only the timestamp and reports null.
                if (durationMillis != ReadReceiptSync.version) {
                    (target as ResultCallback2).invoke(null)
                    return
                }
                if (readReceipts != null) {
                    context.applicationContext
                        .getSharedPreferences("friendstime_user_prefs", 0).edit()
                        .putBoolean("read_receipts_enabled", readReceipts)
                        .putBoolean("read_receipts_account_known", true)
                        .putLong("read_receipts_account_sync_at", System.currentTimeMillis())
                        .apply()
                }
                (target as ResultCallback2).invoke(readReceipts)
            }
            else -> {
                // Wiki article list. A blank body posts mode 0, success false posts mode 1 and a
                // parse error posts mode 2. Otherwise each article becomes a row, and a
                // SectionHeader is inserted whenever the category changes from the previous
                // article.
                val pageId = durationMillis
                val root2 = target as WikiActivity
                val entries = mutableListOf<Any>()
                val handler9 = root2.mainHandler
                var str: String? = null
                try {
                    val body10 = response.body
                    str = body10?.string()
                } catch (ignored: Throwable) {
                }
                response.close()
                if (str == null || str.isBlank()) {
                    handler9.post(WikiPageTask(pageId, root2, 0))
                    return
                }
                try {
                    val json12 = JSONObject(str)
                    if (!json12.optBoolean("success")) {
                        handler9.post(WikiPageTask(pageId, root2, 1))
                        return
                    }
                    val arr4 = json12.optJSONArray("articles") ?: JSONArray()
                    var oldName2 = ""
                    var index9 = 0
                    val n8 = arr4.length()
                    while (index9 < n8) {
                        val obj6 = arr4.getJSONObject(index9)
                        var optString6 = obj6.optString("category")
                        // Blank categories use the uncategorized label, so they group with each
                        // other.
                        if (optString6.isNullOrBlank()) {
                            optString6 = root2.getString(R.string.wiki_uncategorized)
                        }
                        // The header check compares only with the previous article, so a category
                        // that reappears later gets another header. For example, A, A, B, A gives
                        // headers A(2), B(1) and A(1).
                        if (optString6 != oldName2) {
                            entries.add(SectionHeader(Objects.requireNonNull(optString6), categoryRunLength(arr4, index9, optString6, root2)))
                            oldName2 = optString6
                        }
                        val obj7 = ItemData(
                                obj6.optInt("id"),
                                (Objects.requireNonNull(obj6.optString("title")) as String),
                                (Objects.requireNonNull(optString6) as String),
                                (Objects.requireNonNull(obj6.optString("visibility", "public")) as String),
                            obj6.optString("updated_at", "")
                            )

                            entries.add(obj7)
                        index9++
                    }
                    // The rows go on through loadThen with the string in extra, and CallbackAction
                    // mode 4 receives them together with the page id.
                    WikiActivity.loadThen(
                        root2, extra as String, CallbackAction(root2, entries, pageId, 4)
                    )
                } catch (ignored: Throwable) {
                    handler9.post(WikiPageTask(pageId, root2, 2))
                }
            }
        }
    }

    /**
     * The result of setting a description is not used by this observer.
     */
    override fun onSetFailure(error: String?) {}

    override fun onSetSuccess() {}

    override fun onSessionUpdate(from: String, sid: String, track: RemoteVideoTrack) {
        val activity = target as LiveKitCallActivity
        // Forwards the updated video track to ErrorTask mode 23 on the UI thread.
        activity.runOnUiThread(ft.ErrorTask(activity, from, sid, track, 23))
    }

    override fun onMuteChanged(from: String?, sid: String, isConnected: Boolean) {
        val vm2 = target as LiveKitCallActivity
        // Passes durationMillis, the sender, the sid and the flag to UiTask3 on the UI thread.
        vm2.runOnUiThread(UiTask3(durationMillis, vm2, from, isConnected, sid))
    }

    override fun onTrackRemoved(from: String, sid: String) {
        val activity2 = target as LiveKitCallActivity
        activity2.runOnUiThread(app.ui.TrackRemovalTask(from, activity2, sid, 1))
    }

    override fun onStreamEnded(peerId: String) {
        val activity3 = target as LiveKitCallActivity
        activity3.runOnUiThread(app.ui.CallNoticeTask(activity3, durationMillis, peerId))
    }

    /**
     * Number of consecutive articles from [start] that fall under [category]; blank categories
     * count as the uncategorized label, as in the loop that builds the rows.
     */
    private fun categoryRunLength(articles: JSONArray, start: Int, category: String, activity: WikiActivity): Int {
        var count = 0
        // Counting includes start itself, so the result is at least 1 when that article matches.
        // For example, categories A, A, B counted from index 0 give 2.
        while (start + count < articles.length()) {
            var next = articles.getJSONObject(start + count).optString("category")
            if (next.isNullOrBlank()) next = activity.getString(R.string.wiki_uncategorized)
            if (next != category) break
            count++
        }
        return count
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().put("user_id", durationMillis)
            .put("wv", 2)
            .put("w", target as String?)
            .put("pub_hash", extra as String?)
    }

    companion object {
        /** Kind 8: marks a map level whose key has not been read yet; it adds nothing to the path. */
        @JvmField
        val TOMBSTONE = Any()
    }

    override fun toString(): String {
        // Only kind 8 renders as its path; every other kind uses the default Any representation.
        return when (this.kind) {
            8 -> path()
            else -> super.toString()
        }
    }

    /**
     * The two general constructors differ only in argument order, so callers choose one by where
     * the Int sits; kind is whatever is passed.
     */
    constructor(target: Any?, durationMillis: Int, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.durationMillis = durationMillis
        this.extra = extra
    }

    constructor(target: Any?, extra: Any?, durationMillis: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.extra = extra
        this.durationMillis = durationMillis
    }

    /**
     * Kind 8 path tracker. target, extra and durationMillis stay null, null and 0 until the caller
     * fills them.
     */
    constructor() {
        this.kind = 8
    }

    /**
     * Kind 1 carries only the number.
     */
    constructor(durationMillis: Int) {
        this.kind = 1
        this.durationMillis = durationMillis
    }

    /**
     * Kind 16 carries a number and two strings.
     */
    constructor(durationMillis: Int, target: String, extra: String?) {
        this.kind = 16
        this.durationMillis = durationMillis
        this.target = target
        this.extra = extra
    }

    /**
     * Kind 15 is the peer name lookup: durationMillis is the user id, target is the context passed
     * to storeName, and extra is the listener that receives the name.
     */
    constructor(durationMillis: Int, target: Context, extra: NameListener) {
        this.kind = 15
        this.durationMillis = durationMillis
        this.target = target
        this.extra = extra
    }
}
