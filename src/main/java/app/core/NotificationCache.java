/*
 * Keeps a short history of notification messages per conversation and turns it into an Android
 * MessagingStyle. addToConversation adds or updates a message in a shared, thread-safe store and
 * returns a snapshot of it. buildMessagingStyle renders that snapshot with one Person per sender
 * name. splitSenderAndGroup separates a group name from a sender in notification text,
 * clearConversation drops a conversation's state, and isTextNotificationEnabled reads whether
 * message text should be shown.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;


import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationCache {
    /**
     * Maps a conversation id to a BufferPool of MessageEntry objects shared across threads; each
     * deque is locked on its own while it is changed.
     */
    public static final ConcurrentHashMap messageHistories = new ConcurrentHashMap();
    /**
     * Also keyed by conversation id; clearConversation removes its entry together with the
     * history.
     */
    public static final ConcurrentHashMap conversations    = new ConcurrentHashMap();

    public static List addToConversation(int conversationId, MessageEntry newMsg) {
        ConcurrentHashMap messageHistories = NotificationCache.messageHistories;
        Object value = messageHistories.get(conversationId);
        if (value == null) {
            BufferPool fresh = new BufferPool();
            // putIfAbsent settles a race between two threads creating the same history. The thread
            // that loses gets the winner's deque, so both add to one list.
            value = messageHistories.putIfAbsent(conversationId, fresh);
            if (value == null) value = fresh;
        }
        BufferPool deque = (BufferPool) value;
        synchronized (deque) {
            // first index whose key equals the new message's key
            Iterator it = deque.iterator();
            int idx = -1;
            int i = 0;
            while (it.hasNext()) {
                if (((MessageEntry) it.next()).key.equals(newMsg.key)) { idx = i; break; }
                i++;
            }
            // replace in place, keeping the old time and falling back to the old image
            if (idx >= 0) {
                MessageEntry old = (MessageEntry) deque.get(idx);
                long oldTime = old.time;
                Bitmap img = newMsg.image;
                if (img == null) img = old.image;
                // The updated message keeps its position, so an update does not move it to the
                // end.
                deque.set(idx, new MessageEntry(newMsg.key, newMsg.name, newMsg.text, oldTime, newMsg.mine, img));
            } else {
                deque.addLast(newMsg);
            }
            // keep at most 6 entries
            while (deque.size() > 6) { deque.removeFirst(); }
            // The loop above drops the oldest entries from the front: a seventh distinct key makes
            // the size 7, and the first entry is removed. A copy is returned so callers can read
            // it after the lock is released.
            return CollectionsKt.toList(deque);
        }
    }

    public static NotificationCompat.MessagingStyle buildMessagingStyle(Context ctx, List messages, String conversationTitle) {
        Person me = new Person.Builder().setName(ctx.getString(2131964918)).build();
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(me);
        // title and group mode only for a non-blank title
        if (conversationTitle != null && !StringUtils.isNullOrBlank(conversationTitle)) {
            style.setConversationTitle(conversationTitle);
            style.setGroupConversation(true);
        }
        // Caches one Person per sender key, so all messages from a sender share the same Person.
        HashMap people = new HashMap();
        Iterator it = messages.iterator();
        while (it.hasNext()) {
            MessageEntry m = (MessageEntry) it.next();
            boolean mine = m.mine;
            String name = m.name;
            Person person = null;
            // Own messages get a null person, which MessagingStyle shows as the user passed to its
            // constructor.
            if (!mine) {
                String key;
                if (name == null) {
                    // A null name uses the empty key, so all senders without a name share one
                    // Person.
                    key = "";
                } else {
                    key = name;
                }
                Object person2 = people.get(key);
                if (person2 == null) {
                    Person.Builder pb = new Person.Builder();
                    String displayName;
                    if (name != null) {
                        if (!StringUtils.isNullOrBlank(name)) {
                            displayName = name;
                        } else {
                            displayName = null;
                        }
                        // A blank or missing name gets the fallback name from resources.
                        if (displayName == null) { displayName = ctx.getString(2131954845); displayName.getClass(); }
                    } else {
                        displayName = ctx.getString(2131954845); displayName.getClass();
                    }
                    Person.Builder namedBuilder = pb.setName(displayName);
                    namedBuilder.getClass();
                    // avatar: image of the last message from the same other sender that has one
                    Bitmap avatar = null;
                    // Blank names skip the avatar lookup.
                    if (name != null && !StringsKt.isBlank(name)) {
                        ListIterator lit = messages.listIterator(messages.size());
                        Object last = null;
                        while (lit.hasPrevious()) {
                            Object mm = lit.previous();
                            MessageEntry me2 = (MessageEntry) mm;
                            if (!me2.mine && Intrinsics.areEqual(me2.name, name) && me2.image != null) { last = mm; break; }
                        }
                        MessageEntry m2 = (MessageEntry) last;
                        if (m2 != null) avatar = m2.image;
                    }
                    if (avatar != null) {
                        try {
                            // If creating the icon fails, the failure is ignored and the Person is
                            // built without an avatar.
                            namedBuilder.setIcon(IconCompat.createWithBitmap(avatar)).getClass();
                        } catch (Throwable ignored) {}
                    }
                    person2 = namedBuilder.build();
                    person2.getClass();
                    people.put(key, person2);
                }
                person = (Person) person2;
            }
            // Text is turned into its display preview (tags, encrypted markers) before display,
            // and the stored entry stays unchanged.
            String text = app.ui.FtUtils.previewMessageText(ctx, m.text);
            // Each message keeps its stored time, which for an updated entry is the time it first
            // arrived.
            style.addMessage(new NotificationCompat.MessagingStyle.Message(text, m.time, person));
        }
        return style;
    }

    public static Pair2 splitSenderAndGroup(String text, boolean isGroup) {
        // not a group: no second part
        if (!isGroup) return new Pair2(text, null);
        // remove "👥" and trim
        String s = StringsKt.replace(text, "👥", "", false);
        s = StringsKt.trim(s).toString();
        // split at " · "
        int idx = StringsKt.indexOf(s, " · ", 0, false);
        // Example: "👥 Club · Guest" is cleaned to "Club · Guest" and the separator is found at
        // index 4. The result is ("Guest", "Club"): the text after the separator comes first and
        // the text before it second.
        if (idx > 0) {
            String after = s.substring(idx + 3);
            return new Pair2(StringsKt.trim(after).toString(), StringsKt.trim(s.substring(0, idx)).toString());
        }
        // Without a separator the cleaned text is returned alone; non-group text above is returned
        // untrimmed.
        return new Pair2(s, null);
    }

    public static void clearConversation(int conversationId) {
        messageHistories.remove(conversationId);
        conversations.remove(conversationId);
    }

    public static boolean isTextNotificationEnabled(Context ctx) {
        try {
            // Defaults to true when the preference is unset, and any failure while reading it also
            // gives true.
            return ctx.getApplicationContext()
                    .getSharedPreferences("ft_notif_text", 0)
                    .getBoolean("zeige_text", true);
        } catch (Throwable ignored) {
            return true;
        }
    }
}
