/*
 * Interpolates between two Floats like FloatEvaluator, but any result below 0.1, including
 * negative ones, becomes 0. For example, fraction 0.05 from 0 to 1 gives 0.05, which becomes 0.0,
 * while fraction 0.5 gives 0.5.
 */
package app.core;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class SafeFloatEvaluator implements TypeEvaluator {

    public final FloatEvaluator floatEvaluator;

    public SafeFloatEvaluator() {

        this.floatEvaluator = new FloatEvaluator();

    }

    @Override
    public final Object evaluate(final float n, final Object o, final Object o1) {

        final float floatValue = this.floatEvaluator.evaluate(n, (Float) o, (Float) o1).floatValue();

        return (floatValue < 0.1f) ? 0.0f : floatValue;

    }

}
