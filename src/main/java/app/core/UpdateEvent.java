package app.core;

/**
 * The server's answer to a vote on a community note: this user's vote (1 helpful, -1 not
 * helpful, 0 none), the two vote counts, and whether the note now counts as helpful.
 */
public final class UpdateEvent {
    public final int vote;
    public final int helpful;
    public final int notHelpful;
    public final boolean votedHelpful;

    public UpdateEvent(int vote, int helpful, int notHelpful, boolean votedHelpful) {
        this.vote = vote;
        this.helpful = helpful;
        this.notHelpful = notHelpful;
        this.votedHelpful = votedHelpful;
    }

    @Override
    public String toString() {
        return "UpdateEvent(vote=" + vote + ", helpful=" + helpful + ", notHelpful=" + notHelpful
                + ", votedHelpful=" + votedHelpful + ")";
    }
}
