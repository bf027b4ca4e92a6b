/*
 * Pairs a toast's LinearLayout container with a mutable dismissRunnable slot that starts as null.
 */
package app.core;

import android.widget.LinearLayout;
import kotlin.jvm.internal.Intrinsics;

public final class ToastEntry {
    public final LinearLayout container;
    public ViewRemovalRunnable dismissRunnable;

    public ToastEntry(LinearLayout view) {
        this.container = view;
        this.dismissRunnable = null;
    }

    public final boolean equals(Object obj) {
        // Both equality and the hash code include the mutable dismissRunnable, so assigning it
        // changes both.
        if (this != obj) {
            return (obj instanceof ToastEntry) && this.container.equals(((ToastEntry) obj).container) && Intrinsics.areEqual(this.dismissRunnable, ((ToastEntry) obj).dismissRunnable);
        }
        return true;
    }

    public final int hashCode() {
        // The hash is 31 times the container's hash, plus the runnable's hash or 0 when the
        // runnable is null.
        int hashCode = this.container.hashCode() * 31;
        ViewRemovalRunnable viewRemovalRunnable = this.dismissRunnable;
        return hashCode + (viewRemovalRunnable == null ? 0 : viewRemovalRunnable.hashCode());
    }

    public final String toString() {
        return "ToastEntry(view=" + this.container + ", dismissRunnable=" + this.dismissRunnable + ")";
    }
}
