/*
 * Turns a family request's result into either a saved export or a rebuilt family screen on
 * FamilyActivity, sharing state through the activity's fields. For export, the JSON is stored in
 * pendingId and the export launcher starts with a dated file name; a failed launch clears
 * pendingId again. For the screen, loadStarted is cleared, and content either becomes one warning
 * notice or is rebuilt from the state: levels, features and the whole state are cached, and
 * renderChild takes over when childId is positive. Otherwise the intro, children, linking, parents
 * with controls, link request, age notice, trusted links and help are appended in that order. A
 * pending focus request then scrolls to lastSection if one was set.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.ToastHelper;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.Pair;

/**
 * Handles the three-value result of a family request: ok flag, JSON data and message. Kind 0
 * handles the export result; every other kind renders the family state into the activity. Both
 * paths return Unit.INSTANCE.
 */
public final class FamilyResponseHandler implements TripleParamFunction {
    /**
     * Chooses the branch in invoke: 0 handles an export result, and every other value, including
     * negatives, renders the family screen.
     */
    public final int kind;

    public final FamilyActivity activity;

    public FamilyResponseHandler(FamilyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The three arguments come in as Object and are cast on entry. okValue must be a Boolean,
     * since unboxing a null throws NullPointerException; dataValue may be a JSONObject or null,
     * and messageValue a String.
     */
    @Override
    public final Object invoke(Object okValue, Object dataValue, Object messageValue) {

        int mode = kind;

        FamilyActivity activity = this.activity;

        switch (mode) {

            case 0:
                boolean ok = ((Boolean) okValue).booleanValue();
                JSONObject data = (JSONObject) dataValue;
                String message = (String) messageValue;
                // When the activity is finishing or destroyed, the result is dropped without any
                // message and Unit is still returned, so no toast or launcher call reaches a
                // closing screen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // A false flag and missing data both count as failure. When StringsKt.isBlank holds for
                    // the message, the generic family error text is shown in its place.
                    if (!ok || data == null) {
                        ToastHelper.showWarning(activity, StringsKt.isBlank(message) ? activity.getString(R.string.family_unknown_error) : message);
                    } else {
                        String json;
                        // toString(2) pretty-prints with two-space indentation and can throw a
                        // JSONException. On any Throwable the compact single-line form is used
                        // instead, so the export still gets content.
                        try {
                            json = data.toString(2);
                        } catch (Throwable formatError) {
                            json = data.toString();
                        }
                        // pendingId is filled before launch so the JSON is already stored when the
                        // launcher's result comes back. The catch below resets it to null, so a
                        // failed launch leaves nothing pending.
                        activity.pendingId = json;
                        try {
                            // The suggested name is friendstime-familie- plus the current day in
                            // yyyyMMdd form plus .json; Locale.ROOT keeps the date digits
                            // independent of the device locale.
                            activity.exportLauncher.launch("friendstime-familie-" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + ".json");
                        } catch (Throwable launchError) {
                            activity.pendingId = null;
                            String string = activity.getString(R.string.org_notice_export_failed);
                            ToastHelper.showWarning(activity, string);
                        }
                    }
                }
                // The export branch returns Unit whether it warned, launched or did nothing.
                return Unit.INSTANCE;

            default:
                // Both tones are fixed once here and reused below: BAD for the offline badge and
                // the locked notice, INFO for the intro, the quiet badge and the info notices.
                Severity failTone = Severity.BAD;
                Severity tuiTone = Severity.INFO;
                boolean loaded = ((Boolean) okValue).booleanValue();

                JSONObject state = (JSONObject) dataValue;

                String errorMessage = (String) messageValue;
                // loadStarted is cleared before the lifecycle check, so a later load can start
                // even when this result is discarded.
                activity.loadStarted = false;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Failure covers a false flag or null data. The screen is emptied and a single
                    // warning notice shows the message, or the generic family error text when the
                    // message is blank.
                    if (!loaded || state == null) {
                        ViewGroup container = activity.content;
                        // A null content view ends this path: Intrinsics.throwUninitializedPropertyAccessException is called and, if it returns,
                        // throw null raises NullPointerException. The same pattern guards every
                        // view field below.
                        if (container == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        container.removeAllViews();
                        ViewGroup noticeParent = activity.content;
                        if (noticeParent == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        if (StringsKt.isBlank(errorMessage)) {
                            errorMessage = activity.getString(R.string.family_unknown_error);
                        }
                        noticeParent.addView(activity.createNotice(errorMessage, Severity.WARN, "\u26A0\uFE0F"));
                    } else {
                        // Missing levels or features arrays become empty ones, so featureDefs and
                        // featureOptions are not set to null here.
                        JSONArray levels = state.optJSONArray("levels");
                        if (levels == null) {
                            levels = new JSONArray();
                        }
                        activity.featureDefs = levels;
                        JSONArray features = state.optJSONArray("features");
                        if (features == null) {
                            features = new JSONArray();
                        }
                        activity.featureOptions = features;
                        // cachedState keeps the full response on the activity, and lastSection is
                        // reset so that any scroll target comes only from this render.
                        activity.cachedState = state;
                        activity.lastSection = null;
                        // A positive childId hands the whole build to renderChild. The overview
                        // below runs only for a childId of 0 or less, while the focus scroll at
                        // the end runs in both cases.
                        if (activity.childId > 0) {
                            activity.renderChild(state);
                        } else {
                            ViewGroup container = activity.content;
                            if (container == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            container.removeAllViews();
                            // The overview always shows the family title with the subtitle
                            // cleared.
                            HeaderBar titleBar = activity.topBar;
                            if (titleBar == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            titleBar.setTitle(activity.getString(R.string.family_title));
                            HeaderBar subtitleBar = activity.topBar;
                            if (subtitleBar == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            subtitleBar.setSubtitle(null);
                            ViewGroup introParent = activity.content;
                            if (introParent == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            introParent.addView(activity.createNotice(activity.getString(R.string.family_intro), tuiTone, "\uD83D\uDC6A"));
                            // A missing me object becomes an empty one, so is_adult and
                            // can_be_child read false and isNull("age") is true, which later adds
                            // the age notice.
                            JSONObject me = state.optJSONObject("me");
                            if (me == null) {
                                me = new JSONObject();
                            }
                            boolean isAdult = me.optBoolean("is_adult", false);
                            boolean canBeChild = me.optBoolean("can_be_child", false);
                            JSONArray children = state.optJSONArray("children");
                            if (children == null) {
                                children = new JSONArray();
                            }
                            // The children section appears for adults and for anyone with listed
                            // children. An adult with none sees one placeholder row, and the loop
                            // below then adds nothing.
                            if (isAdult || children.length() > 0) {
                                FtuiListGroup childrenGroup = activity.addGroup(activity.getString(R.string.family_children_section));
                                if (children.length() == 0) {
                                    childrenGroup.addRow(activity.createRow(activity.getString(R.string.family_empty_children), null, null, null));
                                }
                                int childCount = children.length();
                                int childIndex = 0;
                                // next is taken before the body so the index always advances.
                                // Entries that are not objects, or that lack a child object, are
                                // skipped without a row.
                                while (childIndex < childCount) {
                                    int next = childIndex + 1;
                                    JSONObject entry = children.optJSONObject(childIndex);
                                    JSONObject child;
                                    if (entry != null && (child = entry.optJSONObject("child")) != null) {
                                        int childUserId = child.optInt("id");
                                        // The detail line starts with @ and the username and adds
                                        // the age only when present: username user1 with age 9
                                        // gives @user1 · followed by the family_age_years text for
                                        // 9.
                                        StringBuilder details = new StringBuilder("@");
                                        details.append(child.optString("username"));
                                        // isNull is true both for a missing age and for an
                                        // explicit JSON null, so neither adds an age part.
                                        if (!entry.isNull("age")) {
                                            details.append(" \u00B7 ");
                                            details.append(activity.getString(R.string.family_age_years, Integer.valueOf(entry.optInt("age"))));
                                        }
                                        String detailText = details.toString();
                                        JSONObject lock = entry.optJSONObject("lock");
                                        String name = child.optString("name");
                                        // These getClass calls act as null checks: a null
                                        // reference throws NullPointerException here, before the
                                        // value reaches createRow.
                                        name.getClass();
                                        // The right-hand text shows the minutes used today only
                                        // when a lock object exists. Tapping the row runs
                                        // FamilyActionLambda with kind 6 and this child's id.
                                        FtuiListRow childRow = activity.createRow(name, detailText, lock != null ? activity.getString(R.string.family_lock_minutes_today, Integer.valueOf(lock.optInt("used_min"))) : null, onTap(new FamilyActionLambda(activity, childUserId, 6)));
                                        childRow.setIcon(ContextCompat.getDrawable(activity, R.drawable.account_supervisor_24));
                                        // Locked wins over quiet_now; with no lock, or with
                                        // neither flag set, the row has no badge.
                                        if (lock != null && lock.optBoolean("locked")) {
                                            childRow.setBadgeWithTone(activity.getString(R.string.family_lock_state_offline), failTone);
                                        } else if (lock != null && lock.optBoolean("quiet_now")) {
                                            childRow.setBadgeWithTone(activity.getString(R.string.family_lock_state_quiet), tuiTone);
                                        }
                                        childrenGroup.addRow(childRow);
                                    }
                                    childIndex = next;
                                }
                            }
                            // Only adults get the linking section, which holds the link-child row
                            // followed by one row per invite object.
                            if (isAdult) {
                                FtuiListGroup linkGroup = activity.addGroup(activity.getString(R.string.family_linked_parents_section));
                                FtuiListRow linkRow = activity.createRow(activity.getString(R.string.family_link_child_title), activity.getString(R.string.family_link_child_desc), null, onTap(new FamilyMenuAction(activity, 0)));
                                linkRow.setIcon(ContextCompat.getDrawable(activity, R.drawable.account_plus_24));
                                linkGroup.addRow(linkRow);
                                JSONArray invites = state.optJSONArray("invites");
                                if (invites == null) {
                                    invites = new JSONArray();
                                }
                                int inviteCount = invites.length();
                                int inviteIndex = 0;
                                // Invites follow the same loop pattern, and non-object entries are
                                // skipped. Each row shows the code in its title and the expiry
                                // formatted by FamilyActivity.formatDateTime; a tap runs
                                // FamilyActionTask with the code and the whole invite.
                                while (inviteIndex < inviteCount) {
                                    int next = inviteIndex + 1;
                                    JSONObject invite = invites.optJSONObject(inviteIndex);
                                    if (invite != null) {
                                        String code = invite.optString("code");
                                        String inviteTitle = activity.getString(R.string.family_parent_invite_title, code);
                                        inviteTitle.getClass();
                                        String inviteExpiry = activity.getString(R.string.family_parent_invite_expires, FamilyActivity.formatDateTime(invite.optString("expires_at")));
                                        inviteExpiry.getClass();
                                        linkGroup.addRow(activity.createRow(inviteTitle, inviteExpiry, null, onTap(new FamilyActionTask(activity, code, invite))));
                                    }
                                    inviteIndex = next;
                                }
                            }
                            JSONArray parents = state.optJSONArray("parents");
                            if (parents == null) {
                                parents = new JSONArray();
                            }
                            // With an empty parents list the whole block is skipped, including the
                            // controls, renderMy and renderAudit, so none of them render for users
                            // without parents.
                            if (parents.length() > 0) {
                                FtuiListGroup parentsGroup = activity.addGroup(activity.getString(R.string.family_parents_section));
                                int parentCount = parents.length();
                                int parentIndex = 0;
                                while (parentIndex < parentCount) {
                                    int next = parentIndex + 1;
                                    JSONObject parent = parents.optJSONObject(parentIndex);
                                    if (parent != null) {
                                        // A parent with unlink_pending shows the pending text as
                                        // status; otherwise the status is the since text built
                                        // from linked_since by formatDay.
                                        boolean unlinkPending = parent.optBoolean("unlink_pending", false);
                                        String parentStatus = unlinkPending ? activity.getString(R.string.family_unlink_pending) : activity.getString(R.string.family_parent_since, FamilyActivity.formatDay(parent.optString("linked_since")));
                                        String parentName = JsonFieldReader.readString(parentStatus, "name", parent);
                                        parentStatus.getClass();
                                        // The subtitle joins @, the username, a middle dot and the
                                        // status, for example @user2 · followed by the status
                                        // text. The tap action gets the parent object plus the
                                        // isAdult and unlinkPending flags.
                                        FtuiListRow parentRow = activity.createRow(parentName, AppHelpers2.concat4("@", parent.optString("username"), " \u00B7 ", parentStatus), null, onTap(new DialogCallback(activity, parent, isAdult, unlinkPending)));
                                        parentRow.setIcon(ContextCompat.getDrawable(activity, R.drawable.account_24));
                                        parentsGroup.addRow(parentRow);
                                    }
                                    parentIndex = next;
                                }
                                // The controls block needs a my_controls object;
                                // my_controls_active and my_lock are read from the top-level
                                // state, not from inside my_controls.
                                JSONObject controls = state.optJSONObject("my_controls");
                                if (controls != null) {
                                    boolean controlsActive = state.optBoolean("my_controls_active", false);
                                    JSONObject myLock = state.optJSONObject("my_lock");
                                    if (!controlsActive) {
                                        ViewGroup inactiveParent = activity.content;
                                        if (inactiveParent == null) {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        inactiveParent.addView(activity.createNotice(activity.getString(R.string.family_control_not_active), tuiTone, "\u2139\uFE0F"));
                                    }
                                    // The two-line card is added only for an active lock: the
                                    // minutes used today under the today label, and
                                    // remainingLabel's text under the last-sync label.
                                    if (myLock != null && myLock.optBoolean("active")) {
                                        ViewGroup lockParent = activity.content;
                                        if (lockParent == null) {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        Pair[] lockPairs = new Pair[2];
                                        lockPairs[0] = new Pair(activity.getString(R.string.family_lock_today), activity.getString(R.string.family_lock_minutes_today, Integer.valueOf(myLock.optInt("used_min"))));
                                        lockPairs[1] = new Pair(activity.getString(R.string.family_lock_last_sync), activity.remainingLabel(myLock));
                                        lockParent.addView(activity.addKeyValueCard((java.util.List) CollectionsKt.listOf(lockPairs)));
                                        // A locked state adds, after the card, a notice carrying
                                        // the server's message under the lock icon.
                                        if (myLock.optBoolean("locked")) {
                                            ViewGroup lockedParent = activity.content;
                                            if (lockedParent == null) {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                                                throw null;
                                            }
                                            String lockMessage = myLock.optString("message");
                                            lockMessage.getClass();
                                            lockedParent.addView(activity.createNotice(lockMessage, failTone, "\uD83D\uDD12"));
                                        }
                                    }
                                    // The controls group lists eight read-only rows, each created
                                    // with a null tap action.
                                    FtuiListGroup controlsGroup = activity.addGroup(activity.getString(R.string.family_controls_section));
                                    String quietLabel;
                                    // With quiet hours on, the value joins start and end with an
                                    // en dash and adds a lock icon when quiet_lock is set; 22:00,
                                    // 07:00 and quiet_lock true give 22:00 – 07:00 followed by the
                                    // icon. Otherwise a fixed string resource is shown.
                                    if (controls.optBoolean("quiet_enabled")) {
                                        quietLabel = StringJoiner.concatFour(controls.optString("quiet_start"), " \u2013 ", controls.optString("quiet_end"), controls.optBoolean("quiet_lock") ? " \uD83D\uDD12" : "");
                                    } else {
                                        quietLabel = activity.getString(2131963020);
                                    }
                                    quietLabel.getClass();
                                    String quietTitle = activity.getString(R.string.family_control_quiet_now);
                                    quietTitle.getClass();
                                    controlsGroup.addRow(activity.createRow(quietTitle, null, quietLabel, null));
                                    // A daily limit above zero shows as formatted minutes; zero, a
                                    // negative value or a missing key shows the lock-off label.
                                    int dailyLimit = controls.optInt("daily_limit_min");
                                    String limitTitle = activity.getString(R.string.family_control_lock_title);
                                    limitTitle.getClass();
                                    controlsGroup.addRow(activity.createRow(limitTitle, null, dailyLimit > 0 ? activity.getString(R.string.family_lock_minutes_today, Integer.valueOf(dailyLimit)) : activity.getString(R.string.family_control_lock_off), null));
                                    String contactsTitle = activity.getString(R.string.family_control_contacts_title);
                                    contactsTitle.getClass();
                                    // contact_level is shown through featureLabel, while the three
                                    // booleans below go through onOffLabel.
                                    String contactLevel = controls.optString("contact_level");
                                    contactLevel.getClass();
                                    controlsGroup.addRow(activity.createRow(contactsTitle, activity.featureLabel(contactLevel), null, null));
                                    String approvalTitle = activity.getString(R.string.family_control_friend_approval_title);
                                    approvalTitle.getClass();
                                    controlsGroup.addRow(activity.createRow(approvalTitle, null, activity.onOffLabel(controls.optBoolean("friend_approval")), null));
                                    String privateTitle = activity.getString(R.string.family_control_force_private_title);
                                    privateTitle.getClass();
                                    controlsGroup.addRow(activity.createRow(privateTitle, null, activity.onOffLabel(controls.optBoolean("force_private")), null));
                                    String searchTitle = activity.getString(R.string.family_control_hide_search_title);
                                    searchTitle.getClass();
                                    controlsGroup.addRow(activity.createRow(searchTitle, null, activity.onOffLabel(controls.optBoolean("hide_search")), null));
                                    String contentTitle = activity.getString(R.string.family_control_content_title);
                                    contentTitle.getClass();
                                    // Only the exact value strict picks the strict label; any
                                    // other content_level, including a missing one, shows
                                    // standard.
                                    controlsGroup.addRow(activity.createRow(contentTitle, null, activity.getString(kotlin.jvm.internal.Intrinsics.areEqual(controls.optString("content_level"), "strict") ? R.string.family_feature_strict : R.string.family_feature_standard), null));
                                    String timezoneTitle = activity.getString(R.string.family_control_timezone_title);
                                    timezoneTitle.getClass();
                                    controlsGroup.addRow(activity.createRow(timezoneTitle, null, controls.optString("timezone"), null));
                                    // renderMy runs either here or in the null check
                                    // below, so exactly once per overview with parents. The audit
                                    // renders only when controls are present.
                                    activity.renderMy(state);
                                    activity.renderAudit(state.optJSONArray("my_audit"));
                                }
                                if (state.optJSONObject("my_controls") == null) {
                                    activity.renderMy(state);
                                }
                            }
                            // Users who can be children get the request-link section, whether or
                            // not they are adults.
                            if (canBeChild) {
                                FtuiListGroup requestGroup = activity.addGroup(activity.getString(R.string.family_child_link_section));
                                FtuiListRow requestRow = activity.createRow(activity.getString(R.string.family_request_link_title), activity.getString(R.string.family_request_link_desc), null, onTap(new FamilyMenuAction(activity, 1)));
                                requestRow.setIcon(ContextCompat.getDrawable(activity, R.drawable.account_multiple_plus_24));
                                requestGroup.addRow(requestRow);
                            }
                            if (me.isNull("age")) {
                                ViewGroup ageParent = activity.content;
                                if (ageParent == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                ageParent.addView(activity.createNotice(activity.getString(R.string.family_age_missing), tuiTone, "\u2139\uFE0F"));
                            }
                            // Each trusted link creates its own group through addGroup inside the
                            // loop, so two links give two separate trusted sections.
                            JSONArray trusted = state.optJSONArray("trusted_for");
                            if (trusted == null) {
                                trusted = new JSONArray();
                            }
                            int trustedCount = trusted.length();
                            int trustedIndex = 0;
                            while (trustedIndex < trustedCount) {
                                int next = trustedIndex + 1;
                                JSONObject link = trusted.optJSONObject(trustedIndex);
                                JSONObject trustedChild;
                                if (link != null && (trustedChild = link.optJSONObject("child")) != null) {
                                    // The link id is turned into a string and shared by the toggle
                                    // and remove actions; a missing id reads as 0.
                                    String trustId = String.valueOf(link.optInt("id"));
                                    boolean getReports = link.optBoolean("get_reports");
                                    boolean getAlerts = link.optBoolean("get_alerts");
                                    FtuiListGroup trustedGroup = activity.addGroup(activity.getString(R.string.family_trusted_section));
                                    String childName = trustedChild.optString("name");
                                    childName.getClass();
                                    FtuiListRow trustedRow = activity.createRow(childName, AppHelpers2.concat4("@", trustedChild.optString("username"), " \u00B7 ", link.optString("relation")), null, null);
                                    trustedRow.setIcon(ContextCompat.getDrawable(activity, R.drawable.account_supervisor_24));
                                    trustedGroup.addRow(trustedRow);
                                    // Toggle rows appear only for a setting that is currently on.
                                    // Each TrustedUpdateAction gets its kind (0 for reports, 1 for
                                    // alerts), the link id, the activity and the other setting's
                                    // current value.
                                    if (getReports) {
                                        String reportsTitle = activity.getString(R.string.family_reports_off);
                                        reportsTitle.getClass();
                                        trustedGroup.addRow(activity.createRow(reportsTitle, null, null, new TrustedUpdateAction(0, trustId, activity, getAlerts)));
                                    }
                                    if (getAlerts) {
                                        String alertsTitle = activity.getString(R.string.family_alerts_off);
                                        alertsTitle.getClass();
                                        trustedGroup.addRow(activity.createRow(alertsTitle, null, null, new TrustedUpdateAction(1, trustId, activity, getReports)));
                                    }
                                    String removeTitle = activity.getString(R.string.family_remove_trusted);
                                    removeTitle.getClass();
                                    // Removal goes through FamilyActionTask with the child object
                                    // and the link id.
                                    trustedGroup.addRow(activity.createRow(removeTitle, null, null, onTap(new FamilyActionTask(activity, trustedChild, trustId))));
                                    String chatTitle = activity.getString(R.string.family_open_chat, trustedChild.optString("name"));
                                    chatTitle.getClass();
                                    int chatUserId = trustedChild.optInt("id");
                                    String chatName = trustedChild.optString("name");
                                    // addChildRow adds the chat entry for this child and returns
                                    // its section. Only the first such section is kept as
                                    // lastSection, which makes it the scroll target below.
                                    FtuiListGroup chatSection = activity.addChildRow(chatUserId, chatTitle, chatName, JsonFieldReader.readString(chatName, "username", trustedChild), trustedChild.optString("pic"));
                                    if (activity.lastSection == null) {
                                        activity.lastSection = chatSection;
                                    }
                                }
                                trustedIndex = next;
                            }
                            // The help section shows when any of the three lists has entries;
                            // these are the defaulted arrays, so missing keys count as empty.
                            if (children.length() > 0 || parents.length() > 0 || trusted.length() > 0) {
                                FtuiListGroup helpGroup = activity.addGroup(activity.getString(R.string.family_help_section));
                                String helpTitle = activity.getString(R.string.family_help_section);
                                helpTitle.getClass();
                                helpGroup.addRow(activity.createRow(helpTitle, activity.getString(R.string.family_help_desc), null, onTap(new FamilyMenuAction(activity, 2))));
                            }
                        }
                        // focusMessage is cleared when used, so the scroll happens once. If no
                        // section was set, the flag stays on for a later render.
                        LinearLayout section = activity.lastSection;
                        if (activity.focusMessage && section != null) {
                            activity.focusMessage = false;
                            View scroll = activity.scrollView;
                            if (scroll == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                                throw null;
                            }
                            // post defers the scroll to a later run on the UI thread, so getTop is
                            // read then rather than during this build; the lambda re-reads
                            // activity.scrollView at that time.
                            scroll.post(() -> activity.scrollView.smoothScrollTo(0, section.getTop()));
                        }
                    }
                }
                return Unit.INSTANCE;
        }

    }

    /** A row's tap action in the form FamilyActivity.createRow takes (a Kotlin () -> Unit). */
    private static kotlin.jvm.functions.Function0<kotlin.Unit> onTap(Action action) {
        // Each call builds a new Function0 whose invoke runs the action and returns Unit.INSTANCE,
        // the value a Kotlin () -> Unit must produce.
        return () -> {
            action.invoke();
            return kotlin.Unit.INSTANCE;
        };
    }
}
