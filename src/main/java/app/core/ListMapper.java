package app.core;

/**
 * Maps a key and a list of values to a new list (the shape FilteredMultimap's value views use
 * through ListenerRouter).
 */
public interface ListMapper {
    Object map(Object key, Object values);
}
