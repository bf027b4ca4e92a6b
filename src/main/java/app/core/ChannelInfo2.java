/*
 * Immutable record of seven values: a channel id, an emoji, two resource ids, an importance level
 * and two flags. Its equality, hash and text form are all built from every field.
 */
package app.core;

public final class ChannelInfo2 {
    public final String channelId;
    public final String emoji;
    public final int titleRes;
    public final int descriptionRes;
    public final int importance;
    public final boolean enableVibration;
    public final boolean showBadge;

    public ChannelInfo2(
            final String channelId,
            final String emoji,
            final int titleRes,
            final int descriptionRes,
            final int importance,
            final boolean enableVibration,
            final boolean showBadge
    ) {
        this.channelId = channelId;
        this.emoji = emoji;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.importance = importance;
        this.enableVibration = enableVibration;
        this.showBadge = showBadge;
    }

    /**
     * Compares all seven fields. The strings use equals, so a null channelId or emoji in this
     * object throws, while nulls in the other object only fail the match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChannelInfo2) {
                ChannelInfo2 other = (ChannelInfo2) o;
                if (channelId.equals(other.channelId) && emoji.equals(other.emoji) && titleRes == other.titleRes
                        && descriptionRes == other.descriptionRes && importance == other.importance
                        && enableVibration == other.enableVibration && showBadge == other.showBadge) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order through the support helpers with multiplier 31 and
        // adds showBadge's hash last. It reads the same seven fields as equals, so equal objects
        // share a hash, and a null channelId throws here.
        int emojiHash = DataClassSupport.hashString(channelId.hashCode() * 31, 31, emoji);
        int titleHash = DataClassSupport.hashInt(titleRes, emojiHash, 31);
        int descriptionHash = DataClassSupport.hashInt(descriptionRes, titleHash, 31);
        int vibrationHash = HashSupport.hashBool(DataClassSupport.hashInt(importance, descriptionHash, 31), 31,
                enableVibration);
        return Boolean.hashCode(showBadge) + vibrationHash;
    }

    @Override
    public final String toString() {
        // The text starts with ChannelInfo(id= rather than the class name, then lists every field
        // in declaration order, ending with showBadge and a closing parenthesis.
        StringBuilder builder = DataClassSupport.startBuilder("ChannelInfo(id=", channelId, ", emoji=", emoji,
                ", titleRes=");
        builder.append(titleRes).append(", descriptionRes=").append(descriptionRes).append(", importance=");
        // The helper takes importance, enableVibration and both labels; showBadge and the closing
        // parenthesis are appended after it.
        DataClassSupport.appendIntBool(importance, ", enableVibration=", ", showBadge=", builder, enableVibration);
        return builder.append(showBadge).append(")").toString();
    }
}
