/*
 * Adapts actions of a MarketplaceListActivity to the Action interface; kind picks the action, and
 * invoke always returns UnitValue.INSTANCE. Kinds 0 and 8 reload the list, and 1 and 3 finish the
 * screen. Kind 5 clears the search query and reloads, and kind 6 resets the filters. Kinds 2, 4
 * and 7, and any unlisted value, open MarketplaceCreateActivity.
 */
package app.core;

import android.content.Intent;
import android.view.MenuItem;

import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MarketplaceListActivity;

/**
 * Actions of the marketplace list screen: reload, close, create a listing,
 * clear the search or reset the filters.
 */
public final class MarketplaceMenuAction implements Action {
    /**
     * Chooses the action in invoke; any unlisted value falls to the default case, which opens
     * MarketplaceCreateActivity.
     */
    public final int kind;
    public final MarketplaceListActivity activity;

    public MarketplaceMenuAction(MarketplaceListActivity marketplaceListActivity, int kind) {
        this.kind = kind;
        this.activity = marketplaceListActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.activity.reload();
                return UnitValue.INSTANCE;
            }
            case 1: {
                this.activity.finish();
                return UnitValue.INSTANCE;
            }
            case 2: {
                this.activity.startActivity(new Intent(this.activity, (Class<?>) MarketplaceCreateActivity.class));
                return UnitValue.INSTANCE;
            }
            case 3: {
                this.activity.finish();
                return UnitValue.INSTANCE;
            }
            case 4: {
                this.activity.startActivity(new Intent(this.activity, (Class<?>) MarketplaceCreateActivity.class));
                return UnitValue.INSTANCE;
            }
            case 5:
                this.activity.query = "";
                this.activity.reload();
                return UnitValue.INSTANCE;
            case 6: {
                // Replaces the filters with a fresh Filters object and updates the sort item's
                // title from filterLabel. If that menu item is not yet available, the options menu
                // is invalidated so it is rebuilt. Either way the list is then reloaded.
                this.activity.filters = new Filters();
                MenuItem menuItem = this.activity.sortItem;
                if (menuItem != null) {
                    menuItem.setTitle(this.activity.filterLabel());
                } else {
                    this.activity.invalidateOptionsMenu();
                }
                this.activity.reload();
                return UnitValue.INSTANCE;
            }
            case 7: {
                this.activity.startActivity(new Intent(this.activity, (Class<?>) MarketplaceCreateActivity.class));
                return UnitValue.INSTANCE;
            }
            case 8: {
                this.activity.reload();
                return UnitValue.INSTANCE;
            }
            default: {
                this.activity.startActivity(new Intent(this.activity, (Class<?>) MarketplaceCreateActivity.class));
                return UnitValue.INSTANCE;
            }
        }
    }
}
