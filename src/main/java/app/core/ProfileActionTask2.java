/*
 * Runnable that reports the result of a profile action on ProfileActivity. Kind 0 only shows a
 * success or error banner. Kinds 1, 2, 4, 5 and every other value reload the profile on success,
 * and kinds 1 and 2 first clear hasAutoPlayed. Kind 3 clears the profile music on success and
 * refreshes the now-playing view. On failure the message is folded into a formatted string for
 * kinds 0 to 3, or shown as-is with a fallback for the rest.
 */
package app.core;

import me.velrator.friendstime.ProfileActivity;

public final class ProfileActionTask2 implements Runnable {
    public final int kind;
    public final ProfileActivity activity;
    public final boolean success;
    public final String message;

    /**
     * This constructor always sets kind 0. In that branch a success shows a success-style
     * banner and a failure an error banner, and the profile is not reloaded.
     */
    public ProfileActionTask2(ProfileActivity activity, boolean success, String message) {
        this.kind = 0;
        this.activity = activity;
        this.success = success;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProfileActivity host = this.activity;
                int i = ProfileActivity.FLAG_NONE;
                String msg = this.message;
                // On failure a non-null message is appended after " · ", e.g. the base text plus "
                // · timeout"; a null message leaves just the base text.
                String str = this.success ? host.getString(2131960960) : StringJoiner.joinStrings(host.getString(2131960961), msg != null ? " · ".concat(msg) : "");
                str.getClass();
                if (this.success) {
                    MessageBanner.showSuccess(host, str);
                } else {
                    MessageBanner.showError(host, str);
                }
                break;
            }
            case 1: {
                ProfileActivity host = this.activity;
                int i = ProfileActivity.FLAG_NONE;
                String msg = this.message;
                if (this.success) {
                    String string = host.getString(2131961015);
                    string.getClass();
                    MessageBanner.showSuccess(host, string);
                    // The flag is cleared before reload, so the reloaded profile sees
                    // hasAutoPlayed as false.
                    host.hasAutoPlayed = false;
                    host.reload();
                } else {
                    // The message fills the string's format argument; "?" is used when it is null.
                    String string = host.getString(2131960908, msg != null ? msg : "?");
                    string.getClass();
                    MessageBanner.showError(host, string);
                }
                break;
            }
            case 2: {
                ProfileActivity host = this.activity;
                int i = ProfileActivity.FLAG_NONE;
                String msg = this.message;
                if (this.success) {
                    String string = host.getString(2131961013);
                    string.getClass();
                    // Success here uses showWithDefaults instead of showSuccess, and the profile
                    // is still reloaded.
                    MessageBanner.showWithDefaults(host, string, null, 0L, 12);
                    host.hasAutoPlayed = false;
                    host.reload();
                } else {
                    String string = host.getString(2131960908, msg != null ? msg : "?");
                    string.getClass();
                    MessageBanner.showError(host, string);
                }
                break;
            }
            case 3: {
                ProfileActivity host = this.activity;
                int i = ProfileActivity.FLAG_NONE;
                String error = this.message;
                if (this.success) {
                    String string = host.getString(2131961014);
                    string.getClass();
                    MessageBanner.showSuccess(host, string);
                    // The order matters: the music is cleared, then the preview stops, and only
                    // then does bindNowPlaying run, so it binds with no music set.
                    host.profileMusic = null;
                    host.stopPreview();
                    host.bindNowPlaying();
                } else {
                    String string = host.getString(2131960908, error != null ? error : "?");
                    string.getClass();
                    MessageBanner.showError(host, string);
                }
                break;
            }
            case 4: {
                ProfileActivity host = this.activity;
                int i = ProfileActivity.FLAG_NONE;
                String error = this.message;
                if (this.success) {
                    String string = host.getString(2131960967);
                    string.getClass();
                    MessageBanner.showWithDefaults(host, string, null, 0L, 12);
                    host.reload();
                } else {
                    // Unlike kinds 1 to 3, a non-null error is shown verbatim; only a null error
                    // falls back to a fixed string.
                    String string = error;
                    if (error == null) {
                        string = host.getString(2131962245);
                        string.getClass();
                    }
                    MessageBanner.showError(host, string);
                }
                break;
            }
            case 5: {
                ProfileActivity host = this.activity;
                int i = ProfileActivity.FLAG_NONE;
                String error = this.message;
                if (this.success) {
                    String string = host.getString(2131961006);
                    string.getClass();
                    MessageBanner.showSuccess(host, string);
                    host.reload();
                } else {
                    String string = error;
                    if (error == null) {
                        string = host.getString(2131962245);
                        string.getClass();
                    }
                    MessageBanner.showError(host, string);
                }
                break;
            }
            // Every kind above 5, and any negative kind, ends up here.
            default: {
                ProfileActivity host = this.activity;
                int i = ProfileActivity.FLAG_NONE;
                String error = this.message;
                if (this.success) {
                    String string = host.getString(2131960969);
                    string.getClass();
                    MessageBanner.showWithDefaults(host, string, null, 0L, 12);
                    host.reload();
                } else {
                    String string = error;
                    if (error == null) {
                        string = host.getString(2131962245);
                        string.getClass();
                    }
                    MessageBanner.showError(host, string);
                }
                break;
            }
        }
    }

	/**
	 * Takes any kind, so this is the only way to build kinds 1 and up; the three-argument
	 * constructor always builds kind 0.
	 */
	public ProfileActionTask2(boolean success, ProfileActivity activity, String msg, int kind) {
		this.kind = kind;
		this.success = success;
		this.activity = activity;
		this.message = msg;

	}
}
