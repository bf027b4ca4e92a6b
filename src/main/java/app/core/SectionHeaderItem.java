/*
 * Row that starts a monitor section with a title. Equality and hash depend only on the title text.
 */
package app.core;

/** Server-monitor row that starts a section with a title. */
public final class SectionHeaderItem extends MonitorItem {
    public final String title;

    public SectionHeaderItem(String title) { this.title = title; }

    /**
     * The title must not be null, because equals and hashCode call methods on it.
     */
    @Override public final boolean equals(Object o) { return this == o || o instanceof SectionHeaderItem && title.equals(((SectionHeaderItem) o).title); }
    @Override public final int hashCode() { return title.hashCode(); }
    @Override public final String toString() { return "SectionHeader(title=" + title + ")"; }
}
