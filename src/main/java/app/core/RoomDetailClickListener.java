/*
 * Serves several click targets on the room detail screen: kind picks whether a tap closes the
 * screen, opens an options sheet built from the loaded room and the user's role, or joins or
 * enters the voice room. That last path sets actionPending to ignore further taps, and every path
 * that needs room data does nothing while room is null.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.RoomDetailActivity;

public final class RoomDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final RoomDetailActivity activity;

    public RoomDetailClickListener(RoomDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        RoomDetailActivity roomDetailActivity = this.activity;
        switch (i) {
            case 0: {
                // Kinds 0 and 2 behave the same: they finish the activity.
                int flag = RoomDetailActivity.DEFAULT_VALUE;
                roomDetailActivity.finish();
                return;
            }
            case 1: {
                // room is null until loaded, and a tap then does nothing.
                app.ui.RoomInfo payload = roomDetailActivity.room;
                if (payload != null) {
                    boolean isMember = payload.isJoined;
                    String role = payload.myRole;
                    // The sheet is skipped when the activity is finishing or destroyed, so no
                    // dialog is attached to a screen that is going away.
                    if (!roomDetailActivity.isFinishing() && !roomDetailActivity.isDestroyed()) {
                        // areEqual is null-safe, so a null role counts as neither owner nor mod.
                        // Example: a joined owner gets the two owner items, the owner-or-mod item
                        // and the last item; a joined mod gets the owner-or-mod item, the member
                        // item, the report item and the last item.
                        boolean isOwner = Intrinsics.areEqual(role, "owner");
                        TaggedHolder builder = DialogFactory.createSheet(roomDetailActivity, payload.name, null, true);
                        if (isOwner) {
                            String string = roomDetailActivity.getString(2131961182);
                            TaggedHolder.addItem(builder, 2131231272, string, false, null, null, new RoomDetailAction2(roomDetailActivity, 9), 28);
                            String string2 = roomDetailActivity.getString(2131961204);
                            TaggedHolder.addItem(builder, 2131231263, string2, true, null, null, new RoomDetailAction2(roomDetailActivity, 10), 24);
                        }
                        if (Intrinsics.areEqual(role, "owner") || Intrinsics.areEqual(role, "mod")) {
                            String string3 = roomDetailActivity.getString(2131961166);
                            TaggedHolder.addItem(builder, 2131231371, string3, false, null, null, new LinkCallback(roomDetailActivity, payload, 6), 28);
                        }
                        // Only a public room the user has not joined offers this item.
                        if (payload.isPublic && !isMember) {
                            String string4 = roomDetailActivity.getString(2131961160);
                            TaggedHolder.addItem(builder, 2131231263, string4, true, null, null, new RoomDetailAction2(roomDetailActivity, 0), 24);
                        }
                        if (isMember && !isOwner) {
                            String string5 = roomDetailActivity.getString(2131961208);
                            TaggedHolder.addItem(builder, 2131231304, string5, false, null, null, new RoomDetailAction2(roomDetailActivity, 1), 28);
                        }
                        // A room can be reported by everyone but its owner.
                        if (!isOwner) {
                            String string6 = roomDetailActivity.getString(2131961216);
                            TaggedHolder.addItem(builder, 2131231378, string6, false, null, null, new RoomDetailAction2(roomDetailActivity, 2), 28);
                        }
                        String string7 = roomDetailActivity.getString(2131961210);
                        // This last item is added for every role and room state.
                        TaggedHolder.addItem(builder, 2131231264, string7, false, null, null, new ServiceFactory2(4), 28);
                        builder.showDialog();
                    }
                }
                return;
            }
            case 2: {
                int flag = RoomDetailActivity.DEFAULT_VALUE;
                roomDetailActivity.finish();
                return;
            }
            default: {
                int flag = RoomDetailActivity.DEFAULT_VALUE;
                // Press feedback plays even when the tap is then ignored.
                ViewUtils.pressFeedback(view);
                // actionPending blocks repeated taps. Once set it is not cleared here, so later taps do
                // nothing until something resets it.
                if (!roomDetailActivity.actionPending) {
                    app.ui.RoomInfo payload = roomDetailActivity.room;
                    if (payload != null) {
                        roomDetailActivity.actionPending = true;
                        // Non-members first send a "join" event; members go straight to
                        // openVoiceRoom. actionPending stays set on both paths.
                        if (!payload.isJoined) {
                            RoomApi roomApi = roomDetailActivity.client;
                            if (roomApi == null) {
                                // client is late-initialized; if it is unset this throws, and the
                                // throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                            roomApi.sendRoomRequest("join", payload.roomId, new RoomEventPoster(roomDetailActivity, 0));
                        } else {
                            roomDetailActivity.openVoiceRoom();
                        }
                    }
                }
                return;
            }
        }
    }
}
