/*
 * Maps an incoming chat notification to a single integer chat key and announces it on the main
 * thread. resolveChatKey reads a group id, then a user id, first from the payload map and then
 * from query-style parameters in the string. chatKey turns the chosen id into a key.
 * notifyListeners posts that key to the listeners in a ListenerDispatcher, and skips the work when
 * no listener is registered.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ChatNotifier {
    public static volatile int sequence;
    /**
     * Copy-on-write sets let iteration see a snapshot while other threads add or remove entries.
     */
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final CopyOnWriteArraySet observers = new CopyOnWriteArraySet();
    public static final CopyOnWriteArraySet callbacks = new CopyOnWriteArraySet();

    public static Integer resolveChatKey(String str, Map map) {
        // "group_id" wins, and "chat_group_id" is read only when "group_id" is absent.
        String str2 = (String) map.get("group_id");
        if (str2 == null) {
            str2 = (String) map.get("chat_group_id");
        }
        int groupId;
        if (str2 != null) {
            Integer numValueOf3 = NumberParser.parseIntRadix(10, str2);
            if (numValueOf3 != null) {
                // A parsed group id of zero or less is discarded and replaced by the string's
                // "group" parameter.
                if (numValueOf3.intValue() <= 0) {
                    numValueOf3 = null;
                }
                groupId = numValueOf3 != null ? numValueOf3.intValue() : findPositiveParam(str, "group");
            } else {
                groupId = findPositiveParam(str, "group");
            }
        } else {
            groupId = findPositiveParam(str, "group");
        }
        if (groupId > 0) {
            // Groups take priority over users. For example, group 5 becomes −(5 + 20000) = −20005.
            return Integer.valueOf(chatKey(0, groupId));
        }
        // For the user, the string's "with" parameter is tried first, then its "chat" parameter.
        int iB = findPositiveParam(str, "with", "chat");
        int userId;
        if (iB > 0) {
            userId = iB;
        } else {
            // The payload map is the user fallback: "from_user_id", else "sender_id". An id that
            // does not parse or is not positive leaves userId at 0.
            String str3 = (String) map.get("from_user_id");
            if (str3 == null) {
                str3 = (String) map.get("sender_id");
            }
            Integer numValueOf4 = null;
            if (str3 != null) {
                numValueOf4 = NumberParser.parseIntRadix(10, str3);
            }
            if (numValueOf4 != null && numValueOf4.intValue() > 0) {
                userId = numValueOf4.intValue();
            } else {
                userId = 0;
            }
        }
        if (userId > 0) {
            // For example, user 42 becomes 42 + 10000 = 10042.
            return Integer.valueOf(chatKey(userId, 0));
        }
        // null means neither a positive group nor a positive user was found, and the caller posts
        // nothing.
        return null;
    }

    /**
     * Tries each name in order and returns the first positive number found after "name=". It
     * returns 0 when none matches.
     */
    public static final int findPositiveParam(String str, String... strArr) {
        for (String str2 : strArr) {
            str2.getClass();
            // Quoting the name makes regex characters in it match literally.
            String strQuote = Pattern.quote(str2);
            strQuote.getClass();
            // The name must start the string or follow '?' or '&'. For example, "group" matches in
            // "a?x=1&group=7" but not in "subgroup=7".
            Pattern patternCompile = Pattern.compile("(?:^|[?&])" + strQuote + "=(\\d+)");
            patternCompile.getClass();
            Matcher matcher = patternCompile.matcher(str);
            matcher.getClass();
            RegexMatchResult regexMatchResultFindMatch = app.ui.AppUtils2.findMatch(matcher, 0, str);
            if (regexMatchResultFindMatch != null) {
                String str3 = (String) ((RegexGroupList) regexMatchResultFindMatch.getGroups()).get(1);
                if (str3 != null) {
                    Integer numValueOf = NumberParser.parseIntRadix(10, str3);
                    if (numValueOf != null) {
                        int intValue = numValueOf.intValue();
                        // A zero or unparsable value does not stop the search; the next name is
                        // tried.
                        if (intValue > 0) {
                            return intValue;
                        }
                    }
                }
            }
        }
        return 0;
    }

    // Group chats get negative keys, direct chats positive ones.
    public static int chatKey(int userId, int groupId) {
        // For example, chatKey(0, 3) is −20003, chatKey(7, 0) is 10007, and groupId ≤ 0 with
        // userId 0 gives 10000.
        return groupId > 0 ? -(groupId + 20000) : userId + 10000;
    }

    public static void notifyListeners(String str, Map map) {
        // Returns before any parsing when there are no listeners to notify.
        if (listeners.isEmpty()) {
            return;
        }
        Integer numA = resolveChatKey(str, map);
        if (numA != null) {
            // The dispatcher is posted to the main thread, so listeners run there and not on the
            // caller's thread.
            mainHandler.post(new ListenerDispatcher(numA.intValue(), 2));
        }
    }
}
