/*
 * Runs one storage-pool screen action, chosen by the kind fixed at construction, against the
 * StoragePoolActivity and its filter state. The reload kind starts a background task and hands it
 * a kind-0 instance of this class as its completion action. Every branch returns the UnitValue
 * singleton.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.StoragePoolActivity;

/**
 * Storage pool screen actions by kind: 0 reports the used bytes, 1 reloads, 2 toggles the manage
 * (selection) mode of the header, 3
 * opens settings, and any other value shows info.
 */
public final class StoragePoolAction implements Action {
    public final int kind;
    public final StoragePoolActivity activity;

    public StoragePoolAction(StoragePoolActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        StoragePoolActivity activity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                {
                    StoragePoolActivity current = this.activity;
                    // Zero or a negative count only shows a toast, so the confirm dialog opens
                    // only for a positive count.
                    long usedBytes = current.filter.usedBytes;
                    if (usedBytes <= 0L) {
                        String string = current.getString(2131961714);
                        app.ui.ToastHelper.show(current, string, null, 0L, 12);
                    } else {
                        String title = current.getString(2131961711);
                        // The message embeds usedBytes through AppUtils2.formatFileSize; the
                        // dialog's action is a DelayedAction holding the activity, the same byte
                        // count and 2.
                        String message = current.getString(2131961710, app.ui.AppUtils2.formatFileSize(usedBytes));
                        String confirm = current.getString(2131961709);
                        app.ui.ConfirmDialog.show(current, title, message, confirm, current.getString(2131961716), null, false, false, null,
                                new DelayedAction(current, usedBytes, 2), 416);
                    }
                    return unit;
                }
            case 1:
                {
                    StoragePoolAction onLoaded = new StoragePoolAction(activity, 0);
                    // The generation lets the load task recognise stale results
                    int generation = activity.getStatsRefreshTicket() + 1;
                    // Stored before the thread starts, so a later reload moves the ticket past
                    // this one; e.g. ticket 4 becomes 5 and the task starts with 5.
                    activity.setStatsRefreshTicket(generation);
                    new Thread(new UiDispatchTask(activity, generation, onLoaded, 17)).start();
                    return unit;
                }
            case 2:
                {
                    // The header's manage button reads selectionMode for its label.
                    activity.filter.selectionMode ^= true;
                    // Items are rebuilt before the adapter is told, so the full refresh shows the
                    // new mode.
                    activity.rebuildItems();
                    RecyclerView.Adapter adapter = activity.adapter;
                    // Without an adapter it throws an uninitialized-property exception naming
                    // "adapter" instead of refreshing.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                    return unit;
                }
            case 3:
                {
                    activity.openPoolSettings();
                    return unit;
                }
            default:
                {
                    activity.showPoolInfo();
                    return unit;
                }
        }
    }
}
