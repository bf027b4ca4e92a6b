/*
 * Lazily splits a character sequence around matches found by the source's nextMatch function. For
 * each match it yields the range from the previous match end to the match start, and then a final
 * range from the last match end to the input's last index. state is -1 while the next element is
 * uncomputed, 1 while current is ready and 0 once exhausted, and hasNext and next call advance
 * only in the -1 state. A positive source.limit caps the number of pieces, and the last piece
 * takes the rest of the input.
 */
package app.core;

import java.util.Iterator;

public final class MatchIterator implements Iterator, Indexed {
    public IntRangeValue current;
    public int matchCount;
    public int matchEnd;
    public final MatchSource source;
    public int state;
    public int searchIndex;

    public MatchIterator(MatchSource matchSource) {
        this.source = matchSource;
        this.state = -1;
        this.searchIndex = matchEnd = AppUtils6.coerceInt(0, 0, matchSource.input.length());
    }

    public final void advance() {
        MatchSource source = this.source;
        CharSequence input = source.input;
        int searchIndex = this.searchIndex;
        // A negative searchIndex means the final range has already been produced.
        if (searchIndex < 0) {
            this.state = 0;
            this.current = null;
            return;
        }
        int limit = source.limit;
        // This parses as (limit > 0 && ++matchCount >= limit) || searchIndex > length, so
        // matchCount grows only when a limit is set. With limit 2, the second call yields the
        // remainder. An empty match at the end of the input also pushes searchIndex past the
        // length.
        if (limit > 0 && ++matchCount >= limit || searchIndex > input.length()) {
            this.current = new IntRangeValue(matchEnd, StringUtils.getLastIndex(input), 1);
            this.searchIndex = -1;
        } else {
            ValuePair match = (ValuePair) source.nextMatch.invoke(input, this.searchIndex);
            if (match == null) {
                this.current = new IntRangeValue(matchEnd, StringUtils.getLastIndex(input), 1);
                this.searchIndex = -1;
            } else {
                int index = ((Number) match.first).intValue();
                int length = ((Number) match.second).intValue();
                // For input "a,b" with a comma found at index 1 and length 1, the piece is
                // untilRange(0, 1), matchEnd becomes 2 and the next search starts at 2.
                this.current = AppUtils6.untilRange(matchEnd, index);
                matchEnd = index + length;
                // An empty match must still move the search forward
                this.searchIndex = matchEnd + (length == 0 ? 1 : 0);
            }
        }
        this.state = 1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            advance();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state != 0) {
            IntRangeValue intRangeValue = this.current;
            this.current = null;
            // Resetting state to -1 makes the next hasNext or next call compute a fresh element.
            this.state = -1;
            return intRangeValue;
        }
        // Reached only when state is 0 and the sequence is exhausted.
        ApiDispatcher.throwNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
