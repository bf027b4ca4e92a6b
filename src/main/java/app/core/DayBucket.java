/*
 * An immutable record that pairs a day index with an amount and a date label. It is compared,
 * hashed and printed by all three fields.
 */
package app.core;

public final class DayBucket {
    public final int dayIndex;
    public final double amount;
    public final String dateLabel;

    public DayBucket(int dayIndex, double amount, String dateLabel) {
        this.dayIndex = dayIndex;
        this.amount = amount;
        // Rejects a null label with NullPointerException, so equals, hashCode and toString can use
        // it without further checks.
        dateLabel.getClass();
        this.dateLabel = dateLabel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DayBucket)) {
            return false;
        } else {
            DayBucket stat = (DayBucket) other;
            if (this.dayIndex != stat.dayIndex) {
                return false;
            } else if (Double.compare(this.amount, stat.amount) != 0) {
                return false;
            } else {
                return Intrinsics.areEqual(this.dateLabel, stat.dateLabel);
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.dateLabel.hashCode() + DrawableFactory.addDoubleHash(Integer.hashCode(this.dayIndex) * 31, this.amount, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DayBucket(dayIndex=");
        sb.append(this.dayIndex);
        sb.append(", amount=");
        sb.append(this.amount);
        // For dayIndex 3 and amount 12.5 the builder holds "DayBucket(dayIndex=3, amount=12.5"
        // before finishToString receives the label part and the closing parenthesis.
        return HashUtils.finishToString(sb, ", dateLabel=", this.dateLabel, ")");
    }
}
