/*
 * Runnable that invokes a stored Action when run, with the mode deciding only how failures are
 * handled. For modes 0 to 3, 6 and 8 an exception from the action propagates to whoever runs this;
 * modes 4, 5, 7 and every other value catch any Throwable and return quietly, so the failure is
 * lost.
 */
package app.core;

import me.velrator.friendstime.FtMailActivity;

public final class DelayedAction2 implements Runnable {

    public final int mode;

    public final Action action;

    public DelayedAction2(int mode, Action action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            case 3:
                this.action.invoke();
                return;
            case 4:
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                // Errors and exceptions alike are caught here, including Error subclasses such as
                // OutOfMemoryError, and nothing is logged.
                try {
                    this.action.invoke();
                    return;
                } catch (Throwable e) {
                    return;
                }
            case 5:
                try {
                    this.action.invoke();
                    return;
                } catch (Throwable e2) {
                    return;
                }
            case 6:
                this.action.invoke();
                return;
            case 7:
                try {
                    this.action.invoke();
                    return;
                } catch (Throwable e3) {
                    return;
                }
            case 8:
                this.action.invoke();
                return;
            // Unlisted modes such as 9 or -1 land here and also swallow failures.
            default:
                try {
                    this.action.invoke();
                    return;
                } catch (Throwable e4) {
                    return;
                }
        }
    }
}
