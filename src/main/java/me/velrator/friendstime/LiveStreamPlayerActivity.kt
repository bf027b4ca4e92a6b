/*
 * The live stream player: watches a running live stream (extra stream_id) or a recorded one
 * (extra vod_id), with chat, reactions, gifts, guests on stage and the host's overlays. Callers:
 * the live list (HomeFragment, ReelsFragment, LiveStartClickListener), notifications
 * (PendingIntent with stream_id), StreamLauncher/ImageLoader (wiedereintritt = re-entry after a
 * guest session) and the diagnostics screens (demo, demo_role, demo_guests).
 * The screen builds its views in code; its helpers in app.core/app.ui/ft (LiveStreamCallback,
 * LiveStreamPoller, LivePlayerListener, LiveChatAdapter, LiveStreamScrollListener, LiveStreamAction,
 * PeriodicTask, ...) read and write the fields below and call its methods.
 */
package me.velrator.friendstime

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.LivePlayerListener
import app.core.LiveStreamCallback
import app.core.LiveStreamClickListener3
import app.core.LiveStreamPoller
import app.core.LiveStreamScrollListener
import app.ui.LiveChatAdapter
import app.ui.Session
import com.google.android.material.imageview.ShapeableImageView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class LiveStreamPlayerActivity : app.core.ActionHost() {
    companion object {
        /** Base of the live API that the helpers call. */
        const val LIVE_API = "https://social.example/ajax/api_live.php"

        /** Adds a chat line from a guest's data channel (LiveGuestListener) to the chat list. */
        @JvmStatic fun showChatMessage(p0: LiveStreamPlayerActivity?, p1: String?, p2: String?) {
            val a = p0 ?: return
            val text = p2?.trim().orEmpty()
            if (text.isEmpty() || a.isFinishing) return
            a.mainHandler.post {
                val name = p1?.substringBefore('|')?.takeIf { it.isNotBlank() } ?: "Gast"
                val line = TextView(a)
                line.text = "$name: $text"
                a.systemMessages.addView(line)
                if (a.systemMessages.childCount > 20) a.systemMessages.removeViewAt(0)
            }
        }

        /** Identities look like "user_42" or "42|name": the first run of digits is the user id. */
        @JvmStatic fun parseUserId(p0: String?): Int =
            Regex("\\d+").find(p0.orEmpty())?.value?.toIntOrNull() ?: 0

        /** 999 -> "999", 1200 -> "1.2K", 3400000 -> "3.4M". */
        @JvmStatic fun formatCount(p0: Int): String? = when {
            p0 >= 1_000_000 -> String.format(java.util.Locale.US, "%.1fM", p0 / 1_000_000.0).replace(".0M", "M")
            p0 >= 1_000 -> String.format(java.util.Locale.US, "%.1fK", p0 / 1_000.0).replace(".0K", "K")
            else -> p0.toString()
        }

        /** Leaves the screen once the stream has ended and the end dialog is done. */
        @JvmStatic fun finishStream(p0: LiveStreamPlayerActivity?) {
            val a = p0 ?: return
            a.isEnded = true
            a.stopPlayback()
            if (!a.isFinishing) a.finish()
        }

        /** Loads the stream's state again (after a reconnect or a guest session). */
        @JvmStatic fun reloadState(p0: LiveStreamPlayerActivity?) {
            p0?.loadStreamDetail()
        }

        /** A tile for a guest's video on the stage; tracks (ParticipantInfo / RemoteVideoTrack) are kept by id. */
        @JvmStatic fun addGuestTile(p0: LiveStreamPlayerActivity?, p1: String?, p2: String?, p3: Any?) {
            val a = p0 ?: return
            val id = p1 ?: return
            if (a.isFinishing || a.isDestroyed) return
            val old = a.guestTiles[id] as? View
            if (old != null) (old.parent as? ViewGroup)?.removeView(old)
            val tile = FrameLayout(a)
            tile.setBackgroundColor(0x66000000)
            val label = TextView(a)
            label.text = p2.orEmpty()
            label.setTextColor(Color.WHITE)
            tile.addView(label, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.START))
            val size = a.dp(120)
            val lp = FrameLayout.LayoutParams(size, size * 4 / 3, Gravity.END or Gravity.CENTER_VERTICAL)
            lp.topMargin = a.dp(8) + a.guestTiles.size * (size * 4 / 3 + a.dp(8))
            a.overlayContainer?.addView(tile, lp)
            a.guestTiles[id] = tile
            a.guestRenderers[id] = p3
            a.stageActive = true
        }

        /** A button of the guest-invite dialog: runs the action, then closes the dialog. */
        @JvmStatic fun createActionButton(a: LiveStreamPlayerActivity, density: Float, dialog: android.app.Dialog, label: String, primary: Boolean, action: app.core.LiveStreamActions): View {
            val b = TextView(a)
            b.text = label
            b.gravity = Gravity.CENTER
            val pad = (12 * density).toInt()
            b.setPadding(pad, pad, pad, pad)
            val bg = GradientDrawable()
            bg.cornerRadius = 22 * density
            if (primary) {
                bg.setColor(a.getColor(2131099833))
                b.setTextColor(Color.WHITE)
            } else {
                bg.setStroke(density.toInt().coerceAtLeast(1), Color.GRAY)
            }
            b.background = bg
            b.setOnClickListener {
                action.invoke()
                try { dialog.dismiss() } catch (_: Exception) { }
            }
            return b
        }
        const val `$stable` = 0
        const val ACTION_CODE = 0
        const val DEFAULT_FLAG = 0
        const val DEFAULT_MODE = 0
        const val DEFAULT_VALUE = 0
        const val INITIAL_STATE = 0
        const val INIT_MARKER = 0
        const val NO_FLAGS = 0
        const val NO_VALUE = 0
        const val PAGE_LIMIT = 0
        const val PLAYER_FLAG = 0
        const val REQUEST_CODE = 0
        const val REQUEST_ID = 0
        const val STATIC_FLAG = 0
        const val TOAST_CODE = 0
        const val classInitMarker = 0
        const val classInitTrigger = 0
        const val defaultState = 0
        const val defaultValue = 0
        const val initMarker = 0
        const val instanceCount = 0
        const val questionRequestCode = 0
        const val stable = 0
        const val stableFlags = 0
        const val stableMarker = 0
        const val staticMarker = 0
        /** Appends a small tinted icon ([iconRes] in [color]) to a chat line's header (LiveChatAdapter: host, moderator, gifter). */
        @JvmStatic fun addBadge(activity: me.velrator.friendstime.LiveStreamPlayerActivity?, header: android.text.SpannableStringBuilder?, iconRes: Int, color: Int) {
            val a = activity ?: return
            val sb = header ?: return
            val d = androidx.core.content.ContextCompat.getDrawable(a, iconRes)?.mutate() ?: return
            val size = a.dp(14)
            d.setBounds(0, 0, size, size)
            d.setTint(color)
            val start = sb.length
            sb.append("\u00A0 ")
            sb.setSpan(android.text.style.ImageSpan(d, android.text.style.ImageSpan.ALIGN_BASELINE), start, start + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        /** The host's (or a moderator's) look at the open stage requests; kind 11 of LiveStreamCallback hands the "requests" list on. */
        @JvmStatic fun fetchGuestRequests(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            if (a.streamId <= 0 || a.isVod || a.demoMode || !(a.isHost() || a.canModerate)) return
            val req = a.authRequest("https://social.example/ajax/api_live_guests.php?action=request&stream_id=${a.streamId}") ?: return
            a.httpClient.newCall(req).enqueue(LiveStreamCallback(a, 11))
        }
        /** A participant left the room (LiveStreamRoomListener.onUserLeft, any thread): its tile goes, the stage is laid out again. */
        @JvmStatic fun handleSocketMessage(activity: me.velrator.friendstime.LiveStreamPlayerActivity?, userId: String?, userName: String?) {
            val a = activity ?: return
            val id = userId ?: return
            a.mainHandler.post {
                if (a.isFinishing || a.isDestroyed) return@post
                (a.guestTiles.remove(id) as? View)?.let { (it.parent as? ViewGroup)?.removeView(it) }
                a.guestRenderers.remove(id)
                a.participants.remove(id)
                a.participantViews.remove(id)
                a.participantNames.remove(id)
                a.guestIds.remove(id)
                if (!userName.isNullOrBlank()) showChatMessage(a, "System", a.getString(R.string.live_guest_left, userName))
                a.stageActive = a.guestTiles.isNotEmpty()
                a.layoutParticipants()
            }
        }
        /** The room told a guest that the stream is over: the guest session ends and the end notice closes the screen. */
        @JvmStatic fun notifyStreamEnded(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            if (a.isFinishing || a.isDestroyed) return
            a.leaveRoom()
            a.showEndedNotice(a.getString(R.string.live_stream_has_ended), true)
        }
        /** The stage request did not go through: the request state is cleared and the viewer is told. */
        @JvmStatic fun onGuestRequestFailed(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            a.requestPending = false
            a.requestSent = false
            a.handRaised = false
            a.updateGuestControls(false)
            if (!a.isFinishing) Toast.makeText(a, R.string.live_request_failed, Toast.LENGTH_SHORT).show()
        }
        /** The request was accepted and the guest is on the stage now. */
        @JvmStatic fun onGuestStageJoined(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            a.requestPending = false
            a.requestSent = false
            a.handRaised = false
            a.isOnStage = true
            a.isGuestMode = true
            a.updateGuestControls(true)
            a.refreshGuestTiles()
        }
        /** The guest state changed (on stage, away, left): controls and tiles follow it. */
        @JvmStatic fun onGuestStatusChanged(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            if (a.isFinishing || a.isDestroyed) return
            a.updateGuestControls(a.isOnStage)
            a.refreshGuestTiles()
            a.refreshTalkUi()
        }
        /**
         * No guest token for the stage (LiveStreamActionRunnable 10-12, from kind 15 of
         * LiveStreamCallback: network error, refused or unreadable answer): the loader that
         * startCoStream showed goes and the stage request is cleared with its notice.
         */
        @JvmStatic fun onQualityFailed(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            if (a.isFinishing) return
            a.loader.visibility = View.GONE
            onGuestRequestFailed(a)
        }
        /** A participant's video arrived (LiveStreamStartTask): its tile is made or refreshed with the track. */
        @JvmStatic fun participantViews(activity: me.velrator.friendstime.LiveStreamPlayerActivity?, participantId: String?, name: String?, track: app.core.RemoteVideoTrack?) {
            val a = activity ?: return
            val id = participantId ?: return
            if (a.isFinishing || a.isDestroyed) return
            if (!name.isNullOrBlank()) a.participantNames[id] = name
            addGuestTile(a, id, name ?: a.participantNames[id] as? String, track)
            val tile = a.guestTiles[id] as? FrameLayout ?: return
            if (track != null) {
                val view = app.core.ParticipantView(a)
                a.chatAdapter2?.initRenderer(view)
                tile.addView(view, 0, FrameLayout.LayoutParams(-1, -1))
                app.core.LiveVideoManager.attachTrack(view, track)
                a.participantViews[id] = view
            }
            a.layoutParticipants()
        }
        /** Long press on a chat line: its text goes into the input as a quote. */
        @JvmStatic fun quote(view: android.view.View?, activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            val text = (view as? TextView)?.text?.toString()?.trim().orEmpty()
            if (text.isEmpty()) return
            a.quote = text
            a.chatInput.setText("» $text\n")
            a.chatInput.setSelection(a.chatInput.text.length)
            a.chatInput.requestFocus()
        }
        /** New like count from the poll ([likes]); [newHearts] hearts float up, at most [maxHearts]. */
        @JvmStatic fun refreshLikesWithDefaults(activity: me.velrator.friendstime.LiveStreamPlayerActivity?, likes: Int, newHearts: Int, maxHearts: Int) {
            val a = activity ?: return
            if (a.isFinishing) return
            a.likesCount = likes
            val n = if (maxHearts > 0) minOf(newHearts, maxHearts) else newHearts
            for (i in 0 until n.coerceAtMost(10)) a.mainHandler.postDelayed({ a.spawnHeart(false) }, 150L * i)
        }
        /** The chat list shows the current messages again (after filters or a block). */
        @JvmStatic fun refreshLists(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            a.chatAdapter?.notifyDataSetChanged()
            if (a.isChatAtBottom()) a.scrollChatToEnd()
            a.updateCountBadges()
        }
        /** The host's overlay changed (overlayType/overlayValue): shown or hidden accordingly. */
        @JvmStatic fun refreshStreamOverlay(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            if (a.isFinishing || a.isDestroyed) return
            if (a.overlayType.isNullOrBlank() || a.overlayValue.isNullOrBlank() || a.overlayDismissed) a.hideOverlayView()
            else a.showOverlay()
        }
        /** Back to a plain viewer: no guest session, no stage, counters at zero. */
        @JvmStatic fun resetLiveState(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            a.leaveRoom()
            a.isOnStage = false
            a.isGuestMode = false
            a.handRaised = false
            a.requestPending = false
            a.requestSent = false
            a.guestCount = 0
            a.guestIds.clear()
            a.participants.clear()
            a.participantNames.clear()
            a.participantViews.clear()
            for (v in a.guestTiles.values) (v as? View)?.let { (it.parent as? ViewGroup)?.removeView(it) }
            a.guestTiles.clear()
            a.guestRenderers.clear()
            a.stageActive = false
            a.updateGuestControls(false)
        }
        /** Marks a participant ([participantId]) as entered or gone; entries with the flag set are shown on the stage. */
        @JvmStatic fun setEntryFlag(activity: me.velrator.friendstime.LiveStreamPlayerActivity?, participantId: String?, present: Boolean) {
            val a = activity ?: return
            val id = participantId ?: return
            if (present) a.guestIds.add(id) else a.guestIds.remove(id)
            a.guestCount = a.guestIds.size
            a.renderStageMembers()
        }
        /** The viewer count shown in the stream header (1200 -> "1.2K"). */
        @JvmStatic fun statsFetcher(p0: Int): CharSequence? = formatCount(p0)
        /** The chat list changed: it follows new lines while at the bottom, else the unread counter grows. */
        @JvmStatic fun syncListState(view: android.view.View?, activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            if (a.isChatAtBottom() && !a.scrolledUp) a.scrollChatToEnd()
            else { a.unreadCount++; a.updateUnreadBadge() }
        }
        /**
         * Errors the player can get over by itself: having fallen behind the live window it jumps
         * back to the live edge and plays on. Returns whether the error was handled here.
         */
        @JvmStatic fun tryRecoverFromError(p0: me.velrator.friendstime.LiveStreamPlayerActivity?, p1: androidx.media3.common.PlaybackException?): Boolean {
            val a = p0 ?: return false
            val e = p1 ?: return false
            val p = a.player ?: return false
            if (e.errorCode != androidx.media3.common.PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) return false
            p.seekToDefaultPosition()
            p.prepare()
            p.playWhenReady = true
            return true
        }
        /** The status line shows the connection quality that the room reports. */
        @JvmStatic fun updateQualityLabel(activity: me.velrator.friendstime.LiveStreamPlayerActivity?) {
            val a = activity ?: return
            if (a.isFinishing) return
            val q = a.chatAdapter2?.describeQuality() ?: a.connectionQuality
            a.connectionQuality = q
            a.updateHealthBadge()
        }
    }

    /** The views built in onCreate. */
    lateinit var playerView: PlayerView
    lateinit var statusView: TextView
    lateinit var viewerCountView: TextView
    lateinit var titleView: TextView
    lateinit var systemMessages: LinearLayout
    lateinit var reactionLayer: FrameLayout
    @JvmField var vodId = 0
    @JvmField var reentry = false
    @JvmField var demoMode = false
    @JvmField var demoRole: String? = null
    @JvmField var demoGuests = 0
    @JvmField var guestDialogShown = false
    @JvmField var streamTitle: String? = null
    @JvmField var likesCount = 0

    @JvmField var accentColor: Int = 0
    @JvmField var actionPending: Boolean = false
    @JvmField var active: Boolean = false
    lateinit var activeBanner: android.view.View
    @JvmField var activePollId: Int = 0
    @JvmField var activeRequestId: Int = 0
    @JvmField var adminCount: Int = 0
    @JvmField var animationsEnabled: Boolean = false
    @JvmField var aspectRatio: Float = 0f
    @JvmField var attempts: Int = 0
    @JvmField var audioEnabled: Boolean = false
    lateinit var avatarView: android.widget.ImageView
    @JvmField var awaitingSignal: Boolean = false
    @JvmField var awaitingStart: Boolean = false
    lateinit var bannerContainer: android.widget.FrameLayout
    lateinit var bannerContainer2: android.widget.FrameLayout
    @JvmField var basePollDelay: Long = 0L
    @JvmField var blockedIds2: java.util.HashSet<Any?> = java.util.HashSet()
    lateinit var bottomContainer: android.view.ViewGroup
    lateinit var bottomOverlay: android.view.View
    @JvmField var cache: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var callRoom: app.core.CallRoom? = null
    @JvmField var callSession: app.core.LiveVideoManager? = null
    @JvmField var camEnabled: Boolean = false
    @JvmField var cameraEnabled: Boolean = false
    @JvmField var canModerate: Boolean = false
    @JvmField var canShowHint: Boolean = false
    @JvmField var chatAdapter: app.ui.LiveChatAdapter? = null
    @JvmField var chatAdapter2: app.core.LiveVideoManager? = null
    @JvmField var chatEnabled: Boolean = false
    @JvmField var chatHidden: Boolean = false
    @JvmField var chatIds: java.util.HashSet<Any?> = java.util.HashSet()
    lateinit var chatInput: android.widget.EditText
    @JvmField var chatMessages: java.util.ArrayList<app.core.ChatMessage> = java.util.ArrayList()
    lateinit var chatPanel: android.view.View
    lateinit var chatRecycler: androidx.recyclerview.widget.RecyclerView
    @JvmField var chatStarted: Boolean = false
    @JvmField var chunkPending: Boolean = false
    @JvmField var chunkPolling: Boolean = false
    @JvmField var chunkRequestId: Int = 0
    @JvmField var chunkSeq: Int = 0
    @JvmField var chunkStateId: Int = 0
    @JvmField var closeRequestPending: Boolean = false
    @JvmField var closed: Boolean = false
    @JvmField var coStreamSession: Any? = null
    @JvmField var connectionQuality: String? = null
    lateinit var controlsRow: android.view.View
    @JvmField var controlsVisible: Boolean = false
    @JvmField var creatorId: Int = 0
    @JvmField var creatorName: String? = null
    @JvmField var currentBannerText: String? = null
    @JvmField var currentChannel: String? = null
    @JvmField var currentUserId: Int = 0
    @JvmField var dataSource: Runnable? = null
    @JvmField var delayedTask: Runnable? = null
    @JvmField var delayedTaskDelayMs: Long = 0L
    @JvmField var delayedTaskScheduled: Boolean = false
    @JvmField var dialogShown: Boolean = false
    lateinit var embedContainer: android.widget.FrameLayout
    @JvmField var embedUrl: String? = null
    @JvmField var errorCount: Int = 0
    @JvmField var eventDelayMs: Long = 0L
    @JvmField var eventListener: Runnable? = null
    @JvmField var eventsStarted: Boolean = false
    @JvmField var extraCount: Int = 0
    @JvmField var extraParticipants: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var failed: Boolean = false
    @JvmField var fastPollDelay: Long = 0L
    @JvmField var flaggedUserIds: java.util.HashSet<Any?> = java.util.HashSet()
    lateinit var followBtn: android.view.View
    lateinit var followButton: android.view.View
    @JvmField var followCallback: Runnable? = null
    @JvmField var followTargetId: Int = 0
    @JvmField var following: Boolean = false
    @JvmField var friendsWatchingDismissed: Boolean = false
    @JvmField var friendsWatchingHide: Runnable? = null
    @JvmField var friendsWatchingShown: Boolean = false
    lateinit var friendsWatchingSlot: android.widget.FrameLayout
    @JvmField var fullscreen: Boolean = false
    @JvmField var fullscreenHiddenViewIds: IntArray = IntArray(0)
    @JvmField var giftAnimator: app.core.OverlayAnimator? = null
    @JvmField var giftCount: Int = 0
    @JvmField var giftList: java.util.ArrayList<Any?> = java.util.ArrayList()
    @JvmField var giftOverlayController: app.core.OverlayAnimator? = null
    @JvmField var guestAway: Boolean = false
    @JvmField var guestCount: Int = 0
    @JvmField var guestIds: java.util.HashSet<Any?> = java.util.HashSet()
    @JvmField var guestInviteDone: Boolean = false
    @JvmField var guestMode: String? = null
    @JvmField var guestOverlayId: Int = 0
    @JvmField var guestOverlayVisible: Boolean = false
    @JvmField var guestPollTick: Int = 0
    @JvmField var guestRenderers: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var guestRequestCount: Int = 0
    @JvmField var guestRequestDialog: app.core.SheetDialog? = null
    @JvmField var guestSession: app.core.CallRoom? = null
    @JvmField var guestStreamId: Int = 0
    @JvmField var guestTiles: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var guestsPending: Boolean = false
    @JvmField var handRaised: Boolean = false
    @JvmField var handler: android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper())
    @JvmField var hasAudioFocus: Boolean = false
    @JvmField var hasError: Boolean = false
    @JvmField var hasExtraInfo: Boolean = false
    @JvmField var hasNoViewers: Boolean = false
    @JvmField var hasNotice: Boolean = false
    @JvmField var hasPendingRefresh: Boolean = false
    @JvmField var hasRecording: Boolean = false
    @JvmField var hasRegisteredViewer: Boolean = false
    @JvmField var hasRetried: Boolean = false
    @JvmField var healthLevel: String? = null
    @JvmField var healthPollCount: Int = 0
    @JvmField var healthPollInterval: Int = 0
    @JvmField var healthText: String? = null
    @JvmField var heartsSpawned: Int = 0
    @JvmField var hideOverlayRunnable: Runnable? = null
    @JvmField var hintDismissed: Boolean = false
    lateinit var hintView: android.view.View
    @JvmField var hostAvatarUrl: String? = null
    @JvmField var hostRights: Boolean = false
    @JvmField var hostUserId: Int = 0
    @JvmField var httpClient: okhttp3.OkHttpClient = okhttp3.OkHttpClient()
    @JvmField var inviteCheckActive: Boolean = false
    @JvmField var isAdPlaying: Boolean = false
    @JvmField var isAudioOnly: Boolean = false
    @JvmField var isAutoPlay: Boolean = false
    @JvmField var isChatOpen: Boolean = false
    @JvmField var isClosing: Boolean = false
    @JvmField var isDetached: Boolean = false
    @JvmField var isEnded: Boolean = false
    @JvmField var isEnded2: Boolean = false
    @JvmField var isFeedLoaded: Boolean = false
    @JvmField var isFollowed: Boolean = false
    @JvmField var isFollowing: Boolean = false
    @JvmField var isFollowing2: Boolean = false
    @JvmField var isFullscreen: Boolean = false
    @JvmField var isFullscreen2: Boolean = false
    @JvmField var isGuestMode: Boolean = false
    @JvmField var isHost: Boolean = false
    @JvmField var isLandscape: Boolean = false
    @JvmField var isLiked: Boolean = false
    @JvmField var isLive: Boolean = false
    @JvmField var isLoading: Boolean = false
    @JvmField var isMuted: Boolean = false
    @JvmField var isMuted2: Boolean = false
    @JvmField var isOnStage: Boolean = false
    @JvmField var isPolling: Boolean = false
    @JvmField var isReconnecting: Boolean = false
    @JvmField var isRecording: Boolean = false
    @JvmField var isStopped: Boolean = false
    @JvmField var isSubscribed: Boolean = false
    @JvmField var isTerminated: Boolean = false
    @JvmField var isVod: Boolean = false
    @JvmField var joinTimeout: Runnable? = null
    @JvmField var joinTimeoutRunnable: Runnable? = null
    @JvmField var joinTimeoutScheduled: Boolean = false
    @JvmField var joined: Boolean = false
    @JvmField var lastChunkSeq: Int = 0
    @JvmField var lastGiftId: Int = 0
    @JvmField var lastJoinSeq: Int = 0
    @JvmField var lastMessageId: Int = 0
    @JvmField var lastPollIndex: Int = 0
    @JvmField var lastPollState: org.json.JSONObject? = null
    @JvmField var lastPollTime: Long = 0L
    @JvmField var lastReactionId: Int = 0
    @JvmField var lastRecording: org.json.JSONObject? = null
    @JvmField var lastResumeAt: Long = 0L
    @JvmField var lastSeekPos: Int = 0
    @JvmField var lastSeq: Int = 0
    @JvmField var lastTapTime: Long = 0L
    @JvmField var lastThermalToastMs: Long = 0L
    @JvmField var lastThermalWarning: Long = 0L
    @JvmField var lastUserId: Int = 0
    @JvmField var lastWelcomeId: Int = 0
    @JvmField var leaving: Boolean = false
    @JvmField var leavingGuest: Boolean = false
    lateinit var likeButton: android.view.View
    @JvmField var liveId: Int = 0
    @JvmField var liveViewers: Int = 0
    lateinit var loader: android.view.View
    @JvmField var loading: Boolean = false
    @JvmField var mainHandler: android.os.Handler = handler
    @JvmField var markedUserIds: java.util.HashSet<Any?> = java.util.HashSet()
    /** Retries of the player before it gives up (LivePlayerListener). */
    @JvmField var maxAttempts: Int = 6
    @JvmField var maxGuests: Int = 0
    @JvmField var maxPollDelay: Long = 0L
    @JvmField var maxReconnects: Int = 0
    @JvmField var maxReenterAttempts: Int = 0
    @JvmField var messages: java.util.ArrayList<app.core.ChatMessage> = java.util.ArrayList()
    @JvmField var micEnabled: Boolean = false
    @JvmField var missedCount: Int = 0
    @JvmField var moderatorRights: Boolean = false
    @JvmField var muted: Boolean = false
    @JvmField var newMessageCount: Int = 0
    @JvmField var openDialog: app.ui.AlertDialogHost? = null
    lateinit var overlayContainer: android.widget.FrameLayout
    lateinit var overlayContainer2: android.widget.FrameLayout
    @JvmField var overlayDismissed: Boolean = false
    lateinit var overlayImageView: android.widget.ImageView
    @JvmField var overlayNeedsUpdate: Boolean = false
    @JvmField var overlayShown: Boolean = false
    @JvmField var overlayState: org.json.JSONObject? = null
    @JvmField var overlayType: String? = null
    @JvmField var overlayValue: String? = null
    lateinit var overlayView: android.view.View
    @JvmField var overlayVisible: Boolean = false
    lateinit var overlayWebView: android.webkit.WebView
    @JvmField var ownerId: Int = 0
    @JvmField var participantNames: java.util.HashMap<Any?, Any?> = java.util.HashMap()
    @JvmField var participantViews: java.util.HashMap<Any?, Any?> = java.util.HashMap()
    @JvmField var participants: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var pendingCheck: Runnable? = null
    lateinit var pendingGuestView: android.view.View
    @JvmField var pendingJobs: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var pendingSignalRef: Int = 0
    @JvmField var pendingSlot: Int = 0
    @JvmField var pendingUrl: String? = null
    @JvmField var pendingVodId: Int = 0
    @JvmField var permissionLauncher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
    @JvmField var pinnedMessageId: Int = 0
    @JvmField var pinnedParticipantKey: Int = 0
    @JvmField var pinnedVersion: Int = 0
    @JvmField var pinnedView: app.core.OverlayController? = null
    lateinit var pipView: android.view.View
    @JvmField var placement: Any? = null
    @JvmField var player: androidx.media3.exoplayer.ExoPlayer? = null
    @JvmField var pollDelayMs: Int = 0
    @JvmField var pollRunnable: Runnable? = null
    @JvmField var pollScheduled: Boolean = false
    @JvmField var pollStopped: Boolean = false
    @JvmField var pollVisible: Boolean = false
    @JvmField var pollingStarted: Boolean = false
    @JvmField var publicVoicePermission: String? = null
    @JvmField var quote: String? = null
    @JvmField var reactionIcons: IntArray = IntArray(0)
    @JvmField var reactionsAnimated: Boolean = false
    @JvmField var reconnectAttempt: Int = 0
    @JvmField var reconnectAttempts: Int = 0
    @JvmField var reconnectAttempts2: Int = 0
    @JvmField var reconnectFailed: Boolean = false
    @JvmField var reconnectScheduled: Boolean = false
    @JvmField var reconnectStep: Int = 0
    @JvmField var recordingCursor: String? = null
    @JvmField var recordingPosition: Int = 0
    @JvmField var reenterAttempts: Int = 0
    @JvmField var replayUrl: String? = null
    @JvmField var requestCode: Int = 0
    @JvmField var requestId: Int = 0
    @JvmField var requestPending: Boolean = false
    @JvmField var requestSent: Boolean = false
    @JvmField var retryCount: Int = 0
    @JvmField var retryCount2: Int = 0
    @JvmField var returnPermission: Int = 0
    @JvmField var roomConnection: Any? = null
    @JvmField var rtcConnection: app.core.CallRoom? = null
    @JvmField var savedVisibilities: java.util.HashMap<Any?, Any?> = java.util.HashMap()
    @JvmField var scrolledUp: Boolean = false
    @JvmField var seenGiftEvents: java.util.LinkedHashSet<Any?> = java.util.LinkedHashSet()
    @JvmField var seenIds: java.util.HashSet<Any?> = java.util.HashSet()
    @JvmField var seenMessageIds: java.util.HashSet<Any?> = java.util.HashSet()
    @JvmField var seenSeqs: java.util.HashSet<Any?> = java.util.HashSet()
    @JvmField var selectedOption: String? = null
    @JvmField var selfFlagged: Boolean = false
    @JvmField var selfMarked: Boolean = false
    lateinit var session: app.ui.Session
    @JvmField var showJoinHint: String? = null
    @JvmField var signalTimeout: Runnable? = null
    @JvmField var sinceGiftId: Int = 0
    @JvmField var stageActive: Boolean = false
    @JvmField var startTime: Long = 0L
    @JvmField var startTime2: Int = 0
    @JvmField var statusCheckRunning: Boolean = false
    @JvmField var streamClient: Any? = null
    @JvmField var streamId: Int = 0
    @JvmField var streamInfo: org.json.JSONObject? = null
    @JvmField var streamMuted: Boolean = false
    @JvmField var streamSession: Any? = null
    @JvmField var streamUrl: String? = null
    @JvmField var streamerAvatarUrl: String? = null
    @JvmField var unreadCount: Int = 0
    @JvmField var unreadPillVisible: Boolean = false
    @JvmField var usesCallSession: Boolean = false
    @JvmField var viewerCount: Int = 0
    @JvmField var viewerCountLoaded: Boolean = false
    @JvmField var vodListExhausted: Boolean = false
    @JvmField var vodOwnerId: Int = 0
    @JvmField var vodPending: Boolean = false
    @JvmField var vodUserId: Int = 0
    @JvmField var voting: Boolean = false
    lateinit var webView: android.webkit.WebView
    @JvmField var welcomeAnimator: app.core.ViewerJoinOverlay? = null
    /** The picture picker of pickImage (result: LiveStreamResultListener kind 1). */
    @JvmField var imagePicker: androidx.activity.result.ActivityResultLauncher<String>? = null
    /** A live update from the poll (JsonTask): viewers, likes, title, the host's overlay and poll; an ended stream closes. */
    fun applyLiveUpdate(update: org.json.JSONObject?) {
        val u = update ?: return
        if (isFinishing || isDestroyed) return
        if (u.has("viewers")) updateViewerCount(u.optInt("viewers", liveViewers))
        else if (u.has("viewer_count")) updateViewerCount(u.optInt("viewer_count", liveViewers))
        if (u.has("likes_count")) likesCount = u.optInt("likes_count", likesCount)
        u.optString("title").takeIf { it.isNotBlank() }?.let { streamTitle = it; titleView.text = it }
        if (u.has("overlay_type")) {
            overlayType = u.optString("overlay_type")
            overlayValue = u.optString("overlay_value")
            refreshStreamOverlay(this)
        }
        u.optJSONObject("poll")?.let { applyPoll(it) }
        val status = u.optString("status")
        if (status == "ended" || status == "stopped" || (u.has("is_live") && !u.optBoolean("is_live", true))) onStreamClosed()
    }
    /** After a rotation (LayoutListener): landscape gives the picture more room and a lower chat. */
    fun applyOrientationLayout() {
        isLandscape = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        chatRecycler.layoutParams?.let { it.height = dp(if (isLandscape) 120 else 220); chatRecycler.layoutParams = it }
        updatePlayerLayout()
        layoutParticipants()
    }
    /** Shows the running poll ([poll]: id, question, options with votes) above the chat; a closed poll goes away. */
    fun applyPoll(poll: org.json.JSONObject?) {
        val p = poll ?: return
        lastPollState = p
        activePollId = p.optInt("id", activePollId)
        val old = systemMessages.findViewWithTag<View>("poll")
        if (old != null) systemMessages.removeView(old)
        pollVisible = p.optString("status", "open") != "closed" && !p.optBoolean("closed", false)
        if (!pollVisible) return
        val parts = ArrayList<String>()
        val options = p.optJSONArray("options")
        if (options != null) for (i in 0 until options.length()) {
            val o = options.optJSONObject(i) ?: continue
            parts.add(o.optString("text") + " (" + o.optInt("votes") + ")")
        }
        val tv = TextView(this)
        tv.tag = "poll"
        tv.setTextColor(Color.WHITE)
        tv.text = p.optString("question") + if (parts.isEmpty()) "" else "\n" + parts.joinToString(" · ")
        systemMessages.addView(tv, 0)
    }
    /** The stream's details ([info]: title, description, host, viewers) in a dialog; the info is kept for later. */
    fun applyStreamInfo(info: org.json.JSONObject?) {
        val i = info ?: return
        streamInfo = i
        hasExtraInfo = true
        if (isFinishing || isDestroyed) return
        val title = i.optString("title").ifBlank { streamTitle.orEmpty() }
        val lines = ArrayList<String>()
        i.optString("description").takeIf { it.isNotBlank() }?.let { lines.add(it) }
        (i.optString("host_name").ifBlank { creatorName.orEmpty() }).takeIf { it.isNotBlank() }?.let { lines.add(it) }
        lines.add(getString(R.string.live_viewers_count, formatCount(i.optInt("viewers", liveViewers))))
        android.app.AlertDialog.Builder(this).setTitle(title).setMessage(lines.joinToString("\n\n"))
            .setPositiveButton(android.R.string.ok, null).show()
    }
    /** Stops the invite check loop and a refresh that is still waiting. */
    fun cancelPendingRefresh() {
        inviteCheckActive = false
        hasPendingRefresh = false
        pendingCheck?.let { mainHandler.removeCallbacks(it) }
    }
    /** Leaves the stream screen exactly once, however many callbacks ask for it. */
    fun closeOnce() {
        if (closed) return
        closed = true
        finishStream(this)
    }
    /** The viewer closed the host's overlay: it stays hidden until the host sets a new one. */
    fun closeOverlay() {
        overlayDismissed = true
        hideOverlay()
    }
    /** Closes the open sheet (guest requests, actions). */
    fun closePanel() {
        hidePanel()
        guestRequestDialog = null
    }
    /** Asks, then bans user [userId] ([name]) from this stream (api_live.php?action=ban_user). */
    fun confirmBan(userId: Int, name: String?) {
        if (userId <= 0 || streamId <= 0) return
        val token = session?.getToken() ?: return
        app.ui.FtUtils.showConfirmDialog(this, getString(R.string.live_ban_title), getString(R.string.live_ban_confirm, name ?: userId.toString()),
            getString(R.string.live_ban_action), true, app.core.Action {
                app.core.ModerationApi(this, token).banUser(streamId, userId, moderationResult(R.string.live_user_banned))
                blockedIds2.add(userId)
                Unit
            })
    }
    /** Asks, then hides user [userId]'s chat lines on this device. */
    fun confirmBlockUser(userId: Int, name: String?) {
        if (userId <= 0) return
        app.ui.FtUtils.showConfirmDialog(this, getString(R.string.live_block_title), getString(R.string.live_block_confirm, name ?: userId.toString()),
            getString(R.string.live_block_action), true, app.core.Action {
                blockedIds2.add(userId)
                refreshLists(this)
                Unit
            })
    }
    /** Asks, then lifts the stream ban of user [userId] ([name]) (api_live.php?action=unban_user, the counterpart of ban_user). */
    fun confirmUnban(userId: Int, name: String?) {
        if (userId <= 0 || streamId <= 0) return
        if (session?.getToken() == null) return
        app.ui.FtUtils.showConfirmDialog(this, getString(R.string.live_unban_title), getString(R.string.live_unban_confirm, name ?: userId.toString()),
            getString(R.string.live_unban_action), false, app.core.Action {
                livePost("$LIVE_API?action=unban_user", liveForm("stream_id" to streamId, "target_user_id" to userId)) { json ->
                    val ok = json != null && json.optBoolean("success", false)
                    if (ok) blockedIds2.remove(userId)
                    Toast.makeText(this, if (ok) R.string.live_user_unbanned else R.string.live_mod_failed, Toast.LENGTH_SHORT).show()
                }
                Unit
            })
    }
    /** Watches the stream through its LiveKit room ([url], [token]) instead of HLS (StreamStartTask mode 0). */
    fun connect(url: String?, token: String?) {
        if (url.isNullOrBlank() || token.isNullOrBlank() || isFinishing || isDestroyed) return
        app.core.StreamStartTask(0, url, token, this).run()
    }
    /** A small box over the picture with viewers, likes and the connection quality. */
    /** The stats section of the options sheet (LiveStreamClickListener3), built anew each time the sheet opens. */
    fun createStatsView(): View {
        val tv = TextView(this)
        tv.tag = "stats"
        tv.setTextColor(Color.WHITE)
        tv.setBackgroundColor(0x99000000.toInt())
        tv.setPadding(dp(10), dp(6), dp(10), dp(6))
        tv.text = listOfNotNull(getString(R.string.live_viewers_count, formatCount(liveViewers)), "❤ " + formatCount(likesCount), connectionQuality?.takeIf { it.isNotBlank() }).joinToString("\n")
        return tv
    }
    /** Closes the viewer question [questionId] (api_live_chat.php?action=question_close). */
    fun dismissQuestion(questionId: Int) {
        if (questionId <= 0 || streamId <= 0) return
        livePost("https://social.example/ajax/api_live_chat.php?action=question_close",
            liveForm("stream_id" to streamId, "question_id" to questionId), null)
    }
    /** Reads the stream's health (api_live.php?action=stats: "health" with ampel and text); [manual] shows failures. */
    fun fetchHealthState(manual: Boolean) {
        if (streamId <= 0 || isVod || demoMode) return
        val req = authRequest("$LIVE_API?action=stats&stream_id=$streamId") ?: return
        httpClient.newCall(req).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                if (manual) mainHandler.post { if (!isDetached) Toast.makeText(this@LiveStreamPlayerActivity, R.string.common_error_body, Toast.LENGTH_SHORT).show() }
            }
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val json = try { org.json.JSONObject(response.use { it.body?.string().orEmpty() }) } catch (_: Exception) { null }
                mainHandler.post {
                    if (isDetached || isFinishing) return@post
                    val health = json?.optJSONObject("health")
                    if (health != null) {
                        healthLevel = health.optString("ampel", healthLevel)
                        healthText = health.optString("text", healthText)
                        healthPollCount++
                        updateHealthBadge()
                    } else if (manual) Toast.makeText(this@LiveStreamPlayerActivity, R.string.common_error_body, Toast.LENGTH_SHORT).show()
                    json?.optInt("viewers", -1)?.takeIf { it >= 0 }?.let { updateViewerCount(it) }
                }
            }
        })
    }
    /**
     * The player or the detail request gave up ([p0]: "player", "detail"): asks whether the stream
     * is still live. A live stream is loaded again after a player failure; an ended one shows the
     * end notice and closes; otherwise the status stays "lost".
     */
    fun fetchResumeState(p0: String?) {
        if (isDetached || isVod || streamId <= 0) return
        val req = authRequest("$LIVE_API?action=get&stream_id=$streamId") ?: return
        httpClient.newCall(req).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                mainHandler.post { if (!isDetached) setStatus("lost") }
            }
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val json = try { org.json.JSONObject(response.use { it.body?.string().orEmpty() }) } catch (_: Exception) { null }
                mainHandler.post {
                    if (isDetached || isFinishing) return@post
                    val st = json?.optJSONObject("stream") ?: json
                    if (st == null) { setStatus("lost"); return@post }
                    val live = st.optString("status") == "live" || st.optInt("is_live") == 1
                    when {
                        !live -> showEndedNotice(getString(R.string.live_stream_has_ended), true)
                        p0 == "player" -> { attempts = 0; reloadStream() }
                        else -> setStatus("lost")
                    }
                }
            }
        })
    }
    /** The follow state is known now (JsonTask): the button shows it and a waiting follow action runs. */
    fun flushPendingMessage() {
        isFollowed = isFollowing
        updateFollowButton()
        val cb = followCallback
        followCallback = null
        cb?.run()
    }
    /** Opens the profile of user [userId], where they can be followed. */
    fun followUser(userId: Int, name: String?) {
        if (userId <= 0) return
        if (userId == hostUserId || userId == creatorId) { if (!isFollowed) toggleFollow(); return }
        startActivity(Intent(this, ProfileActivity::class.java).putExtra("user_id", userId))
    }
    /** The stream's title for the question and restart screens. */
    fun getStreamTitle(): String? = streamTitle?.takeIf { it.isNotBlank() } ?: titleView.text?.toString()
    /** The host's button on a stage request of user [userId]. */
    fun handleGuestRequest(userId: Int, accept: Boolean) = respondToGuest(userId, accept)
    /** The player failed: it tries again with a growing pause, after [maxAttempts] it asks whether the stream still runs. */
    fun handlePlaybackFailure() {
        if (isDetached || isEnded) return
        attempts++
        if (attempts < maxAttempts) scheduleReconnect()
        else fetchResumeState("player")
    }
    fun hideGuestOverlay() {
        guestOverlayVisible = false
        if (this::pendingGuestView.isInitialized) pendingGuestView.visibility = View.GONE
    }
    /** Hides the host's overlay (image and web view). */
    fun hideOverlay() {
        overlayVisible = false
        hideOverlayImage()
        hideOverlayView()
    }
    fun hideOverlayImage() {
        if (this::overlayImageView.isInitialized) overlayImageView.visibility = View.GONE
    }
    fun hideOverlayView() {
        overlayShown = false
        if (this::overlayView.isInitialized) overlayView.visibility = View.GONE
        if (this::overlayWebView.isInitialized) { overlayWebView.stopLoading(); overlayWebView.visibility = View.GONE }
    }
    fun hidePanel() {
        try { guestRequestDialog?.dismiss() } catch (_: Exception) { }
        (getSystemService(INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)?.hideSoftInputFromWindow(chatInput.windowToken, 0)
    }
    /** Invites user [userId] ([name]) onto the stage (api_live_guests.php?action=invite). */
    fun inviteGuest(userId: Int, name: String?) {
        if (userId <= 0 || streamId <= 0 || demoMode) return
        livePost("https://social.example/ajax/api_live_guests.php?action=invite", liveForm("stream_id" to streamId, "user_id" to userId)) { json ->
            val ok = json != null && json.optBoolean("success", false)
            val msg = if (ok) getString(R.string.live_invite_sent, name ?: userId.toString())
                else json?.optString("message")?.takeIf { it.isNotBlank() } ?: getString(R.string.live_invite_error_generic)
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }
    /** The viewer's stage button: asks for a place on the stage. */
    fun join() = requestGuestSlot()
    /** Asks for a viewer token of the stream's LiveKit room; kind 16 of LiveStreamCallback reads the role and connects with it. */
    fun joinLiveKitRoom() {
        if (streamId <= 0 || isFinishing || demoMode) return
        val req = authRequest("https://social.example/ajax/get_livekit_token.php?stream_id=$streamId&role=viewer") ?: return
        loader.visibility = View.VISIBLE
        httpClient.newCall(req).enqueue(LiveStreamCallback(this, 16))
    }
    /** Stacks the guest tiles at the right edge, one under the other. */
    fun layoutParticipants() {
        val size = dp(if (isLandscape) 96 else 120)
        var i = 0
        for (v in guestTiles.values) {
            val tile = v as? View ?: continue
            val lp = tile.layoutParams as? FrameLayout.LayoutParams ?: continue
            lp.width = size
            lp.height = size * 4 / 3
            lp.gravity = Gravity.END or Gravity.TOP
            lp.topMargin = dp(72) + i * (size * 4 / 3 + dp(8))
            tile.layoutParams = lp
            i++
        }
        stageActive = i > 0
    }
    /** The guest's stage button: leaves the stage. */
    fun leave() = leaveGuestSession()
    /** Takes back the viewer's stage request (api_live_guests.php?action=raise_hand, raised 0). */
    fun leaveGuestQueue() {
        val wasWaiting = handRaised || requestPending || requestSent
        handRaised = false
        requestPending = false
        requestSent = false
        updateGuestControls(isOnStage)
        if (!wasWaiting || streamId <= 0 || demoMode) return
        livePost("https://social.example/ajax/api_live_guests.php?action=raise_hand", liveForm("stream_id" to streamId, "raised" to 0), null)
    }
    /** The guest leaves the stage: the own room connection ends and the stream plays again for them as a viewer. */
    fun leaveGuestSession() {
        if (!isOnStage && callSession == null && guestSession == null) return
        leavingGuest = true
        leaveRoom()
        isOnStage = false
        isGuestMode = false
        updateGuestControls(false)
        Toast.makeText(this, R.string.live_stage_left, Toast.LENGTH_SHORT).show()
        leavingGuest = false
        if (!isEnded) reloadStream()
    }
    /** Ends the room connections of this screen (guest camera, stage view). */
    fun leaveRoom() {
        joinTimeoutRunnable?.let { handler.removeCallbacks(it) }
        joinTimeoutScheduled = false
        try { callSession?.release() } catch (_: Throwable) { }
        callSession = null
        try { chatAdapter2?.release() } catch (_: Throwable) { }
        chatAdapter2 = null
        try { guestSession?.stop() } catch (_: Throwable) { }
        guestSession = null
        try { rtcConnection?.stop() } catch (_: Throwable) { }
        rtcConnection = null
        usesCallSession = false
    }
    /** The top gifters of this stream (api_live_gifts.php?action=topgifters) in a list. */
    fun loadLeaderboard() {
        if (streamId <= 0) return
        val req = authRequest("https://social.example/ajax/api_live_gifts.php?action=topgifters&stream_id=$streamId") ?: return
        httpClient.newCall(req).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                mainHandler.post { if (!isDetached) Toast.makeText(this@LiveStreamPlayerActivity, R.string.common_error_body, Toast.LENGTH_SHORT).show() }
            }
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val json = try { org.json.JSONObject(response.use { it.body?.string().orEmpty() }) } catch (_: Exception) { null }
                mainHandler.post {
                    if (isDetached || isFinishing) return@post
                    val arr = json?.optJSONArray("gifters") ?: json?.optJSONArray("top") ?: json?.optJSONArray("items")
                    val lines = ArrayList<String>()
                    if (arr != null) for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        val n = o.optString("display_name").ifBlank { o.optString("username") }
                        lines.add("${i + 1}. $n · ${o.optInt("total", o.optInt("coins"))}")
                    }
                    android.app.AlertDialog.Builder(this@LiveStreamPlayerActivity).setTitle(R.string.live_leaderboard_title)
                        .setMessage(if (lines.isEmpty()) getString(R.string.live_leaderboard_empty) else lines.joinToString("\n"))
                        .setPositiveButton(android.R.string.ok, null).show()
                }
            }
        })
    }
    fun loadNextPage() {}
    /** Asks for the own stage state (api_live_guests.php?action=guest_status; kind 3 of LiveStreamCallback). */
    fun loadStageGuests(force: Boolean) {
        if (streamId <= 0 || isVod || demoMode) return
        if (!force && !(requestPending || isOnStage || handRaised)) return
        val req = authRequest("https://social.example/ajax/api_live_guests.php?action=guest_status&stream_id=$streamId") ?: return
        httpClient.newCall(req).enqueue(LiveStreamCallback(this, 3))
    }
    fun loadStreamInfo2() = loadStreamDetail()
    /** Mutes user [userId] ([name]) in this stream's chat for 10 minutes (api_live.php?action=mute_user). */
    fun muteGuest(userId: Int, name: String?) {
        if (userId <= 0 || streamId <= 0) return
        val token = session?.getToken() ?: return
        app.core.ModerationApi.muteUser(app.core.ModerationApi(this, token), streamId, userId, 10, moderationResult(R.string.live_user_muted))
    }
    fun onChatUpdated() {
        chatAdapter?.notifyDataSetChanged()
        syncListState(chatRecycler, this)
    }
    /** A double tap on the picture likes the stream. */
    fun onDoubleTap() = onLikeTapped()
    /** Sends a like (api_live.php?action=like) and lets a heart float up at once. */
    fun onLikeTapped() {
        if (isVod || streamId <= 0) return
        updateLikesCount(likesCount + 1, true)
        if (demoMode) return
        val token = session?.getToken() ?: return
        val req = okhttp3.Request.Builder().url("$LIVE_API?action=like")
            .header("Authorization", "Bearer $token")
            .post(okhttp3.FormBody.Builder().add("stream_id", streamId.toString()).build()).build()
        httpClient.newCall(req).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val json = try { org.json.JSONObject(response.use { it.body?.string().orEmpty() }) } catch (_: Exception) { null }
                val n = json?.optInt("likes_count", -1) ?: -1
                if (n >= 0) mainHandler.post { if (!isDetached) updateLikesCount(n, false) }
            }
        })
    }
    /** The own chat lines are hidden by the host ([flagged]): the input is closed meanwhile. */
    fun onSelfFlagChanged(flagged: Boolean) {
        if (selfFlagged == flagged) return
        selfFlagged = flagged
        chatInput.isEnabled = !flagged
        if (flagged) showStatusMessage(getString(R.string.live_chat_hidden_user), true)
    }
    fun onSelfMarkedChanged(marked: Boolean) {
        selfMarked = marked
        refreshTalkUi()
    }
    /** The host ended the stream. */
    fun onStreamClosed() {
        if (isEnded && isEnded2) return
        isEnded2 = true
        leaveRoom()
        showEndedNotice(getString(R.string.live_stream_has_ended), false)
        showStreamEndDialog()
    }
    /** The first picture is there. */
    fun onStreamStart() {
        isLive = true
        attempts = 0
        reconnectAttempts = 0
        setStatus("ok")
        hideOverlayText()
    }
    /** A recording is ready: it continues where it was left. */
    fun onVodPrepared() {
        loader.visibility = View.GONE
        restorePlaybackPosition()
        player?.playWhenReady = true
    }
    /** The gift sheet for the streamer (no particular recipient). */
    fun openGiftPanel() = showGiftPicker(0, null)
    /** The viewer may moderate this stream: the moderation entries of the menus show. */
    fun openModerationPanel() {
        canModerate = true
        moderatorRights = true
        refreshUi()
    }
    /** Plays the recording [vodId] on this screen. */
    fun openVod(vodId: Int) {
        if (vodId <= 0) return
        leaveRoom()
        resetPlayer()
        playVod(vodId)
    }
    /** The guest picks a picture for their overlay on the stage; uploadMedia sends it. */
    fun pickImage() {
        if (!isOnStage && callSession == null && guestSession == null) {
            Toast.makeText(this, R.string.live_guest_only_on_stage, Toast.LENGTH_SHORT).show()
            return
        }
        try { imagePicker?.launch("image/*") } catch (_: Exception) { Toast.makeText(this, R.string.common_error_body, Toast.LENGTH_SHORT).show() }
    }
    /** Plays a recording entry ([recording]: url or hls_url). */
    fun playRecording(recording: org.json.JSONObject?) {
        val r = recording ?: return
        lastRecording = r
        val url = r.optString("hls_url").ifBlank { r.optString("url") }
        if (url.isBlank()) { Toast.makeText(this, R.string.common_error_body, Toast.LENGTH_SHORT).show(); return }
        isVod = true
        replayUrl = url
        r.optString("title").takeIf { it.isNotBlank() }?.let { streamTitle = it; titleView.text = it }
        setStreamSource(url)
    }
    /** Asks whether the host invited this viewer onto the stage (kind 9 of LiveStreamCallback). */
    fun pollGuestInvites() {
        if (streamId <= 0 || isVod || isOnStage || demoMode) return
        val req = authRequest("$LIVE_API?action=guest_invite_poll&stream_id=$streamId") ?: return
        httpClient.newCall(req).enqueue(LiveStreamCallback(this, 9))
    }
    fun processRequestId(p0: String?) {}
    fun reconnectRoom() {
        val room = chatAdapter2
        if (room != null) room.reconnect() else joinLiveKitRoom()
    }
    /** Starts over: the guest's room connection or the stream. */
    fun reconnectSession() {
        reconnectAttempts = 0
        attempts = 0
        val s = callSession
        if (s != null) s.reconnect() else reloadStream()
    }
    fun refreshFollowBtn() = updateFollowButton()
    fun refreshGrid(animate: Boolean) = layoutParticipants()
    /** The guest tiles show the current names; tiles of participants who are gone are removed. */
    fun refreshGuestTiles() {
        val it = guestTiles.entries.iterator()
        while (it.hasNext()) {
            val e = it.next()
            val tile = e.value as? FrameLayout ?: continue
            if (participants.isNotEmpty() && !participants.containsKey(e.key) && !guestIds.contains(e.key)) {
                (tile.parent as? ViewGroup)?.removeView(tile)
                it.remove()
                continue
            }
            val name = participantNames[e.key] as? String ?: continue
            for (i in 0 until tile.childCount) (tile.getChildAt(i) as? TextView)?.text = name
        }
        layoutParticipants()
    }
    fun refreshLayout() {
        applyOrientationLayout()
    }
    fun refreshStream() = reloadStream()
    /** On the stage the status line says whether the own microphone is on. */
    fun refreshTalkUi() {
        if (!isOnStage) return
        showOverlayText(getString(if (micEnabled) R.string.live_mic_on else R.string.live_mic_off), true)
    }
    fun refreshUi() {
        streamTitle?.let { titleView.text = it }
        updateViewerCount(liveViewers)
        updateFollowButton()
        updateGuestControls(isOnStage)
        updateCountBadges()
    }
    fun renderParticipants() = renderParticipants(false)
    /** Pins the participant with this key, or unpins it when it is the pinned one (0: none pinned). */
    fun togglePinnedParticipant(key: Int) {
        pinnedParticipantKey = if (pinnedParticipantKey == key) 0 else key
        renderParticipants(true)
    }
    fun renderParticipants(animate: Boolean) {
        refreshGuestTiles()
        renderStageMembers()
    }
    fun renderStageMembers() {
        guestCount = maxOf(guestIds.size, guestTiles.size)
        layoutParticipants()
    }
    /** Logs the viewer's role in the live diagnostics once it is known or changes (moderator from is_mod, host, own stage state). */
    fun reportRole() {
        app.core.LiveDiagnostics.log("live_role", "stream=$streamId host=${isHost()} mod=$moderatorRights canModerate=$canModerate stage=$isOnStage")
    }
    /** A helper reports the connection state ("lost", "ok", ...); a lost stream is checked once more. */
    fun reportStatus(status: String?) {
        setStatus(status)
        if (status == "lost" && !isEnded && !isVod) fetchResumeState("detail")
    }
    /** Reports the stream through the report form (DsaReportActivity) with its id and link. */
    fun reportStream() {
        if (streamId <= 0 && vodId <= 0) return
        val intent = Intent(this, DsaReportActivity::class.java)
            .putExtra("type", if (isVod) "live_vod" else "live_stream")
            .putExtra("id", if (isVod) vodId else streamId)
            .putExtra("url", buildShareUrl())
        startActivity(intent)
    }
    /** Asks the host for a place on the stage (api_live_guests.php?action=request). */
    fun requestGuestSlot() {
        if (streamId <= 0 || isVod || isOnStage || requestPending || demoMode) return
        requestPending = true
        livePost("https://social.example/ajax/api_live_guests.php?action=request", liveForm("stream_id" to streamId)) { json ->
            if (json != null && json.optBoolean("success", false)) {
                requestSent = true
                handRaised = true
                updateGuestControls(false)
                Toast.makeText(this, json.optString("message").ifBlank { getString(R.string.live_request_sent) }, Toast.LENGTH_SHORT).show()
            } else {
                onGuestRequestFailed(this)
            }
        }
    }
    fun requestLiveState() {}
    /** The host's answer to a stage request: accepted means an invitation onto the stage. */
    fun respondToGuest(userId: Int, accept: Boolean) {
        if (userId <= 0) return
        val name = participantNames[userId.toString()] as? String
        guestRequestCount = (guestRequestCount - 1).coerceAtLeast(0)
        if (accept) inviteGuest(userId, name)
        else Toast.makeText(this, R.string.live_stream_request_denied, Toast.LENGTH_SHORT).show()
    }
    fun restorePlaybackPosition() {
        val pos = maxOf(recordingPosition, lastSeekPos)
        if (pos > 0) player?.seekTo(pos.toLong())
    }
    /** Runs [action] a little later (JsonTask: health and stage checks after the start). */
    fun runDelayed(action: app.core.LiveStreamAction2?) {
        val a = action ?: return
        mainHandler.postDelayed({ if (!isDetached && !isFinishing) a.invoke() }, if (delayedTaskDelayMs > 0) delayedTaskDelayMs else 1500L)
    }
    /** Loads the stream again after a growing pause (2 s per attempt, at most 30 s). */
    fun scheduleReconnect() {
        if (reconnectScheduled || isDetached || isEnded) return
        reconnectScheduled = true
        reconnectAttempts++
        setStatus("reconnecting")
        mainHandler.postDelayed({
            reconnectScheduled = false
            if (!isDetached && !isEnded) reloadStream()
        }, minOf(30_000L, 2000L * reconnectAttempts))
    }
    /** Reads the stream's health again after a pause (once at a time). */
    fun scheduleStateRefresh() {
        if (pollScheduled || isDetached || isEnded) return
        pollScheduled = true
        mainHandler.postDelayed({
            pollScheduled = false
            if (!isDetached && !isEnded) fetchHealthState(false)
        }, if (basePollDelay > 0) basePollDelay else 15_000L)
    }
    /** Loads the stream again after [delayMs] plus up to a quarter more, unless a newer request ([requestId]) came meanwhile. */
    fun scheduleWithJitter(requestId: Int, delayMs: Long) {
        val jitter = if (delayMs > 4) java.util.concurrent.ThreadLocalRandom.current().nextLong(delayMs / 4) else 0L
        mainHandler.postDelayed({
            if (!isDetached && !isEnded && requestId == activeRequestId) loadStreamDetail()
        }, delayMs + jitter)
    }
    /** Sends the text of the chat input (api_live_chat.php?action=send); the input is cleared at once. */
    fun sendChatMessage() {
        val text = chatInput.text.toString().trim()
        if (text.isEmpty() || streamId <= 0 || isVod) return
        val token = session?.getToken() ?: return
        chatInput.setText("")
        val req = okhttp3.Request.Builder().url("https://social.example/ajax/api_live_chat.php?action=send")
            .header("Authorization", "Bearer $token")
            .post(okhttp3.FormBody.Builder().add("stream_id", streamId.toString()).add("message", text).build()).build()
        httpClient.newCall(req).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                mainHandler.post { if (!isDetached) { chatInput.setText(text); Toast.makeText(this@LiveStreamPlayerActivity, R.string.live_chat_send_failed, Toast.LENGTH_SHORT).show() } }
            }
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val json = try { org.json.JSONObject(response.use { it.body?.string().orEmpty() }) } catch (_: Exception) { null }
                if (json == null || !json.optBoolean("success", false)) {
                    val msg = json?.optString("message")?.takeIf { it.isNotBlank() } ?: getString(R.string.live_chat_send_failed)
                    mainHandler.post { if (!isDetached) Toast.makeText(this@LiveStreamPlayerActivity, msg, Toast.LENGTH_SHORT).show() }
                } else {
                    mainHandler.post { if (!isDetached) scrollChatToEnd() }
                }
            }
        })
    }
    fun sendGift(userId: Int, name: String?) = showGiftPicker(userId, name)
    /** On the stage the guest tells the server every so often that they are still there. */
    fun sendHeartbeat() {
        if (streamId <= 0 || !isOnStage || demoMode) return
        livePost("https://social.example/ajax/api_live_guests.php?action=heartbeat", liveForm("stream_id" to streamId), null)
    }
    fun sendHostPanelState() {}
    fun sendMessage(p0: String?) {}
    fun sendPendingLikes() {}
    /** Sends a reaction [emoji] to the others in the room and lets it float up here. */
    fun sendReaction(emoji: String?) {
        val e = emoji?.takeIf { it.isNotBlank() } ?: return
        try {
            chatAdapter2?.sendEvent(org.json.JSONObject().put("type", "reaction").put("emoji", e).put("user_id", currentUserId).toString())
        } catch (_: Throwable) { }
        showReaction(e, true)
    }
    fun setAudioEnabled(enabled: Boolean) {
        micEnabled = enabled
        audioEnabled = enabled
        callSession?.setMicrophoneEnabled(enabled)
        refreshTalkUi()
    }
    /** A request of the screen is running: the loader shows and the input waits. */
    fun setBusy(p0: Boolean) {
        loader?.visibility = if (p0) View.VISIBLE else View.GONE
        if (this::chatInput.isInitialized) chatInput.isEnabled = !p0
    }
    fun setPinned(p0: Boolean) {}
    fun setVideoEnabled(enabled: Boolean) {
        camEnabled = enabled
        cameraEnabled = enabled
        callSession?.setCameraEnabled(enabled)
    }
    /** A notice at the top (title, text) with an optional button that runs [p3]; it closes itself after 8 s. */
    fun showBanner(p0: String?, p1: String?, p2: String?, p3: app.core.StreamAction?) {
        if (isDetached || isFinishing) return
        if (this::activeBanner.isInitialized) bannerContainer.removeView(activeBanner)
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.setPadding(dp(14), dp(10), dp(14), dp(10))
        val bg = GradientDrawable()
        bg.cornerRadius = dp(12).toFloat()
        bg.setColor(0xCC000000.toInt())
        box.background = bg
        if (!p0.isNullOrBlank()) {
            val t = TextView(this); t.text = p0; t.setTextColor(Color.WHITE); t.setTypeface(t.typeface, android.graphics.Typeface.BOLD)
            box.addView(t)
        }
        if (!p1.isNullOrBlank()) {
            val t = TextView(this); t.text = p1; t.setTextColor(Color.LTGRAY)
            box.addView(t)
        }
        if (!p2.isNullOrBlank() && p3 != null) {
            val b = TextView(this); b.text = p2; b.setTextColor(Color.WHITE); b.setPadding(0, dp(8), 0, 0)
            b.setOnClickListener { bannerContainer.removeView(box); p3.invoke() }
            box.addView(b)
        }
        val lp = FrameLayout.LayoutParams(-1, -2, Gravity.TOP)
        lp.setMargins(dp(12), dp(64), dp(12), 0)
        bannerContainer.addView(box, lp)
        activeBanner = box
        mainHandler.postDelayed({ bannerContainer.removeView(box) }, 8000L)
    }
    /** The guest is connected with camera and microphone: the stage controls show. */
    fun showCallUi() {
        isOnStage = true
        isGuestMode = true
        usesCallSession = true
        loader.visibility = View.GONE
        updateGuestControls(true)
    }
    fun showFloatingReaction(emoji: String?, own: Boolean) = showReaction(emoji, own)
    /** The gift sheet (GiftPickerSheet) of this stream, for the guest [p0] named [p1] or for the streamer (0). */
    fun showGiftPicker(p0: Int, p1: Any?) {
        if (streamId <= 0 || isVod || isFinishing || supportFragmentManager.isStateSaved) return
        val sheet = app.core.GiftPickerSheet()
        val args = Bundle()
        args.putInt("stream_id", streamId)
        if (p0 > 0) args.putInt("recipient_user_id", p0)
        (p1 as? String)?.takeIf { it.isNotBlank() }?.let { args.putString("recipient_name", it) }
        sheet.arguments = args
        sheet.show(supportFragmentManager, "gift_picker")
    }
    fun showGifts() = openGiftPanel()
    fun showGuestRequests() = fetchGuestRequests(this)
    /** The open stage requests ([requests]: FriendItem); a tap asks to accept or decline. */
    fun showGuestRequestsDialog(requests: java.util.ArrayList<Any?>?) {
        if (isFinishing || isDestroyed) return
        val items = requests.orEmpty().filterIsInstance<app.ui.FriendItem>()
        guestRequestCount = items.size
        updateCountBadges()
        if (items.isEmpty()) {
            Toast.makeText(this, R.string.live_no_requests, Toast.LENGTH_SHORT).show()
            return
        }
        for (f in items) participantNames[f.userId.toString()] = f.name
        android.app.AlertDialog.Builder(this)
            .setItems(items.map { it.name ?: it.userId.toString() }.toTypedArray()) { _, which ->
                val f = items[which]
                android.app.AlertDialog.Builder(this).setTitle(f.name)
                    .setPositiveButton(R.string.live_accept) { _, _ -> respondToGuest(f.userId, true) }
                    .setNegativeButton(R.string.live_decline) { _, _ -> respondToGuest(f.userId, false) }
                    .show()
            }
            .setNegativeButton(android.R.string.cancel, null).show()
    }
    fun showInfoDialog() {
        val info = streamInfo
        if (info != null) applyStreamInfo(info) else Toast.makeText(this, R.string.livestream_no_info, Toast.LENGTH_SHORT).show()
    }
    /** The actions for user [userId] ([name]): profile, gift; for the host and moderators also stage, mute, ban. */
    fun showLiveActions(userId: Int, name: String?, avatarUrl: String?) {
        if (userId <= 0 || isFinishing || isDestroyed) return
        val labels = ArrayList<String>()
        val actions = ArrayList<() -> Unit>()
        labels.add(getString(R.string.live_action_profile)); actions.add { startActivity(Intent(this, ProfileActivity::class.java).putExtra("user_id", userId)) }
        if (userId != currentUserId) {
            labels.add(getString(R.string.live_option_gift)); actions.add { sendGift(userId, name) }
            if (isHost() || canModerate) {
                labels.add(getString(R.string.live_invite_to_stage)); actions.add { inviteGuest(userId, name) }
                labels.add(getString(R.string.live_action_mute)); actions.add { muteGuest(userId, name) }
                labels.add(getString(R.string.live_ban_action)); actions.add { confirmBan(userId, name) }
            }
            labels.add(getString(R.string.live_block_action)); actions.add { confirmBlockUser(userId, name) }
        }
        android.app.AlertDialog.Builder(this).setTitle(name ?: userId.toString())
            .setItems(labels.toTypedArray()) { _, which -> actions[which]() }
            .setNegativeButton(android.R.string.cancel, null).show()
    }
    /** Adds mute and (for the host and moderators) ban for the sender [userId] to a chat line's sheet. */
    fun showMuteMenu(sheet: app.core.TaggedHolder?, userId: Int, text: String?) {
        val s = sheet ?: return
        if (userId <= 0 || userId == currentUserId) return
        if (isHost() || canModerate) {
            app.core.TaggedHolder.addButton(s, android.R.drawable.ic_lock_silent_mode, getString(R.string.live_action_mute), false, null, null, app.core.StreamActionTask(this, userId, text, 6), 24)
            app.core.TaggedHolder.addButton(s, android.R.drawable.ic_delete, getString(R.string.live_ban_action), true, null, null, app.core.StreamActionTask(this, userId, text, 0), 24)
        }
        app.core.TaggedHolder.addButton(s, android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.live_block_action), false, null, null, app.core.StreamActionTask(this, userId, text, 4), 24)
    }
    /** The "more" menu: info, share, chat on/off, sound, report. */
    fun showOptionsMenu() {
        if (isFinishing || isDestroyed) return
        val labels = arrayOf(getString(R.string.live_option_info), getString(R.string.live_option_share), getString(R.string.live_option_chat),
            getString(R.string.live_muted), getString(R.string.live_option_report))
        android.app.AlertDialog.Builder(this).setItems(labels) { _, which ->
            when (which) {
                0 -> showInfoDialog()
                1 -> shareStream()
                2 -> toggleChat()
                3 -> toggleMute()
                else -> reportStream()
            }
        }.setNegativeButton(android.R.string.cancel, null).show()
    }
    /** Shows the host's overlay again (after hideOverlay). */
    fun showOverlay() {
        if (overlayDismissed) return
        overlayVisible = true
        overlayShown = true
        if (this::overlayView.isInitialized) overlayView.visibility = View.VISIBLE
        if (this::overlayImageView.isInitialized && overlayType == "image") overlayImageView.visibility = View.VISIBLE
        if (this::overlayWebView.isInitialized && overlayType != "image") overlayWebView.visibility = View.VISIBLE
    }
    /** A notice over the picture ([title], [body]) with an optional button [actionLabel] that runs [action]. */
    fun showOverlay(title: String?, body: String?, actionLabel: Any?, action: Any?) {
        if (isFinishing || isDestroyed) return
        val label = actionLabel as? String
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        box.tag = "notice"
        box.setPadding(dp(20), dp(16), dp(20), dp(16))
        box.setBackgroundColor(0xCC000000.toInt())
        if (!title.isNullOrBlank()) { val t = TextView(this); t.text = title; t.setTextColor(Color.WHITE); t.setTypeface(t.typeface, android.graphics.Typeface.BOLD); box.addView(t) }
        if (!body.isNullOrBlank()) { val t = TextView(this); t.text = body; t.setTextColor(Color.LTGRAY); box.addView(t) }
        overlayContainer.findViewWithTag<View>("notice")?.let { overlayContainer.removeView(it) }
        if (!label.isNullOrBlank() && action != null) {
            val b = TextView(this)
            b.text = label
            b.setTextColor(Color.WHITE)
            b.setPadding(0, dp(10), 0, 0)
            b.setOnClickListener {
                overlayContainer.removeView(box)
                when (action) {
                    is Runnable -> action.run()
                    is app.core.Action -> action.invoke()
                    is Function0<*> -> action.invoke()
                }
            }
            box.addView(b)
        } else {
            box.setOnClickListener { overlayContainer.removeView(box) }
        }
        overlayContainer.addView(box, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
    }
    /** The people on the stage; a tap opens their actions. */
    fun showParticipants() {
        val ids = (guestTiles.keys + participantNames.keys).mapNotNull { it as? String }.distinct()
        if (ids.isEmpty()) { Toast.makeText(this, R.string.live_no_participants, Toast.LENGTH_SHORT).show(); return }
        val names = ids.map { (participantNames[it] as? String) ?: it }
        android.app.AlertDialog.Builder(this).setItems(names.toTypedArray()) { _, which ->
            val uid = parseUserId(ids[which])
            if (uid > 0) showLiveActions(uid, names[which], null)
        }.setNegativeButton(android.R.string.cancel, null).show()
    }
    /** The reaction picker ([giftList] of emojis, or the default set); [large] shows bigger emojis. */
    fun showReactions(large: Boolean) {
        val emojis = giftList.mapNotNull { it as? String }.ifEmpty { listOf("❤", "😂", "🔥", "👏", "😮", "😢") }
        android.app.AlertDialog.Builder(this).setItems(emojis.toTypedArray()) { _, which ->
            sendReaction(emojis[which])
            if (large) showReaction(emojis[which], true)
        }.show()
    }
    fun showSettings() = showOptionsMenu()
    fun showShareSheet() = shareStream()
    /** The stream plays through the LiveKit room now: the HLS player stops and waits for the tiles. */
    fun showStageOverlay() {
        stopPlayback()
        playerView.visibility = View.INVISIBLE
        loader.visibility = View.VISIBLE
        layoutParticipants()
    }
    fun showStreamEndDialog() {
        if (isFinishing || isDestroyed || dialogShown) return
        dialogShown = true
        android.app.AlertDialog.Builder(this).setMessage(R.string.live_stream_has_ended).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> finishStream(this) }.show()
    }
    fun showStreamInfo() = showInfoDialog()
    fun showUserCard(userId: Int, name: String?, avatarUrl: String?) = showLiveActions(userId, name, avatarUrl)
    /** The list of viewers (LiveStreamClickListener3 kind 8: api_live.php?action=viewer_list). */
    fun showViewerList() = LiveStreamClickListener3(this, 8).onClick(viewerCountView)
    fun showViewers() = showViewerList()
    fun spawnHeart(own: Boolean) {
        heartsSpawned++
        showReaction("❤", own)
    }
    /** Goes onto the stage of stream [guestStreamId] once camera and microphone are allowed. */
    fun startCamera(guestStreamId: Int) {
        val cam = androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED
        val mic = androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED
        if (cam && mic) startCoStream(guestStreamId)
        else {
            guestOverlayId = guestStreamId
            permissionLauncher?.launch(arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO))
        }
    }
    fun startChat() {
        chatStarted = true
        showChat()
    }
    /** Asks for a guest token of stream [guestStreamId]'s room; kind 15 of LiveStreamCallback starts the guest session with it. */
    fun startCoStream(guestStreamId: Int) {
        val id = if (guestStreamId > 0) guestStreamId else streamId
        if (id <= 0 || demoMode) return
        this.guestStreamId = id
        val req = authRequest("https://social.example/ajax/get_livekit_token.php?stream_id=$id&role=guest") ?: return
        loader.visibility = View.VISIBLE
        httpClient.newCall(req).enqueue(LiveStreamCallback(this, 15))
    }
    fun startEvents() {
        if (eventsStarted) return
        eventsStarted = true
        eventListener?.let { mainHandler.post(it) }
    }
    /** No LiveKit and no HLS url from the server: plays the last known url, else the stream counts as lost. */
    fun startFallbackPlayback() {
        val url = streamUrl?.takeIf { it.isNotBlank() } ?: replayUrl?.takeIf { it.isNotBlank() }
        if (url != null) setStreamSource(url) else setStatus("lost")
    }
    fun startPolling() {
        if (pollingStarted) return
        pollingStarted = true
        pollRunnable?.let { mainHandler.post(it) }
    }
    fun startStream() {
        val url = streamUrl
        if (!url.isNullOrBlank()) setStreamSource(url) else loadStreamDetail()
    }
    /** Joins the room as a guest with camera and microphone ([url], [token]; StreamStartRunnable mode 0). */
    fun startViewerSession(url: String?, token: String?) {
        if (url.isNullOrBlank() || token.isNullOrBlank() || isFinishing || isDestroyed) return
        app.ui.StreamStartRunnable(0, url, token, this).run()
    }
    /** Reports the stream with the reason [reason] through the report form. */
    fun submitReport(reason: String?) {
        if (streamId <= 0 && vodId <= 0) return
        startActivity(Intent(this, DsaReportActivity::class.java)
            .putExtra("type", if (isVod) "live_vod" else "live_stream")
            .putExtra("id", if (isVod) vodId else streamId)
            .putExtra("url", buildShareUrl())
            .putExtra("reason", reason ?: "other"))
    }
    fun switchCamera() {
        callSession?.switchCamera()
    }
    /** Follows or unfollows the streamer (LiveStreamClickListener3 kind 14). */
    fun toggleFollow() = LiveStreamClickListener3(this, 14).onClick(followBtn)
    fun updateCountBadges() {
        viewerCountView.text = formatCount(liveViewers)
        updateUnreadBadge()
    }
    /** The follow button shows "+" / the follow state; hidden for the host's own stream. */
    fun updateFollowButton() {
        if (!this::followBtn.isInitialized) return
        followBtn.visibility = if (isHost()) View.GONE else View.VISIBLE
        (followBtn as? TextView)?.text = if (isFollowed) getString(R.string.live_following) else "+ " + getString(R.string.live_follow)
    }
    fun updateFollowState() {
        isFollowed = isFollowing || isFollowed
        updateFollowButton()
    }
    /** The stage parts of the screen: on the stage ([onStage]) the like and gift row gives way to the guest view. */
    fun updateGuestControls(onStage: Boolean) {
        if (this::pendingGuestView.isInitialized) pendingGuestView.visibility = if (onStage || handRaised) View.VISIBLE else View.GONE
        likeButton.visibility = if (onStage) View.GONE else View.VISIBLE
    }
    /** A weak connection (ampel red or yellow) is shown in the status line. */
    fun updateHealthBadge() {
        val level = healthLevel ?: connectionQuality
        when (level) {
            "red", "rot", "poor", "bad" -> showOverlayText(healthText?.takeIf { it.isNotBlank() } ?: getString(R.string.live_connection_weak), true)
            "yellow", "gelb" -> showOverlayText(healthText?.takeIf { it.isNotBlank() } ?: getString(R.string.live_network_weak), true)
        }
    }
    /** The server's hint for the viewer (health text) in the status line, while hints are allowed. */
    fun updateHintLabel() {
        val hint = healthText?.takeIf { it.isNotBlank() } ?: return
        if (!canShowHint || hintDismissed) return
        showOverlayText(hint, true)
    }
    fun updateMissedIndicator() {
        unreadCount = maxOf(unreadCount, missedCount)
        updateUnreadBadge()
    }
    /** While the sound is off the status line says so. */
    fun updateMuteButton() {
        if (isMuted2) showOverlayText(getString(R.string.live_muted), true) else hideOverlayText()
    }
    fun updatePlayer() {
        val p = player ?: return
        p.volume = if (isMuted2 || streamMuted) 0f else 1f
        p.playWhenReady = !isStopped && !isEnded
    }
    /** Landscape pictures fit the screen, portrait ones fill it. */
    fun updatePlayerLayout() {
        val wide = isLandscape || aspectRatio > 1f
        playerView.resizeMode = if (wide) androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT else androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }
    /** New chat lines while scrolled up: a short notice with their count. */
    fun updateUnreadBadge() {
        val show = unreadCount > 0 && !isChatAtBottom()
        if (show && !unreadPillVisible) showOverlayText(getString(R.string.live_new_messages, unreadCount), true)
        unreadPillVisible = show
    }
    /**
     * Uploads the picked picture [uri] as the guest's overlay (api_live.php?action=set_guest_overlay;
     * kind 18 of LiveStreamCallback handles the answer): upright, at most 1080 px, JPEG.
     */
    fun uploadMedia(uri: android.net.Uri?) {
        val u = uri ?: return
        val id = if (guestStreamId > 0) guestStreamId else streamId
        if (id <= 0) return
        val token = session?.getToken() ?: return
        Thread {
            try {
                val src = contentResolver.openInputStream(u)?.use { android.graphics.BitmapFactory.decodeStream(it) }
                if (src == null) {
                    mainHandler.post { if (!isDetached) Toast.makeText(this, R.string.common_error_body, Toast.LENGTH_SHORT).show() }
                } else {
                    var bmp = rotateBitmapByExif(u, src)
                    if (bmp.width > 1080 || bmp.height > 1080) {
                        val scale = 1080f / maxOf(bmp.width, bmp.height)
                        bmp = android.graphics.Bitmap.createScaledBitmap(bmp, (bmp.width * scale).toInt(), (bmp.height * scale).toInt(), true)
                    }
                    val out = java.io.ByteArrayOutputStream()
                    bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 75, out)
                    val req = Request.Builder().url("$LIVE_API?action=set_guest_overlay&stream_id=$id")
                        .header("Authorization", "Bearer $token")
                        .post(out.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull())).build()
                    httpClient.newCall(req).enqueue(LiveStreamCallback(this, 18))
                }
            } catch (e: Exception) {
                mainHandler.post { if (!isDetached) Toast.makeText(this, R.string.common_error_body, Toast.LENGTH_SHORT).show() }
            }
        }.start()
    }


    /** Turns a picked photo upright according to its EXIF orientation. */
    fun rotateBitmapByExif(uri: Uri, bmp: android.graphics.Bitmap): android.graphics.Bitmap {
        val deg = try {
            contentResolver.openInputStream(uri)?.use {
                when (androidx.exifinterface.media.ExifInterface(it).getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, 1)) {
                    androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }
            } ?: 0f
        } catch (_: Exception) { 0f }
        if (deg == 0f) return bmp
        val m = android.graphics.Matrix()
        m.postRotate(deg)
        return android.graphics.Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, m, true)
    }

    fun dp(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = Session(this)
        // No overlay yet: JsonTask 6 hides this field's view when the stream has ended, before a
        // host overlay or heart banner (ShowMessageTask) takes its place.
        overlayView = View(this)
        streamId = intent.getIntExtra("stream_id", 0)
        vodId = intent.getIntExtra("vod_id", 0)
        isVod = vodId > 0
        reentry = intent.getBooleanExtra("wiedereintritt", false)
        demoMode = intent.getBooleanExtra("demo", false)
        demoRole = intent.getStringExtra("demo_role")
        demoGuests = intent.getIntExtra("demo_guests", 0)
        currentUserId = session?.getUserId() ?: 0

        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val pv = PlayerView(this)
        pv.useController = false
        playerView = pv
        root.addView(pv, FrameLayout.LayoutParams(-1, -1))
        val overlay = FrameLayout(this)
        overlayContainer = overlay
        overlayContainer2 = overlay
        root.addView(overlay, FrameLayout.LayoutParams(-1, -1))
        val banners = FrameLayout(this)
        bannerContainer = banners
        bannerContainer2 = banners
        root.addView(banners, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))
        val reactions = FrameLayout(this)
        reactionLayer = reactions
        root.addView(reactions, FrameLayout.LayoutParams(-1, -1))

        // Top bar: streamer (avatar, level, title, name, category), viewer count, follow, close.
        val top = LinearLayout(this)
        top.orientation = LinearLayout.HORIZONTAL
        top.gravity = Gravity.CENTER_VERTICAL
        top.setPadding(dp(12), dp(12), dp(12), dp(8))
        val avatar = ShapeableImageView(this)
        avatar.id = 2131363863
        top.addView(avatar, LinearLayout.LayoutParams(dp(36), dp(36)))
        val level = TextView(this)
        level.id = 2131363864
        level.setTextColor(Color.WHITE)
        top.addView(level)
        val info = LinearLayout(this)
        info.orientation = LinearLayout.VERTICAL
        info.setPadding(dp(8), 0, 0, 0)
        val title = TextView(this)
        title.id = 2131363867
        title.setTextColor(Color.WHITE)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleView = title
        info.addView(title)
        val streamer = TextView(this)
        streamer.id = 2131363865
        streamer.setTextColor(Color.WHITE)
        info.addView(streamer)
        val category = TextView(this)
        category.id = 2131363794
        category.setTextColor(Color.LTGRAY)
        info.addView(category)
        top.addView(info, LinearLayout.LayoutParams(0, -2, 1f))
        val viewers = TextView(this)
        viewers.id = 2131363874
        viewers.setTextColor(Color.WHITE)
        viewers.setPadding(dp(8), 0, dp(8), 0)
        viewers.setOnClickListener { showViewerList() }
        viewerCountView = viewers
        top.addView(viewers)
        val follow = TextView(this)
        follow.setTextColor(Color.WHITE)
        follow.text = "+"
        follow.setPadding(dp(8), 0, dp(8), 0)
        follow.setOnClickListener { toggleFollow() }
        followBtn = follow
        followButton = follow
        top.addView(follow)
        val close = ImageButton(this)
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        close.background = null
        close.setOnClickListener { finish() }
        top.addView(close)
        controlsRow = top
        root.addView(top, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))

        val status = TextView(this)
        status.id = 2131363851
        status.setTextColor(Color.WHITE)
        status.gravity = Gravity.CENTER
        status.visibility = View.GONE
        statusView = status
        root.addView(status, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        val progress = ProgressBar(this)
        loader = progress
        root.addView(progress, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))

        // Bottom: system lines, chat list, input row.
        val bottom = LinearLayout(this)
        bottom.orientation = LinearLayout.VERTICAL
        bottom.setPadding(dp(8), 0, dp(8), dp(8))
        bottomContainer = bottom
        val sys = LinearLayout(this)
        sys.orientation = LinearLayout.VERTICAL
        systemMessages = sys
        bottom.addView(sys)
        val rv = RecyclerView(this)
        val lm = LinearLayoutManager(this)
        lm.stackFromEnd = true
        rv.layoutManager = lm
        val adapter = LiveChatAdapter(this)
        chatAdapter = adapter
        rv.adapter = adapter
        rv.addOnScrollListener(LiveStreamScrollListener(this))
        chatRecycler = rv
        chatPanel = rv
        bottom.addView(rv, LinearLayout.LayoutParams(-1, dp(220)))
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val input = EditText(this)
        input.setTextColor(Color.WHITE)
        input.setHintTextColor(Color.LTGRAY)
        input.hint = "…"
        input.setSingleLine(true)
        val bg = GradientDrawable()
        bg.cornerRadius = dp(20).toFloat()
        bg.setColor(0x55000000)
        input.background = bg
        input.setPadding(dp(14), dp(8), dp(14), dp(8))
        chatInput = input
        row.addView(input, LinearLayout.LayoutParams(0, -2, 1f))
        val send = ImageButton(this)
        send.setImageResource(android.R.drawable.ic_menu_send)
        send.background = null
        send.setOnClickListener { sendChatMessage() }
        row.addView(send)
        val like = ImageButton(this)
        like.setImageResource(android.R.drawable.btn_star_big_on)
        like.background = null
        like.setOnClickListener { onLikeTapped() }
        likeButton = like
        row.addView(like)
        val gift = ImageButton(this)
        gift.id = R.id.giftButton
        gift.setImageResource(android.R.drawable.ic_menu_add)
        gift.background = null
        gift.setOnClickListener { openGiftPanel() }
        row.addView(gift)
        val share = ImageButton(this)
        share.setImageResource(android.R.drawable.ic_menu_share)
        share.background = null
        share.setOnClickListener { shareStream() }
        row.addView(share)
        bottom.addView(row, LinearLayout.LayoutParams(-1, -2))
        bottomOverlay = bottom
        root.addView(bottom, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        setContentView(root)
        permissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) { result ->
            app.core.LiveStreamResultListener(this, 0).onActivityResult(result)
        }
        imagePicker = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetContent()) { uri ->
            app.core.LiveStreamResultListener(this, 1).onActivityResult(uri)
        }

        val exo = ExoPlayer.Builder(this).build()
        exo.addListener(LivePlayerListener(this, exo))
        player = exo
        pv.player = exo

        if (isVod) playVod(vodId) else if (streamId > 0) loadStreamDetail() else setStatus("lost")
        if (!isVod && streamId > 0) {
            // The helper loops (friends watching, guest invites, joins, ...) re-post themselves.
            isPolling = true
            for (k in 0..7) mainHandler.postDelayed(LiveStreamPoller(this, k), 1500L + 250L * k)
        }
    }

    override fun onDestroy() {
        isDetached = true
        isPolling = false
        handler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        leaveRoom()
        player?.release()
        player = null
        super.onDestroy()
    }

    private fun authRequest(url: String): Request? {
        val token = session?.getToken() ?: return null
        return Request.Builder().url(url).header("Authorization", "Bearer $token").build()
    }

    /** POSTs [form] to [url] with the session token; [done] gets the parsed answer (null on failure) on the main thread. */
    private fun livePost(url: String, form: okhttp3.FormBody, done: ((org.json.JSONObject?) -> Unit)?) {
        val token = session?.getToken() ?: return
        val req = Request.Builder().url(url).header("Authorization", "Bearer $token").post(form).build()
        httpClient.newCall(req).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                if (done != null) mainHandler.post { if (!isDetached && !isFinishing) done(null) }
            }
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val json = try { org.json.JSONObject(response.use { it.body?.string().orEmpty() }) } catch (_: Exception) { null }
                if (done != null) mainHandler.post { if (!isDetached && !isFinishing) done(json) }
            }
        })
    }

    private fun liveForm(vararg fields: Pair<String, Any?>): okhttp3.FormBody {
        val b = okhttp3.FormBody.Builder()
        for ((k, v) in fields) if (v != null) b.add(k, v.toString())
        return b.build()
    }

    /** The answer of a ModerationApi call: [okText] on success, the error text otherwise. */
    fun moderationResult(okText: Int): app.core.ResultCallback4 = app.core.ResultCallback4 { result, _ ->
        val ok = result != false && result !is Throwable
        mainHandler.post {
            if (!isDetached && !isFinishing) Toast.makeText(this, if (ok) okText else R.string.live_mod_failed, Toast.LENGTH_SHORT).show()
        }
        Unit
    }

    /** Asks the server for the stream (kind 6 of LiveStreamCallback hands the "stream" on). */
    fun loadStreamDetail() {
        val req = authRequest("$LIVE_API?action=get&stream_id=$streamId") ?: return
        loader?.visibility = View.VISIBLE
        httpClient.newCall(req).enqueue(LiveStreamCallback(this, 6))
    }

    fun loadStreamInfo() = loadStreamDetail()

    fun reloadStream() {
        hasError = false
        resetPlayer()
        loadStreamDetail()
    }

    /** Loads a recording (kind 7 of LiveStreamCallback hands "vod" and "chunks" on). */
    fun playVod(p0: Int) {
        vodId = p0
        isVod = true
        val req = authRequest("https://social.example/ajax/api_live_vod.php?action=get&vod_id=$p0") ?: return
        loader?.visibility = View.VISIBLE
        httpClient.newCall(req).enqueue(LiveStreamCallback(this, 7))
    }

    /** Plays the HLS/RTMP url of the stream. */
    fun setStreamSource(p0: String?) {
        val url = p0?.takeIf { it.isNotBlank() } ?: return
        streamUrl = url
        val p = player ?: return
        p.setMediaItem(MediaItem.fromUri(url))
        p.prepare()
        p.playWhenReady = true
    }

    fun stopPlayback() {
        player?.stop()
    }

    fun resetPlayer() {
        player?.stop()
        player?.clearMediaItems()
    }

    fun closeStream() = finishStream(this)

    /** Status of the connection, set by the player listener and callbacks: "ok", "lost", "reconnecting". */
    fun setStatus(p0: String?) {
        val s = p0.orEmpty()
        loader?.visibility = if (s == "reconnecting") View.VISIBLE else View.GONE
        when (s) {
            "", "ok" -> statusView.visibility = View.GONE
            else -> {
                statusView.text = s
                statusView.visibility = View.VISIBLE
            }
        }
    }

    fun setConnectionStatus(p0: String?) {
        connectionQuality = p0
        setStatus(p0)
    }

    fun showStatusMessage(p0: String?, p1: Boolean) {
        Toast.makeText(this, p0.orEmpty(), if (p1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    fun showNoticeBanner(p0: String?) = showStatusMessage(p0, false)

    fun showOverlayText(p0: String?, p1: Boolean) {
        statusView.text = p0.orEmpty()
        statusView.visibility = View.VISIBLE
        if (p1) mainHandler.postDelayed({ hideOverlayText() }, 3000L)
    }

    fun hideOverlayText() {
        statusView.visibility = View.GONE
    }

    fun showEndedNotice(p0: String?, p1: Boolean) {
        isEnded = true
        stopPlayback()
        showOverlayText(p0, false)
        if (p1) mainHandler.postDelayed({ finishStream(this) }, 3000L)
    }

    fun onStreamEnded(p0: String?) = showEndedNotice(p0, false)

    fun updateViewerCount(p0: Int) {
        liveViewers = p0
        viewerCountView.text = formatCount(p0)
    }

    fun updateLikesCount(p0: Int, p1: Boolean) {
        likesCount = p0
        if (p1) showReaction("❤", true)
    }

    /** Lets an emoji float up from the lower right corner. */
    fun showReaction(p0: String?, p1: Boolean) {
        val emoji = p0?.takeIf { it.isNotBlank() } ?: return
        val tv = TextView(this)
        tv.text = emoji
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (p1) 30f else 24f)
        val lp = FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.END)
        lp.setMargins(0, 0, dp(24), dp(120))
        reactionLayer.addView(tv, lp)
        tv.animate().translationY(-dp(300).toFloat()).alpha(0f).setDuration(1800L)
            .withEndAction { reactionLayer.removeView(tv) }.start()
    }

    /** A chat line not to list: deleted, or hidden by a moderator (moderators still see hidden lines). */
    fun isHiddenMessage(message: app.core.ChatMessage): Boolean = message.deleted || (message.isHidden && !canModerate)
    /** Whether a listed chat line of this message's sender is flagged as from a blocked sender. */
    fun isBlockedUser(message: app.core.ChatMessage): Boolean =
        message.userId > 0 && chatMessages.any { it.blockedSender && it.userId == message.userId }

    fun isChatAtBottom(): Boolean {
        val rv = chatRecycler ?: return true
        return !rv.canScrollVertically(1)
    }

    fun scrollChatToEnd() {
        val n = chatAdapter?.itemCount ?: 0
        if (n > 0) chatRecycler?.scrollToPosition(n - 1)
        unreadCount = 0
    }

    fun showChat() {
        chatRecycler?.visibility = View.VISIBLE
        chatHidden = false
        isChatOpen = true
    }

    fun hideChat() {
        chatRecycler?.visibility = View.GONE
        chatHidden = true
        isChatOpen = false
    }

    fun toggleChat() = if (chatHidden) showChat() else hideChat()

    fun toggleMute() {
        isMuted2 = !isMuted2
        player?.volume = if (isMuted2) 0f else 1f
        updateMuteButton()
    }

    fun toggleStreamMute() {
        streamMuted = !streamMuted
        player?.volume = if (streamMuted) 0f else 1f
    }

    fun isHost(): Boolean = hostUserId > 0 && hostUserId == currentUserId
    fun isBroadcaster(): Boolean = isHost()
    fun isSelfId(p0: String?): Boolean = currentUserId > 0 && parseUserId(p0) == currentUserId

    fun buildShareUrl(): String? = "https://social.example/live_view.php?id=$streamId"
    fun pendingUrl(): String? = pendingUrl

    fun shareStream() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, buildShareUrl())
        startActivity(Intent.createChooser(send, null))
    }

    fun openHostProfile() {
        val id = if (hostUserId > 0) hostUserId else creatorId
        if (id > 0) startActivity(Intent(this, ProfileActivity::class.java).putExtra("user_id", id))
    }

    fun openStreamerProfile() = openHostProfile()

    fun openUrl(p0: String?) {
        val u = p0?.takeIf { it.isNotBlank() } ?: return
        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u))) } catch (_: Exception) { }
    }

    fun openExternalUrl(p0: String?) = openUrl(p0)
}
