/*
 * Reports the outcome of a room request on the room detail screen, with each instance running the
 * branch for its kind. Failures show an error banner with the supplied message or a string
 * resource. Successes show a banner and move the screen on: kind 0 opens the voice room, kinds 1
 * to 3 finish the activity, kinds 4 and 5 reload details and any other kind recreates the
 * activity. Apart from kind 0 clearing isSending, nothing happens once the activity is finishing
 * or destroyed.
 */
package app.core;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RoomDetailActivity;

public final class RoomResultNotifier implements Runnable {
    public final int kind;
    public final RoomDetailActivity activity;
    /**
     * Chooses between the success and failure path inside each kind.
     */
    public final boolean succeeded;
    /**
     * Failure text to show. A null message falls back to a string resource, and kinds 0 and 2
     * treat a blank message the same way.
     */
    public final String message;

    public RoomResultNotifier(boolean z, RoomDetailActivity roomDetailActivity, String str) {
        this.kind = 0;
        this.succeeded = z;
        this.activity = roomDetailActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        String string;
        switch (kind) {
            case 0:
                RoomDetailActivity roomDetailActivity = activity;
                int i = RoomDetailActivity.DEFAULT_VALUE;
                // On success the voice room opens only if the screen is still alive, and isSending
                // stays set in that case. If the screen is gone, the flag is cleared instead.
                if (this.succeeded) {
                    if (!roomDetailActivity.isFinishing() && !roomDetailActivity.isDestroyed()) {
                        roomDetailActivity.openVoiceRoom();
                    } else {
                        roomDetailActivity.isSending = false;
                    }
                } else {
                    // Cleared before the alive check, so a failure always resets isSending even
                    // when no banner can be shown.
                    roomDetailActivity.isSending = false;
                    if (!roomDetailActivity.isFinishing() && !roomDetailActivity.isDestroyed()) {
                        String str = this.message;
                        if (str != null) {
                            // Blank text counts as missing here: a message of "  " shows
                            // room_voice_error instead of an empty banner.
                            str = !StringUtils.isBlank(str) ? str : roomDetailActivity.getString(R.string.room_voice_error);
                            str.getClass();
                        } else {
                            str = roomDetailActivity.getString(R.string.room_voice_error);
                            str.getClass();
                        }
                        MessageBanner.showError(roomDetailActivity, str);
                    }
                }
                break;
            case 1:
                RoomDetailActivity roomDetailActivity2 = activity;
                int i2 = RoomDetailActivity.DEFAULT_VALUE;
                // This kind and all later ones skip everything, flag resets included, once the
                // screen is finishing or destroyed.
                if (!roomDetailActivity2.isFinishing() && !roomDetailActivity2.isDestroyed()) {
                    if (this.succeeded) {
                        string = roomDetailActivity2.getString(R.string.room_request_canceled);
                        string.getClass();
                        MessageBanner.show(roomDetailActivity2, string, null, 0L, 12);
                        // A cancelled request closes the detail screen.
                        roomDetailActivity2.finish();
                    } else {
                        String str2 = this.message;
                        // Only null falls back here; unlike kinds 0 and 2, a blank message is
                        // shown as it is.
                        if (str2 == null) {
                            str2 = roomDetailActivity2.getString(R.string.room_unknown_error);
                            str2.getClass();
                        }
                        MessageBanner.showError(roomDetailActivity2, str2);
                    }
                }
                break;
            case 2:
                RoomDetailActivity roomDetailActivity3 = activity;
                int i3 = RoomDetailActivity.DEFAULT_VALUE;
                if (!roomDetailActivity3.isFinishing() && !roomDetailActivity3.isDestroyed()) {
                    if (this.succeeded) {
                        string = roomDetailActivity3.getString(R.string.room_left_done);
                        string.getClass();
                        // Leaving uses an INFO notice with a different last argument from the
                        // plain banners of kinds 1 and 4, then closes the screen.
                        MessageBanner.show(roomDetailActivity3, string, NoticeType.INFO, 0L, 8);
                        roomDetailActivity3.finish();
                    } else {
                        String str3 = this.message;
                        if (str3 != null) {
                            // Blank is treated like null here too, falling back to
                            // room_update_failed.
                            str3 = !StringUtils.isBlank(str3) ? str3 : roomDetailActivity3.getString(R.string.room_update_failed);
                            str3.getClass();
                        } else {
                            str3 = roomDetailActivity3.getString(R.string.room_update_failed);
                            str3.getClass();
                        }
                        MessageBanner.showError(roomDetailActivity3, str3);
                    }
                }
                break;
            case 3:
                RoomDetailActivity roomDetailActivity4 = activity;
                int i4 = RoomDetailActivity.DEFAULT_VALUE;
                if (!roomDetailActivity4.isFinishing() && !roomDetailActivity4.isDestroyed()) {
                    if (this.succeeded) {
                        String string2 = roomDetailActivity4.getString(R.string.room_request_accepted);
                        string2.getClass();
                        MessageBanner.showSuccess(roomDetailActivity4, string2);
                        // An accepted request also closes the screen.
                        roomDetailActivity4.finish();
                    } else {
                        String str4 = this.message;
                        if (str4 == null) {
                            str4 = roomDetailActivity4.getString(R.string.room_request_accept_error);
                            str4.getClass();
                        }
                        MessageBanner.showError(roomDetailActivity4, str4);
                    }
                }
                break;
            case 4:
                RoomDetailActivity roomDetailActivity5 = activity;
                int i5 = RoomDetailActivity.DEFAULT_VALUE;
                if (!roomDetailActivity5.isFinishing() && !roomDetailActivity5.isDestroyed()) {
                    if (this.succeeded) {
                        string = roomDetailActivity5.getString(R.string.room_request_rejected);
                        string.getClass();
                        MessageBanner.show(roomDetailActivity5, string, null, 0L, 12);
                        // A rejection keeps the screen open and reloads details with false, while
                        // kind 5 reloads with true.
                        roomDetailActivity5.loadRoomDetails(false);
                    } else {
                        String str5 = this.message;
                        if (str5 == null) {
                            str5 = roomDetailActivity5.getString(R.string.room_request_reject_error);
                            str5.getClass();
                        }
                        MessageBanner.showError(roomDetailActivity5, str5);
                    }
                }
                break;
            case 5:
                RoomDetailActivity roomDetailActivity6 = activity;
                int i6 = RoomDetailActivity.DEFAULT_VALUE;
                if (!roomDetailActivity6.isFinishing() && !roomDetailActivity6.isDestroyed()) {
                    if (this.succeeded) {
                        String string3 = roomDetailActivity6.getString(R.string.room_joined_done);
                        string3.getClass();
                        MessageBanner.showSuccess(roomDetailActivity6, string3);
                        roomDetailActivity6.loadRoomDetails(true);
                    } else {
                        String str6 = this.message;
                        if (str6 == null) {
                            str6 = roomDetailActivity6.getString(R.string.room_join_request_error);
                            str6.getClass();
                        }
                        MessageBanner.showError(roomDetailActivity6, str6);
                    }
                }
                break;
            default:
                RoomDetailActivity roomDetailActivity7 = activity;
                int i7 = RoomDetailActivity.DEFAULT_VALUE;
                if (!roomDetailActivity7.isFinishing() && !roomDetailActivity7.isDestroyed()) {
                    if (this.succeeded) {
                        String string4 = roomDetailActivity7.getString(R.string.room_joined_done);
                        string4.getClass();
                        MessageBanner.showSuccess(roomDetailActivity7, string4);
                        // The default kind rebuilds the whole activity instead of reloading
                        // details.
                        roomDetailActivity7.recreate();
                    } else {
                        String str7 = this.message;
                        if (str7 == null) {
                            str7 = roomDetailActivity7.getString(R.string.room_join_request_error);
                            str7.getClass();
                        }
                        MessageBanner.showError(roomDetailActivity7, str7);
                    }
                }
                break;
        }
    }

    /**
     * General constructor: i selects the branch of run, and values outside 0 to 5 take the default
     * branch.
     */
    public RoomResultNotifier(RoomDetailActivity roomDetailActivity, boolean z, String str, int i) {
        this.kind = i;
        this.activity = roomDetailActivity;
        this.succeeded = z;
        this.message = str;
    }
}
