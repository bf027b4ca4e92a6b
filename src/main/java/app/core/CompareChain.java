/*
 * Abstract step of a fluent comparison: each compare method returns the next step, and result
 * gives the final outcome. The shared constants hold an INACTIVE instance and two fixed outcomes
 * with values -1 and 1.
 */
package app.core;

import java.util.Comparator;

/** One step of a chained comparison; {@link #result()} gives the outcome. */
public abstract class CompareChain {

  public static final Comparisons INACTIVE = new Comparisons();
  public static final ConstantSizeTag LESS = new ConstantSizeTag(-1);
  public static final ConstantSizeTag GREATER = new ConstantSizeTag(1);

  abstract public CompareChain compare(int left, int right);

  abstract public CompareChain compare(long left, long right);

  abstract public CompareChain compare(
      Object left,
      Object right,
      Comparator comparator);

  abstract public CompareChain compareFlags(boolean left, boolean right);

  abstract public CompareChain compareFlagsInverse(boolean left, boolean right);

  abstract public int result();

}
