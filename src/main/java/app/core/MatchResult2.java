/*
 * Wraps a java.util.regex Matcher that has just found a match in input. It exposes the matched
 * text, its range, its groups and the next match.
 */
package app.core;

import ft.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;

public final class MatchResult2 {
    public MatchGroups _groups;
    public final MatchGroups2 groups;
    public final CharSequence input;
    public final Matcher matchResult;

    public MatchResult2(Matcher matcher, CharSequence charSequence) {
        this.input = charSequence;
        this.matchResult = matcher;
        this.groups = new MatchGroups2(this);
    }

    // Created lazily on first access
    public final List getGroups() {
        if (this._groups == null) {
            // Built once and then reused, whereas groups is created eagerly in the constructor.
            this._groups = new MatchGroups(0, this);
        }
        MatchGroups matchGroups = this._groups;
        return matchGroups;
    }

    public final IntRangeValue getRange() {
        return ImageLoader.untilRange(this.matchResult.start(), this.matchResult.end());
    }

    public final String getMatchedText() {
        // Reads the Matcher's current match. Matcher.group() throws IllegalStateException if no
        // match has been made.
        String group = this.matchResult.group();
        return group;
    }

    // An empty match advances by one character so the search does not repeat at the same spot
    public final MatchResult2 findNext() {
        // Example: an empty match at 3..3 resumes at 4, while a match at 3..6 resumes at 6. A
        // fresh Matcher is built, so this object's match data stays unchanged.
        int end = this.matchResult.end() + (this.matchResult.end() == this.matchResult.start() ? 1 : 0);
        if (end > this.input.length()) {
            return null;
        }
        Matcher matcher = this.matchResult.pattern().matcher(this.input);
        return CryptoUtils.findMatch(matcher, end, this.input);
    }
}
