/*
 * Runnable that runs one deferred action with a context and two strings, chosen by mode. Mode 0
 * shows a formatted success banner, mode 1 shows an error banner, and any other mode calls
 * NativePQ.ensureKeysAsync with the context and both strings.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.NativePQ;

public final class DeferredActionRunnable2 implements Runnable {
    public final int mode;
    public final Context context;
    public final String label;
    public final String message;

    public DeferredActionRunnable2(Context context, int mode, String label, String message) {
        this.mode = mode;
        this.label = label;
        this.context = context;
        this.message = message;
    }

    /**
     * Shortcut constructor that fixes mode 0, the success-banner path.
     */
    public DeferredActionRunnable2(Context context, String label, String message) {
        this.mode = 0;
        this.context = context;
        this.label = label;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String message = this.message;
        Context context = this.context;
        String label = this.label;
        switch (mode) {
            case 0:
                // Any Throwable while formatting or showing the banner is logged as a warning and
                // swallowed, so this path never propagates an exception.
                try {
                    // Formats the resource with message as the first argument and label as the
                    // second, the reverse of mode 1's order.
                    String string = context.getString(2131963398, message, label);
                    string.getClass();
                    MessageBanner.showSuccess(context, string);
                    return;
                } catch (Throwable th) {
                    Log.w("AchievementUnlock", "Toast failed", th);
                    return;
                }
            case 1:
                int flags = ComposerActivity.DEFAULT_FLAGS;
                // A blank label shows message unchanged; otherwise label and message are formatted
                // into a resource, label first.
                if (!StringUtils.isBlank(label)) {
                    message = context.getString(2131960707, label, message);
                }
                // When label is blank and message is null, this throws NullPointerException before
                // any banner is shown.
                message.getClass();
                MessageBanner.showInternal(context, message, NoticeType.ERROR, 3800L);
                return;
            default:
                NativePQ.ensureKeysAsync(context, label, message);
                return;
        }
    }
}
