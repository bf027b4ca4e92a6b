/*
 * Immutable snapshot of one group and the current user's standing in it: identity and display
 * fields, membership and role, moderation settings, category and join-link state. Every field is
 * set once by the constructor, so a refreshed group means a new instance.
 */
package app.core;

/** One group as the group API returns it (api_group.php "group" object). */
public final class GroupData {
    /**
     * The ids (id, creatorId, inviteId, categoryId) are plain ints and cannot be null, so whatever
     * builds this object has to turn an absent value into some int.
     */
    public final int id;
    public final String name;
    public final String description;
    public final String image;
    public final String cover;
    /**
     * privacy and role are free strings rather than enums, so an unexpected server value passes
     * through unchanged to whatever compares them.
     */
    public final String privacy;
    public final int creatorId;
    public final String createdAt;
    public final int membersCount;
    public final boolean isMember;
    public final String role;
    public final String rules;
    public final boolean canSee;
    /** invite_pending: the user has an open invite to this group. */
    public final boolean isInvited;
    /** invite_id: the invite that accept_invite answers. */
    public final int inviteId;
    public final boolean joinApproval;
    public final boolean postApproval;
    public final boolean postApprovalReady;
    public final int slowModeSeconds;
    public final boolean canModerate;
    public final int pendingPosts;
    public final boolean canEdit;
    public final boolean isAdmin;
    public final int categoryId;
    public final String categoryName;
    public final String welcomeMessage;
    /** join_link.valid: a join link is open, so joining goes through a request by link. */
    public final boolean canRequestJoin;
    /** join_link.requires_approval: a join by link waits for an admin's approval. */
    public final boolean requestPending;

    /**
     * The 28 parameters are positional, and many neighbours share a type (runs of booleans and
     * ints), so a call that swaps two of them still compiles; keep the argument order in step with
     * the field order.
     */
    public GroupData(int id, String name, String description, String image, String cover, String privacy,
                     int creatorId, String createdAt, int membersCount, boolean isMember, String role,
                     String rules, boolean canSee, boolean isInvited, int inviteId, boolean joinApproval,
                     boolean postApproval, boolean postApprovalReady, int slowModeSeconds, boolean canModerate,
                     int pendingPosts, boolean canEdit, boolean isAdmin, int categoryId, String categoryName,
                     String welcomeMessage, boolean canRequestJoin, boolean requestPending) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.cover = cover;
        this.privacy = privacy;
        this.creatorId = creatorId;
        this.createdAt = createdAt;
        this.membersCount = membersCount;
        this.isMember = isMember;
        this.role = role;
        this.rules = rules;
        this.canSee = canSee;
        this.isInvited = isInvited;
        this.inviteId = inviteId;
        this.joinApproval = joinApproval;
        this.postApproval = postApproval;
        this.postApprovalReady = postApprovalReady;
        this.slowModeSeconds = slowModeSeconds;
        this.canModerate = canModerate;
        this.pendingPosts = pendingPosts;
        this.canEdit = canEdit;
        this.isAdmin = isAdmin;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.welcomeMessage = welcomeMessage;
        this.canRequestJoin = canRequestJoin;
        this.requestPending = requestPending;
    }

    @Override
    public String toString() {
        // Only id, name, privacy, member count, membership and role are printed, so logged output
        // leaves out the other fields, among them description and rules.
        return "GroupData(id=" + id + ", name=" + name + ", privacy=" + privacy + ", membersCount=" + membersCount
                + ", isMember=" + isMember + ", role=" + role + ")";
    }
}
