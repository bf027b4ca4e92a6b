/*
 * A back-press callback whose kind, fixed at construction, picks one of two private handlers; both
 * handlers have empty bodies, so a back press it receives does nothing more.
 */
package app.core;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;

    /**
     * z goes straight to OnBackPressedCallback as the callback's initial enabled state.
     */
    public BackPressCallback(boolean z, int i) {
        super(z);
        this.kind = i;
    }

    private final void noopCallbackOne() {
    }

    private final void noopCallbackTwo() {
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                noopCallbackOne();
                return;
            default:
                noopCallbackTwo();
                return;
        }
    }
}
