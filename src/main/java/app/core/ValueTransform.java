/*
 * Single-argument callback that also carries two marker interfaces; invoke takes one value and
 * returns an untyped result.
 */
package app.core;

public interface ValueTransform extends MarkerInterface3, ResultCallback2 {
    Object invoke(Object arg0);
}
