/*
 * Immutable record of a failed API call: an HTTP status code, a message meant for the user and an
 * optional server-side message. Two failures are equal when all three fields match, and toString
 * prints them as Failure(httpCode=…, userMessage=…, serverMessage=…).
 */
package app.core;

public final class ApiFailure {
    public final int httpCode;
    public final String userMessage;
    public final String serverMessage;

    public ApiFailure(int i, String str, String str2) {
        this.httpCode = i;
        this.userMessage = str;
        this.serverMessage = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiFailure)) {
            return false;
        }
        ApiFailure apiFailure = (ApiFailure) obj;
        // userMessage is compared with equals(), so it is expected to be non-null; serverMessage
        // may be null, and two null server messages count as equal.
        return this.httpCode == apiFailure.httpCode && this.userMessage.equals(apiFailure.userMessage) && Intrinsics.areEqual(this.serverMessage, apiFailure.serverMessage);
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.combine(Integer.hashCode(this.httpCode) * 31, 31, this.userMessage);
        String str = this.serverMessage;
        // A null serverMessage adds 0, which keeps hashCode consistent with the null-tolerant
        // comparison in equals.
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return BuilderUtils.appendAndBuild(CommonHelpers.newBuilderFive(this.httpCode, "Failure(httpCode=", ", userMessage=", this.userMessage, ", serverMessage="), this.serverMessage, ")");
    }
}
