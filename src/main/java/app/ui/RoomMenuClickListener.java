/*
 * Click listener for the room detail screen whose behaviour depends on its action code: 0 and 2
 * close the activity, 1 opens an options menu for the current room, and any other code joins the
 * room or opens it. The menu entries are chosen from the user's role in the room and the room's
 * joined, invited and public flags, and each entry passes its own action code to a further
 * listener.
 */
package app.ui;

import android.view.View;

import me.velrator.friendstime.RoomDetailActivity;
import app.core.TaggedHolder;
import app.core.DialogFactory;

public final class RoomMenuClickListener implements View.OnClickListener {
    public final RoomDetailActivity activity;
    public final int action;

    public RoomMenuClickListener(RoomDetailActivity roomDetailActivity, int action) {
        this.action = action;
        this.activity = roomDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        RoomDetailActivity roomDetailActivity = this.activity;
        switch (action) {
            case 0: {
                roomDetailActivity.finish();
                return;
            }
            case 1: {
                RoomInfo roomInfo = roomDetailActivity.room;
                // With no room set the tap does nothing.
                if (roomInfo != null) {
                    final boolean joined = roomInfo.isJoined;
                    final String myRole = roomInfo.myRole;
                    // The menu is skipped on a finishing or destroyed activity, where showing a
                    // dialog can fail.
                    if (!roomDetailActivity.isFinishing() && !roomDetailActivity.isDestroyed()) {
                        final RoomInfo info = roomInfo;
                        final boolean isOwner = Checks.matches(myRole, "owner");
                        TaggedHolder dialog = DialogFactory.createDialog(roomDetailActivity, roomInfo.name, null, true);
                        // Owners get two extra entries, handled by listener codes 9 and 10.
                        if (isOwner) {
                            String R = roomDetailActivity.getString(2131961070); R.getClass();
                            TaggedHolder.addItem(dialog, 2131231271, R, false, null, null, new RoomDetailItemListener(roomDetailActivity, 9), 28);
                            String S = roomDetailActivity.getString(2131961092); S.getClass();
                            TaggedHolder.addItem(dialog, 2131231262, S, true, null, null, new RoomDetailItemListener(roomDetailActivity, 10), 24);
                        }
                        // Owners and mods get an invite entry, whose listener also receives the
                        // room.
                        if (Checks.matches(myRole, "owner") || Checks.matches(myRole, "mod")) {
                            String T = roomDetailActivity.getString(2131961054); T.getClass();
                            TaggedHolder.addItem(dialog, 2131231369, T, false, null, null, new RoomInviteListener(roomDetailActivity, info, 7), 28);
                        }
                        // An invited user who has not joined gets an entry with code 0; a joined
                        // non-owner gets code 1 and a public room adds code 2, so one user can see
                        // several of these entries.
                        if (info.invited && !joined) {
                            String U = roomDetailActivity.getString(2131961048); U.getClass();
                            TaggedHolder.addItem(dialog, 2131231262, U, true, null, null, new RoomDetailItemListener(roomDetailActivity, 0), 24);
                        }
                        if (joined && !isOwner) {
                            String V = roomDetailActivity.getString(2131961096); V.getClass();
                            TaggedHolder.addItem(dialog, 2131231302, V, false, null, null, new RoomDetailItemListener(roomDetailActivity, 1), 28);
                        }
                        if (info.isPublic) {
                            String W = roomDetailActivity.getString(2131961104); W.getClass();
                            TaggedHolder.addItem(dialog, 2131231376, W, false, null, null, new RoomDetailItemListener(roomDetailActivity, 2), 28);
                        }
                        // This last entry is added for every role.
                        String X = roomDetailActivity.getString(2131961098); X.getClass();
                        TaggedHolder.addItem(dialog, 2131231263, X, false, null, null, new ModuleProvider(2), 28);
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                roomDetailActivity.finish();
                return;
            }
            default: {
                view.getClass();
                ClickFeedback.performFeedback(view);
                // joining guards against repeat taps: it is set before the request goes out, and
                // while it stays true further taps only give feedback.
                if (!roomDetailActivity.joining) {
                    RoomInfo room = roomDetailActivity.room; if (room != null) {
                        roomDetailActivity.joining = true;
                        // Not yet joined: send a join for roomId with a code-0 callback; already
                        // joined: open the room at once.
                        if (!room.isJoined) {
                            RoomClient client = roomDetailActivity.client; if (client == null) { Checks.fail("client"); throw null; }
                            client.send("join", room.roomId, new RoomJoinCallback(roomDetailActivity, 0));
                        } else {
                            roomDetailActivity.openRoom();
                        }
                        break;
                    }
                }
                return;
            }
        }
    }
}
