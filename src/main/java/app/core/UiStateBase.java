/*
 * Empty abstract base for UI state types; it declares no members.
 */
package app.core;

public abstract class UiStateBase {}
