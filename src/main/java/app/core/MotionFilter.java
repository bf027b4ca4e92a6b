/*
 * Resets a two-axis motion state to a starting point, with zero velocity and freshly seeded
 * weighted averages for each axis.
 */
package app.core;

public final class MotionFilter {
    public final WeightedAverage xAxis = new WeightedAverage();
    public final WeightedAverage yAxis = new WeightedAverage();
    public double x;
    public double y;
    public long timestamp;
    public double vx;
    public double vy;

    /**
     * Clears both averages to value 0 and weight -1, then seeds each with the squared third
     * argument (0.5 adds 0.25). Returns the start point as {x, y}.
     */
    public final double[] reset(double d, double d2, double d3, long l) {
        WeightedAverage weightedAverage = this.xAxis;
        weightedAverage.value = 0.0;
        weightedAverage.weight = -1.0;
        weightedAverage = this.yAxis;
        weightedAverage.value = 0.0;
        weightedAverage.weight = -1.0;
        this.x = d;
        this.y = d2;
        d3 *= d3;
        this.xAxis.add(0.0, d3, 0.0);
        this.yAxis.add(0.0, d3, 0.0);
        this.timestamp = l;
        this.vx = 0.0;
        this.vy = 0.0;
        return new double[]{d, d2};
    }
}
