/*
 * Handles only messages whose what is 0 and returns false for all others, leaving those to the
 * Handler's own handling. For a what-0 message it takes the lock on the holder's first field and
 * passes the entry to postIfAlive with 2.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public final class MessageHandlerCallback implements Handler.Callback {
    public final TaggedHolder queue;

    public MessageHandlerCallback(TaggedHolder taggedHolder) {
        this.queue = taggedHolder;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        QueuedEntry entry = (QueuedEntry) msg.obj;
        TaggedHolder taggedHolder = this.queue;
        synchronized (taggedHolder.first) {
            // This is an identity check: an entry replaced in both slots is dropped, yet the
            // message still counts as handled.
            if (((QueuedEntry) taggedHolder.third) == entry || ((QueuedEntry) taggedHolder.fourth) == entry) {
                taggedHolder.postIfAlive(entry, 2);
            }
        }
        return true;
    }
}
