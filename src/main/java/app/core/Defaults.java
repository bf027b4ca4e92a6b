package app.core;

/**
 * Holds the shared singleton instances so callers reference them in one place.
 */
public abstract class Defaults {

    public static final DefaultFirst defaultFirst = DefaultFirst.INSTANCE;

    public static final DefaultSecond defaultSecond = DefaultSecond.INSTANCE;
}
