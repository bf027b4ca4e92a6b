/*
 * Runs one chat-message action against a ChatActivity, chosen by the mode fixed at construction.
 * Modes 0, 1 and 5 start a named background thread; mode 0 does so only when AppNetwork has a
 * pending sealed value for the message id. Mode 2 shows a reply preview, 3 copies the text to the
 * clipboard and 4 opens a report-reason dialog. Any other mode removes the message from the
 * activity's list and adapter. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;

import okhttp3.OkHttpClient;

public final class ChatActionHandler2 implements Action {

    /**
     * Any value outside 0 to 5, including a negative one, selects the removal branch in invoke().
     */
    public final int mode;
    public final ChatActivity activity;
    public final ChatMessage3 message;

    public ChatActionHandler2(ChatActivity chatActivity, ChatMessage3 chatMessage3, int i) {
        this.mode = i;
        this.activity = chatActivity;
        this.message = chatMessage3;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        int i2 = 0;
        ChatActivity chatActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        ChatMessage3 chatMessage3 = this.message;
        switch (i) {
            case 0:
                int i3 = ChatActivity.NONE;
                OkHttpClient httpClient = AppNetwork.httpClient;
                String pending = AppNetwork.pendingSealed(chatMessage3.id);
                // A null result means nothing is pending for this id, so no thread is started and
                // the action does nothing.
                if (pending != null) {
                    Context appContext = chatActivity.getApplicationContext();
                    Thread thread = new Thread(new SealedReportTask(appContext, chatActivity, chatMessage3, pending));
                    thread.setName("sealed-retry");
                    thread.start();
                    break;
                }
                break;
            case 1:
                int i4 = ChatActivity.NONE;
                Context appContext2 = chatActivity.getApplicationContext();
                // Modes 1 and 5 both use ChatLoadTask and differ only in the last argument (0
                // here, 1 in mode 5) and in the thread name.
                Thread thread2 = new Thread(new ChatLoadTask(appContext2, chatMessage3, chatActivity, 0));
                thread2.setName("sealed-once");
                thread2.start();
                break;
            case 2:
                int i5 = ChatActivity.NONE;
                chatActivity.showReplyPreview(chatMessage3);
                break;
            case 3:
                int i6 = ChatActivity.NONE;
                Object systemService = chatActivity.getSystemService("clipboard");
                systemService.getClass();
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                // A cached label for this id is copied in preference to the raw msg text; msg is
                // used only when no label is cached.
                String str = (String) chatActivity.cachedLabels.get(chatMessage3.id);
                ClipData clipData = ClipData.newPlainText("message", str == null ? chatMessage3.msg : str);
                // On API 33 and higher the clip carries the IS_SENSITIVE extra, so system
                // clipboard previews can hide it; any failure while setting the extra is
                // swallowed, and the clip is still copied.
                if (Build.VERSION.SDK_INT >= 33) {
                    try {
                        ClipDescription description = clipData.getDescription();
                        PersistableBundle extras = new PersistableBundle();
                        extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
                        description.setExtras(extras);
                    } catch (Throwable unused) {
                    }
                }
                clipboardManager.setPrimaryClip(clipData);
                break;
            case 4:
                int i7 = ChatActivity.NONE;
                // Each reason pairs a key with a string resource id, and the order of this list
                // fixes the order of the labels built below.
                Iterable reasons = CollectionsKt.arrayListOf(new Pair2[]{new Pair2("spam", 2131964098), new Pair2("harassment", 2131964095), new Pair2("threat", 2131964099), new Pair2("illegal", 2131964096), new Pair2("other", 2131964097)});
                Context context = this.activity;
                String string = context.getString(2131964092);
                string.getClass();
                // Labels are added in the same order as reasons, so label n matches reason n; the
                // reasons list goes to ActionLambda4 along with the message.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(reasons, 10));
                Iterator it = reasons.iterator();
                while (it.hasNext()) {
                    arrayList.add(context.getString(((Number) ((Pair2) it.next()).second).intValue()));
                }
                String string2 = context.getString(2131959635);
                string2.getClass();
                FileTransferUtils.showOptionDialogDefault(context, string, arrayList, 0, string2, new ActionLambda4(reasons, context, this.message, 13), 8);
                break;
            case 5:
                int i8 = ChatActivity.NONE;
                Context appContext3 = chatActivity.getApplicationContext();
                Thread thread3 = new Thread(new ChatLoadTask(appContext3, chatMessage3, chatActivity, 1));
                thread3.setName("sealed-delete");
                thread3.start();
                break;
            default:
                // Matching is by id rather than by object identity, so a different ChatMessage3
                // instance with the same id is still removed.
                ArrayList arrayList2 = chatActivity.messages;
                Iterator it2 = arrayList2.iterator();
                // Find the index of the message with the same id, or -1 if absent.
                while (true) {
                    if (it2.hasNext()) {
                        if (((ChatMessage3) it2.next()).id == chatMessage3.id) {
                            break;
                        }
                        i2++;
                    } else {
                        i2 = -1;
                        break;
                    }
                }
                // For example, ids 7, 9 and 12 with a target of 9 give index 1, which is removed
                // and then reported to the adapter as position 1. An absent id gives -1, and
                // nothing changes.
                if (i2 >= 0) {
                    arrayList2.remove(i2);
                    chatActivity.messageIds.remove(chatMessage3.id);
                    RecyclerView.Adapter adapter = chatActivity.adapter;
                    // The adapter must already be set; otherwise an exception is thrown after the
                    // list and messageIds have already changed.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.notifyItemRemoved(i2);
                }
                break;
        }
        return unitValue;
    }
}
