/*
 * Holds one poll option as an immutable value: id, label, position and vote count. Equality, hash
 * and text form all use all four fields.
 */
package app.core;

public final class ChatPollOption {
    public final int id;
    public final String label;
    public final int position;
    public final int votes;

    public ChatPollOption(int id, String label, int position, int votes) {
        this.id = id;
        this.label = label;
        this.position = position;
        this.votes = votes;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatPollOption)) {
            return false;
        }
        ChatPollOption chatPollOption = (ChatPollOption) other;
        // `label` is dereferenced here, so equality needs a non-null label.
        return this.id == chatPollOption.id && this.label.equals(chatPollOption.label) && this.position == chatPollOption.position && this.votes == chatPollOption.votes;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the same four fields as `equals`, so equal options hash alike.
        return Integer.hashCode(this.votes) + HashUtils.combineInt(this.position, HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.label), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The text form is built from these literal pieces, giving "ChatPollOption(id=…, label=…,
        // position=…, votes=…)".
        StringBuilder sbNewBuilderFive = BuilderUtils.newBuilderFive(this.id, "ChatPollOption(id=", ", label=", this.label, ", position=");
        return HashUtils.appendPollTail(this.position, this.votes, ", votes=", ")", sbNewBuilderFive);
    }
}
