package app.core;

import android.content.Intent;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.ProfileActivity;

/**
 * The first row of the live player's participant sheet (ItemAction): opens the participant's
 * profile. Kind 5 comes from the viewer list's menu and kind 4 from the kind-14 menu; both open
 * the profile, the kind only tells the two menus apart. A failure to open it is ignored, as in
 * the camera screen's sheet (LiveCameraAction 2).
 */
public final class ParticipantAction implements Action {
    public final LiveStreamPlayerActivity player;
    public final int userId;
    public final int kind;

    public ParticipantAction(LiveStreamPlayerActivity player, int userId, int kind) {
        this.player = player;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LiveStreamPlayerActivity activity = this.player;
        if (this.userId > 0 && !activity.isFinishing()) {
            try {
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", this.userId));
            } catch (Throwable ignored) {
            }
        }
        return UnitValue.INSTANCE;
    }
}
