/*
 * Decides the next step after an E2EE send, given a count and an error code. A positive count
 * always goes to onRetry with targetId, whatever the code. Otherwise, "hybrid_not_allowed" with
 * NativePQ.getPflichtZuletzt() true hands PqSendHelper's result to onResult. "hybrid_not_allowed"
 * otherwise records the refusal and resends in SendTask mode 1. "k1024_required" resends in mode
 * 2, and any other code goes to onError. For example, (0, "k1024_required") starts a mode-2
 * SendTask.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.util.Log;

import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.PqSendHelper;

public final class E2eeSendRetry implements Function2 {
    public final QuotaResultHandler onRetry;
    public final int targetId;
    public final ResultCallback4 onResult;
    public final Context context;
    public final int userId;
    public final MultiActionCallback onError;
    public final String recipientKey;
    /** The plaintext fallback of the send, run when no packet can be built for the resend. */
    public final Action hybridKeys;
    public final UiLambda sendCallback;

    public E2eeSendRetry(QuotaResultHandler onRetry, int targetId, ResultCallback4 onResult, Context context, int userId, MultiActionCallback onError, String recipientKey, Action hybridKeys, UiLambda sendCallback) {
        this.onRetry = onRetry;
        this.targetId = targetId;
        this.onResult = onResult;
        this.context = context;
        this.userId = userId;
        this.onError = onError;
        this.recipientKey = recipientKey;
        this.hybridKeys = hybridKeys;
        this.sendCallback = sendCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BaseMessageState errorInfo;
        ResultCallback4 f = this.onResult;
        int userId = this.userId;
        UiLambda fallback = this.sendCallback;
        Context ctx = this.context;
        // obj must be a non-null Integer: unboxing null on the next line throws
        // NullPointerException.
        Integer chatsToAskValue = (Integer) obj;
        int chatsToAsk = chatsToAskValue;
        String errorCode = (String) obj2;
        if (chatsToAsk > 0) {
            Integer targetId = this.targetId;
            this.onRetry.invoke(chatsToAskValue, targetId);
        } else if (Intrinsics.areEqual(errorCode, "hybrid_not_allowed") && NativePQ.INSTANCE.getPflichtZuletzt()) {
            errorInfo = PqSendHelper.checkHybridRequirement(ctx, userId, errorCode);
            f.invoke(errorInfo);
        } else if (Intrinsics.areEqual(errorCode, "hybrid_not_allowed")) {
            Log.w("E2EESend", "Hybrid abgelehnt -> sende v2 ohne Hybrid");
            // The refusal is recorded for userId before the resend thread is started.
            NativePQ.INSTANCE.merkeHybridAbgelehnt(userId);
            // Resends run on a new thread, not the caller's, and take the same recipientKey,
            // fallback Action and sendCallback.
            new Thread(new SendTask(ctx, userId, this.recipientKey, this.hybridKeys, fallback, 1)).start();
        } else if (Intrinsics.areEqual(errorCode, "k1024_required")) {
            Log.w("E2EESend", "768 abgelehnt (" + errorCode + ") -> sende 1024");
            new Thread(new SendTask(ctx, userId, this.recipientKey, this.hybridKeys, fallback, 2)).start();
        } else {
            this.onError.invoke(errorCode);
        }
        UnitValue unit = UnitValue.INSTANCE;
        return unit;
    }
}
