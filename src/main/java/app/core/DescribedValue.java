/*
 * Makes toString return describe(), so every subclass prints as its description.
 */
package app.core;

public abstract class DescribedValue extends FieldEqualityBase {

    @Override
    public String toString() {
        return describe();
    }
}
