/*
 * Rebuilds the tabs of TabsMediator on every change notification from the adapter it observes. All
 * six callbacks ignore their range arguments and call populateTabs, so inserting one item costs as
 * much as a full data change. Tabs therefore always match the adapter's current contents, whatever
 * kind of notification arrived.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ObserverForwarder extends RecyclerView.AdapterDataObserver {
    public final TabsMediator mediator;

    public ObserverForwarder(TabsMediator tabsMediator) {
        this.mediator = tabsMediator;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onChanged() {
        this.mediator.populateTabs();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.mediator.populateTabs();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.mediator.populateTabs();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        this.mediator.populateTabs();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.mediator.populateTabs();
    }

    /**
     * The payload variant is overridden as well, so a notification that carries a payload still
     * triggers exactly one rebuild.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        this.mediator.populateTabs();
    }
}
