/*
 * Five levels; reordering them changes ordinal() and compareTo results.
 */
package app.core;

public enum Severity2 { OK, WARN, BAD, INFO, MUTED }
