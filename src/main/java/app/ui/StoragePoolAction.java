/*
 * Runs one StoragePoolActivity action chosen by action. 0 offers a confirmation dialog for the
 * stored byte count, 1 reloads on a background thread and then continues with 0, and 2 toggles the
 * expanded state and refreshes the list. 3 calls primaryAction, and any other value calls
 * secondaryAction.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.StoragePoolActivity;
import app.core.ImageLoader2;
import app.core.Toasts;

public final class StoragePoolAction implements zw1 {
    public final int action;
    public final StoragePoolActivity activity;

    public StoragePoolAction(StoragePoolActivity storagePoolActivity, int action) {
        this.action = action;
        this.activity = storagePoolActivity;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        StoragePoolActivity storagePoolActivity = this.activity;
        ab6 voidValue = ab6.a;
        switch (action) {
            case 0:
                long bytes = storagePoolActivity.stats.bytes;
                // A count of zero or below shows a toast instead of the dialog, so
                // DialogConfirmAction only ever gets a positive byte count.
                if (bytes <= 0) {
                    String string = storagePoolActivity.getString(2131961602);
                    Toasts.showWithDefaults(storagePoolActivity, string, null, 0L, 12);
                    return voidValue;
                }
                // The dialog message contains the formatted size, and the confirm action receives
                // the same byte count that was checked above.
                ConfirmDialog.show(storagePoolActivity, storagePoolActivity.getString(2131961599), storagePoolActivity.getString(2131961598, ImageLoader2.formatSize(bytes)), storagePoolActivity.getString(2131961597), storagePoolActivity.getString(2131961604), null, false, false, null, new DialogConfirmAction(storagePoolActivity, bytes, 2), 416);
                return voidValue;
            case 1:
                // Reload in the background, then continue with action 0
                StoragePoolAction onLoaded = new StoragePoolAction(storagePoolActivity, 0);
                // The generation goes up before the thread starts, and the new value travels with
                // the runnable, so a later load always carries a higher number than an earlier
                // one.
                int generation = storagePoolActivity.loadGeneration + 1;
                storagePoolActivity.loadGeneration = generation;
                new Thread(new ReplyRunnable(storagePoolActivity, generation, onLoaded, 17)).start();
                return voidValue;
            case 2:
                storagePoolActivity.stats.expanded = !storagePoolActivity.stats.expanded;
                // Items are rebuilt before notifyDataSetChanged, so the adapter redraws from the
                // toggled state.
                storagePoolActivity.rebuildItems();
                RecyclerView.Adapter adapter = storagePoolActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return voidValue;
                }
                // With no adapter set, bn2.r0 is called with the field name, followed by throw
                // null.
                bn2.r0("adapter");
                throw null;
            case 3:
                storagePoolActivity.primaryAction();
                return voidValue;
            default:
                storagePoolActivity.secondaryAction();
                return voidValue;
        }
    }
}
