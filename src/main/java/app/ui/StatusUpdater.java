/*
 * Reports an IOException on the about screen. It re-enables a button and sets the status text next
 * to it to a string resource formatted with the exception's message. Kind 0 targets the broadcast
 * button and status, and any other kind the push-test pair. When the fragment is not added or has
 * no context, it returns without touching anything.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import app.core.AboutFragment;
import kotlin.jvm.internal.Intrinsics;

public final class StatusUpdater implements Runnable {
    public final int kind;
    public final AboutFragment fragment;
    public final IOException error;

    public StatusUpdater(AboutFragment aboutFragment, IOException iOException, int i) {
        this.kind = i;
        this.fragment = aboutFragment;
        this.error = iOException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        IOException iOException = this.error;
        AboutFragment aboutFragment = this.fragment;
        switch (i) {
            case 0:
                // Checked first because getString and the views need an attached fragment; for a
                // detached fragment the run does nothing.
                if (aboutFragment.isAdded() && aboutFragment.getContext() != null) {
                    View view = aboutFragment.broadcastBtn;
                    if (view != null) {
                        view.setEnabled(true);
                        TextView textView = aboutFragment.broadcastStatus;
                        if (textView != null) {
                            textView.setText(aboutFragment.getString(2131953002, iOException.getMessage()));
                            return;
                        } else {
                            // Intrinsics throws here when the view was never assigned; the throw
                            // null after it is never reached, since that call always throws.
                            Intrinsics.throwUninitializedPropertyAccessException("broadcastStatus");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("broadcastBtn");
                        throw null;
                    }
                } else {
                    return;
                }
            default:
                // Same flow as kind 0, applied to the push-test button and status.
                if (aboutFragment.isAdded() && aboutFragment.getContext() != null) {
                    View view2 = aboutFragment.pushTestBtn;
                    if (view2 != null) {
                        view2.setEnabled(true);
                        TextView textView2 = aboutFragment.pushTestStatus;
                        if (textView2 != null) {
                            textView2.setText(aboutFragment.getString(2131953002, iOException.getMessage()));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("pushTestStatus");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pushTestBtn");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
