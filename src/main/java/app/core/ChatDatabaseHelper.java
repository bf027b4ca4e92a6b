/*
 * Creates the local chat schema the first time a database file is opened: messages per chat,
 * per-chat metadata, and media blobs keyed by message id.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ChatDatabaseHelper extends SQLiteOpenHelper {
    public ChatDatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Message ids are unique only within a chat, so the key is the (chat, id) pair. WITHOUT
        // ROWID stores rows in that key's order.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS msg (chat TEXT NOT NULL, id INTEGER NOT NULL, exp INTEGER NOT NULL DEFAULT 0, d BLOB NOT NULL, PRIMARY KEY (chat, id)) WITHOUT ROWID");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS meta (chat TEXT NOT NULL PRIMARY KEY, cur INTEGER NOT NULL DEFAULT -1, ts INTEGER NOT NULL DEFAULT 0, block_ab INTEGER NOT NULL DEFAULT 0, hoch INTEGER NOT NULL DEFAULT 0, geleert TEXT)");
        // Media rows share the msg id value, which is how ChatCleanupTask finds a chat's media
        // through msg.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS medien (id INTEGER NOT NULL PRIMARY KEY, d BLOB NOT NULL)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // No migrations
    }
}
