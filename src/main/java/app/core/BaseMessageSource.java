package app.core;

/** A source that yields a value on each get() (a Provider/Supplier). */
public interface BaseMessageSource {
    Object get();
}
