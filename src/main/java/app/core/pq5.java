/*
 * Describes a shape in twelve parts: four AppUtils3 values (a to d), four CornerMeasure corner
 * sizes (e to h) and four FileTransferUtils values (i to l). The static factories read the parts
 * from a theme style or view attributes through fromTypedArray, which fills a ShapeBuilder. The
 * instance methods a(float) and c(PercentSize) copy all twelve parts into a ShapeBuilder through
 * m(), change it and build a new pq5, leaving this one as it was. l(RectF) checks whether the
 * shape is uniform for a given rectangle.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import app.ui.AppUtils;

public final class pq5 implements ShapeProvider {
    public static final PercentSize HALF_CORNER = new PercentSize(0.5f);
    public AppUtils3 d;
    public CornerMeasure h;
    public AppUtils3 c;
    public CornerMeasure g;
    public FileTransferUtils k;
    public FileTransferUtils l;
    public FileTransferUtils j;
    public FileTransferUtils i;
    public AppUtils3 a;
    public CornerMeasure e;
    public AppUtils3 b;
    public CornerMeasure f;

    /**
     * normalize and withState both return this instance unchanged, and the state array is ignored.
     */
    @Override
    public final pq5 normalize() {
        return this;
    }

    @Override
    public final boolean isPathFlattened() {
        return false;
    }

    @Override
    public final pq5 withState(int[] iArr) {
        return this;
    }

    /**
     * Each corner size starts as a FixedCornerSize of 0, and each of the other eight parts gets
     * its own new default instance.
     */
    public pq5() {
        this.a = new if5();
        this.b = new if5();
        this.c = new if5();
        this.d = new if5();
        this.e = new FixedCornerSize(0.0f);
        this.f = new FixedCornerSize(0.0f);
        this.g = new FixedCornerSize(0.0f);
        this.h = new FixedCornerSize(0.0f);
        this.i = new FileTransferUtils(0);
        this.j = new FileTransferUtils(0);
        this.k = new FileTransferUtils(0);
        this.l = new FileTransferUtils(0);
    }

    /**
     * i is the base style and i2 an optional overlay, where 0 means none; corner sizes the style
     * leaves unset fall back to 0.
     */
    public static ShapeBuilder fromStyleResource(Context context, int i, int i2) {
        FixedCornerSize fixedCornerSize = new FixedCornerSize(0.0f);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, i);
        if (i2 != 0) {
            // Passing true as force lets the overlay replace attributes the base style already
            // set.
            contextThemeWrapper.getTheme().applyStyle(i2, true);
        }
        return fromTypedArray(contextThemeWrapper.obtainStyledAttributes(StyleableIds.cornerAttrs), fixedCornerSize);
    }

    public static ShapeBuilder fromAttributes(Context context, AttributeSet attributeSet, int i, int i2) {
        // Uses a zero FixedCornerSize as the fallback corner size.
        return fromAttributesWithDefault(context, attributeSet, i, i2, new FixedCornerSize(0.0f));
    }

    public static ShapeBuilder fromAttributesWithDefault(Context context, AttributeSet attributeSet, int i, int i2, CornerMeasure cornerSize) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.shapeStyleAttrs, i, i2);
        // Entries 0 and 1 give the base and overlay style ids, where 0 means unset. They are
        // copied out before recycle(), since a recycled TypedArray must not be read.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, resourceId);
        if (resourceId2 != 0) {
            contextThemeWrapper.getTheme().applyStyle(resourceId2, true);
        }
        return fromTypedArray(contextThemeWrapper.obtainStyledAttributes(StyleableIds.cornerAttrs), cornerSize);
    }

    public static ShapeBuilder fromTypedArray(TypedArray typedArray, CornerMeasure cornerSize) {
        try {
            // Entry 0 is a shared default for all four slots, and entries 3, 4, 2 and 1 override
            // it for a, b, c and d. For example, entry 0 = 1 with only entry 4 = 0 gives b from 0
            // and a, c and d from 1.
            int i = typedArray.getInt(0, 0);
            int i2 = typedArray.getInt(3, i);
            int i3 = typedArray.getInt(4, i);
            int i4 = typedArray.getInt(2, i);
            int i5 = typedArray.getInt(1, i);
            // Corner sizes fall back the same way: entry 5 falls back to the caller's cornerSize,
            // and entries 8, 9, 7 and 6 fall back to entry 5's result.
            CornerMeasure cornerSize2 = k(typedArray, 5, cornerSize);
            CornerMeasure cornerSize3 = k(typedArray, 8, cornerSize2);
            CornerMeasure cornerSize4 = k(typedArray, 9, cornerSize2);
            CornerMeasure cornerSize5 = k(typedArray, 7, cornerSize2);
            CornerMeasure cornerSize6 = k(typedArray, 6, cornerSize2);
            // Only a to h are assigned here; i to l are not set by this method.
            ShapeBuilder shapeBuilder = new ShapeBuilder();
            shapeBuilder.a = AppUtils.createStrategy(i2);
            shapeBuilder.e = cornerSize3;
            shapeBuilder.b = AppUtils.createStrategy(i3);
            shapeBuilder.f = cornerSize4;
            shapeBuilder.c = AppUtils.createStrategy(i4);
            shapeBuilder.g = cornerSize5;
            shapeBuilder.d = AppUtils.createStrategy(i5);
            shapeBuilder.h = cornerSize6;
            return shapeBuilder;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Only a dimension (type 5) or a fraction (type 6) becomes a size; a missing entry or any
     * other type returns the fallback. A dimension is rounded to whole pixels with the display
     * metrics, so 8dp at density 2 gives FixedCornerSize(16), and a fraction of 50% gives
     * PercentSize(0.5).
     */
    public static CornerMeasure k(TypedArray typedArray, int i, CornerMeasure cornerSize) {
        TypedValue peekValue = typedArray.peekValue(i);
        if (peekValue != null) {
            int i2 = peekValue.type;
            if (i2 == 5) {
                return new FixedCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
            }
            if (i2 == 6) {
                return new PercentSize(peekValue.getFraction(1.0f, 1.0f));
            }
        }
        return cornerSize;
    }

    @Override
    public final pq5 a(float f) {
        // Applies f through ShapeBuilder.b and returns the built copy.
        ShapeBuilder builder = m();
        builder.b(f);
        return builder.a();
    }

    @Override
    public final pq5 c(PercentSize percentSize) {
        ShapeBuilder shapeBuilder = m();
        // All four corner sizes become the same PercentSize, and the other eight parts are copied
        // as they are.
        shapeBuilder.e = percentSize;
        shapeBuilder.f = percentSize;
        shapeBuilder.g = percentSize;
        shapeBuilder.h = percentSize;
        return shapeBuilder.a();
    }

    @Override
    public final pq5[] asArray() {
        // Wraps this instance as a one-element array.
        return new pq5[]{this};
    }

    public final boolean l(RectF rectF) {
        boolean z;
        // True only when i to l are exactly FileTransferUtils (a subclass fails), all four corner
        // sizes compute to the same value for rectF, and a to d are if5 instances. Sizes are
        // compared with float ==, so 8.0 and 8.0001 count as different.
        boolean z2 = this.l.getClass().equals(FileTransferUtils.class) && this.j.getClass().equals(FileTransferUtils.class) && this.i.getClass().equals(FileTransferUtils.class) && this.k.getClass().equals(FileTransferUtils.class);
        float computeCornerSize = this.e.computeCornerSize(rectF);
        if (this.f.computeCornerSize(rectF) == computeCornerSize && this.h.computeCornerSize(rectF) == computeCornerSize && this.g.computeCornerSize(rectF) == computeCornerSize) {
            z = true;
        } else {
            z = false;
        }
        if (z2 && z && (this.b instanceof if5) && (this.a instanceof if5) && (this.c instanceof if5) && (this.d instanceof if5)) {
            return true;
        }
        return false;
    }

    public final ShapeBuilder m() {
        // Copies references, not values, so the builder and this pq5 share the same twelve part
        // objects.
        ShapeBuilder shapeBuilder = new ShapeBuilder(0);
        shapeBuilder.a = this.a;
        shapeBuilder.b = this.b;
        shapeBuilder.c = this.c;
        shapeBuilder.d = this.d;
        shapeBuilder.e = this.e;
        shapeBuilder.f = this.f;
        shapeBuilder.g = this.g;
        shapeBuilder.h = this.h;
        shapeBuilder.i = this.i;
        shapeBuilder.j = this.j;
        shapeBuilder.k = this.k;
        shapeBuilder.l = this.l;
        return shapeBuilder;
    }

    @Override
    public final String toString() {
        // Prints only the four corner sizes, in order e, f, g, h; String.valueOf prints a null
        // size as "null".
        CornerMeasure cornerSize = this.e;
        CornerMeasure cornerSize2 = this.f;
        CornerMeasure cornerSize3 = this.g;
        CornerMeasure cornerSize4 = this.h;
        return "[" + String.valueOf(cornerSize) + ", " + String.valueOf(cornerSize2) + ", " + String.valueOf(cornerSize3) + ", " + String.valueOf(cornerSize4) + "]";
    }

    // Leaves every field unset.
    public pq5(int i) {
    }
}
