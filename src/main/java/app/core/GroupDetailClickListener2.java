/*
 * Handles clicks on a group detail screen, with the type code picking the behaviour: closing the
 * screen, building the group options sheet, opening the voice list, opening the composer, joining,
 * inviting friends, sharing, or reloading members. Most branches read the activity's current
 * groupState. When groupState is null they do nothing. Branches that need the late-bound session
 * throw if it was never set. Sheet options and dialogs pass their later work to GroupDetailAction
 * and GroupDetailAction2 instances with their own codes. This class only decides which options
 * appear and in what order.
 */
package app.core;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupVoiceListActivity;
import app.ui.FtUtils;

public final class GroupDetailClickListener2 implements View.OnClickListener {
    /**
     * Codes above 6 all take the default branch, which reloads members.
     */
    public final int type;
    public final GroupDetailActivity activity;

    public GroupDetailClickListener2(GroupDetailActivity groupDetailActivity, int i) {
        this.type = i;
        this.activity = groupDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        GroupDetailActivity groupDetailActivity = this.activity;
        switch (i) {
            case 0:
                int i3 = GroupDetailActivity.NO_VALUE;
                groupDetailActivity.finish();
                return;
            case 1:
                int i4 = GroupDetailActivity.NO_VALUE;
                view.getClass();
                // The options sheet opens only after group data has loaded; while groupState is
                // null, the click does nothing.
                GroupBundle groupBundle = groupDetailActivity.groupState;
                if (groupBundle != null) {
                    GroupData groupInfo = groupBundle.group;
                    String str = groupInfo.role;
                    int i5 = groupInfo.creatorId;
                    String str2 = groupInfo.privacy;
                    boolean z = groupInfo.isMember;
                    // Members get the group's own screens (events, media, expenses ...); staff and the owner
                    // get the management options below
                    boolean hasAccess;
                    // hasAccess holds for the owner or admin role, and otherwise only when the
                    // session user is the creator: role "member", creatorId 42 and user 42 still
                    // gets access.
                    if (!Intrinsics.areEqual(str, "owner") && !Intrinsics.areEqual(str, "admin")) {
                        SessionManager sessionManager2 = groupDetailActivity.session;
                        if (sessionManager2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        hasAccess = i5 == sessionManager2.getUserId();
                    } else {
                        hasAccess = true;
                    }
                    // The sheet title is the group name, and options appear in the order they are
                    // added here.
                    TaggedHolder sheet = DialogFactory.create(groupDetailActivity, groupInfo.name, null, true);
                    if (z) {
                        String string = groupDetailActivity.getString(2131954663);
                        string.getClass();
                        TaggedHolder.addOption(sheet, 2131231281, string, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 0), 28);
                    }
                    if (z) {
                        String string2 = groupDetailActivity.getString(2131954664);
                        string2.getClass();
                        TaggedHolder.addOption(sheet, 2131231316, string2, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 8), 28);
                    }
                    // Non-members also see this option unless privacy equals exactly "private" or
                    // "secret", with no trimming or case folding.
                    if (z || (!str2.equals("private") && !str2.equals("secret"))) {
                        String string3 = groupDetailActivity.getString(2131961599);
                        string3.getClass();
                        TaggedHolder.addOption(sheet, 2131231781, string3, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 9), 28);
                    }
                    // Non-members see this only if the trimmed privacy text starts with lowercase
                    // "public": "public_open" qualifies, "Public" does not.
                    if (z || StringsKt.startsWith(StringsKt.trim(str2).toString(), "public", false)) {
                        String string4 = groupDetailActivity.getString(2131962139);
                        string4.getClass();
                        TaggedHolder.addOption(sheet, 2131231395, string4, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 10), 28);
                    }
                    if (z) {
                        String string5 = groupDetailActivity.getString(2131964583);
                        string5.getClass();
                        TaggedHolder.addOption(sheet, 2131231271, string5, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 11), 28);
                    }
                    if (z) {
                        String string6 = groupDetailActivity.getString(2131954441);
                        string6.getClass();
                        // The leave label has its emoji removed and the result trimmed before it
                        // is shown.
                        TaggedHolder.addOption(sheet, 2131231304, StringsKt.trim(StringsKt.replace(string6, "🚪", "", false)).toString(), false, null, null, new GroupDetailAction2(groupDetailActivity, 1), 28);
                    }
                    // b means owner, by role or by creator id matching the session user, and it
                    // gates the last, true-flagged option.
                    boolean b = Intrinsics.areEqual(str, "owner");
                    if (!b) {
                        SessionManager sessionManager3 = groupDetailActivity.session;
                        if (sessionManager3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        b = i5 == sessionManager3.getUserId();
                    }
                    // z2 (edit rights) adds the group's canEdit flag to ownership, while z3 is the
                    // owner-or-admin role test alone.
                    boolean z2 = b || groupInfo.canEdit;
                    boolean z3 = Intrinsics.areEqual(str, "owner") || Intrinsics.areEqual(str, "admin");
                    // Without hasAccess, the management entries are replaced by one true-flagged
                    // option, action 7.
                    if (hasAccess) {
                        if (z2) {
                            String string7 = groupDetailActivity.getString(2131954631);
                            string7.getClass();
                            TaggedHolder.addOption(sheet, 2131231272, string7, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 12), 28);
                        }
                        if (z2) {
                            String string8 = groupDetailActivity.getString(2131954660);
                            string8.getClass();
                            TaggedHolder.addOption(sheet, 2131231270, string8, false, null, null, new GroupDetailAction2(groupDetailActivity, 2), 28);
                        }
                        if (z2) {
                            String string9 = groupDetailActivity.getString(2131965698);
                            string9.getClass();
                            TaggedHolder.addOption(sheet, 2131231316, string9, false, null, null, new GroupDetailAction2(groupDetailActivity, 3), 28);
                        }
                        String string10 = groupDetailActivity.getString(2131954727);
                        string10.getClass();
                        TaggedHolder.addOption(sheet, 2131231371, string10, false, null, null, new GroupDetailAction2(groupDetailActivity, 4), 28);
                        // The pending-posts option's extra label is formatted only for a count
                        // above zero: 3 gives a label built from 3, and 0 passes null.
                        if (Intrinsics.areEqual(str, "owner") || Intrinsics.areEqual(str, "admin")) {
                            int i6 = groupInfo.pendingPosts;
                            String pendingLabel = i6 > 0 ? groupDetailActivity.getString(2131965460, Integer.valueOf(i6)) : null;
                            String string11 = groupDetailActivity.getString(2131965459);
                            string11.getClass();
                            TaggedHolder.addOption(sheet, 2131231210, string11, false, null, pendingLabel, new GroupDetailAction(groupDetailActivity, groupBundle, 1), 12);
                        }
                        // Actions 2 to 5 share the owner-or-admin test.
                        if (z3) {
                            String string12 = groupDetailActivity.getString(2131965701);
                            string12.getClass();
                            TaggedHolder.addOption(sheet, 2131231783, string12, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 2), 28);
                            String string13 = groupDetailActivity.getString(2131965699);
                            string13.getClass();
                            TaggedHolder.addOption(sheet, 2131231778, string13, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 3), 28);
                            String string14 = groupDetailActivity.getString(2131965700);
                            string14.getClass();
                            TaggedHolder.addOption(sheet, 2131231623, string14, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 4), 28);
                            String string15 = groupDetailActivity.getString(2131962140);
                            string15.getClass();
                            TaggedHolder.addOption(sheet, 2131231777, string15, false, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 5), 28);
                        }
                        // Owners get action 6 as the final entry, after all the staff options.
                        if (b) {
                            String string16 = groupDetailActivity.getString(2131954662);
                            string16.getClass();
                            TaggedHolder.addOption(sheet, 2131231782, string16, true, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 6), 24);
                        }
                    } else {
                        String string17 = groupDetailActivity.getString(2131953616);
                        string17.getClass();
                        TaggedHolder.addOption(sheet, 2131231783, string17, true, null, null, new GroupDetailAction(groupDetailActivity, groupBundle, 7), 24);
                    }
                    // The dialog is shown only after every option has been added.
                    sheet.showDialog();
                    return;
                }
                return;
            case 2:
                GroupBundle groupBundle2 = groupDetailActivity.groupState;
                if (groupBundle2 != null) {
                    // Passes the group id and the loaded name to the voice list; with no loaded
                    // state, the click does nothing.
                    Intent putExtra = new Intent(groupDetailActivity, GroupVoiceListActivity.class).putExtra("group_id", groupDetailActivity.groupId).putExtra("group_name", groupBundle2.group.name);
                    putExtra.getClass();
                    groupDetailActivity.startActivity(putExtra);
                    return;
                }
                return;
            case 3:
                int i7 = GroupDetailActivity.NO_VALUE;
                groupDetailActivity.openComposer();
                return;
            case 4:
                int i8 = GroupDetailActivity.NO_VALUE;
                view.getClass();
                // The press animation starts before the join request is issued.
                ViewEffects.animatePress(view);
                groupDetailActivity.onJoinClicked();
                return;
            case 5:
                int i9 = GroupDetailActivity.NO_VALUE;
                view.getClass();
                ViewEffects.animatePress(view);
                GroupBundle groupBundle3 = groupDetailActivity.groupState;
                if (groupBundle3 != null) {
                    GroupData groupInfo2 = groupBundle3.group;
                    // A user with an open invite who is not yet a member gets the invite dialog
                    // (action 14 declines) instead of the invite sheet. Everyone else falls through.
                    if (!groupInfo2.isMember && groupInfo2.isInvited) {
                        String string18 = groupDetailActivity.getString(2131953625);
                        string18.getClass();
                        String string19 = groupDetailActivity.getString(2131953624, groupInfo2.name);
                        string19.getClass();
                        String string20 = groupDetailActivity.getString(2131953622);
                        string20.getClass();
                        FtUtils.showOptionsDialog(groupDetailActivity, string18, string19, string20, groupDetailActivity.getString(2131954616), "✉️", true, false, null, new GroupDetailAction(groupDetailActivity, groupBundle3, 14), 384);
                        return;
                    }
                }
                // Invite flow needs the session; a null auth token ends the click with nothing
                // shown.
                SessionManager sessionManager4 = groupDetailActivity.session;
                if (sessionManager4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager4.getAuthToken();
                if (authToken != null) {
                    // Sizes are in dp scaled by density: at density 2.0 the 20 dp side padding
                    // becomes 40 px and the corner radius becomes 44.
                    float f = groupDetailActivity.getResources().getDisplayMetrics().density;
                    LinearLayout linearLayout = new LinearLayout(groupDetailActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding((int) (20.0f * f), (int) (10.0f * f), (int) (20.0f * f), 0);
                    EditText editText = new EditText(groupDetailActivity);
                    TextViewCompat.setTextAppearance(editText, 2132017819);
                    editText.setHint(groupDetailActivity.getString(2131954641));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(22.0f * f);
                    gradientDrawable.setColor(438490094);
                    // Stroke is at least 1 px, even when density is below 1 and (int) f would
                    // truncate to 0.
                    gradientDrawable.setStroke(Math.max(1, (int) (f * 1.0f)), 857920494);
                    editText.setBackground(gradientDrawable);
                    editText.setPadding((int) (f * 16.0f), (int) (f * 14.0f), (int) (f * 16.0f), (int) (f * 14.0f));
                    editText.setHintTextColor(-7620924);
                    editText.setTextColor(-1639425);
                    // Adding 0.5 before truncating rounds 48 dp to the nearest pixel: at density
                    // 1.5 this gives 72 px.
                    editText.setMinimumHeight((int) ((editText.getContext().getResources().getDisplayMetrics().density * 48.0f) + 0.5f));
                    editText.setMaxLines(1);
                    // This inner column sits under the search field as the results area and starts
                    // with the empty-state message.
                    LinearLayout linearLayout2 = new LinearLayout(groupDetailActivity);
                    linearLayout2.setOrientation(LinearLayout.VERTICAL);
                    linearLayout2.setPadding(0, (int) (f * 12.0f), 0, 0);
                    linearLayout.addView(editText);
                    linearLayout.addView(linearLayout2);
                    String string21 = groupDetailActivity.getString(2131954639);
                    string21.getClass();
                    GroupDetailActivity.showEmptyMessage(linearLayout2, groupDetailActivity, f, groupDetailActivity, string21);
                    TaggedHolder sheet2 = DialogFactory.create(groupDetailActivity, groupDetailActivity.getString(2131954698), null, false);
                    TaggedHolder.addContent(sheet2, linearLayout, 0, 0, 6);
                    // Setting the soft-input mode is best effort: any failure is ignored and the
                    // sheet still opens.
                    try {
                        Window window = ((SheetDialog) sheet2.second).getWindow();
                        if (window != null) {
                            window.setSoftInputMode(16);
                        }
                    } catch (Throwable unused) {
                    }
                    FriendsApiClient friendsApiClient = new FriendsApiClient(authToken);
                    StringHolder resultHolder2 = new StringHolder();
                    // resultHolder2 goes both to the fetch handler and to the watcher, so they
                    // share it; resultHolder22 goes only to the watcher.
                    friendsApiClient.fetchFriends(new JsonResponseHandler3(groupDetailActivity, resultHolder2, 14));
                    StringHolder resultHolder22 = new StringHolder();
                    // The watcher is given the field, the result column, the sheet and the same
                    // API client, so later searches use that client.
                    editText.addTextChangedListener(new GroupSearchTextWatcher(resultHolder22, groupDetailActivity, linearLayout2, groupDetailActivity, f, editText, sheet2, resultHolder2, friendsApiClient));
                    sheet2.showDialog();
                    return;
                }
                return;
            case 6:
                int i10 = GroupDetailActivity.NO_VALUE;
                try {
                    // A null view skips the haptic feedback, but the getClass check below then
                    // throws, and the catch shows the error banner.
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    view.getClass();
                    ViewEffects.animatePress(view);
                    GroupBundle groupBundle4 = groupDetailActivity.groupState;
                    String string22;
                    // Falls back to a resource name when the group has not loaded, so sharing
                    // still works.
                    if (groupBundle4 != null) {
                        string22 = groupBundle4.group.name;
                    } else {
                        string22 = groupDetailActivity.getString(2131954695);
                        string22.getClass();
                    }
                    // The link is a fixed group page address followed by the numeric group id; it
                    // is passed alone and also inside the formatted message.
                    String sb = "https://app.example/group_view.php?id=" + groupDetailActivity.groupId;
                    String string23 = groupDetailActivity.getString(2131954696, string22, sb);
                    string23.getClass();
                    ShareHelper.shareLink(groupDetailActivity, sb, string22, string23);
                    return;
                } catch (Exception unused2) {
                    // Any exception during sharing ends with this error banner instead of reaching
                    // the caller.
                    String string24 = groupDetailActivity.getString(2131954694);
                    string24.getClass();
                    MessageBanner.showError(groupDetailActivity, string24);
                    return;
                }
            default:
                // Every code above 6 reloads the member list.
                int i11 = GroupDetailActivity.NO_VALUE;
                groupDetailActivity.loadMembers();
                return;
        }
    }
}
