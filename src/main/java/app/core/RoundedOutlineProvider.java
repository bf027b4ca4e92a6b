package app.core;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a view's full bounds with rounded corners of radius px, so clipToOutline rounds the
 * view (event cover and header images, the map view, clipped friend cards). kind names the call
 * site (0 event cover, 1 event header, 2 map, 4 FriendsUi.clipRounded, 5 media gallery cell); every kind draws the same
 * outline.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius;
    public final int kind;

    public RoundedOutlineProvider(float radius, int kind) {
        this.radius = radius;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.max(0f, radius));
    }
}
