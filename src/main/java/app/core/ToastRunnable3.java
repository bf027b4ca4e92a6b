/*
 * Runnable that shows a message on an activity through one of three branches chosen by kind; the
 * three-argument constructor fixes kind 2. Kinds 0 and 1 do nothing once the activity is finishing
 * or destroyed, and kind 2 has no such check. Every branch that uses message substitutes a string
 * resource when it is null.
 */
package app.core;

import android.app.Activity;

public final class ToastRunnable3 implements Runnable {
    public final int kind;
    public final Activity activity;
    public final boolean isError;
    public final String message;

    public ToastRunnable3(Activity activity, String message, boolean isError) {
        this.kind = 2;
        this.isError = isError;
        this.activity = activity;
        this.message = message;
    }

    public ToastRunnable3(int kind, Activity activity, String message, boolean isError) {
        this.kind = kind;
        this.activity = activity;
        this.isError = isError;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind other than 0 or 1 takes the default branch and behaves like kind 2.
        switch (this.kind) {
            case 0:
                Activity activity2 = this.activity;
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    String text = this.message;
                    // In kind 0, isError shows a fixed toast and ignores message. Otherwise the
                    // message, or its fallback, goes to an error banner.
                    if (this.isError) {
                        AppHelpers2.showToast(activity2, 2131961626, activity2);
                        return;
                    }
                    if (text == null) {
                        text = activity2.getString(2131961623);
                        text.getClass();
                    }
                    MessageBanner.showError(activity2, text);
                    return;
                }
                return;
            case 1:
                Activity activity3 = this.activity;
                if (!activity3.isFinishing() && !activity3.isDestroyed()) {
                    boolean flag = this.isError;
                    String text2 = this.message;
                    // In kind 1 the flag means success: true shows a success banner and false an
                    // error banner, each with its own fallback text.
                    if (flag) {
                        if (text2 == null) {
                            text2 = activity3.getString(2131953662);
                            text2.getClass();
                        }
                        MessageBanner.showSuccess(activity3, text2);
                        return;
                    }
                    if (text2 == null) {
                        text2 = activity3.getString(2131953657);
                        text2.getClass();
                    }
                    MessageBanner.showError(activity3, text2);
                    return;
                }
                return;
            default:
                Activity activity4 = this.activity;
                String text3 = this.message;
                // In kind 2, isError true goes to showWithDefaults, not showError. False with a
                // message shows an error banner, and false without one shows a toast.
                if (this.isError) {
                    if (text3 == null) {
                        text3 = activity4.getString(2131956304);
                        text3.getClass();
                    }
                    MessageBanner.showWithDefaults(activity4, text3, null, 0L, 12);
                } else if (text3 != null) {
                    MessageBanner.showError(activity4, text3);
                } else {
                    ViewUtils.showToast(activity4, 2131956301, activity4);
                }
                return;
        }
    }
}
