/*
 * Empty abstract class whose subclasses share only its type.
 */
package app.core;

public abstract class BaseState2 {}
