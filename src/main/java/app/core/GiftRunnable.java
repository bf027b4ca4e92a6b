package app.core;

/**
 * A delayed step of a gift animation (OverlayAnimator). Kind 0: one more rising emoji of a gift
 * sent several times (showFloatingText posts up to five of them); it is shown as a single gift so
 * it posts no repeats of its own. Kind 1: the rising emojis that follow the full-screen effect,
 * 800 ms after it starts.
 */
public final class GiftRunnable implements Runnable {
    public final OverlayAnimator animator;
    public final GiftEvent event;
    public final int kind;

    public GiftRunnable(OverlayAnimator animator, GiftEvent event, int kind) {
        this.animator = animator;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.animator.container.getParent() == null) {
            return;
        }
        GiftEvent e = this.event;
        if (this.kind == 0) {
            this.animator.showFloatingText(new GiftEvent(e.eventId, e.senderId, e.senderName, e.senderAvatar, e.giftId, e.giftCode,
                    e.giftName, e.giftEmoji, e.animationType, 1, e.totalCoins, e.createdAt, e.recipientId, e.recipientName,
                    e.recipientAvatar));
        } else {
            this.animator.showFloatingText(e);
        }
    }
}
