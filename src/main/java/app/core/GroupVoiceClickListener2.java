/*
 * Handles clicks on the group voice channel settings screen, with mode choosing the action: close
 * the screen, open an emoji picker, save the channel, or ask before deleting it. Save reads the
 * name, description, user limit, video and push-to-talk switches, minimum role, password and
 * chosen emoji from the activity's views. It posts them as a form through the activity's client,
 * updating the channel when channelId is positive and creating one otherwise. Results go to a
 * GroupVoiceResultCallback, while the picker cells and the delete dialog pass choices back through
 * ActionClickListener13 and ContextSupplier.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.slider.Slider;

import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import ft.DialogHelper;

/**
 * Each button gets its own instance; mode is fixed at construction and picks the branch in
 * onClick, and any value above 2 leads to the delete prompt.
 */
public final class GroupVoiceClickListener2 implements View.OnClickListener {
    public final int mode;
    public final GroupVoiceSettingsActivity activity;

    public GroupVoiceClickListener2(GroupVoiceSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = GroupVoiceSettingsActivity.UNSET_ID;
        GroupVoiceSettingsActivity groupVoiceSettingsActivity = this.activity;
        switch (this.mode) {
            case 0:
                groupVoiceSettingsActivity.finish();
                return;
            case 1: {
                // The picker is built only while the activity is alive, so a click that arrives
                // during finish or after destruction does nothing and no dialog is attached to a
                // dying window.
                if (!groupVoiceSettingsActivity.isFinishing() && !groupVoiceSettingsActivity.isDestroyed()) {
                    List<String> emojis = groupVoiceSettingsActivity.emojis;
                    // density converts dp to pixels for margins, padding, corners and strokes; on
                    // a 3.0 density screen the 8 dp gaps become 24 px.
                    float density = groupVoiceSettingsActivity.getResources().getDisplayMetrics().density;
                    final TaggedHolder dialog = DialogFactory.createDialog(groupVoiceSettingsActivity, groupVoiceSettingsActivity.getString(R.string.group_voice_emoji_pick), null, false);
                    LinearLayout container = new LinearLayout(groupVoiceSettingsActivity);
                    // Orientation 1 stacks the rows vertically, and each row below uses 0 to place
                    // its cells side by side.
                    container.setOrientation(1);
                    // Emojis are laid out in rows of four
                    for (Object chunk : CollectionUtils.chunked(emojis, 4)) {
                        List row = (List) chunk;
                        LinearLayout rowLayout = new LinearLayout(groupVoiceSettingsActivity);
                        rowLayout.setOrientation(0);
                        // Rows span the full width (-1) and wrap their height (-2).
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.bottomMargin = (int) (8.0f * density);
                        rowLayout.setLayoutParams(layoutParams);
                        Iterator it = row.iterator();
                        while (it.hasNext()) {
                            final String emoji = (String) it.next();
                            // The chosen emoji is compared by value so its cell can be drawn
                            // highlighted.
                            boolean selected = Intrinsics.valueOf(emoji, groupVoiceSettingsActivity.selectedEmoji);
                            TextView textView = new TextView(groupVoiceSettingsActivity);
                            textView.setText(emoji);
                            textView.setTextSize(24.0f);
                            // The minimum height is 48 dp rounded to the nearest pixel by the
                            // +0.5f; density 1.5 gives 72.5, which becomes 72.
                            textView.setMinHeight((int) ((groupVoiceSettingsActivity.getResources().getDisplayMetrics().density * 48.0f) + 0.5f));
                            // Gravity 17 centres the emoji in its cell.
                            textView.setGravity(17);
                            int padding = (int) (12.0f * density);
                            textView.setPadding(0, padding, 0, padding);
                            textView.setClickable(true);
                            textView.setFocusable(true);
                            GradientDrawable background = new GradientDrawable();
                            // The selected cell gets the denser of the two translucent fills and a
                            // 2 dp border instead of 1 dp; both use the same opaque stroke colour.
                            background.setColor(selected ? 0x3322D3EE : 0x1A22D3EE);
                            background.setCornerRadius((int) (14.0f * density));
                            background.setStroke((int) ((selected ? 2 : 1) * density), 0xFF22D3EE);
                            textView.setBackground(background);
                            // Width 0 with weight 1 splits the row equally among its four slots,
                            // whatever the width of each emoji.
                            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            itemParams.setMarginEnd((int) (8.0f * density));
                            textView.setLayoutParams(itemParams);
                            // Each cell gets its own listener carrying that cell's emoji and the
                            // dialog it belongs to, under mode 15.
                            textView.setOnClickListener(new ActionClickListener13(groupVoiceSettingsActivity, emoji, dialog, 15));
                            rowLayout.addView(textView);
                        }
                        // Empty cells keep the last row aligned with the full ones
                        int fillerCount = 4 - row.size();
                        // fillerCount is 4 minus the row size; ten emojis give rows of 4, 4 and 2,
                        // so only the last row gets two fillers.
                        for (int index = 0; index < fillerCount; index++) {
                            View filler = new View(groupVoiceSettingsActivity);
                            // Fillers are 1 px tall with the same weight and margin as a cell, so
                            // they take a cell's width without adding height.
                            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, 1, 1.0f);
                            fillerParams.setMarginEnd((int) (8.0f * density));
                            filler.setLayoutParams(fillerParams);
                            rowLayout.addView(filler);
                        }
                        container.addView(rowLayout);
                    }
                    TaggedHolder.setContent$default(dialog, container, 0, 0, 6);
                    // The dialog is shown only after every row has been added to the container.
                    dialog.showDialog();
                }
                return;
            }
            case 2: {
                List roleNames = groupVoiceSettingsActivity.roleNames;
                // Saving goes ahead only when creating (channelId not positive) or once the
                // existing channel's info is loaded into helper; a tap before that load is
                // ignored.
                if (groupVoiceSettingsActivity.channelId <= 0 || groupVoiceSettingsActivity.helper != null) {
                    View saveButton = groupVoiceSettingsActivity.saveBtn;
                    // A view that was never assigned ends the click with an exception through
                    // throwUninitializedAccess; the same guard comes before each view read below.
                    if (saveButton == null) {
                        Intrinsics.throwUninitializedAccess("saveBtn");
                        throw null;
                    }
                    // A disabled save button means a request is already under way, so another tap
                    // sends nothing.
                    if (saveButton.isEnabled()) {
                        AppCompatEditText nameInput = groupVoiceSettingsActivity.nameInput;
                        if (nameInput == null) {
                            Intrinsics.throwUninitializedAccess("nameInput");
                            throw null;
                        }
                        Editable nameText = nameInput.getText();
                        String rawName;
                        String name;
                        // The name and description are trimmed, and missing text becomes empty; "
                        // Lobby " is sent as "Lobby".
                        if (nameText != null && (rawName = nameText.toString()) != null) {
                            name = StringUtils.trim(rawName).toString();
                        } else {
                            name = null;
                        }
                        if (name == null) {
                            name = "";
                        }
                        // A name that is empty after trimming, such as one made only of spaces,
                        // shows a warning and sends no request.
                        if (name.length() == 0) {
                            String message = groupVoiceSettingsActivity.getString(R.string.group_voice_error_name);
                            message.getClass();
                            MessageBanner.showWarning(groupVoiceSettingsActivity, message);
                        } else {
                            AppCompatEditText descInput = groupVoiceSettingsActivity.descInput;
                            if (descInput == null) {
                                Intrinsics.throwUninitializedAccess("descInput");
                                throw null;
                            }
                            Editable descText = descInput.getText();
                            String rawDescription;
                            String description;
                            if (descText != null && (rawDescription = descText.toString()) != null) {
                                description = StringUtils.trim(rawDescription).toString();
                            } else {
                                description = null;
                            }
                            if (description == null) {
                                description = "";
                            }
                            Slider maxUsersSlider = groupVoiceSettingsActivity.maxUsersSlider;
                            if (maxUsersSlider == null) {
                                Intrinsics.throwUninitializedAccess("maxUsersSlider");
                                throw null;
                            }
                            // The slider's float value is truncated to an int, so 12.0 gives 12.
                            int maxUsers = (int) maxUsersSlider.getValue();
                            CompoundButton videoSwitch = groupVoiceSettingsActivity.videoSwitch;
                            if (videoSwitch == null) {
                                Intrinsics.throwUninitializedAccess("videoSwitch");
                                throw null;
                            }
                            boolean videoEnabled = videoSwitch.isChecked();
                            CompoundButton pttSwitch = groupVoiceSettingsActivity.pttSwitch;
                            if (pttSwitch == null) {
                                Intrinsics.throwUninitializedAccess("pttSwitch");
                                throw null;
                            }
                            boolean pushToTalk = pttSwitch.isChecked();
                            AdapterView roleSpinner = groupVoiceSettingsActivity.roleSpinner;
                            if (roleSpinner == null) {
                                Intrinsics.throwUninitializedAccess("roleSpinner");
                                throw null;
                            }
                            String minRole = (String) roleNames.get(AppUtils6.coerceInt(roleSpinner.getSelectedItemPosition(), 0, roleNames.size() - 1));
                            AppCompatEditText passwordInput = groupVoiceSettingsActivity.passwordInput;
                            if (passwordInput == null) {
                                Intrinsics.throwUninitializedAccess("passwordInput");
                                throw null;
                            }
                            Editable passwordText = passwordInput.getText();
                            String password;
                            // The password is taken as typed, without trimming, so surrounding
                            // spaces are kept.
                            if (passwordText != null) {
                                password = passwordText.toString();
                            } else {
                                password = null;
                            }
                            if (password == null) {
                                password = "";
                            }
                            View pendingSaveButton = groupVoiceSettingsActivity.saveBtn;
                            if (pendingSaveButton == null) {
                                Intrinsics.throwUninitializedAccess("saveBtn");
                                throw null;
                            }
                            // The button is disabled before the request goes out, so the isEnabled
                            // check above blocks repeat taps while it runs.
                            pendingSaveButton.setEnabled(false);
                            int channelId = groupVoiceSettingsActivity.channelId;
                            GroupVoiceApi client = groupVoiceSettingsActivity.client;
                            if (channelId > 0) {
                                if (client == null) {
                                    Intrinsics.throwUninitializedAccess("client");
                                    throw null;
                                }
                                VoiceChannelInfo channel = groupVoiceSettingsActivity.helper;
                                // An empty password removes it only when asked to; otherwise the current one is kept
                                passwordCheck:
                                {
                                    // A channel with a password and remove ticked sends an empty
                                    // password. With remove unticked and an empty field, the field
                                    // is left out. A channel without a password sends the field as
                                    // typed, even when empty.
                                    if (channel != null && channel.hasPassword) {
                                        CompoundButton passwordRemove = groupVoiceSettingsActivity.passwordRemove;
                                        if (passwordRemove == null) {
                                            Intrinsics.throwUninitializedAccess("passwordRemove");
                                            throw null;
                                        }
                                        if (passwordRemove.isChecked()) {
                                            password = "";
                                            break passwordCheck;
                                        }
                                    }
                                    VoiceChannelInfo currentChannel = groupVoiceSettingsActivity.helper;
                                    if (currentChannel != null && currentChannel.hasPassword && password.length() == 0) {
                                        password = null;
                                    }
                                }
                                String emoji = groupVoiceSettingsActivity.selectedEmoji;
                                // Result-callback mode 0 and JSON-callback tag 8 mark an update;
                                // the create branch uses 1 and 7.
                                GroupVoiceResultCallback callback = new GroupVoiceResultCallback(groupVoiceSettingsActivity, 0);
                                FormBody.Builder builder = new FormBody.Builder();
                                builder.add("name", name);
                                builder.add("description", description);
                                builder.add("max_users", String.valueOf(maxUsers));
                                // Both switches are sent as "1" or "0".
                                builder.add("is_video_enabled", videoEnabled ? "1" : "0");
                                builder.add("is_push_to_talk", pushToTalk ? "1" : "0");
                                // Role, password and emoji are optional here and are added to the
                                // form only when non-null.
                                if (minRole != null) {
                                    builder.add("allowed_role_min", minRole);
                                }
                                if (password != null) {
                                    builder.add("password", password);
                                }
                                if (emoji != null) {
                                    builder.add("icon_emoji", emoji);
                                }
                                // The channel id is appended to the update endpoint and the form
                                // is posted.
                                client.execute(Strings.concat(channelId,
                                        "https://service.example/ajax/api_group_voice.php?action=update&channel_id="),
                                        "POST", builder.build(), new JsonResponseCallback3(8, callback));
                            } else {
                                if (client == null) {
                                    Intrinsics.throwUninitializedAccess("client");
                                    throw null;
                                }
                                int groupId = groupVoiceSettingsActivity.groupId;
                                // For a new channel an empty password means none, and the isBlank
                                // check below also drops a password made only of spaces.
                                if (password.length() == 0) {
                                    password = null;
                                }
                                String emoji = groupVoiceSettingsActivity.selectedEmoji;
                                GroupVoiceResultCallback callback = new GroupVoiceResultCallback(groupVoiceSettingsActivity, 1);
                                // Creating needs a role name and a chosen emoji: getClass() throws
                                // NullPointerException if either is null, before any request is
                                // sent.
                                minRole.getClass();
                                emoji.getClass();
                                // The create form starts with group_id and name through addFields,
                                // then always adds description, limit, both switches, role and
                                // emoji; only the password is optional.
                                FormBody.Builder builder = Strings.addFields(groupId, new FormBody.Builder(), "group_id",
                                        "name", name).add("description", description).add("max_users", String.valueOf(maxUsers))
                                        .add("is_video_enabled", videoEnabled ? "1" : "0")
                                        .add("is_push_to_talk", pushToTalk ? "1" : "0").add("allowed_role_min", minRole)
                                        .add("icon_emoji", emoji);
                                if (password != null && !StringUtils.isBlank(password)) {
                                    builder.add("password", password);
                                }
                                client.execute("https://service.example/ajax/api_group_voice.php?action=create", "POST",
                                        builder.build(), new JsonResponseCallback3(7, callback));
                            }
                        }
                    }
                }
                return;
            }
            // Any other mode asks for confirmation before deleting. The prompt names the loaded
            // channel, or a fallback name when its info is not yet loaded, and ContextSupplier
            // with mode 19 bound to the activity is handed over as the action.
            default: {
                String title = groupVoiceSettingsActivity.getString(R.string.group_voice_delete_title);
                title.getClass();
                VoiceChannelInfo channel = groupVoiceSettingsActivity.helper;
                String channelName;
                if (channel != null) {
                    channelName = channel.channelName;
                } else {
                    channelName = groupVoiceSettingsActivity.getString(R.string.group_voice_fallback_name);
                    channelName.getClass();
                }
                // The channel name fills the placeholder in the message resource.
                String message = groupVoiceSettingsActivity.getString(R.string.group_voice_delete_msg, channelName);
                message.getClass();
                String confirm = groupVoiceSettingsActivity.getString(R.string.group_voice_delete_confirm);
                confirm.getClass();
                DialogHelper.showOptionsDialog(groupVoiceSettingsActivity, title, message, confirm, groupVoiceSettingsActivity.getString(R.string.cancel), "🗑️", true, false, null, new ContextSupplier(19, groupVoiceSettingsActivity), 384);
                return;
            }
        }
    }
}
