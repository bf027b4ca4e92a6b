/*
 * Holds one fixed string as a MarkerBase2 subtype.
 */
package app.core;

public final class TextHolder2 extends MarkerBase2 {
    public final String text;

    public TextHolder2(String text) {
        this.text = text;
    }
}
