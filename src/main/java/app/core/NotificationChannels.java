package app.core;


import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Channel setup, plus the mapping from notification types to channel ids.
 */
public abstract class NotificationChannels {

    /**
     * Alte Channel-IDs; werden in [createChannels] gelöscht wenn vorhanden.
     */
    public static final List LEGACY_CHANNEL_IDS = CollectionsKt.listOf(new String[]{"friendstime_messages", "friendstime_notifications"});

    /**
     * Every id that channelForType can return must be listed here, or notifications target a
     * channel that was never created.
     */
    public static final List CHANNEL_SPECS = CollectionsKt.listOf(new ChannelInfo2[]{new ChannelInfo2("ft_chat", "\ud83d\udcac", 2131961460, 2131961471, 4, true,
            true), new ChannelInfo2("ft_friends", "\ud83d\udc65", 2131959298, 2131961509, 3, true, true),
            new ChannelInfo2("ft_reactions", "\u2764\ufe0f", 2131961504, 2131961518, 2, false, true),
            new ChannelInfo2("ft_groups", "\ud83d\udc65", 2131965792, 2131965793, 3, true, true),
            new ChannelInfo2("ft_live", "\ud83d\udd34", 2131961506, 2131961545, 3, true, true),
            new ChannelInfo2("ft_stories", "\ud83d\udcf8", 2131959322, 2131961528, 2, false, false),
            new ChannelInfo2("ft_system", "\ud83d\udee0\ufe0f", 2131961532, 2131961537, 3, true, true)});

    /**
     * Ordnet einen Benachrichtigungstyp einer Channel-ID zu.
     */
    public static String channelForType(String type) {
        Locale locale = Locale.ROOT;
        String lower = type.toLowerCase(locale);
        switch (lower) {
            case "level_up":
                return "ft_system";
            case "live_started":
                return "ft_live";
            case "page_admin_added":
                return "ft_groups";
            case "story_poll_vote":
                return "ft_reactions";
            case "friend_moment":
                return "ft_friends";
            case "post_comment":
                return "ft_reactions";
            case "group_post_rejected":
                return "ft_groups";
            case "event_reminder":
                return "ft_system";
            case "page_follow":
                return "ft_groups";
            case "live_invite":
                return "ft_live";
            case "page_invite":
                return "ft_groups";
            case "follow":
                return "ft_friends";
            case "friend":
                return "ft_friends";
            case "page_post_report":
                return "ft_groups";
            case "friend_invite_redeemed":
                return "ft_system";
            case "comment_reply":
                return "ft_reactions";
            case "time_capsule":
                return "ft_friends";
            case "live_replay":
                return "ft_live";
            case "page_review":
                return "ft_groups";
            case "rec_answer":
                return "ft_reactions";
            case "live_stream":
                return "ft_live";
            case "repost":
                return "ft_reactions";
            case "story_reply":
                return "ft_stories";
            case "friend_request":
                return "ft_friends";
            case "system":
                return "ft_system";
            case "reaction":
                return "ft_reactions";
            case "marketplace_sold":
                return "ft_system";
            case "update":
                return "ft_system";
            case "group_post_comment":
                return "ft_groups";
            case "group_invite":
                return "ft_groups";
            case "new_version":
                return "ft_system";
            case "group_join_approved":
                return "ft_groups";
            case "group_post_like":
                return "ft_groups";
            case "poll_vote":
                return "ft_reactions";
            case "chat_message":
                return "ft_chat";
            case "chat":
                return "ft_chat";
            case "gift":
                return "ft_system";
            case "like":
                return "ft_reactions";
            case "live":
                return "ft_live";
            case "poke":
                return "ft_friends";
            case "post":
                return "ft_reactions";
            case "badge":
                return "ft_system";
            case "event":
                return "ft_system";
            case "kudos":
                return "ft_friends";
            case "story":
                return "ft_stories";
            case "group_post_approved":
                return "ft_groups";
            case "new_message":
                return "ft_chat";
            case "marketplace":
                return "ft_system";
            case "relationship_request":
                return "ft_friends";
            case "voice_message":
                return "ft_chat";
            case "co_stream_invite":
                return "ft_live";
            case "room_invite":
                return "ft_chat";
            case "follow_accept":
                return "ft_friends";
            case "follow_request":
                return "ft_friends";
            case "appreciation":
                return "ft_friends";
            case "marketplace_approved":
                return "ft_system";
            case "page_post_like":
                return "ft_groups";
            case "page_post_comment":
                return "ft_groups";
            case "event_invite":
                return "ft_system";
            case "page_question_answered":
                return "ft_groups";
            case "page_like":
                return "ft_groups";
            case "page_post":
                return "ft_groups";
            case "relationship_confirmed":
                return "ft_friends";
            case "security":
                return "ft_system";
            case "mention":
                return "ft_reactions";
            case "comment":
                return "ft_reactions";
            case "message":
                return "ft_chat";
            case "group_mention":
                return "ft_reactions";
            case "group_message":
                return "ft_chat";
            case "live_gift":
                return "ft_live";
            case "live_kick":
                return "ft_live";
            case "birthday":
                return "ft_friends";
            case "group_request":
                return "ft_groups";
            case "group_warning":
                return "ft_groups";
            case "live_recap":
                return "ft_live";
            case "live_start":
                return "ft_live";
            case "transfer_request":
                return "ft_system";
            case "transfer":
                return "ft_system";
            case "group_join":
                return "ft_groups";
            case "group_post":
                return "ft_groups";
            case "page_question":
                return "ft_groups";
            case "page_message_reply":
                return "ft_groups";
            case "app_update":
                return "ft_system";
            case "page_mention":
                return "ft_reactions";
            case "page_message":
                return "ft_groups";
            case "story_view":
                return "ft_stories";
            case "default":
                return "ft_system";
            case "page_admin":
                return "ft_groups";
            case "achievement":
                return "ft_system";
            case "liveloc_sos":
                return "ft_chat";
            case "comment_reaction":
                return "ft_reactions";
            case "group_post_pending":
                return "ft_groups";
            case "group_post_report":
                return "ft_groups";
            case "chat_moment":
                return "ft_chat";
            case "story_reaction":
                return "ft_reactions";
            case "post_like":
                return "ft_reactions";
            case "post_view":
                return "ft_reactions";
            case "bookmark":
                return "ft_reactions";
            case "friend_accept":
                return "ft_friends";
            case "story_question_answer":
                return "ft_reactions";
            default:
                break;
        }
        // Unbekannte Gruppen- und Seitentypen landen im Gruppen-Kanal
        String lowerAgain = type.toLowerCase(locale);
        // group_receipt is the one group_ type sent to the system channel. Anything without a
        // group_ or page_ prefix ends there too.
        if (!StringsKt.startsWith(lowerAgain, "group_", false) && !StringsKt.startsWith(lowerAgain, "page_", false) || lowerAgain.equals("group_receipt")) {
            return "ft_system";
        }
        return "ft_groups";
    }

    /**
     * Legt die Kanäle an bzw. aktualisiert Name und Beschreibung und entfernt alte Kanäle.
     */
    public static void createChannels(Context context) {
        // Channels exist only from API 26. Below that the method does nothing, and legacy ids are
        // not touched either.
        if (Build.VERSION.SDK_INT >= 26) {
            Object systemService = context.getSystemService("notification");
            NotificationManager manager = (NotificationManager) systemService;
            Context applicationContext = context.getApplicationContext();
            for (ChannelInfo2 info : (List<ChannelInfo2>) CHANNEL_SPECS) {
                int nameRes = info.titleRes;
                boolean vibrate = info.enableVibration;
                String id = info.channelId;
                String name = applicationContext.getString(nameRes);
                String description = applicationContext.getString(info.descriptionRes);
                // Existing channels only get name and description updated; their other settings
                // stay with the user once the channel is created.
                NotificationChannel existing = manager.getNotificationChannel(id);
                if (existing != null) {
                    CharSequence currentName = existing.getName();
                    // Unchanged text skips the update call.
                    if (Intrinsics.areEqual(currentName != null ? currentName.toString() : null, name)
                            && Intrinsics.areEqual(existing.getDescription(), description)) {
                        continue;
                    }
                    try {
                        existing.setName(name);
                        existing.setDescription(description);
                        manager.createNotificationChannel(existing);
                        continue;
                    } catch (Throwable e) {
                        continue;
                    }
                }
                NotificationChannel channel = new NotificationChannel(id, name, info.importance);
                channel.setDescription(description);
                channel.enableVibration(vibrate);
                if (vibrate) {
                    // Pattern in milliseconds: start at once, vibrate 200, pause 100, vibrate 200.
                    channel.setVibrationPattern(new long[]{0L, 200L, 100L, 200L});
                }
                channel.setShowBadge(info.showBadge);
                manager.createNotificationChannel(channel);
            }
            // Legacy ids are deleted only after the new channels exist; a failing delete is
            // ignored.
            for (String legacyId : (List<String>) LEGACY_CHANNEL_IDS) {
                try {
                    manager.deleteNotificationChannel(legacyId);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Fragt die Nutzer-Einstellung ab ob ein Kanal aktiviert ist.
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        // App-side switch, separate from the system channel setting. Unset keys count as enabled;
        // the key for ft_chat is notif_ft_chat_enabled.
        return context.getApplicationContext().getSharedPreferences("friendstime_notif_channels", 0)
                .getBoolean("notif_" + channelId + "_enabled", true);
    }
}
