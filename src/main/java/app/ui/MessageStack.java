/*
 * Places message cards in a FrameLayout one under another, each below the cards listed before it.
 * relayout animates every entry to the running sum of earlier card heights plus a gap. dismiss
 * takes an entry out of the list and cancels its pending task on the main-thread handler. It then
 * fades the card out, and a StackTask runs when that animation ends.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;

public final class MessageStack {
    public final int animDuration;
    public final Context context;
    public final FrameLayout container;
    public final long displayMillis;
    public final Handler handler;
    public final int maxVisible;
    /** The cards shown, newest first. */
    public final ArrayList<StackEntry> entries;
    /** Width of a card. */
    public final int widthDp;
    public final int gapDp;

    public MessageStack(FrameLayout container) {
        this.container = container;
        Context context = container.getContext();
        // getClass() makes a null context fail here, in the constructor.
        context.getClass();
        this.context = context;
        // The handler is bound to the main looper, so posted tasks run on the UI thread whatever
        // thread builds the stack.
        this.handler = new Handler(Looper.getMainLooper());
        this.entries = new ArrayList<>();
        this.maxVisible = 3;
        this.displayMillis = 3500L;
        this.widthDp = 340;
        this.animDuration = 320;
        this.gapDp = 12;
    }

    public final void relayout() {
        // Example at density 2: the gap is 24 px; a 100 px card and an unmeasured card get y 0 and
        // 124, and a third card would sit at 124 + 144 + 24 = 292.
        int gapPx = dpToPx(this.gapDp);
        int y = 0;
        for (StackEntry entry : this.entries) {
            entry.view.animate().translationY((float) y).setDuration(200L).start();
            int height = entry.view.getHeight();
            Integer num = height;
            if (height <= 0) {
                num = null;
            }
            // entries not measured yet count with a default height
            y += (num != null ? num.intValue() : dpToPx(72)) + gapPx;
        }
    }

    public final void dismiss(StackEntry entry, boolean immediate) {
        // Acts only while the entry is listed or still attached; otherwise the call does nothing.
        if (this.entries.contains(entry) || entry.view.getParent() != null) {
            StackTask removeRunnable = entry.dismissTask;
            if (removeRunnable != null) {
                this.handler.removeCallbacks(removeRunnable);
            }
            this.entries.remove(entry);
            // The card fades while rising 8 dp, over 150 ms when immediate and 250 ms otherwise;
            // StackTask kind 1 runs when the animation ends.
            entry.view.animate().alpha(0.0f).translationY(entry.view.getTranslationY() - ((float) dpToPx(8))).setDuration(immediate ? 150L : 250L).withEndAction(new StackTask(this, entry, 1)).start();
        }
    }

    public final int dpToPx(int dp) {
        // The cast truncates toward zero: 12 dp at density 2.625 is 31.5, giving 31 px.
        return (int) (((float) dp) * this.context.getResources().getDisplayMetrics().density);
    }
}
