/*
 * Immutable value holding art, url, topic and token strings plus a uid, with field-by-field
 * equals, a matching hashCode and a labelled toString. All four strings are dereferenced in equals
 * and hashCode, so none may be null.
 */
package app.core;

public final class SessionState2 {
    public final String art;
    public final String token;
    public final String topic;
    public final String url;
    public final int uid;

    /**
     * The constructor takes uid first, then art, url, topic and token, while equals, hashCode and
     * toString put uid last; mind the argument order when adding a field.
     */
    public SessionState2(int i, String str, String str2, String str3, String str4) {
        this.art = str;
        this.url = str2;
        this.topic = str3;
        this.token = str4;
        this.uid = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof SessionState2 && this.art.equals(((SessionState2) obj).art) && this.url.equals(((SessionState2) obj).url) && this.topic.equals(((SessionState2) obj).topic) && this.token.equals(((SessionState2) obj).token) && this.uid == ((SessionState2) obj).uid;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // uid is added last with no multiplier, so two states that differ only by 1 in uid have
        // hash codes 1 apart.
        return (((((((this.art.hashCode() * 31) + this.url.hashCode()) * 31) + this.topic.hashCode()) * 31) + this.token.hashCode()) * 31) + this.uid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Zustand(art=");
        sb.append(this.art);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", topic=");
        sb.append(this.topic);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(')');
        return sb.toString();
    }
}
