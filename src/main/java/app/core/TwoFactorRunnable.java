/*
 * Runnable that updates TwoFactorActivity with the result of an operation, in one of two forms.
 * The constructor's parameter order selects the form: (boolean, String) gives mode 0 and (String,
 * boolean) gives mode 1.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import me.velrator.friendstime.TwoFactorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorRunnable
implements Runnable {

    public final int mode;
    public final String message;
    public final TwoFactorActivity activity;
    public final boolean success;

    public TwoFactorRunnable(TwoFactorActivity activity, boolean success, String message) {
        this.mode = 0;
        this.activity = activity;
        this.success = success;
        this.message = message;
    }

    public TwoFactorRunnable( TwoFactorActivity activity, String message, boolean success ) {
        this.mode = 1;
        this.activity = activity;
        this.message = message;
        this.success = success;
    }

    @Override
    public final void run() {
        TwoFactorRunnable instance;
        instance = this;
        switch (instance.mode) {
            case 0: {
                TwoFactorActivity activity = instance.activity;
                // Mode 0 needs the activity's loader, verifyBtn and code views to be assigned;
                // otherwise throwUninitializedPropertyAccessException is raised. Hiding the loader
                // and re-enabling the button happen on both success and failure.
                View loader = activity.loader;
                if (loader == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                loader.setVisibility(View.GONE);
                View verifyBtn = activity.verifyBtn;
                if (verifyBtn == null) { Intrinsics.throwUninitializedPropertyAccessException("verifyBtn"); throw null; }
                verifyBtn.setEnabled(true);
                // On success a fixed success string is shown, the code field is cleared and
                // activity.ladeStatus() runs; on failure the given message, or a fallback string
                // when it is null, is shown as an error.
                if (instance.success) {
                    String msg = activity.getString(2131961994);
                    msg.getClass();
                    MessageBanner.showSuccess( activity, msg );
                    EditText code = activity.code;
                    if (code == null) { Intrinsics.throwUninitializedPropertyAccessException("code"); throw null; }
                    Editable e = code.getText();
                    e.clear();
                    activity.ladeStatus();
                } else {
                    String msg;
                    if (instance.message != null) {
                        msg = instance.message;
                    } else {
                        msg = activity.getString(2131961995);
                        msg.getClass();
                    }
                    MessageBanner.showError( activity, msg );
                }
                break;
            }
            default: {
                TwoFactorActivity activity;
                activity = instance.activity;
                // Mode 1 prefers the given message and otherwise picks one of two strings
                // according to success.
                String m2; if
                (instance.message != null) {
                    m2 = instance.message;
                }
                else {
                    m2 = activity.getString(instance.success
                            ? 2131962001
                            : 2131953296);
                    m2.getClass();
                }
                MessageBanner.showWithDefaults
                        (activity
                        , m2
                        , null
                        , 0L
                        , 12);
                // Mode 1 calls ladeStatus only on success, after the banner is shown.
                if (instance.success) {
                    activity.ladeStatus();
                    return;
                }
                break;
            }
        }
    }
}
