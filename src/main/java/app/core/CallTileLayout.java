/*
 * Turns a view size and a peer list into one tile per participant, with the local user always
 * first. The participant count picks a preset table of fractional rows. Each row is scaled by the
 * view's width and height into a RectF and wrapped in a Tile3 with an id and a mirror flag.
 */
package app.core;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Computes per-participant tile rectangles for the group-call grid.
 */
public abstract class CallTileLayout {

    /**
     * Returns an empty list when either dimension is zero or negative. Example: a 1000x600 view
     * with two peers gives count 3 and threeTiles. The host gets (0,0,1000,300) and the guests get
     * (0,300,500,600) and (500,300,1000,600).
     */
    public static List tileRects(int viewWidth, int viewHeight, ArrayList peers, boolean selfMirrored) {
        if (viewWidth <= 0 || viewHeight <= 0) return EmptyList.INSTANCE;

        List features = peers;
        // At most eight peers are laid out, so count including the host stays in 1..9 and the
        // chosen preset has exactly count rows. Peers beyond the eighth get no tile.
        if (features.size() > 8) features = CollectionsKt.take(features, 8);

        int count = features.size() + 1;
        float[][] preset = switch (AppUtils6.coerceInt(count, 1, 9)) {
            case 1 -> oneTile;
            case 2 -> twoTiles;
            case 3 -> threeTiles;
            case 4 -> fourTiles;
            case 5 -> fiveTiles;
            case 6 -> sixTiles;
            case 7 -> sevenTiles;
            case 8 -> eightTiles;
            default -> nineTiles;
        };

        float w = viewWidth;
        float h = viewHeight;
        List out = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            float[] r = preset[index];
            float left = r[0] * w;
            float top = r[1] * h;
            RectF rect = new RectF(
                    left,
                    top,
                    left + r[2] * w,
                    top + r[3] * h
            );
            if (index == 0) {
                // Only the host tile carries selfMirrored. Guest ids are "guest_" plus the peer's
                // string form, and guest tiles are never mirrored.
                out.add(new Tile3("host", rect, selfMirrored));
            } else {
                out.add(new Tile3("guest_" + features.get(index - 1), rect, false));
            }
        }
        return out;
    }

    // Each preset row is {left, top, width, height} as fractions of the view.
    private static final float f12 = 0.5f;
    private static final float f13 = 0.3333f;
    private static final float f23 = 0.6666f;

    public static final float[][] oneTile = {
            {0f, 0f, 1f, 1f}
    };

    public static final float[][] twoTiles = {
            {0f, 0f, f12, 1f},
            {f12, 0f, f12, 1f}
    };

    public static final float[][] threeTiles = {
            {0f, 0f, 1f, f12},
            {0f, f12, f12, f12},
            {f12, f12, f12, f12}
    };

    public static final float[][] fourTiles = {
            {0f, 0f, f12, f12},
            {f12, 0f, f12, f12},
            {0f, f12, f12, f12},
            {f12, f12, f12, f12}
    };

    /**
     * The top tile spans the full width at 0.34 height, and two rows of 0.33 follow, so 0.34 +
     * 0.33 + 0.33 reaches the bottom edge.
     */
    public static final float[][] fiveTiles = {
            {0f, 0f, 1f, 0.34f},
            {0f, 0.34f, f12, 0.33f},
            {f12, 0.34f, f12, 0.33f},
            {0f, 0.67f, f12, 0.33f},
            {f12, 0.67f, f12, 0.33f}
    };

    /**
     * The last row is 0.3334 high so that its bottom lands at 0.6666 + 0.3334 = 1.0.
     */
    public static final float[][] sixTiles = {
            {0f, 0f, f12, f13},
            {f12, 0f, f12, f13},
            {0f, f13, f12, f13},
            {f12, f13, f12, f13},
            {0f, f23, f12, 0.3334f},
            {f12, f23, f12, 0.3334f}
    };

    /**
     * This table must stay declared before sevenTiles and eightTiles, because static initializers
     * run in text order and those copies read it.
     */
    public static final float[][] nineTiles = {
            {0f, 0f, f13, f13},
            {f13, 0f, f13, f13},
            {f23, 0f, 0.3334f, f13},
            {0f, f13, f13, f13},
            {f13, f13, f13, f13},
            {f23, f13, 0.3334f, f13},
            {0f, f23, f13, 0.3334f},
            {f13, f23, f13, 0.3334f},
            {f23, f23, 0.3334f, 0.3334f}
    };

    // The 7- and 8-tile layouts reuse the first tiles of the 9-tile grid.
    public static final float[][] sevenTiles =
            java.util.Arrays.copyOfRange(nineTiles, 0, 7);
    /**
     * copyOfRange copies only the outer array, so these rows are the same float[] objects as in
     * nineTiles. Seven tiles fill the top two rows and the first cell of the third.
     */
    public static final float[][] eightTiles =
            java.util.Arrays.copyOfRange(nineTiles, 0, 8);
}
