package app.core;

/** One answer of a group poll: its text, id, vote count and whether the user voted for it. */
public final class PollOption3 {
    public final String text;
    public final int id;
    public final int votes;
    public final boolean voted;

    public PollOption3(String text, int id, int votes, boolean voted) {
        this.text = text;
        this.id = id;
        this.votes = votes;
        this.voted = voted;
    }
}
