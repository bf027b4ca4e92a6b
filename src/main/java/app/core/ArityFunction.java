/*
 * Adds one method to the marker interface that returns an int arity.
 */
package app.core;

public abstract interface ArityFunction extends MarkerInterface3 {
	public abstract int getArity();
	
}
