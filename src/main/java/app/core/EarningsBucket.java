/*
 * Immutable value pairing a day label with an earnings amount, compared and hashed by both fields.
 */
package app.core;

public final class EarningsBucket {
    public final String day;
    public final double amount;

    public EarningsBucket(String day, double amount) {
        this.day = day;
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which matches
        // Double.hashCode.
        return (other instanceof EarningsBucket) && this.day.equals(((EarningsBucket) other).day) && Double.compare(this.amount, ((EarningsBucket) other).amount) == 0;
    }

    @Override
    public final int hashCode() {
        return (this.day.hashCode() * 31) + Double.hashCode(this.amount);
    }

    @Override
    public final String toString() {
        return "EarningsBucket(day=" + this.day + ", amount=" + this.amount + ")";
    }
}
