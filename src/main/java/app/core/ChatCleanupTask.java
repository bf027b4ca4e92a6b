/*
 * Runs one of two deletions for a single chat on whatever thread executes it, with mode picking
 * the kind. Mode 0 deletes one cache file from CoreUtils. Any other mode clears the chat's rows
 * from the local SQLite store and drops the in-memory cache when that chat is open. Both paths
 * hold a shared lock, so other users of the same file or database are not interleaved with the
 * delete.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class ChatCleanupTask implements Runnable {
    public final int accountId;
    public final Context context;
    public final int extra;
    public final int mode;
    public final int peerId;

    /**
     * The argument order is account, peer, extra, then mode; the same account, peer and extra
     * select both the cache file and the chat key.
     */
    public ChatCleanupTask(Context context, int i, int i2, int i3, int i4) {
        this.mode = i4;
        this.context = context;
        this.accountId = i;
        this.peerId = i2;
        this.extra = i3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        int i2 = this.extra;
        int i3 = this.peerId;
        int i4 = this.accountId;
        Context context = this.context;
        switch (i) {
            case 0:
                try {
                    synchronized (CoreUtils.fileLock) {
                        // Deletion errors, including a missing file, are swallowed and the task
                        // ends quietly.
                        CoreUtils.cacheFile(context, i4, i3, i2).delete();
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                synchronized (ChatCache.lock) {
                    SQLiteDatabase sQLiteDatabaseOpenDatabase = ChatCache.openDatabase(i4, context);
                    // A null handle means the account's database could not be opened, so there is
                    // nothing to clear.
                    if (sQLiteDatabaseOpenDatabase == null) {
                        return;
                    }
                    String strChatKey = ChatCache.chatKey(i3, i2);
                    try {
                        // Media rows go first because the subquery finds their ids through msg
                        // rows; deleting msg first would leave those media rows orphaned.
                        sQLiteDatabaseOpenDatabase.execSQL("DELETE FROM medien WHERE id IN (SELECT id FROM msg WHERE chat = ?)", new String[]{strChatKey});
                        sQLiteDatabaseOpenDatabase.delete("msg", "chat = ?", new String[]{strChatKey});
                        sQLiteDatabaseOpenDatabase.delete("meta", "chat = ?", new String[]{strChatKey});
                        // The shared cache is cleared only when the emptied chat is the one
                        // currently loaded, so other chats keep their cached entries.
                        if (CoreUtils.contains(ChatCache.currentChat, strChatKey)) {
                            ChatCache.cache.clear();
                        }
                    } catch (Throwable th) {
                        Log.w("ChatLokal", "chatLeeren: ".concat(th.getClass().getSimpleName()));
                    }
                }
                return;
        }
    }
}
