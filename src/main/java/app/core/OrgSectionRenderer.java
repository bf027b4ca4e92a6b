/*
 * Builds views for OrgActivity's screens. The kind value fixed at construction picks which switch
 * branch invoke runs, and each branch casts its argument to the payload that branch expects. Kinds
 * 6 to 14 read that payload plus activity state such as pageId, inboxStatus and inboxPageSize,
 * then append headers, cards, rows and buttons to the activity's contentLayout in a fixed order.
 * The other kinds hand an ApiResponse3 to OrgActivity.postPageAction$default. The activity's
 * contentLayout must be set before invoke touches it, because each access throws an
 * uninitialized-property exception when it is null.
 */
package app.core;


import app.ui.FtUtils;
import app.ui.LinkListing;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.R;

/**
 * One class serves many callbacks: each instance is bound to one activity and one kind, so the
 * same invoke body acts as a different handler per kind.
 */
public final class OrgSectionRenderer implements ValueTransform {

    /**
     * Selects the switch branch in invoke. Values 0 to 18 have their own case, and any other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Target of every branch. Views are added to its contentLayout, strings come from its
     * resources, and its pageId and inbox fields are read at call time.
     */
    public final OrgActivity activity;

    /**
     * Stores the two values only. Nothing is rendered until invoke is called with a payload.
     */
    public OrgSectionRenderer(OrgActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The argument's runtime type must match the kind: a wrong type fails at the cast on the first
     * line of the branch. Every branch returns UnitValue.INSTANCE, so callers get no data back,
     * only the side effects on the activity.
     */
    @Override
    public final Object invoke(Object obj) {
        // Branches that append views do so in the order written, so the visible order on screen is
        // exactly the order of the addView calls below.
        switch (this.kind) {
            // Kinds 0 through 5 share one body: the result goes straight to postPageAction$default
            // with no message and the flag value 6.
            case 0: {
                ApiResponse3 result3 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                // The null second argument and the 6 differ from kind 16, which passes a string
                // and 4. Changing either value changes how that helper treats the call.
                OrgActivity.postPageAction$default(this.activity, result3, null, 6);
                return UnitValue.INSTANCE;
            }
            case 1: {
                ApiResponse3 result4 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result4, null, 6);
                return UnitValue.INSTANCE;
            }
            case 2: {
                ApiResponse3 result5 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result5, null, 6);
                return UnitValue.INSTANCE;
            }
            case 3: {
                ApiResponse3 result6 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result6, null, 6);
                return UnitValue.INSTANCE;
            }
            case 4: {
                ApiResponse3 result7 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result7, null, 6);
                return UnitValue.INSTANCE;
            }
            case 5: {
                ApiResponse3 result8 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result8, null, 6);
                return UnitValue.INSTANCE;
            }
            case 6: {
                // Directory view. The people are grouped by department, and each group gets a
                // header with its count followed by one member row per person.
                Directory directory = (Directory) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                List<Person2> people = directory.people;
                // With no people, only the empty-directory header is added. No department groups
                // and no members header are built.
                if (people.isEmpty()) {
                    ViewGroup contentLayout = this.activity.contentLayout;
                    if (contentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string = this.activity.getString(R.string.org_directory_empty);
                    contentLayout.addView(this.activity.makeSectionHeader(string, false));
                } else {
                    RegexPattern regexPattern = JsonHelper.joinTokenPattern;
                    // The list is pre-sized from the people collection (default 10 if the size is
                    // unknown) and holds one managerId per person, duplicates included.
                    ArrayList managerIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(people, 10));
                    for (Person2 person : people) {
                        managerIdList.add(Integer.valueOf(person.managerId));
                    }
                    // Only ids above zero count as managers, so a managerId of 0 or a negative
                    // value never marks anyone as a manager.
                    ArrayList positiveManagerIds = new ArrayList();
                    for (Object id : managerIdList) {
                        if (((Number) id).intValue() > 0) {
                            positiveManagerIds.add(id);
                        }
                    }
                    // Converting to a set removes duplicates. For example, managerIds 3, 3, 0 and
                    // 5 become {3, 5}. The set is passed to the within-department sort below.
                    Set managerIds = CollectionsKt.toSet(positiveManagerIds);
                    // Group people by department, keeping the order of first appearance.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    // A LinkedHashMap keeps departments in first-seen order before sorting, and
                    // people inside a group keep their input order until sortedWith reorders them.
                    for (Object obj2 : people) {
                        String department = ((Person2) obj2).department;
                        Object group = linkedHashMap.get(department);
                        if (group == null) {
                            group = new ArrayList();
                            linkedHashMap.put(department, group);
                        }
                        ((List) group).add(obj2);
                    }
                    // Pre-sized to the number of distinct departments. Each entry becomes one
                    // DepartmentGroup.
                    ArrayList departmentGroups = new ArrayList(linkedHashMap.size());
                    Iterator it2 = linkedHashMap.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        String str = (String) entry.getKey();
                        // Each department's people are sorted with a two-key comparator. The first
                        // key is built from the manager-id set, and the second key only breaks
                        // ties of the first.
                        departmentGroups.add(new DepartmentGroup(str, CollectionsKt.sortedWith((List) entry.getValue(), Analytics.compareBy(new JsonResponseHandler(9, managerIds), new Factory(16)))));
                    }
                    // Groups are ordered by two more keys, again with the second used only on
                    // ties. The sorted list, not the map order, decides the order of the
                    // department sections.
                    List<DepartmentGroup> sortedGroups = (List<DepartmentGroup>) CollectionsKt.sortedWith(departmentGroups, Analytics.compareBy(new Factory(17), new Factory(18)));
                    OrgActivity orgActivity = this.activity;
                    for (DepartmentGroup group : sortedGroups) {
                        // The layout is read again on each pass, so every section goes into
                        // whatever contentLayout the activity holds at that moment.
                        ViewGroup contentLayout2 = orgActivity.contentLayout;
                        if (contentLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String str2 = group.department;
                        List<Person2> groupPeople = group.people;
                        // A null or blank department name is replaced by the no-department string,
                        // so people without a department still get a visible header.
                        if (StringUtils.isNullOrBlank(str2)) {
                            str2 = orgActivity.getString(R.string.org_department_none);
                        }
                        // The count is the group's size. A department "Sales" with three people
                        // gives "Sales (3)".
                        String headerText = str2 + " (" + groupPeople.size() + ")";
                        TextView textView = new TextView(orgActivity);
                        TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_FriendsTime_Small);
                        textView.setText(headerText);
                        textView.setTextColor(ContextCompat.getColor(orgActivity, R.color.text_secondary));
                        // Padding is converted from dp to rounded pixels per side: 16 left, 20
                        // top, 16 right and 8 bottom, which leaves more space above each header
                        // than below it.
                        textView.setPadding(FtUtils.dpToPxRounded(16, orgActivity), FtUtils.dpToPxRounded(20, orgActivity), FtUtils.dpToPxRounded(16, orgActivity), FtUtils.dpToPxRounded(8, orgActivity));
                        contentLayout2.addView(textView);
                        // Rows follow the sorted order of the group, directly under its header.
                        for (Person2 person : groupPeople) {
                            String title = person.title;
                            // The subtitle parts start with roleLabel then location. Manager and
                            // title are appended after them, so the order is role, location,
                            // manager, title.
                            ArrayList details = CollectionsKt.arrayListOf(new String[]{person.roleLabel, person.location});
                            RegexPattern regexPattern2 = JsonHelper.joinTokenPattern;
                            int managerId = person.managerId;
                            String managerName;
                            // A manager is looked up only for a positive id that differs from the
                            // person's own userId, so someone listed as their own manager shows no
                            // manager line.
                            if (managerId > 0 && managerId != person.userId) {
                                Person2 manager = null;
                                // The search covers the whole directory, not just this department,
                                // so a manager in another department is still found. The first
                                // match by userId wins.
                                for (Person2 candidate : people) {
                                    if (candidate.userId == managerId) {
                                        manager = candidate;
                                        break;
                                    }
                                }
                                managerName = manager != null ? manager.name : null;
                                // An id with no matching person, or a match with a null name, ends
                                // up as an empty name, which the next check then drops.
                                if (managerName == null) {
                                    managerName = "";
                                }
                            } else {
                                managerName = "";
                            }
                            // For example, managerId 3 matching a person named Ana adds the
                            // manager string formatted with "Ana". A blank name adds nothing.
                            if (!StringUtils.isNullOrBlank(managerName)) {
                                details.add(orgActivity.getString(R.string.org_person_manager_with_name, managerName));
                            }
                            if (!StringUtils.isNullOrBlank(title)) {
                                details.add(orgActivity.getString(R.string.org_person_title, title));
                            }
                            // Blank parts, such as an empty location, are removed before joining,
                            // so no empty segment or doubled separator appears.
                            ArrayList visibleDetails = new ArrayList();
                            for (Object detail : details) {
                                if (!StringUtils.isNullOrBlank((String) detail)) {
                                    visibleDetails.add(detail);
                                }
                            }
                            // The limit of -1 means no truncation, so every visible part is joined
                            // with " · ". Role "Admin", a blank location and title "Lead" give
                            // "Admin · " followed by the title string.
                            String subtitle = CollectionsKt.joinToString(visibleDetails, " · ", "", "", -1, "...", null);
                            // The empty string arguments fill card fields this view does not show.
                            // The computed subtitle is what makes the row text differ per person.
                            UserCard user = new UserCard(person.userId, "", person.name, person.profilePic, "", subtitle, person.isGuest, "", "", person.teams, person.isSelf);
                            ViewGroup viewGroup = orgActivity.contentLayout;
                            if (viewGroup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            viewGroup.addView(orgActivity.makeMemberRow(user, false));
                        }
                    }
                    ViewGroup contentLayout3 = this.activity.contentLayout;
                    if (contentLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    // The members header is added once, after all department sections have been
                    // appended.
                    contentLayout3.addView(this.activity.makeSectionHeader(this.activity.getString(R.string.org_members_header), false));
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                // Channel list: an optional create button comes first, then either the empty
                // header or one card per channel.
                ChannelOverview overview = (ChannelOverview) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                List<ChannelInfo> channelList = overview.channels;
                int pageId = this.activity.pageId;
                // The create button appears only when the rights flag allows channels. Its action
                // gets the pageId read when this branch runs.
                if (overview.rights.canChannels) {
                    ViewGroup contentLayout4 = this.activity.contentLayout;
                    if (contentLayout4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string2 = this.activity.getString(R.string.make_channel_title);
                    contentLayout4.addView(this.activity.makeSpacedButton(string2, new OrgActionRunnable(this.activity, pageId, 3)));
                }
                // With no channels, the empty header is followed by the tab note for "channels".
                // When channels exist, that note is not shown here.
                if (channelList.isEmpty()) {
                    ViewGroup contentLayout5 = this.activity.contentLayout;
                    if (contentLayout5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string3 = this.activity.getString(R.string.org_list_empty);
                    contentLayout5.addView(this.activity.makeSectionHeader(string3, false));
                    this.activity.showTabNote("channels");
                } else {
                    OrgActivity orgActivity2 = this.activity;
                    // Each channel builds its own details list, so parts never carry over from one
                    // card to the next.
                    for (ChannelInfo ci : channelList) {
                        List details = new ArrayList();
                        if (!StringUtils.isNullOrBlank(ci.teamName)) {
                            details.add(ci.teamName);
                        }
                        // The guest badge is added only on an exact, case-sensitive match of
                        // visibility with "guests".
                        if (ci.visibility.equals("guests")) {
                            details.add(orgActivity2.getString(R.string.org_channel_guest_badge));
                        }
                        int memberCount = ci.memberCount;
                        // A count of 0 or less is left out, so the members part only shows
                        // positive counts.
                        if (memberCount > 0) {
                            details.add(orgActivity2.getString(R.string.org_channel_members, Integer.valueOf(memberCount)));
                        }
                        if (ci.archived) {
                            details.add(orgActivity2.getString(R.string.org_channel_archived_badge));
                        }
                        ViewGroup contentLayout6 = orgActivity2.contentLayout;
                        if (contentLayout6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        // The title is "# " plus the channel name. The subtitle joins the
                        // collected parts, and a channel with no parts gets an empty subtitle.
                        contentLayout6.addView(orgActivity2.makeActionCard("# ".concat(ci.name), CollectionsKt.joinToString(details, " · ", "", "", -1, "...", null), new ScreenActionTask(ci, orgActivity2, 0)));
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                // The argument is a page id. Nothing happens when it equals the activity's current
                // pageId, which avoids reselecting the page already shown.
                int intValue = ((Integer) obj).intValue();
                OrgActivity orgActivity3 = this.activity;
                if (intValue != orgActivity3.pageId) {
                    // Zero or a negative id is treated as no access: the stored page info is reset
                    // with "" and 0, a banner is shown, and the activity finishes.
                    if (intValue <= 0) {
                        FileTransferUtils.savePageInfo(orgActivity3, orgActivity3.contextId, "", 0);
                        String string4 = orgActivity3.getString(R.string.org_no_access);
                        MessageBanner.showWithDefaults(orgActivity3, string4, null, 0L, 12);
                        orgActivity3.finish();
                    } else {
                        // Any other positive id switches the activity to that page. For example, a
                        // current page 5 and an argument of 8 call selectPage(8, true).
                        orgActivity3.selectPage(intValue, true);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                // Inbox view: a two-button status filter row, then the message cards, then an
                // optional load-more button.
                InboxPage page = (InboxPage) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                int pageId = this.activity.pageId;
                LinearLayout filterRow = new LinearLayout(this.activity);
                filterRow.setOrientation(LinearLayout.HORIZONTAL);
                int openCount = page.open;
                ArrayList<Message2> messageList = page.messages;
                // The first pair's label is formatted with the open count. The keys "offen" and
                // "erledigt" are compared with the activity's inboxStatus to mark the current
                // filter.
                Pair2[] filters = new Pair2[2];
                filters[0] = new Pair2("offen", this.activity.getString(R.string.org_msg_filter_open, Integer.valueOf(openCount)));
                filters[1] = new Pair2("erledigt", this.activity.getString(R.string.org_msg_filter_done));
                for (Pair2 p : (List<Pair2>) ArraysKt.asList(filters)) {
                    String key = (String) p.first;
                    String label = (String) p.second;
                    MaterialButton statusBtn;
                    // The button matching inboxStatus uses the filled style and the other uses the
                    // outlined style, so exactly one looks active when inboxStatus equals one of
                    // the keys.
                    if (Intrinsics.areEqual(key, this.activity.inboxStatus)) {
                        statusBtn = new MaterialButton(this.activity, null, R.attr.materialButtonStyle);
                        statusBtn.setText(label);
                    } else {
                        statusBtn = new MaterialButton(this.activity, null, R.attr.materialButtonOutlinedStyle);
                        statusBtn.setText(label);
                    }
                    // Sets a minimum height of 48 dp for each filter button.
                    statusBtn.setMinHeight(this.activity.dpToPx(48));
                    // The selected state follows the same comparison as the style choice, so style
                    // and state always agree.
                    statusBtn.setSelected(Intrinsics.areEqual(key, this.activity.inboxStatus));
                    // Each listener captures its own key, so a tap passes that button's status to
                    // the activity.
                    statusBtn.setOnClickListener(new InboxClickListener(0, key, this.activity));
                    // A width of 0 with weight 1.0 makes both buttons share the row equally. The 8
                    // dp end margin keeps a gap between them.
                    LinearLayout.LayoutParams preset = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    preset.setMarginEnd(this.activity.dpToPx(8));
                    filterRow.addView(statusBtn, preset);
                }
                ViewGroup contentLayout7 = this.activity.contentLayout;
                if (contentLayout7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                // The row spans the full width with wrap-content height. The 8 dp bottom margin
                // separates it from the list.
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-1, -2);
                params3.bottomMargin = this.activity.dpToPx(8);
                contentLayout7.addView(filterRow, params3);
                // An empty list adds the empty header. The loop below then runs zero times, but
                // the load-more check still runs.
                if (messageList.isEmpty()) {
                    ViewGroup contentLayout8 = this.activity.contentLayout;
                    if (contentLayout8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string5 = this.activity.getString(R.string.org_list_empty);
                    contentLayout8.addView(this.activity.makeSectionHeader(string5, false));
                }
                OrgActivity orgActivity4 = this.activity;
                // Each message becomes a vertical card. Its padding, margin and background match
                // the announcement cards.
                for (Message2 msg : messageList) {
                    LinearLayout row2 = new LinearLayout(orgActivity4);
                    row2.setOrientation(LinearLayout.VERTICAL);
                    // The arguments 16, 0 and 12 go to the card-background helper unchanged.
                    // Changing them here changes only inbox cards.
                    Drawable drawableSet = FtUtils.createCardBackground(orgActivity4, 16, 0, 12);
                    row2.setBackground(drawableSet);
                    int padH = orgActivity4.dpToPx(14);
                    int padV = orgActivity4.dpToPx(12);
                    row2.setPadding(padH, padV, orgActivity4.dpToPx(14), orgActivity4.dpToPx(12));
                    LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(-1, -2);
                    params22.bottomMargin = orgActivity4.dpToPx(8);
                    row2.setLayoutParams(params22);
                    // The reply is read once up front, and later decides between showing the reply
                    // and showing a reply button.
                    String reply2 = msg.reply;
                    TextView subject = FtUtils.createStyledText(orgActivity4, msg.fromName, R.style.TextAppearance_FriendsTime_Body);
                    subject.setTextColor(ContextCompat.getColor(orgActivity4, R.color.text_primary));
                    row2.addView(subject);
                    // Keeps at most the first 16 characters of createdAt. A shorter string is kept
                    // whole.
                    String datePart = StringsKt.take(msg.createdAt, 16);
                    String assignee = msg.assignedName;
                    // The meta line joins the trimmed time and the assignee. Blank parts are
                    // dropped, and the caption is skipped when both are blank.
                    Iterable visibleParts = ArraysKt.asList(new String[]{datePart, assignee});
                    ArrayList filtered = new ArrayList();
                    for (Object obj3 : visibleParts) {
                        if (!StringUtils.isNullOrBlank((String) obj3)) {
                            filtered.add(obj3);
                        }
                    }
                    if (!filtered.isEmpty()) {
                        TextView metaView = orgActivity4.makeCaptionView(CollectionsKt.joinToString(filtered, " · ", "", "", -1, "...", null));
                        row2.addView(metaView);
                    }
                    String body = msg.content;
                    TextView bodyView = new TextView(orgActivity4);
                    TextViewCompat.setTextAppearance(bodyView, R.style.TextAppearance_FriendsTime_BodySmall);
                    bodyView.setText(body);
                    // Body and reply text are selectable, so users can copy them.
                    bodyView.setTextIsSelectable(true);
                    bodyView.setPadding(0, orgActivity4.dpToPx(6), 0, 0);
                    row2.addView(bodyView);
                    // A non-blank reply shows a "replied by" caption and the reply text. Otherwise
                    // a reply button, tied to this message and the current pageId, takes their
                    // place.
                    if (!StringUtils.isNullOrBlank(reply2)) {
                        String repliedBy = msg.repliedBy;
                        // A blank repliedBy is shown as "–" so the caption never has an empty name
                        // slot.
                        String replyWho = StringUtils.isNullOrBlank(repliedBy) ? "–" : repliedBy;
                        String replyWho2 = orgActivity4.getString(R.string.org_msg_replied_by, replyWho);
                        row2.addView(orgActivity4.makeCaptionView(replyWho2));
                        TextView replyView = new TextView(orgActivity4);
                        TextViewCompat.setTextAppearance(replyView, R.style.TextAppearance_FriendsTime_BodySmall);
                        replyView.setText(reply2);
                        replyView.setTextColor(ContextCompat.getColor(orgActivity4, R.color.text_secondary));
                        replyView.setTextIsSelectable(true);
                        row2.addView(replyView);
                    } else {
                        String reply = orgActivity4.getString(R.string.org_msg_reply);
                        row2.addView(orgActivity4.makeButton(reply, new OrgActionTask3(orgActivity4, pageId, msg, 0)));
                    }
                    // The label of the status button depends on an exact match of status with
                    // "erledigt". Any other status, including a different case, takes the second
                    // resource.
                    int statusRes = msg.status.equals("erledigt") ? 2131960342 : 2131960339;
                    String statusLabel = orgActivity4.getString(statusRes);
                    // The status button is always added, whether or not a reply exists. The
                    // integer passed to OrgActionTask3 is what separates it from the reply
                    // button's action.
                    row2.addView(orgActivity4.makeButton(statusLabel, new OrgActionTask3(orgActivity4, pageId, msg, 1)));
                    ViewGroup viewGroup2 = orgActivity4.contentLayout;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    viewGroup2.addView(row2);
                }
                // Load more appears only when the page reports more items and inboxPageSize is
                // below 100. At a page size of 100 the button is hidden even when hasMore is true.
                if (page.hasMore && this.activity.inboxPageSize < 100) {
                    ViewGroup contentLayout9 = this.activity.contentLayout;
                    if (contentLayout9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string6 = this.activity.getString(R.string.org_msg_load_more);
                    contentLayout9.addView(this.activity.makeButton(string6, new OrgActionHandler(this.activity, 4)));
                }
                return UnitValue.INSTANCE;
            }
            case 10: {
                // Announcements: a header first, then an optional compose button, then either the
                // empty header or one card per announcement.
                ChannelOverview overview = (ChannelOverview) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                List<AnnouncementData> announcementList = overview.announcements;
                int pageId = this.activity.pageId;
                ViewGroup contentLayout10 = this.activity.contentLayout;
                if (contentLayout10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String string7 = this.activity.getString(R.string.org_announcements_header);
                // This header is added on every call, even when the list is empty.
                contentLayout10.addView(this.activity.makeSectionHeader(string7, false));
                if (overview.rights.canAnnounce) {
                    ViewGroup contentLayout11 = this.activity.contentLayout;
                    if (contentLayout11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string8 = this.activity.getString(R.string.annc_compose_header);
                    // The compose action gets the whole overview and the current pageId.
                    contentLayout11.addView(this.activity.makeSpacedButton(string8, new ActionTask8(this.activity, overview, pageId, 27)));
                }
                if (announcementList.isEmpty()) {
                    ViewGroup contentLayout12 = this.activity.contentLayout;
                    if (contentLayout12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string9 = this.activity.getString(R.string.org_list_empty);
                    contentLayout12.addView(this.activity.makeSectionHeader(string9, false));
                } else {
                    OrgActivity orgActivity5 = this.activity;
                    // Each card is built the same way as an inbox card: vertical, padded 14/12 dp,
                    // with an 8 dp bottom margin.
                    for (AnnouncementData ann : announcementList) {
                        LinearLayout row3 = new LinearLayout(orgActivity5);
                        row3.setOrientation(LinearLayout.VERTICAL);
                        Drawable drawable = FtUtils.createCardBackground(orgActivity5, 16, 0, 12);
                        row3.setBackground(drawable);
                        int padH2 = orgActivity5.dpToPx(14);
                        int padV2 = orgActivity5.dpToPx(12);
                        row3.setPadding(padH2, padV2, orgActivity5.dpToPx(14), orgActivity5.dpToPx(12));
                        LinearLayout.LayoutParams params222 = new LinearLayout.LayoutParams(-1, -2);
                        params222.bottomMargin = orgActivity5.dpToPx(8);
                        row3.setLayoutParams(params222);
                        String annTitle = ann.title;
                        String body2 = ann.body;
                        boolean ackOpen = ann.ackOpen;
                        String teamName = ann.teamName;
                        String createdAt = ann.createdAt;
                        String author = ann.author;
                        // The title is always added, even when blank, so every card keeps its
                        // first line.
                        TextView titleView = FtUtils.createStyledText(orgActivity5, annTitle, R.style.TextAppearance_FriendsTime_BodySemibold);
                        row3.addView(titleView);
                        List<String> meta = new ArrayList<>();
                        if (!StringUtils.isNullOrBlank(author)) {
                            meta.add(author);
                        }
                        // Only createdAt values of at least 10 characters get a timestamp. Shorter
                        // values are left out instead of being cut further.
                        if (createdAt.length() >= 10) {
                            // Keeps up to 16 characters and replaces every 'T' with a space. For
                            // example, "ABCDETGH" becomes "ABCDE GH".
                            String timestamp = StringsKt.take(createdAt, 16).replace('T', ' ');
                            meta.add(timestamp);
                        }
                        if (ann.pinned) {
                            String pinnedLabel = orgActivity5.getString(R.string.annc_pinned);
                            meta.add(pinnedLabel);
                        }
                        if (!StringUtils.isNullOrBlank(teamName)) {
                            meta.add(teamName);
                        }
                        // An open acknowledgement shows the needs-ack label. The acked mark
                        // appears only when acknowledgement is required, already given and not
                        // open, so the two never show together.
                        if (ackOpen) {
                            String label2 = orgActivity5.getString(R.string.annc_needs_ack);
                            meta.add(label2);
                        } else if (ann.requireAck && ann.acked) {
                            meta.add("✓ " + orgActivity5.getString(R.string.annc_acked));
                        }
                        if (!meta.isEmpty()) {
                            TextView metaView = orgActivity5.makeCaptionView(CollectionsKt.joinToString(meta, " · ", "", "", -1, "...", null));
                            row3.addView(metaView);
                        }
                        // A blank body adds no view, so the card ends after its meta line.
                        if (!StringUtils.isNullOrBlank(body2)) {
                            TextView bodyView2 = FtUtils.createStyledText(orgActivity5, body2, R.style.TextAppearance_FriendsTime_BodySmall);
                            bodyView2.setTextIsSelectable(true);
                            bodyView2.setPadding(0, orgActivity5.dpToPx(6), 0, 0);
                            row3.addView(bodyView2);
                        }
                        // The ack button shows under the same condition as the needs-ack label, so
                        // the label and the button always appear together.
                        if (ackOpen) {
                            String string10 = orgActivity5.getString(R.string.annc_ack_button);
                            row3.addView(orgActivity5.makeButton(string10, new ActionTask8(orgActivity5, pageId, ann, 28)));
                        }
                        ViewGroup viewGroup3 = orgActivity5.contentLayout;
                        if (viewGroup3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup3.addView(row3);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 11: {
                // A list of UserCard objects. A non-empty list gets rows in list order, followed
                // by the members header.
                List memberCards = (List) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                if (memberCards.isEmpty()) {
                    ViewGroup contentLayout13 = this.activity.contentLayout;
                    if (contentLayout13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string11 = this.activity.getString(R.string.org_directory_empty);
                    contentLayout13.addView(this.activity.makeSectionHeader(string11, false));
                } else {
                    Iterator it5 = memberCards.iterator();
                    while (it5.hasNext()) {
                        UserCard user2 = (UserCard) it5.next();
                        ViewGroup contentLayout14 = this.activity.contentLayout;
                        if (contentLayout14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        // The true flag here differs from the false used by the directory rows, so
                        // the same row builder is called in a different mode for this list.
                        contentLayout14.addView(this.activity.makeMemberRow(user2, true));
                    }
                    ViewGroup contentLayout15 = this.activity.contentLayout;
                    if (contentLayout15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string12 = this.activity.getString(R.string.org_members_header);
                    contentLayout15.addView(this.activity.makeSectionHeader(string12, false));
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                // File browser for one folder. The payload is also kept on the activity, so later
                // actions can read the same storage info.
                StorageInfo data = (StorageInfo) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                long j = data.quotaBytes;
                long j2 = data.usedBytes;
                // The payload is stored before any view is built, so the activity holds it even if
                // building a view fails.
                this.activity.storageInfo = data;
                int pageId = this.activity.pageId;
                // The path starts with the root string, then each breadcrumb name. Crumbs A and B
                // give root / A / B.
                List rootCrumb = Intrinsics.listOf(this.activity.getString(R.string.files_root));
                ArrayList crumbs = data.crumbs;
                ArrayList files = data.files;
                ArrayList crumbNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(crumbs, 10));
                for (Object item : crumbs) {
                    crumbNames.add(((Breadcrumb) item).name);
                }
                List path = CollectionUtils.plus(rootCrumb, crumbNames);
                ViewGroup contentLayout16 = this.activity.contentLayout;
                if (contentLayout16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                // The breadcrumb caption always comes first, even at the root, where it shows just
                // the root string.
                contentLayout16.addView(this.activity.makeCaptionView(CollectionsKt.joinToString(path, " / ", "", "", -1, "...", null)));
                // Usage percentage, or -1 when no quota is set.
                if ((j <= 0L ? -1 : (int) RangesKt.coerceIn((j2 >= 0L ? j2 : 0L) * 100L / j, 0L, 100L)) >= 0) {
                    ViewGroup contentLayout17 = this.activity.contentLayout;
                    if (contentLayout17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String used = app.ui.AppUtils2.formatFileSize(j2);
                    // The caption shows the formatted used size and quota. A blank formatted used
                    // size is replaced by "0 B".
                    String string13 = this.activity.getString(R.string.files_quota, StringUtils.isNullOrBlank(used) ? "0 B" : used, app.ui.AppUtils2.formatFileSize(j));
                    contentLayout17.addView(this.activity.makeCaptionView(string13));
                }
                // The upload card appears only when uploadRight is positive. Its action gets the
                // whole payload.
                if (data.uploadRight > 0) {
                    ViewGroup contentLayout18 = this.activity.contentLayout;
                    if (contentLayout18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    contentLayout18.addView(this.activity.makeActionCard(CommonUtils.concatTwo("↑ ", this.activity.getString(R.string.files_upload)), "", new UiActionTask2(this.activity, data, 29)));
                }
                // An empty folder adds the empty header. The new-folder and load-more buttons
                // below are still added.
                if (files.isEmpty()) {
                    ViewGroup contentLayout19 = this.activity.contentLayout;
                    if (contentLayout19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string14 = this.activity.getString(R.string.org_list_empty);
                    contentLayout19.addView(this.activity.makeSectionHeader(string14, false));
                }
                OrgActivity orgActivity6 = this.activity;
                for (Object item : files) {
                    FileItem file = (FileItem) item;
                    boolean isFolder = file.isFolder;
                    String fileName = file.name;
                    // Folders get a folder-icon prefix and no subtitle. The continue skips the
                    // size and owner logic that only files use.
                    if (isFolder) {
                        ViewGroup contentLayout20 = orgActivity6.contentLayout;
                        if (contentLayout20 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        contentLayout20.addView(orgActivity6.makeActionCard("📁 ".concat(fileName), "", new OrgActionTask(orgActivity6, file, 0)));
                        continue;
                    }
                    // A file's subtitle joins its formatted size and owner, with blank parts
                    // dropped, so a file with no owner shows only its size.
                    Iterable parts = ArraysKt.asList(new String[]{app.ui.AppUtils2.formatFileSize(file.size), file.owner});
                    List filtered2 = new ArrayList();
                    for (Object obj5 : parts) {
                        if (!StringUtils.isNullOrBlank((String) obj5)) {
                            filtered2.add(obj5);
                        }
                    }
                    String joined = CollectionsKt.joinToString(filtered2, " · ", "", "", -1, "...", null);
                    ViewGroup contentLayout21 = orgActivity6.contentLayout;
                    if (contentLayout21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    // Files and folders both build OrgActionTask with the same item type. The 1
                    // here and the 0 for folders are what tell their taps apart.
                    contentLayout21.addView(orgActivity6.makeActionCard(fileName, joined, new OrgActionTask(orgActivity6, file, 1)));
                }
                ViewGroup contentLayout22 = this.activity.contentLayout;
                if (contentLayout22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String string15 = this.activity.getString(R.string.files_new_folder);
                // The new-folder and load-more buttons are added after the list on every call,
                // whatever the file count.
                contentLayout22.addView(this.activity.makeButton(string15, new OrgActionHandler(this.activity, 3)));
                ViewGroup contentLayout23 = this.activity.contentLayout;
                if (contentLayout23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String string16 = this.activity.getString(R.string.files_load_more);
                contentLayout23.addView(this.activity.makeButton(string16, new app.ui.ActionTask4(this.activity, data, 0)));
                // The tab note for "files" is shown on every call, after all views have been
                // added.
                this.activity.showTabNote("files");
                return UnitValue.INSTANCE;
            }
            case 13: {
                // Events view: a caption, buttons for managers, then one card per event, then the
                // calendar tab note.
                EventListing eventListing = (EventListing) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                boolean canManage = eventListing.canManage;
                int pageId = this.activity.pageId;
                ViewGroup contentLayout24 = this.activity.contentLayout;
                if (contentLayout24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String string17 = this.activity.getString(R.string.ev_this_week);
                contentLayout24.addView(this.activity.makeCaptionView(string17));
                List<EventItem> eventList = eventListing.events;
                // Both manager buttons use the same flag: the first is spaced, the second plain,
                // and they differ only in the integer passed to OrgActionRunnable.
                if (canManage) {
                    ViewGroup contentLayout25 = this.activity.contentLayout;
                    if (contentLayout25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string18 = this.activity.getString(R.string.btn_add_event);
                    contentLayout25.addView(this.activity.makeSpacedButton(string18, new OrgActionRunnable(this.activity, pageId, 1)));
                }
                if (canManage) {
                    ViewGroup contentLayout26 = this.activity.contentLayout;
                    if (contentLayout26 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string19 = this.activity.getString(R.string.ev_vote_manage);
                    contentLayout26.addView(this.activity.makeButton(string19, new OrgActionRunnable(this.activity, pageId, 2)));
                }
                // An empty list adds the empty header. The calendar tab note is still shown at the
                // end of the branch.
                if (eventList.isEmpty()) {
                    ViewGroup contentLayout27 = this.activity.contentLayout;
                    if (contentLayout27 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string20 = this.activity.getString(R.string.org_list_empty);
                    contentLayout27.addView(this.activity.makeSectionHeader(string20, false));
                }
                OrgActivity orgActivity7 = this.activity;
                Iterator eventIterator = eventList.iterator();
                while (eventIterator.hasNext()) {
                    EventItem event2 = (EventItem) eventIterator.next();
                    // The time range always comes first in the subtitle. Later parts are only
                    // added when present.
                    String eventTime = app.ui.DialogHelper2.formatDateRange(event2);
                    String location = event2.location;
                    List infoParts = CollectionsKt.arrayListOf(new String[]{eventTime});
                    if (!StringUtils.isNullOrBlank(location)) {
                        infoParts.add(location);
                    }
                    // The online-meeting label is added only when hasMeeting is set.
                    if (event2.hasMeeting) {
                        String meetingLabel = orgActivity7.getString(R.string.ev_online_meeting);
                        infoParts.add(meetingLabel);
                    }
                    String myStatus = event2.myStatus;
                    // Only "accepted" and "declined" add a marked status. Any other value, such as
                    // an unanswered one, adds nothing.
                    if (myStatus.equals("accepted")) {
                        infoParts.add("✓ " + orgActivity7.getString(R.string.ev_status_accepted));
                    } else if (myStatus.equals("declined")) {
                        infoParts.add("✕ " + orgActivity7.getString(R.string.ev_status_declined));
                    }
                    ViewGroup viewGroup4 = orgActivity7.contentLayout;
                    if (viewGroup4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String str5 = event2.title;
                    List visibleInfo = new ArrayList();
                    for (Object part : infoParts) {
                        if (!StringUtils.isNullOrBlank((String) part)) {
                            visibleInfo.add(part);
                        }
                    }
                    // Blank parts are filtered after all are collected, so a blank time range
                    // disappears as well.
                    String joinToString = CollectionsKt.joinToString(visibleInfo, " · ", "", "", -1, "...", null);
                    viewGroup4.addView(orgActivity7.makeActionCard(str5, joinToString, new OrgEventAction(orgActivity7, event2, 0)));
                }
                this.activity.showTabNote("calendar");
                return UnitValue.INSTANCE;
            }
            case 14: {
                // Share links: a create button that always shows, then either the empty header or
                // one card per link.
                LinkListing linkListing = (LinkListing) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                List<LinkInfo> linkList = linkListing.links;
                int pageId = this.activity.pageId;
                ViewGroup contentLayout28 = this.activity.contentLayout;
                if (contentLayout28 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String string21 = this.activity.getString(R.string.share_link_create);
                // The create action gets the whole listing and the current pageId.
                contentLayout28.addView(this.activity.makeSpacedButton(string21, new ActionTask8(this.activity, linkListing, pageId, 26)));
                if (linkList.isEmpty()) {
                    ViewGroup contentLayout29 = this.activity.contentLayout;
                    if (contentLayout29 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String string22 = this.activity.getString(R.string.org_list_empty);
                    contentLayout29.addView(this.activity.makeSectionHeader(string22, false));
                }
                Iterator it6 = linkList.iterator();
                while (it6.hasNext()) {
                    LinkInfo sl = (LinkInfo) it6.next();
                    Object[] objArr = new Object[2];
                    String roleLabel = sl.roleLabel;
                    String creator = sl.createdBy;
                    // Both numbers fill the uses-count string, so uses 3 and maxUses 10 appear
                    // together in that one part.
                    objArr[0] = sl.uses;
                    objArr[1] = sl.maxUses;
                    List summary = CollectionsKt.arrayListOf(new String[]{roleLabel, this.activity.getString(R.string.share_uses_count, objArr)});
                    String stateLabel;
                    // An active link shows its expiry time cut to 16 characters. An inactive one
                    // shows the revoked label instead.
                    if (sl.active) {
                        stateLabel = this.activity.getString(R.string.share_expires, StringsKt.take(sl.expiresAt, 16));
                    } else {
                        stateLabel = this.activity.getString(R.string.share_revoked);
                    }
                    summary.add(stateLabel);
                    if (!StringUtils.isNullOrBlank(creator)) {
                        summary.add(creator);
                    }
                    ViewGroup viewGroup5 = this.activity.contentLayout;
                    if (viewGroup5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String str6 = sl.label;
                    // A blank label falls back to a title built from the id and "#", so every card
                    // has a title.
                    if (StringUtils.isNullOrBlank(str6)) {
                        str6 = StringHelpers.prefixed(sl.id, "#");
                    }
                    List visibleSummary = new ArrayList();
                    for (Object part : summary) {
                        if (!StringUtils.isNullOrBlank((String) part)) {
                            visibleSummary.add(part);
                        }
                    }
                    String joinToString2 = CollectionsKt.joinToString(visibleSummary, " · ", "", "", -1, "...", null);
                    // The summary order is role, uses, state, creator, with blanks dropped. The
                    // card action receives the link, the activity and the pageId.
                    viewGroup5.addView(this.activity.makeActionCard(str6, joinToString2, new OrgLinkAction(sl, this.activity, pageId)));
                }
                return UnitValue.INSTANCE;
            }
            case 15: {
                // Same forwarding as kinds 0 to 5: no message and flag 6.
                ApiResponse3 result = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result, null, 6);
                return UnitValue.INSTANCE;
            }
            case 16: {
                // The only forwarding branch that supplies a message: the acked string, paired
                // with flag 4 instead of 6.
                ApiResponse3 firstLoginCheck = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, firstLoginCheck, this.activity.getString(R.string.annc_acked), 4);
                return UnitValue.INSTANCE;
            }
            case 17: {
                // Forwards the result with no message and flag 6, like kinds 0 to 5.
                ApiResponse3 result2 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result2, null, 6);
                return UnitValue.INSTANCE;
            }
            case 18: {
                // Forwards the result with no message and flag 6, like kinds 0 to 5.
                ApiResponse3 result9 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result9, null, 6);
                return UnitValue.INSTANCE;
            }
            default: {
                // Any kind without its own case is treated as a plain ApiResponse3, so an unknown
                // kind given another payload type fails at this cast.
                ApiResponse3 result10 = (ApiResponse3) obj;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                OrgActivity.postPageAction$default(this.activity, result10, null, 6);
                return UnitValue.INSTANCE;
            }
        }
    }
}
