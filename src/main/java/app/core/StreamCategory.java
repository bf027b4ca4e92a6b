/*
 * Value object for a stream category with code, name, emoji and live count; two categories are
 * equal only when all four fields match.
 */
package app.core;

public final class StreamCategory {
    public final String code;
    public final String emoji;
    public final int liveCount;
    public final String name;

    public StreamCategory(String code, String name, String emoji, int liveCount) {
        this.code = code;
        this.name = name;
        this.emoji = emoji;
        this.liveCount = liveCount;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StreamCategory) {
                StreamCategory streamCategory = (StreamCategory) obj;
                if (this.code.equals(streamCategory.code) && this.name.equals(streamCategory.name) && this.emoji.equals(streamCategory.emoji) && this.liveCount == streamCategory.liveCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hash combines code, name and emoji through HashUtils and adds the live count's hash, so
     * every field that equals checks feeds the hash.
     */
    public final int hashCode() {
        return Integer.hashCode(this.liveCount) + HashUtils.mixHash(HashUtils.mixHash(this.code.hashCode() * 31, 31, this.name), 31, this.emoji);
    }

    public final String toString() {
        StringBuilder builder = HashUtils.startBuilder("StreamCategory(code=", this.code, ", name=", this.name, ", emoji=");
        builder.append(this.emoji);
        builder.append(", liveCount=");
        builder.append(this.liveCount);
        builder.append(")");
        return builder.toString();
    }
}
