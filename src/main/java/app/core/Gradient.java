/*
 * Value holder for a gradient's id, angle and stop list, with equality, hashing and text built
 * from all three fields. The stops list is kept by reference.
 */
package app.core;

import java.util.ArrayList;

public final class Gradient {
    public final int angle;
    public final String gradientId;
    public final ArrayList stops;

    public Gradient(final String s, final int angle, final ArrayList stops) {
        this.gradientId = s;
        this.angle = angle;
        this.stops = stops;
    }

    @Override
    public boolean equals(Object other) {
        // Same instance is equal at once. Otherwise the other object must be a Gradient matching
        // id, angle and stops, so gradientId and stops must be non-null here.
        if (this != other) {
            if (!(other instanceof Gradient)) {
                return false;
            }

            Gradient gradient = (Gradient)other;
            if (!this.gradientId.equals(gradient.gradientId) || this.angle != gradient.angle || !this.stops.equals(gradient.stops)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // HashHelper.combine folds the id hash times 31 with the angle, and the stops hash is
        // added to that result.
        int hash = this.gradientId.hashCode() * 31;
        int combined = HashHelper.combine(this.angle, hash, 31);
        return this.stops.hashCode() + combined;
    }

    @Override
    public String toString() {
        return HashUtils.startBuilder("Gradient(id=", this.gradientId, ", angle=", this.angle, ", stops=").append(this.stops).append(")").toString();
    }
}
