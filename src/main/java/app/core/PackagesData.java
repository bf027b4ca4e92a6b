/*
 * Groups the coin packages, premium plans and premium perks lists as one value, compared, hashed
 * and printed by all three.
 */
package app.core;

import java.util.ArrayList;

public final class PackagesData {

    public final ArrayList coinPackages;
    public final ArrayList premiumPlans;
    public final ArrayList premiumPerks;

    public PackagesData(final ArrayList coinPackages, final ArrayList premiumPlans, final ArrayList premiumPerks) {

        this.coinPackages = coinPackages;
        this.premiumPlans = premiumPlans;
        this.premiumPerks = premiumPerks;

    }

    @Override
    public final boolean equals(final Object object) {

        // ArrayList equality compares elements in order. Two instances holding the same items in a
        // different order are therefore unequal, and null lists make this throw.
        return this == object || (object instanceof PackagesData && this.coinPackages.equals(((PackagesData) object).coinPackages) && this.premiumPlans.equals(((PackagesData) object).premiumPlans) && this.premiumPerks.equals(((PackagesData) object).premiumPerks));

    }

    @Override
    public final int hashCode() {

        // The coin packages hash times 31 is combined with the plans list by the helper, and then
        // the perks hash is added, so equal instances hash equally.
        return AppHelpers5.hashListTimes(this.premiumPlans, this.coinPackages.hashCode() * 31, 31) + this.premiumPerks.hashCode();

    }

    @Override
    public final String toString() {

        return "PackagesData(coinPackages=" + this.coinPackages + ", premiumPlans=" + this.premiumPlans + ", premiumPerks=" + this.premiumPerks + ")";

    }

}
