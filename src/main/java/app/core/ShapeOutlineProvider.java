/*
 * Outline provider that shapes a ShapeableImageView's outline from its shape appearance model.
 * Without a model the outline is left untouched. On the first call with a model, an
 * OutlineShapeDrawable is created and stored on the view; later calls reuse it. Each call bounds
 * it to the view's destination rectangle, rounded to whole pixels, and copies its outline.
 */
package app.core;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView view;
    public final Rect outlineRect = new Rect();

    public ShapeOutlineProvider(ShapeableImageView view) {
        super();
        this.view = view;
    }

    @Override
    public void getOutline(View target, Outline outline) {
        if (this.view.shapeAppearanceModel == null) {
            return;
        }

        ShapeableImageView imageView;
        if (this.view.shadowDrawable == null) {
            imageView = this.view;
            imageView.shadowDrawable = new OutlineShapeDrawable(this.view.shapeAppearanceModel);
        }

        RectF destination = this.view.destination;
        // outlineRect is reused across calls, and each edge is rounded to the nearest integer:
        // edges 0.4 and 10.6 become 0 and 11.
        destination.round(this.outlineRect);
        imageView = this.view;
        imageView.shadowDrawable.setBounds(this.outlineRect);
        this.view.shadowDrawable.getOutline(outline);
    }
}
