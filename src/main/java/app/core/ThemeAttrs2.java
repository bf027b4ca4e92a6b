/*
 * Reads values from a context's theme. resolveAttribute is the base: it returns the resolved
 * TypedValue or null. The other helpers turn that null into a fallback resource, a fallback
 * boolean or an IllegalArgumentException.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeAttrs2 {

    public static TypedValue resolveAttribute(int attr, Resources.Theme theme) {
        TypedValue typedValue = new TypedValue();
        // The true argument follows references, so an attribute that points to another resource
        // yields the final value.
        if (theme.resolveAttribute(attr, (TypedValue) typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Uses the view's canonical class name as the component name in the error text.
     */
    public static TypedValue requireViewAttribute(View view, int attr) {
        return requireAttribute(
                view.getContext(),
                attr,
                ((Class<?>) view.getClass()).getCanonicalName()
        );
    }

    public static int resolveMinTouchSize(Context context) {
        float dimension;
        Resources.Theme theme = context.getTheme();
        TypedValue attr = resolveAttribute(2130969557, theme);
        // An unset attribute, or one of another type, falls back to the dimension resource, with
        // NaN marking the missing value.
        if (attr == null || attr.type != 5) {
            dimension = Float.NaN;
        } else {
            dimension = attr.getDimension(theme.getResources().getDisplayMetrics());
        }
        if (Float.isNaN(dimension)) {
            dimension = (float) context.getResources().getDimension(2131166347);
        }
        // The cast truncates: 47.9 px gives 47.
        return (int) dimension;
    }

    public static TypedValue requireAttribute(
            Context context,
            int attr,
            String componentName
    ) {
        TypedValue typedValue = resolveAttribute(attr, context.getTheme());
        if (typedValue != null) {
            return typedValue;
        }
        throw new IllegalArgumentException(
                String.format(
                        "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        componentName,
                        ((Resources) context.getResources()).getResourceName(attr)
                )
        );
    }

    public static boolean resolveBoolean(Resources.Theme theme, int attr, boolean fallback) {
        TypedValue attr2 = resolveAttribute(attr, theme);
        if (attr2 == null || attr2.type != 18) {
            return fallback;
        }
        // Any non-zero data counts as true.
        return attr2.data != 0;
    }
}
