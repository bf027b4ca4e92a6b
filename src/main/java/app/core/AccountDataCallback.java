/*
 * OkHttp callback that moves the result of an account-data request onto the activity's handler,
 * with kind choosing which runnable gets it. On failure it posts AccountDataRunnable with code 0
 * for kind 0, DeleteErrorRunnable with the exception for kind 1, and AccountDataRunnable with code
 * 1 for any other kind. On a response it reads the body fully into a string, closes the response,
 * then posts AccountDataResultHandler with code 0 or 1 for kinds 0 and 1, or ActionTask5 with code
 * 3 for any other kind.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.AccountDataActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AccountDataCallback implements Callback {

    public final int kind;
    public final AccountDataActivity activity;

    public AccountDataCallback(AccountDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override public final void onFailure(Call call, IOException e) {
        switch (kind) {
            case 0:
                activity.handler.post(new AccountDataRunnable(activity, 0));
                return;
            case 1:
                activity.handler.post(new DeleteErrorRunnable(activity, e, 0));
                return;
            default:
                activity.handler.post(new AccountDataRunnable(activity, 1));
                return;
        }
    }

    @Override public final void onResponse(Call call, Response res) {
        switch (kind) {
            case 0:
                String t0 = "";
                // A missing body or any error while reading leaves the text empty instead of
                // failing the callback.
                try { ResponseBody b0 = res.body(); if (b0 != null) { String s0 = b0.string(); if (s0 != null) t0 = s0; } } catch (Exception ignored) {}
                // The response is closed after reading, so its connection is released before any
                // work is posted.
                res.close();
                activity.handler.post(new AccountDataResultHandler(activity, t0, 0));
                return;
            case 1:
                String t1 = "";
                try { ResponseBody b1 = res.body(); if (b1 != null) { String s1 = b1.string(); if (s1 != null) t1 = s1; } } catch (Exception ignored) {}
                res.close();
                activity.handler.post(new AccountDataResultHandler(activity, t1, 1));
                return;
            default:
                String t2 = "";
                try { ResponseBody b2 = res.body(); if (b2 != null) { String s2 = b2.string(); if (s2 != null) t2 = s2; } } catch (Exception ignored) {}
                res.close();
                activity.handler.post(new ActionTask5(activity, res, t2, 3));
                return;
        }
    }

}
