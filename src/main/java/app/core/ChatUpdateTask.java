/*
 * Acts as a general callback whose kind, fixed by the constructor used, picks one job in invoke.
 * The jobs are sending a chat message, building parts of the organization admin screen inside an
 * ActivityHolder's container, or applying a chosen reel playback speed. The admin parts are the
 * member list, guard events, offboarding, the access report and the security policy. The four
 * Object slots and the two ints carry different values for each kind and are cast back in the
 * matching branch, so a caller has to pair each kind with the right constructor arguments. A
 * separate constructor fills the fields that run reads to hand fetched messages to a ChatActivity.
 */
package app.core;

import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.OrgActivity;
import app.ui.ActivityHolder;
import app.ui.ToastHelper;
import kotlin.collections.CollectionsKt;

public final class ChatUpdateTask implements Function0, Runnable, Action {
    // Set only by the (ChatActivity, long, List, int) constructor, whose run() hands the messages
    // to the chat: all modes record timestamp as pendingMessageId and forward a non-empty list;
    // only mode 1 also calls scheduleRefresh2.
    public int mode;
    public List messages;
    public ChatActivity activity;
    public long timestamp;

    /**
     * Selects the branch of invoke. Kinds 2, 3 and 4 are fixed by their constructors, and the two
     * generic constructors take kind from the caller. Any value outside 0 to 5 reaches the
     * playback-speed branch.
     */
    public final int kind;
    /**
     * These slots hold objects specific to each kind, and each branch casts them back, so pairing
     * a kind with the wrong arguments fails only when invoke runs.
     */
    public final Object first;
    public final Object second;
    /**
     * In the admin branches, pageId and extra are passed on to follow-up actions and request
     * parameters. In the speed branch, pageId indexes the speed and label arrays and extra is the
     * reel's adapter position.
     */
    public final int pageId;
    public final int extra;
    public final Object third;
    public final Object fourth;

    /**
     * Builds the kind 2 task that fills the guard event list; senderId is stored in extra.
     */
    public ChatUpdateTask(GuardState guardState, TextView txtBanner, LinearLayout container, ActivityHolder adminHelper, int pageId, int senderId) {
        this.kind = 2;
        this.first = guardState;
        this.second = txtBanner;
        this.third = container;
        this.fourth = adminHelper;
        this.pageId = pageId;
        this.extra = senderId;
    }

    /**
     * Generic constructor. For kind 0, first is the ChatActivity, second is the message text,
     * third is a String and fourth is the callback. For the speed branch, second is the float[] of
     * speeds. Both of these satisfy the Serializable parameter.
     */
    public ChatUpdateTask(int pageId, int extra, int kind, Serializable serializable, Object first, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = serializable;
        this.pageId = pageId;
        this.extra = extra;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Builds the kind 3 offboarding submit. memberInfo is the member being removed. members has to
     * be in the order that the radio ids refer to, because the index is taken from it after owners
     * are filtered out.
     */
    public ChatUpdateTask(ActivityHolder activityHolder, RadioGroup radioGroup, ArrayList members, int pageId, MemberInfo memberInfo, int extra) {
        this.kind = 3;
        this.first = activityHolder;
        this.second = radioGroup;
        this.third = members;
        this.pageId = pageId;
        this.fourth = memberInfo;
        this.extra = extra;
    }

    /**
     * Builds the kind 4 access-report step. A null report means apiResponse is shown through
     * handleResponse instead of the report.
     */
    public ChatUpdateTask(ActivityHolder activityHolder, MemberReport report, ApiResponse3 apiResponse, String domain, int pageId, int extra) {
        this.kind = 4;
        this.first = activityHolder;
        this.third = report;
        this.fourth = apiResponse;
        this.second = domain;
        this.pageId = pageId;
        this.extra = extra;
    }

    /**
     * Fits kinds 1 and 5. Kind 1 expects the ActivityHolder in first and the member list in third;
     * kind 5 expects the MapEvent in first and the ActivityHolder in third. In both, text is the
     * domain.
     */
    public ChatUpdateTask(Object first, Object third, ApiResponse3 apiResponse, int pageId, int extra, String text, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = apiResponse;
        this.pageId = pageId;
        this.extra = extra;
        this.second = text;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        int extra = this.extra;
        int pageId = this.pageId;
        Unit unit = Unit.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Only kind 3 changes filesTo, and only when a valid recipient is picked; otherwise 0 is
        // sent.
        int filesTo = 0;
        switch (kind) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) first;
                MessageApi messageApi = chatActivity.client;
                // The chat client has to be set before this task runs. Without it,
                // throwUninitialized is called with "client" instead of sending.
                if (messageApi != null) {
                    // Sends second as the text with pageId, extra and the activity's attachment
                    // type and group id; third and the callback in fourth are passed along
                    // unchanged.
                    MessageApi.sendPlainMessage(messageApi, 0, (String) second, pageId, extra, chatActivity.attachmentType, chatActivity.groupId, (String) third, (DeferredAction6) fourth, 128);
                    return unit;
                }
                Intrinsics.throwUninitialized("client");
                throw null;
            case 1:
                ActivityHolder activityHolder = (ActivityHolder) first;
                List list = (List) third;
                ApiResponse3 apiResponse = (ApiResponse3) fourth;
                String domain = (String) second;
                // Loading ends before any view is added. With a null list, only the response
                // message (or a fallback string when the message is blank) is shown in place of
                // members.
                activityHolder.callback.setLoading(false);
                ViewGroup viewGroup = activityHolder.container;
                viewGroup.addView(activityHolder.createHeader(activityHolder.getString(2131960447)));
                if (list == null) {
                    String message = apiResponse.message;
                    viewGroup.addView(activityHolder.createRow(StringUtils.isNullOrBlank(message) ? activityHolder.getString(2131960524) : message, false));
                } else {
                    // Each member becomes one item: the role pair first, then title and department
                    // when non-blank, then one note when 2FA is off and another when revokedAt is
                    // set. For example, a member with title Lead, no department and no 2FA gets
                    // three parts joined with " · ".
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        MemberInfo memberInfo = (MemberInfo) it.next();
                        String role = memberInfo.role;
                        int userId = memberInfo.userId;
                        String department = memberInfo.department;
                        String[] parts = new String[1];
                        String roleLabel = memberInfo.roleLabel;
                        parts[0] = activityHolder.formatPair(role, roleLabel);
                        ArrayList details = CollectionsKt.arrayListOf(parts);
                        String title = memberInfo.title;
                        if (!StringUtils.isNullOrBlank(title)) {
                            details.add(title);
                        }
                        if (!StringUtils.isNullOrBlank(department)) {
                            details.add(department);
                        }
                        if (!memberInfo.has2fa) {
                            details.add(activityHolder.getString(2131960443));
                        }
                        if (!StringUtils.isNullOrBlank(memberInfo.revokedAt)) {
                            details.add(activityHolder.getString(2131960444));
                        }
                        List statusKeys = ApprovalParser.STATUS_KEYS;
                        // Owners and the current user cannot be removed
                        boolean removable = !memberInfo.role.equals("owner") && userId != ((OrgActivity) activityHolder.callback.target).contextId;
                        String name = memberInfo.name;
                        // A blank name is replaced by a label built from the user id with "#".
                        if (StringUtils.isNullOrBlank(name)) {
                            name = ViewUtils.formatWithPrefix(userId, "#");
                        }
                        String joined = CollectionsKt.joinToString(details, " · ", "", "", -1, "...", null);
                        // Only removable members get a remove action. That action receives pageId,
                        // extra, the member and the whole list; other members get an item with
                        // null.
                        DispatchTask6 removeAction = !removable ? null : new DispatchTask6(pageId, activityHolder, extra, memberInfo, 6, list);
                        viewGroup.addView(activityHolder.createItem(name, joined, removeAction));
                    }
                    // This button is added only when the member list loaded.
                    viewGroup.addView(activityHolder.createButton(activityHolder.getString(2131960479), false, new DomainAction(activityHolder, pageId, extra, 1)));
                }
                // The guard, audit and optional domain sections are added whether or not members
                // loaded. The guard list starts empty and is handed to GuardListCallback along
                // with a request using limit=50 for this page.
                TextView guardHeader = activityHolder.createHeader(activityHolder.getString(2131960396));
                LinearLayout guardList = new LinearLayout(activityHolder.activity);
                guardList.setOrientation(LinearLayout.VERTICAL);
                viewGroup.addView(guardHeader);
                viewGroup.addView(guardList);
                OrgApiClient orgApiClient = activityHolder.apiClient;
                GuardListCallback guardListCallback = new GuardListCallback(activityHolder, extra, guardHeader, guardList, pageId);
                orgApiClient.post("https://app.example/ajax/api_org_guard.php?action=list&page_id=" + pageId + "&limit=50", null, new JsonResponseHandler(6, guardListCallback));
                viewGroup.addView(activityHolder.createHeader(activityHolder.getString(2131960369)));
                viewGroup.addView(activityHolder.createButton(activityHolder.getString(2131960370), false, new OrgAuditAction(activityHolder, pageId, 0)));
                // A null or blank domain skips both the domain row and its button.
                if (domain != null && !StringsKt.isBlank(domain)) {
                    viewGroup.addView(activityHolder.createRow(activityHolder.getString(2131960450), false));
                    viewGroup.addView(activityHolder.createButton(activityHolder.getString(2131960503), false, new OrgActionTask2(activityHolder, domain, 0)));
                }
                return unit;
            case 2:
                GuardState guardState = (GuardState) first;
                TextView banner = (TextView) second;
                LinearLayout guardContainer = (LinearLayout) third;
                ActivityHolder helper = (ActivityHolder) fourth;
                // A null state hides both the banner and the list; otherwise the banner's
                // visibility is left unchanged.
                if (guardState == null) {
                    banner.setVisibility(View.GONE);
                    guardContainer.setVisibility(View.GONE);
                    return unit;
                }
                ArrayList events = guardState.events;
                // Only unacknowledged events are listed. If every event is acknowledged, a single
                // text row is shown instead.
                ArrayList openEvents = new ArrayList();
                for (Object event : events) {
                    if (!((GuardEvent) event).acknowledged) {
                        openEvents.add(event);
                    }
                }
                if (openEvents.isEmpty()) {
                    guardContainer.addView(helper.createText(helper.getString(2131960398)));
                    return unit;
                }
                for (Object event : openEvents) {
                    GuardEvent guardEvent = (GuardEvent) event;
                    String user = guardEvent.user;
                    int hits = guardEvent.hits;
                    // The hit-count text appears only when hits is above 1. With hits 1 it stays
                    // empty and the filter below drops it, so the detail reads user · createdAt.
                    String hitsText = hits > 1 ? helper.getString(2131960397, Integer.valueOf(hits)) : "";
                    // Keeps at most the first 16 characters of createdAt.
                    String createdAt = StringsKt.take(guardEvent.createdAt, 16);
                    ArrayList nonBlank = new ArrayList();
                    for (Object part : CollectionsKt.arrayListOf(new String[]{user, hitsText, createdAt})) {
                        if (!StringUtils.isNullOrBlank((String) part)) {
                            nonBlank.add(part);
                        }
                    }
                    String joined = CollectionsKt.joinToString(nonBlank, " · ", "", "", -1, "...", null);
                    // Events with severity 2 or more get a warning sign before the label. Each
                    // item's action receives the event, the joined detail, pageId and extra.
                    guardContainer.addView(helper.createItem((guardEvent.severity >= 2 ? "⚠ " : "").concat(guardEvent.label), joined, new DispatchTask6(helper, guardEvent, joined, pageId, extra)));
                }
                // The extra DomainAction kind 3 button appears only when two or more events are
                // open.
                if (openEvents.size() > 1) {
                    guardContainer.addView(helper.createButton(helper.getString(2131960395), false, new DomainAction(helper, pageId, extra, 3)));
                    return unit;
                }
                return unit;
            case 3:
                ActivityHolder offboardHelper = (ActivityHolder) first;
                RadioGroup radioGroup = (RadioGroup) second;
                ArrayList members = (ArrayList) third;
                MemberInfo leavingMember = (MemberInfo) fourth;
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // Radio button ids from 1001 on stand for the non-owner members in list order
                if (checkedRadioButtonId - 1000 > 0) {
                    ArrayList candidates = new ArrayList();
                    for (Object candidate : members) {
                        if (!((MemberInfo) candidate).role.equals("owner")) {
                            candidates.add(candidate);
                        }
                    }
                    // Example: id 1003 gives index 2, the third non-owner. An index outside the
                    // list gives null and keeps filesTo at 0. So does an unchecked group, where
                    // getCheckedRadioButtonId returns -1.
                    MemberInfo recipient = (MemberInfo) CollectionsKt.getOrNull(candidates, checkedRadioButtonId - 1001);
                    if (recipient != null) {
                        filesTo = recipient.userId;
                    }
                }
                // Loading is switched on before the offboard request is posted, with ForwardAction
                // as its handler.
                offboardHelper.callback.setLoading(true);
                OrgApiClient offboardClient = offboardHelper.apiClient;
                ForwardAction forwardAction = new ForwardAction(offboardHelper, extra, 9);
                offboardClient.postAdminAction(new Pair2[]{new Pair2("action", "offboard"), new Pair2("page_id", String.valueOf(pageId)), new Pair2("user_id", String.valueOf(leavingMember.userId)), new Pair2("files_to", String.valueOf(filesTo))}, forwardAction);
                // This branch returns TRUE instead of Unit, so callers of kind 3 receive a
                // Boolean.
                return Boolean.TRUE;
            case 4:
                ActivityHolder reportHelper = (ActivityHolder) first;
                MemberReport report = (MemberReport) third;
                ApiResponse3 reportResponse = (ApiResponse3) fourth;
                String reportDomain = (String) second;
                ResponseCallback callback = reportHelper.callback;
                ViewGroup reportContainer = reportHelper.container;
                callback.setLoading(false);
                // A null report shows the error through handleResponse. The domain button with
                // kind 1 is added only for a non-blank domain and a response code other than
                // forbidden.
                if (report == null) {
                    reportHelper.handleResponse(reportResponse, new ActionInvoker2(reportHelper, 2));
                    if (reportDomain != null && !StringsKt.isBlank(reportDomain) && !"forbidden".equals(reportResponse.code)) {
                        reportContainer.addView(reportHelper.createButton(reportHelper.getString(2131960532), false, new OrgActionTask2(reportHelper, reportDomain, 1)));
                    }
                    return unit;
                }
                // A blank gate is treated like "ok". Any other gate shows a header row and the
                // gate message (or a fallback), then either a reauth button for "reauth" or the
                // domain button with kind 2 when a domain is set.
                String gate = report.gate;
                if (!gate.equals("ok") && !StringUtils.isNullOrBlank(gate)) {
                    reportContainer.addView(reportHelper.createRow(reportHelper.getString(2131960393), true));
                    String gateMessage = report.gateMessage;
                    reportContainer.addView(reportHelper.createRow(StringUtils.isNullOrBlank(gateMessage) ? reportHelper.getString(2131960392) : gateMessage, false));
                    if (gate.equals("reauth")) {
                        reportContainer.addView(reportHelper.createButton(reportHelper.getString(2131960375), true, new ReauthAction(reportHelper, pageId, report)));
                        return unit;
                    } else if (reportDomain != null && !StringsKt.isBlank(reportDomain)) {
                        reportContainer.addView(reportHelper.createButton(reportHelper.getString(2131960532), false, new OrgActionTask2(reportHelper, reportDomain, 2)));
                        return unit;
                    } else {
                        return unit;
                    }
                } else if (!report.isAdmin) {
                    reportContainer.addView(reportHelper.createRow(reportHelper.getString(2131960535), false));
                    return unit;
                } else {
                    // Admins trigger a second load: loading is turned back on and the overview is
                    // requested with ChatListAction kind 2 as the handler.
                    callback.setLoading(true);
                    OrgApiClient reportClient = reportHelper.apiClient;
                    ChatListAction overviewAction = new ChatListAction(reportHelper, extra, pageId, reportDomain, 2);
                    reportClient.getAdminAction("overview", pageId, "", new ResponseHandler4(20, overviewAction));
                    return unit;
                }
            case 5:
                MapEvent mapEvent = (MapEvent) first;
                ActivityHolder policyHelper = (ActivityHolder) third;
                ViewGroup policyContainer = policyHelper.container;
                ApiResponse3 policyResponse = (ApiResponse3) fourth;
                String policyDomain = (String) second;
                // A null MapEvent clears loading and shows the error. The non-null path below does
                // not touch the loading state.
                if (mapEvent == null) {
                    policyHelper.callback.setLoading(false);
                    policyHelper.handleResponse(policyResponse, new ActionInvoker2(policyHelper, 2));
                    return unit;
                }
                MemberCounts stats = mapEvent.stats;
                // Formats the member count, the members without 2FA and the file count into one
                // summary string.
                policyContainer.addView(policyHelper.createText(policyHelper.getString(2131960379, stats.members, stats.without2fa, stats.files)));
                SecurityPolicy securityPolicy = mapEvent.policy;
                policyContainer.addView(policyHelper.createHeader(policyHelper.getString(2131960465)));
                policyContainer.addView(ActivityHolder.createStatusRow(policyHelper, securityPolicy.require2fa, policyHelper.getString(2131960461)));
                policyContainer.addView(ActivityHolder.createStatusRow(policyHelper, securityPolicy.requirePasskey, policyHelper.getString(2131960466)));
                policyContainer.addView(ActivityHolder.createStatusRow(policyHelper, securityPolicy.guestAllowed, policyHelper.getString(2131960464)));
                policyContainer.addView(ActivityHolder.createStatusRow(policyHelper, securityPolicy.domainJoin, policyHelper.getString(2131960462)));
                String filesLabel = policyHelper.getString(2131960469);
                int retentionFiles = securityPolicy.retentionFiles;
                // A retention of 0 or less is shown as ∞. For example, 30 shows as "label: 30" and
                // 0 as "label: ∞"; the audit line below follows the same rule.
                policyContainer.addView(policyHelper.createText(filesLabel + ": " + (retentionFiles <= 0 ? "∞" : String.valueOf(retentionFiles))));
                String auditLabel = policyHelper.getString(2131960468);
                int retentionAudit = securityPolicy.retentionAudit;
                policyContainer.addView(policyHelper.createText(auditLabel + ": " + (retentionAudit <= 0 ? "∞" : String.valueOf(retentionAudit))));
                // Editable policies get an edit button that carries the current policy; the others
                // get a read-only row.
                if (mapEvent.editable) {
                    policyContainer.addView(policyHelper.createButton(policyHelper.getString(2131960463), false, new PolicyEditAction(policyHelper, securityPolicy, pageId, extra, 1)));
                } else {
                    policyContainer.addView(policyHelper.createRow(policyHelper.getString(2131960467), false));
                }
                // The member list request is sent last, after the policy block, with
                // ChatListAction kind 0 as the handler.
                OrgApiClient policyClient = policyHelper.apiClient;
                ChatListAction membersAction = new ChatListAction(policyHelper, extra, pageId, policyDomain, 0);
                policyClient.getAdminAction("members", pageId, "", new JsonResponseHandler(3, membersAction));
                return unit;
            default:
                ReelsFragment chatRoomActivity = (ReelsFragment) first;
                float[] speeds = (float[]) second;
                Context activityContext = (FragmentActivity) third;
                String[] speedLabels = (String[]) fourth;
                // The speed is stored even when no matching row is visible (the fragment keeps it
                // in volume, which the speed picker reads back).
                float speed = speeds[pageId];
                chatRoomActivity.setVolume(speed);
                // The pager's first child is its RecyclerView.
                View pagerChild = chatRoomActivity.pager.getChildAt(0);
                RecyclerView recyclerView = pagerChild instanceof RecyclerView ? (RecyclerView) pagerChild : null;
                // extra is the adapter position. If that holder is not laid out or is not a
                // BookmarkPayload, only the stored speed and the toast apply.
                RecyclerView.ViewHolder viewHolder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(extra) : null;
                BookmarkPayload payload = viewHolder instanceof BookmarkPayload ? (BookmarkPayload) viewHolder : null;
                if (payload != null) {
                    // Errors from the player while setting the speed are ignored, so the toast
                    // still shows.
                    try {
                        Player player = payload.player;
                        if (player != null) {
                            player.setPlaybackParameters(new PlaybackParameters(speed));
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // requireContext throws when the fragment is detached. That, or any formatting
                // error, is swallowed after the speed has already been stored.
                try {
                    Context toastContext = chatRoomActivity.requireContext();
                    String toastText = activityContext.getString(2131956297, speedLabels[pageId]);
                    ToastHelper.show(toastContext, toastText, null, 0L, 12);
                    return unit;
                } catch (Throwable ignored) {
                    return unit;
                }
        }
    }

    /**
     * Builds the task for run. kind is -1 and the invoke slots are null, so only run uses this
     * instance's values.
     */
    public ChatUpdateTask(ChatActivity chatActivity, long l, List list, int n) {
        this.kind = -1;
        this.first = null;
        this.second = null;
        this.pageId = 0;
        this.extra = 0;
        this.third = null;
        this.fourth = null;
        this.mode = n;
        this.activity = chatActivity;
        this.timestamp = l;
        this.messages = list;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        List messages = this.messages;
        long timestamp = this.timestamp;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int none = ChatActivity.NONE;
                // Once the activity is gone nothing happens: pendingMessageId keeps its old value
                // and the messages are dropped.
                if (!activity.isActivityGone()) {
                    activity.pendingMessageId = timestamp;
                    if (!messages.isEmpty()) {
                        activity.handleChatActions(messages);
                    }
                }
                return;
            }
            case 1: {
                int none = ChatActivity.NONE;
                if (!activity.isActivityGone()) {
                    activity.pendingMessageId = timestamp;
                    if (!messages.isEmpty()) {
                        activity.handleChatActions(messages);
                    }
                    // Reached only in mode 1, and the refresh is scheduled even when the list was
                    // empty.
                    activity.scheduleRefresh2();
                }
                return;
            }
            default: {
                int none = ChatActivity.NONE;
                if (!activity.isActivityGone()) {
                    activity.pendingMessageId = timestamp;
                    if (!messages.isEmpty()) {
                        activity.handleChatActions(messages);
                    }
                }
                return;
            }
        }
    }
}
