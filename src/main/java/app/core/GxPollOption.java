/*
 * Immutable value type for one poll option: id, text, vote count and whether it has been voted
 * for. equals, hashCode and toString all cover the same four fields, so two options with equal
 * fields are interchangeable as map keys.
 */
package app.core;

public final class GxPollOption {
    public final int id;
    public final String text;
    public final int votes;
    public final boolean voted;

    public GxPollOption(String text, int id, int votes, boolean voted) {
        this.id = id;
        this.text = text;
        this.votes = votes;
        this.voted = voted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GxPollOption) {
                GxPollOption other = (GxPollOption) o;
                // text.equals is called without a null check, so text must not be null for equals
                // to work.
                if (id == other.id && text.equals(other.text) && votes == other.votes && voted == other.voted) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from id and folds in text, votes and voted in turn with multiplier 31
        // through the HashUtils helpers, adding voted's hash last.
        int hash = Integer.hashCode(id) * 31;
        int result = HashUtils.hashField(hash, 31, text);
        int result2 = HashUtils.hashInt(votes, result, 31);
        return Boolean.hashCode(this.voted) + result2;
    }

    @Override
    public final String toString() {
        // Produces text of the form GxPollOption(id=1, text=Yes, votes=3, voted=true).
        StringBuilder builder = StringBuilders.newBuilderFive(this.id, "GxPollOption(id=", ", text=", this.text, ", votes=");
        builder.append(this.votes);
        builder.append(", voted=");
        builder.append(this.voted);
        builder.append(")");
        return builder.toString();
    }
}
