/*
 * Adds a list item to the wrapped ItemList, calling ensureMutable first on every call.
 */
package app.ui;
import app.core.ItemList;
import app.core.MessageBuilder;

public final class ElementAdder extends MessageBuilder {
    public ElementAdder(Extendable msg) {
        super(msg);
    }

    public final void addItem(ListItem item) {
        this.ensureMutable();
        ItemList.addItem((ItemList) this.instance, item);
    }
}
