/*
 * Immutable value holder for a group's activity counts and its top members. equals and hashCode
 * both cover all seven counters plus the top list, so two instances with the same numbers and an
 * equal list act as the same key in hash collections. toString prints every field in declaration
 * order.
 */
package app.core;

import java.util.ArrayList;

/** Activity statistics of a group together with its top members. */
public final class GroupStats {
    public final int members;
    public final int postsTotal;
    public final int postsWeek;
    public final int chatMessages;
    public final int files;
    public final int events;
    public final int newMembersWeek;
    /**
     * Must not be null, because equals and hashCode call methods on it directly.
     */
    public final ArrayList top;

    public GroupStats(int members, int postsTotal, int postsWeek, int chatMessages, int files, int events,
            int newMembersWeek, ArrayList top) {
        this.members = members;
        this.postsTotal = postsTotal;
        this.postsWeek = postsWeek;
        this.chatMessages = chatMessages;
        this.files = files;
        this.events = events;
        this.newMembersWeek = newMembersWeek;
        this.top = top;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GroupStats) {
                GroupStats other = (GroupStats) o;
                if (members == other.members && postsTotal == other.postsTotal && postsWeek == other.postsWeek
                        && chatMessages == other.chatMessages && files == other.files && events == other.events
                        && newMembersWeek == other.newMembersWeek && top.equals(other.top)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from members, then feeds each later counter through HashHelper.mix with the
        // previous result, in field order. The list hash is added last. Keep this field set equal
        // to the one equals compares, or equal objects could hash differently.
        int hash = Integer.hashCode(members) * 31;
        int hash1 = HashHelper.mix(postsTotal, hash, 31);
        int hash2 = HashHelper.mix(postsWeek, hash1, 31);
        int hash3 = HashHelper.mix(chatMessages, hash2, 31);
        int hash4 = HashHelper.mix(files, hash3, 31);
        int hash5 = HashHelper.mix(events, hash4, 31);
        int hash6 = HashHelper.mix(newMembersWeek, hash5, 31);
        return top.hashCode() + hash6;
    }

    @Override
    public final String toString() {
        // The output starts with the literal "W103GroupStats(" prefix rather than the plain class
        // name. Anything that matches on this text depends on that prefix.
        StringBuilder builder = StringBuilders.startWithInts("W103GroupStats(members=", members, ", postsTotal=",
                postsTotal, ", postsWeek=");
        ViewUtils.appendIntPair(postsWeek, chatMessages, ", chatMessages=", ", files=", builder);
        ViewUtils.appendIntPair(files, events, ", events=", ", newMembersWeek=", builder);
        // newMembersWeek is appended here because the helper calls above stop after writing its
        // label.
        return builder.append(newMembersWeek).append(", top=").append(top).append(")").toString();
    }
}
