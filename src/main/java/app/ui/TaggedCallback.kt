/*
 * Serves as one callback object for several unrelated jobs: OkHttp replies, Coil image loads and
 * crossfades, WebRTC offer creation, call events, and building a JSON path string. The `kind`
 * value set at construction picks the branch that onFailure, onResponse and toString take, and it
 * fixes what `target`, `extra` and `index` hold, so every branch casts these fields to the types
 * its constructor put there. HTTP branches read and parse the body on the OkHttp thread and then
 * post the outcome through a main-thread handler or callback. Call events move to the activity's
 * UI thread through runOnUiThread. In several branches `index` holds a request counter, connect
 * attempt or version, which lets the UI side or this code drop replies that belong to an older
 * request.
 */
package app.ui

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
import java.io.IOException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import me.velrator.friendstime.AdminUsersActivity
import me.velrator.friendstime.GroupE2EE
import me.velrator.friendstime.HighlightViewerActivity
import me.velrator.friendstime.LiveKitCallActivity
import me.velrator.friendstime.MainActivity
import me.velrator.friendstime.NameplateStudioActivity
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
import app.core.ActivityTask
import app.core.WikiPageTask
import app.core.SectionHeader
import app.core.ItemData
import app.core.CallbackAction
import app.core.VoiceMeshManager
import app.core.HighlightMediaItem
import app.core.ChatGroupApi
import app.core.CallParticipant
import app.core.DeferredAction
import app.core.NameListener
import app.core.PeerNameCache
import app.core.ReadReceiptSync
import app.core.RoundedAvatarDrawable
import app.core.ResultCallback2
import app.core.UrlRouter
import kotlin.jvm.internal.Ref

// Shared callback; [kind] selects which request, listener or path it serves.
class TaggedCallback(
    @JvmField var target: Any?,
    @JvmField var extra: Any?,
    @JvmField var index: Int,
    @JvmField val kind: Int
) : Callback,
    Target,
    d93,
    Transition,
    SdpObserver {

    /**
     * Kind 4, the Coil crossfade: `target` is the view target, `extra` the ImageResult and `index`
     * the fade duration in milliseconds. The check runs after the primary constructor, so a
     * duration of 0 or below still builds the object but then throws IllegalArgumentException.
     */
    constructor(target: TransitionTarget, result: ImageResult, durationMillis: Int) : this(target, result, durationMillis, 4) {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    /**
     * Takes the same four values as the primary constructor, with index placed before extra.
     */
    constructor(target: Any?, index: Int, extra: Any?, kind: Int) : this(target, extra, index, kind)

    /**
     * Kind 8, the JSON path builder. It starts empty, so `target` must be given an Array of levels
     * and `extra` an IntArray of indices before jsonPath or toString runs.
     */
    constructor() : this(null, null, 0, 8)

    /**
     * Kind 1 with only `index` set. `target` and `extra` start as null and can be assigned later
     * because they are var fields.
     */
    constructor(index: Int) : this(null, null, index, 1)

    /**
     * Kind 16 fills the three fields that toPayload reads: `index` becomes user_id, `target`
     * becomes w and `extra` becomes pub_hash.
     */
    constructor(index: Int, target: String, extra: String?) : this(target, extra, index, 16)

    /**
     * Kind 15, a display-name lookup. `target` is the Context used to store the name, `extra` is
     * the NameListener that receives it, and `index` is the peer id cleared from
     * PeerNameCache.pendingLookups when the lookup ends.
     */
    constructor(index: Int, context: Context, callback: NameListener) : this(context, callback, index, 15)

    /**
     * runOnUiThread runs the task at once if the caller is already on the UI thread and posts it
     * otherwise. Either way the activity's views are touched only on that thread.
     */
    override fun onSpeakersChanged(speakers: Set<String>) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(app.core.TaskRunnable11(activity, speakers, 1))
    }

    override fun onConnectionState(state: String) {
        // `index` is the connect attempt this listener was made for. If the activity has started a
        // newer attempt since, every state is ignored. For example, a listener built with 3 stays
        // silent once connectAttempt is 4.
        val clientId = index
        val activity = target as LiveKitCallActivity
        if (clientId == activity.connectAttempt) {
            activity.runOnUiThread(app.core.CallStatusRunnable(activity, state, 0))
            // The two state checks never match together, so at most one of action 16 (connection
            // lost) or action 17 (connection live) is queued per event. Any other state only
            // reaches CallStatusRunnable.
            if (state == "disconnected" || state == "failed") {
                activity.runOnUiThread(app.core.CallActionTask(activity, 16))
            }
            if (state == "connected" || state == "reconnected") {
                activity.runOnUiThread(app.core.CallActionTask(activity, 17))
            }
        }
    }

    /**
     * Passes the subscribed participant to TrackAttachTask with tag 0 on the UI thread.
     */
    override fun onTrackSubscribed(participantId: String, participant: CallParticipant) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(TrackAttachTask(activity, participantId, participant, 0))
    }

    /**
     * Used as the Coil target for the avatar in the bottom navigation. Once the activity is
     * finishing or destroyed the result is dropped.
     */
    override fun onSuccess(drawable: Drawable) {
        val activity = target as MainActivity
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Only a BitmapDrawable yields a bitmap. Any other drawable type, or a menu without
            // that item, leaves the icon as it was.
            val bitmap = (drawable as? BitmapDrawable)?.bitmap
            val item = activity.bottomNav.menu.findItem(2131364333)
            if (bitmap != null && item != null) {
                // The last argument converts 2 dp to pixels. At density 3.0 it is 6.0 px.
                item.icon = RoundedAvatarDrawable(
                    bitmap,
                    index,
                    activity.getColor(2131099694),
                    activity.resources.displayMetrics.density * 2.0f
                )
                // The URL is recorded only after the icon has changed, so avatarUrl always names
                // the image on screen.
                activity.avatarUrl = extra as String
            }
        }
    }

    /**
     * The client id in `index` travels with the status so the UI-side task receives it too.
     */
    override fun onParticipantStatus(value: Int, participantId: String, flag: Boolean) {
        val activity = target as LiveKitCallActivity
        val clientId = index
        activity.runOnUiThread(app.core.MultiActionRunnable(clientId, activity, participantId, flag, value))
    }

    /**
     * A failed avatar load keeps the previous icon.
     */
    override fun onError(drawable: Drawable?) {}

    override fun onStreamAvailability(streamId: String, available: Boolean) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(app.core.CallStateTask(available, activity, streamId))
    }

    /**
     * Notices with a count of zero or less are dropped.
     */
    override fun onNotice(count: Int, message: String) {
        if (count > 0) {
            val activity = target as LiveKitCallActivity
            activity.runOnUiThread(CallNoticeTask(activity, message, count))
        }
    }

    /**
     * SessionStateTask with tag 1 applies the new room state on the UI thread.
     */
    override fun onSessionState(state: io.livekit.android.room.Room.State) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(SessionStateTask(activity, state, 1))
    }

    /**
     * Crossfades from whatever the target shows now to the result's drawable, over `index`
     * milliseconds.
     */
    override fun transition() {
        val transitionTarget = target as TransitionTarget
        val result = extra as ImageResult
        // The fifth CrossfadeDrawable argument is Coil's fadeStart. It is false only for a success
        // whose placeholder came from the memory cache. A SuccessResult with isPlaceholderCached
        // true gives false, while an ErrorResult always gives true.
        val isSuccess = result is SuccessResult
        val drawable = CrossfadeDrawable(
            transitionTarget.drawable,
            result.drawable,
            result.request.scale,
            index,
            !isSuccess || !(result as SuccessResult).isPlaceholderCached
        )
        // A success result goes to onSuccess and an error result to onError; ImageResult has no
        // other kinds.
        when (result) {
            is SuccessResult -> transitionTarget.onSuccess(drawable)
            is ErrorResult -> transitionTarget.onError(drawable)
        }
    }

    /**
     * Forwards the error text together with the client id, using a different CallNoticeTask
     * constructor than onNotice and onStreamEnded.
     */
    override fun onConnectionError(message: String) {
        val activity = target as LiveKitCallActivity
        val clientId = index
        activity.runOnUiThread(CallNoticeTask(clientId, activity, message))
    }

    /**
     * The track id is passed as Any to the shared task type, with tag 25.
     */
    override fun onTrackPublished(participantId: String, trackId: String, participant: CallParticipant) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(ft.TileDecodeTask(activity, participantId, trackId as Any, participant, 25))
    }

    /**
     * Nothing is shown while a load starts.
     */
    override fun onStart(drawable: Drawable?) {}

    /**
     * Uses the same TrackRemovalTask as onTrackRemoved, but tag 2 marks an unsubscribe where
     * onTrackRemoved passes tag 1.
     */
    override fun onTrackUnsubscribed(participantId: String, trackId: String) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(TrackRemovalTask(participantId, activity, trackId, 2))
    }

    /**
     * ErrorTask with tag 23 receives the participant, its name and the remote video track.
     */
    override fun onSessionUpdate(participantId: String, name: String, track: app.core.RemoteVideoTrack) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(ft.ErrorTask(activity, participantId, name, track, 23))
    }

    override fun onConnected() {
        val activity = target as LiveKitCallActivity
        val clientId = index
        // extra is the connection's handle; UiDispatchTask kind 3 cancels it when the attempt is stale.
        activity.runOnUiThread(app.core.UiDispatchTask(activity, clientId, extra, 3))
    }

    /**
     * Offer creation failed. The error is logged with the peer id and nothing is retried here.
     */
    override fun onCreateFailure(error: String?) {
        Log.e("VoiceMesh", "offer fail $index: $error")
    }

    /**
     * Kind for offer creation: `target` is the VoiceMeshManager, `index` the peer id and `extra`
     * the PeerConnection that created this offer.
     */
    override fun onCreateSuccess(description: SessionDescription) {
        val holder = target as VoiceMeshManager
        val peerId = index
        val connection = extra as PeerConnection
        // The local description is applied through holder.mainHandler, so peer connection work
        // stays on that handler's thread. A connection replaced in the meantime is left alone.
        holder.mainHandler.post {
            // The check compares references with !==. A connection that was replaced or removed
            // for this peer no longer matches, so the offer is discarded.
            if (holder.connections[peerId] !== connection) return@post
            try {
                // This inner observer receives only the result of the set call, so its create
                // callbacks stay empty.
                connection.setLocalDescription(object : SdpObserver {
                    override fun onCreateSuccess(p0: SessionDescription?) {}
                    override fun onCreateFailure(p0: String?) {}
                    // sendDescription also goes through mainHandler instead of running inside the
                    // WebRTC callback, which keeps all sends on one thread.
                    override fun onSetSuccess() {
                        // Once set locally, the offer goes to the peer.
                        holder.mainHandler.post { holder.sendDescription(peerId, "offer", description, connection) }
                    }
                    override fun onSetFailure(p0: String?) {
                        Log.e("VoiceMesh", "setLocal fail $peerId: $p0")
                    }
                }, description)
            } catch (t: Throwable) {
                // Any Throwable from the set call is logged and dropped, so the posted block ends
                // without crashing the handler's thread.
                Log.w("VoiceMesh", "withLivePc($peerId): ${t.message}")
            }
        }
    }

    /**
     * Called when no HTTP response arrived at all. Kinds 0 and 13 ignore the failure, so those
     * screens keep whatever they already show.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            0 -> {}

            // Kinds 2 and 3 report failure, with the exception text as the message.
            2 -> (target as TwoArgCallback).invoke(false, e.message)

            3 -> (target as TwoArgCallback).invoke(false, e.message)

            // `target` is the Context and `extra` the link to open in place of the story viewer.
            5 -> UrlRouter.openFallback(target as Context, extra as String)

            // `target` is the tile key. The failure is reported on the tile cache's main handler.
            6 -> MapTileCache.mainHandler.post(TileFailureTask(target as String))

            7 -> {
                // `extra` is the token that the retry button passes back to fetchHighlight.
                val activity = target as HighlightViewerActivity
                val handler = activity.mainHandler
                val fallback = extra as String
                handler.post { showHighlightError(activity, fallback) }
            }

            11 -> {
                val callback = target as ChatResult
                val context = extra as Context
                // Same answer as DialogResultTask 6: questions stay available, the list is empty
                // and the network error text is shown.
                FriendDialogUtils.mainHandler.post {
                    callback.invoke(true, emptyList<Any?>(), context.getString(2131955841))
                }
            }

            15 -> {
                val peerId = index
                // The peer is removed from the pending set on failure as well, so it never stays
                // marked as in progress.
                PeerNameCache.pendingLookups.remove(peerId)
                Log.w("PeerNameCache", "Name $peerId nicht geladen: ${e.message}")
            }

            13 -> {}

            // null tells the caller that the read-receipt setting is unknown.
            17 -> (target as ResultCallback2).invoke(null)

            else -> {
                // Any kind not listed is handled as the wiki article request. `index` is its
                // request token, and tag 3 marks a network failure.
                val activity = target as WikiActivity
                val handler = activity.mainHandler
                handler.post(WikiPageTask(index, activity, 3))
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            0 -> {
                // Kind 0: the user map is parsed on the OkHttp thread. The finally block closes
                // the response on every path, and a failed close is ignored.
                val activity = target as AdminUsersActivity
                val users = try {
                    val successful = response.isSuccessful
                    val body = response.body?.string() ?: ""
                    if (successful && !body.isBlank()) {
                        // A non-2xx status, a blank body or an exception leaves users null, and
                        // then nothing is posted.
                        AdminUsersActivity.parseUserMap(activity, JSONObject(body))
                    } else {
                        null
                    }
                } catch (ignored: Exception) {
                    null
                } finally {
                    try {
                        response.close()
                    } catch (ignored: Exception) {
                    }
                }
                if (users != null) {
                    val requestId = index
                    activity.handler.post {
                        // A reply to an older user list is dropped; otherwise the insights of the
                        // requested ids are merged in and the rows drawn again.
                        if (requestId == activity.requestCounter && !activity.isFinishing && !activity.isDestroyed) {
                            activity.usersById.putAll(users)
                            activity.adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            // Kind 2: the body is parsed before the response is closed, because string() needs the
            // stream open. Only the JSON success flag counts, not the HTTP status.
            2 -> {
                val callback = target as TwoArgCallback
                try {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)
                    response.close()
                    if (json.optBoolean("success")) {
                        val group = extra as ChatGroupApi
                        val groupId = index
                        try {
                            // On success the group key state for group id `index` is reset with
                            // vergessen and then rebuilt with vorbereiten. Any error there is
                            // swallowed, so the caller still hears success.
                            GroupE2EE.vergessen(groupId)
                            GroupE2EE.vorbereiten(group.context, groupId, null)
                        } catch (ignored: Throwable) {
                        }
                        callback.invoke(true, null)
                    } else {
                        callback.invoke(false, json.optString("message"))
                    }
                } catch (e: Exception) {
                    callback.invoke(false, e.message)
                }
            }

            // Kind 3 follows exactly the same steps and callback contract as kind 2.
            3 -> {
                val callback = target as TwoArgCallback
                try {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)
                    response.close()
                    if (json.optBoolean("success")) {
                        val group = extra as ChatGroupApi
                        val groupId = index
                        try {
                            GroupE2EE.vergessen(groupId)
                            GroupE2EE.vorbereiten(group.context, groupId, null)
                        } catch (ignored: Throwable) {
                        }
                        callback.invoke(true, null)
                    } else {
                        callback.invoke(false, json.optString("message"))
                    }
                } catch (e: Exception) {
                    callback.invoke(false, e.message)
                }
            }

            // Kind 5 opens the story viewer for a link. `index` is the story to focus, and `extra`
            // is the link opened when the viewer cannot be used.
            5 -> {
                val fallbackUrl = extra as String
                val context = target as Context
                var found = false
                var userId = 0
                var isSelf = false
                var username = ""
                var displayName = ""
                var profilePic = ""
                try {
                    val body = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(body)
                    // All three flags must be true. success without found or in_feed falls through
                    // to the fallback link.
                    if (json.optBoolean("success") && json.optBoolean("found") && json.optBoolean("in_feed")) {
                        userId = json.optInt("user_id", 0)
                        isSelf = json.optBoolean("is_self", false)
                        username = json.optString("username", "")
                        displayName = json.optString("display_name", "")
                        profilePic = json.optString("profile_pic", "")
                        found = true
                    }
                } catch (ignored: Throwable) {
                }
                // A user id of 0, which is also what optInt returns when the id is missing, counts
                // as not found.
                if (found && userId > 0) {
                    try {
                        val intent = Intent(context, StoriesViewerActivity::class.java)
                        intent.putExtra("user_id", userId)
                        intent.putExtra("focus_story_id", index)
                        intent.putExtra("is_self", isSelf)
                        intent.putExtra("username", username)
                        intent.putExtra("display_name", displayName)
                        intent.putExtra("profile_pic", profilePic)
                        // NEW_TASK lets startActivity work when `target` is a Context that is not
                        // an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } catch (ignored: Throwable) {
                        UrlRouter.openFallback(context, fallbackUrl)
                    }
                } else {
                    UrlRouter.openFallback(context, fallbackUrl)
                }
            }

            6 -> {
                // Ref holders let the use block write these results and pass the same objects to
                // TileResultTask afterwards.
                val bitmapRef = Ref.ObjectRef<Any?>()
                val forbidden = Ref.BooleanRef()
                val missing = Ref.BooleanRef()
                val sourceRef = Ref.ObjectRef<Any?>()
                try {
                    // Kind 6: `index` is the largest body size accepted, in bytes.
                    val maxBytes = index
                    val request = extra as RequestParams
                    response.use {
                        // 403 marks the map tile as forbidden, while 404 and 400 mark it as missing.
                        // A single response sets at most one of the two.
                        if (response.code == 403) {
                            forbidden.element = true
                        }
                        if (response.code == 404 || response.code == 400) {
                            missing.element = true
                        }
                        if (response.isSuccessful) {
                            sourceRef.element = MapTileCache.sanitizeSourceKey(response.header("X-FT-Quelle"))
                            val bytes = response.body?.bytes()
                            // Only plausible image sizes are decoded
                            if (bytes != null && bytes.size in 61..maxBytes) {
                                val options = BitmapFactory.Options()
                                // RGB_565 takes 2 bytes per pixel and has no alpha channel. A
                                // 256×256 tile needs 131,072 bytes instead of 262,144 with
                                // ARGB_8888.
                                options.inPreferredConfig = Bitmap.Config.RGB_565
                                bitmapRef.element = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                                // A tile is written to disk only when it decoded. A tile whose
                                // source is basis-vergroessert is shown but not stored.
                                if (bitmapRef.element != null && sourceRef.element != "basis-vergroessert") {
                                    val source = sourceRef.element as String?
                                    val diskCache = MapTileCache.INSTANCE.getDiskCache(request.context)
                                    if (diskCache != null) {
                                        try {
                                            // A failed write is dropped; the tile is fetched again later.
                                            MapTileCache.executor.execute {
                                                try {
                                                    diskCache.put(request.zoom, request.x, request.y, request.source, source, bytes)
                                                } catch (ignored: Throwable) {
                                                }
                                            }
                                        } catch (ignored: Throwable) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (ignored: Throwable) {
                    // A Throwable anywhere drops the bitmap, but keeps any 403/404 flag that was
                    // already set.
                    bitmapRef.element = null
                }
                // The result is posted even when no bitmap exists. The forbidden and missing flags
                // then tell the receiver why.
                MapTileCache.mainHandler.post(
                    TileResultTask(forbidden, bitmapRef, missing, target as String, sourceRef)
                )
            }

            // Kind 7 loads one highlight. Its parse errors lead to the retry card, unlike a
            // success:false reply.
            7 -> {
                val activity = target as HighlightViewerActivity
                val handler = activity.mainHandler
                try {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)
                    response.close()
                    if (!json.optBoolean("success")) {
                        // An unknown or hidden highlight shows the empty card without retry.
                        handler.post {
                            activity.setLoading(false)
                            HighlightViewerActivity.showEmpty(
                                activity, 2131231315, activity.getString(2131956692), activity.getString(2131956693), null, null
                            )
                        }
                    } else {
                        // A missing highlight object or a blank title falls back to a default
                        // string.
                        val highlight = json.optJSONObject("highlight")
                        val title = highlight
                            ?.optString("title")
                            ?.takeIf { !it.isBlank() }
                            ?: activity.getString(2131956688)
                        val itemsJson = json.optJSONArray("items")
                        val items = ArrayList<HighlightMediaItem>()
                        if (itemsJson != null) {
                            for (idx in 0 until itemsJson.length()) {
                                val itemObj = itemsJson.getJSONObject(idx)
                                val itemId = itemObj.optInt("id")
                                // optString gives an empty string for a missing key and the text
                                // "null" for a JSON null. Both count as no URL.
                                val imageUrl = itemObj.optString("image_url")
                                    ?.takeIf { !it.isBlank() && it != "null" }
                                val videoUrl = itemObj.optString("video_url")
                                    ?.takeIf { !it.isBlank() && it != "null" }
                                val caption = itemObj.optString("caption")
                                items.add(HighlightMediaItem(videoUrl, imageUrl, caption))
                            }
                        }
                        // UiActionTask with tag 8 shows the items and title on the main thread.
                        // The item list may be empty.
                        handler.post(UiActionTask(activity, items, title, 8))
                    }
                } catch (e: Exception) {
                    val fallback = extra as String
                    handler.post { showHighlightError(activity, fallback) }
                }
            }

            // Kind 11: reading and closing are guarded separately, so a failed read still closes
            // the response, and a failed read parses as empty.
            11 -> {
                val context = extra as Context
                var body = ""
                try {
                    body = response.body?.string() ?: ""
                } catch (ignored: Throwable) {
                }
                try {
                    response.close()
                } catch (ignored: Throwable) {
                }
                val questions = ArrayList<Any?>()
                // Defaults before parsing: questions available, empty list, no error. A
                // success:false reply keeps available true and sets the server's message, or a
                // fallback string if that message is blank.
                var available = true
                var message: String? = null
                try {
                    val json = JSONObject(body)
                    if (!json.optBoolean("success", false)) {
                        message = json.optString("message").takeIf { !it.isBlank() }
                            ?: context.getString(2131955839)
                    } else {
                        available = json.optBoolean("available", true)
                        val array = json.optJSONArray("questions")
                        if (array != null) {
                            for (idx in 0 until array.length()) {
                                val item = array.optJSONObject(idx)
                                if (item != null) {
                                    // Entries that are not JSON objects are skipped. `index` is
                                    // handed to parseQuestion with each entry.
                                    questions.add(FriendDialogUtils.parseQuestion(index, item))
                                }
                            }
                        }
                    }
                } catch (ignored: Throwable) {
                    // An unparsable body, including an empty one, yields a generic error message
                    // while available stays true.
                    message = context.getString(2131955832)
                }
                val callback = target as ChatResult
                // The callback runs on the main thread with (available, questions, error message).
                FriendDialogUtils.mainHandler.post {
                    callback.invoke(available, questions, message)
                }
            }

            // Kind 13: `index` is the user id, `extra` the StyleCallback, and a style of "null" is
            // treated as empty.
            13 -> {
                val userId = index
                val activity = target as NameplateStudioActivity
                try {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)
                    if (json.optBoolean("success")) {
                        var style = ""
                        val rawStyle = json.optString("style", "")
                        if (rawStyle != "null") {
                            style = rawStyle
                        }
                        val cachedStyle = NameplateStore.styleFor(userId, activity)
                        // If the server's style does not parse but a stored style exists, the
                        // stored one is reapplied and left in place. Otherwise the server's style
                        // is saved, even when empty. The callback always receives what is stored
                        // afterwards.
                        if (NameplateStyle.parse(style) == null && cachedStyle.length > 0) {
                            NameplateStore.reapply(activity, cachedStyle, null)
                        } else {
                            NameplateStore.saveStyle(activity, userId, style)
                        }
                        (extra as StyleCallback).invoke(NameplateStore.styleFor(userId, activity))
                    }
                } catch (ignored: Throwable) {
                }
                // close runs after the try block, so it also runs when parsing failed.
                response.close()
            }

            // Kind 15: the peer leaves the pending set before parsing, so a bad reply cannot leave
            // it stuck.
            15 -> {
                val peerId = index
                PeerNameCache.pendingLookups.remove(peerId)
                try {
                    val body = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(body)
                    // display_name is preferred and username is the fallback. When both are blank,
                    // the return ends onResponse without storing a name or calling the listener.
                    if (json.optBoolean("success")) {
                        var name: String? = json.optString("display_name")
                            .takeIf { !it.isBlank() && it != "null" }
                        if (name == null) {
                            name = json.optString("username")
                                .takeIf { !it.isBlank() && it != "null" }
                                ?: return
                        }
                        PeerNameCache.storeName(target as Context, peerId, name)
                        (extra as NameListener).invoke(name)
                    }
                } catch (e: Throwable) {
                    Log.w("PeerNameCache", "Name $peerId nicht lesbar: ${e.message}")
                }
            }

            // Kind 17: the value stays null when success is false, privacy or its key is missing,
            // or parsing fails. A key whose value is not a boolean becomes true.
            17 -> {
                var sendReadReceipts: Boolean? = null
                try {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)
                    val privacy = if (json.optBoolean("success")) json.optJSONObject("privacy") else null
                    sendReadReceipts = if (privacy != null && privacy.has("send_read_receipts")) {
                        privacy.optBoolean("send_read_receipts", true)
                    } else {
                        null
                    }
                } catch (ignored: Exception) {
                    sendReadReceipts = null
                } finally {
                    response.close()
                }
                val context = extra as Context
                // The sync time is written for every reply, including stale ones and replies that
                // gave no value.
                context.applicationContext
                    .getSharedPreferences("friendstime_user_prefs", 0)
                    .edit()
                    .putLong("read_receipts_account_sync_at", System.currentTimeMillis())
                    .apply()
                // Answers to an outdated request (ReadReceiptSync.version moved on) are not stored
                if (index != ReadReceiptSync.version) {
                    (target as ResultCallback2).invoke(null)
                } else {
                    // Only a known true or false is stored and marked as known. A null leaves the
                    // stored setting untouched but is still passed to the callback.
                    if (sendReadReceipts != null) {
                        context.applicationContext
                            .getSharedPreferences("friendstime_user_prefs", 0)
                            .edit()
                            .putBoolean("read_receipts_enabled", sendReadReceipts)
                            .putBoolean("read_receipts_account_known", true)
                            .putLong("read_receipts_account_sync_at", System.currentTimeMillis())
                            .apply()
                    }
                    (target as ResultCallback2).invoke(sendReadReceipts)
                }
            }

            else -> {
                // The wiki list request. `index` is the request token that each WikiPageTask and
                // CallbackAction carries.
                val reqToken = index
                val wikiActivity = target as WikiActivity
                val handler = wikiActivity.mainHandler
                val bodyStr: String? = try {
                    response.body?.string()
                } catch (ignored: Throwable) {
                    null
                }
                response.close()
                // The outcome tags for WikiPageTask are: 0 for an empty or unreadable body, 1 for
                // success false, 2 for a parse failure, and 3 (in onFailure) for a network
                // failure.
                if (bodyStr != null && !bodyStr.isBlank()) {
                    try {
                        val obj = JSONObject(bodyStr)
                        if (!obj.optBoolean("success")) {
                            handler.post(WikiPageTask(reqToken, wikiActivity, 1))
                        } else {
                            val articlesArray = obj.optJSONArray("articles") ?: JSONArray()
                            val rows = ArrayList<Any>()
                            var lastCategory = ""
                            // A blank category is replaced by a default name. The lambda re-reads
                            // the array so the run count below can look ahead.
                            val categoryAt = { at: Int ->
                                articlesArray.getJSONObject(at).optString("category")
                                    .ifBlank { wikiActivity.getString(2131957691) }
                            }
                            for (idx in 0 until articlesArray.length()) {
                                val articleObj = articlesArray.getJSONObject(idx)
                                val category = categoryAt(idx)
                                if (category != lastCategory) {
                                    // The header counts the articles of this run of the category.
                                    var runLength = 0
                                    // Headers follow runs, not distinct categories. For categories
                                    // A, A, B, A the rows are header A(2), item, item, header
                                    // B(1), item, header A(1), item.
                                    while (idx + runLength < articlesArray.length() && categoryAt(idx + runLength) == category) runLength++
                                    rows.add(SectionHeader(category, runLength))
                                    lastCategory = category
                                }
                                rows.add(
                                    ItemData(
                                        articleObj.optInt("id"),
                                        articleObj.optString("title"),
                                        category,
                                        articleObj.optString("visibility", "public"),
                                        articleObj.optString("updated_at", "")
                                    )
                                )
                            }
                            // Loading continues with the `extra` string. CallbackAction with tag 4
                            // delivers the rows with this token.
                            WikiActivity.continueLoad(
                                wikiActivity,
                                extra as String,
                                CallbackAction(wikiActivity, rows, reqToken, 4)
                            )
                        }
                    } catch (ignored: Throwable) {
                        handler.post(WikiPageTask(reqToken, wikiActivity, 2))
                    }
                } else {
                    handler.post(WikiPageTask(reqToken, wikiActivity, 0))
                }
            }
        }
    }

    /**
     * The outer observer only receives create results, because setLocalDescription uses its own
     * inner observer.
     */
    override fun onSetFailure(error: String?) {}

    override fun onSetSuccess() {}

    /**
     * participantId may be null. It is forwarded unchanged with the source and the mute flag.
     */
    override fun onMuteChanged(participantId: String?, source: String, muted: Boolean) {
        val activity = target as LiveKitCallActivity
        val clientId = index
        activity.runOnUiThread(app.core.UiTask3(clientId, activity, participantId, muted, source))
    }

    /**
     * Tag 1 marks a track removal, where onTrackUnsubscribed passes tag 2.
     */
    override fun onTrackRemoved(participantId: String, trackId: String) {
        val activity = target as LiveKitCallActivity
        activity.runOnUiThread(TrackRemovalTask(participantId, activity, trackId, 1))
    }

    /**
     * The stream id and client id go to CallNoticeTask on the UI thread.
     */
    override fun onStreamEnded(streamId: String) {
        val activity = target as LiveKitCallActivity
        val clientId = index
        activity.runOnUiThread(CallNoticeTask(activity, clientId, streamId))
    }

    // Builds a JSON path such as $.field[2] from the current nesting levels.
    fun jsonPath(): String {
        val builder = StringBuilder("\$")
        val depth = index + 1
        for (level in 0 until depth) {
            // Each level is a SerialDescriptor, TOMBSTONE, or a map key to print.
            val element = (target as Array<*>)[level]
            if (element is SerialDescriptor) {
                val isList = element.kind == StructureKind.LIST
                val indices = extra as IntArray
                if (isList) {
                    // A list level still at -1 has no element yet and adds nothing. An index of 2
                    // adds [2].
                    if (indices[level] != -1) {
                        builder.append("[")
                        builder.append((extra as IntArray)[level])
                        builder.append("]")
                    }
                } else {
                    val elementIndex = indices[level]
                    // For class levels, a negative index means no field has been entered yet.
                    // Index 0 on a descriptor whose first element is "field" adds .field.
                    if (elementIndex >= 0) {
                        builder.append(".")
                        builder.append(element.getElementName(elementIndex))
                    }
                }
            } else if (element !== TOMBSTONE) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    @Throws(JSONException::class)
    fun toPayload(): JSONObject {
        return JSONObject()
            .put("user_id", index)
            .put("wv", 2)
            .put("w", target as String?)
            .put("pub_hash", extra as String?)
    }

    /**
     * TOMBSTONE is compared by identity, so only this exact instance is skipped.
     */
    companion object {
        /** Kind 8: marks a map level whose key has not been read yet; it adds nothing to the path. */
        @JvmField
        val TOMBSTONE = Any()
    }

    /**
     * Only kind 8 prints the path. Every other kind uses Object's default string.
     */
    override fun toString(): String {
        return when (kind) {
            8 -> jsonPath()
            else -> super.toString()
        }
    }

    /**
     * Kind 7's failure card: the highlight (id in [index]) could not be loaded; retry fetches it
     * again with the token held in extra.
     */
    private fun showHighlightError(activity: HighlightViewerActivity, token: String) {
        // Nothing is drawn once the activity is finishing or destroyed, because the post may run
        // after the screen closed.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.setLoading(false)
        // Unlike the empty card for success false, this card has a retry button that calls
        // fetchHighlight with this callback's id and token.
        HighlightViewerActivity.showEmpty(
            activity,
            2131231315,
            activity.getString(me.velrator.friendstime.R.string.network_error_title),
            activity.getString(me.velrator.friendstime.R.string.network_error_message),
            activity.getString(me.velrator.friendstime.R.string.retry),
            app.core.Action { activity.fetchHighlight(index, token); Unit },
        )
    }
}
