/*
 * Maps animation progress t to the damped spring curve 1 +
 * e^(-damping·frequency·t)·(phaseOffset·sin(dampedFrequency·t) − cos(dampedFrequency·t)), which
 * starts at 0 and settles toward 1 with overshoot.
 */
package app.core;

import android.animation.TimeInterpolator;

public final class ElasticInterpolator implements TimeInterpolator {
    public final double damping;
    public final double frequency;
    public final double dampedFrequency;
    public final double phaseOffset;

    /**
     * Damping must stay below 1, since at 1 dampedFrequency is 0 and phaseOffset divides by it; d3
     * is the curve's starting slope.
     */
    public ElasticInterpolator(double d, double d2, double d3) {
        this.damping = d;
        this.frequency = d2;
        double d4 = Math.sqrt(1.0 - d * d) * d2;
        this.dampedFrequency = d4;
        this.phaseOffset = (d3 - d * d2) / d4;
    }

    @Override
    public final float getInterpolation(float f) {
        // Clamping pins both ends exactly, since the formula only approaches 1.
        if (f <= 0.0f) {
            return 0.0f;
        }
        if (f >= 1.0f) {
            return 1.0f;
        }
        double d = this.damping * this.frequency * (double) f;
        double d2 = this.dampedFrequency * (double) f;
        double d3 = Math.exp(-d);
        double d4 = Math.sin(d2);
        double d5 = Math.cos(d2);
        return (float)(1.0 + (d4 * this.phaseOffset - d5) * d3);
    }
}
