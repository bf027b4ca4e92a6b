package app.core;

/**
 * A callback of two values (the shape of Kotlin's Function2): most callers hand a result and an
 * error or detail to invoke. As a future's callback (onSuccess / onFailure) it hands the value
 * as the first argument or the error as the second.
 */
public interface ResultCallback extends ResultCallback4 {
    Object invoke(Object p0, Object p1);

    default void onFailure(Throwable error) {
        invoke(null, error);
    }

    default void onSuccess(Object result) {
        invoke(result, null);
    }
}
