package app.core;

/**
 * Holds the target item and whether the transition runs in reverse.
 */
public final class TransitionSpec extends MarkerBase2 {
   public final LexikonItem target;
   public final boolean reverse;

   public TransitionSpec(LexikonItem target, boolean reverse) {
      this.target = target;
      this.reverse = reverse;
   }
}
