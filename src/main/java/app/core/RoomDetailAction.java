/*
 * Callback tied to a RoomDetailActivity; the mode given at construction decides what the received
 * value means. The modes reload the room, save a new name or description through the activity's
 * RoomApi, open a member's profile, show actions for a member, or post a received list to the
 * activity's uiHandler. Saves report back through a RoomEventPoster built with 6. Modes 1 and 2
 * throw an uninitialized-property exception when the activity's client is not set.
 */
package app.core;

import ft.ShowRouteMessage;

import android.content.Intent;

import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RoomDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RoomDetailAction implements ValueTransform {
    public final int mode;

    public final RoomDetailActivity activity;

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitValue unitvalue = UnitValue.INSTANCE;
        RoomDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                ((Integer) obj).getClass();
                int defaultValue = RoomDetailActivity.DEFAULT_VALUE;
                activity.loadRoomDetails(true);
                return unitvalue;
            case 1:
                String newName = (String) obj;
                int defaultValue2 = RoomDetailActivity.DEFAULT_VALUE;
                newName.getClass();
                // An empty name is ignored. The name is not trimmed, so a name of only spaces is
                // still sent.
                if (newName.length() != 0) {
                    RoomApi roomApi = activity.client;
                    if (roomApi != null) {
                        // Only the name is supplied; the description and the following field are
                        // null.
                        RoomApi.updateRoom(roomApi, activity.roomId, newName, null, null, new RoomEventPoster(activity, 6), 124);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                }
                return unitvalue;
            case 2:
                String description = (String) obj;
                int defaultValue3 = RoomDetailActivity.DEFAULT_VALUE;
                description.getClass();
                // The edited room description, with surrounding whitespace trimmed, is saved like
                // the name in case 1 (only the description field is sent).
                RoomApi descApi = activity.client;
                if (descApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // A blank description is still sent, as an empty string after trimming.
                RoomApi.updateRoom(descApi, activity.roomId, null, StringsKt.trim(description).toString(), null, new RoomEventPoster(activity, 6), 64);
                return unitvalue;
            case 3:
                RoomMember member = (RoomMember) obj;
                int defaultValue4 = RoomDetailActivity.DEFAULT_VALUE;
                member.getClass();
                int uid = member.userId;
                // Members without a positive userId do nothing. Any error while starting
                // ProfileActivity is swallowed, and the method returns normally.
                if (uid > 0) {
                    try {
                        Intent putExtra = new Intent(activity, ProfileActivity.class).putExtra("user_id", uid);
                        putExtra.getClass();
                        activity.startActivity(putExtra);
                    } catch (Throwable unused) {
                    }
                }
                return unitvalue;
            case 4:
                // Owners get a menu of member actions; everyone else gets the remove confirmation.
                RoomMember member2 = (RoomMember) obj;
                int defaultValue5 = RoomDetailActivity.DEFAULT_VALUE;
                member2.getClass();
                // Nothing is shown when the room is not loaded, or when the activity is finishing
                // or destroyed, so no dialog is opened for a screen that is going away.
                if (activity.room != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    app.ui.RoomInfo room = activity.room;
                    room.getClass();
                    if (!Intrinsics.areEqual(room.myRole, "owner")) {
                        activity.confirmRemoveMember(member2);
                    } else {
                        String memberName = member2.displayName;
                        String quickReactionAnnounce = member2.role;
                        TaggedHolder sheet = DialogFactory.createMenuSheet(activity, memberName, null, true);
                        // A member whose role is mod gets an item backed by RoomMemberAction mode
                        // 0, and any other member mode 1. Removal uses mode 2 and passes true
                        // where the others pass false.
                        if (quickReactionAnnounce.equals("mod")) {
                            String modMemberLabel = activity.getString(2131961238);
                            modMemberLabel.getClass();
                            TaggedHolder.addItem(sheet, 2131231371, modMemberLabel, false, null, null, new RoomMemberAction(activity, member2, 0), 28);
                        } else {
                            String nonModMemberLabel = activity.getString(2131961229);
                            nonModMemberLabel.getClass();
                            TaggedHolder.addItem(sheet, 2131231371, nonModMemberLabel, false, null, null, new RoomMemberAction(activity, member2, 1), 28);
                        }

                        String removeMemberLabel = activity.getString(2131961228);
                        removeMemberLabel.getClass();
                        TaggedHolder.addItem(sheet, 2131231263, removeMemberLabel, true, null, null, new RoomMemberAction(activity, member2, 2), 24);

                        String profileLabel = activity.getString(2131961210);
                        profileLabel.getClass();
                        // The profile item is backed by a ServiceFactory2 built only from 4, so it
                        // is not given the member.
                        TaggedHolder.addItem(sheet, 2131231264, profileLabel, false, null, null, new ServiceFactory2(4), 28);
                        sheet.showDialog();
                    }
                }
                return unitvalue;
            default:
                // A null list is ignored. Otherwise the list is posted to uiHandler inside a
                // ShowRouteMessage built with 24.
                List list = (List) obj;
                if (list == null) {
                    int defaultValue6 = RoomDetailActivity.DEFAULT_VALUE;
                } else {
                    activity.uiHandler.post(new ShowRouteMessage(activity, list, 24));
                }
                return unitvalue;
        }
    }

    public RoomDetailAction(RoomDetailActivity roomDetailActivity, int mode) {
        this.mode = mode;
        this.activity = roomDetailActivity;
    }
}
