package app.ui;
import kotlin.jvm.functions.Function2;

/** A two-argument function (Kotlin's Function2): invoke(first, second) gives its result. */
public interface TwoArgCallback {
    Object invoke(Object first, Object second);
}
