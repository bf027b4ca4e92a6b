/*
 * Forwards the Uri returned by an activity-result launch to the owning ImagePickerLauncher's
 * listener and drops a null result.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class UriResultCallback implements ActivityResultCallback {
    public final int mode;
    public final ImagePickerLauncher owner;

    public UriResultCallback(ImagePickerLauncher launcher, int i) {
        this.mode = i;
        this.owner = launcher;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        final ImagePickerLauncher imagePickerLauncher = this.owner;
        // A result that is not a Uri throws ClassCastException at this cast. null passes the cast
        // and is filtered out below.
        final Uri uri = (Uri) obj;
        // Both branches run the same steps, so mode does not change the outcome.
        switch (this.mode) {
            case 0:
                if (uri != null) {
                    imagePickerLauncher.listener.invoke(uri);
                    break;
                }
                break;
            default:
                if (uri != null) {
                    imagePickerLauncher.listener.invoke(uri);
                    break;
                }
                break;
        }
    }
}
