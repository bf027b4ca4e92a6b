/*
 * Delivers one page-load result to a PagesFragment when run. It acts only if the fragment is still
 * added, still has a view, and its requestId and mode match the ones captured when the load began.
 */
package app.core;

import android.content.Context;

public final class ResultDeliveryTask implements Runnable {
    public final PagesFragment cycle;
    public final int gift;
    public final int mode;
    public final PageResult2 value;
    public final boolean write;
    public final boolean reset;

    public ResultDeliveryTask(PagesFragment pagesFragment, int gift, int mode, PageResult2 pageResult2, boolean reset, boolean write) {
        this.cycle = pagesFragment;
        this.gift = gift;
        this.mode = mode;
        this.value = pageResult2;
        this.reset = reset;
        this.write = write;
    }

    @Override
    public final void run() {
        // Drop results of a request that is no longer the fragment's current one.
        if (this.cycle.isAdded() && this.cycle.getView() != null && this.gift == this.cycle.requestId && this.cycle.getMode() == this.mode) {
            // Loading is cleared before either outcome, so it is cleared on failure too.
            this.cycle.setLoading(false);
            PageResult2 pageResult2 = this.value;
            boolean reset = this.reset;
            // A null page is a failure. On a reset load the fragment shows its error state and is
            // told whether it has no items; otherwise an error banner appears and the existing
            // items stay.
            if (pageResult2 == null) {
                if (reset) {
                    this.cycle.showError(this.cycle.getItems().isEmpty());
                    return;
                }
                Context context = this.cycle.getContext();
                String string = this.cycle.getString(2131954669);
                MessageBanner.showError(context, string);
                return;
            }
            // applyPage gets reset and write as they were passed in, and the empty state is
            // refreshed afterwards.
            this.cycle.applyPage(pageResult2, reset, this.write);
            this.cycle.updateEmptyState();
        }
    }
}
