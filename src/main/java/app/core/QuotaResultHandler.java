/*
 * Turns the (count, extra) result of a send attempt into an outcome object for the stored
 * callback. In branch 0, a positive count is a success: level 3 is saved for the notification and
 * a SentMessage with that count is reported. Otherwise the error text decides between a rate-limit
 * error, the result of a hybrid key check, or a generic error. Any other branch always treats the
 * call as a success and saves the level passed as the second argument.
 */
package app.core;

import android.content.Context;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PqSendHelper;

public final class QuotaResultHandler implements ResultCallback4 {
    public final int branch;
    public final Context context;
    public final int notificationId;
    public final ReplyOptions settings;
    public final ResultHandler2 callback;

    public QuotaResultHandler(Context context, int notificationId, ReplyOptions settings, ResultHandler2 callback, int branch) {
        this.branch = branch;
        this.context = context;
        this.notificationId = notificationId;
        this.settings = settings;
        this.callback = callback;
    }

    @Override // app.core.ResultCallback4
    public Object invoke(Object firstArg, Object secondArg) {
        UnitValue unitValue = UnitValue.INSTANCE;
        ResultHandler2 callback = this.callback;
        ReplyOptions settings = this.settings;
        int notificationId = this.notificationId;
        Context context = this.context;
        int value = ((Integer) firstArg).intValue();
        switch (this.branch) {
            case 0:
                String errorMessage = (String) secondArg;
                // Zero and negative counts are both handled as failures.
                if (value > 0) {
                    AppHelpers3.savePinnedLevel(context, notificationId, 3, settings.gradingAllowed);
                    callback.invoke(new SentMessage(value));
                } else {
                    // Rate limiting is detected by case-insensitive German or English phrases, or
                    // by a case-sensitive "429". A null message skips this test and is passed on
                    // to parseKeyMode.
                    if (errorMessage != null && (StringsKt.contains(errorMessage, "zu viele", true) || StringsKt.contains(errorMessage, "too many", true) || StringsKt.contains(errorMessage, "429", false))) {
                        callback.invoke(new ErrorInfo2(0, 0, 30, errorMessage, false));
                    } else if (CryptoUtils.parseKeyMode(errorMessage, false, false) != null) {
                        Object checkHybridRequirement = PqSendHelper.checkHybridRequirement(context, notificationId, errorMessage);
                        callback.invoke(checkHybridRequirement);
                    } else {
                        callback.invoke(new ErrorInfo2(0, 0, 30, errorMessage, false));
                    }
                }
                return unitValue;
            default:
                // In this branch the second argument must be an Integer level, not an error
                // string.
                AppHelpers3.savePinnedLevel(context, notificationId, (Integer) secondArg, settings.gradingAllowed);
                callback.invoke(new SentMessage(value));
                return unitValue;
        }
    }
}
