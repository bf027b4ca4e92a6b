package app.core;

import android.view.ViewTreeObserver;

import me.velrator.friendstime.ReadingModeActivity;

/**
 * Scroll listeners and posted scroll work; kind selects the case.
 * Kind 2: moves a {@link ReadingModeActivity}'s progress bar (0..1000) with the scroll position.
 */
public final class ScrollRunnable implements Runnable, ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final ReadingModeActivity readingActivity;

    public ScrollRunnable(int kind, ReadingModeActivity readingActivity) {
        this.kind = kind;
        this.readingActivity = readingActivity;
    }

    @Override
    public void onScrollChanged() {
        run();
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2: {
                ReadingModeActivity activity = this.readingActivity;
                activity.progressBar.setProgress((int) (activity.getScrollProgress() * 1000f));
                return;
            }
            default:
                return;
        }
    }
}
