package app.core;

/** One row of the own friend notes: the friend's user id, the title (their name) and the note. */
public final class NoteListItem {
    public final int userId;
    public final String title;
    public final String body;

    public NoteListItem(int userId, String title, String body) {
        this.userId = userId;
        this.title = title;
        this.body = body;
    }
}
