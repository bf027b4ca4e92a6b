/*
 * Immutable description of one coin package, with value equality over all eight fields so
 * instances can be compared, hashed and printed by content.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class CoinPackage {
    public final int bonus;
    public final int coins;
    public final String icon;
    public final String id;
    public final double priceEur;
    public final String type;
    public final String badge;
    public final String label;
    /**
     * The same reference is equal; otherwise the other object must be a CoinPackage with every
     * field equal. Price uses Double.compare, so NaN matches NaN but 0.0 and -0.0 differ; badge
     * may be null on either side.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
        }
        else {
            if (!(obj instanceof CoinPackage)) {
                return false;
            }
            CoinPackage other = (CoinPackage)obj;
            if (this.id.equals(other.id) && this.type.equals(other.type) && this.coins == other.coins && Double.compare(this.priceEur, other.priceEur) == 0 && this.bonus == other.bonus && this.label.equals(other.label) && Intrinsics.areEqual(this.badge, other.badge) && this.icon.equals(other.icon)) {
            }
            else {
                return false;
            }
        }
        return true;
    }
    /**
     * id, type, label and icon must be non-null, since equals and hashCode call methods on them;
     * badge alone may be null.
     */
    public CoinPackage(@NonNull String id, @NonNull String type, int coins, double priceEur, int bonus, @NonNull String label, @Nullable String badge, @NonNull String icon) {
        this.id = id;
        this.type = type;
        this.coins = coins;
        this.priceEur = priceEur;
        this.bonus = bonus;
        this.label = label;
        this.badge = badge;
        this.icon = icon;
    }

    public int hashCode() {
        // Folds the fields in the same order equals checks them, using multiplier 31, with a null
        // badge contributing 0, so objects that are equal under equals always hash alike.
        int i = ((((((this.id.hashCode() * 31 + this.type.hashCode()) * 31 + this.coins) * 31 + Double.hashCode(this.priceEur)) * 31 + this.bonus) * 31 + this.label.hashCode()) * 31 + (this.badge == null ? 0 : this.badge.hashCode())) * 31 + this.icon.hashCode();
        return i;
    }

    public String toString() {
        return "CoinPackage(id=" + this.id + ", type=" + this.type + ", coins=" + this.coins + ", priceEur=" + this.priceEur + ", bonus=" + this.bonus + ", label=" + this.label + ", badge=" + this.badge + ", icon=" + this.icon + ")";
    }
}
