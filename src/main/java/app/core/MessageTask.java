/*
 * Runs one of three result handlers, with kind set by whichever constructor was used. Kind 0
 * finishes a chat media send: it deletes the local file, finds the unsent placeholder message, and
 * then replaces it, removes it or marks it failed depending on the server reply. Kind 1 applies a
 * mail list refresh to FtMailActivity only while that refresh is still current. Kind 2 forwards
 * the stored arguments to the view-once viewer's loadMedia. The fields are shared slots whose
 * types depend on kind, and run casts them to match the constructor that filled them.
 */
package app.core;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public final /* synthetic */ class MessageTask implements Runnable {
    public final /* synthetic */ int index;
    public final /* synthetic */ int key;
    public final /* synthetic */ Object item;
    public final /* synthetic */ Object extra;
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object payload;
    public final /* synthetic */ Serializable data;

    /**
     * key carries the refresh counter taken when the request was made, and index carries the send
     * count to publish.
     */
    public MessageTask(FtMailActivity ftMailActivity, int i, BlockIndex blockIndex, ArrayList arrayList, HashMap hashMap, HashMap hashMap2, int i2) {
        this.kind = 1;
        this.target = ftMailActivity;
        this.key = i;
        this.payload = blockIndex;
        this.data = arrayList;
        this.item = hashMap;
        this.extra = hashMap2;
        this.index = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                File file = (File) this.target;
                ChatActivity chatActivity = (ChatActivity) this.payload;
                String str = (String) this.data;
                int i2 = this.key;
                ChatMessage3 chatMessage3 = (ChatMessage3) this.extra;
                int i3 = this.index;
                String str2 = (String) this.item;
                int i4 = ChatActivity.NONE;
                // The file is deleted before the activity check, so it is removed whether or not
                // the chat screen still exists.
                file.delete();
                // Once the activity is gone, the message list and adapter are left untouched.
                if (!chatActivity.isActivityGone()) {
                    ArrayList arrayList = chatActivity.messages;
                    int size = arrayList.size();
                    int i5 = 0;
                    int i7 = 0;
                    // find the pending local message with this client id
                    while (true) {
                        // i5 ends as the index of the first own entry with id 0 (not sent yet) and
                        // the placeholder text, or -1 when none matches. For example, a match
                        // at position 2 leaves i5 = 2.
                        if (i7 >= size) {
                            i5 = -1;
                            break;
                        }
                        ChatMessage3 chatMessage32 = (ChatMessage3) arrayList.get(i7);
                        i7++;
                        if (chatMessage32.id == 0 && chatMessage32.mine && Intrinsics.areEqual(chatMessage32.msg, str2)) {
                            break;
                        }
                        i5++;
                    }
                    // A sealed-media reply drops the placeholder and merges a fresh server query,
                    // passing false to mergeMessages.
                    if (Intrinsics.areEqual(str, "sealed:media-sent")) {
                        if (i5 >= 0) {
                            // Each list change comes before the notify call that uses the same
                            // index, so the adapter sees the list in its new state.
                            arrayList.remove(i5);
                            RecyclerView.Adapter adapter = chatActivity.adapter;
                            if (adapter == null) {
                                // A missing adapter throws instead of being skipped, so this path
                                // needs the adapter to be set up before any send completes.
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                adapter = null;
                            }
                            adapter.notifyItemRemoved(i5);
                        }
                        OkHttpClient okHttpClient = AppNetwork.client;
                        chatActivity.mergeMessages(AppNetwork.queryMessages(chatActivity.userId), false);
                    } else if (i2 > 0 && str != null && str.length() != 0) {
                        if (i5 >= 0) {
                            // messageIds.add returns false when the id is already known, for
                            // example when the server copy was merged first. In that case the
                            // placeholder is removed instead of replaced, so the message does not
                            // show twice.
                            if (chatActivity.messageIds.add(i2)) {
                                arrayList.set(i5, ChatMessage3.copy(chatMessage3, i2, HashUtils.formatVoiceTag("[VOICE:", "]", str, i3), false, false, null, -10, 127));
                                RecyclerView.Adapter adapter2 = chatActivity.adapter;
                                if (adapter2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    adapter2 = null;
                                }
                                adapter2.notifyItemChanged(i5);
                            } else {
                                arrayList.remove(i5);
                                RecyclerView.Adapter adapter3 = chatActivity.adapter;
                                if (adapter3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    adapter3 = null;
                                }
                                adapter3.notifyItemRemoved(i5);
                            }
                        }
                    } else if (i2 > 0) {
                        if (i5 >= 0) {
                            arrayList.remove(i5);
                            RecyclerView.Adapter adapter4 = chatActivity.adapter;
                            if (adapter4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                adapter4 = null;
                            }
                            adapter4.notifyItemRemoved(i5);
                        }
                        chatActivity.loadMessages();
                    } else {
                        if (i5 >= 0) {
                            String string = chatActivity.getString(R.string.chat_local_media_failed);
                            string.getClass();
                            arrayList.set(i5, ChatMessage3.copy(chatMessage3, 0, string, false, false, null, -9, 127));
                            RecyclerView.Adapter adapter5 = chatActivity.adapter;
                            if (adapter5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                adapter5 = null;
                            }
                            adapter5.notifyItemChanged(i5);
                        }
                        AppHelpers2.showChatToast(chatActivity, R.string.chat_send_failed, chatActivity);
                    }
                    return;
                }
                return;
            case 1:
                FtMailActivity ftMailActivity = (FtMailActivity) this.target;
                int i10 = this.key;
                BlockIndex blockIndex = (BlockIndex) this.payload;
                ArrayList arrayList2 = (ArrayList) this.data;
                HashMap hashMap = (HashMap) this.item;
                HashMap hashMap2 = (HashMap) this.extra;
                int i11 = this.index;
                // The result applies only when four things hold: the screen is not destroyed, key
                // still equals refreshCounter, folderState is the same object the task was built
                // with, and no sync is running. For example, a result built with key 4 is ignored
                // once refreshCounter reads 5.
                if (!ftMailActivity.destroyed.get() && i10 == ftMailActivity.refreshCounter && blockIndex == ftMailActivity.folderState && !ftMailActivity.syncing) {
                    ftMailActivity.messages.clear();
                    ftMailActivity.messages.addAll(arrayList2);
                    // pageNumber is set to the count of loaded messages.
                    ftMailActivity.pageNumber = arrayList2.size();
                    ftMailActivity.labelCounts = hashMap;
                    ftMailActivity.emptyMap = hashMap2;
                    ftMailActivity.sendCount = i11;
                    // The selection is pruned to ids that are still in the new list. With
                    // selection {a, b} and loaded ids a and c, only a stays selected.
                    AbstractCollection abstractCollection = ftMailActivity.selectedIds;
                    ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                    int size2 = arrayList2.size();
                    int i12 = 0;
                    while (i12 < size2) {
                        Object obj = arrayList2.get(i12);
                        i12++;
                        arrayList3.add(((JSONObject) obj).optString("id"));
                    }
                    abstractCollection.retainAll(CollectionsKt.toHashSet(arrayList3));
                    // The adapter and header views are refreshed only after all state fields are
                    // set, so they read one consistent state.
                    ftMailActivity.messageAdapter.notifyDataSetChanged();
                    ftMailActivity.updateTitle();
                    ftMailActivity.updateEmptyState();
                    AtomicBoolean atomicBoolean = MailSync.running;
                    ftMailActivity.updateStatus(atomicBoolean.get());
                    ftMailActivity.updateSelectionBar();
                    return;
                }
                return;
            default:
                ViewOnceE2EEViewerActivity viewOnceE2EEViewerActivity = (ViewOnceE2EEViewerActivity) this.target;
                Context context = (Context) this.payload;
                String str4 = (String) this.data;
                int i13 = this.key;
                int i14 = this.index;
                JSONObject jSONObject = (JSONObject) this.item;
                byte[] bArr = (byte[]) this.extra;
                int i15 = ViewOnceE2EEViewerActivity.ZERO;
                // getClass throws NullPointerException on a null context before loadMedia runs.
                context.getClass();
                viewOnceE2EEViewerActivity.loadMedia(context, str4, i13, i14, jSONObject, bArr);
                return;
        }
    }

    public MessageTask(File file, ChatActivity chatActivity, String str, int i, ChatMessage3 chatMessage3, int i2, String str2) {
        this.kind = 0;
        this.target = file;
        this.payload = chatActivity;
        this.data = str;
        this.key = i;
        this.extra = chatMessage3;
        this.index = i2;
        this.item = str2;
    }

    public MessageTask(ViewOnceE2EEViewerActivity viewOnceE2EEViewerActivity, Context context, String str, int i, int i2, JSONObject jSONObject, byte[] bArr) {
        this.kind = 2;
        this.target = viewOnceE2EEViewerActivity;
        this.payload = context;
        this.data = str;
        this.key = i;
        this.index = i2;
        this.item = jSONObject;
        this.extra = bArr;
    }
}
