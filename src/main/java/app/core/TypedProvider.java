/*
 * ActionMarker that also reports a class through getVhClass.
 */
package app.core;

public interface TypedProvider extends ActionMarker {
    Class getVhClass();
}
