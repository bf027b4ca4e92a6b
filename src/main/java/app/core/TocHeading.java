/*
 * Immutable table-of-contents entry that is compared and hashed by value over all three fields, so
 * equal headings collapse in sets and map keys.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * One heading with its anchor, text and level.
 */
public final class TocHeading {

  public final String anchor;
  public final String text;
  public final int level;

  public TocHeading(String anchor, String text, int level) {
    // getClass throws NullPointerException for a null anchor or text, so both fields are always
    // non-null and hashCode cannot fail. level is not checked.
    anchor.getClass();
    text.getClass();
    this.anchor = anchor;
    this.text = text;
    this.level = level;
  }

  @Override public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TocHeading)) return false;
    TocHeading that = (TocHeading) other;
    if (!Intrinsics.areEqual(anchor, that.anchor)) return false;
    if (!Intrinsics.areEqual(text, that.text)) return false;
    return level == that.level;
  }

  @Override public int hashCode() {
    int result = anchor.hashCode();
    result = 31 * result + text.hashCode();
    // Combines the fields in order with multiplier 31. For example, headings with equal anchor and
    // text and levels 1 and 2 get hashes that differ by exactly 1.
    return 31 * result + level;
  }

  @Override public String toString() {
    return "TocHeading(anchor=" + anchor + ", text=" + text + ", level=" + level + ')';
  }

}
