/*
 * Posted work on a toast stack for one toast entry. Code 0 asks the stack to dismiss the entry,
 * passing false. Any other code detaches the entry's view from the stack container, then lays out
 * the remaining toasts again.
 */
package app.core;

public final class ViewRemovalRunnable implements Runnable {
    public final int type;
    public final ToastStack owner;
    public final ToastEntry holder;

    public ViewRemovalRunnable(ToastStack toastStack, ToastEntry toastEntry, int i) {
        this.type = i;
        this.owner = toastStack;
        this.holder = toastEntry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        ToastEntry toastEntry = this.holder;
        ToastStack toastStack = this.owner;
        switch (i) {
            case 0:
                toastStack.dismissToast(toastEntry, false);
                return;
            default:
                try {
                    // Any failure while removing the view is swallowed, so layoutToasts still runs
                    // afterwards.
                    toastStack.container.removeView(toastEntry.container);
                } catch (Throwable unused) {
                }
                toastStack.layoutToasts();
                return;
        }
    }
}
