/*
 * Runs one of two tasks, chosen by the constructor used: type 0 finishes a chat media send on a
 * ChatActivity, and type 1 hands its saved arguments to ViewBuilders.loadInviteCandidates. The
 * same Object fields hold different values for each type, so run casts them back according to
 * type. For type 0, run finds the pending message row by identity in the activity's messages list.
 * It then replaces, removes or marks that row failed according to the result text, and tells the
 * adapter of each list change at the same index.
 */
package app.core;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;

import okhttp3.OkHttpClient;

public final class ChatTaskRunnable2 implements Runnable {
    /**
     * 0 for a finished media send, 1 for loading invite candidates; set by the constructor and
     * read only by run.
     */
    public final int type;

    public final Object config;
    public final int messageId;
    public final Object mode;
    public final Object host;
    public final Serializable data;
    public final Object label;
    public final Object target;
    public final Object view;
    public final Object payload;
    public final String text;
    public final KeyEvent.Callback owner;

    /**
     * Type 0: str2 is the caption for "file:" results and the value for the retry check, and str3
     * is the caption otherwise. str4 (upper-cased) and str5 form the bracket tag, str6 fills the
     * failure strings, and i is the new message id, where zero or less means failure.
     */
    public ChatTaskRunnable2(File file, ChatActivity chatActivity, String str, int i, ChatMessage3 chatMessage3, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.type = 0;
        this.payload = file;
        this.owner = chatActivity;
        this.text = str;
        this.messageId = i;
        this.view = chatMessage3;
        this.data = str2;
        this.host = str3;
        this.config = str4;
        this.mode = str5;
        this.label = str6;
        this.target = str7;
    }

    /**
     * Type 1: keeps every argument so run can pass them to ViewBuilders.loadInviteCandidates in
     * the same order.
     */
    public ChatTaskRunnable2(int i, Activity activity, LinearLayout linearLayout, TextView textView, TaggedHolder taggedHolder, PagesClient pagesClient, SerializableInt serializableInt, SerializableInt serializableInt2, SerializableInt serializableInt3, String str, ArrayList arrayList) {
        this.type = 1;
        this.messageId = i;
        this.host = activity;
        this.owner = linearLayout;
        this.view = textView;
        this.mode = taggedHolder;
        this.config = pagesClient;
        this.payload = serializableInt;
        this.label = serializableInt2;
        this.target = serializableInt3;
        this.text = str;
        this.data = arrayList;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                File file = (File) this.payload;
                ChatActivity chatActivity = (ChatActivity) this.owner;
                ChatMessage3 chatMessage3 = (ChatMessage3) this.view;
                String obj = (String) this.data;
                String str = (String) this.host;
                String str2 = (String) this.config;
                String str3 = (String) this.mode;
                String str4 = (String) this.label;
                String str5 = (String) this.target;
                int i = ChatActivity.NONE;
                // The size is read before the delete, since a deleted file reports length 0; the
                // size goes into the message tag below.
                long length = file.length();
                file.delete();
                // When the activity is already gone, the file is still deleted but no list or UI
                // is touched.
                if (!chatActivity.isActivityGone()) {
                    ArrayList<ChatMessage3> list = chatActivity.messages;
                    int i2 = 0;
                    Iterator<ChatMessage3> it = list.iterator();
                    // Finds the pending row this send was started with. i2 is -1 when it is no
                    // longer listed, and every list edit below is then skipped.
                    while (true) {
                        if (it.hasNext()) {
                            ChatMessage3 next = it.next();
                            if (next == chatMessage3) {
                                break;
                            } else {
                                i2++;
                            }
                        } else {
                            i2 = -1;
                            break;
                        }
                    }
                    String str6 = this.text;
                    // A sealed media send drops the pending row and, instead of patching it,
                    // fetches the messages for chatActivity.userId and merges them with false as
                    // the second argument.
                    if (Intrinsics.areEqual(str6, "sealed:media-sent")) {
                        if (i2 >= 0) {
                            list.remove(i2);
                            RecyclerView.Adapter adapter = chatActivity.adapter;
                            if (adapter != null) {
                                adapter.notifyItemRemoved(i2);
                            } else {
                                // An adapter that is not yet set throws here; every branch below
                                // does the same.
                                Intrinsics.throwUninitialized("adapter");
                                throw null;
                            }
                        }
                        OkHttpClient okHttpClient = AppNetwork.client;
                        chatActivity.mergeMessages(AppNetwork.fetchMessages(chatActivity.userId), false);
                        return;
                    }
                    int i3 = this.messageId;
                    // Failure means no positive message id or no result text. The row keeps its
                    // place and gets a failure text built from str4, or "?" when that is null. The
                    // banner is shown even when the row is no longer listed.
                    if (i3 <= 0 || str6 == null) {
                        if (i2 >= 0) {
                            String failed = chatActivity.getString(2131952914, str4 == null ? "?" : str4);
                            failed.getClass();
                            ChatMessage3 copyWith = ChatMessage3.copyWith(chatMessage3, 0, failed, false, false, null, -9, 127);
                            list.set(i2, copyWith);
                            RecyclerView.Adapter adapter2 = chatActivity.adapter;
                            if (adapter2 != null) {
                                adapter2.notifyItemChanged(i2);
                            } else {
                                Intrinsics.throwUninitialized("adapter");
                                throw null;
                            }
                        }
                        String string = chatActivity.getString(2131952915, str4);
                        string.getClass();
                        MessageBanner.showError(chatActivity, string);
                        return;
                    }
                    // A one-time message is shown with the server id and an empty text.
                    if (str6.equals("me-once:sent")) {
                        if (i2 >= 0) {
                            // add returns false when this id is already in messageIds, so the
                            // pending row is removed rather than listing the id twice.
                            if (chatActivity.messageIds.add(i3)) {
                                ChatMessage3 copyWith2 = ChatMessage3.copyWith(chatMessage3, i3, "", false, false, null, -266, 111);
                                list.set(i2, copyWith2);
                                RecyclerView.Adapter adapter3 = chatActivity.adapter;
                                if (adapter3 != null) {
                                    adapter3.notifyItemChanged(i2);
                                    return;
                                } else {
                                    Intrinsics.throwUninitialized("adapter");
                                    throw null;
                                }
                            }
                            list.remove(i2);
                            RecyclerView.Adapter adapter4 = chatActivity.adapter;
                            if (adapter4 != null) {
                                adapter4.notifyItemRemoved(i2);
                                return;
                            } else {
                                Intrinsics.throwUninitialized("adapter");
                                throw null;
                            }
                        }
                        return;
                    }
                    // For results starting with "file:", the data value replaces the caption.
                    if (StringsKt.startsWith(str6, "file:", false)) {
                        str = obj;
                    }
                    // With a non-empty data value but an empty caption, retrySend(0, obj) is
                    // called, and the tagged text below is still built.
                    if (obj.length() > 0 && str.length() == 0) {
                        chatActivity.retrySend(0, obj);
                    }
                    RegexPattern regexPattern = TextNormalizer.TAG_PATTERN;
                    // Locale.ROOT keeps the upper-casing the same in every device locale. Example:
                    // str2 "img", str3 "a.jpg", length 2048 and result "file:x" give
                    // "[IMG:a.jpg:2048]file:x" before the caption is appended.
                    String upperCase = str2.toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    String str7 = TextNormalizer.appendToMessage("[" + upperCase + ":" + str3 + ":" + length + "]" + str6, str);
                    if (i2 >= 0) {
                        // This follows the same rule as the one-time case: a new id updates the
                        // row with the tagged text, and an id already in messageIds removes the
                        // pending row.
                        if (chatActivity.messageIds.add(i3)) {
                            ChatMessage3 copyWith3 = ChatMessage3.copyWith(chatMessage3, i3, str7, false, false, null, -10, 127);
                            list.set(i2, copyWith3);
                            RecyclerView.Adapter adapter5 = chatActivity.adapter;
                            if (adapter5 != null) {
                                adapter5.notifyItemChanged(i2);
                                return;
                            } else {
                                Intrinsics.throwUninitialized("adapter");
                                throw null;
                            }
                        }
                        list.remove(i2);
                        RecyclerView.Adapter adapter6 = chatActivity.adapter;
                        if (adapter6 == null) {
                            Intrinsics.throwUninitialized("adapter");
                            throw null;
                        }
                        adapter6.notifyItemRemoved(i2);
                        return;
                    }
                    return;
                }
                return;
            // Type 1 only unpacks the fields and delegates; all of its work happens in
            // ViewBuilders.loadInviteCandidates.
            default:
                SerializableInt serializableInt = (SerializableInt) this.payload;
                LinearLayout linearLayout = (LinearLayout) this.owner;
                ArrayList arrayList = (ArrayList) this.data;
                Activity activity = (Activity) this.host;
                PagesClient pagesClient = (PagesClient) this.config;
                TaggedHolder taggedHolder = (TaggedHolder) this.mode;
                SerializableInt serializableInt2 = (SerializableInt) this.label;
                SerializableInt serializableInt3 = (SerializableInt) this.target;
                TextView textView = (TextView) this.view;
                ViewBuilders.loadInviteCandidates(this.messageId, activity, linearLayout, textView, taggedHolder, pagesClient, serializableInt, serializableInt2, serializableInt3, this.text, arrayList);
                return;
        }
    }
}
