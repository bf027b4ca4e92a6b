/*
 * Pairs a title with a list of items; both constructors fill the same two fields, and an ArrayList
 * argument picks the second one.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class TitledList {
    public final List items;
    public final String title;

    public TitledList(String str, List list) {
        this.title = str;
        this.items = list;
    }

    public TitledList(String str, ArrayList arrayList) {
        this.items = arrayList;
        this.title = str;
    }
}
