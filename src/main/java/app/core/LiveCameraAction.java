/*
 * Runs one of several guest, viewer and chat actions for a live camera screen, chosen by the int
 * given at construction and applied to the stored int. Network branches read the auth token from
 * the activity's session and enqueue an authorized form post whose callback receives the result.
 * Navigation branches either swallow failures or show a toast. The session must be initialized
 * before a network branch runs, or it throws.
 */
package app.core;


import android.content.Intent;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ProfileActivity;

import okhttp3.FormBody;
import okhttp3.Request;

public final class LiveCameraAction implements Action {
    public final int $r8$classId;
    public final LiveCameraActivity activity;
    /**
     * Named as a user id but read per branch as a guest id, user id, pin target, chunk index,
     * slow-mode seconds, or question id.
     */
    public final int userId;

    public LiveCameraAction(LiveCameraActivity liveCameraActivity, int i, int i2) {
        this.$r8$classId = i2;
        this.activity = liveCameraActivity;
        this.userId = i;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.$r8$classId;
        Integer num = null;
        LiveCameraActivity liveCameraActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        int value = this.userId;
        switch (i) {
            case 0: {
                int i2 = LiveCameraActivity.$r8$clinit;
                String tileKey = "u" + value;
                // The tile is flagged with true before any check, so each failure path below sets
                // it back to false; the enqueued path does not reset it here.
                liveCameraActivity.updateTileState(tileKey, true);
                String msg = liveCameraActivity.getString(2131957979);
                msg.getClass();
                MessageBanner.showWithDefaults(liveCameraActivity, msg, null, 0L, 12);
                // A stream id of zero or below means no stream is known, so no request is sent.
                if (liveCameraActivity.streamId <= 0) {
                    liveCameraActivity.updateTileState("u" + value, false);
                    String msg2 = liveCameraActivity.getString(2131957843);
                    msg2.getClass();
                    MessageBanner.showError(liveCameraActivity, msg2);
                } else {
                    SessionManager sessionManager = liveCameraActivity.session;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = sessionManager.getAuthToken();
                    if (token == null) {
                        liveCameraActivity.updateTileState("u" + value, false);
                        String msg3 = liveCameraActivity.getString(2131958090);
                        msg3.getClass();
                        MessageBanner.showError(liveCameraActivity, msg3);
                    } else {
                        // Form fields: the stream id, the guest id as decimal strings, and off set
                        // to "1".
                        FormBody body = new FormBody.Builder().add("stream_id", String.valueOf(liveCameraActivity.streamId)).add("guest_user_id", String.valueOf(value)).add("off", "1").build();
                        Request request = DrawableFactory.authorizedPost("Bearer ", token, AppHelpers5.newRequestBuilder("https://social.example/ajax/api_live_guests.php?action=cam_off"), "Authorization", body);
                        liveCameraActivity.httpClient.newCall(request).enqueue(new LiveCamOffCallback(liveCameraActivity, value));
                    }
                }
                return unitValue;
            }
            case 1: {
                int i2 = LiveCameraActivity.$r8$clinit;
                liveCameraActivity.kickGuest(value, null);
                return unitValue;
            }
            case 2: {
                int i2 = LiveCameraActivity.$r8$clinit;
                try {
                    liveCameraActivity.startActivity(new Intent(liveCameraActivity, (Class<?>) ProfileActivity.class).putExtra("user_id", value));
                } catch (Throwable th) {
                }
                return unitValue;
            }
            case 3:
                // Toggles by membership: an id already in hiddenGuestIds is passed false, any
                // other id true.
                liveCameraActivity.setGuestMuted(value, !liveCameraActivity.hiddenGuestIds.contains(value));
                return unitValue;
            case 4:
                // An id of 0 does nothing. Otherwise the pinned user toggles: pinned 7 with value
                // 7 gives null, pinned 7 with value 9 gives 9, then the grid refreshes.
                if (value == 0) {
                    int i2 = LiveCameraActivity.$r8$clinit;
                } else {
                    Integer num2 = liveCameraActivity.pinnedUserId;
                    liveCameraActivity.pinnedUserId = num2 == null || num2.intValue() != value ? Integer.valueOf(value) : num;
                    liveCameraActivity.refreshViewerGrid(false);
                }
                return unitValue;
            case 5: {
                int i2 = LiveCameraActivity.$r8$clinit;
                String[] sampleNames = AppUtils5.SAMPLE_NAMES;
                String str;
                // Ids 0 to 3 read SAMPLE_NAMES; any other id, including a negative one, gets a
                // formatted string resource containing the id.
                if (value >= 0 && value < 4) {
                    str = sampleNames[value];
                } else {
                    str = liveCameraActivity.getString(2131957986, Integer.valueOf(value));
                    str.getClass();
                }
                liveCameraActivity.showUserActions(value, str);
                return unitValue;
            }
            case 6: {
                int i2 = LiveCameraActivity.$r8$clinit;
                try {
                    // Same navigation as branch 2, but a failure shows a toast instead of being
                    // silently dropped.
                    liveCameraActivity.startActivity(new Intent(liveCameraActivity, (Class<?>) ProfileActivity.class).putExtra("user_id", value));
                } catch (Throwable th3) {
                    AppHelpers5.showResToast(liveCameraActivity, 2131958122, liveCameraActivity);
                }
                return unitValue;
            }
            case 7:
                // The index is stored before the redraw so updateChatPanel reads the new value.
                liveCameraActivity.chunkIndex3 = value;
                liveCameraActivity.updateChatPanel();
                return unitValue;
            case 8: {
                SessionManager sessionManager2 = liveCameraActivity.session;
                if (sessionManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = sessionManager2.getAuthToken();
                if (token == null) {
                    AppHelpers5.showResToast(liveCameraActivity, 2131958090, liveCameraActivity);
                } else {
                    // Zero or a negative value clears slow mode and a positive one sets it; the
                    // seconds field passes through coerceInt with bounds 0 and 300 before being
                    // sent.
                    String action = value <= 0 ? "clear_slow_mode" : "set_slow_mode";
                    FormBody body = new FormBody.Builder().add("stream_id", String.valueOf(liveCameraActivity.streamId))
                            .add("seconds", String.valueOf(AppUtils6.coerceInt(value, 0, 300))).build();
                    liveCameraActivity.postForm("https://social.example/ajax/api_live_chat.php?action=".concat(action), body, token, new ActivityEventHandler(liveCameraActivity, value, 1));
                }
                return unitValue;
            }
            default: {
                SessionManager sessionManager3 = liveCameraActivity.session;
                if (sessionManager3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = sessionManager3.getAuthToken();
                if (token == null) {
                    AppHelpers5.showResToast(liveCameraActivity, 2131958090, liveCameraActivity);
                } else {
                    // Activates the question whose id is the stored int; a missing token shows a
                    // toast instead of posting.
                    liveCameraActivity.postForm("https://social.example/ajax/api_live_chat.php?action=question_activate", JsonFieldReader.addIntField(value, new FormBody.Builder(), "question_id"), token, new LiveCameraCallback(liveCameraActivity, 3));
                }
                return unitValue;
            }
        }
    }
}
