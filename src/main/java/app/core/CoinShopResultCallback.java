/*
 * Adapts a one-argument callback so that its result reaches the coin shop activity on the UI
 * thread. The mode decides how the argument is read: mode 0 casts it to WalletInfo and every other
 * mode casts it to PackagesData. Each branch wraps the activity, the value and the stored handler
 * in a new DeferredAction2 with its own selector, then posts that action's invoke through
 * runOnUiThread.
 */
package app.core;

import me.velrator.friendstime.CoinShopActivity;
import kotlin.Unit;

public final class CoinShopResultCallback implements ValueTransform {
  public final int mode;
  public final CoinShopActivity activity;
  public final DeferredAction2 handler;

  public CoinShopResultCallback(CoinShopActivity activity, DeferredAction2 handler, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.handler = handler;
  }

  @Override public final Object invoke(Object arg) {
    DeferredAction2 handler = this.handler;
    CoinShopActivity a = this.activity;
    switch (mode) {
      case 0: {
        WalletInfo w = (WalletInfo) arg;
        a.runOnUiThread(new DeferredAction2(a, w, handler, 18)::invoke);
        // Returns Unit straight away, and the posted action runs later, so the return value tells
        // the caller nothing about that action's outcome.
        return Unit.INSTANCE;
      }
      default: {
        PackagesData pd = (PackagesData) arg;
        a.runOnUiThread(new DeferredAction2(a, pd, handler, 19)::invoke);
        return Unit.INSTANCE;
      }
    }
  }

}
