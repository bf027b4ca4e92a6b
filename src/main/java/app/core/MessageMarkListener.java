/*
 * Adds or removes one chat message's id in a per-chat id set kept in preferences, then refreshes
 * the messages, shows a toast and dismisses the sheet dialog. Mode 0 edits the struck set under
 * the "struck_ids" key, and any other mode edits the starred set under "starred_ids". The remove
 * flag chooses removal over adding and also chooses which toast text is shown.
 */
package app.core;


import android.view.View;

import java.util.Set;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.ChatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MessageMarkListener implements View.OnClickListener {
    public final int mode;
    public final ChatActivity activity;
    public final ChatMessage3 item;
    public final boolean remove;
    public final SheetDialog dialog;

    public MessageMarkListener(ChatActivity chatActivity, ChatMessage3 chatMessage3, boolean remove, SheetDialog sheetDialog, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
        this.item = chatMessage3;
        this.remove = remove;
        this.dialog = sheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // Every mode except 0 is handled in the default branch, which returns; mode 0 leaves the
        // switch and runs the struck-id code below it.
        switch (this.mode) {
            default: {
                ChatPersonalization personalization = this.activity.personalization;
                // personalization may not be set yet, and reading it in that state throws instead
                // of going on with a null.
                if (personalization == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                int chatId = this.activity.chatId;
                // The stored ids are copied into a mutable set, so adding an id that is already
                // there or removing one that is absent leaves the set unchanged.
                Set ids = CollectionsKt.toMutableSet(personalization.getStarredIds(chatId));
                Integer id = this.item.id;
                if (!this.remove) {
                    ids.add(id);
                } else {
                    ids.remove(id);
                }
                // The set is written back as a comma-joined string with no length limit (-1), so
                // ids 4 and 9 become "4,9" and an empty set writes an empty string.
                personalization.getPrefs().edit().putString(ChatPersonalization.scopedKey(chatId, "starred_ids"), CollectionsKt.joinToString(ids, ",", "", "", -1, "...", null)).apply();
                // The refresh comes after the write so that the list shows the changed mark.
                this.activity.refreshMessages();
                String message = this.activity.getString(this.remove ? 2131952778 : 2131952779);
                Toasts.show(this.activity, message);
                this.dialog.dismiss();
                return;
            }
            case 0: 
        }
        ChatPersonalization personalization = this.activity.personalization;
        if (personalization == null) {
            Intrinsics.throwUninitializedPropertyAccessException("personalization");
            throw null;
        }
        int chatId = this.activity.chatId;
        Set ids = CollectionsKt.toMutableSet(personalization.getStruckIds(chatId));
        Integer id = this.item.id;
        if (!this.remove) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        personalization.getPrefs().edit().putString(ChatPersonalization.scopedKey(chatId, "struck_ids"), CollectionsKt.joinToString(ids, ",", "", "", -1, "...", null)).apply();
        this.activity.refreshMessages();
        String message = this.activity.getString(this.remove ? 2131962257 : 2131962255);
        Toasts.show(this.activity, message);
        this.dialog.dismiss();
    }
}
