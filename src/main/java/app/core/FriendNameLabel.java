package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * The label of a watching friend in the live player's "friends watching" line: the first
 * space-separated word of the friend's display name (the first name). Kind 0 is the only kind.
 */
public final class FriendNameLabel implements ValueTransform {
    public final int kind;

    public FriendNameLabel(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        FriendInfo2 friend = (FriendInfo2) obj;
        List parts = StringsKt.split(friend.displayName, new String[]{" "}, false, 0);
        return (CharSequence) CollectionsKt.first(parts);
    }
}
