package app.core;

/**
 * The in-app screens a link of the app's own hosts can open (ChatLinkUtils.routes maps a path to
 * one of them).
 */
public enum LinkType {
    LIVE_STREAM,
    PROFILE,
    POST,
    EVENT,
    GROUP,
    PAGE,
    MARKET,
    ARTICLE
}
