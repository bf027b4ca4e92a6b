/*
 * A List that also exposes its items, access by index, observer registration and a snapshot as
 * another ObservableList.
 */
package app.core;

import java.util.List;

public interface ObservableList extends List {
   List getItems();

   Object getItem(int index);

   void addObserver(ByteString value);

   ObservableList snapshot();
}
