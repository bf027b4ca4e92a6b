/*
 * Abstract type joining FieldTarget's inherited members with the BaseListener interface; its body
 * adds nothing.
 */
package app.core;

public abstract class AbstractHandler extends FieldTarget implements BaseListener {
}
