package app.core;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.LinktreeImprintActivity;

/**
 * Handles the two buttons on the imprint screen. Kind 0 validates the form and submits it; any
 * other kind opens ImprintServiceActivity.
 */
public final class ImprintClickListener implements View.OnClickListener {
    public final int kind;
    public final LinktreeImprintActivity activity;

    public ImprintClickListener(LinktreeImprintActivity linktreeImprintActivity, int i) {
        this.kind = i;
        this.activity = linktreeImprintActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LinktreeImprintActivity imprintActivity = this.activity;
        switch (this.kind) {
            case 0:
                // A second tap while a save is running, or a tap before the form exists, does
                // nothing.
                if (imprintActivity.loading || imprintActivity.form == null) {
                    return;
                }
                Imprint current = imprintActivity.buildForm();
                String text = current.email;

                // Both field errors are cleared first, so an error from an earlier attempt does
                // not stay visible after the input is corrected.
                TextInputLayout nameLayout = imprintActivity.nameLayout;
                if (nameLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tilName");
                    throw null;
                }
                nameLayout.setError((CharSequence) null);

                TextInputLayout emailLayout = imprintActivity.emailLayout;
                if (emailLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tilEmail");
                    throw null;
                }
                emailLayout.setError((CharSequence) null);

                // Name and email are checked only when the imprint is enabled. A disabled imprint
                // saves with empty fields.
                if (current.enabled) {
                    // Name is checked before email, and only the first failing field gets an
                    // error.
                    if (current.name.length() == 0) {
                        TextInputLayout nameErrorLayout = imprintActivity.nameLayout;
                        if (nameErrorLayout == null) { Intrinsics.throwUninitializedPropertyAccessException("tilName"); throw null; }
                        TextInputEditText nameInput = imprintActivity.nameInput;
                        if (nameInput == null) { Intrinsics.throwUninitializedPropertyAccessException("etName"); throw null; }
                        imprintActivity.showFieldError(nameErrorLayout, nameInput, 2131959092);
                        return;
                    }

                    // An empty email fails too, not just a badly formed one.
                    if (text.length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                        TextInputLayout emailErrorLayout = imprintActivity.emailLayout;
                        if (emailErrorLayout == null) { Intrinsics.throwUninitializedPropertyAccessException("tilEmail"); throw null; }
                        TextInputEditText emailInput = imprintActivity.emailInput;
                        if (emailInput == null) { Intrinsics.throwUninitializedPropertyAccessException("etEmail"); throw null; }
                        imprintActivity.showFieldError(emailErrorLayout, emailInput, 2131959091);
                        return;
                    }
                }
                // Loading is set before the request starts, so the guard above blocks a repeat
                // submit until it ends.
                imprintActivity.setLoading(true);
                LinkTreeApi client = imprintActivity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }

                ActivityCallback2 callback = new ActivityCallback2(imprintActivity, current, 28);
                LinkTreeApi.runInBackground(new ActionTask12(callback, client, current, 22));
                return;

            default:
                int defaultState = LinktreeImprintActivity.defaultState;
                Intent intent = new Intent(imprintActivity, ImprintServiceActivity.class);
                imprintActivity.startActivity(intent);
        }
    }
}
