/*
 * No-arg callback that reports the captured Memory to the owning adapter's listener with
 * StoryMenuAction.VIEW for mode 0 or SHARE for any other mode, then returns UnitValue.INSTANCE.
 */
package app.core;

public final class ShareActionHandler implements app.ui.NoArgCallback {

    public final int mode;

    public final FeedAdapter2 owner;

    public final Memory item;

    public ShareActionHandler(FeedAdapter2 owner, Memory item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                UnitValue h50 = UnitValue.INSTANCE;
                this.owner.listener.invoke(this.item, StoryMenuAction.VIEW);
                return h50;
            // Any nonzero mode, not only 1, sends SHARE.
            default:
                UnitValue h502 = UnitValue.INSTANCE;
                this.owner.listener.invoke(this.item, StoryMenuAction.SHARE);
                return h502;
        }
    }
}
