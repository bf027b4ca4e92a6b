package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;

/**
 * Does its lookups, then posts the result to the activity's mainHandler so view work runs on that
 * handler's thread.
 */
public final class ChatLoadTask implements Runnable {

    public final int kind;

    public final Context context;

    public final ChatMessage3 message;

    public final ChatActivity activity;

    public ChatLoadTask(Context context, ChatMessage3 chatMessage3, ChatActivity chatActivity, int i) {
        this.kind = i;
        this.context = context;
        this.message = chatMessage3;
        this.activity = chatActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ChatActivity chatActivity = this.activity;
                Context context = this.context;
                ChatMessage3 chatMessage3 = this.message;
                String strResolveName = null;
                try {
                    context.getClass();
                    // Any failure while resolving the name is swallowed. The name stays null, and
                    // peers are still fetched and posted.
                    strResolveName = AppNetwork.resolveName(chatMessage3.id, context);
                } catch (Throwable unused) {
                }
                List peers = AppNetwork.fetchPeers(chatActivity.chatKey());
                chatActivity.mainHandler.post(new TaskDispatcher2(chatActivity, strResolveName, chatMessage3, peers, 16));
                break;
            default:
                ChatActivity chatActivity2 = this.activity;
                Context context2 = this.context;
                ChatMessage3 chatMessage32 = this.message;
                context2.getClass();
                // Without a session id, nothing is taken from the cache, but peers are still
                // fetched and posted.
                String strFindSessionId = AppNetwork.sealedKey(chatMessage32.id);
                if (strFindSessionId != null) {
                    MessageCache messageCache = AppNetwork.messageCache;
                    if (messageCache != null) {
                        SealedEntry sealedEntry;
                        // removeItem runs under AppNetwork.lock, so it cannot interleave with other
                        // code that holds that lock.
                        synchronized (AppNetwork.lock) {
                            sealedEntry = messageCache.removeItem(strFindSessionId);
                        }
                        // The notification is cancelled whenever the cache exists, even if nothing
                        // was taken, and shown again for the sealed messages still unseen
                        // (showNotification leaves it off when none are left).
                        AppNetwork.cancelNotification(context2);
                        AppNetwork.showNotification(context2, Collections.emptyList());
                        if (sealedEntry != null) {
                            // Media of a taken entry is deleted locally and at the relay; a text
                            // that is no media descriptor is left alone by deleteLocal.
                            SealedMedien.INSTANCE.deleteLocal(context2, sealedEntry.text, false);
                        }
                    }
                }
                List peers2 = AppNetwork.fetchPeers(chatActivity2.chatKey());
                int deletedId = chatMessage32.id;
                // The deleted row leaves the list, then the peer's remaining sealed rows are merged.
                chatActivity2.mainHandler.post(() -> {
                    if (chatActivity2.isActivityGone()) {
                        return;
                    }
                    ArrayList<ChatMessage3> messages = chatActivity2.messages;
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).id == deletedId) {
                            messages.remove(i);
                            if (chatActivity2.adapter != null) {
                                chatActivity2.adapter.notifyItemRemoved(i);
                            }
                            break;
                        }
                    }
                    chatActivity2.mergeMessages(peers2, false);
                    chatActivity2.updateEmptyState();
                });
                break;
        }
    }
}
