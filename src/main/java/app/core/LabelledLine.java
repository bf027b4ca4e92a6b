/*
 * Immutable name and text pair with value equality.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LabelledLine {
  public final String name;
  public final String text;

  public LabelledLine(String name, String text) {
    this.name = name;
    this.text = text;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof LabelledLine)) return false;
    LabelledLine o = (LabelledLine) other;
    if (!Intrinsics.areEqual(this.name, o.name)) return false;
    if (!Intrinsics.areEqual(this.text, o.text)) return false;
    return true;
  }
  @Override
  public int hashCode() {
    int h = 0;
    // Both fields must be non-null here, even though equals tolerates null.
    h = h * 31 + this.name.hashCode();
    h = h * 31 + this.text.hashCode();
    return h;
  }
  @Override
  public String toString() {
    // The printed form starts with Zeile( rather than the class name, so log searches need that
    // prefix.
    return CommonUtils.concatFive("Zeile(name=", this.name, ", text=", this.text, ")");
  }
}
