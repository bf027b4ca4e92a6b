package app.core;

public final class LiveReaction {
    public final int reactionId;
    public final int userId;
    public final String emoji;
    public LiveReaction(int reactionId, int userId, String emoji) {
        this.reactionId = reactionId;
        this.userId = userId;
        this.emoji = emoji;
    }


    /**
     * Equality and hashCode cover all three fields. emoji is dereferenced in both, so it must
     * never be null.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof LiveReaction && this.reactionId == ((LiveReaction) other).reactionId && this.userId == ((LiveReaction) other).userId && this.emoji.equals(((LiveReaction) other).emoji);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.reactionId) * 31;
        int mixed = HashUtils.mixInt(this.userId, hash, 31);
        return this.emoji.hashCode() + mixed;
    }

    @Override
    public final String toString() {
        return HashUtils.join3(AppHelpers2.buildSequence("LiveReaction(id=", this.reactionId, ", userId=", this.userId, ", emoji="), this.emoji, ")");
    }
}
