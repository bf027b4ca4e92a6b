/*
 * Handles actions on one live moderator for the live camera screen, chosen by the int given at
 * construction: open the profile, edit rights, confirm removal, or remove. The confirmation branch
 * passes a new instance of this same class with selector 3 to the options dialog, so removal runs
 * through that dialog's callback. Removal posts an authorized form and reports through a callback
 * that carries the moderator's name.
 */
package app.core;


import app.ui.FtUtils;
import android.content.Intent;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ProfileActivity;

import okhttp3.FormBody;

public final class LiveCameraConfirm implements Action {
    public final int $r8$classId;
    public final LiveCameraActivity activity;
    public final LiveModerator target;

    public LiveCameraConfirm(LiveCameraActivity liveCameraActivity, LiveModerator liveModerator, int i) {
        this.$r8$classId = i;
        this.activity = liveCameraActivity;
        this.target = liveModerator;
    }

    @Override // app.core.Action
    public final Object invoke() {
        LiveCameraActivity liveCameraActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        LiveModerator liveModerator = this.target;
        switch (this.$r8$classId) {
            case 0:
                int i = LiveCameraActivity.$r8$clinit;
                try {
                    // Failure to start the profile screen shows a toast instead of propagating.
                    liveCameraActivity.startActivity(new Intent(liveCameraActivity, (Class<?>) ProfileActivity.class).putExtra("user_id", liveModerator.userId));
                } catch (Throwable th) {
                    AppHelpers5.showResToast(liveCameraActivity, 2131958122, liveCameraActivity);
                }
                return unitValue;
            case 1:
                int i2 = LiveCameraActivity.$r8$clinit;
                liveCameraActivity.updateModeratorRights(liveModerator.userId, liveModerator.name, liveModerator.rights);
                return unitValue;
            case 2:
                int i3 = LiveCameraActivity.$r8$clinit;
                String title = liveCameraActivity.getString(2131958168);
                title.getClass();
                // The message resource is formatted with the moderator's name.
                String message = liveCameraActivity.getString(2131958167, liveModerator.name);
                message.getClass();
                String positive = liveCameraActivity.getString(2131958164);
                positive.getClass();
                // The selector-3 instance captures the same activity and moderator, so the removal
                // it triggers targets this moderator.
                FtUtils.showOptionsDialog(liveCameraActivity, title, message, positive, liveCameraActivity.getString(2131957857), null, true, false, null, new LiveCameraConfirm(liveCameraActivity, liveModerator, 3), 416);
                return unitValue;
            default:
                int i4 = LiveCameraActivity.$r8$clinit;
                int i5 = liveModerator.userId;
                String name = liveModerator.name;
                // Removal silently does nothing without a stream id or token; only an
                // uninitialized session throws.
                if (liveCameraActivity.streamId <= 0) {
                    return unitValue;
                }
                SessionManager sessionManager = liveCameraActivity.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = sessionManager.getAuthToken();
                if (token == null) {
                    return unitValue;
                }
                // Form fields: the stream id and the moderator's user id.
                liveCameraActivity.postForm("https://social.example/ajax/api_live_stage.php?action=mod_remove", CommonHelpers.addIntField(i5, new FormBody.Builder().add("stream_id", String.valueOf(liveCameraActivity.streamId)), "user_id"), token, new LiveResultCallback(liveCameraActivity, name, 0));
                return unitValue;
        }
    }
}
