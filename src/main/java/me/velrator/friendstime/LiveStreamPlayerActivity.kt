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
import okhttp3.Request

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
        @JvmStatic fun addBadge(p0: me.velrator.friendstime.LiveStreamPlayerActivity?, p1: android.text.SpannableStringBuilder?, p2: Int, p3: Int) {}
        @JvmStatic fun fetchGuestRequests(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun handleSocketMessage(p0: me.velrator.friendstime.LiveStreamPlayerActivity?, p1: String?, p2: String?) {}
        @JvmStatic fun notifyStreamEnded(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun onGuestRequestFailed(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun onGuestStageJoined(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun onGuestStatusChanged(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun onQualityFailed(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun participantViews(p0: me.velrator.friendstime.LiveStreamPlayerActivity?, p1: String?, p2: String?, p3: app.core.RemoteVideoTrack?) {}
        @JvmStatic fun quote(p0: android.view.View?, p1: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun refreshLikesWithDefaults(p0: me.velrator.friendstime.LiveStreamPlayerActivity?, p1: Int, p2: Int, p3: Int) {}
        @JvmStatic fun refreshLists(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun refreshStreamOverlay(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun resetLiveState(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
        @JvmStatic fun setEntryFlag(p0: me.velrator.friendstime.LiveStreamPlayerActivity?, p1: String?, p2: Boolean) {}
        /** The viewer count shown in the stream header (1200 -> "1.2K"). */
        @JvmStatic fun statsFetcher(p0: Int): CharSequence? = formatCount(p0)
        @JvmStatic fun syncListState(p0: android.view.View?, p1: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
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
        @JvmStatic fun updateQualityLabel(p0: me.velrator.friendstime.LiveStreamPlayerActivity?) {}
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
    @JvmField var chatMessages: java.util.ArrayList<me.velrator.friendstime.ChatMessage> = java.util.ArrayList()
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
    @JvmField var messages: java.util.ArrayList<me.velrator.friendstime.ChatMessage> = java.util.ArrayList()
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
    fun applyLiveUpdate(p0: org.json.JSONObject?) {}
    fun applyOrientationLayout() {}
    fun applyPoll(p0: org.json.JSONObject?) {}
    fun applyStreamInfo(p0: org.json.JSONObject?) {}
    fun cancelPendingRefresh() {}
    /** Leaves the stream screen exactly once, however many callbacks ask for it. */
    fun closeOnce() {
        if (closed) return
        closed = true
        finishStream(this)
    }
    fun closeOverlay() {}
    fun closePanel() {}
    fun confirmBan(p0: Int, p1: String?) {}
    fun confirmBlockUser(p0: Int, p1: String?) {}
    fun confirmUnban(p0: Int, p1: String?) {}
    fun connect(p0: String?, p1: String?) {}
    fun createStatsView() {}
    fun dismissQuestion(p0: Int) {}
    fun fetchHealthState(p0: Boolean) {}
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
    fun flushPendingMessage() {}
    fun followUser(p0: Int, p1: String?) {}
    fun getStreamTitle() {}
    fun handleGuestRequest(p0: Int, p1: Boolean) {}
    fun handlePlaybackFailure() {}
    fun hideGuestOverlay() {}
    fun hideOverlay() {}
    fun hideOverlayImage() {}
    fun hideOverlayView() {}
    fun hidePanel() {}
    fun inviteGuest(p0: Int, p1: String?) {}
    fun join() {}
    fun joinLiveKitRoom() {}
    fun layoutParticipants() {}
    fun leave() {}
    fun leaveGuestQueue() {}
    fun leaveGuestSession() {}
    fun leaveRoom() {}
    fun loadLeaderboard() {}
    fun loadNextPage() {}
    fun loadStageGuests(p0: Boolean) {}
    fun loadStreamInfo2() {}
    fun muteGuest(p0: Int, p1: String?) {}
    fun onChatUpdated() {}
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
    fun onSelfFlagChanged(p0: Boolean) {}
    fun onSelfMarkedChanged(p0: Boolean) {}
    fun onStreamClosed() {}
    fun onStreamStart() {}
    fun onVodPrepared() {}
    /** The gift sheet for the streamer (no particular recipient). */
    fun openGiftPanel() = showGiftPicker(0, null)
    fun openModerationPanel() {}
    fun openVod(p0: Int) {}
    fun pickImage() {}
    fun playRecording(p0: org.json.JSONObject?) {}
    fun pollGuestInvites() {}
    fun processRequestId(p0: String?) {}
    fun reconnectRoom() {}
    fun reconnectSession() {}
    fun refreshFollowBtn() {}
    fun refreshGrid(p0: Boolean) {}
    fun refreshGuestTiles() {}
    fun refreshLayout() {}
    fun refreshStream() {}
    fun refreshTalkUi() {}
    fun refreshUi() {}
    fun renderParticipants() {}
    fun renderParticipants(p0: Boolean) {}
    fun renderStageMembers() {}
    fun reportRole() {}
    fun reportStatus(p0: String?) {}
    /** Reports the stream through the report form (DsaReportActivity) with its id and link. */
    fun reportStream() {
        if (streamId <= 0 && vodId <= 0) return
        val intent = Intent(this, DsaReportActivity::class.java)
            .putExtra("type", if (isVod) "live_vod" else "live_stream")
            .putExtra("id", if (isVod) vodId else streamId)
            .putExtra("url", buildShareUrl())
        startActivity(intent)
    }
    fun requestGuestSlot() {}
    fun requestLiveState() {}
    fun respondToGuest(p0: Int, p1: Boolean) {}
    fun restorePlaybackPosition() {}
    fun runDelayed(p0: app.core.LiveStreamAction2?) {}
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
    fun scheduleStateRefresh() {}
    fun scheduleWithJitter(p0: Int, p1: Long) {}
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
    fun sendGift(p0: Int, p1: String?) {}
    fun sendHeartbeat() {}
    fun sendHostPanelState() {}
    fun sendMessage(p0: String?) {}
    fun sendPendingLikes() {}
    fun sendReaction(p0: String?) {}
    fun setAudioEnabled(p0: Boolean) {}
    /** A request of the screen is running: the loader shows and the input waits. */
    fun setBusy(p0: Boolean) {
        loader?.visibility = if (p0) View.VISIBLE else View.GONE
        if (this::chatInput.isInitialized) chatInput.isEnabled = !p0
    }
    fun setPinned(p0: Boolean) {}
    fun setVideoEnabled(p0: Boolean) {}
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
    fun showCallUi() {}
    fun showFloatingReaction(p0: String?, p1: Boolean) {}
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
    fun showGifts() {}
    fun showGuestRequests() {}
    fun showGuestRequestsDialog(p0: java.util.ArrayList<Any?>?) {}
    fun showInfoDialog() {}
    fun showLiveActions(p0: Int, p1: String?, p2: String?) {}
    fun showMuteMenu(p0: app.core.TaggedHolder?, p1: Int, p2: String?) {}
    fun showOptionsMenu() {}
    fun showOverlay() {}
    fun showOverlay(p0: String?, p1: String?, p2: Any?, p3: Any?) {}
    fun showParticipants() {}
    fun showReactions(p0: Boolean) {}
    fun showSettings() {}
    fun showShareSheet() {}
    fun showStageOverlay() {}
    fun showStreamEndDialog() {}
    fun showStreamInfo() {}
    fun showUserCard(p0: Int, p1: String?, p2: String?) {}
    /** The list of viewers (LiveStreamClickListener3 kind 8: api_live.php?action=viewer_list). */
    fun showViewerList() = LiveStreamClickListener3(this, 8).onClick(viewerCountView)
    fun showViewers() {}
    fun spawnHeart(p0: Boolean) {}
    fun startCamera(p0: Int) {}
    fun startChat() {}
    fun startCoStream(p0: Int) {}
    fun startEvents() {}
    fun startFallbackPlayback() {}
    fun startPolling() {}
    fun startStream() {}
    fun startViewerSession(p0: String?, p1: String?) {}
    fun submitReport(p0: String?) {}
    fun switchCamera() {}
    /** Follows or unfollows the streamer (LiveStreamClickListener3 kind 14). */
    fun toggleFollow() = LiveStreamClickListener3(this, 14).onClick(followBtn)
    fun updateCountBadges() {}
    /** The follow button shows "+" / the follow state; hidden for the host's own stream. */
    fun updateFollowButton() {
        if (!this::followBtn.isInitialized) return
        followBtn.visibility = if (isHost()) View.GONE else View.VISIBLE
        (followBtn as? TextView)?.text = if (isFollowed) getString(R.string.live_following) else "+ " + getString(R.string.live_follow)
    }
    fun updateFollowState() {}
    fun updateGuestControls(p0: Boolean) {}
    fun updateHealthBadge() {}
    fun updateHintLabel() {}
    fun updateMissedIndicator() {}
    /** While the sound is off the status line says so. */
    fun updateMuteButton() {
        if (isMuted2) showOverlayText(getString(R.string.live_muted), true) else hideOverlayText()
    }
    fun updatePlayer() {}
    fun updatePlayerLayout() {}
    fun updateUnreadBadge() {}
    fun uploadMedia(p0: android.net.Uri?) {}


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

        // Top bar: title, viewer count, follow, close.
        val top = LinearLayout(this)
        top.orientation = LinearLayout.HORIZONTAL
        top.gravity = Gravity.CENTER_VERTICAL
        top.setPadding(dp(12), dp(12), dp(12), dp(8))
        val title = TextView(this)
        title.setTextColor(Color.WHITE)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleView = title
        top.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        val viewers = TextView(this)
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
        player?.release()
        player = null
        super.onDestroy()
    }

    private fun authRequest(url: String): Request? {
        val token = session?.getToken() ?: return null
        return Request.Builder().url(url).header("Authorization", "Bearer $token").build()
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
