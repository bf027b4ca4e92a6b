/*
 * Sorts notification type strings into tab categories using three fixed type sets, a prefix rule
 * and a fallback of system.
 */
package app.core;

import java.util.Locale;
import java.util.Set;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public abstract class NotificationCategories {
    public static final SynchronizedLazy categoryCache = new SynchronizedLazy(new ExecutorFactory(6));
    public static final Set<String> mentionTypes = ArraysKt.toSet(new String[]{"mention", "group_mention", "page_mention", "comment", "post_comment", "comment_reply", "story_question_answer", "page_question_answered", "page_message_reply", "rec_answer"});
    public static final Set<String> reactionTypes = ArraysKt.toSet(new String[]{"like", "post_like", "reaction", "post_reaction", "comment_reaction", "story_reaction", "repost", "share", "poll_vote", "story_poll_vote"});
    public static final Set<String> friendTypes = ArraysKt.toSet(new String[]{"friend_request", "friend_accept", "friend_accepted", "follow", "new_follower", "follower", "follow_request", "follow_accept", "birthday", "friend_moment", "appreciation", "poke", "kudos", "relationship_request", "relationship_confirmed", "referral_join", "friend_invite_redeemed"});

    // Maps a notification type to the tab it is listed under.
    public static String categoryFor(String type) {
        // Trimming and lower-casing with Locale.ROOT make " Post_Like " match as post_like, with
        // the result independent of the device locale.
        String trimmed = StringsKt.trim(type).toString();
        String normalized;
        if (trimmed != null) {
            normalized = trimmed.toLowerCase(Locale.ROOT);
        } else {
            normalized = null;
        }
        if (normalized == null) {
            normalized = "";
        }
        // The sets are checked before the prefix rule, so group_mention yields mentions although
        // it starts with group_, while group_invite yields groups. Blank input and unmatched types
        // such as update fall through to system.
        if (normalized.length() != 0) {
            if (mentionTypes.contains(normalized)) {
                return "mentions";
            }
            if (reactionTypes.contains(normalized)) {
                return "reactions";
            }
            if (friendTypes.contains(normalized)) {
                return "friends";
            }
            if (StringsKt.startsWith(normalized, "group_", false) || StringsKt.startsWith(normalized, "page_", false)) {
                return "groups";
            }
        }
        return "system";
    }
}
