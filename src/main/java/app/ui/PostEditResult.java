/*
 * Value holding the outcome of a post edit: a success flag, the content, changed and pending
 * flags, and an optional message. equals, hashCode and toString all cover the five fields, so two
 * results with equal fields are interchangeable as map keys.
 */
package app.ui;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PostEditResult {
    public final boolean ok;
    public final String content;
    public final boolean changed;
    public final boolean pending;
    public final String message;

    public PostEditResult(boolean ok, String content, boolean changed, boolean pending, String message) {
        this.ok = ok;
        this.content = content;
        this.changed = changed;
        this.pending = pending;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PostEditResult other)) {
            return false;
        }
        // content is compared with equals and must be non-null; message may be null on either
        // side.
        return this.ok == other.ok && this.content.equals(other.content) && this.changed == other.changed && this.pending == other.pending && Intrinsics.areEqual(this.message, other.message);
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, adding the message hash last, or 0 when
        // the message is null.
        int hash = BooleanHashUtils.combine(BooleanHashUtils.combine(HashUtils.combine(Boolean.hashCode(this.ok) * 31, 31, this.content), 31, this.changed), 31, this.pending);
        return hash + (this.message == null ? 0 : this.message.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GxPostEditResult(ok=");
        sb.append(this.ok);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", changed=");
        BooleanHashUtils.appendBooleans(sb, this.changed, ", pending=", this.pending, ", message=");
        return AppUtils2.appendString(sb, this.message, ")");
    }
}
