/*
 * Wraps a Matcher positioned on one match together with its input. Value, range and groups all
 * read the matcher's current match, and next() starts a fresh matcher from the same pattern just
 * past this match.
 */
package app.core;

import java.util.List;
import java.util.regex.Matcher;

/**
 * One match of a {@link RegexPattern} (Kotlin's MatcherMatchResult): its groups, range, value
 * and the next match in the same input.
 */
public class RegexMatchResult {
    public final Matcher matcher;
    public final CharSequence input;
    public final RegexGroups groups;
    private RegexGroupList groupValues;

    public RegexMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
        this.groups = new RegexGroups(this);
    }

    /** Group values, "" for a group that did not take part. */
    public final List getGroups() {
        // Built on first request and cached for later calls.
        if (groupValues == null) {
            groupValues = new RegexGroupList(0, this);
        }
        return groupValues;
    }

    public final List getGroupValues() {
        return getGroups();
    }

    public final List groupValues() {
        return getGroups();
    }

    public final IntRangeValue getRange() {
        // The end is inclusive: a match with start() 3 and end() 7 gives the range 3..6 with step
        // 1.
        return new IntRangeValue(matcher.start(), matcher.end() - 1, 1);
    }

    public final IntRangeValue range() {
        return getRange();
    }

    public final String getValue() {
        return matcher.group();
    }

    public final String value() {
        return matcher.group();
    }

    public final String getMatchedText() {
        return matcher.group();
    }

    public final RegexMatch next() {
        // An empty match moves one position on, so next() cannot find the same spot again; past
        // the input's end it returns null.
        int end = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        if (end > input.length()) {
            return null;
        }
        return RegexPattern.findMatch(matcher.pattern().matcher(input), end, input);
    }
}
