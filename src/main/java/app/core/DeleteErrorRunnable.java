/*
 * Restores AccountDataActivity's buttons after a delete action fails with an IOException, then
 * shows the exception's message in an error banner. Mode 0 re-enables the cancel-delete button.
 * Any other mode re-enables the request-delete button and resets its text. Both paths format the
 * message into the same string resource.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import me.velrator.friendstime.AccountDataActivity;

public final class DeleteErrorRunnable implements Runnable {
    public final int mode;
    public final AccountDataActivity activity;
    public final IOException error;

    public DeleteErrorRunnable(AccountDataActivity accountDataActivity, IOException iOException, int mode) {
        this.mode = mode;
        this.activity = accountDataActivity;
        this.error = iOException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        // Substituted when getMessage returns null, so the format argument is never null.
        String str = "";
        IOException iOException = this.error;
        AccountDataActivity accountDataActivity = this.activity;
        switch (mode) {
            case 0:
                View view = accountDataActivity.btnCancelDelete;
                if (view == null) {
                    // A null view means the button was never bound. Its name is passed to Intrinsics.throwUninitializedPropertyAccessException
                    // before the throw.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnCancelDelete");
                    throw null;
                }
                // Re-enabling comes before the banner, so the button is usable again even while
                // the error is shown.
                view.setEnabled(true);
                String message = iOException.getMessage();
                if (message != null) {
                    str = message;
                }
                // Same resource as the other mode, with the exception message as its only format
                // argument; e.g. a message-less exception gives an empty argument.
                String string = accountDataActivity.getString(2131951949, str);
                string.getClass();
                MessageBanner.showError(accountDataActivity, string);
                return;
            default:
                // Same guard as mode 0, applied to the request-delete button. The field is read
                // and checked twice: once as a View to enable, and once as a TextView to relabel.
                View requestButton = accountDataActivity.btnRequestDelete;
                if (requestButton == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                    throw null;
                }
                requestButton.setEnabled(true);
                TextView textView = accountDataActivity.btnRequestDelete;
                if (textView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                    throw null;
                }
                // Puts the button's label back to a fixed string resource before the error is
                // shown.
                textView.setText(accountDataActivity.getString(2131951932));
                String errorMessage = iOException.getMessage();
                if (errorMessage != null) {
                    str = errorMessage;
                }
                String errorText = accountDataActivity.getString(2131951949, str);
                errorText.getClass();
                MessageBanner.showError(accountDataActivity, errorText);
                return;
        }
    }
}
