/*
 * Holds the mutable state of one animated particle: position, velocity, size, rotation, color,
 * aspect and alpha. It provides value-based equality and a readable string form.
 */
package app.core;

public final class Particle {
    public float aspect;
    public int color;
    public float rotation;
    public float rotationSpeed;
    public float size;
    public float vx;
    public float vy;
    public float x;
    public float y;
    public int alpha;

    /**
     * Compares floats with Float.compare, so two NaN values count as equal while 0.0 and -0.0 do
     * not. This matches Float.hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Particle)) {
            return false;
        }
        Particle p = (Particle) other;
        return Float.compare(x, p.x) == 0
                && Float.compare(y, p.y) == 0
                && Float.compare(vx, p.vx) == 0
                && Float.compare(vy, p.vy) == 0
                && Float.compare(size, p.size) == 0
                && Float.compare(rotation, p.rotation) == 0
                && Float.compare(rotationSpeed, p.rotationSpeed) == 0
                && color == p.color
                && Float.compare(aspect, p.aspect) == 0
                && alpha == p.alpha;
    }

    /**
     * Combines the same ten fields in the same order as equals, using the usual 31 multiplier.
     * Every field is public and mutable, so a particle changed while it is in a hash set or used
     * as a map key gets a new hash and can no longer be found there.
     */
    @Override
    public final int hashCode() {
        int result = Float.hashCode(x);
        result = 31 * result + Float.hashCode(y);
        result = 31 * result + Float.hashCode(vx);
        result = 31 * result + Float.hashCode(vy);
        result = 31 * result + Float.hashCode(size);
        result = 31 * result + Float.hashCode(rotation);
        result = 31 * result + Float.hashCode(rotationSpeed);
        result = 31 * result + Integer.hashCode(color);
        result = 31 * result + Float.hashCode(aspect);
        return 31 * result + Integer.hashCode(alpha);
    }

    @Override
    public final String toString() {
        return "Particle(x=" + x + ", y=" + y + ", vx=" + vx + ", vy=" + vy
                + ", size=" + size + ", rotation=" + rotation + ", rotationSpeed="
                + rotationSpeed + ", color=" + color + ", aspect=" + aspect
                + ", alpha=" + alpha + ")";
    }
}
