/*
 * Click handler for WalletActivity. Mode 0 closes the activity, and any other mode shows the
 * loader and requests the daily_bonus action from the live API using the session's token. The
 * response goes to a WalletCallback bound to the same activity.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.WalletActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class WalletClickListener implements View.OnClickListener {
    public final WalletActivity activity;
    public final int mode;

    public WalletClickListener(WalletActivity walletActivity, int i) {
        this.mode = i;
        this.activity = walletActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        WalletActivity walletActivity = this.activity;
        switch (i) {
            case 0:
                walletActivity.finish();
                return;
            default:
                SessionStore sessionStore = walletActivity.session;
                // session and loader are late-initialised fields; clicking before they are set
                // throws UninitializedPropertyAccessException naming the missing field.
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionStore.getAuthToken();
                // Without a token the click does nothing: no loader is shown and no request is
                // sent.
                if (authToken != null) {
                    View loaderView = walletActivity.loader;
                    if (loaderView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    // The loader is made visible before the request is enqueued, and the click
                    // returns without waiting for the response.
                    loaderView.setVisibility(View.VISIBLE);
                    ((OkHttpClient) walletActivity.getClientLazy().getValue()).newCall(ViewUtils.buildAuthRequest("Bearer ", authToken, new Request.Builder().url("https://social.example/ajax/api_live.php?action=daily_bonus"), "Authorization")).enqueue(new WalletCallback(walletActivity, 0));
                    return;
                }
                return;
        }
    }
}
