/*
 * Four-argument function type that returns Object, marked as a Kotlin Function.
 */
package app.core;

public interface QuadCallback extends kotlin.Function {
    Object invoke(Object p1, Object p2, Object p3,
            Object p4);
}
