/*
 * Four sort choices, each pairing a label resource with a sort type and an optional sort key.
 * RECOMMENDED and FRESH have no key.
 */
package app.core;

import me.velrator.friendstime.R;

public enum SortOrder {
    RECOMMENDED("trending", R.string.discover_emoji_food, null),
    TOP("list", R.string.emoji_animated_tabs, "viewers"),
    FRESH("list", R.string.credits_emoji_flag, null),
    FRIENDS("list", R.string.emoji_pack_sticker_tabs, "score");

    public final int labelRes;
    public final String sortType;
    public final String sortKey;

    /**
     * The argument order is type, label, key, which differs from the order the fields are declared
     * in.
     */
    SortOrder(String str, int i, String str2) {
        this.labelRes = i;
        this.sortType = str;
        this.sortKey = str2;
    }
}
