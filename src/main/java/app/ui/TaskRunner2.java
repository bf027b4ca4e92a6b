/*
 * A Function0 whose invoke runs one of many small UI callbacks, picked by the integer kind and fed
 * by three untyped slots. The callbacks cover live-stream chat and questions, schedule cancelling,
 * organisation pages and dialogs, a meeting lobby and join, page and post actions, photo saving
 * and muting. Callers build an instance with one of three constructors, each placing its arguments
 * into first, second and third in a different order, and later call invoke, usually as a click or
 * network-result handler. Each branch casts the slots to the types it expects, so the kind and the
 * argument order must match the branch.
 */
package app.ui;
import app.core.ApiResponse3;
import app.core.DebugLog;
import app.core.FileTransferUtils;
import app.core.MessageBanner;
import app.core.Org;
import app.core.OrgActionHandler;
import app.core.ParticipantView;
import app.core.RemoteVideoTrack;
import app.core.SynchronizedLazy;
import app.ui.ActivityHolder;
import app.core.ChatMessageParser;
import app.core.ChatMessage;
import kotlin.Lazy;
import app.core.AppHelpers2;



import app.core.PageItem;
import app.core.FriendEntry;
import app.core.LoadingIndicator;
import app.core.PersonRef;
import app.core.LiveVideoManager;

import app.core.Pair2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.ApiClient;
import app.core.ClickAction;
import ft.DialogHelper;
import app.core.FriendInfo;
import app.core.ItemKey;
import app.core.ListUtils2;
import app.core.OrgDetail;
import app.core.Placeholder2;
import app.core.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.ListUtils;
import app.core.ValueTransform;
import app.core.SerializableInt;
import app.core.ScheduleDialogs;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;

/**
 * Packs up to three captured values and a branch number, so one class can stand in for many
 * different zero-argument lambdas.
 */
public final class TaskRunner2 implements Function0 {
    /**
     * Selects the branch in invoke: values 0 to 28 each have their own case, and any other value
     * runs the default branch, which sends a mute action.
     */
    public final int kind;
    /**
     * The meaning and type of first, second and third depend on kind; invoke reads first as its
     * local obj3, third as obj2 and second as obj.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always creates kind 9. The layout goes to first, the placeholder to second and the anchor to
     * third, so in invoke the layout arrives as obj3, the placeholder as obj and the anchor as
     * obj2.
     */
    public TaskRunner2(LinearLayout layout, Placeholder2 placeholder, MenuAnchor anchor) {
        this.kind = 9;
        this.first = layout;
        this.second = placeholder;
        this.third = anchor;
    }

    /**
     * Stores obj in first, obj2 in third and obj3 in second, so in invoke each argument keeps its
     * position: obj becomes obj3, obj2 stays obj2 and obj3 becomes obj. Example: case 14 builds
     * new TaskRunner2(activity, mic, camera, 15), and case 15 then reads activity, mic and camera
     * in that order.
     */
    public TaskRunner2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.third = obj2;
        this.second = obj3;
    }

    /**
     * The anchor goes to third and so arrives as obj2 in invoke, obj goes to first and arrives as
     * obj3, and obj2 goes to second and arrives as obj.
     */
    public TaskRunner2(MenuAnchor menuAnchor, Object obj, Object obj2, int i) {
        this.kind = i;
        this.third = menuAnchor;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Every normal exit returns this singleton; the only paths that return null come after a
        // throw-helper call.
        VoidValue voidValue = VoidValue.INSTANCE;
        Object obj = this.second;
        Object obj2 = this.third;
        Object obj3 = this.first;
        switch (this.kind) {
            // Hands the value held by the anchor and the wrapped int's value to the two-argument
            // callback.
            case 0:
                ((TwoArgCallback) obj3).invoke(((MenuAnchor) obj2).value, ((SerializableInt) obj).value);
                return voidValue;
            case 1: {
                Activity activity = (Activity) obj3;
                app.core.QuestionItem friendInfo = (app.core.QuestionItem) obj2;
                TaggedHolder builder = (TaggedHolder) obj;
                // The callback wraps the activity and the holder (kind 15), and every outcome
                // below, whether the request is sent or not, reaches it.
                app.core.ActionCallback6 callback = new app.core.ActionCallback6(activity, builder, 15);
                String token = LiveQaHelper.getToken(activity);
                // With no token, no request is sent; the callback is posted to the main handler
                // instead, through a TaskRunnable11 of kind 10.
                if (token == null) {
                    LiveQaHelper.mainHandler.post(new app.core.TaskRunnable11(callback, activity, 10));
                } else {
                    // Sends the question id as the form field question_id to the chat API's
                    // question_activate action. The reply is routed through a ChannelCallback of
                    // kind 12 to the same callback.
                    FormBody body = ShapeFactory.addIntField(friendInfo.id, new FormBody.Builder(), "question_id");
                    app.core.LiveChatHelper.postForm(activity, BooleanHashUtils.concatUrl(LiveQaHelper.chatApiUrl, "?action=question_activate"), body, token, new app.core.ChannelCallback(12, callback));
                }
                return voidValue;
            }
            case 2: {
                MenuAnchor slot = (MenuAnchor) obj2;
                Activity activity = (Activity) obj3;
                LinearLayout testList = (LinearLayout) obj;
                String name = (String) slot.value;
                // Both the kind-7 result handler and the kind-8 dispatcher below carry the
                // activity, so their results can touch the UI.
                CallbackDispatcher3 callbackDispatcher3 = new CallbackDispatcher3(slot, activity, testList, 7);
                String token;
                // The token is read inside a try, so a failure while building the session or
                // reading from it counts the same as a missing token.
                try {
                    token = new Session(activity).getToken();
                } catch (Throwable unused) {
                    token = null;
                }
                // A null or blank token stops here with the login-required message, and no request
                // is made.
                if (token == null || StringsKt.isBlank(token)) {
                    AppHelpers2.showMessage(activity, R.string.msg_login_required, activity);
                } else {
                    try {
                        // Starts the category fetch with a parser built from the token. The kind-8
                        // dispatcher carries the name and the kind-7 dispatcher as the next step.
                        AppUtils.fetchCategories(new app.core.LiveStreamParser(activity, token), new CallbackDispatcher3((Object) activity, (Object) name, callbackDispatcher3, 8));
                    } catch (Throwable unused) {
                        // Only a throw while starting the fetch lands here; the failure toast
                        // includes the slot's name and uses the INFO level.
                        String string = activity.getString(R.string.msg_video_share_failed, name);
                        ToastHelper.show(activity, string, ToastLevel.INFO, 0L, 8);
                    }
                }
                return voidValue;
            }
            case 3: {
                Activity activity = (Activity) obj3;
                app.core.StreamInfo stream = (app.core.StreamInfo) obj2;
                app.core.CallbackInvoker3 listener = (app.core.CallbackInvoker3) obj;
                int streamId = stream.streamId;
                app.core.ActionCallback6 callback = new app.core.ActionCallback6(activity, listener, 16);
                // A stream id of zero or less means there is nothing to cancel on the server, so
                // the callback is posted to the main handler through ActionRunnable kind 1 without
                // any request.
                if (streamId <= 0) {
                    ScheduleDialogs.mainHandler.post(new app.core.ActionRunnable(1, callback));
                } else {
                    FormBody body = ShapeFactory.addIntField(streamId, new FormBody.Builder(), "stream_id");
                    // Posts the stream id under the cancel_schedule action, and the reply reaches
                    // the same callback through ApiState kind 10.
                    ScheduleDialogs.postScheduleRequest(activity, "cancel_schedule", body, new ft.ApiState(10, callback));
                }
                return voidValue;
            }
            case 4: {
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) obj3;
                ChatMessage message = (ChatMessage) obj2;
                String text = (String) obj;
                Session session = activity.session;
                // The session is a late-initialised property; reading it before it is set throws
                // with its name instead of continuing.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                // A null or blank token only shows the dashboard login toast, so the message is
                // never sent.
                if (token == null || StringsKt.isBlank(token)) {
                    HttpUrls.showToastRes(R.string.please_login_dashboard, activity, activity);
                } else {
                    String string = activity.getString(R.string.chat_sending);
                    ToastHelper.show(activity, string, null, 0L, 12);
                    // The sending toast appears before the call starts. The text goes out with the
                    // activity's stream id and the id of the message in obj2, and the answer is
                    // handled by ChannelCallback kind 14 on the activity.
                    new ChatMessageParser(token).send(text, activity.streamId, new app.core.ChannelCallback(14, activity), message.id);
                }
                return voidValue;
            }
            case 5: {
                TaggedHolder confirm = (TaggedHolder) obj3;
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) obj2;
                EmptyStateView viewer = (EmptyStateView) obj;
                // The confirmation holder is shown first, and the invite dialog opens right after.
                confirm.show();
                int streamId = activity.streamId;
                TextView viewerName = (TextView) viewer.findViewById(R.id.viewer_name);
                CharSequence nameText;
                String title;
                // Uses the viewer's name as the invite title, falling back to the playback title
                // when the view, its text or the string is null.
                if (viewerName == null || (nameText = viewerName.getText()) == null || (title = nameText.toString()) == null) {
                    title = activity.getString(R.string.video_playback_title);
                }
                // The last flag is true when the stream plays audio only or a picture-in-picture
                // view exists.
                app.core.FriendInviteHelper.showInviteDialog(activity, streamId, title, false, activity.isAudioOnly || activity.pipView != null);
                return voidValue;
            }
            case 6: {
                LiveStreamPlayerActivity liveStreamPlayerActivity3 = (LiveStreamPlayerActivity) obj3;
                String str4 = (String) obj;
                RemoteVideoTrack videoTrackWrapper = (RemoteVideoTrack) obj2;
                // Looks up the view already registered for this participant key, if there is one.
                ParticipantView participantView = (ParticipantView) liveStreamPlayerActivity3.participantViews.get(str4);
                if (participantView != null) {
                    // Detaches that old view from the track before re-registering; a failure here
                    // is swallowed so the track can still be attached below.
                    try {
                        videoTrackWrapper.removeSink2(participantView);
                    } catch (Throwable unused4) {
                    }
                }
                String participantLabel = liveStreamPlayerActivity3.getString(R.string.fti_live_participant);
                // Registers the participant again under the same key with the generic participant
                // label and the track, then redraws the list with true.
                LiveStreamPlayerActivity.participantViews(liveStreamPlayerActivity3, str4, participantLabel, videoTrackWrapper);
                liveStreamPlayerActivity3.renderParticipants(true);
                return voidValue;
            }
            case 7: {
                app.core.ProfileFormBuilder apiClient = (app.core.ProfileFormBuilder) obj3;
                Pair2[] pairs = new Pair2[2];
                String id = (String) obj2;
                View view = (View) obj;
                pairs[0] = new Pair2("action", "delete");
                pairs[1] = new Pair2("id", id);
                // Sends a form holding action=delete and the id through submitAndDisable, which
                // also receives the view; the trailing 10 is passed on unchanged.
                app.core.ProfileFormBuilder.submitAndDisable(apiClient, ArrayUtils2.mapOf(pairs), null, view, 10);
                return voidValue;
            }
            // Shows the empty state: the shimmer and the list are hidden and only the empty-state
            // view is shown.
            case 8:
                ((app.core.ShimmerView) obj3).setVisibility(View.GONE);
                ((LinearLayout) obj2).setVisibility(View.GONE);
                ((FtuiEmptyState) obj).setVisibility(View.VISIBLE);
                return voidValue;
            // Shows loading: the list is hidden, the shimmer is shown, and any pending operation
            // held by the anchor is cancelled. A null anchor value means nothing is pending, so
            // the cancel is skipped.
            case 9: {
                ((LinearLayout) obj3).setVisibility(View.GONE);
                ((app.core.ShimmerView) obj).setVisibility(View.VISIBLE);
                app.core.DensityConverter cancelable = (app.core.DensityConverter) ((MenuAnchor) obj2).value;
                if (cancelable != null) {
                    cancelable.cancel();
                }
                return voidValue;
            }
            case 10: {
                OrgActivity activity = (OrgActivity) obj3;
                ApiResponse3 response = (ApiResponse3) obj2;
                OrgDetail orgDetail = (OrgDetail) obj;
                // Loading is cleared before the message is chosen, so the spinner stops even when
                // no title can be resolved.
                activity.setLoading(false);
                String resolveTitle = activity.resolveTitle(response, orgDetail);
                // Falls back to the generic organisation error when resolveTitle gives null.
                if (resolveTitle == null) {
                    resolveTitle = activity.getString(R.string.org_error_generic);
                }
                ToastHelper.showText(activity, resolveTitle);
                return voidValue;
            }
            case 11: {
                boolean z;
                boolean z2;
                boolean z3;
                OrgActivity orgActivity2 = (OrgActivity) obj3;
                SynchronizedLazy synchronizedLazy = orgActivity2.tabHandlerLazy;
                List list = (List) obj2;
                ApiResponse3 apiResponse3 = (ApiResponse3) obj;
                int i8 = OrgActivity.EMPTY_FLAG;
                // Handles the loaded page list: the progress indicator is always hidden first. The
                // seen set holds the page ids that have already been visited.
                orgActivity2.setProgressVisible(false);
                HashSet hashSet = orgActivity2.seenKeys;
                // A null list means the load failed; the info section shows the response with an
                // OrgActionHandler of kind 1, and pageList is left unchanged.
                if (list == null) {
                    orgActivity2.showInfoSection(apiResponse3, null, new OrgActionHandler(orgActivity2, 1));
                    return voidValue;
                }
                orgActivity2.pageList = list;
                if (list.isEmpty()) {
                    // With no pages, the saved page is reset to an empty value and 0, and the
                    // switch, subtitle and tabs are hidden. A summary header and hint take their
                    // place, and then the tab handler refreshes.
                    FileTransferUtils.savePageInfo(orgActivity2, orgActivity2.contextId, "", 0);
                    // Each late-initialised view is checked before use, and a missing one throws
                    // with the property name, so this case needs the activity's views to be set
                    // up.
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
                                        return voidValue;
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
                // pageList was just set to a non-empty list, so the scan always runs here; it
                // looks for any page id not yet in the seen set.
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
                // Every page has been seen: the saved page is reset, the switch, subtitle and tabs
                // are hidden, and the seen set is cleared so the next pass starts over. Example:
                // pages 3 and 5 with seen {3, 5} take this path.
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
                                return voidValue;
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
                boolean z5 = list3 == null || !list3.isEmpty();
                z2 = false;
                if (z5) {
                    for (Org org2 : list3) {
                        // The current page counts only if it is both in the list and not yet seen.
                        if (org2.pageId == orgActivity2.pageId && !hashSet.contains(org2.pageId)) {
                            z2 = true;
                            break;
                        }
                    }
                }
                if (!z2) {
                    // A warning is shown only when a positive page id has dropped out of the list.
                    // A page that is present but already seen changes quietly.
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
                    // Picks the first unseen page in list order. Example: pages [3, 5, 8], seen
                    // {3} and current 3 give no warning, because page 3 is still listed, and page
                    // 5 becomes current. An unseen page was found above, so the no-match branch is
                    // not reached here.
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
                View view8 = orgActivity2.switchScroll;
                if (view8 != null) {
                    // Only the switch and subtitle are made visible again; the tabs keep whatever
                    // visibility they had. selectPage then opens the chosen page with false.
                    view8.setVisibility(View.VISIBLE);
                    View view9 = orgActivity2.subtitleView;
                    if (view9 != null) {
                        view9.setVisibility(View.VISIBLE);
                        orgActivity2.selectPage(orgActivity2.pageId, false);
                        return voidValue;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("switchHint");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("switchScroll");
                throw null;
            }
            case 12: {
                ActivityHolder dialogState = (ActivityHolder) obj3;
                List orgs = (List) obj2;
                app.core.ApiResponse3 response = (app.core.ApiResponse3) obj;
                Activity activity = dialogState.activity;
                // Loading is cleared before any result is shown, whether the load succeeded or
                // not.
                dialogState.callback.setLoading(false);
                // A null list means failure: the server message is shown, or the default
                // management error when that message is blank.
                if (orgs == null) {
                    String message = response.message;
                    ToastHelper.showText(activity, StringUtils.isBlank(message) ? dialogState.getString(R.string.org_management_error) : message);
                } else {
                    ViewGroup group = dialogState.createContainer();
                    // An empty list still opens the dialog, holding only the empty-switcher text.
                    if (orgs.isEmpty()) {
                        group.addView(dialogState.createText(dialogState.getString(R.string.org_switcher_empty)));
                    }
                    for (Object o : orgs) {
                        app.core.AuditRow org = (app.core.AuditRow) o;
                        String name = org.label;
                        String subtitle = org.target;
                        TextView textView = new TextView(activity);
                        TextViewCompat.setTextAppearance(textView, R.style.FTextHeadline);
                        textView.setText(name);
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.f_text_primary));
                        // Each row adds a headline label and below it a detail line built from
                        // that row's fields.
                        group.addView(textView, ActivityHolder.rowParams(dialogState));
                        // The three parts are createdAt passed through ellipsize with 16, the actor,
                        // and the target with an arrow prefix (empty when the target is blank).
                        // Blank parts are dropped before joining. Example: "A", "" and "→ B" give
                        // "A · → B".
                        Iterable parts = ListUtils2.access(new String[]{StringsKt.take(org.createdAt, 16), org.actor,
                                !StringUtils.isBlank(subtitle) ? "\u2192 ".concat(subtitle) : ""});
                        ArrayList<Object> visibleParts = new ArrayList<>();
                        for (Object part : parts) {
                            if (!StringUtils.isBlank((String) part)) {
                                visibleParts.add(part);
                            }
                        }
                        // Joins the remaining parts with a middle-dot separator, with no prefix,
                        // suffix or length limit (-1), so a row with no visible parts gets an
                        // empty line.
                        group.addView(dialogState.createText(CollectionsKt.joinToString(visibleParts, " \u00b7 ", "", "", -1, "...", null)));
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.org_switcher_title);
                    ScrollView scrollView = new ScrollView(activity);
                    scrollView.addView(group);
                    // The scroll view wraps the whole column so long lists can scroll; the only
                    // button is close, with no action.
                    builder.setView(scrollView).setPositiveButton(R.string.msg_close, null).show();
                }
                return voidValue;
            }
            case 13: {
                ActivityHolder dialogState = (ActivityHolder) obj3;
                app.core.MyOverview summary = (app.core.MyOverview) obj2;
                app.core.ApiResponse3 response = (app.core.ApiResponse3) obj;
                ViewGroup body = dialogState.container;
                dialogState.callback.setLoading(false);
                // A null summary sends the response to handleResponse together with an
                // ActionInvoker2 of kind 2.
                if (summary == null) {
                    dialogState.handleResponse(response, new app.core.ActionInvoker2(dialogState, 2));
                } else {
                    ArrayList<app.core.OrgDetail2> listed = new ArrayList<>();
                    for (Object o : summary.orgs) {
                        app.core.OrgDetail2 member = (app.core.OrgDetail2) o;
                        app.core.ApprovalState status = member.state;
                        // Because && binds tighter than ||, a member is listed if its state is
                        // anything other than NONE, APPROVED or UNKNOWN, or if it is disabled.
                        // Example: an APPROVED but disabled member is listed, while an enabled
                        // NONE member is not.
                        if (status != app.core.ApprovalState.NONE && status != app.core.ApprovalState.APPROVED && status != app.core.ApprovalState.UNKNOWN || !member.enabled) {
                            listed.add(member);
                        }
                    }
                    // The members section, with its deletion checkbox and refresh button
                    // (ActionInvoker2 kind 3), appears only when at least one member was listed.
                    if (!listed.isEmpty()) {
                        body.addView(dialogState.createHeader(dialogState.getString(R.string.org_management_members_header)));
                        for (app.core.OrgDetail2 member : listed) {
                            String name = member.name;
                            String note = member.stateNote;
                            Iterable parts = ListUtils2.access(new String[]{member.kindLabel, dialogState.formatDetail(member)});
                            ArrayList<Object> visibleParts = new ArrayList<>();
                            for (Object part : parts) {
                                if (!StringUtils.isBlank((String) part)) {
                                    visibleParts.add(part);
                                }
                            }
                            // The item's subtitle joins the kind label and the formatted detail,
                            // leaving out blank parts.
                            body.addView(dialogState.createItem(name, CollectionsKt.joinToString(visibleParts, " \u00b7 ", "", "", -1, "...", null), null));
                            if (!StringUtils.isBlank(note)) {
                                body.addView(dialogState.createText(dialogState.getString(R.string.org_reviewer_note_value, note)));
                            }
                            // Each listed member is recorded on the dialog state after its views
                            // are added.
                            dialogState.recordItem(member);
                        }
                        body.addView(dialogState.createCheckBox(dialogState.getString(R.string.org_action_request_deletion), false));
                        body.addView(dialogState.createButton(dialogState.getString(R.string.org_action_refresh), false, new app.core.ActionInvoker2(dialogState, 3)));
                    }
                    // The groups section is always added, whatever the members section contained.
                    body.addView(dialogState.createHeader(dialogState.getString(R.string.org_management_groups_header)));
                    body.addView(dialogState.createCheckBox(dialogState.getString(R.string.org_management_groups_note), false));
                    // With no free pages a disabled-looking none entry is shown; otherwise a
                    // button opens the groups action through ScreenActionTask kind 2.
                    if (summary.freePages.isEmpty()) {
                        body.addView(dialogState.createCheckBox(dialogState.getString(R.string.org_management_group_none), false));
                    } else {
                        body.addView(dialogState.createButton(dialogState.getString(R.string.org_management_groups_header), true, new app.core.ScreenActionTask(dialogState, summary, 2)));
                    }
                }
                return voidValue;
            }
            case 14: {
                OrgMeetingActivity activity = (OrgMeetingActivity) obj3;
                app.core.Meeting meeting = (app.core.Meeting) obj2;
                OrgResult response = (OrgResult) obj;
                View progress = activity.progress;
                if (progress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                // The progress view is hidden on both outcomes before the lobby content is built.
                progress.setVisibility(View.GONE);
                // A null meeting shows the error text with retry (OrgMeetingAction kind 1) and
                // close (kind 2) buttons. meeting and the lobby content are left as they were.
                if (meeting == null) {
                    String message = response.message;
                    if (StringUtils.isBlank(message)) {
                        message = activity.getString(R.string.org_management_error);
                    }
                    activity.addText(message, true);
                    String retry = activity.getString(R.string.msg_retry);
                    activity.addButton(retry, true, new app.core.OrgMeetingAction(activity, 1));
                    String close = activity.getString(R.string.msg_close);
                    activity.addButton(close, false, new app.core.OrgMeetingAction(activity, 2));
                } else {
                    activity.meeting = meeting;
                    ViewGroup lobby = activity.lobby;
                    if (lobby == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lobby");
                        throw null;
                    }
                    // The lobby is cleared before the texts are added, so reloading does not stack
                    // views.
                    lobby.removeAllViews();
                    String title = meeting.title;
                    String subtitle = meeting.roomName;
                    app.core.Encryption host = meeting.encryption;
                    if (StringUtils.isBlank(title)) {
                        title = activity.getString(R.string.org_meeting_title);
                    }
                    activity.addText(title, true);
                    if (!StringUtils.isBlank(subtitle)) {
                        String subtitleText = activity.getString(R.string.space_suffix_text, subtitle);
                        activity.addText(subtitleText, false);
                    }
                    String hostName = host.label;
                    if (StringUtils.isBlank(hostName)) {
                        hostName = activity.getString(R.string.org_meeting_host_fallback);
                    }
                    activity.addText(hostName, false);
                    activity.addText(host.hint, false);
                    String hint = activity.getString(R.string.live_not_supported_hint);
                    activity.addText(hint, false);
                    // The checks run in order of priority: ended, then join disabled, then
                    // end-to-end encryption, then locked (unless the role is host), then not yet
                    // joinable; only when none applies does the state become NONE. Example: a
                    // locked meeting whose role is host and that can be joined now gives NONE.
                    LobbyState lobbyState = meeting.status.equals("ended") ? LobbyState.ENDED : !meeting.joinEnabled ? LobbyState.DISABLED : host.isE2ee ? LobbyState.E2EE_UNSUPPORTED : (!meeting.locked || meeting.role.equals("host")) ? !meeting.canJoinNow ? LobbyState.TOO_EARLY : LobbyState.NONE : LobbyState.LOCKED;
                    String status = "";
                    // Ordinal 0 leaves the status empty; ordinals 1 to 5 pick the locked, ended,
                    // disabled, too-early and E2EE texts. Reordering LobbyState's constants
                    // therefore changes which text is shown.
                    switch (lobbyState.ordinal()) {
                        case 0:
                            break;
                        case 1:
                            status = activity.getString(R.string.org_meeting_status_locked);
                            break;
                        case 2:
                            status = activity.getString(R.string.org_meeting_status_ended);
                            break;
                        case 3:
                            status = activity.getString(R.string.org_meeting_status_disabled);
                            break;
                        case 4:
                            status = activity.getString(R.string.org_meeting_status_too_early);
                            break;
                        case 5:
                            status = activity.getString(R.string.org_meeting_status_e2ee);
                            break;
                        default:
                            ArgumentChecker.unreachable();
                            return null;
                    }
                    if (lobbyState != LobbyState.NONE) {
                        activity.addText(status, true);
                        // Only states that can change over time get a refresh button
                        // (OrgMeetingAction kind 8); ended and E2EE do not.
                        if (lobbyState == LobbyState.TOO_EARLY || lobbyState == LobbyState.LOCKED || lobbyState == LobbyState.DISABLED) {
                            String refresh = activity.getString(R.string.org_action_refresh);
                            activity.addButton(refresh, true, new app.core.OrgMeetingAction(activity, 8));
                        }
                        // The open-in-app button (kind 9) is offered only for encrypted meetings
                        // whose activity url starts with the fixed site prefix.
                        if (lobbyState == LobbyState.E2EE_UNSUPPORTED && StringsKt.startsWith(activity.url, "https://app.example/", false)) {
                            String openInApp = activity.getString(R.string.org_meeting_open_velrator);
                            activity.addButton(openInApp, true, new app.core.OrgMeetingAction(activity, 9));
                        }
                        String close = activity.getString(R.string.msg_close);
                        activity.addButton(close, false, new app.core.OrgMeetingAction(activity, 10));
                    } else {
                        // When joining is allowed, the mic and camera checkboxes start from the
                        // activity's current flags and have a minimum height of 48 dp.
                        final CheckBox mic = new CheckBox(activity);
                        mic.setText(activity.getString(R.string.meetings_mic));
                        mic.setChecked(activity.micEnabled);
                        mic.setMinHeight(activity.dp(48));
                        Context micContext = mic.getContext();
                        mic.setTextColor(ContextCompat.getColor(micContext, R.color.f_text_primary));
                        final CheckBox camera = new CheckBox(activity);
                        camera.setText(activity.getString(R.string.meetings_camera));
                        camera.setChecked(activity.camEnabled);
                        camera.setMinHeight(activity.dp(48));
                        Context cameraContext = camera.getContext();
                        camera.setTextColor(ContextCompat.getColor(cameraContext, R.color.f_text_primary));
                        ViewGroup lobby1 = activity.lobby;
                        if (lobby1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lobby");
                            throw null;
                        }
                        // The mic row gets layout params built with 12 and the camera row params
                        // built with 0.
                        lobby1.addView(mic, activity.createParams(12));
                        ViewGroup lobby2 = activity.lobby;
                        if (lobby2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lobby");
                            throw null;
                        }
                        lobby2.addView(camera, activity.createParams(0));
                        String apply = activity.getString(R.string.org_meeting_apply_devices);
                        // The apply button runs kind 15 with activity, mic and camera; the
                        // constructor order means that branch reads them back as obj3, obj2 and
                        // obj.
                        activity.addButton(apply, true, new TaskRunner2((Object) activity, (Object) mic, (Object) camera, 15));
                        String close = activity.getString(R.string.msg_close);
                        activity.addButton(close, false, new app.core.OrgMeetingAction(activity, 11));
                    }
                }
                return voidValue;
            }
            case 15: {
                OrgMeetingActivity activity = (OrgMeetingActivity) obj3;
                CompoundButton microphone = (CheckBox) obj2;
                CompoundButton camera = (CheckBox) obj;
                // Copies both checkbox states into the activity first, because applyFlags is
                // called only after both flags are set.
                activity.micEnabled = microphone.isChecked();
                activity.camEnabled = camera.isChecked();
                activity.applyFlags();
                return voidValue;
            }
            case 16: {
                String shareText = (String) obj3;
                OrgMeetingActivity activity = (OrgMeetingActivity) obj2;
                OrgResult response = (OrgResult) obj;
                // A null share text means the request failed; the server message is shown, or the
                // generic error when it is blank.
                if (shareText == null) {
                    String message = response.message;
                    if (StringUtils.isBlank(message)) {
                        message = activity.getString(R.string.org_error_generic);
                    }
                    ToastHelper.showText(activity, message);
                } else {
                    try {
                        // Opens a chooser for a plain-text SEND intent carrying the share text. If
                        // starting it throws, the generic error toast is shown.
                        activity.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", shareText), activity.getString(R.string.org_meeting_share_lobby)));
                    } catch (Throwable unused) {
                        String string = activity.getString(R.string.org_error_generic);
                        ToastHelper.showText(activity, string);
                    }
                }
                return voidValue;
            }
            case 17: {
                List friends = (List) obj3;
                OrgMeetingActivity activity = (OrgMeetingActivity) obj2;
                OrgResult response = (OrgResult) obj;
                // Three outcomes: a null list shows the error, an empty list shows a short notice,
                // and otherwise a selection dialog opens.
                if (friends == null) {
                    String message = response.message;
                    if (StringUtils.isBlank(message)) {
                        message = activity.getString(R.string.org_error_generic);
                    }
                    ToastHelper.showText(activity, message);
                } else if (friends.isEmpty()) {
                    String string = activity.getString(R.string.org_meeting_friends_empty);
                    ToastHelper.show(activity, string, null, 0L, 12);
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity)
                            .setTitle(R.string.org_meeting_friends_title);
                    // Labels are built in list order, and the click handler (kind 14) receives the
                    // same list, so a tapped index matches the friend at that position.
                    ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(friends, 10));
                    Iterator iterator = friends.iterator();
                    while (iterator.hasNext()) {
                        labels.add(activity.getString(R.string.org_meeting_invite_item, ((FriendEntry) iterator.next()).name));
                    }
                    builder.setItems((CharSequence[]) labels.toArray(new String[0]), new DialogClickHandler3(activity, friends, 14))
                            .setNegativeButton(R.string.msg_close, null).show();
                }
                return voidValue;
            }
            case 18: {
                // The org API answers with ApiResponse3 (OrgApiClient, CallbackHandler kind 25).
                app.core.ApiResponse3 response = (app.core.ApiResponse3) obj3;
                OrgMeetingActivity activity = (OrgMeetingActivity) obj2;
                Function0 onSuccess = (Function0) obj;
                String message = response.message;
                // onSuccess runs only after a successful response and after its toast. A failed
                // response shows its message or the generic error and never calls onSuccess.
                if (response.success) {
                    if (StringUtils.isBlank(message)) {
                        message = activity.getString(R.string.msg_done);
                    }
                    ToastHelper.showSuccess(activity, message);
                    onSuccess.invoke();
                } else {
                    if (StringUtils.isBlank(message)) {
                        message = activity.getString(R.string.org_error_generic);
                    }
                    ToastHelper.showText(activity, message);
                }
                return voidValue;
            }
            case 19: {
                app.core.Ticket ticket = (app.core.Ticket) obj3;
                OrgMeetingActivity activity = (OrgMeetingActivity) obj2;
                OrgResult response = (OrgResult) obj;
                // A null ticket means joining failed: progress is hidden and the lobby shown
                // again. When the message is blank, a null detail selects the management error and
                // any other detail the generic error.
                if (ticket == null) {
                    View progress = activity.progress;
                    if (progress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    progress.setVisibility(View.GONE);
                    View lobby = activity.lobby;
                    if (lobby == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lobby");
                        throw null;
                    }
                    lobby.setVisibility(View.VISIBLE);
                    String message = response.message;
                    if (StringUtils.isBlank(message)) {
                        message = activity.getString(response.detail == null ? R.string.org_management_error : R.string.org_error_generic);
                    }
                    ToastHelper.showText(activity, message);
                } else if (ticket.encryption.isE2ee) {
                    View progress = activity.progress;
                    if (progress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    progress.setVisibility(View.GONE);
                    View lobby = activity.lobby;
                    if (lobby == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lobby");
                        throw null;
                    }
                    lobby.setVisibility(View.VISIBLE);
                    String string = activity.getString(R.string.org_meeting_status_e2ee);
                    ToastHelper.showWarning(activity, string);
                } else {
                    String identity = ticket.identity;
                    // A blank identity becomes "me", which then serves as the room id and the key
                    // of the local participant.
                    if (StringUtils.isBlank(identity)) {
                        identity = "me";
                    }
                    activity.currentRoom = identity;
                    // The camera setting at join time is stored in savedCam before connecting.
                    activity.savedCam = activity.camEnabled;
                    // Adds the local participant under its identity with the localised "you" label
                    // and the flag true.
                    activity.participants.put(identity,
                            new app.core.ConfigItem(identity, Objects.requireNonNull(activity.getString(R.string.org_meeting_you)), true));
                    String joining = activity.getString(R.string.org_meeting_joining);
                    // The joining status is posted as a StatusUpdateTask of kind 0 before the
                    // connection starts.
                    activity.post(new StatusUpdateTask(activity, joining, 0));
                    // The video manager is built from the application context and stored on the
                    // activity before connect, so later callbacks can reach it through
                    // callSession.
                    LiveVideoManager callSession = new LiveVideoManager(Objects.requireNonNull(activity.getApplicationContext()), false, null, 0, 54);
                    activity.callSession = callSession;
                    boolean camEnabled = activity.camEnabled;
                    // Connects with the ticket's url and token, the meeting listener and the
                    // camera flag. It also passes OrgMeetingAction kinds 16 and 17 and, as the
                    // last argument, the inverse of the camera flag.
                    callSession.connect(ticket.url, ticket.token, true, new app.core.MeetingEventListener(activity, ticket), camEnabled, new app.core.OrgMeetingAction(activity, 16), new app.core.OrgMeetingAction(activity, 17), !camEnabled);
                }
                return voidValue;
            }
            case 20: {
                OrgMeetingActivity activity = (OrgMeetingActivity) obj3;
                String side = (String) obj2;
                String username = (String) obj;
                LinkedHashMap participants = activity.participants;
                Object participant = participants.get(side);
                // Adds a participant keyed by side when it is missing; an existing entry keeps its
                // object and only its label changes.
                if (participant == null) {
                    participant = new app.core.ConfigItem(side, username, false);
                    participants.put(side, participant);
                }
                ((app.core.ConfigItem) participant).label = !StringUtils.isBlank(username) ? username : side;
                activity.refreshList();
                return voidValue;
            }
            case 21: {
                PageDetailActivity activity = (PageDetailActivity) obj3;
                app.core.PageBundle page = (app.core.PageBundle) obj2;
                app.core.PageFeedItem data = (app.core.PageFeedItem) obj;
                try {
                    Object systemService = activity.getSystemService("clipboard");
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("post-link",
                            data.isPost() ? "https://app.example/post_view.php?post_id=" + data.postId
                                    : "https://app.example/page_view.php?id=" + page.page.id));
                    String string = activity.getString(R.string.msg_link_copied);
                    ToastHelper.showSuccess(activity, string);
                } catch (Throwable unused) {
                }
                return voidValue;
            }
            case 22: {
                PageDetailActivity activity = (PageDetailActivity) obj3;
                String url = (String) obj2;
                app.core.PageFeedItem data = (app.core.PageFeedItem) obj;
                // Opens the post from the given url, passing the feed item's title.
                app.core.MainHandler.openPost(activity, url, data.title);
                return voidValue;
            }
            case 23: {
                PhotoViewerActivity activity = (PhotoViewerActivity) obj3;
                String[] urls = (String[]) obj2;
                String[] names = (String[]) obj;
                // Clamps the viewer index into the array bounds before it is used. Example: index
                // 7 with 3 urls gives 2. urls must not be empty, because coerceIn rejects a range
                // whose maximum is below its minimum.
                int index = RangesKt.coerceIn(activity.index, 0, urls.length - 1);
                // The file name is optional: with no names array null is passed, and otherwise the
                // name at the same index is looked up through elementAt.
                app.core.MediaSaver.INSTANCE.startSave(activity, urls[index], "image", names != null ? (String) ListUtils.elementAt(index, names) : null);
                return voidValue;
            }
            case 24: {
                MenuAnchor holder = (MenuAnchor) obj2;
                ValueTransform resultCallback = (ValueTransform) obj3;
                PersonRef contact = (PersonRef) obj;
                // The loading dialog held by the anchor is dismissed, if there is one, before the
                // contact is handed to the callback.
                LoadingIndicator dialog = (LoadingIndicator) holder.value;
                if (dialog != null) {
                    dialog.dismiss();
                }
                resultCallback.invoke(contact);
                return voidValue;
            }
            case 25: {
                MenuAnchor holder = (MenuAnchor) obj2;
                PlaceMomentsActivity activity = (PlaceMomentsActivity) obj3;
                app.core.RouteSummary bundle = (app.core.RouteSummary) obj;
                // Dismisses the loading dialog first, so it closes even when no detail screen
                // opens.
                LoadingIndicator dialog = (LoadingIndicator) holder.value;
                if (dialog != null) {
                    dialog.dismiss();
                }
                int clusterId = bundle.route.id;
                // Only a positive route id opens the detail screen, and a failure to start it is
                // ignored.
                if (clusterId > 0) {
                    try {
                        Intent intent = new Intent(activity, PlaceMomentDetailActivity.class).putExtra("place_moment_id", clusterId);
                        activity.startActivity(intent);
                    } catch (Throwable unused) {
                    }
                }
                return voidValue;
            }
            case 26: {
                Activity activity = (Activity) obj3;
                // obj2 is the read-aloud key of the post; a second tap on the same key stops reading.
                String url = (String) obj2;
                app.core.Post item = (app.core.Post) obj;
                // Passes the post's content as the text for the post being opened.
                app.core.MainHandler.openPost(activity, url, item.content);
                return voidValue;
            }
            case 27: {
                PostDetailActivity activity = (PostDetailActivity) obj3;
                // obj2 is the read-aloud key of the post; a second tap on the same key stops reading.
                String url = (String) obj2;
                app.core.Post item = (app.core.Post) obj;
                // Same as the previous kind, but run from the post detail screen.
                app.core.MainHandler.openPost(activity, url, item.content);
                return voidValue;
            }
            case 28: {
                PostDetailActivity activity = (PostDetailActivity) obj3;
                // The post row of PostDetailAdapter: its AI button (timestampText) is the translate
                // button, and the post's content is the text sent.
                app.core.ListItemHolder3 holder = (app.core.ListItemHolder3) obj2;
                app.core.Post item = (app.core.Post) obj;
                TextView translateButton = holder.timestampText;
                String text = item.content;
                Session session = activity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                // A null token skips translation silently; unlike the other branches, a blank
                // token is not checked here.
                if (token != null) {
                    String language = Locale.getDefault().getLanguage();
                    // The target is the device language in lower case, and "de" is used when it is
                    // blank.
                    String targetLang = language.toLowerCase(Locale.ROOT);
                    if (StringUtils.isBlank(targetLang)) {
                        targetLang = "de";
                    }
                    // The button's old label is kept before the placeholder is set, so the result
                    // handler can restore it.
                    CharSequence label = translateButton.getText();
                    // Disabling the button stops repeated taps while the request is pending.
                    translateButton.setEnabled(false);
                    translateButton.setText("🌐 …");
                    FormBody body = ShapeFactory.newForm$default(null, 1, null, "text", text).add("target_lang", targetLang).build();
                    // Builds the request with the text and target_lang form fields and sends the
                    // token as a Bearer Authorization header.
                    Request request = ShapeFactory.newRequest("Bearer ", token, HttpUrls.buildUrl("https://app.example/ajax/api_translate.php?action=translate"), "Authorization", body);
                    ((OkHttpClient) activity.httpClient.getValue()).newCall(request).enqueue(new app.core.TaskDispatcher(activity, translateButton, label, 8));
                }
                return voidValue;
            }
            default: {
                // Runs for every kind without its own case: the first slot is the sender, the
                // third the profile and the second the activity.
                app.core.MuteApiClient sender = (app.core.MuteApiClient) obj3;
                app.core.UserProfile summary = (app.core.UserProfile) obj2;
                ProfileActivity activity = (ProfileActivity) obj;
                // Sends a mute action for the user id; the profile callback (kind 9) hands the
                // reply message to the activity.
                sender.postAction("mute", summary.userId, new app.core.ProfileCallback(activity, 9));
                return voidValue;
            }
        }
    }
}
