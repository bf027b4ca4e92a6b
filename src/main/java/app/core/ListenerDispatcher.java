/*
 * Delivers one boxed int to each entry of one static ChatNotifier collection, chosen when the
 * object is built, so the delivery can be posted as a Runnable. Entries are invoked in iteration
 * order.
 */
package app.core;

import java.util.Iterator;

/**
 * Passes value to every entry of one ChatNotifier list. kind 0 selects listeners, 1 selects
 * observers and any other kind selects callbacks.
 */
public final class ListenerDispatcher implements Runnable {
    public final int kind;
    public final int value;

    /**
     * Arguments arrive as value then kind, the reverse of the field order, so swapping them at a
     * call site picks the wrong list.
     */
    public ListenerDispatcher(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        switch (kind) {
            case 0:
                Iterator it = ChatNotifier.listeners.iterator();
                while (it.hasNext()) {
                    ValueTransform listener = (ValueTransform) it.next();
                    // Any Throwable, Errors included, is discarded, so one failing entry does not
                    // stop delivery to the entries after it.
                    try {
                        listener.invoke(Integer.valueOf(value));
                    } catch (Throwable e) {
                    }
                }
                break;
            case 1:
                Iterator it2 = ChatNotifier.observers.iterator();
                while (it2.hasNext()) {
                    ValueTransform observer = (ValueTransform) it2.next();
                    try {
                        observer.invoke(Integer.valueOf(value));
                    } catch (Throwable e) {
                    }
                }
                break;
            // Every kind other than 0 and 1, negative values included, goes to callbacks.
            default:
                Iterator it3 = ChatNotifier.callbacks.iterator();
                while (it3.hasNext()) {
                    ValueTransform callback = (ValueTransform) it3.next();
                    try {
                        callback.invoke(Integer.valueOf(value));
                    } catch (Throwable e) {
                    }
                }
                break;
        }
    }
}
