/*
 * Value under AppUtils6 holding one label string fixed at construction.
 */
package app.core;

public final class TextValue2 extends AppUtils6 {
    public final String label;

    public TextValue2(String str) {
        this.label = str;
    }
}
