/*
 * Runnable that resumes registration on a RegOhneMailActivity. When run, and only if the activity
 * is neither finishing nor destroyed, it clears the progress state and calls continueRegistration
 * with the two captured strings and the anchor's value as a String. Every kind takes this same
 * path.
 */
package app.ui;

import me.velrator.friendstime.RegOhneMailActivity;

public final class RegisterRunnable implements Runnable {

    public final int kind;

    public final RegOhneMailActivity activity;

    public final String first;

    public final String second;

    public final MenuAnchor anchor;

    /**
     * kind comes last in the arguments even though it is the first field.
     */
    public RegisterRunnable(RegOhneMailActivity activity, String first, String second, MenuAnchor anchor, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.anchor = anchor;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MenuAnchor anchor = this.anchor;
        String second = this.second;
        String first = this.first;
        RegOhneMailActivity activity = this.activity;
        switch (kind) {
            case 0:
                int flag = RegOhneMailActivity.DEFAULT_FLAG;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.updateProgress(null, false);
                    // anchor.value is read when the runnable runs, not when it is built, so a
                    // value set in between is used. A non-String value throws ClassCastException.
                    activity.continueRegistration(first, second, (String) anchor.value);
                    return;
                }
                return;
            default:
                int defaultFlag = RegOhneMailActivity.DEFAULT_FLAG;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.updateProgress(null, false);
                    activity.continueRegistration(first, second, (String) anchor.value);
                    return;
                }
                return;
        }
    }
}
