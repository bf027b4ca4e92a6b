/*
 * Dialog cancel listener whose onCancel does nothing, so cancelling triggers no action.
 */
package app.ui;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
