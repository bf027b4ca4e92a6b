package app.ui;

import android.view.View;
import android.widget.TextView;

import java.io.IOException;

/**
 * Reports error on fragment after a failed request: kind 0 for the broadcast controls, any other
 * kind for the push test controls.
 */
public final class StatusUpdater implements Runnable {
    public final int kind;
    public final DialogFragmentHost fragment;
    public final IOException error;

    public StatusUpdater(DialogFragmentHost dialogFragmentHost, IOException iOException, int i) {
        this.kind = i;
        this.fragment = dialogFragmentHost;
        this.error = iOException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        IOException iOException = this.error;
        DialogFragmentHost dialogFragmentHost = this.fragment;
        switch (i) {
            case 0:
                // The fragment may have been detached while the request ran; then the update is
                // dropped, since getString would need a context.
                if (dialogFragmentHost.isAdded() && dialogFragmentHost.getContext() != null) {
                    View view = dialogFragmentHost.broadcastBtn;
                    if (view != null) {
                        // Re-enables the button, then shows the exception message in the status
                        // text.
                        view.setEnabled(true);
                        TextView textView = dialogFragmentHost.broadcastStatus;
                        if (textView != null) {
                            textView.setText(dialogFragmentHost.getString(2131953002, iOException.getMessage()));
                            return;
                        } else {
                            // Views must be set once the fragment is added; a missing one throws.
                            Checks.throwUninitialized("broadcastStatus");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("broadcastBtn");
                        throw null;
                    }
                } else {
                    return;
                }
            default:
                if (dialogFragmentHost.isAdded() && dialogFragmentHost.getContext() != null) {
                    View view2 = dialogFragmentHost.pushTestBtn;
                    if (view2 != null) {
                        view2.setEnabled(true);
                        TextView textView2 = dialogFragmentHost.pushTestStatus;
                        if (textView2 != null) {
                            textView2.setText(dialogFragmentHost.getString(2131953002, iOException.getMessage()));
                            return;
                        } else {
                            Checks.throwUninitialized("pushTestStatus");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("pushTestBtn");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
