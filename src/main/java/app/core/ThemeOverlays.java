/*
 * Wraps a Context in a theme overlay read from a view's attributes and default style, returning
 * the original context when there is nothing to add.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {
    /**
     * The overlay attribute is looked up first. If it resolves to no resource, nothing is wrapped
     * and the extra styles are ignored.
     */
    public static final int[] themeOverlayAttr = {2130969530};
    // android:theme first, the app theme attribute as fallback
    public static final int[] themeAttrs = {16842752, R.attr.theme};

    public static Context wrapContext(Context context, AttributeSet attributeSet, int i, int i2) {
        // Same as applyThemeOverlay with no extra style attributes.
        return applyThemeOverlay(context, attributeSet, new int[0], i, i2);
    }

    public static Context applyThemeOverlay(Context context, AttributeSet attributeSet, int[] iArr, int i, int i2) {
        boolean z;
        int[] iArr2 = new int[1];
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeOverlayAttr, i, i2);
        iArr2[0] = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        int i3 = iArr2[0];
        // A context that already wraps this exact overlay is returned as is, so repeated calls do
        // not stack identical wrappers.
        if ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == i3) {
            z = true;
        } else {
            z = false;
        }
        if (i3 == 0 || z) {
            return context;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, i3);
        int[] iArr3 = new int[iArr.length];
        if (iArr.length > 0) {
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
            for (int i4 = 0; i4 < iArr.length; i4++) {
                iArr3[i4] = obtainStyledAttributes2.getResourceId(i4, 0);
            }
            obtainStyledAttributes2.recycle();
        }
        // Styles are applied with force set to true, so each later one overrides the same items
        // from earlier ones. The order is the overlay first, then the extra styles in array order,
        // then the view's theme attribute.
        for (int i5 = 0; i5 < iArr3.length; i5++) {
            int i6 = iArr3[i5];
            if (i6 != 0) {
                contextThemeWrapper.getTheme().applyStyle(i6, true);
            }
        }
        TypedArray obtainStyledAttributes3 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId = obtainStyledAttributes3.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes3.getResourceId(1, 0);
        obtainStyledAttributes3.recycle();
        // Example: a view with no android:theme but with the app theme attribute set uses that
        // second value. With neither set, only the overlay and the extra styles apply.
        if (resourceId == 0) {
            resourceId = resourceId2;
        }
        if (resourceId != 0) {
            contextThemeWrapper.getTheme().applyStyle(resourceId, true);
        }
        return contextThemeWrapper;
    }
}
