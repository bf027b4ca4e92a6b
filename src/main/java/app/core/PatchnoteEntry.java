/*
 * Immutable value holding a patch note's version, title, subtitle and description, with equality
 * and hashing over all four strings.
 */
package app.core;

public final class PatchnoteEntry {

  public final String version;
  public final String title;
  public final String subtitle;
  public final String description;

  public PatchnoteEntry(String version, String title, String subtitle, String description) {
    this.version = version;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof PatchnoteEntry)) return false;
    PatchnoteEntry other = (PatchnoteEntry) obj;
    // Calls equals on this entry's own fields, and the constructor accepts nulls, so a null field
    // here throws NullPointerException.
    return version.equals(other.version)
        && title.equals(other.title)
        && subtitle.equals(other.subtitle)
        && description.equals(other.description);
  }

  @Override public int hashCode() {
    // Combines the four hashes with multiplier 31 in field order, consistent with equals. It
    // likewise throws if any field is null.
    int r = version.hashCode();
    r = r * 31 + title.hashCode();
    r = r * 31 + subtitle.hashCode();
    return r * 31 + description.hashCode();
  }

  @Override public String toString() {
    return "" + version
        + ", title=" + title
        + ", subtitle=" + subtitle
        + ", description=" + description + ")";
  }

}
