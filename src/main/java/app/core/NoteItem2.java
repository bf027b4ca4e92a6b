/*
 * Note content holding text; equals and hashCode go by text alone and call it directly, so text
 * must not be null.
 */
package app.core;

/** Content item holding a text note. */
public final class NoteItem2 extends ContentBase {
    public final String text;

    public NoteItem2(String text) { this.text = text; }

    @Override public final boolean equals(Object o) { return this == o || o instanceof NoteItem2 && text.equals(((NoteItem2) o).text); }
    @Override public final int hashCode() { return text.hashCode(); }
    @Override public final String toString() { return AppHelpers2.concat3("Note(text=", text, ")"); }
}
