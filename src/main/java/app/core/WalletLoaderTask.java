/*
 * Runnable posted back to WalletActivity after an operation, chosen by mode. Every mode hides the
 * loader view. Mode 0 also attempts a notification vibration on the daily bonus card and then
 * reloads the wallet through loadWallet.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;

import me.velrator.friendstime.WalletActivity;

public final class WalletLoaderTask implements Runnable {
    public final int mode;
    public final WalletActivity activity;

    public WalletLoaderTask(WalletActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void run() {
        switch (this.mode) {
            case 0:
                // The loader check sits outside the try, so an unset loader throws and loadWallet
                // is not reached.
                View view = activity.loader;
                if (view == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                view.setVisibility(View.GONE);
                // The vibration is best effort: any throwable, including an unset dailyBonusCard,
                // is swallowed and the reload still happens.
                try {
                    LinearLayout outline = activity.dailyBonusCard;
                    if (outline == null) { Intrinsics.throwUninitializedPropertyAccessException("dailyBonusCard"); throw null; }
                    AppUtils6.vibrateNotify(outline);
                } catch (Throwable ignored) { }
                // The reload starts only after the loader has been hidden and the vibration
                // attempted.
                activity.loadWallet();
                return;
            // Modes 1 to 5 and the default only hide the loader, with the same unset-field check.
            case 1:
                View view2 = activity.loader;
                if (view2 == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                view2.setVisibility(View.GONE);
                return;
            case 2:
                View view3 = activity.loader;
                if (view3 == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                view3.setVisibility(View.GONE);
                return;
            case 3:
                View view4 = activity.loader;
                if (view4 == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                view4.setVisibility(View.GONE);
                return;
            case 4:
                View view5 = activity.loader;
                if (view5 == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                view5.setVisibility(View.GONE);
                return;
            case 5:
                View view6 = activity.loader;
                if (view6 == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                view6.setVisibility(View.GONE);
                return;
            default:
                View view7 = activity.loader;
                if (view7 == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                view7.setVisibility(View.GONE);
                return;
        }
    }
}
