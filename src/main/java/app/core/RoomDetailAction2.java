/*
 * Implements a no-argument callback bound to a RoomDetailActivity, where the kind code chosen at
 * construction picks one room action. Kinds 0, 1 and 3 send decline_invite, leave and delete_room
 * requests for the activity's roomId and pass the result to a RoomEventPoster. Kind 2 shares a
 * link to the room, and kinds 4 and 5 open input dialogs for its name and description. Kinds 6 and
 * 7 open the end-room dialog, and kind 8 drops the empty-state view and reloads. Kind 9 builds a
 * menu whose items are further instances of this class, and the default kind confirms before
 * running kind 3.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import me.velrator.friendstime.RoomDetailActivity;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RoomDetailAction2 implements Action {

    public final int kind;
    public final RoomDetailActivity activity;
    public RoomDetailAction2(RoomDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused;
        // kind selects which room action this callback performs
        switch(this.kind) {
            case 0:
                // Each request kind reads the client at call time; if it is still null, Kotlin's
                // uninitialized-property exception for "client" is thrown and the throw null below
                // is never reached.
                RoomApi roomApi0 = this.activity.client;
                if(roomApi0 != null) {
                    roomApi0.sendRoomRequest("decline_invite", this.activity.roomId, new RoomEventPoster(this.activity, 1));
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            case 1:
                RoomApi roomApi = this.activity.client;
                if(roomApi != null) {
                    roomApi.sendRoomRequest("leave", this.activity.roomId, new RoomEventPoster(this.activity, 2));
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            case 2:
                unused = RoomDetailActivity.DEFAULT_VALUE;
                // Any Throwable while building or launching the share, from getString or shareLink
                // alike, is caught and shown as an error banner instead of leaving the callback.
                try {
                    app.ui.RoomInfo room = this.activity.room;
                    // When room is null nothing is shared and no error is shown.
                    if(room != null) {
                        RoomDetailActivity roomDetailActivity = this.activity;
                        String str = room.name;
                        // The share link puts roomId in the id query parameter. The same string is
                        // both the shared link and the last format argument of the message.
                        String str2 = "https://app.example/room.php?id=" + roomDetailActivity.roomId;
                        String str3 = room.iconEmoji;
                        // fall back to a default emoji when the room has none
                        if(StringUtils.isBlank(str3)) {
                            str3 = "\ud83c\udf99\ufe0f";
                        }
                        // The format arguments are passed in this order: emoji, room.name, then the
                        // share link built from roomId.
                        String string = roomDetailActivity.getString(2131961212, str3, str, str2);
                        // This second string takes only the room name. It is passed to shareLink
                        // right after the link and ahead of the formatted message.
                        String string2 = roomDetailActivity.getString(2131961213, str);
                        ShareHelper.shareLink(roomDetailActivity, str2, string2, string);
                    }
                } catch(Throwable unused2) {
                    RoomDetailActivity roomDetailActivity2 = this.activity;
                    String string3 = roomDetailActivity2.getString(2131961217);
                    MessageBanner.showError(roomDetailActivity2, string3);
                }
                return UnitValue.INSTANCE;
            case 3:
                RoomApi roomApi2 = this.activity.client;
                if(roomApi2 != null) {
                    roomApi2.sendRoomRequest("delete_room", this.activity.roomId, new RoomEventPoster(this.activity, 4));
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            case 4:
                app.ui.RoomInfo room2 = this.activity.room;
                // Both dialog kinds, 4 and 5, do nothing when room is null.
                if(room2 != null) {
                    RoomDetailActivity roomDetailActivity3 = this.activity;
                    String string4 = roomDetailActivity3.getString(2131961202);
                    String string5 = roomDetailActivity3.getString(2131961209);
                    String str4 = room2.name;
                    String string6 = roomDetailActivity3.getString(2131961214);
                    String string7 = roomDetailActivity3.getString(2131961181);
                    // The name dialog is prefilled with the current room.name, and its result goes
                    // to RoomDetailAction with code 1. Kind 5 below differs in its prefill, in
                    // passing 2000 where this passes 60, in having two of its boolean flags true,
                    // and in using code 2.
                    FileTransferUtils.showInputDialog(roomDetailActivity3, string4, null, string5, str4, string6, string7, "\u270f\ufe0f", false, false, false, 60, false, null, new RoomDetailAction(roomDetailActivity3, 1), 30468);
                }
                return UnitValue.INSTANCE;
            case 5:
                app.ui.RoomInfo room3 = this.activity.room;
                if(room3 != null) {
                    RoomDetailActivity roomDetailActivity4 = this.activity;
                    String string8 = roomDetailActivity4.getString(2131961226);
                    String string9 = roomDetailActivity4.getString(2131961225);
                    String str5 = room3.description;
                    String string10 = roomDetailActivity4.getString(2131961214);
                    String string11 = roomDetailActivity4.getString(2131961181);
                    FileTransferUtils.showInputDialog(roomDetailActivity4, string8, null, string9, str5, string10, string11, "\ud83d\udcdd", false, true, true, 2000, false, null, new RoomDetailAction(roomDetailActivity4, 2), 28932);
                }
                return UnitValue.INSTANCE;
            case 6:
                unused = RoomDetailActivity.DEFAULT_VALUE;
                // Kinds 6 and 7 differ only in the flag passed to showEndRoomDialog, false for 6
                // and true for 7.
                this.activity.showEndRoomDialog(false);
                return UnitValue.INSTANCE;
            case 7:
                unused = RoomDetailActivity.DEFAULT_VALUE;
                this.activity.showEndRoomDialog(true);
                return UnitValue.INSTANCE;
            case 8:
                unused = RoomDetailActivity.DEFAULT_VALUE;
                // The field is cleared before the view is detached. A repeat run then finds null,
                // skips the removal and still reloads.
                View view = this.activity.emptyStateContainer;
                if(view != null) {
                    this.activity.emptyStateContainer = null;
                    try {
                        ViewParent parent = view.getParent();
                        // If the parent is not a ViewGroup, or there is no parent, the view stays
                        // attached even though the field is already cleared.
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if(viewGroup != null) {
                            viewGroup.removeView(view);
                        }
                    } catch(Throwable unused3) {
                    }
                }
                // The reload runs whether or not a view was removed.
                this.activity.loadRoomDetails(false);
                return UnitValue.INSTANCE;
            case 9:
                app.ui.RoomInfo room4 = this.activity.room;
                // The menu is built only when the room is known and the activity is neither
                // finishing nor destroyed, so a late callback shows no dialog on an ended
                // activity.
                if(room4 != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    RoomDetailActivity roomDetailActivity5 = this.activity;
                    TaggedHolder dialogBuilder = DialogFactory.create(roomDetailActivity5, roomDetailActivity5.getString(2131961202), null, true);
                    String string12 = roomDetailActivity5.getString(2131961227);
                    // Each item gets an icon resource, a label and a RoomDetailAction2 to invoke:
                    // kind 4 edits the name and kind 5 the description.
                    TaggedHolder.addItem(dialogBuilder, 2131231272, string12, false, null, null, new RoomDetailAction2(roomDetailActivity5, 4), 28);
                    String string13 = roomDetailActivity5.getString(2131961226);
                    TaggedHolder.addItem(dialogBuilder, 2131231272, string13, false, null, null, new RoomDetailAction2(roomDetailActivity5, 5), 28);
                    // room.isPublic decides which end-room option appears, kind 6 or kind 7, and never
                    // both.
                    if(room4.isPublic) {
                        String string14 = roomDetailActivity5.getString(2131961230);
                        TaggedHolder.addItem(dialogBuilder, 2131231272, string14, false, null, null, new RoomDetailAction2(roomDetailActivity5, 6), 28);
                    } else {
                        String string15 = roomDetailActivity5.getString(2131961231);
                        TaggedHolder.addItem(dialogBuilder, 2131231272, string15, false, null, null, new RoomDetailAction2(roomDetailActivity5, 7), 28);
                    }
                    String string16 = roomDetailActivity5.getString(2131961210);
                    // The last item uses a different icon and a ServiceFactory2 with code 4
                    // instead of an action of this class.
                    TaggedHolder.addItem(dialogBuilder, 2131231264, string16, false, null, null, new ServiceFactory2(4), 28);
                    dialogBuilder.showDialog();
                }
                return UnitValue.INSTANCE;
            default:
                unused = RoomDetailActivity.DEFAULT_VALUE;
                // Any kind outside 0 to 9 lands here and shows a confirmation dialog before
                // deleting.
                RoomDetailActivity roomDetailActivity6 = this.activity;
                String string17 = roomDetailActivity6.getString(2131961205);
                String string18 = roomDetailActivity6.getString(2131961184);
                String string19 = roomDetailActivity6.getString(2131961199);
                String string20 = roomDetailActivity6.getString(2131961181);
                // confirming runs the delete_room action (kind 3)
                FtUtils.showOptionsDialog(roomDetailActivity6, string17, string18, string19, string20, "\ud83d\uddd1\ufe0f", true, false, null, new RoomDetailAction2(roomDetailActivity6, 3), 384);
                return UnitValue.INSTANCE;
        }
    }
}
