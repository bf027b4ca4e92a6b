package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * The look of the call screen's caption view before the large caption style was applied, so that
 * it can be restored: text size in pixels, colours, gravity, background, line limit, ellipsis.
 */
public final class CaptionStyle {
    public final float textSize;
    public final ColorStateList textColors;
    public final int gravity;
    public final Drawable background;
    public final int maxLines;
    public final TextUtils.TruncateAt ellipsize;

    public CaptionStyle(float textSize, ColorStateList textColors, int gravity, Drawable background,
                        int maxLines, TextUtils.TruncateAt ellipsize) {
        this.textSize = textSize;
        this.textColors = textColors;
        this.gravity = gravity;
        this.background = background;
        this.maxLines = maxLines;
        this.ellipsize = ellipsize;
    }
}
