/*
 * Holds a single string, fixed once at construction.
 */
package app.core;

public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
