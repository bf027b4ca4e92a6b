/*
 * OkHttp callback for the composer screen, with one instance per request kind chosen by mode.
 * Modes 0 to 2 parse hashtag suggestions, mention suggestions and cross-post targets from a JSON
 * body, then hand the list to a ComposerUpdateTask with the same mode number. Any other mode
 * treats the response as a post submission result for ComposerResultTask. Results reach the
 * activity through runOnUiThread or by posting to its handler, because OkHttp delivers enqueued
 * callbacks on a background thread.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import kotlin.text.StringsKt;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ComposerResponseCallback implements Callback {
    // 0: hashtags, 1: user mentions, 2: cross-post targets, otherwise: submit result.
    public final int mode;

    public final ComposerActivity activity;

    public ComposerResponseCallback(ComposerActivity composerActivity, int i) {
        this.mode = i;
        this.activity = composerActivity;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // Network failures for the three suggestion modes are ignored silently; only a failed
        // submission posts ComposerTask with mode 2 through the activity's handler.
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                ComposerActivity composerActivity = this.activity;
                composerActivity.handler.post(new ComposerTask(composerActivity, 2));
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.mode;
        ComposerActivity composerActivity = this.activity;
        // i3 starts at 0 and has three roles: the mode passed to ComposerUpdateTask in case 0, the
        // loop counter in case 1, and the mode for ComposerResultTask in the default branch, where
        // it is still 0.
        int i3 = 0;
        switch (i) {
            case 0:
                try {
                    ResponseBody body = response.body();
                    // A missing body is read as an empty string, which JSONObject rejects, so the
                    // catch below returns without any update.
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject jSONObject = new JSONObject(text);
                    if (jSONObject.optBoolean("success")) {
                        JSONArray tagArray = jSONObject.optJSONArray("hashtags");
                        // Tags are read from hashtags, or from data when hashtags is absent; when
                        // neither is present, nothing is delivered.
                        if (tagArray == null && (tagArray = jSONObject.optJSONArray("data")) == null) {
                            return;
                        }
                        ArrayList arrayList = new ArrayList();
                        int length = tagArray.length();
                        for (int i4 = 0; i4 < length; i4++) {
                            JSONObject tagObject = tagArray.optJSONObject(i4);
                            if (tagObject != null) {
                                // Each tag is trimmed and then stripped of leading '#' characters,
                                // so " ##travel " becomes "travel"; empty results are skipped, and
                                // usage_count defaults to 0.
                                String tag = StringsKt.trimStart(StringsKt.trim(tagObject.optString("tag")).toString(), '#');
                                if (tag.length() > 0) {
                                    arrayList.add(new Pair2(tag, Integer.valueOf(tagObject.optInt("usage_count", 0))));
                                }
                            }
                        }
                        composerActivity.runOnUiThread(new ComposerUpdateTask(composerActivity, arrayList, i3));
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                try {
                    ResponseBody body2 = response.body();
                    String text2 = body2 != null ? body2.string() : null;
                    if (text2 == null) {
                        text2 = "";
                    }
                    response.close();
                    JSONObject jSONObject2 = new JSONObject(text2);
                    if (jSONObject2.optBoolean("success")) {
                        JSONArray userArray = jSONObject2.optJSONArray("users");
                        if (userArray != null) {
                            ArrayList arrayList2 = new ArrayList();
                            int length2 = userArray.length();
                            while (i3 < length2) {
                                JSONObject userObject = userArray.optJSONObject(i3);
                                if (userObject != null) {
                                    String username = StringsKt.trim(userObject.optString("username")).toString();
                                    String displayName = StringsKt.trim(userObject.optString("display_name")).toString();
                                    // A blank display name falls back to the username.
                                    if (StringOps.isBlank(displayName)) {
                                        displayName = username;
                                    }
                                    String profilePic = userObject.optString("profile_pic");
                                    // Blank values and the literal text "null" are both treated as
                                    // no picture.
                                    if (profilePic == null || StringOps.isBlank(profilePic) || profilePic.equals("null")) {
                                        profilePic = null;
                                    }
                                    // Users with a blank username are skipped, but they do not
                                    // stop the scan.
                                    if (!StringOps.isBlank(username)) {
                                        arrayList2.add(new Triple(username, displayName, profilePic));
                                    }
                                    // At most five suggestions are shown.
                                    if (arrayList2.size() >= 5) {
                                        break;
                                    }
                                }
                                i3++;
                            }
                            // The list is delivered even when it is empty, so a response with no
                            // usable users still reaches ComposerUpdateTask mode 1.
                            composerActivity.runOnUiThread(new ComposerUpdateTask(composerActivity, arrayList2, 1));
                            return;
                        }
                        // A success response that has no users array sends no update at all.
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 2:
                try {
                    ResponseBody body3 = response.body();
                    String text3 = body3 != null ? body3.string() : null;
                    if (text3 == null) {
                        text3 = "";
                    }
                    response.close();
                    JSONObject jSONObject3 = new JSONObject(text3);
                    if (jSONObject3.optBoolean("success")) {
                        // Pages are collected before groups, so the target list keeps that order;
                        // a missing array of either kind adds nothing.
                        ArrayList arrayList3 = new ArrayList();
                        JSONArray pageArray = jSONObject3.optJSONArray("pages");
                        if (pageArray != null) {
                            int length3 = pageArray.length();
                            for (int i5 = 0; i5 < length3; i5++) {
                                JSONObject pageObject = pageArray.optJSONObject(i5);
                                if (pageObject != null) {
                                    int pageId = pageObject.optInt("id", 0);
                                    // Entries without a positive id are dropped; a missing name
                                    // falls back to the localized page label.
                                    if (pageId > 0) {
                                        String string = composerActivity.getString(R.string.composer_target_page_label);
                                        String pageName = Objects.requireNonNull(pageObject.optString("name", string));
                                        arrayList3.add(new CrossTarget("page", pageId, pageName));
                                    }
                                }
                            }
                        }
                        JSONArray groupArray = jSONObject3.optJSONArray("groups");
                        if (groupArray != null) {
                            int length4 = groupArray.length();
                            for (int i6 = 0; i6 < length4; i6++) {
                                JSONObject groupObject = groupArray.optJSONObject(i6);
                                if (groupObject != null) {
                                    int groupId = groupObject.optInt("id", 0);
                                    // Groups follow the same rules, tagged "group" and using the
                                    // group label as the fallback name.
                                    if (groupId > 0) {
                                        String string2 = composerActivity.getString(R.string.composer_target_group_label);
                                        String groupName = Objects.requireNonNull(groupObject.optString("name", string2));
                                        arrayList3.add(new CrossTarget("group", groupId, groupName));
                                    }
                                }
                            }
                        }
                        // Unlike the two suggestion modes, targets are delivered through the
                        // activity's handler rather than through runOnUiThread.
                        composerActivity.handler.post(new ComposerUpdateTask(composerActivity, arrayList3, 2));
                        return;
                    }
                    return;
                } catch (Exception unused3) {
                    return;
                }
            default:
                Handler handler = composerActivity.handler;
                try {
                    ResponseBody body4 = response.body();
                    String text4 = body4 != null ? body4.string() : null;
                    if (text4 == null) {
                        text4 = "";
                    }
                    response.close();
                    JSONObject jSONObject4 = new JSONObject(text4);
                    // Any parseable JSON object is passed on, whatever its success flag;
                    // ComposerResultTask is left to judge the result.
                    handler.post(new ComposerResultTask(composerActivity, jSONObject4, i3));
                    return;
                } catch (Exception unused4) {
                    // An unreadable or non-JSON body posts ComposerTask mode 3, which differs from
                    // the mode 2 used for network failures.
                    handler.post(new ComposerTask(composerActivity, 3));
                    return;
                }
        }
    }
}
