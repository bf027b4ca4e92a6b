package app.core;

import android.view.View;

/**
 * Answer of the gift sheet's balance request (api_live_gifts.php?action=balance, read by
 * CallbackHandler2 kind 28): the coin balance, or null and an error text. The result is shown on
 * the sheet's view thread by UiTask kind 3; userRequested clears a selected gift the balance now
 * covers, and either flag shows a notice when the balance can't be read.
 */
public final class FragmentResultAction implements ResultCallback4 {
    public final GiftPickerSheet sheet;
    public final boolean userRequested;
    public final boolean afterTopUp;

    public FragmentResultAction(GiftPickerSheet sheet, boolean userRequested, boolean afterTopUp) {
        this.sheet = sheet;
        this.userRequested = userRequested;
        this.afterTopUp = afterTopUp;
    }

    @Override
    public Object invoke(Object coins, Object error) {
        // A sheet without a view (not created yet or already destroyed) drops the result.
        View view = sheet.getView();
        if (view != null) {
            view.post(new UiTask(coins, sheet, userRequested, afterTopUp, 3));
        }
        return UnitValue.INSTANCE;
    }
}
