/*
 * Immutable holder for a ChipCallbacks goal whose equality and hash delegate to the goal, so two
 * instances with equal goals compare equal.
 */
package app.core;

public final class ActiveState
   extends EmptyBase {
  public final ChipCallbacks goal;

  public ActiveState(ChipCallbacks goal) {
    this.goal = goal;
  }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ActiveState) {
        ActiveState it = (ActiveState) o;
        if (this.goal.equals(it.goal)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    // A null goal makes hashCode throw NullPointerException.
    return this.goal.hashCode();
  }

  @Override
  public final String toString() {
    return "Active(goal=" + this.goal + ")";
  }
}
