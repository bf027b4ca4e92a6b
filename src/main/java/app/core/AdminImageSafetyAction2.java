/*
 * Runs one step of the moderation flow for a single image-safety case, with kind choosing the
 * step. Kind 0 opens a confirmation dialog, kind 1 sends a "remove" decision for the case, and any
 * other kind sends an "approve" decision. On the kind 0 path, removal reaches the activity only
 * after the dialog's confirm button is pressed.
 */
package app.core;

import me.velrator.friendstime.AdminImageSafetyActivity;
import app.ui.FtUtils;

public final class AdminImageSafetyAction2 implements Action {
    public final int kind;
    public final AdminImageSafetyActivity activity;
    public final ImageSafetyCase post;
    public final TaggedHolder sheet;

    public AdminImageSafetyAction2(AdminImageSafetyActivity activity, ImageSafetyCase post, TaggedHolder sheet, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.post = post;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminImageSafetyActivity activity = this.activity;
        ImageSafetyCase post = this.post;
        TaggedHolder sheet = this.sheet;
        switch (kind) {
            case 0: {
                String message = "Beitrag #" + post.postId + " samt Bildern endg\u00fcltig entfernen?\n\nDas l\u00e4sst sich nicht r\u00fcckg\u00e4ngig machen.";
                // The confirm callback is a new action of kind 1 that carries the same activity,
                // case and sheet, so the removal it sends targets this same post.
                FtUtils.showOptionsDialog(activity, "Beitrag entfernen?", message, "Entfernen", "Abbrechen", "\ud83d\uddd1", true, false, null, new AdminImageSafetyAction2(activity, post, sheet, 1), 384);
                return unitValue;
            }
            case 1: {
                activity.sendDecision(post, "remove", sheet);
                return unitValue;
            }
            default: {
                activity.sendDecision(post, "approve", sheet);
                return unitValue;
            }
        }
    }
}
