/*
 * Vertical list panel with a rounded, optionally stroked background that clips its rows to its
 * outline. After the rows are drawn, it draws one-pixel dividers between visible rows. The row
 * above each divider decides how far the divider is inset.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListRow;

public final class DividerListLayout extends LinearLayout {
  /**
   * Inset used below rows that supply none of their own; leadingInsetPx is used below an
   * FtuiListRow that has a leading element.
   */
  public final int defaultInsetPx;
  public final int leadingInsetPx;
  public final Paint dividerPaint = new Paint();
  public final float cornerRadius;

  public DividerListLayout(Context context) {
    super(context);
    this.cornerRadius = context.getResources().getDimension(R.dimen.ft_list_corner_radius);
    this.defaultInsetPx = context.getResources().getDimensionPixelSize(R.dimen.ft_list_divider_inset);
    this.leadingInsetPx = context.getResources().getDimensionPixelSize(R.dimen.ft_list_divider_leading_inset);

    setOrientation(LinearLayout.VERTICAL);
    setWillNotDraw(false);
    dividerPaint.setColor(ContextCompat.getColor(context, R.color.ft_line_strong));

    // Panel background: filled rounded rectangle with an optional stroke.
    int fillColor = ContextCompat.getColor(context, R.color.ft_surface_primary);
    GradientDrawable frame = new GradientDrawable();
    frame.setShape(GradientDrawable.RECTANGLE);
    frame.setCornerRadius(cornerRadius);
    frame.setColor(fillColor);
    // Stroke: at least 1px wide.
    int strokeColor = ContextCompat.getColor(context, R.color.ft_grey);
    // A fully transparent stroke colour skips the stroke entirely.
    if (Color.alpha(strokeColor) > 0) {
      // The border dimension is rounded to whole pixels and raised to at least 1, so a 0.4 px
      // dimension still gives a 1 px stroke.
      int strokeWidthPx = Math.max(1, AppHelpers3.roundFloatToInt(
          context.getResources().getDimension(R.dimen.ft_list_border_width)));
      frame.setStroke(strokeWidthPx, strokeColor);
    }
    setBackground(frame);

    // The panel clips its rows to its outline.
    setOutlineProvider(new ViewOutlineDispatcher(3, this));
    setClipToOutline(true);
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {
    // Rows are drawn first, so the dividers lie on top of them.
    super.dispatchDraw(canvas);
    boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    int count = getChildCount();
    View previousVisibleChild = null;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      // GONE rows are skipped and never become previousVisibleChild, so there is no divider before
      // the first visible row and none for hidden rows.
      if (child.getVisibility() == GONE) continue;
      if (previousVisibleChild != null) {
        int insetPx = defaultInsetPx;
        if (previousVisibleChild instanceof DividedRow) {
          insetPx = ((DividedRow) previousVisibleChild).getDividerInsetPx();
          // A negative inset from a DividedRow is clamped to 0, giving a full-width line.
          if (insetPx < 0) insetPx = 0;
        } else if (previousVisibleChild instanceof FtuiListRow && ((FtuiListRow) previousVisibleChild).getHasLeading()) {
          insetPx = leadingInsetPx;
        } else {
          insetPx = defaultInsetPx;
        }

        // In RTL the inset moves to the right edge: with width 1000 and inset 16, LTR spans
        // 16..1000 and RTL spans 0..984.
        float left = isRtl ? 0 : insetPx;
        float right = isRtl ? getWidth() - insetPx : getWidth();
        float top = child.getTop();
        // One pixel tall, at the top edge of the lower row.
        canvas.drawRect(left, top, right, top + 1, dividerPaint);
      }
      previousVisibleChild = child;
    }
  }
}
