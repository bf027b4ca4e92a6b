/*
 * Immutable gift entry holding id, code, name, emoji, coin cost and animation type. equals
 * compares all six fields, with String.equals for the text fields, so every string must be
 * non-null for equals and hashCode to work.
 */
package app.core;

public final class Gift {
    public final int id;
    public final String code;
    public final String name;
    public final String emoji;
    public final int costCoins;
    public final String animationType;

    /**
     * The two ints come before the strings here, unlike the field order, so callers must pass
     * costCoins second.
     */
    public Gift(int id, int costCoins, String code, String name, String emoji, String animationType) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.emoji = emoji;
        this.costCoins = costCoins;
        this.animationType = animationType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Gift)) {
            return false;
        }
        Gift gift = (Gift) other;
        return this.id == gift.id && this.code.equals(gift.code) && this.name.equals(gift.name) && this.emoji.equals(gift.emoji) && this.costCoins == gift.costCoins && this.animationType.equals(gift.animationType);
    }

    @Override
    public final int hashCode() {
        // Folds id, code, name, emoji and costCoins through HashUtils with multiplier 31 and then
        // adds the animationType hash. Every input is also compared in equals, so equal gifts hash
        // equally.
        return this.animationType.hashCode() + HashUtils.mixInt(this.costCoins, HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(Integer.hashCode(this.id) * 31, 31, this.code), 31, this.name), 31, this.emoji), 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "Gift(id=", ", code=", this.code, ", name=");
        AppHelpers5.appendAll4(builder, this.name, ", emoji=", this.emoji, ", costCoins=");
        builder.append(this.costCoins);
        builder.append(", animationType=");
        builder.append(this.animationType);
        builder.append(")");
        return builder.toString();
    }
}
