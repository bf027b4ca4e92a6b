package app.core;

import java.util.Collections;
import java.util.List;

/**
 * The texts of an imprint (ImprintServiceActivity): its title, kind ("entwurf" for a draft), label,
 * review notes (one text a note) and summary. Missing texts are "", missing notes an empty list.
 */
public final class TextBundle {
    public final String title;
    public final String kind;
    public final String label;
    public final List<String> notes;
    public final String summary;

    public TextBundle(String title, String kind, String label, List<String> notes, String summary) {
        this.title = title == null ? "" : title;
        this.kind = kind == null ? "" : kind;
        this.label = label == null ? "" : label;
        this.notes = notes == null ? Collections.<String>emptyList() : notes;
        this.summary = summary == null ? "" : summary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextBundle)) return false;
        TextBundle other = (TextBundle) o;
        return title.equals(other.title) && kind.equals(other.kind) && label.equals(other.label)
                && notes.equals(other.notes) && summary.equals(other.summary);
    }

    @Override
    public int hashCode() {
        return ((((title.hashCode() * 31) + kind.hashCode()) * 31 + label.hashCode()) * 31 + notes.hashCode()) * 31
                + summary.hashCode();
    }
}
