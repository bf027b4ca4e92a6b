/*
 * Handles several unrelated jobs in one class, chosen by the kind value fixed at construction. It
 * is an OkHttp callback that parses JSON replies for several screens and posts each outcome to
 * that screen's handler, and a WebRTC SdpObserver that flushes queued ICE candidates. It is also a
 * size-ordered cache of weakly held bitmaps, a voice-room listener, a growable char buffer with
 * pooling, and a JSON tree reader over a NearbyCardController lexer. The roles share two fields:
 * target holds the screen, map, char array, lexer or group array, and requestId holds an id, a
 * counter, a used length, a nesting depth or an HTTP status. Each method casts target to the type
 * its role expects, so calling a method meant for another role fails with a cast exception.
 */
package app.core

import android.graphics.Bitmap
import android.util.Log
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.JsonConfiguration
import me.velrator.friendstime.AdminListActivity
import me.velrator.friendstime.BlogListActivity
import me.velrator.friendstime.LiveCameraActivity
import me.velrator.friendstime.MomentsActivity
import me.velrator.friendstime.NativeCallActivity
import me.velrator.friendstime.RoomVoiceActivity
import me.velrator.friendstime.StoragePoolActivity
import me.velrator.friendstime.WiedersehenActivity
import me.velrator.friendstime.WikiActivity
import me.velrator.friendstime.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import ft.ShowRouteMessage

class ApiResponse2 : Callback, SdpObserver, ImageCallback, StateListener {
    /**
     * Chooses the branch taken in onFailure, onResponse and toString. The constructors without a
     * kind parameter set it to 5 for the JSON reader, 11 for the bitmap cache and 18 for block
     * groups.
     */
    @JvmField
    val kind: Int

    /**
     * Its meaning depends on the role: a call or request id for network and SDP callbacks, a
     * friend id for kinds 8 and 19, operations since the last trim in the cache, the used length
     * of the char buffer, the object nesting depth in the JSON reader, and an HTTP status in
     * isSuccessful.
     */
    @JvmField
    var requestId: Int = 0

    /**
     * Not final, because ensureCapacity replaces the char array with a larger copy.
     */
    @JvmField
    var target: Any? = null

    /**
     * Created descriptions are ignored; only the set step is acted on, in onSetSuccess.
     */
    override fun onCreateSuccess(description: SessionDescription) {
    }

    /**
     * Runs once a description has been set for the call in requestId. ICE candidates that arrived
     * before then were queued per call id and are added only now.
     */
    override fun onSetSuccess() {
        val callId = requestId
        (target as NativeCallActivity).run {
            try {
                // Without a peer connection for this id nothing is removed, so the queued
                // candidates stay in pendingIceCandidates.
                val pc = peerConnections[callId] as PeerConnection?
                if (pc != null) {
                    // remove takes the list out of the map, so each queued list is added at most
                    // once, even if a later set also succeeds.
                    val queued = pendingIceCandidates.remove(callId) as List<IceCandidate>?
                    if (queued != null) {
                        for (candidate in queued) {
                            // Each candidate has its own try, so one rejected candidate is logged
                            // and the rest are still added.
                            try {
                                pc.addIceCandidate(candidate)
                            } catch (e: Throwable) {
                                Log.e(logTag, "flush-ice fail", e)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                Log.e(logTag, "ice-flush err", e)
            }
        }
    }

    @Synchronized
    override fun get(fz: ExtrasKey): BitmapValue? {
        // The key's list is ordered largest size first, so the first entry whose bitmap is still
        // reachable is the largest live one. Entries whose bitmap was collected are skipped here
        // and dropped later by trim.
        val list = (target as LinkedHashMap<ExtrasKey, ArrayList<CacheEntry3>>)[fz] ?: return null
        var bz: BitmapValue? = null
        val size = list.size
        for (index in 0 until size) {
            val entry = list[index]
            val bitmap = entry.bitmap.get() as Bitmap?
            val gz = if (bitmap != null) BitmapValue(bitmap, entry.extras) else null
            if (gz != null) {
                bz = gz
                break
            }
        }
        // requestId counts cache operations and is shared with put. Because of the post-increment,
        // trim runs once the counter already stands at 10: from 0, ten calls raise it to 10, and
        // the eleventh sees 10 and trims, which resets it to 0.
        if (requestId++ >= 10) {
            this.trim()
        }
        return bz
    }

    @Synchronized
    override fun setPlaceholder(level: Int) {
        // Trims for any level of 10 or more except exactly 20. Lower levels and 20 leave the
        // entries alone.
        if (level >= 10 && level != 20) {
            this.trim()
        }
    }

    @Synchronized
    override fun clear() {
        // Resetting the counter too means the next automatic trim comes after another eleven
        // operations.
        requestId = 0
        (target as LinkedHashMap<*, *>).clear()
    }

    override fun onLevel(level: Float, uid: Int) {
        val activity = target as RoomVoiceActivity
        val levels = activity.micLevels
        // The uid equal to requestId is never tracked. A uid seen for the first time counts as
        // having a previous level of 0.
        if (uid != requestId) {
            val previous = levels[uid]?.toFloat() ?: 0.0f
            levels[uid] = level
            // The row is refreshed only when the level crosses 0.04 in either direction: 0.02 to
            // 0.05 refreshes, 0.05 to 0.3 does not, and 0.3 to 0.01 does.
            if ((previous > 0.04f) != (level > 0.04f)) {
                activity.runOnUiThread(AdapterRefresher(activity, uid, 1))
            }
        }
    }

    /**
     * Id sets are ignored by this listener.
     */
    override fun onIds(ids: Set<*>) {
    }

    override fun onEvent(event: ConnectionState3, message: String) {
        val activity = target as RoomVoiceActivity
        // Only the event is forwarded; message is not used.
        activity.runOnUiThread(ShowRouteMessage(activity, event, 25))
    }

    override fun onSize(width: Int, height: Int) {
        val activity = target as RoomVoiceActivity
        // The task takes height before width, the reverse of this method's parameter order.
        activity.runOnUiThread(TaskRunnable(activity, height, width, 10))
    }

    @Synchronized
    override fun put(fz: ExtrasKey, bitmap: Bitmap, map: Map<*, *>, i1: Int) {
        val map2 = target as LinkedHashMap<ExtrasKey, ArrayList<CacheEntry3>>
        // A key seen for the first time gets an empty list before the insertion point is searched.
        val arrayListOrPut = map2.getOrPut(fz) { arrayListOf() }
        // The identity hash is stored so a later put can compare a cheap int before dereferencing
        // the weak reference.
        val iIdentityHashCode = System.identityHashCode(bitmap)
        val cacheEntry3 = CacheEntry3(iIdentityHashCode, WeakReference(bitmap), map, i1)
        val size = arrayListOrPut.size
        var index = 0
        // Entries stay ordered by size, largest first
        while (true) {
            if (index >= size) {
                arrayListOrPut.add(cacheEntry3)
                break
            }
            val existing = arrayListOrPut[index]
            // The new entry goes before the first entry whose size is not larger than i1. For
            // sizes 300, 200 and 100 with i1 150, the walk skips 300 and 200 and inserts at index
            // 2, giving 300, 200, 150, 100.
            if (i1 < existing.size) {
                index++
                continue
            }
            // Only the entry at the insertion point is checked for the same bitmap. If it holds
            // the same object it is replaced in place; otherwise the new entry is inserted and
            // entries for that bitmap elsewhere in the list are kept.
            if (existing.identityHashCode == iIdentityHashCode && existing.bitmap.get() === bitmap) {
                arrayListOrPut[index] = cacheEntry3
            } else {
                arrayListOrPut.add(index, cacheEntry3)
            }
            break
        }
        // Same counter and threshold as in get.
        if (requestId++ >= 10) {
            this.trim()
        }
    }

    /**
     * Moments (kind 8): the appreciation for [friendId] is no longer pending; its row is drawn
     * again, and a failure is reported.
     */
    private fun appreciationDone(activity: MomentsActivity, friendId: Int, ok: Boolean) {
        // The task is posted from a network thread and may run after the screen has closed, so a
        // finishing or destroyed activity is left untouched.
        if (activity.isFinishing || activity.isDestroyed) return
        // Removing the id first makes the redraw show the row as no longer pending.
        activity.pendingIds.remove(friendId)
        activity.notifyMomentChanged(friendId)
        if (!ok) MessageBanner.showError(activity, activity.getString(R.string.error_generic))
    }

    /**
     * Wiedersehen (kind 19): a failed send brings the friend's row back, so it can be tried again.
     */
    private fun reconnectDone(activity: WiedersehenActivity, friendId: Int, ok: Boolean) {
        // A successful send needs nothing undone, because the row stays dismissed.
        if (activity.isFinishing || activity.isDestroyed || ok) return
        activity.dismissedIds.remove(friendId)
        activity.refreshItem(friendId)
        MessageBanner.showError(activity, activity.getString(R.string.error_generic))
    }

    fun trim() {
        // Resets the counter shared by get and put; trim itself is not counted.
        requestId = 0
        val iterator = (target as LinkedHashMap<ExtrasKey, ArrayList<CacheEntry3>>).values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            // A list with zero or one entry is dropped whole when it is empty or its only bitmap
            // was collected.
            if (list.size <= 1) {
                val entry = list.firstOrNull()
                if ((entry?.bitmap?.get() as Bitmap?) == null) {
                    iterator.remove()
                }
            } else {
                val size = list.size
                var removed = 0
                for (index in 0 until size) {
                    // removeAt shifts later entries left, so the read position lags the loop index
                    // by the number removed. For dead, live, dead: index 0 removes position 0,
                    // index 1 reads position 0 and keeps it, and index 2 reads position 1 and
                    // removes it.
                    val current = index - removed
                    if (list[current].bitmap.get() == null) {
                        list.removeAt(current)
                        removed++
                    }
                }
                // A key whose entries were all collected is removed, so the map keeps no empty
                // lists.
                if (list.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * currentSize is the used length and extra the number of chars to add. The array is copied
     * when its length is not greater than the total needed. The new length is the larger of that
     * total and twice the used length: 10 used, 3 more and length 12 give 20, while 10 used and 15
     * more give 25.
     */
    fun ensureCapacity(currentSize: Int, extra: Int) {
        val required = extra + currentSize
        val ref = target as CharArray
        if (ref.size <= required) {
            val doubled = currentSize * 2
            target = Arrays.copyOf(ref, if (required < doubled) doubled else required)
        }
    }

    override fun onSetFailure(error: String) {
        // The failure is only logged with the activity's tag; no other recovery happens here.
        StringBuilders.logWithPrefix("set-fail: ", error, (target as NativeCallActivity).logTag)
    }

    /**
     * Creation failures are ignored.
     */
    override fun onCreateFailure(error: String) {
    }

    /**
     * Each branch posts a task carrying requestId and a code to the screen's own handler, so UI
     * work runs there rather than on the OkHttp thread. Any kind without its own branch is treated
     * as the wiki screen.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            0 -> {
                val activity = target as AdminListActivity
                activity.uiHandler.post(ErrorMessageTask(requestId, activity, 0))
            }
            2 -> {
                val activity = target as BlogListActivity
                activity.uiHandler.post(BlogListRefreshTask(requestId, activity, 3))
            }
            6 -> {
                val activity = target as LiveCameraActivity
                activity.uiHandler.post(LiveCameraTask5(activity, requestId, 5))
            }
            7 -> {
                val callId = requestId
                val sheet = target as LocationPickerSheet
                // A failure from an older search is dropped once a newer search has changed
                // searchGeneration, so it cannot overwrite the current state.
                if (callId == sheet.searchGeneration) {
                    sheet.mainHandler.post(PendingViewUpdate(callId, sheet, 0))
                }
            }
            8 -> {
                val activity = target as MomentsActivity
                val friendId = requestId
                // Reported as not ok, which redraws the row and shows the error banner unless the
                // screen is closing.
                activity.handler.post { appreciationDone(activity, friendId, false) }
            }
            13 -> {
                val activity = target as StoragePoolActivity
                activity.handler.post(StoragePoolTask(requestId, activity, 3))
            }
            14 -> {
                (target as MultiActionCallback2).invoke(null, e.message)
            }
            19 -> {
                val activity = target as WiedersehenActivity
                val friendId = requestId
                // ok is false, so the dismissed row is restored and the error is shown.
                activity.mainHandler.post { reconnectDone(activity, friendId, false) }
            }
            else -> {
                val activity = target as WikiActivity
                activity.mainHandler.post(WikiPageTask(activity, requestId, 7))
            }
        }
    }

    /**
     * Each branch reads the body, closes the response, parses JSON and posts a result or an error
     * code. Kinds 6, 8 and 19 only judge success, and kind 14 answers through its callback.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            0 -> {
                val callId = requestId
                val activity = target as AdminListActivity
                val handler = activity.uiHandler
                try {
                    // A missing body becomes an empty string, which JSONObject rejects. Like any
                    // read or parse failure, it ends in the error task with code 1.
                    val bodyStr = response.body?.string() ?: ""
                    response.close()
                    handler.post(AdminTaskRunnable(callId, activity, JSONObject(bodyStr), 6))
                } catch (e: Exception) {
                    handler.post(ErrorMessageTask(callId, activity, 1))
                }
            }
            2 -> {
                val callId = requestId
                val activity = target as BlogListActivity
                val handler = activity.uiHandler
                // Read failures become null. A null or blank body posts code 0, a reply without
                // success true posts code 1, and a parse failure posts code 2.
                val bodyStr = try {
                    response.body?.string()
                } catch (t: Throwable) {
                    null
                }
                response.close()
                if (bodyStr == null || bodyStr.isBlank()) {
                    handler.post(BlogListRefreshTask(callId, activity, 0))
                } else {
                    try {
                        val json = JSONObject(bodyStr)
                        if (!json.optBoolean("success")) {
                            handler.post(BlogListRefreshTask(callId, activity, 1))
                        } else {
                            // A missing posts array counts as empty, so it gives an empty result
                            // list rather than an error.
                            val arr = json.optJSONArray("posts") ?: JSONArray()
                            val results = ArrayList<BlogPostItem>()
                            for (i in 0 until arr.length()) {
                                val o = arr.getJSONObject(i)
                                val user = o.optJSONObject("author") ?: JSONObject()
                                results.add(
                                    // id, views, title, excerpt, imageUrl, createdAt, authorName, authorAvatar
                                    BlogPostItem(
                                        o.optInt("id"),
                                        o.optInt("views"),
                                        o.optString("title"),
                                        o.optString("excerpt"),
                                        o.optString("image_url").let {
                                            // The text "null", which optString can return for a
                                            // JSON null, counts as blank and leaves no URL.
                                            if (it.isBlank() || it == "null") null else it
                                        },
                                        o.optString("created_at"),
                                        user.optString("username").let {
                                            // A blank username falls back to a string resource.
                                            if (it.isBlank()) activity.getString(2131953190) else it
                                        },
                                        user.optString("profile_pic").let {
                                            if (it.isBlank() || it == "null") null else it
                                        }
                                    )
                                )
                            }
                            handler.post(AdminTaskRunnable(callId, activity, results, 21))
                        }
                    } catch (t: Throwable) {
                        handler.post(BlogListRefreshTask(callId, activity, 2))
                    }
                }
            }
            6 -> {
                // Only failures are reported; a successful body is closed unread.
                val ok = response.isSuccessful
                response.close()
                if (!ok) {
                    val activity = target as LiveCameraActivity
                    activity.uiHandler.post(LiveCameraTask5(activity, requestId, 4))
                }
            }
            7 -> {
                val callId = requestId
                val sheet = target as LocationPickerSheet
                val handler = sheet.mainHandler
                // A response to a search that has since been replaced is closed without being read
                // or posted.
                if (callId != sheet.searchGeneration) {
                    response.close()
                } else {
                    try {
                        val bodyStr = response.body?.string() ?: ""
                        response.close()
                        val arr = JSONObject(bodyStr).optJSONArray("results") ?: JSONArray()
                        val results = ArrayList<NominatimItem>()
                        for (i in 0 until arr.length()) {
                            // Non-object entries are skipped, and so are entries whose trimmed
                            // name is empty.
                            val o = arr.optJSONObject(i) ?: continue
                            val fullName = o.optString("name").trim().toString()
                            if (fullName.length == 0) continue
                            // The name is split on commas. The first non-empty part becomes the
                            // display name and up to three following parts the address: "Central
                            // Station, Main Street 1, 12345, Springfield, Country" gives "Central
                            // Station" and "Main Street 1, 12345, Springfield".
                            val parts = fullName.split(",")
                            val cleanParts = parts.map { it.trim().toString() }
                                .filter { it.length > 0 }
                            // When every part is empty, as for the name ",,", the whole name is
                            // shown.
                            val displayName = cleanParts.firstOrNull() ?: fullName
                            val displayAddr = when {
                                // With a single part the name carries no address, so the place's
                                // type field is shown instead.
                                cleanParts.size > 1 -> cleanParts.drop(1).take(3).joinToString(", ")
                                else -> o.optString("type")
                            }
                            results += NominatimItem(displayName, displayAddr)
                        }
                        handler.post(UiDispatchTask(callId, sheet, results, 6))
                    } catch (e: Exception) {
                        handler.post(PendingViewUpdate(callId, sheet, 1))
                    }
                }
            }
            8 -> {
                val bodyStr = try {
                    response.body?.string()
                } catch (t: Throwable) {
                    null
                }
                response.close()
                // Success needs a body that was read, parses, and has success true. Anything else
                // counts as failure, and the outcome is posted either way.
                val ok = try {
                    bodyStr != null && JSONObject(bodyStr).optBoolean("success")
                } catch (t: Throwable) {
                    false
                }
                val activity = target as MomentsActivity
                val friendId = requestId
                activity.handler.post { appreciationDone(activity, friendId, ok) }
            }
            13 -> {
                val callId = requestId
                val activity = target as StoragePoolActivity
                val handler = activity.handler
                val bodyStr = try {
                    response.body?.string()
                } catch (t: Throwable) {
                    null
                }
                response.close()
                if (bodyStr == null || bodyStr.isBlank()) {
                    handler.post(StoragePoolTask(callId, activity, 0))
                } else {
                    try {
                        val json = JSONObject(bodyStr)
                        if (!json.optBoolean("success")) {
                            handler.post(StoragePoolTask(callId, activity, 1))
                        } else {
                            // A missing files array gives an empty page, and non-object entries
                            // are skipped.
                            val arr = json.optJSONArray("files") ?: JSONArray()
                            val list = ArrayList<StorageRef>()
                            for (i in 0 until arr.length()) {
                                val o = arr.optJSONObject(i) ?: continue
                                list.add(
                                    StorageRef(
                                        o.optInt("id"),
                                        o.optString("category"),
                                        o.optString("original_name"),
                                        o.optString("mime"),
                                        o.optLong("size"),
                                        o.optBoolean("is_public"),
                                        o.optString("public_url"),
                                        o.optString("created_at")
                                    )
                                )
                            }
                            // The list request asks for at most 100 files, so a full page means there
                            // may be more. Only the newest request's answer is applied.
                            handler.post {
                                if (callId == activity.requestCounter) activity.onItemsLoaded(list.size >= 100, ArrayList<Any>(list))
                            }
                        }
                    } catch (t: Throwable) {
                        handler.post(StoragePoolTask(callId, activity, 2))
                    }
                }
            }
            14 -> {
                val callback = target as MultiActionCallback2
                try {
                    // A missing body becomes an empty string, which fails to parse and reaches the
                    // catch below with the parser's message.
                    val bodyStr = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(bodyStr)
                    if (!json.optBoolean("success")) {
                        val msgRaw = json.optString("message")
                        callback.invoke(
                            null,
                            if (msgRaw.isBlank()) app.ui.Ids.getString(2131964865, "Highlight nicht gefunden") else msgRaw
                        )
                    } else {
                        val hObj = json.optJSONObject("highlight")
                        // The cover prefers cover_image_url and falls back to cover_url. Blank or
                        // "null" text in either counts as missing.
                        val highlight = if (hObj != null) {
                            StoryHighlight2(
                                /* id = */ hObj.optInt("id"),
                                /* userId = */ hObj.optInt("user_id"),
                                /* sortOrder = */ hObj.optInt("sort_order", 0),
                                /* itemsCount = */ hObj.optInt("items_count", 0),
                                /* title = */ hObj.optString("title"),
                                /* coverUrl = */ hObj.optString("cover_image_url").let {
                                    if (it.isNullOrBlank() || it == "null") null else it
                                } ?: hObj.optString("cover_url").let {
                                    if (it.isNullOrBlank() || it == "null") null else it
                                },
                                /* isPublic = */ hObj.optInt("is_public", if (hObj.optBoolean("is_public", true)) 1 else 0) == 1
                            )
                        } else {
                            // Without a highlight object, a public highlight titled "Highlight" is
                            // built with requestId as its id and no cover, and the items are still
                            // read.
                            StoryHighlight2(
                                /* id = */ requestId,
                                /* userId = */ 0,
                                /* sortOrder = */ 0,
                                /* itemsCount = */ 0,
                                /* title = */ "Highlight",
                                /* coverUrl = */ null,
                                /* isPublic = */ true
                            )
                        }
                        val itemsArr = json.optJSONArray("items") ?: JSONArray()
                        val items = ArrayList<HighlightItem>()
                        for (i in 0 until itemsArr.length()) {
                            // getJSONObject throws for a non-object entry, which fails the whole
                            // request through the catch instead of skipping that entry.
                            val it = itemsArr.getJSONObject(i)
                            items.add(
                                HighlightItem(
                                    /* id = */ it.optInt("id"),
                                    /* storyId = */ it.optInt("story_id"),
                                    /* mediaUrl = */ it.optString("image_url").let { u -> if (u.isNullOrBlank() || u == "null") null else u }
                                        ?: it.optString("media_url").let { u2 -> if (u2.isNullOrBlank() || u2 == "null") null else u2 },
                                    /* videoUrl = */ it.optString("video_url").let { u3 -> if (u3.isNullOrBlank() || u3 == "null") null else u3 },
                                    /* caption = */ it.optString("content", it.optString("caption", "")),
                                    /* addedAt = */ it.optString("added_at")
                                )
                            )
                        }
                        // The callback is invoked on the OkHttp thread, not posted to a handler.
                        callback.invoke(HighlightDetail(highlight, items), null)
                    }
                } catch (e: Exception) {
                    callback.invoke(null, e.message)
                }
            }
            19 -> {
                val bodyStr = try {
                    response.body?.string()
                } catch (t: Throwable) {
                    null
                }
                response.close()
                // Uses the same success rule as kind 8; reconnectDone undoes the dismissal only
                // when ok is false.
                val ok = try {
                    bodyStr != null && JSONObject(bodyStr).optBoolean("success")
                } catch (t: Throwable) {
                    false
                }
                val activity = target as WiedersehenActivity
                val friendId = requestId
                activity.mainHandler.post { reconnectDone(activity, friendId, ok) }
            }
            else -> {
                val callId = requestId
                val activity = target as WikiActivity
                val handler = activity.mainHandler
                val bodyStr = try {
                    response.body?.string()
                } catch (t: Throwable) {
                    null
                }
                response.close()
                // A blank or unreadable body posts code 4, a reply without success true code 5,
                // and a parse failure code 6.
                if (bodyStr == null || bodyStr.isBlank()) {
                    handler.post(WikiPageTask(activity, callId, 4))
                } else {
                    try {
                        val json = JSONObject(bodyStr)
                        if (!json.optBoolean("success")) {
                            handler.post(WikiPageTask(activity, callId, 5))
                        } else {
                            val arr = json.optJSONArray("articles") ?: JSONArray()
                            val results = ArrayList<Any>()
                            if (arr.length() > 0) {
                                // The section header, which carries the article count, is added
                                // only when there is at least one article, so an empty reply gives
                                // an empty list.
                                results.add(SectionHeader(activity.getString(2131966449), arr.length()))
                            }
                            for (i in 0 until arr.length()) {
                                val o = arr.getJSONObject(i)
                                val id = o.optInt("id")
                                val title = o.optString("title")
                                val category = o.optString("category").let {
                                    // A blank category falls back to a string resource. A missing
                                    // visibility reads as public, and a missing updated_at as
                                    // empty.
                                    if (it.isBlank()) activity.getString(2131957716) else it
                                }
                                val visibility = o.optString("visibility", "public")
                                val updated = o.optString("updated_at", "")
                                results.add(ItemData(id, title, category, visibility, updated))
                            }
                            // Applied only while this is still the newest request.
                            handler.post {
                                if (callId == activity.requestCounter) {
                                    activity.setLoading(false)
                                    activity.items.clear()
                                    activity.items.addAll(results)
                                    activity.adapter.notifyDataSetChanged()
                                    // An empty list shows the error state; otherwise relayViewsB
                                    // is called with the loading and status views.
                                    if (activity.items.isEmpty()) {
                                        WikiActivity.showError(2131966442, activity, 2131966441)
                                    } else {
                                        activity.recycler.relayViewsB(activity.loadingView, activity.statusLayout)
                                    }
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        handler.post(WikiPageTask(activity, callId, 6))
                    }
                }
            }
        }
    }

    /**
     * Sets the same fields as the next constructor; only the parameter order differs.
     */
    constructor(requestId: Int, target: Any?, kind: Int) {
        this.kind = kind
        this.requestId = requestId
        this.target = target
    }

    constructor(target: Any?, requestId: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.requestId = requestId
    }

    /**
     * config is not stored. requestId starts at 0 and serves as the object nesting depth while
     * reading.
     */
    constructor(config: JsonConfiguration, lexer: NearbyCardController) {
        kind = 5
        this.target = lexer
    }

    /**
     * Starts an empty bitmap cache with the operation counter at 0.
     */
    constructor() {
        this.kind = 11
        this.target = LinkedHashMap<ExtrasKey, ArrayList<CacheEntry3>>()
    }

    constructor(requestId: Int, group: BlockGroup) {
        kind = 18
        this.requestId = requestId
        // The single group is wrapped in a one-element array.
        target = arrayOf(group)
    }

    constructor(first: BlockGroup, second: BlockGroup) {
        kind = 18
        requestId = 62
        target = arrayOf(first, second)
    }

    /**
     * target stays null and requestId 0, so role methods that cast target need it assigned first.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Returns the buffer to the shared pool only if the pooled total stays below
     * JsonConfig.poolSize. Check and update run under the pool's lock, so concurrent releases see
     * each other's totals. With 900 pooled, a 200-length array and a pool size of 1000, 1100 is
     * not below 1000, so the array is not pooled.
     */
    fun release() {
        val pool = AppState.instance
        val ref = target as CharArray

        synchronized(pool) {
            val pooled = pool.counter
            if (ref.size + pooled < JsonConfig.poolSize) {
                pool.counter = pooled + ref.size
                pool.pool.addLast(ref)
            }
        }
    }

    /**
     * requestId is the count of chars already used in target.
     */
    fun append(s: String) {
        val length = s.length
        // An empty string returns before the capacity check.
        if (length == 0) {
            return
        }
        // ensureCapacity may replace target with a larger copy, so target is read again for the
        // copy. With 10 used in a 12-length array, appending "abc" grows it to 20, writes
        // positions 10 to 12 and leaves 13 used.
        ensureCapacity(requestId, length)
        s.toCharArray(target as CharArray, requestId, 0, s.length)
        requestId += length
    }

    /**
     * Kind 4 returns only the used prefix of the char buffer. Kinds 1 and 15 describe their two
     * fields, and all other kinds use the default.
     */
    override fun toString(): String {
        return when (this.kind) {
            1 -> {
                val chunkType = target
                val streamId = requestId
                "BasicHeader chunkType: $chunkType, chunkStreamId: $streamId"
            }
            4 -> String(target as CharArray, 0, requestId)
            15 -> "tokenValue = " + (target as String) + "/tokenType = " + requestId
            else -> super.toString()
        }
    }

    /**
     * Both must hold: a 2xx status in requestId and a JSON body in target with success true. A 204
     * with no body, or a 200 with success false, gives false.
     */
    fun isSuccessful(): Boolean {
        val status = requestId
        if (status in 200 until 300) {
            val json = target as JSONObject?
            if (json != null && json.optBoolean("success", false)) {
                return true
            }
        }
        return false
    }

    /**
     * Dispatches on the peeked token: 1 reads a quoted string, 0 an unquoted literal, 6 an object
     * and 8 an array. Any other token fails.
     */
    fun readElement(): JsonElement {
        val lexer = target as NearbyCardController
        val token = lexer.peekTokenType()
        return when (token.toInt()) {
            1 -> this.readPrimitive(true)
            0 -> this.readPrimitive(false)
            6 -> {
                val element: JsonElement
                // requestId counts open objects. Objects below depth 200 are parsed on the call
                // stack. The object that reaches exactly 200 is handed to DeepRecursiveFunction,
                // so deeper nesting does not grow the thread stack.
                if (++requestId != 200) {
                    var lastToken = lexer.consumeToken(6)
                    // A comma right after the object's opening token is rejected.
                    if (lexer.peekTokenType() == 4.toByte()) {
                        NearbyCardController.fail(lexer, "Unexpected leading comma", 0, "", 6)
                    }
                    val elementLinkedHashMap = LinkedHashMap<String, JsonElement>()
                    while (lexer.hasNextValue()) {
                        val key = lexer.consumePeekedString()
                        // Each key must be followed by token 5 before its value is read
                        // recursively.
                        lexer.consumeToken(5)
                        elementLinkedHashMap[key] = readElement()
                        lastToken = lexer.peekToken()
                        // Token 4 after a value means another member follows; any token other than
                        // 4 or 7 is an error.
                        if (lastToken == 4.toByte()) {
                            continue
                        }
                        if (lastToken != 7.toByte()) {
                            NearbyCardController.fail(lexer, "Expected end of the object or comma", 0, "", 6)
                        }
                        break
                    }
                    if (lastToken == 6.toByte()) {
                        lexer.consumeToken(7)
                    } else if (lastToken == 4.toByte()) {
                        // The error is reported one before the lexer's current position.
                        NearbyCardController.fail(lexer, "Trailing comma before the end of JSON object", lexer.position - 1, "Trailing commas are non-complaint JSON and not allowed by default.", 0)
                    }
                    element = JsonObject(elementLinkedHashMap)
                } else {
                    // From nesting depth 200 on, objects are read with heap-based recursion
                    element = DeepRecursiveFunction<Unit, JsonElement> { if (lexer.peekTokenType() == 6.toByte()) readObject(this@ApiResponse2) else readElement() }.invoke(Unit)
                }
                // The depth is restored after either path, so sibling objects start from the same
                // depth.
                requestId--
                element
            }
            // Arrays do not change requestId; only objects count toward the 200 limit.
            8 -> this.readArray()
            else -> {
                NearbyCardController.fail(lexer, "Cannot read Json element because of unexpected token " + token, 0, "", 6)
                // fail always throws.
                throw IllegalStateException("unreachable")
            }
        }
    }

    /**
     * Elements are read until the lexer reports no further value. After each one the next token
     * must be 4 or 9, otherwise the read fails at the current position.
     */
    fun readArray(): JsonArray {
        val lexer = target as NearbyCardController
        var lastToken = lexer.peekToken()
        if (lexer.peekTokenType() == 4.toByte()) {
            NearbyCardController.fail(lexer, "Unexpected leading comma", 0, "", 6)
        }
        val elementArrayList = ArrayList<JsonElement>()
        while (lexer.hasNextValue()) {
            elementArrayList.add(this.readElement())
            lastToken = lexer.peekToken()
            if (lastToken != 4.toByte()) {
                val position = lexer.position
                if (lastToken != 9.toByte()) {
                    NearbyCardController.fail(lexer, "Expected end of the array or comma", position, "", 4)
                }
            }
        }
        if (lastToken == 8.toByte()) {
            lexer.consumeToken(9)
        } else if (lastToken == 4.toByte()) {
            // A comma with no element after it is rejected and reported one before the current
            // position.
            NearbyCardController.fail(lexer, "Trailing comma before the end of JSON array", lexer.position - 1, "Trailing commas are non-complaint JSON and not allowed by default.", 0)
        }
        return JsonArray(elementArrayList)
    }

    /**
     * Only unquoted text is checked for null: the bare literal null becomes JsonNull, while the
     * quoted string "null" stays a string. Other unquoted text, such as 42 or true, is kept as an
     * unquoted literal without conversion.
     */
    fun readPrimitive(isString: Boolean): JsonPrimitive {
        val lexer = this.target as NearbyCardController
        val content = if (!isString) lexer.nextString() else lexer.consumePeekedString()
        if (!isString && content == "null") {
            return JsonNull
        }
        return if (isString) JsonPrimitive(content) else JsonUnquotedLiteral(content)
    }

    companion object {
        @JvmStatic
        suspend fun DeepRecursiveScope<Unit, JsonElement>.readObject(reader: ApiResponse2): JsonElement {
            val lexer = reader.target as NearbyCardController
            var lastToken = lexer.consumeToken(6)
            if (lexer.peekTokenType() == 4.toByte()) {
                NearbyCardController.fail(lexer, "Unexpected leading comma", 0, "", 6)
            }
            val result = LinkedHashMap<String, JsonElement>()
            while (lexer.hasNextValue()) {
                val key = lexer.consumePeekedString()
                lexer.consumeToken(5)
                // callRecursive suspends into the DeepRecursiveFunction instead of adding a thread
                // stack frame.
                result[key] = callRecursive(Unit)
                lastToken = lexer.peekToken()
                if (lastToken == 4.toByte()) {
                    continue
                }
                if (lastToken != 7.toByte()) {
                    NearbyCardController.fail(lexer, "Expected end of the object or comma", 0, "", 6)
                }
                break
            }
            if (lastToken == 6.toByte()) {
                lexer.consumeToken(7)
            } else if (lastToken == 4.toByte()) {
                NearbyCardController.fail(lexer, "Trailing comma before the end of JSON object", lexer.position - 1, "Trailing commas are non-complaint JSON and not allowed by default.", 0)
            }
            return JsonObject(result)
        }
    }
}
