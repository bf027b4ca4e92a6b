package app.core;

/**
 * Abstract with no members. It only adds a type over AppUtils5.
 */
public abstract class BaseSheetState extends AppUtils5 {}
