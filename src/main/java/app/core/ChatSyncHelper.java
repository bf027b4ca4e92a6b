package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Local chat store repairs for the chat loaders (ChatLoadCallback).
 */
public final class ChatSyncHelper {

    private ChatSyncHelper() {
    }

    /**
     * Drops what the encrypted local store (ChatCache) holds for one chat: its message rows, their
     * media rows, its meta row and the in-memory plaintexts, so the next load takes the chat from
     * the server again. Runs on ChatCache.executor under ChatCache.lock. Only the database that is
     * open (ChatCache.chatId, the signed-in account's) is touched; with none open nothing is
     * stored to drop. A positive groupId names a group chat, else userId the partner.
     */
    public static void resetChat(Context context, int userId, int groupId) {
        if (userId <= 0 && groupId <= 0) return;
        Context app = context.getApplicationContext();
        ChatCache.executor.execute(() -> {
            synchronized (ChatCache.lock) {
                int account = ChatCache.chatId;
                if (account <= 0) return;
                SQLiteDatabase db = ChatCache.openDatabase(account, app);
                if (db == null) return;
                String chat = ChatCache.chatKey(userId, groupId);
                String[] args = new String[]{chat};
                db.beginTransaction();
                try {
                    // Media rows go first, because their subquery selects the msg rows deleted next.
                    db.delete("medien", "id IN (SELECT id FROM msg WHERE chat = ?)", args);
                    db.delete("msg", "chat = ?", args);
                    db.delete("meta", "chat = ?", args);
                    db.setTransactionSuccessful();
                } catch (Throwable e) {
                    Log.w("ChatLokal", "zuruecksetzen: " + e.getClass().getSimpleName());
                } finally {
                    try {
                        db.endTransaction();
                    } catch (Throwable ignored) {
                    }
                }
                ChatCache.cacheFor(chat).clear();
            }
        });
    }
}
