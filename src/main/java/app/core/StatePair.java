/*
 * Holds a QrReader and an ImageCallback in two final fields, so they travel as one value.
 */
package app.core;

public final class StatePair {
    public final QrReader leftValue;
    public final ImageCallback rightValue;

    public StatePair(QrReader leftValue, ImageCallback rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
    }
}
