/*
 * OkHttp callback for a bulk invite request. Each outcome ends in exactly one
 * FriendInviteHelper.postInviteTask call, which passes back all the state given to the constructor
 * plus two results: an error text, null on success, and a list of user ids that is filled only on
 * a success with allowSkipped false. Transport failures and unreadable bodies map to the network
 * error, known error codes to their own strings, and anything else to the generic error.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GuestInviteCallback implements Callback {
    public final Activity activity;
    /**
     * When true, a successful reply skips reading the skipped list and reports an empty id list.
     */
    public final boolean allowSkipped;
    public final BottomSheetDialog config;
    public final int count;
    public final int errorRes;
    public final Handler handler;
    public final int limit;
    public final LinkedHashSet<Integer> invited;
    public final MemberPickerAdapter4 listener;
    public final TextView statusView;
    public final Set invitees;
    /**
     * The ids sent in the request; each element is cast to Number when it is matched against
     * skipped entries.
     */
    public final List<Integer> userIds;

    public GuestInviteCallback(Activity activity, Handler handler, Set set, LinkedHashSet<Integer> linkedHashSet, MemberPickerAdapter4 memberPickerAdapter4, List<Integer> list, boolean z, int i, int i2, BottomSheetDialog chipTheme, TextView textView, int i3) {
        this.activity = activity;
        this.handler = handler;
        this.invitees = set;
        this.invited = linkedHashSet;
        this.listener = memberPickerAdapter4;
        this.userIds = list;
        this.allowSkipped = z;
        this.count = i;
        this.limit = i2;
        this.config = chipTheme;
        this.statusView = textView;
        this.errorRes = i3;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // A network failure has no body to inspect, so the network error text and an empty list
        // are reported.
        FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, this.activity.getString(R.string.network_error), EmptyListValue.INSTANCE);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String str = "";
        String string;
        // Any failure reading the body leaves an empty string, as a null body does, and that
        // string then fails JSON parsing below.
        try {
            ResponseBody body = response.body();
            string = body != null ? body.string() : str;
        } catch (Throwable th) {
            string = str;
        }
        // The response is closed whether or not the body was read; errors from closing are
        // ignored.
        try {
            response.close();
        } catch (Throwable th) {
        }
        JSONObject jSONObject2;
        // Malformed or empty text gives null and is reported like a network failure.
        try {
            jSONObject2 = new JSONObject(string);
        } catch (Throwable th) {
            jSONObject2 = null;
        }
        if (jSONObject2 == null) {
            FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, this.activity.getString(R.string.network_error), EmptyListValue.INSTANCE);
        } else if (jSONObject2.optBoolean("success")) {
            if (this.allowSkipped) {
                FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, null, EmptyListValue.INSTANCE);
            } else {
                HashMap hashMap = new HashMap();
                JSONArray optJSONArray = jSONObject2.optJSONArray("skipped");
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    // Each skipped entry maps its id to its reason; a missing id becomes 0 and a
                    // repeated id keeps the last reason.
                    for (int i2 = 0; i2 < length; i2++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                        if (optJSONObject != null) {
                            hashMap.put(Integer.valueOf(optJSONObject.optInt("id", 0)), optJSONObject.optString("reason", str));
                        }
                    }
                }
                // Users skipped for any reason other than an earlier invite count as not invited.
                ArrayList arrayList = new ArrayList();
                for (Object next : this.userIds) {
                    // Example: ids [5, 7, 9] with skipped {7: blocked, 9: already_invited} give
                    // the list [5, 9].
                    String str2 = (String) hashMap.get(Integer.valueOf(((Number) next).intValue()));
                    if (str2 == null || "already_invited".equals(str2)) {
                        arrayList.add(next);
                    }
                }
                FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, null, arrayList);
            }
        } else if ("rate_limited".equals(jSONObject2.optString("error"))) {
            FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, this.activity.getString(R.string.live_toast_rate_limited), EmptyListValue.INSTANCE);
        } else if ("stream_not_live".equals(jSONObject2.optString("error"))) {
            FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, this.activity.getString(R.string.live_invite_error_stream_not_live), EmptyListValue.INSTANCE);
        } else if ("auth".equals(jSONObject2.optString("error"))) {
            FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, this.activity.getString(R.string.live_invite_error_auth), EmptyListValue.INSTANCE);
        } else if ("stage_only".equals(jSONObject2.optString("error"))) {
            FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, this.activity.getString(R.string.live_invite_error_stage_only), EmptyListValue.INSTANCE);
        } else if ("bad_request".equals(jSONObject2.optString("error"))) {
            FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, this.activity.getString(R.string.live_invite_error_bad_request), EmptyListValue.INSTANCE);
        } else {
            FriendInviteHelper.postInviteTask(this.handler, this.invitees, this.invited, this.listener, this.userIds, this.allowSkipped, this.activity, this.count, this.limit, this.config, this.statusView, this.errorRes, this.activity.getString(R.string.live_invite_error_generic), EmptyListValue.INSTANCE);
        }
    }
}
