/*
 * Handles each status result for a live clip being prepared from a dialog. A null clip ends the
 * loading state and shows the error text. A ready clip ends loading, closes the dialog, reports
 * success and opens the clip options. Any other clip updates the status text and schedules another
 * check 2.5 seconds later on the main handler, with a new ActionHandler3 built from the same
 * dialog views. Nothing happens once the activity is finishing or destroyed.
 */
package app.core;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public final class SpeechPackInstallCallback implements ResultCallback4 {
    public final Activity activity;
    public final TaggedHolder dialog;
    public final String fileName;
    public final EditText input;
    public final BooleanHolder okButton;
    public final ProgressBar progressBar;
    public final String sessionId;
    public final BooleanHolder secondaryButton;
    public final TextView statusText;

    public SpeechPackInstallCallback(Activity activity, TaggedHolder dialogBuilder, String str, TextView textView, String str2, BooleanHolder flag, ProgressBar progressBar, BooleanHolder flag2, EditText editText) {
        this.activity = activity;
        this.dialog = dialogBuilder;
        this.sessionId = str;
        this.statusText = textView;
        this.fileName = str2;
        this.okButton = flag;
        this.progressBar = progressBar;
        this.secondaryButton = flag2;
        this.input = editText;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LiveClip liveClip = (LiveClip) obj;
        String str = (String) obj2;
        List list = LiveClipHelper.durationOptions;
        Activity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (liveClip == null) {
                // setLoadingState is called with false on both final paths, before the error or
                // the success UI is shown.
                LiveClipHelper.setLoadingState(this.okButton, this.progressBar, this.statusText, this.secondaryButton, activity, this.input, false);
                if (str == null) {
                    // A null message falls back to a generic string resource.
                    str = activity.getString(2131955638);
                }
                MessageBanner.showError(activity, str);
            } else if (liveClip.ready) {
                LiveClipHelper.setLoadingState(this.okButton, this.progressBar, this.statusText, this.secondaryButton, activity, this.input, false);
                this.dialog.dismissDialog();
                String string = activity.getString(2131958318);
                MessageBanner.showSuccess(activity, string);
                LiveClipHelper.showClipOptions(activity, liveClip, this.sessionId);
            } else {
                this.statusText.setText(activity.getString(2131955640));
                ActionHandler3 actionHandler3 = new ActionHandler3(activity, this.dialog, this.sessionId, this.okButton, this.progressBar, this.statusText, this.secondaryButton, this.input);
                // After a 2500 ms delay, the next check receives the file name, the clip and a
                // fresh handler for its result.
                LiveClipHelper.mainHandler.postDelayed(new ActionTask10(activity, this.fileName, liveClip, actionHandler3, 12, 14), 2500L);
            }
        }
        return UnitValue.INSTANCE;
    }
}
