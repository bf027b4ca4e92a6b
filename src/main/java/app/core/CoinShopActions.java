/*
 * Runs one of three coin-shop steps for a premium plan, picked by mode. Mode 0 compares the wallet
 * balance with the plan's coin price. It then shows either a not-enough-coins dialog or a
 * confirmation dialog whose confirm action is a new instance in mode 2. Mode 1 shows a euro-priced
 * confirmation handled by ResultHandler2. Every other mode, 2 included, sends the authenticated
 * subscribe request. The purchaseInProgress flag on the activity keeps a second purchase from
 * starting while one is pending.
 */
package app.core;

import me.velrator.friendstime.CoinShopActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import ft.DialogHelper;

public final class CoinShopActions implements Action {

    public final CoinShopActivity activity;
    public final PremiumPlan plan;
    public final int mode;

    public CoinShopActions(CoinShopActivity activity, PremiumPlan plan, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public final Object invoke() {
        UnitValue result = UnitValue.INSTANCE;
        CoinShopActivity ctx = activity;
        PremiumPlan plan = this.plan;
        switch (mode) {
            default: {
                // Ignores repeat taps while a purchase is already running.
                if (ctx.purchaseInProgress) return result;
                SessionStore sessionStore = ctx.session;
                String token = null;
                if (sessionStore == null) {
                    // The session is a late-initialized property; reaching this line before it is
                    // set is treated as a programming error.
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                token = sessionStore.getAuthToken();
                // Without a stored token the user sees an error, and no request is made.
                if (token == null) {
                    ctx.showError(ctx.getString(2131965374));
                    return result;
                }
                // Marks the purchase as running before the banner and the network call, so the
                // guard above blocks further taps at once.
                ctx.setPurchaseInProgress(true);
                String msg = ctx.getString(2131963406);
                msg.getClass();
                MessageBanner.showWithDefaults(ctx, msg, null, 0L, 12);
                // A lazily created client is built for this one purchase, then used immediately
                // below.
                SynchronizedLazy client = new SynchronizedLazy(new ExecutorFactory(26));
                String planId = plan.id;
                ChannelCallback cb = new ChannelCallback(4, ctx);
                // The body carries only the plan id, as a form field named plan_id.
                FormBody body = ViewUtils.buildFormBody(null, 1, null, "plan_id", planId);
                Request req = DrawableFactory.buildAuthRequest("Bearer ", token,
                        AppHelpers5.newRequestBuilder("https://api.example/ajax/api_premium.php?action=subscribe"),
                        "Authorization", body);
                ((OkHttpClient) client.getValue()).newCall(req).enqueue(new ResponseCallback(27, cb));
                return result;
            }
            case 0: {
                int coins = 0;
                WalletInfo status = ctx.status;
                // With no wallet status loaded the balance counts as 0, so any plan with a
                // positive price takes the not-enough-coins branch.
                if (status != null) {
                    coins = status.balance;
                }
                int cost = plan.priceCoins;
                String label = plan.label;
                String title, msg;
                // For example, a balance of 50 against a price of 80 shows the shortage dialog
                // with the price and label, and only an OK button.
                if (coins < cost) {
                    title = ctx.getString(2131963412);
                    title.getClass();
                    msg = ctx.getString(2131963411, cost, label);
                    msg.getClass();
                    DialogHelper.showOptionsDialog(ctx, title, msg, "OK", null, "\ud83e\ude99", false, false, null, new ClickListener2(25), 384);
                } else {
                    title = ctx.getString(2131965386);
                    title.getClass();
                    msg = ctx.getString(2131963418, label, cost, plan.durationDays);
                    msg.getClass();
                    String confirm = ctx.getString(2131963405);
                    confirm.getClass();
                    CoinShopActivity refCtx = ctx;
                    // Confirming creates a mode-2 instance, which falls into the default branch
                    // and sends the subscribe request.
                    DialogHelper.showOptionsDialog(refCtx, title, msg, confirm, ctx.getString(2131951925), "\u2b50", false, false, null, new CoinShopActions(ctx, plan, 2), 384);
                }
                return result;
            }
            case 1: {
                // Same double-purchase guard as the request branch, applied before the euro dialog
                // is shown.
                if (ctx.purchaseInProgress) return result;
                String title = "Sampleapp Premium \u00b7 ".concat(CoinShopActivity.formatEuro(plan.priceEur));
                ResultHandler2 confirmed = new ResultHandler2(ctx, plan, 5);
                DialogUi.showConfirmDialog(ctx, ConfirmMode.SERVICE, title, confirmed, 16);
                return result;
            }
        }
    }
}
