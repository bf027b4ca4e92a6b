/*
 * Base type whose subclasses each supply a label string on demand.
 */
package app.core;

public abstract class LabelProvider {
    public abstract String getLabel();
}
