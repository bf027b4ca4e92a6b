/*
 * Handles three kinds of activity result for ImprintServiceActivity, chosen by mode. A camera
 * permission result either opens the camera or shows a message. A finished camera capture uploads
 * the pending file, and a picked content Uri is uploaded directly. Both upload paths take the kind
 * from the activity's pendingKind.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.R;

/**
 * Ergebnis-Callback der Activity: Kamera-Berechtigung (0), Kamera-Aufnahme (1) und
 * Bildauswahl (sonst).
 */
public final class ImprintResultCallback implements ActivityResultCallback {

    public final ImprintServiceActivity activity;
    public final int mode;

    public ImprintResultCallback(ImprintServiceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onActivityResult(Object result) {
        final int mode = this.mode;
        final ImprintServiceActivity act = this.activity;
        switch (mode) {
            case 0:
                boolean granted = (Boolean) result;
                if (granted) {
                    act.openCamera();
                } else {
                    String permMsg = act.getString(R.string.imprint_perm_camera);
                    Strings.showMessage(act, permMsg);
                }
                return;
            case 1:
                boolean good = (boolean) ((Boolean) result);
                File pending = act.pendingCameraFile;
                String kind = act.pendingKind;
                // Cleared before the checks, so a later result never reuses this file, whether it
                // ends up uploaded or deleted.
                act.pendingCameraFile = null;
                // Nur eine nicht leere Aufnahme wird verwendet, sonst wird die Datei verworfen.
                if (good && pending != null && kind != null && pending.length() > 0) {
                    final Uri pendingUri = Uri.fromFile(pending);
                    final String finalKind = kind;
                    act.uploadFile(finalKind, pendingUri, pending);
                } else if (pending != null) {
                    pending.delete();
                }
                return;
            default:
                // A null Uri, as after a cancelled pick, or a missing kind leads to no upload.
                // Unlike the camera path, no local file is passed here.
                final Uri uri = (Uri) result;
                final String kind2 = act.pendingKind;
                if (uri != null && kind2 != null) {
                    final String finalKind2 = kind2;
                    act.uploadFile(finalKind2, uri, null);
                }
        }
    }

}
