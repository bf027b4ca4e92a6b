package app.core;

/**
 * One day of an amount series as the "buckets" array of an API answer lists it (ApiResponseHandler3
 * kind 22): the day as the server formats it and the amount, 0.0 when the server sent none.
 */
public final class DailyAmount {
    public final String day;
    public final double amount;

    public DailyAmount(String day, double amount) {
        this.day = day;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DailyAmount)) {
            return false;
        }
        DailyAmount that = (DailyAmount) other;
        return Double.compare(amount, that.amount) == 0 && day.equals(that.day);
    }

    @Override
    public int hashCode() {
        return day.hashCode() * 31 + Double.hashCode(amount);
    }

    @Override
    public String toString() {
        return "DailyAmount(day=" + day + ", amount=" + amount + ")";
    }
}
