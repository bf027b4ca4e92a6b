/*
 * Applies the outcome of a payout request on the requesting activity, unless it is finishing or
 * destroyed. It first re-enables and relabels the request button, then branches on the ordinal of
 * the result kind. Ordinal 0 shows a success banner and finishes with RESULT_OK, and 1 sets that
 * result and submits the payout with the message. Ordinal 2 continues a confirmation step with the
 * original amount, currency, description and reference. Ordinal 3 shows an error dialog. Any other
 * ordinal is reported as unsupported.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import me.velrator.friendstime.PayoutRequestActivity;

import org.json.JSONObject;
import ft.DialogHelper;

public final class PayoutRequestRunnable implements Runnable {

    public final PayoutRequestActivity activity;
    public final PayoutResponse result;
    public final String token;
    public final String path;
    public final double amount;
    public final String currency;
    public final String description;
    public final String reference;

    public PayoutRequestRunnable(PayoutRequestActivity activity, PayoutResponse result, String token, String path, double amount, String currency, String description, String reference) {
        this.activity = activity;
        this.result = result;
        this.token = token;
        this.path = path;
        this.amount = amount;
        this.currency = currency;
        this.description = description;
        this.reference = reference;
    }

    @Override
    public final void run() {
        PayoutRequestActivity ctx = activity;
        // Skipping finished or destroyed activities keeps the code from touching views and dialogs
        // of a dead screen.
        if (!ctx.isFinishing() && !ctx.isDestroyed()) {
            View view = ctx.requestBtn;
            // requestBtn is a late-initialized property; while unset, execution falls to the
            // throws at the end.
            if (view != null) {
                view.setEnabled(true);
                TextView requestBtn2 = ctx.requestBtn;
                if (requestBtn2 != null) {
                    requestBtn2.setText(ctx.getString(2131963469));
                    PayoutResponse result = this.result;
                    MoneyStatus status = result.kind;
                    String message = result.message;
                    // Branches follow the declaration order of MoneyStatus, so reordering its
                    // constants changes which path each outcome takes.
                    int status2 = status.ordinal();
                    if (status2 == 0) {
                        // A blank server message is replaced by a local default before the banner
                        // is shown.
                        if (StringUtils.isBlank(message)) {
                            message = ctx.getString(2131963473);
                            message.getClass();
                        }
                        MessageBanner.showSuccess(ctx, message);
                        // -1 is Activity.RESULT_OK, reported to the caller before the screen
                        // closes.
                        ctx.setResult(-1);
                        ctx.finish();
                        return;
                    } else if (status2 == 1) {
                        ctx.setResult(-1);
                        // Ordinal 1 keeps the screen open and passes the server message on to
                        // submitPayout, with a mode-0 PayoutSuccessCallback.
                        ctx.submitPayout(message, new PayoutSuccessCallback(ctx, 0));
                        return;
                    } else if (status2 != 2) {
                        if (status2 != 3) {
                            MultiTypeHandler.throwUnsupportedOperation();
                            return;
                        }
                        // Ordinal 3 shows a dialog with only an OK button, using local defaults
                        // when the message is blank.
                        String title = ctx.getString(2131963465);
                        title.getClass();
                        if (StringUtils.isBlank(message)) {
                            message = ctx.getString(2131963466);
                            message.getClass();
                        }
                        String ok = ctx.getString(2131961685);
                        ok.getClass();
                        DialogHelper.showOptionsDialog(ctx, title, message, ok, null, "\ud83d\udce1", false, false, null, new ExecutorFactory(15), 384);
                        return;
                    } else {
                        // Ordinal 2 needs a second step, and the original request values are
                        // carried into it.
                        double amt = this.amount;
                        String currency = this.currency;
                        String description = this.description;
                        String reference = this.reference;
                        JSONObject detail = null;
                        try {
                            String detailStr = result.detail;
                            // A missing detail becomes "", which JSONObject rejects; the catch
                            // then leaves detail null.
                            if (detailStr == null) {
                                detailStr = "";
                            }
                            detail = new JSONObject(detailStr);
                        } catch (Exception e) {
                        }
                        // Without parseable detail the payout is requested again, with a flag that
                        // is true only when a token was supplied.
                        if (detail == null) {
                            String str2 = this.token;
                            boolean z = false;
                            if (str2 != null) {
                                z = true;
                            }
                            ctx.requestPayout(z, new PayoutCallback(ctx, amt, currency, description, reference, 0));
                            return;
                        }
                        SessionStore sessionStore = ctx.session;
                        if (sessionStore != null) {
                            int userId = sessionStore.getUserId();
                            // Locale.US fixes the decimal point and two places, so 12.5 is sent as
                            // "12.50" whatever the device locale; the method is always "sepa".
                            Map init = MapUtils.mapOf(new Pair2[]{new Pair2("amount", String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(amt)}, 1))), new Pair2("method", "sepa")});
                            String str4 = this.path;
                            PayoutCallback cb = new PayoutCallback(ctx, amt, currency, description, reference, 1);
                            // With detail present, confirmation goes through BiometricHelper along
                            // with the path, user id and parsed detail, and a mode-1
                            // PayoutCallback.
                            BiometricHelper.confirm(ctx, str4, userId, detail, "payout", init, cb);
                            return;
                        }
                        // A missing session at this point is treated as a programming error.
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("requestBtn");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("requestBtn");
            throw null;
        }
    }
}
