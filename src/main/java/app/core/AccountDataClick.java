package app.core;

import android.view.View;
import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.R;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Clicks of the account data screen. 0 closes it, 1 requests the data export (saved to Downloads
 * by AccountDataCallback's default kind), 2 starts the deletion request (options dialog, then the
 * password dialog), 3 cancels a pending deletion (AccountDataCallback kind 1).
 */
public final class AccountDataClick implements View.OnClickListener {
    public final AccountDataActivity activity;
    public final int kind;

    public AccountDataClick(AccountDataActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AccountDataActivity act = activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1: {
                // Without a session nothing is sent and the button stays enabled.
                String auth = act.getAuthHeader();
                if (auth == null) return;
                act.btnExport.setEnabled(false);
                act.btnExport.setText(act.getString(R.string.common_loading));
                Request request = new Request.Builder()
                        .url("https://service.example/ajax/settings_actions.php?action=export_data")
                        .header("Authorization", auth)
                        .get()
                        .build();
                act.getHttpClient().newCall(request).enqueue(new AccountDataCallback(act, 2));
                return;
            }
            case 2:
                new AccountDataAction(act, 0).invoke();
                return;
            default: {
                String auth = act.getAuthHeader();
                if (auth == null) return;
                act.btnCancelDelete.setEnabled(false);
                Request request = new Request.Builder()
                        .url("https://service.example/ajax/api_user_delete.php?action=cancel")
                        .header("Authorization", auth)
                        .post(new FormBody.Builder().build())
                        .build();
                act.getHttpClient().newCall(request).enqueue(new AccountDataCallback(act, 1));
                return;
            }
        }
    }
}
