package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes a chat's loaded messages into the encrypted local store that ChatCache.loadHistory reads
 * (runs on ChatCache.executor). Each message is stored as its JSON with its display label ("kt"),
 * encrypted per row; the chat's meta row gets the changes cursor (cur), the time of the write
 * (ts), the first id of the stored block (block_ab: 0 when the server has nothing older, else the
 * lowest stored id), the highest message id (hoch) and the cleared-at mark (geleert). Any failure
 * is logged and leaves the store as it was.
 */
public final class ChatCacheWriteTask implements Runnable {
    public final Context context;
    public final int sessionUserId;
    public final int userId;
    public final int groupId;
    public final ArrayList<ChatMessage3> messages;
    public final Map<Integer, String> labels;
    public final boolean hasMore;
    public final long cursor;
    public final int highestId;
    public final String clearedMark;

    public ChatCacheWriteTask(Context context, int sessionUserId, int userId, int groupId, ArrayList<ChatMessage3> messages,
                              Map<Integer, String> labels, boolean hasMore, long cursor, int highestId, String clearedMark) {
        this.context = context;
        this.sessionUserId = sessionUserId;
        this.userId = userId;
        this.groupId = groupId;
        this.messages = messages;
        this.labels = labels;
        this.hasMore = hasMore;
        this.cursor = cursor;
        this.highestId = highestId;
        this.clearedMark = clearedMark;
    }

    @Override
    public void run() {
        if (messages.isEmpty() || (userId <= 0 && groupId <= 0)) return;
        synchronized (ChatCache.lock) {
            SQLiteDatabase db = ChatCache.openDatabase(sessionUserId, context);
            if (db == null) return;
            String chat = ChatCache.chatKey(userId, groupId);
            HashMap plainCache = ChatCache.cacheFor(chat);
            int lowestId = Integer.MAX_VALUE;
            int highest = highestId;
            db.beginTransaction();
            try {
                for (ChatMessage3 m : messages) {
                    if (m.id <= 0) continue;
                    lowestId = Math.min(lowestId, m.id);
                    highest = Math.max(highest, m.id);
                    JSONObject json = ChatCache.messageToJson(m, labels.get(m.id));
                    String plain = json.toString();
                    byte[] sealed = ChatCache.encrypt(m.id, chat, plain);
                    if (sealed == null) continue;
                    ContentValues row = new ContentValues();
                    row.put("chat", chat);
                    row.put("id", m.id);
                    row.put("exp", expiryMillis(m.expires));
                    row.put("d", sealed);
                    db.insertWithOnConflict("msg", null, row, SQLiteDatabase.CONFLICT_REPLACE);
                    plainCache.put(m.id, plain);
                }
                ContentValues meta = new ContentValues();
                meta.put("chat", chat);
                meta.put("cur", cursor);
                meta.put("ts", System.currentTimeMillis());
                meta.put("block_ab", hasMore && lowestId != Integer.MAX_VALUE ? lowestId : 0);
                meta.put("hoch", highest);
                meta.put("geleert", clearedMark);
                db.insertWithOnConflict("meta", null, meta, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                Log.w("ChatLokal", "schreiben: " + e.getClass().getSimpleName());
            } finally {
                try {
                    db.endTransaction();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** expires_at ("yyyy-MM-dd HH:mm:ss", server time) in milliseconds; 0 when none or unreadable. */
    private static long expiryMillis(String expires) {
        if (expires == null || expires.isEmpty()) return 0L;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(expires);
            return d != null ? d.getTime() : 0L;
        } catch (Exception e) {
            return 0L;
        }
    }
}
