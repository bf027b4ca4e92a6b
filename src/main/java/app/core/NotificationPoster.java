/*
 * Posts one chat notification per message sender. Incoming items are first grouped by sender, and
 * each notification then gets a deep-link tap intent, a collapsed summary line, an unread badge
 * and an inline quick-reply action. Each group is posted inside its own try, so a failure for one
 * sender is swallowed and the loop moves on to the next. The notification id is derived from the
 * sender id, so a later batch for the same sender replaces that sender's earlier notification
 * rather than adding another.
 */
package app.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.NotificationActionReceiver;

import okhttp3.OkHttpClient;

public abstract class NotificationPoster {
    /**
     * Each item is a (sender id, sender name, text) triple. Messages are grouped by sender, and
     * one notification is posted per sender. LinkedHashMap
     * keeps the senders in first-seen order.
     */
    public static void notifyMessages(Context context, ArrayList items) {
        // Calling getClass() on a null context throws NullPointerException, so a null context
        // fails here before any work is done.
        context.getClass();
        Context appContext = context.getApplicationContext();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Object obj = items.get(i);
            int senderId = ((Number) ((ValueTriple) obj).first).intValue();
            // Items for one sender keep their input order inside that sender's group list.
            Object group = linkedHashMap.get(Integer.valueOf(senderId));
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(Integer.valueOf(senderId), group);
            }
            ((List) group).add(obj);
        }
        for (Map.Entry entry : (java.util.Set<Map.Entry>) linkedHashMap.entrySet()) {
            int chatUserId = ((Number) entry.getKey()).intValue();
            List list = (List) entry.getValue();
            // Senders with a non-positive id are skipped, and so is any sender whose
            // ChatNotifier.chatKey(id, 0) equals ChatNotifier.sequence.
            if (chatUserId <= 0 || ChatNotifier.sequence == ChatNotifier.chatKey(chatUserId, 0)) {
                continue;
            } else {
                // The title is taken from the first item of the group only; an empty name falls
                // back to a string resource.
                CharSequence charSequence = (CharSequence) ((ValueTriple) CollectionsKt.first(list)).second;
                if (charSequence.length() == 0) {
                    charSequence = appContext.getString(2131964085);
                }
                charSequence.getClass();
                String title = (String) charSequence;
                boolean showText = false;
                // If the setting lookup throws, showText stays false and the neutral text is used,
                // so message text appears only when the check succeeds and returns true.
                try {
                    ConcurrentHashMap concurrentHashMap = NotificationCache.messageHistories;
                    appContext.getClass();
                    showText = NotificationCache.isTextNotificationEnabled(appContext);
                } catch (Throwable unused) {
                }
                // With text enabled, the group's items are joined one per line through
                // PushHelperAction mode 3, so three messages give a three-line body.
                String body = showText ? CollectionUtils.joinToString(list, "\n", null, null, 0, new PushHelperAction(appContext, 3), 30) : PushNotifications.loadNeutralText(appContext);
                try {
                    appContext.getClass();
                    NotificationChannels.createChannels(appContext);
                    // For example, sender 42 gets the hash of "ft_sealed_mbx_42". The same sender
                    // always maps to the same id, and that id is also the tap intent's request
                    // code.
                    int notificationId = ("ft_sealed_mbx_" + chatUserId).hashCode();
                    PendingIntent activity = PendingIntent.getActivity(appContext, notificationId, DeepLinkRouter.buildNotificationIntent(appContext, new NotifTarget("message", chatUserId, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, false, 0, 131068)), 201326592);
                    NotificationCompat.Builder titledBuilder = new NotificationCompat.Builder(appContext, "ft_chat").setSmallIcon(2131755008).setContentTitle(title);
                    // The last line of the body becomes the collapsed text
                    LineIterator lines = new LineIterator(body);
                    Object lastLine;
                    // A body with no lines leaves the content text empty; for "hi\nok" the loop
                    // ends on "ok".
                    if (!lines.hasNext()) {
                        lastLine = null;
                    } else {
                        lastLine = lines.next();
                        while (lines.hasNext()) {
                            lastLine = lines.next();
                        }
                    }
                    String contentText = (String) lastLine;
                    if (contentText == null) {
                        contentText = "";
                    }
                    NotificationCompat.Builder autoCancel = titledBuilder.setContentText(contentText).setStyle(new NotificationCompat.BigTextStyle().bigText(body)).setSubText(appContext.getString(2131964085)).setCategory("msg").setPriority(1).setVisibility(0).setAutoCancel(true).setContentIntent(activity);
                    int unreadCount;
                    // The badge prefers the count returned by AppNetwork.getUnreadCount for this
                    // sender; if that call throws, the size of this batch is used instead, for
                    // example 3 for a three-item group.
                    try {
                        OkHttpClient okHttpClient = AppNetwork.client;
                        unreadCount = AppNetwork.getUnreadCount(chatUserId);
                    } catch (Throwable unused2) {
                        unreadCount = list.size();
                    }
                    NotificationCompat.Builder builder = autoCancel.setNumber(unreadCount);
                    builder.getClass();
                    // The typed reply is filed under the key "ft_remote_reply" in the results the
                    // reply broadcast delivers.
                    RemoteInput remoteInput = new RemoteInput.Builder("ft_remote_reply").setLabel(appContext.getString(2131957219)).build();
                    remoteInput.getClass();
                    // The reply broadcast carries the notification id, the sender id and a sealed
                    // flag as extras for NotificationActionReceiver.
                    Intent intent = new Intent(appContext, (Class<?>) NotificationActionReceiver.class);
                    intent.setAction("me.velrator.friendstime.ACTION_QUICK_REPLY");
                    intent.putExtra("notif_id", notificationId);
                    intent.putExtra("user_id", chatUserId);
                    intent.putExtra("sealed", true);
                    PendingIntent broadcast = PendingIntent.getBroadcast(appContext, notificationId * 3, intent, 167772160);
                    // The reply action takes inline input, requires device authentication, shows
                    // no UI and allows no system-generated replies.
                    builder.addAction(new NotificationCompat.Action.Builder(android.R.drawable.ic_menu_send, "✉ " + appContext.getString(2131959958), broadcast).addRemoteInput(remoteInput).setSemanticAction(1).setShowsUserInterface(false).setAuthenticationRequired(true).setAllowGeneratedReplies(false).build());
                    Object systemService = appContext.getSystemService("notification");
                    systemService.getClass();
                    ((NotificationManager) systemService).notify(notificationId, builder.build());
                } catch (Throwable unused3) {
                }
            }
        }
    }
}
