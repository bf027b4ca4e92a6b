package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/** Grey blocks of a loading skeleton (avatar, text lines, button) shown until content arrives. */
public final class Placeholders {
    private Placeholders() {
    }

    /**
     * A rounded grey block of widthDp x heightDp (a negative width fills the row), laid out with
     * LinearLayout params. A negative radius rounds the corners by 6 dp, as for text lines.
     */
    public static View createBlock(Context context, int widthDp, int heightDp, float radiusDp) {
        View block = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(MediaUtils.dpToPx(context, radiusDp < 0.0F ? 6.0F : radiusDp));
        shape.setColor(0x22888888);
        block.setBackground(shape);
        int width = widthDp < 0 ? -1 : (int) MediaUtils.dpToPx(context, widthDp);
        block.setLayoutParams(new LinearLayout.LayoutParams(width, (int) MediaUtils.dpToPx(context, heightDp)));
        return block;
    }
}
