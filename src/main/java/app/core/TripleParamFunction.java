/*
 * A three-argument function type whose invoke takes and returns untyped Objects.
 */
package app.core;

public interface TripleParamFunction extends MarkerInterface3 {
    Object invoke(Object obj, Object obj2, Object obj3);
}
