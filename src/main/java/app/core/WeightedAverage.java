/*
 * Keeps a running weighted blend of samples; weight -1 marks it empty, so the first add only
 * stores the sample and its weight.
 */
package app.core;

public final class WeightedAverage {
    public double value;
    public double weight = -1.0d;

    public final void add(double sample, double sampleWeight, double extraWeight) {
        double oldWeight = this.weight;
        if (oldWeight < 0.0d) {
            this.value = sample;
            this.weight = sampleWeight;
            return;
        }
        double combined = oldWeight + extraWeight;
        // E.g. old weight 1, extraWeight 1, sampleWeight 2 give combined 2, keepRatio 2/4 = 0.5
        // and new weight 0.5 × 2 = 1.
        double keepRatio = combined / (sampleWeight + combined);
        double current = this.value;
        this.value = ViewUtils.blend(sample, current, keepRatio, current);
        this.weight = (1.0d - keepRatio) * combined;
    }
}
