/*
 * Poll choice holding an id, label, position and mutable vote count, with value equality over all
 * four fields.
 */
package app.core;

public final class PollOption {

    public final int id;
    public final String label;
    public final int position;
    /**
     * votes is mutable yet feeds equals and hashCode, so changing it changes the option's hash and
     * equality.
     */
    public int votes;

    public PollOption(int id, String label, int position, int votes) {
        this.id = id;
        this.label = label;
        this.position = position;
        this.votes = votes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PollOption) {
            PollOption pollOption = (PollOption) obj;
            // label.equals throws NullPointerException if this label is null; the other option's
            // label may be null.
            if (this.id == pollOption.id && this.label.equals(pollOption.label) && this.position == pollOption.position && this.votes == pollOption.votes) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int labelHash = HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.label);
        int votes = this.votes;
        return Integer.hashCode(votes) + HashUtils.combineInt(this.position, labelHash, 31);
    }

    public final String toString() {
        int votes = this.votes;
        // Produces text like PollOption(id=1, label=Yes, position=0, votes=3).
        StringBuilder builder = StringBuilders.newBuilderFive(this.id, "PollOption(id=", ", label=", this.label, ", position=");
        return HashUtils.appendPositionAndVotes(this.position, votes, ", votes=", ")", builder);
    }
}
