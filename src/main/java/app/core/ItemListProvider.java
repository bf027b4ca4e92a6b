/*
 * Narrows Multimap's get so that the values for a key come back as a List.
 */
package app.core;

import com.google.common.collect.Multimap;

import java.util.List;

public interface ItemListProvider extends Multimap {
    List get(Object obj);
}
