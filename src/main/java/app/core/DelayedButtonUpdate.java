/*
 * Runnable that finishes a follow or unfollow tap on a suggested user. It re-enables the button,
 * then either records the new follow state and restyles the button, or shows the error message in
 * a banner.
 */
package app.core;

import com.google.android.material.button.MaterialButton;

public final class DelayedButtonUpdate implements Runnable {
    public final FeedAdapter adapter;

    public final MaterialButton button;

    // 0 marks a follow, any other value an unfollow.
    public final int mode;
    public final String message;
    public final SuggestedUser user;

    public DelayedButtonUpdate(MaterialButton button, String message, SuggestedUser user, FeedAdapter adapter, int mode) {
        this.mode = mode;
        this.button = button;
        this.message = message;
        this.user = user;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MaterialButton material2Button = this.button;
                // The button is re-enabled before either outcome, so after a failed request the
                // user can tap again.
                material2Button.setEnabled(true);
                String errorMessage = this.message;
                SuggestedUser state = this.user;
                FeedAdapter adapter = this.adapter;
                // A null message means success: the user's followed flag is set to true and the
                // button is styled as followed. Otherwise the state is left as it was.
                if (errorMessage == null) {
                    state.followed = true;
                    adapter.styleFollowButton(material2Button, true);
                } else {
                    MessageBanner.showWithDefaults(adapter.context, errorMessage, null, 0L, 12);
                }
                return;
            default:
                MaterialButton material2Button2 = this.button;
                material2Button2.setEnabled(true);
                String errorMessage2 = this.message;
                SuggestedUser state2 = this.user;
                FeedAdapter adapter2 = this.adapter;
                // Same flow as mode 0, with the flag and the styling set to false.
                if (errorMessage2 == null) {
                    state2.followed = false;
                    adapter2.styleFollowButton(material2Button2, false);
                } else {
                    MessageBanner.showWithDefaults(adapter2.context, errorMessage2, null, 0L, 12);
                }
                return;
        }
    }
}
