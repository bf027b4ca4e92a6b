/*
 * Wraps an activity-result host with two launchers, one for the visual media picker and one for
 * the document opener, each reporting back through a UriResultCallback tagged 0 or 1 that points
 * at this instance. showErrorDialog shows a titled dialog with two options, each wired to a
 * MediaPickAction bound to this launcher and host.
 */
package app.core;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public final class ImagePickerLauncher {
    public final ActionHost host;
    public final ValueTransform listener;
    public final ActivityResultLauncher pickMediaLauncher;
    public final ActivityResultLauncher openDocumentLauncher;

    public ImagePickerLauncher(ActionHost themedActivity, ValueTransform valueTransform) {
        this.host = themedActivity;
        this.listener = valueTransform;
        // Both launchers are registered in the constructor, so the object must be built while the
        // host still accepts registrations; for an AndroidX activity that means before it is
        // started.
        this.pickMediaLauncher = themedActivity.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new UriResultCallback(this, 0));
        this.openDocumentLauncher = themedActivity.registerForActivityResult(new ActivityResultContracts.OpenDocument(), new UriResultCallback(this, 1));
    }

    public final void showErrorDialog(int messageRes) {
        ActionHost themedActivity = this.host;
        // Skips the dialog once the host is finishing or destroyed, because its window is going
        // away.
        if (themedActivity.isFinishing() || themedActivity.isDestroyed()) {
            return;
        }
        TaggedHolder dialog = DialogFactory.build(themedActivity, themedActivity.getString(2131961819), themedActivity.getString(messageRes), true);
        String string = themedActivity.getString(2131961816);
        TaggedHolder.addOption(dialog, 2131231219, string, false, null, null, new MediaPickAction(this, themedActivity, 0), 28);
        String string2 = themedActivity.getString(2131961815);
        TaggedHolder.addOption(dialog, 2131231218, string2, false, null, null, new MediaPickAction(this, themedActivity, 1), 28);
        dialog.showDialog();
    }
}
