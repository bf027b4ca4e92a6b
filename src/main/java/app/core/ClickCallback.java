package app.core;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.R;

/**
 * A composer action run after a tap has passed its gate ({@link ActionGate}); kind 1 opens the
 * image picker, any other kind the video picker.
 */
public final class ClickCallback implements Action {
    public final ComposerActivity activity;
    public final int kind;

    public ClickCallback(ComposerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ComposerActivity activity = this.activity;
        if (kind == 1) {
            activity.showImagePicker();
        } else {
            try {
                activity.videoContentLauncher.launch("video/*");
            } catch (Exception e) {
                // A failed launch shows an error banner instead of throwing.
                MessageBanner.showError(activity, activity.getString(R.string.composer_video_picker_failed));
            }
        }
        return UnitValue.INSTANCE;
    }
}
