/*
 * Immutable value holding one post's fact-check state: its status, true and false vote counts, the
 * viewer's own vote and the author's trust score, with equals, hashCode and toString over all six
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FactCheckStatus {
  public final int postId;
  /**
   * Must be non-null, because equals and hashCode dereference it directly.
   */
  public final String status;
  public final int votesTrue;
  public final int votesFalse;
  /**
   * May be null; equals and hashCode handle it, and null hashes to 0.
   */
  public final String myVote;
  public final int authorTrustScore;

  public FactCheckStatus(int postId, String status, int votesTrue, int votesFalse, String myVote, int authorTrustScore) {
    this.postId = postId;
    this.status = status;
    this.votesTrue = votesTrue;
    this.votesFalse = votesFalse;
    this.myVote = myVote;
    this.authorTrustScore = authorTrustScore;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof FactCheckStatus)) return false;
    FactCheckStatus o = (FactCheckStatus) other;
    if (this.postId != o.postId) return false;
    if (!this.status.equals(o.status)) return false;
    if (this.votesTrue != o.votesTrue) return false;
    if (this.votesFalse != o.votesFalse) return false;
    if (!Intrinsics.areEqual(this.myVote, o.myVote)) return false;
    if (this.authorTrustScore != o.authorTrustScore) return false;
    return true;
  }
  @Override
  public int hashCode() {
    // Folds each field with the multiplier 31 in declaration order, using the same fields equals
    // compares, so equal objects hash alike. For example, postId 3 gives 3 after the first step
    // and 93 plus the status hash after the second.
    int h = 0;
    h = h * 31 + Integer.hashCode(this.postId);
    h = h * 31 + this.status.hashCode();
    h = h * 31 + Integer.hashCode(this.votesTrue);
    h = h * 31 + Integer.hashCode(this.votesFalse);
    h = h * 31 + (this.myVote != null ? this.myVote.hashCode() : 0);
    h = h * 31 + Integer.hashCode(this.authorTrustScore);
    return h;
  }
  @Override
  public String toString() {
    StringBuilder b = new StringBuilder("FactCheckStatus(");
    b.append("postId=").append(this.postId);
    b.append(", status=").append(this.status);
    b.append(", votesTrue=").append(this.votesTrue);
    b.append(", votesFalse=").append(this.votesFalse);
    b.append(", myVote=").append(this.myVote);
    b.append(", authorTrustScore=").append(this.authorTrustScore);
    b.append(")");
    return b.toString();
  }
}
