/*
 * Mutable holder of a payload object, an int count and a long timestamp.
 */
package app.core;

public final class ValueBox {
	public Object payload;
	public int count;
	public long timestamp;
}
