/*
 * Runs chat-cache work for a chat, in one of two modes. Mode 0 loads stored plain texts for the
 * given messages and, only when any are found, posts a ChatTypersRunnable to the chat activity's
 * main handler with those texts and an id-to-text map of the messages. The other mode holds
 * ChatCache.lock while it deletes the union of two id lists from the "msg" table, the media table
 * and the in-memory cache. It then raises the chat's block_ab marker past the highest id of the
 * second list.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.ChatActivity;
import kotlin.collections.MapsKt;

public final class ChatCacheTask implements Runnable {
    public final int kind;
    public final Context context;
    public final int accountId;
    public final int chatId;
    public final int partnerId;
    /**
     * Messages in mode 0, ids to delete in the other mode.
     */
    public final ArrayList items;
    /**
     * The ChatActivity in mode 0, a second list of ids in the other mode; only this list sets the
     * block_ab marker.
     */
    public final Object target;

    public ChatCacheTask(Context context, int accountId, int chatId, int partnerId, ArrayList items, Object target, int kind) {
        this.kind = kind;
        this.context = context;
        this.accountId = accountId;
        this.chatId = chatId;
        this.partnerId = partnerId;
        this.items = items;
        this.target = target;
    }

    @Override
    public final void run() {
        Map mapPlainTexts;
        switch (this.kind) {
            case 0:
                Context context = this.context;
                int i = this.accountId;
                int i2 = this.chatId;
                int i3 = this.partnerId;
                ArrayList arrayList = this.items;
                ChatActivity chatActivity = (ChatActivity) this.target;
                int i4 = ChatActivity.NONE;
                try {
                    Object obj = ChatCache.lock;
                    // Any failure during the load becomes an empty map, which skips the post
                    // entirely.
                    mapPlainTexts = ChatCache.loadPlainTexts(context, i, i2, i3, arrayList);
                } catch (Throwable unused) {
                    mapPlainTexts = MapsKt.emptyMap();
                }
                if (!mapPlainTexts.isEmpty()) {
                    // Message id -> stored text of each loaded message
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    Map idToText = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Object item = arrayList.get(index);
                        index++;
                        ChatMessage3 chat4 = (ChatMessage3) item;
                        Integer numValueOf = chat4.id;
                        String str = chat4.msg;
                        // A message without text is mapped to an empty string, so the map never
                        // holds null values.
                        if (str == null) {
                            str = "";
                        }
                        idToText.put(numValueOf, str);
                    }
                    // The UI work is posted to the activity's main handler instead of being done
                    // on this thread.
                    chatActivity.mainHandler.post(new ChatTypersRunnable(chatActivity, mapPlainTexts, idToText, 22));
                    break;
                }
                break;
            default:
                Context context2 = this.context;
                int i5 = this.accountId;
                int i6 = this.chatId;
                int i7 = this.partnerId;
                ArrayList arrayList3 = this.items;
                ArrayList arrayList4 = (ArrayList) this.target;
                // Holding ChatCache.lock serialises this work with other users of the cache. When
                // openDatabase returns null, nothing is deleted.
                synchronized (ChatCache.lock) {
                    SQLiteDatabase sQLiteDatabaseOpenDatabase = ChatCache.openDatabase(i5, context2);
                    if (sQLiteDatabaseOpenDatabase != null) {
                        String strChatKey = ChatCache.chatKey(i6, i7);
                        try {
                            HashMap mapCacheFor = ChatCache.cacheFor(strChatKey);
                            // An id that appears in both lists is processed twice; the second pass
                            // finds nothing left to remove.
                            ArrayList ids = CollectionUtils.plus(arrayList3, arrayList4);
                            int size2 = ids.size();
                            int index2 = 0;
                            while (index2 < size2) {
                                Object id = ids.get(index2);
                                index2++;
                                int i8 = ((Number) id).intValue();
                                sQLiteDatabaseOpenDatabase.delete("msg", "chat = ? AND id = ?", new String[]{strChatKey, String.valueOf(i8)});
                                sQLiteDatabaseOpenDatabase.delete("medien", "", new String[]{String.valueOf(i8)});
                                mapCacheFor.remove(Integer.valueOf(i8));
                            }
                            // With an empty second list this yields 0, and no meta update runs.
                            Integer lastId = (Integer) CollectionsKt.maxOrNull((Iterable<Comparable>) arrayList4);
                            int iIntValue = lastId != null ? lastId.intValue() : 0;
                            if (iIntValue > 0) {
                                // For example, a highest id of 120 sets block_ab to 121 only where
                                // it is at most 120, so the marker is raised and never lowered.
                                sQLiteDatabaseOpenDatabase.execSQL("UPDATE meta SET block_ab = " + (iIntValue + 1) + " WHERE chat = ? AND block_ab <= " + iIntValue, new String[]{strChatKey});
                            }
                        } catch (Throwable th) {
                            // Only the exception class name is logged; the failure is not
                            // rethrown.
                            Log.w("ChatLokal", "loeschen: " + th.getClass().getSimpleName());
                        }
                    }
                }
                break;
        }
    }
}
