/*
 * Exposes a function's modifier flags: external, infix, inline, operator and suspend.
 */
package app.core;

public interface FunctionModifiers extends Invocable, MarkerInterface3 {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
