package app.core;

/**
 * The kinds of dashboard event cards, in the order of the categories that group them
 * (Category: coins, birthdays, news, friends, memories).
 */
public enum BadgeType {
    COINS,
    BDAY_TODAY,
    BDAY_SOON,
    NEWS,
    RECONNECT,
    NEARBY,
    MEMORIES
}
