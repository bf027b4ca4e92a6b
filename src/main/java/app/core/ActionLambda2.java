/*
 * Runs one of many small UI callbacks, chosen by the integer kind fixed when an instance is built.
 * The callbacks cover copying page links, live-location diagnostics, live chat, schedule and
 * stream actions, memories loading views, organisation pages, audits and overviews, meeting
 * lobbies and joins, and saving photos. Each instance carries up to three captured objects in the
 * slots first, second and third. Each constructor fills those slots in its own order, so the
 * branch for a kind must cast each slot to the type its constructor stored there. invoke mostly
 * returns UnitValue.INSTANCE, but kinds 15 and 16 return a Boolean validation result.
 */
package app.core;

import app.ui.LobbyState;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.LiveLocationDiagActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;

import org.json.JSONObject;
import app.ui.ActivityHolder;
import ft.Callback2;
import app.ui.FtUtils;
import app.ui.ToastHelper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 to 28 have explicit branches in invoke, and any other kind falls to the default branch.
 * Adding a kind means choosing a constructor whose slot order matches the casts that the new
 * branch makes.
 */
public final class ActionLambda2 implements Action {
    /**
     * Selects the branch in invoke. It is fixed at construction, and only kind 3 and kind 21 are
     * set by their constructor rather than passed in.
     */
    public final int kind;
    /**
     * first, second and third are untyped captured values, and their meaning depends entirely on
     * kind. invoke reads them once into locals: first becomes obj3, third becomes obj2, and second
     * becomes obj.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always builds a kind 21 action. The shared text goes in second, the meeting activity in
     * first and the API response in third, which is the layout that the kind 21 branch casts back.
     */
    public ActionLambda2(String str, OrgMeetingActivity orgMeetingActivity, ApiResponse3 apiResponse3) {
        this.kind = 21;
        this.second = str;
        this.first = orgMeetingActivity;
        this.third = apiResponse3;
    }

    /**
     * The activity is stored in third, not first, and the two other objects go to first and second
     * in argument order.
     */
    public ActionLambda2(Activity activity, Object obj, Object obj2, int i) {
        this.kind = i;
        this.third = activity;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Always builds a kind 3 action: the activity goes to third, the question to second and the
     * holder to first, matching the casts in the kind 3 branch.
     */
    public ActionLambda2(Activity activity, QuestionItem questionItem, TaggedHolder taggedHolder) {
        this.kind = 3;
        this.third = activity;
        this.second = questionItem;
        this.first = taggedHolder;
    }

    /**
     * Argument order is not slot order: the second argument lands in third and the third argument
     * lands in second. For example, kind 20 is built with (activity, mic box, camera box), which
     * leaves the mic box in third and the camera box in second.
     */
    public ActionLambda2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.third = obj2;
        this.second = obj3;
    }

    /**
     * The string always goes to second, while the two objects fill first and third in argument
     * order.
     */
    public ActionLambda2(int i, String str, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = str;
        this.third = obj2;
    }

    /**
     * Backs kind 26, with the page activity in first, the bundle in third and the feed item in
     * second. The casts sit outside the try, so a wrong slot type still throws, while any failure
     * inside the try is dropped without a banner.
     */
    private final Object copyLink() {
        PageDetailActivity pageDetailActivity = (PageDetailActivity) this.first;
        PageBundle pageBundle = (PageBundle) this.third;
        PageFeedItem pageFeedItem = (PageFeedItem) this.second;
        int i = PageDetailActivity.DEFAULT_INDEX;
        try {
            Object systemService = pageDetailActivity.getSystemService("clipboard");
            // getClass on the service result throws if getSystemService returned null, and the
            // catch below absorbs that. The copied text is a post link built from postId when the
            // item is a post, and otherwise a page link built from the bundle's page id.
            systemService.getClass();
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("post-link", pageFeedItem.isPost() ? "https://app.example/post_view.php?post_id=" + pageFeedItem.postId : "https://app.example/page_view.php?id=" + pageBundle.page.id));
            String copiedMessage = pageDetailActivity.getString(R.string.fti_toast_link_copied);
            MessageBanner.showSuccess(pageDetailActivity, copiedMessage);
        } catch (Throwable unused) {
        }
        // The result is the same whether or not the copy succeeded, so callers cannot tell that a
        // copy failed.
        return UnitValue.INSTANCE;
    }

    /**
     * Dispatches on kind and returns what the branch yields. Branches that end in a throwing
     * helper are followed by return null or throw null only to satisfy the compiler, so in
     * practice they exit by exception.
     */
    @Override
    public final Object invoke() {
        boolean z;
        String orEmpty;
        boolean z2;
        boolean z3;
        UnitValue unitValue = UnitValue.INSTANCE;
        // The locals are read in a fixed mapping from the slots. Every branch below uses obj for
        // second, obj2 for third and obj3 for first.
        Object obj = this.second;
        Object obj2 = this.third;
        Object obj3 = this.first;
        switch (this.kind) {
            // The holder's dialog is dismissed before the clips dialog opens, so the two dialogs
            // are never shown at once.
            case 0:
                TaggedHolder taggedHolder = (TaggedHolder) obj3;
                Activity activity = (Activity) obj2;
                String str = (String) obj;
                taggedHolder.dismissDialog();
                LiveClipHelper.showClipsDialog(activity, str);
                return unitValue;
            case 1:
                ResultCallback4 callback2 = (ResultCallback4) obj3;
                ResultHolder2 resultHolder2 = (ResultHolder2) obj2;
                SerializableInt serializableInt = (SerializableInt) obj;
                // Passes the holder's current value together with the boxed int to the callback.
                // The value is read at invoke time, not when the action was built.
                callback2.invoke(resultHolder2.value, Integer.valueOf(serializableInt.value));
                return unitValue;
            case 2:
                LiveLocationDiagActivity liveLocationDiagActivity = (LiveLocationDiagActivity) obj3;
                MaterialButton materialButton = (MaterialButton) obj2;
                ProgressBar progressBar = (ProgressBar) obj;
                // The loading flag stops repeated taps from sending more than one diagnostics
                // submission while one is in progress.
                if (!liveLocationDiagActivity.loading) {
                    liveLocationDiagActivity.loading = true;
                    materialButton.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    // The accessibility announcement is best effort, and a failure there must not
                    // stop the submission.
                    try {
                        progressBar.announceForAccessibility(liveLocationDiagActivity.getString(R.string.location_diag_progress));
                    } catch (Throwable unused) {
                    }
                    Context applicationContext = liveLocationDiagActivity.getApplicationContext();
                    try {
                        LiveLocationApi liveLocationApi = LiveLocationApi.INSTANCE;
                        // getClass throws if there is no application context, and the outer catch
                        // then restores the button and reports an error.
                        applicationContext.getClass();
                        int i = liveLocationDiagActivity.shareId;
                        String str2 = liveLocationDiagActivity.isSender ? "sender" : "viewer";
                        JSONObject buildStateJson = liveLocationDiagActivity.buildStateJson();
                        try {
                            // A sender always gets the full report. A viewer gets the shorter
                            // report only when LiveLocationService.liveShares is empty, and gets
                            // the full report otherwise.
                            if (liveLocationDiagActivity.isSender) {
                                orEmpty = LocationDiagnostics.fullReport(liveLocationDiagActivity);
                            } else {
                                ConcurrentHashMap concurrentHashMap = LiveLocationService.activeRequests;
                                if (LiveLocationService.liveShares.isEmpty()) {
                                    orEmpty = LocationDiagnostics.buildReport(liveLocationDiagActivity);
                                } else {
                                    orEmpty = LocationDiagnostics.fullReport(liveLocationDiagActivity);
                                }
                            }
                        } catch (Throwable unused2) {
                            // If building the report fails, an empty report is sent, so the state
                            // JSON still reaches the server.
                            orEmpty = "";
                        }
                        // The role string is sender or viewer, taken from isSender. On this path
                        // loading is left true and the button stays disabled, so resetting them
                        // depends on the handler passed here.
                        liveLocationApi.submitDiagnostics(applicationContext, i, str2, buildStateJson, orEmpty, new ApiResponseHandler2(4, liveLocationDiagActivity));
                    } catch (Throwable unused3) {
                        // This is reached only when setting up or calling the submission throws.
                        // It undoes every UI change made above before showing the error.
                        liveLocationDiagActivity.loading = false;
                        materialButton.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        String failedMessage = liveLocationDiagActivity.getString(R.string.location_diag_copy_failed);
                        MessageBanner.showError(liveLocationDiagActivity, failedMessage);
                    }
                }
                return unitValue;
            case 3:
                Activity activity2 = (Activity) obj2;
                QuestionItem questionItem = (QuestionItem) obj;
                TaggedHolder taggedHolder2 = (TaggedHolder) obj3;
                Handler handler = LiveChatHelper.mainHandler;
                int i2 = questionItem.id;
                ActionCallback6 actionCallback6 = new ActionCallback6(activity2, taggedHolder2, 15);
                activity2.getClass();
                // The question id is read from the item, and the request needs a chat token from
                // LiveChatHelper.
                String token = LiveChatHelper.getToken(activity2);
                // With no token no request is made. The callback is instead posted to the main
                // handler, so the caller still gets a reply on the UI thread.
                if (token == null) {
                    LiveChatHelper.mainHandler.post(new TaskRunnable11(actionCallback6, activity2, 10));
                    return unitValue;
                }
                // Sends question_id as a form field to the chat endpoint with the
                // question_activate action. The reply goes through ChannelCallback into the same
                // actionCallback6 that the no-token path uses.
                LiveChatHelper.postForm(activity2, CommonUtils.joinStrings(LiveChatHelper.CHAT_API_URL, "?action=question_activate"), DrawableFactory.buildIntForm(i2, new FormBody.Builder(), "question_id"), token, new ChannelCallback(12, actionCallback6));
                return unitValue;
            case 4:
                Activity activity3 = (Activity) obj2;
                ResultHolder2 resultHolder22 = (ResultHolder2) obj3;
                LinearLayout linearLayout = (LinearLayout) obj;
                Handler handler2 = ScheduleDialogs.mainHandler;
                // The holder's value is cast to the name string used in the fallback banner.
                // multiLambda is built first so it can be wrapped as the continuation of the
                // category fetch.
                String name = (String) resultHolder22.value;
                MultiLambda multiLambda = new MultiLambda(resultHolder22, activity3, linearLayout, 16);
                String sessionToken;
                // An exception while reading the session token is treated the same as having no
                // token.
                try {
                    sessionToken = new SessionManager(activity3).getAuthToken();
                } catch (Throwable unused) {
                    sessionToken = null;
                }
                // A blank token counts as missing, so fetching starts only with a token that has
                // visible characters.
                if (sessionToken != null && !StringsKt.isBlank(sessionToken)) {
                    try {
                        // If starting the fetch throws, an info banner is shown with the name
                        // formatted into it, and the continuation is never called.
                        app.ui.AppUtils.fetchCategories(new LiveStreamParser(activity3, sessionToken), new MultiLambda(activity3, name, multiLambda, 17));
                    } catch (Throwable unused) {
                        MessageBanner.showWithDefaults(activity3, activity3.getString(2131955896, name), NoticeType.INFO, 0L, 8);
                    }
                } else {
                    // Without a session the user only sees a toast, and no request is attempted.
                    AppHelpers2.showToast(activity3, 2131955922, activity3);
                }
                return unitValue;
            case 5:
                Activity activity4 = (Activity) obj2;
                StreamInfo streamInfo = (StreamInfo) obj3;
                CallbackInvoker3 callbackInvoker3 = (CallbackInvoker3) obj;
                ActionCallback6 actionCallback62 = new ActionCallback6(activity4, callbackInvoker3, 16);
                activity4.getClass();
                // A stream id of zero or less cannot be cancelled on the server, so the callback
                // is posted straight to the main handler.
                if (streamInfo.streamId <= 0) {
                    ScheduleDialogs.mainHandler.post(new ActionRunnable(1, actionCallback62));
                } else {
                    // A valid id is sent as the stream_id form field with the cancel_schedule
                    // action, and the reply reaches the same callback through ApiState.
                    FormBody formBody = DrawableFactory.buildIntForm(streamInfo.streamId, new FormBody.Builder(), "stream_id");
                    Handler handler3 = ScheduleDialogs.mainHandler;
                    ScheduleDialogs.postScheduleRequest(activity4, "cancel_schedule", formBody, new ft.ApiState(10, actionCallback62));
                }
                return unitValue;
            case 6:
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) obj3;
                ChatMessage chatMessage = (ChatMessage) obj2;
                String str3 = (String) obj;
                SessionManager sessionManager = liveStreamPlayerActivity.session;
                // A null session means the late-initialised property was never set. This throws
                // rather than showing a toast.
                if (sessionManager != null) {
                    String authToken = sessionManager.getAuthToken();
                    // A blank auth token leads to the missing-session toast and not to a send.
                    if (authToken != null && !StringsKt.isBlank(authToken)) {
                        String sendingMessage = liveStreamPlayerActivity.getString(R.string.fti_live_mod_sending_reply);
                        MessageBanner.showWithDefaults(liveStreamPlayerActivity, sendingMessage, null, 0L, 12);
                        // The sending banner is shown before the request starts. The reply text,
                        // the player's stream id and the chat message's id all go to the send
                        // call, and the result comes back through ChannelCallback.
                        new ChatMessageParser(authToken).send(str3, liveStreamPlayerActivity.streamId, new ChannelCallback(14, liveStreamPlayerActivity), chatMessage.id);
                        return unitValue;
                    }
                    ToastHelper.showStringToast(R.string.fti_live_mod_reply_missing_session, liveStreamPlayerActivity, liveStreamPlayerActivity);
                    return unitValue;
                }
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            case 7:
                TaggedHolder taggedHolder3 = (TaggedHolder) obj3;
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = (LiveStreamPlayerActivity) obj2;
                View view = (EmptyStateView) obj;
                int i3 = LiveStreamPlayerActivity.DEFAULT_FLAG;
                // The dialog is dismissed before the invite dialog is opened.
                taggedHolder3.dismissDialog();
                int i4 = liveStreamPlayerActivity2.streamId;
                TextView textView = (TextView) view.findViewById(R.id.empty_state_title);
                CharSequence text;
                // The invite title is copied from the empty-state view's title text. If that view
                // lacks the title child or has no text, the generic invite string is used.
                if (textView == null || (text = textView.getText()) == null || (orEmpty = text.toString()) == null) {
                    orEmpty = liveStreamPlayerActivity2.getString(R.string.fti_live_invite);
                }
                // The last flag is true when the stream has ended or a guest session exists, and
                // it passes false in the other boolean position.
                FriendInviteHelper.showInviteDialog(liveStreamPlayerActivity2, i4, orEmpty, false, liveStreamPlayerActivity2.isEnded || liveStreamPlayerActivity2.guestSession != null);
                return unitValue;
            case 8:
                LiveStreamPlayerActivity liveStreamPlayerActivity3 = (LiveStreamPlayerActivity) obj3;
                String str4 = (String) obj;
                RemoteVideoTrack videoTrackWrapper = (RemoteVideoTrack) obj2;
                // Any existing view for this participant key is first detached from the video
                // track. Errors there are ignored so the re-registration below still runs.
                ParticipantView participantView = (ParticipantView) liveStreamPlayerActivity3.participantViews.get(str4);
                if (participantView != null) {
                    try {
                        videoTrackWrapper.removeSink2(participantView);
                    } catch (Throwable unused4) {
                    }
                }
                String participantLabel = liveStreamPlayerActivity3.getString(R.string.fti_live_participant);
                // The participant is registered again under the same key with a generic label and
                // the track, and the list is then re-rendered with true.
                LiveStreamPlayerActivity.participantViews(liveStreamPlayerActivity3, str4, participantLabel, videoTrackWrapper);
                liveStreamPlayerActivity3.renderParticipants(true);
                return unitValue;
            case 9:
                // Builds a two-entry map, action=delete and id=the captured string, and submits it
                // through the form builder together with the captured view.
                ProfileFormBuilder.submitAndDisable((ProfileFormBuilder) obj3, MapUtils.buildMap(new Pair2[]{new Pair2("action", "delete"), new Pair2("id", (String) obj)}), null, (View) obj2, 10);
                return unitValue;
            case 10:
                ShimmerView shimmerView = (ShimmerView) obj3;
                LinearLayout linearLayout2 = (LinearLayout) obj2;
                FtuiEmptyState ftuiEmptyState = (FtuiEmptyState) obj;
                int i5 = MemoriesActivity.defaultValue;
                // Switches the memories screen to its empty state by hiding both the loading
                // shimmer and the list.
                shimmerView.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
                ftuiEmptyState.setVisibility(View.VISIBLE);
                return unitValue;
            case 11:
                LinearLayout linearLayout3 = (LinearLayout) obj3;
                ShimmerView shimmerView2 = (ShimmerView) obj2;
                ResultHolder2 resultHolder23 = (ResultHolder2) obj;
                int i6 = MemoriesActivity.defaultValue;
                // Shows the loading shimmer in place of the list and cancels any operation still
                // held from the previous load.
                linearLayout3.setVisibility(View.GONE);
                shimmerView2.setVisibility(View.VISIBLE);
                // The holder may be empty, so cancel is called only when a previous operation is
                // stored.
                DensityConverter densityConverter = (DensityConverter) resultHolder23.value;
                if (densityConverter != null) {
                    densityConverter.cancel();
                }
                return unitValue;
            case 12:
                OrgActivity orgActivity = (OrgActivity) obj3;
                StorageInfo storageInfo = (StorageInfo) obj2;
                StorageUnit storageUnit = (StorageUnit) obj;
                int i7 = OrgActivity.EMPTY_FLAG;
                // Progress is hidden before the error, so the spinner never stays on after a
                // failed storage request.
                orgActivity.setProgressVisible(false);
                String storageLabel = orgActivity.storageLabel(storageInfo, storageUnit);
                // When no storage-specific label can be built, a generic error title is shown
                // instead.
                if (storageLabel == null) {
                    storageLabel = orgActivity.getString(R.string.location_history_error_title);
                }
                MessageBanner.showError(orgActivity, storageLabel);
                return unitValue;
            case 13:
                OrgActivity orgActivity2 = (OrgActivity) obj3;
                SynchronizedLazy synchronizedLazy = orgActivity2.tabHandlerLazy;
                List list = (List) obj2;
                ApiResponse3 apiResponse3 = (ApiResponse3) obj;
                int i8 = OrgActivity.EMPTY_FLAG;
                orgActivity2.setProgressVisible(false);
                HashSet hashSet = orgActivity2.seenKeys;
                // A null list means the page request failed. The info section receives the
                // response so it can show why, along with a handler for its action.
                if (list == null) {
                    orgActivity2.showInfoSection(apiResponse3, null, new OrgActionHandler(orgActivity2, 1));
                    return unitValue;
                }
                // The list is stored before any checks, so the branches below read the new pages
                // through pageList.
                orgActivity2.pageList = list;
                // With no pages, the saved page selection is reset to an empty name and zero. The
                // page switcher, subtitle and tabs are hidden, and a summary header and hint are
                // shown. Each late-initialised view that is still null throws with its property
                // name instead.
                if (list.isEmpty()) {
                    FileTransferUtils.savePageInfo(orgActivity2, orgActivity2.contextId, "", 0);
                    View view2 = orgActivity2.switchScroll;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                        View view3 = orgActivity2.subtitleView;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                            View view4 = orgActivity2.tabsScroll;
                            if (view4 != null) {
                                view4.setVisibility(View.GONE);
                                ViewGroup viewGroup = orgActivity2.contentLayout;
                                if (viewGroup != null) {
                                    String summaryTitle = orgActivity2.getString(R.string.fti_org_summary_title);
                                    viewGroup.addView(orgActivity2.makeSectionHeader(summaryTitle, true));
                                    ViewGroup viewGroup2 = orgActivity2.contentLayout;
                                    if (viewGroup2 != null) {
                                        String summaryHint = orgActivity2.getString(R.string.fti_org_summary_hint);
                                        viewGroup2.addView(orgActivity2.makeSectionHeader(summaryHint, false));
                                        ((ActivityHolder) synchronizedLazy.getValue()).refresh();
                                        return unitValue;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tabsScroll");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("switchHint");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("switchScroll");
                    throw null;
                }
                // Is there any page that has not been seen yet?
                List<Org> list2 = orgActivity2.pageList;
                // pageList is non-empty here, so the scan always runs and z records whether at
                // least one page id is missing from seenKeys.
                boolean z4 = list2 == null || !list2.isEmpty();
                z = false;
                if (z4) {
                    for (Org org : list2) {
                        if (!hashSet.contains(org.pageId)) {
                            z = true;
                            break;
                        }
                    }
                }
                // When every page is already in seenKeys, the saved selection is reset, the
                // switcher views are hidden, and seenKeys is cleared so that the next load starts
                // from an empty seen set.
                if (!z) {
                    FileTransferUtils.savePageInfo(orgActivity2, orgActivity2.contextId, "", 0);
                    View view5 = orgActivity2.switchScroll;
                    if (view5 != null) {
                        view5.setVisibility(View.GONE);
                        View view6 = orgActivity2.subtitleView;
                        if (view6 != null) {
                            view6.setVisibility(View.GONE);
                            View view7 = orgActivity2.tabsScroll;
                            if (view7 != null) {
                                view7.setVisibility(View.GONE);
                                hashSet.clear();
                                ((ActivityHolder) synchronizedLazy.getValue()).refresh();
                                return unitValue;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tabsScroll");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("switchHint");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("switchScroll");
                    throw null;
                }
                // Is the currently selected page still available and unseen?
                List<Org> list3 = orgActivity2.pageList;
                // z2 is true only when the current pageId is both in the list and not yet seen, in
                // which case that selection is kept.
                boolean z5 = list3 == null || !list3.isEmpty();
                z2 = false;
                if (z5) {
                    for (Org org2 : list3) {
                        if (org2.pageId == orgActivity2.pageId && !hashSet.contains(org2.pageId)) {
                            z2 = true;
                            break;
                        }
                    }
                }
                if (!z2) {
                    // A positive pageId that is missing from the list triggers a warning that the
                    // page is unavailable. A pageId of zero or less skips the warning.
                    if (orgActivity2.pageId > 0) {
                        List<Org> list4 = orgActivity2.pageList;
                        boolean z6 = list4 == null || !list4.isEmpty();
                        z3 = false;
                        if (z6) {
                            for (Org org3 : list4) {
                                if (org3.pageId == orgActivity2.pageId) {
                                    z3 = true;
                                    break;
                                }
                            }
                        }
                        if (!z3) {
                            String unavailableMessage = orgActivity2.getString(R.string.fti_org_activity_unavailable);
                            MessageBanner.showWarning(orgActivity2, unavailableMessage);
                        }
                    }
                    // Picks the first unseen page in list order. The earlier scan found such a
                    // page and nothing changed since, so the no-element throw is not reached here.
                    // For example, with ids [4, 7, 9], seen {4} and current 4, the current page is
                    // seen, so pageId becomes 7 and no warning is shown.
                    Iterator it = orgActivity2.pageList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            DebugLog.throwNoSuchElement("Collection contains no element matching the predicate.");
                            return null;
                        }
                        Object next = it.next();
                        if (!hashSet.contains(((Org) next).pageId)) {
                            orgActivity2.pageId = ((Org) next).pageId;
                            break;
                        }
                    }
                }
                // Only the switcher and subtitle are made visible on this path, and the visibility
                // of tabsScroll is left as it is.
                View view8 = orgActivity2.switchScroll;
                if (view8 != null) {
                    view8.setVisibility(View.VISIBLE);
                    View view9 = orgActivity2.subtitleView;
                    if (view9 != null) {
                        view9.setVisibility(View.VISIBLE);
                        // Selects the chosen page with false as the second argument, after the
                        // views that show it are visible.
                        orgActivity2.selectPage(orgActivity2.pageId, false);
                        return unitValue;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("switchHint");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("switchScroll");
                throw null;
            case 14:
                Activity activity5 = (Activity) obj2;
                Object[] objArr = new Object[1];
                FileItem fileItem = (FileItem) obj3;
                OrgActionTask orgActionTask = (OrgActionTask) obj;
                String leaveTitle = activity5.getString(R.string.fti_org_leave_confirm_title);
                // The file item's name is formatted into the confirmation message. The third text
                // falls back to that same message when the dedicated string is not available.
                objArr[0] = fileItem.name;
                String leaveMessage = activity5.getString(R.string.fti_org_leave_confirm, objArr);
                // Confirming runs LambdaDispatcher kind 27 with the captured task. The trailing
                // numbers are flag arguments passed unchanged to the dialog helper.
                FtUtils.showOptionsDialog(activity5, leaveTitle, leaveMessage, AppHelpers2.getStringOrDefault(R.string.fti_org_leave_confirm_message, activity5, leaveMessage), activity5.getString(R.string.app_action_leave_org), null, true, false, null, new LambdaDispatcher(27, orgActionTask), 416);
                return unitValue;
            case 15:
                EditText editText = (EditText) obj3;
                Context context = (Activity) obj2;
                CallbackTask callbackTask = (CallbackTask) obj;
                // The check is only on a length of zero. Whether surrounding spaces are stripped
                // is decided by DrawableFactory.textOf.
                String input = DrawableFactory.textOf(editText);
                // Empty input sets an error on the field and returns FALSE, and the callback is
                // not invoked.
                if (input.length() == 0) {
                    editText.setError(context.getString(R.string.fti_org_file_destination_invalid));
                    return Boolean.FALSE;
                }
                // Valid input is passed to the callback before TRUE is returned, so the caller
                // sees success only after the callback has run.
                callbackTask.invoke(input);
                return Boolean.TRUE;
            case 16:
                EditText editText2 = (EditText) obj3;
                Context context2 = (Activity) obj2;
                ValueTransform valueTransform = (ValueTransform) obj;
                // Works like kind 15, but with the folder-name error message and a ValueTransform
                // as the receiver.
                String input2 = DrawableFactory.textOf(editText2);
                if (input2.length() == 0) {
                    editText2.setError(context2.getString(R.string.fti_org_folder_name_invalid));
                    return Boolean.FALSE;
                }
                valueTransform.invoke(input2);
                return Boolean.TRUE;
            case 17:
                ActivityHolder activityHolder = (ActivityHolder) obj3;
                List list5 = (List) obj2;
                ApiResponse3 apiResponse32 = (ApiResponse3) obj;
                ResponseCallback responseCallback = activityHolder.callback;
                Activity activity6 = activityHolder.activity;
                // Loading is switched off first, so every path below, including the error path,
                // ends the loading indicator.
                responseCallback.setLoading(false);
                // A null list is a failed load. The server message is shown, or a generic audit
                // failure text when that message is blank.
                if (list5 == null) {
                    String str5 = apiResponse32.message;
                    if (StringUtils.isBlank(str5)) {
                        str5 = activityHolder.getString(R.string.fti_org_audit_load_failed);
                    }
                    MessageBanner.showError(activity6, str5);
                    return unitValue;
                }
                // The rows go into the new container. An empty list adds a single placeholder
                // line, and the loop then adds nothing.
                ViewGroup ensureGroup = activityHolder.createContainer();
                if (list5.isEmpty()) {
                    ensureGroup.addView(activityHolder.createText(activityHolder.getString(R.string.fti_org_audit_empty)));
                }
                Iterator it2 = list5.iterator();
                while (it2.hasNext()) {
                    AuditRow auditRow = (AuditRow) it2.next();
                    String str6 = auditRow.label;
                    String str7 = auditRow.target;
                    TextView textView2 = new TextView(activity6);
                    TextViewCompat.setTextAppearance(textView2, 2132017819);
                    textView2.setText(str6);
                    textView2.setTextColor(ContextCompat.getColor(activity6, R.color.fti_text_primary));
                    ensureGroup.addView(textView2, ActivityHolder.rowParams(activityHolder));
                    // The meta line combines the first 16 characters of createdAt, the actor, and
                    // an arrow plus target. An empty string stands in for a blank target so the
                    // filter below drops it.
                    Iterable listOf = CollectionsKt.arrayListOf(new String[]{StringsKt.take(auditRow.createdAt, 16), auditRow.actor, !StringUtils.isBlank(str7) ? "→ ".concat(str7) : ""});
                    ArrayList arrayList = new ArrayList();
                    // Blank parts are dropped before joining. For example, a row with a blank
                    // target yields two parts joined by " · ", with no trailing separator.
                    for (Object obj4 : listOf) {
                        if (!StringUtils.isBlank((String) obj4)) {
                            arrayList.add(obj4);
                        }
                    }
                    ensureGroup.addView(activityHolder.createText(CollectionsKt.joinToString(arrayList, " · ", "", "", -1, "...", null)));
                }
                String auditTitle = activityHolder.getString(R.string.fti_org_audit_title);
                // The container is wrapped in a ScrollView so long audit lists can scroll inside
                // the dialog, which has only a close button.
                ScrollView scrollView = new ScrollView(activity6);
                scrollView.addView(ensureGroup);
                DialogFactory.show(activity6, auditTitle, scrollView, null, activityHolder.getString(R.string.app_action_close), null, null, false, null, new Factory(20), 968);
                return unitValue;
            case 18:
                ActivityHolder activityHolder2 = (ActivityHolder) obj3;
                MyOverview myOverview = (MyOverview) obj2;
                ApiResponse3 apiResponse33 = (ApiResponse3) obj;
                ResponseCallback responseCallback2 = activityHolder2.callback;
                ViewGroup viewGroup3 = activityHolder2.container;
                responseCallback2.setLoading(false);
                // A null overview means the request failed. handleResponse gets the response and
                // an invoker that it can run as its follow-up action.
                if (myOverview == null) {
                    activityHolder2.handleResponse(apiResponse33, new ActionInvoker2(activityHolder2, 2));
                    return unitValue;
                }
                List<OrgDetail2> list6 = myOverview.orgs;
                ArrayList arrayList2 = new ArrayList();
                for (Object obj5 : list6) {
                    OrgDetail2 orgDetail2 = (OrgDetail2) obj5;
                    orgDetail2.getClass();
                    ApprovalState approvalState = orgDetail2.state;
                    // The operator precedence makes this (not NONE, APPROVED or UNKNOWN) or (not
                    // enabled). For example, an APPROVED org that is disabled is listed, while an
                    // APPROVED org that is enabled is not.
                    if (approvalState != ApprovalState.NONE && approvalState != ApprovalState.APPROVED && approvalState != ApprovalState.UNKNOWN || !orgDetail2.enabled) {
                        arrayList2.add(obj5);
                    }
                }
                // The pending section, with its header, items, notification row and refresh
                // button, is added only when at least one org passed the filter.
                if (!arrayList2.isEmpty()) {
                    viewGroup3.addView(activityHolder2.createHeader(activityHolder2.getString(R.string.fti_org_requests_pending_header)));
                    Iterator it3 = arrayList2.iterator();
                    while (it3.hasNext()) {
                        OrgDetail2 orgDetail22 = (OrgDetail2) it3.next();
                        String str8 = orgDetail22.name;
                        String str9 = orgDetail22.stateNote;
                        // The subtitle joins the kind label and the formatted detail with " · ",
                        // leaving out any part that is blank.
                        Iterable listOf2 = CollectionsKt.arrayListOf(new String[]{orgDetail22.kindLabel, activityHolder2.formatDetail(orgDetail22)});
                        ArrayList arrayList3 = new ArrayList();
                        for (Object obj6 : listOf2) {
                            if (!StringUtils.isBlank((String) obj6)) {
                                arrayList3.add(obj6);
                            }
                        }
                        viewGroup3.addView(activityHolder2.createItem(str8, CollectionsKt.joinToString(arrayList3, " · ", "", "", -1, "...", null), null));
                        if (!StringUtils.isBlank(str9)) {
                            viewGroup3.addView(activityHolder2.createText(activityHolder2.getString(R.string.fti_org_approval_reason, str9)));
                        }
                        // Each listed org is recorded on the holder after its views are added.
                        activityHolder2.recordItem(orgDetail22);
                    }
                    viewGroup3.addView(activityHolder2.createRow(activityHolder2.getString(R.string.fti_org_notifications_toggle), false));
                    viewGroup3.addView(activityHolder2.createButton(activityHolder2.getString(R.string.app_action_refresh), false, new ActionInvoker2(activityHolder2, 3)));
                }
                // The create-or-join header and the request form row are added whether or not
                // anything is pending.
                viewGroup3.addView(activityHolder2.createHeader(activityHolder2.getString(R.string.fti_org_create_or_join_header)));
                viewGroup3.addView(activityHolder2.createRow(activityHolder2.getString(R.string.fti_org_request_form_header), false));
                // With no free pages only a create header row is added, and the branch returns
                // before the action button.
                if (myOverview.freePages.isEmpty()) {
                    viewGroup3.addView(activityHolder2.createRow(activityHolder2.getString(R.string.fti_org_create_header), false));
                    return unitValue;
                }
                // When free pages exist, the button action captures the whole overview so it can
                // use those pages.
                viewGroup3.addView(activityHolder2.createButton(activityHolder2.getString(R.string.fti_org_create_or_join_header), true, new ScreenActionTask(activityHolder2, myOverview, 2)));
                return unitValue;
            case 19:
                OrgMeetingActivity orgMeetingActivity = (OrgMeetingActivity) obj3;
                Meeting meeting = (Meeting) obj2;
                ApiResponse3 apiResponse34 = (ApiResponse3) obj;
                // progress is late-initialised, and reading it before it is set throws with the
                // property name.
                View view10 = orgMeetingActivity.progress;
                if (view10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                view10.setVisibility(View.GONE);
                // A null meeting leaves the lobby contents in place and appends an error line with
                // retry and close buttons.
                if (meeting == null) {
                    String str10 = apiResponse34.message;
                    if (StringUtils.isBlank(str10)) {
                        str10 = orgMeetingActivity.getString(R.string.fti_org_audit_load_failed);
                    }
                    orgMeetingActivity.addLobbyText(str10, true);
                    String retryLabel = orgMeetingActivity.getString(2131960533);
                    orgMeetingActivity.addLobbyButton(retryLabel, true, new OrgMeetingAction(orgMeetingActivity, 1));
                    String closeLabel = orgMeetingActivity.getString(R.string.app_action_close);
                    orgMeetingActivity.addLobbyButton(closeLabel, false, new OrgMeetingAction(orgMeetingActivity, 2));
                    return unitValue;
                }
                // The meeting is stored before the lobby is rebuilt from scratch, so earlier lobby
                // rows never remain.
                orgMeetingActivity.meetingInfo = meeting;
                ViewGroup viewGroup4 = orgMeetingActivity.lobby;
                if (viewGroup4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lobby");
                    throw null;
                }
                viewGroup4.removeAllViews();
                String str11 = meeting.title;
                String str12 = meeting.roomName;
                Encryption encryption = meeting.encryption;
                if (StringUtils.isBlank(str11)) {
                    str11 = orgMeetingActivity.getString(R.string.fti_org_meeting_default_title);
                }
                orgMeetingActivity.addLobbyText(str11, true);
                // The room line appears only when the room name has visible text.
                if (!StringUtils.isBlank(str12)) {
                    String roomText = orgMeetingActivity.getString(R.string.fti_org_page_room_value, str12);
                    orgMeetingActivity.addLobbyText(roomText, false);
                }
                // A blank encryption label falls back to the standard-encryption text. The hint
                // line is added without a blank check.
                String str13 = encryption.label;
                if (StringUtils.isBlank(str13)) {
                    str13 = orgMeetingActivity.getString(R.string.fti_meeting_encryption_standard);
                }
                orgMeetingActivity.addLobbyText(str13, false);
                orgMeetingActivity.addLobbyText(encryption.hint, false);
                String lobbyHint = orgMeetingActivity.getString(R.string.fti_meeting_lobby_hint);
                orgMeetingActivity.addLobbyText(lobbyHint, false);
                boolean equals = meeting.status.equals("ended");
                LobbyState lobbyState = LobbyState.NONE;
                LobbyState lobbyState2 = LobbyState.TOO_EARLY;
                LobbyState lobbyState3 = LobbyState.LOCKED;
                LobbyState lobbyState4 = LobbyState.E2EE_UNSUPPORTED;
                LobbyState lobbyState5 = LobbyState.DISABLED;
                // States are checked in order: ended, then join disabled, then end-to-end
                // encrypted, then locked for anyone but the host, then not yet joinable, and
                // otherwise NONE. For example, a locked meeting whose role is host and whose
                // canJoinNow is false ends up TOO_EARLY.
                LobbyState lobbyState6 = equals ? LobbyState.ENDED : !meeting.joinEnabled ? lobbyState5 : encryption.isE2ee ? lobbyState4 : (!meeting.locked || meeting.role.equals("host")) ? !meeting.canJoinNow ? lobbyState2 : lobbyState : lobbyState3;
                // The message is chosen by the constant's position in LobbyState, so reordering
                // that enum changes which text each state shows. Position 0 gets an empty string.
                int ordinal = lobbyState6.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    if (ordinal != 5) {
                                        // An ordinal above 5 has no message and throws through the
                                        // helper.
                                        MultiTypeHandler.throwUnsupportedOperation();
                                        return null;
                                    }
                                    str = orgMeetingActivity.getString(R.string.fti_meeting_e2ee_not_supported);
                                } else {
                                    str = orgMeetingActivity.getString(R.string.fti_meeting_lobby_ended);
                                }
                            } else {
                                str = orgMeetingActivity.getString(R.string.fti_meeting_lobby_disabled);
                            }
                        } else {
                            str = orgMeetingActivity.getString(R.string.fti_meeting_lobby_early);
                        }
                    } else {
                        str = orgMeetingActivity.getString(2131960412);
                    }
                } else {
                    str = "";
                }
                // Any blocking state shows its message and a close button, and skips the join
                // controls.
                if (lobbyState6 != lobbyState) {
                    orgMeetingActivity.addLobbyText(str, true);
                    // Only the states that can change on their own (too early, locked, disabled)
                    // offer a refresh button.
                    if (lobbyState6 == lobbyState2 || lobbyState6 == lobbyState3 || lobbyState6 == lobbyState5) {
                        String refreshLabel = orgMeetingActivity.getString(R.string.app_action_refresh);
                        orgMeetingActivity.addLobbyButton(refreshLabel, true, new OrgMeetingAction(orgMeetingActivity, 8));
                    }
                    // The web-meeting button is offered only for the encryption case, and only
                    // when webUrl starts with the fixed prefix checked here.
                    if (lobbyState6 == lobbyState4 && StringsKt.startsWith(orgMeetingActivity.webUrl, "https://app.example/", false)) {
                        String openWebLabel = orgMeetingActivity.getString(R.string.fti_orgs_open_web_meeting);
                        orgMeetingActivity.addLobbyButton(openWebLabel, true, new OrgMeetingAction(orgMeetingActivity, 9));
                    }
                    String backLabel = orgMeetingActivity.getString(R.string.app_action_close);
                    orgMeetingActivity.addLobbyButton(backLabel, false, new OrgMeetingAction(orgMeetingActivity, 10));
                    return unitValue;
                }
                // The two check boxes start from the activity's current audio and camera choices,
                // and each keeps a minimum touch height of 48 dp.
                CheckBox checkBox = new CheckBox(orgMeetingActivity);
                checkBox.setText(orgMeetingActivity.getString(R.string.fti_meeting_initial_mic_next_join));
                checkBox.setChecked(orgMeetingActivity.audioEnabled);
                checkBox.setMinHeight(orgMeetingActivity.dpToPx(48));
                Context context3 = checkBox.getContext();
                context3.getClass();
                checkBox.setTextColor(ContextCompat.getColor(context3, R.color.fti_text_primary));
                CheckBox checkBox2 = new CheckBox(orgMeetingActivity);
                checkBox2.setText(orgMeetingActivity.getString(R.string.fti_meeting_initial_camera_next_join));
                checkBox2.setChecked(orgMeetingActivity.cameraEnabled);
                checkBox2.setMinHeight(orgMeetingActivity.dpToPx(48));
                Context context4 = checkBox2.getContext();
                context4.getClass();
                checkBox2.setTextColor(ContextCompat.getColor(context4, R.color.fti_text_primary));
                ViewGroup viewGroup5 = orgMeetingActivity.lobby;
                if (viewGroup5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lobby");
                    throw null;
                }
                viewGroup5.addView(checkBox, orgMeetingActivity.topMarginParams(12));
                ViewGroup viewGroup6 = orgMeetingActivity.lobby;
                if (viewGroup6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lobby");
                    throw null;
                }
                viewGroup6.addView(checkBox2, orgMeetingActivity.topMarginParams(0));
                String joinLabel = orgMeetingActivity.getString(R.string.fti_meeting_active_join);
                // The join button is a kind 20 action built through the Object constructor. The
                // mic box ends up in third and the camera box in second, which is the order the
                // kind 20 branch reads them.
                orgMeetingActivity.addLobbyButton(joinLabel, true, new ActionLambda2((Object) orgMeetingActivity, (Object) checkBox, (Object) checkBox2, 20));
                String leaveLabel = orgMeetingActivity.getString(R.string.app_action_close);
                orgMeetingActivity.addLobbyButton(leaveLabel, false, new OrgMeetingAction(orgMeetingActivity, 11));
                return unitValue;
            case 20:
                OrgMeetingActivity orgMeetingActivity2 = (OrgMeetingActivity) obj3;
                CheckBox checkBox3 = (CheckBox) obj2;
                CheckBox checkBox4 = (CheckBox) obj;
                int i9 = OrgMeetingActivity.UNSET_VALUE;
                // The box states are copied back into the activity before joining, so joinMeeting
                // sees the choices made in the lobby.
                orgMeetingActivity2.audioEnabled = checkBox3.isChecked();
                orgMeetingActivity2.cameraEnabled = checkBox4.isChecked();
                orgMeetingActivity2.joinMeeting();
                return unitValue;
            case 21:
                String str14 = (String) obj;
                OrgMeetingActivity orgMeetingActivity3 = (OrgMeetingActivity) obj3;
                ApiResponse3 apiResponse35 = (ApiResponse3) obj2;
                int i10 = OrgMeetingActivity.UNSET_VALUE;
                // A null invite text means the request failed. The server message is shown, or a
                // generic error title when that message is blank.
                if (str14 == null) {
                    String str15 = apiResponse35.message;
                    if (StringUtils.isBlank(str15)) {
                        str15 = orgMeetingActivity3.getString(R.string.location_history_error_title);
                    }
                    MessageBanner.showError(orgMeetingActivity3, str15);
                    return unitValue;
                }
                // The share sheet sends the text as plain text. If starting it throws, a generic
                // error banner is shown instead.
                try {
                    orgMeetingActivity3.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", str14), orgMeetingActivity3.getString(R.string.fti_meeting_share_invite)));
                    return unitValue;
                } catch (Throwable unused5) {
                    String shareFailed = orgMeetingActivity3.getString(R.string.location_history_error_title);
                    MessageBanner.showError(orgMeetingActivity3, shareFailed);
                    return unitValue;
                }
            case 22:
                List list9 = (List) obj3;
                OrgMeetingActivity orgMeetingActivity4 = (OrgMeetingActivity) obj2;
                ApiResponse3 apiResponse36 = (ApiResponse3) obj;
                int i11 = OrgMeetingActivity.UNSET_VALUE;
                // A null waiting list is a failed request, and an empty list only shows an info
                // banner without opening a dialog.
                if (list9 == null) {
                    String str16 = apiResponse36.message;
                    if (StringUtils.isBlank(str16)) {
                        str16 = orgMeetingActivity4.getString(R.string.location_history_error_title);
                    }
                    MessageBanner.showError(orgMeetingActivity4, str16);
                    return unitValue;
                } else if (list9.isEmpty()) {
                    String waitingEmpty = orgMeetingActivity4.getString(R.string.fti_meeting_waiting_empty);
                    MessageBanner.showWithDefaults(orgMeetingActivity4, waitingEmpty, null, 0L, 12);
                    return unitValue;
                } else {
                    String waitingTitle = orgMeetingActivity4.getString(R.string.app_action_allow);
                    // One label is built per waiting invite from its display name, in list order.
                    // The listener gets the same list, so a chosen position maps back to its
                    // invite.
                    ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list9, 10));
                    Iterator it4 = list9.iterator();
                    while (it4.hasNext()) {
                        arrayList4.add(orgMeetingActivity4.getString(R.string.fti_meeting_waiting_guest, ((WaitingInvite) it4.next()).displayName));
                    }
                    String closeText = orgMeetingActivity4.getString(R.string.app_action_close);
                    FileTransferUtils.showOptionDialogDefault(orgMeetingActivity4, waitingTitle, arrayList4, 0, closeText, new PokeResponseListener(orgMeetingActivity4, list9, 8), 8);
                    return unitValue;
                }
            case 23:
                ApiResponse3 apiResponse37 = (ApiResponse3) obj3;
                OrgMeetingActivity orgMeetingActivity5 = (OrgMeetingActivity) obj2;
                Action action = (Action) obj;
                int i12 = OrgMeetingActivity.UNSET_VALUE;
                boolean z7 = apiResponse37.success;
                String str17 = apiResponse37.message;
                // On success the message, or a default leave-success text when it is blank, is
                // shown before the follow-up action runs.
                if (z7) {
                    if (StringUtils.isBlank(str17)) {
                        str17 = orgMeetingActivity5.getString(R.string.fti_org_leave_success);
                    }
                    MessageBanner.showSuccess(orgMeetingActivity5, str17);
                    // The follow-up action runs only on success. A failed response only shows the
                    // error.
                    action.invoke();
                    return unitValue;
                }
                if (StringUtils.isBlank(str17)) {
                    str17 = orgMeetingActivity5.getString(R.string.location_history_error_title);
                }
                MessageBanner.showError(orgMeetingActivity5, str17);
                return unitValue;
            case 24:
                Ticket ticket = (Ticket) obj3;
                OrgMeetingActivity orgMeetingActivity6 = (OrgMeetingActivity) obj2;
                ApiResponse3 apiResponse38 = (ApiResponse3) obj;
                // With no ticket the lobby is shown again. A blank server message is replaced by
                // the audit-failure text when the response has no data, and by the generic error
                // title otherwise.
                if (ticket == null) {
                    View view11 = orgMeetingActivity6.progress;
                    if (view11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    view11.setVisibility(View.GONE);
                    View view12 = orgMeetingActivity6.lobby;
                    if (view12 != null) {
                        view12.setVisibility(View.VISIBLE);
                        String str18 = apiResponse38.message;
                        if (StringUtils.isBlank(str18)) {
                            str18 = orgMeetingActivity6.getString(apiResponse38.data == null ? R.string.fti_org_audit_load_failed : R.string.location_history_error_title);
                        }
                        MessageBanner.showError(orgMeetingActivity6, str18);
                        return unitValue;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("lobby");
                    throw null;
                }
                int i13 = OrgMeetingActivity.UNSET_VALUE;
                // An end-to-end encrypted meeting stops before any connection is made and brings
                // the lobby back with a warning.
                if (ticket.encryption.isE2ee) {
                    View view13 = orgMeetingActivity6.progress;
                    if (view13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    view13.setVisibility(View.GONE);
                    View view14 = orgMeetingActivity6.lobby;
                    if (view14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lobby");
                        throw null;
                    }
                    view14.setVisibility(View.VISIBLE);
                    String e2eeMessage = orgMeetingActivity6.getString(R.string.fti_meeting_e2ee_not_supported);
                    MessageBanner.showWarning(orgMeetingActivity6, e2eeMessage);
                    return unitValue;
                }
                // A blank identity is replaced by "me". The same key is used for the local
                // participant entry and for lastStatus.
                String str19 = ticket.identity;
                if (StringUtils.isBlank(str19)) {
                    str19 = "me";
                }
                orgMeetingActivity6.lastStatus = str19;
                // connecting takes the camera choice made at join time.
                orgMeetingActivity6.connecting = orgMeetingActivity6.cameraEnabled;
                LinkedHashMap linkedHashMap = orgMeetingActivity6.participants;
                // The local participant is placed into the participants map under its identity
                // with the "you" label and a true flag, replacing any entry already under that
                // key.
                linkedHashMap.put(str19, new ConfigItem(str19, Objects.requireNonNull(orgMeetingActivity6.getString(R.string.fti_meeting_participant_you)), true));
                // The status text is set through runOnUi so the view is updated on the UI thread.
                String connectingMessage = orgMeetingActivity6.getString(R.string.fti_meeting_connecting);
                // The status line shows the connecting message.
                orgMeetingActivity6.runOnUi((Runnable) () -> orgMeetingActivity6.setStatusText(connectingMessage));
                // The new manager is stored in room before connecting, so the activity holds it
                // while the connection is under way.
                LiveVideoManager liveVideoManager = new LiveVideoManager(Objects.requireNonNull(orgMeetingActivity6.getApplicationContext()), false, null, 0, 54);
                orgMeetingActivity6.room = liveVideoManager;
                String str20 = ticket.url;
                String str21 = ticket.token;
                MeetingEventListener meetingEventListener = new MeetingEventListener(orgMeetingActivity6, ticket);
                boolean z8 = orgMeetingActivity6.cameraEnabled;
                // Connects with the ticket's address and token. The camera choice is passed once
                // directly and once negated as the last argument, and the two OrgMeetingAction
                // callbacks use kinds 16 and 17.
                liveVideoManager.connect(str20, str21, true, meetingEventListener, z8, new OrgMeetingAction(orgMeetingActivity6, 16), new OrgMeetingAction(orgMeetingActivity6, 17), !z8);
                return unitValue;
            case 25:
                OrgMeetingActivity orgMeetingActivity7 = (OrgMeetingActivity) obj3;
                String str22 = (String) obj;
                String str23 = (String) obj2;
                LinkedHashMap linkedHashMap2 = orgMeetingActivity7.participants;
                // Finds or creates the participant entry with a false flag. Its label is then
                // always reassigned below, even for a newly created entry.
                Object obj8 = linkedHashMap2.get(str22);
                if (obj8 == null) {
                    ConfigItem configItem = new ConfigItem(str22, str23, false);
                    linkedHashMap2.put(str22, configItem);
                    obj8 = configItem;
                }
                // A blank display name is replaced by the participant id. For example, an id of
                // "p1" with a blank name gets the label "p1".
                if (StringUtils.isBlank(str23)) {
                    str23 = str22;
                }
                ((ConfigItem) obj8).label = str23;
                orgMeetingActivity7.refreshView();
                return unitValue;
            case 26:
                // Delegates to copyLink, which reads the same three slots.
                return copyLink();
            case 27:
                PageDetailActivity pageDetailActivity = (PageDetailActivity) obj3;
                String str24 = (String) obj;
                PageFeedItem pageFeedItem2 = (PageFeedItem) obj2;
                Handler handler4 = MainHandler.mainHandler;
                // Opens the post named by the captured string within the feed item's page.
                MainHandler.openPost(pageDetailActivity, str24, pageFeedItem2.page);
                return unitValue;
            case 28:
                PhotoViewerActivity photoViewerActivity = (PhotoViewerActivity) obj3;
                String[] strArr = (String[]) obj2;
                String[] strArr2 = (String[]) obj;
                // The current index is clamped into range before indexing. For example, with 3
                // URLs and currentIndex 5 the clamped index is 2, and that URL is saved.
                int coerceInt = AppUtils6.coerceInt(photoViewerActivity.currentIndex, 0, strArr.length - 1);
                String str25 = strArr[coerceInt];
                // The optional second array supplies a value at the same index. getOrNull gives
                // null when that array is shorter, and null is also passed when the array itself
                // is absent.
                MediaSaver.INSTANCE.startSave(photoViewerActivity, str25, "image", strArr2 != null ? (String) ArraysKt.getOrNull(strArr2, coerceInt) : null);
                return unitValue;
            default:
                // The holder's value is cast to an OkHttp call, so it must hold a call or null.
                ResultHolder2 resultHolder24 = (ResultHolder2) obj3;
                ValueTransform valueTransform2 = (ValueTransform) obj2;
                Object pendingResult = obj;
                // Any request still pending (an OkHttp call) is cancelled before the new result is
                // delivered.
                okhttp3.Call pendingJob = (okhttp3.Call) resultHolder24.value;
                if (pendingJob != null) {
                    pendingJob.cancel();
                }
                // The new result is delivered after the old call is cancelled.
                valueTransform2.invoke(pendingResult);
                return unitValue;
        }
    }
}
