/*
 * Re-places an AccentBadgeDrawable over an icon view whenever the view it listens on reports a
 * layout change, by calling SeasonProvider.positionBadge with the stored group, icon and density.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

/** Keeps the season mark on the header icon when the header lays out again (SeasonProvider). */
public final class BadgeLayoutListener implements View.OnLayoutChangeListener {
    public final ViewGroup group;
    public final View iconView;
    public final AccentBadgeDrawable badge;
    public final float density;

    public BadgeLayoutListener(ViewGroup group, View iconView, AccentBadgeDrawable badge, float density) {
        this.group = group;
        this.iconView = iconView;
        this.badge = badge;
        this.density = density;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SeasonProvider.positionBadge(group, iconView, badge, density);
        // Runs on every layout callback, even when the bounds did not change; invalidateSelf asks
        // the drawable's callback to draw it again after positionBadge.
        badge.invalidateSelf();
    }
}
