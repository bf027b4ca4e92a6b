/*
 * Turns raw server results into the values a ValueTransform callback expects. Kind chooses the
 * parsing, and value carries an int from the caller. Kind 0 rewrites an AuthResult, kind 1 turns a
 * JSON group listing into a GroupListPage, kind 2 reduces a send result to a message id, and any
 * other kind fetches through AppNetwork. Each path calls the callback once unless an exception is
 * thrown first, then returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.NativePQ;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseHandler6 implements ValueTransform {
    public final int kind;
    public final ValueTransform callback;
    public final int value;

    /**
     * Always builds a kind-1 group-listing handler; the AdminClient argument isn't stored.
     */
    public ResponseHandler6(AdminClient adminClient, ValueTransform valueTransform, int i) {
        this.kind = 1;
        this.callback = valueTransform;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        int i2 = this.value;
        UnitValue unitValue = UnitValue.INSTANCE;
        ValueTransform valueTransform = this.callback;
        switch (i) {
            case 0:
                AuthResult authResult = (AuthResult) obj;
                // These getClass() calls act as null checks: a null result or message throws
                // NullPointerException before the callback runs.
                authResult.getClass();
                boolean z = authResult.success;
                String str = authResult.message;
                String str2 = authResult.token;
                JSONObject jSONObject = authResult.user;
                boolean z2 = authResult.isNetworkError;
                int i3 = this.value;
                boolean z3 = authResult.twofaRequired;
                String str3 = authResult.pendingToken;
                String str4 = authResult.code;
                JSONObject jSONObject2 = authResult.ban;
                JSONObject jSONObject3 = authResult.raw;
                str.getClass();
                // Copy of the result with every field kept except the sixth constructor argument,
                // which becomes value.
                valueTransform.invoke(new AuthResult(z, str, str2, jSONObject, z2, i3, z3, str3, str4, jSONObject2, jSONObject3));
                return unitValue;
            case 1:
                JSONObject jSONObject4 = (JSONObject) obj;
                // A null body, or a success flag that is missing or false, gives the callback null
                // instead of a page.
                if (jSONObject4 != null && jSONObject4.optBoolean("success", false)) {
                    ArrayList arrayList = new ArrayList();
                    JSONArray optJSONArray = jSONObject4.optJSONArray("groups");
                    if (optJSONArray != null) {
                        int length = optJSONArray.length();
                        for (int i4 = 0; i4 < length; i4++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i4);
                            // Entries that aren't JSON objects are skipped.
                            if (optJSONObject != null) {
                                int optInt = optJSONObject.optInt("id");
                                String stringOrEmpty = AdminClient.getStringOrEmpty(optJSONObject, "name");
                                String stringOrEmpty2 = AdminClient.getStringOrEmpty(optJSONObject, "description");
                                String stringOrEmpty3 = AdminClient.getStringOrEmpty(optJSONObject, "image");
                                // Blank image, cover and my_role become null, and a blank privacy
                                // becomes public.
                                String str5 = StringUtils.isBlank(stringOrEmpty3) ? null : stringOrEmpty3;
                                String stringOrEmpty4 = AdminClient.getStringOrEmpty(optJSONObject, "cover");
                                String str6 = StringUtils.isBlank(stringOrEmpty4) ? null : stringOrEmpty4;
                                String stringOrEmpty5 = AdminClient.getStringOrEmpty(optJSONObject, "privacy");
                                if (StringUtils.isBlank(stringOrEmpty5)) {
                                    stringOrEmpty5 = "public";
                                }
                                String str7 = stringOrEmpty5;
                                int optInt2 = optJSONObject.optInt("members_count", 0);
                                int optInt3 = optJSONObject.optInt("posts_count", 0);
                                boolean optBoolean = optJSONObject.optBoolean("im_member", false);
                                String stringOrEmpty6 = AdminClient.getStringOrEmpty(optJSONObject, "my_role");
                                arrayList.add(new GroupListItem(optInt, stringOrEmpty, stringOrEmpty2, str5, str6, str7, optInt2, optInt3, optBoolean, StringUtils.isBlank(stringOrEmpty6) ? null : stringOrEmpty6, optJSONObject.optInt("category_id", 0), AdminClient.getStringOrEmpty(optJSONObject, "category_name")));
                            }
                        }
                    }
                    // Without next_offset, the next offset is value plus the number of items
                    // parsed; for example, value 20 and 15 groups give 35. has_more defaults to
                    // false.
                    valueTransform.invoke(new GroupListPage(arrayList, jSONObject4.optInt("next_offset", arrayList.size() + i2), jSONObject4.optBoolean("has_more", false)));
                } else {
                    valueTransform.invoke(null);
                }
                return unitValue;
            case 2:
                JSONObject jSONObject5 = (JSONObject) obj;
                if (jSONObject5 != null && jSONObject5.optBoolean("success")) {
                    valueTransform.invoke(Integer.valueOf(jSONObject5.optInt("message_id", 0)));
                } else {
                    // areEqual accepts a null body, which never matches. Only the code
                    // hybrid_required calls NativePQ with value and the peer_update and self_setup
                    // flags, and every failure then gives the callback 0.
                    if (Intrinsics.areEqual(jSONObject5 != null ? jSONObject5.optString("code") : null, "hybrid_required")) {
                        NativePQ.INSTANCE.merkePflichtAbsage(i2, jSONObject5.optBoolean("peer_update"), jSONObject5.optBoolean("self_setup"));
                    }
                    valueTransform.invoke(0);
                }
                return unitValue;
            default:
                ((Integer) obj).getClass();
                OkHttpClient okHttpClient = AppNetwork.client;
                valueTransform.invoke(AppNetwork.fetchResult(i2));
                return unitValue;
        }
    }

    /**
     * Argument order is value, kind, callback.
     */
    public ResponseHandler6(int i, int i2, ValueTransform valueTransform) {
        this.kind = i2;
        this.callback = valueTransform;
        this.value = i;
    }
}
