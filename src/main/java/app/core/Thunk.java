package app.core;

/**
 * A function of no arguments (Kotlin's Function0).
 */
public interface Thunk extends Action {
    Object invoke();
}
