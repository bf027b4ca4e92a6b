/*
 * Handles the server's JSON reply to a post submission from ComposerActivity, with mode choosing
 * between two paths. Both paths end the loading state. On "success" they clear the composer, hand
 * the new post id and the auth token to postCacheUpdater, return RESULT_OK with post_id, finish,
 * and show a success banner; otherwise they show the server message or a fallback string. The
 * non-zero mode also vibrates, uploads image or poll alt texts, and enqueues one cross-post
 * request per selected target, never waiting for the answers.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ComposerActivity;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ComposerResultTask implements Runnable {
    /**
     * 0 selects the short path; any other value selects the full path with alt texts and cross
     * posts.
     */
    public final int mode;
    public final ComposerActivity activity;
    public final JSONObject response;

    public ComposerResultTask(ComposerActivity activity, JSONObject response, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        JSONObject response = this.response;
        ComposerActivity activity = this.activity;
        switch (mode) {
            case 0:
                int flag = ComposerActivity.DEFAULT_FLAGS;
                activity.setLoading(false);
                // optBoolean yields false when "success" is missing, so a reply without it is
                // handled as a failure.
                if (response.optBoolean("success")) {
                    activity.clearComposer();
                    SeriesAttacher postCacheUpdater = activity.postCacheUpdater;
                    Context applicationContext = activity.getApplicationContext();
                    applicationContext.getClass();
                    SessionStore sessionStore = activity.session;
                    // session is a lateinit property, so reaching here before it is set throws
                    // UninitializedPropertyAccessException.
                    if (sessionStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionStore.getAuthToken();
                    postCacheUpdater.attachToPost(applicationContext, response.optInt("post_id"), authToken);
                    // -1 is Activity.RESULT_OK, and post_id falls back to 0 when the reply lacks
                    // it.
                    activity.setResult(-1, new Intent().putExtra("post_id", response.optInt("post_id")));
                    activity.finish();
                    String string = activity.getString(2131954573);
                    string.getClass();
                    MessageBanner.showSuccess(activity, string);
                    return;
                }
                // The server's "message" is shown if present; otherwise a localized fallback is
                // used.
                String optString = response.optString("message", activity.getString(2131953071));
                optString.getClass();
                activity.showError(optString);
                return;
            default:
                int flag2 = ComposerActivity.DEFAULT_FLAGS;
                activity.setLoading(false);
                if (response.optBoolean("success")) {
                    // Vibration errors are swallowed so they cannot stop the success path.
                    try {
                        MaterialButton materialButton = activity.btnSubmit;
                        if (materialButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                            throw null;
                        }
                        AppUtils6.vibrateNotify(materialButton);
                    } catch (Throwable th) {
                    }
                    int optInt = response.optInt("post_id");
                    activity.clearComposer();
                    ArrayList images = activity.images;
                    // Alt texts and cross posts need a positive post id and a token. The cache
                    // update, result and finish below run in every success case, even with post id
                    // 0.
                    if (optInt > 0) {
                        SessionStore sessionStore2 = activity.session;
                        if (sessionStore2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String authToken2 = sessionStore2.getAuthToken();
                        if (authToken2 != null) {
                            // One entry per image, in image order and including blank ones, so the
                            // list stays aligned with the images by position.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(images, 10));
                            int size = images.size();
                            int i = 0;
                            while (i < size) {
                                Object obj = images.get(i);
                                i++;
                                arrayList.add(((ComposerImageItem) obj).altText);
                            }
                            // true as soon as one image carries a non-blank alt text
                            boolean z = false;
                            if (!arrayList.isEmpty()) {
                                ArrayList arrayList2 = arrayList;
                                int size2 = arrayList2.size();
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= size2) {
                                        break;
                                    }
                                    Object obj2 = arrayList2.get(i2);
                                    i2++;
                                    if (!StringUtils.isBlank((String) obj2)) {
                                        z = true;
                                        break;
                                    }
                                }
                            }
                            // A poll-only post with no images or videos sends its single
                            // pendingAltText instead, and only when that text is not blank.
                            boolean z2 = activity.videoItems.isEmpty() && images.isEmpty() && activity.poll != null && !StringUtils.isBlank(activity.pendingAltText);
                            HttpClientProvider2 httpClients = HttpClients.instance;
                            // One request carries either kind of alt text, and its reply is
                            // ignored through IgnoredResponseCallback.
                            if (z || z2) {
                                FormBody.Builder builderAdd = new FormBody.Builder().add("post_id", String.valueOf(optInt));
                                if (z) {
                                    int size3 = arrayList.size();
                                    int i3 = 0;
                                    while (i3 < size3) {
                                        Object obj3 = arrayList.get(i3);
                                        i3++;
                                        builderAdd.add("alt_texts[]", (String) obj3);
                                    }
                                }
                                if (z2) {
                                    builderAdd.add("alt_text", activity.pendingAltText);
                                }
                                // The token is sent as a Bearer Authorization header.
                                Request request = DrawableFactory.buildPostRequest(builderAdd, AppHelpers5.newRequestBuilder("https://social.example/ajax/api_posts.php?action=set_alt_text").header("Authorization", "Bearer ".concat(authToken2)));
                                httpClients.getDefaultClient(activity).newCall(request).enqueue(new IgnoredResponseCallback());
                            }
                            // Cross posting is skipped when the post targets a page.
                            if (activity.pageTarget == null) {
                                Context applicationContext2 = activity.getApplicationContext();
                                // Iterates a copy of crossPostSpecs; anything that is not Iterable
                                // gives no cross posts.
                                Iterator it = activity.crossPostSpecs instanceof Iterable ? CollectionsKt.toList((Iterable) activity.crossPostSpecs).iterator() : java.util.Collections.emptyIterator();
                                while (it.hasNext()) {
                                    // Each spec is "type:id", for example "group:42" gives type
                                    // "group" and id 42. A spec that does not split into exactly
                                    // two parts, or whose id does not parse, is skipped.
                                    List listH0 = StringsKt.split((String) it.next(), new String[]{":"}, false, 0);
                                    if (listH0.size() == 2) {
                                        String str = (String) listH0.get(0);
                                        Integer numParseDecimalInt = NumberParser.parseDecimalInt((String) listH0.get(1));
                                        if (numParseDecimalInt != null) {
                                            int iIntValue = numParseDecimalInt.intValue();
                                            ArrayList arrayList3 = activity.crossPostTargets;
                                            int size4 = arrayList3.size();
                                            Object matchedTarget = null;
                                            int i4 = 0;
                                            while (true) {
                                                if (i4 >= size4) {
                                                    break;
                                                }
                                                Object obj4 = arrayList3.get(i4);
                                                i4++;
                                                CrossTarget crossTarget = (CrossTarget) obj4;
                                                // The first target matching both type and id
                                                // supplies the display name. With no match the name
                                                // is "", and it is passed to CrossPostCallback.
                                                if (crossTarget.type.equals(str) && crossTarget.id == iIntValue) {
                                                    matchedTarget = obj4;
                                                    break;
                                                }
                                            }
                                            CrossTarget crossTarget2 = (CrossTarget) matchedTarget;
                                            String str2 = crossTarget2 != null ? crossTarget2.name : null;
                                            String str3 = str2 == null ? "" : str2;
                                            // The form carries post_id, target_type and target_id.
                                            FormBody formBodyQ = DrawableFactory.addIntAndBuild(iIntValue, ViewUtils.addIntAndString(optInt, new FormBody.Builder(), "post_id", "target_type", str), "target_id");
                                            Request requestTRequestBuilder = DrawableFactory.buildAuthorizedPost("Bearer ", authToken2, AppHelpers5.newRequestBuilder("https://social.example/ajax/api_posts.php?action=cross_post"), "Authorization", formBodyQ);
                                            Call call = httpClients.getDefaultClient(activity).newCall(requestTRequestBuilder);
                                            call.enqueue(new CrossPostCallback(applicationContext2, str3));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    SeriesAttacher postCacheUpdater2 = activity.postCacheUpdater;
                    Context applicationContext3 = activity.getApplicationContext();
                    applicationContext3.getClass();
                    SessionStore sessionStore3 = activity.session;
                    if (sessionStore3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    postCacheUpdater2.attachToPost(applicationContext3, optInt, sessionStore3.getAuthToken());
                    activity.setResult(-1, new Intent().putExtra("post_id", optInt));
                    activity.finish();
                    // The banner text differs depending on whether the post went to a page.
                    MessageBanner.showSuccess(activity, activity.getString(activity.pageTarget != null ? 2131962252 : 2131954573));
                    return;
                }
                String optString2 = response.optString("message", activity.getString(2131953081));
                optString2.getClass();
                activity.showError(optString2);
                return;
        }
    }
}
