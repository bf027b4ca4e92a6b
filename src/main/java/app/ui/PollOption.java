/*
 * Value object for one poll answer, with equality, hashing and text built from all four fields.
 * Because votes is mutable and takes part in equals and hashCode, changing it while the object
 * sits in a hash-based collection makes it unfindable there.
 */
package app.ui;
import app.core.HashUtils;

public final class PollOption {

    public final int id;

    public final String label;

    public final int position;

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
        if (!(obj instanceof PollOption)) {
            return false;
        }
        PollOption pollOption = (PollOption) obj;
        // Calls equals on label, so a null label throws NullPointerException.
        return this.id == pollOption.id && this.label.equals(pollOption.label) && this.position == pollOption.position && this.votes == pollOption.votes;
    }

    public final int hashCode() {
        int labelHash = HashUtils.hashWithString(Integer.hashCode(this.id) * 31, 31, this.label);
        return Integer.hashCode(this.votes) + HashUtils.hashWithInt(this.position, labelHash, 31);
    }

    public final String toString() {
        int votes = this.votes;
        StringBuilder builder = HttpUrls.beginToString(this.id, "PollOption(id=", ", label=", this.label, ", position=");
        // Appends position and votes with their literal pieces, completing the text in field
        // order.
        return HashUtils.endToString(this.position, votes, ", votes=", ")", builder);
    }
}
