/*
 * Bundles the small callbacks of several screens into one Action whose invoke() branches on a
 * numeric kind. Each instance holds a target and a payload whose types depend on kind, and each
 * branch casts them back before acting. The actions include opening activities or links, copying
 * to the clipboard, showing toasts, sending requests with the session token, and updating adapters
 * or screen fields. The kind is fixed at construction, so the creator must pair it with objects of
 * the types that branch expects, or the cast fails when invoke() runs.
 */
package app.ui;

import app.core.FriendsUi;

import app.core.SessionStore;
import app.core.LoadingIndicator;
import app.core.PersonRef;
import app.core.HttpClientProvider;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.ProfileGalleryViewerActivity;
import me.velrator.friendstime.ProfileMentionsActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.GalleryItem;
import app.core.PageReview;
import app.core.RequestBuilders;
import app.core.Action;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Action whose invoke() is a switch over kind. Kinds 0 to 28 have their own case, and any other
 * kind falls to the default case, which treats target as a visibility string and payload as a
 * ProfileMentionsActivity.
 */
public final class ActionTask4 implements Action {

    /**
     * Selects the branch in invoke() and never changes after construction.
     */
    public final int kind;

    /**
     * First object of the pair, with its expected type set by kind: an OrgActivity for kinds 0 and
     * 1, an ActivityHolder for kinds 2 to 4, and so on.
     */
    public final Object target;

    /**
     * Second object of the pair, also typed by kind. Roles are not fixed by position: for kind 5
     * it is the activity while target holds the result.
     */
    public final Object payload;

    /**
     * Kind 1 takes the channel first but stores it as payload, with the activity as target.
     */
    public ActionTask4(app.core.ChannelInfo chat, OrgActivity activity) {
        this.kind = 1;
        this.payload = chat;
        this.target = activity;
    }

    /**
     * General constructor. Its argument order (target, payload, kind) differs from the kind-1
     * constructor, so callers must place each object where its case reads it.
     */
    public ActionTask4(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Runs the branch for kind. Kinds 26 and 27 return a String and a boxed Integer; every other
     * branch returns VoidValue.INSTANCE or throws. Any Throwable raised inside, including a
     * ClassCastException from a mismatched target or payload, is rethrown unchanged by the outer
     * catch.
     */
    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    OrgActivity activity = (OrgActivity) this.target;
                    app.core.StorageInfo result = (app.core.StorageInfo) this.payload;
                    int marker = OrgActivity.companionMarker;
                    // Example: crumbs root, docs, photos give the id of docs, while a single crumb
                    // gives 0.
                    ArrayList entries = result.crumbs;
                    // The folder above the current one is the second crumb from the end. With
                    // fewer than two crumbs the folder id becomes 0.
                    activity.currentFolderId = entries.size() >= 2 ? ((app.core.Breadcrumb) app.core.AppHelpers2.getFromEnd(entries, 2)).id : 0;
                    activity.showSection("files");
                    return VoidValue.INSTANCE;
                }
                case 1: {
                    app.core.ChannelInfo chat = (app.core.ChannelInfo) this.payload;
                    Context context = (OrgActivity) this.target;
                    int marker = OrgActivity.companionMarker;
                    // The chat opens only for a member whose group id is positive; otherwise an
                    // info toast is shown.
                    if (chat.isMember && chat.groupId > 0) {
                        // The intent carries the group id and the channel name as display_name.
                        context.startActivity(new Intent(context, ChatActivity.class).putExtra("group_id", chat.groupId).putExtra("display_name", chat.name));
                    } else {
                        String message = context.getString(2131960426);
                        ToastHelper.showInfo(context, message);
                    }
                    return VoidValue.INSTANCE;
                }
                case 2: {
                    ActivityHolder dialog = (ActivityHolder) this.target;
                    Activity activity = dialog.activity;
                    app.core.VerifyStart file = (app.core.VerifyStart) this.payload;
                    try {
                        Object systemService = activity.getSystemService("clipboard");
                        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("TXT", file.txtValue));
                        ToastHelper.showMessage(activity, dialog.getString(2131960288), null, 0L, 12);
                    } catch (Throwable e) {
                        ToastHelper.showError(activity, dialog.getString(2131960232));
                    }
                    return VoidValue.INSTANCE;
                }
                case 3: {
                    ActivityHolder dialog = (ActivityHolder) this.target;
                    app.core.MyOverview form = (app.core.MyOverview) this.payload;
                    LinearLayout layout = dialog.createContainer();
                    ArrayList pages = form.freePages;
                    // Titles and labels are added in list order, so a button's position matches
                    // its item's index in form.freePages and form.kinds.
                    ArrayList pageTitles = new ArrayList(CollectionSizes.sizeOrDefault(pages, 10));
                    for (Object page : pages) {
                        pageTitles.add(((FreePage) page).name);
                    }
                    RadioGroup pageGroup = dialog.createRadioGroup(0, pageTitles);
                    ArrayList options = form.kinds;
                    ArrayList optionLabels = new ArrayList(CollectionSizes.sizeOrDefault(options, 10));
                    for (Object option : options) {
                        optionLabels.add(((app.core.OrgKind) option).label);
                    }
                    RadioGroup optionGroup = dialog.createRadioGroup(0, optionLabels);
                    EditText input = dialog.createInput(160, 8193, dialog.getString(2131960395));
                    layout.addView(dialog.createLabel(dialog.getString(2131960398)));
                    layout.addView(pageGroup);
                    layout.addView(dialog.createLabel(dialog.getString(2131960394)));
                    layout.addView(optionGroup);
                    layout.addView(input, ActivityHolder.rowParams(dialog));
                    // The views are created before showDialog, so the TaskRunnable8 of kind 17
                    // holds the same form, dialog, radio groups and input that are placed in the
                    // layout.
                    dialog.showDialog(dialog.getString(2131960401), layout, dialog.getString(2131960400), new app.core.TaskRunnable8(form, dialog, pageGroup, optionGroup, input, 17));
                    return VoidValue.INSTANCE;
                }
                case 4: {
                    ActivityHolder dialog = (ActivityHolder) this.target;
                    app.core.OrgDetail2 file = (app.core.OrgDetail2) this.payload;
                    int pageId = file.pageId;
                    String link = file.applyUrl;
                    // Relative links are resolved against the site; anything off-site or malformed falls back to the page URL.
                    if (StringsKt.startsWith(link, "/", false) && !StringsKt.startsWith(link, "//", false)) {
                        link = "https://social.example".concat(link);
                    }
                    // Example: a link starting with // skips the prefixing above, fails this check
                    // and becomes the page URL for pageId. A same-site link containing a space or
                    // line break is replaced the same way.
                    String concat = "https://social.example".concat("/");
                    if (!StringsKt.startsWith(link, concat, false) || StringsKt.contains(link, ' ', false) || StringsKt.contains(link, '\n', false)) {
                        link = app.core.ViewUtils.pageUrl(pageId, "https://social.example/org.php?page=");
                    }
                    OrgActivity activity = (OrgActivity) dialog.activity;
                    int marker = OrgActivity.companionMarker;
                    // The checked link is opened through the activity that owns the dialog, cast
                    // to OrgActivity.
                    activity.openUrl(link);
                    return VoidValue.INSTANCE;
                }
                case 5: {
                    OrgResult result = (OrgResult) this.target;
                    Context context = (OrgMeetingActivity) this.payload;
                    int marker = OrgMeetingActivity.companionMarker;
                    // A blank server message is replaced by a fixed string, one for success and
                    // another for failure, so a toast is always shown.
                    if (result.success) {
                        String message = result.message;
                        if (StringsKt.isBlank(message)) {
                            message = context.getString(2131960271);
                        }
                        ToastHelper.showSuccess(context, message);
                    } else {
                        String message = result.message;
                        if (StringsKt.isBlank(message)) {
                            message = context.getString(2131960232);
                        }
                        ToastHelper.showError(context, message);
                    }
                    return VoidValue.INSTANCE;
                }
                case 6: {
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.target;
                    Set visible = (Set) this.payload;
                    // Each participant's flag is set to whether its key is in the set; keys in the
                    // set with no matching participant are ignored.
                    Iterable values = activity.participants.values();
                    Iterator it = values.iterator();
                    // Tracks whether any flag flipped, so repeated calls with the same set cause
                    // no refresh.
                    boolean changed = false;
                    while (it.hasNext()) {
                        app.core.ConfigItem tile = (app.core.ConfigItem) it.next();
                        boolean contains = visible.contains(tile.key);
                        if (tile.dirty != contains) {
                            tile.dirty = contains;
                            changed = true;
                        }
                    }
                    // The view is refreshed only when at least one flag changed.
                    if (changed) {
                        activity.refreshView();
                        return VoidValue.INSTANCE;
                    }
                    return VoidValue.INSTANCE;
                }
                case 7: {
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.target;
                    app.core.RemoteVideoTrack event = (app.core.RemoteVideoTrack) this.payload;
                    String lastStatus = activity.lastStatus;
                    String title = activity.getString(2131960335);
                    // Passes the activity's last status, a fixed title string and the track event,
                    // with true as the final flag.
                    OrgMeetingActivity.updateParticipant(activity, lastStatus, title, event, true);
                    return VoidValue.INSTANCE;
                }
                case 8: {
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.target;
                    Ticket2 result = (Ticket2) this.payload;
                    // Marks the meeting ready, then swaps the progress view for a freshly built
                    // control row.
                    activity.ready = true;
                    View progress = activity.progressView;
                    // These uninitialized-property checks throw if the view was never assigned, so
                    // this case must run only after the activity has set progressView, controls
                    // and controlsScroll.
                    if (progress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    progress.setVisibility(View.GONE);
                    ViewGroup controls = activity.controls;
                    if (controls == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controls");
                        throw null;
                    }
                    // Clearing first means a second call rebuilds the buttons instead of adding
                    // duplicates.
                    controls.removeAllViews();
                    // The audio and video buttons start with empty text and are kept in fields.
                    // The later buttons' return values are dropped.
                    activity.audioButton = activity.addControlButton("", new app.core.OrgMeetingAction(activity, 3));
                    activity.videoButton = activity.addControlButton("", new app.core.OrgMeetingAction(activity, 4));
                    String label5 = activity.getString(2131960324);
                    activity.addControlButton(label5, new app.core.OrgMeetingAction(activity, 5));
                    String label6 = activity.getString(2131960346);
                    activity.addControlButton(label6, new app.core.OrgMeetingAction(activity, 6));
                    // The host check reads as (meetingInfo present and its role is host) or the
                    // result's role is host, so either source adds the extra button. result.role
                    // must not be null.
                    app.core.Meeting info = activity.meetingInfo;
                    // Host-only control.
                    if (info != null && info.role.equals("host") || result.role.equals("host")) {
                        String label7 = activity.getString(2131960338);
                        activity.addControlButton(label7, new app.core.OrgMeetingAction(activity, 7));
                    }
                    String leaveLabel = activity.getString(2131960331);
                    // The leave button is built directly rather than through addControlButton,
                    // with a theme attribute passed to the constructor, a 48 dp minimum height and
                    // wrap-content size.
                    MaterialButton button = new MaterialButton(activity, null, 2130969182);
                    button.setText(leaveLabel);
                    button.setMinHeight(activity.dp(48));
                    button.setOnClickListener(new ClickDispatcher2(7, activity));
                    ViewGroup controlsAgain = activity.controls;
                    if (controlsAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controls");
                        throw null;
                    }
                    controlsAgain.addView(button, new LinearLayout.LayoutParams(-2, -2));
                    // updateControls runs only after every button exists, and the scroll row is
                    // made visible before updateTiles.
                    activity.updateControls();
                    View controlsScroll = activity.controlsScroll;
                    if (controlsScroll == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controlsScroll");
                        throw null;
                    }
                    controlsScroll.setVisibility(View.VISIBLE);
                    activity.updateTiles();
                    return VoidValue.INSTANCE;
                }
                case 9: {
                    PageDetailActivity context = (PageDetailActivity) this.target;
                    Uri uri = (Uri) this.payload;
                    try {
                        // Any failure to start the viewer, such as no app handling the URI, shows
                        // an error toast instead.
                        context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Throwable e) {
                        String message = context.getString(2131961551);
                        ToastHelper.showError(context, message);
                    }
                    return VoidValue.INSTANCE;
                }
                case 10: {
                    Context context = (PageDetailActivity) this.target;
                    String finalUrl = (String) this.payload;
                    int marker = PageDetailActivity.DEFAULT_INDEX;
                    try {
                        // Tries a Custom Tab first, then a plain VIEW intent for the same URL.
                        // Only if both throw is the error toast shown.
                        CustomTabsIntent build = new CustomTabsIntent.Builder().setShowTitle(true).setUrlBarHidingEnabled(false).build();
                        build.launchUrl(context, Uri.parse(finalUrl));
                    } catch (Exception e) {
                        try {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(finalUrl)));
                        } catch (Exception e2) {
                            String message = context.getString(2131961551);
                            ToastHelper.showError(context, message);
                        }
                    }
                    return VoidValue.INSTANCE;
                }
                case 11: {
                    PageDetailActivity activity = (PageDetailActivity) this.target;
                    PageReview review = (PageReview) this.payload;
                    app.core.PagesClient pagesClient = activity.pagesClient;
                    if (pagesClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                        throw null;
                    }
                    int reviewId = review.reviewId;
                    app.core.ActionDispatcher4 reload = new app.core.ActionDispatcher4(activity, 1);
                    // Posts review_id as a form field. The JSON response goes to a handler of kind
                    // 19, which is given an ActionDispatcher4 bound to the activity.
                    pagesClient.post("https://social.example/ajax/api_pages.php?action=review_delete", "POST", app.core.RequestHelpers.addField(reviewId, new FormBody.Builder(), "review_id"), new app.core.JsonResponseHandler(19, reload));
                    return VoidValue.INSTANCE;
                }
                case 12: {
                    app.core.CategoryEntry post = (app.core.CategoryEntry) this.target;
                    Activity base = (Activity) this.payload;
                    int postId = post.postId;
                    // Opens the post only for a positive id and an activity that
                    // ViewBuilders.isActivityAlive accepts. Otherwise, or if the launch throws,
                    // nothing happens.
                    if (postId > 0 && app.core.ViewBuilders.isActivityAlive(base)) {
                        try {
                            base.startActivity(new Intent(base, PostDetailActivity.class).putExtra("post_id", postId).putExtra("post_type", "user_post"));
                            return VoidValue.INSTANCE;
                        } catch (Throwable e) {
                            return VoidValue.INSTANCE;
                        }
                    }
                    return VoidValue.INSTANCE;
                }
                case 13: {
                    PasskeyManagerActivity activity = (PasskeyManagerActivity) this.target;
                    app.core.PasskeyData passkey = (app.core.PasskeyData) this.payload;
                    SessionStore session = activity.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    // Without a token no request is sent and no feedback is shown.
                    String token = session.getToken();
                    if (token != null) {
                        FormBody.Builder builder = new FormBody.Builder();
                        FormBody body = ShapeFactory.formWithInt(passkey.id, builder, "id");
                        // The passkey id is the only form field, and the token is passed with a
                        // Bearer prefix under the Authorization name. The reply is handled
                        // asynchronously by a PasskeyRequestCallback for this passkey.
                        Request request = ShapeFactory.bearerRequest("Bearer ", token, RequestBuilders.forUrl("https://social.example/ajax/api_passkey.php?action=delete"), "Authorization", body);
                        app.core.HttpClientProvider2.instance.getDefaultClient(activity).newCall(request).enqueue(new app.core.PasskeyRequestCallback(activity, passkey));
                        return VoidValue.INSTANCE;
                    }
                    return VoidValue.INSTANCE;
                }
                case 14: {
                    PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.target;
                    app.core.GeoArea place = (app.core.GeoArea) this.payload;
                    // The location is applied first. The search field then shows at most the first
                    // 120 characters of the place name, and a blank name leaves the field text as
                    // it was.
                    activity.setLocation(place.latitude, place.longitude, true);
                    String name = place.name;
                    if (!StringsKt.isBlank(name)) {
                        TextView placeField = activity.searchField;
                        if (placeField != null) {
                            placeField.setText(StringsKt.take(name, 120));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("placeField");
                            throw null;
                        }
                    }
                    ViewGroup geoBox = activity.geoBox;
                    if (geoBox != null) {
                        // The geo box is emptied once a place is picked. If it was never assigned,
                        // the call throws after the location has already been set.
                        geoBox.removeAllViews();
                        return VoidValue.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("geoBox");
                    throw null;
                }
                case 15: {
                    PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.target;
                    double[] coordinates = (double[]) this.payload;
                    View exifNotice = activity.exifNotice;
                    if (exifNotice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                        throw null;
                    }
                    exifNotice.setVisibility(View.GONE);
                    // The payload array holds latitude at index 0 and longitude at index 1, and
                    // must have at least two entries.
                    activity.setLocation(coordinates[0], coordinates[1], true);
                    return VoidValue.INSTANCE;
                }
                case 16: {
                    PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.target;
                    List pickedUris = (List) this.payload;
                    View exifNotice = activity.exifNotice;
                    if (exifNotice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                        throw null;
                    }
                    // The notice is hidden before the media location permission request is
                    // launched.
                    exifNotice.setVisibility(View.GONE);
                    // The photos without a location (pickedUris) are among the activity's picked
                    // photos, which the permission result reads again; a failed launch only shows
                    // an info toast.
                    try {
                        activity.getMediaLocationLauncher().launch(activity.mediaLocationPermission);
                        return VoidValue.INSTANCE;
                    } catch (Throwable e) {
                        String message = activity.getString(2131962584);
                        ToastHelper.showInfo(activity, message);
                        return VoidValue.INSTANCE;
                    }
                }
                case 17: {
                    Context context = (PlaceMomentDetailActivity) this.target;
                    PersonRef row = (PersonRef) this.payload;
                    int userId = row.userId;
                    try {
                        // Opens the profile for the row's user id. A failed launch is ignored
                        // without any message.
                        context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", userId));
                        return VoidValue.INSTANCE;
                    } catch (Throwable e) {
                        return VoidValue.INSTANCE;
                    }
                }
                case 18: {
                    Context context = (PlaceMomentDetailActivity) this.target;
                    app.core.Participant tagged = (app.core.Participant) this.payload;
                    int userId = tagged.userId;
                    try {
                        // Same as the previous kind, but for a tagged participant.
                        context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", userId));
                        return VoidValue.INSTANCE;
                    } catch (Throwable e) {
                        return VoidValue.INSTANCE;
                    }
                }
                case 19: {
                    Activity activity = (Activity) this.target;
                    LoadingIndicator dialog = (LoadingIndicator) this.payload;
                    // Does no work inline. It posts a UiCallbackRunnable of kind 8, holding the
                    // activity and the loading indicator, to FriendsUi.mainHandler.
                    FriendsUi.mainHandler.post(new UiCallbackRunnable(activity, dialog, 8));
                    return VoidValue.INSTANCE;
                }
                case 20: {
                    PlaceMomentsActivity activity = (PlaceMomentsActivity) this.target;
                    app.core.FriendEntry contact = (app.core.FriendEntry) this.payload;
                    // Replaces the selected person with one built from the contact's id, name and
                    // picture, then reloads places.
                    activity.withPerson = new PersonRef(contact.id, contact.name, contact.profilePic);
                    activity.loadPlaces();
                    return VoidValue.INSTANCE;
                }
                case 21: {
                    app.core.FeedAdapter host = (app.core.FeedAdapter) this.target;
                    app.core.NestedListHolder carousel = (app.core.NestedListHolder) this.payload;
                    // Delegates entirely to the feed adapter for this nested list holder.
                    host.showCarouselEmpty(carousel);
                    return VoidValue.INSTANCE;
                }
                case 22: {
                    UiHost host = (UiHost) this.target;
                    FriendItem row = (FriendItem) this.payload;
                    Context context = host.context;
                    // Unlike kinds 17 and 18, the launch is not wrapped, so a failure propagates
                    // out of invoke().
                    context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", row.userId));
                    return VoidValue.INSTANCE;
                }
                case 23: {
                    app.core.FriendCardAdapter adapter = (app.core.FriendCardAdapter) this.target;
                    FriendItem row = (FriendItem) this.payload;
                    List items = adapter.items;
                    // indexOf uses equals and only the first match is removed. The same index is
                    // passed to notifyItemRemoved so the list and the adapter stay in step.
                    int indexOf = items.indexOf(row);
                    if (indexOf >= 0) {
                        items.remove(indexOf);
                        adapter.notifyItemRemoved(indexOf);
                    }
                    // clickHandler runs whenever the list is empty afterwards, even if this row was not
                    // found.
                    if (items.isEmpty()) {
                        adapter.clickHandler.invoke();
                        return VoidValue.INSTANCE;
                    }
                    return VoidValue.INSTANCE;
                }
                case 24: {
                    PrivacyConsentActivity activity = (PrivacyConsentActivity) this.target;
                    app.core.PolicyDoc document = (app.core.PolicyDoc) this.payload;
                    String slug = document.slug;
                    // Example: a blank slug with doc terms resolves to terms, a blank slug with
                    // any other doc resolves to datenschutz, and a non-blank slug is used as
                    // given.
                    String resolvedSlug = StringsKt.isBlank(slug) ? document.doc.equals("terms") ? "terms" : "datenschutz" : slug;
                    // The resolved slug feeds both the slug extra and the web_url path. The title
                    // comes from activity.titleFor.
                    Intent intent = new Intent(activity, LegalDocActivity.class).putExtra("slug", resolvedSlug).putExtra("title", activity.titleFor(document)).putExtra("icon", "📜").putExtra("web_url", "https://social.example/legal/" + resolvedSlug + ".php");
                    try {
                        activity.startActivity(intent);
                        return VoidValue.INSTANCE;
                    } catch (Throwable e) {
                        return VoidValue.INSTANCE;
                    }
                }
                case 25: {
                    Context context = ((ProfileHolder) this.target).context;
                    Intent intent = (Intent) this.payload;
                    try {
                        // A failure to start the prepared intent shows an error toast.
                        context.startActivity(intent);
                        return VoidValue.INSTANCE;
                    } catch (Exception e) {
                        String message = context.getString(2131960811);
                        ToastHelper.showError(context, message);
                        return VoidValue.INSTANCE;
                    }
                }
                case 26:
                    // Returns one of two strings from the item view's context, chosen by whether
                    // the profile is the user's own.
                    return ((RecyclerView.ViewHolder) this.target).itemView.getContext().getString(((ProfileHolder) this.payload).isOwnProfile ? 2131954400 : 2131954401);
                case 27: {
                    Context context = (ProfileCoverCropActivity) this.target;
                    Uri uri = (Uri) this.payload;
                    int marker = ProfileCoverCropActivity.companionMarker;
                    int orientation = 1;
                    // Orientation defaults to 1 and stays 1 when the resolver returns no stream or
                    // the tag is absent. If openInputStream throws, the exception reaches the
                    // outer rethrow.
                    InputStream stream = context.getContentResolver().openInputStream(uri);
                    if (stream != null) {
                        try {
                            // If reading the EXIF data throws, the stream is closed with that
                            // throwable and the throwable is rethrown. On success the stream is
                            // closed once, below.
                            orientation = new ExifInterface(stream).getAttributeInt("Orientation", 1);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                app.core.AppUtils4.closeFinally(stream, e);
                            }
                        }
                    }
                    app.core.AppUtils4.closeFinally(stream, null);
                    return Integer.valueOf(orientation);
                }
                case 28: {
                    ProfileGalleryViewerActivity activity = (ProfileGalleryViewerActivity) this.target;
                    GalleryItem item = (GalleryItem) this.payload;
                    String token = new Session(activity).getToken();
                    if (token != null) {
                        // pagerReady is set before the delete call is sent. Without a token
                        // nothing is done.
                        activity.pagerReady = true;
                        new app.core.PostRepository(token).deletePost(item.postId, new app.core.ResponseHandler(activity, item, 5));
                        return VoidValue.INSTANCE;
                    }
                    return VoidValue.INSTANCE;
                }
                default: {
                    String visibility = (String) this.target;
                    ProfileMentionsActivity activity = (ProfileMentionsActivity) this.payload;
                    // Choosing the visibility already in effect sends nothing.
                    if (!Intrinsics.areEqual(visibility, activity.audience)) {
                        Map params = ArrayUtils2.mapOf(new CategoryItem("action", "set_visibility"), new CategoryItem("visibility", visibility));
                        app.core.ResponseHandler onDone = new app.core.ResponseHandler(activity, visibility, 8);
                        SessionStore session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getToken();
                        if (token != null) {
                            // onDone, a handler of kind 8 for this visibility, is wrapped in a
                            // handler of kind 7. That handler receives the reply to the POST
                            // carrying the set_visibility action and the new visibility.
                            app.core.ApiRequests.postRequest(activity, token, "/ajax/api_mentions.php", params, new app.core.ResponseHandler(activity, onDone, 7));
                            return VoidValue.INSTANCE;
                        }
                        return VoidValue.INSTANCE;
                    }
                    return VoidValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
