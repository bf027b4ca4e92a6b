/*
 * Immutable value for one member entry, holding a user id, a name, a position and whether the
 * entry is the current user. Equality, hashing and the text form all cover these four fields.
 */
package app.core;

public final class GrlMember {
    public final int userId;
    public final String name;
    public final int position;
    public final boolean isMe;

    public GrlMember(String name, int userId, int position, boolean isMe) {
        this.userId = userId;
        this.name = name;
        this.position = position;
        this.isMe = isMe;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GrlMember) {
                GrlMember grlMember = (GrlMember) obj;
                // All four fields must match. The name is compared with equals, so this.name must
                // not be null.
                if (this.userId != grlMember.userId || !this.name.equals(grlMember.name) || this.position != grlMember.position || this.isMe != grlMember.isMe) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines userId, name and position through HashHelper in that order, then adds the hash
        // of isMe, so members that are equal also hash alike.
        int hash = HashHelper.mixString(Integer.hashCode(this.userId) * 31, 31, this.name);
        return Boolean.hashCode(this.isMe) + HashHelper.mixInt(this.position, hash, 31);
    }

    @Override
    public final String toString() {
        int id = this.userId;
        String memberName = this.name;
        int pos = this.position;
        boolean me = this.isMe;
        // Produces text of the form GrlMember(userId=7, name=Team, position=2, isMe=false).
        StringBuilder newBuilderFive = StringBuilders.newBuilderFive(id, "GrlMember(userId=", ", name=", memberName, ", position=");
        newBuilderFive.append(pos);
        newBuilderFive.append(", isMe=");
        newBuilderFive.append(me);
        newBuilderFive.append(")");
        return newBuilderFive.toString();
    }
}
