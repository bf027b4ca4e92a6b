/*
 * Interface that only extends FunctionModifiers and declares no members of its own.
 */
package app.core;

public interface Tagged3 extends FunctionModifiers { }
