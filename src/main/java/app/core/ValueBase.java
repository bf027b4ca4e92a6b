package app.core;

/**
 * A text node with a value of its own (an address, a generic type): adds nothing to BaseTextNode
 * and only gives its subclasses a common type.
 */
public abstract class ValueBase extends BaseTextNode {
}
