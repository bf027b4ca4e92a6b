package app.core;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import me.velrator.friendstime.AppNetwork;

import org.json.JSONObject;

/**
 * Works through a sealed-inbox payload off the main thread (started by InboxDataHandler): the
 * payload is a mailbox reply as JSON text ({"items": [...], "after": ...}); its items are merged
 * into the sealed message cache (AppNetwork.mergeInbox, which also tells the listeners), the inbox
 * flag is released and the callback gets the number of new messages. A missing or unreadable
 * payload counts as no new message.
 */
public final class InboxTask implements Runnable {
    public final byte[] payload;
    public final Context context;
    public final ValueTransform callback;

    public InboxTask(byte[] payload, Context context, ValueTransform callback) {
        this.payload = payload;
        this.context = context;
        this.callback = callback;
    }

    public InboxTask(Context context, byte[] payload, ValueTransform callback) {
        this(payload, context, callback);
    }

    @Override
    public final void run() {
        int added = 0;
        try {
            if (this.payload != null && this.payload.length > 0) {
                added = AppNetwork.mergeInbox(new JSONObject(new String(this.payload, StandardCharsets.UTF_8)));
            }
        } catch (Exception ignored) {
            added = 0;
        } finally {
            AppNetwork.inboxBusy.set(false);
        }
        this.callback.invoke(added);
    }
}
