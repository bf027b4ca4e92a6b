/*
 * Click listener bound to one StorageAdapter item that reports the click to the adapter's
 * itemClickHandler, tagged "open" for action 0 and "delete" for any other action.
 */
package app.core;

import android.view.View;

public final class ItemActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final StorageAdapter owner;
    public final StorageRef item;

    public ItemActionClickListener2(StorageAdapter owner, StorageRef item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        StorageRef item = this.item;
        StorageAdapter owner = this.owner;
        // Only 0 means open, so any other action value is handled as delete.
        switch (action) {
            case 0:
                owner.itemClickHandler.invoke(item, "open");
                break;
            default:
                owner.itemClickHandler.invoke(item, "delete");
        }
    }
}
