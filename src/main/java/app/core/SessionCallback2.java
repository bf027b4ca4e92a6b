/*
 * Handles two kinds of HTTP answers for a SessionManager, chosen by switch_field: 0 refreshes the
 * stored user profile, and any other value updates staff rights. Each case reads the JSON body,
 * checks its success flag and passes the parsed fields to SessionManager. Errors are logged in
 * case 0 and ignored in the other case. A 403 answer in the staff case clears the stored staff
 * rights.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class SessionCallback2 implements Callback {
    /**
     * 0 selects the profile refresh, and any other value selects the staff-info handling.
     */
    public final int switch_field;
    public final SessionManager listener;

    public SessionCallback2(SessionManager sessionManager, int i) {
        this.switch_field = i;
        this.listener = sessionManager;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        switch (this.switch_field) {
            case 0:
                call.getClass();
                iOException.getClass();
                // A network failure is only logged, and the stored profile stays unchanged.
                AppHelpers5.logWarning("refresh fail: ", iOException.getMessage(), "SessionRefresher");
                return;
            default:
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        switch (this.switch_field) {
            case 0:
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    // A missing body becomes an empty string, which fails JSON parsing and is
                    // logged by the catch below.
                    String string = body != null ? body.string() : null;
                    if (string == null) {
                        string = "";
                    }
                    // The response is closed as soon as the body has been read, before parsing
                    // starts.
                    response.close();
                    JSONObject jSONObject = new JSONObject(string);
                    if (jSONObject.optBoolean("success")) {
                        JSONObject optJSONObject = jSONObject.optJSONObject("user");
                        if (optJSONObject != null) {
                            SessionManager sessionManager = this.listener;
                            String optString = optJSONObject.optString("username");
                            optString.getClass();
                            String optString2 = optJSONObject.optString("firstname");
                            optString2.getClass();
                            String optString3 = optJSONObject.optString("lastname");
                            optString3.getClass();
                            String optString4 = optJSONObject.optString("email");
                            // Android's optString returns the text "null" for a JSON null, so that
                            // value is stored as an empty email.
                            if (Intrinsics.areEqual(optString4, "null")) {
                                optString4 = "";
                            }
                            optString4.getClass();
                            // A missing role defaults to "user".
                            String optString5 = optJSONObject.optString("role", "user");
                            optString5.getClass();
                            String optString6 = optJSONObject.optString("profile_pic");
                            optString6.getClass();
                            // A blank or "null" picture value is passed on as null rather than as
                            // text.
                            String str = (StringUtils.isBlank(optString6) || optString6.equals("null")) ? null : optString6;
                            // Only a success answer that contains a user object saves anything.
                            // Every other answer returns without changes.
                            sessionManager.saveProfile(optString, optString2, optString3, optString4, optString5, str);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Read and parse errors are logged, not rethrown.
                    AppHelpers5.logWarning("refresh parse fail: ", e.getMessage(), "SessionRefresher");
                    return;
                }
            default:
                call.getClass();
                response.getClass();
                try {
                    boolean successful = response.isSuccessful();
                    SessionManager sessionManager = this.listener;
                    if (!successful) {
                        // A 403 clears staff rights to level 0, an empty role and no permissions.
                        // Other error codes leave the stored rights as they are.
                        if (response.code() == 403) {
                            sessionManager.saveStaffInfo(0, "", EmptyItems.INSTANCE);
                        }
                    } else {
                        ResponseBody body = response.body();
                        String string = body != null ? body.string() : null;
                        if (string != null) {
                            try {
                                // Parse errors in this body are swallowed, which keeps the
                                // previously stored staff info.
                                JSONObject jSONObject = new JSONObject(string);
                                if (jSONObject.optBoolean("success")) {
                                    // For example,
                                    // {"success":true,"perms":["a","b"],"staff_level":2} saves
                                    // level 2, role "" and permissions [a, b].
                                    ArrayList<String> perms = new ArrayList<>();
                                    JSONArray array = jSONObject.optJSONArray("perms");
                                    if (array != null) {
                                        int length = array.length();
                                        for (int i = 0; i < length; i++) {
                                            String perm = array.optString(i);
                                            perm.getClass();
                                            perms.add(perm);
                                        }
                                    }
                                    // A missing staff_level defaults to 0 and a missing role_name
                                    // to "".
                                    int staffLevel = jSONObject.optInt("staff_level", 0);
                                    String roleName = jSONObject.optString("role_name", "");
                                    roleName.getClass();
                                    sessionManager.saveStaffInfo(staffLevel, roleName, perms);
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                } catch (Throwable e) {
                    // On an exception the response is closed with the error attached, then the
                    // error is rethrown to OkHttp.
                    CloseableKt.closeFinally(response, e);
                    throw e;
                }
                // The normal path closes the response after every branch, including unsuccessful
                // answers.
                response.close();
                return;
        }
    }
}
