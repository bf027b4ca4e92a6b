package app.core;

import android.widget.Toast;

import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.R;

/**
 * The answer of an ApiClient3 call of the imprint review page (ApiSuccess or FailResult, on the
 * main thread). Kind 1 answers "delete_files": the pending call is cleared and the page is usable
 * again; a deletion that went through reloads the case, so its file rows show the new state, and
 * a failed one shows the server's message. Nothing happens once the page is destroyed.
 */
public final class InsightErrorHandler implements ValueTransform {
    public final ImprintReviewCaseActivity activity;
    public final int kind;

    public InsightErrorHandler(ImprintReviewCaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object state) {
        ImprintReviewCaseActivity page = this.activity;
        if (page.destroyed) {
            return UnitValue.INSTANCE;
        }
        page.decideCall = null;
        page.setBusy(false);
        if (state instanceof ApiSuccess) {
            page.loadCase(false);
        } else {
            String message = state instanceof FailResult ? ((FailResult) state).message : null;
            Toast.makeText(page, message != null ? message : page.getString(R.string.imr_error_generic), Toast.LENGTH_LONG).show();
        }
        return UnitValue.INSTANCE;
    }
}
