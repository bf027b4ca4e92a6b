/*
 * Callback for id sets, size pairs, connection-state events with a message, and float levels.
 */
package app.core;

import java.util.Set;

public interface StateListener {

    void onIds(Set newValues);

    void onSize(int num, int i2);

    void onEvent(ConnectionState3 event, String message);

    void onLevel(float newValue, int i1);
}
