/*
 * Immutable value for one group in a discover list. equals, hashCode and toString all cover the
 * same seven fields, so items with equal fields act as the same key in hash-based collections.
 */
package app.core;

public final class GroupDiscoverItem {
    public final int id;
    public final String name;
    public final String description;
    public final String image;
    public final String privacy;
    public final int membersCount;
    public final boolean imMember;

    /**
     * The parameter order differs from the field order: membersCount comes second, right after id.
     * A call that swaps the two ints still compiles but mixes them up.
     */
    public GroupDiscoverItem(int id, int membersCount, String name, String description, String image, String privacy, boolean imMember) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.privacy = privacy;
        this.membersCount = membersCount;
        this.imMember = imMember;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GroupDiscoverItem) {
                GroupDiscoverItem groupDiscoverItem = (GroupDiscoverItem) obj;
                // image may be null and is compared null-safely. equals is called directly on
                // name, description and privacy, so a null in any of them throws
                // NullPointerException.
                if (this.id == groupDiscoverItem.id && this.name.equals(groupDiscoverItem.name) && this.description.equals(groupDiscoverItem.description) && Intrinsics.areEqual(this.image, groupDiscoverItem.image) && this.privacy.equals(groupDiscoverItem.privacy) && this.membersCount == groupDiscoverItem.membersCount && this.imMember == groupDiscoverItem.imMember) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Chains id, name, description, image, privacy and membersCount with multiplier 31, then
        // adds imMember. A null image adds 0.
        int id2 = Integer.hashCode(this.id);
        int id3 = HashUtils.combineString(HashUtils.combineString(id2 * 31, 31, this.name), 31, this.description);
        int id4 = this.image == null ? 0 : this.image.hashCode();
        return Boolean.hashCode(this.imMember) + HashUtils.combineInt(this.membersCount, HashUtils.combineString((id3 + id4) * 31, 31, this.privacy), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The result reads like GroupDiscoverItem(id=3, name=..., description=..., image=null,
        // privacy=..., membersCount=12, imMember=true).
        StringBuilder intId = AppHelpers5.newBuilderFive(this.id, "GroupDiscoverItem(id=", ", name=", this.name, ", description=");
        AppHelpers5.appendFour(intId, this.description, ", image=", this.image, ", privacy=");
        AppHelpers5.appendMixed(this.membersCount, this.privacy, ", membersCount=", ", imMember=", intId);
        return ViewUtils.finishWithBoolean(intId, this.imMember, ")");
    }
}
