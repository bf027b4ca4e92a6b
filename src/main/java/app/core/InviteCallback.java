/*
 * OkHttp callback for FriendInviteActivity with two modes set at construction: mode 0 handles the
 * referral overview response, and any other mode handles the share-text response. The callbacks
 * run off the main thread, so every result is posted to activity.handler as a runnable. Errors map
 * to InviteErrorRunnable codes. Mode 0 uses 0 for network failure, 1 for a missing or blank body
 * and 2 for a parse error, while the other mode uses 5, 3 and 4. Successes go to
 * FriendInviteUpdater or to UiTask4 with 17, and a success=false reply goes to UiTask4 with 16.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendInviteActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InviteCallback implements Callback {
    public final int mode;
    public final FriendInviteActivity activity;

    public InviteCallback(FriendInviteActivity friendInviteActivity, int i) {
        mode = i;
        activity = friendInviteActivity;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {

        switch (mode) {
            case 0:
                // The getClass() calls act only as null checks: a null argument throws
                // NullPointerException before anything is posted.
                call.getClass();
                iOException.getClass();
                activity.handler.post(new InviteErrorRunnable(activity, 0));
                break;
            default:
                call.getClass();
                iOException.getClass();
                activity.handler.post(new InviteErrorRunnable(activity, 5));
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Handler handler = activity.handler;
        switch (mode) {
            case 0:
                call.getClass();
                response.getClass();
                String string = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        string = body.string();
                    }
                } catch (Throwable th) {
                    string = null;
                }

                // Close errors are swallowed so that a body already read is still processed.
                try {
                    response.close();
                } catch (Throwable th2) {
                }
                if (string != null && !StringsKt.isBlank(string)) {
                    try {
                        JSONObject jSONObject = new JSONObject(string);
                        // A missing or false success flag passes the whole JSON object to UiTask4
                        // with code 16.
                        if (!jSONObject.optBoolean("success")) {
                            handler.post(new UiTask4(activity, jSONObject, 16));
                        } else {
                            // referralCode and shareLink are written on this callback thread
                            // before any UI task is posted; missing keys leave them as empty
                            // strings.
                            final String string2 = jSONObject.optString("code", "");
                            string2.getClass();
                            activity.referralCode = string2;
                            String string3 = jSONObject.optString("link", "");
                            string3.getClass();
                            activity.shareLink = string3;
                            final int iOptInt = jSONObject.optInt("count", 0);
                            final double dOptDouble = jSONObject.optDouble("bonus", 0.0d);
                            JSONArray jSONArray = jSONObject.optJSONArray("referrals");
                            // A missing referrals array is treated as empty, so count and bonus
                            // are still shown, with an empty list.
                            if (jSONArray == null) {
                                jSONArray = new JSONArray();
                            }
                            ArrayList<ReferralItem> arrayList = new ArrayList<>();
                            int length = jSONArray.length();
                            for (int i = 0; i < length; i++) {
                                // getJSONObject throws for an element that is not an object. The
                                // catch below then posts code 2 and the whole list is dropped,
                                // although referralCode and shareLink were already updated.
                                JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                                int referralId = jSONObject3.optInt("id");
                                String username = jSONObject3.optString("username");
                                String profilePic = jSONObject3.optString("profile_pic");
                                // A blank or literal "null" picture means no picture.
                                String safeProfilePic = !StringUtils.isBlank((CharSequence) profilePic) && !profilePic.equals("null") ? profilePic : null;
                                String joinedAt = jSONObject3.optString("joined_at");
                                boolean bonusPaid = jSONObject3.optBoolean("bonus_paid");
                                arrayList.add(new ReferralItem(referralId, username, safeProfilePic, joinedAt, bonusPaid));
                            }
                            activity.handler.post(new FriendInviteUpdater(activity, iOptInt,dOptDouble, arrayList));
                        }
                    } catch (Throwable th3) {
                        handler.post(new InviteErrorRunnable(activity, 2));
                    }
                } else {
                    handler.post(new InviteErrorRunnable(activity, 1));
                }
                break;

            default:
                call.getClass();
                response.getClass();
                String responseText = null;
                try {
                    ResponseBody body2 = response.body();
                    if (body2 != null) {
                        responseText = body2.string();
                    }
                } catch (Throwable th4) {
                }
                response.close();

                if (responseText != null && !StringsKt.isBlank(responseText)) {
                    try {
                        // When share_text is absent, the activity's current referralCode is used
                        // instead, such as one stored by a mode 0 response.
                        String strOptString = new JSONObject(responseText).optString("share_text",activity.referralCode);
                        handler.post(new UiTask4(this.activity, strOptString, 17));
                    } catch (Throwable th5) {
                        handler.post(new InviteErrorRunnable(activity, 4));
                    }
                } else {
                    handler.post(new InviteErrorRunnable(activity, 3));
                }
        }
    }
}
