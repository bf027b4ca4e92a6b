/*
 * The kind is fixed at construction, so each instance always takes the same branch of invoke.
 * Arguments are cast inside each branch, so a caller must pass the types that branch expects or a
 * ClassCastException follows.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.camera.core.CompositionSettings;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import kotlin.Unit;

/**
 * kind 0, 2 and 3 do nothing and return Unit.INSTANCE. kind 1 builds a DualSurfaceProcessor. Any other
 * kind draws a line.
 */
public final class CallbackDispatcher11 implements TripleParamFunction {
    public final int kind;

    public CallbackDispatcher11(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                return unit;
            case 1:
                // Arguments are taken by position: the first as the dynamic range, the second and
                // third as the two composition settings.
                return DualSurfaceProcessor.Factory.newInstance((DynamicRange) first, (CompositionSettings) second, (CompositionSettings) third);
            case 2:
                return unit;
            case 3:
                return unit;
            default:
                Canvas canvas = (Canvas) first;
                float cardLeft = ((Float) second).floatValue();
                float y = ((Float) third).floatValue();
                // Flag 1 is Paint.ANTI_ALIAS_FLAG, and a new Paint is allocated on every call. The
                // bar is 792 wide and 2 tall from (cardLeft, y); for example, cardLeft 10 and y
                // 100 fill x 10 to 802 and y 100 to 102.
                Paint paint = new Paint(1);
                paint.setColor(-2299412);
                canvas.drawRect(cardLeft, y, cardLeft + 792.0f, y + 2.0f, paint);
                return unit;
        }
    }
}
