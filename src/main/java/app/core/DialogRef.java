package app.core;

import androidx.appcompat.app.AlertDialog;

/**
 * Holds a dialog for listeners that are built before it: the field is filled in once the dialog
 * is shown.
 */
public final class DialogRef {
    public AlertDialog dialog;
}
