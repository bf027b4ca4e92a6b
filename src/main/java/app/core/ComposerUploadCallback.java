/*
 * Receives status codes from the composer's video processing steps and moves the composer on. Kind
 * 0 handles the first step: success starts a thumbnail thread, failure shows a message. Any other
 * kind handles the final result: success passes the uri and file to onVideoReady, and failures
 * show a message. If the activity is finishing or destroyed, both kinds hide progress and delete
 * the file instead.
 */
package app.core;

import kotlin.Unit;
import android.net.Uri;

import java.io.File;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.R;

public final class ComposerUploadCallback implements ResultCallback4 {

    private final int kind;

    private final ComposerActivity activity;
    private final File file;
    private final Uri uri;

    public ComposerUploadCallback(ComposerActivity composerActivity, File file, Uri uri, int kind) {
        this.kind = kind;
        this.activity = composerActivity;
        this.file = file;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int i = ((Integer) obj).intValue();
                int i1 = ComposerActivity.DEFAULT_FLAGS;
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // Code 1 and other nonzero codes pick different message resources. Progress is
                    // hidden only on failure; on success it stays visible while the thumbnail
                    // thread runs.
                    if (i != 0) {
                        this.activity.hideProgress();
                        String message = this.activity.getString(i == 1 ? 2131953099 : 2131965294);
                        message.getClass();
                        this.activity.showMessage(message);
                    } else {
                        // Build the video thumbnail off the main thread
                        Thread thread = new Thread(new UiTask5(this.activity, this.uri, this.file, 13));
                        // A daemon thread doesn't keep the process alive, and the name identifies
                        // it in thread dumps.
                        thread.setDaemon(true);
                        thread.setName("Composer-VideoThumb");
                        thread.start();
                    }
                } else {
                    this.activity.hideProgress();
                    try {
                        // Errors from deleting the file are swallowed.
                        this.file.delete();
                    } catch (Throwable unused) {
                    }
                }
                return Unit.INSTANCE;
            default:
                int i2 = ((Integer) obj).intValue();
                String reason = (String) obj2;
                int i3 = ComposerActivity.DEFAULT_FLAGS;
                this.activity.hideProgress();
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    try {
                        this.file.delete();
                    } catch (Throwable unused) {
                    }
                } else if (i2 == 0) {
                    this.activity.onVideoReady(this.uri, this.file);
                } else if (i2 != 1) {
                    // Codes other than 0 and 1 report the reason, and a null reason becomes an
                    // empty string in the message.
                    String err = reason == null ? "" : reason;
                    String str = this.activity.getString(R.string.composer_err_upload, err);
                    str.getClass();
                    this.activity.showMessage(str);
                } else {
                    String str2 = this.activity.getString(R.string.caption_too_long);
                    str2.getClass();
                    this.activity.showMessage(str2);
                }
                return Unit.INSTANCE;
        }
    }
}
