/*
 * Bundles many small deferred UI and network actions into one Action: each instance holds a
 * receiver, an argument and a selector, and invoke casts the receiver and argument to the types
 * the selected case expects, then acts. The actions include opening screens and links, sending
 * form posts with a bearer token or session token, updating fragment or activity state, building a
 * popup menu and loading and parsing a full profile from JSON. Every case returns Unit.INSTANCE.
 * Any Throwable raised inside invoke is rethrown through sneakyThrow, so checked exceptions reach
 * the caller undeclared.
 */
package app.ui;

import app.core.SessionStore;

import app.core.EventItem3;
import app.core.ProfileData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlinx.serialization.descriptors.SerialDescriptor;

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
import me.velrator.friendstime.ProfileActivity;
import me.velrator.ftui.FtuiNotice;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ApiRequests;
import app.core.LifeEventsCallback;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.core.ValueTransform;
import app.core.Action;

/** Runs one of several small deferred actions, selected by {@link #which}. */
public final class ActionTask2 implements Action {
    /**
     * Picks the branch in invoke. Values with no case of their own run the default branch, so an
     * unknown value fails there only if its objects do not fit that branch's casts.
     */
    public final int which;
    /**
     * The object the action works on. Its required type depends on which, and a wrong type throws
     * ClassCastException at that case's cast, which invoke then rethrows.
     */
    public final Object receiver;
    /**
     * Second input whose type also depends on which: a URL string, a model item, a callback, or
     * another activity.
     */
    public final Object argument;

    /**
     * The selector comes last in the parameter list. Nothing is checked here, so a bad pairing of
     * which with receiver or argument shows up only when invoke runs.
     */
    public ActionTask2(Object receiver, Object argument, int which) {
        this.which = which;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Each case casts, acts and returns Unit.INSTANCE, so the result carries no data. The whole
     * switch sits in one try, so failures in any case go through sneakyThrow unchanged.
     */
    @Override
    public final Object invoke() {
        try {
            switch (this.which) {
                case 0:
                    GroupChatSettingsActivity activity = (GroupChatSettingsActivity) this.receiver;
                    GroupChatSettingsActivity data = (GroupChatSettingsActivity) this.argument;
                    app.core.ChatGroupApi client = activity.client;
                    // A null client is reported as an uninitialized property named client rather
                    // than a plain NullPointerException.
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        // Unreachable, because the call above always throws. It only tells the
                        // compiler that this branch ends.
                        throw null;
                    }
                    int groupId = activity.groupId;
                    // Both receiver and argument are GroupChatSettingsActivity here, and both go
                    // into the callback, which is built with mode 0.
                    app.core.GroupChatSettingsCallback callback = new app.core.GroupChatSettingsCallback(activity, data, 0);
                    // Passes the empty string literal as the first argument, together with the
                    // activity's group id.
                    client.setBackgroundColor("", groupId, callback);
                    return Unit.INSTANCE;
                case 1:
                    GroupChatSettingsActivity settingsActivity = (GroupChatSettingsActivity) this.receiver;
                    app.core.ChatSettings member = (app.core.ChatSettings) this.argument;
                    app.core.ChatGroupApi chatClient = settingsActivity.client;
                    if (chatClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int removeGroupId = settingsActivity.groupId;
                    // The member id becomes the user_id form field. For example, group 7 and
                    // member 42 produce the body group_id=7&user_id=42.
                    int userId = member.id;
                    app.core.GroupChatCallback removeCallback = new app.core.GroupChatCallback(settingsActivity, 2);
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("group_id", String.valueOf(removeGroupId));
                    FormBody body = ShapeFactory.addIntAndBuild(userId, builder, "user_id");
                    Request.Builder requestBuilder = HttpUrls.requestBuilder("https://social.example/ajax/api_chat_groups.php?action=remove");
                    // The Authorization header value is built from the "Bearer " prefix and the
                    // client's token, and the request is sent as a POST with the form body.
                    Request removeRequest = app.core.HttpHelpers.authorizedPost("Bearer ", chatClient.token, requestBuilder, "Authorization", body);
                    // enqueue is asynchronous, so invoke returns before the server answers. The
                    // result reaches removeCallback, built with mode 2, through the dispatcher
                    // built with mode 28.
                    chatClient.getClient().newCall(removeRequest).enqueue(new app.core.CallbackDispatcher13(28, removeCallback));
                    return Unit.INSTANCE;
                case 2:
                    GroupExtrasActivity extrasActivity = (GroupExtrasActivity) this.receiver;
                    String url = (String) this.argument;
                    Uri uri = Uri.parse(url);
                    String browserPackage = null;
                    // Prefer a browser app other than this one.
                    try {
                        // Asks the package manager which activities handle a VIEW intent for a
                        // sample https address, which gives the installed apps able to open web
                        // links, in the order the system returns them.
                        List<ResolveInfo> queryIntentActivities = extrasActivity.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com")), 0);
                        // The list's capacity is set to the number of resolved activities, so it
                        // never grows while it is filled.
                        ArrayList packageNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryIntentActivities, 10));
                        for (ResolveInfo info : queryIntentActivities) {
                            packageNames.add(info.activityInfo.packageName);
                        }
                        // The first package that differs from this app's own package wins. If the
                        // list is empty or holds only this app, browserPackage stays null and no
                        // package is pinned.
                        for (Object next : packageNames) {
                            String pkg = (String) next;
                            if (!Intrinsics.areEqual(pkg, extrasActivity.getPackageName())) {
                                browserPackage = pkg;
                                break;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    // First tries a Custom Tab with the page title shown. If that throws, it falls
                    // back to a plain VIEW intent pinned to the same package. If that also throws,
                    // an error toast is shown, so this case never ends with an exception from
                    // launching.
                    try {
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
                        if (browserPackage != null) {
                            customTabsIntent.intent.setPackage(browserPackage);
                        }
                        customTabsIntent.launchUrl(extrasActivity, uri);
                    } catch (Exception tabsError) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            if (browserPackage != null) {
                                intent.setPackage(browserPackage);
                            }
                            extrasActivity.startActivity(intent);
                        } catch (Exception viewError) {
                            String string = extrasActivity.getString(2131965426);
                            ToastHelper.showError(extrasActivity, string);
                        }
                    }
                    return Unit.INSTANCE;
                case 3:
                    app.core.GroupsTabsFragment fragment = (app.core.GroupsTabsFragment) this.receiver;
                    String newVisibility = (String) this.argument;
                    // Skips a fragment that is not attached, and skips a value equal to the
                    // current sortKey. Sending the same value twice therefore causes no second
                    // header update or reload.
                    if (fragment.isAdded() && !newVisibility.equals(fragment.sortKey)) {
                        fragment.sortKey = newVisibility;
                        fragment.updateHeader();
                        // Only mode 1 reloads the group list. In every other mode the new key
                        // changes only the header.
                        if (fragment.mode == 1) {
                            fragment.loadGroups();
                        }
                    }
                    return Unit.INSTANCE;
                case 4:
                    HashtagDetailActivity hashtagActivity = (HashtagDetailActivity) this.receiver;
                    app.core.Post item = (app.core.Post) this.argument;
                    // Opens the profile screen for the post's author, passing the author's id
                    // under the extra key user_id.
                    Intent profileIntent = new Intent(hashtagActivity, ProfileActivity.class);
                    profileIntent.putExtra("user_id", item.userId);
                    hashtagActivity.startActivity(profileIntent);
                    return Unit.INSTANCE;
                case 5:
                    HelpSupportActivity helpActivity = (HelpSupportActivity) this.receiver;
                    app.core.ProgressTarget diffResult = (app.core.ProgressTarget) this.argument;
                    // The filter is cleared first, so the refresh loads without it.
                    helpActivity.currentFilter = null;
                    // Runs only after currentFilter is null, so the work started by run sees no
                    // filter.
                    diffResult.run();
                    return Unit.INSTANCE;
                case 6:
                    HighlightCreateActivity highlightActivity = (HighlightCreateActivity) this.receiver;
                    String text = (String) this.argument;
                    // The text is passed through as is, with no trimming or check for empty.
                    highlightActivity.loadMyStories(text);
                    return Unit.INSTANCE;

                case 8:
                    ImprintReviewCaseActivity reviewActivity = (ImprintReviewCaseActivity) this.receiver;
                    app.core.ImprintCase reviewCase = (app.core.ImprintCase) this.argument;
                    // Loading is shown before the token check. When requireToken returns null, no
                    // request is sent and decideCall becomes null, replacing any earlier call.
                    reviewActivity.setBusy(true);
                    app.core.ApiClient3 reviewClient = reviewActivity.client;
                    if (reviewClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int caseId = reviewCase.id;
                    app.core.InsightErrorHandler reviewCallback = new app.core.InsightErrorHandler(reviewActivity, 1);
                    String reviewToken = reviewClient.requireToken(reviewCallback);
                    Call call;
                    if (reviewToken != null) {
                        // The form carries action=delete_files and id set to the case id, and the
                        // URL is built from the same delete_files action. The response goes
                        // through ResponseMapper with mode 0, and both the result and any error go
                        // to reviewCallback.
                        FormBody deleteBody = app.core.FormHelpers.addAndBuild(caseId, app.core.FormHelpers.newBuilder(null, 1, null, "action", "delete_files"), "id");
                        call = reviewClient.enqueueCall(app.core.ApiClient3.authorizedRequest(app.core.ApiClient3.buildUrl("delete_files"), reviewToken, "application/json").post(deleteBody).build(), new app.core.ResponseMapper(reviewClient, 0), reviewCallback);
                    } else {
                        call = null;
                    }
                    reviewActivity.decideCall = call;
                    return Unit.INSTANCE;

                case 9:
                    ImprintReviewCaseActivity rejectActivity = (ImprintReviewCaseActivity) this.receiver;
                    String reason = (String) this.argument;
                    // A null field throws an uninitialized-property error that names noteEt.
                    TextView textView = rejectActivity.reasonInput;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteEt");
                        throw null;
                    }
                    // The field is filled with the reason before submitting, so it shows the text
                    // that is sent with the reject decision.
                    textView.setText(reason);
                    rejectActivity.submitDecision("reject", reason);
                    return Unit.INSTANCE;
                case 10:
                    JournalActivity journalActivity = (JournalActivity) this.receiver;
                    app.core.MoodEntry entry = (app.core.MoodEntry) this.argument;
                    // Deletion is requested first and reloadEntries runs after deleteEntry
                    // returns, so the reload reads the store after the delete call.
                    app.core.JournalStore.deleteEntry(journalActivity, entry.id);
                    journalActivity.reloadEntries();
                    return Unit.INSTANCE;

                case 12:
                    View notice = (FtuiNotice) this.receiver;
                    KeyQrScanActivity scanActivity = (KeyQrScanActivity) this.argument;
                    // Hides the notice and then clears the scan activity's scanning flag, so a new
                    // scan can start.
                    notice.setVisibility(View.GONE);
                    scanActivity.scanning.set(false);
                    return Unit.INSTANCE;
                case 13:
                    KudosActivity kudosActivity = (KudosActivity) this.receiver;
                    app.core.KudosItem kudos = (app.core.KudosItem) this.argument;
                    // Builds a two-entry parameter map. For example, kudos id 5 gives
                    // action=delete and id="5".
                    Map params = MapsKt.mapOf(new Pair[]{new Pair("action", "delete"), new Pair("id", String.valueOf(kudos.id))});
                    app.core.KudosDialogAction kudosCallback = new app.core.KudosDialogAction(kudosActivity, 4);
                    SessionStore session = kudosActivity.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String kudosToken = session.getToken();
                    // With no token, nothing is sent and kudosCallback is never called, so the
                    // user gets no feedback.
                    if (kudosToken != null) {
                        // The post goes to the kudos endpoint path. The reply is routed through
                        // ActivityCallback2 with mode 21, which wraps kudosCallback built with
                        // mode 4.
                        app.core.ApiRequests.postRequest(kudosActivity, kudosToken, "/ajax/api_kudos.php", params, new app.core.ActivityCallback2(kudosActivity, kudosCallback, 21));
                    }
                    return Unit.INSTANCE;
                case 14:
                    LibraryActivity libraryActivity = (LibraryActivity) this.receiver;
                    app.core.LibraryEntry libraryFile = (app.core.LibraryEntry) this.argument;
                    String filePath = libraryFile.url;
                    // All three checks must pass: a non-null url, Android API level 29 or higher,
                    // and the UrlValidator check. Otherwise the case does nothing.
                    if (filePath != null && Build.VERSION.SDK_INT >= 29 && app.core.UrlValidator.isTrustedUrl(filePath)) {
                        String deletingText = libraryActivity.getString(2131964986);
                        // The message is shown before the background work starts. The null, 0L and
                        // 12 arguments are passed to ToastHelper as given.
                        ToastHelper.showMessage(libraryActivity, deletingText, null, 0L, 12);
                        // The work runs on a new thread with UiTaskRunnable in mode 18, so invoke
                        // returns at once. Each call starts its own thread.
                        new Thread(new app.core.UiTaskRunnable(libraryActivity, filePath, libraryFile, 18)).start();
                    }
                    return Unit.INSTANCE;
                case 15:
                    LibraryActivity menuActivity = (LibraryActivity) this.receiver;
                    app.core.SoundItem group = (app.core.SoundItem) this.argument;
                    // labels and actions are parallel lists: the label at position i belongs to
                    // the action string at position i, and the click handler maps the chosen row
                    // back through actions.
                    ArrayList labels = CollectionsKt.arrayListOf(new String[]{menuActivity.getString(2131964998), menuActivity.getString(2131964973)});
                    ArrayList actions = CollectionsKt.arrayListOf(new String[]{"hoeren", "set"});
                    ArrayList resetOptions = group.activeSlots;
                    int optionCount = resetOptions.size();
                    for (int optionIndex = 0; optionIndex < optionCount; optionIndex++) {
                        app.core.Pair2 option = (app.core.Pair2) resetOptions.get(optionIndex);
                        String key = (String) option.first;
                        // Only slots whose second value is false get a reset entry. A null second
                        // value would throw when it is unboxed. For example, slots (a,false) and
                        // (b,true) add only reset:a after the two fixed entries.
                        if (!(Boolean) option.second) {
                            // The label is a format string filled with the display text that
                            // labelForKind returns for the slot key.
                            labels.add(menuActivity.getString(2131964999, menuActivity.labelForKind(key)));
                            actions.add("reset:".concat(key));
                        }
                    }
                    // The extra entry is added last and only on API 29 or higher, so older devices
                    // show one entry fewer.
                    if (Build.VERSION.SDK_INT >= 29) {
                        labels.add(menuActivity.getString(2131964941));
                        actions.add("handy");
                    }
                    // The dialog title is the sound item's name. DialogClickHandler, built with
                    // mode 5, receives the actions list, the activity and the item, so it can act
                    // on the chosen row.
                    new AlertDialogBuilder(menuActivity, 0).setTitle(group.name).setItems((CharSequence[]) labels.toArray(new String[0]), new DialogClickHandler(actions, menuActivity, group, 5)).setNegativeButton(2131964904, null).show();
                    return Unit.INSTANCE;
                case 16:
                    LibraryActivity trackActivity = (LibraryActivity) this.receiver;
                    Playlist track = (Playlist) this.argument;
                    // Starts a new thread running DispatchTask with mode 25 for the playlist, so
                    // repeated calls run in parallel on separate threads.
                    new Thread(new DispatchTask(trackActivity, track, 25)).start();
                    return Unit.INSTANCE;
                case 17:
                    LifeEventsActivity lifeEventsActivity = (LifeEventsActivity) this.receiver;
                    EventItem3 ev = (EventItem3) this.argument;
                    SessionStore eventSession = lifeEventsActivity.session;
                    // A null session throws. A missing token, checked next, ends the case quietly
                    // instead.
                    if (eventSession == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String eventToken = eventSession.getToken();
                    if (eventToken != null) {
                        // The map is built only when a token exists. The reply goes to
                        // LifeEventsCallback with mode 1.
                        Map eventParams = MapsKt.mapOf(new Pair[]{new Pair("action", "delete"), new Pair("id", String.valueOf(ev.id))});
                        app.core.ApiRequests.postRequest(lifeEventsActivity, eventToken, "/ajax/api_life_events.php", eventParams, new app.core.LifeEventsCallback(lifeEventsActivity, 1));
                    }
                    return Unit.INSTANCE;
                case 18:
                    LinkPruefActivity linkCheckActivity = (LinkPruefActivity) this.receiver;
                    Uri target = (Uri) this.argument;
                    try {
                        // A failed launch is ignored, but the case still goes on to finish the
                        // activity.
                        Intent flags = new Intent("android.intent.action.VIEW", target).addCategory("android.intent.category.BROWSABLE").addFlags(268435456);
                        linkCheckActivity.startActivity(flags);
                    } catch (Exception ignored) {
                    }
                    // The activity closes whether or not the link opened. The isFinishing check
                    // skips a second finish call.
                    if (!linkCheckActivity.isFinishing()) {
                        linkCheckActivity.finish();
                    }
                    return Unit.INSTANCE;
                case 19:
                    TextView et = (TextInputEditText) this.receiver;
                    String pickedUrl = (String) this.argument;
                    // The picked URL replaces whatever text the field held.
                    et.setText(pickedUrl);
                    return Unit.INSTANCE;
                case 20:
                    LinktreeActivity linktreeActivity = (LinktreeActivity) this.receiver;
                    String linkUrl = (String) this.argument;
                    // Any Exception from parsing or launching, such as no app able to open the
                    // link, leads to an error toast instead of a crash.
                    try {
                        linktreeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(linkUrl)));
                    } catch (Exception openError) {
                        String failedText = linktreeActivity.getString(2131959082);
                        ToastHelper.showError(linktreeActivity, failedText);
                    }
                    return Unit.INSTANCE;
                case 21:
                    app.core.LinkTreeApi linktreeApi = (app.core.LinkTreeApi) this.receiver;
                    ValueTransform resultCallback = (ValueTransform) this.argument;
                    // The null second argument is passed to buildRequest unchanged.
                    Request request = linktreeApi.buildRequest("https://social.example/ajax/api_linktree.php?action=get_full", null);
                    app.core.FullProfile parsed = null;
                    // execute blocks the calling thread until the response arrives.
                    // Try-with-resources closes the response on every path.
                    try (Response response = linktreeApi.getHttpClient().newCall(request).execute()) {
                        ResponseBody responseBody = response.body();
                        // A missing body leaves responseText null, so parsed stays null and the
                        // callback receives null.
                        String responseText = responseBody != null ? responseBody.string() : null;
                        if (responseText != null) {
                            JSONObject obj = new JSONObject(responseText);
                            // A reply without a true success flag also leaves parsed null.
                            if (obj.optBoolean("success")) {
                                // profile is read with getJSONObject, so a missing profile throws
                                // JSONException. The catch below turns that into a null result.
                                JSONObject profile = obj.getJSONObject("profile");
                                JSONObject stats = obj.optJSONObject("stats");
                                // Each optional section falls back to an empty object or array. A
                                // missing section therefore yields defaults or empty lists instead
                                // of failing the whole load.
                                if (stats == null) {
                                    stats = new JSONObject();
                                }
                                JSONObject design = obj.optJSONObject("design");
                                if (design == null) {
                                    design = new JSONObject();
                                }
                                JSONObject imprint = obj.optJSONObject("imprint");
                                if (imprint == null) {
                                    imprint = new JSONObject();
                                }
                                JSONObject limits = obj.optJSONObject("limits");
                                if (limits == null) {
                                    limits = new JSONObject();
                                }
                                JSONArray links = obj.optJSONArray("links");
                                if (links == null) {
                                    links = new JSONArray();
                                }
                                JSONArray categories = obj.optJSONArray("categories");
                                if (categories == null) {
                                    categories = new JSONArray();
                                }
                                JSONArray badges = obj.optJSONArray("badges");
                                if (badges == null) {
                                    badges = new JSONArray();
                                }
                                app.core.ProfileData profileData = app.core.LinkTreeApi.Companion.parseProfile(profile, stats);
                                // Each field has its own fallback, such as circle, solid, glass
                                // and the given hex colors. optString without a fallback returns
                                // an empty string for a missing key, so none of the requireNonNull
                                // checks throws here.
                                app.core.Design designData = new app.core.Design(Objects.requireNonNull(design.optString("avatar_shape", "circle")), Objects.requireNonNull(design.optString("avatar_border_style", "solid")), Objects.requireNonNull(design.optString("avatar_border_color", "#00A0C6")), Objects.requireNonNull(design.optString("avatar_border_color2", "#5865F2")), design.optInt("avatar_border_width", 3), design.optBoolean("avatar_glow"), Objects.requireNonNull(design.optString("avatar_glow_color", "#00A0C6")), Objects.requireNonNull(design.optString("bg_type", "solid")), Objects.requireNonNull(design.optString("bg_color_1", "#0d1117")), Objects.requireNonNull(design.optString("bg_color_2", "#161b22")), Objects.requireNonNull(design.optString("bg_image_url")), design.optInt("bg_overlay_opacity", 40), Objects.requireNonNull(design.optString("bg_theme_id")), Objects.requireNonNull(design.optString("card_style", "glass")), design.optInt("card_radius", 14), Objects.requireNonNull(design.optString("font_family", "system")), Objects.requireNonNull(design.optString("bio_animation", "none")), Objects.requireNonNull(design.optString("bio_rotating")), Objects.requireNonNull(design.optString("link_hover_effect", "lift")), design.optBoolean("confetti_on_pin"), design.optBoolean("show_greeting"));
                                // The imprint flags default to false, except the one optBoolean
                                // whose fallback is true. Text fields default to empty strings.
                                app.core.Imprint imprintData = new app.core.Imprint(imprint.optBoolean("enabled"), Objects.requireNonNull(imprint.optString("name")), Objects.requireNonNull(imprint.optString("email")), Objects.requireNonNull(imprint.optString("phone")), Objects.requireNonNull(imprint.optString("address")), imprint.optBoolean("show_address"), imprint.optBoolean("via_friendstime", true), Objects.requireNonNull(imprint.optString("responsible")), Objects.requireNonNull(imprint.optString("note")));
                                int linkCount = links.length();
                                ArrayList linkList = new ArrayList<>(linkCount);
                                for (int linkIndex = 0; linkIndex < linkCount; linkIndex++) {
                                    // A links element that is not a JSON object makes
                                    // getJSONObject throw, which discards the whole result, not
                                    // just that link.
                                    JSONObject lo = links.getJSONObject(linkIndex);
                                    linkList.add(app.core.LinkTreeApi.Companion.parseLinkItem(lo));
                                }
                                int categoryCount = categories.length();
                                ArrayList cats = new ArrayList<>(categoryCount);
                                for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                                    JSONObject co = categories.getJSONObject(categoryIndex);
                                    // A category without an id gets 0 from optInt.
                                    cats.add(new app.core.Category3(co.optInt("id"), Objects.requireNonNull(co.optString("name"))));
                                }
                                int badgeCount = badges.length();
                                ArrayList badgeList = new ArrayList<>(badgeCount);
                                for (int badgeIndex = 0; badgeIndex < badgeCount; badgeIndex++) {
                                    JSONObject bo = badges.getJSONObject(badgeIndex);
                                    badgeList.add(new app.core.Badge(bo.optInt("id"), Objects.requireNonNull(bo.optString("label")), Objects.requireNonNull(bo.optString("value")), Objects.requireNonNull(bo.optString("icon")), Objects.requireNonNull(bo.optString("color"))));
                                }
                                JSONObject optionsRaw = obj.optJSONObject("options");
                                // A missing options object is replaced by an empty one, so
                                // parseCustomization always receives a non-null object.
                                app.core.StyleOptions options = app.core.LinkTreeApi.Companion.parseCustomization(optionsRaw == null ? new JSONObject() : optionsRaw);
                                // The byte limits fall back to 5242880 (5 × 1024 × 1024) for
                                // avatars and 8388608 (8 × 1024 × 1024) for backgrounds.
                                long avatarLimit = limits.optLong("avatar_bytes", 5242880L);
                                long bgLimit = limits.optLong("background_bytes", 8388608L);
                                parsed = new app.core.FullProfile(profileData, designData, imprintData, linkList, cats, badgeList, options, avatarLimit, bgLimit);
                            }
                        }
                    } catch (Exception loadError) {
                        // Every failure, including network I/O, JSON errors and null checks, ends
                        // up as a null result, not a thrown exception.
                        parsed = null;
                    }
                    // The callback is called outside the try on every path, with null on failure.
                    // An exception thrown by the callback itself is not caught here and leaves
                    // through sneakyThrow.
                    resultCallback.invoke(parsed);
                    return Unit.INSTANCE;
                case 22:
                    app.core.LinktreeDesignCallback avatarCallback = (app.core.LinktreeDesignCallback) this.receiver;
                    app.core.LinkTreeApi avatarApi = (app.core.LinkTreeApi) this.argument;
                    // The single fixed entry is sent as the form for the remove_avatar action.
                    Map avatarParams = Collections.singletonMap("x", "1");
                    // Whatever execute returns is handed straight to the callback.
                    avatarCallback.invoke(avatarApi.execute("remove_avatar", app.core.LinkTreeApi.buildFormBody(avatarParams)));
                    return Unit.INSTANCE;
                case 23:
                    app.core.LinktreeDesignCallback backgroundCallback = (app.core.LinktreeDesignCallback) this.receiver;
                    app.core.LinkTreeApi backgroundApi = (app.core.LinkTreeApi) this.argument;
                    // Sends update_design with bg_image_url set to the empty string, and passes
                    // the result to the callback in the same way.
                    Map backgroundParams = Collections.singletonMap("bg_image_url", "");
                    backgroundCallback.invoke(backgroundApi.execute("update_design", app.core.LinkTreeApi.buildFormBody(backgroundParams)));
                    return Unit.INSTANCE;
                case 24:
                    Ref.BooleanRef safe = (Ref.BooleanRef) this.receiver;
                    app.core.PendingAction sheetHost = (app.core.PendingAction) this.argument;
                    // Runs only while the flag is false and no sheet is showing.
                    if (!safe.element && !app.core.SheetUtils.sheetShowing) {
                        sheetHost.run();
                    }
                    return Unit.INSTANCE;
                case 25:
                    Activity hostActivity = (FragmentActivity) this.receiver;
                    app.core.LiveCreatorInfo thread = (app.core.LiveCreatorInfo) this.argument;
                    try {
                        // Opens the creator's profile. Any Throwable from the launch is swallowed,
                        // so a failure gives no feedback.
                        hostActivity.startActivity(new Intent(hostActivity, ProfileActivity.class).putExtra("user_id", thread.creatorId));
                    } catch (Throwable ignored) {
                    }
                    return Unit.INSTANCE;
                case 26:
                    LiveCameraActivity cameraActivity = (LiveCameraActivity) this.receiver;
                    Action onShown = (Action) this.argument;
                    String updateText = cameraActivity.getString(2131958124);
                    // The message is shown before onShown runs, so the user sees it even if the
                    // follow-up action throws.
                    ToastHelper.showMessage(cameraActivity, updateText, null, 0L, 12);
                    onShown.invoke();
                    return Unit.INSTANCE;
                case 27:
                    Activity linkActivity = (Activity) this.receiver;
                    // The argument is cast to LiveClip and only its shareUrl is used.
                    String itemUrl = ((app.core.LiveClip) this.argument).shareUrl;
                    try {
                        app.core.UrlRouter.openExternal(linkActivity, itemUrl);
                    } catch (Throwable launchError) {
                        // Any Throwable from opening the URL shows a message from a string
                        // resource instead of propagating.
                        app.core.AppHelpers2.showMessage(linkActivity, 2131958283, linkActivity);
                    }
                    return Unit.INSTANCE;
                case 28:
                    Dialog dialog = (Dialog) this.receiver;
                    Action action = (Action) this.argument;
                    // A failure to dismiss is ignored, so the action below always runs after the
                    // dismissal attempt.
                    try {
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }
                    action.invoke();
                    return Unit.INSTANCE;
                // Every which value without a case of its own (7, 11, or outside 0–28) lands here.
                default:
                    app.core.ResultCallback4 consumer = (app.core.ResultCallback4) this.receiver;
                    app.core.EffectSelection pair = (app.core.EffectSelection) this.argument;
                    // Forwards the selection's effect id and strength, in that order, to the
                    // consumer.
                    consumer.invoke(pair.effectId, pair.strength);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type exists only so this line
            // can be written as a throw statement that compiles.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown unchanged,
        // with its type and stack trace kept.
        throw (T) thrown;
    }
}
