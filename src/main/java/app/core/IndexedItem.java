/*
 * Represents an IntPair start point linked to the ColorStopSet it came from, with a mutable
 * position set after construction.
 */
package app.core;

public final class IndexedItem extends IntPair {
  public int position;
  public final ColorStopSet source;

  public IndexedItem(int startX, int startY, ColorStopSet source) {
    super(startX, startY);
    this.source = source;
  }
}
