/*
 * Wraps one Pattern compiled at construction, so a bad expression throws PatternSyntaxException
 * there. Each call makes a fresh Matcher, so calls share no match state.
 */
package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression, as Kotlin's Regex: matches tests the whole input.
 */
public final class TextPattern {
    public final Pattern pattern;

    public TextPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public boolean matches(CharSequence input) {
        return pattern.matcher(input).matches();
    }

    /**
     * Unlike matches, finds the pattern anywhere: "b" finds a match in "abc" while matches fails.
     */
    public boolean containsMatchIn(CharSequence input) {
        return pattern.matcher(input).find();
    }

    public Matcher matcher(CharSequence input) {
        return pattern.matcher(input);
    }

    /**
     * In the replacement, "$" and "\" are special per Java regex rules.
     */
    public String replaceAll(CharSequence input, String replacement) {
        return pattern.matcher(input).replaceAll(replacement);
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
