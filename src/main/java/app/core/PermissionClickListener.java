/*
 * Click handler for the media gallery's permission prompt. When shouldRequest is true it marks
 * permissionDenied and asks the system for getPermissions(); otherwise it opens this app's page in
 * system settings. A failure in either path shows an error banner, with a different string
 * resource for each path.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

import me.velrator.friendstime.MediaGalleryActivity;

public final class PermissionClickListener implements View.OnClickListener {

    public final boolean shouldRequest;

    public final MediaGalleryActivity activity;

    public PermissionClickListener(boolean shouldRequest, MediaGalleryActivity activity) {
        this.shouldRequest = shouldRequest;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Object obj = MediaGalleryActivity.lock;
        boolean z = this.shouldRequest;
        MediaGalleryActivity mediaGalleryActivity = this.activity;
        if (z) {
            // The flag is set before the request, so it is already true even when
            // requestPermissions throws.
            mediaGalleryActivity.permissionDenied = true;
            try {
                // 7412 is the request code the permission result callback will receive for this
                // request.
                ActivityCompat.requestPermissions(mediaGalleryActivity, mediaGalleryActivity.getPermissions(), 7412);
                return;
            } catch (Throwable e) {
                String string = mediaGalleryActivity.getString(2131956045);
                string.getClass();
                MessageBanner.showError(mediaGalleryActivity, string);
                return;
            }
        }
        try {
            // The package: Uri built from getPackageName() points the details screen at this app.
            mediaGalleryActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", mediaGalleryActivity.getPackageName(), null)));
        } catch (Throwable e2) {
            String string2 = mediaGalleryActivity.getString(2131956047);
            string2.getClass();
            MessageBanner.showError(mediaGalleryActivity, string2);
        }
    }
}
