/*
 * Callback for the group-chat settings screen, where kind picks one of two paths. One path sends a
 * new group name to the server; the other forwards a boolean result to the UI thread. Both paths
 * return UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.GroupChatSettingsActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class GroupChatNameUpdater implements ValueTransform {
    public final int kind;
    public final GroupChatSettingsActivity activity;

    public GroupChatNameUpdater(GroupChatSettingsActivity groupChatSettingsActivity, int i) {
        this.kind = i;
        this.activity = groupChatSettingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String name = (String) obj;
                // A null name throws here, and an empty name sends nothing.
                name.getClass();
                if (name.length() > 0) {
                    ChatGroupApi chatGroupApi = this.activity.client;
                    // client is late-initialised and must be set before a rename.
                    if (chatGroupApi == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int groupId = this.activity.groupId;
                    GroupChatCallback groupChatCallback = new GroupChatCallback(this.activity, 1);
                    // The form carries group_id and name and is sent as a POST authorised with the
                    // client's bearer token.
                    FormBody create = FormUtils.buildIdForm(groupId, new FormBody.Builder(), "group_id", "name", name);
                    Request.Builder newRequestBuilder = AppHelpers5.newRequestBuilder("https://api.example/ajax/api_chat_groups.php?action=update");
                    Request request = AppHelpers2.buildPostRequest("Bearer ", chatGroupApi.token, newRequestBuilder, "Authorization", create);
                    // The call is enqueued, so this returns at once and GroupChatCallback handles
                    // the reply later through the dispatcher.
                    chatGroupApi.getClient().newCall(request).enqueue(new CallbackDispatcher13(28, groupChatCallback));
                }
                return UnitValue.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Any other kind treats the input as a Boolean and posts it to the activity's UI
                // thread.
                this.activity.runOnUiThread(new DispatchTask3(12, this.activity, booleanValue));
                return UnitValue.INSTANCE;
        }
    }
}
