package app.core;

import android.content.Context;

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
                List peers = AppNetwork.fetchPeers(chatActivity.chatKey);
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
                        // take runs under AppNetwork.lock, so it cannot interleave with other code
                        // that holds that lock.
                        synchronized (AppNetwork.lock) {
                            sealedEntry = messageCache.take(strFindSessionId);
                        }
                        // The notification is cancelled whenever the cache exists, even if nothing
                        // was taken.
                        AppNetwork.cancelNotification(context2);
                        // Local entries with an expiry get a notification again
                        if (sealedEntry != null && !sealedEntry.remote) {
                            long j = sealedEntry.expiresAt;
                            if (j > 0) {
                                AppNetwork.showNotification(context2, nn2.N(j));
                            }
                        }
                        if (sealedEntry != null) {
                            // Media of any taken entry is deleted, whether local or remote. The
                            // remote flag is passed through.
                            SealedMedien.INSTANCE.deleteLocal(context2, sealedEntry.mediaId, sealedEntry.remote);
                        }
                    }
                }
                List peers2 = AppNetwork.fetchPeers(chatActivity2.chatKey);
                chatActivity2.mainHandler.post(new ChatUpdateTask(chatActivity2, peers2, 5));
                break;
        }
    }
}
