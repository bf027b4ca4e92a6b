/*
 * Wraps one AlertDialogHelper in a final field, stored as given.
 */
package app.core;

import ft.AlertDialogHelper;

public final class DelegateHolder3 {
    public final AlertDialogHelper delegate;

    public DelegateHolder3(AlertDialogHelper alertDialogHelper) {
        this.delegate = alertDialogHelper;
    }
}
