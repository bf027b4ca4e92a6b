package app.core;

import android.graphics.Canvas;
import android.text.StaticLayout;

/**
 * Draws one text layout of a share card at the block's position. kind only tells the card's text
 * blocks apart (0 eyebrow, 1 headline, 2 body); they are all drawn the same way.
 */
public final class CanvasLayoutDrawer implements TripleParamFunction {
    public final StaticLayout layout;
    public final int kind;

    public CanvasLayoutDrawer(StaticLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object canvasArg, Object xArg, Object yArg) {
        ShareCardDrawer.drawLayout((Canvas) canvasArg, this.layout, (Float) xArg, (Float) yArg);
        return UnitValue.INSTANCE;
    }
}
