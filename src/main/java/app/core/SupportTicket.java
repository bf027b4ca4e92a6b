/*
 * An immutable value record for one support ticket, with equals, hashCode and toString built from
 * all thirteen fields in declaration order, in the manner of a data class. Two tickets are equal
 * only when every field matches, and the hash is folded from those same fields, so equal tickets
 * always hash alike.
 */
package app.core;

public final class SupportTicket {
    public final int id;
    public final String subject;
    public final String category;
    public final String status;
    public final String statusLabel;
    public final String priority;
    public final boolean hasNewAdminReply;
    public final int unreadCount;
    public final int replyCount;
    public final boolean canReply;
    public final String createdAt;
    public final String updatedAt;
    public final String timeAgo;

    /**
     * The string fields are read with equals and hashCode, so equals, hashCode or toString on a
     * ticket holding a null string would throw.
     */
    public SupportTicket(int i, String str, String str2, String str3, String str4, String str5, boolean z, int i2, int i3, boolean z2, String str6, String str7, String str8) {
        this.id = i;
        this.subject = str;
        this.category = str2;
        this.status = str3;
        this.statusLabel = str4;
        this.priority = str5;
        this.hasNewAdminReply = z;
        this.unreadCount = i2;
        this.replyCount = i3;
        this.canReply = z2;
        this.createdAt = str6;
        this.updatedAt = str7;
        this.timeAgo = str8;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SupportTicket) {
            SupportTicket supportTicket = (SupportTicket) obj;
            // Strings are compared with equals and numbers and flags with ==; the first field that
            // differs ends the comparison.
            if (this.id == supportTicket.id && this.subject.equals(supportTicket.subject) && this.category.equals(supportTicket.category) && this.status.equals(supportTicket.status) && this.statusLabel.equals(supportTicket.statusLabel) && this.priority.equals(supportTicket.priority) && this.hasNewAdminReply == supportTicket.hasNewAdminReply && this.unreadCount == supportTicket.unreadCount && this.replyCount == supportTicket.replyCount && this.canReply == supportTicket.canReply && this.createdAt.equals(supportTicket.createdAt) && this.updatedAt.equals(supportTicket.updatedAt) && this.timeAgo.equals(supportTicket.timeAgo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the id's hash times 31 and passes each later field to a helper with
        // 31 as the multiplier, in field order; timeAgo's hash is added last, without a
        // multiplier.
        return this.timeAgo.hashCode() + HashUtils.combineString(HashUtils.combineString(CommonUtils.hashBoolean(HashUtils.combineInt(this.replyCount, HashUtils.combineInt(this.unreadCount, CommonUtils.hashBoolean(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.subject), 31, this.category), 31, this.status), 31, this.statusLabel), 31, this.priority), 31, this.hasNewAdminReply), 31), 31), 31, this.canReply), 31, this.createdAt), 31, this.updatedAt);
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.subject;
        String str2 = this.category;
        String str3 = this.status;
        String str4 = this.statusLabel;
        String str5 = this.priority;
        boolean z = this.hasNewAdminReply;
        int i2 = this.unreadCount;
        int i3 = this.replyCount;
        boolean z2 = this.canReply;
        String str6 = this.createdAt;
        String str7 = this.updatedAt;
        String str8 = this.timeAgo;
        StringBuilder sb = new StringBuilder("SupportTicket(id=");
        sb.append(i);
        sb.append(", subject=");
        sb.append(str);
        sb.append(", category=");
        // Each helper appends a value followed by the next field's label, so the output reads like
        // "SupportTicket(id=7, subject=..., timeAgo=...)", with the closing parenthesis added at
        // the end.
        AppHelpers5.appendAll4(sb, str2, ", status=", str3, ", statusLabel=");
        AppHelpers5.appendAll4(sb, str4, ", priority=", str5, ", hasNewAdminReply=");
        DrawableFactory.appendIntAndBool(i2, ", unreadCount=", ", replyCount=", sb, z);
        HashUtils.appendIntAndBool(i3, ", canReply=", ", createdAt=", sb, z2);
        AppHelpers5.appendAll4(sb, str6, ", updatedAt=", str7, ", timeAgo=");
        return ViewUtils.finishWithSuffix(sb, str8, ")");
    }
}
