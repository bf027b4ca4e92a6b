/*
 * Immutable value holding an ad account balance together with its budget and cost-per-click
 * bounds, with field-by-field equals, hashCode and toString.
 */
package app.core;

public final class AdBalance {
    public final double balanceEur;
    public final double cpcDefault;
    public final double cpcMax;
    public final double cpcMin;
    public final double maxBudget;
    public final double minBudget;

    public AdBalance(double balanceEur, double minBudget, double maxBudget, double cpcMin, double cpcDefault, double cpcMax) {
        this.balanceEur = balanceEur;
        this.minBudget = minBudget;
        this.maxBudget = maxBudget;
        this.cpcMin = cpcMin;
        this.cpcDefault = cpcDefault;
        this.cpcMax = cpcMax;
    }

    /**
     * Compares all six fields with Double.compare, so two NaN values count as equal while 0.0 and
     * -0.0 count as different. This matches the Double.hashCode values that hashCode builds on.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdBalance)) {
            return false;
        }
        AdBalance that = (AdBalance)other;
        if (Double.compare(this.balanceEur, that.balanceEur) != 0) {
            return false;
        }
        if (Double.compare(this.minBudget, that.minBudget) != 0) {
            return false;
        }
        if (Double.compare(this.maxBudget, that.maxBudget) != 0) {
            return false;
        }
        if (Double.compare(this.cpcMin, that.cpcMin) != 0) {
            return false;
        }
        if (Double.compare(this.cpcDefault, that.cpcDefault) != 0) {
            return false;
        }
        return Double.compare(this.cpcMax, that.cpcMax) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from balanceEur's hash times 31, folds the next four fields in with
        // DrawableFactory.mixHash, and adds cpcMax's hash last. Any field added or removed has to
        // change here and in equals together, so that equal objects keep equal hashes.
        int result = Double.hashCode(this.balanceEur) * 31;
        result = DrawableFactory.mixHash(result, this.minBudget, 31);
        result = DrawableFactory.mixHash(result, this.maxBudget, 31);
        result = DrawableFactory.mixHash(result, this.cpcMin, 31);
        result = DrawableFactory.mixHash(result, this.cpcDefault, 31);
        return result + Double.hashCode(this.cpcMax);
    }

    @Override
    public final String toString() {
        return "AdBalance(balanceEur=" + this.balanceEur + ", minBudget=" + this.minBudget
                + ", maxBudget=" + this.maxBudget + ", cpcMin=" + this.cpcMin
                + ", cpcDefault=" + this.cpcDefault + ", cpcMax=" + this.cpcMax + ")";
    }
}
