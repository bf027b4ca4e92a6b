package app.core;

/**
 * Describes a serialized type: its format class, its parser class, and how to build the value.
 */
public interface TypeFactory {
    Class format();

    Class getParser();

    Object transform(TaskDispatcher taskDispatcher);
}
