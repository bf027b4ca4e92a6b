/*
 * No-argument task on an OrgMeetingActivity chosen by kind. Kind 0 shows text in the status view;
 * any other kind treats text as a key, removes that progress entry, cancels its handle and
 * refreshes the progress views. Both paths return VoidValue.INSTANCE.
 */
package app.ui;

import android.widget.TextView;

import me.velrator.friendstime.OrgMeetingActivity;
import app.core.StringExtensions;
import kotlin.jvm.internal.Intrinsics;

public final class StatusUpdateTask implements ZeroArgFunction {
    public final int kind;
    public final OrgMeetingActivity activity;
    public final String text;

    public StatusUpdateTask(OrgMeetingActivity orgMeetingActivity, String str, int i) {
        this.kind = i;
        this.activity = orgMeetingActivity;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        String key = this.text;
        int i = this.kind;
        OrgMeetingActivity activity = this.activity;
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (i) {
            case 0:
                TextView textView = activity.status;
                 // status is late-initialized; reading it before it is set throws
                 // UninitializedPropertyAccessException naming "status".
                 if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                 }
                textView.setText(key);
                TextView textView2 = activity.status;
                 if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                 }
                // Blank text hides the view with GONE (8); other text shows it with VISIBLE (0).
                textView2.setVisibility(StringExtensions.isBlank(key) ? 8 : 0);
                return voidValue;
            default:
                // A key with no entry skips the cancel but still refreshes the views below.
                ProgressEntry removeProgress = (ProgressEntry) activity.progressEntries.remove(key);
                if (removeProgress != null) {
                    Cancellable handle = removeProgress.handle;
                    if (handle != null) {
                        // A throwing cancel is caught so the entry stays removed and
                        // updateProgressViews still runs.
                        try {
                            handle.cancel();
                        } catch (Throwable unused) {
                        }
                    }
                }
                activity.updateProgressViews();
                return voidValue;
        }
    }
}
