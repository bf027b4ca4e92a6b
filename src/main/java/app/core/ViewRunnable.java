package app.core;

import android.view.View;

import me.velrator.friendstime.MarketplaceDetailActivity;

/**
 * The second step of a short view animation, picked by kind:
 * 12 swings a field that failed validation back past its rest position and then to rest (the
 * shake of MarketplaceUpdateListener, whose first leg moved it 8 dp to the right);
 * 25 hides the text-sticker style row that StoryStickerAction showed, 6.5 s later;
 * 26 takes the faded-out hint of the live player off the screen;
 * 27 lets a pressed reaction button spring back to its normal size.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final MarketplaceDetailActivity activity;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this(view, null, kind);
    }

    public ViewRunnable(int kind, View view) {
        this(view, null, kind);
    }

    public ViewRunnable(View view, MarketplaceDetailActivity activity, int kind) {
        this.view = view;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        View v = this.view;
        switch (this.kind) {
            case 12: {
                int px = activity != null ? activity.dpToPx(8) : 0;
                v.animate().translationX(-px).setDuration(60L)
                        .withEndAction(() -> v.animate().translationX(0.0f).setDuration(60L).start())
                        .start();
                return;
            }
            case 25:
                v.setVisibility(View.GONE);
                return;
            case 26:
                v.setVisibility(View.GONE);
                v.setAlpha(1.0f);
                return;
            default:
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(110L).start();
        }
    }
}
