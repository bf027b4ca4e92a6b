package app.core;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import me.velrator.friendstime.FriendsBotWartelisteActivity;

/**
 * Work posted to the waitlist screen's scroll view. Kind 1 (after a sign-up, WaitlistCallback)
 * scrolls down to the result box so the user sees the notice that was just added.
 */
public final class WaitlistRunnable implements Runnable {
    public final FriendsBotWartelisteActivity activity;
    public final int kind;

    public WaitlistRunnable(FriendsBotWartelisteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        FriendsBotWartelisteActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        ScrollView scroll = a.scroll;
        LinearLayout box = a.ergebnisBox;
        if (scroll == null || box == null) return;
        scroll.smoothScrollTo(0, box.getTop());
    }
}
