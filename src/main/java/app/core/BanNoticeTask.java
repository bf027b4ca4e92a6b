package app.core;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import me.velrator.friendstime.AccountBlockedActivity;

/**
 * The server reported a ban for this account (auth result with code and ban data): the session is
 * cleared and the blocked-account screen opens in a new task with the ban data, as
 * AccountBlockedActivity.onSessionRejected does. code fills ban_code when the ban data has none.
 */
public final class BanNoticeTask implements Runnable {
    public final Context context;
    public final String code;
    public final JSONObject ban;

    public BanNoticeTask(Context context, String code, JSONObject ban) {
        this.context = context;
        this.code = code;
        this.ban = ban;
    }

    @Override
    public final void run() {
        Context app = this.context.getApplicationContext();
        SessionManager session = new SessionManager(app);
        String token = session.getAuthToken();
        String username = session.getUsername();
        AccountBlockedActivity.pendingBanNotice = true;
        session.clearSession();
        Intent intent = AccountBlockedActivity.createIntent(app, token, username, this.ban);
        if (this.code != null && (this.ban == null || this.ban.optString("code").isEmpty())) {
            intent.putExtra("ban_code", this.code);
        }
        app.startActivity(intent);
    }
}
