/*
 * An immutable value that describes the outcome of redeeming a coupon, with value-based equals,
 * hashCode and toString over all seven fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CouponRedeemResult {
    public final String code;
    public final String display;
    /**
     * Unlike the other fields this one is nullable. Equality uses Intrinsics.areEqual and hashing
     * counts null as 0, so a missing count is handled.
     */
    public final Integer remaining;
    public final int redemptionId;
    public final boolean redeemed;
    public final int usageLimit;
    public final int usedCount;

    public CouponRedeemResult(boolean z, String str, String str2, int i, int i2, Integer num, int i3) {
        this.redeemed = z;
        this.code = str;
        this.display = str2;
        this.usedCount = i;
        this.usageLimit = i2;
        this.remaining = num;
        this.redemptionId = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CouponRedeemResult) {
                CouponRedeemResult couponRedeemResult = (CouponRedeemResult) obj;
                // code and display are compared by calling String.equals on this object's values,
                // so both must be non-null here or equals throws NullPointerException. Only
                // remaining is compared null-safely.
                if (this.redeemed == couponRedeemResult.redeemed && this.code.equals(couponRedeemResult.code) && this.display.equals(couponRedeemResult.display) && this.usedCount == couponRedeemResult.usedCount && this.usageLimit == couponRedeemResult.usageLimit && Intrinsics.areEqual(this.remaining, couponRedeemResult.remaining) && this.redemptionId == couponRedeemResult.redemptionId) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31, so equal objects give equal
        // hashes. It must keep using the same fields that equals checks.
        int combineString = HashHelper.combineString(HashHelper.combineString(Boolean.hashCode(this.redeemed) * 31, 31, this.code), 31, this.display);
        int m = HashHelper.combineInt(this.usedCount, combineString, 31);
        int m2 = HashHelper.combineInt(this.usageLimit, m, 31);
        Integer num = this.remaining;
        return Integer.hashCode(this.redemptionId) + ((m2 + (num == null ? 0 : num.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // The output reads like CouponRedeemResult(redeemed=true, code=…, …, redemptionId=…), in
        // the style of a Kotlin data class.
        StringBuilder builder = new StringBuilder("CouponRedeemResult(redeemed=");
        builder.append(this.redeemed);
        builder.append(", code=");
        builder.append(this.code);
        builder.append(", display=");
        StringBuilders.appendWithInt(this.usedCount, this.display, ", usedCount=", ", usageLimit=", builder);
        return Strings.appendSuffixInt(builder.append(this.usageLimit).append(", remaining=").append(this.remaining).append(", redemptionId="), ")", this.redemptionId);
    }
}
