/*
 * Bundles many small UI callbacks into one Action. The constructor stores a kind selector and two
 * untyped operands, and invoke() switches on kind, casts first and second to the types that case
 * expects, and performs one step. Those steps include starting a screen, copying to the clipboard,
 * building a dialog or sending a network request. Callers must pair each kind with operands of the
 * matching types, or the cast fails when the action runs. Most cases return UnitValue.INSTANCE,
 * but kind 25 returns a label string and kind 26 an EXIF orientation number.
 */
package app.core;
import app.ui.FriendItem;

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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.text.StringsKt;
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
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.ActivityHolder;
import kotlin.collections.CollectionsKt;

public final class ScreenActionTask implements Action {
    /**
     * Values 0 to 28 each have their own case; any other value runs the default branch, which
     * copies a profile link.
     */
    public final int kind;
    /**
     * Operand meaning depends on kind. Usually first is the data and second the screen (kind 0:
     * ChannelInfo, then OrgActivity), but some kinds reverse this: kind 28 takes the visibility
     * string first and the activity second.
     */
    public final Object first;
    public final Object second;

    public ScreenActionTask(Object first, Object second, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // The outer catch lets any Throwable, including checked ones from opening and parsing the
        // cover image in kind 26, leave invoke() unwrapped even though invoke() declares no
        // checked exceptions.
        try {
            switch (this.kind) {
                case 0: {
                    ChannelInfo info = (ChannelInfo) this.first;
                    OrgActivity activity = (OrgActivity) this.second;
                    boolean z = info.isMember;
                    int i = info.groupId;
                    // A channel chat opens only for a member with a positive group id. For
                    // example, isMember true with groupId 0 shows the no-channels warning instead.
                    if (z && i > 0) {
                        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("group_id", i).putExtra("display_name", info.name));
                    } else {
                        String string = activity.getString(R.string.org_no_channels);
                        MessageBanner.showWarning(activity, string);
                    }
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    ActivityHolder holder = (ActivityHolder) this.first;
                    Activity activity = holder.activity;
                    VerifyStart verifyStart = (VerifyStart) this.second;
                    // Any failure here, including the clipboard service cast, shows the pages
                    // error banner rather than escaping invoke().
                    try {
                        Object systemService = activity.getSystemService("clipboard");
                        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("TXT", verifyStart.txtValue));
                        MessageBanner.showWithDefaults(activity, holder.getString(R.string.verify_copied), null, 0L, 12);
                    } catch (Throwable th) {
                        MessageBanner.showError(activity, holder.getString(R.string.pages_error));
                    }
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    ActivityHolder showCreatePageDialog = (ActivityHolder) this.first;
                    MyOverview overview = (MyOverview) this.second;
                    LinearLayout emptyView = showCreatePageDialog.createContainer();
                    ArrayList list = overview.freePages;
                    // The initial capacity equals the list size; the loop copies each free page's
                    // name in order.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    int size = list.size();
                    int i2 = 0;
                    // Labels keep list order, so index n in each radio group matches element n of
                    // overview.freePages and overview.kinds.
                    while (i2 < size) {
                        Object obj = list.get(i2);
                        i2++;
                        arrayList.add(((app.ui.FreePage) obj).name);
                    }
                    RadioGroup createRadioGroup = showCreatePageDialog.createRadioGroup(0, arrayList);
                    ArrayList list2 = overview.kinds;
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    int size2 = list2.size();
                    int i3 = 0;
                    while (i3 < size2) {
                        Object obj2 = list2.get(i3);
                        i3++;
                        arrayList2.add(((OrgKind) obj2).label);
                    }
                    RadioGroup createRadioGroup2 = showCreatePageDialog.createRadioGroup(0, arrayList2);
                    EditText createEditText = showCreatePageDialog.createInput(160, 8193, showCreatePageDialog.getString(R.string.pages_create_name));
                    // Dialog layout order: type label, free-page group, kind label, kind group,
                    // then the name input.
                    emptyView.addView(showCreatePageDialog.createLabel(showCreatePageDialog.getString(R.string.pages_create_type)));
                    emptyView.addView(createRadioGroup);
                    emptyView.addView(showCreatePageDialog.createLabel(showCreatePageDialog.getString(R.string.pages_create_kind)));
                    emptyView.addView(createRadioGroup2);
                    emptyView.addView(createEditText, ActivityHolder.rowParams(showCreatePageDialog));
                    // The submit callback receives the overview, the holder, both radio groups and
                    // the name input, and reads the choices when pressed.
                    showCreatePageDialog.showDialog(showCreatePageDialog.getString(R.string.pages_create_title), emptyView, showCreatePageDialog.getString(R.string.pages_create_submit), new TaskRunnable8(overview, showCreatePageDialog, createRadioGroup, createRadioGroup2, createEditText, 17));
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    ActivityHolder openApplyUrl = (ActivityHolder) this.first;
                    OrgDetail2 org2 = (OrgDetail2) this.second;
                    ResponseCallback callback = openApplyUrl.callback;
                    String raw = org2.applyUrl;
                    int i4 = org2.pageId;
                    // Relative links are resolved against the site; anything else falls back to the org page.
                    if (StringsKt.startsWith(raw, "/", false) && !StringsKt.startsWith(raw, "//", false)) {
                        raw = "https://app.example".concat(raw);
                    }
                    String str;
                    // Trace: "/apply" is prefixed with the site root and passes this check.
                    // "//host/x" is not prefixed, fails the prefix test and falls back to the org
                    // page URL for pageId. Any value containing a space or newline also falls
                    // back.
                    if (StringsKt.startsWith(raw, "https://app.example".concat("/"), false) && !StringsKt.contains(raw, ' ', false) && !StringsKt.contains(raw, '\n', false)) {
                        str = raw;
                    } else {
                        str = ViewUtils.pageUrl(i4, "https://app.example/org.php?page=");
                    }
                    // The holder's callback target is cast to OrgActivity, so this kind only works
                    // when the holder belongs to an OrgActivity.
                    OrgActivity target = (OrgActivity) callback.target;
                    target.openExternalLink(str);
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    ApiResponse3 result = (ApiResponse3) this.first;
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.second;
                    // A blank server message is replaced by a local default: the role-changed text
                    // on success, the generic pages error on failure.
                    if (result.success) {
                        String msg = result.message;
                        if (StringUtils.isEmptyOrBlank(msg)) {
                            msg = activity.getString(R.string.org_meeting_role_changed);
                        }
                        MessageBanner.showSuccess(activity, msg);
                    } else {
                        String msg2 = result.message;
                        if (StringUtils.isEmptyOrBlank(msg2)) {
                            msg2 = activity.getString(R.string.pages_error);
                        }
                        MessageBanner.showError(activity, msg2);
                    }
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.first;
                    Set set = (Set) this.second;
                    Iterable values = activity.participants.values();
                    boolean z = false;
                    // Each participant's dirty flag is set to whether its key is in the set. With
                    // set {a}, a.dirty false and b.dirty true, both flags flip and one refresh
                    // follows.
                    for (ConfigItem cfg : (Iterable<ConfigItem>) values) {
                        boolean contains = set.contains(cfg.key);
                        if (cfg.dirty != contains) {
                            cfg.dirty = contains;
                            z = true;
                        }
                    }
                    // The view refreshes once, and only if at least one flag actually changed.
                    if (z) {
                        activity.refreshView();
                    }
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.first;
                    RemoteVideoTrack t = (RemoteVideoTrack) this.second;
                    String str2 = activity.lastStatus;
                    String string2 = activity.getString(R.string.org_screenshare);
                    // Passes the last status, the screen-share label, the track and true to
                    // updateParticipant for the shared-screen tile.
                    OrgMeetingActivity.updateParticipant(activity, str2, string2, t, true);
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    OrgMeetingActivity activity = (OrgMeetingActivity) this.first;
                    Ticket ticket = (Ticket) this.second;
                    // The control row is rebuilt from empty, so running this again does not
                    // duplicate buttons.
                    activity.joined = true;
                    View view = activity.progress;
                    view.setVisibility(View.GONE);
                    ViewGroup viewGroup = activity.controls;
                    viewGroup.removeAllViews();
                    // The audio and camera buttons start with empty text and are kept in fields;
                    // updateToggleLabels is called only after every button has been added.
                    activity.audioButton = activity.addControlButton("", new OrgMeetingAction(activity, 3));
                    activity.cameraButton = activity.addControlButton("", new OrgMeetingAction(activity, 4));
                    String string3 = activity.getString(R.string.org_participants);
                    activity.addControlButton(string3, new OrgMeetingAction(activity, 5));
                    String string4 = activity.getString(2131960435);
                    activity.addControlButton(string4, new OrgMeetingAction(activity, 6));
                    Meeting tempInfo = activity.meetingInfo;
                    // meetingInfo may be null, in which case only the ticket's role decides
                    // whether the recording control is shown.
                    if ((tempInfo != null && tempInfo.role.equals("host")) || ticket.role.equals("host")) {
                        String string5 = activity.getString(R.string.org_recording);
                        activity.addControlButton(string5, new OrgMeetingAction(activity, 7));
                    }
                    String string6 = activity.getString(R.string.org_leave);
                    MaterialButton leaveBtn = new MaterialButton(activity, null, R.attr.materialButtonOutlinedStyle);
                    leaveBtn.setText(string6);
                    // The leave button is built directly as an outlined MaterialButton rather than
                    // through addControlButton, with a 48 dp minimum height.
                    leaveBtn.setMinHeight(activity.dpToPx(48));
                    leaveBtn.setOnClickListener(new ActivityClickListener(8, activity));
                    ViewGroup viewGroup2 = activity.controls;
                    viewGroup2.addView(leaveBtn, new LinearLayout.LayoutParams(-2, -2));
                    activity.updateToggleLabels();
                    View view2 = activity.controlsScroll;
                    view2.setVisibility(View.VISIBLE);
                    activity.refreshView();
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    PageDetailActivity activity = (PageDetailActivity) this.first;
                    PageReview review = (PageReview) this.second;
                    PagesClient pagesClient = activity.pagesClient;
                    int reviewId = review.reviewId;
                    ActionDispatcher4 onDone = new ActionDispatcher4(activity, 1);
                    // Sends the review id as form field review_id. The JSON reply goes through
                    // JsonResponseHandler to an ActionDispatcher4 bound to the activity.
                    pagesClient.post("https://app.example/ajax/api_pages.php?action=review_delete", "POST", RequestHelpers.addField(reviewId, new FormBody.Builder(), "review_id"), new JsonResponseHandler(19, onDone));
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    PageDetailActivity activity = (PageDetailActivity) this.first;
                    Uri uri = (Uri) this.second;
                    try {
                        // startActivity throws when no installed app handles the map URI; that
                        // case shows the map-open error.
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Throwable th) {
                        String string7 = activity.getString(R.string.pages_map_open_failed);
                        MessageBanner.showError(activity, string7);
                    }
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    PageDetailActivity activity = (PageDetailActivity) this.first;
                    String uri2 = (String) this.second;
                    try {
                        // Tries a Custom Tab first, then a plain VIEW intent, and shows the error
                        // banner only if both launches throw.
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).setUrlBarHidingEnabled(false).build();
                        customTabsIntent.launchUrl(activity, Uri.parse(uri2));
                    } catch (Exception e) {
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri2)));
                        } catch (Exception ce) {
                            String string8 = activity.getString(R.string.pages_map_open_failed);
                            MessageBanner.showError(activity, string8);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    CategoryEntry openSharedPostInChat = (CategoryEntry) this.first;
                    Activity chatActivity = (Activity) this.second;
                    int i5 = openSharedPostInChat.postId;
                    // Opens the shared post only for a positive post id and a still-alive
                    // activity; a launch failure is ignored without any message.
                    if (i5 > 0) {
                        boolean isActivityAlive = ViewBuilders.isActivityAlive(chatActivity);
                        if (isActivityAlive) {
                            try {
                                chatActivity.startActivity(new Intent(chatActivity, PostDetailActivity.class).putExtra("post_id", i5).putExtra("post_type", "user_post"));
                            } catch (Throwable th2) {
                            }
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    PasskeyManagerActivity activity = (PasskeyManagerActivity) this.first;
                    PasskeyData passkey = (PasskeyData) this.second;
                    SessionStore sessionStore = activity.session;
                    String authToken = sessionStore.getAuthToken();
                    // Without an auth token nothing is sent and no message is shown.
                    if (authToken != null) {
                        FormBody.Builder builder = new FormBody.Builder();
                        FormBody body = RequestHelpers.addField(passkey.id, builder, "id");
                        Request build = RequestHelpers.authorizedPost("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_passkey.php?action=delete"), "Authorization", body);
                        // The delete call is enqueued asynchronously; PasskeyRequestCallback
                        // receives the activity and passkey to handle the reply.
                        HttpClientProvider2.instance.getDefaultClient(activity).newCall(build).enqueue(new PasskeyRequestCallback(activity, passkey));
                    }
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.first;
                    GeoArea p2 = (GeoArea) this.second;
                    // Applies the chosen geo result's coordinates and fills the search field with
                    // its name cut to 120 characters, but only when the name is not blank.
                    // Clearing geoBox afterwards removes the suggestion list.
                    activity.setLocation(p2.latitude, p2.longitude, true);
                    String label = p2.name;
                    if (!StringUtils.isEmptyOrBlank(label)) {
                        TextView placeField = activity.searchField;
                        placeField.setText(StringsKt.take(label, 120));
                    }
                    ViewGroup viewGroup3 = activity.geoBox;
                    viewGroup3.removeAllViews();
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.first;
                    double[] p3 = (double[]) this.second;
                    View view3 = activity.exifNotice;
                    view3.setVisibility(View.GONE);
                    // The array holds latitude at index 0 and longitude at index 1.
                    activity.setLocation(p3[0], p3[1], true);
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.first;
                    List list3 = (List) this.second;
                    View view4 = activity.exifNotice;
                    view4.setVisibility(View.GONE);
                    // The photos without a location (list3) are among the activity's picked
                    // photos, which the permission result reads again; a failed launch only shows
                    // a warning.
                    try {
                        activity.getMediaLocationLauncher().launch(activity.mediaLocationPermission);
                    } catch (Throwable th3) {
                        String string9 = activity.getString(R.string.place_moment_exif_failed);
                        MessageBanner.showWarning(activity, string9);
                    }
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) this.first;
                    PersonRef person = (PersonRef) this.second;
                    int id = person.id;
                    try {
                        // The user id comes from a PersonRef here and from a Participant's userId
                        // in kind 17; in both kinds a failed launch is ignored.
                        activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", id));
                    } catch (Throwable th4) {
                    }
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) this.first;
                    Participant person = (Participant) this.second;
                    int id = person.userId;
                    try {
                        activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", id));
                    } catch (Throwable th5) {
                    }
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    Activity activity = (Activity) this.first;
                    LoadingIndicator li = (LoadingIndicator) this.second;
                    // The Task2 with the activity and indicator is posted to
                    // MainThread.mainHandler, so it runs after this call returns rather than
                    // inside it.
                    MainThread.mainHandler.post(new Task2(activity, li, 10));
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    PlaceMomentsActivity activity = (PlaceMomentsActivity) this.first;
                    FriendEntry entry = (FriendEntry) this.second;
                    // Sets the person filter from the picked friend's id, name and picture, then
                    // syncState updates the screen from it.
                    activity.withPerson = new PersonRef(entry.id, entry.name, entry.profilePic);
                    activity.syncState();
                    return UnitValue.INSTANCE;
                }
                case 20:
                    ((FeedAdapter) this.first).showCarouselEmpty((NestedListHolder) this.second);
                    return UnitValue.INSTANCE;
                case 21: {
                    FeedAdapter feedAdapter = (FeedAdapter) this.first;
                    FriendItem member = (FriendItem) this.second;
                    Context context = feedAdapter.context;
                    context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", member.id));
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    FriendCardAdapter adapter = (FriendCardAdapter) this.first;
                    FriendItem member = (FriendItem) this.second;
                    List list4 = adapter.items;
                    // A member not in the list gives index -1 and nothing is removed. The empty
                    // check still runs either way, so clickHandler fires whenever the list ends up
                    // empty.
                    int indexOf = list4.indexOf(member);
                    if (indexOf >= 0) {
                        list4.remove(indexOf);
                        adapter.notifyItemRemoved(indexOf);
                    }
                    if (list4.isEmpty()) {
                        adapter.clickHandler.invoke();
                    }
                    return UnitValue.INSTANCE;
                }
                case 23: {
                    PrivacyConsentActivity activity = (PrivacyConsentActivity) this.first;
                    PolicyDoc doc = (PolicyDoc) this.second;
                    String str3 = doc.slug;
                    // A blank slug falls back to "terms" when the document is the terms document,
                    // and to "datenschutz" otherwise. The chosen slug also forms the web_url page
                    // name.
                    if (StringUtils.isEmptyOrBlank(str3)) {
                        str3 = doc.doc.equals("terms") ? "terms" : "datenschutz";
                    }
                    Intent intent = new Intent(activity, LegalDocActivity.class).putExtra("slug", str3).putExtra("title", activity.titleFor(doc)).putExtra("icon", "📜").putExtra("web_url", "https://app.example/legal/" + str3 + ".php");
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable th6) {
                    }
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    Context context = ((ProfileHeaderAdapter) this.first).activity;
                    Intent target = (Intent) this.second;
                    // Launches the prepared share intent; an exception shows the share-failed
                    // banner.
                    try {
                        context.startActivity(target);
                    } catch (Exception e3) {
                        String string10 = context.getString(R.string.profile_share_failed);
                        MessageBanner.showError(context, string10);
                    }
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    RecyclerView.ViewHolder chipsHolder = (RecyclerView.ViewHolder) this.first;
                    ProfileHeaderAdapter adapter = (ProfileHeaderAdapter) this.second;
                    // Returns the label rather than UnitValue: the newest-first label when
                    // sortDescending is true, otherwise oldest-first.
                    return chipsHolder.itemView.getContext().getString(adapter.sortDescending ? R.string.profile_mentions_sort_newest : R.string.profile_mentions_sort_oldest);
                }
                case 26: {
                    ProfileCoverCropActivity activity = (ProfileCoverCropActivity) this.first;
                    Uri srcUri = (Uri) this.second;
                    // Orientation defaults to 1 when the stream is null or the image has no
                    // orientation tag.
                    int orientation = 1;
                    InputStream opened = activity.getContentResolver().openInputStream(srcUri);
                    if (opened != null) {
                        try {
                            orientation = new ExifInterface(opened).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                        } catch (Throwable th7) {
                            // On a parse failure the stream is closed with the error attached, and
                            // the error propagates to the outer catch, so the close below runs
                            // only on the success or null-stream path.
                            try {
                                throw th7;
                            } finally {
                                AppUtils4.closeFinally(opened, th7);
                            }
                        }
                    }
                    AppUtils4.closeFinally(opened, null);
                    // The int is boxed as the return value.
                    return orientation;
                }
                case 27: {
                    ProfileGalleryViewerActivity activity = (ProfileGalleryViewerActivity) this.first;
                    GalleryItem item = (GalleryItem) this.second;
                    // The token is read from a new SessionStore built on the activity rather than
                    // from a field; without one, nothing happens.
                    String authToken2 = new SessionStore(activity).getAuthToken();
                    if (authToken2 != null) {
                        // pagerReady (the viewer's busy flag) is set before the delete request
                        // is sent, and only when a token exists.
                        activity.pagerReady = true;
                        new PostRepository(authToken2).deletePost(item.postId, new ResponseHandler(activity, item, 5));
                    }
                    return UnitValue.INSTANCE;
                }
                case 28: {
                    String visibility = (String) this.first;
                    ProfileMentionsActivity setVisibility = (ProfileMentionsActivity) this.second;
                    // No request is sent when the chosen visibility already equals the current
                    // audience, or when there is no auth token.
                    if (!Objects.equals(visibility, setVisibility.audience)) {
                        Map params = MapUtils.mapOf(new Pair2("action", "set_visibility"), new Pair2("visibility", visibility));
                        ResponseHandler handler = new ResponseHandler(setVisibility, visibility, 8);
                        SessionStore sessionStore3 = setVisibility.session;
                        String authToken3 = sessionStore3.getAuthToken();
                        if (authToken3 != null) {
                            // The kind-8 handler holding the new visibility is wrapped in a kind-7
                            // handler that is passed to the request.
                            ApiRequests.postRequest(setVisibility, authToken3, "/ajax/api_mentions.php", params, new ResponseHandler(setVisibility, handler, 7));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                default: {
                    ProfileActivity activity = (ProfileActivity) this.first;
                    String shareUrl = (String) this.second;
                    try {
                        Object systemService2 = activity.getSystemService("clipboard");
                        ((ClipboardManager) systemService2).setPrimaryClip(ClipData.newPlainText("Profile-Link", shareUrl));
                        String string11 = activity.getString(R.string.profile_card_copied);
                        MessageBanner.showSuccess(activity, string11);
                    } catch (Throwable th9) {
                        String string12 = activity.getString(2131960846);
                        MessageBanner.showError(activity, string12);
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as from reading the cover image) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as-is without wrapping. The
        // caller's "throw sneakyThrow(th)" form only satisfies the compiler, since this method
        // never returns normally.
        throw (T) thrown;
    }
}
