/*
 * Adapts two AvatarFrameStudioActivity callbacks to one ValueTransform type, picking the path by
 * the kind fixed at construction. The colour path writes straight into the activity's public
 * fields and then refreshes it. The save path first checks that the activity is still alive, then
 * either finishes it or re-enables its action pill.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.AvatarFrameStudioActivity;
import me.velrator.friendstime.R;

/**
 * Kind 0 applies a picked colour array; any other kind handles a save result. Both paths return
 * UnitValue.INSTANCE.
 */
public final class AvatarFrameStudioCallback implements ValueTransform {
    public final AvatarFrameStudioActivity activity;
    public final int                       kind;

    public AvatarFrameStudioCallback(AvatarFrameStudioActivity avatarFrameStudioActivity, int i) {
        this.kind     = i;
        this.activity = avatarFrameStudioActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = this.kind;
        final UnitValue unit = UnitValue.INSTANCE;
        AvatarFrameStudioActivity avatarFrameStudioActivity = this.activity;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if a kind-0 callback receives anything other
                // than an int array.
                int[] iArr = (int[])obj;
                int i2 = AvatarFrameStudioActivity.DEFAULT_INDEX;
                avatarFrameStudioActivity.prideColors = iArr;
                // selectedKey is switched to custom before updateSelection and updatePreview run,
                // so both refreshes see the new colours as the custom choice.
                avatarFrameStudioActivity.selectedKey = "custom";
                avatarFrameStudioActivity.updateSelection();
                avatarFrameStudioActivity.updatePreview();
                return unit;
            default:
                Boolean successBool = (Boolean) obj;
                int i3 = AvatarFrameStudioActivity.DEFAULT_INDEX;
                // A result that arrives after the activity started finishing or was destroyed is
                // dropped, with no banner and no view changes.
                if (!avatarFrameStudioActivity.isFinishing() && !avatarFrameStudioActivity.isDestroyed()) {
                    if (successBool) {
                        // Banner failures are swallowed so that finish still runs after a
                        // successful save.
                        try {
                            MessageBanner.showSuccess(avatarFrameStudioActivity, avatarFrameStudioActivity.getString(R.string.avatar_frame_save_success));
                        } catch (Throwable unused) {
                        }
                        avatarFrameStudioActivity.finish();
                    } else {
                        // On failure the action pill, when present, is enabled again before the
                        // error banner, whose failures are also swallowed.
                        View view = avatarFrameStudioActivity.actionPill;
                        if (view != null) {
                            view.setEnabled(true);
                        }
                        try {
                            MessageBanner.showError(avatarFrameStudioActivity, avatarFrameStudioActivity.getString(R.string.avatar_frame_save_error));
                        } catch (Throwable unused2) {
                        }
                    }
                }
                return unit;
        }
    }
}
