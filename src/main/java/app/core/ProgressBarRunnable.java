/*
 * Runnable that runs one of four static ContentLoadingProgressBar methods on the stored bar,
 * picked by the action code given at construction.
 */
package app.core;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
    public final ContentLoadingProgressBar progressBar;
    public final int                       action;

    public ProgressBarRunnable(ContentLoadingProgressBar progressBar, int i) {
        this.action = i;
        this.progressBar = progressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        ContentLoadingProgressBar progressBar = this.progressBar;
        // Codes 0, 1 and 2 select d, c and a; any other value, negative ones included, falls
        // through to b.
        switch (i) {
            case 0:
                ContentLoadingProgressBar.d(progressBar);
                return;
            case 1:
                ContentLoadingProgressBar.c(progressBar);
                return;
            case 2:
                ContentLoadingProgressBar.a(progressBar);
                return;
            default:
                ContentLoadingProgressBar.b(progressBar);
                return;
        }
    }
}
