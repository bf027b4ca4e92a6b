package app.core;

/**
 * Abstract with no members. It only gives its subclasses a common type.
 */
public abstract class BaseSheetState {}
