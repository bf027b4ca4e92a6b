/*
 * Routes clicks on a group chat settings screen to actions, one listener per mode number. The
 * modes close the screen, pick a picture, open option sheets, edit the group name, send a server
 * request with the auth token, or show options dialogs. Most paths read the current group or pins
 * state from the activity and skip the work when that state is absent or the screen is closing.
 * The choices made in sheets and dialogs go back to the activity through GroupChatSettingsAction,
 * ActionCallbackHolder and GroupChatNameUpdater instances, each built with its own kind number.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import me.velrator.friendstime.GroupChatSettingsActivity;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class GroupChatSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final GroupChatSettingsActivity activity;

    public GroupChatSettingsClickListener(GroupChatSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Mode 0 only closes the screen.
            case 0:
                Activity activity = this.activity;
                int i = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                activity.finish();
                return;
            // Mode 1 lets only an admin of a loaded group pick a picture, and with no group or a
            // non-admin the click is ignored. Mode 2 below picks without that check.
            case 1:
                GroupChatSettingsActivity activity2 = this.activity;
                ChatGroupDetail chatGroupDetail = activity2.getGroup();
                if (chatGroupDetail != null && chatGroupDetail.isAdmin) {
                    activity2.pickPicture();
                }
                return;
            case 2:
                GroupChatSettingsActivity activity3 = this.activity;
                int i2 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                activity3.pickPicture();
                return;
            // Mode 3 builds a sheet with three rows. The first two report back through
            // GroupChatSettingsAction kinds 2 and 3, and the third through ActionCallbackHolder
            // kind 0.
            case 3:
                GroupChatSettingsActivity activity4 = this.activity;
                int i3 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                if (!activity4.isFinishing() && !activity4.isDestroyed()) {
                    TaggedHolder createDialog = DialogFactory.createDialog(activity4, activity4.getString(2131954423), null, true);
                    String string = activity4.getString(2131954422);
                    TaggedHolder.addCustomView$default(createDialog, 2131231316, string, false, null, null, new GroupChatSettingsAction(activity4, 2), 28);
                    String string2 = activity4.getString(2131954433);
                    TaggedHolder.addCustomView$default(createDialog, 2131231253, string2, false, null, null, new GroupChatSettingsAction(activity4, 3), 28);
                    String string3 = activity4.getString(2131954469);
                    TaggedHolder.addCustomView$default(createDialog, 2131231263, string3, false, null, null, new ActionCallbackHolder(activity4, activity4, 0), 28);
                    createDialog.showDialog();
                    return;
                }
                return;
            case 4:
                GroupChatSettingsActivity activity5 = this.activity;
                ApiService chatPinsClient = activity5.getPinsService();
                if (chatPinsClient != null && !activity5.isFinishing() && !activity5.isDestroyed()) {
                    // Any pins value other than "all", including null, is treated as "admins".
                    String valueOf2 = Intrinsics.areEqual(chatPinsClient.text, "all") ? "all" : "admins";
                    String string4 = activity5.getString(2131963073);
                    TaggedHolder createDialog2 = DialogFactory.createDialog(activity5, activity5.getString(2131963075), activity5.getString(2131963074), true);
                    String string5 = activity5.getString(2131963069);
                    // Only the row matching the current value gets string4 as its extra argument,
                    // and the other row gets null. The admins row reports GroupChatSettingsAction
                    // kind 0 and the all row reports kind 1.
                    TaggedHolder.addCustomView$default(createDialog2, 2131231395, string5, false, null, valueOf2.equals("admins") ? string4 : null, new GroupChatSettingsAction(activity5, 0), 12);
                    String string6 = activity5.getString(2131963070);
                    TaggedHolder.addCustomView$default(createDialog2, 2131231395, string6, false, null, valueOf2.equals("all") ? string4 : null, new GroupChatSettingsAction(activity5, 1), 12);
                    createDialog2.showDialog();
                    return;
                }
                return;
            // Mode 5 opens a text input prefilled with the group's current name, and the entered
            // value goes to GroupChatNameUpdater kind 0.
            case 5:
                GroupChatSettingsActivity activity6 = this.activity;
                ChatGroupDetail chatGroupDetail2 = activity6.getGroup();
                if (chatGroupDetail2 != null) {
                    String string7 = activity6.getString(2131954440);
                    String string8 = activity6.getString(2131954464);
                    FileTransferUtils.showInputDialog(activity6, string7, null, null, chatGroupDetail2.name, string8, activity6.getString(2131954417), "✏️", false, false, false, 0, false, null, new GroupChatNameUpdater(activity6, 0), 32524);
                    return;
                }
                return;
            // Mode 6 needs a loaded group and a stored auth token, and without a token it returns
            // without doing anything.
            case 6:
                GroupChatSettingsActivity activity7 = this.activity;
                ChatGroupDetail chatGroupDetail3 = activity7.getGroup();
                if (chatGroupDetail3 != null) {
                    SessionStore sessionManager = activity7.session;
                    // An unset session or loader property throws an uninitialized-property
                    // exception instead of being skipped.
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionManager.getAuthToken();
                    if (authToken != null) {
                        View view2 = activity7.loader;
                        if (view2 != null) {
                            // The loader is shown before the request is enqueued. The response is
                            // parsed and then passed, together with the group, to a
                            // JsonResponseHandler3.
                            view2.setVisibility(View.VISIBLE);
                            JsonResponseHandler3 jsonResponseHandler3 = new JsonResponseHandler3(activity7, chatGroupDetail3, 11);
                            RequestUtils.enqueueRequest(RequestUtils.buildGetRequest("https://app.example/ajax/api_friends.php?action=list", authToken), new ApiResponseParser(11, jsonResponseHandler3));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    return;
                }
                return;
            // Mode 7 and the default mode both show an options dialog built from four strings and
            // an emoji. Their results report GroupChatSettingsAction kind 5 and kind 4
            // respectively.
            case 7:
                GroupChatSettingsActivity activity8 = this.activity;
                int i4 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                String string9 = activity8.getString(2131954443);
                String string10 = activity8.getString(2131954442);
                String string11 = activity8.getString(2131954467);
                FtUtils.showOptionsDialog(activity8, string9, string10, string11, activity8.getString(2131954417), "👋", true, false, null, new GroupChatSettingsAction(activity8, 5), 384);
                return;
            default:
                GroupChatSettingsActivity activity9 = this.activity;
                int i5 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                String string12 = activity9.getString(2131954436);
                String string13 = activity9.getString(2131954434);
                String string14 = activity9.getString(2131954469);
                FtUtils.showOptionsDialog(activity9, string12, string13, string14, activity9.getString(2131954417), "🎨", true, false, null, new GroupChatSettingsAction(activity9, 4), 384);
                return;
        }
    }
}
