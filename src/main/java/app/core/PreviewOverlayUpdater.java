/*
 * Runnable that applies one per-slot level reading, chosen by kind. With kind 0 the target is a
 * LiveCameraActivity: a reading above the activity's threshold creates if needed, sizes and shows
 * a rounded outline overlay over that slot's tile, stronger the further the level exceeds the
 * threshold, while a reading at or below it fades out an overlay already visible. Any other kind
 * treats the target as a VoiceMeshManager and forwards the reading to its listener.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

import me.velrator.friendstime.LiveCameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewOverlayUpdater implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final float alpha;

    /**
     * target must match kind; a mismatch fails with ClassCastException when run executes.
     */
    public PreviewOverlayUpdater(Object target, int index, float alpha, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.alpha = alpha;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int slot = this.index;
                float level = this.alpha;
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.target;
                // tileViews caches one overlay per slot, so repeated readings reuse the same view
                // instead of stacking new ones.
                LinkedHashMap linkedHashMap = liveCameraActivity.tileViews;
                float threshold = liveCameraActivity.levelThreshold;
                if (liveCameraActivity.isFinishing()) {
                    return;
                }
                View view;
                // The local slot uses the preview view, which must already be set; every other
                // slot is looked up among the guest views and skipped if absent.
                if (slot == liveCameraActivity.localSlotId) {
                    view = liveCameraActivity.previewView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preview");
                        throw null;
                    }
                } else {
                    view = (View) liveCameraActivity.guestViews.get(slot);
                }
                if (view == null) {
                    return;
                }
                ViewGroup group = null;
                // Below the threshold: fade out an existing highlight overlay
                if (level <= threshold) {
                    View shownOverlay = (View) linkedHashMap.get(Integer.valueOf(slot));
                    // Nothing to hide when no overlay exists yet or it is not visible (0 is
                    // View.VISIBLE).
                    if (shownOverlay == null || shownOverlay.getVisibility() != 0) {
                        return;
                    }
                    try {
                        shownOverlay.animate().alpha(0.0f).setDuration(180L).withEndAction(new AnimationEndAction(shownOverlay, 24)).start();
                        return;
                    } catch (Throwable unused) {
                        // If the animation cannot start, the overlay is hidden at once so it does
                        // not stay lit.
                        shownOverlay.setVisibility(View.GONE);
                        return;
                    }
                }
                View preview = liveCameraActivity.previewView;
                if (preview == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                    throw null;
                }
                ViewParent previewParent = preview.getParent();
                // Overlays are added to the preview's parent; if that parent is not a FrameLayout,
                // nothing is drawn.
                if (previewParent instanceof FrameLayout) {
                    group = (FrameLayout) previewParent;
                }
                if (group != null) {
                    float density = liveCameraActivity.getResources().getDisplayMetrics().density;
                    Object obj = linkedHashMap.get(Integer.valueOf(slot));
                    if (obj == null) {
                        View newOverlay = new View(liveCameraActivity);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(4.0f * density);
                        gradientDrawable.setStroke((int) (density * 3.0f), liveCameraActivity.getColor(2131100038));
                        gradientDrawable.setColor(0);
                        newOverlay.setBackground(gradientDrawable);
                        newOverlay.setClickable(false);
                        newOverlay.setFocusable(false);
                        // Inserted just above the tile's view so it draws over that tile; the
                        // index is clamped to 0..childCount, so a view not in this group (index
                        // -1) gives 0.
                        group.addView(newOverlay, AppUtils6.coerceInt(group.indexOfChild(view) + 1, 0, group.getChildCount()));
                        linkedHashMap.put(Integer.valueOf(slot), newOverlay);
                        obj = newOverlay;
                    }
                    View overlay = (View) obj;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    FrameLayout.LayoutParams viewParams = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
                    ViewGroup.LayoutParams overlayLayoutParams = overlay.getLayoutParams();
                    FrameLayout.LayoutParams overlayParams = overlayLayoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) overlayLayoutParams : null;
                    if (overlayParams == null) {
                        overlayParams = new FrameLayout.LayoutParams(0, 0);
                    }
                    if (viewParams != null) {
                        // A laid-out tile gives its measured size and before layout the declared
                        // size is used; the copied margins place the overlay over the tile, and
                        // without FrameLayout params on the tile the overlay keeps its previous
                        // layout.
                        overlayParams.width = view.getWidth() > 0 ? view.getWidth() : viewParams.width;
                        overlayParams.height = view.getHeight() > 0 ? view.getHeight() : viewParams.height;
                        overlayParams.leftMargin = viewParams.leftMargin;
                        overlayParams.topMargin = viewParams.topMargin;
                        overlayParams.gravity = 8388659;
                        overlay.setLayoutParams(overlayParams);
                    }
                    try {
                        // Cancels a fade-out still running from an earlier low reading so it
                        // cannot override the alpha and scale set next.
                        overlay.animate().cancel();
                    } catch (Throwable unused2) {
                    }
                    overlay.setVisibility(View.VISIBLE);
                    // Map the level above the threshold to 0..1 for alpha and scale
                    float coerceFloat = AppUtils6.coerceFloat((level - threshold) / (1.0f - threshold), 0.0f, 1.0f);
                    overlay.setAlpha((0.55f * coerceFloat) + 0.45f);
                    float scale = (coerceFloat * 0.04f) + 1.0f;
                    overlay.setScaleX(scale);
                    overlay.setScaleY(scale);
                    return;
                }
                return;
            // The level is passed first and the index second, the reverse of the constructor's
            // order.
            default:
                ((VoiceMeshManager) this.target).listener.onLevel(this.alpha, this.index);
                return;
        }
    }
}
