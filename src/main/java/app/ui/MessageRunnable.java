/*
 * Shows or reports a title and body when run, with type choosing how. Type 1 shows an error toast
 * for 3800 ms and, when the title is not blank, joins title and body through a format string. Type
 * 0 shows an info toast built from a format string. Any other type passes the pair to
 * NativePQ.report. The three-argument constructor always builds type 0.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.NativePQ;
import app.core.StringUtils;

public final class MessageRunnable implements Runnable {
    public final int type;
    public final String title;
    public final Context context;
    public final String body;

    public MessageRunnable(Context context, String title, String body) {
        type = 0;
        this.context = context;
        this.title = title;
        this.body = body;
    }

    @Override
    public final void run() {
        int type = this.type;
        switch (type) {
            case 1: {
                int unused = ComposerActivity.stable;
                String safeBody = body;
                if (!StringUtils.isBlank(title)) {
                    // This format string gets title then body, the reverse of the order used for
                    // type 0.
                    safeBody = context.getString(2131960595, title, body);
                }
                safeBody.getClass();
                ToastHelper.show(context, safeBody, ToastLevel.ERROR, 3800L);
                break;
            }
            default:
                NativePQ.report(context, title, body);
                break;
            case 0:
                try {
                    // A failure while formatting or showing the toast is logged as a warning and
                    // not rethrown.
                    String formatted = context.getString(2131963286, body, title);
                    formatted.getClass();
                    ToastHelper.showInfo(context, formatted);
                } catch (Throwable th) {
                    Log.w("AchievementUnlock", "Toast failed", th);
                }
                break;
        }
    }

    public MessageRunnable(Context context, int type, String title, String body) {
        this.type = type;
        this.title = title;
        this.context = context;
        this.body = body;
    }
}
