package app.core;

import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;

import me.velrator.friendstime.GroupChatSettingsActivity;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The action code selects one group-settings operation. Every branch returns UnitValue.INSTANCE.
 */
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
                activity.updatePermission("admins");
                return result;
            case 1:
                activity.updatePermission("all");
                return result;
            case 2:
                // If launching the gallery throws, the plain image picker is tried. If that also
                // throws, nothing happens and no error is shown.
                try {
                    ActivityResultLauncher launcher = activity.galleryLauncher;
                    launcher.launch(AppHelpers.createGalleryIntent(activity, "image", 0, 24, false));
                } catch (Exception e) {
                    // Fall back to the plain content picker
                    try {
                        activity.imagePickerLauncher.launch("image/*");
                    } catch (Exception ignored) {
                    }
                }
                return result;
            case 3: {
                // Eight hex colors, each paired with a localized label; the array order is the
                // order shown in the sheet.
                ValuePair[] colors = new ValuePair[8];
                colors[0] = new ValuePair("#1F8FE3", activity.getString(2131954425));
                colors[1] = new ValuePair("#5865F2", activity.getString(2131954424));
                colors[2] = new ValuePair("#43B581", activity.getString(2131954426));
                colors[3] = new ValuePair("#FAA61A", activity.getString(2131954428));
                colors[4] = new ValuePair("#E11D48", activity.getString(2131954430));
                colors[5] = new ValuePair("#F4A5C0", activity.getString(2131954429));
                colors[6] = new ValuePair("#9B59B6", activity.getString(2131954427));
                colors[7] = new ValuePair("#0d1117", activity.getString(2131954431));
                Iterable iterable = ArrayUtils.toList(colors);
                // The sheet is built only while the activity is alive, because showing a dialog on
                // a finishing or destroyed activity can fail.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    OptionSheet sheet = SheetDialogs.createSheet(activity, activity.getString(2131954449), null, true);
                    for (ValuePair option : (Iterable<ValuePair>) iterable) {
                        String hex = (String) option.first;
                        Object label = option.second;
                        // The raw hex string is passed both as the option value and to the
                        // callback, so a selection carries the hex text.
                        OptionSheet.addOption(sheet, 2131231253, (String) label, false, null, hex,
                                new IndexedCallback(activity, hex, activity, 14), 12);
                    }
                    sheet.show();
                }
                return result;
            }
            case 4: {
                ChatPreferences preferences = new ChatPreferences(activity);
                int groupId = activity.groupId;
                // A groupId of zero or below skips the cleanup, but the banner below is still
                // shown.
                if (groupId > 0) {
                    // Remove every stored bubble color of this group's peers
                    String prefix = AppHelpers5.newBuilderInt(groupId, "g", "_peer_").toString();
                    SharedPreferences.Editor editor = preferences.prefs().edit();
                    for (String key : preferences.prefs().getAll().keySet()) {
                        // A key is removed only if it starts with the group prefix and also ends
                        // with "_bubble_color".
                        if (StringChecks.startsWith(key, prefix, false) && StringChecks.endsWith(key, "_bubble_color", false)) {
                            editor.remove(key);
                        }
                    }
                    // All removals are queued in one editor and written by a single asynchronous
                    // apply().
                    editor.apply();
                }
                String message = activity.getString(2131954457);
                MessageBanner.show(activity, message);
                return result;
            }
            // Any code other than 0 to 4 posts the leave request with group_id and the bearer
            // token. The response is handled asynchronously through the callback.
            default: {
                ChatGroupApi client = activity.client;
                int groupId = activity.groupId;
                GroupChatSettingsCallback callback = new GroupChatSettingsCallback(activity, 1);
                ResponseHandler handler = new ResponseHandler(groupId, callback, 16);
                FormBody body = FormHelpers.addInt(groupId, new FormBody.Builder(), "group_id");
                Request.Builder builder = new Request.Builder().url("https://app.example/ajax/api_chat_groups.php?action=leave");
                Request request = RequestHelpers.authorizedPost("Bearer ", client.token, builder, "Authorization", body);
                client.getClient().newCall(request).enqueue(new ApiCallback(0, handler));
                return result;
            }
        }
    }
}
