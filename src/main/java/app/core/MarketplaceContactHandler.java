/*
 * Callback for MarketplaceDetailActivity, switched by mode. Mode 0 takes a message string and, if
 * it is non-empty, posts it with the item id to the marketplace contact action. Any other mode
 * takes a Boolean and passes it to the activity's main handler. Both return UnitValue.INSTANCE.
 */
package app.core;


import app.ui.DeferredTask;
import me.velrator.friendstime.MarketplaceDetailActivity;

import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceContactHandler implements ValueTransform {
    public final int mode;
    public final MarketplaceDetailActivity activity;
    public final MarketplaceBundle model;

    public MarketplaceContactHandler(MarketplaceDetailActivity activity, MarketplaceBundle model, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        MarketplaceBundle marketplaceBundle = this.model;
        MarketplaceDetailActivity marketplaceDetailActivity = this.activity;
        switch (i) {
            case 0:
                String text = (String) obj;
                text.getClass();
                // Only a zero-length string is rejected; whitespace-only text is sent.
                if (text.length() == 0) {
                    String string = marketplaceDetailActivity.getString(2131955978);
                    string.getClass();
                    MessageBanner.showWarning(marketplaceDetailActivity, string);
                } else {
                    MarketplaceTarget marketplaceTarget = marketplaceDetailActivity.apiClient;
                    // apiClient is lateinit, and using it before it is set throws.
                    if (marketplaceTarget == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int i3 = marketplaceDetailActivity.itemId;
                    ActionCallback6 actionCallback6 = new ActionCallback6((Object) marketplaceDetailActivity, (Object) marketplaceBundle, 20);
                    FormBody body = AppHelpers2.buildFormBody(i3, new FormBody.Builder(), "item_id", "message", text);
                    // A POST sent with the target's activity and title. The reply goes through
                    // ApiState mode 20 to an ActionCallback6 holding the activity and bundle.
                    AuthRequests.sendRequest(marketplaceTarget.activity, "https://social.example/ajax/api_marketplace.php?action=contact", marketplaceTarget.title, "POST", body, new ft.ApiState(20, actionCallback6));
                }
                return unitValue;
            default:
                Boolean bl = (Boolean) obj;
                // Posting to mainHandler makes DispatchTask2 run on the UI thread whatever thread
                // delivered the Boolean.
                marketplaceDetailActivity.mainHandler.post(new DispatchTask2(marketplaceDetailActivity, bl, marketplaceBundle, 14));
                return unitValue;
        }
    }
}
