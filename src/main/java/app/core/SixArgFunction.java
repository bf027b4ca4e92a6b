/*
 * Function of six untyped arguments returning an untyped result, also typed as MarkerInterface3.
 */
package app.core;

public interface SixArgFunction extends MarkerInterface3 {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
