/*
 * Abstract class that adds no members of its own to BaseItem2.
 */
package app.core;

public abstract class BaseItem3 extends BaseItem2 {}
