/*
 * An immutable value bundling a url, a token, an identity, a role, a title, an Encryption value
 * and the chat and screenshare flags. equals, hashCode and toString all cover the same eight
 * fields, so tickets compare by content and can serve as map keys.
 */
package app.ui;
import app.core.HashUtils;
import app.core.Encryption;

public final class Ticket2 {
    public final String url;
    public final String token;
    public final String identity;
    public final String role;
    public final String title;
    public final Encryption encryption;
    public final boolean canChat;
    public final boolean canScreenshare;

    public Ticket2(String url, String token, String identity, String role, String title, Encryption encryption, boolean canChat, boolean canScreenshare) {
        this.url = url;
        this.token = token;
        this.identity = identity;
        this.role = role;
        this.title = title;
        this.encryption = encryption;
        this.canChat = canChat;
        this.canScreenshare = canScreenshare;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ticket2 ticket)) {
            return false;
        }
        // Every field must match. A null string field or a null encryption on this side throws
        // NullPointerException.
        return this.url.equals(ticket.url) && this.token.equals(ticket.token) && this.identity.equals(ticket.identity) && this.role.equals(ticket.role) && this.title.equals(ticket.title) && this.encryption.equals(ticket.encryption) && this.canChat == ticket.canChat && this.canScreenshare == ticket.canScreenshare;
    }

    @Override
    public final int hashCode() {
        // Folds the five strings in declaration order with the multiplier 31, then encryption and
        // canChat, and adds canScreenshare's hash last without multiplying.
        int hash = HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(this.url.hashCode() * 31, 31, this.token), 31, this.identity), 31, this.role), 31, this.title);
        return Boolean.hashCode(this.canScreenshare) + StringUtil.hashBoolean((this.encryption.hashCode() + hash) * 31, 31, this.canChat);
    }

    @Override
    public final String toString() {
        // The output starts with Ticket, not the class name Ticket2.
        StringBuilder sb = new StringBuilder("Ticket(url=");
        sb.append(this.url);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(", identity=");
        sb.append(this.identity);
        sb.append(", role=");
        sb.append(this.role);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", encryption=");
        sb.append(this.encryption);
        sb.append(", canChat=");
        sb.append(this.canChat);
        sb.append(", canScreenshare=");
        sb.append(this.canScreenshare);
        sb.append(")");
        return sb.toString();
    }
}
