/*
 * Runs one queued step of several unrelated screens: a constructor fills six shared fields, and
 * run() reads actionType to pick a branch that casts those fields to the types it expects. Most
 * branches apply a finished network or worker result to a screen. Among them are the admin user
 * list, a chat send, a page of group posts, gift and comment sheets, search tabs, story highlights
 * and the start of a live stream. Several branches drop a result whose reqId no longer equals the
 * screen's current request counter. Branches that copy files, decode bitmaps or make blocking
 * calls hand their outcome to a main-thread handler, while branches that change views act on them
 * directly.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.Format
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import java.io.ByteArrayOutputStream
import java.io.File
import com.google.android.material.tabs.TabLayout
import java.io.FileOutputStream
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import me.velrator.friendstime.R
import me.velrator.friendstime.AdminUsersActivity
import me.velrator.friendstime.AnrufRueckrufActivity
import me.velrator.friendstime.ChatActivity
import me.velrator.friendstime.CreateMasterKeysCallback
import me.velrator.friendstime.EmptyStateView
import me.velrator.friendstime.GroupDetailActivity
import me.velrator.friendstime.GroupE2EE
import me.velrator.friendstime.LiveCameraActivity
import me.velrator.friendstime.LiveKitCallActivity
import me.velrator.friendstime.LiveStartActivity
import me.velrator.friendstime.SelfTestActivity
import me.velrator.friendstime.StoriesFeedActivity
import me.velrator.friendstime.StoryHighlightDetailActivity
import me.velrator.friendstime.VaultActivity
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ft.Callback2
import ft.DialogHelper

/**
 * One instance carries one step; the branch taken depends only on actionType, and the fields mean
 * different things in each branch.
 */
class ActionTask10 : Runnable {
    /**
     * Kinds 0 to 25 with their own branch are listed in run(); every value without a branch runs
     * the vault-sharing else branch.
     */
    val actionType: Int
    /**
     * Usually the screen, sheet or loader that receives the result, but kind 2 stores a cache
     * directory here, kind 6 a callback and kind 7 a user id string.
     */
    val targetObj: Any?
    val statusStr: Any?
    val reqId: Int
    /**
     * p1 and p2 are branch-specific payloads; each branch casts them, so a value of the wrong type
     * fails with ClassCastException inside run().
     */
    val p1: Any?
    val p2: Any?

    constructor(reqId: Int, target: SelfTestActivity, id: String?, state: LogLevel?, details: String?) {
        actionType = 23
        this.reqId = reqId
        targetObj = target
        statusStr = id
        p1 = state
        p2 = details
    }

    /**
     * General form in the order reqId, kind, target, first, status, second; the caller must pass
     * values whose types match the casts of the chosen kind.
     */
    constructor(reqId: Int, actionType: Int, target: Any?, first: Any?, status: Any?, second: Any?) {
        this.actionType = actionType
        targetObj = target
        this.reqId = reqId
        p1 = first
        statusStr = status
        p2 = second
    }

    /**
     * Fixed to kind 0: the server reply goes to p1, the search text to statusStr and the bearer
     * token to p2.
     */
    constructor(reqId: Int, target: AdminUsersActivity, response: JSONObject?, query: String?, token: String?) {
        actionType = 0
        this.reqId = reqId
        targetObj = target
        p1 = response
        statusStr = query
        p2 = token
    }

    /**
     * Same six fields as the others, here with the status string last; the context becomes
     * targetObj.
     */
    constructor(reqId: Int, actionType: Int, context: Context?, first: Any?, second: Any?, status: String?) {
        this.actionType = actionType
        targetObj = context
        statusStr = status
        this.reqId = reqId
        p1 = first
        p2 = second
    }

    /**
     * Fixed to kind 18: reqId holds the total reactor count, not a request number, and p2 holds
     * the per-type counts.
     */
    constructor(target: ReactorsLoader, error: String?, items: List<*>?, count: Int, counts: Map<*, *>?) {
        actionType = 18
        targetObj = target
        statusStr = error
        p1 = items
        reqId = count
        p2 = counts
    }

    /**
     * The overloads from here to kind 7 differ only in parameter order and the declared types of
     * the middle arguments.
     */
    constructor(target: Any?, first: Any?, reqId: Int, status: String?, second: Any?, actionType: Int) {
        this.actionType = actionType
        targetObj = target
        p1 = first
        this.reqId = reqId
        statusStr = status
        p2 = second
    }

    constructor(target: Any?, first: Any?, second: Any?, reqId: Int, status: String?, actionType: Int) {
        this.actionType = actionType
        targetObj = target
        p1 = first
        p2 = second
        this.reqId = reqId
        statusStr = status
    }

    /**
     * second is typed Comparable, so both an Int and a String can be passed for p2 through this
     * overload.
     */
    constructor(target: Any?, first: Any?, status: Any?, second: Comparable<*>?, reqId: Int, actionType: Int) {
        this.actionType = actionType
        targetObj = target
        p1 = first
        statusStr = status
        p2 = second
        this.reqId = reqId
    }

    constructor(target: Any?, first: Any?, status: String?, reqId: Int, second: String?, actionType: Int) {
        this.actionType = actionType
        targetObj = target
        p1 = first
        statusStr = status
        this.reqId = reqId
        p2 = second
    }

    constructor(target: Any?, status: String?, first: Any?, second: Any?, reqId: Int, actionType: Int) {
        this.actionType = actionType
        targetObj = target
        statusStr = status
        p1 = first
        p2 = second
        this.reqId = reqId
    }

    /**
     * Fixed to kind 7: the user id string is stored in targetObj and the E2EE callback in p1.
     */
    constructor(status: String?, second: String?, reqId: Int, target: String?, callback: E2eeCallback?) {
        actionType = 7
        statusStr = status
        p2 = second
        this.reqId = reqId
        targetObj = target
        p1 = callback
    }

    /**
     * Fixed to kind 6: the callback is stored in targetObj and the uploader in p2, while reqId
     * holds the call id.
     */
    constructor(offer: JSONObject?, status: String?, reqId: Int, callback: TripleParamFunction?, uploader: MomentsApi?) {
        actionType = 6
        p1 = offer
        statusStr = status
        this.reqId = reqId
        targetObj = callback
        p2 = uploader
    }

    /**
     * Each branch reads the fields in its own layout; no branch checks actionType against the
     * constructor used, so a mismatch shows up only as a failed cast here.
     */
    override fun run() {
        when (this.actionType) {
            0 -> {
                // Applies a loaded page of admin users, then asks for per-user insight data for
                // the shown ids.
                val target = this.targetObj as AdminUsersActivity
                val p1 = this.p1 as JSONObject
                val eTag = this.p2 as String
                val hdr = this.statusStr as String
                val rqId = this.reqId
                val currentId = target.requestCounter
                val displayed = target.users

                // Only the newest request, whose number still equals requestCounter, may change
                // the list; an older reply that arrives late is ignored.
                if (rqId != currentId) return

                val skel = target.skeletonBox
                // A visible skeleton is faded out; with reduced motion it is hidden at once and
                // its alpha reset to 1 so that a later show is not invisible.
                if (skel.visibility == View.VISIBLE) {
                    skel.animate().cancel()
                    val ctx = skel.context
                    if (MotionSettings.isReducedMotion(ctx)) {
                        skel.visibility = View.GONE
                        skel.alpha = 1f
                    } else {
                        // The fade lasts 150 ms, and HideAction runs only when the animation ends.
                        skel.animate().alpha(0f).setDuration(150).withEndAction(app.ui.HideAction(skel, 11)).start()
                    }
                }

                // A failed reply leaves the current list as it is; a blank server message is
                // passed as null instead of as empty text.
                if (!p1.optBoolean("success")) {
                    val msg = p1.optString("message", "")
                    AdminUsersActivity.showLoadError(target, if (msg.isNotBlank()) msg else null)
                    return
                }

                // The list is cleared and refilled in place, so the adapter sees the same list
                // object with new rows.
                displayed.clear()
                p1.optJSONArray("users")?.let { arr ->
                    for (i in 0 until arr.length()) {
                        displayed.add(arr.getJSONObject(i))
                    }
                }

                // When total is missing it defaults to the number of rows, so the count title
                // appears only when the server reports more than it sent, for example 50 shown of
                // 130.
                val total = p1.optInt("total", displayed.size)
                target.titleView?.let { tv ->
                    tv.text = if (total > displayed.size) {
                        target.getString(2131965314, displayed.size, total)
                    } else {
                        target.titleText
                    }
                }

                val adapter = target.adapter
                // lastPosition is set to -1 before the full refresh.
                adapter.lastPosition = -1
                adapter.notifyDataSetChanged()

                if (displayed.isEmpty()) {
                    // A blank query means no search is active, so the plain no-users state is
                    // shown; otherwise the no-hits state offers to reset the search through
                    // AdminUsersAction.
                    if (hdr.isBlank()) {
                        val empty = EmptyStateView(target, null, 6)
                        empty.showState(
                            2131231275,
                            "Noch keine Nutzer da",
                            "Sobald sich jemand registriert, kannst du das Konto hier verwalten.",
                            null,
                            null,
                        )
                        target.showStateView(empty)
                    } else {
                        val desc = "F\u00fcr \u201e" + hdr + "\u201c haben wir niemanden gefunden. Versuche einen Teil des Namens oder die E-Mail."
                        val clickAction = AdminUsersAction(target, 1)
                        val empty = EmptyStateView(target, null, 6)
                        empty.showState(2131231275, "Keine Treffer", desc, "Suche zur\u00fccksetzen", clickAction)
                        target.showStateView(empty)
                    }
                } else {
                    target.hideStateBox()
                    AppContextHolder.hideView(target.skeletonBox)
                    AppContextHolder.showView(target.recycler)
                }

                if (displayed.isNotEmpty()) {
                    // Only positive, distinct ids are kept, at most 200 of them; for example ids
                    // 5, 0, 5, 9 become 5 and 9 and are sent as "5,9".
                    val ids = displayed.map { it.optInt("id") }.filter { it > 0 }.distinct().take(200)
                    if (ids.isEmpty()) return
                    val insightUrl = "https://app.example/ajax/api_admin_user_insight.php?action=list&ids=${ids.joinToString(",")}"
                    // The token from p2 is the bearer credential, and FORCE_NETWORK skips any
                    // cached copy of the insight reply.
                    val req = Request.Builder().url(insightUrl)
                        .header("Authorization", "Bearer $eTag")
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build()
                    val client = target.httpClient.value as OkHttpClient
                    // The callback receives the same request number and id list that belong to
                    // this page.
                    client.newCall(req).enqueue(MultiCallback(target, rqId, ids, 0))
                }
            }
            1 -> {
                // Result of starting a return call: the started flag is cleared first, then the
                // call screen opens or an error is shown, and the activity finishes in both cases.
                val topResult = this.targetObj as CallInitResult?
                val ctx = this.p1 as AnrufRueckrufActivity
                val errStr = this.statusStr as String?
                val peerId = this.reqId
                val displayName = this.p2 as String?
                AnrufRueckrufActivity.callbackStarted = false
                if (topResult != null) {
                    // runCatching swallows a failure to start the call screen, so finish() below
                    // still runs.
                    runCatching {
                        val intent = Intent(ctx, LiveKitCallActivity::class.java).apply {
                            putExtra("room_id", topResult.roomId)
                            putExtra("call_id", topResult.callId)
                            putExtra("call_type", topResult.callType)
                            putExtra("peer_id", peerId)
                            if (!displayName.isNullOrBlank()) putExtra("peer_name", displayName)
                            putExtra("is_caller", true)
                        }
                        ctx.startActivity(intent)
                    }
                } else {
                    runCatching {
                        // A null error text falls back to a string resource; the toast uses the
                        // application context.
                        Toast.makeText(ctx.applicationContext, errStr ?: ctx.getString(2131952689), Toast.LENGTH_LONG).show()
                    }
                }
                ctx.finish()
            }
            2 -> {
                // Copies a picked content URI into a temp file next to destFile, shrinks it when
                // needed and moves the result into place; statusStr holds the ChatActivity and
                // reqId the callback action.
                val cacheDir = this.targetObj as File
                val destFile = this.p1 as File
                val chat = this.statusStr as ChatActivity
                val sourceUri = this.p2 as Uri
                val callbackAction = this.reqId
                var errorMsg: String? = null
                val tempFile = File(cacheDir, destFile.name + ".tmp")
                var success = false
                try {
                    chat.contentResolver.openInputStream(sourceUri)?.use { input ->
                        FileOutputStream(tempFile).use { output -> input.copyTo(output, 8192) }
                    }
                    // An empty copy counts as failure; above 4,000,000 bytes (for example a 5 MB
                    // photo) the copy is compressed into a .klein file; otherwise the temp file
                    // itself is used.
                    val resultFile = when {
                        tempFile.length() <= 0L -> null
                        tempFile.length() > 4_000_000L -> {
                            val secondary = File(cacheDir, destFile.name + ".klein")
                            ChatActivity.compressImage(tempFile, secondary)
                        }
                        else -> tempFile
                    }
                    if (resultFile != null) {
                        // The old destFile is removed first so that the rename can take its place;
                        // success reflects only the result of renameTo.
                        destFile.delete()
                        success = resultFile.renameTo(destFile)
                    }
                } catch (t: Throwable) {
                    // Any throwable ends the copy, and its message, or its class name when the
                    // message is null, becomes the error text.
                    errorMsg = t.message ?: t.javaClass.simpleName
                } finally {
                    // Both work files are deleted in every outcome; after a successful rename the
                    // source name no longer exists, so that delete has nothing left to do.
                    runCatching { tempFile.delete() }
                    runCatching { File(cacheDir, destFile.name + ".klein").delete() }
                }
                // The outcome goes back to the main handler as UiTask3 kind 2, together with the
                // callback action, destFile, success flag and error text.
                chat.mainHandler.post(UiTask3(chat, callbackAction, destFile, success, errorMsg, 2))
            }
            3 -> {
                // Applies a loaded message page: sender labels are merged only while cursorId
                // still equals reqId, and labels already cached are never overwritten.
                val target = this.targetObj as ChatActivity
                val cursor = this.reqId
                val history = this.p1 as MessagePage
                val cb = this.statusStr as AtomicBoolean
                val cbHolder = this.p2 as ResultHolder2
                if (!target.isActivityGone()) {
                    if (target.cursorId == cursor) {
                        for (entry in history.labels.entries) {
                            val uid = (entry.key as Number).toInt()
                            if (!target.cachedLabels.containsKey(uid)) {
                                target.cachedLabels[uid] = entry.value as String
                            }
                        }
                    }
                    // The flag is set and the messages are handed to the stored transform even
                    // when the cursor has moved on, as long as the activity is still alive.
                    cb.set(true)
                    val valueCb = cbHolder.value as ValueTransform
                    valueCb.invoke(history.messages)
                }
            }
            4 -> {
                // Applies the server answer for a sent message: a serverId above 0 means it was
                // stored, anything else means the send failed.
                val target = this.targetObj as ChatActivity
                val serverId = this.reqId
                val pendingMsg = this.p1 as ChatMessage3
                val errorReason = this.statusStr as String?
                val tempKey = this.p2 as String?
                if (target.isActivityGone()) return
                val msgList = target.messages
                var targetIdx = -1
                // Finds the optimistic placeholder: id 0, text equal to tempKey, and sent by
                // this user. Only the first match is taken.
                for (idx in msgList.indices) {
                    val m = msgList[idx]
                    if (m.id == 0 && m.msg == tempKey && m.mine) {
                        targetIdx = idx
                        break
                    }
                }
                if (serverId > 0) {
                    if (targetIdx >= 0) {
                        // add returns false when the server id is already known, for example when
                        // the message arrived by another route; the placeholder is then removed so
                        // the message is not shown twice.
                        if (target.messageIds.add(serverId)) {
                            msgList[targetIdx] = ChatMessage3.copy(pendingMsg, serverId, null, false, false, null, -2, 127)
                            target.adapter.notifyItemChanged(targetIdx)
                        } else {
                            msgList.removeAt(targetIdx)
                            target.adapter.notifyItemRemoved(targetIdx)
                        }
                    }
                } else {
                    // On failure the placeholder keeps id 0 but gets the failure text; the error
                    // banner is shown even when no placeholder was found, with "?" when the reason
                    // is null.
                    if (targetIdx >= 0) {
                        val failText = target.getString(2131952794)
                        msgList[targetIdx] = ChatMessage3.copy(pendingMsg, 0, failText, false, false, null, -9, 127)
                        target.adapter.notifyItemChanged(targetIdx)
                    }
                    val errMsg = target.getString(2131952793, errorReason ?: "?")
                    MessageBanner.showError(target, errMsg)
                }
            }
            // Nothing posts kind 5 (a reaction result) or kind 17 (a step of media3's
            // OfflineLicenseHelper, which media3 runs itself); like other unknown kinds they end in else.
            6 -> {
                // Builds the encrypted answer to a call offer; reqId holds the call id, and any
                // exception in building it counts as a failure.
                val offer = this.p1 as JSONObject?
                val payload = this.statusStr as String?
                val callId = this.reqId
                val callback = this.targetObj as TripleParamFunction
                val uploader = this.p2 as MomentsApi
                val finalData = runCatching {
                    MomentE2EE.buildAnswerPayload(payload, callId, offer)
                }.getOrNull()
                if (finalData == null) {
                    // A failed build never reaches the uploader; the callback gets null data and
                    // the fixed error "e2ee_failed".
                    callback.invoke(null, "e2ee_failed", null)
                } else {
                    uploader.sendAction("respond", finalData, callback)
                }
            }
            7 -> {
                // Null inputs are passed on as empty strings; when the callback is null, the
                // outcome is dropped.
                val first = this.statusStr as String?
                val second = this.p2 as String?
                val callId = this.reqId
                val userIdReq = this.targetObj as String?
                val finalCallback = this.p1 as E2eeCallback?
                // The master-key callback's worker step: keys from password and salt, then the
                // save request; the outcome goes to the callback.
                CreateMasterKeysCallback.generateAndSaveKeys(
                    first ?: "", second ?: "", callId, userIdReq ?: ""
                ) { ok, err -> finalCallback?.invoke(ok, err) }
            }
            8 -> {
                // Applies the reply to a gift send: the loader is hidden in both outcomes, and the
                // balance is updated only when the reply carried one.
                val sheet = this.targetObj as GiftPickerSheet
                val errorMsg = this.statusStr as String?
                val balance = this.p1 as Int?
                val listener = this.p2 as Gift?
                val msgId = this.reqId
                sheet.loader.visibility = View.GONE
                if (errorMsg != null) {
                    MessageBanner.showError(sheet.context, errorMsg)
                    // After an error the sheet stays open; a balance sent with the error still
                    // refreshes the shown value.
                    if (balance != null) {
                        sheet.balance = balance
                        sheet.balanceKnown = true
                        sheet.balanceView.text = GiftPickerSheet.formatCount(balance)
                    }
                } else {
                    // Without a new balance the old one is kept, and "?" is shown while no balance
                    // has ever been known; for example, a reply of 40 shows 40 and marks the
                    // balance as known.
                    val bal = balance ?: sheet.balance
                    sheet.balance = bal
                    if (balance != null) sheet.balanceKnown = true
                    sheet.balanceView.text = if (sheet.balanceKnown) GiftPickerSheet.formatCount(bal) else "?"
                    // The send listener gets the gift and the message id before the sheet closes;
                    // dismissAllowingStateLoss does not throw when the state has already been
                    // saved.
                    sheet.sendState?.invoke(listener, msgId)
                    sheet.dismissAllowingStateLoss()
                }
            }
            9 -> {
                // Applies the result of posting a comment; a non-null arg means success, and
                // nothing is done once the sheet has lost its view.
                val fragment = this.targetObj as GroupCommentsSheet
                val arg = this.p1 as Int?
                val normalizer = this.p2 as MentionPicker?
                val postAction = this.reqId
                val errorMsg = this.statusStr as String?
                if (!fragment.isAdded || fragment.view == null) return
                // The send button is enabled again in both outcomes so the user can retry or post
                // again.
                fragment.sendBtn.isEnabled = true
                if (arg != null) {
                    // The mention picker clears the input itself when present; otherwise the text
                    // field is emptied directly.
                    if (normalizer != null) normalizer.clear() else fragment.input.setText("")
                    // A negative postAction means no listener call; then the comment list is
                    // reloaded.
                    if (postAction >= 0) fragment.listener?.invoke(postAction)
                    fragment.loadComments()
                } else {
                    fragment.context?.let { MessageBanner.showError(it, errorMsg ?: fragment.sendBtn.context.getString(2131956665)) }
                }
            }
            10 -> {
                // Applies one page of group posts; the page is used only while its offset (reqId)
                // still equals pageOffset and the activity is alive.
                val topResult = this.targetObj as GroupDetailActivity
                val localJob = this.reqId
                val loadingProtector = this.p1 as LinearLayout?
                val errStr = this.statusStr as List<GroupPost>?
                val pagination = this.p2 as GroupBundle?
                val cache = topResult.postCache
                if (!topResult.isFinishing && !topResult.isDestroyed && localJob == topResult.pageOffset) {
                    topResult.loadingMore = false
                    // The loading row passed in p1 is removed for both success and failure.
                    topResult.postsContainer.removeView(loadingProtector)
                    if (errStr == null) {
                        // A failed page sets lastLoadTime to 4000 ms after the current elapsed
                        // time and shows an error.
                        topResult.lastLoadTime = SystemClock.elapsedRealtime() + 4000
                        MessageBanner.showError(topResult, topResult.getString(2131962245))
                        return
                    }
                    topResult.loadedCount = topResult.loadedCount + errStr.size
                    // A full page of 20 or more means more may follow; a page of 13 ends the
                    // paging.
                    topResult.hasMore = errStr.size >= 20
                    val newPostIds = ArrayList<Int>()
                    // The start index is taken before any post is added, so the inserted range
                    // matches exactly the rows added below.
                    val startIndex = topResult.posts.size
                    var added = 0
                    for (post in errStr) {
                        // loadedPostIds drops duplicates across pages. Only posts that pass the
                        // filter reach the adapter list.
                        if (topResult.loadedPostIds.add(post.id)) {
                            cache[post.id] = post
                            topResult.filterChips.add(post)
                            newPostIds.add(post.id)
                            if (topResult.matchesFilter(post)) {
                                val adapterList = topResult.posts
                                adapterList.add(topResult.toFeedPost(post, pagination))
                                added++
                            }
                        }
                    }
                    if (added > 0) {
                        topResult.adapter?.notifyItemRangeInserted(startIndex, added)
                    }
                    // The filter bar is built only once, when none exists yet and this page
                    // brought new posts; it is placed right before the RecyclerView and not added
                    // when that view is missing.
                    if (topResult.filterBar == null && newPostIds.isNotEmpty()) {
                        val bar = topResult.buildFilterBar()
                        if (bar != null) {
                            val recyclerView = topResult.recyclerView
                            val indexInParent = if (recyclerView != null) topResult.postsContainer.indexOfChild(recyclerView) else -1
                            if (indexInParent >= 0) {
                                topResult.postsContainer.addView(bar, indexInParent)
                            }
                        }
                    }
                    // Reactions are loaded for every new post id, including posts that the filter
                    // kept out of the list.
                    topResult.loadReactions(newPostIds)
                }
            }
            11 -> {
                // Encrypts the text for group groupKey and hands (packet, error) to finalAction.
                // The private key in p1 is looked up again by GroupE2EE's public entry point.
                val ctx = this.targetObj as Context
                val groupKey = this.reqId
                val text = this.statusStr as String
                val finalAction = this.p2 as ResultCallback4
                GroupE2EE.verschluesseln(ctx, groupKey, text) { packet, error -> finalAction.invoke(packet, error) }
            }
            12 -> {
                // Delivers the recording info of a live stream to cb, which gets null at once when
                // the activity is already gone.
                val dismiss = this.targetObj as LiveCameraActivity
                val cb = this.p1 as ResultHandler
                val result = this.p2 as RecordingInfo?
                val streamIdSnapshot = this.reqId
                val errStr = this.statusStr as String?
                if (dismiss.isFinishing || dismiss.isDestroyed) {
                    cb.invoke(null)
                    return
                }
                // A missing result for a known stream is retried through UiTaskRunner kind 29
                // after 1.5 s; with no stream id, null is passed on directly.
                if (result == null && streamIdSnapshot > 0) {
                    dismiss.mainHandler.postDelayed(UiTaskRunner(dismiss, cb, errStr, streamIdSnapshot, 29), 1_500L)
                } else {
                    cb.invoke(result)
                }
            }
            13 -> onLiveStarted()
            14 -> {
                // Asks for the status of a live clip; cb is wrapped in MultiActionCallback kind 12
                // and gets its answer through ApiCallback kind 24.
                val ctx = this.targetObj as Activity
                val token = this.statusStr as String
                val clip = this.p1 as LiveClip
                val cb = this.p2 as ActionHandler3?
                val clipBase = this.reqId
                // Nothing is requested once the activity is finishing or destroyed, so cb is not
                // called in that case.
                if (ctx.isFinishing || ctx.isDestroyed) return
                val clipId = clip.id
                val inner = MultiActionCallback(cb, ctx, token, clipBase, 12)
                val statusAuth = Request.Builder()
                    .url("https://app.example/ajax/api_live_clips.php?action=status&clip_id=" + clipId)
                    .header("Authorization", "Bearer $token")
                    .build()
                runCatching {
                    HttpClients.instance.getDefaultClient(ctx).newCall(statusAuth).enqueue(ApiCallback(24, inner))
                }.onFailure {
                    LiveClipHelper.mainHandler.post { inner.invoke(null) }
                }
            }
            15 -> {
                // Shrinks, rotates and JPEG-encodes the chosen image, then uploads it as the
                // stream thumbnail; any failure in preparing it yields null bytes.
                val activity = this.targetObj as LiveStartActivity
                val imageUri = this.p1 as Uri
                val streamId = this.reqId
                val authToken = this.statusStr as String
                val httpClient = this.p2 as OkHttpClient
                val imageBytes = runCatching {
                    // The first decode reads only the image size, so no pixels are allocated for
                    // the check.
                    val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    activity.contentResolver.openInputStream(imageUri)?.use { stream ->
                        BitmapFactory.decodeStream(stream, null, opts)
                    }
                    // A stream that cannot be opened or decoded leaves the size at 0 or less, and
                    // this ends the preparation with null.
                    if (opts.outWidth <= 0 || opts.outHeight <= 0) return@runCatching null

                    // Largest power-of-two sample size that keeps both sides at or above 1280 px
                    var scale = 1
                    // For 4000x3000 the loop doubles once: 4000/2 is at least 1280, then 4000/4
                    // and 3000/4 are not, so scale is 2 and about 2000x1500 is decoded.
                    while (opts.outWidth / (scale * 2) >= 1280 || opts.outHeight / (scale * 2) >= 1280) scale *= 2

                    val sampleOpts = BitmapFactory.Options().apply { inSampleSize = scale }
                    val bitmap = activity.contentResolver.openInputStream(imageUri)?.use {
                        BitmapFactory.decodeStream(it, null, sampleOpts)
                    } ?: return@runCatching null

                    // The orientation is read from a third, separate stream; any failure here
                    // counts as no rotation.
                    val rotation = runCatching {
                        activity.contentResolver.openInputStream(imageUri)?.use { exifStream ->
                            val orientation = ExifInterface(exifStream).getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL,
                            )
                            when (orientation) {
                                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                                else -> 0f
                            }
                        } ?: 0f
                    }.getOrDefault(0f)

                    // The longer side is limited to 1280 and images are never enlarged; 2000x1500
                    // gives min(0.64, 0.853, 1) = 0.64, so the result is 1280x960.
                    val scaleFactor = minOf(1280f / bitmap.width, 1280f / bitmap.height, 1f)
                    // A new bitmap is made only when scaling or rotation is needed; the source is
                    // recycled only when createBitmap returned a different object.
                    val processed = if (scaleFactor < 1f || rotation != 0f) {
                        val matrix = Matrix()
                        if (scaleFactor < 1f) matrix.postScale(scaleFactor, scaleFactor)
                        if (rotation != 0f) matrix.postRotate(rotation)
                        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        if (rotated != bitmap) bitmap.recycle()
                        rotated
                    } else bitmap

                    val baos = ByteArrayOutputStream()
                    // JPEG at quality 85 is encoded into memory, and the bitmap is recycled right
                    // after encoding.
                    processed.compress(Bitmap.CompressFormat.JPEG, 85, baos)
                    processed.recycle()
                    baos.toByteArray()
                }.getOrNull()

                if (imageBytes == null) {
                    // Failure is reported through ShowResultRunnable kind 4 on the main handler,
                    // and no upload takes place.
                    activity.mainHandler.post(ShowResultRunnable(activity, false, null, 4))
                    return
                }
                val request = Request.Builder()
                    .url("https://app.example/ajax/api_live.php?action=thumbnail&stream_id=" + streamId)
                    .header("Authorization", "Bearer $authToken")
                    .post(imageBytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
                    .build()
                // The upload reply is handled by LiveStartCallback2 kind 2.
                httpClient.newCall(request).enqueue(LiveStartCallback2(activity, 2))
            }
            16 -> {
                // Passes an incoming media payload with its item list and extras to MediaCrypto;
                // the fifth argument is always null here.
                val context = this.targetObj as Context?
                val payload = this.statusStr as String?
                val count = this.reqId
                val items = this.p1 as ArrayList<*>?
                val extras = this.p2 as Map<*, *>?
                MediaCrypto.processIncoming(context, payload, count, items, null, extras)
            }
            18 -> applyTabs()
            19 -> applySearchResults()
            20 -> applyFeedResults()
            21 -> applyListResults()
            22 -> applyResults()
            23 -> updateStatusIcon()
            24 -> showStoryMenu()
            25 -> renderHighlightProgress()
            else -> {
                // Shares a vault item with the user in reqId: their keys are fetched, and the item
                // is shared only when the server marks that user as capable.
                val vault = this.targetObj as VaultActivity
                val token = this.statusStr as String?
                val userId = this.reqId
                val item = this.p1 as JSONObject
                val tag = this.p2 as String?
                try {
                    // The request asks for the keys of a single id, and only the first entry of
                    // the answer is used.
                    val keys = VaultCrypto.apiGet(vault, token, "action=keys&ids=" + listOf(userId).joinToString(","))
                        .optJSONArray("keys")
                    var keyInfo: JSONObject? = null
                    if (keys != null) {
                        keyInfo = keys.optJSONObject(0)
                    }
                    if (keyInfo != null && keyInfo.optBoolean("capable")) {
                        val itemId = item.optLong("id")
                        val uuid = VaultCrypto.optStringOrEmpty(item, "uuid")
                        val itemKey = vault.unwrapKey(item)
                        // The recipient gets the item key wrapped for their KEM key, and their
                        // X25519 key is passed as the only peer key.
                        val recipients = listOf(ValuePair(userId, VaultCrypto.optStringOrEmpty(keyInfo, "kem_public_key")))
                        val peerKeys = Collections.singletonMap(
                            userId,
                            VaultCrypto.decodeKey(VaultCrypto.optStringOrEmpty(keyInfo, "x25519_public_key")),
                        )
                        val response = VaultCrypto.shareVault(vault, token, itemId, uuid, itemKey, recipients, peerKeys, vault.keyReady)
                        if (!response.optBoolean("success")) {
                            // A failed share is turned into an exception so that it ends in the
                            // same error path as network failures.
                            throw Exception(VaultCrypto.optStringOrEmpty(response, "message"))
                        }
                        vault.mainHandler.post(VaultTask2(vault, tag, 2))
                        return
                    }
                    // Missing keys or a user who is not capable is posted as VaultTask2 kind 1,
                    // which is a different outcome from a successful share (kind 2).
                    vault.mainHandler.post(VaultTask2(vault, tag, 1))
                } catch (t: Throwable) {
                    // Every throwable, including the one thrown above, is posted to the main
                    // handler as VaultErrorTask kind 4.
                    vault.mainHandler.post(VaultErrorTask(vault, t, 4))
                }
            }
        }
    }

    /**
     * Applies the server answer to a request to go live and starts the publishing path; reqId is
     * only used as the label in the retry text.
     */
    private fun onLiveStarted() {
        val activity = this.targetObj as LiveCameraActivity
        val joinResult = this.p1 as JSONObject
        val snapshotJoinMode = this.statusStr as String?
        val snapshotJoinLabel = this.reqId
        val userIdSnapshot = this.p2 as String?

        activity.loader.visibility = View.GONE

        val success = joinResult.optBoolean("success")
        // On failure the button is enabled again; a blank "where" field becomes null, and the
        // default message comes from a string resource.
        if (!success) {
            val goLiveBtn = activity.goLiveBtn
            goLiveBtn.isEnabled = true

            val msg = joinResult.optString("message", activity.getString(2131958205))
            val where = joinResult.optString("where").ifBlank { null }
            val retryStr = activity.getString(2131958206, snapshotJoinLabel)

            LiveCameraActivity.showStringMessage(activity, retryStr, msg, where, userIdSnapshot)
            return
        }

        if (activity.isFinishing || activity.isDestroyed) {
            // The screen is gone already: stop the stream the server has just created
            val orphanId = joinResult.optInt("stream_id")
            if (orphanId > 0) {
                val token = activity.session.getAuthToken()
                // Without a token no stop request is sent; the request runs asynchronously, its
                // result is ignored and the response is closed.
                if (token != null) {
                    try {
                        val body = FormBody.Builder().add("stream_id", orphanId.toString()).build()
                        val request = Request.Builder()
                            .url("https://app.example/ajax/api_live_chunk.php?action=stop&stream_id=" + orphanId)
                            .header("Authorization", "Bearer $token")
                            .post(body)
                            .build()
                        HttpClients.instance.getDefaultClient(activity.applicationContext)
                            .newCall(request).enqueue(object : okhttp3.Callback {
                                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
                                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) = response.close()
                            })
                    } catch (ignored: Throwable) {}
                }
            }
            return
        }

        val streamId = joinResult.optInt("stream_id")
        // The stream id is kept both on the activity and in LiveDiagnostics.
        activity.streamId = streamId
        LiveDiagnostics.streamId = streamId
        LiveCameraActivity.applyJoinResult(activity, joinResult)

        activity.setupCard.visibility = View.GONE
        activity.liveBar.visibility = View.VISIBLE
        activity.startText(snapshotJoinMode)

        activity.chatPanel.visibility = View.VISIBLE
        // Each repeating runnable below is posted only when its flag is still false, and the flag
        // is set first, so a second run does not post it twice.
        if (!activity.isGoalVisible) {
            activity.isGoalVisible = true
            activity.mainHandler.post(activity.overlayRunnable)
        }
        if (!activity.guestListActive) {
            activity.guestListActive = true
            activity.mainHandler.post(activity.guestRunnable)
        }
        if (!activity.insetsListening) {
            activity.insetsListening = true
            activity.mainHandler.post(activity.guestPollRunnable)
        }
        activity.startTimer()

        // autoCloseTask is posted only with an active session and while neither giftPending nor
        // confirmExit is set; giftPending is set before posting.
        val dialogShowing = activity.giftPending || activity.confirmExit
        if (!dialogShowing && activity.hasSession) {
            activity.giftPending = true
            activity.mainHandler.post(activity.autoCloseTask)
        }

        if (!activity.confirmExit) {
            // The traffic baseline starts now, so the first rate sample measures only bytes sent
            // after going live.
            activity.lastTrafficBytes = LiveCameraActivity.getTxBytes()
            activity.lastTrafficTimeMillis = System.currentTimeMillis()
            activity.connectionQuality = "unbekannt"
            activity.healthNote = ""
            activity.currentKbps = 0
            activity.healthCounter = 0L
            activity.healthStats = null // no stats of this run yet
            activity.mainHandler.post(LiveCameraTask4(activity, 5))
        }

        activity.refreshViewerCount()
        activity.requestShare()
        if (!activity.giftActive) {
            activity.giftActive = true
            activity.mainHandler.post(activity.chatRunnable)
        }
        activity.fetchLiveGuests()
        if (!activity.isMicEnabled) {
            activity.isMicEnabled = true
            activity.mainHandler.post(activity.chatTask)
        }
        if (!activity.isAudioEnabled) {
            activity.isAudioEnabled = true
            activity.mainHandler.post(activity.chatPoller)
        }

        // The two views are brought to the front before their visibility is changed.
        activity.findViewById<View>(2131363688)?.bringToFront()
        activity.findViewById<View>(2131363739)?.bringToFront()
        activity.findViewById<View>(2131363691).visibility = View.GONE
        activity.findViewById<View>(2131363739).visibility = View.VISIBLE

        activity.refreshStream()

        val guestInfo = activity.guestInfo
        // A saved goal is restored only when a stream id exists; otherwise LiveCameraTask4 kind 6
        // is posted after 1.5 s.
        if (guestInfo != null && activity.streamId > 0) {
            activity.setGoal(
                guestInfo.label,
                guestInfo.total,
                // A goal that cannot be set again is reported; the stream goes on without it.
                ResultCallback4 { ok, error ->
                    if (ok != true) {
                        activity.mainHandler.post {
                            MessageBanner.showError(activity, (error as? String) ?: activity.getString(R.string.stream_goal_restore_failed))
                        }
                    }
                    Unit
                },
            )
        } else {
            activity.mainHandler.postDelayed(LiveCameraTask4(activity, 6), 1500)
        }

        val livePulseDot = activity.findViewById<TextView>(2131363713)
        if (livePulseDot != null) {
            // The dot fades from 1 to 0.55 and back every 1400 ms without end.
            val pulse = android.animation.ObjectAnimator.ofFloat(livePulseDot, "alpha", 1f, 0.55f, 1f).apply {
                duration = 1400
                repeatCount = android.animation.ObjectAnimator.INFINITE
            }
            pulse.start()
        }

        // isLive is set and the chunk state reset before any publishing path starts.
        activity.isLive = true

        activity.lastTickTime = System.currentTimeMillis()
        activity.chunkIndex = 0
        activity.isPaused = false

        // One of three paths is taken: stage managers use startRtmp, RTMP mode loads its config
        // first, and any other case uses the compositor or chunk upload chosen by a stored
        // preference.
        if (activity.canManageStage) {
            activity.startRtmp()
        } else if (activity.isRtmpMode) {
            val runToken = activity.session.getAuthToken()
            // Missing prerequisites are checked in order (token, stream id, publisher), and the
            // first one missing is the reason passed to the CameraX fallback.
            if (runToken == null) {
                activity.fallbackToCameraX("no_token")
            } else if (activity.streamId <= 0) {
                activity.fallbackToCameraX("no_streamId")
            } else if (activity.rtmpPublisher == null) {
                activity.fallbackToCameraX("no_publisher")
            } else {
                val configUrl = "https://app.example/ajax/get_rtmp_config.php?stream_id=" + activity.streamId
                val rtmpRequest = Request.Builder()
                    .url(configUrl)
                    .header("Authorization", "Bearer $runToken")
                    .build()
                // HostInfoTask kind 0 logs the answer and starts publishing to the URL, or falls
                // back to CameraX when there is none (a failed request counts as HTTP 0).
                activity.httpClient.newCall(rtmpRequest).enqueue(object : okhttp3.Callback {
                    override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                        activity.mainHandler.post(ft.HostInfoTask(0, "", e.message ?: "", activity, 0))
                    }

                    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                        val code = response.code
                        // use closes the response, and a missing body becomes an empty string.
                        val body = response.use { it.body?.string() } ?: ""
                        val json = try { JSONObject(body) } catch (_: Exception) { null }
                        // "rtmp_url" is preferred over "url"; the text "null" is skipped, because
                        // optString returns it for a JSON null value, and a body that is not JSON
                        // gives an empty URL.
                        val url = listOf("rtmp_url", "url")
                            .map { json?.optString(it).orEmpty() }
                            .firstOrNull { it.isNotBlank() && it != "null" } ?: ""
                        activity.mainHandler.post(ft.HostInfoTask(code, url, body, activity, 0))
                    }
                })
            }
        } else {
            var compositorEnabled = false
            try {
                // Reading the preference may fail; the default is chunk upload.
                compositorEnabled = activity.getSharedPreferences("ft_live", 0)
                    .getBoolean("ft_live_compositor_enabled", false)
            } catch (ignored: Throwable) {}
            if (compositorEnabled) {
                activity.startCompositor()
            } else {
                activity.startNewChunk()
            }
        }

        // dismissRunnable runs at once and countdownRunnable after 5 s; the success banner stays
        // for 3800 ms.
        activity.mainHandler.post(activity.dismissRunnable)
        activity.mainHandler.postDelayed(activity.countdownRunnable, 5000)

        MessageBanner.showInternal(activity, activity.getString(2131958287), NoticeType.SUCCESS, 3800)
        AppUtils6.vibrateNotify(activity.window.decorView)
    }


    private fun applyTabs() {
        // The reactors sheet of a post: who reacted, with one filter tab per reaction type.
        val target = this.targetObj as ReactorsLoader
        // statusStr is the error text, p1 the reactor list and p2 the counts per reaction type;
        // reqId holds the total.
        val error = this.statusStr as String?
        val tierIds = this.p1 as List<Any?>?
        val counts = this.p2 as Map<String, *>

        // A reply that arrives after the dialog has closed changes nothing.
        if (!target.dialog.isShowing) return

        target.loading.visibility = View.GONE

        if (error != null) {
            target.emptyText.visibility = View.VISIBLE
            // The retry action calls load() again, and the list keeps its previous content.
            DialogHelper.bindNetworkErrorState(target.emptyText, Action { target.load() }, null, target.activity.getString(2131957017))
            return
        }

        target.reactors = tierIds

        val totalCount = this.reqId

        // Sorted keys fix the tab order: tab 0 is all reactors and tab i is sortedKeys[i - 1],
        // which is the position that applyFilter receives.
        val sortedKeys = counts.keys.sorted()
        target.reactionTypes = sortedKeys

        target.header.text = if (totalCount == 1) {
            target.activity.getString(2131957020)
        } else {
            target.activity.getString(2131957018, totalCount)
        }

        val tabs = target.tabLayout
        // Old listeners are removed before the tabs are rebuilt, so a reload does not stack
        // listeners.
        tabs.clearOnTabSelectedListeners()
        tabs.removeAllTabs()

        var tab = tabs.newTab()
        tab.text = target.activity.getString(2131957022, totalCount)
        tabs.addTab(tab)

        for (key in sortedKeys) {
            tab = tabs.newTab()
            // Counts {"b": 2, "a": 3} give the tabs "a 3" and "b 2" after the total tab.
            tab.text = "$key ${counts[key] ?: 0}"
            tabs.addTab(tab)
        }

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) = target.applyFilter(selected.position)
            override fun onTabUnselected(unselected: TabLayout.Tab) {}
            override fun onTabReselected(reselected: TabLayout.Tab) {}
        })
        // The filter is applied once directly, because the listener was added after the first tab
        // had already been selected.
        target.applyFilter(0)
    }

    private fun applySearchResults() {
        val target = this.targetObj as SearchFragment
        // A glossary search: the text in error is trimmed and lowercased and used as the match,
        // and results from an old request are dropped.
        val loadResult = this.p1 as BaseEntry?
        val error = this.statusStr as String
        val reqId = this.reqId
        val query = this.p2 as String?

        if (!target.isAdded || reqId != target.requestSeq) return

        target.pendingItems.clear()
        target.selectedTab = -1

        val sw = loadResult as? SuccessEntry
        val index = sw?.data as LexikonIndex?
        if (index != null) {
            val q = error.trim().lowercase(Locale.ROOT)
            val allItems = ArrayList<LexikonItem>()
            for (cat in index.groups) {
                allItems.addAll((cat as CatalogGroup).items)
            }

            // Matches on the term come first, then items that match only on the short form, capped
            // at 50 in total.
            val byTerm = allItems.filter { it.term.lowercase(Locale.ROOT).contains(q) }
            val byShort = allItems.filter { !byTerm.contains(it) && it.shortForm.lowercase(Locale.ROOT).contains(q) }

            for (item in (byTerm + byShort).take(50)) {
                target.pendingItems.add(GlossaryItem("glossary", item.slug, item.lang, item.term, item.shortForm, "/lexikon/${item.slug}"))
            }
        }

        target.resultsAdapter.notifyDataSetChanged()
        target.loadingAdapter.setFooter(null, null)

        // A missing index shows the error state; an index with no hits shows the empty state.
        if (index == null) {
            target.showError(error, query)
        } else if (target.pendingItems.isEmpty()) {
            target.showEmpty(error)
        } else {
            target.showResults()
        }
    }

    private fun applyFeedResults() {
        val target = this.targetObj as SearchFragment
        // A combined search: a null result keeps earlier suggestions on screen with a retry footer
        // when there are any, and shows the error state otherwise.
        val result = this.p1 as UniversalSearchResult?
        val error = this.statusStr as String?
        val reqId = this.reqId
        val query = this.p2 as String?

        if (!target.isAdded || reqId != target.requestSeq) return

        target.pendingItems.clear()

        if (result == null) {
            target.resultsAdapter.notifyDataSetChanged()
            if (target.currentSuggestions.isNotEmpty()) {
                // The footer retries the same query in the current tab.
                target.loadingAdapter.setFooter(target.getString(2131954994), Action { target.runSearch(query, target.searchType); null })
                target.showResults()
            } else {
                target.showError(error, query)
            }
            return
        }

        val events = result.events
        val groups = result.groups
        val pages = result.pages
        val posts = result.posts
        val users = result.users
        val hashtags = result.hashtags

        // A named tab shows only its own category; the all view lists users, hashtags, groups,
        // pages, events (left out for under-18 sessions), topics and posts, in that order.
        when (target.searchType) {
            "users" -> target.pendingItems.addAll(users)
            "hashtags" -> target.pendingItems.addAll(hashtags)
            "events" -> target.pendingItems.addAll(events)
            "groups" -> target.pendingItems.addAll(groups)
            "pages" -> target.pendingItems.addAll(pages)
            "posts" -> target.pendingItems.addAll(posts)
            else -> {
                target.pendingItems.addAll(users)
                target.pendingItems.addAll(hashtags)
                target.pendingItems.addAll(groups)
                target.pendingItems.addAll(pages)
                if (!target.session.isUnder18()) target.pendingItems.addAll(events)
                target.pendingItems.addAll(result.topics)
                target.pendingItems.addAll(posts)
            }
        }

        target.showDidYouMean(result.didYouMean)
        target.selectedTab = -1
        target.resultsAdapter.notifyDataSetChanged()

        // With no hits but with suggestions shown, the footer carries the no-results text instead
        // of the empty state.
        if (target.pendingItems.isEmpty()) {
            if (target.currentSuggestions.isNotEmpty()) {
                target.loadingAdapter.setFooter(target.getString(2131954993, error), null)
                target.showResults()
            } else {
                target.showEmpty(error)
            }
        } else {
            target.loadingAdapter.setFooter(null, null)
            target.showResults()
        }
    }

    private fun applyListResults() {
        // A plain list result: null means an error, an empty list means no hits; the results are
        // taken as they come.
        val target = this.targetObj as SearchFragment
        val livePages = this.p1 as List<Any>?
        val error = this.statusStr as String?
        val reqId = this.reqId
        val query = this.p2 as String?

        if (!target.isAdded || reqId != target.requestSeq) return

        target.pendingItems.clear()
        target.selectedTab = -1

        livePages?.let { target.pendingItems.addAll(it) }

        target.resultsAdapter.notifyDataSetChanged()
        target.loadingAdapter.setFooter(null, null)

        if (livePages == null) {
            target.showError(error, query)
        } else if (target.pendingItems.isEmpty()) {
            target.showEmpty(error)
        } else {
            target.showResults()
        }
    }

    private fun applyResults() {
        // Marketplace results follow the same rule: a null page is an error and a page without
        // items is empty.
        val target = this.targetObj as SearchFragment
        val result = this.p1 as MarketplaceListPage?
        val error = this.statusStr as String?
        val reqId = this.reqId
        val query = this.p2 as String?

        if (!target.isAdded || reqId != target.requestSeq) return

        target.pendingItems.clear()
        target.selectedTab = -1

        result?.let { target.pendingItems.addAll(it.items) }

        target.resultsAdapter.notifyDataSetChanged()
        target.loadingAdapter.setFooter(null, null)

        if (result == null) {
            target.showError(error, query)
        } else if (target.pendingItems.isEmpty()) {
            target.showEmpty(error)
        } else {
            target.showResults()
        }
    }

    private fun updateStatusIcon() {
        val reqId = this.reqId
        // The row update is skipped for an old run, for a closing screen and for an id with no
        // row.
        val target = this.targetObj as SelfTestActivity
        val id = this.statusStr as String
        val state = this.p1 as LogLevel
        val details = this.p2 as String

        if (reqId != target.runId || target.isFinishing || target.isDestroyed) return
        if (target.rows[id] == null) return
        // The screen's own row update sets the state and message, the status icon and the text.
        target.setStatus(id, state, details, reqId)
    }

    private fun showStoryMenu() {
        // Shows the highlight picker for the story whose id is in reqId; the token comes from p2
        // and the error text from statusStr.
        val target = this.targetObj as StoriesFeedActivity
        val mList = this.p1 as List<StoryHighlight2>?
        val mUploadUrl = this.statusStr as String?
        val mFilePath = this.p2 as String?
        val requestId = this.reqId

        if (target.isFinishing || target.isDestroyed) return

        // A null highlight list means loading failed, so only a banner is shown.
        if (mList == null) {
            MessageBanner.showError(target, mUploadUrl ?: target.getString(2131961574))
            return
        }
        if (target.isFinishing || target.isDestroyed) return

        val builder = DialogFactory.createDialog(target, target.getString(2131961581), null, true)

        for (highlight in mList) {
            // Adds the story (id in reqId) to the picked highlight with the token in p2.
            val addToHighlight = Action {
                StoryHighlightApi(mFilePath.orEmpty()).addStory(highlight.highlightId, requestId, object : ResultCallback {
                    override fun invoke(p0: Any?, p1: Any?): Any {
                        // Only a Boolean true counts as success; the outcome is shown on the main
                        // handler and skipped once the activity is gone.
                        val ok = p0 == true
                        val message = p1 as String?
                        target.handler.post {
                            if (target.isFinishing || target.isDestroyed) return@post
                            if (ok) {
                                MessageBanner.showSuccess(target, target.getString(R.string.story_highlights_toast_added, highlight.title))
                            } else {
                                MessageBanner.showError(target, message ?: target.getString(2131961574))
                            }
                        }
                        return Unit
                    }
                })
                null
            }
            TaggedHolder.addTextRow(builder, 2131231383, highlight.title, false, null, null, addToHighlight, 28)
        }
        // A last row after the highlights uses LinkCallback kind 21.
        TaggedHolder.addTextRow(builder, 2131231296, target.getString(2131961559), false, null, null, LinkCallback(target, target, 21), 28)
        builder.showDialog()
    }

    private fun renderHighlightProgress() {
        // Builds one segment bar per highlight item; reqId is the highlight id used again by the
        // retry action.
        val target = this.targetObj as StoryHighlightDetailActivity
        val mUploader = this.p1 as HighlightDetail?
        val mCache = this.statusStr as String?
        val mTarget = this.p2 as String?

        if (target.isFinishing || target.isDestroyed) return

        target.loader.visibility = View.GONE
        target.statusView?.visibility = View.GONE

        // A null detail means loading failed, and the prompt offers to load the highlight again.
        if (mUploader == null) {
            val errTitle = target.getString(2131956712)
            val errMsg = mCache ?: target.getString(2131961578)
            target.showPrompt(2131231317, errTitle, errMsg, target.getString(2131956720),
                Action { target.loadHighlight(reqId, mTarget ?: ""); Unit })
            return
        }

        val items = mUploader.items
        if (items.isEmpty()) {
            target.showPrompt(2131231383, target.getString(2131956711), target.getString(2131961572), null, null)
            return
        }

        target.highlightDetail = mUploader
        // The star is put in front of the highlight title.
        target.titleView.text = "\u2b50 ${mUploader.highlight.title}"
        val total = items.size
        target.container.removeAllViews()

        for (i in 0 until total) {
            val bar = ProgressBar(target, null, android.R.attr.progressBarStyleHorizontal)
            // Corner radius is 2 dp in pixels, so a density of 3 gives 6 px.
            val cornerRadius = 2.0f * target.resources.displayMetrics.density

            val bgDrawable = GradientDrawable().apply {
                setColor(872415231)
                this.cornerRadius = cornerRadius
            }
            val progressInnerDrawable = GradientDrawable().apply {
                setColor(-14694184)
                this.cornerRadius = cornerRadius
            }

            val clip = ClipDrawable(progressInnerDrawable, 8388611, 1)
            val layers = LayerDrawable(arrayOf<Drawable>(bgDrawable, clip))
            // The layer ids let the ProgressBar treat layer 0 as the track and clip layer 1 by its
            // progress.
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.progress)

            bar.progressDrawable = layers
            bar.max = 100
            bar.progress = 0

            // Width 0 with weight 1 gives every bar an equal share of the row, at full height and
            // with a 4 px end margin.
            val params = LinearLayout.LayoutParams(0, -1, 1f)
            params.marginEnd = 4
            target.container.addView(bar, params)
        }
        // Display starts with the first item.
        target.showItem(0)
    }
}
