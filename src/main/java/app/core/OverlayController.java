package app.core;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The pinned-message overlay over the live picture: it holds at most one card view in its
 * container; a tap on the card runs onTap.
 */
public final class OverlayController {
    public final FrameLayout container;
    /** The card currently pinned, or null. */
    public View pinnedView;
    /** 0 when nothing is pinned, 1 while a card is shown. */
    public int state;
    /** Id of the pinned message, -1 when none. */
    public int currentMessage = -1;
    public Action onTap;

    public OverlayController(FrameLayout container) {
        this.container = container;
    }

    /** Pins the card: it replaces any earlier one and shows the overlay. */
    public void show(View card) {
        pinnedView = card;
        state = 1;
        update();
    }

    /** Pins a chat line as a card with the sender's name and text; animate fades the overlay in. */
    public void show(ChatMessage message, boolean animate) {
        currentMessage = message.id;
        android.widget.TextView card = new android.widget.TextView(container.getContext());
        card.setText(message.displayName + ": " + message.text);
        card.setTextColor(0xFFFFFFFF);
        card.setBackgroundColor(0x99000000);
        card.setPadding(24, 16, 24, 16);
        show(card);
        if (animate) {
            container.setAlpha(0f);
            container.animate().alpha(1f).setDuration(180L).start();
        }
    }

    /** Brings the container in line with the state: the pinned card shown, or emptied and hidden. */
    public void update() {
        View card = pinnedView;
        if (state == 0 || card == null) {
            new ActionRunnable(24, this).run();
            return;
        }
        if (card.getParent() != container) {
            container.removeAllViews();
            if (card.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) card.getParent()).removeView(card);
            }
            container.addView(card);
        }
        card.setOnClickListener(new ActivityClickListener(19, this));
        container.setVisibility(View.VISIBLE);
    }

    /** Fades the overlay out, then empties and hides it. */
    public void hide() {
        currentMessage = -1;
        container.animate().alpha(0f).setDuration(180L).withEndAction(new Runnable() {
            @Override
            public void run() {
                new ActionRunnable(24, OverlayController.this).run();
                container.setAlpha(1f);
            }
        }).start();
    }
}
