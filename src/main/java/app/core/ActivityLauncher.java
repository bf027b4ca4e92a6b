/*
 * An Action whose invoke opens one of five screens from a menu fragment, chosen by kind, and
 * returns UnitValue.INSTANCE. Kinds 0 and 2 first call LiveSessionHelper.showLockedFeatureNotice
 * with the host's session and a feature key, "coins" or "marketplace". They start the activity
 * only when that call returns false. Both constructors store the same three values.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.MerkAufgabenActivity;
import me.velrator.friendstime.WohlbefindenActivity;

public final class ActivityLauncher implements Action {
    public final int kind;
    public final Context context;
    public final MenuFragment host;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Context context = this.context;
        MenuFragment host = this.host;
        switch (kind) {
            case 0:
                Set restrictedFeatures = LiveSessionHelper.restrictedFeatures;
                SessionStore session = host.session;
                // session is a late-initialised property of the host, so invoking kind 0 before it
                // is assigned throws instead of opening the shop.
                if (session == null) {
                    Intrinsics.throwUninitializedProperty("session");
                    throw null;
                }
                // A true result means a locked-feature notice was shown instead, so
                // CoinShopActivity is not started.
                if (!LiveSessionHelper.showLockedFeatureNotice(context, session, "coins")) {
                    host.startActivity(new Intent(context, CoinShopActivity.class));
                }
                return unit;
            case 1:
                host.startActivity(new Intent(context, WohlbefindenActivity.class));
                return unit;
            case 2:
                Set restrictedFeatures2 = LiveSessionHelper.restrictedFeatures;
                SessionStore session2 = host.session;
                if (session2 == null) {
                    Intrinsics.throwUninitializedProperty("session");
                    throw null;
                }
                if (!LiveSessionHelper.showLockedFeatureNotice(context, session2, "marketplace")) {
                    host.startActivity(new Intent(context, MarketplaceListActivity.class));
                }
                return unit;
            case 3:
                host.startActivity(new Intent(context, MerkAufgabenActivity.class));
                return unit;
            // Any kind outside 0 to 3, such as 4 or -1, opens MemoriesActivity.
            default:
                host.startActivity(new Intent(context, MemoriesActivity.class));
                return unit;
        }
    }

    public ActivityLauncher(MenuFragment host, Context context, int kind) {
        this.kind = kind;
        this.host = host;
        this.context = context;
    }

    /**
     * Only the parameter order differs from the other constructor; the stored fields are the same.
     */
    public ActivityLauncher(Context context, MenuFragment host, int kind) {
        this.kind = kind;
        this.context = context;
        this.host = host;
    }
}
