/*
 * A Runnable that a WalletActivity uses to hide its loader view. Every mode sets the loader to
 * GONE. Mode 0 then fades in the daily bonus card and calls loadWallet, while all other modes only
 * hide the loader. Fields that are still uninitialized are reported through Intrinsics before any
 * view is touched.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import me.velrator.friendstime.WalletActivity;
import app.core.ImageLoader2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the WalletActivity loader. Mode 0 also reveals the daily bonus card
 * and refreshes the wallet.
 */
public final class WalletHideLoaderTask implements Runnable {
    /**
     * Only 0 behaves differently; all other values do the same thing.
     */
    public final int     mode;
    public final WalletActivity activity;

    public WalletHideLoaderTask(WalletActivity activity, int mode) {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                WalletActivity it = activity;
                View v = it.loader;
                // A null loader raises Kotlin's uninitialized-property exception, so running the
                // task before the view is bound fails rather than being skipped. The throw null
                // only marks that path as ending.
                if (v == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                v.setVisibility(android.view.View.GONE);
                try {
                    // The card step sits inside a catch-all, so a missing card or a failing fadeIn
                    // does not stop loadWallet.
                    LinearLayout card = it.dailyBonusCard;
                    if (card == null) { Intrinsics.throwUninitializedPropertyAccessException("dailyBonusCard");
                    throw null; }
                    AppUtils.fadeIn(card);
                } catch (Throwable th) {
                }
                // Runs after the loader is hidden, whether or not the card was shown.
                it.loadWallet();
                break;
            }
            case 1: {
                WalletActivity it = activity;
                View v = it.loader;
                if (v == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                // Modes 1 to 5 and the default are identical: they only hide the loader.
                v.setVisibility(android.view.View.GONE);
                break;
            }
            case 2: {
                WalletActivity it = activity;
                View v = it.loader;
                if (v == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                v.setVisibility(android.view.View.GONE);
                break;
            }
            case 3: {
                WalletActivity it = activity;
                View v = it.loader;
                if (v == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                v.setVisibility(android.view.View.GONE);
                break;
            }
            case 4: {
                WalletActivity it = activity;
                View v = it.loader;
                if (v == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                v.setVisibility(android.view.View.GONE);
                break;
            }
            case 5: {
                WalletActivity it = activity;
                View v = it.loader;
                if (v == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                v.setVisibility(android.view.View.GONE);
                break;
            }
            default: {
                WalletActivity it = activity;
                View v = it.loader;
                if (v == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                v.setVisibility(android.view.View.GONE);
                break;
            }
        }
    }
}
