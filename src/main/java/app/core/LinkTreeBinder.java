/*
 * Builds or reuses a hidden container placed right after the link-page title view, then fills it
 * with a list group for a profile's link page. The group has a header row, one row per link, an
 * optional imprint row, and a copy-URL row for the owner. When there is no page it shows a setup
 * row, but only to an owner who may edit. A weakly keyed cache of the last input per container
 * skips the rebuild when nothing has changed. Header clicks go through openLinkTree, which picks
 * the editor or the public address.
 */
package app.core;


import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the Linktree section of a profile in a box placed right after the anchor view.
 */
public abstract class LinkTreeBinder {
    /**
     * The token list last rendered into each box, weakly keyed by the box, so an unchanged
     * state does not rebuild the rows.
     */
    public static final WeakHashMap renderedLists = new WeakHashMap<>();

    /** Renders the Linktree rows into the box, creating the box if needed; hides it when there is nothing to show. */
    public static void renderLinkTree(View view, UserProfile profile, LinktreeInfo linkTree, boolean canEdit) {
        // These getClass calls throw NullPointerException at once for a null view or profile.
        view.getClass();
        profile.getClass();
        boolean isSelf = profile.isSelf;
        // The tag is what lets a later call find the box this method created earlier, instead of
        // adding a second one.
        View taggedView = view.findViewWithTag("w31l_linktree_box");
        LinearLayout box = taggedView instanceof LinearLayout ? (LinearLayout) taggedView : null;
        if (box == null) {
            try {
                View anchor = view.findViewById(R.id.linktree_anchor_title);
                if (anchor != null) {
                    ViewParent parent = anchor.getParent();
                    ViewGroup column = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                    if (column != null) {
                        box = new LinearLayout(view.getContext());
                        box.setOrientation(LinearLayout.VERTICAL);
                        box.setTag("w31l_linktree_box");
                        box.setVisibility(View.GONE);
                        // Inserting at anchor index + 1 puts the box directly below the title.
                        // Width is match_parent and height is wrap_content. It starts GONE until
                        // rows exist.
                        column.addView(box, column.indexOfChild(anchor) + 1, new LinearLayout.LayoutParams(-1, -2));
                    } else {
                        box = null;
                    }
                } else {
                    box = null;
                }
            } catch (Throwable unused) {
                box = null;
            }
        }
        if (box == null) {
            return;
        }
        // Only the owner's own profile, with edit rights and no page yet, gets the "add" row.
        boolean showAddRow = linkTree == null && canEdit && isSelf;
        // The cache key is built from user id, isSelf, canEdit and the page info. If any of them
        // changes, the rows are rebuilt.
        List tokens = CollectionsKt.arrayListOf(new Object[]{profile.userId, isSelf, canEdit, linkTree});
        if (Intrinsics.areEqual(renderedLists.get(box), tokens)) {
            return;
        }
        // The key is stored before the early GONE return below. A repeat call with the same empty
        // state therefore stops at the check above.
        renderedLists.put(box, tokens);
        box.removeAllViews();
        if (linkTree == null && !showAddRow) {
            box.setVisibility(View.GONE);
            return;
        }
        Context context = box.getContext();
        FtuiListGroup ftuiListGroup = new FtuiListGroup(Objects.requireNonNull(context));
        ftuiListGroup.setTitle(context.getString(R.string.linktree_section_title));
        if (linkTree != null) {
            int linksTotal = linkTree.linksTotal;
            // An imprint kept through Friendstime counts as verified.
            boolean imprintVerified = linkTree.imprintViaFriendstime;
            String state = linkTree.state;
            boolean isOwn = linkTree.isOwn;
            ArrayList links = linkTree.links;
            String title = linkTree.title;
            if (StringUtils.isBlank(title)) {
                title = context.getString(R.string.linktree_section_title);
                title.getClass();
            }
            // Subtitle: a page that is not the user's own, or a live page, shows the full-page
            // text. An own page in any other state shows the draft text.
            FtuiListRow headerRow = buildRow(context, R.drawable.ic_fts_ticket_24, Severity.INFO, title, context.getString((!isOwn || state.equals("live")) ? R.string.linktree_full_page_subtitle : R.string.linktree_draft_subtitle_own), (Action) () -> openLinkTree(context, linkTree));
            if (!isOwn || state.equals("live")) {
                // For example, linksTotal 8 with 5 links loaded gives the meta "3 more". With no
                // links loaded, no count is shown.
                if (linksTotal > links.size() && (!links.isEmpty())) {
                    headerRow.setMeta(context.getString(R.string.linktree_more_links, Integer.valueOf(linksTotal - links.size())));
                }
            } else {
                // Own non-live pages get a warning badge, "inactive" for state "inactive" and
                // "under review" for any other state.
                headerRow.setBadgeWithTone(context.getString(state.equals("inactive") ? R.string.linktree_inactive : R.string.linktree_under_review), Severity.WARN);
            }
            ftuiListGroup.addRow(headerRow);
            Iterator it = links.iterator();
            while (it.hasNext()) {
                ProfileLink profileLink = (ProfileLink) it.next();
                String linkTitle = profileLink.title;
                String url = profileLink.url;
                String linkSubtitle = "";
                url.getClass();
                try {
                    if (StringsKt.startsWith(url, "mailto:", true)) {
                        linkSubtitle = StringUtils.substringBefore(url.substring(7), '?');
                    } else {
                        String host = Uri.parse(url).getHost();
                        if (host == null) {
                            host = "";
                        }
                        linkSubtitle = StringsKt.removePrefix(host, "www.");
                    }
                } catch (Exception unused) {
                }
                // The subtitle is left out when it is blank or repeats the link title.
                ftuiListGroup.addRow(buildRow(context, R.drawable.ic_action_user, Severity.NEUTRAL, linkTitle, StringUtils.isBlank(linkSubtitle) || linkSubtitle.equals(profileLink.title) ? null : linkSubtitle, (Action) () -> {
                    AppUtils3.openExternalLink(context, url);
                    return UnitValue.INSTANCE;
                }));
            }
            if (linkTree.imprintEnabled) {
                FtuiListRow imprintRow = buildRow(context, imprintVerified ? R.drawable.ic_fts_checkshield_24 : R.drawable.ic_action_inspect, imprintVerified ? Severity.OK : Severity.NEUTRAL, context.getString(R.string.linktree_imprint_preview_title), context.getString(imprintVerified ? R.string.linktree_imprint_preview_subtitle_valid : R.string.linktree_imprint_preview_subtitle_expired), (Action) () -> {
                    String imprintUrl = linkTree.imprintUrl;
                    // A non-blank imprint URL is preferred. Otherwise the page's own URL is
                    // opened.
                    AppUtils3.openExternalLink(context, imprintUrl != null && !StringsKt.isBlank(imprintUrl) ? imprintUrl : linkTree.url);
                    return UnitValue.INSTANCE;
                });
                if (imprintVerified) {
                    imprintRow.setBadgeWithTone(context.getString(R.string.imprint_verified_badge), Severity.OK);
                }
                ftuiListGroup.addRow(imprintRow);
            }
            if (isOwn) {
                ftuiListGroup.addRow(buildRow(context, R.drawable.ic_action_copy, Severity.INFO, context.getString(R.string.linktree_copy_url), null, new AppContextAction(context, 16)));
            }
        } else {
            ftuiListGroup.addRow(buildRow(context, R.drawable.ic_fts_plus_24, Severity.INFO, context.getString(R.string.linktree_add), context.getString(R.string.linktree_setup_hint), new AppContextAction(context, 15)));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The top margin reuses the nav_container dimension to separate the group from the anchor
        // above it.
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.nav_container);
        box.addView(ftuiListGroup, layoutParams);
        box.setVisibility(View.VISIBLE);
    }

    /**
     * Every row gets a chevron, and its click is wrapped in ActionClickListener with code 21,
     * which runs onClick. A null detail is passed through to setSubtitle.
     */
    public static FtuiListRow buildRow(Context ctx, int iconRes, Severity tone, String label, String detail, Action onClick) {
        FtuiListRow ftuiListRow = new FtuiListRow(ctx);
        ftuiListRow.setIcon(ContextCompat.getDrawable(ctx, iconRes));
        ftuiListRow.setTone(tone);
        ftuiListRow.setTitle(label);
        ftuiListRow.setSubtitle(detail);
        ftuiListRow.setChevron(true);
        ftuiListRow.setOnClickListener(new ActionClickListener(21, onClick));
        return ftuiListRow;
    }

    /**
     * The header row: the own page that is not live yet opens in the Linktree editor, every other
     * page at its public address.
     */
    static Object openLinkTree(Context context, LinktreeInfo linkTree) {
        if (linkTree.isOwn && !linkTree.state.equals("live")) {
            android.content.Intent intent = new android.content.Intent(context, me.velrator.friendstime.LinktreeActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            AppUtils3.openExternalLink(context, linkTree.url);
        }
        // Returns the unit value so the method fits the Action lambda used for the header row.
        return UnitValue.INSTANCE;
    }
}
