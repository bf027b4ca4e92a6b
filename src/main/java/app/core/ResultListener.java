/*
 * Interface extending ChangeListener that declares no members of its own.
 */
package app.core;

public abstract interface ResultListener extends ChangeListener {
}
