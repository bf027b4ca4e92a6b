/*
 * One callback object serves several activity result contracts plus the refresh gesture of the
 * mail screen. requestCode fixes the expected result type: a permission flag, a camera capture
 * flag, a picked document Uri or a list of picked Uris. Each case either hands files to
 * AttachmentLoader2 through the activity's progress runner, writes pending bytes, or shows a
 * toast.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.R;

/**
 * Ergebnis-Callbacks und Pull-to-Refresh der FtMailActivity; requestCode wählt den Fall.
 */
public final class MailActivityCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final int requestCode;
    public final FtMailActivity activity;

    public MailActivityCallback(FtMailActivity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override public void onActivityResult(Object result) {
        switch (requestCode) {
            case 0: {
                // Case 0 expects a permission flag; a refusal only shows a toast.
                boolean granted = (Boolean) result;
                if (granted) {
                    activity.launchCamera();
                } else {
                    String miss = activity.getString(2131954103);
                    miss.getClass();
                    activity.showToastText(miss);
                }
                return;
            }
            case 1: {
                boolean captured = (Boolean) result;
                // The capture file is read and cleared first, so this result consumes it whatever
                // happens next.
                File first = activity.cameraFile;
                activity.cameraFile = null;
                // Only a non-empty file counts as a capture; for example, a true flag with a
                // 0-byte file falls through and the file is deleted.
                if (captured && first != null && first.length() > 0L) {
                    List<Uri> uris = CoreUtils.singletonList(Uri.fromFile(first));
                    if (uris.isEmpty()) {
                        return;
                    }
                    long limit = activity.getAttachLimit();
                    AttachmentLoader2 loader = new AttachmentLoader2(activity, uris, limit, first);
                    activity.runWithProgress(loader, new MailActionHandler(activity, 7));
                    return;
                }
                // A failed or empty capture removes the file; with no file there is nothing to
                // clean up.
                if (first != null) {
                    first.delete();
                    return;
                }
                return;
            }
            case 2: {
                Uri uri = (Uri) result;
                byte[] data = activity.pendingBytes;
                // The pending bytes are cleared up front, so they are written at most once, even
                // when no Uri came back.
                activity.pendingBytes = null;
                if (uri == null || data == null) {
                    return;
                }
                // Off the main thread: writes the bytes into the picked document; true once all
                // of them are written.
                Action task = () -> {
                    try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                        // openOutputStream can return null, which counts as not saved.
                        if (out == null) return false;
                        out.write(data);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                };
                ValueTransform onSaved = saved -> {
                    // Only an exact Boolean true picks the saved message; any other result shows
                    // the other string.
                    activity.showToastText(activity.getString(Boolean.TRUE.equals(saved) ? R.string.ft_pr_saved : 2131954136));
                    return UnitValue.INSTANCE;
                };
                activity.runWithProgress(task, onSaved);
                return;
            }
            default: {
                // Any other requestCode expects a list of picked Uris; an empty list does nothing.
                List<Uri> uris = (List<Uri>) result;
                uris.getClass();
                if (!uris.isEmpty()) {
                    long limit = activity.getAttachLimit();
                    AttachmentLoader2 loader = new AttachmentLoader2(activity, uris, limit, null);
                    activity.runWithProgress(loader, new MailActionHandler(activity, 7));
                    return;
                }
                return;
            }
        }
    }

    @Override public void onRefresh() {
        activity.reloadList();
    }
}
