package ft;

import android.view.View;
import android.widget.ImageButton;
import app.ui.FtUtils;
import com.google.android.material.button.MaterialButton;
import me.velrator.friendstime.SpotlightFrameLayout;

/**
 * First layout pass of the feed spotlight: cuts the highlight around the header button, puts the
 * step card just below it (or above it when there is no room below) and moves accessibility
 * focus to the next button.
 */
public final class SpotlightLayoutTask implements Runnable {
    private final View overlay;
    private final FallListOwner owner;
    private final ImageButton anchor;
    private final SpotlightFrameLayout spot;
    private final View stepContainer;
    private final MaterialButton nextBtn;

    public SpotlightLayoutTask(View overlay, FallListOwner owner, ImageButton anchor, View root,
                               SpotlightFrameLayout spot, View stepContainer, MaterialButton nextBtn) {
        this.overlay = overlay;
        this.owner = owner;
        this.anchor = anchor;
        this.spot = spot;
        this.stepContainer = stepContainer;
        this.nextBtn = nextBtn;
    }

    @Override
    public void run() {
        if (owner.destroyed || owner.overlayView != overlay) {
            return;
        }
        spot.setHighlightView(anchor);
        int[] mine = new int[2];
        int[] its = new int[2];
        spot.getLocationInWindow(mine);
        anchor.getLocationInWindow(its);
        int gap = FtUtils.dpToPxRounded(12, owner.activity);
        int anchorTop = its[1] - mine[1];
        int below = anchorTop + anchor.getHeight() + gap;
        int cardHeight = stepContainer.getHeight();
        int y = below + cardHeight <= spot.getHeight() ? below : Math.max(0, anchorTop - gap - cardHeight);
        stepContainer.setY(y);
        nextBtn.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
