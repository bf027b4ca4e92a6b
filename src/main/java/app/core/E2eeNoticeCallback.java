package app.core;

import android.app.Activity;

/**
 * The two buttons of the E2EE notice that E2eePrompts.showPasswordPrompt shows while the key is
 * blocked (the password was changed elsewhere). Kind 0 (dismiss) ends the prompt with false; kind
 * 1 goes on to the password input, this time past the notice.
 */
public final class E2eeNoticeCallback implements Action {
    public final int kind;
    public final Activity activity;
    public final ValueTransform callback;

    public E2eeNoticeCallback(int kind, Activity activity, ValueTransform callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                E2eePrompts.finish(false, this.callback);
                return UnitValue.INSTANCE;
            default:
                E2eePrompts.showPasswordPrompt(this.activity, this.callback, true);
                return UnitValue.INSTANCE;
        }
    }
}
