/*
 * Immutable item holding a title, an explanation, ok and optional flags and an action, with value
 * equality over all five fields.
 */
package app.core;

public final class InfoPoint {

  public final String title;

  public final String explanation;

  public final boolean ok;

  public final boolean optional;

  public final Action action;

  public InfoPoint(String title, String explanation, boolean ok, boolean optional,
      Action action) {
    this.title = title;
    this.explanation = explanation;
    this.ok = ok;
    this.optional = optional;
    this.action = action;
  }

  @Override
  public final boolean equals(Object obj) {
    boolean z = true;
    if (this != obj) {
      if (obj instanceof InfoPoint) {
        InfoPoint infoPoint = (InfoPoint)obj;
        // Title, explanation and action must be non-null, because equals and hashCode call methods
        // on them.
        if (title.equals(infoPoint.title) && explanation.equals(infoPoint.explanation) && ok == infoPoint.ok && optional == infoPoint.optional && action.equals(infoPoint.action)) {
              return z;
        }
      }
      z = false;
    }
    return z;
  }

  @Override
  public final int hashCode() {
    // Folds the fields together in 31-based steps, starting from the title hash and adding the
    // action hash last.
    return action.hashCode() + CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashString(this.title.hashCode() * 31, 31, this.explanation), 31, this.ok), 31, this.optional);
  }

  @Override
  public final String toString() {
    // The text uses German labels: Punkt, titel, erklaerung, ok, optional and aktion.
    StringBuilder sb2 = HashUtils.beginBuilder("Punkt(titel=", this.title, ", erklaerung=", this.explanation, ", ok=");
    CommonUtils.appendBoolPairs(sb2, this.ok, ", optional=", this.optional, ", aktion=");
    sb2.append(this.action);
    sb2.append(")");
    return sb2.toString();
  }
}
