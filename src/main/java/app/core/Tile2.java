/*
 * Value object for a labelled tile with a value, a status level and a hint, compared on all four
 * fields.
 */
package app.core;

public final class Tile2 extends BaseTarget {
  public final String hint;
  public final String label;
  public final StatusLevel3 state;
  public final String value;

  public Tile2(String label, String value, StatusLevel3 state, String hint) {
    super();
    this.label = label;
    this.value = value;
    this.state = state;
    this.hint = hint;
  }

  /**
   * hash = hint's hash + 31 × (state's hash + the helper's fold of label's hash × 31 with value).
   * For example, the state and fold terms together are multiplied by 31 before hint is added.
   */
  public int hashCode() {
    return hint.hashCode() + ((this.state.hashCode() + DataHelpers.hashWithString(
                this.label.hashCode() * 31,
                31,
                this.value)) * 31);
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof Tile2)) {
      return false;
    } else {
      Tile2 tile2 = (Tile2) object;
      // Only value goes through Intrinsics.areEqual. label and hint must be non-null on this tile,
      // and state is compared by reference.
      return label.equals(tile2.label) && Intrinsics.areEqual(value, tile2.value) && state == tile2.state && hint.equals(tile2.hint);
    }
  }

  /**
   * Prints with the name Tile, not Tile2.
   */
  public String toString() {
    return  DataHelpers.builderOf(
          "Tile(label=",
          this.label,
          ", value=",
          this.value,
          ", state=")
          .append(this.state)
          .append(", hint=")
          .append(this.hint).append(")")
          .toString();
  }
}
