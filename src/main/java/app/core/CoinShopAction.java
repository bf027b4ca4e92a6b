/*
 * Runs one of three gift actions for a GiftPickerSheet, chosen by kind, and returns
 * UnitValue.INSTANCE. Kind 0 opens the coin shop, kind 1 sends a single gift, and any other kind
 * sends five. The five-gift path asks for confirmation first when the balance is short.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.CoinShopActivity;

public final class CoinShopAction implements Action {
    public final int kind;
    public final GiftPickerSheet host;
    public final Gift item;

    public CoinShopAction(GiftPickerSheet host, Gift gift, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = gift;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Gift gift = this.item;
        java.util.Map<String, String> attrs = java.util.Collections.emptyMap();
        switch (i) {
            case 0:
                Context context = host.getContext();
                if (context != null) {
                    // The gift is recorded on the host before the launch; a null context skips
                    // both.
                    host.selectedGift = gift;
                    try {
                        host.activityLauncher.launch(new Intent(context, CoinShopActivity.class));
                    } catch (Throwable ignored) {
                        ViewUtils.showToast(context, 2131954587, context);
                    }
                }
                break;
            case 1:
                host.sendGift(gift, 1, attrs);
                break;
            default:
                int balance = host.balance;
                // Five gifts cost five times the unit price; e.g. 20 coins each gives 100, and a
                // balance of 80 then goes to the confirm dialog with the gift name plus " x5".
                int totalCost = 5 * gift.costCoins;
                if (balance < totalCost) {
                    host.showConfirmDialog(gift, totalCost, gift.name.concat(" x5"));
                    break;
                } else {
                    host.sendGift(gift, 5, attrs);
                    break;
                }
        }
        return UnitValue.INSTANCE;
    }
}
