/*
 * Turns incoming push payloads, given as string maps, into Android notifications, call screens and
 * background side effects. handlePush sorts each push by category: control pushes such as
 * live-location wakes, read receipts, message updates, mail and preference syncs return early.
 * Everything else must pass a duplicate check and a signed-in check, then becomes either a ringing
 * call notification or a chat or social notification. Chat notifications go through
 * postNotification directly, or through E2EEPushHandler, which shows a placeholder and waits for
 * decryption. postNotification picks a stable notification id, a channel, a style backed by
 * NotificationCache history, action buttons and sound, then posts the notification and a
 * per-channel group summary. appendOwnReply, showNeutralNotification and showCallHint reuse the
 * same posting path or channels.
 */
package app.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Base64
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import me.velrator.friendstime.E2EEManager
import me.velrator.friendstime.GroupE2EE
import me.velrator.friendstime.IncomingCallActivity
import me.velrator.friendstime.LiveKitCallActivity
import me.velrator.friendstime.NotificationActionReceiver
import me.velrator.friendstime.R
import me.velrator.friendstime.WebRtcSignalingClient
import org.json.JSONObject
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

/**
 * Wrapping a Context lets the unqualified getString, getSystemService and startActivity calls
 * below resolve against the wrapped context, while most notification work goes through
 * applicationContext.
 */
class PushNotifier(context: Context) : ContextWrapper(context) {

    /**
     * Exposed as a plain Java field so other classes can log under the same tag, for example the
     * E2EE job through job.service.logTag.
     */
    @JvmField
    val logTag: String = "FCM"

    /**
     * Builds and posts one notification. It can return early without posting for a muted
     * non-message sender, a disabled channel, or a chat id the incoming-message service already
     * showed. onlyAlertOnce marks an update that keeps the base channel and stays silent, secret
     * forces the private lock-screen variant, and a non-null fallbackText makes the added history
     * entry the user's own reply rather than an incoming message.
     */
    fun postNotification(
        title: String,
        body: String,
        type: String,
        data: String,
        payload: Map<String, String>,
        onlyAlertOnce: Boolean = false,
        secret: Boolean = false,
        senderName: String? = null,
        messageId: String? = null,
        fallbackText: String? = null
    ) {
        // Every builder, PendingIntent and system service below uses the application context, so
        // the notification does not hold on to this wrapper.
        val ctx = applicationContext

        // Decrypted body, or the neutral text if nothing readable is left
        var textToShow: String = app.ui.FtUtils.previewMessageText(ctx, body)
        // isBlank also treats whitespace-only previews as empty, so such a push still shows
        // readable text.
        if (textToShow.isBlank()) {
            textToShow = PushNotifications.loadNeutralText(ctx)
        }

        // Sender ID: modern (from_user_id) and legacy (sender_id / user_id) keys.
        val statsUserId = payload["from_user_id"]
            ?: payload["sender_id"]
            ?: payload["user_id"]

        // The match ignores case and covers six types. The action-button branch further down uses
        // its own case-sensitive checks, so "group_message" and "chat_message" count as messages
        // here but get no reply or mark-as-read button there.
        val isMessageType = type.equals("message", ignoreCase = true) ||
                type.equals("new_message", ignoreCase = true) ||
                type.equals("voice_message", ignoreCase = true) ||
                type.equals("chat", ignoreCase = true) ||
                type.equals("chat_message", ignoreCase = true) ||
                type.equals("group_message", ignoreCase = true)

        // Non-message pushes from muted friends are dropped.
        if (!isMessageType && statsUserId != null && !statsUserId.isBlank()) {
            // A sender id of "0" counts as no sender, so such pushes are never treated as muted.
            val userId = statsUserId.takeIf { !it.isBlank() && it != "0" }
            val isUserMuted = if (userId != null) {
                // The muted set holds user ids as strings, and the membership test compares them
                // exactly. Preference mode 0 is the private mode.
                val muted = ctx.applicationContext
                    .getSharedPreferences("friendstime_muted_friends", 0)
                    .getStringSet("ft_muted_friends_v1", null)
                // A missing set means no friend has been muted yet, so the push goes through.
                muted?.contains(userId) ?: false
            } else {
                false
            }
            // This return comes before any channel setup, so nothing is posted, not even the group
            // summary.
            if (isUserMuted) return
        }

        // Only the exact value "1" counts as a mention. Mentioned messages skip the flag check
        // below and so keep their sound.
        val isMentioned = isMessageType && payload["mention"] == "1"

        // Whether any chat this message belongs to is flagged in the
        // personalization prefs; such messages are delivered silently.
        val isMentionedGlobal = isMessageType && !isMentioned && run {
            // Any error while reading personalization counts as not flagged, so a broken
            // preference store never silences a message.
            try {
                val pers = ChatPersonalization(ctx)
                // Either group key may carry the id. A missing or non-numeric value becomes 0,
                // which means "not a group".
                val groupId = (payload["group_id"] ?: payload["chat_group_id"])?.toIntOrNull() ?: 0
                val chatId = payload["chat_id"]?.toIntOrNull() ?: 0
                val userId = statsUserId?.toIntOrNull() ?: 0
                // Candidate keys follow the per-chat key scheme used elsewhere in this method: a
                // group as its negated id, the explicit chat_id, and for 1:1 chats the sender's
                // user id. With group_id=12 the list is [-12]; with no group and from_user_id=42
                // it is [42]. A chat_id can be added alongside either.
                buildList {
                    if (groupId > 0) add(-groupId)
                    if (chatId != 0) add(chatId)
                    if (groupId == 0 && userId > 0) add(userId)
                }.any { pers.getMuteUntil(it) > System.currentTimeMillis() }
            } catch (_: Throwable) {
                false
            }
        }

        // This runs on every post, ahead of channelForType and the enabled check, both of which
        // read channel state.
        NotificationChannels.createChannels(ctx)
        val channelId = NotificationChannels.channelForType(type)

        // A channel the user switched off ends the call here. No notification and no summary is
        // posted.
        if (!NotificationChannels.isChannelEnabled(ctx, channelId)) return

        // SOS notifications also trigger a light flash
        if (type == "liveloc_sos") {
            // The flash fires before the id, intent and builder are set up, so it happens even if
            // posting later fails.
            FlashlightController.flashAlert(ctx, "sos")
        }

        // Stable ID per conversation so repeated messages update one notification;
        // other notifications use a hash of type+data.
        val id = if (isMessageType) {
            // resolveChatKey may return null, and then the hash of type+data is used. That hash
            // can be negative, and the action request codes below are derived from it.
            ChatNotifier.resolveChatKey(data, payload) ?: (type + data).hashCode()
        } else if (channelId == "ft_chat") {
            // Legacy chat pushes carry the sender as data="with=USERID"
            val senderFromData = Regex("with=(\\d+)").find(data)?.groupValues?.get(1)?.toIntOrNull()
            (senderFromData?.plus(10000)) ?: (type + data).hashCode()
        } else {
            (type + data).hashCode()
        }

        val isChatMessage = isMessageType

        // Skip chat messages whose notification the incoming-message service already shows.
        if (isChatMessage) {
            // ChatNotifier.sequence holds the id of the notification the incoming-message path
            // last posted, and 0 means none. A match means the same conversation is already on
            // screen, so posting again would duplicate it.
            val lastIncomingId = ChatNotifier.sequence
            if (lastIncomingId != 0 && id == lastIncomingId) {
                return
            }
        }

        val route = DeepLinkRouter.fromPushData(type, data, payload)
        val baseIntent = DeepLinkRouter.buildNotificationIntent(ctx, route)
        val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The request code comes from type and data, so different targets get separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras when the same target is
        // reposted.
        val tapKey = (type + ":" + data).hashCode()
        val pi = PendingIntent.getActivity(ctx, tapKey, baseIntent, pendingFlags)

        // Only the system and chat channels get their own category. Every other channel is filed
        // as social.
        val category = when (channelId) {
            "ft_system" -> Notification.CATEGORY_RECOMMENDATION
            "ft_chat" -> Notification.CATEGORY_MESSAGE
            else -> Notification.CATEGORY_SOCIAL
        }

        // The SOS check comes first, so an SOS push gets maximum priority whatever channel it maps
        // to. Reactions and stories drop to low priority.
        val priority = when {
            type == "liveloc_sos" -> NotificationCompat.PRIORITY_MAX
            channelId == "ft_chat" -> NotificationCompat.PRIORITY_HIGH
            channelId == "ft_reactions" ||
                channelId == "ft_stories" -> NotificationCompat.PRIORITY_LOW
            else -> NotificationCompat.PRIORITY_DEFAULT
        }

        // Per-chat haptic preset: negative ID for groups, user ID for 1:1 chats.
        val chatId: Int = if (isChatMessage) {
            val gid = (payload["group_id"] ?: payload["chat_group_id"])?.toIntOrNull() ?: 0
            if (gid > 0) -gid else (statsUserId?.toIntOrNull() ?: 0)
        } else 0
        // A null preset means no custom vibration. In that case the builder later gets the default
        // pattern, and no sub-channel is created.
        val perUserHaptik = if (chatId != 0 && channelId == "ft_chat")
            ResultKt.loadStoredHaptic(chatId, ctx) else null

        val perUserChannelId: String? = if (perUserHaptik != null) {
            // Vibration patterns need a dedicated channel (API 26+) per preset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Before API 26 there are no channels, so the preset pattern can only reach the
                // notification through setVibrate further down.
                null
            } else {
                try {
                    val applicationContext = ctx.applicationContext
                    val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val baseChannel = nm.getNotificationChannel("ft_chat")
                    // If the base chat channel is missing or the user lowered it below default
                    // importance, no loud per-preset channel is created, which respects the user's
                    // choice.
                    if (baseChannel == null || baseChannel.importance < NotificationManager.IMPORTANCE_DEFAULT) {
                        null
                    } else {
                        // The channel id depends only on the preset id, so all chats sharing a
                        // preset share one channel.
                        val subId = "ft_chat_haptik_" + perUserHaptik.id
                        // A channel is created only when missing. An existing one is reused as is,
                        // because Android does not let the app change a channel's vibration after
                        // creation.
                        if (nm.getNotificationChannel(subId) == null) {
                            val sub = NotificationChannel(
                                subId,
                                applicationContext.getString(R.string.channel_ft_chat_haptik_name_tmpl, applicationContext.getString(perUserHaptik.labelRes)),
                                NotificationManager.IMPORTANCE_HIGH
                            ).apply {
                                description = applicationContext.getString(R.string.channel_ft_chat_haptik_desc)
                                enableVibration(true)
                                vibrationPattern = perUserHaptik.pattern
                                setShowBadge(true)
                            }
                            nm.createNotificationChannel(sub)
                        }
                        subId
                    }
                } catch (e: Throwable) {
                    // Any failure falls back to the legacy channel resolution below.
                    null
                }
            }
        } else null

        // Updates (onlyAlertOnce) stay on the base channel; first notifications
        // use the resolved channel.
        val resolvedLegacyChannel: String = if (onlyAlertOnce) {
            channelId
        } else {
            try {
                // If resolving throws, the notification uses the plain channel id.
                app.ui.NotificationChannels.resolveChannelId(ctx, channelId)
            } catch (_: Throwable) {
                channelId
            }
        }
        // A per-preset haptic channel wins over the resolved channel when one was set up.
        val effectiveChannelId = perUserChannelId ?: resolvedLegacyChannel

        // BigTextStyle is the default style. For chat messages the MessagingStyle block below
        // replaces it.
        val builder = NotificationCompat.Builder(ctx, effectiveChannelId)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(title)
            .setContentText(textToShow)
            .setStyle(NotificationCompat.BigTextStyle().bigText(textToShow))
            .setAutoCancel(true)
            .setPriority(priority)
            .setCategory(category)
            .setContentIntent(pi)

        // ── MessagingStyle: chat history in the notification body ──
        if (isChatMessage && !textToShow.isBlank()) {
            // Failures here are only logged. The notification is still posted with the
            // BigTextStyle set above, but without the conversation history.
            try {
                val isGroup = ((payload["group_id"] ?: payload["chat_group_id"])?.toIntOrNull() ?: 0) > 0
                // The title is split into a sender name and an optional group name. The casts
                // assume the cache returns a String and a nullable String.
                val split = NotificationCache.splitSenderAndGroup(title, isGroup)
                val parsedSender = split.first as String
                val groupName = split.second as String?
                val nowMs = System.currentTimeMillis()
                // When text previews are disabled, no avatars are loaded at all, neither the
                // sender's nor the group's.
                val textEnabled = NotificationCache.isTextNotificationEnabled(ctx)
                val entry = if (fallbackText == null) {
                    // Unique message ID so MessagingStyle does not drop repeated texts
                    val uniqueMsgId = messageId?.takeIf { !it.isBlank() }
                        ?: payload["message_id"]?.takeIf { !it.isBlank() }
                        ?: "t_${nowMs}_${textToShow.hashCode()}"
                    val effectiveSender = senderName?.takeIf { !it.isBlank() } ?: parsedSender
                    // Avatars are only loaded for a named sender who is not the app-name
                    // placeholder, from the av payload URL, with 3000L passed to the loader.
                    val senderBitmap = if (textEnabled) {
                        if (!effectiveSender.isBlank() && effectiveSender != "Friendstime") {
                            ImageLoader2.loadBitmap(ctx, 3000L, payload["av"])
                        } else null
                    } else null
                    // The false flag marks an incoming entry. appendOwnReply and the large-icon
                    // choice below rely on that flag.
                    MessageEntry(uniqueMsgId, effectiveSender, textToShow, nowMs, false, senderBitmap)
                } else {
                    // Own reply shown in the conversation
                    MessageEntry("ich_$nowMs", null, fallbackText, nowMs, true, null)
                }
                // addToConversation appends the entry under this notification id and returns the
                // current history list, which feeds the style and the avatar choice.
                val currentList = NotificationCache.addToConversation(id, entry)
                // Replaces the BigTextStyle with the conversation history, titled with the group
                // name when there is one.
                builder.setStyle(NotificationCache.buildMessagingStyle(ctx, currentList, groupName))
                if (textEnabled) {
                    // Group avatar for groups; otherwise the image of the last incoming message.
                    val senderAvatar: Bitmap? = if (!isGroup) {
                        // For 1:1 chats the icon is the newest incoming entry that has an image.
                        // Own replies carry no image, so after a reply the sender's last avatar
                        // remains.
                        currentList
                            .lastOrNull { !(it as MessageEntry).mine && it.image != null }
                            ?.let { (it as MessageEntry).image }
                    } else {
                        // Groups always load the group avatar from the gav payload URL instead.
                        ImageLoader2.loadBitmap(ctx, 3000L, payload["gav"])
                    }
                    if (senderAvatar != null) builder.setLargeIcon(senderAvatar)
                }
                // Stores type, data, payload and group name under this id so that appendOwnReply
                // can later repost the same conversation.
                NotificationCache.conversations.put(id, PendingPush(type, data, payload, groupName))
            } catch (ex: Throwable) {
                Log.w(logTag, "MessagingStyle failed: ${ex.message}", ex)
            }
        }

        // Dismissing a chat notification notifies the receiver.
        if (isChatMessage) {
            try {
                // The notification id travels as an extra so the receiver can tell which
                // conversation was dismissed.
                val deleteIntent = Intent(ctx, NotificationActionReceiver::class.java).apply {
                    action = "me.velrator.friendstime.ACTION_VERGESSEN"
                    putExtra("notif_id", id)
                }
                // Request codes are spread as id*3 plus an offset so each action of one
                // notification gets its own PendingIntent. For id 5: reply 15, like 16, read or
                // update 17, delete 18.
                val deletePi = PendingIntent.getBroadcast(
                    ctx, id * 3 + 3, deleteIntent, pendingFlags)
                builder.setDeleteIntent(deletePi)
            } catch (_: Throwable) {}
        }

        // Lock screen shows only a generic public version.
        if (secret || isChatMessage) {
            // The public version is built on the base channelId, not the effective one. It has a
            // title from a string resource, no body, and the same tap target.
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            builder.setPublicVersion(
                NotificationCompat.Builder(ctx, channelId)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle(ctx.getString(R.string.eine_neue_nache))
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .build()
            )
        }

        // ── Inline action buttons ─────────────────────────────────────
        when {
            // These checks are case-sensitive, and startsWith also accepts any type that begins
            // with "message".
            type.startsWith("message") || type == "voice_message" ||
                type == "new_message" || type == "chat" -> {
                // Unlike statsUserId, this lookup ignores the legacy user_id key.
                val friendId = (payload["from_user_id"] ?: payload["sender_id"])?.toIntOrNull() ?: 0
                val isE2ee = payload["e2ee"] == "1" || payload["e2ee"] == "true"
                val groupId = (payload["group_id"] ?: payload["chat_group_id"])?.toIntOrNull() ?: 0
                val isGroupMsg = groupId > 0

                // A reply button is offered if the push names either a friend or a group.
                if (friendId > 0 || groupId > 0) {
                    // The typed reply is stored in the result bundle under this key.
                    val ri = RemoteInput.Builder("ft_remote_reply")
                        .setLabel(getString(R.string.willkommen_bei_friendstim)).build()
                    val replyIntent = Intent(ctx, NotificationActionReceiver::class.java).apply {
                        action = "me.velrator.friendstime.ACTION_QUICK_REPLY"
                        putExtra("notif_id", id)
                        // Exactly one of user_id and group_id is non-zero, so the receiver can
                        // tell a group reply from a 1:1 reply.
                        putExtra("user_id", if (isGroupMsg) 0 else friendId)
                        putExtra("group_id", if (isGroupMsg) groupId else 0)
                        // Only the exact value "1" marks the group as end-to-end encrypted.
                        putExtra("gruppe_verschl", payload["e2ee_g"] == "1")
                    }
                    // Must be mutable so RemoteInput can add the reply text.
                    val replyFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    // Request code id*3 is the reply slot in the request-code scheme.
                    val replyPi = PendingIntent.getBroadcast(
                        ctx, id * 3, replyIntent, replyFlags
                    )
                    val replyAction = NotificationCompat.Action.Builder(
                        android.R.drawable.ic_menu_send,
                        "✉ ${getString(R.string.schnell_antworten)}",
                        replyPi
                    )
                        .addRemoteInput(ri)
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                        .setShowsUserInterface(false)
                        // Quick reply always requires unlocking the device.
                        .setAuthenticationRequired(true)
                        .setAllowGeneratedReplies(false)
                        .build()
                    builder.addAction(replyAction)
                }
                // Mark-as-read only for 1:1 chats
                if (!isGroupMsg && friendId > 0) {
                    val readIntent = Intent(ctx, NotificationActionReceiver::class.java).apply {
                        action = "me.velrator.friendstime.ACTION_MARK_READ"
                        putExtra("notif_id", id)
                        putExtra("user_id", friendId)
                    }
                    // Uses the id*3+2 slot. The update branch uses the same offset, but the two
                    // branches never apply to the same notification.
                    val pi2 = PendingIntent.getBroadcast(ctx, id * 3 + 2, readIntent, pendingFlags)
                    val readLabel = getString(R.string.als_gelesen_markiere)
                    builder.addAction(
                        NotificationCompat.Action.Builder(
                            android.R.drawable.ic_menu_view,
                            readLabel,
                            pi2
                        )
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                        .setShowsUserInterface(false)
                        .setAuthenticationRequired(true)
                        .build()
                    )
                }
            }
            // The post id comes from post_id or object_id. If neither holds a positive number, no
            // like button is added.
            setOf("like", "comment", "reaction", "mention", "post", "post_view").contains(type) -> {
                // "Like" button for post notifications
                val postId = (payload["post_id"] ?: payload["object_id"])?.toIntOrNull() ?: 0
                if (postId > 0) {
                    val likeIntent = Intent(ctx, NotificationActionReceiver::class.java).apply {
                        action = "me.velrator.friendstime.ACTION_LIKE_POST"
                        putExtra("notif_id", id)
                        putExtra("post_id", postId)
                    }
                    // Uses the id*3+1 slot of the request-code scheme.
                    val pi3 = PendingIntent.getBroadcast(ctx, id * 3 + 1, likeIntent, pendingFlags)
                    builder.addAction(
                        android.R.drawable.btn_star,
                        "❤ ${getString(R.string.gefaellt_mir)}",
                        pi3
                    )
                }
            }
            // This button is added unconditionally for the three update types. The receiver only
            // gets the notification id.
            setOf("update", "app_update", "new_version").contains(type) -> {
                // "Update now" button for update notifications
                val updateIntent = Intent(ctx, NotificationActionReceiver::class.java).apply {
                    action = "me.velrator.friendstime.ACTION_OPEN_UPDATE"
                    putExtra("notif_id", id)
                }
                // Uses the id*3+2 slot, shared with mark-as-read as described above.
                val pi4 = PendingIntent.getBroadcast(ctx, id * 3 + 2, updateIntent, pendingFlags)
                builder.addAction(
                    android.R.drawable.stat_sys_download,
                    getString(R.string.jetzt_updaten),
                    pi4
                )
            }
            // The profile target comes from from_user_id or the legacy user_id, but not from
            // sender_id.
            setOf("follow", "friend_request", "friend_accept").contains(type) -> {
                // "View profile" button for social notifications
                val friendId = (payload["from_user_id"] ?: payload["user_id"])?.toIntOrNull() ?: 0
                if (friendId > 0) {
                    // Builds a route straight to the profile instead of the route derived from the
                    // push, so the button opens the profile while a tap still opens the push's own
                    // target.
                    val profileRoute = NotifTarget("profile", friendId, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, false, 0, 0)
                    val profileIntent = DeepLinkRouter.buildNotificationIntent(ctx, profileRoute)
                    // Uses id*3+3. That slot is also used by the chat delete intent, but that one
                    // is a broadcast and only exists on chat notifications, so the two do not
                    // collide.
                    val pi5 = PendingIntent.getActivity(ctx, id * 3 + 3, profileIntent, pendingFlags)
                    builder.addAction(
                        android.R.drawable.ic_menu_myplaces,
                        "👤 ${getString(R.string.profil_anzeigen)}",
                        pi5
                    )
                }
            }
        }

        if (onlyAlertOnce) {
            // On an update this stops sound and vibration from repeating when the notification
            // replaces an existing one.
            builder.setOnlyAlertOnce(true)
        }

        // Silent when the chat is open, the chat is flagged, quiet mode is on,
        // or this is only an update of an existing notification.
        val baseSilence = AppUtils4.shouldSuppressNotification(ctx, type)
            || isMentionedGlobal
            || QuietMode.isBrSuppressed
            || onlyAlertOnce

        // Only these channels get an explicit sound and vibration. Other channels, such as
        // reactions and stories, keep whatever their channel defines unless they are silenced.
        val isDmLikeChat = channelId == "ft_chat" ||
            channelId == "ft_friends" ||
            channelId == "ft_live" ||
            channelId == "ft_system" ||
            channelId == "ft_groups"
        // On API 26 and later the channel's own sound and vibration take precedence over the
        // builder values set here. These values mainly matter on older devices.
        if (!baseSilence && isDmLikeChat) {
            // Per-user custom sound
            val chatUserId = statsUserId?.toIntOrNull() ?: 0
            val customSoundUri = if (chatUserId > 0) {
                // A custom sound is stored per user under the custom_sound_uri key, and read
                // errors count as no custom sound.
                try { ChatPersonalization(ctx).getString(chatUserId, "custom_sound_uri", null) }
                catch (_: Throwable) { null }
            } else null

            val chatSoundUri: Uri = if (!customSoundUri.isNullOrBlank()) {
                // Remote links are played or opened here and now, and the notification itself
                // falls back to the default sound.
                if (customSoundUri.startsWith("http")) {
                    // Remote songs play through MediaPlayer (or open in Spotify);
                    // the notification itself keeps the default sound.
                    try {
                        // Links containing that streaming host are opened in an external app
                        // instead of being streamed.
                        if (!customSoundUri.contains("spotify.com")) {
                            val player = MediaPlayer()
                            player.setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build()
                            )
                            // Re-validate stored URLs before playing them.
                            try {
                                WebSecurity.throwIfBlocked(customSoundUri)
                                player.setDataSource(customSoundUri)
                            } catch (e: Throwable) {
                                // The player is released before rethrowing, so a rejected or
                                // malformed URL does not leak it. The outer catch then only logs.
                                runCatching { player.release() }
                                throw e
                            }
                            // Playback starts once async preparation finishes. Completion and
                            // errors release the player, and returning true from the error
                            // listener marks the error as handled.
                            player.setOnPreparedListener { it.start() }
                            player.setOnCompletionListener { it.release() }
                            player.setOnErrorListener { _, _, _ -> player.release(); true }
                            player.prepareAsync()
                            // Release the player after at most 20 seconds
                            Handler(Looper.getMainLooper())
                                .postDelayed({ runCatching { player.release() } }, 20_000L)
                        } else {
                            val spotifyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(customSoundUri))
                            // A new task is needed because the context here is not an activity.
                            spotifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            try {
                                ctx.startActivity(spotifyIntent)
                            } catch (e: Throwable) {
                                Log.w(logTag, "Spotify-App nicht installiert")
                            }
                        }
                    } catch (e: Throwable) {
                        Log.w(logTag, "triggerCustomSongPlayback fail: " + e.message)
                    }
                    // Whatever happened with the remote link, the notification gets the default
                    // sound.
                    Settings.System.DEFAULT_NOTIFICATION_URI
                } else {
                    // A local or content URI is used as is. If parsing throws, the default sound
                    // is used.
                    try { Uri.parse(customSoundUri) }
                    catch (_: Throwable) { Settings.System.DEFAULT_NOTIFICATION_URI }
                }
            } else {
                Settings.System.DEFAULT_NOTIFICATION_URI
            }
            builder.setSound(chatSoundUri)
            // The default pattern means no delay, then 200 ms on, 100 ms off and 200 ms on. A
            // per-chat preset replaces it.
            builder.setVibrate(perUserHaptik?.pattern ?: longArrayOf(0, 200, 100, 200))

            // 1:1 chats without a custom sound may play the friend's melody instead.
            val groupIdFromPayload = (payload["group_id"] ?: payload["chat_group_id"])?.toIntOrNull() ?: 0
            // The friend melody is considered only when no custom sound is set, so a custom sound
            // always wins over the melody.
            if (isChatMessage && groupIdFromPayload <= 0 && chatUserId > 0 && customSoundUri.isNullOrBlank()) {
                // A channel the user turned down keeps its mute.
                var isChannelMuted = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Checks the resolved legacy channel, not a per-preset haptic channel that
                        // may actually carry the notification.
                        val c = nm.getNotificationChannel(resolvedLegacyChannel)
                        if (c != null && c.importance < NotificationManager.IMPORTANCE_DEFAULT) {
                            isChannelMuted = true
                        }
                    } catch (_: Throwable) {}
                }
                if (!isChannelMuted && chatUserId > 0) {
                    val melodyEnabled = try {
                        // Melody opt-in is stored per friend as a boolean under the key "u_" plus
                        // the user id.
                        ctx.applicationContext
                            .getSharedPreferences("ft_freund_melodie_w5160", 0)
                            .getBoolean("u_$chatUserId", false)
                    } catch (_: Throwable) { false }
                    if (melodyEnabled) {
                        var played = false
                        try {
                            // The notification is only silenced if playback reports that it
                            // started. Errors leave the system sound in place.
                            played = CallSoundManager.playFriendMelody(chatUserId, ctx)
                        } catch (_: Throwable) {}
                        // Keep the system sound muted so only the melody plays.
                        if (played) builder.setSilent(true)
                    }
                }
            }
        } else if (baseSilence) {
            // Silenced pushes outside the listed channels are also muted explicitly. Non-silenced
            // ones keep their channel defaults.
            builder.setSilent(true)
        }
        // Grouping by channel id ties every notification of a channel to the one summary posted
        // below.
        builder.setGroup(channelId)

        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // A failure to post is swallowed, and the summary is still attempted.
            nm.notify(id, builder.build())
        } catch (_: Throwable) {
        }

        // One summary per channel group, with a stable ID per channel.
        try {
            // The summary id is a hash of a fixed prefix plus the channel id, so each channel has
            // exactly one summary that is replaced on every post.
            val summaryId = "ftsummary_$channelId".hashCode()
            val summary = NotificationCompat.Builder(ctx, channelId)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle("FriendsTime")
                .setGroup(channelId)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setCategory(category)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setContentIntent(pi)
                .build()
            nm.notify(summaryId, summary)
        } catch (_: Throwable) {}
    }

    /**
     * The declared exception matches the SHA-256 hashing used for the duplicate fingerprint.
     * Control pushes return before any hashing.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun handlePush(checkStale: Boolean, map: Map<String, String>) {
        // sentAt is 1 when checkStale is set and 0 otherwise. Only a positive value enables the
        // call-status lookup in the call branch.
        val sentAt = if (checkStale) 1L else 0L
        val title = map["title"] ?: "Friendstime"
        val ctx = applicationContext
        var text: String = app.ui.FtUtils.previewMessageText(ctx, map["body"] ?: "")
        // Falls back from category to type, then to "default". The dedup key below repeats this
        // lookup without the default.
        val category = map["category"] ?: map["type"] ?: "default"
        val url = map["url"] ?: "/home.php"

        // Either field may carry the wake type. The push is handled before dedup and the login
        // check, and it never shows a notification.
        if (category == "liveloc_wake" || map["type"] == "liveloc_wake") {
            try {
                val shareId = map["share_id"]?.toIntOrNull() ?: 0
                // A viewer is watching the share: mark it watched and wake the location service.
                val viewerName = map["from_display_name"]
                // Posted to the main looper so the refresh runs on the UI thread. A missing share
                // id arrives as 0.
                Handler(Looper.getMainLooper()).post { LiveLocationManager.refreshShare(shareId, viewerName) }
            } catch (_: Throwable) {}
            return
        }

        // Receipts only reach registered observers. With none registered, or without a sender, the
        // push is dropped silently.
        if (category == "receipt") {
            val fromId = map["from_user_id"]?.toIntOrNull() ?: 0
            if (!ChatNotifier.observers.isEmpty() && fromId > 0) {
                // The second argument is 1 for per-user receipts and 0 for group receipts.
                ChatNotifier.mainHandler.post(ListenerDispatcher(fromId, 1))
            }
            return
        }
        if (category == "group_receipt") {
            val groupId = map["group_id"]?.toIntOrNull() ?: 0
            if (!ChatNotifier.listeners.isEmpty() && groupId > 0) {
                ChatNotifier.mainHandler.post(ListenerDispatcher(groupId, 0))
            }
            return
        }
        if (category == "msg_update") {
            // Message updates go only to in-app listeners and never produce a notification.
            ChatNotifier.notifyListeners(url, map)
            return
        }
        if (category == "ft_mail_new") {
            try {
                val appCtx = applicationContext.applicationContext
                // Only a signed-in account syncs; the inbox sync runs on its own thread.
                if (MailSync.getAccountId(appCtx) > 0) {
                    MailSync.enqueueSync(listOf("inbox"), 12, appCtx)
                }
            } catch (_: Throwable) {}
            return
        }
        if (category == "prefs_changed") {
            try {
                // Any sync error is swallowed. Preference pushes never show anything.
                KlangRepository.triggerSync(applicationContext, StartDestination.PUSH)
            } catch (_: Throwable) {}
            return
        }

        // Fingerprint of the push's identifying fields, used to drop duplicates.
        val typeForDedup = map["category"] ?: map["type"]
        // Types listed in PushPayloadUtils.pushTypes, and pushes without any type, skip dedup and
        // are always treated as new.
        val dedupKey: String? = if (typeForDedup != null && !PushPayloadUtils.pushTypes.contains(typeForDedup)) {
            val sb = StringBuilder("ft-dup-v1")
            var fieldCount = 0
            for (key in PushPayloadUtils.payloadKeys) {
                val value = map[key]
                if (value != null) {
                    sb.append('\u0001')
                    sb.append(key)
                    sb.append('=')
                    sb.append(value)
                    fieldCount++
                }
            }
            // With fewer than two identifying fields the fingerprint would be too weak, so such
            // pushes are not deduplicated.
            if (fieldCount >= 2) PushPayloadUtils.sha256Hex(sb.toString()) else null
        } else null
        val isNew = if (dedupKey == null) {
            true
        } else {
            // The fingerprint is remembered with the last 256 seen push ids; a repeat gives false.
            PushHelperAction(applicationContext, 2).invoke(dedupKey) == true
        }
        // A repeat push ends here, before the login check and before any call or message handling.
        if (!isNew) return

        // Ignore pushes while logged out
        try {
            val token = SessionStore(applicationContext).authToken()
            // A missing or blank token drops the push. If reading the session throws, handling
            // continues.
            if (token == null || token.isBlank()) return
        } catch (_: Throwable) {}

        // Cancellation ids mirror the call branch below: the call notification id is callId+99000,
        // or roomId.hashCode()+99000 when there is no call id. For call 7 that is 99007.
        if (category == "call_cancel") {
            val callId = CallPushParser.callId(url, map)
            val roomId = CallPushParser.roomId(url, map)
            var wasRinging = false
            try {
                val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                wasRinging = try {
                    // Whether the call was still ringing is read from the active notifications
                    // before cancelling them. Without that check a missed call could not be told
                    // apart from one already handled.
                    nm.activeNotifications.any {
                        it.id == callId + 99000 ||
                            !roomId.isBlank() && it.id == roomId.hashCode() + 99000
                    }
                } catch (_: Throwable) { false }
                try {
                    // Both possible ids are cancelled, because the call push may have used either
                    // one.
                    if (callId > 0) nm.cancel(callId + 99000)
                    if (!roomId.isBlank()) nm.cancel(roomId.hashCode() + 99000)
                } catch (_: Throwable) {}
            } catch (_: Throwable) {}
            if (wasRinging && callId > 0) {
                // A call that rang and has ended unanswered becomes a missed call.
                val status = try {
                    val token = SessionStore(applicationContext).authToken()
                    // The status is fetched only when a token exists. Any error gives null, and
                    // then no missed-call notice is shown.
                    if (token != null) CallApi.fetchCallStatus(CallApi(applicationContext, token), callId) else null
                } catch (_: Throwable) { null }
                // Only the first status element is checked, and only "ended" or "missed" produce
                // the notice.
                if (status != null && (status.first == "ended" || status.first == "missed")) {
                    try {
                        CallNotifications.showMissedCall(applicationContext, null, callId, 0, null)
                    } catch (_: Throwable) {}
                }
            }
            return
        }

        if (category == "call" || category == "video_call") {
            val roomId = CallPushParser.roomId(url, map)
            val callId = CallPushParser.callId(url, map)
            // The group id comes from the payload or from the URL pattern. Anything not positive
            // becomes 0, which means a 1:1 call.
            var groupId = map["group_id"]?.trim()?.toIntOrNull()
                ?: CallPushParser.groupIdPattern.find(url)?.groupValues?.get(1)?.toIntOrNull()
                ?: 0
            if (groupId <= 0) groupId = 0
            val groupName = map["group_name"]
            // A call push without a room id skips this whole block and falls through to the
            // message handling below.
            if (!roomId.isBlank()) {
                // A stale call push whose call is already over only yields a missed-call notice.
                if (callId > 0) {
                    val now = System.currentTimeMillis()
                    // The status lookup runs only when checkStale made sentAt positive and the
                    // call has an id.
                    if (sentAt > 0L && now - sentAt > 75000L) {
                        val status = try {
                            val token = SessionStore(applicationContext).authToken()
                            if (token != null) CallApi.fetchCallStatus(CallApi(applicationContext, token), callId) else null
                        } catch (_: Throwable) { null }
                        // A finished call shows a missed-call notice instead of ringing, and
                        // handling returns without opening the call screen.
                        if (status != null && CallPushParser.isCallFinished(status.first, status.second)) {
                            try {
                                val callerId = (map["from_user_id"] ?: map["caller_id"])?.toIntOrNull() ?: 0
                                val name = map["caller_name"]
                                CallNotifications.showMissedCall(
                                    applicationContext,
                                    if (name == null || name.isBlank() || name == "null") null else name,
                                    callId, callerId, CallPushParser.callType(category, map)
                                )
                            } catch (_: Throwable) {}
                            return
                        }
                    }
                }
                val callType = CallPushParser.callType(category, map)
                // Caller id falls back from from_user_id to caller_id. Missing or non-numeric
                // values give 0.
                val callerId = (map["from_user_id"] ?: map["caller_id"] ?: "0").toIntOrNull() ?: 0
                var callerName = map["caller_name"]
                if (callerName == null || callerName.isBlank() || callerName == "null") {
                    callerName = null
                }
                val callerUsername = map["caller_username"]
                val callerAvatar = map["caller_avatar"]
                val avatarUrl = map["av"]
                val greeting = map["greeting"]
                // The flash is triggered before any foreground or quiet-mode checks, so it fires
                // even when the call is not shown loudly.
                FlashlightController.flashAlert(this, "anruf")

                // This intent is both launched directly and wrapped as the full-screen and tap
                // target of the notification.
                val intent = Intent(this, IncomingCallActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("room_id", roomId)
                intent.putExtra("call_id", callId)
                intent.putExtra("call_type", callType)
                intent.putExtra("caller_id", callerId)
                // The caller name extra is left out when no name is known, rather than stored as
                // null.
                if (callerName != null && !callerName.isBlank()) {
                    intent.putExtra("caller_name", callerName)
                }
                intent.putExtra("anruf_text", text)
                intent.putExtra("caller_username", callerUsername)
                intent.putExtra("caller_avatar", callerAvatar)
                if (groupId > 0) {
                    intent.putExtra("group_id", groupId)
                    if (groupName != null && !groupName.isBlank()) {
                        intent.putExtra("group_name", groupName)
                    }
                }
                if (groupId <= 0) {
                    // A greeting is passed only for 1:1 calls, and only if it is one of the known
                    // greeting slots.
                    if (greeting != null && SoundConfig.greetingSlots.contains(greeting)) {
                        intent.putExtra("greeting", greeting)
                    }
                }
                if (groupId <= 0) {
                    try {
                        // Only 1:1 calls are remembered, so that they can later be reported as
                        // missed.
                        CallNotifications.rememberIncoming(this, callerName, callId, callerId, callType)
                    } catch (_: Throwable) {}
                }
                // Tell the caller that this device is ringing
                if (groupId <= 0) {
                    try {
                        val token = SessionStore(applicationContext).authToken()
                        if (token != null) {
                            val client = WebRtcSignalingClient(token)
                            val message = JSONObject().put("call_id", callId)
                            // The ringing signal carries only the call id and is sent through the
                            // room. Send errors are ignored.
                            client.send(roomId, "ringing", message)
                        }
                    } catch (_: Throwable) {}
                }
                var inCall = false
                try {
                    // An existing call session means the device is already in a call. Errors count
                    // as not in a call.
                    inCall = ft.ImageLoader.getCallSession(this) != null
                } catch (_: Throwable) {}

                val active = AppUtils4.pendingJob
                // Group calls never switch. For 1:1 calls, resolveAction weighs the active call's
                // id and peer against the new call to choose a mode.
                val switchMode = if (groupId > 0) {
                    ChangeChoice.KEINER
                } else {
                    CallUtils.resolveAction(active?.callId ?: 0, active?.peerId ?: 0, active != null, callId, callerId)
                }
                var switched: Boolean
                if (switchMode == ChangeChoice.WECHSELN) {
                    switched = false
                    try {
                        // Switching counts as done only when the app is at least STARTED. If the
                        // app is in the background, the activity launch below still runs, but the
                        // notification is posted too.
                        switched = ProcessLifecycleOwner.get().lifecycle.currentState
                            .isAtLeast(Lifecycle.State.STARTED)
                    } catch (_: Throwable) {}
                    try {
                        val switchIntent = Intent(this, LiveKitCallActivity::class.java)
                        switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        switchIntent.putExtra("room_id", roomId)
                        switchIntent.putExtra("call_id", callId)
                        switchIntent.putExtra("call_type", callType)
                        switchIntent.putExtra("peer_name", callerName)
                        switchIntent.putExtra("peer_avatar", callerAvatar)
                        switchIntent.putExtra("peer_id", callerId)
                        switchIntent.putExtra("is_caller", false)
                        switchIntent.putExtra("auto_accept", true)
                        // Opens the call screen already accepting the new call. If the launch
                        // throws, switched is reset to false.
                        startActivity(switchIntent)
                    } catch (_: Throwable) {
                        switched = false
                    }
                } else {
                    switched = false
                }
                // A successful switch replaces the incoming-call screen and the notification
                // altogether.
                if (switched) return

                var quietForChat = false
                try {
                    quietForChat = AppUtils4.shouldSuppressNotification(this, "call")
                } catch (_: Throwable) {}
                // The call screen is launched directly only when the device is not already in a
                // call and calls are not suppressed. Otherwise the notification alone announces
                // the call.
                if (!inCall && !quietForChat) {
                    try {
                        startActivity(intent)
                    } catch (_: Exception) {}
                }

                NotificationChannels.createChannels(this)
                // The call channel is used only while it exists and the user has not turned it off.
                var callChannel: String? = if (NotificationChannels.isChannelEnabled(this, "ft_calls")) "ft_calls" else null
                if (callChannel != null) {
                    try {
                        callChannel = app.ui.NotificationChannels.resolveChannelId(this, callChannel)
                    } catch (_: Throwable) {}
                }
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                // The request code prefers the call id and falls back to the room id hash. Adding
                // 99000 gives the notification id that call_cancel looks for.
                val requestCode = if (callId > 0) callId else roomId.hashCode()
                val fullScreenPi = PendingIntent.getActivity(this, requestCode, intent, flags)
                val notifId = requestCode + 99000

                val acceptIntent = Intent(this, LiveKitCallActivity::class.java)
                acceptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                acceptIntent.putExtra("room_id", roomId)
                acceptIntent.putExtra("call_id", callId)
                acceptIntent.putExtra("call_type", callType)
                acceptIntent.putExtra("peer_name", callerName)
                acceptIntent.putExtra("peer_avatar", callerAvatar)
                acceptIntent.putExtra("peer_id", callerId)
                acceptIntent.putExtra("is_caller", false)
                acceptIntent.putExtra("auto_accept", true)
                // The call screen receives the notification id so it can remove this notification
                // after accepting.
                acceptIntent.putExtra("cancel_notif_id", notifId)
                if (groupId > 0) {
                    acceptIntent.putExtra("group_id", groupId)
                    if (groupName != null && !groupName.isBlank()) {
                        acceptIntent.putExtra("group_name", groupName)
                    }
                }
                // Accept and reject use notifId*2 and notifId*2+1. For call 7 that is 99007, then
                // 198014 and 198015.
                val acceptCode = notifId * 2
                val acceptPi = PendingIntent.getActivity(this, acceptCode, acceptIntent, flags)
                val rejectIntent = Intent(this, NotificationActionReceiver::class.java)
                rejectIntent.action = "me.velrator.friendstime.ACTION_REJECT_CALL"
                rejectIntent.putExtra("notif_id", notifId)
                rejectIntent.putExtra("call_id", callId)
                val rejectPi = PendingIntent.getBroadcast(this, acceptCode + 1, rejectIntent, flags)

                val isGroupCall = groupId > 0
                // Ring loudly only for 1:1 calls when nothing else is active
                val ringLoud = !isGroupCall && !inCall && !quietForChat
                // The quiet path always uses the chat channel, even when the call channel is
                // enabled.
                val channel = if (ringLoud && callChannel != null) callChannel else "ft_chat"
                // setOnlyAlertOnce keeps a repost of the same call, such as the retry below, from
                // ringing a second time.
                val builder = NotificationCompat.Builder(this, channel)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(fullScreenPi)
                    .setOnlyAlertOnce(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // The avatar prefers the av URL over caller_avatar, and it is skipped entirely
                // when text previews are off.
                val bitmap: Bitmap? = if (NotificationCache.isTextNotificationEnabled(this)) {
                    try {
                        ImageLoader2.loadBitmap(this, 1500L, avatarUrl ?: callerAvatar)
                    } catch (_: Throwable) { null }
                } else null
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                }

                var usedCallStyle: Boolean
                if (ringLoud) {
                    // The loud path uses an ongoing, non-cancelable notification with the
                    // ringtone. The pattern means no delay, then five alternating one-second
                    // segments. It stops itself after 50 seconds.
                    builder.setPriority(NotificationCompat.PRIORITY_MAX).setCategory(Notification.CATEGORY_CALL)
                        .setOngoing(true).setAutoCancel(false)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                        .setVibrate(longArrayOf(0L, 1000L, 1000L, 1000L, 1000L, 1000L))
                        .setTimeoutAfter(50000L)
                    val canUseFullScreenIntent = try {
                        // From API 34 the full-screen permission can be revoked, so it is checked.
                        // Older versions, and errors during the check, assume it is allowed.
                        if (Build.VERSION.SDK_INT >= 34) {
                            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                                .canUseFullScreenIntent()
                        } else {
                            true
                        }
                    } catch (_: Throwable) { true }
                    if (canUseFullScreenIntent) {
                        builder.setFullScreenIntent(fullScreenPi, true)
                    }
                    // CallStyle requires API 31, and here it is also used only when full-screen
                    // display is allowed.
                    usedCallStyle = if (Build.VERSION.SDK_INT >= 31 && canUseFullScreenIntent) {
                        try {
                            val personBuilder = Person.Builder()
                                .setName(callerName?.takeIf { !it.isBlank() } ?: title)
                                .setImportant(true)
                            if (bitmap != null) {
                                try {
                                    personBuilder.setIcon(IconCompat.createWithBitmap(bitmap))
                                } catch (_: Throwable) {}
                            }
                            val person = personBuilder.build()
                            builder.setStyle(
                                NotificationCompat.CallStyle.forIncomingCall(person, rejectPi, acceptPi)
                                    .setIsVideo(callType == "video")
                            )
                            true
                        } catch (_: Throwable) { false }
                    } else false
                    // Without CallStyle, plain buttons are wired to acceptPi and rejectPi, with
                    // labels from string resources.
                    if (!usedCallStyle) {
                        builder.addAction(android.R.drawable.ic_menu_call, getString(2131960189), acceptPi)
                            .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(2131960190), rejectPi)
                    }
                    var inForeground = false
                    try {
                        inForeground = ProcessLifecycleOwner.get().lifecycle.currentState
                            .isAtLeast(Lifecycle.State.STARTED)
                    } catch (_: Throwable) {}
                    // While the app is visible the notification stays silent, because the call
                    // screen launched above is already shown.
                    if (inForeground) {
                        builder.setSilent(true)
                    }
                    // The screen is only woken while the app is in the background and the screen
                    // is off. The lock is not reference counted and expires after 10 seconds.
                    if (!inForeground) {
                        // Wake the screen for the incoming call
                        try {
                            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
                            if (!pm.isInteractive) {
                                val lock = pm.newWakeLock(268435466, "friendstime:anruf_wecken")
                                lock.setReferenceCounted(false)
                                lock.acquire(10000L)
                            }
                        } catch (_: Throwable) {}
                    }
                } else {
                    // The quiet path has buttons but no ringtone, one short buzz, and can be
                    // dismissed. It stops itself after 60 seconds.
                    builder.addAction(android.R.drawable.ic_menu_call, getString(2131960189), acceptPi)
                        .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(2131960190), rejectPi)
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(Notification.CATEGORY_SOCIAL)
                        .setOngoing(false).setAutoCancel(true).setSound(null)
                        .setVibrate(longArrayOf(0L, 200L))
                        .setTimeoutAfter(60000L)
                    if (quietForChat) {
                        // Suppressed calls lose even the short buzz.
                        builder.setSilent(true)
                    }
                    usedCallStyle = false
                }
                val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                try {
                    nm.notify(notifId, builder.build())
                } catch (_: Throwable) {
                    // Retry without CallStyle, using plain action buttons
                    if (usedCallStyle) {
                        try {
                            builder.setStyle(null)
                            builder.addAction(android.R.drawable.ic_menu_call, getString(2131960189), acceptPi)
                                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(2131960190), rejectPi)
                            nm.notify(notifId, builder.build())
                        } catch (_: Throwable) {}
                    }
                }
                // Call handling always ends here, whether or not anything was posted.
                return
            }
        }

        val isE2ee = map["e2ee"] == "1" || map["e2ee"] == "true"
        val messageId = map["message_id"]?.toIntOrNull() ?: 0
        val fromUserId = map["from_user_id"]?.toIntOrNull() ?: 0
        if (!isE2ee && fromUserId > 0) {
            // The display name is cached only for unencrypted pushes from a known sender.
            map["from_display_name"]?.takeIf { !it.isBlank() }?.let { PeerNameCache.storeName(applicationContext, fromUserId, it) }
        }
        // In-app listeners hear about every plain "message" push and every encrypted push, before
        // any notification is built.
        if (category == "message" || isE2ee) {
            ChatNotifier.notifyListeners(url, map)
        }
        if ((category == "message" || isE2ee) && fromUserId > 0) {
            val groupId = map["group_id"]?.toIntOrNull() ?: 0
            if (groupId <= 0) {
                // The delivered receipt goes only to 1:1 senders. Group messages do not send one
                // from here.
                ReadReceiptSender.send(applicationContext, fromUserId, "mark_delivered_from")
            }
        }
        // Group encryption needs both the e2ee_g flag and a positive group id.
        val isGroupE2ee = if (map["e2ee_g"] == "1") {
            (map["group_id"]?.toIntOrNull() ?: 0) > 0
        } else false
        val textEnabled = NotificationCache.isTextNotificationEnabled(applicationContext)

        // Pushes that are not encrypted, or that lack a positive message id, take the plain path.
        // Encrypted pushes without an id therefore show their text as it arrived.
        if (!isE2ee && !isGroupE2ee || messageId <= 0) {
            // This list has no "voice_message", so voice messages keep their preview text even
            // when text previews are disabled.
            val isChat = category == "message" || category == "new_message" || category == "chat" ||
                category == "chat_message" || category == "group_message"
            if (isChat && !textEnabled) {
                // With text previews off, chat pushes show a neutral body and the app name as
                // title.
                text = applicationContext.getString(R.string.eine_neue_nache)
            }
            postNotification(if (isChat && !textEnabled) "Friendstime" else title, text, category, url, map)
            return
        }

        // Encrypted message: decrypt before showing, waiting at most 8 seconds.
        val job = E2EEPushHandler(this, category, url, map, fromUserId, isGroupE2ee)
        // The placeholder notification goes up first; the decrypted text replaces it later.
        job.showNotification(false)
        if (!isGroupE2ee && textEnabled && fromUserId > 0) {
            val knownName = job.localPreview
            if (knownName == null || knownName.isBlank()) {
                try {
                    // The name is fetched in the background only when no local preview name exists
                    // yet. The callback stores it on the job.
                    PeerNameCache.requestName(fromUserId, applicationContext) { name -> job.localPreview = name }
                } catch (e: Throwable) {
                    Log.w(job.service.logTag, "E2EE-Push: Namensabfrage nicht gestartet: " + e.message)
                }
            }
        }
        // With text previews off nothing is decrypted, and the placeholder stays.
        if (textEnabled) {
            val latch = job.decryptLatch
            val notifier = job.service
            val payload = map
            var cipherText = payload["ct"]
            // Empty ciphertexts, and those longer than 8000 characters, are discarded before any
            // decoding.
            if (cipherText == null || cipherText.isBlank() || cipherText.length > 8000) {
                cipherText = null
            }
            if (job.useDataTitle) {
                val bundle = if (cipherText != null) {
                    try {
                        // The group payload is Base64 text that decodes to a UTF-8 bundle. A
                        // decoding error gives null.
                        String(Base64.decode(cipherText, Base64.DEFAULT), Charsets.UTF_8)
                    } catch (_: Throwable) { null }
                } else null
                if (bundle != null && GroupE2EE.istBundle(bundle)) {
                    try {
                        GroupE2EE.entschluesseln(notifier.applicationContext, bundle) { plain, error -> job.onDecrypted(messageId, plain, error) }
                    } catch (e: Throwable) {
                        Log.w(
                            notifier.logTag,
                            "E2EE-Gruppen-Push " + messageId + ": Entschluesselung nicht gestartet: " +
                                e.javaClass.simpleName
                        )
                        // Counting the latch down on failure ends the wait below at once instead
                        // of after the full timeout.
                        latch.countDown()
                    }
                } else {
                    // Without a valid group bundle there is nothing to decrypt, so the wait is
                    // released immediately.
                    latch.countDown()
                }
            } else {
                var started = false
                if (cipherText != null) {
                    try {
                        val appCtx = notifier.applicationContext
                        val key = payload["ck"] ?: ""
                        // Without a stated version, this default scheme name is passed to
                        // decryptDirect.
                        val version = payload["cv"]?.takeIf { !it.isBlank() } ?: "v1-rsa2048-aesgcm256"
                        // The callback passes the result to job.onDecrypted. An exception thrown
                        // while starting leaves started false.
                        E2EEManager.decryptDirect(appCtx, messageId, cipherText, key, version) { plain, error ->
                            job.onDecrypted(messageId, plain, error)
                        }
                        started = true
                    } catch (_: Throwable) {}
                }
                if (!started) {
                    // Without a usable ciphertext in the push, the message is fetched by id and
                    // decrypted from there.
                    job.decrypt(messageId)
                }
            }
            try {
                // Blocks the calling thread until the latch is counted down or 8 seconds pass. An
                // interrupt just ends the wait.
                job.decryptLatch.await(8L, TimeUnit.SECONDS)
            } catch (_: InterruptedException) {}
        }
    }

    /**
     * Posts a fixed-id notification that opens the app's launch screen, and falls back to the
     * neutral notification if anything throws.
     */
    fun showCallHint() {
        try {
            val appCtx = applicationContext
            var channel: String? = null
            try {
                channel = if (NotificationChannels.isChannelEnabled(appCtx, "ft_calls")) "ft_calls" else null
            } catch (_: Throwable) {}
            // When the call channel is disabled, channels are created and the chat channel is used
            // instead.
            if (channel == null) {
                NotificationChannels.createChannels(appCtx)
                channel = "ft_chat"
            }
            val launchIntent = appCtx.packageManager.getLaunchIntentForPackage(appCtx.packageName)
            // Without a launch intent for the package, nothing is posted, and the neutral fallback
            // does not run either.
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Fixed ID so a repeated hint replaces the previous one
                val pi = PendingIntent.getActivity(
                    appCtx, -519456821, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val notification = NotificationCompat.Builder(appCtx, channel)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle("Friendstime")
                    .setContentText(appCtx.getString(2131964917))
                    .setCategory(Notification.CATEGORY_CALL)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setTimeoutAfter(60000L)
                    .setContentIntent(pi)
                    .build()
                (appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .notify(-519456821, notification)
            }
        } catch (e: Throwable) {
            Log.w(logTag, "call hint failed: " + e.javaClass.simpleName)
            showNeutralNotification()
        }
    }

    /** Re-posts a chat notification with the user's own reply appended. */
    fun appendOwnReply(notifId: Int, text: String): Boolean {
        // Only conversations whose MessagingStyle block completed have a stored PendingPush. Any
        // other id returns false at once.
        val pending = NotificationCache.conversations[notifId] as PendingPush? ?: return false
        val history = NotificationCache.messageHistories[notifId] as MutableList<*>?
        val list: List<MessageEntry> = if (history != null) {
            // The history is copied under its own lock, so entries added at the same moment do not
            // break the iteration.
            synchronized(history) {
                history.map { it as MessageEntry }
            }
        } else {
            emptyList()
        }
        val lastIncoming = list.lastOrNull { !it.mine }
        return try {
            // The title is the name from the newest incoming entry. The app name is used when
            // there is none.
            val replyTitle = lastIncoming?.name ?: "Friendstime"
            // Passing true for onlyAlertOnce and secret keeps the base channel, stays silent, and
            // uses the private lock-screen version. fallbackText makes the added entry the user's
            // own.
            postNotification(
                replyTitle, text, pending.type, pending.data, pending.payload,
                true, true, fallbackText = text
            )
            // true means postNotification returned without throwing, even if it returned early
            // without posting.
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun showNeutralNotification() {
        try {
            // Type "default" is not a message type, so the id is the hash of the type plus the
            // notifications URL. Repeated neutral notices therefore replace each other.
            postNotification(
                "Friendstime", PushNotifications.loadNeutralText(applicationContext), "default",
                "/notifications.php", emptyMap()
            )
        } catch (e: Throwable) {
            // A failure is only logged, since no further fallback exists.
            Log.w(logTag, "neutral notification failed: " + e.message)
        }
    }
}
