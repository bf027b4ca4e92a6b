/*
 * Tracks whether one View is on screen and what size it has, and notifies observers. On
 * construction it registers a global layout listener and a scroll listener that both drive the
 * same delayed check. notifyIfChanged reports when the view is visible within the window frame or
 * its size changed. clearObservers must be called to remove the listeners, pending handler
 * callbacks and the ParticipantView back-reference.
 */
package app.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewParent;
import kotlin.jvm.internal.Intrinsics;

public final class ViewVisibilityObserver extends ObservableSource {
    /**
     * Reused on every isActive call, like location and visibleRect.
     */
    public final Rect displayFrame;
    public final Handler handler;
    public final LayoutListener layoutListener;
    public final int[] location;
    /**
     * Starts at 0x0, so the first non-zero size counts as a change.
     */
    public Dimensions lastSize = new Dimensions(0, 0);
    /** Scrolling reschedules the check just as a layout pass does (layoutListener: 2 s after the last change). */
    public final ViewTreeObserver.OnScrollChangedListener scrollListener = this::onScrolled;

    private void onScrolled() {
        this.layoutListener.onGlobalLayout();
    }
    public final Rect visibleRect = new Rect();
    public final View view;

    public ViewVisibilityObserver(View view) {
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
        this.layoutListener = new LayoutListener(4, this);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        view.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        // A ParticipantView holds a reference back to this observer, which clearObservers removes.
        if (view instanceof ParticipantView) {
            ((VisibilityAwareView) (ParticipantView) view).setViewVisibility(this);
        }
        this.location = new int[2];
        this.displayFrame = new Rect();
    }

    /**
     * Notifies on every call while the view is active, and also on a size change even when it is
     * hidden. For example, a hidden view growing from 100 to 120 wide notifies once, and an
     * unchanged visible view still notifies.
     */
    public final void notifyIfChanged() {
        boolean zUpdateVisibleRect = isActive();
        Dimensions dimensions = getDimensions();
        if (!dimensions.equals(this.lastSize)) {
            this.lastSize = dimensions;
            zUpdateVisibleRect = true;
        }
        if (zUpdateVisibleRect) {
            setChanged();
            notifyObservers();
        }
    }

    /** The delayed check after layout or scrolling settled (SwitchRunnable): notifies observers as notifyIfChanged does. */
    public final void checkVisibility() {
        notifyIfChanged();
    }

    /** A view counts as visible only if it and all of its parents are visible. */
    public static boolean isViewVisible(View view) {
        // 0 is View.VISIBLE. INVISIBLE or GONE on the view or any ancestor makes it false, and the
        // walk stops at the first parent that is not a View.
        if (view.getVisibility() != 0) {
            return false;
        }
        View parentView = null;
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            parentView = (View) parent;
        }
        if (parentView != null) {
            return isViewVisible(parentView);
        }
        return true;
    }

    @Override // app.core.ObservableSource
    public final void clearObservers() {
        deleteObservers();
        // Removing every callback cancels any delayed check still pending.
        this.handler.removeCallbacksAndMessages(null);
        this.view.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        if (this.view instanceof ParticipantView) {
            VisibilityAwareView participantView = (VisibilityAwareView) (ParticipantView) this.view;
            // The link is cleared only if it still points here, so a newer observer on the same
            // view keeps its own.
            if (Intrinsics.areEqual(participantView.getViewVisibility(), this)) {
                participantView.setViewVisibility(null);
            }
        }
    }

    @Override // app.core.ObservableSource
    public final boolean isActive() {
        View view = this.view;
        // 0 means the window itself is VISIBLE.
        if (view.getWindowVisibility() != 0) {
            return false;
        }
        if (!isViewVisible(view)) {
            return false;
        }
        view.getLocationInWindow(this.location);
        this.visibleRect.set(this.location[0], this.location[1], this.location[0] + view.getWidth(), this.location[1] + view.getHeight());
        Rect rect = this.displayFrame;
        view.getWindowVisibleDisplayFrame(rect);
        // The display frame is moved to origin 0,0 to share the window-relative origin of
        // visibleRect. For example, a frame (0,63,1080,2340) becomes (0,0,1080,2277), and a view
        // spanning y 2300 to 2400 then has no overlap.
        rect.offset(-rect.left, -rect.top);
        // intersect returns false when there is no overlap; otherwise it shrinks visibleRect to
        // the overlapping part.
        return this.visibleRect.intersect(this.displayFrame);
    }

    @Override // app.core.ObservableSource
    public final Dimensions getDimensions() {
        View view = this.view;
        // Width and height are 0 until the view has been laid out.
        return new Dimensions(view.getWidth(), view.getHeight());
    }
}
