/*
 * Runs a chat screen for either a group (groupId > 0) or a single partner (userId > 0). It creates
 * placeholder, empty-state and new-message views on demand next to the message RecyclerView, and
 * it sends requests for history, refreshes, older pages, missing pinned messages and read
 * receipts. Each request gets a callback object built with this activity. The public fields
 * (messages, requestedIds, isLoadingMore, isLoading2, cursorId, firstUnreadId, pendingMessage) are
 * therefore the state shared between these methods and their callbacks. refreshMessages picks one
 * of three fetch paths and also checks the cached Ed25519 status, while loadOlderMessages pages
 * backwards from firstUnreadId, reading locally or from the server.
 */
package me.velrator.friendstime

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import app.core.ActionCallback4
import app.core.ActionLambda4
import app.core.ApiResponseParser
import app.core.ChatActionHandler
import app.core.ChatHistoryLoader
import app.core.ChatLoadCallback
import app.core.ChatMessage3
import app.core.ChatPinInfo
import app.core.ChatTickTask
import app.core.ClickDispatcher11
import app.core.DialogFactory
import app.core.DrawableFactory
import app.core.EmptyStateAction
import app.core.FriendSearchWatcher
import app.core.GameCardRenderer
import app.core.HttpClientProvider2
import app.core.JsonResponseCallback4
import app.core.MarkerInterface5
import app.core.MemberPickerAdapter3
import app.core.MessageApi
import app.core.MessageBanner
import app.core.MessagePage
import app.core.MomentsApi
import app.core.RequestUtils
import app.core.ResultHolder2
import app.core.SelectionState
import app.core.SessionManager
import app.core.SyncResponseHandler
import app.core.SynchronizedLazy
import app.core.ThemedActivity
import app.core.UiLambda
import app.core.ViewUtils
import okhttp3.Request
import java.util.concurrent.atomic.AtomicBoolean

class ChatActivity : ThemedActivity(), MarkerInterface5 {
    lateinit var client: MessageApi
    var lastSyncTime: Long = 0

    /**
     * A value above 0 marks a group chat and takes priority over userId. Requests send a negative
     * value as 0.
     */
    var groupId: Int = 0

    var userId: Int = 0

    lateinit var session: SessionManager

    var chatTitle: String? = null

    var sendButton: MaterialButton? = null

    var statusView: TextView? = null

    var emptyStateView2: EmptyStateView? = null

    var bannerContainer: FrameLayout? = null

    var isMuted2 = false

    /**
     * Used as the after_id in the incremental single-chat sync. That sync is only chosen while
     * this value is above 0.
     */
    var chatIdFallback = 0

    /**
     * Marked volatile so a write made on one thread is seen by other threads without locking.
     */
    @Volatile
    var isDestroyed = false

    var historyLoaded = false

    var waveformView: VoiceWaveformView? = null

    var inputBar: LinearLayout? = null

    var attachmentBar: LinearLayout? = null

    /**
     * Built on first access using the application context rather than the activity. The banner
     * passes it to the timer binding.
     */
    val lazyClient: SynchronizedLazy<MomentsApi> = SynchronizedLazy { MomentsApi(applicationContext) }

    val messages: ArrayList<ChatMessage3> = ArrayList<ChatMessage3>()

    var autoScroll = false

    var draftText: String? = null

    var hasMore = false

    /**
     * Read once by refreshMessages, which clears it whether or not the incremental path uses it.
     */
    var pendingMessage: MessagePage? = null

    /**
     * When this is non-null, refreshMessages skips the incremental sync and loadOlderMessages
     * skips the local read.
     */
    var cacheSource: SelectionState? = null

    var isLoading2 = false

    var isLoadingMore = false

    var hasLocalOlder = false

    /**
     * The id that older pages are fetched before. Int.MAX_VALUE stops loadOlderMessages
     * completely.
     */
    var firstUnreadId = 0

    var newMessageBanner: TextView? = null

    var pulseAnimator2: ObjectAnimator? = null

    val messageFlow: ChatTickTask = ChatTickTask(this)

    var cursorId = 0

    /**
     * Ids already asked for by fetchMissingMessages. add returns false for an id already present,
     * so each id is requested at most once while it stays here.
     */
    val requestedIds: HashSet<Int> = HashSet<Int>()


    // Banner für neue Nachrichten; wird beim ersten Aufruf direkt unter der
    // Nachrichtenliste eingefügt.
    fun updateNewMessageBanner() {
        // Does nothing when the screen is gone or when neither a group nor a partner is set.
        if (isActivityGone() || (groupId <= 0 && userId <= 0)) return
        var banner = newMessageBanner
        // The banner is built only on the first call and reused after that. If the recycler or its
        // ViewGroup parent is missing, the call returns and nothing is cached.
        if (banner == null) {
            val chatRecycler = findViewById<View?>(R.id.chatMessagesRecycler)
            if (chatRecycler == null) return
            val parent = chatRecycler.parent as? ViewGroup ?: return
            banner = TextView(this)
            banner.visibility = View.GONE
            val density = banner.resources.displayMetrics.density
            val hPad = (16 * density).toInt()
            val vPad = (6 * density).toInt()
            banner.setPadding(hPad, vPad, hPad, vPad)
            TextViewCompat.setTextAppearance(banner, R.style.TextAppearance_Material3_LabelLarge)
            banner.setTextColor(ContextCompat.getColor(this, R.color.white))
            banner.maxLines = 1
            banner.ellipsize = TextUtils.TruncateAt.END
            // If the theme cannot resolve the ripple attribute, the banner just keeps no
            // background.
            runCatching {
                val tv = TypedValue()
                if (theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)) {
                    banner.setBackgroundResource(tv.resourceId)
                }
            }
            banner.setOnClickListener(ClickDispatcher11(banner, this, 1))
            // Inserting at index + 1 puts the banner directly after the recycler in the same
            // parent.
            val index = parent.indexOfChild(chatRecycler)
            parent.addView(banner, index + 1,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            newMessageBanner = banner
        }
        // A group chat passes user 0 and the group id, and a single chat passes the partner and
        // group 0. For example, groupId 5 and userId 9 give (0, 5), while groupId -1 and userId 9
        // give (9, 0).
        runCatching {
            GameCardRenderer.bindTimer(banner,
                if (groupId > 0) 0 else userId,
                if (groupId < 0) 0 else groupId,
                lazyClient.value)
        }
    }

    /**
     * The view is created only the first time it is asked to be shown. It starts out GONE so that
     * the animated toggle reveals it.
     */
    fun setEmptyStateVisible(visible: Boolean) {
        if (visible && emptyStateView2 == null) {
            val empty = EmptyStateView(this)
            empty.visibility = View.GONE
            empty.showState(R.drawable.ic_chat_bubble_outline,
                getString(R.string.message_empty_state_title),
                getString(R.string.message_empty_state_subtitle),
                getString(R.string.message_empty_state_action),
                EmptyStateAction(this, 7))
            addViewBelowRecycler(empty, false)
            emptyStateView2 = empty
        }
        setViewVisibleAnimated(emptyStateView2, visible)
    }

    /**
     * Does nothing while a fetch is already marked in progress. Ids that are 0 or below, already
     * in the list, or requested before are filtered out. For example, ids [0, 7, 7, 12] with 12
     * already loaded give [7], because the second add of 7 returns false.
     */
    fun fetchMissingMessages(missing: List<ChatPinInfo>) {
        if (isLoadingMore) return
        val ids = missing.map { it.messageId }
        val toFetch = ArrayList<Int>()
        for (id in ids) {
            if (id > 0 && findMessageById(id) == null && requestedIds.add(id)) {
                toFetch.add(id)
            }
        }
        if (toFetch.isEmpty()) return
        // This flag blocks further calls until it is cleared somewhere else. It is set only when
        // there is at least one id to fetch.
        isLoadingMore = true
        val gid = if (groupId < 0) 0 else groupId
        client.fetchMessagesByIds(userId, gid, toFetch, ChatActionHandler(this, 23))
    }

    var ed25519WarningShown = false

    var isEditing = false

    /**
     * The skeleton container is built once and kept in bannerContainer. Showing it starts the
     * pulse, and hiding it cancels the animation before fading it out.
     */
    fun setSkeletonVisible(visible: Boolean) {
        if (visible) {
            if (bannerContainer == null) {
                // Platzhalter-Skeleton: sechs graue Sprechblasen, jede dritte
                // (Index 1 und 4) rechtsbündig.
                val content = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(dpToPx(14), dpToPx(18), dpToPx(14), dpToPx(90))
                }
                val muted = ContextCompat.getColor(this, R.color.text_message_muted)
                // Sizes are in dp and converted through dpToPx. The two arrays must have the same
                // length because the loop indexes both by the widths' indices.
                val patternWidths = intArrayOf(186, 128, 224, 148, 172, 118)
                val patternHeights = intArrayOf(46, 38, 64, 40, 52, 38)
                for (index in patternWidths.indices) {
                    val mine = index % 3 == 1
                    val row = View(this).apply {
                        background = DrawableFactory.createRectangle(0).apply {
                            cornerRadius = dpToPx(20).toFloat()
                            setColor(muted)
                        }
                        layoutParams = LinearLayout.LayoutParams(
                            dpToPx(patternWidths[index]),
                            dpToPx(patternHeights[index])
                        ).apply {
                            bottomMargin = dpToPx(10)
                            gravity = if (mine) Gravity.END else Gravity.START
                        }
                    }
                    content.addView(row)
                }
                inputBar = content
                val container = FrameLayout(this).apply {
                    addView(content, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ))
                    visibility = View.GONE
                }
                addViewBelowRecycler(container, true)
                bannerContainer = container
            }
            setViewVisibleAnimated(bannerContainer, true)
            startPulseAnimation()
        } else {
            cancelHighlightAnimation()
            setViewVisibleAnimated(bannerContainer, false)
        }
    }

    fun loadHistory() {
        // Without an auth token no request is made. Otherwise it asks for the first 50 entries at
        // offset 0 with a bearer header.
        val token = session.getAuthToken() ?: return
        val request = Request.Builder()
            .url("https://app-backend.example/ajax/api_calls.php?action=history&offset=0&limit=50")
            .header("Authorization", "Bearer $token")
            .build()
        HttpClientProvider2.getClient(applicationContext)
            .newCall(request)
            .enqueue(JsonResponseCallback4(6, ChatActionHandler(this, 0)))
    }

    fun markReadUpTo() {
        // Read receipts apply only to groups, and they also need createSealedAddress to return an
        // object.
        if (groupId <= 0) return
        val sa = createSealedAddress() ?: return
        sa.fetchReadReceipts(groupId, ChatActionHandler(this, 14))
    }


    /**
     * Builds a picker dialog with a search field 48dp high, a hidden error line and a list 340dp
     * high. It then shows the dialog before the friend list is requested, so the list fills in
     * when the response arrives.
     */
    fun showFriendPicker() {
        val token = session.getAuthToken()
        // A missing or blank token shows a login error, and no dialog is created.
        if (token.isNullOrBlank()) {
            ViewUtils.showMessage(this, R.string.message_error_login, this)
            return
        }

        val density = resources.displayMetrics.density

        val dialog = DialogFactory.createDialog(
                    this@ChatActivity,
                    getString(R.string.message_action_select_numbers),
                    getString(R.string.message_friend_picker_subtitle),
                    false
                )

        val searchField = createInputField(getString(R.string.message_friend_picker_search_hint), false)
        searchField.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (48 * density).toInt()
        )
        dialog.addToDialog(searchField)

        val errorText = TextView(this).apply {
            visibility = View.GONE
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_LabelLarge)
            setTextColor(-7620924)
            val pad = (4 * density).toInt()
            setPadding(pad, (6 * density).toInt(), pad, (6 * density).toInt())
        }
        dialog.addToDialog(errorText)

        // The adapter is bound to displayed. The loader and the search watcher get the same views
        // and both lists, so filtering works on the data the loader filled.
        val displayed: MutableList<ActivityMapper> = mutableListOf()
        val active: MutableList<ActivityMapper> = mutableListOf()

        val selfState = session.getUserId()

        val listRecycler = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (340 * density).toInt()
            )
        }
        dialog.addToDialog(listRecycler)

        val recyclerAdapter = MemberPickerAdapter3(displayed, dialog, this@ChatActivity)
        listRecycler.adapter = recyclerAdapter

        dialog.showDialog()

        val loadFriends = UiLambda(selfState, errorText, listRecycler, recyclerAdapter, active, displayed, this)

        val friendListRequester = RequestUtils.buildGetRequest("https://app-backend.example/ajax/api_friends.php?action=list", token)
        RequestUtils.enqueueRequest(friendListRequester, ApiResponseParser(11, loadFriends))

        searchField.addTextChangedListener(FriendSearchWatcher(selfState, errorText, listRecycler, recyclerAdapter, active, displayed, this))

    }

    fun refreshMessages() {
        // Sets isEditing before any request is sent.
        isEditing = true
        // Inkrementelles Nachladen nur für Einzelchats mit bekanntem Stand.
        val refreshPlaceholder = pendingMessage?.let { p ->
            if (groupId <= 0 && userId > 0 && cacheSource == null && chatIdFallback > 0 &&
                messages.any { it.id > 0 }) { p } else { null }
        }
        // Cleared so that a placeholder is used for at most one refresh.
        pendingMessage = null
        // This completion flag is shared by the generic callback and the sync chain of the
        // incremental path.
        val done = AtomicBoolean(false)
        val callback = ActionLambda4(this, done, refreshPlaceholder, 12)
        // Groups always fetch from the start. A single chat with a usable placeholder asks only
        // for messages after chatIdFallback plus changes after the placeholder's cursor, up to
        // 100. Any other case fetches the latest messages.
        if (groupId > 0) {
            MessageApi.fetchMessages(client, groupId, 0, 0, callback, 14)
        } else if (refreshPlaceholder != null) {
            RequestUtils.enqueueRequest(
                RequestUtils.buildGetRequest(
                    StringBuilder()
                        .append("https://app-backend.example/ajax/api_messages.php?action=messages&with_user=")
                        .append(userId)
                        .append("&after_id=")
                        .append(chatIdFallback)
                        .append("&limit=100&changes_after=")
                        .append(refreshPlaceholder.changesCursor)
                        .toString(),
                    client.authToken
                ),
                SyncResponseHandler(
                    client,
                    refreshPlaceholder.changesCursor,
                    ChatLoadCallback(
                        this,
                        refreshPlaceholder,
                        applicationContext,
                        userId,
                        callback,
                        done
                    )
                ))
        } else {
            client.fetchLatest(userId, callback)
        }
        if (groupId <= 0 && userId > 0) {
            AppNetwork.refreshUserKeys(applicationContext, userId, null)
        }
        if (groupId <= 0 && userId > 0) {
            AppNetwork.fetchUserKeys(applicationContext, userId, ChatActionHandler(this, 1))
        }
        // Hinweis anzeigen, wenn Ed25519 als nicht verfügbar gemeldet ist.
        // Der zwischengespeicherte Status gilt 30 Minuten.
        if (groupId <= 0) {
            // 1800000 ms is 30 minutes. A status cached at time t is dropped at t + 1800000
            // together with its info.
            if (AppNetwork.cachedSealedStatus != null &&
                System.currentTimeMillis() - AppNetwork.cachedSealedStatusAt >= 1800000L) {
                AppNetwork.cachedSealedStatus = null
                AppNetwork.cachedSealedInfo = null
            }
            val cachedStatus = AppNetwork.cachedSealedStatus
            // The cached status wins. Otherwise, until sealedStatusUntil passes, sealedStatus is
            // used and falls back to "sealed_disabled". After that the result is null, so the
            // warning cannot appear.
            val effectiveStatus = cachedStatus ?: if (System.currentTimeMillis() < AppNetwork.sealedStatusUntil) (AppNetwork.sealedStatus ?: "sealed_disabled") else null
            // The flag limits the warning to once per activity instance.
            if (effectiveStatus == "ed25519_unavailable" && !ed25519WarningShown) {
                ed25519WarningShown = true
                MessageBanner.showWithDefaults(this, getString(R.string.message_crypto_ed25519_unavailable))
            }
        }
    }



    fun loadOlderMessages() {
        // Returns early when a load is already running, when autoScroll is off, or when there is
        // no cursor to page back from.
        if (isLoading2 || !autoScroll || firstUnreadId == Int.MAX_VALUE) return

        isLoading2 = true
        val isLoading = AtomicBoolean(false)
        // The holder keeps a single callback, so the local read and the server fetch finish in the
        // same place.
        val ih2 = ResultHolder2()
        ih2.callback = ActionCallback4(cursorId, this, firstUnreadId, isLoading, 1, ih2)

        // Ältere Nachrichten zuerst lokal lesen, wenn möglich; sonst vom Server.
        val myLocalId = getSessionId()
        val hasReadAccess = cacheSource != null
        val hasGroupContext = groupId > 0
        // Any one condition forces a server read. For example, hasLocalOlder true, no cacheSource,
        // groupId 0 and session id 42 give a local read, while session id 0 forces the server.
        val needsServerRead = !hasLocalOlder || hasReadAccess || hasGroupContext || myLocalId <= 0

        val localRead = needsServerRead.not()
        if (localRead) {
            val history = ChatHistoryLoader(applicationContext, myLocalId, userId, firstUnreadId,
                this, ih2, cursorId, isLoading)
            // ChatHistoryLoader runs on a new named thread instead of the calling thread, and it
            // gets the same cursor, flag and holder.
            Thread(history, "chat-lokal-aeltere").apply { start() }
            return
        }

        // Groups page through fetchMessages before firstUnreadId, and single chats page through
        // fetchThread.
        if (groupId > 0) {
            MessageApi.fetchMessages(client, groupId, firstUnreadId, 0, ih2.callback, 12)
        } else {
            client.fetchThread(userId, firstUnreadId, ih2.callback)
        }
    }
}
