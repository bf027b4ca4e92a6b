/*
 * Empty abstract class that declares no members.
 */
package app.ui;

public abstract class Placeholder {
}
