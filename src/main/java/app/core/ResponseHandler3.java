/*
 * Turns one response value into a callback call or a follow-up action. kind picks the branch, and
 * target holds the receiver, which each branch casts to its own type. Kinds 0 to 2 feed a
 * TwoFactorCallback, 6 reports a success flag with an optional message, 7 unwraps a key for
 * VaultActivity, 8 parses a list of voice messages, 9 sends a whiteboard stroke, and any other
 * kind opens a wiki article. If kind and target do not match, the first cast throws
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;


import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WhiteboardView;
import me.velrator.friendstime.WikiActivity;
import me.velrator.friendstime.WikiArticleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseHandler3 implements ValueTransform {
    /**
     * Branch selector read on each invoke; kinds 3 to 5 have no case of their own and take the
     * default wiki branch.
     */
    public final int kind;
    public final Object target;

    public ResponseHandler3(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    /**
     * Fixes kind 8, so invoke parses voice messages for apiCallback6.
     */
    public ResponseHandler3(ApiCallback6 apiCallback6, ContextHolder2 contextHolder2) {
        this.kind = 8;
        this.target = apiCallback6;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2;
        int i2 = this.kind;
        String string = "";
        Object obj3 = null;
        int i3 = 0;
        Unit unitValue = Unit.INSTANCE;
        Object obj4 = this.target;
        switch (i2) {
            case 0:
                TwoFactorCallback twoFactorCallback = (TwoFactorCallback) obj4;
                JSONObject jSONObject = (JSONObject) obj;
                // enabled is reported only when the response exists, has the field and success is
                // not false; a missing success counts as true. Otherwise the callback gets null.
                Boolean boolValueOf = (jSONObject == null || !jSONObject.has("enabled") || !jSONObject.optBoolean("success", true)) ? null : Boolean.valueOf(jSONObject.optBoolean("enabled"));
                // The username falls back to the empty string when there is no response.
                if (jSONObject == null || (obj2 = jSONObject.optString("username")) == null) {
                    obj2 = "";
                }
                twoFactorCallback.invoke(boolValueOf, obj2);
                return unitValue;
            case 1:
                TwoFactorCallback twoFactorCallback2 = (TwoFactorCallback) obj4;
                JSONObject jSONObject2 = (JSONObject) obj;
                // Errors go out as the second argument: network when there is no response,
                // otherwise the server code. A successful setup passes the empty string.
                if (jSONObject2 == null) {
                    twoFactorCallback2.invoke(null, "network");
                } else if (!jSONObject2.optBoolean("success")) {
                    String string2 = jSONObject2.optString("code", "");
                    string2.getClass();
                    twoFactorCallback2.invoke(null, string2);
                } else {
                    String string3 = jSONObject2.optString("secret");
                    String otpauthUrl = JsonFieldReader.optStringAfter(string3, "otpauth_url", jSONObject2);
                    String string4 = jSONObject2.optString("qr_url");
                    twoFactorCallback2.invoke(new TwoFactorSetup(string3, otpauthUrl, string4, JsonFieldReader.optStringAfter(string4, "test_code_now", jSONObject2)), "");
                }
                return unitValue;
            case 2:
                TwoFactorCallback twoFactorCallback3 = (TwoFactorCallback) obj4;
                JSONObject jSONObject3 = (JSONObject) obj;
                // i3 serves as the success flag here: it is 1 only for a present response whose
                // success is true.
                if (jSONObject3 != null && jSONObject3.optBoolean("success")) {
                    i3 = 1;
                }
                if (jSONObject3 != null) {
                    obj3 = jSONObject3.optString("message");
                }
                twoFactorCallback3.invoke(Boolean.valueOf(i3 != 0), obj3);
                return unitValue;
            case 6:
                DispatchCallback dispatchCallback = (DispatchCallback) obj4;
                JSONObject jSONObject4 = (JSONObject) obj;
                // A missing response reports false. The message is passed only when it is
                // non-blank, otherwise null.
                Boolean boolValueOf2 = Boolean.valueOf(jSONObject4 != null && jSONObject4.optBoolean("success"));
                if (jSONObject4 != null) {
                    String strOptString = jSONObject4.optString("message");
                    if (strOptString != null && !StringsKt.isBlank(strOptString)) {
                        obj3 = strOptString;
                    }
                }
                dispatchCallback.invoke(boolValueOf2, obj3);
                return unitValue;
            case 7:
                int i4 = VaultActivity.DEFAULT_MODE;
                JSONObject jSONObject5 = (JSONObject) obj;
                // A null response throws here before unwrapKey is reached; unwrapKey's result
                // becomes this call's return value.
                jSONObject5.getClass();
                return ((VaultActivity) obj4).unwrapKey(jSONObject5);
            case 8:
                ApiCallback6 apiCallback6 = (ApiCallback6) obj4;
                JSONObject jSONObject6 = (JSONObject) obj;
                // A failed or missing response reports null, which callers can tell apart from a
                // list. A missing items array reports CollectionsKt.emptyList().
                if (jSONObject6 == null || !jSONObject6.optBoolean("success")) {
                    apiCallback6.invoke(null);
                } else {
                    JSONArray jSONArrayOptJSONArray = jSONObject6.optJSONArray("items");
                    if (jSONArrayOptJSONArray == null) {
                        apiCallback6.invoke(CollectionsKt.emptyList());
                    } else {
                        ArrayList arrayList = new ArrayList(jSONArrayOptJSONArray.length());
                        int length = jSONArrayOptJSONArray.length();
                        for (int i5 = 0; i5 < length; i5++) {
                            // Entries that are not objects are skipped instead of failing the
                            // whole list.
                            JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i5);
                            if (jSONObjectOptJSONObject != null) {
                                int iOptInt = jSONObjectOptJSONObject.optInt("id");
                                int iOptInt2 = jSONObjectOptJSONObject.optInt("sender_id");
                                boolean zOptBoolean = jSONObjectOptJSONObject.optBoolean("is_mine");
                                String strOptString2 = jSONObjectOptJSONObject.optString("sender_username");
                                String senderName = JsonFieldReader.optStringAfter(strOptString2, "sender_name", jSONObjectOptJSONObject);
                                String string5 = jSONObjectOptJSONObject.optString("sender_avatar", "");
                                string5.getClass();
                                // A blank avatar or the literal text null becomes a real null, so
                                // callers only have to test one case.
                                if (StringsKt.isBlank(string5) || string5.equals("null")) {
                                    string5 = null;
                                }
                                String strOptString3 = jSONObjectOptJSONObject.optString("audio_url");
                                strOptString3.getClass();
                                int iOptInt3 = jSONObjectOptJSONObject.optInt("duration_seconds");
                                String strOptString4 = jSONObjectOptJSONObject.optString("mime_type");
                                strOptString4.getClass();
                                int iOptInt4 = jSONObjectOptJSONObject.optInt("file_size");
                                String strOptString5 = jSONObjectOptJSONObject.optString("created_at");
                                strOptString5.getClass();
                                // Missing numeric fields read as 0 and missing booleans as false
                                // through optInt and optBoolean.
                                arrayList.add(new VoiceMessage(iOptInt, iOptInt2, iOptInt3, iOptInt4, strOptString2, senderName, string5, strOptString3, strOptString4, strOptString5, zOptBoolean));
                            }
                        }
                        apiCallback6.invoke(arrayList);
                    }
                }
                return unitValue;
            case 9:
                // A null stroke throws before any other work.
                WhiteboardView.Stroke strokeData = (WhiteboardView.Stroke) obj;
                strokeData.getClass();
                WhiteboardActivity whiteboardActivity = (WhiteboardActivity) obj4;
                SessionStore sessionStore = whiteboardActivity.session;
                if (sessionStore != null) {
                    String str = sessionStore.getAuthToken();
                    // Without an auth token the stroke is not sent and nothing is reported; an
                    // unset session or canvas throws instead.
                    if (str != null) {
                        View view = whiteboardActivity.canvas;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("canvas");
                            throw null;
                        }
                        int width = view.getWidth();
                        View view2 = whiteboardActivity.canvas;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("canvas");
                            throw null;
                        }
                        int height = view2.getHeight();
                        if (whiteboardActivity.canvas == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("canvas");
                            throw null;
                        }
                        // The stroke is serialized with the current canvas width and height, then
                        // handed with the token to a new thread.
                        new Thread(new UiTaskRunnable2(whiteboardActivity, WhiteboardView.strokeToJson(strokeData, width, height), str, 27)).start();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                return unitValue;
            default:
                int i7 = WikiActivity.initialId;
                ItemData itemData = (ItemData) obj;
                itemData.getClass();
                // The default branch opens the article screen with the article's id and title as
                // extras.
                Context context = (WikiActivity) obj4;
                Intent intent = new Intent(context, (Class<?>) WikiArticleActivity.class);
                intent.putExtra("article_id", itemData.id);
                intent.putExtra("article_title", itemData.title);
                context.startActivity(intent);
                return unitValue;
        }
    }
}
