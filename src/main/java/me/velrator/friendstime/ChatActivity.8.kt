/*
 * Builds the long-press action sheet for a chat message, queues messages for local decryption on a
 * background thread, animates the scroll-to-bottom button and lists poll voters. The activity's
 * fields are shared by these paths: cachedLabels supplies decrypted text to the menu and decides
 * what the decryption filter selects, pendingList, draftStore and longPressHelper decide whether
 * the pin row appears and how it reads, and personalization supplies the hidden and archived
 * state. The menu starts from an inflated layout and inserts extra rows in code right after an
 * existing anchor row. Each row's click is handed to a small listener object that carries the
 * message, the sheet and the activity. session and personalization are lateinit and must be
 * assigned before showMessageMenu runs.
 */
package me.velrator.friendstime

import android.media.MediaRecorder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.textfield.TextInputEditText
import app.core.ActionClickListener4
import app.core.ActionTask3
import app.core.ActionThunk
import app.core.ActionThunk2
import app.core.ActivityClickListener
import app.core.ApiService
import app.core.ChatActivityHandler
import app.core.ChatCacheTask
import app.core.ChatDialogAction
import app.core.ChatMessage3
import app.core.ChatMessageOptionsListener
import app.core.ChatPinInfo
import app.core.ChatPersonalization
import app.core.ClickDispatcher
import app.core.ClickDispatcher4
import app.core.ClickDispatcher8
import app.core.DeferredAction2
import app.core.DialogFactory
import app.core.DismissClickListener
import app.core.MarkerInterface5
import app.core.MessageBanner
import app.core.MessageMarkListener
import app.core.MessageMarkup
import app.core.NetworkClient
import app.core.PinnedMessageStore
import app.core.RegexPattern
import app.core.ReminderStore
import app.core.ReminderUtils
import app.core.SessionStore
import app.core.SheetDialog
import app.core.SynchronizedLazy
import app.core.TaggedHolder
import app.core.TextHelper
import app.core.ThemedActivity
import app.core.ViewAnimationTask3
import app.core.ViewUtils

class ChatActivity : ThemedActivity(), MarkerInterface5 {

    /**
     * Must be assigned before the group pin check in showMessageMenu, which calls getUserId on it
     * directly; getSessionId is the only guarded reader.
     */
    lateinit var session: SessionStore
    val lazyClient: SynchronizedLazy<NetworkClient>
    /**
     * Must be assigned before showMessageMenu, which reads the hidden and archived sets keyed by
     * userId.
     */
    lateinit var personalization: ChatPersonalization

    /**
     * A positive value marks a group chat: it enables the edit row and the pin ownership check in
     * showMessageMenu.
     */
    var groupId: Int = 0
    /**
     * Key for the per-chat reminder, task, hidden and archived lookups; a positive value also
     * allows the pin row outside groups.
     */
    var userId: Int = 0
    var chatTitle: String? = null

    /**
     * Volatile, so a write made on one thread is seen by other threads without locking.
     */
    @Volatile
    var isDestroyed: Boolean = false

    var newMessageBanner: TextView? = null

    /**
     * Its handle and enabled flag decide the group pin rule; while it is null, the pin row is
     * never offered.
     */
    var draftStore: ApiService? = null

    var isMuted2: Boolean = false

    var callInProgress: Boolean = false

    var inputBar: LinearLayout? = null
    var mediaRecorder: MediaRecorder? = null

    var inputField: TextInputEditText? = null

    var selectedMessage: ChatMessage3? = null

    /**
     * Its items are matched by messageId to show pin or unpin, and they are also the list shown by
     * showPollVoters.
     */
    var longPressHelper: PinnedMessageStore? = null
    /**
     * Pins with messageId and pinnedBy, consulted only when a group lacks a usable draftStore.
     */
    var pendingList: List<ChatPinInfo>

    var username: String? = null

    var unreadCount: Int = 0
    var hasUnread: Boolean = false
    var isLoadingMore = false

    // Decrypted message texts by message ID.
    val cachedLabels: LinkedHashMap<Int, String>
    /**
     * Cached values in this set count as not yet decrypted, so decryptLocalMessages queues those
     * messages again.
     */
    val ignoredNames: SynchronizedLazy<Set<String>>
    val keyListener: ChatActivityHandler
    val focusListener: ChatActivityHandler
    val taggedHolder: TaggedHolder
    val bridge: RegexPattern

    /**
     * Bottom sheet with the actions for a message.
     */
    fun showMessageMenu(msg: ChatMessage3) {
        // Messages without a positive ID get no menu, so every later use of the ID sees a positive
        // value.
        if (msg.id <= 0) return

        val messageId = msg.id
        // Inflated without a parent because the sheet takes ownership of the view via
        // setContentView.
        val sheetView = layoutInflater.inflate(R.layout.bottomsheet_message_menu, null)
        val bottomSheet = SheetDialog(this, R.style.ThemeOverlay_FriendsTimiOS_BottomSheetDialog)
        bottomSheet.setContentView(sheetView)

        // The three base rows get separate listener instances bound to this message and sheet;
        // they differ only in the trailing integer.
        sheetView.findViewById<LinearLayout>(R.id.optionReply)?.setOnClickListener(ChatMessageOptionsListener(this@ChatActivity, msg, bottomSheet, 1))
        sheetView.findViewById<LinearLayout>(R.id.optionForward)?.setOnClickListener(ChatMessageOptionsListener(this@ChatActivity, msg, bottomSheet, 4))
        sheetView.findViewById<LinearLayout>(R.id.optionShare)?.setOnClickListener(ChatMessageOptionsListener(this@ChatActivity, msg, bottomSheet, 5))

        // Built once and passed to the save-media row's listener along with the activity and the
        // parsed attachment.
        val closeSheet = ActionThunk(2, bottomSheet)

        // Save media; view-once messages are left out.
        if (messageId > 0 && msg.content != "[VIEWONCE_UNVIEWED]" && msg.content != "[VIEWONCE_CONSUMED]") {
            // Encrypted attachments: the decrypted marker is looked up on demand.
            val effectiveContent = if (msg.encryption == "me-e2ee-v1") {
                // For this encryption tag, neither the cache nor the content is consulted; the
                // attachment tag is derived from the message ID alone.
                NetworkClient.attachmentTag(messageId)
            } else {
                // The cached plaintext wins only if it carries an attachment tag; a cached "hello"
                // falls back to msg.content.
                cachedLabels[messageId]
                    .takeIf { it != null && MessageMarkup.hasAttachmentTag(it) }
                    ?: msg.content
            }

            // A null from the parser means no save row; the rest of the menu is unaffected.
            effectiveContent?.let { MessageMarkup.parseAttachment(it) }?.let { attachment ->
                val url = attachment.url
                // Only https and file URLs qualify; an http URL or any other scheme gets no save
                // row.
                if (url.startsWith("https://") || url.startsWith("file:")) {
                    // Unknown attachment kinds fall back to the generic save-file label.
                    val labelRes = when (attachment.kind) {
                        "image" -> R.string.media_save_image
                        "video" -> R.string.media_save_video
                        "voice" -> R.string.media_save_voice
                        else    -> R.string.media_save_file
                    }
                    // Any failure while adding the row is swallowed so the sheet still opens with
                    // its base rows.
                    try {
                        // Every extra row anchors on Share, or on Forward if Share is absent; with
                        // neither present, the row is skipped.
                        val forwardOrigin = sheetView.findViewById<View>(R.id.optionShare)
                            ?: sheetView.findViewById(R.id.optionForward)
                        forwardOrigin?.let { origin ->
                            (origin.parent as? ViewGroup)?.let { parent ->
                                layoutInflater.inflate(R.layout.row_menu_pin, parent, false).also {
                                    // rowPinText is looked up inside the new row, so the pin row
                                    // inflated later from the same layout is not found by mistake.
                                    it.findViewById<TextView>(R.id.rowPinText)?.let { label ->
                                        label.setText(labelRes)
                                        // Fresh IDs keep this row and a later pin row from sharing
                                        // IDs in one view hierarchy.
                                        label.id = View.generateViewId()
                                    }
                                    it.id = View.generateViewId()
                                    // The first child shows a download arrow.
                                    (it as? ViewGroup)?.getChildAt(0)?.let { icon ->
                                        (icon as? TextView)?.text = "⬇️"
                                    }
                                    // Gives screen readers the row's label, since the icon is only
                                    // an emoji.
                                    it.contentDescription = getString(labelRes)
                                    it.setOnClickListener(ActionClickListener4(closeSheet, this, attachment, 14))
                                    // Goes directly after the anchor; rows inserted later at the
                                    // same spot push it further down.
                                    parent.addView(it, parent.indexOfChild(origin) + 1)
                                }
                            }
                        }
                    } catch (e: Throwable) {}
                }
            }
        }


        // Reminder option.
        if (messageId > 0) {
            // Read once when the sheet opens; the icon and label do not change while the sheet is
            // open.
            val isReminded = ReminderUtils.hasReminder(this, userId, groupId, messageId)
            val reminderAction = ChatDialogAction(bottomSheet, this, msg, 1)
            try {
                val ctx = sheetView.context
                val res = ctx.resources
                val forwardRow = sheetView.findViewById<View>(R.id.optionShare)
                    ?: sheetView.findViewById(R.id.optionForward)
                if (forwardRow != null) {
                    (forwardRow.parent as? ViewGroup)?.let { parent ->
                        val row = LinearLayout(ctx, null, 0, R.style.ChatMenuOptionRow)
                        val sizePx = res.getDimensionPixelSize(R.dimen.chat_menu_icon_size)
                        val img = ImageView(ctx, null, 0, R.style.ChatMenuOptionIcon).apply {
                            // The icon is decorative; the text view carries the row's meaning for
                            // accessibility.
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            setImageResource(if (isReminded) R.drawable.ic_reminder_active else R.drawable.reminder)
                        }
                        // The icon is square, sizePx on each side.
                        row.addView(img, LinearLayout.LayoutParams(sizePx, sizePx))
                        val tv = TextView(ctx).apply {
                            TextViewCompat.setTextAppearance(this, R.style.ChatMenuOptionText)
                            text = ctx.getString(
                                if (isReminded) R.string.chat_action_reminder_remove
                                else R.string.chat_action_reminder_set
                            )
                        }
                        row.addView(tv, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginStart = res.getDimensionPixelSize(R.dimen.chat_menu_gap) })
                        row.setOnClickListener(ClickDispatcher8(20, reminderAction))
                        // Rows get a fixed height from dimens and the full width of the parent.
                        parent.addView(row, parent.indexOfChild(forwardRow) + 1,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.chat_menu_row_height)))
                    }
                }
            } catch (tb: Throwable) { /* keep base menu usable */ }
        }
        // Task option for text messages.
        val displayText = if (msg.type == "text") (cachedLabels[messageId] ?: if (!msg.isDeleted) msg.content else null) else null
        // The text comes from the cache for text messages, else from the content unless deleted;
        // blank or marker-matching text gets no task row. A deleted message with no cache entry
        // yields null, so no task row.
        if (!displayText.isNullOrBlank() && !NetworkClient.markerPattern.matches(displayText)) {
            // A task counts as present when ReminderStore finds any entry for this chat and
            // message.
            val isTasked = ReminderStore.findReminder(this, userId, groupId, messageId) != null
            // Captures the resolved display text, so the task uses the decrypted text when one was
            // cached.
            val taskAction = ActionThunk2(bottomSheet, this, msg, displayText, 6)
            try {
                val ctx = sheetView.context
                val res = ctx.resources
                val forwardRow = sheetView.findViewById<View>(R.id.optionShare)
                    ?: sheetView.findViewById(R.id.optionForward)
                if (forwardRow != null) {
                    (forwardRow.parent as? ViewGroup)?.let { parent ->
                        val row = LinearLayout(ctx, null, 0, R.style.ChatMenuOptionRow)
                        val sizePx = res.getDimensionPixelSize(R.dimen.chat_menu_icon_size)
                        val img = ImageView(ctx, null, 0, R.style.ChatMenuOptionIcon).apply {
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            setImageResource(R.drawable.ic_task_check_on_white)
                        }
                        row.addView(img, LinearLayout.LayoutParams(sizePx, sizePx))
                        val tv = TextView(ctx).apply {
                            TextViewCompat.setTextAppearance(this, R.style.ChatMenuOptionText)
                            text = ctx.getString(if (isTasked) R.string.chat_action_todo_remove else R.string.chat_action_todo_create)
                        }
                        row.addView(tv, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginStart = res.getDimensionPixelSize(R.dimen.chat_menu_gap) })
                        row.setOnClickListener(ClickDispatcher(22, taskAction))
                        parent.addView(row, parent.indexOfChild(forwardRow) + 1,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.chat_menu_row_height)))
                    }
                }
            } catch (tb: Throwable) { /* keep base menu usable */ }
        }
        // External link option, shown when the message text yields one.
        if (!msg.isDeleted) {
            // Works on raw msg.content, not the cached plaintext; a null result means no
            // external-link row.
            val displayText = TextHelper.sanitizeMessage(this, msg.content)
            if (displayText != null) {
                val sendAction = DeferredAction2(13, displayText, bottomSheet, this)
                try {
                    val ctx = sheetView.context
                    val res = ctx.resources
                    val forwardRow = sheetView.findViewById<View>(R.id.optionShare)
                        ?: sheetView.findViewById(R.id.optionForward)
                    if (forwardRow != null) {
                        (forwardRow.parent as? ViewGroup)?.let { parent ->
                            val row = LinearLayout(ctx, null, 0, R.style.ChatMenuOptionRow)
                            val sizePx = res.getDimensionPixelSize(R.dimen.chat_menu_icon_size)
                            val img = ImageView(ctx, null, 0, R.style.ChatMenuOptionIcon).apply {
                                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                                setImageResource(R.drawable.external_link)
                            }
                            row.addView(img, LinearLayout.LayoutParams(sizePx, sizePx))
                            val tv = TextView(ctx).apply {
                                TextViewCompat.setTextAppearance(this, R.style.ChatMenuOptionText)
                                text = ctx.getString(R.string.chat_action_open_external)
                            }
                            row.addView(tv, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply { marginStart = res.getDimensionPixelSize(R.dimen.chat_menu_gap) })
                            row.setOnClickListener(ClickDispatcher(25, sendAction))
                            parent.addView(row, parent.indexOfChild(forwardRow) + 1,
                                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.chat_menu_row_height)))
                        }
                    }
                } catch (tb: Throwable) { /* keep base menu usable */ }
            }
        }

        // Edit (only own messages in group chats)
        if (groupId > 0 && msg.isOwn && msg.id > 0) {
            // Anchored on Forward, or Reply as fallback, unlike the other rows, which try Share
            // first.
            val editAction = ChatDialogAction(bottomSheet, this, msg, 2)
            try {
                val ctx = sheetView.context
                val res = ctx.resources
                val anchor = sheetView.findViewById<View>(R.id.optionForward)
                    ?: sheetView.findViewById(R.id.optionReply)
                if (anchor != null) {
                    (anchor.parent as? ViewGroup)?.let { parent ->
                        val row = LinearLayout(ctx, null, 0, R.style.ChatMenuOptionRow)
                        val sizePx = res.getDimensionPixelSize(R.dimen.chat_menu_icon_size)
                        val img = ImageView(ctx, null, 0, R.style.ChatMenuOptionIcon).apply {
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            setImageResource(R.drawable.edit)
                        }
                        row.addView(img, LinearLayout.LayoutParams(sizePx, sizePx))
                        val tv = TextView(ctx).apply {
                            TextViewCompat.setTextAppearance(this, R.style.ChatMenuOptionText)
                            text = ctx.getString(R.string.chat_action_edit)
                        }
                        row.addView(tv, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginStart = res.getDimensionPixelSize(R.dimen.chat_menu_gap) })
                        row.setOnClickListener(ClickDispatcher4(28, editAction))
                        parent.addView(row, parent.indexOfChild(anchor) + 1,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.chat_menu_row_height)))
                    }
                }
            } catch (tb: Throwable) { /* keep base menu usable */ }
        }

        // Pin option. In group chats without the group setting, only a
        // message this user pinned himself qualifies.
        var isContactPinCandidate = true
        if (groupId > 0) {
            val contact = draftStore
            // An empty handle counts like a missing or disabled draftStore. For example, handle
            // "x" with enabled true leaves the flag true for any message.
            if (contact == null || contact.handle.length <= 0 || !contact.enabled) {
                // Only a pin made by the session user for this exact message keeps the row
                // available.
                isContactPinCandidate = pendingList.any { pin ->
                    pin.messageId == msg.id && pin.pinnedBy == session.getUserId()
                }
            }
        }
        // Calls and system entries are never pinnable.
        val isRealMessage = msg.id > 0 && msg.type != "call" && msg.type != "system"
        // Even in direct chats, the row needs a non-null draftStore.
        if ((groupId > 0 || userId > 0) && isRealMessage && draftStore != null && isContactPinCandidate) {
            // A missing helper counts as not pinned.
            val isPinned = longPressHelper?.let { helper ->
                if (messageId <= 0) {
                    false
                } else {
                    helper.items.any { it.messageId == messageId }
                }
            } ?: false
            // Carries the pinned state read here, so the click acts on the state shown in the
            // label.
            val payload = ActionTask3(bottomSheet, this, msg, isPinned, 1)
            try {
                val ctx = sheetView.context
                val anchor = sheetView.findViewById<View>(R.id.optionShare)
                    ?: sheetView.findViewById(R.id.optionForward)
                if (anchor != null) {
                    (anchor.parent as? ViewGroup)?.let { parent ->
                        val menuRow = LayoutInflater.from(ctx).inflate(R.layout.row_menu_pin, parent, false)
                        menuRow.findViewById<TextView>(R.id.rowPinText)?.let { label ->
                            label.setText(if (isPinned) R.string.chat_pin_remove else R.string.chat_pin_title)
                        }
                        menuRow.setOnClickListener(ActivityClickListener(20, payload))
                        // Inserted last at anchor+1, so with Share present the rows end up as
                        // Share, Pin, External link, Task, Reminder, Save media.
                        parent.addView(menuRow, parent.indexOfChild(anchor) + 1)
                    }
                }
            } catch (tb: Throwable) { /* stay with base menu */ }
        }

        // Only own text messages without an attachment or location marker.
        val optionCopyLink = sheetView.findViewById<LinearLayout>(R.id.optionCopyLink)
        // Prefixes are checked on raw content. For example, "[IMAGE:…" or "[LIVELOC:…" hides the
        // row.
        val showCopyLink = msg.isOwn && msg.id > 0 && !msg.isDeleted && msg.type == "text" &&
            !msg.content.startsWith("[IMAGE:") && !msg.content.startsWith("[VIDEO:") &&
            !msg.content.startsWith("[FILE:") && !msg.content.startsWith("[VOICE:") &&
            !msg.content.startsWith("[LOC:") && !msg.content.startsWith("[LIVELOC:")
        // Visibility is set in both branches, so the row never depends on the layout's default.
        if (optionCopyLink != null && showCopyLink) {
            optionCopyLink.visibility = View.VISIBLE
            optionCopyLink.setOnClickListener(ChatMessageOptionsListener(bottomSheet, this, msg, 6))
        } else {
            optionCopyLink?.visibility = View.GONE
        }

        // Looked up by chat userId and message ID. The same listener type serves hide and archive,
        // differing only in the flag and the trailing integer.
        val isHidden = personalization.hiddenFor(userId).contains(messageId)
        sheetView.findViewById<TextView>(R.id.optionHideText)?.setText(
            getString(
                if (isHidden) R.string.chat_menu_unhide
                else R.string.chat_menu_hide
            )
        )
        sheetView.findViewById<LinearLayout>(R.id.optionHide)?.setOnClickListener(
            MessageMarkListener(this, msg, isHidden, bottomSheet, 0)
        )

        val isArchived = personalization.archivedFor(userId).contains(messageId)
        sheetView.findViewById<TextView>(R.id.optionArchiveText)?.setText(
            getString(
                if (isArchived) R.string.chat_menu_unarchive
                else R.string.chat_menu_archive
            )
        )
        sheetView.findViewById<LinearLayout>(R.id.optionArchive)?.setOnClickListener(
            MessageMarkListener(this, msg, isArchived, bottomSheet, 1)
        )

        // Delete is always shown, for own and foreign messages alike.
        sheetView.findViewById<LinearLayout>(R.id.optionDelete)?.apply {
            visibility = View.VISIBLE
            setOnClickListener(ChatMessageOptionsListener(bottomSheet, this@ChatActivity, msg, 2))
        }

        // Report only for messages from others.
        sheetView.findViewById<LinearLayout>(R.id.optionReport)?.let { row ->
            if (!msg.isOwn) {
                // Report appears only for other users' messages and is hidden for own ones.
                row.visibility = View.VISIBLE
                row.setOnClickListener(ChatMessageOptionsListener(bottomSheet, this@ChatActivity, msg, 3))
            } else {
                row.visibility = View.GONE
            }
        }

        // Cancel
        sheetView.findViewById<LinearLayout>(R.id.optionCancel)?.setOnClickListener(DismissClickListener(bottomSheet, 0))

        // Shown only after all conditional rows are attached, so the sheet opens complete.
        bottomSheet.show()
    }

    /**
     * Hands messages that still need a local plaintext to a background thread.
     */
    fun decryptLocalMessages(messages: List<ChatMessage3>) {
        // A value of 0 also covers an unreadable session, and then nothing is queued.
        val sessionUserId = getSessionId()
        if (sessionUserId <= 0) return

        // Selects messages with a positive ID that are not archived and are deleted, v2-pqxdh or
        // labelled, and whose cache entry is missing or ignored. For example, an unarchived
        // message 7 tagged v2-pqxdh with no cache entry is selected.
        val toDecrypt = messages.filter { msg ->
            msg.id > 0 &&
            !msg.isArchived &&
            (msg.isDeleted || msg.encryption == "v2-pqxdh" || !msg.label.isNullOrBlank()) &&
            (cachedLabels[msg.id] == null || cachedLabels[msg.id] in ignoredNames.value)
        }
        // Skips starting a thread when nothing qualifies.
        if (toDecrypt.isEmpty()) return

        val appContext = applicationContext
        // Each call starts a new thread; a message still missing from cachedLabels is selected
        // again by any later call.
        val thread = Thread(ChatCacheTask(appContext, sessionUserId, userId, groupId, toDecrypt, this, 0))
        // The name makes the worker easy to find in thread dumps.
        thread.name = "chat-lokal-klartext"
        thread.start()
    }

    /**
     * Shows the scroll-to-bottom button and updates the unread count;
     * pulses the button when it is already visible.
     */
    fun showScrollToBottomButton() {
        // Without the button, nothing happens, and the unread count is not updated either.
        val btn = findViewById<TextView>(R.id.btnScrollToBottom)
        if (btn == null) {
            return
        }

        // The count is refreshed on every call, before either animation starts.
        updateUnreadCount()

        // An already visible button grows to 1.12 times its size over 110 ms; the end action then
        // runs ViewAnimationTask3 on it.
        if (btn.visibility == View.VISIBLE) {
            btn.animate()
                .scaleX(1.12f)
                .scaleY(1.12f)
                .setDuration(110L)
                .withEndAction(ViewAnimationTask3(btn, 1))
                .start()
        } else {
            // A hidden button starts transparent and 8 dp low, for example 16 px at density 2.0,
            // then fades up over 200 ms.
            btn.alpha = 0f
            btn.translationY = 8f * resources.displayMetrics.density
            btn.visibility = View.VISIBLE
            ViewUtils.start(
                btn.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(200L)
            )
        }
    }

    /** Reads the current session user ID, or 0 if it can't be read. */
    fun getSessionId(): Int {
        // Catching Throwable also covers reading session before it is assigned. Callers treat 0 as
        // no session.
        return try {
            session.getUserId()
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Shows a dialog with one row per helper item: the name from labelFor, or an unknown-voter
     * text, and a date formatted from the item's messageId and pinnedAt. Does nothing when
     * longPressHelper is null and shows a banner when it has no items.
     */
    fun showPollVoters() {
        val helper = longPressHelper ?: return
        // toList copies the items, so the loop below sees a fixed snapshot.
        val voters = helper.items.toList()
        if (voters.isEmpty()) {
            val message = getString(R.string.poll_no_votes)
            MessageBanner.showWithDefaults(this, message, null, 0L, 12)
            return
        }
        // The title is formatted with the count, for example 3 for three items.
        val dialog = DialogFactory.createDialog(
            this,
            getString(R.string.poll_voters_dialog_title, voters.size),
            null,
            true
        )
        voters.forEach { vote ->
            val name = helper.labelFor(vote.messageId) ?: getString(R.string.poll_unknown_voter)
            // Each row's chooser carries the helper, the item and the activity.
            dialog.addOption(
                R.drawable.ic_person_24dp, name, trailingName = formatMessageDate(vote.messageId, vote.pinnedAt),
                chooser = DeferredAction2(helper, vote, this, 14)
            )
        }
        // Shown only after every row has been added.
        dialog.showDialog()
    }

}
