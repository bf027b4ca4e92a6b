/*
 * Runs on a UI thread to apply the outcome of an update to one PageItem, then pushes it to the
 * UiHost with updateItem and refreshItem. On success the item takes the given selected flag and
 * count. On failure it steps the count back and shows a toast.
 */
package app.ui;

import app.core.ItemKey;

public final class DeferredUpdateTask implements Runnable {
    public DeferredUpdateTask(final String key, final PageItem target, final UiHost host, final ItemKey state, final boolean flag, final int level) {
        // The two constructors differ only in argument order, and that order picks the mode: this
        // one gives mode 0.
        this.mode = 0;
        this.key = key;
        this.target = target;
        this.host = host;
        this.state = state;
        this.flag = flag;
        this.level = level;
    }
    public DeferredUpdateTask(final String key, final PageItem target, final UiHost host, final boolean flag, final int level, final ItemKey state) {
        // This argument order gives mode 1. Both modes set the item the same way; they differ only
        // in whether the toast comes before or after the host calls.
        this.mode = 1;
        this.key = key;
        this.target = target;
        this.host = host;
        this.flag = flag;
        this.level = level;
        this.state = state;
    }

    public final String key;
    public final PageItem target;
    public final UiHost host;
    public final ItemKey state;
    public final boolean flag;
    public final int level;
    public final int mode;

    // A non-null key marks a failure: the item is rolled back and an error toast is shown.
    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final String key = this.key;
                final PageItem item = this.target;
                final UiHost uiHost = this.host;
                final ItemKey itemKey = this.state;
                final int level = this.level;
                final boolean flag = this.flag;
                if (key != null) {
                    item.selected = false;
                    // The count drops by one but never below zero, so 5 becomes 4 and 0 stays 0.
                    item.count = Math.max(0, item.count - 1);
                    uiHost.updateItem(itemKey, item);
                    uiHost.refreshItem(itemKey, item);
                    // In mode 0 the failure toast follows the host update; in the default branch
                    // it comes before it.
                    AppUtils2.showResourceToast(uiHost.context, 2131956121, uiHost.context);
                }
                else {
                    // On success the stored values replace the item's own, whatever they held
                    // before; for example flag true with level 7 leaves the item selected with
                    // count 7.
                    item.selected = flag;
                    item.count = level;
                    uiHost.updateItem(itemKey, item);
                    uiHost.refreshItem(itemKey, item);
                }
                return;
            }
            default: {
                final String key = this.key;
                final PageItem item = this.target;
                final UiHost uiHost = this.host;
                final ItemKey itemKey = this.state;
                final int level = this.level;
                final boolean flag = this.flag;
                if (key != null) {
                    item.selected = false;
                    item.count = Math.max(0, item.count - 1);
                    AppUtils2.showResourceToast(uiHost.context, 2131956121, uiHost.context);
                }
                else {
                    item.selected = flag;
                    item.count = level;
                }
                uiHost.updateItem(itemKey, item);
                uiHost.refreshItem(itemKey, item);
            }
        }
    }
}
