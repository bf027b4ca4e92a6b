/*
 * Dialog cancel listener whose onCancel does nothing, so cancelling triggers no extra work.
 */
package app.core;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
