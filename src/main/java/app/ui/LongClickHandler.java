package app.ui;



import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {
    public final boolean skipAction;
    public final ItemHandler handler;
    public final ListItem item;

    public LongClickHandler(boolean skipAction, ItemHandler handler, ListItem item) {
        this.skipAction = skipAction;
        this.handler = handler;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        boolean skipAction = this.skipAction;
        ItemHandler handler = this.handler;
        ListItem item = this.item;
        if (!skipAction) {
            handler.handle(item);
        }
        return true;
    }
}
