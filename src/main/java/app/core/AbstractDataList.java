package app.core;

/** Abstract with no members; it only gives its subclasses a common type. */
public abstract class AbstractDataList {

}
