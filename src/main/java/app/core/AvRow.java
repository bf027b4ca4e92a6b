/*
 * Immutable row of an id and five strings, with field-by-field equality, a matching hash code and
 * a readable toString. Only avatar may be null; the other four strings are dereferenced in equals
 * and hashCode, so a null there throws NullPointerException.
 */
package app.core;

import java.util.Objects;

public final class AvRow {
    public final String avatar;
    public final int id;
    public final String meta;
    public final String status;
    public final String type;
    public final String user;

    public AvRow(int i, String str, String str2, String str3, String str4, String str5) {
        this.id = i;
        this.user = str;
        this.type = str2;
        this.meta = str3;
        this.status = str4;
        this.avatar = str5;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // avatar is compared through Objects.equals, so two rows whose avatars are both null
            // are equal.
            return obj instanceof AvRow && this.id == ((AvRow) obj).id && this.user.equals(((AvRow) obj).user) && this.type.equals(((AvRow) obj).type) && this.meta.equals(((AvRow) obj).meta) && this.status.equals(((AvRow) obj).status) && Objects.equals(this.avatar, ((AvRow) obj).avatar);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A chain with multiplier 31 in the order id, user, type, meta, status, avatar; a null
        // avatar adds 0, which keeps it in line with equals.
        int i = ((((((((this.id * 31) + this.user.hashCode()) * 31) + this.type.hashCode()) * 31) + this.meta.hashCode()) * 31) + this.status.hashCode()) * 31;
        String str = this.avatar;
        return i + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AvRow(id=");
        sb.append(this.id);
        sb.append(", user=");
        sb.append(this.user);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", meta=");
        sb.append(this.meta);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", avatar=");
        sb.append(this.avatar);
        sb.append(')');
        return sb.toString();
    }
}
