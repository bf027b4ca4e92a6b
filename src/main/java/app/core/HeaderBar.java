/*
 * Builds a horizontal header bar in code: an optional back button, a weighted column holding a
 * title and subtitle, two optional action buttons, and an optional one-pixel divider drawn along
 * the bottom. Every part starts hidden, and the setters show a part only when it is given
 * non-empty text, or for an action, an icon, a description and a callback. The click listeners are
 * attached once in the constructor and read the callback fields at click time, so callbacks can be
 * replaced later without rewiring. Changing the back button's visibility reruns updateTextMargins,
 * so the text's start margin follows it.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import me.velrator.ftui.FtuiIconButton;
import android.view.Gravity;
import android.util.TypedValue;

public final class HeaderBar extends LinearLayout {

  public final FtuiIconButton backView;

  public final LinearLayout textContainer;

  public final AppCompatTextView titleTextView;

  public final AppCompatTextView subtitleTextView;

  public final Paint dividerPaint;

  /**
   * Two slots; setActionIcon ignores any index outside 0 and 1.
   */
  public final FtuiIconButton[] actionButtons;

  /**
   * One callback per action slot, read on each click; it is null while its slot is hidden, so a
   * hidden button does nothing.
   */
  public final Action[] actionCallbacks = new Action[2];

  /**
   * Read by onDraw; change it through setDivider so the view redraws.
   */
  public boolean divider;

  /**
   * Back-button callback, read on each click; it may be null, and a click then does nothing.
   */
  public Action listener;

  public HeaderBar(Context context) {
    super(context, null, 0);
    this.backView = new FtuiIconButton(context);
    this.textContainer = new LinearLayout(this.getContext());
    this.titleTextView = new AppCompatTextView(this.getContext());
    this.subtitleTextView = new AppCompatTextView(this.getContext());
    this.actionButtons = new FtuiIconButton[] {
      new FtuiIconButton(context), new FtuiIconButton(context)
    };
    this.dividerPaint = new Paint();
    this.setOrientation(0);
    this.setGravity(Gravity.CENTER_VERTICAL);
    // Without this, a LinearLayout with no background skips onDraw, and the divider would never be
    // painted.
    this.setWillNotDraw(false);
    Resources resources = this.getResources();
    // The same dimension is used again as the text margin in updateTextMargins.
    int screenPadding = resources.getDimensionPixelSize(2131165451);
    int v = resources.getDimensionPixelSize(2131165467);
    this.setMinimumHeight(v);
    this.setPaddingRelative(screenPadding, 0, screenPadding, 0);
    this.backView.setImageResource(2131231062);
    this.backView.setVisibility(View.GONE);
    this.backView.setOnClickListener(view -> {
      Action action = this.listener;
      if (action != null) {
        action.invoke();
      }
    });
    this.addView(this.backView, new LinearLayout.LayoutParams(-2, -2));
    this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
    this.titleTextView.setTypeface(Typeface.create("sans-serif-medium", 0));
    this.titleTextView.setTextColor(ContextCompat.getColor(context, 2131100069));
    this.titleTextView.setMaxLines(1);
    this.titleTextView.setEllipsize(TextUtils.TruncateAt.END);
    this.titleTextView.setTextAlignment(5);
    this.titleTextView.setVisibility(View.GONE);
    ViewCompat.setAccessibilityHeading(this.titleTextView, true);
    this.subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
    this.subtitleTextView
        .setTextColor(ContextCompat.getColor(context, 2131100070));
    this.subtitleTextView.setMaxLines(1);
    this.subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
    this.subtitleTextView.setTextAlignment(5);
    this.subtitleTextView.setVisibility(View.GONE);
    this.textContainer.setOrientation(LinearLayout.VERTICAL);
    this.textContainer.setGravity(8388627);
    this.textContainer.addView(
        this.titleTextView, new LinearLayout.LayoutParams(-1, -2));
    this.textContainer.addView(
        this.subtitleTextView, new LinearLayout.LayoutParams(-1, -2));
    // Zero width with weight 1 lets the text column take all space left over by the buttons, which
    // pushes the action buttons to the end of the bar.
    this.addView(this.textContainer, new LinearLayout.LayoutParams(0, -2, 1.0F));
    int index = 0;

    for (int count = 2; index < count; ++index) {
      // A final copy of the index, so each click lambda captures its own slot.
      final int i = index;
      this.actionButtons[i].setVisibility(View.GONE);
      this.actionButtons[i].setOnClickListener(view -> {
        Action action = this.actionCallbacks[i];
        if (action != null) {
          action.invoke();
        }
      });
      this.addView(actionButtons[i], new LinearLayout.LayoutParams(-2, -2));
    }

    this.dividerPaint.setColor(ContextCompat.getColor(context, 2131100055));
    // This must run after textContainer has been added, because updateTextMargins casts its layout
    // params to this layout's LayoutParams type.
    this.updateTextMargins();
  }

  public final FtuiIconButton getBackView() {
    return this.backView;
  }

  public final AppCompatTextView getSubtitleTextView() {
    return this.subtitleTextView;
  }

  public final AppCompatTextView getTitleTextView() {
    return this.titleTextView;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (this.divider) {
      // Fills the bottom pixel row, from height minus one to height, across the full width.
      canvas.drawRect(0.0F, (float) (this.getHeight() - 1),
          (float) this.getWidth(), (float) this.getHeight(), this.dividerPaint);
    }
  }

  /**
   * The start margin uses one of two dimensions, depending on whether the back button is visible;
   * the end margin is always the same.
   */
  public final void updateTextMargins() {
    Resources resources = this.getResources();
    View container = this.textContainer;
    LayoutParams params = (LayoutParams) container.getLayoutParams();
    params.setMarginStart(
        this.backView.getVisibility() == View.VISIBLE
            ? resources.getDimensionPixelSize(2131165451) :
            resources.getDimensionPixelSize(2131165448));
    params.setMarginEnd(resources.getDimensionPixelSize(2131165451));
    container.setLayoutParams(params);
  }

  public final void setAction(int index, int iconRes, Action action, String description) {
    // An icon resource of 0 becomes a null drawable, which hides the slot; note that setActionIcon
    // takes the description before the action.
    this.setActionIcon(
        index, iconRes == 0 ? null : ContextCompat.getDrawable(this.getContext(), iconRes),
        description, action);
  }

  public final void setActionIcon(int index, Drawable icon, CharSequence description,
      Action action) {
    // An index outside 0 and 1 is ignored without any effect.
    if (index >= 0 && index < 2) {
      FtuiIconButton button = this.actionButtons[index];
      // The button is shown only when icon, description and action are all present
      boolean visible = icon != null && description != null && description.length() != 0
          && action != null;
      // A callback is stored only for a visible slot, so hiding the slot also clears its click
      // handling.
      this.actionCallbacks[index] = visible ? action : null;
      button.setImageDrawable(visible ? icon : null);
      button.setContentDescription(visible ? description : null);
      TooltipCompat.setTooltipText(button, visible ? description : null);
      button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public final void setBackAction(String backContentDescription, Action action) {
    // The callback is stored even when the back button stays hidden.
    this.listener = action;
    boolean showBack =
        backContentDescription != null && backContentDescription.length() != 0;
    String cd = showBack ? backContentDescription : null;
    this.backView.setContentDescription(cd);
    TooltipCompat.setTooltipText(this.backView, showBack ? backContentDescription : null);
    this.backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
    this.updateTextMargins();
  }

  public final void setBackIconRes(int backIconRes) {
    // A value of 0 falls back to the same default icon that the constructor sets.
    int safeRes = backIconRes != 0 ? backIconRes : 2131231062;
    this.backView.setImageResource(safeRes);
  }

  public final void setDivider(boolean show) {
    this.divider = show;
    // Invalidating schedules a redraw, so onDraw picks up the new flag.
    this.invalidate();
  }

  public final void setFilled(boolean filled) {
    if (filled) {
      this.setBackgroundColor(
          ContextCompat.getColor(this.getContext(), 2131100064));
    } else {
      // A color of 0 is fully transparent, which leaves no visible background.
      this.setBackgroundColor(0);
    }

  }

  public final void setSubtitle(CharSequence sub) {
    // Empty or null text clears the subtitle and hides it, removing its space from the column.
    boolean visible = sub != null && sub.length() != 0;
    this.subtitleTextView.setText(visible ? sub : null);
    this.subtitleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void setTitle(CharSequence title) {
    boolean visible = title != null && title.length() != 0;
    this.titleTextView.setText(visible ? title : null);
    this.titleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
