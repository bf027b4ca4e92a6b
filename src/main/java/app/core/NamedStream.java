/*
 * Interface that supplies two strings: a name and a stream.
 */
package app.core;

public interface NamedStream {
    public abstract String getName();

    public abstract String getStream();
}
