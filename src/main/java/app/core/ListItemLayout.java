/*
 * Builds a placeholder list row out of shimmer shapes: a leading circle, a column of two bars and
 * a trailing block, all created in the constructor. The bar widths come from paired weight tables
 * chosen by setVariant, so rows can vary in look, and the show setters switch single parts between
 * visible and gone. The whole row is hidden from accessibility services.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.view.View;

public final class ListItemLayout extends LinearLayout {

    /**
     * Indexed together with SECONDARY_WEIGHTS by variant. Each bar's line has weightSum 1, so
     * weight 0.62 makes the primary bar 62% of the line's width.
     */
    public static final float[] PRIMARY_WEIGHTS = new float[]{0.62f, 0.48f, 0.7f, 0.55f};
    public static final float[] SECONDARY_WEIGHTS = new float[]{0.38f, 0.3f, 0.44f, 0.26f};
    
    public final ShimmerView primaryLine;
    public final ShimmerView secondaryLine;
    public final ShimmerView circle;
    public final ShimmerView trailing;
    public final LinearLayout secondLineContainer;

    public ListItemLayout(Context context) {
        super(context, null, 0);
        circle = new ShimmerView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        primaryLine = new ShimmerView(context);
        secondaryLine = new ShimmerView(context);
        LinearLayout firstLineLayout = new LinearLayout(context);
        secondLineContainer = new LinearLayout(context);
        trailing = new ShimmerView(context);
        setOrientation(0);
        setGravity(16);
        // Value 4 hides this view and all its descendants from accessibility.
        setImportantForAccessibility(4);
        Resources res = getResources();
        float densityVal = res.getDisplayMetrics().density;
        int horizontalPadding = res.getDimensionPixelSize(2131165447);
        int verticalPadding = res.getDimensionPixelSize(2131165448);
        setMinimumHeight(res.getDimensionPixelSize(2131165430));
        setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Converts dp to pixels with rounding: at density 2.0, 40 * 2 + 0.5 = 80.5 gives 80.
        int circleSize = (int) (40.0f * densityVal + 0.5f);
        circle.setCornerRadius(res.getDimension(2131165441));
        LinearLayout.LayoutParams circleLayoutParams = new LinearLayout.LayoutParams(circleSize, circleSize);
        circleLayoutParams.setMarginEnd(res.getDimensionPixelSize(2131165410));
        addView(circle, circleLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        firstLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        firstLineLayout.setWeightSum(1.0f);
        // The starting weight of 0.5 is replaced by setVariant(0) at the end of the constructor.
        firstLineLayout.addView(primaryLine, new LinearLayout.LayoutParams(0, (int) (14.0f * densityVal + 0.5f), 0.5f));
        secondLineContainer.setOrientation(LinearLayout.HORIZONTAL);
        secondLineContainer.setWeightSum(1.0f);
        secondLineContainer.addView(secondaryLine, new LinearLayout.LayoutParams(0, (int) (12.0f * densityVal + 0.5f), 0.5f));
        linearLayout.addView(firstLineLayout, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams secondLineParams = new LinearLayout.LayoutParams(-1, -2);
        secondLineParams.topMargin = res.getDimensionPixelSize(2131165449);
        linearLayout.addView(secondLineContainer, secondLineParams);
        // Zero width with weight 1 gives the text column all space left after the circle and the
        // trailing block.
        addView(linearLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
        trailing.setCornerRadius(res.getDimension(2131165441));
        // The trailing block starts gone and appears only after setShowTrailing(true).
        trailing.setVisibility(View.GONE);
        LinearLayout.LayoutParams trailingParams = new LinearLayout.LayoutParams((int) (72.0f * densityVal + 0.5f), (int) (densityVal * 32.0f + 0.5f));
        trailingParams.setMarginStart(res.getDimensionPixelSize(2131165448));
        addView(trailing, trailingParams);
        setVariant(0);
    }

    public final void setShowCircle(boolean visible) {
        // 0 is VISIBLE and 8 is GONE, so a hidden part also gives up its space.
        int visibility = visible ? 0 : 8;
        circle.setVisibility(visibility);
    }

    public final void setShowSecondLine(boolean visible) {
        int visibility = visible ? 0 : 8;
        secondLineContainer.setVisibility(visibility);
    }

    public final void setShowTrailing(boolean visible) {
        int visibility = visible ? 0 : 8;
        trailing.setVisibility(visibility);
    }

    public final void setVariant(int index) {
        // floorMod maps any int into 0 to 3: 5 gives 1 and -1 gives 3, so the tables are never
        // indexed out of range.
        int safeIndex = Math.floorMod(index, 4);
        float primaryWeight = PRIMARY_WEIGHTS[safeIndex];
        ViewGroup.LayoutParams primaryParams = primaryLine.getLayoutParams();
        primaryParams.getClass();
        LinearLayout.LayoutParams primaryLayoutParams = (LinearLayout.LayoutParams) primaryParams;
        primaryLayoutParams.weight = primaryWeight;
        // Setting the params again is what makes the new weight trigger a relayout.
        primaryLine.setLayoutParams(primaryLayoutParams);
        float secondaryWeight = SECONDARY_WEIGHTS[safeIndex];
        ViewGroup.LayoutParams secondaryParams = secondaryLine.getLayoutParams();
        secondaryParams.getClass();
        LinearLayout.LayoutParams secondaryLayoutParams = (LinearLayout.LayoutParams) secondaryParams;
        secondaryLayoutParams.weight = secondaryWeight;
        secondaryLine.setLayoutParams(secondaryLayoutParams);
    }
}
