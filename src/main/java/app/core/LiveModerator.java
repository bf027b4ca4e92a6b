/*
 * Holds a moderator's user id, name, avatar, source and set of right strings, with equality,
 * hashing and a text form over all five fields.
 */
package app.core;

import java.util.HashSet;

public final class LiveModerator {
    public final String avatar;
    public final String name;
    /**
     * The set is stored by reference, so later changes to it alter equals and hashCode. Compared
     * as a set, the order of the rights does not matter.
     */
    public final HashSet<String> rights;
    public final String source;
    public final int userId;

    public LiveModerator(int userId, String name, String avatar, String source, HashSet<String> rights) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.source = source;
        this.rights = rights;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveModerator)) {
            return false;
        }
        LiveModerator liveModerator = (LiveModerator) obj;
        // name, avatar, source and rights are dereferenced, so a null in any of them throws
        // NullPointerException.
        return this.userId == liveModerator.userId && this.name.equals(liveModerator.name) && this.avatar.equals(liveModerator.avatar) && this.source.equals(liveModerator.source) && this.rights.equals(liveModerator.rights);
    }

    @Override
    public final int hashCode() {
        // Chains userId, name, avatar and source with multiplier 31, then adds the hash of rights
        // without a further multiply.
        return this.rights.hashCode() + HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(Integer.hashCode(this.userId) * 31, 31, this.name), 31, this.avatar), 31, this.source);
    }

    @Override
    public final String toString() {
        StringBuilder builder = AppHelpers5.newBuilderFive(this.userId, "LiveModerator(userId=", ", name=", this.name, ", avatar=");
        AppHelpers5.appendAll4(builder, this.avatar, ", source=", this.source, ", rights=");
        builder.append(this.rights);
        builder.append(")");
        return builder.toString();
    }
}
