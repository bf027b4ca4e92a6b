/*
 * An action bound to a RoomDetailActivity and a RoomMember. actionId 0 sets the role to "member",
 * 1 sets it to "mod", 2 asks the activity to confirm removal, and any other value sends a
 * kick_member request straight away through the activity's client. It always returns
 * UnitValue.INSTANCE when it does not throw.
 */
package app.core;

import me.velrator.friendstime.RoomDetailActivity;

import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

public final class RoomMemberAction implements Action {
    public final int actionId;
    public final RoomDetailActivity activity;
    public final RoomMember targetMember;

    /**
     * The id comes last here, after the activity and member.
     */
    public RoomMemberAction(RoomDetailActivity activity, RoomMember targetMember, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.targetMember = targetMember;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.actionId;
        UnitValue unitValue = UnitValue.INSTANCE;
        RoomMember roomMember = this.targetMember;
        RoomDetailActivity roomDetailActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = RoomDetailActivity.DEFAULT_VALUE;
                roomDetailActivity.setMemberRole(roomMember, "member");
                return unitValue;
            case 1:
                int i3 = RoomDetailActivity.DEFAULT_VALUE;
                roomDetailActivity.setMemberRole(roomMember, "mod");
                return unitValue;
            case 2:
                int i4 = RoomDetailActivity.DEFAULT_VALUE;
                roomDetailActivity.confirmRemoveMember(roomMember);
                return unitValue;
            // This path calls the API directly and skips confirmRemoveMember, which case 2 uses.
            default:
                RoomApi roomApi = roomDetailActivity.client;
                // A client that was never set throws an UninitializedPropertyAccessException
                // naming "client", before any request is built.
                if (roomApi != null) {
                    int i5 = roomDetailActivity.roomId;
                    int i6 = roomMember.userId;
                    RoomEventPoster poster = new RoomEventPoster(roomDetailActivity, 3);
                    // room_id comes from the activity and user_id from the target member. The
                    // reply goes through JsonBoolCallback 5 to a poster built on the activity.
                    roomApi.sendRequest("kick_member",
                            DrawableFactory.withIntField(i6, new FormBody.Builder().add("room_id", String.valueOf(i5)), "user_id"),
                            new JsonBoolCallback(poster, 5));
                    return unitValue;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
        }
    }
}
