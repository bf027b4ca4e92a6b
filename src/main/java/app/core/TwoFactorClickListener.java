/*
 * Handles clicks on the two-factor screen, with kind picking the action. The actions close the
 * activity, reload the status (kinds 1 and 2 do the same), open one of two text prompts, verify a
 * typed code, or, for any other kind, copy the activity's lastValue to the clipboard. Each prompt
 * passes its input field to a TwoFactorDialogListener, and the verify branch sends the code
 * through the activity's authenticated client, with a TwoFactorCallback handling the reply.
 * Several activity fields used here are late-initialised, so these clicks must arrive only after
 * the activity has set them.
 */
package app.core;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.text.StringsKt;
import me.velrator.friendstime.TwoFactorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorClickListener implements View.OnClickListener {
    public final int kind;
    public final TwoFactorActivity activity;

    public TwoFactorClickListener(TwoFactorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TwoFactorActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                activity.ladeStatus();
                return;
            }
            case 2: {
                activity.ladeStatus();
                return;
            }
            case 3: {
                // Both prompt branches build the same layout: one EditText with a hint, padded
                // inside a vertical LinearLayout that becomes the dialog's view.
                EditText input = new EditText(activity);
                input.setHint(activity.getString(2131961997));
                input.setInputType(129);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(50, 30, 50, 10);
                layout.addView(input);
                // The positive listener is constructed as (input, activity), while kind 4 passes
                // (activity, input), so the argument order picks which constructor runs; the
                // negative button has no listener and only closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(2131962760)).setMessage(activity.getString(2131962759)).setView(layout).setPositiveButton(activity.getString(2131962757), new TwoFactorDialogListener(input, activity)).setNegativeButton(activity.getString(2131951925), null).show();
                // Keep the dialog out of screenshots; ignore if the window refuses the flag.
                try {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setFlags(8192, 8192);
                    }
                } catch (Throwable ignored) {
                }
                // Reject taps on the confirm button while another window overlays it.
                try {
                    Button button = dialog.getButton(-1);
                    if (button != null) {
                        button.setFilterTouchesWhenObscured(true);
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            case 4: {
                EditText input = new EditText(activity);
                input.setHint(activity.getString(2131961997));
                input.setInputType(129);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(50, 30, 50, 10);
                layout.addView(input);
                // Unlike kind 3, this dialog gets neither the window flag nor touch filtering on
                // its button.
                new AlertDialog.Builder(activity).setTitle(activity.getString(2131962000)).setMessage(activity.getString(2131961999)).setView(layout).setPositiveButton(activity.getString(2131961998), new TwoFactorDialogListener(activity, input)).setNegativeButton(activity.getString(2131951925), null).show();
                return;
            }
            case 5: {
                EditText codeInput = activity.code;
                if (codeInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("codeInput");
                    throw null;
                }
                // Only plain spaces are removed before the length check, so "123 456" counts as
                // six characters.
                String code = StringsKt.replace(codeInput.getText().toString(), " ", "", false);
                // Any length other than 6 gives a warning and sends nothing; this branch does not
                // check that the characters are digits.
                if (code.length() != 6) {
                    MessageBanner.showWarning(activity, activity.getString(2131961996));
                } else {
                    View verifyBtn = activity.verifyBtn;
                    if (verifyBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verifyBtn");
                        throw null;
                    }
                    // The button is disabled and the loader shown before the request is sent.
                    verifyBtn.setEnabled(false);
                    View loader = activity.loader;
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    loader.setVisibility(View.VISIBLE);
                    AuthenticatedClient client = activity.client;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    TwoFactorCallback callback = new TwoFactorCallback(activity, 3);
                    // The code goes out as form field "code" in a POST, and the reply passes
                    // through ResponseHandler3 of kind 2 to a TwoFactorCallback of kind 3.
                    client.sendRequest("https://app.example/ajax/api_2fa.php?action=verify", "POST", ViewUtils.formBody(null, 1, null, "code", code), new ResponseHandler3(2, callback));
                }
                return;
            }
            default: {
                // Nothing happens when lastValue is null.
                String secret = activity.lastValue;
                if (secret != null) {
                    Object systemService = activity.getSystemService("clipboard");
                    // If the service is not a ClipboardManager, this yields null and the copy is
                    // skipped, but the success banner below still shows.
                    ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                    ClipData clip = ClipData.newPlainText("2fa-secret", secret);
                    // Mark the clip as sensitive so the system hides its preview.
                    try {
                        PersistableBundle extras = new PersistableBundle();
                        extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
                        clip.getDescription().setExtras(extras);
                    } catch (Throwable ignored) {
                    }
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clip);
                    }
                    MessageBanner.showSuccess(activity, activity.getString(2131962002));
                }
                return;
            }
        }
    }
}
