package app.core;

import me.velrator.friendstime.GroupVoiceChannelActivity;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends one moderation request about a member of a group voice channel, chosen by the mode given
 * at construction. Mode 0 POSTs a server-mute request and any other mode a kick request. Both
 * branches put the activity's channel id in the query string and the member's user id in a form
 * body. Both hand the reply to a JSON callback that wraps a channel callback built on the same
 * activity.
 */
public final class GroupVoiceMemberAction implements Action {
    public final GroupVoiceChannelActivity activity;
    public final GroupVoiceMember member;
    /**
     * 0 selects server mute; every other value selects kick.
     */
    public final int mode;

    public GroupVoiceMemberAction(GroupVoiceChannelActivity groupVoiceChannelActivity, GroupVoiceMember groupVoiceMember, int mode) {
        this.mode = mode;
        this.activity = groupVoiceChannelActivity;
        this.member = groupVoiceMember;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        GroupVoiceMember groupVoiceMember = this.member;
        GroupVoiceChannelActivity groupVoiceChannelActivity = this.activity;
        switch (this.mode) {
            case 0:
                GroupVoiceApi groupVoiceApi = groupVoiceChannelActivity.client;
                // client is late-initialized; calling before it is set throws
                // UninitializedPropertyAccessException naming client.
                if (groupVoiceApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int channelId = groupVoiceChannelActivity.channelId;
                int userId = groupVoiceMember.userId;
                VoiceChannelCallback voiceChannelCallback = new VoiceChannelCallback(groupVoiceChannelActivity, 1);
                // The user id is sent as its decimal string in the field user_id, so user 7
                // becomes user_id=7.
                FormBody requestBody = new FormBody.Builder().add("user_id", String.valueOf(userId)).build();
                groupVoiceApi.execute(StringConcat.appendInt(channelId, "https://api.example/ajax/api_group_voice.php?action=server_mute&channel_id="), "POST", requestBody, new JsonResponseCallback3(10, voiceChannelCallback));
                return unit;
            default:
                GroupVoiceApi kickApi = groupVoiceChannelActivity.client;
                if (kickApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int kickChannelId = groupVoiceChannelActivity.channelId;
                int kickUserId = groupVoiceMember.userId;
                // Kick mirrors the mute branch, differing only in the URL action and in the
                // callback and response modes.
                VoiceChannelCallback kickCallback = new VoiceChannelCallback(groupVoiceChannelActivity, 2);
                FormBody kickBody = new FormBody.Builder().add("user_id", String.valueOf(kickUserId)).build();
                kickApi.execute(StringConcat.appendInt(kickChannelId, "https://api.example/ajax/api_group_voice.php?action=kick_member&channel_id="), "POST", kickBody, new JsonResponseCallback3(6, kickCallback));
                return unit;
        }
    }
}
