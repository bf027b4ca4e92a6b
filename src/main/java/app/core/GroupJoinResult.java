/*
 * An immutable result made of three flags and an optional message, with field-by-field equality, a
 * matching hash and a readable string form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class GroupJoinResult {
  public final boolean ok;
  public final boolean joined;
  public final boolean pending;
  
  public GroupJoinResult(String message, boolean ok, boolean joined, boolean pending) {
    
    this.ok = ok;
    this.joined = joined;
    this.pending = pending;
    this.message = message;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GroupJoinResult)) return false;
    GroupJoinResult other = (GroupJoinResult) o;
    if (this.ok != other.ok) return false;
    if (this.joined != other.joined) return false;
    if (this.pending != other.pending) return false;
    // Intrinsics.areEqual is null-safe, so two results with null messages compare equal.
    if (!Intrinsics.areEqual(this.message, other.message)) return false;
    return true;
  }

  @Override public int hashCode() {
    // Boolean hashCode gives 1231 for true and 1237 for false. Example: ok true, joined and
    // pending false and a null message give ((1231*31+1237)*31+1237)*31+0 = 37899825.
    int result = ((Boolean)this.ok).hashCode();
    result = (31 * result) + ((Boolean)this.joined).hashCode();
    result = (31 * result) + ((Boolean)this.pending).hashCode();
    result = (31 * result) + (this.message == null ? 0 : this.message.hashCode());
    return result;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("GroupJoinResult(ok=");
    sb.append(this.ok);
    sb.append(", joined=");
    sb.append(this.joined);
    sb.append(", pending=");
    sb.append(this.pending);
    sb.append(", message=");
    sb.append(this.message);
    sb.append(")");
    return sb.toString();
  }

  public final String message;
}
