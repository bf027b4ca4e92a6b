/*
 * Exposes a set of keys through a single getter.
 */
package app.core;

import java.util.Set;

public interface KeySource {
    Set getKeys();
}
