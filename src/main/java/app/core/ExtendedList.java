/*
 * Merges the raw List type with Indexed into one interface and adds no members.
 */
package app.core;

import java.util.List;

public interface ExtendedList extends List, Indexed {}
