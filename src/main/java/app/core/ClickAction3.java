/*
 * Packs the arguments of one deferred UI action into generic slots and runs it on invoke, choosing
 * the behaviour by kind. Depending on kind it shows a group's reports in a dialog, confirms and
 * reloads moderation settings, applies an org section result, removes a person from a page team,
 * submits a report, or sends a plaintext message. Each constructor decides which argument lands in
 * which slot, and invoke casts the slots back in the same layout before calling the clients and
 * callbacks they hold. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.ShareSender;
import kotlin.collections.CollectionsKt;

/**
 * The object slots and option have no fixed meaning; each kind reads them back with its own casts,
 * so a constructor and the branch for its kind must agree on the layout.
 */
public final class ClickAction3 implements NoArgFunction {
    /**
     * Branch selector for invoke; the typed constructors hard-code it, while the two generic ones
     * take it from the caller.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object activity;
    public final Object third;
    public final Object view;
    public final Object fourth;
    /**
     * Integer argument: a group or page id, a peer id, or in kind 3 the request sequence number
     * compared against the activity's current one.
     */
    public final int option;

    /**
     * Kind 5 layout: client in first, subject in second, id in option, type in third, description
     * in view, attachments in fourth.
     */
    public ClickAction3(Activity activity, ReportClient reportClient, String subject, int option, String type, String description, Map attachments) {
        this.kind = 5;
        this.activity = activity;
        this.first = reportClient;
        this.second = subject;
        this.option = option;
        this.third = type;
        this.view = description;
        this.fourth = attachments;
    }

    /**
     * Generic layout for branches that need no typed constructor, such as kind 3, which reads an
     * ApiResponse from the activity slot; the caller must pick slots to match the branch.
     */
    public ClickAction3(int option, Object first, Object second, Object activity, Serializable third, Object view, Object fourth, int kind) {
        this.kind = kind;
        this.option = option;
        this.first = first;
        this.second = second;
        this.activity = activity;
        this.third = third;
        this.view = view;
        this.fourth = fourth;
    }

    /**
     * Kind 4 layout; the text view goes into the view slot and the dialog into third.
     */
    public ClickAction3(TextView textView, PagesClient pagesClient, int pageId, PagePerson person, Activity activity, TaggedHolder dialogBuilder, LinearLayout teamLayout) {
        this.kind = 4;
        this.view = textView;
        this.first = pagesClient;
        this.option = pageId;
        this.second = person;
        this.activity = activity;
        this.third = dialogBuilder;
        this.fourth = teamLayout;
    }

    /**
     * Kind 7, run by the default branch; the public key string is kept in the activity slot.
     */
    public ClickAction3(LinkCallback linkCallback, MessageApi messageApi, int peerId, String publicKey, ReplyOptions replyOptions, BaseMessageState baseMessageState, KeyCallback keyCallback) {
        this.kind = 7;
        this.first = linkCallback;
        this.second = messageApi;
        this.option = peerId;
        this.activity = publicKey;
        this.third = replyOptions;
        this.view = baseMessageState;
        this.fourth = keyCallback;
    }

    /**
     * Generic layout whose Activity and String parameters match what kinds 1 and 2 read from
     * activity and second.
     */
    public ClickAction3(Object first, Activity activity, String second, Object third, Object view, int option, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.activity = activity;
        this.second = second;
        this.third = third;
        this.view = view;
        this.option = option;
        this.fourth = fourth;
    }

    /**
     * Stores the share arguments under kind 6, with the sender string in the activity slot.
     */
    public ClickAction3(ShareTargetActivity shareTargetActivity, Context context, String sender, List tokens, String toSpec, List files, int option) {
        this.kind = 6;
        this.first = shareTargetActivity;
        this.second = context;
        this.activity = sender;
        this.third = tokens;
        this.view = toSpec;
        this.fourth = files;
        this.option = option;
    }

    @Override
    public Object invoke() {
        // A mismatch between kind and fields fails with ClassCastException at the cast. Any kind
        // outside 1 to 5 runs the default branch.
        switch (this.kind) {
            case 1: {
                GroupReportsResult r = (GroupReportsResult) this.first;
                Activity activity = (Activity) this.activity;
                String error = (String) this.second;
                String subtitle = (String) this.third;
                AdminClient adm = (AdminClient) this.view;
                int gid = this.option;
                ServiceFactory cb = (ServiceFactory) this.fourth;
                // A null result means the load failed; the given error text is shown, or a default
                // string when none came back.
                if (r == null) {
                    if (error == null) {
                        error = activity.getString(2131965679);
                    }
                    Toasts.error(activity, error);
                } else {
                    ArrayList<TeamReportItem> team = r.team;
                    ArrayList<ReportInfo> reports = r.reports;
                    // The dialog is built only on success; the subtitle shown here is also handed
                    // to each report row's action.
                    TaggedHolder dialog = DialogFactory.create(activity, activity.getString(2131965718), subtitle, true);
                    // With no reports and no team entries, a single empty-state header is all the
                    // dialog holds.
                    if (reports.isEmpty() && team.isEmpty()) {
                        String string = activity.getString(2131965714);
                        dialog.addHeader(string);
                    }
                    if (!reports.isEmpty()) {
                        // Section header formatted with the report count, so three reports fill
                        // the string with 3.
                        String header = activity.getString(2131965715, Integer.valueOf(reports.size()));
                        dialog.addHeader(header);
                        for (ReportInfo rp : reports) {
                            // Subtitle fragments for one row: excerpt and reason only when not
                            // blank, the date always last, joined with " · "; a report with only a
                            // reason gives "reason text · date".
                            ArrayList<String> parts = new ArrayList<>();
                            String chatName = rp.excerpt;
                            String text = rp.reason;
                            if (!StringUtils.isBlank(chatName)) {
                                String fmt = activity.getString(2131965705, rp.excerpt);
                                parts.add(fmt);
                            }
                            if (!StringUtils.isBlank(text)) {
                                String fmt = activity.getString(2131965711, text);
                                parts.add(fmt);
                            }
                            parts.add(DialogFactory.formatDate(activity, rp.createdAt, ""));
                            // Each report row gets a ReportDialogAction2 carrying the admin
                            // client, group id, subtitle, the report itself and the callback.
                            TaggedHolder.addItem(dialog, R.drawable.ic_person, rp.authorName, false, null, CollectionsKt.joinToString(parts, " · ", "", "", -1, "...", null), new ReportDialogAction2(activity, adm, gid, subtitle, rp, cb, 0), 12);
                        }
                    }
                    if (!team.isEmpty()) {
                        String header = activity.getString(2131965717, Integer.valueOf(team.size()));
                        dialog.addHeader(header);
                        String quickTitle = activity.getString(2131965716);
                        // A fixed heading row is placed above the team entries.
                        TaggedHolder.addView(dialog, DialogRows.create(activity, R.drawable.ic_users, quickTitle, false, null, null, null), 0, 0, 6);
                        for (TeamReportItem tr : team) {
                            ArrayList<String> flags = new ArrayList<>();
                            // The plural form is picked by count, and count is also passed as the
                            // format argument.
                            String totalText = activity.getResources().getQuantityString(2131820567, tr.count, Integer.valueOf(tr.count));
                            flags.add(totalText);
                            String chat = tr.excerpt;
                            List<String> messages = tr.reasons;
                            if (!StringUtils.isBlank(chat)) {
                                String fmt = activity.getString(2131965705, tr.excerpt);
                                flags.add(fmt);
                            }
                            if (!messages.isEmpty()) {
                                // All reasons are joined with ", " into one fragment, so reasons
                                // spam and abuse become "spam, abuse" inside the reason string.
                                String fmt = activity.getString(2131965711, CollectionsKt.joinToString(messages, ", ", "", "", -1, "...", null));
                                flags.add(fmt);
                            }
                            TaggedHolder.addView(dialog, DialogRows.create(activity, R.drawable.ic_lock, tr.authorName, false, null, CollectionsKt.joinToString(flags, " · ", "", "", -1, "...", null), null), 0, 0, 6);
                        }
                    }
                    // Shown only on the success path; the failure path ends with the toast.
                    dialog.show();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                GroupModSettings s = (GroupModSettings) this.first;
                Activity activity = (Activity) this.activity;
                String error = (String) this.second;
                GroupDetailAction2 onSaving = (GroupDetailAction2) this.third;
                GroupApi groupApi = (GroupApi) this.view;
                int gid = this.option;
                String payload = (String) this.fourth;
                UnitValue u = UnitValue.INSTANCE;
                // Null settings mean the save failed; the error toast uses a fallback string when
                // no message came back.
                if (s == null) {
                    if (error == null) {
                        error = activity.getString(2131962245);
                    }
                    Toasts.error(activity, error);
                } else {
                    String string = activity.getString(2131965482);
                    Toasts.info(activity, string);
                    // onSaving runs before the reload request is sent, and is also handed to
                    // ModSettingsLoader.
                    onSaving.invoke();
                    ModSettingsLoader callback = new ModSettingsLoader(activity, groupApi, gid, payload, onSaving);
                    // Reloads the group's moderation settings with the group id appended as a
                    // query parameter; the response is routed through DispatchLambda to
                    // ModSettingsLoader, which also receives the payload.
                    ApiHelpers.sendRequestWithDefaults(groupApi.client, "https://app.example/ajax/api_group.php?action=mod_settings&group_id=" + gid, groupApi.endpoint, null, new DispatchLambda(16, callback), 56);
                }
                return u;
            }
            case 3: {
                OrgActivity self = (OrgActivity) this.first;
                Object result = this.second;
                ApiResponse section = (ApiResponse) this.activity;
                String act = (String) this.third;
                NoArgFunction onFallback = (NoArgFunction) this.view;
                ResultCallback2 onResult = (ResultCallback2) this.fourth;
                UnitValue u = UnitValue.INSTANCE;
                // Only the response to the latest request is applied
                if (this.option == self.requestSeq) {
                    // The progress indicator is hidden only for the current request; stale
                    // responses leave it untouched.
                    self.setProgressVisible(false);
                    // No result falls back to the info section, with the tab description looked up
                    // by act and onFallback as its action.
                    if (result == null) {
                        self.showInfoSection(section, self.findTabDescription(act), onFallback);
                    } else {
                        onResult.invoke(result);
                    }
                }
                return u;
            }
            case 4: {
                TextView textView = (TextView) this.view;
                PagesClient pagesClient = (PagesClient) this.first;
                int pageId = this.option;
                PagePerson page = (PagePerson) this.second;
                Activity activity = (Activity) this.activity;
                TaggedHolder dialog = (TaggedHolder) this.third;
                LinearLayout teamLayout = (LinearLayout) this.fourth;
                // Disabled before the request so it can't be triggered twice while in flight;
                // ResultCallback8 receives this view along with the dialog and team layout.
                textView.setEnabled(false);
                int gid = page.userId;
                ResultCallback8 li = new ResultCallback8(activity, dialog, textView, pagesClient, pageId, teamLayout);
                // Removes the person, identified by their user id, from the team of page pageId.
                pagesClient.teamAction("team_remove", pageId, gid, li);
                return UnitValue.INSTANCE;
            }
            case 5: {
                Activity activity = (Activity) this.activity;
                ReportClient reportClient = (ReportClient) this.first;
                String subject = (String) this.second;
                int gid = this.option;
                String type = (String) this.third;
                String desc = (String) this.view;
                Map attachments = (Map) this.fourth;
                // The completion callback is built from the same arguments that are passed to the
                // request.
                reportClient.submitReport(subject, gid, type, desc, attachments, new AsyncAction(activity, reportClient, subject, gid, type, desc, attachments));
                return UnitValue.INSTANCE;
            }
            default: {
                LinkCallback linkCallback = (LinkCallback) this.first;
                MessageApi svc = (MessageApi) this.second;
                int pid = this.option;
                String pub = (String) this.activity;
                ReplyOptions extra = (ReplyOptions) this.third;
                BaseMessageState ps = (BaseMessageState) this.view;
                KeyCallback ok = (KeyCallback) this.fourth;
                int classInit = StoriesViewerActivity.CLASS_INIT;
                // linkCallback runs before the send is started.
                linkCallback.invoke();
                // The key status comes from the state cast to PeerKeyResult, so the state held in
                // view must be of that type or the cast fails.
                PqSendHelper.sendPlaintext(svc, pid, pub, extra, ((PeerKeyResult) ps).status, true, true, ok);
                return UnitValue.INSTANCE;
            }
        }
    }
}
