package app.core;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Kind 0 fetches family info. Any other kind only checks for success and then posts
 * BackgroundTask2 kind 17 on AppGlobals.mainHandler.
 */
public final class FamilyFetchCallback implements Callback {
    public final Context $app;
    public final int kind;

    public FamilyFetchCallback(Context context, int i) {
        this.kind = i;
        this.$app = context;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        int i = this.kind;
        if (i != 0) {
            return;
        }
        // Kind 0 clears AppGlobals.activeCall (the heartbeat call) on failure just as it does on a response. Other
        // kinds ignore failures.
        AppGlobals.activeCall = null;
        e.getMessage();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        int i = this.kind;
        if (i != 0) {
            boolean zIsSuccessful;
            try {
                zIsSuccessful = response.isSuccessful();
            } catch (Throwable th) {
                // A throw while reading the status is rethrown, with CloseableKt.closeFinally called first on the
                // response and the error.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            response.close();
            if (zIsSuccessful) {
                Handler handler = AppGlobals.mainHandler;
                handler.post(new BackgroundTask2(this.$app, 17));
            }
            return;
        }
        AppGlobals.activeCall = null;
        JSONObject jSONObjectOptJSONObject = null;
        String string;
        // Any read error, a failed status or a missing body all leave string null, which ends the
        // call quietly.
        try {
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    string = responseBody.string();
                } else {
                    string = null;
                }
            } else {
                string = null;
            }
        } catch (Throwable th) {
            string = null;
        }
        response.close();
        // A plain substring check skips the JSON parse for bodies that cannot hold a "family" key.
        if (string == null || !StringsKt.contains(string, "\"family\"", false)) {
            return;
        }
        try {
            try {
                jSONObjectOptJSONObject = new JSONObject(string).optJSONObject("family");
            } catch (Throwable th2) {
            }
            if (jSONObjectOptJSONObject != null) {
                // Uses the application context, not the stored one.
                Context applicationContext = this.$app.getApplicationContext();
                ParentalLockManager.applyFamilyLock(applicationContext, jSONObjectOptJSONObject);
            }
        } catch (Throwable th3) {
        }
    }
}
