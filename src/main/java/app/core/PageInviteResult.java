/*
 * Value object for the outcome of a page invite: a success flag, a code, and sent, left and limit
 * counts, with equality, hashing and text built from all five fields.
 */
package app.core;

/** Result of a page invite request. */
public final class PageInviteResult {
        public final boolean ok;
        public final String code;
        public final int sent, left, limit;
        public PageInviteResult(int sent, int left, int limit, String code, boolean ok) {
            this.ok = ok; this.code = code; this.sent = sent; this.left = left; this.limit = limit;
        }

        @Override
        public boolean equals(Object o) {
            // The identity check returns true at once; otherwise every field must match.
            if (this != o) {
                if (o instanceof PageInviteResult) {
                    PageInviteResult other = (PageInviteResult) o;
                    // A null code is equal only to another null code.
                    if (ok == other.ok && java.util.Objects.equals(code, other.code) && sent == other.sent && left == other.left && limit == other.limit) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
                // Combines the same five fields that equals compares, in the order ok, code, sent,
                // left, limit, with 31 as the multiplier, so equal results hash alike.
                return Integer.hashCode(this.limit) + HashUtils.hashWithInt(this.left, HashUtils.hashWithInt(this.sent, HashUtils.hashWithString(Boolean.hashCode(this.ok) * 31, 31, this.code), 31), 31);
            }

        @Override
        public String toString() {
                StringBuilder strBldr = new StringBuilder("PageInviteResult(ok=");
                strBldr.append(this.ok);
                strBldr.append(", code=");
                strBldr.append(this.code);
                strBldr.append(", sent=");
                // The ViewUtils helpers append sent, left and limit with the given separators and
                // the closing parenthesis.
                ViewUtils.appendCounts(this.sent, this.left, ", left=", ", limit=", strBldr);

                return ViewUtils.finish(strBldr, ")", this.limit);
            }
    }
