/*
 * Vertical LinearLayout header holding a bold 30 sp title above a 14 sp subtitle. Both views are
 * created GONE, so the header shows only its padding until one of them is made visible. Padding
 * and the subtitle's top margin come from dimension resources, and the colors come from color
 * resources.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;


import me.velrator.friendstime.AdminPagesMenuActivity;
import android.util.TypedValue;

/**
 * The vertical title/subtitle header built for AdminPagesMenuActivity (variant 0). The merged
 * copy of Material's tab indicator strip that shared this class (variant 1) stands in
 * TabIndicatorStrip; TabLayout brings its own.
 */
public final class TabIndicatorLayout extends LinearLayout {
    public static final int MODE_DEFAULT;
    // 0: header with title and subtitle, 1: tab indicator strip of a TabLayout
    public final int variant;
    /** The subtitle view. */
    public final View tabView;
    /** The title view. */
    public Object animator;

    static {
        MODE_DEFAULT = 0;
    }


    public TabIndicatorLayout(AdminPagesMenuActivity activity) {
        super(activity, null, 0);
        // This constructor always sets variant 0.
        this.variant = 0;
        AppCompatTextView appCompatTextView = new AppCompatTextView(activity);
        this.animator = appCompatTextView;
        this.tabView = new AppCompatTextView(activity);
        // 1 is LinearLayout.VERTICAL, which stacks the title above the subtitle.
        setOrientation(1);
        Resources resources = getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(2131165466);
        // Start and end padding share one dimension; top and bottom each use their own.
        setPaddingRelative(dimensionPixelSize, resources.getDimensionPixelSize(2131165452), dimensionPixelSize, resources.getDimensionPixelSize(2131165448));
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
        appCompatTextView.setTypeface(Typeface.DEFAULT_BOLD);
        appCompatTextView.setTextColor(ContextCompat.getColor(activity, 2131100069));
        appCompatTextView.setVisibility(View.GONE);
        // Marks the title as an accessibility heading, so screen readers can navigate to it as
        // one.
        ViewCompat.setAccessibilityHeading(appCompatTextView, true);
        ((AppCompatTextView) this.tabView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        ((TextView) this.tabView).setTextColor(ContextCompat.getColor(activity, 2131100070));
        this.tabView.setVisibility(View.GONE);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(appCompatTextView, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // This margin sets the gap between the title and the subtitle.
        layoutParams.topMargin = resources.getDimensionPixelSize(2131165451);
        addView(this.tabView, layoutParams);
    }
}
