/*
 * Routes the outcome of an OkHttp call to one ValueTransform callback, and the int type chosen at
 * construction decides how the result is shaped. onFailure maps each type to a fallback value such
 * as false, null, or a "network" ApiResponse3. onResponse reads the body as text, parses it with
 * org.json and turns it into a Boolean, a JSONObject, a URL string, a wrapper object or a list of
 * model objects. Most branches invoke the callback on the thread that calls onResponse or
 * onFailure. Types 4, 8, 26 and the default instead post a task to ApiClient.mainHandler. For each
 * type, onFailure gives the callback the same kind of value that the error paths of onResponse
 * give.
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
import app.ui.CollectionSizes;
import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state beyond the two final fields, so every per-response value is a local of the method
 * handling it.
 */
public final class ResponseCallback4 implements Callback {
    /**
     * Selects the branch in both onFailure and onResponse. Values 0 to 28 have their own cases,
     * and any other value goes to the default branches, which report a status and an optional
     * JSONObject.
     */
    public final int type;
    /**
     * The argument passed to invoke depends on type, so each type must be paired with a
     * ValueTransform that expects what that branch produces: a Boolean, a JSONObject, a String, an
     * ApiResponse3, a List or one of the other wrappers built here.
     */
    public final ValueTransform callback;

    /**
     * Stores both values without validation, so an unknown type is not rejected here and is
     * handled later by the default branches.
     */
    public ResponseCallback4(int type, ValueTransform callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // Local copies of the fields. obj is cast back to ValueTransform in each case, and type 26
        // passes it uncast to ActivityUpdateTask.
        int type = this.type;
        Object obj = this.callback;
        // Each case gives the value that the matching onResponse branch gives on error, so a
        // callback sees the same result type whether the request never completed or its body was
        // unusable. For example, type 0 gets false here, just as an unparseable body gives
        // Boolean.FALSE.
        switch (type) {
            case 0:
                ((ValueTransform) obj).invoke(false);
                break;
            case 1:
                ((ValueTransform) obj).invoke(false);
                break;
            case 2:
                ((ValueTransform) obj).invoke(false);
                break;
            case 3:
                ((ValueTransform) obj).invoke(false);
                break;
            case 4:
                // Type 4 posts ResponseTask with a null JSONObject to ApiClient.mainHandler, the
                // same task onResponse posts when the body does not parse.
                ApiClient.mainHandler.post(new ResponseTask((ValueTransform) obj, null, 2));
                break;
            case 5:
                ((ValueTransform) obj).invoke(null);
                break;
            case 6:
                ((ValueTransform) obj).invoke(false);
                break;
            case 7:
                ((ValueTransform) obj).invoke(false);
                break;
            case 8:
                // Type 8 posts StringCallbackTask with a null URL, matching the null that
                // onResponse produces for any rejected or unreadable stream URL.
                ApiClient.mainHandler.post(new StringCallbackTask(2, (ValueTransform) obj, null));
                break;
            case 9:
                ((ValueTransform) obj).invoke(new ApiResponse3(false, "network", "", null));
                break;
            case 10:
                ((ValueTransform) obj).invoke(null);
                break;
            case 11:
                ((ValueTransform) obj).invoke(null);
                break;
            case 12:
                ((ValueTransform) obj).invoke(null);
                break;
            case 13:
                ((ValueTransform) obj).invoke(null);
                break;
            case 14:
                ((ValueTransform) obj).invoke(false);
                break;
            case 15:
                ((ValueTransform) obj).invoke(null);
                break;
            case 16:
                ((ValueTransform) obj).invoke(null);
                break;
            case 17:
                ((ValueTransform) obj).invoke(null);
                break;
            case 18:
                ((ValueTransform) obj).invoke(null);
                break;
            case 19:
                ((ValueTransform) obj).invoke(null);
                break;
            case 20:
                ((ValueTransform) obj).invoke(false);
                break;
            case 21:
                ((ValueTransform) obj).invoke(null);
                break;
            case 22:
                ((ValueTransform) obj).invoke(null);
                break;
            case 23:
                ((ValueTransform) obj).invoke(null);
                break;
            case 24:
                ((ValueTransform) obj).invoke(null);
                break;
            case 25:
                ((ValueTransform) obj).invoke(false);
                break;
            case 26:
                // Type 26 mirrors parseApiResult with success false, no JSON, status 0 and no
                // message or error code, and it is posted through ApiClient.mainHandler.
                ApiClient.mainHandler.post(new ActivityUpdateTask(obj, false, null, 0, null, null, 6));
                break;
            case 27:
                ((ValueTransform) obj).invoke(null);
                break;
            case 28:
                ((ValueTransform) obj).invoke(null);
                break;
            default:
                // A cancelled call posts nothing for the default types. Otherwise the failure is
                // reported as status 0 with no JSON.
                if (!call.isCanceled()) {
                    ApiClient.mainHandler.post(new JsonDispatchTask((ValueTransform) obj, 0, null));
                }
                break;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        int type = this.type;
        // Created on every call regardless of type, but only handed out by the branches for types
        // 21 and 22.
        List emptyList = CollectionsKt.emptyList();
        // Starts true and is cleared only by type 7, which needs both of its flags set.
        boolean z = true;
        // Stays null unless a branch (types 4, 11, 15, 17 or the default) manages to parse the
        // body, so null also marks a parse failure.
        JSONObject jSONObject = null;
        // Fallback text for when the body is absent or string() returns null. Parsing "" with
        // JSONObject throws, which sends most branches to their catch block. Type 8 reuses this
        // variable as its URL result, where "" fails the prefix check and becomes null.
        String strString = "";
        Object obj = this.callback;
        // Every branch reads the body at most once, because an OkHttp ResponseBody can be consumed
        // only once. Branches differ in whether close() comes before or after parsing and
        // invoking, and in whether the callback runs here or through ApiClient.mainHandler.
        switch (type) {
            case 0:
                // Types 0, 1 and 2 give true only when the body parses and "success" is true. A
                // missing key, a non-boolean value or a parse error gives false. For example,
                // {"success":true} gives TRUE and {"success":"yes"} gives FALSE.
                try {
                    String strString2;
                    ResponseBody responseBodyBody = response.body();
                    if (responseBodyBody != null && (strString2 = responseBodyBody.string()) != null) {
                        strString = strString2;
                    }
                    ((ValueTransform) obj).invoke(Boolean.valueOf(new JSONObject(strString).optBoolean("success")));
                    // Here the response is closed after the callback returns, unlike type 3, which
                    // closes before invoking.
                    response.close();
                    break;
                } catch (Exception unused) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 1:
                try {
                    String strString3;
                    ResponseBody responseBodyBody2 = response.body();
                    if (responseBodyBody2 != null && (strString3 = responseBodyBody2.string()) != null) {
                        strString = strString3;
                    }
                    ((ValueTransform) obj).invoke(Boolean.valueOf(new JSONObject(strString).optBoolean("success")));
                    response.close();
                    break;
                } catch (Exception unused2) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 2:
                try {
                    String strString4;
                    ResponseBody responseBodyBody3 = response.body();
                    if (responseBodyBody3 != null && (strString4 = responseBodyBody3.string()) != null) {
                        strString = strString4;
                    }
                    ((ValueTransform) obj).invoke(Boolean.valueOf(new JSONObject(strString).optBoolean("success")));
                    response.close();
                    break;
                } catch (Exception unused3) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 3:
                try {
                    String strString5;
                    ResponseBody responseBodyBody4 = response.body();
                    if (responseBodyBody4 != null && (strString5 = responseBodyBody4.string()) != null) {
                        strString = strString5;
                    }
                    // Closed once the text is in memory and before parsing, so the response is
                    // released before the callback runs.
                    response.close();
                    ((ValueTransform) obj).invoke(Boolean.valueOf(new JSONObject(strString).optBoolean("success")));
                    break;
                } catch (Exception unused4) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 4:
                // In type 4, reading, closing and parsing each swallow their own errors. A failed
                // read therefore still reaches close(), and the task is still posted, carrying
                // null if parsing failed.
                String strString6;
                try {
                    ResponseBody responseBodyBody5 = response.body();
                    strString6 = responseBodyBody5 != null ? responseBodyBody5.string() : null;
                    if (strString6 == null) {
                        strString6 = "";
                    }
                } catch (Throwable unused5) {
                    strString6 = "";
                }
                try {
                    response.close();
                } catch (Throwable unused6) {
                }
                try {
                    jSONObject = new JSONObject(strString6);
                } catch (Throwable unused7) {
                }
                // Defers the callback to ApiClient.mainHandler. The JSONObject may be null and is
                // not checked for "success" here.
                ApiClient.mainHandler.post(new ResponseTask((ValueTransform) obj, jSONObject, 2));
                break;
            case 5:
                // Type 5 returns the parsed object even for error statuses and tags non-2xx
                // responses with "_http". For example, a 404 with body {"error":"x"} yields
                // {"error":"x","_http":404}, while a 200 gets no extra key. A non-JSON body still
                // gives null.
                try {
                    String strString7;
                    ResponseBody responseBodyBody6 = response.body();
                    if (responseBodyBody6 != null && (strString7 = responseBodyBody6.string()) != null) {
                        strString = strString7;
                    }
                    response.close();
                    JSONObject jSONObject2 = new JSONObject(strString);
                    int iCode = response.code();
                    // True when iCode lies outside 200 to 299 inclusive.
                    if (200 > iCode || iCode >= 300) {
                        // Any exception from put is ignored, and the untagged object is still
                        // delivered.
                        try {
                            jSONObject2.put("_http", response.code());
                        } catch (Exception unused8) {
                        }
                    }
                    ((ValueTransform) obj).invoke(jSONObject2);
                    break;
                } catch (Exception unused9) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
            case 6:
                // Type 6 prefers "ok" and falls back to "success" only when "ok" is absent or not
                // convertible to a boolean. For example, {"success":true} gives true and
                // {"ok":false,"success":true} gives false.
                try {
                    String strString8;
                    ResponseBody responseBodyBody7 = response.body();
                    if (responseBodyBody7 != null && (strString8 = responseBodyBody7.string()) != null) {
                        strString = strString8;
                    }
                    response.close();
                    JSONObject jSONObject3 = new JSONObject(strString);
                    ((ValueTransform) obj).invoke(Boolean.valueOf(jSONObject3.optBoolean("ok", jSONObject3.optBoolean("success"))));
                    break;
                } catch (Exception unused10) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 7:
                // Type 7 reports true only when "success" and "muted" are both true. For example,
                // {"success":true,"muted":false} gives false.
                try {
                    String strString9;
                    ResponseBody responseBodyBody8 = response.body();
                    if (responseBodyBody8 != null && (strString9 = responseBodyBody8.string()) != null) {
                        strString = strString9;
                    }
                    JSONObject jSONObject4 = new JSONObject(strString);
                    response.close();
                    if (!jSONObject4.optBoolean("success") || !jSONObject4.optBoolean("muted")) {
                        z = false;
                    }
                    ((ValueTransform) obj).invoke(Boolean.valueOf(z));
                    break;
                } catch (Exception unused11) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 8:
                // Type 8 reads the body inside a try, so close() runs on both the normal and the
                // error path. Each close is guarded separately, so its failure cannot replace the
                // text result.
                ValueTransform valueTransform = (ValueTransform) obj;
                String strString10;
                try {
                    ResponseBody responseBodyBody9 = response.body();
                    if (responseBodyBody9 == null || (strString10 = responseBodyBody9.string()) == null) {
                        strString10 = "";
                    }
                    try {
                        response.close();
                    } catch (Throwable unused14) {
                    }
                } catch (Throwable th) {
                    try {
                        response.close();
                    } catch (Throwable unused12) {
                    }
                    strString10 = "";
                }
                try {
                    JSONObject jSONObject5 = new JSONObject(strString10);
                    // The URL is looked up only when "success" is true. Otherwise, or when
                    // "quelle" is missing or its "hls_url" is JSON null, strString keeps its
                    // initial "" and is rejected by the prefix check below.
                    JSONObject jSONObjectOptJSONObject = jSONObject5.optBoolean("success", false) ? jSONObject5.optJSONObject("quelle") : null;
                    if (jSONObjectOptJSONObject != null && !jSONObjectOptJSONObject.isNull("hls_url")) {
                        strString = jSONObjectOptJSONObject.optString("hls_url", "");
                    }
                    // only stream URLs below the expected download prefix are accepted
                    if (!StringsKt.startsWith(strString, "https://stream.example/downloads/egress-hls/", false) || StringsKt.contains(strString, '\\', false)) {
                        // Reached for a wrong prefix or any backslash. The prefix match is
                        // case-sensitive because ignoreCase is false, so an upper-case scheme is
                        // also rejected.
                        strString = null;
                    }
                } catch (Throwable unused15) {
                    strString = null;
                }
                // The result is posted to ApiClient.mainHandler and not invoked on the calling
                // thread. Every failure, including a read error, bad JSON or a wrong prefix,
                // arrives as null.
                ApiClient.mainHandler.post(new StringCallbackTask(2, valueTransform, strString));
                return;
            case 9:
                ApiResponse3 apiResponse3;
                // Type 9 always produces an ApiResponse3. On success it carries the flag, "code"
                // and "message" (empty strings when missing) plus the whole object. Any read or
                // parse error gives the "network" fallback.
                try {
                    String strString11;
                    ResponseBody responseBodyBody10 = response.body();
                    if (responseBodyBody10 == null || (strString11 = responseBodyBody10.string()) == null) {
                        strString11 = "";
                    }
                    response.close();
                    JSONObject jSONObject6 = new JSONObject(strString11);
                    boolean zOptBoolean = jSONObject6.optBoolean("success");
                    String strOptString3 = jSONObject6.optString("code");
                    String strOptString4 = jSONObject6.optString("message");
                    apiResponse3 = new ApiResponse3(zOptBoolean, strOptString3, strOptString4, jSONObject6);
                } catch (Exception unused16) {
                    apiResponse3 = new ApiResponse3(false, "network", "", null);
                }
                ((ValueTransform) obj).invoke(apiResponse3);
                return;
            case 10:
                // Types 10, 16, 18 and 19 pass the parsed object through without looking at
                // "success". Only an unreadable or non-JSON body gives null.
                try {
                    String strString12;
                    ResponseBody responseBodyBody11 = response.body();
                    if (responseBodyBody11 != null && (strString12 = responseBodyBody11.string()) != null) {
                        strString = strString12;
                    }
                    response.close();
                    ((ValueTransform) obj).invoke(new JSONObject(strString));
                    break;
                } catch (Exception unused17) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
            case 11:
                // Type 11 builds a PolicyStatus. Body, close and parse errors are each swallowed,
                // and the single null check below then covers all of them.
                String strString13;
                try {
                    ResponseBody responseBodyBody12 = response.body();
                    strString13 = responseBodyBody12 != null ? responseBodyBody12.string() : null;
                    if (strString13 == null) {
                        strString13 = "";
                    }
                } catch (Throwable unused18) {
                    strString13 = "";
                }
                try {
                    response.close();
                } catch (Throwable unused19) {
                }
                try {
                    jSONObject = new JSONObject(strString13);
                } catch (Throwable unused20) {
                }
                // An unparseable body and success false both give null, so the callback gets a
                // PolicyStatus only for successful responses.
                if (jSONObject == null || !jSONObject.optBoolean("success", false)) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
                ArrayList arrayList = new ArrayList();
                // Entries that are not objects or have an empty "doc" are skipped, not failing the
                // whole list.
                JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("documents");
                if (jSONArrayOptJSONArray != null) {
                    int length = jSONArrayOptJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(i);
                        if (jSONObjectOptJSONObject2 != null) {
                            String strOptString5 = jSONObjectOptJSONObject2.optString("doc", "");
                            if (!StringUtils.isEmpty(strOptString5)) {
                                String str = jSONObjectOptJSONObject2.optString("slug", "");
                                String str2 = JsonFieldReader.optStringChecked(str, jSONObjectOptJSONObject2, "title", "");
                                String str3 = jSONObjectOptJSONObject2.optString("current_version", "");
                                String str4 = JsonFieldReader.optStringChecked(str3, jSONObjectOptJSONObject2, "accepted_version", "");
                                // The literal text "null" is treated like an empty value, so
                                // accepted_version and updated_at become null in either case.
                                String acceptedVersion = !StringUtils.isEmpty(str4) && !str4.equals("null") ? str4 : null;
                                boolean zOptBoolean2 = jSONObjectOptJSONObject2.optBoolean("needs", false);
                                String strOptString6 = jSONObjectOptJSONObject2.optString("updated_at", "");
                                String updatedAt = !StringUtils.isEmpty(strOptString6) && !strOptString6.equals("null") ? strOptString6 : null;
                                String whatsNew = jSONObjectOptJSONObject2.optString("whats_new", "");
                                // whats_new is normalised differently: "null" becomes null and
                                // then "", so PolicyDoc always gets a non-null string for it.
                                if (Intrinsics.areEqual(whatsNew, "null")) {
                                    whatsNew = null;
                                }
                                String whatsNewText = whatsNew == null ? "" : whatsNew;
                                String docPath = jSONObjectOptJSONObject2.optString("doc_path", "");
                                ArrayList arrayList2 = arrayList;
                                arrayList2.add(new PolicyDoc(strOptString5, str, str2, str3, acceptedVersion, zOptBoolean2, updatedAt, whatsNewText, docPath));
                                arrayList = arrayList2;
                            }
                        }
                    }
                }
                // needs_any wins whenever the key is present, even with a false value, and
                // needs_privacy_consent is read only when needs_any is absent. For example,
                // {"needs_any":false,"needs_privacy_consent":true} gives false.
                boolean zOptBoolean3 = jSONObject.optBoolean(!jSONObject.has("needs_any") ? "needs_privacy_consent" : "needs_any", false);
                // no documents listed but consent required: fall back to the privacy policy
                if (arrayList.isEmpty() && zOptBoolean3) {
                    String strOptString7 = jSONObject.optString("current_version", "");
                    // The added entry takes its version from the top-level current_version and is
                    // marked as needing acceptance, with no accepted version and no update time.
                    arrayList.add(new PolicyDoc("privacy", "datenschutz", "", strOptString7, null, true, null, "", "/legal/datenschutz.php"));
                }
                ((ValueTransform) obj).invoke(new PolicyStatus(arrayList, zOptBoolean3));
                return;
            case 12:
                // Type 12 maps a successful body to WalletInfo. Missing numbers fall back through
                // optDouble and optInt, so an absent "wallet_balance_eur" becomes NaN and absent
                // integers become 0. premium_until is null when missing or JSON null.
                try {
                    String strString14;
                    ResponseBody responseBodyBody13 = response.body();
                    if (responseBodyBody13 != null && (strString14 = responseBodyBody13.string()) != null) {
                        strString = strString14;
                    }
                    response.close();
                    JSONObject jSONObject7 = new JSONObject(strString);
                    if (!jSONObject7.optBoolean("success")) {
                        ((ValueTransform) obj).invoke(null);
                        return;
                    } else {
                        ((ValueTransform) obj).invoke(new WalletInfo(jSONObject7.optDouble("wallet_balance_eur"), jSONObject7.optInt("coin_balance"), jSONObject7.optInt("premium_days_left"), jSONObject7.isNull("premium_until") ? null : jSONObject7.optString("premium_until"), jSONObject7.optBoolean("premium_active")));
                        break;
                    }
                } catch (Exception unused21) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
            case 13:
                JSONObject jSONObject8;
                // Type 13 closes the response on every path, including a non-Exception Throwable,
                // which is rethrown after close. The object is delivered only when "success" is
                // true, and null otherwise.
                try {
                    String strString15;
                    ResponseBody responseBodyBody14 = response.body();
                    if (responseBodyBody14 != null && (strString15 = responseBodyBody14.string()) != null) {
                        strString = strString15;
                    }
                    jSONObject8 = new JSONObject(strString);
                } catch (Exception unused22) {
                    response.close();
                    ((ValueTransform) obj).invoke(null);
                    return;
                } catch (Throwable th2) {
                    response.close();
                    throw th2;
                }
                response.close();
                ((ValueTransform) obj).invoke(jSONObject8.optBoolean("success") ? jSONObject8 : null);
                return;
            case 14:
                // Types 14, 20 and 25 differ only in whether close comes before or after reading
                // "success". Each gives FALSE on any read or parse exception.
                try {
                    String strString16;
                    ResponseBody responseBodyBody15 = response.body();
                    if (responseBodyBody15 != null && (strString16 = responseBodyBody15.string()) != null) {
                        strString = strString16;
                    }
                    JSONObject jSONObject9 = new JSONObject(strString);
                    response.close();
                    ((ValueTransform) obj).invoke(Boolean.valueOf(jSONObject9.optBoolean("success")));
                    break;
                } catch (Exception unused23) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 15:
                // Type 15 swallows read, close and parse failures separately. A failed read leaves
                // "", which fails parsing, so the callback gets null. "success" is never checked.
                try {
                    String strString17;
                    ResponseBody responseBodyBody16 = response.body();
                    if (responseBodyBody16 != null && (strString17 = responseBodyBody16.string()) != null) {
                        strString = strString17;
                    }
                } catch (Exception unused24) {
                }
                try {
                    response.close();
                } catch (Throwable unused25) {
                }
                try {
                    jSONObject = new JSONObject(strString);
                } catch (Exception unused26) {
                }
                ((ValueTransform) obj).invoke(jSONObject);
                return;
            case 16:
                try {
                    String strString18;
                    ResponseBody responseBodyBody17 = response.body();
                    if (responseBodyBody17 != null && (strString18 = responseBodyBody17.string()) != null) {
                        strString = strString18;
                    }
                    response.close();
                    ((ValueTransform) obj).invoke(new JSONObject(strString));
                    break;
                } catch (Exception unused27) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
            case 17:
                // Type 17 is type 13 without the success check: the parsed object is delivered as
                // is, and close errors are ignored on each path.
                try {
                    String strString19;
                    ResponseBody responseBodyBody18 = response.body();
                    if (responseBodyBody18 != null && (strString19 = responseBodyBody18.string()) != null) {
                        strString = strString19;
                    }
                    jSONObject = new JSONObject(strString);
                } catch (Exception unused28) {
                    try {
                        response.close();
                    } catch (Exception unused29) {
                    }
                    ((ValueTransform) obj).invoke(null);
                    return;
                } catch (Throwable th3) {
                    try {
                        response.close();
                    } catch (Exception unused31) {
                    }
                    throw th3;
                }
                try {
                    response.close();
                } catch (Exception unused30) {
                }
                ((ValueTransform) obj).invoke(jSONObject);
                return;
            case 18:
                try {
                    String strString20;
                    ResponseBody responseBodyBody19 = response.body();
                    if (responseBodyBody19 != null && (strString20 = responseBodyBody19.string()) != null) {
                        strString = strString20;
                    }
                    response.close();
                    ((ValueTransform) obj).invoke(new JSONObject(strString));
                    break;
                } catch (Exception unused32) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
            case 19:
                try {
                    String strString21;
                    ResponseBody responseBodyBody20 = response.body();
                    if (responseBodyBody20 != null && (strString21 = responseBodyBody20.string()) != null) {
                        strString = strString21;
                    }
                    response.close();
                    ((ValueTransform) obj).invoke(new JSONObject(strString));
                    break;
                } catch (Exception unused33) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
            case 20:
                try {
                    String strString22;
                    ResponseBody responseBodyBody21 = response.body();
                    if (responseBodyBody21 != null && (strString22 = responseBodyBody21.string()) != null) {
                        strString = strString22;
                    }
                    boolean zOptBoolean4 = new JSONObject(strString).optBoolean("success");
                    response.close();
                    ((ValueTransform) obj).invoke(Boolean.valueOf(zOptBoolean4));
                    break;
                } catch (Exception unused34) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 21:
                // Type 21 builds a list of StoryUser, each holding its Story list with text and
                // link stickers. getJSONObject throws for an element that is not an object, which
                // discards the whole result and gives null instead of skipping that entry.
                try {
                    String strString23;
                    ResponseBody responseBodyBody22 = response.body();
                    if (responseBodyBody22 != null && (strString23 = responseBodyBody22.string()) != null) {
                        strString = strString23;
                    }
                    response.close();
                    JSONObject jSONObject10 = new JSONObject(strString);
                    if (!jSONObject10.optBoolean("success")) {
                        ((ValueTransform) obj).invoke(null);
                        return;
                    }
                    JSONArray jSONArrayOptJSONArray2 = jSONObject10.optJSONArray("users");
                    // A missing "users" array yields CollectionsKt.emptyList() instead of null, so null stays reserved
                    // for failure and success=false.
                    if (jSONArrayOptJSONArray2 == null) {
                        ((ValueTransform) obj).invoke(emptyList);
                        return;
                    }
                    ArrayList arrayList3 = new ArrayList();
                    int length2 = jSONArrayOptJSONArray2.length();
                    for (int i2 = 0; i2 < length2; i2++) {
                        JSONObject jSONObject11 = jSONArrayOptJSONArray2.getJSONObject(i2);
                        JSONArray jSONArrayOptJSONArray3 = jSONObject11.optJSONArray("stories");
                        ArrayList arrayList4 = new ArrayList();
                        if (jSONArrayOptJSONArray3 != null) {
                            int length3 = jSONArrayOptJSONArray3.length();
                            for (int i3 = 0; i3 < length3; i3++) {
                                JSONObject jSONObject12 = jSONArrayOptJSONArray3.getJSONObject(i3);
                                ArrayList arrayList5 = new ArrayList();
                                JSONArray jSONArrayOptJSONArray4 = jSONObject12.optJSONArray("text_stickers");
                                if (jSONArrayOptJSONArray4 != null) {
                                    int length4 = jSONArrayOptJSONArray4.length();
                                    for (int i4 = 0; i4 < length4; i4++) {
                                        JSONObject jSONObject13 = jSONArrayOptJSONArray4.getJSONObject(i4);
                                        String strOptString8 = jSONObject13.optString("content");
                                        // For text stickers, position_y defaults to 0.5 when
                                        // missing and is narrowed to float. Any color other than
                                        // exactly "black" becomes "white", so "Black" and a
                                        // missing color both give "white".
                                        arrayList5.add(new StoryTextSticker((float) jSONObject13.optDouble("position_y", 0.5d), strOptString8, Intrinsics.areEqual(jSONObject13.optString("color"), "black") ? "black" : "white"));
                                    }
                                }
                                ArrayList arrayList6 = new ArrayList();
                                JSONArray jSONArrayOptJSONArray5 = jSONObject12.optJSONArray("link_stickers");
                                if (jSONArrayOptJSONArray5 != null) {
                                    int length5 = jSONArrayOptJSONArray5.length();
                                    for (int i5 = 0; i5 < length5; i5++) {
                                        JSONObject jSONObject14 = jSONArrayOptJSONArray5.getJSONObject(i5);
                                        String strOptString9 = jSONObject14.optString("label");
                                        String strOptString10 = jSONObject14.optString("url");
                                        // Link stickers default to position_y 0.85. label and url
                                        // come from optString and are "" when missing.
                                        arrayList6.add(new StoryLinkSticker((float) jSONObject14.optDouble("position_y", 0.85d), strOptString9, strOptString10));
                                    }
                                }
                                int iOptInt = jSONObject12.optInt("id");
                                String strOptString11 = jSONObject12.optString("media_url");
                                String strOptString12 = jSONObject12.optString("media_type");
                                String strOptString13 = jSONObject12.optString("caption");
                                String bgColor = jSONObject12.optString("bg_color");
                                // bg_color and the music text fields below treat a missing value,
                                // an empty value and the text "null" alike, turning all three into
                                // null.
                                if (bgColor == null || StringUtils.isEmpty(bgColor) || bgColor.equals("null")) {
                                    bgColor = null;
                                }
                                String strOptString14 = jSONObject12.optString("created_at");
                                String strOptString15 = jSONObject12.optString("expires_at");
                                int iOptInt2 = jSONObject12.optInt("view_count");
                                boolean zOptBoolean5 = jSONObject12.optBoolean("seen");
                                // privacy defaults to "public" only when the key is missing.
                                String strOptString16 = jSONObject12.optString("privacy", "public");
                                // music_id is null when absent or JSON null. Otherwise it is read
                                // with optInt, which gives 0 for a non-numeric value.
                                Integer musicId = (!jSONObject12.has("music_id") || jSONObject12.isNull("music_id")) ? null : Integer.valueOf(jSONObject12.optInt("music_id"));
                                int musicStartSec = jSONObject12.optInt("music_start_sec", 0);
                                String musicTitle = jSONObject12.optString("music_title");
                                if (musicTitle == null || StringUtils.isEmpty(musicTitle) || musicTitle.equals("null")) {
                                    musicTitle = null;
                                }
                                String musicArtist = jSONObject12.optString("music_artist");
                                if (musicArtist == null || StringUtils.isEmpty(musicArtist) || musicArtist.equals("null")) {
                                    musicArtist = null;
                                }
                                String musicAudioUrl = jSONObject12.optString("music_audio_url");
                                if (musicAudioUrl == null || StringUtils.isEmpty(musicAudioUrl) || musicAudioUrl.equals("null")) {
                                    musicAudioUrl = null;
                                }
                                String musicCoverUrl = jSONObject12.optString("music_cover_url");
                                if (musicCoverUrl == null || StringUtils.isEmpty(musicCoverUrl) || musicCoverUrl.equals("null")) {
                                    musicCoverUrl = null;
                                }
                                int musicDurationSec = jSONObject12.optInt("music_duration_sec", 0);
                                arrayList4.add(new Story(iOptInt, strOptString11, strOptString12, strOptString13, bgColor, strOptString14, strOptString15, iOptInt2, zOptBoolean5, strOptString16, musicId, musicStartSec, musicTitle, musicArtist, musicAudioUrl, musicCoverUrl, musicDurationSec, arrayList5, arrayList6));
                            }
                        }
                        int iOptInt3 = jSONObject11.optInt("user_id");
                        String strOptString17 = jSONObject11.optString("username");
                        String strOptString18 = jSONObject11.optString("display_name");
                        String profilePic = jSONObject11.optString("profile_pic");
                        if (profilePic == null || StringUtils.isEmpty(profilePic) || profilePic.equals("null")) {
                            profilePic = null;
                        }
                        // live_title is passed on as optString returns it, without the null
                        // normalisation applied to the thumbnail and start time.
                        String liveTitle = jSONObject11.optString("live_title");
                        String liveThumbnail = jSONObject11.optString("live_thumbnail");
                        if (liveThumbnail == null || StringUtils.isEmpty(liveThumbnail) || liveThumbnail.equals("null")) {
                            liveThumbnail = null;
                        }
                        String liveStartedAt = jSONObject11.optString("live_started_at");
                        if (liveStartedAt == null || StringUtils.isEmpty(liveStartedAt) || liveStartedAt.equals("null")) {
                            liveStartedAt = null;
                        }
                        // live_stream_id and live_viewer_count default to 0 when missing, and the
                        // boolean flags default to false.
                        arrayList3.add(new StoryUser(iOptInt3, strOptString17, strOptString18, profilePic, jSONObject11.optBoolean("is_verified"), jSONObject11.optBoolean("is_self"), jSONObject11.optBoolean("all_seen"), arrayList4, jSONObject11.optBoolean("is_live"), jSONObject11.optInt("live_stream_id"), liveTitle, liveThumbnail, jSONObject11.optInt("live_viewer_count"), liveStartedAt));
                    }
                    ((ValueTransform) obj).invoke(arrayList3);
                    break;
                } catch (Exception unused35) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
            case 22:
                // Type 22 parses highlights. The body is parsed before close, and any malformed
                // element fails the whole list to null.
                try {
                    String strString24;
                    ResponseBody responseBodyBody23 = response.body();
                    if (responseBodyBody23 != null && (strString24 = responseBodyBody23.string()) != null) {
                        strString = strString24;
                    }
                    JSONObject jSONObject15 = new JSONObject(strString);
                    response.close();
                    if (!jSONObject15.optBoolean("success")) {
                        ((ValueTransform) obj).invoke(null);
                        return;
                    }
                    JSONArray jSONArrayOptJSONArray6 = jSONObject15.optJSONArray("highlights");
                    // Same split as for "users": a missing "highlights" array gives CollectionsKt.emptyList(), and
                    // failure gives null.
                    if (jSONArrayOptJSONArray6 == null) {
                        ((ValueTransform) obj).invoke(emptyList);
                        return;
                    }
                    ArrayList arrayList7 = new ArrayList();
                    int length6 = jSONArrayOptJSONArray6.length();
                    for (int i6 = 0; i6 < length6; i6++) {
                        JSONObject jSONObject16 = jSONArrayOptJSONArray6.getJSONObject(i6);
                        int iOptInt4 = jSONObject16.optInt("id");
                        String strOptString19 = jSONObject16.optString("title");
                        String coverUrl = jSONObject16.optString("cover_url");
                        if (coverUrl == null || StringUtils.isEmpty(coverUrl) || coverUrl.equals("null")) {
                            coverUrl = null;
                        }
                        // StoryHighlight takes the title before the id. created_at is passed as
                        // optString gives it, which is "" when missing.
                        arrayList7.add(new StoryHighlight(strOptString19, iOptInt4, coverUrl, jSONObject16.optInt("item_count"), jSONObject16.optString("created_at")));
                    }
                    ((ValueTransform) obj).invoke(arrayList7);
                    break;
                } catch (Exception unused36) {
                    ((ValueTransform) obj).invoke(null);
                    return;
                }
            case 23:
                // Types 23, 24, 26, 27 and 28 delegate to the private parsers below, which read
                // the body themselves.
                parseUsers(call, response);
                break;
            case 24:
                parseStories(call, response);
                break;
            case 25:
                try {
                    String strString25;
                    ResponseBody responseBodyBody24 = response.body();
                    if (responseBodyBody24 != null && (strString25 = responseBodyBody24.string()) != null) {
                        strString = strString25;
                    }
                    boolean zOptBoolean6 = new JSONObject(strString).optBoolean("success");
                    response.close();
                    ((ValueTransform) obj).invoke(Boolean.valueOf(zOptBoolean6));
                    break;
                } catch (Exception unused37) {
                    ((ValueTransform) obj).invoke(Boolean.FALSE);
                    return;
                }
            case 26:
                parseApiResult(call, response);
                break;
            case 27:
                parseJsonObject(call, response);
                break;
            case 28:
                parseJsonObjectClosed(call, response);
                break;
            default:
                // The default branch takes the status from JsonFieldReader.responseCode before the
                // body is read. A missing body, a read error, an empty body and bad JSON all leave
                // the object null.
                int iC = JsonFieldReader.responseCode(call, response);
                String strString26;
                try {
                    ResponseBody responseBodyBody25 = response.body();
                    strString26 = responseBodyBody25 != null ? responseBodyBody25.string() : null;
                } catch (Throwable unused38) {
                    strString26 = null;
                }
                try {
                    response.close();
                } catch (Throwable unused39) {
                }
                if (strString26 != null) {
                    try {
                        if (!StringUtils.isEmpty(strString26)) {
                            jSONObject = new JSONObject(strString26);
                        }
                    } catch (Throwable unused40) {
                    }
                }
                // Cancellation is checked after the response is closed, so a call cancelled
                // meanwhile is still closed but posts nothing.
                if (!call.isCanceled()) {
                    ApiClient.mainHandler.post(new JsonDispatchTask((ValueTransform) obj, iC, jSONObject));
                }
                break;
        }
    }

    /**
     * Builds the result for type 26: a success flag, the parsed object (possibly null), the
     * status, the first usable message and "error_code". The result is always posted to
     * ApiClient.mainHandler, even when the body is missing or unreadable.
     */
    private final void parseApiResult(Call call, Response response) {
        String strOptString;
        String strString;
        int iC = JsonFieldReader.responseCode(call, response);
        try {
            ResponseBody responseBodyBody = response.body();
            if (responseBodyBody == null || (strString = responseBodyBody.string()) == null) {
                strString = "";
            }
        } catch (Exception unused) {
            strString = "";
        }
        try {
            response.close();
        } catch (Throwable unused2) {
        }
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(strString);
        } catch (Exception unused3) {
        }
        // True only when the body parsed, "success" or "ok" is true, and the status is 200 to 299.
        // For example, a 201 with {"ok":true} gives true, and a 500 with {"success":true} gives
        // false.
        boolean z = (jSONObject == null || !(jSONObject.optBoolean("success") || jSONObject.optBoolean("ok")) || 200 > iC || iC >= 300) ? false : true;
        if (jSONObject != null) {
            // The candidate order sets priority: "message" is taken over "error" when both are
            // usable. For example, {"message":"","error":"bad"} yields "bad" and
            // {"message":"m","error":"bad"} yields "m".
            Iterable iterable = CollectionsKt.listOf(new String[]{"message", "error"});
            ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
            for (String key : (Iterable<String>) iterable) {
                arrayList.add(jSONObject.optString(key, ""));
            }
            // first of "message" and "error" that is neither blank nor the literal "null"
            strOptString = null;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                String candidate = (String) arrayList.get(i);
                if (!StringUtils.isEmpty(candidate) && !candidate.equals("null")) {
                    strOptString = candidate;
                    break;
                }
            }
        } else {
            strOptString = null;
        }
        // error_code is null when there is no parsed object and also when the key is missing or
        // empty, so the task never receives "".
        String strOptString2 = jSONObject != null ? jSONObject.optString("error_code", "") : null;
        if (strOptString2 != null && StringUtils.isEmpty(strOptString2)) {
            strOptString2 = null;
        }
        // The parsed object is passed even when z is false, and the callback is posted to
        // ApiClient.mainHandler instead of being invoked here.
        ApiClient.mainHandler.post(new ActivityUpdateTask(this.callback, z, jSONObject, iC, strOptString, strOptString2, 6));
    }

    /**
     * Type 27 delivers the parsed object with no "success" check and closes the response after the
     * callback returns. An unreadable or non-JSON body gives null.
     */
    private final void parseJsonObject(Call call, Response response) {
        String strString;
        ValueTransform valueTransform = this.callback;
        try {
            ResponseBody responseBodyBody = response.body();
            if (responseBodyBody == null || (strString = responseBodyBody.string()) == null) {
                strString = "";
            }
            valueTransform.invoke(new JSONObject(strString));
            response.close();
        } catch (Exception unused) {
            valueTransform.invoke(null);
        }
    }

    /**
     * Type 28 matches parseJsonObject but closes the response before parsing, so close() runs even
     * when the body is not valid JSON.
     */
    private final void parseJsonObjectClosed(Call call, Response response) {
        String strString;
        ValueTransform valueTransform = this.callback;
        try {
            ResponseBody responseBodyBody = response.body();
            if (responseBodyBody == null || (strString = responseBodyBody.string()) == null) {
                strString = "";
            }
            response.close();
            valueTransform.invoke(new JSONObject(strString));
        } catch (Exception unused) {
            valueTransform.invoke(null);
        }
    }

    /**
     * Parses type 24. success=false or an unparseable body gives null, and a missing "stories"
     * array gives CollectionsKt.emptyList().
     */
    private final void parseStories(Call call, Response response) {
        String strString;
        ValueTransform valueTransform = this.callback;
        try {
            ResponseBody responseBodyBody = response.body();
            if (responseBodyBody == null || (strString = responseBodyBody.string()) == null) {
                strString = "";
            }
            JSONObject jSONObject = new JSONObject(strString);
            response.close();
            if (!jSONObject.optBoolean("success")) {
                valueTransform.invoke(null);
                return;
            }
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("stories");
            if (jSONArrayOptJSONArray == null) {
                valueTransform.invoke(CollectionsKt.emptyList());
                return;
            }
            ArrayList arrayList = new ArrayList();
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                // A non-object element throws, which turns the whole result into null instead of
                // skipping the element.
                JSONObject jSONObject2 = jSONArrayOptJSONArray.getJSONObject(i);
                int iOptInt = jSONObject2.optInt("id");
                String mediaUrl = jSONObject2.optString("media_url");
                // A media_url that is missing, empty or the text "null" becomes null. "type"
                // defaults to "image" and "caption" to "" when missing.
                String strOptStringOrNull = mediaUrl != null && !StringUtils.isEmpty(mediaUrl) && !mediaUrl.equals("null") ? mediaUrl : null;
                String strOptString = jSONObject2.optString("type", "image");
                String strOptString2 = jSONObject2.optString("caption", "");
                String strOptString3 = jSONObject2.optString("created_at");
                arrayList.add(new Story2(iOptInt, strOptStringOrNull, strOptString, strOptString2, strOptString3, jSONObject2.optBoolean("expired")));
            }
            valueTransform.invoke(arrayList);
        } catch (Exception unused) {
            valueTransform.invoke(null);
        }
    }

    /**
     * Parses type 23 with the same null/CollectionsKt.emptyList() rules as parseStories.
     */
    private final void parseUsers(Call call, Response response) {
        String strString;
        ValueTransform valueTransform = this.callback;
        try {
            ResponseBody responseBodyBody = response.body();
            if (responseBodyBody == null || (strString = responseBodyBody.string()) == null) {
                strString = "";
            }
            JSONObject jSONObject = new JSONObject(strString);
            response.close();
            if (!jSONObject.optBoolean("success")) {
                valueTransform.invoke(null);
                return;
            }
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("users");
            if (jSONArrayOptJSONArray == null) {
                valueTransform.invoke(CollectionsKt.emptyList());
                return;
            }
            ArrayList arrayList = new ArrayList();
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject2 = jSONArrayOptJSONArray.getJSONObject(i);
                int iOptInt = jSONObject2.optInt("id");
                String strOptString = jSONObject2.optString("username");
                String strOptString2 = jSONObject2.optString("display_name");
                // profile_pic is normalised to null in the same way as media_url in parseStories,
                // and a missing id becomes 0.
                String strOptString3 = jSONObject2.optString("profile_pic");
                if (strOptString3 == null || StringUtils.isEmpty(strOptString3) || strOptString3.equals("null")) {
                    strOptString3 = null;
                }
                // MentionUser takes the username, display name and picture before the id.
                arrayList.add(new MentionUser(strOptString, strOptString2, strOptString3, iOptInt));
            }
            valueTransform.invoke(arrayList);
        } catch (Exception unused) {
            valueTransform.invoke(null);
        }
    }
}
