package app.core;

import java.util.Iterator;
import java.util.regex.Matcher;

public final class RegexGroups extends ReferenceCollection {
    public final RegexMatchResult matchResult;

    public RegexGroups(RegexMatchResult regexMatchResult) {
        this.matchResult = regexMatchResult;
    }

    /**
     * A group that did not take part in the match has start -1, so null is returned instead of a
     * value.
     */
    public final uu3 getGroup(int index) {
        Matcher matcher = this.matchResult.matcher;
        IntRangeValue range = AppUtils6.untilRange(matcher.start(index), matcher.end(index));
        if (range.first >= 0) {
            String strGroup = matcher.group(index);
            strGroup.getClass();
            return new uu3(strGroup, range);
        }
        return null;
    }

    @Override
    public final boolean contains(Object element) {
        // null is passed on to the inherited check. Any non-null object that is not a uu3 is
        // reported as absent.
        if (element == null ? false : !(element instanceof uu3)) {
            return false;
        }
        return super.contains((uu3) element);
    }

    @Override
    public final int getSize() {
        // Group 0, the whole match, is counted, so a pattern with two groups gives size 3.
        return this.matchResult.matcher.groupCount() + 1;
    }

    @Override
    public final boolean isEmpty() {
        // Group 0 always exists, so this is never empty.
        return false;
    }

    @Override
    public final Iterator iterator() {
        IntRangeValue indices = CollectionUtils2.indicesOf(this);
        IterableWrapper iterableWrapper = new IterableWrapper(0, indices);
        CallbackDispatcher15 callbackDispatcher15 = new CallbackDispatcher15(25, this);
        return new MappedIterator2(new MultiIterable(iterableWrapper, callbackDispatcher15, 2));
    }
}
