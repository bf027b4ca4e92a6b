/*
 * Receives picker results for the marketplace create screen and passes the chosen image Uri to the
 * activity's startUpload. Mode 0 takes a bare Uri result. Any other mode takes an ActivityResult
 * and extracts the first gallery Uri from its data.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MediaGalleryActivity;

public final class MarketplaceResultCallback implements ActivityResultCallback {
    public final int mode;
    public final MarketplaceCreateActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                Uri uri = (Uri) obj;
                WeakReference weakReference = MarketplaceCreateActivity.currentActivity;
                // A null Uri means nothing was picked, so no upload starts.
                if (uri != null) {
                    this.activity.startUpload(uri);
                    return;
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                WeakReference weakReference2 = MarketplaceCreateActivity.currentActivity;
                activityResult.getClass();
                // -1 is Activity.RESULT_OK; a cancelled or failed result ends here without an
                // upload.
                if (activityResult.getResultCode() != -1) {
                    return;
                }
                Object obj3 = MediaGalleryActivity.lock;
                // When the returned data yields no Uri, the callback does nothing.
                Uri firstGalleryUri = AppHelpers.firstGalleryUri(activityResult.getData());
                if (firstGalleryUri != null) {
                    this.activity.startUpload(firstGalleryUri);
                    return;
                }
                return;
        }
    }

    public MarketplaceResultCallback(MarketplaceCreateActivity marketplaceCreateActivity, int i) {
        this.mode = i;
        this.activity = marketplaceCreateActivity;
    }
}
