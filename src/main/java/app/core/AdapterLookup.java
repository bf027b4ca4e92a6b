/*
 * Declares a by-class adapter lookup and a check for whether an adapter exists.
 */
package app.core;

public interface AdapterLookup {
    o55 getAdapter(Class cls);

    boolean hasAdapter(Class cls);
}
