/*
 * One-method interface whose implementations hand out an Iterator over items.
 */
package app.core;

import java.util.Iterator;

public interface ItemSequence {
   Iterator iterator();
}
