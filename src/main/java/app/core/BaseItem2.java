package app.core;

/**
 * The parameters of a key (as Tink's Parameters): the common type of the key-parameter classes,
 * with no members of its own.
 */
public abstract class BaseItem2 {
}
