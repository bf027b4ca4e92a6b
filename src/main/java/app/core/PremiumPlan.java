/*
 * Immutable value describing a premium plan: id, duration in days, euro and coin prices, label,
 * optional badge and icon. equals, hashCode and toString all cover the same seven fields, so plans
 * with equal fields behave alike as map keys.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumPlan {
    /**
     * id, label and icon are dereferenced directly in equals and hashCode, so only badge may be
     * null.
     */
    public final String badge;
    public final String icon;
    public final String id;
    public final String label;
    public final int priceCoins;
    public final double priceEur;
    public final int durationDays;

    public PremiumPlan(String id, int durationDays, double priceEur, int priceCoins, String label, String badge, String icon) {
        this.id = id;
        this.durationDays = durationDays;
        this.priceEur = priceEur;
        this.priceCoins = priceCoins;
        this.label = label;
        this.badge = badge;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PremiumPlan other)) {
            return false;
        }
        // Double.compare treats two NaN prices as equal and treats 0.0 and -0.0 as different;
        // badge goes through a null-tolerant comparison.
        return this.id.equals(other.id) && this.durationDays == other.durationDays && Double.compare(this.priceEur, other.priceEur) == 0 && this.priceCoins == other.priceCoins && this.label.equals(other.label) && Intrinsics.areEqual(this.badge, other.badge) && this.icon.equals(other.icon);
    }

    @Override
    public final int hashCode() {
        int hash = this.id.hashCode();
        int priceHash = DrawableFactory.mixDouble(HashUtils.mixInt(this.durationDays, hash * 31, 31), this.priceEur, 31);
        int labelHash = HashUtils.mixString(HashUtils.mixInt(this.priceCoins, priceHash, 31), 31, this.label);
        String badge = this.badge;
        // A null badge adds 0 before the final multiply by 31 and the addition of the icon's hash.
        int badgeHash = labelHash + (badge == null ? 0 : badge.hashCode());
        return (badgeHash * 31) + this.icon.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PremiumPlan(id=");
        sb.append(this.id);
        sb.append(", durationDays=");
        sb.append(this.durationDays);
        sb.append(", priceEur=");
        sb.append(this.priceEur);
        sb.append(", priceCoins=");
        sb.append(this.priceCoins);
        AppHelpers5.appendAll4(sb, ", label=", this.label, ", badge=", this.badge);
        return HashUtils.finishString(sb, ", icon=", this.icon, ")");
    }
}
