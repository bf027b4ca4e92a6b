/*
 * Single-method test on an arbitrary object: apply returns a boolean for the given item.
 */
package app.core;

public interface ObjectPredicate {
    boolean apply(Object item);
}
