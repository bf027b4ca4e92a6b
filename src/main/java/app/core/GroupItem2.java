package app.core;

/**
 * A group found by the search: id, member count, name, description, picture url (null when none)
 * and privacy ("public", "private" ...), which the result row shows as the group's category.
 */
public final class GroupItem2 {
    public final int groupId;
    public final int memberCount;
    public final String name;
    public final String description;
    public final String imageUrl;
    public final String privacy;
    public final String category;

    public GroupItem2(int groupId, int memberCount, String name, String description, String imageUrl, String privacy) {
        this.groupId = groupId;
        this.memberCount = memberCount;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.privacy = privacy;
        this.category = privacy;
    }
}
