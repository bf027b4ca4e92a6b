/*
 * Lists the kinds of activity the app distinguishes, such as posts, chats, groups, events, wallet
 * and settings, ending with UNKNOWN.
 */
package app.core;

public enum ActivityType {
    SPONTAN,
    POST,
    PROFILE,
    CHAT,
    GROUP,
    PAGE,
    EVENT,
    MARKET,
    LIVE,
    WALLET,
    ACHIEVEMENT,
    UPDATE,
    TICKET,
    PRIVACY,
    BROADCAST,
    POKE,
    KUDOS,
    RECOMMEND,
    REL_REQUEST,
    REL_CONFIRMED,
    ROOM,
    SECURITY,
    STORY,
    GROUP_INVITES,
    GROUP_REQUESTS,
    IMPRINT,
    COINSHOP,
    SETTINGS,
    LINKTREE,
    FAMILY,
    UNKNOWN;
}
