/*
 * Runs one settings navigation chosen by kind: 0 opens the subscriptions screen, 1 the coin shop,
 * 2 the wallet, and any other value the payout request screen. The two-argument constructor always
 * gives kind 0. Kinds other than 0 first call LiveSessionHelper.showLockedFeatureNotice with a
 * feature key and the fragment's SessionStore, and start their activity only when that call
 * returns false. Activities are started through the fragment, with the stored activity as the
 * Intent context.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.Set;

import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.SubscriptionsActivity;
import me.velrator.friendstime.WalletActivity;

/**
 * All values are fixed at construction, so an instance performs the same navigation every time it
 * is invoked.
 */
public final class NavigationAction implements Function0 {
    public final int kind;
    public final SettingsFragment fragment;
    public final FragmentActivity activity;

    public NavigationAction(SettingsFragment fragment, FragmentActivity activity) {
        this.kind = 0;
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * This constructor takes its kind from the caller; its argument order also differs from the
     * first constructor.
     */
    public NavigationAction(FragmentActivity activity, SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        FragmentActivity fragmentActivity = this.activity;
        SettingsFragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                Set set = SettingsFragment.TOP_LEVEL_SCREENS;
                // Subscriptions need no session check, so this kind works even before the
                // fragment's session is set.
                baseFragment.startActivity(new Intent(fragmentActivity, SubscriptionsActivity.class));
                break;
            case 1:
                Set set2 = SettingsFragment.TOP_LEVEL_SCREENS;
                Set set3 = LiveSessionHelper.restrictedFeatures;
                SessionStore sessionStore = baseFragment.session;
                // The fragment's session must be set before this runs; otherwise an
                // uninitialized-property exception is thrown and nothing is shown or started.
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // A true result means a notice was shown instead, so the coin shop is not opened;
                // the feature key here is "coins".
                if (!LiveSessionHelper.showLockedFeatureNotice(fragmentActivity, sessionStore, "coins")) {
                    baseFragment.startActivity(new Intent(fragmentActivity, CoinShopActivity.class));
                    break;
                }
                break;
            case 2:
                Set set4 = SettingsFragment.TOP_LEVEL_SCREENS;
                Set set5 = LiveSessionHelper.restrictedFeatures;
                SessionStore sessionStore2 = baseFragment.session;
                if (sessionStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // Same check with the "wallet" key; the wallet opens only when no notice is shown.
                if (!LiveSessionHelper.showLockedFeatureNotice(fragmentActivity, sessionStore2, "wallet")) {
                    baseFragment.startActivity(new Intent(fragmentActivity, WalletActivity.class));
                    break;
                }
                break;
            // Every kind above 2, and any negative kind, ends up here with the "payout" key.
            default:
                Set set6 = SettingsFragment.TOP_LEVEL_SCREENS;
                Set set7 = LiveSessionHelper.restrictedFeatures;
                SessionStore sessionStore3 = baseFragment.session;
                if (sessionStore3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                if (!LiveSessionHelper.showLockedFeatureNotice(fragmentActivity, sessionStore3, "payout")) {
                    baseFragment.startActivity(new Intent(fragmentActivity, PayoutRequestActivity.class));
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
