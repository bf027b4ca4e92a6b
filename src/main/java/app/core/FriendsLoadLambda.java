/*
 * A two-argument callback whose behaviour depends on which constructor built it. Kind 0 turns a
 * list of ChatGroup results into MessageThread rows, stores them in the first holder, sets its own
 * flag and then calls MessagesFragment.whenAllLoaded with all three flags and result holders. Kind
 * 1 posts a LiveStreamTask on the shared main handler, carrying the result, the text and the seven
 * captured values. The generically named fields hold different types for each kind and are cast
 * back in invoke.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.MessagesFragment;
import me.velrator.friendstime.R;
import app.ui.AppUtils;
import kotlin.collections.CollectionsKt;

public final class FriendsLoadLambda implements ResultCallback4 {
    public final Object seventh;
    public final Object fifth;
    public final Serializable sixth;
    public final Serializable fourth;
    public final Serializable third;
    public final Object second;
    public final Object first;
    public final int kind;

    /**
     * Kind 0: fourth is set to true here and first receives the rows. The other holders and the
     * fragment are passed on to whenAllLoaded unchanged.
     */
    public FriendsLoadLambda(BooleanHolder fourth, BooleanHolder fifth, BooleanHolder sixth, ResultHolder2 first, ResultHolder2 second, ResultHolder2 third, MessagesFragment seventh) {
        this.kind = 0;
        this.first = first;
        this.fourth = fourth;
        this.seventh = seventh;
        this.fifth = fifth;
        this.sixth = sixth;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1: the seven values are handed to LiveStreamTask in this order.
     */
    public FriendsLoadLambda(Activity first, TextView second, SerializableInt third, SerializableInt fourth, PagePerson fifth, ArrayList sixth, TextView seventh) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                List<ChatGroup> m = (List<ChatGroup>)p1;
                String str = (String)p2;
                // A null list leaves first untouched, but the flag is still set and whenAllLoaded
                // still runs, whether or not groups arrived.
                if (m != null) {
                    List<ChatGroup> re = m;
                    // The list never grows while filling, because a List is a Collection and
                    // collectionSizeOrDefault therefore returns its size.
                    ArrayList<MessageThread> mt = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(re, 10));
                    Iterator<ChatGroup> iterator = re.iterator();
                    while (iterator.hasNext()) {
                        ChatGroup g = iterator.next();
                        String seventh = g.name;
                        String fourth = g.lastMessageAt;
                        int second = g.memberCount;
                        int first = g.id;
                        String third = g.picture;
                        String at = g.lastMessage;
                        // A group with no last message shows the group_chat string, or an em dash
                        // when the fragment has no context.
                        if (at == null) {
                            Context ctx = (((MessagesFragment)this.seventh).getContext());
                            if (ctx != null) {
                                at = ctx.getString(R.string.group_chat);
                                if (at == null) {
                                    at = "—";
                                }
                            }
                            else {
                                at = "—";
                            }
                        }
                        // The title is the group name after the people emoji. The same
                        // lastMessageAt string is both formatted for display and parsed into a
                        // time value.
                        mt.add(new MessageThread(0, "", "👥 ".concat(seventh), third, false, false, at, ((MessagesFragment)this.seventh).formatRelativeTime(fourth), false, g.unreadCount, first, second, RequestUtils.parseBerlinTime(fourth), 0, 8192));
                    }
                    ((ResultHolder2)this.first).value = mt;
                }
                ((BooleanHolder)this.fourth).value = true;
                // Called after the flag is set, so whenAllLoaded counts this load as done.
                MessagesFragment.whenAllLoaded((BooleanHolder)this.fifth, (BooleanHolder)this.fourth, (BooleanHolder)this.sixth, (ResultHolder2)this.second, (ResultHolder2)this.third, (ResultHolder2)this.first, (MessagesFragment)this.seventh);
                return UnitValue.INSTANCE;
            }
            default: {
                final PageInviteResult pir = (PageInviteResult)p1;
                String text = (String)p2;
                // Posted rather than run here, so the views are updated from the handler's thread.
                ViewBuilders.mainHandler.post((Runnable)new LiveStreamTask((Activity)this.first, pir, (TextView)this.second, text, (SerializableInt)this.third, (SerializableInt)this.fourth, (PagePerson)this.fifth, (ArrayList)this.sixth, (TextView)this.seventh));
                return UnitValue.INSTANCE;
            }
        }
    }
}
