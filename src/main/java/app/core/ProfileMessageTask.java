package app.core;

import me.velrator.friendstime.ProfileActivity;

/**
 * Hands the reply message of a profile action (ProfileCallback kind 9: mute or unmute through
 * MuteApiClient) to the profile screen: the message shows as a banner when there is one, and the
 * profile reloads so that its mute state is current. Nothing happens once the activity is
 * finishing. Kind 0 is the only kind.
 */
public final class ProfileMessageTask implements Runnable {
    public final ProfileActivity activity;
    public final String message;
    public final int kind;

    public ProfileMessageTask(ProfileActivity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProfileActivity host = this.activity;
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }
        String text = this.message;
        if (text != null && !text.trim().isEmpty()) {
            MessageBanner.showWithDefaults(host, text, null, 0L, 12);
        }
        host.reload();
    }
}
