/*
 * Abstract ConstraintLayout that inflates its own child layout and draws itself on a white
 * MaterialShapeDrawable with fully rounded corners. It also reads a cornerRadius from
 * RadialViewGroup styling. Adding or removing a child schedules updateRunnable once on the view's
 * handler, which collapses several changes into one run. Subclasses supply bindViews, which runs
 * from onFinishInflate.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;

public abstract class RoundedConstraintLayout extends ConstraintLayout {

    public final MaterialShapeDrawable backgroundDrawable;
    public int cornerRadius;
    public final DispatchRunnable3 updateRunnable;

    public RoundedConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969510);

        // Inflate the root views so they become children of this layout
        LayoutInflater.from(context).inflate(2131558819, this);

        backgroundDrawable = new MaterialShapeDrawable();
        // A relative size of 0.5 ties the corner radius to the view's size, so the ends stay fully
        // round as the view resizes.
        RelativeCornerSize cornerSize = new RelativeCornerSize(0.5f);
        backgroundDrawable.setShapeAppearanceModel(backgroundDrawable.getShapeAppearanceModel().withCornerSize(cornerSize));
        backgroundDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));

        setBackground(backgroundDrawable);

        // Index 0 of the RadialViewGroup attributes becomes cornerRadius, with 0 px when it is not
        // set; the TypedArray must be recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.RadialViewGroup, 2130969510, 0);
        cornerRadius = ta.getDimensionPixelSize(0, 0);

        updateRunnable = new DispatchRunnable3(0, this);

        ta.recycle();
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Ensure each added view has an ID
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }

        // Replace any pending update with a single new one
        Handler h = getHandler();
        if (h != null) {
            h.removeCallbacks(updateRunnable);
            h.post(updateRunnable);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public abstract void bindViews();

    @Override
    public final void setBackgroundColor(int color) {
        backgroundDrawable.setFillColor(ColorStateList.valueOf(color));
    }

    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removal schedules the same coalesced update as addView; while detached there is no
        // handler, so nothing is queued.
        Handler h = getHandler();
        if (h != null) {
            h.removeCallbacks(updateRunnable);
            h.post(updateRunnable);
        }
    }
}
