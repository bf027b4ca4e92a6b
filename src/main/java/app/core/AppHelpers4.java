package app.core;

/**
 * The name under which app.core calls the helpers of ft.AlertDialogHelper: all members are
 * inherited from there.
 */
public abstract class AppHelpers4 extends ft.AlertDialogHelper {
}
