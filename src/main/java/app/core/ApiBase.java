/*
 * Abstract base with no members of its own; all behaviour comes from BaseRecord.
 */
package app.core;

public abstract class ApiBase extends BaseRecord {}
