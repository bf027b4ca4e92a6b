/*
 * Text view that also applies a line height from each text appearance it is given, unless the
 * theme sets g5TextAppearanceApplyLineHeight to false.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import me.velrator.friendstime.R;

public final class TextAppearanceLineHeightView extends AppCompatTextView {
    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // true is passed as the fallback, so a theme without this attribute still gets the line
        // height applied.
        if (ThemeAttrs2.resolveBoolean(context.getTheme(), R.attr.g5TextAppearanceApplyLineHeight, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, StyleableIds.textAppearance);
            int lineHeight = -1;
            Context context2 = getContext();
            // The entries at positions 2 and 4 of StyleableIds.textAppearance are tried in that
            // order; -1 marks an entry as not found.
            int[] indices = {2, 4};
            int index = 0;
            // Use the first line height attribute that resolves to a value
            while (index < 2 && lineHeight < 0) {
                lineHeight = ContextUtils.readDimensionPixelSize(context2, obtainStyledAttributes, indices[index], -1);
                index++;
            }
            obtainStyledAttributes.recycle();
            // The first non-negative value wins, and 0 counts as found and is applied.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public TextAppearanceLineHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
