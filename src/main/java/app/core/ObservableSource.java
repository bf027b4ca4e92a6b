/*
 * Observable base for sources that report whether they are active and what their dimensions are;
 * clearObservers drops every registered observer.
 */
package app.core;

import java.util.Observable;

public abstract class ObservableSource extends Observable {
    public void clearObservers() {
        deleteObservers();
    }

    public abstract boolean isActive();

    public abstract Dimensions getDimensions();
}
