/*
 * Holds a growable item list and a dirty flag that starts false.
 */
package app.core;

import java.util.ArrayList;

public final class ListState2 {
    public final ArrayList items = new ArrayList();
    public boolean dirty = false;
}
