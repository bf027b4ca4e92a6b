/*
 * Deletes a chat's stored messages up to a cutoff id while holding the chat cache lock. The chat
 * is keyed from the peer and start ids. Media rows tied to those messages go first, then the
 * messages, and the chat's meta row has block_ab raised past the cutoff. If that chat is the one
 * currently open, in-memory entries up to the cutoff are dropped as well. Any failure is logged
 * with only its exception class and then swallowed.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;
import java.util.Objects;

public final class ChatDeleteTask implements Runnable {
    public final Context context;
    public final int chatId;
    public final int peerId;
    public final int startId;
    public final int blockId;

    public ChatDeleteTask(Context context, int chatId, int peerId, int startId, int blockId) {
        this.context = context;
        this.chatId = chatId;
        this.peerId = peerId;
        this.startId = startId;
        this.blockId = blockId;
    }

    @Override
    public final void run() {
        Context kontext = this.context;
        int chatId = this.chatId;
        int peerId = this.peerId;
        int startId = this.startId;
        int blockId = this.blockId;
        synchronized (ChatCache.lock) {
            SQLiteDatabase db = ChatCache.openDatabase(chatId, kontext);
            // With no database for this chat id there is nothing to delete.
            if (db == null) {
                return;
            }
            String chatKey = ChatCache.chatKey(peerId, startId);
            try {
                // Media rows must be deleted before the msg rows, because the subquery finds them
                // through msg ids.
                db.execSQL("DELETE FROM medien WHERE id IN (SELECT id FROM msg WHERE chat = ? AND id <= " + blockId + ")", new String[]{chatKey});
                db.delete("msg", "chat = ? AND id <= ?", new String[]{chatKey, String.valueOf(blockId)});
                // block_ab only moves forward: with blockId 40, a row at 30 becomes 41 and a row
                // at 50 is left alone.
                db.execSQL("UPDATE meta SET block_ab = " + (blockId + 1) + " WHERE chat = ? AND block_ab <= " + blockId, new String[]{chatKey});
                // The open chat also keeps messages in memory; drop those up to blockId
                if (Objects.equals(ChatCache.currentChat, chatKey)) {
                    Iterator<Integer> iterator = ChatCache.cache.keySet().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().intValue() <= blockId) {
                            iterator.remove();
                        }
                    }
                }
                return;
            } catch (Throwable t) {
                // Only the exception's class name is logged, not its message.
                Log.w("ChatLokal", "loeschenBis: " + t.getClass().getSimpleName());
                return;
            }
        }
    }
}
