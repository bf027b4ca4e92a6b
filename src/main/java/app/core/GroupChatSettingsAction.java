/*
 * Gathers the actions of a group chat settings screen into one Action; the int code fixed at
 * construction picks what invoke does. The choices are: set the policy to "admins" or "all", pick
 * a picture, choose a background colour from a sheet, clear peers' stored bubble colours, or send
 * the leave request. Every branch reads its state (client, groupId) from the activity and returns
 * UnitValue.INSTANCE. The network branches report back through GroupChatSettingsCallback.
 */
package app.core;

import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.text.StringsKt;

import me.velrator.friendstime.GroupChatSettingsActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.collections.ArraysKt;

public final class GroupChatSettingsAction implements Action {
    public final int action;

    public final GroupChatSettingsActivity activity;

    public GroupChatSettingsAction(GroupChatSettingsActivity groupChatSettingsActivity, int i) {
        this.action = i;
        this.activity = groupChatSettingsActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue result = UnitValue.INSTANCE;
        GroupChatSettingsActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.setPolicy("admins");
                return result;
            case 1:
                activity.setPolicy("all");
                return result;
            case 2:
                // The gallery is tried first, then the plain image picker; if both fail nothing
                // happens and no error is shown (GroupChatSettingsActivity.pickPicture).
                activity.pickPicture();
                return result;
            case 3: {
                // Each pair holds a hex colour string first and its localized label second; the
                // array order is the order of rows in the sheet.
                ValuePair[] colors = new ValuePair[8];
                colors[0] = new ValuePair("#1F8FE3", activity.getString(2131954425));
                colors[1] = new ValuePair("#5865F2", activity.getString(2131954424));
                colors[2] = new ValuePair("#43B581", activity.getString(2131954426));
                colors[3] = new ValuePair("#FAA61A", activity.getString(2131954428));
                colors[4] = new ValuePair("#E11D48", activity.getString(2131954430));
                colors[5] = new ValuePair("#F4A5C0", activity.getString(2131954429));
                colors[6] = new ValuePair("#9B59B6", activity.getString(2131954427));
                colors[7] = new ValuePair("#0d1117", activity.getString(2131954431));
                Iterable iterable = ArraysKt.toList(colors);
                // A finishing or destroyed activity gets no sheet, so no dialog is attached to a
                // window that is going away; the branch still returns normally.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TaggedHolder sheet = DialogFactory.createDialog(activity, activity.getString(2131954449), null, true);
                    for (ValuePair option : (Iterable<ValuePair>) iterable) {
                        String hex = (String) option.first;
                        Object label = option.second;
                        // The lambda captures this row's hex, so tapping a row sends only its own
                        // colour.
                        TaggedHolder.addCustomView$default(sheet, 2131231253, (String) label, false, null, hex,
                                (Action) () -> {
                                    // The chosen colour becomes the group chat's background
                                    // (as the reset row sends "" through the same call).
                                    ChatGroupApi api = activity.client;
                                    // With no client the tap does nothing, and no error is shown.
                                    if (api != null) {
                                        api.setBackgroundColor(hex, activity.groupId, new GroupChatSettingsCallback(activity, activity, 0));
                                    }
                                    return UnitValue.INSTANCE;
                                }, 12);
                    }
                    sheet.showDialog();
                }
                return result;
            }
            case 4: {
                ChatPersonalization preferences = new ChatPersonalization(activity);
                int groupId = activity.groupId;
                // A groupId of 0 or below skips the cleanup, but the banner below is still shown.
                if (groupId > 0) {
                    // Remove every stored bubble color of this group's peers
                    String prefix = AppHelpers5.newBuilderInt(groupId, "g", "_peer_").toString();
                    // One editor collects every removal, and apply() writes them together after
                    // the scan, asynchronously. A key must match both the group prefix and the
                    // "_bubble_color" suffix, case-sensitively.
                    SharedPreferences.Editor editor = preferences.prefs().edit();
                    for (String key : preferences.prefs().getAll().keySet()) {
                        if (StringsKt.startsWith(key, prefix, false) && StringsKt.endsWith(key, "_bubble_color", false)) {
                            editor.remove(key);
                        }
                    }
                    editor.apply();
                }
                String message = activity.getString(2131954457);
                MessageBanner.show(activity, message);
                return result;
            }
            default: {
                // Unlike the colour branch, this path reads client.token without a null check, so
                // the client must already be set.
                ChatGroupApi client = activity.client;
                int groupId = activity.groupId;
                GroupChatSettingsCallback callback = new GroupChatSettingsCallback(activity, activity, 1);
                ResponseHandler handler = new ResponseHandler(groupId, callback, 16);
                FormBody body = FormHelpers.addInt(groupId, new FormBody.Builder(), "group_id");
                Request.Builder builder = new Request.Builder().url("https://app.example/ajax/api_chat_groups.php?action=leave");
                // authorizedPost receives the "Bearer " prefix, client.token and the
                // "Authorization" header name, together with the form that carries only group_id.
                Request request = RequestHelpers.authorizedPost("Bearer ", client.token, builder, "Authorization", body);
                // enqueue runs the call off the calling thread, so invoke returns before the
                // server answers; the outcome reaches ResponseHandler through ApiCallback.
                client.getClient().newCall(request).enqueue(new ApiCallback(0, handler));
                return result;
            }
        }
    }
}
