/*
 * Starts saving the share card image on a background thread once both the card bitmap and the user
 * profile are loaded. Each mode has its own one-shot guard flag on the owner and passes a
 * different GalleryImageSaver kind.
 */
package app.core;

import me.velrator.friendstime.R;
import android.app.Activity;
import android.graphics.Bitmap;

public final class ShareImageAction implements Action {
    public final ShareCardController owner;
    public final int mode;

    public ShareImageAction(ShareCardController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0 -> {
                // hasAvatar acts as the guard for mode 0. Once it is set, later invocations do
                // nothing, and it is set only after ensureQrReady succeeds, so a failed check can
                // be retried.
                if (!this.owner.hasAvatar) {
                    ShareCardController s = this.owner;
                    Bitmap cachedQrCard = s.overlayBitmap;
                    UserProfile currentLink = s.user;
                    if (cachedQrCard != null && currentLink != null) {
                        if (this.owner.ensureQrReady(currentLink)) {
                            this.owner.hasAvatar = true;
                            // The bitmap and profile read above are the ones handed to the thread,
                            // so the save uses the values seen at click time.
                            new Thread(new GalleryImageSaver(this.owner, cachedQrCard, currentLink, 1)).start();
                        }
                    } else {
                        // A missing bitmap or profile shows the profil_laden toast and leaves the
                        // guard unset.
                        Activity act = this.owner.activity;
                        ViewUtils.showToast(act, R.string.profil_laden, act);
                    }
                }
            }
            default -> {
                // Other modes follow the same flow, but they are guarded by hidden and save with
                // kind 0 instead of 1.
                if (!this.owner.hidden) {
                    ShareCardController s = this.owner;
                    Bitmap cachedQrCard = s.overlayBitmap;
                    UserProfile currentLink = s.user;
                    if (cachedQrCard == null || currentLink == null) {
                        Activity act = this.owner.activity;
                        ViewUtils.showToast(act, R.string.profil_laden, act);
                    } else if (this.owner.ensureQrReady(currentLink)) {
                        this.owner.hidden = true;
                        new Thread(new GalleryImageSaver(this.owner, cachedQrCard, currentLink, 0)).start();
                    }
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
