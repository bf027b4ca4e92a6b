/*
 * Handles taps on a group voice channel, with an action code fixed at construction choosing what a
 * tap does. Code 0 opens GroupVoiceSettingsActivity with the channel id and the fragment's group
 * id as extras. Any other code joins the channel, but only while the fragment is not already
 * requesting. A channel without a password is loaded at once; one with a password first shows an
 * input prompt.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.R;

public final class GroupSettingsClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 opens the settings screen, and every other value joins the
     * channel.
     */
    public final int action;
    public final VoiceChannelFragment fragment;
    public final GroupVoiceChannel group;

    public GroupSettingsClickListener(VoiceChannelFragment fragment, GroupVoiceChannel group, int action) {
        this.action = action;
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VoiceChannelFragment fragment = this.fragment;

                Intent intent = new Intent(fragment.requireContext(), GroupVoiceSettingsActivity.class);

                intent.putExtra("channel_id", this.group.channelId);
                intent.putExtra("group_id", fragment.groupId);

                fragment.startActivity(intent);
                break;
            default:
                fragment = this.fragment;

                // While the fragment's requesting flag is set, a tap does nothing, so repeated
                // taps cannot start a second join.
                if (!fragment.requesting) {
                    if (!this.group.hasPassword) {
                        // With no password to ask for, the channel loads straight away, with null
                        // as the second argument.
                        fragment.loadChannel(this.group, null);
                    } else {
                        // Otherwise nothing is loaded here: the join waits on the prompt that is
                        // built from these strings.
                        Context context = fragment.requireContext();

                        String name = this.group.channelName;
                        String title = fragment.getString(R.string.voice_channel_password_prompt_title);
                        String message = fragment.getString(R.string.voice_channel_password_prompt_message);

                        String confirmText = fragment.getString(R.string.voice_channel_password_prompt_join_action);
                        String cancelText = fragment.getString(R.string.action_cancel);

                        // The password entered here reaches ActivityCallback2 (action 7), not this
                        // listener.
                        FileTransferUtils.showInputDialog(
                                context,
                                name,
                                title,
                                message,
                                null,
                                confirmText,
                                cancelText,
                                "\uD83D\uDD12",
                                false,
                                false,
                                true,
                                0,
                                true,
                                null,
                                new ActivityCallback2(fragment, this.group, 7),
                                27408
                        );
                    }
                }
                break;
        }
    }
}
