package app.ui;

/**
 * Function of one argument (Kotlin's Function1 under its shortened name; the same type as ValueTransform).
 */
public interface bx1 extends app.core.ValueTransform {
    Object invoke(Object arg);
}
