/*
 * Runnable that handles an IOException inside a LiveCameraActivity, using the kind fixed at
 * construction to choose a path. Kind 0 hides the loader, re-enables the go-live button and shows
 * an error dialog. Any other kind passes a reason string to fallbackToCameraX.
 */
package app.core;

import android.view.View;

import java.io.IOException;

import me.velrator.friendstime.LiveCameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LiveCameraErrorTask implements Runnable {
    public final int kind;
    public final LiveCameraActivity activity;
    public final IOException error;

    public LiveCameraErrorTask(LiveCameraActivity liveCameraActivity, IOException iOException, int i) {
        this.kind = i;
        this.activity = liveCameraActivity;
        this.error = iOException;
    }

    @Override
    public final void run() {
        int i = this.kind;
        IOException iOException = this.error;
        final LiveCameraActivity liveCameraActivity = this.activity;
        switch (i) {
            case 0:
                // loader and goLiveBtn must be set before a kind-0 task runs. Otherwise the
                // uninitialized-property exception is thrown and nothing else happens.
                View view = liveCameraActivity.loader;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view.setVisibility(View.GONE);
                View view2 = liveCameraActivity.goLiveBtn;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("goLiveBtn");
                    throw null;
                }
                // Re-enabling the button lets the user try again after the failure.
                view2.setEnabled(true);
                String string = liveCameraActivity.getString(2131958230);
                string.getClass();
                // The dialog body is the exception message, or a resource string when the message
                // is null.
                String message = iOException.getMessage();
                if (message == null) {
                    message = liveCameraActivity.getString(2131958233);
                    message.getClass();
                }
                LiveCameraActivity.showErrorDialog(liveCameraActivity, string, message, null, null);
                return;
            default:
                // The reason is built by Texts.concat from the "cfg_neterror:" prefix and the
                // exception message, which may be null.
                String reason = Texts.concat("cfg_neterror:", iOException.getMessage());
                int i2 = LiveCameraActivity.SCHEMA_VERSION;
                liveCameraActivity.fallbackToCameraX(reason);
                return;
        }
    }
}
