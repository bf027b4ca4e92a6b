/*
 * Immutable value record for a message with its reply and assignment details; equality, hashing
 * and the text form all cover all eight fields.
 */
package app.core;

public final class Message2 {
    public final int id;
    public final String fromName;
    public final String content;
    public final String createdAt;
    public final String reply;
    public final String repliedBy;
    public final String status;
    public final String assignedName;

    public Message2(int i, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.id = i;
        this.fromName = str;
        this.content = str2;
        this.createdAt = str3;
        this.reply = str4;
        this.repliedBy = str5;
        this.status = str6;
        this.assignedName = str7;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message2)) {
            return false;
        }
        Message2 message2 = (Message2) obj;
        // Every string field is compared with equals on this object's value, so a null field here
        // throws instead of returning false.
        return this.id == message2.id && this.fromName.equals(message2.fromName) && this.content.equals(message2.content) && this.createdAt.equals(message2.createdAt) && this.reply.equals(message2.reply) && this.repliedBy.equals(message2.repliedBy) && this.status.equals(message2.status) && this.assignedName.equals(message2.assignedName);
    }

    @Override
    public final int hashCode() {
        // Combines the id hash and the six strings from fromName to status through
        // DataClassSupport.hashString with factor 31, then adds assignedName's hash with no
        // further multiply.
        int hash = DataClassSupport.hashString(DataClassSupport.hashString(DataClassSupport.hashString(DataClassSupport.hashString(DataClassSupport.hashString(DataClassSupport.hashString(Integer.hashCode(this.id) * 31, 31, this.fromName), 31, this.content), 31, this.createdAt), 31, this.reply), 31,
                this.repliedBy), 31, this.status);
        return this.assignedName.hashCode() + hash;
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.fromName;
        String str2 = this.content;
        String str3 = this.createdAt;
        String str4 = this.reply;
        String str5 = this.repliedBy;
        String str6 = this.status;
        String str7 = this.assignedName;
        // The output has the form Message(id=1, fromName=..., ..., assignedName=...), with the
        // prefix "Message" rather than the class name.
        StringBuilder sb = AppHelpers5.newBuilderFive(i, "Message(id=", ", fromName=", str, ", content=");
        AppHelpers5.appendAll4(sb, str2, ", createdAt=", str3, ", reply=");
        AppHelpers5.appendAll4(sb, str4, ", repliedBy=", str5, ", status=");
        return AppHelpers5.appendFour(sb, str6, ", assignedName=", str7, ")");
    }
}
