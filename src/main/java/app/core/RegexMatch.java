package app.core;

import java.util.regex.Matcher;

/** A match as {@link RegexPattern#find} and the find helpers hand it out; see {@link RegexMatchResult}. */
public class RegexMatch extends RegexMatchResult {
    public RegexMatch(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }
}
