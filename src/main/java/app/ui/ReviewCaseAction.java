/*
 * Callback for the review-case screen, with the mode choosing between two jobs. Mode 0 receives
 * text the user entered, normalizes it, rejects results under three characters with a long toast,
 * and otherwise puts the text into the reason field and submits a resubmit decision with it. Any
 * other mode handles the reply to a request: it is ignored once the screen is destroyed, a failure
 * releases the busy state and shows the error, and a success empties the input, shows a
 * confirmation and releases the busy state.
 */
package app.ui;

import android.widget.TextView;

import me.velrator.friendstime.ImprintReviewCaseActivity;
import app.core.ValueTransform;
import app.core.ApiSuccess;
import app.core.BaseState2;
import app.core.FailResult;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewCaseAction implements ValueTransform {
    public final int mode;
    public final ImprintReviewCaseActivity activity;

    public ReviewCaseAction(ImprintReviewCaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object result) {
        switch (mode) {
            case 0: {
                 ImprintReviewCaseActivity screen = activity;
                String text = (String) result;
                String str = text;
                // The normalized text, not the raw input, is what gets measured, shown and sent.
                String chk = ShapeFactory.normalize(str, str);
                if (chk.length() < 3) {
                        String string = screen.getString(2131955186);
                        string.getClass();
                        ToastHelper.showLongToast(screen, string);
                } else {
                     TextView textView = screen.reasonInput;
                    // reasonInput is late-initialized; reaching this before it is set ends in the
                    // uninitialized-property exception.
                    if (textView == null) { Intrinsics.throwUninitializedPropertyAccessException("reasonInput"); throw null; }
                    textView.setText(chk);
                    // The field is filled before submitting, so the screen shows exactly the text
                    // that was sent.
                    screen.submitDecision("resubmit", chk);
                }
                break;
            }
            default: {
                 ImprintReviewCaseActivity screen = activity;
                 // The reply of an ApiClient3 call, as the screen's own callbacks read it.
                 BaseState2 ev = (BaseState2) result;
                ev.getClass();
                // Checked before the result type, so a reply after the activity is gone touches no
                // views and leaves the busy state as it is.
                if (screen.destroyed) break;
                if (ev instanceof FailResult) {
                    screen.setBusy(false);
                    ToastHelper.showErrorToast(screen, ((FailResult) ev).message);
                    break;
                }
                if (ev instanceof ApiSuccess) {
                    // The note is used up: the input is emptied and the form is released.
                    screen.reasonInput.setText("");
                     // The confirmation string is formatted with the success value.
                     String string = screen.getString(2131955164, ((ApiSuccess) ev).value);
                    string.getClass(); ToastHelper.showToast(screen, string); screen.setBusy(false);
                    break;
                }
                // Any result that is neither a failure nor a success ends here, and the return
                // after it yields null instead of VoidValue.
                ArgumentChecker.failNoBranch();
                return null;

            }
        }
        return VoidValue.INSTANCE;
    }
}
