/*
 * Declares a two-argument operation on untyped objects that returns an untyped result.
 */
package app.core;

public interface BinaryOperation {

    Object apply2(Object p1, Object p2);
}
