/*
 * Defers many small UI and network actions behind one Action type: a caller stores two operands
 * and a kind number, and a later invoke() casts the operands and runs the matching branch. Most
 * branches hand work to an activity, fragment or API object. They post authorized form requests
 * whose replies go to a callback object, start activities or browser intents, or change UI state.
 * Kind 20 calls OkHttp's blocking execute(), so its holder has to run off the Android main thread,
 * where network calls are refused. Intent-launch failures are mostly caught inside the branch and
 * then shown as an error banner or ignored; other throwables propagate out of invoke().
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;


import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.KeyQrScanActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LinkPruefActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.ftui.FtuiNotice;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

/**
 * Packs one of many small callbacks into a single Action. kind chooses the branch in invoke(), and
 * first and second must have the types that branch casts them to, or invoke() fails with a
 * ClassCastException. Any kind without a branch (7, 11, or outside 0 to 28) takes the default
 * branch.
 */
public final class ActionCallbackHolder implements Action {
    /**
     * Selects the branch of invoke(). It is final, so a given holder always runs the same branch
     * however often it is invoked.
     */
    public final int kind;
    /**
     * First operand, usually the activity, fragment, view or callback the branch acts on. Its
     * runtime type must match the cast made for kind.
     */
    public final Object first;
    /**
     * Second operand, usually the item or value acted on, such as a post, a group member or a URL.
     * For kinds 0, 12, 21 and 22 it is instead a second activity or API object.
     */
    public final Object second;

    /**
     * Arguments come in the order (first, second, kind), which differs from the field order. All
     * three fields are final, but the operands themselves stay mutable.
     */
    public ActionCallbackHolder(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Every branch returns UnitValue.INSTANCE. Every throwable, checked or not, leaves through
     * the outer catch unchanged.
     */
    @Override
    public final Object invoke() {
        // Only kind 8 assigns this variable. It holds the enqueued delete call, or null when no
        // token was available, and is then stored on the activity.
        Call decideCall;
        try {
            // No case falls through: every branch ends in a return or a throw.
            switch (this.kind) {
                case 0:
                    GroupChatSettingsActivity settingsActivity = (GroupChatSettingsActivity) this.first;
                    GroupChatSettingsActivity resultActivity = (GroupChatSettingsActivity) this.second;
                    ChatGroupApi chatGroupApi = settingsActivity.client;
                    // The group API is used only once the activity's client has been set. Its
                    // reply goes to a GroupChatSettingsCallback built from both activities with
                    // mode 0.
                    if (chatGroupApi != null) {
                        chatGroupApi.setBackgroundColor("", settingsActivity.groupId, new GroupChatSettingsCallback(settingsActivity, resultActivity, 0));
                        return UnitValue.INSTANCE;
                    }
                    // An unset client is reported by naming the property client. The throw null
                    // that follows ends the case even if that call were to return.
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                case 1:
                    GroupChatSettingsActivity memberActivity = (GroupChatSettingsActivity) this.first;
                    ChatSettings member = (ChatSettings) this.second;
                    ChatGroupApi removeApi = memberActivity.client;
                    if (removeApi != null) {
                        int groupId = memberActivity.groupId;
                        int memberId = member.id;
                        // The removal reply is handled by GroupChatCallback in mode 2, reached
                        // through CallbackDispatcher13 in mode 28 below.
                        GroupChatCallback onRemoved = new GroupChatCallback(memberActivity, 2);
                        // The form carries group_id as the group id in decimal text. addAndBuild
                        // adds the member id under user_id before building the body.
                        FormBody removeBody = FormHelpers.addAndBuild(memberId, new FormBody.Builder().add("group_id", String.valueOf(groupId)), "user_id");
                        Request.Builder removeBuilder = RequestHelpers.builderFor("https://social.example/ajax/api_chat_groups.php?action=remove");
                        // The Authorization header is formed from the "Bearer " prefix and the
                        // API's token.
                        Request removeRequest = HttpHelpers.authorizedPost("Bearer ", removeApi.token, removeBuilder, "Authorization", removeBody);
                        // enqueue() returns at once, so the member list changes only when the
                        // callback runs, not before this case returns.
                        removeApi.getClient().newCall(removeRequest).enqueue(new CallbackDispatcher13(28, onRemoved));
                        return UnitValue.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                case 2:
                    Context context = (GroupExtrasActivity) this.first;
                    String url = (String) this.second;
                    int extrasMode = GroupExtrasActivity.DEFAULT_MODE;
                    Uri uri = Uri.parse(url);
                    String chromePackage = null;
                    try {
                        // This fixed https VIEW intent is used only to ask the package manager
                        // which apps handle web links. The URL that will actually be opened plays
                        // no part in the lookup.
                        Intent probe = new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com"));
                        Iterable queryIntentActivities = context.getPackageManager().queryIntentActivities(probe, 0);
                        // collectionSizeOrDefault presizes the list from the query result's size,
                        // falling back to a capacity of 10 when the size is unknown.
                        ArrayList packageNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryIntentActivities, 10));
                        for (ResolveInfo info : (Iterable<ResolveInfo>) queryIntentActivities) {
                            packageNames.add(info.activityInfo.packageName);
                        }
                        // Pick the first browser that is not this app.
                        int size = packageNames.size();
                        int index = 0;
                        while (true) {
                            Object candidate;
                            // Walks the package names in query order and stops at the first one
                            // that is not this app. For example, [own, a, b] gives a. If the list
                            // is empty or holds only this app, the loop ends with null.
                            if (index < size) {
                                candidate = packageNames.get(index);
                                index++;
                                if (Intrinsics.areEqual((String) candidate, context.getPackageName())) {
                                    continue;
                                }
                            } else {
                                candidate = null;
                            }
                            chromePackage = (String) candidate;
                            break;
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        CustomTabsIntent customTab = new CustomTabsIntent.Builder().setShowTitle(true).build();
                        // A non-null chromePackage pins the custom tab to that browser. Otherwise
                        // the intent stays unrestricted.
                        if (chromePackage != null) {
                            customTab.intent.setPackage(chromePackage);
                        }
                        customTab.launchUrl(context, uri);
                    } catch (Exception tabError) {
                        try {
                            Intent fallback = new Intent("android.intent.action.VIEW", uri);
                            if (chromePackage != null) {
                                fallback.setPackage(chromePackage);
                            }
                            context.startActivity(fallback);
                        } catch (Exception fallbackError) {
                            // The error banner appears only when both the tab and the plain intent
                            // have failed.
                            String string = context.getString(2131965538);
                            MessageBanner.showError(context, string);
                        }
                    }
                    return UnitValue.INSTANCE;
                case 3:
                    GroupsTabsFragment fragment = (GroupsTabsFragment) this.first;
                    String key = (String) this.second;
                    // The isAdded check keeps a detached fragment from being touched. An equal key
                    // makes the case a no-op, so choosing the current sort again neither redraws
                    // the header nor reloads.
                    if (fragment.isAdded() && !key.equals(fragment.sortKey)) {
                        fragment.sortKey = key;
                        fragment.updateHeader();
                        // Groups are reloaded only in mode 1. In any other mode just the header
                        // reflects the new sort key.
                        if (fragment.mode == 1) {
                            fragment.loadGroups();
                        }
                    }
                    return UnitValue.INSTANCE;
                case 4:
                    HashtagDetailActivity hashtagActivity = (HashtagDetailActivity) this.first;
                    Post contextPost = (Post) this.second;
                    Intent intent = new Intent(hashtagActivity, ProfileActivity.class);
                    // The profile screen receives the post author's id as the user_id extra.
                    intent.putExtra("user_id", contextPost.userId);
                    hashtagActivity.startActivity(intent);
                    return UnitValue.INSTANCE;
                case 5:
                    HelpSupportActivity helpActivity = (HelpSupportActivity) this.first;
                    ProgressTarget doRefresh = (ProgressTarget) this.second;
                    // The filter is cleared before the refresh runs, so the refresh sees no
                    // filter.
                    helpActivity.currentFilter = null;
                    doRefresh.run();
                    return UnitValue.INSTANCE;
                case 6:
                    HighlightCreateActivity highlightActivity = (HighlightCreateActivity) this.first;
                    String query = (String) this.second;
                    // The search text is passed on unchanged, so an empty query is handled by
                    // loadMyStories itself.
                    highlightActivity.loadMyStories(query);
                    return UnitValue.INSTANCE;
                case 8:
                    ImprintReviewCaseActivity imprintActivity = (ImprintReviewCaseActivity) this.first;
                    ImprintCase imprintCase = (ImprintCase) this.second;
                    // The screen is marked busy before the token check. It therefore stays busy
                    // even when requireToken yields null and no call is made.
                    imprintActivity.setBusy(true);
                    ApiClient3 apiClient = imprintActivity.client;
                    if (apiClient != null) {
                        int caseId = imprintCase.id;
                        InsightErrorHandler onInvalidToken = new InsightErrorHandler(imprintActivity, 1);
                        // onInvalidToken is passed both here and to enqueueCall, so a token
                        // problem found before or after sending reaches the same handler.
                        String token = apiClient.requireToken(onInvalidToken);
                        if (token == null) {
                            decideCall = null;
                        } else {
                            // The form carries action=delete_files plus the case id under id. It
                            // is posted to the delete_files URL with the token and a JSON
                            // content-type argument, and the reply is mapped by ResponseMapper in
                            // mode 0.
                            FormBody deleteBody = FormHelpers.addAndBuild(caseId, FormHelpers.newBuilder(null, 1, null, "action", "delete_files"), "id");
                            decideCall = apiClient.enqueueCall(ApiClient3.authorizedRequest(ApiClient3.buildUrl("delete_files"), token, "application/json").post(deleteBody).build(), new ResponseMapper(apiClient, 0), onInvalidToken);
                        }
                        // Storing the call, or null, replaces any call the activity held from an
                        // earlier decision.
                        imprintActivity.decideCall = decideCall;
                        return UnitValue.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                case 9:
                    ImprintReviewCaseActivity reviewActivity = (ImprintReviewCaseActivity) this.first;
                    String note = (String) this.second;
                    TextView noteView = reviewActivity.reasonInput;
                    // The note is written into the reason field before the reject decision is
                    // submitted with the same text, so the field shows what was sent.
                    if (noteView != null) {
                        noteView.setText(note);
                        reviewActivity.submitDecision("reject", note);
                        return UnitValue.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("noteEt");
                    throw null;
                case 10:
                    JournalActivity journalActivity = (JournalActivity) this.first;
                    MoodEntry entry = (MoodEntry) this.second;
                    int moodIndex = JournalActivity.defaultMoodIndex;
                    // The entry is removed from the journal store by id before the list is
                    // refreshed, so the refresh no longer includes it.
                    JournalStore.deleteEntry(journalActivity, entry.id);
                    journalActivity.refreshEntries();
                    return UnitValue.INSTANCE;
                case 12:
                    FtuiNotice ftUiNotice = (FtuiNotice) this.first;
                    KeyQrScanActivity scanActivity = (KeyQrScanActivity) this.second;
                    ValueTransform scanCallback = KeyQrScanActivity.scanCallback;
                    // Hides the notice and clears the activity's busy flag. Neither step depends
                    // on the other.
                    ftUiNotice.setVisibility(View.GONE);
                    scanActivity.busy.set(false);
                    return UnitValue.INSTANCE;
                case 13:
                    KudosActivity kudosActivity = (KudosActivity) this.first;
                    ValuePair[] pairs = new ValuePair[2];
                    KudosItem kudos = (KudosItem) this.second;
                    // The payload has two fields: action=delete and id as decimal text. For
                    // example, kudos id 42 becomes "42".
                    pairs[0] = new ValuePair("action", "delete");
                    String kudosId = String.valueOf(kudos.id);
                    pairs[1] = new ValuePair("id", kudosId);
                    Map payload = MapUtils.mapOf(pairs);
                    KudosDialogAction onComplete = new KudosDialogAction(kudosActivity, 4);
                    SessionStore sessionManager = kudosActivity.session;
                    // A missing session is an error. A session without an auth token is not: the
                    // delete is then skipped without any message.
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionManager.getAuthToken();
                    if (authToken != null) {
                        // The reply goes through ActivityCallback2 in mode 21, which wraps
                        // KudosDialogAction in mode 4.
                        ApiRequests.postRequest(kudosActivity, authToken, "/ajax/api_kudos.php", payload, new ActivityCallback2(kudosActivity, onComplete, 21));
                    }
                    return UnitValue.INSTANCE;
                case 14:
                    Context libraryContext = (LibraryActivity) this.first;
                    LibraryEntry libraryEntry = (LibraryEntry) this.second;
                    int libraryMode = LibraryActivity.DEFAULT_ZERO;
                    String entryUrl = libraryEntry.url;
                    // A download starts only when the entry has a URL, the device runs API level
                    // 29 or higher, and UrlValidator accepts the URL. If any check fails, nothing
                    // happens and no message appears.
                    if (entryUrl != null && Build.VERSION.SDK_INT >= 29 && UrlValidator.isTrustedUrl(entryUrl)) {
                        String downloadMessage = libraryContext.getString(2131965098);
                        // The banner is shown before the thread starts, so it appears even if the
                        // download then fails.
                        MessageBanner.showWithDefaults(libraryContext, downloadMessage, null, 0L, 12);
                        // UiTaskRunnable in mode 18 runs on a new thread each time this branch is
                        // invoked.
                        new Thread(new UiTaskRunnable(libraryContext, entryUrl, libraryEntry, 18)).start();
                    }
                    return UnitValue.INSTANCE;
                case 15:
                    LibraryActivity libraryActivity = (LibraryActivity) this.first;
                    app.ui.Playlist playlist = (app.ui.Playlist) this.second;
                    int requestMode = LibraryActivity.DEFAULT_ZERO;
                    // The playlist's tracks are fetched off the main thread and then played.
                    new Thread(new app.ui.DispatchTask(libraryActivity, playlist, 25)).start();
                    return UnitValue.INSTANCE;
                case 16:
                    LifeEventsActivity lifeEventsActivity = (LifeEventsActivity) this.first;
                    EventItem3 lifeEvent = (EventItem3) this.second;
                    SessionStore lifeSession = lifeEventsActivity.session;
                    // This mirrors kind 13: the session is required, and a null token skips the
                    // request quietly. The reply goes to LifeEventsCallback in mode 1.
                    if (lifeSession == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String lifeToken = lifeSession.getAuthToken();
                    if (lifeToken != null) {
                        ValuePair[] eventPairs = new ValuePair[2];
                        eventPairs[0] = new ValuePair("action", "delete");
                        // The event id is sent as decimal text under id, next to action=delete.
                        String eventId = String.valueOf(lifeEvent.id);
                        eventPairs[1] = new ValuePair("id", eventId);
                        ApiRequests.postRequest(lifeEventsActivity, lifeToken, "/ajax/api_life_events.php", MapUtils.mapOf(eventPairs), new LifeEventsCallback(lifeEventsActivity, 1));
                    }
                    return UnitValue.INSTANCE;
                case 17:
                    LinkPruefActivity pruefActivity = (LinkPruefActivity) this.first;
                    Uri targetUri = (Uri) this.second;
                    int pruefMode = LinkPruefActivity.DEFAULT_VALUE;
                    try {
                        // The intent is marked BROWSABLE and given an extra flag before launch. A
                        // failed launch is ignored without any message.
                        pruefActivity.startActivity(new Intent("android.intent.action.VIEW", targetUri).addCategory("android.intent.category.BROWSABLE").addFlags(268435456));
                    } catch (Exception ignored) {
                    }
                    // The activity finishes whether or not the launch succeeded. The isFinishing
                    // check avoids calling finish() a second time.
                    if (!pruefActivity.isFinishing()) {
                        pruefActivity.finish();
                    }
                    return UnitValue.INSTANCE;
                case 18:
                    TextView textInputEditText = (TextInputEditText) this.first;
                    String short_url = (String) this.second;
                    List icons = LinktreeActivity.ICONS;
                    // Copies the short URL into the text field without validating it.
                    textInputEditText.setText(short_url);
                    return UnitValue.INSTANCE;
                case 19:
                    Context linktreeContext = (LinktreeActivity) this.first;
                    String shortUrl = (String) this.second;
                    List linktreeIcons = LinktreeActivity.ICONS;
                    try {
                        // The URL string is parsed as is. If no app can open it, the launch
                        // exception is turned into an error banner instead of propagating.
                        linktreeContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(shortUrl)));
                    } catch (Exception openError) {
                        String errorMessage = linktreeContext.getString(2131959168);
                        MessageBanner.showError(linktreeContext, errorMessage);
                    }
                    return UnitValue.INSTANCE;
                case 20:
                    LinkTreeApi linkTreeApi = (LinkTreeApi) this.first;
                    ValueTransform callback = (ValueTransform) this.second;
                    // Builds a get_full request through LinkTreeApi, passing null as the second
                    // argument.
                    Request fullRequest = linkTreeApi.buildRequest("https://social.example/ajax/api_linktree.php?action=get_full", null);
                    FullProfile fullProfile;
                    try {
                        // execute() blocks until the reply arrives. Network failures throw here
                        // and are caught below, producing a null result.
                        Response response = linkTreeApi.getHttpClient().newCall(fullRequest).execute();
                        FullProfile parsed = null;
                        try {
                            ResponseBody body = response.body();
                            // A reply without a body leaves bodyText null, so parsed stays null
                            // and the callback gets null.
                            String bodyText = body == null ? null : body.string();
                            if (bodyText != null) {
                                JSONObject root = new JSONObject(bodyText);
                                // A reply whose success flag is false or missing also yields null.
                                if (root.optBoolean("success")) {
                                    // profile is the only required section: getJSONObject throws
                                    // when it is absent, which turns the whole load into null. The
                                    // optional sections below default to empty objects, so their
                                    // fields take default values.
                                    JSONObject profileObj = root.getJSONObject("profile");
                                    JSONObject statsObj = root.optJSONObject("stats");
                                    if (statsObj == null) {
                                        statsObj = new JSONObject();
                                    }
                                    JSONObject designObj = root.optJSONObject("design");
                                    if (designObj == null) {
                                        designObj = new JSONObject();
                                    }
                                    JSONObject imprintObj = root.optJSONObject("imprint");
                                    if (imprintObj == null) {
                                        imprintObj = new JSONObject();
                                    }
                                    JSONObject limitsObj = root.optJSONObject("limits");
                                    if (limitsObj == null) {
                                        limitsObj = new JSONObject();
                                    }
                                    JSONArray linksArr = root.optJSONArray("links");
                                    if (linksArr == null) {
                                        linksArr = new JSONArray();
                                    }
                                    JSONArray catArr = root.optJSONArray("categories");
                                    if (catArr == null) {
                                        catArr = new JSONArray();
                                    }
                                    JSONArray badgesArr = root.optJSONArray("badges");
                                    if (badgesArr == null) {
                                        badgesArr = new JSONArray();
                                    }
                                    ProfileData profile = LinkTreeApi.Companion.parseProfile(profileObj, statsObj);
                                    // Each field falls back to its given default. For example, a
                                    // reply without design gives border width 3, overlay opacity
                                    // 40 and card radius 14. String fields without a default fall
                                    // back to an empty string, since optString does not return
                                    // null there.
                                    Design design = new Design(Objects.requireNonNull(designObj.optString("avatar_shape", "circle")), Objects.requireNonNull(designObj.optString("avatar_border_style", "solid")), Objects.requireNonNull(designObj.optString("avatar_border_color", "#00A0C6")), Objects.requireNonNull(designObj.optString("avatar_border_color2", "#5865F2")), designObj.optInt("avatar_border_width", 3), designObj.optBoolean("avatar_glow"), Objects.requireNonNull(designObj.optString("avatar_glow_color", "#00A0C6")), Objects.requireNonNull(designObj.optString("bg_type", "solid")), Objects.requireNonNull(designObj.optString("bg_color_1", "#0d1117")), Objects.requireNonNull(designObj.optString("bg_color_2", "#161b22")), Objects.requireNonNull(designObj.optString("bg_image_url")), designObj.optInt("bg_overlay_opacity", 40), Objects.requireNonNull(designObj.optString("bg_theme_id")), Objects.requireNonNull(designObj.optString("card_style", "glass")), designObj.optInt("card_radius", 14), Objects.requireNonNull(designObj.optString("font_family", "system")), Objects.requireNonNull(designObj.optString("bio_animation", "none")), Objects.requireNonNull(designObj.optString("bio_rotating")), Objects.requireNonNull(designObj.optString("link_hover_effect", "lift")), designObj.optBoolean("confetti_on_pin"), designObj.optBoolean("show_greeting"));
                                    // Imprint flags default to false, except via_friendstime,
                                    // which defaults to true.
                                    Imprint imprint = new Imprint(imprintObj.optBoolean("enabled"), Objects.requireNonNull(imprintObj.optString("name")), Objects.requireNonNull(imprintObj.optString("email")), Objects.requireNonNull(imprintObj.optString("phone")), Objects.requireNonNull(imprintObj.optString("address")), imprintObj.optBoolean("show_address"), imprintObj.optBoolean("via_friendstime", true), Objects.requireNonNull(imprintObj.optString("responsible")), Objects.requireNonNull(imprintObj.optString("note")));
                                    int length = linksArr.length();
                                    ArrayList links = new ArrayList(length);
                                    for (int i = 0; i < length; i++) {
                                        // getJSONObject(i) throws when an element is not an
                                        // object. A single malformed link, category or badge
                                        // therefore makes the whole result null.
                                        JSONObject linkObj = linksArr.getJSONObject(i);
                                        links.add(LinkTreeApi.Companion.parseLinkItem(linkObj));
                                    }
                                    int length2 = catArr.length();
                                    ArrayList categories = new ArrayList(length2);
                                    for (int i = 0; i < length2; i++) {
                                        JSONObject categoryObj = catArr.getJSONObject(i);
                                        categories.add(new Category3(categoryObj.optInt("id"), Objects.requireNonNull(categoryObj.optString("name"))));
                                    }
                                    int length3 = badgesArr.length();
                                    ArrayList badges = new ArrayList(length3);
                                    for (int i = 0; i < length3; i++) {
                                        JSONObject badgeObj = badgesArr.getJSONObject(i);
                                        badges.add(new Badge(badgeObj.optInt("id"), Objects.requireNonNull(badgeObj.optString("label")), Objects.requireNonNull(badgeObj.optString("value")), Objects.requireNonNull(badgeObj.optString("icon")), Objects.requireNonNull(badgeObj.optString("color"))));
                                    }
                                    JSONObject optionsObj = root.optJSONObject("options");
                                    // A missing options section is parsed as an empty object, not
                                    // skipped.
                                    StyleOptions style = LinkTreeApi.Companion.parseCustomization(optionsObj == null ? new JSONObject() : optionsObj);
                                    // Upload limits default to 5242880 bytes (5 × 1024 × 1024) for
                                    // the avatar and 8388608 bytes (8 × 1024 × 1024) for the
                                    // background.
                                    long optLong = limitsObj.optLong("avatar_bytes", 5242880L);
                                    long optLong2 = limitsObj.optLong("background_bytes", 8388608L);
                                    parsed = new FullProfile(profile, design, imprint, links, categories, badges, style, optLong, optLong2);
                                }
                            }
                        } catch (Throwable failure) {
                            // closeFinally closes the response while keeping the original
                            // throwable, which is then rethrown. An Exception is caught below and
                            // becomes null, while an Error leaves invoke().
                            CloseableKt.closeFinally(response, failure);
                            throw failure;
                        }
                        // On the normal path the response is closed here, after parsing has read
                        // the body.
                        response.close();
                        fullProfile = parsed;
                    } catch (Exception loadError) {
                        fullProfile = null;
                    }
                    // The callback runs on the calling thread, whether or not loading succeeded.
                    // It receives either the profile or null, and null stands for a network
                    // failure, an unsuccessful reply or malformed JSON alike.
                    callback.invoke(fullProfile);
                    return UnitValue.INSTANCE;
                case 21:
                    LinktreeDesignCallback designCallback = (LinktreeDesignCallback) this.first;
                    LinkTreeApi avatarApi = (LinkTreeApi) this.second;
                    Map avatarParams = Collections.singletonMap("x", "1");
                    FormBody avatarForm = LinkTreeApi.buildFormBody(avatarParams);
                    // Posts remove_avatar with a one-field form and hands execute's result
                    // straight to the callback.
                    designCallback.invoke(avatarApi.execute("remove_avatar", avatarForm));
                    return UnitValue.INSTANCE;
                case 22:
                    LinktreeDesignCallback bgCallback = (LinktreeDesignCallback) this.first;
                    LinkTreeApi bgApi = (LinkTreeApi) this.second;
                    Map bgParams = Collections.singletonMap("bg_image_url", "");
                    FormBody bgForm = LinkTreeApi.buildFormBody(bgParams);
                    // Posts update_design with bg_image_url as the only form field, and passes the
                    // result to the callback.
                    bgCallback.invoke(bgApi.execute("update_design", bgForm));
                    return UnitValue.INSTANCE;
                case 23:
                    BooleanHolder started = (BooleanHolder) this.first;
                    PendingAction runnable = (PendingAction) this.second;
                    // The pending action runs only when started is false and no sheet is showing.
                    // This branch reads started but never sets it.
                    if (!started.value && !SheetUtils.sheetShowing) {
                        runnable.run();
                    }
                    return UnitValue.INSTANCE;
                case 24:
                    Activity hostActivity = (FragmentActivity) this.first;
                    LiveCreatorInfo creator = (LiveCreatorInfo) this.second;
                    try {
                        // Opens the creator's profile with the creator id as the user_id extra.
                        // Any failure is ignored without any message.
                        hostActivity.startActivity(new Intent(hostActivity, ProfileActivity.class).putExtra("user_id", creator.creatorId));
                    } catch (Throwable ignored) {
                    }
                    return UnitValue.INSTANCE;
                case 25:
                    Context ctx = (LiveCameraActivity) this.first;
                    Action then = (Action) this.second;
                    int cameraLimit = LiveCameraActivity.DEFAULT_LIMIT;
                    // The banner is shown before the follow-up action runs. If then throws, the
                    // banner has still been shown.
                    String exportMessage = ctx.getString(2131958149);
                    MessageBanner.showWithDefaults(ctx, exportMessage, null, 0L, 12);
                    then.invoke();
                    return UnitValue.INSTANCE;
                case 26:
                    Activity clipActivity = (Activity) this.first;
                    String shareUrl = ((LiveClip) this.second).shareUrl;
                    try {
                        // Any throwable from opening the share URL becomes a message built from a
                        // string resource, and nothing is rethrown.
                        UrlRouter.openExternal(clipActivity, shareUrl);
                    } catch (Throwable openError) {
                        AppHelpers2.showMessage(clipActivity, 2131958308, clipActivity);
                    }
                    return UnitValue.INSTANCE;
                case 27:
                    Dialog dialog = (Dialog) this.first;
                    Action action = (Action) this.second;
                    try {
                        // Errors from dismiss() are swallowed, so the action still runs even if
                        // the dialog cannot be dismissed.
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }
                    action.invoke();
                    return UnitValue.INSTANCE;
                case 28:
                    ResultCallback4 effectCallback = (ResultCallback4) this.first;
                    EffectSelection effect = (EffectSelection) this.second;
                    // Unpacks the selected effect's id and strength into the two-argument
                    // callback.
                    effectCallback.invoke(effect.effectId, effect.strength);
                    return UnitValue.INSTANCE;
                default:
                    // Reached by kinds 7 and 11 and by any value outside 0 to 28.
                    LiveKitCallActivity callActivity = (LiveKitCallActivity) this.first;
                    ValuePair invite = (ValuePair) this.second;
                    int callFlags = LiveKitCallActivity.NO_FLAGS;
                    // The Number cast accepts any boxed numeric type before intValue(). For
                    // example, a Long 17 becomes the int 17. The menu is shown with null as its
                    // third argument.
                    callActivity.showInviteMenu(((Number) invite.first).intValue(), (String) invite.second, null);
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns. The throw in front of it only tells the compiler
            // that the catch block ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on invoke().
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked because of erasure, so it never fails at runtime, and the
        // original throwable is thrown as it is.
        throw (T) thrown;
    }
}
