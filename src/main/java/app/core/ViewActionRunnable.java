/*
 * Deferred action that fades out one view inside a HomeFragment. Kind 0 calls fadeOutCard and any
 * other kind calls fadeOutRow. The fragment and view are fixed at construction, and invoke always
 * returns UnitValue.INSTANCE.
 */
package app.core;

import android.view.View;
import app.ui.HomeFragment;

public final class ViewActionRunnable implements Action {
    public final int kind;
    public final HomeFragment owner;
    public final View view;

    public ViewActionRunnable(HomeFragment homeFragment, View view, int i) {
        this.kind = i;
        this.owner = homeFragment;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        View view = this.view;
        HomeFragment homeFragment = this.owner;
        switch (this.kind) {
            case 0:
                homeFragment.fadeOutCard(view);
                return unitValue;
            default:
                homeFragment.fadeOutRow(view);
                return unitValue;
        }
    }
}
