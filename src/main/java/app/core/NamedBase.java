/*
 * Abstract base holding one name string fixed at construction.
 */
package app.core;

public abstract class NamedBase {
    public final String name;

    public NamedBase(String str) {
        this.name = str;
    }
}
