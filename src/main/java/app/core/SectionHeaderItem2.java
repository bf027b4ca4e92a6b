package app.core;

/** Help-screen row that starts a section with a title (HelpAdapter's section header type). */
public final class SectionHeaderItem2 extends ContentBase {
    public final String title;

    public SectionHeaderItem2(String title) { this.title = title; }

    @Override public final boolean equals(Object o) { return this == o || o instanceof SectionHeaderItem2 && title.equals(((SectionHeaderItem2) o).title); }
    @Override public final int hashCode() { return title.hashCode(); }
    @Override public final String toString() { return "SectionHeader(title=" + title + ")"; }
}
