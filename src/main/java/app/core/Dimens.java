/*
 * Reads layout dimensions from resources once, in pixels for the current display, and keeps them
 * as final fields.
 */
package app.core;

import android.content.res.Resources;

import me.velrator.friendstime.R;

/**
 * Sizing/spacing tokens, resolved once from resources.
 */
public final class Dimens {

    public final float horizontalPadding;
    public final float verticalPadding;

    public final float minSize;
    public final float maxSize;
    public final float spacing;

    public final float iconSize;
    public final float smallSpacing;
    public final float largeSpacing;

    public final int columnCount;
    public final float cardWidth;
    public final float cardHeight;

    public Dimens(Resources res) {
        horizontalPadding = res.getDimension(R.dimen.horizontal_padding);
        verticalPadding   = res.getDimension(R.dimen.vertical_padding);

        minSize  = res.getDimension(R.dimen.min_size);
        // Clamped so maxSize is never below minSize; if max_size resolves smaller, both fields
        // hold the min_size value.
        maxSize  = Math.max(res.getDimension(R.dimen.max_size), minSize);
        spacing  = res.getDimension(R.dimen.spacing);
        iconSize = res.getDimension(R.dimen.icon_size);

        smallSpacing = res.getDimension(R.dimen.small_spacing);
        largeSpacing = res.getDimension(R.dimen.large_spacing);

        float columnWidth = res.getDimension(R.dimen.column_width);
        // A dimension resource is used as a count: it is converted to an int and floored at 1, so
        // a result of 0 still yields one column.
        columnCount = Math.max(AppHelpers3.roundToInt(columnWidth), 1);

        cardWidth  = res.getDimension(R.dimen.card_width);
        cardHeight = res.getDimension(R.dimen.card_height);
    }
}
