/*
 * Lists notification filter categories, each with a numeric code and a key string; ALL and UNREAD
 * have a null key.
 */
package app.core;

public enum NotificationCategory {
    ALL(0, null),
    UNREAD(1, null),
    MENTIONS(2, "mentions"),
    REACTIONS(3, "reactions"),
    FRIENDS(4, "friends"),
    GROUPS(5, "groups"),
    SYSTEM(6, "system");
    
    public final int code;
    public final String key;
    
    NotificationCategory(int code, String key) {
        this.code = code;
        this.key = key;
    }
}
