/*
 * Compares and hashes notes by their text alone, so two rows with the same text count as equal.
 */
package app.core;

/** Server-monitor row holding a text note. */
public final class NoteItem extends MonitorItem {
    public final String text;

    public NoteItem(String text) { this.text = text; }

    /**
     * Only another NoteItem can be equal, and instanceof also rejects null.
     */
    @Override public final boolean equals(Object o) { return this == o || o instanceof NoteItem && text.equals(((NoteItem) o).text); }
    @Override public final int hashCode() { return text.hashCode(); }
    @Override public final String toString() { return "Note(text=" + text + ")"; }
}
