package app.ui;

/**
 * Function without arguments (Kotlin's Function0 under its shortened name; the same type as Action).
 */
public interface zw1 extends app.core.Action {
    Object invoke();
}
