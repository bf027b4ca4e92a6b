/*
 * Deletes a captured file when a dialog button is clicked; both mode branches perform the same
 * deletion.
 */
package app.ui;

import android.content.DialogInterface;

import java.io.File;

import me.velrator.friendstime.ChatActivity;

public final class FileDeleteClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final File file;

    public FileDeleteClickListener(File file, int i) {
        this.mode = i;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                int i2 = ChatActivity.REQUEST_RECORD_AUDIO;
                // The boolean from delete is ignored and any throwable is swallowed, so a missing
                // or locked file lets the dialog close without any report.
                try {
                    this.file.delete();
                } catch (Throwable unused) {
                }
                return;
            default:
                int i3 = ChatActivity.REQUEST_RECORD_AUDIO;
                try {
                    this.file.delete();
                } catch (Throwable unused2) {
                }
                return;
        }
    }
}
