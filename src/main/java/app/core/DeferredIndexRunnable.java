/*
 * Runs one deferred action with a stored index. Kind 0 sends accessibility event type 4 for that
 * virtual view, kind 1 smooth-scrolls the DayState list to that position, and other kinds hand the
 * index to a PositionConsumer.
 */
package app.core;

public final class DeferredIndexRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Mutable; the accessibility constructor starts it at -1, and run sends that value unless it
     * is reassigned first.
     */
    public int index;

    public DeferredIndexRunnable(AccessibilityHelper accessibilityHelper) {
        this.kind = 0;
        this.target = accessibilityHelper;
        this.index = -1;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0 :
                ((AccessibilityHelper) this.target).touchHelper.sendEventForVirtualView(this.index, 4);
                return;
            case 1 :
                ((DayState) this.target).recyclerView.smoothScrollToPosition(this.index);
                return;
            default :
                ((PositionConsumer) this.target).accept(this.index);
                return;
        }
    }

    public DeferredIndexRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }
}
