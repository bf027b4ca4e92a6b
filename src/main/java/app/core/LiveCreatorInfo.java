/*
 * Immutable value describing a creator by id, username, first name and live flag, with field-based
 * equality, hashing and a readable string form.
 */
package app.core;

public final class LiveCreatorInfo {
    public final String username;
    public final String firstname;
    public final boolean live;
    public final int creatorId;

    public LiveCreatorInfo(String username, String firstname, boolean live, int creatorId) {
        this.username = username;
        this.firstname = firstname;
        this.live = live;
        this.creatorId = creatorId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LiveCreatorInfo) {
                LiveCreatorInfo liveCreatorInfo = (LiveCreatorInfo) obj;

                // The int id is compared first, so most mismatches return before any String
                // compare. username and firstname must be non-null.
                return this.creatorId == liveCreatorInfo.creatorId && this.username.equals(liveCreatorInfo.username) && this.firstname.equals(liveCreatorInfo.firstname) && this.live == liveCreatorInfo.live;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from creatorId * 31, folds in username and then firstname, and adds the
        // live flag's hash without a final multiply.
        return Boolean.hashCode(this.live) + HashHelper.mix(HashHelper.mix(Integer.hashCode(this.creatorId) * 31, 31, this.username), 31, this.firstname);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ToStringHelper.start(this.creatorId, "Glocke(creatorId=", ", username=", this.username, ", firstname=");
        // The live flag is printed under the label "istLive", e.g. "Glocke(creatorId=3,
        // username=ann, firstname=Ann, istLive=true)".
        return DrawableFactory.appendAndFinish(sb, this.firstname, ", istLive=", this.live, ")");
    }
}
