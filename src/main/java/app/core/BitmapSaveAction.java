/*
 * Starts a background save of a ShareCardBuilder's bitmap in one of two ways, chosen by mode. Mode
 * 0 is guarded by sharePending and hands MomentSaver the value 2; any other mode is guarded by
 * savePending and hands it 3. When placeholderBitmap is null, only a message is shown. Otherwise
 * onShareRequested must return true before the flag is set and a new thread is started.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;

import me.velrator.friendstime.R;

public final class BitmapSaveAction implements Action {
    public final int mode;
    public final ShareCardBuilder owner;

    public BitmapSaveAction(ShareCardBuilder builder, int i) {
        this.mode = i;
        this.owner = builder;
    }

    // Starts a background save of the bitmap unless one is already running for this mode.
    @Override
    public final Object invoke() {
        int i = this.mode;
        ShareCardBuilder shareCardBuilder = this.owner;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                // While sharePending is true, a repeated call does nothing. This class sets the
                // flag but never clears it.
                if (!shareCardBuilder.sharePending) {
                    Bitmap bitmap = shareCardBuilder.placeholderBitmap;
                    if (bitmap == null) {
                        ViewUtils.showMessage(shareCardBuilder.activity, R.string.bytecat_export_title, shareCardBuilder.activity);
                    } else if (shareCardBuilder.onShareRequested()) {
                        // The flag is set before start(), so it is already true when the worker
                        // thread begins.
                        shareCardBuilder.sharePending = true;
                        new Thread(new MomentSaver(shareCardBuilder, bitmap, 2)).start();
                    }
                }
                return unitValue;
            default:
                // Same steps as mode 0 but with a separate flag, so a share and a save can be
                // pending at the same time.
                if (!shareCardBuilder.savePending) {
                    Bitmap imageBitmap = shareCardBuilder.placeholderBitmap;
                    if (imageBitmap == null) {
                        Activity activity = shareCardBuilder.activity;
                        ViewUtils.showMessage(activity, R.string.bytecat_export_title, activity);
                    } else if (shareCardBuilder.onShareRequested()) {
                        shareCardBuilder.savePending = true;
                        new Thread(new MomentSaver(shareCardBuilder, imageBitmap, 3)).start();
                    }
                }
                return unitValue;
        }
    }
}
