/*
 * Handles clicks in one of two modes fixed by the constructor, and reuses its loosely typed fields
 * with a different meaning in each. Mode 0 toggles a friend's id in a selection set, caps the
 * selection, syncs the row checkbox and updates the invite button. Mode 1 runs once per
 * BooleanHolder: it closes a dialog and then asks for confirmation before a report is sent.
 * onClick casts each field back to the type that its mode's constructor stored.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import me.velrator.friendstime.R;

public final class SelectionClickListener3 implements View.OnClickListener {
    public final Activity activity;
    /**
     * Mode 0: the row's SelectableItemHolder2. Mode 1: a String passed to the confirm callback.
     */
    public final Object adapter;
    /**
     * Mode 0: the clicked FriendItem. Mode 1: the ReportClient.
     */
    public final Object item;
    /**
     * Mode 0: the cap on the combined size of both sets. Mode 1: an int passed to the confirm
     * callback.
     */
    public final int limit;
    public final int mode;
    /**
     * Mode 0: ids that the click leaves alone. Mode 1: the flag that blocks repeat clicks.
     */
    public final Serializable selectedSet;
    /**
     * Mode 0: ids currently selected. Mode 1: the TaggedHolder whose dialog is dismissed.
     */
    public final Object selectedSet2;
    /**
     * Mode 0: the TextView that FriendInviteHelper updates. Mode 1: a String passed to the
     * callback.
     */
    public final Object view;

    /**
     * Builds the one-shot report-confirmation listener used in mode 1.
     */
    public SelectionClickListener3(BooleanHolder booleanHolder, TaggedHolder dialogBuilder, Activity activity, ReportClient reportClient, String str, int i, String str2) {
        this.mode = 1;
        this.selectedSet = booleanHolder;
        this.selectedSet2 = dialogBuilder;
        this.activity = activity;
        this.item = reportClient;
        this.adapter = str;
        this.limit = i;
        this.view = str2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.item;
        Object obj2 = this.adapter;
        Object obj3 = this.selectedSet2;
        Serializable serializable = this.selectedSet;
        switch (i) {
            case 0:
                FriendItem memberItem = (FriendItem) obj;
                LinkedHashSet linkedHashSet = (LinkedHashSet) obj3;
                SelectableItemHolder2 selectableItemHolder2 = (SelectableItemHolder2) obj2;
                TextView textView = (TextView) this.view;
                int memberId = memberItem.id;
                Set set = (LinkedHashSet) serializable;
                // An id already in the first set is ignored, so the click does nothing for it.
                if (!set.contains(Integer.valueOf(memberId))) {
                    Activity activity = this.activity;
                    if (linkedHashSet.contains(Integer.valueOf(memberId))) {
                        // Deselecting is always allowed, even when the selection is above either
                        // limit.
                        linkedHashSet.remove(Integer.valueOf(memberId));
                    } else {
                        int size = linkedHashSet.size();
                        NoticeType noticeType = NoticeType.WARN;
                        // The fixed cap of 20 is checked before the limit field. With 20 selected,
                        // the max-reached warning shows even if limit is larger.
                        if (size >= 20) {
                            String string = activity.getString(R.string.friends_invite_max_reached, 20);
                            MessageBanner.showWithDefaults(activity, string, noticeType, 0L, 8);
                            return;
                        } else if (set.size() + linkedHashSet.size() >= this.limit) {
                            String string2 = activity.getString(R.string.invite_limit_warn);
                            MessageBanner.showWithDefaults(activity, string2, noticeType, 0L, 8);
                            return;
                        } else {
                            linkedHashSet.add(Integer.valueOf(memberId));
                        }
                    }
                    // The checkbox follows set membership after an add or a remove. A refused add
                    // returns early, so the checkbox is not touched.
                    selectableItemHolder2.checkBox.setChecked(linkedHashSet.contains(Integer.valueOf(memberId)));
                    FriendInviteHelper.updateInviteButton(linkedHashSet, textView, activity);
                    return;
                }
                break;
            default:
                BooleanHolder booleanHolder = (BooleanHolder) serializable;
                TaggedHolder dialogBuilder = (TaggedHolder) obj3;
                ReportClient reportClient = (ReportClient) obj;
                String str = (String) obj2;
                String str2 = (String) this.view;
                // The first click sets the flag, so later clicks skip straight to the end and the
                // confirmation opens at most once.
                if (!booleanHolder.value) {
                    booleanHolder.value = true;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    // The dialog is dismissed before the activity state is checked, so it closes
                    // even when no confirmation follows.
                    dialogBuilder.dismissDialog();
                    Activity activity2 = this.activity;
                    // No confirmation is shown on a finishing or destroyed activity. The flag
                    // stays set, so clicking again does nothing.
                    if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                        String string3 = activity2.getString(R.string.report_confirm_title);
                        String string4 = activity2.getString(R.string.report_confirm_text);
                        String string5 = activity2.getString(R.string.report_confirm_action);
                        FileTransferUtils.showInputDialog(activity2, string3, string4, string5, null, AppHelpers2.getStringOrDefault(R.string.common_cancel, activity2, string5), null, "\u2696\ufe0f", false, false, true, 190, false, null,
                                new DispatchLambda7(this.limit, 9, (Object) activity2, (Object) reportClient, (Object) str, (Object) str2), 29520);
                        return;
                    }
                    return;
                }
                break;
        }
    }

    /**
     * Builds the member-selection listener used in mode 0.
     */
    public SelectionClickListener3(LinkedHashSet linkedHashSet, FriendItem memberItem, LinkedHashSet linkedHashSet2, Activity activity, int i, SelectableItemHolder2 selectableItemHolder2, TextView textView) {
        this.mode = 0;
        this.selectedSet = linkedHashSet;
        this.item = memberItem;
        this.selectedSet2 = linkedHashSet2;
        this.activity = activity;
        this.limit = i;
        this.adapter = selectableItemHolder2;
        this.view = textView;
    }
}
