/*
 * Confirm handler for the two-factor dialogs, with the mode set by which constructor was called.
 * Setup reads the password and clears the field. An empty password only shows a warning. Otherwise
 * it shows the loader, disables the setup button and posts the password with a build field.
 * Disable posts the typed password without any checks. Both modes pass a TwoFactorCallback,
 * wrapped in ResponseHandler3, to the activity's authenticated client.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import me.velrator.friendstime.TwoFactorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorDialogListener implements
        DialogInterface.OnClickListener {

    public final int mode; // 0 = setup, 1 = disable
    public final EditText input;
    public final TwoFactorActivity activity;

    /**
     * The two constructors differ only in argument order: (input, activity) selects setup, and
     * (activity, input) selects disable.
     */
    public TwoFactorDialogListener(EditText input, TwoFactorActivity activity) {
        this.mode = 0;
        this.input = input;
        this.activity = activity;
    }

    public TwoFactorDialogListener(TwoFactorActivity activity, EditText input) {
        this.mode = 1;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0: {
                // The text is copied into an immutable String before the field is cleared, so
                // clearing does not affect the password that is sent.
                String password = this.input.getText().toString();
                this.input.getText().clear();
                if (password.length() == 0) {
                    String string = this.activity.getString(2131962758);
                    string.getClass();
                    MessageBanner.showWarning(this.activity, string);
                } else {
                    // The loader and the disabled button are not reset here, so the callback has
                    // to restore them.
                    View view = this.activity.loader;
                    if (view == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                    view.setVisibility(View.VISIBLE);
                    View button = this.activity.setupBtn;
                    if (button == null) { Intrinsics.throwUninitializedPropertyAccessException("setupBtn"); throw null; }
                    button.setEnabled(false);
                    AuthenticatedClient client = this.activity.client;
                    if (client == null) { Intrinsics.throwUninitializedPropertyAccessException("client"); throw null; }
                    TwoFactorCallback callback =
                            new TwoFactorCallback(this.activity, 0);
                    // The setup request is paired with handler code 1 and callback mode 0. Disable
                    // uses 2 and 1.
                    client.sendRequest(
                            "https://app.example/ajax/api_2fa.php?action=setup",
                            "POST",
                            DrawableFactory.addNamedField(
                                    1338,
                                    DrawableFactory.createFormBody(
                                            null, 1, null, "password", password),
                                    "app_build"),
                            new ResponseHandler3(1, callback)
                    );
                    return;
                }
                return;
            }
            default: {
                // Dialog-Callback beim Deaktivieren
                AuthenticatedClient client = this.activity.client;
                if (client == null) { Intrinsics.throwUninitializedPropertyAccessException("client"); throw null; }
                // Unlike setup, disable neither clears the field nor rejects an empty password.
                String password = this.input.getText().toString();
                TwoFactorCallback callback =
                        new TwoFactorCallback(this.activity, 1);
                password.getClass();
                client.sendRequest(
                        "https://app.example/ajax/api_2fa.php?action=disable",
                        "POST",
                        ViewUtils.buildFormBody(
                                null, 1, null, "password", password),
                        new ResponseHandler3(2, callback)
                );
                return;
            }
        }
    }
}
