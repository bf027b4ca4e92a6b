/*
 * ValueTransform for MarketplaceDetailActivity results. Kind decides what type the incoming value
 * must be and which update task is posted to the activity's mainHandler. invoke always returns
 * UnitValue.INSTANCE. Kind 0 takes a String, kinds 1 and 2 take a Boolean, and any other kind
 * takes a MarketplaceBundle; a value of another type fails the cast.
 */
package app.core;

import ft.SetUpdateTask;
import me.velrator.friendstime.MarketplaceDetailActivity;

public final class MarketplaceCallback implements ValueTransform {
    public final int kind;
    public final MarketplaceDetailActivity activity;

    public MarketplaceCallback(MarketplaceDetailActivity marketplaceDetailActivity, int i) {
        this.kind = i;
        this.activity = marketplaceDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        MarketplaceDetailActivity marketplaceDetailActivity = this.activity;
        switch (i) {
            case 0:
                String str = (String) obj;
                marketplaceDetailActivity.mainHandler.post(new SetUpdateTask(str, marketplaceDetailActivity));
                return unitValue;
            case 1:
                // Unboxing throws NullPointerException on a null Boolean, here and in kind 2.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                marketplaceDetailActivity.mainHandler.post(new MarketplaceUpdater(booleanValue, marketplaceDetailActivity));
                return unitValue;
            case 2:
                boolean booleanValue2 = (Boolean) obj;
                // Same class as kind 1, but the activity comes first, which selects a different
                // MarketplaceUpdater constructor.
                MarketplaceUpdater marketplaceUpdater2 = new MarketplaceUpdater(marketplaceDetailActivity, booleanValue2);
                marketplaceDetailActivity.mainHandler.post(marketplaceUpdater2);
                return unitValue;
            default:
                MarketplaceBundle marketplaceBundle = (MarketplaceBundle) obj;
                SetUpdateTask uiTask62 = new SetUpdateTask(marketplaceDetailActivity, marketplaceBundle, 10);
                marketplaceDetailActivity.mainHandler.post(uiTask62);
                return unitValue;
        }
    }
}
