/*
 * A value type for a failed API call, holding the error kind, the server's message (which may be
 * null) and the HTTP status; equality, hashing and text form cover all three fields.
 */
package app.core;

public final class Failure {
    public final ApiErrorKind kind;

    public final String serverMessage;
    public final int httpCode;

    public Failure(ApiErrorKind kind, String serverMessage, int i) {
        this.kind = kind;
        this.serverMessage = serverMessage;
        this.httpCode = i;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failure)) {
            return false;
        }
        Failure other = (Failure) obj;
        // serverMessage is compared through Intrinsics.valueOf, while kind is compared by
        // identity.
        return this.kind == other.kind && Intrinsics.valueOf(this.serverMessage, other.serverMessage) && this.httpCode == other.httpCode;
    }

    public int hashCode() {
        int result = this.kind.hashCode();
        String str = this.serverMessage;
        // A null message hashes as 0; kind must be non-null, or hashCode throws.
        return (((result * 31) + (str == null ? 0 : str.hashCode())) * 31) + Integer.hashCode(this.httpCode);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Failure(kind=").append(this.kind).append(", serverMessage=").append(this.serverMessage).append(", httpCode=");
        return Strings.appendWithSuffix(sb, ")", this.httpCode);
    }
}
