package app.core;

/**
 * The actions of one comment row (ProfileRowBinder): reply (ValueTransform of the comment), whether
 * the "more" button shows (ValueTransform returning Boolean), the "more" menu (ResultCallback4 of
 * view and comment), long press (ValueTransform returning Boolean, true when handled), a tap on
 * the reaction summary (ResultCallback4 of view and comment) and an optional meta line
 * (ValueTransform returning a CharSequence, or null for the built-in text). Null means no action.
 */
public final class ProfileRowCallbacks {
    public final Object onReply;
    public final Object canShowMore;
    public final Object onMore;
    public final Object onLongPress;
    public final Object onReactions;
    public final Object metaText;

    public ProfileRowCallbacks(Object onReply, Object canShowMore, Object onMore, Object onLongPress, Object onReactions, Object metaText) {
        this.onReply = onReply;
        this.canShowMore = canShowMore;
        this.onMore = onMore;
        this.onLongPress = onLongPress;
        this.onReactions = onReactions;
        this.metaText = metaText;
    }
}
