package app.core;

/**
 * Immutable value holding the outcome of a post edit, with field-wise equality, hashing and text
 * form.
 */
public final class GxPostEditResult {
    public final boolean changed;
    public final String content;
    public final String message;
    public final boolean ok;
    public final boolean pending;

    public GxPostEditResult(boolean ok, String content, boolean changed, boolean pending, String message) {
        this.ok = ok;
        this.content = content;
        this.changed = changed;
        this.pending = pending;
        this.message = message;
    }

    /**
     * Compares all five fields. Content is compared by calling equals on this side, so a null
     * content here throws; message is compared through a null-tolerant check.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GxPostEditResult) {
                GxPostEditResult other = (GxPostEditResult) obj;
                if (this.ok == other.ok && this.content.equals(other.content) && this.changed == other.changed && this.pending == other.pending && Intrinsics.areEqual(this.message, other.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds ok, content, changed and pending in order with multiplier 31, then adds the
        // message hash, which is 0 for a null message.
        int hash = CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashString(Boolean.hashCode(this.ok) * 31, 31, this.content), 31, this.changed), 31, this.pending);
        String message = this.message;
        return hash + (message == null ? 0 : message.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GxPostEditResult(ok=");
        sb.append(this.ok);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", changed=");
        // The remaining boolean fields and the message are appended by helpers with their labels,
        // and the closing parenthesis is added last.
        CommonUtils.appendBoolPairs(sb, this.changed, ", pending=", this.pending, ", message=");
        return ViewUtils.appendAndClose(sb, this.message, ")");
    }
}
