/*
 * Declares one method that turns a value and image options into a string.
 */
package app.ui;

public interface TextRenderer {
    String render(Object value, ImageOptions options);
}
