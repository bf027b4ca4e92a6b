/*
 * Immutable record of one coupon, with value-based equality, hashing and a debug string covering
 * all nine fields, plus formatValue for the discount label. Identical field values always give
 * equal objects and equal hashes, so instances can safely be used as set members or map keys.
 */
package app.core;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class AdminCoupon {
    public final int id;
    public final String code;
    /**
     * "percent" selects the percentage form in formatValue. Any other string is rendered as an
     * amount with a euro sign.
     */
    public final String type;

    /** Wert: percent? 10 = 10 % · sonst 5.00 = 5 € */
    public final double value;
    public final int usageLimit, usedCount;
    @Nullable public final String expiresAt;
    public final boolean isActiveDb, redeemable;

    public AdminCoupon(int id, String code, String type, double value,
        int usageLimit, int usedCount, @Nullable String expiresAt,
        boolean isActiveDb, boolean redeemable) {
        this.id = id; this.code = code; this.type = type; this.value = value;
        this.usageLimit = usageLimit; this.usedCount = usedCount;
        this.expiresAt = expiresAt; this.isActiveDb = isActiveDb;
        this.redeemable = redeemable;
    }

    /** Anzeige-String: "-10%" oder "-5.00€" */
    public final String formatValue() {
        // The default locale is used, so the decimal separator can vary. For example, percent with
        // 10.0 gives "%.0f" → "10" → "-10%", and 12.5 rounds to "-13%". Another type with 5.0
        // gives "-5.00€", or "-5,00€" under a German locale.
        return "percent".equals(type)
            ? "-" + String.format("%.0f", value) + "%"
            : "-" + String.format("%.2f", value) + "€";
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdminCoupon) {
                AdminCoupon other = (AdminCoupon) o;
                // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0. This matches
                // Double.hashCode below. expiresAt is compared null-safely.
                if (id == other.id && code.equals(other.code) && type.equals(other.type)
                        && Double.compare(value, other.value) == 0 && usageLimit == other.usageLimit
                        && usedCount == other.usedCount && Intrinsics.areEqual(expiresAt, other.expiresAt)
                        && isActiveDb == other.isActiveDb && redeemable == other.redeemable) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded into a running 31-based hash in the same order as equals, so add or
        // remove fields in both methods together.
        int result = (DataClassHelpers.hashString(
                DataClassHelpers.hashString(Integer.hashCode(id) * 31, 31, code), 31, type) + Double.hashCode(value)) * 31;
        result = DataClassHelpers.hashInt(usageLimit, result, 31);
        result = DataClassHelpers.hashInt(usedCount, result, 31);
        // A null expiresAt contributes 0.
        result = (((result + (expiresAt == null ? 0 : expiresAt.hashCode())) * 31) + Boolean.hashCode(isActiveDb)) * 31;
        return Boolean.hashCode(redeemable) + result;
    }

    @Override
    public final String toString() {
        // Produces text of the form AdminCoupon(id=…, code=…, type=…, value=…, …, redeemable=…).
        StringBuilder builder = TextHelpers.startBuilder(id, "AdminCoupon(id=", ", code=", code, ", type=");
        builder.append(type);
        builder.append(", value=");
        builder.append(value);
        DataClassHelpers.appendTwoInts(usageLimit, usedCount, ", usageLimit=", ", usedCount=", builder);
        return builder.append(", expiresAt=").append(expiresAt).append(", isActiveDb=").append(isActiveDb)
                .append(", redeemable=").append(redeemable).append(")").toString();
    }
}
