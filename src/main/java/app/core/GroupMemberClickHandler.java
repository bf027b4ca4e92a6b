/*
 * Handles a click in one of two ways, chosen by which constructor built it. Kind 0 fetches the
 * next page of group members: it disables the button, shows a loading label and enqueues an
 * authorized HTTP request whose callback, a MentionPicker, receives the same views, offset, token
 * and set. Kind 1 starts a report: a shared flag stops repeat clicks, the current dialog is
 * dismissed, and then either a list of report reasons or a text input dialog is shown, depending
 * on whether the token is "illegal". The fields are untyped slots whose meaning depends on the
 * kind, so each constructor and its branch in onClick must cast them alike.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Objects;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import okhttp3.Call;
import okhttp3.Request;
import ft.AlertDialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GroupMemberClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Activity activity;
    /**
     * Page offset for kind 0; target id for kind 1.
     */
    public final int offset;
    /**
     * Bearer token for kind 0; report category string for kind 1, compared with "illegal".
     */
    public final String token;
    public final Object container;
    public final Object holder;
    public final Serializable selected;

    public GroupMemberClickHandler(MaterialButton loadMoreButton, GroupDetailActivity groupScope, GroupDetailActivity activity, int offset, String header, LinearLayout containerView, MemberCallback listener, HashSet headerText) {
        this.kind = 0;
        this.primary = loadMoreButton;
        this.secondary = groupScope;
        this.activity = activity;
        this.offset = offset;
        this.token = header;
        this.container = containerView;
        this.holder = listener;
        this.selected = headerText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MaterialButton loadMoreButton = (MaterialButton) this.primary;
                GroupDetailActivity groupScope = (GroupDetailActivity) this.secondary;
                GroupDetailActivity activity = (GroupDetailActivity) this.activity;
                LinearLayout containerView = (LinearLayout) this.container;
                MemberCallback listener = (MemberCallback) this.holder;
                HashSet headerText = (HashSet) this.selected;
                int i = GroupDetailActivity.NO_VALUE;
                // Disabled before the request so repeated taps cannot start parallel fetches;
                // nothing in this method enables it again.
                loadMoreButton.setEnabled(false);
                loadMoreButton.setText(groupScope.getString(2131952142));
                // The group id is read from the activity at click time while the offset is fixed
                // at construction, so this handler always requests the same page.
                Request request = RequestHelpers.addBearerHeader("Bearer ", this.token, new Request.Builder().url("https://app.example/ajax/api_group.php?action=members&group_id=" + activity.groupId + "&offset=" + this.offset), "Authorization");
                Call call = HttpClients.instance.getDefaultClient(groupScope).newCall(request);
                MentionPicker converted = new MentionPicker();
                converted.context = activity;
                converted.input = loadMoreButton;
                converted.callback = groupScope;
                converted.panel = containerView;
                converted.listener = listener;
                converted.count = this.offset;
                converted.activeQuery = this.token;
                converted.popup = headerText;
                // enqueue returns at once and runs the request off the calling thread; the
                // callback handles the response.
                call.enqueue(converted);
                return;
            }
            default: {
                BooleanHolder reporting = (BooleanHolder) this.primary;
                TaggedHolder dialog = (TaggedHolder) this.secondary;
                ReportClient reportClient = (ReportClient) this.container;
                String targetType = (String) this.holder;
                String targetName = (String) this.selected;
                // The shared flag lets only the first click through; it is set before any work and
                // is not cleared in this method.
                if (reporting.value) {
                    return;
                }
                reporting.value = true;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                dialog.dismissDialog();
                String str = this.token;
                boolean illegal = Intrinsics.areEqual(str, "illegal");
                Activity activity2 = this.activity;
                int i2 = this.offset;
                if (illegal) {
                    // A finishing or destroyed activity gets no dialog, since a window cannot be
                    // shown over it.
                    if (activity2.isFinishing() || activity2.isDestroyed()) {
                        return;
                    }
                    try {
                        TaggedHolder dialogInstance = DialogFactory.createDialog(activity2, activity2.getString(2131963095), activity2.getString(2131963094), true);
                        Context safeContext = AlertDialogHelper.withLightUiMode(activity2);
                        FtuiListGroup ftuiListGroup = new FtuiListGroup(safeContext);
                        ftuiListGroup.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        // One flag shared by every row's listener.
                        BooleanHolder optionChosen = new BooleanHolder();
                        String[] strArr = Analytics.ITEM_KEYS;
                        int i3 = 0;
                        int i4 = 0;
                        // One row per report reason
                        while (i3 < 11) {
                            String str3 = strArr[i3];
                            FtuiListRow row = new FtuiListRow(safeContext);
                            row.setIcon(ContextCompat.getDrawable(safeContext, 2131231091));
                            row.setTone(Severity.BAD);
                            row.setTitle(activity2.getString(Analytics.ITEM_LABEL_IDS[i4]));
                            row.setChevron(true);
                            row.setOnClickListener(new SelectionClickListener3(optionChosen, dialogInstance, activity2, reportClient, targetType, i2, str3));
                            ftuiListGroup.addRow(row);
                            i3++;
                            i4++;
                        }
                        dialogInstance.addWithMargins(ftuiListGroup, 0, 4);
                        dialogInstance.showDialog();
                    } catch (Throwable th) {
                        StringBuilders.showResToast(activity2, 2131956306, activity2);
                    }
                    return;
                } else if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                } else {
                    BooleanHolder confirmed = new BooleanHolder();
                    String strConcat;
                    // Only posts whose id is in the key cache get an extra paragraph after a blank
                    // line; every other target gets an empty suffix.
                    if (targetType.equals("post")) {
                        SecureRandom random = SecureRandomHolder.random;
                        if (SecureRandomHolder.keyCache.containsKey(i2)) {
                            strConcat = CommonUtils.concatTwo("\n\n", activity2.getString(2131964023));
                        } else {
                            strConcat = "";
                        }
                    } else {
                        strConcat = "";
                    }
                    String string = activity2.getString(2131956305);
                    Objects.requireNonNull(string);
                    String strJoinStrings = CommonUtils.joinStrings(activity2.getString(2131956303, targetName), strConcat);
                    String string2 = activity2.getString(2131956302);
                    // The continuation receives the target type, target id and report category, so
                    // the step after the user answers has the whole report context.
                    FileTransferUtils.showInputDialog(activity2, string, strJoinStrings, string2, null, AppHelpers2.getStringOrDefault(2131956300, activity2, string2), null, "🚩", true, true, true, 500, false, null, new ActionContinuation(confirmed, activity2, reportClient, targetType, i2, str), 28752);
                    return;
                }
            }
        }
    }

    /**
     * Maps arguments onto the shared slots for kind 1: primary is the click guard, secondary the
     * open dialog, container the ReportClient, holder the target type and selected the target
     * name.
     */
    public GroupMemberClickHandler(BooleanHolder reporting, TaggedHolder dialog, String str, Activity activity, ReportClient reportClient, String targetType, int targetId, String str2) {
        this.kind = 1;
        this.primary = reporting;
        this.secondary = dialog;
        this.token = str;
        this.activity = activity;
        this.container = reportClient;
        this.holder = targetType;
        this.offset = targetId;
        this.selected = str2;
    }
}
