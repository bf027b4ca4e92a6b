/*
 * Keeps a context and a result object next to a TaggedHolder dialog that is built from the same
 * values and the two DataTypes arguments.
 */
package app.core;

public final class DialogPair {
    public final Object context;
    public final Object result;

    public final TaggedHolder dialog;

    public DialogPair(DataTypes listener2, Object context, DataTypes fallbackContext, Object result) {
        this.dialog = new TaggedHolder(listener2, context, fallbackContext, result, 12);
        this.context = context;
        this.result = result;
    }
}
