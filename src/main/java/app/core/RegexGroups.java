/*
 * Exposes the groups of one regex match as a read-only collection. Indexed lookup returns a
 * MatchGroup with the group's text and range, or null for a group that took no part in the match.
 * Iteration walks the indices from 0 to groupCount and gives each one to the same lookup.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.regex.Matcher;

import ft.ApiState;

/** The groups of one regex match (Kotlin's MatchGroupCollection): group 0 is the whole match. */
public final class RegexGroups extends AbstractCollection<MatchGroup> {
    public final RegexMatchResult matchResult;

    public RegexGroups(RegexMatchResult regexMatchResult) {
        this.matchResult = regexMatchResult;
    }

    public final MatchGroup getGroup(int index) {
        Matcher matcher = this.matchResult.matcher;
        // Matcher returns -1 as start and end for a group that did not match. A negative first
        // bound therefore marks a missing group, which gives null.
        IntRangeValue range = RangeUtils.until(matcher.start(index), matcher.end(index));
        if (range.first >= 0) {
            String strGroup = matcher.group(index);
            strGroup.getClass();
            return new MatchGroup(strGroup, range);
        }
        return null;
    }

    public final MatchGroup get(int index) {
        return getGroup(index);
    }

    public final MatchGroup group(Integer index) {
        return getGroup(index.intValue());
    }

    @Override
    public final boolean contains(Object element) {
        // null is passed on to the inherited check. Any non-null object that is not a MatchGroup is
        // reported as absent.
        if (element == null ? false : !(element instanceof MatchGroup)) {
            return false;
        }
        return super.contains(element);
    }

    @Override
    public final int size() {
        // Group 0 is counted too, so a pattern with two groups gives size 3. For that reason
        // isEmpty always returns false.
        return this.matchResult.matcher.groupCount() + 1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        // Builds the range 0 until size and wraps it together with an ApiState that holds this
        // collection, so each index is turned into an element.
        IntRangeValue indices = RangeUtils.until(0, size());
        IterableWrapper iterableWrapper = new IterableWrapper(0, indices);
        ApiState groupAt = new ApiState(25, this);
        return new MappedIterator2(new MultiIterable(iterableWrapper, groupAt, 2));
    }
}
