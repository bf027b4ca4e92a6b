/*
 * Abstract subclass of AppHelpers4 that adds no members of its own.
 */
package app.core;

public abstract class AbstractBase2 extends AppHelpers4 {
}
