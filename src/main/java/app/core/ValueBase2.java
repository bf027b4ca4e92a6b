package app.core;

/**
 * Common base of the small value results (ResultCode ...) that callbacks hand on as one type.
 */
public abstract class ValueBase2 {
}
