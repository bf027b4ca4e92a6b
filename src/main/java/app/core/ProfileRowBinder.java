/*
 * Binds one comment into a reusable row view and orders a flat comment list into threads.
 * bindProfileRow sets every view state on each call, including hiding controls and clearing
 * listeners, so a row recycled from another comment carries nothing over. Optional callbacks from
 * ProfileRowCallbacks decide which controls appear. sortAndGroupComments uses isRootComment to
 * split the list, then places each root followed by the replies whose parent chain leads to it,
 * with unplaced replies last.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class ProfileRowBinder {
    /**
     * Precondition: view, comment and callbacks are non-null, since the getClass() calls below
     * throw NullPointerException otherwise. currentUserId decides whether the locally stored name
     * style may apply.
     */
    public static void bindProfileRow(View view, Comment comment, int currentUserId, ProfileRowCallbacks profileRowCallbacks) {
        String timeText;
        String metaText;
        String replyPrefix;
        view.getClass();
        comment.getClass();
        String content = comment.content;
        String username = comment.username;
        int commentId = comment.id;
        profileRowCallbacks.getClass();
        Context context = view.getContext();
        ShapeableImageView avatarView = (ShapeableImageView) view.findViewById(R.id.c_av);
        TextView nameView = (TextView) view.findViewById(R.id.c_nm);
        TextView contentView = (TextView) view.findViewById(R.id.c_tx);
        TextView timeView = (TextView) view.findViewById(R.id.c_tm);
        TextView replyView = (TextView) view.findViewById(R.id.c_re);
        TextView moreView = (TextView) view.findViewById(R.id.c_more);
        boolean isRootComment = isRootComment(comment);
        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            // Replies are indented 44dp from the start edge and roots not at all; at density 2.0
            // the reply margin is 88px.
            marginLayoutParams.setMarginStart(isRootComment ? 0 : (int) (44.0f * density));
            view.setLayoutParams(marginLayoutParams);
        }
        ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
        // Avatars are 38dp for roots and 30dp for replies; at density 3.0 that is 114px versus
        // 90px square.
        avatarParams.height = (int) (density * (isRootComment ? 38 : 30));
        avatarParams.width = (int) ((isRootComment ? 38 : 30) * density);
        avatarView.setLayoutParams(avatarParams);
        String displayName = comment.displayName;
        // A blank display name falls back to the username.
        if (StringUtils.isBlank(displayName)) {
            displayName = username;
        }
        nameView.setText(displayName);
        String commentNameStyle = comment.nameStyle;
        int authorId = comment.userId;
        // On the user's own comments, a locally stored name style for that user takes precedence
        String nameStyle;
        if (authorId > 0 && authorId == currentUserId) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ft_name_style", 0);
                nameStyle = sharedPreferences.getString("csv", "");
                if (nameStyle == null) {
                    nameStyle = "";
                }
                // The stored style is used only when it is non-empty and was saved for the same
                // user id as the author. Any mismatch or read error leaves it empty, and an empty
                // value falls back to the comment's own style.
                if (nameStyle.length() <= 0 || authorId <= 0 || sharedPreferences.getInt("uid", 0) != authorId) {
                    nameStyle = "";
                }
            } catch (Throwable unused) {
                nameStyle = "";
            }
            if (nameStyle.length() <= 0) {
                nameStyle = commentNameStyle;
            }
        } else {
            nameStyle = commentNameStyle;
        }
        NameStyler.applyStyle(nameView, nameStyle);
        // Visibility values 0 and 8 are View.VISIBLE and View.GONE.
        view.findViewById(R.id.c_verified).setVisibility(comment.isVerified ? 0 : 8);
        view.findViewById(R.id.c_premium).setVisibility(comment.isPremium ? 0 : 8);
        TextView reactionsView = (TextView) view.findViewById(R.id.c_reactions);
        ResultCallback4 onReactions = (ResultCallback4) profileRowCallbacks.onReactions;
        // The reactions chip needs a callback, a positive total and a non-empty reactions map;
        // otherwise it is hidden and its listener cleared.
        if (onReactions == null || comment.reactionsTotal <= 0 || comment.reactions.isEmpty()) {
            reactionsView.setVisibility(View.GONE);
            reactionsView.setOnClickListener(null);
        } else {
            reactionsView.setVisibility(View.VISIBLE);
            // Shows at most the first three entries after sorting, joined with no separator, then
            // a space and the total; for example, a total of 12 makes the text end in " 12".
            reactionsView.setText(CollectionUtils.joinToString(CollectionsKt.take(CollectionsKt.sortedWith(comment.reactions.entrySet(), new SortComparator(10)), 3), "", null, null, 0, new IndexedFunction(1), 30) + " " + comment.reactionsTotal);
            reactionsView.setOnClickListener(new ClickDispatcher11(onReactions, comment, 16));
        }
        contentView.getClass();
        app.ui.DialogBuilder2.highlightEntities(contentView, content, comment.entities);
        MediaUtils.bindCommentMedia(contentView, comment.imageUrl, comment.gifUrl);
        ValueTransform metaProvider = (ValueTransform) profileRowCallbacks.metaText;
        // A non-null result from the metaText callback replaces the whole default meta line; null
        // falls back to building it below.
        CharSequence charSequence = metaProvider != null ? (CharSequence) metaProvider.invoke(comment) : null;
        if (charSequence == null) {
            // Without a username only the relative time is shown; otherwise a resource string
            // combines the time and the author.
            if (StringUtils.isBlank(username)) {
                timeText = comment.timeAgo;
            } else {
                timeText = context.getString(R.string.comment_time_by_author, comment.timeAgo, username);
            }
            timeText.getClass();
            ReplyTarget mention = comment.replyTo;
            if (mention != null) {
                String replyName = mention.username;
                // The reply marker is skipped when the content, ignoring leading whitespace and
                // letter case, already begins with the mention. Replying to anna with content "
                // @Anna hi" adds no prefix, while "hi" gets "↪ @anna · " before the time.
                if (!StringsKt.startsWith(StringsKt.trimStart(content).toString(), "@".concat(replyName), true)) {
                    replyPrefix = StringConcat.concat("↪ @", replyName, " · ");
                } else {
                    replyPrefix = "";
                }
            } else {
                replyPrefix = "";
            }
            String baseMeta = replyPrefix.concat(timeText);
            boolean edited = comment.isEdited;
            boolean teamEdited = comment.teamEdited;
            // Each edit flag appends its own " · "-separated tag, edited first, so both flags give
            // two tags.
            if (edited || teamEdited) {
                StringBuilder sb = new StringBuilder(baseMeta);
                if (edited) {
                    sb.append(" · ");
                    sb.append(context.getString(R.string.edited));
                }
                if (teamEdited) {
                    sb.append(" · ");
                    sb.append(context.getString(R.string.comments_team_edited_tag));
                }
                metaText = sb.toString();
            } else {
                metaText = baseMeta;
            }
            charSequence = metaText;
        }
        timeView.setText(charSequence);
        // The placeholder is set before any load, so a reused row shows it whenever this comment
        // has no usable picture.
        avatarView.setImageResource(R.drawable.avatar_placeholder_circle);
        String avatarUrl = comment.profilePic;
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            // A value not starting with http, checked case-sensitively, is treated as a path. Only
            // the part after the last slash is appended to a fixed uploads base URL, so
            // "a/b/pic.jpg" becomes that base plus "pic.jpg", and a value without a slash is used
            // whole.
            if (!StringsKt.startsWith(avatarUrl, "http", false)) {
                avatarUrl = "https://app.example/uploads/profile_pics/".concat(StringsKt.substringAfterLast(avatarUrl, '/', avatarUrl));
            }
        } else {
            avatarUrl = null;
        }
        if (avatarUrl != null) {
            AppUtils6.loadAvatar(avatarView, avatarUrl);
        }
        Analytics.applyAvatarFrame(avatarView, comment.avatarFrame);
        // The avatar and the name share one profile listener.
        ClickDispatcher11 profileClick = new ClickDispatcher11(comment, context, 17);
        avatarView.setOnClickListener(profileClick);
        nameView.setOnClickListener(profileClick);
        ValueTransform onReply = (ValueTransform) profileRowCallbacks.onReply;
        // Reply needs both a callback and a positive comment id.
        if (onReply == null || commentId <= 0) {
            replyView.setVisibility(View.GONE);
            replyView.setOnClickListener(null);
        } else {
            replyView.setVisibility(View.VISIBLE);
            replyView.setText(context.getString(R.string.reply));
            replyView.setOnClickListener(new ClickDispatcher11(onReply, comment, 18));
        }
        // canShowMore is invoked without a null check, so the callbacks must always supply it; the
        // more button also needs a positive id.
        if (commentId <= 0 || !((Boolean) ((ValueTransform) profileRowCallbacks.canShowMore).invoke(comment)).booleanValue()) {
            moreView.setVisibility(View.GONE);
            moreView.setOnClickListener(null);
        } else {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new ClickDispatcher11(profileRowCallbacks, comment, 19));
        }
        ValueTransform onLongPress = (ValueTransform) profileRowCallbacks.onLongPress;
        // With a long-press callback and a positive id, the row and the content text share one
        // listener, and both get a labeled accessibility long-click action.
        if (onLongPress != null && commentId > 0) {
            DispatchingLongClickListener dispatchingLongClickListener = new DispatchingLongClickListener(onLongPress, comment, 5);
            AccessibilityNodeInfoCompat.AccessibilityActionCompat accessibilityActionCompat = AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK;
            ViewCompat.replaceAccessibilityAction(view, accessibilityActionCompat, context.getString(R.string.comment_long_press_copy), new ApiDispatcher(7));
            ViewCompat.replaceAccessibilityAction(contentView, accessibilityActionCompat, context.getString(R.string.comment_long_press_copy), new ApiDispatcher(8));
            view.setOnLongClickListener(dispatchingLongClickListener);
            contentView.setOnLongClickListener(dispatchingLongClickListener);
            return;
        }
        // Otherwise the accessibility action and the long-click listener are removed from both the
        // row and the text, undoing any earlier binding of this row.
        AccessibilityNodeInfoCompat.AccessibilityActionCompat accessibilityActionCompat = AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK;
        ViewCompat.replaceAccessibilityAction(view, accessibilityActionCompat, null, null);
        ViewCompat.replaceAccessibilityAction(contentView, accessibilityActionCompat, null, null);
        view.setOnLongClickListener(null);
        contentView.setOnLongClickListener(null);
    }

    public static boolean isRootComment(Comment comment) {
        comment.getClass();
        Integer num = comment.parentId;
        // A null, zero or negative parent id marks a root.
        return num == null || num.intValue() <= 0;
    }

    /**
     * Returns a new list and only iterates the input. Roots are sorted only when sortRoots is
     * true, replies whenever there are at least two, and both comparators come from
     * SortComparator.
     */
    public static ArrayList sortAndGroupComments(List list, boolean sortRoots) {
        list.getClass();
        ArrayList roots = new ArrayList();
        ArrayList replies = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Comment comment = (Comment) it.next();
            if (isRootComment(comment)) {
                roots.add(comment);
            } else {
                replies.add(comment);
            }
        }
        if (sortRoots && roots.size() > 1) {
            CollectionsKt.sortWith(roots, new SortComparator(12));
        }
        if (replies.size() > 1) {
            CollectionsKt.sortWith(replies, new SortComparator(11));
        }
        // The lookup covers the whole list, roots and replies; with duplicate ids the later
        // comment wins.
        HashMap byId = new HashMap();
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            Comment comment = (Comment) it2.next();
            byId.put(Integer.valueOf(comment.id), comment);
        }
        HashMap repliesByRoot = new HashMap();
        ArrayList orphans = new ArrayList();
        Iterator it3 = replies.iterator();
        while (it3.hasNext()) {
            Comment reply = (Comment) it3.next();
            Comment ancestor = reply;
            int depth = 0;
            Integer rootId;
            // Walk up the parent chain, at most 10 steps, to find the root comment
            while (true) {
                boolean isRoot = isRootComment(ancestor);
                rootId = null;
                // A reply joins a root's group only if that root is reached within 10 parent hops.
                // A chain still short of a root after 10 hops, or one reaching a parent id absent
                // from the list, leaves rootId null and the reply becomes an orphan; the same cap
                // also ends cyclic chains.
                if (isRoot || depth >= 10) {
                    if (isRootComment(ancestor)) {
                        rootId = Integer.valueOf(ancestor.id);
                    }
                    break;
                }
                Integer num = ancestor.parentId;
                ancestor = (Comment) byId.get(Integer.valueOf(num != null ? num.intValue() : 0));
                if (ancestor == null) {
                    break;
                }
                depth++;
            }
            if (rootId != null) {
                Object group = repliesByRoot.get(rootId);
                if (group == null) {
                    group = new ArrayList();
                    repliesByRoot.put(rootId, group);
                }
                ((List) group).add(reply);
            } else {
                orphans.add(reply);
            }
        }
        // Output order: each root in root order followed by its replies in sorted reply order,
        // then all orphans in sorted order.
        ArrayList result = new ArrayList(list.size());
        Iterator it4 = roots.iterator();
        while (it4.hasNext()) {
            Comment root = (Comment) it4.next();
            result.add(root);
            List group = (List) repliesByRoot.get(Integer.valueOf(root.id));
            if (group != null) {
                result.addAll(group);
            }
        }
        result.addAll(orphans);
        return result;
    }
}
