/*
 * Immutable value of five strings, an encryption setting and flags for chat and screen sharing.
 * equals compares all eight fields, and hashCode and toString are built from the same eight.
 */
package app.core;

public final class Ticket {
    public final boolean canChat;
    public final boolean canScreenshare;
    public final Encryption encryption;
    public final String identity;
    public final String role;
    public final String title;
    public final String token;
    public final String url;

    public Ticket(String str, String str2, String str3, String str4, String str5, Encryption encryption, boolean z, boolean z2) {
        this.url = str;
        this.token = str2;
        this.identity = str3;
        this.role = str4;
        this.title = str5;
        this.encryption = encryption;
        this.canChat = z;
        this.canScreenshare = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ticket)) {
            return false;
        }
        Ticket tTicket = (Ticket) obj;
        return this.url.equals(tTicket.url) && this.token.equals(tTicket.token) && this.identity.equals(tTicket.identity) && this.role.equals(tTicket.role) && this.title.equals(tTicket.title) && this.encryption.equals(tTicket.encryption) && this.canChat == tTicket.canChat && this.canScreenshare == tTicket.canScreenshare;
    }

    @Override
    public final int hashCode() {
        // The fold starts from url and mixes in token, identity, role and title, then encryption,
        // then canChat, and adds the screen-share flag's hash last.
        return Boolean.hashCode(this.canScreenshare) + CommonUtils.hashBoolean((this.encryption.hashCode() + HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(this.url.hashCode() * 31, 31, this.token), 31, this.identity), 31, this.role), 31, this.title)) * 31, 31, this.canChat);
    }

    @Override
    public final String toString() {
        // Produces Ticket(url=..., token=..., identity=..., role=..., title=..., encryption=...,
        // canChat=..., canScreenshare=...), with helpers appending the pieces in that order.
        StringBuilder sbStartBuilder = HashUtils.startBuilder("Ticket(url=", this.url, ", token=", this.token, ", identity=");
        AppHelpers5.appendAll4(sbStartBuilder, this.identity, ", role=", this.role, ", title=");
        sbStartBuilder.append(this.title);
        sbStartBuilder.append(", encryption=");
        sbStartBuilder.append(this.encryption);
        sbStartBuilder.append(", canChat=");
        sbStartBuilder.append(this.canChat);
        sbStartBuilder.append(", canScreenshare=");
        sbStartBuilder.append(this.canScreenshare);
        sbStartBuilder.append(")");
        return sbStartBuilder.toString();
    }
}
