/*
 * Deferred action bound to a list fragment. invoke either reloads the wallet or shows the withdraw
 * dialog on that fragment, chosen by the kind given at construction, and every branch returns the
 * shared unit value.
 */
package app.core;

public final class ActionInvoker implements Action {
    public final int kind;
    public final ListFragment fragment;

    public ActionInvoker(ListFragment walletFragment, int i) {
        this.kind = i;
        this.fragment = walletFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        ListFragment walletFragment = this.fragment;
        switch (i) {
            case 0:
                walletFragment.loadWallet();
                return unitValue;
            case 1:
                walletFragment.showWithdrawDialog();
                return unitValue;
            // Any kind other than 1 reloads, so a kind of 2 acts the same as 0.
            default:
                walletFragment.loadWallet();
                return unitValue;
        }
    }
}
