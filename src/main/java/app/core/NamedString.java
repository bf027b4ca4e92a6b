/*
 * Holds one immutable string value on top of AlertDialogHelper.
 */
package app.core;


import ft.AlertDialogHelper;
public final class NamedString extends AlertDialogHelper {
    public final String value;

    public NamedString(final String s) {
        this.value = s;
    }
}
