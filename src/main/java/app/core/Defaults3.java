/*
 * Holds one shared static reference to s76.b, named defaults.
 */
package app.core;

public abstract class Defaults3 {
    public static final s76 defaults = s76.b;
}
