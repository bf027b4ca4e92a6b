/*
 * Mutable selection flag and count paired with a fixed index.
 */
package app.core;

public final class CounterState {

  public final int index;

  public boolean selected;

  public int count;

  public CounterState(int i, boolean selected, int i2) {
    this.index = i;
    this.selected = selected;
    this.count = i2;
  }
}
