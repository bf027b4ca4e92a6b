/*
 * Routes button clicks for two imprint screens. One constructor binds the listener to
 * LinktreeImprintActivity and the other to ImprintServiceActivity, and the kind fixed at
 * construction picks the action. When serviceActivity is set, onClick always hands over to
 * onServiceClick. That method finishes the screen, opens the editor, reloads the status, or runs
 * work through showBusyAndRun with a message resource. On the imprint screen, kind 0 validates the
 * form and queues it for background saving, and every other kind opens the service screen.
 */
package app.core;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ft.ListUpdate;

import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.LinktreeImprintActivity;
import me.velrator.friendstime.R;

public final class ImprintClickListener implements View.OnClickListener {
    public final int kind;
    public final LinktreeImprintActivity activity;
    public final ImprintServiceActivity serviceActivity;

    public ImprintClickListener(LinktreeImprintActivity linktreeImprintActivity, int i) {
        this.kind = i;
        this.activity = linktreeImprintActivity;
        this.serviceActivity = null;
    }

    /**
     * Buttons of ImprintServiceActivity: 0 closes the pending view, 1 opens the imprint editor,
     * 2 starts the verification, 3 submits the documents, 4 and 5 send the consent mail, 6 revokes
     * the consent, 7 withdraws the request, 8 reloads the status.
     */
    public ImprintClickListener(ImprintServiceActivity imprintServiceActivity, int i) {
        this.kind = i;
        this.activity = null;
        this.serviceActivity = imprintServiceActivity;
    }

    /**
     * Only valid for listeners built with the service constructor. Kinds 2 and 7 build their
     * request bodies inline, and kinds 3 to 6 pass an ImprintAction2 with a code. Kinds 4 and 5
     * run the same action.
     */
    public final void onServiceClick() {
        final ImprintServiceActivity act = this.serviceActivity;
        switch (this.kind) {
            case 0:
                act.finish();
                return;
            case 1:
                act.startActivity(new Intent(act, LinktreeImprintActivity.class));
                return;
            case 2: {
                // Without a loaded state there is no consent version to send, so the click does
                // nothing.
                AccountStatus state = act.getImprintState();
                if (state == null) return;
                final String consentVersion = state.texts.label;
                // showBusyAndRun passes a callback into the lambda. It is cast to ValueTransform
                // and passed to request together with the body, the headers and a ConsentCallback.
                ImprintServiceActivity.showBusyAndRun(act, R.string.ims_msg_started, callback -> {
                    ApiClient2 client = act.client;
                    // The start request sends action start, consent id 1, and the version taken
                    // from the state's label.
                    client.request(client.body(new Pair2("action", "start"), new Pair2("consent_id", "1"),
                                    new Pair2("consent_version", consentVersion)),
                            client.headers(), new ConsentCallback(client, 3), (ValueTransform) callback);
                    return UnitValue.INSTANCE;
                });
                return;
            }
            case 3:
                ImprintServiceActivity.showBusyAndRun(act, R.string.ims_msg_submitted, new ImprintAction2(act, 5));
                return;
            case 4:
            case 5:
                ImprintServiceActivity.showBusyAndRun(act, R.string.ims_msg_consent_sent, new ImprintAction2(act, 0));
                return;
            case 6:
                ImprintServiceActivity.showBusyAndRun(act, R.string.ims_msg_consent_revoked, new ImprintAction2(act, 4));
                return;
            case 7:
                // The withdraw request sends only the action field, and its ConsentCallback code
                // is 7 rather than the 3 used for start.
                ImprintServiceActivity.showBusyAndRun(act, R.string.ims_msg_withdrawn, callback -> {
                    ApiClient2 client = act.client;
                    client.request(client.body(new Pair2("action", "withdraw")),
                            client.headers(), new ConsentCallback(client, 7), (ValueTransform) callback);
                    return UnitValue.INSTANCE;
                });
                return;
            // Kind 8, and any kind not listed above, reloads the status with true.
            default:
                act.loadStatus(true);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The service constructor sets serviceActivity and the other constructor leaves it null,
        // so this test decides which screen's actions apply.
        if (this.serviceActivity != null) {
            onServiceClick();
            return;
        }
        LinktreeImprintActivity imprintActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Ignores the click while loading or before the form exists.
                if (imprintActivity.getLoading() || imprintActivity.getForm() == null) {
                    return;
                }
                Imprint current = imprintActivity.buildForm();
                String text = current.email;

                TextInputLayout nameLayout = imprintActivity.tilName;
                // If the helper returns, throw null raises a NullPointerException, so the branch
                // never continues with a null layout. The same pattern guards every lateinit-style
                // field below.
                if (nameLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tilName");
                    throw null;
                }
                // Both errors are cleared first, so an error message from an earlier attempt goes
                // away once that field passes.
                nameLayout.setError((CharSequence) null);

                TextInputLayout emailLayout = imprintActivity.tilEmail;
                if (emailLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tilEmail");
                    throw null;
                }
                emailLayout.setError((CharSequence) null);

                // Fields are checked only when the imprint is enabled. A disabled imprint skips
                // validation and is submitted with whatever name and email it holds.
                if (current.enabled) {
                    // Checks run in order: an empty name stops before the email is examined, so at
                    // most one field error is shown per click.
                    if (current.name.length() == 0) {
                        TextInputLayout nameErrorLayout = imprintActivity.tilName;
                        if (nameErrorLayout == null) { Intrinsics.throwUninitializedPropertyAccessException("tilName"); throw null; }
                        TextInputEditText nameInput = imprintActivity.etName;
                        if (nameInput == null) { Intrinsics.throwUninitializedPropertyAccessException("etName"); throw null; }
                        imprintActivity.showFieldError(nameErrorLayout, nameInput, 2131959092);
                        return;
                    }

                    // An empty email, or one that Patterns.EMAIL_ADDRESS does not match, shows the
                    // email error and stops the save.
                    if (text.length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                        TextInputLayout emailErrorLayout = imprintActivity.tilEmail;
                        if (emailErrorLayout == null) { Intrinsics.throwUninitializedPropertyAccessException("tilEmail"); throw null; }
                        TextInputEditText emailInput = imprintActivity.etEmail;
                        if (emailInput == null) { Intrinsics.throwUninitializedPropertyAccessException("etEmail"); throw null; }
                        imprintActivity.showFieldError(emailErrorLayout, emailInput, 2131959091);
                        return;
                    }
                }
                // Loading is shown before the background work is queued.
                imprintActivity.showLoading(true);
                LinkTreeApi client = imprintActivity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }

                // The callback keeps the activity and the submitted form. ListUpdate carries that
                // callback together with the form and client into runInBackground.
                ActivityCallback2 callback = new ActivityCallback2(imprintActivity, current, 28);
                LinkTreeApi.runInBackground(new ListUpdate(callback, current, client, 22));
                return;

            default:
                // Any kind other than 0 opens ImprintServiceActivity.
                Intent intent = new Intent(imprintActivity, ImprintServiceActivity.class);
                imprintActivity.startActivity(intent);
        }
    }
}
